/*
 * Drives Google and Facebook login and bind flows. The activity starts a screen for a request
 * code, the test answers it with callOnActivityResult carrying account or token extras, and the
 * reply to Unity is checked. The codes are 55664 for Google login, 55665 for Google bind, 55667
 * for consent and 64206 for Facebook. Accounts made with Accounts.create and bind let tests reach
 * the already-bound paths. startedFor and result poll settle() up to 50 times because some answers
 * come from worker threads.
 */
package com.syvitia.cog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.syvitia.sdk.IGGSDKConstant.IGGLoginType;
import com.syvitia.sdk.account.IGGSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import standin.Accounts;

public class ThirdPartyLoginTest extends AppTestBase {
    /** Logged in as this device's guest, with Play services installed; the guest's IGG id. */
    private String guest() {
        launchAndInit();
        install("com.google.android.gms");
        activity.AutoLogin();
        settle();
        return IGGSession.currentSession.getIGGId();
    }

    /** Waits until a screen is started for this request code (Google's consent comes from a worker thread). */
    private void startedFor(int requestCode) {
        // Each poll pops one started screen, so screens for other request codes are discarded;
        // after 50 rounds without a match it fails.
        for (int i = 0; i < 50; i++) {
            settle();
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            if (started != null && started.requestCode == requestCode) {
                return;
            }
        }
        throw new AssertionError("nothing started for " + requestCode);
    }

    /** An activity result, then waits for what it sends Unity (Google's token comes from a worker thread). */
    private String result(int requestCode, int resultCode, String... extras) {
        Intent data = new Intent();
        // Extras are key/value pairs; facebook passes six strings, giving three extras, and an odd
        // count throws at extras[i + 1].
        for (int i = 0; i < extras.length; i += 2) {
            data.putExtra(extras[i], extras[i + 1]);
        }
        int before = unity().size();
        shadowOf(activity).callOnActivityResult(requestCode, resultCode, data);
        // Polls until unity() grows past its size before the call, then settles once more. If
        // nothing arrives in 50 rounds, lastUnity is the earlier message.
        for (int i = 0; i < 50 && unity().size() == before; i++) {
            settle();
        }
        settle();
        return lastUnity();
    }

    private String google(int requestCode, String account) {
        return result(requestCode, Activity.RESULT_OK, AccountManager.KEY_ACCOUNT_NAME, account);
    }

    private String facebook(String token, String userId, String name) {
        return result(64206, Activity.RESULT_OK, "access_token", token, "user_id", userId, "name", name);
    }

    private String googleLogin(String account) {
        // Waits for the 55664 screen before answering, since the result is only meaningful once
        // the login flow is open.
        activity.GooglePlayLogin(false);
        startedFor(55664);
        return google(55664, account);
    }

    private static String boundAccount(String platform, String key) {
        // The key is passed as both of bind's last two arguments; the bound account's id is
        // returned.
        Accounts.Account account = Accounts.create();
        Accounts.bind(account, platform, key, key);
        return account.iggId;
    }

    @Test
    public void googleLoginCreatesAnAccountOnlyWhenAsked() {
        guest();
        assertEquals("CallFromSDK_ThridLoginHasNotBind: 0", googleLogin("a@example.com"));
        activity.ThirdLoginWithNew();
        settle();
        String created = IGGSession.currentSession.getIGGId();
        assertEquals("CallFromSDK_ShowMsg: 1:" + created, lastUnity());
        assertEquals(IGGLoginType.GOOGLE_PLAY, IGGSession.currentSession.getLoginType());
        assertEquals("CallFromSDK_ShowMsg: 102", googleLogin("a@example.com"));

        assertEquals("CallFromSDK_ThridLoginHasNotBind: 0", googleLogin("b@example.com"));
        network(false);
        activity.ThirdLoginWithNew();
        settle();
        assertEquals("CallFromSDK_ShowMsg: 101:100001:-1", lastUnity());
    }

    @Test
    public void boundProfileOffersTheSwitchThatTheCacheMakes() {
        String guestId = guest();
        String other = boundAccount("googleplus", "a@example.com");
        assertEquals("CallFromSDK_ShowMsg: 6:" + other, googleLogin("a@example.com"));
        activity.SwitchLoginWithCache();
        settle();
        assertEquals("CallFromSDK_ShowMsg: 1", lastUnity());
        assertEquals(other, IGGSession.currentSession.getIGGId());

        // Bound to the current id: same type after the session expired, then another type.
        activity.ClearIggUserSession();
        activity.AutoLogin();
        settle();
        assertEquals("CallFromSDK_ShowMsg: 6:" + other, googleLogin("a@example.com"));
        // After switching back to the device account, c is bound to it, so logging in with c
        // offers the guest's id.
        activity.SwitchWithDeviceAccount();
        settle();
        activity.GooglePlayBind();
        google(55665, "c@example.com");
        assertEquals("CallFromSDK_ShowMsg: 6:" + guestId, googleLogin("c@example.com"));
    }

