/*
 * Stand-in for a Facebook Graph request: "me" answers the id and name the login issued the token for, with a
 * connection reporting 200, on the main thread; a token it never issued, or no network, gives a FacebookRequestError.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import standin.Device;
import standin.Sdk;
import standin.Server;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken token;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, callback);
    }

    /**
     * Answers at once from the tokens the login stub recorded, rather than calling the Graph API,
     * and returns only id and name.
     */
    public void executeAsync() {
        String[] user = token == null ? null : Server.tokens("facebook").get(token.getToken());
        JSONObject me = null;
        GraphResponse response;
        try {
            if (!Device.online(Sdk.app())) {
                response = new GraphResponse(null, new FacebookRequestError("network unavailable"));
            } else if (user == null) {
                response = new GraphResponse(answered(400), new FacebookRequestError("Invalid OAuth access token"));
            } else {
                me = new JSONObject().put("id", user[0]).put("name", user[1]);
                response = new GraphResponse(answered(200), null);
            }
        } catch (JSONException | MalformedURLException e) {
            throw new FacebookException(e.toString());
        }
        final JSONObject object = me;
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(object, response));
    }

    /**
     * The connection never opens one; only its response code is set.
     */
    private static HttpURLConnection answered(int code) throws MalformedURLException {
        return new HttpURLConnection(new URL("https://graph.facebook.com/me")) {
            {
                responseCode = code;
            }

            @Override
            public void connect() {
            }

            @Override
            public void disconnect() {
            }

            @Override
            public boolean usingProxy() {
                return false;
            }
        };
    }
}
