/* Stand-in for the SDK's service URL bundle: the "urls" templates of the data file with the game id and the current IGG id filled in. */
package com.syvitia.sdk;

import com.syvitia.sdk.account.IGGSession;

import standin.Server;

public class IGGURLBundle {
    private static final IGGURLBundle INSTANCE = new IGGURLBundle();

    public static IGGURLBundle sharedInstance() {
        return INSTANCE;
    }

    /** The template named name with {game_id} and {igg_id} replaced (the IGG id empty with no session), or "". */
    private String url(String name) {
        IGGSession session = IGGSession.currentSession;
        String gameId = IGGSDK.sharedInstance().getGameId();
        return Server.data().optJSONObject("urls").optString(name)
                .replace("{game_id}", gameId == null ? "" : gameId)
                .replace("{igg_id}", session == null ? "" : session.getIGGId());
    }

    public String forumURL() {
        return url("forum");
    }

    public String livechatURL() {
        return url("livechat");
    }

    public String paymentLivechatURL() {
        return url("payment_livechat");
    }

    public String serviceURL() {
        return url("service");
    }
}
