/* Stand-in for the SDK's app store handle. */
package com.syvitia.sdk.apprating;

import android.app.Activity;

public class IGGDistributorAppStore {
    public void openStore(Activity activity) {
    }
}
