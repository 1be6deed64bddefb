/* Stand-in for the Facebook SDK's static set-up calls: keeps the flags and logs them (tag "FacebookSdk"). */
package com.facebook;

import android.content.Context;
import android.util.Log;

public final class FacebookSdk {
    private static final String TAG = "FacebookSdk";
    private static boolean initialized;
    private static boolean autoLogAppEvents;

    public static synchronized void sdkInitialize(Context context) {
        initialized = true;
        Log.i(TAG, "sdkInitialize " + context.getPackageName());
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Gives a fixed text in this stub, not the Facebook SDK's version number.
     */
    public static String getSdkVersion() {
        return "stand-in";
    }

    /**
     * Keeps nothing, so this setting has no effect here.
     */
    public static void setAutoInitEnabled(boolean enabled) {
        Log.i(TAG, "autoInit " + enabled);
    }

    public static void setIsDebugEnabled(boolean enabled) {
        Log.i(TAG, "debug " + enabled);
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        Log.i(TAG, "loggingBehavior " + behavior);
    }

    public static boolean getAutoLogAppEventsEnabled() {
        return autoLogAppEvents;
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        autoLogAppEvents = enabled;
    }
}
