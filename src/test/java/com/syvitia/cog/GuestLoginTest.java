/*
 * Tests guest login. It covers asking before creating an account, switching to the device account,
 * and the profile and session sent after auto login. It also checks that an expired session is
 * reported by login type, the guest bind state across devices and the network error code when
 * offline.
 */
package com.syvitia.cog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.syvitia.sdk.account.IGGSession;

import org.json.JSONObject;
import org.junit.Test;

public class GuestLoginTest extends AppTestBase {
    /**
     * Creates a new guest account by calling LoginAsGuest and then DeviceLoginWithNew, and returns
     * its IGG id; launchAndInit must have run first.
     */
    private String newGuest() {
        activity.LoginAsGuest(false);
        activity.DeviceLoginWithNew();
        settle();
        return IGGSession.currentSession.getIGGId();
    }

    @Test
    public void guestLoginAsksBeforeCreatingAndThenSwitches() {
        launchAndInit();
        activity.LoginAsGuest(false);
        settle();
        // With no guest account yet, LoginAsGuest asks Unity through DeviceLoginHasNotBind instead
        // of creating one.
        assertEquals("CallFromSDK_DeviceLoginHasNotBind: 0", lastUnity());
        activity.DeviceLoginWithNew();
        settle();
        assertEquals("CallFromSDK_ShowMsg: 1", lastUnity());
        String iggId = IGGSession.currentSession.getIGGId();

        activity.LoginAsGuest(false);
        settle();
        // Once the device has an account, LoginAsGuest reports 7 with that IGG id. Each switch
        // then logs in again, so ShowMsg 1 appears 3 times, once from creation and once per
        // switch, with the id unchanged.
        assertEquals("CallFromSDK_ShowMsg: 7:" + iggId, lastUnity());
        activity.SwitchWithDeviceAccount();
        activity.SwitchWithDeviceAccount();
        settle();
        assertEquals(3, unity().stream().filter("CallFromSDK_ShowMsg: 1"::equals).count());
        assertEquals(iggId, IGGSession.currentSession.getIGGId());
    }

    @Test
    public void autoLoginSendsProfileAndSessionAndCountsTheSignUpOnce() throws Exception {
        launchAndInit();
        activity.AutoLogin();
        settle();
        JSONObject profile = profile();
        assertEquals(1, profile.getInt("guestbindstate"));
        assertTrue(profile.getBoolean("iswarning"));
        JSONObject session = new JSONObject(lastText("RespLogin"));
        // The profile and RespLogin must name the same IGG id.
        assertEquals(profile.getString("iggid"), session.getString("iggid"));
        assertEquals("GUEST", session.getString("logintype"));

        // A second AutoLogin must count no second sign-up in either Facebook or Firebase.
        activity.AutoLogin();
        settle();
        assertEquals(1, logs("AppEventsLogger").stream().filter(l -> l.contains("fb_mobile_complete_registration")).count());
        assertEquals(1, logs("FirebaseAnalytics").stream().filter(l -> l.contains("SIGN_UP")).count());
    }

    @Test
    public void clearedSessionIsReportedExpiredByType() {
        launchAndInit();
        activity.AutoLogin();
        activity.ClearIggUserSession();
        activity.AutoLogin();
        settle();
        // Clearing the session before the second AutoLogin makes it report SessionExpired with the
        // type GUEST.
        assertEquals("GUEST", lastText("CallFromSDK_SessionExpired"));
    }

    @Test
    public void guestBindStateTellsThisDeviceAnotherDeviceOrNone() throws Exception {
        launchAndInit();
        String first = newGuest();
        IGGSession firstSession = IGGSession.currentSession;
        activity.LoadUserInfo();
        settle();
        assertEquals(1, profile().getInt("guestbindstate"));

        // The device now belongs to a new account: the first one keeps no guest binding.
        activity.LoginAsGuest(false);
        newGuest();
        // Putting the first session back makes LoadUserInfo report on that account rather than the
        // newest.
        IGGSession.currentSession = firstSession;
        activity.LoadUserInfo();
        settle();
        assertEquals(first, profile().getString("iggid"));
        assertEquals(0, profile().getInt("guestbindstate"));

        // Another device: this install's ids change under the account bound to the old ones.
        IGGSession.currentSession = null;
        activity.AutoLogin();
        // Clearing this preferences file is what changes the install's ids; AutoLogin ran first so
        // that LoadUserInfo has a session.
        activity.getSharedPreferences("standin_device", Context.MODE_PRIVATE).edit().clear().commit();
        activity.LoadUserInfo();
        settle();
        assertEquals(2, profile().getInt("guestbindstate"));
    }

    @Test
    public void offlineLoginsFailWithTheNetworkCode() {
        launchAndInit();
        activity.LoginAsGuest(false);
        // The network goes off after the first LoginAsGuest, so DeviceLoginWithNew is the first
        // call to fail. Each of the three offline attempts adds one 101:100001:-1, and the counts
        // are cumulative.
        network(false);
        activity.DeviceLoginWithNew();
        settle();
        assertEquals("CallFromSDK_ShowMsg: 101:100001:-1", lastUnity());
        activity.LoginAsGuest(false);
        settle();
        assertEquals(2, unity().stream().filter("CallFromSDK_ShowMsg: 101:100001:-1"::equals).count());
        activity.AutoLogin();
        settle();
        assertEquals(3, unity().stream().filter("CallFromSDK_ShowMsg: 101:100001:-1"::equals).count());
    }
}
