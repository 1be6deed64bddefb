/*
 * Tests that launch sets the AppsFlyer customer user id from the locale's game id until InitIGGSDK
 * caches an id that later launches use. It also checks that launch initialises the Facebook SDK
 * and that a device id exists.
 */
package com.syvitia.cog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.facebook.FacebookSdk;

import org.junit.Test;

import java.util.List;

public class LaunchTest extends AppTestBase {
    /**
     * The value of the last customerUserId log line; throws when none was logged.
     */
    private static String customerId() {
        List<String> ids = logs("AppsFlyer");
        ids.removeIf(line -> !line.startsWith("customerUserId "));
        return ids.get(ids.size() - 1).substring("customerUserId ".length());
    }

    @Test
    public void launchTakesTheGameIdFromTheLocaleUntilOneIsCached() {
        launch();
        assertEquals("{\"g_id\":\"" + ShareConfig.GameId_EN + "\"}", customerId());
        assertTrue(FacebookSdk.isInitialized());
        assertNotNull(activity.GetDeviceUniqueId());

        activity.InitIGGSDK(GAME_ID, "s", "e", "p", 0, false, true);
        // Relaunching after InitIGGSDK shows the cached id outlives the activity instance.
        controller.pause().stop().destroy();
        launch();
        assertEquals("{\"g_id\":\"" + GAME_ID + "\"}", customerId());
    }

    @Test
    public void initIGGSDKReportsFinishAndFollowsTheGameId() {
        launchAndInit();
        assertTrue(unity().contains("CallFromSDK_SDKInitFinish: "));
        assertEquals("{\"g_id\":\"" + GAME_ID + "\"}", customerId());
        assertEquals("", activity.GetCurrentSessionInfo());
        assertEquals(5, activity.Add(2, 3));
    }
}
