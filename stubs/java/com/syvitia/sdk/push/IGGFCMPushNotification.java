/* Stand-in for the SDK's FCM push registration. */
package com.syvitia.sdk.push;

public class IGGFCMPushNotification {
    private static final IGGFCMPushNotification INSTANCE = new IGGFCMPushNotification();

    public static IGGFCMPushNotification sharedInstance() {
        return INSTANCE;
    }

    public void initialize(String iggId) {
    }

    public void uninitialize() {
    }
}
