/* Stand-in for Google Play services' advertising id client: one random id per device install. */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import standin.Device;

public class AdvertisingIdClient {
    public static Info getAdvertisingIdInfo(Context context) {
        return new Info(Device.id(context, "advertising_id"));
    }

    public static final class Info {
        private final String id;

        public Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
