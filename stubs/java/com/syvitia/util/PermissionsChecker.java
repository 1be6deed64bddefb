/* Stand-in for the SDK's permission checker. */
package com.syvitia.util;

import android.content.Context;

public class PermissionsChecker {
    public static boolean lacksPermissions(Context context, String... permissions) {
        return false;
    }
}
