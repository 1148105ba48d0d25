// Stand-in for XXPermissions' Permission (com.hjq.permissions.Permission, not served): the permission group the
// app names, under its one-letter name.
package com.hjq.permissions;

import android.Manifest;

public final class Permission {
    private Permission() {
    }

    public static final class Group {
        private Group() {
        }

        /** Storage: read and write external storage. */
        public static final String[] a = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
