/*
 * Tests the Utils helpers. CheckNetState follows the shadow network, and losing it sends ShowMsg
 * 50 to Unity, CheckAppInstalled sees only installed packages, and RestartApp starts MainActivity
 * in a new task and kills this process.
 */
package com.syvitia.cog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

public class NetworkTest extends AppTestBase {
    @Test
    public void netStateInstalledAppsAndRestart() {
        launch();
        assertTrue(Utils.CheckNetState());
        network(false);
        assertFalse(Utils.CheckNetState());
        settle();
        // ShowMsg 50 is checked only after settle has run the main looper.
        assertEquals("CallFromSDK_ShowMsg: 50", lastUnity());

        install("com.android.vending");
        assertTrue(Utils.CheckAppInstalled(activity, "com.android.vending"));
        assertFalse(Utils.CheckAppInstalled(activity, "com.google.android.gms"));

        Utils.RestartApp(activity);
        settle();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
