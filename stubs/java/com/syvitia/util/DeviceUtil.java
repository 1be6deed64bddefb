/* Stand-in for the SDK's device helper. */
package com.syvitia.util;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class DeviceUtil {
    /** null when the lookup fails. */
    public static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
        try {
            return AdvertisingIdClient.getAdvertisingIdInfo(context);
        } catch (Exception e) {
            Log.w("DeviceUtil", "advertising id lookup failed", e);
            return null;
        }
    }
}
