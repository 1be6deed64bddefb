/* Stand-in for the SDK's app store handle: Google Play's page of the running app. */
package com.syvitia.sdk.apprating;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class IGGDistributorAppStore {
    public void openStore(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        activity.startActivity(intent.setPackage(IGGAppRating.GOOGLE_PLAY));
    }
}
