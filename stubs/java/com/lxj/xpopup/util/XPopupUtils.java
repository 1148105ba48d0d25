// Stand-in for XPopup's XPopupUtils (com.lxj.xpopup.util.XPopupUtils, not served): the two size helpers the app's
// popups call, under their one-letter names.
package com.lxj.xpopup.util;

import android.content.Context;

public class XPopupUtils {
    /** Height of the app's window area, in px. */
    public static int f(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Width of the app's window area, in px. */
    public static int g(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
