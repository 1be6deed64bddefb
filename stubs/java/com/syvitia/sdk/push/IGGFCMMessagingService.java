/* Stand-in for the SDK's FCM messaging service. */
package com.syvitia.sdk.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class IGGFCMMessagingService extends Service {
    protected abstract IGGPushMessageHandler getIGGPushMessageHandler();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
