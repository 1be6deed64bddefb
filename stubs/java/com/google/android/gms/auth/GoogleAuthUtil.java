/* Stand-in for Google Play services' OAuth token issuer. */
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;

public class GoogleAuthUtil {
    public static String getToken(Context context, String accountName, String scope)
            throws IOException, UserRecoverableAuthException, GoogleAuthException {
        throw new GoogleAuthException("not yet");
    }

    public static void invalidateToken(Context context, String token) {
    }
}
