/* Stand-in for Firebase's instance id: one random push token per install. */
package com.google.firebase.iid;

import standin.Device;
import standin.Sdk;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return Device.id(Sdk.app(), "fcm_token");
    }
}