    @Test
    public void aBoundProfileWithNoOneLoggedInOffersTheSwitch() {
        // Without AutoLogin the bound account still yields 6 with its id.
        launchAndInit();
        install("com.google.android.gms");
        String other = boundAccount("googleplus", "a@example.com");
        assertEquals("CallFromSDK_ShowMsg: 6:" + other, googleLogin("a@example.com"));
    }

    @Test
    public void googleBindBindsAFreeAccountAndRefusesTheOthers() throws Exception {
        guest();
        String other = boundAccount("googleplus", "a@example.com");
        activity.GooglePlayBind();
        assertEquals("CallFromSDK_ThridHasBind: " + other, google(55665, "a@example.com"));

        activity.GooglePlayBind();
        google(55665, "b@example.com");
        assertTrue(unity().contains("CallFromSDK_ShowMsg: 3"));
        assertTrue(lastUnity().startsWith("CallFromSDK_RespUserProfiles: "));
        assertTrue(profile().getBoolean("isBindedGoogle"));
        assertEquals("b@example.com", profile().getString("googleaccount"));

        assertEquals("CallFromSDK_ShowMsg: 4", google(55665, "b@example.com"));
        assertEquals("CallFromSDK_ShowMsg: 4", google(55665, "c@example.com"));
        network(false);
        assertEquals("CallFromSDK_ShowMsg: 101:-100000:", google(55665, "d@example.com"));
    }

    @Test
    public void googleCancelConsentAndPlayServicesErrors() {
        launchAndInit();
        activity.GooglePlayLogin(false);
        settle();
        assertEquals("CallFromSDK_ShowMsg: 103", lastUnity());
        install("com.google.android.gms");
        assertEquals("CallFromSDK_ShowMsg: 103", result(55664, Activity.RESULT_CANCELED));
        assertEquals("CallFromSDK_ShowMsg: 101:-100000:", result(55664, Activity.RESULT_OK));

        // An account that needs consent: its screen answers under 55667, then the token follows.
        shadowOf(activity).callOnActivityResult(55664, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "consent@example.com"));
        startedFor(55667);
        // Cancelling consent gives 103; accepting it leads to the token and ThridLoginHasNotBind:
        // 0.
        assertEquals("CallFromSDK_ShowMsg: 103", result(55667, Activity.RESULT_CANCELED));
        assertEquals("CallFromSDK_ThridLoginHasNotBind: 0", result(55667, Activity.RESULT_OK));
    }

    @Test
    public void facebookLoginAndBindFollowTheSameTables() throws Exception {
        guest();
        activity.FacebookLogin(false);
        startedFor(64206);
        assertEquals("CallFromSDK_ShowMsg: 103", result(64206, Activity.RESULT_CANCELED));
        // No startedFor here; the 64206 result is answered straight after the call.
        activity.FacebookLogin(false);
        assertEquals("CallFromSDK_ThridLoginHasNotBind: 0", facebook("t1", "fb1", "Ann"));
        activity.ThirdLoginWithNew();
        settle();
        String ann = IGGSession.currentSession.getIGGId();
        assertEquals(IGGLoginType.FACEBOOK, IGGSession.currentSession.getLoginType());
        activity.FacebookBind();
        settle();
        assertEquals("CallFromSDK_ShowMsg: 5", lastUnity());

        // On the device account, fb1 is reported as bound to ann, while fb2 binds with ShowMsg 3
        // and sets the profile's Facebook fields.
        activity.SwitchWithDeviceAccount();
        activity.FacebookBind();
        assertEquals("CallFromSDK_ThridHasBind: " + ann, facebook("t2", "fb1", "Ann"));
        activity.FacebookBind();
        facebook("t3", "fb2", "Bob");
        assertTrue(unity().contains("CallFromSDK_ShowMsg: 3"));
        assertTrue(profile().getBoolean("isBindedFB"));
        assertEquals("Bob", profile().getString("facebookaccount"));
    }
}
