/*
 * Checks permissions one by one and requests them all as soon as one is missing.
 */
package com.yc.basis.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

public class PermissionUtils {

    /**
     * True when every permission is granted; otherwise tells the user why and asks for them.
     */
    public static boolean isPermission(Activity activity, String reason, String[] permissions, int code) {
        for (String permission : permissions) {
            // The first missing permission requests the whole array; the answer comes back to the
            // activity's onRequestPermissionsResult with code.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                Toaster.toast(reason);
                activity.requestPermissions(permissions, code);
                return false;
            }
        }
        // An empty array returns true without asking.
        return true;
    }
}
