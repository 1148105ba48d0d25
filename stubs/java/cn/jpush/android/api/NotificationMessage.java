// Stand-in for JPush's NotificationMessage (cn.jpush.android.api.NotificationMessage, not served): a notification,
// with its extras as a JSON string.
package cn.jpush.android.api;

import java.io.Serializable;

public class NotificationMessage implements Serializable {
    public String msgId;
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;
}
