/* Stand-in for the SDK's FCM messaging service: a started intent's string extras are a delivered message's data. */
package com.syvitia.sdk.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

public abstract class IGGFCMMessagingService extends Service {
    private static final String TAG = "IGGFCMMessagingService";

    protected abstract IGGPushMessageHandler getIGGPushMessageHandler();

    /** Hands the message's text ("msg"), open type ("m_open_type") and platform ("m_platform") to the handler. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Bundle data = intent == null || intent.getExtras() == null ? new Bundle() : intent.getExtras();
        Log.i(TAG, "message " + data);
        boolean handled = getIGGPushMessageHandler().generateNotification(this, data.getString("m_open_type"),
                data.getString("msg"), data.getString("m_platform"), launchActivity());
        Log.i(TAG, handled ? "handled by the app" : "not handled");
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private Class<?> launchActivity() {
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        try {
            return launch == null ? null : Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
