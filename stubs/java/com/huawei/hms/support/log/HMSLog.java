// Stand-in for Huawei HMS's HMSLog (com.huawei.hms.support.log.HMSLog, HMS base SDK, not on the registry): the log
// call com/huawei/hms/adapter/Shortcuts.kt makes.
package com.huawei.hms.support.log;

import android.util.Log;

public final class HMSLog {
    private HMSLog() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
