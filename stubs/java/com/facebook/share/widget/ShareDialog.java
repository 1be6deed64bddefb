/* Stand-in for Facebook's share dialog: starts a share (ACTION_SEND) of the link. */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    public enum Mode { AUTOMATIC }

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void show(ShareLinkContent content, Mode mode) {
        Log.i("ShareDialog", "share " + content.getContentUrl() + " " + mode);
        // Offers the link to any app taking plain text instead of Facebook's own share dialog, and
        // reports no result.
        activity.startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, String.valueOf(content.getContentUrl())));
    }
}
