// Stand-in for a Huawei secure-SDK internal log helper (com.huawei.secure.android.common.ssl.util.e, an obfuscated
// SDK class that com/huawei/hms/adapter/Shortcuts.kt calls): a(tag, msg) logs at info level.
package com.huawei.secure.android.common.ssl.util;

import android.util.Log;

public final class e {
    private e() {
    }

    public static void a(String tag, String msg) {
        Log.i(tag, msg);
    }
}
