/* Stand-in for the WeGamers community SDK: notices from server.json's "community_notices", read per account in memory. */
package com.syvitia.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.syvitia.android.core.model.WeGamersSDKParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

import standin.Sdk;
import standin.Server;

public class WegamersSDK {
    private static final String TAG = "WegamersSDK";
    private WeGamersSDKParams params;
    private WGMsgReddotListener reddotListener;
    private boolean initialized;
    private boolean inCombat;

    public interface WGMsgReddotListener {
        void onMsgReddot(boolean isReddot);
    }

    public interface WGSDKInitListener {
        void onInitComplete();

        void onShowEntrance(boolean isShowEnterComunity);
    }

    private WegamersSDK() {
    }

    public static WegamersSDK getInstance() {
        return Server.state("wegamers", WegamersSDK::new);
    }

    public void setSdkParams(WeGamersSDKParams params) {
        this.params = params;
    }

    public void setWGMsgReddotListener(WGMsgReddotListener listener) {
        reddotListener = listener;
    }

    /** Answers onInitComplete, then the reddot: whether the account has unread notices. 0 on success. */
    public int initialize(Context context, WGSDKInitListener listener) {
        if (params == null || params.getGameAccountId() == null) {
            Log.e(TAG, "initialize without an account");
            return -1;
        }
        if (Sdk.offline() != null) {
            Log.e(TAG, "initialize failed: " + Sdk.NETWORK_ERROR);
            return Integer.parseInt(Sdk.NETWORK_ERROR);
        }
        initialized = true;
        Log.i(TAG, "initialize account " + params.getGameAccountId());
        listener.onInitComplete();
        if (reddotListener != null) {
            reddotListener.onMsgReddot(checkNewNoticeMessage() > 0);
        }
        return 0;
    }

    /** Opens the community page and marks every notice read for this account. */
    public int startBrowser(Context context) {
        if (!initialized) {
            return -1;
        }
        read().addAll(noticeIds());
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse(section().optString("page"))
                .buildUpon().appendQueryParameter("account", params.getGameAccountId()).build());
        page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(page);
        Log.i(TAG, "startBrowser " + page.getData() + " inCombat " + inCombat);
        return 0;
    }

    /** The number of notices this account has not read; 0 before initialize or offline. */
    public int checkNewNoticeMessage() {
        if (!initialized || Sdk.offline() != null) {
            return 0;
        }
        Set<String> unread = noticeIds();
        unread.removeAll(read());
        return unread.size();
    }

    public void setInComBat(boolean inCombat) {
        this.inCombat = inCombat;
        Log.i(TAG, "inCombat " + inCombat);
    }

    public void onPause() {
        Log.i(TAG, "onPause");
    }

    public void onResume() {
        Log.i(TAG, "onResume");
    }

    public void onDestroy() {
        initialized = false;
        reddotListener = null;
        Log.i(TAG, "onDestroy");
    }

    private Set<String> read() {
        return Server.state("wegamers.read." + params.getGameAccountId(), HashSet::new);
    }

    private static Set<String> noticeIds() {
        JSONArray notices = section().optJSONArray("notices");
        Set<String> ids = new HashSet<>();
        for (int i = 0; notices != null && i < notices.length(); i++) {
            ids.add(notices.optJSONObject(i).optString("id"));
        }
        return ids;
    }

    private static JSONObject section() {
        JSONObject section = Server.data().optJSONObject("community_notices");
        return section != null ? section : new JSONObject();
    }
}
