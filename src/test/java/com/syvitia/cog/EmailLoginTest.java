/*
 * Tests email login. A first login creates an account whose session holds the email, and a wrong
 * password reports 101:43201:0 and logs the incorrect-password code.
 */
package com.syvitia.cog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syvitia.sdk.account.IGGSession;

import org.junit.Test;

public class EmailLoginTest extends AppTestBase {
    @Test
    public void emailLoginKeepsOneAccountPerEmailAndNamesTheFailure() {
        launchAndInit();
        activity.LoginWithEmail("player@example.com", "secret1");
        settle();
        assertEquals("CallFromSDK_ShowMsg: 1", lastUnity());
        String iggId = IGGSession.currentSession.getIGGId();
        assertTrue(activity.GetCurrentSessionInfo().contains("\"email\":\"player@example.com\""));

        activity.LoginWithEmail("player@example.com", "wrong");
        settle();
        assertEquals("CallFromSDK_ShowMsg: 101:43201:0", lastUnity());
        assertTrue(logs(EmailLoginLogic.TAG).contains("LOGIN_PASSWORD_INCORRECT_CODE_ERROR"));

        // Clearing the session forces a fresh login; getting the same IGG id back shows that the
        // account is kept per email.
        IGGSession.currentSession = null;
        activity.LoginWithEmail("player@example.com", "secret1");
        settle();
        assertEquals(iggId, IGGSession.currentSession.getIGGId());
    }
}
