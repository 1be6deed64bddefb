/*
 * Stand-in for Google Play services' OAuth token issuer: a token per account, registered with the Google stand-in
 * (Server.tokens("googleplus"), user id and name = the account name) and kept in a local cache until invalidated.
 * An account listed in server.json's "google_consent" needs the user's consent: its first request throws
 * UserRecoverableAuthException, and consent counts as given once asked.
 */
package com.google.android.gms.auth;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;


import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import standin.Device;
import standin.Server;

public class GoogleAuthUtil {
    public static final String PLATFORM = "googleplus";

    private static Map<String, String> cache() {
        return Server.state("google.tokenCache", HashMap::new);
    }

    public static synchronized String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        if (!Device.online(context)) {
            throw new IOException("network unavailable");
        }
        if (TextUtils.isEmpty(accountName)) {
            throw new GoogleAuthException("no account");
        }
        boolean needsConsent = Server.listed(Server.data().optJSONArray("google_consent"), accountName);
        Set<String> asked = Server.state("google.consentAsked", HashSet::new);
        if (needsConsent && asked.add(accountName)) {
            throw new UserRecoverableAuthException("consent needed for " + scope,
                    new Intent("com.google.android.gms.auth.CONSENT").putExtra(AccountManager.KEY_ACCOUNT_NAME, accountName));
        }
        String token = cache().get(accountName);
        if (token == null) {
            token = UUID.randomUUID().toString();
            Server.tokens(PLATFORM).put(token, new String[]{accountName, accountName});
            cache().put(accountName, token);
        }
        return token;
    }

    /** Drops the token from the local cache; the issued token stays valid. */
    public static synchronized void invalidateToken(Context context, String token) {
        cache().values().remove(token);
    }
}
