/*
 * Checks the activity's server config, service URL, rating, translation and agreement calls
 * against Server.data() and what reaches Unity, browsers, dialogs and logs. launchAndLogIn records
 * the session's id and clears Unity's messages. viewed() takes the next started ACTION_VIEW
 * intent. Several cases switch network off or edit Server.data() to reach the empty replies.
 */
package com.syvitia.cog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syvitia.cog.agreementsign.AgreementSign;
import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.apprating.IGGAppRating;
import com.syvitia.sdk.translate.IGGTranslator;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.Server;

/** Server config, service URLs, rating, translation and agreements. */
public class ServicesTest extends AppTestBase {
    /**
     * Set only by launchAndLogIn; tests that call launchAndInit alone leave it null.
     */
    private String iggId;

    private void launchAndLogIn() {
        launchAndInit();
        activity.AutoLogin();
        settle();
        iggId = IGGSession.currentSession.getIGGId();
        UnityPlayer.messages.clear();
    }

    private String viewed() {
        // getNextStartedActivity consumes the intent, so each started screen is seen by one
        // viewed() call only; null means nothing was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    @Test
    public void requestServerConfigRelaysTheRawConfigElseAnEmptyOne() throws Exception {
        launchAndLogIn();
        activity.RequestServerConfig();
        settle();
        assertEquals("RespServerConfig: " + Server.data().getJSONObject("app_configs").getString("server_config"), lastUnity());

        network(false);
        activity.RequestServerConfig();
        settle();
        assertEquals("RespServerConfig: ", lastUnity());
        network(true);
        Server.data().getJSONObject("app_configs").remove("server_config");
        activity.RequestServerConfig();
        settle();
        assertEquals("RespServerConfig: ", lastUnity());
        assertEquals(2, logs("Game configuration").size());
    }

    @Test
    public void serverUrlsHoldTheGameAndIggIdAndOpenInTheBrowser() {
        launchAndLogIn();
        Set<String> urls = new HashSet<>();
        for (int type = 0; type <= 3; type++) {
            String url = activity.GetServerUrl(type);
            assertTrue(url, url.contains(GAME_ID) && url.contains(iggId));
            urls.add(url);
        }
        assertEquals(4, urls.size());
        assertEquals("", activity.GetServerUrl(9));
        activity.OpenServerUrl(9);
        assertNull(viewed());
        activity.OpenServerUrl(1);
        assertEquals(activity.GetServerUrl(1), viewed());
    }

    @Test
    public void appRatingOpensTheStorePageOnlyWithTheStoreApp() {
        launchAndInit();
        activity.AppRating();
        assertNull(viewed());
        assertTrue(logs(MainActivity.TAG).contains("iggDistributorAppStore == null(" + IGGAppRating.NO_STORE + ")"));

        install("com.android.vending");
        activity.AppRating();
        assertEquals("market://details?id=" + activity.getPackageName(), viewed());
    }

    @Test
    public void translationWordAnswersOnlyTextsTheGlossaryKnows() throws Exception {
        launchAndInit();
        activity.TranslationWord("Attack", 1);
        settle();
        assertEquals("CallFromSDK_OnTranslationSucc: 攻击", lastUnity());
        assertTrue(logs("getSourceLanguage").contains("en"));

        UnityPlayer.messages.clear();
        // "Retreat" is sent before network(false) and "Attack" after it, with one settle for both.
        // Neither reaches Unity; the logs hold NOT_TRANSLATABLE and 100001.
        activity.TranslationWord("Retreat", 1);
        network(false);
        activity.TranslationWord("Attack", 1);
        settle();
        assertTrue(unity().isEmpty());
        assertTrue(logs("error").contains("error code:" + IGGTranslator.NOT_TRANSLATABLE));
        assertTrue(logs("error").contains("error code:100001"));
    }

    @Test
    public void agreementStatusShowsThePanelAndTheDialogUntilSigned() throws Exception {
        launchAndLogIn();
        activity.RequestAgreementStatus();
        settle();
        assertEquals("CallFromSDK_ShowAgreementPanel: " + activity.GetSingJsonStr(), lastUnity());
        JSONObject file = new JSONObject(activity.GetSingJsonStr());
        // The three localized fields are joined with "|" so one assertion covers them in a fixed
        // order.
        assertEquals("Accept|Please read and accept them to keep playing.|Our terms have changed", file.getString("localizedAction")
                + "|" + file.getString("localizedCaption") + "|" + file.getString("localizedTitle"));
        assertEquals(2, file.getJSONArray("agreements").length());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Our terms have changed", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        TextView first = dialog.findViewById(R.id.tv_policy_one);
        assertEquals("Terms of Service", first.getText().toString());
        assertEquals("Privacy Policy", ((TextView) dialog.findViewById(R.id.tv_policy_two)).getText().toString());
        // The unused slot is expected INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.tv_policy_three).getVisibility());
        first.performClick();
        assertEquals("https://www.example.com/terms", viewed());

        // Signing sends ShowMsg 60 and closes the dialog; afterwards the status reply is an empty
        // panel, while RequesAllAgreement still lists all three agreements.
        dialog.findViewById(R.id.bt_sign).performClick();
        settle();
        assertEquals("CallFromSDK_ShowMsg: 60", lastUnity());
        assertFalse(dialog.isShowing());
        activity.RequestAgreementStatus();
        settle();
        assertEquals("CallFromSDK_ShowAgreementPanel: ", lastUnity());

        activity.RequesAllAgreement();
        settle();
        assertEquals("CallFromSDK_GetAllAgreement: " + activity.GetAllAgreementJsonStr(), lastUnity());
        assertEquals(3, new JSONArray(activity.GetAllAgreementJsonStr()).length());
    }

    @Test
    public void agreementCallsAnswerEmptyWithoutSessionNetworkOrAgreements() throws Exception {
        launchAndInit();
        UnityPlayer.messages.clear();
        activity.RequestAgreementStatus();
        activity.RequesAgreementSign();
        settle();
        assertEquals("[CallFromSDK_ShowAgreementPanel: , CallFromSDK_ShowMsg: 60]", unity().toString());
        assertNull(ShadowDialog.getLatestDialog());

        activity.AutoLogin();
        activity.RequestAgreementStatus();
        network(false);
        activity.RequesAgreementSign();
        settle();
        activity.RequesAllAgreement();
        settle();
        assertEquals("CallFromSDK_GetAllAgreement: ", lastUnity());
        network(true);
        activity.RequestAgreementStatus();
        settle();
        assertTrue(lastUnity().startsWith("CallFromSDK_ShowAgreementPanel: {"));
        Server.data().getJSONObject("agreements").put("assigned", new JSONArray());
        activity.RequesAllAgreement();
        settle();
        assertEquals("CallFromSDK_GetAllAgreement: ", lastUnity());
        List<String> logs = logs(AgreementSign.TAG);
        // Keeps only the lines starting with either prefix, so other AgreementSign logs don't
        // affect the exact comparison below, which also checks order and the "-" or " "
        // separators.
        logs.removeIf(line -> !line.startsWith("失败") && !line.startsWith("未配置"));
        assertEquals("[失败-110405--1, 失败 110405--1, 失败 100001--1, 失败-100001--1, 未配置协议，请在后台配置！]", logs.toString());
    }
}
