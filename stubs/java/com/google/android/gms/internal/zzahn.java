/* Stand-in for Google Play services' internal helper that posts work to the main thread. */
package com.google.android.gms.internal;

import android.os.Handler;
import android.os.Looper;

public class zzahn {
    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
