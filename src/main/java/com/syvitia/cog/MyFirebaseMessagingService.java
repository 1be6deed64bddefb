/*
 * Gives the push SDK's base messaging service a handler that turns each incoming push into a local
 * notification. The handler supplies the title, the large icon and the small icon, and
 * generateNotification wraps the message in an IGGPushMessage and posts it through notify.
 */
package com.syvitia.cog;

import android.content.Context;

import com.syvitia.sdk.push.IGGFCMMessagingService;
import com.syvitia.sdk.push.IGGPushMessageHandler;

public class MyFirebaseMessagingService extends IGGFCMMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    @Override
    protected IGGPushMessageHandler getIGGPushMessageHandler() {
        // Add your custom notification
        return new IGGPushMessageHandler(getApplicationContext()) {

            @Override
            protected String notificationTitle() {
                // Reads the app name through the outer service's application context, not through
                // the context argument of generateNotification.
                return MyFirebaseMessagingService.this.getApplicationContext().getString(R.string.app_name);
            }

            @Override
            protected int notificationIcon() {
                return R.drawable.cc2icon;
            }

            // Its value is passed as the last argument of notify below.
            protected int notificationSmallIcon() {

                return R.drawable.pushicon;
            }

            @Override
            protected boolean generateNotification(final Context context, final String msgOpenType, final String msg, final String msgPlatform,
                                                   final Class<?> targetClass) {
                // The text is shown and the open type serves as the message id; msgPlatform and
                // targetClass are dropped and the other two fields are empty strings.
                IGGPushMessage pushMessage = new IGGPushMessage(msg, "", msgOpenType, "");
                boolean isPass2Activity = false;
                pushMessage.notify(context, isPass2Activity, notificationIcon(), notificationTitle(),notificationSmallIcon());
                // Returns true once notify has been called, without checking its outcome.
                return true;
            }
        };
    }

}
