/*
 * Runs MyFirebaseMessagingService through Robolectric and checks the broadcast it sends, the
 * notification it posts and what tapping that notification logs. deliver() builds the service,
 * feeds it one start command and returns every notification posted so far. The second test also
 * calls IGGPushMessage.notify directly for cases that post nothing.
 */
package com.syvitia.cog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class PushTest extends AppTestBase {
    private List<Notification> deliver(String msg) {
        // m_open_type is always "1"; msg is added only when non-null, so deliver(null) sends a
        // message without text.
        Intent message = new Intent(activity, MyFirebaseMessagingService.class).putExtra("m_open_type", "1");
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, msg == null ? message : message.putExtra("msg", msg))
                .create().startCommand(0, 1);
        return posted();
    }

    private List<Notification> posted() {
        return shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private Intent lastBroadcast() {
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        // Throws IndexOutOfBoundsException when no broadcast has been sent yet.
        return sent.get(sent.size() - 1);
    }

    @Test
    public void aMessageIsBroadcastShownAndMarkedWhenTapped() {
        launch();
        List<Notification> posted = deliver("Hello");
        assertEquals(1, posted.size());
        Notification shown = posted.get(0);
        assertEquals(activity.getString(R.string.app_name), shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Hello", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // The broadcast is limited to this package and repeats the message text under "msg".
        assertEquals("action.IGGNotification_message_rceiver", lastBroadcast().getAction());
        assertEquals(activity.getPackageName(), lastBroadcast().getPackage());
        assertEquals("Hello", lastBroadcast().getStringExtra("msg"));

        // Passing the PendingIntent's saved Intent to the running activity stands for the tap; the
        // log expects the foreground case.
        controller.newIntent(shadowOf(shown.contentIntent).getSavedIntent());
        assertTrue(logs("IGGMessageMarker").contains("message 1 opened (app foreground)"));
    }

    @Test
    public void aNotificationShowsOnlyTextWithoutCrmThatTheAppDoesNotHandle() {
        launch();
        assertEquals(0, deliver(null).size());
        assertEquals("1", lastBroadcast().getStringExtra("m_qid"));
        new IGGPushMessage("Hi", "crm", "2", "").notify(activity, false, R.drawable.cc2icon, "t", R.drawable.pushicon);
        new IGGPushMessage("Hi", "", "3", "").notify(activity, true, R.drawable.cc2icon, "t", R.drawable.pushicon);
        assertEquals(0, posted().size());
        assertEquals("3", lastBroadcast().getStringExtra("m_qid"));
    }
}
