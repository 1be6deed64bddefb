package com.syvitia.cog;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.syvitia.cog.agreementsign.AgreementSign;
import com.syvitia.sdk.account.IGGSession;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import standin.Server;

/** Launches MainActivity as Android does and plays Unity's part; the app's and stand-ins' singletons start fresh. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String GAME_ID = "1072190202";
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void freshState() throws Exception {
        for (Class<?> singleton : new Class<?>[]{AccountLogic.class, GooglePlayPayLogic.class, EmailLoginLogic.class, AgreementSign.class}) {
            Field field = singleton.getDeclaredField("m_instacne");
            field.setAccessible(true);
            field.set(null, null);
        }
        Server.reset();
        IGGSession.currentSession = null;
        UnityPlayer.messages.clear();
        ShadowLog.clear();
    }

    protected MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        settle();
        return activity;
    }

    /** Launches and initialises the SDK as the game does first; the SDK's permission request is left unanswered. */
    protected MainActivity launchAndInit() {
        launch();
        activity.InitIGGSDK(GAME_ID, "secret", "enhanced", "payment", 0, false, true);
        settle();
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    /** Connects the device to a network, or leaves it with none connected. */
    protected void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, on));
    }

    /** Installs a package on the device. */
    protected void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /** Lets worker threads finish and runs what they and the app posted to the main thread. */
    protected static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What Unity's "_System" object received, as "method: text". */
    protected static List<String> unity() {
        List<String> received = new ArrayList<>();
        for (String line : UnityPlayer.messages) {
            received.add(line.substring("_System.".length()));
        }
        return received;
    }

    /** The text of the last message Unity received for this method, or null. */
    protected static String lastText(String method) {
        String text = null;
        for (String line : unity()) {
            if (line.startsWith(method + ": ")) {
                text = line.substring(method.length() + 2);
            }
        }
        return text;
    }

    /** The last user profile Unity received. */
    protected static JSONObject profile() throws JSONException {
        return new JSONObject(lastText("CallFromSDK_RespUserProfiles"));
    }

    protected static String lastUnity() {
        List<String> received = unity();
        return received.isEmpty() ? null : received.get(received.size() - 1);
    }

    protected static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }
}
