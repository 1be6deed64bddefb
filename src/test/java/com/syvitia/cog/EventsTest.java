/*
 * Tests that analytics calls reach AppsFlyer, Firebase Analytics and the Facebook event logger
 * with parameters built from the given JSON, as read back through their log tags. A missing
 * session, an empty name or JSON that fails to parse must stop them. A Facebook share must start a
 * send intent only for a non-empty link.
 */
package com.syvitia.cog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.syvitia.sdk.account.IGGSession;

import org.junit.Test;

import java.util.List;

public class EventsTest extends AppTestBase {
    private static final String LEVEL_UP = "{\"CHARACTER\":\"c\",\"LEVEL\":\"3\"}";
    /**
     * EVENT_PARAM_LEVEL is expected to arrive as fb_level in the Facebook bundle.
     */
    private static final String FB_LEVEL = "{\"EVENT_PARAM_LEVEL\":\"4\"}";

    /**
     * The last log line for a tag; throws when the tag has none.
     */
    private static String last(String tag) {
        List<String> lines = logs(tag);
        return lines.get(lines.size() - 1);
    }

    private static boolean logged(String tag, String start) {
        return logs(tag).stream().anyMatch(line -> line.startsWith(start));
    }

    @Test
    public void eventsReachTheSdksWithTheParametersBuilt() {
        launchAndInit();
        activity.AutoLogin();
        settle();
        activity.SendAF_Event("level_5");
        // With a session, the AppsFlyer values hold userid set to the current IGG id.
        assertTrue(last("AppsFlyer").startsWith("trackEvent level_5 {userid=" + IGGSession.currentSession.getIGGId() + "}"));
        activity.SendFirebaseAnalyticsEvent("level_up", LEVEL_UP);
        // Keys arrive in lower case, and both orders are accepted because Bundle order is not
        // fixed.
        assertTrue(last("FirebaseAnalytics").matches("logEvent level_up Bundle\\[\\{(character=c, level=3|level=3, character=c)}]"));
        activity.LogFbEventsManually("Achieved Level", FB_LEVEL);
        // Achieved Level maps to fb_mobile_level_achieved and Rated to fb_mobile_rate, with the
        // EVENT_PARAM_ keys renamed to fb_ keys.
        assertEquals("logEvent fb_mobile_level_achieved Bundle[{fb_level=4}]", last("AppEventsLogger"));
        activity.SendFacebookEvent("Rated", "{\"EVENT_PARAM_MAX_RATING_VALUE\":5}");
        assertEquals("logEvent fb_mobile_rate Bundle[{fb_max_rating_value=5}]", last("AppEventsLogger"));
    }

    @Test
    public void sendersNeedANameASessionAndJsonThatParses() {
        launchAndInit();
        activity.SendAF_Event("level_5");
        // Without a session, AppsFlyer still logs the event with empty values, while the Firebase
        // and Facebook events are dropped.
        assertTrue(last("AppsFlyer").startsWith("trackEvent level_5 {} "));
        activity.SendFirebaseAnalyticsEvent("level_up", LEVEL_UP);
        activity.LogFbEventsManually("Achieved Level", FB_LEVEL);
        assertFalse(logged("FirebaseAnalytics", "logEvent level_up"));
        assertFalse(logged("AppEventsLogger", "logEvent fb_mobile_level_achieved"));

        activity.AutoLogin();
        settle();
        // Counts are taken after AutoLogin so its own events are excluded; an empty name must add
        // no line.
        int afEvents = logs("AppsFlyer").size();
        int fbEvents = logs("AppEventsLogger").size();
        activity.SendAF_Event("");
        activity.LogFbEventsManually("", FB_LEVEL);
        assertEquals(afEvents, logs("AppsFlyer").size());
        assertEquals(fbEvents, logs("AppEventsLogger").size());

        activity.SendFirebaseAnalyticsEvent("level_up", "{bad");
        activity.LogFbEventsManually("Achieved Level", "{bad");
        // JSON that fails to parse logs errors under AndroidInterface_Utils and sends nothing.
        assertTrue(logs("AndroidInterface_Utils").contains("SendGoogleEvent Fail :json parse erros"));
        assertEquals("SendFbEvent FailAchieved Level json:{bad", last("AndroidInterface_Utils"));
        assertFalse(logged("FirebaseAnalytics", "logEvent level_up"));
        assertEquals(fbEvents, logs("AppEventsLogger").size());
    }

    @Test
    public void facebookShareStartsAShareOfTheLink() {
        launch();
        activity.FacebookShare("");
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.FacebookShare("https://example.com/castle");
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://example.com/castle", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
