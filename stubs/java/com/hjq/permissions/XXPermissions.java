// Stand-in for XXPermissions (com.hjq.permissions.XXPermissions, JitPack-only, not served), under the one-letter
// names its callers use: asks through the activity's permission request (ActivityResultRegistry) and answers the
// callback; opens the app's settings page and answers on return.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Collects the permissions to ask for in insertion order without duplicates, then checks which are
 * granted. When some are missing, it asks through the hosting ComponentActivity's
 * ActivityResultRegistry under a fresh numbered key, unregisters when the result arrives, and
 * answers the callback from a fresh check. The settings-page calls open the app's details screen
 * the same way and, on return, report whether every asked permission is granted.
 */
public final class XXPermissions {
    private static final AtomicInteger KEYS = new AtomicInteger();

    private final Context context;
    private final Set<String> permissions = new LinkedHashSet<>();

    public XXPermissions(Context context) {
        this.context = context;
    }

    /** Whether every permission of every group is granted (null groups are skipped). */
    public static boolean a(Context context, String[][] groups) {
        for (String[] group : groups) {
            if (group != null && !granted(context, Arrays.asList(group)).containsAll(Arrays.asList(group))) {
                return false;
            }
        }
        return true;
    }

    /** Adds one permission to ask for. */
    public XXPermissions c(String permission) {
        permissions.add(permission);
        return this;
    }

    /** Adds groups of permissions to ask for. */
    public XXPermissions d(String[][] groups) {
        for (String[] group : groups) {
            if (group != null) {
                permissions.addAll(Arrays.asList(group));
            }
        }
        return this;
    }

    /** Asks for the added permissions and answers the callback. */
    public void e(OnPermissionCallback callback) {
        List<String> asked = new ArrayList<>(permissions);
        List<String> already = granted(context, asked);
        if (already.size() == asked.size()) {
            callback.onGranted(asked, true);
            return;
        }
        Activity activity = activityOf(context);
        if (!(activity instanceof ComponentActivity)) {
            answer(activity, asked, already, callback);
            return;
        }
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "XXPermissions#" + KEYS.incrementAndGet(), new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    answer(activity, asked, granted(context, asked), callback);
                });
        launcher[0].launch(asked.toArray(new String[0]));
    }

    /** Opens the app's settings page for one permission; answers when the user returns. */
    public static void f(Activity activity, String permission, OnPermissionPageCallback callback) {
        h(activity, new String[]{permission}, callback);
    }

    /** Opens the app's settings page for these permissions; answers when the user returns. */
    public static void h(Activity activity, String[] permissions, OnPermissionPageCallback callback) {
        List<String> asked = permissions == null ? new ArrayList<>() : Arrays.asList(permissions);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        if (!(activity instanceof ComponentActivity)) {
            activity.startActivity(intent);
            return;
        }
        ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "XXPermissions#" + KEYS.incrementAndGet(), new ActivityResultContracts.StartActivityForResult(), result -> {
                    launcher[0].unregister();
                    if (callback == null) {
                        return;
                    }
                    if (granted(activity, asked).size() == asked.size()) {
                        callback.onGranted();
                    } else {
                        callback.onDenied();
                    }
                });
        launcher[0].launch(intent);
    }

    private static void answer(Activity activity, List<String> asked, List<String> granted, OnPermissionCallback callback) {
        if (!granted.isEmpty()) {
            callback.onGranted(granted, granted.size() == asked.size());
        }
        if (granted.size() == asked.size()) {
            return;
        }
        List<String> denied = new ArrayList<>(asked);
        denied.removeAll(granted);
        boolean never = false;
        for (String permission : denied) {
            if (activity != null && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                never = true;
            }
        }
        callback.onDenied(denied, never);
    }

    private static List<String> granted(Context context, List<String> permissions) {
        List<String> granted = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            }
        }
        return granted;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
