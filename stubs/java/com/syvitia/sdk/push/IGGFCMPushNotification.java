/* Stand-in for the SDK's FCM push registration: the device's push token registered for an IGG id, in memory. */
package com.syvitia.sdk.push;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;
import java.util.Map;

import standin.Sdk;
import standin.Server;

public class IGGFCMPushNotification {
    private static final String TAG = "IGGFCMPushNotification";
    private static final IGGFCMPushNotification INSTANCE = new IGGFCMPushNotification();

    public static IGGFCMPushNotification sharedInstance() {
        return INSTANCE;
    }

    /** Registers this device's token for iggId's messages. */
    public void initialize(String iggId) {
        if (Sdk.offline() != null) {
            Log.e(TAG, "register failed: " + Sdk.NETWORK_ERROR);
            return;
        }
        registrations().put(FirebaseInstanceId.getInstance().getToken(), iggId);
        Log.i(TAG, "registered " + iggId);
    }

    public void uninitialize() {
        String iggId = registrations().remove(FirebaseInstanceId.getInstance().getToken());
        Log.i(TAG, "unregistered " + iggId);
    }

    private static Map<String, String> registrations() {
        return Server.state("push.registrations", HashMap::new);
    }
}
