/*
 * Checks the storage permission request made during launchAndInit. A denial sends ShowMsg 2 to
 * Unity, a grant logs "device id permission granted" under IGGSDK, and a second InitIGGSDK call
 * while the request is open gets no grant.
 */
package com.syvitia.cog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class PermissionsTest extends AppTestBase {
    @Test
    public void theSdksRequestIsDeniedToUnityOrRunsItsCallbackWhenGranted() {
        launchAndInit();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);

        // The same request is answered twice, first denied then granted, so both outcomes are
        // checked against one request code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        settle();
        assertEquals("CallFromSDK_ShowMsg: 2", lastUnity());
        assertFalse(logs("IGGSDK").contains("device id permission granted"));

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        settle();
        assertTrue(logs("IGGSDK").contains("device id permission granted"));
        assertEquals(2, unity().size());
    }

    @Test
    public void aSecondRequestWhileTheFirstIsOpenIsNoGrant() {
        launchAndInit();
        activity.InitIGGSDK(GAME_ID, "secret", "enhanced", "payment", 0, false, true);
        settle();
        assertFalse(logs("IGGSDK").contains("device id permission granted"));
        assertEquals("CallFromSDK_ShowMsg: 2", lastUnity());
    }
}
