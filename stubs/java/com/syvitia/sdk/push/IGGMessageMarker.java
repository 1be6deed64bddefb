/* Stand-in for the SDK's push message marker. */
package com.syvitia.sdk.push;

import android.content.Context;
import android.content.Intent;

public class IGGMessageMarker {
    public static String getAPPState(Context context) {
        return "";
    }

    public static void onMessage(Intent intent) {
    }

    public static void onMessageUpdateState(Intent intent) {
    }
}
