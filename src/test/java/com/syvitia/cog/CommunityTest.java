/*
 * Tests that notice checks and entering the community do nothing before login. It then follows the
 * ShowMsg texts 31:1, 31:2 and 31:0 through auto login, a repeated check and a visit.
 */
package com.syvitia.cog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syvitia.sdk.account.IGGSession;

import org.junit.Test;

import java.util.List;

public class CommunityTest extends AppTestBase {
    @Test
    public void autoLoginShowsTheReddotAndEnteringReadsTheNotices() {
        launchAndInit();
        activity.CheckNewNoticeMessage();
        activity.EnterWeGame();
        settle();
        // Before AutoLogin, Unity has only the init-finish message from launchAndInit, and no page
        // was opened.
        assertEquals(List.of("CallFromSDK_SDKInitFinish: "), unity());
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.AutoLogin();
        settle();
        assertTrue(unity().contains("CallFromSDK_ShowMsg: 31:1"));
        activity.CheckNewNoticeMessage();
        settle();
        assertEquals("CallFromSDK_ShowMsg: 31:2", lastUnity());

        activity.EnterWeGame();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The page URL carries the current session's IGG id, which AutoLogin set.
        assertEquals("https://community.example.com/?account=" + IGGSession.currentSession.getIGGId(), page.getDataString());
        activity.CheckNewNoticeMessage();
        settle();
        assertEquals("CallFromSDK_ShowMsg: 31:0", lastUnity());
    }
}
