/* Stand-in for Google Play services' availability check: available when the services package is installed. */
package com.google.android.gms.common;

import android.content.Context;

import standin.Device;

public class GoogleApiAvailability {
    public static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return Device.installed(context, GOOGLE_PLAY_SERVICES_PACKAGE) ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_MISSING;
    }
}
