/* Stand-in for a Facebook access token; the current one lives with the stand-ins' state (Server). */
package com.facebook;

import java.util.concurrent.atomic.AtomicReference;

import standin.Server;

public class AccessToken {
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    private static AtomicReference<AccessToken> current() {
        return Server.state("facebook.currentAccessToken", AtomicReference::new);
    }

    public static AccessToken getCurrentAccessToken() {
        return current().get();
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current().set(token);
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Always false in this stub, unlike the Facebook SDK, which compares the token's expiry time
     * with now.
     */
    public boolean isExpired() {
        return false;
    }
}
