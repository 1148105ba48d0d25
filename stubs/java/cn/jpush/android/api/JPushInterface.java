// Stand-in for JPush's JPushInterface (cn.jpush.android.api.JPushInterface, not served): there is no push service
// here, so init does nothing and no registration id is ever given (empty string); the badge number is kept.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static int badgeNumber;

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }

    public static String getRegistrationID(Context context) {
        return "";
    }

    public static void setBadgeNumber(Context context, int number) {
        badgeNumber = number;
    }

    public static int getBadgeNumber() {
        return badgeNumber;
    }
}
