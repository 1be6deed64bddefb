/* Stand-in for the SDK's push message marker: the app state and each message's delivered/opened state, in memory. */
package com.syvitia.sdk.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import standin.Server;

public class IGGMessageMarker {
    private static final String TAG = "IGGMessageMarker";

    /** "foreground" while this app's process is in the foreground, else "background". */
    public static String getAPPState(Context context) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(info);
        return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ? "foreground" : "background";
    }

    /** Marks the message of a notification's intent as delivered. */
    public static void onMessage(Intent intent) {
        mark(intent, "delivered");
    }

    /** Marks the message of an intent the user opened (a tapped notification's) as opened. */
    public static void onMessageUpdateState(Intent intent) {
        mark(intent, "opened");
    }

    private static void mark(Intent intent, String state) {
        String id = intent == null ? null : intent.getStringExtra("messageId");
        if (id == null || state.equals(states().put(id, state))) {
            return;
        }
        Log.i(TAG, "message " + id + " " + state + " (app " + intent.getStringExtra("messageState") + ")");
    }

    private static Map<String, String> states() {
        return Server.state("push.messages", HashMap::new);
    }
}
