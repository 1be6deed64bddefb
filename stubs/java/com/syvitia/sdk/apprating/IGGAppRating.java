/* Stand-in for the SDK's app rating: Google Play is the default store when its app is installed. */
package com.syvitia.sdk.apprating;

import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.error.utils.IGGExceptionUtils;

import standin.Device;
import standin.Sdk;

public class IGGAppRating {
    /** The error when the device has no store app to rate in. */
    public static final String NO_STORE = "130101";
    static final String GOOGLE_PLAY = "com.android.vending";

    public interface IGGAppRatingListener {
        void onFinish(IGGException exception, IGGDistributorAppStore store);
    }

    public void getDefaultDistributorAppStore(IGGAppRatingListener listener) {
        if (Device.installed(Sdk.app(), GOOGLE_PLAY)) {
            listener.onFinish(IGGException.noneException(), new IGGDistributorAppStore());
        } else {
            listener.onFinish(IGGExceptionUtils.instantiatedIGGException(NO_STORE, "-1"), null);
        }
    }
}
