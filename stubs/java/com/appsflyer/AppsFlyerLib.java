/* Stand-in for the AppsFlyer SDK: keeps the customer user id and logs each call with its parameters (tag "AppsFlyer"). */
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private String devKey;
    private String customerUserId;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    /**
     * Ignores the listener, which AppsFlyer would call with install attribution data.
     */
    public AppsFlyerLib init(String key, AppsFlyerConversionListener listener, Context context) {
        devKey = key;
        Log.i(TAG, "init " + key);
        return this;
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
        Log.i(TAG, "customerUserId " + id);
    }

    public void startTracking(Application application) {
        Log.i(TAG, "startTracking " + devKey + " customerUserId " + customerUserId);
    }

    /**
     * Only writes to the log; AppsFlyer sends the event to its servers.
     */
    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, "trackEvent " + eventName + " " + eventValues + " customerUserId " + customerUserId);
    }
}
