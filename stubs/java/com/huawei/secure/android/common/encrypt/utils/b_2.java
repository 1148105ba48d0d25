// Stand-in for a Huawei secure-SDK internal log helper (com.huawei.secure.android.common.encrypt.utils; "b_2" is the
// name com/huawei/hms/adapter/Shortcuts.kt uses, no SDK has it): b(tag, msg) logs an error.
package com.huawei.secure.android.common.encrypt.utils;

import android.util.Log;

public final class b_2 {
    private b_2() {
    }

    public static void b(String tag, String msg) {
        Log.e(tag, msg);
    }
}
