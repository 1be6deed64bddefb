/*
 * Drives the activity's purchase calls under Robolectric and checks what reaches Unity: the
 * catalogue message, ShowMsg codes, the store screen started for request code 53714, and toasts.
 * Each test begins with loggedIn, so indices into unity() count from the test's own first call.
 * Store answers are fed back with storeAnswers, and an answer counts as paid only if
 * IabHelper.markPaid named the sku beforehand. Purchase limits are edited in Server.data() between
 * launches in assertLimit.
 */
package com.syvitia.cog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.android.trivialdrives.util.IabHelper;
import com.syvitia.sdk.account.IGGSession;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import standin.Accounts;
import standin.Server;

public class PaymentTest extends AppTestBase {
    /**
     * Prefix of the catalogue message; items() strips it and parses the rest as a JSON array.
     */
    private static final String ITEMS = "CallFromSDK_GameItemsData: ";

    /** Launched, logged in as the device's guest, with or without the Play Store; Unity's messages so far dropped. */
    private void loggedIn(boolean playStore) {
        launchAndInit();
        if (playStore) {
            install("com.android.vending");
        }
        activity.AutoLogin();
        settle();
        // Clearing here means the first message a test provokes is at index 0; items(0) in the
        // first test relies on it.
        UnityPlayer.messages.clear();
    }

    private void loadItems() {
        activity.LoadGameItems();
        settle();
    }

    private void buy(int id) {
        activity.BuyGameItemById(id);
        settle();
    }

    private void storeAnswers(int resultCode) {
        // 53714 is the request code the store screen is asserted to open with, so this result
        // answers the purchase that is open; the Intent carries no extras.
        shadowOf(activity).callOnActivityResult(53714, resultCode, new Intent());
        settle();
    }

    private JSONArray items(int index) throws Exception {
        String message = unity().get(index);
        // The whole message is the failure text, so a wrong message shows what actually arrived
        // instead of a JSON parse error.
        assertTrue(message, message.startsWith(ITEMS));
        return new JSONArray(message.substring(ITEMS.length()));
    }

    @Test
    public void loadGameItemsSendsTheCatalogueWithPlayPrices() throws Exception {
        loggedIn(true);
        loadItems();
        assertEquals(1, unity().size());
        JSONArray catalogue = Server.data().getJSONArray("catalogue");
        JSONArray items = items(0);
        assertEquals(catalogue.length(), items.length());
        JSONObject first = items.getJSONObject(0);
        assertEquals(catalogue.getJSONObject(0).getInt("id"), first.getInt("pc_id"));
        assertEquals(catalogue.getJSONObject(0).getString("title"), first.getString("pc_name"));
        assertEquals(catalogue.getJSONObject(0).getString("google_play_price"), first.getString("localprice"));
        assertFalse(first.has("localpricecode"));
    }

    @Test
    public void withoutBillingItemsComeInUsdAndNothingCanBeBought() throws Exception {
        loggedIn(false);
        buy(1001);
        assertEquals(Arrays.asList("CallFromSDK_ShowMsg: 207"), unity());
        loadItems();
        assertEquals("CallFromSDK_ShowMsg: 40", unity().get(1));
        JSONObject first = items(2).getJSONObject(0);
        assertEquals("US", first.getString("localpricecode"));
        assertEquals(first.getString("pcc_price_usd"), first.getString("localprice"));
        buy(1001);
        assertEquals("CallFromSDK_ShowMsg: 207", lastUnity());
    }

    @Test
    public void buyGameItemByIdOpensTheStoreOnePurchaseAtATime() {
        loggedIn(true);
        loadItems();
        ShadowActivity shadow = shadowOf(activity);
        buy(9999);
        assertEquals("CallFromSDK_ShowMsg: 208", lastUnity());
        assertNull(shadow.getNextStartedActivityForResult());

        buy(1001);
        ShadowActivity.IntentForResult screen = shadow.getNextStartedActivityForResult();
        assertEquals(53714, screen.requestCode);
        assertEquals("inapp", screen.intent.getStringExtra("type"));
        buy(1002);
        assertEquals("CallFromSDK_ShowMsg: 202:120304", lastUnity());
        storeAnswers(Activity.RESULT_CANCELED);
        assertEquals("CallFromSDK_ShowMsg: 22", lastUnity());

        buy(2001);
        assertEquals("subs", shadow.getNextStartedActivityForResult().intent.getStringExtra("type"));
        storeAnswers(Activity.RESULT_OK);
        assertEquals("CallFromSDK_ShowMsg: 21", lastUnity());
    }

    @Test
    public void aPaidPurchaseReachesTheGatewayWhenOnline() {
        loggedIn(true);
        loadItems();
        UnityPlayer.messages.clear();
        buy(1001);
        // The paid mark is used up by the next answer for that sku, so the online half marks it
        // again before its own answer.
        IabHelper.markPaid("1001");
        network(false);
        storeAnswers(Activity.RESULT_OK);
        // After network(false) a paid purchase gives ShowMsg 20 and no toast.
        assertEquals(Arrays.asList("CallFromSDK_ShowMsg: 20"), unity());
        assertTrue(logs("ShowToast").isEmpty());

        network(true);
        buy(1001);
        IabHelper.markPaid("1001");
        storeAnswers(Activity.RESULT_OK);
        // The size stays 1 because messages are not cleared between halves: the online paid
        // purchase adds nothing for Unity and only shows the toast.
        assertEquals(1, unity().size());
        assertEquals(Arrays.asList("Payment succeeded, Please wait for a goods to be sent"), logs("ShowToast"));
    }

    @Test
    public void limitedAccountsAndDevicesAreTold() throws Exception {
        loggedIn(true);
        JSONObject limits = Server.data().getJSONObject("purchase_limits");
        limits.getJSONArray("igg_ids").put(IGGSession.currentSession.getIGGId());
        assertLimit("260");
        limits.getJSONArray("devices").put(Accounts.deviceKey());
        assertLimit("262");
        limits.put("igg_ids", new JSONArray());
        assertLimit("261");
    }

    /** A new launch loads the limits again; buying shows the limit and opens no store screen. */
    private void assertLimit(String msg) {
        // The running activity is ended before launch() so the next buy sees the limits as edited.
        controller.pause().stop().destroy();
        launch();
        loadItems();
        buy(1001);
        assertEquals("CallFromSDK_ShowMsg: " + msg, lastUnity());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
