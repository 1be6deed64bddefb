/* Stand-in for the SDK's push message handler. */
package com.syvitia.sdk.push;

import android.content.Context;

public abstract class IGGPushMessageHandler {
    protected final Context context;

    public IGGPushMessageHandler(Context context) {
        this.context = context;
    }

    protected abstract String notificationTitle();

    protected abstract int notificationIcon();

    protected abstract boolean generateNotification(Context context, String msgOpenType, String msg, String msgPlatform,
            Class<?> targetClass);
}
