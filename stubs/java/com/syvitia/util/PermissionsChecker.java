/* Stand-in for the SDK's permission checker. */
package com.syvitia.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionsChecker {
    /** Whether any of the permissions is not granted. */
    public static boolean lacksPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
