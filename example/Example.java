import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.syvitia.cog.MainActivity;
import com.syvitia.cog.MyFirebaseMessagingService;
import com.syvitia.cog.Utils;
import com.unity3d.plugin.PluginJNI;
import com.unity3d.plugin.PluginUnity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays Unity's part: launches MainActivity under Robolectric and runs the calls read from stdin, one a line.
 * "<Method> args..." calls MainActivity; "Utils.", "PluginJNI." and "PluginUnity." prefixed calls go to those
 * classes. Context and Activity parameters take the activity unless the line gives them ("null").
 * Host lines: "result <requestCode> <resultCode> [key=value...]", "push key=value..." (and "push tap": the last
 * notification tapped), "install <package>",
 * "network on|off" and "relaunch". Arguments with spaces go in double quotes.
 */
public class Example {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Session.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        private static final Pattern TOKEN = Pattern.compile("\"([^\"]*)\"|(\\S+)");
        private ActivityController<MainActivity> controller;
        private final PluginUnity pluginUnity = new PluginUnity();
        private Notification lastShown;

        @Test
        public void run() throws Exception {
            launch();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                List<String> tokens = new ArrayList<>();
                Matcher m = TOKEN.matcher(line);
                while (m.find()) {
                    tokens.add(m.group(1) != null ? m.group(1) : m.group(2));
                }
                if (tokens.isEmpty() || tokens.get(0).startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line.trim());
                try {
                    run(tokens.get(0), tokens.subList(1, tokens.size()));
                } catch (Exception e) {
                    Throwable cause = e.getCause() != null ? e.getCause() : e;
                    System.out.println("! " + cause);
                }
                settle();
            }
        }

        private void launch() throws InterruptedException {
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            // the device's memory is the host machine's
            com.sun.management.OperatingSystemMXBean host = (com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            memory.totalMem = host.getTotalMemorySize();
            memory.availMem = host.getFreeMemorySize();
            shadowOf((ActivityManager) controller.get().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
            settle();
        }

        private void run(String command, List<String> args) throws Exception {
            MainActivity activity = controller.get();
            switch (command) {
                case "result":
                    Intent data = new Intent();
                    for (String pair : args.subList(2, args.size())) {
                        String[] kv = pair.split("=", 2);
                        data.putExtra(kv[0], kv[1]);
                    }
                    shadowOf(activity).callOnActivityResult(Integer.parseInt(args.get(0)), Integer.parseInt(args.get(1)), data);
                    return;
                case "push":
                    if (args.equals(List.of("tap"))) {
                        Intent tapped = shadowOf(lastShown.contentIntent).getSavedIntent();
                        System.out.println("tapped " + tapped.getExtras());
                        controller.newIntent(tapped);
                        return;
                    }
                    Intent message = new Intent(activity, MyFirebaseMessagingService.class);
                    for (String pair : args) {
                        String[] kv = pair.split("=", 2);
                        message.putExtra(kv[0], kv[1]);
                    }
                    NotificationManager manager = activity.getSystemService(NotificationManager.class);
                    List<Notification> shown = new ArrayList<>(shadowOf(manager).getAllNotifications());
                    int broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents().size();
                    Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
                    List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
                    for (Intent broadcast : sent.subList(broadcasts, sent.size())) {
                        System.out.println("broadcast " + broadcast.getAction() + " " + broadcast.getExtras());
                    }
                    for (Notification n : shadowOf(manager).getAllNotifications()) {
                        if (!shown.contains(n)) {
                            lastShown = n;
                            System.out.println("notification " + n.extras.getString(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
                        }
                    }
                    return;
                case "install":
                    PackageInfo info = new PackageInfo();
                    info.packageName = args.get(0);
                    shadowOf(activity.getPackageManager()).installPackage(info);
                    return;
                case "network":
                    boolean on = args.get(0).equals("on");
                    ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                    shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                            on ? android.net.NetworkInfo.DetailedState.CONNECTED : android.net.NetworkInfo.DetailedState.DISCONNECTED,
                            ConnectivityManager.TYPE_WIFI, 0, true, on));
                    return;
                case "relaunch":
                    controller.pause().stop().destroy();
                    launch();
                    return;
                default:
                    call(command, args, activity);
            }
        }

        private void call(String command, List<String> args, MainActivity activity) throws Exception {
            Class<?> type = MainActivity.class;
            Object target = activity;
            String name = command;
            if (command.startsWith("Utils.")) {
                type = Utils.class;
            } else if (command.startsWith("PluginJNI.")) {
                type = PluginJNI.class;
            } else if (command.startsWith("PluginUnity.")) {
                type = PluginUnity.class;
                target = pluginUnity;
            }
            name = name.substring(name.indexOf('.') + 1);
            for (Method method : type.getMethods()) {
                Object[] values = method.getName().equals(name) ? convert(method.getParameterTypes(), args, activity) : null;
                if (values != null) {
                    Object value = method.invoke(Modifier.isStatic(method.getModifiers()) ? null : target, values);
                    settle();
                    if (method.getReturnType() != void.class) {
                        System.out.println("= " + (value instanceof byte[] ? new String((byte[]) value, StandardCharsets.UTF_8) : value));
                    }
                    return;
                }
            }
            throw new IllegalArgumentException("no " + name + " taking " + args.size() + " argument(s)");
        }

        /** The arguments for these parameters, or null when the line does not fit them. */
        private static Object[] convert(Class<?>[] params, List<String> args, Activity activity) {
            int contexts = 0;
            for (Class<?> p : params) {
                contexts += Context.class.isAssignableFrom(p) ? 1 : 0;
            }
            boolean fill = args.size() == params.length - contexts;
            if (!fill && args.size() != params.length) {
                return null;
            }
            Object[] values = new Object[params.length];
            int next = 0;
            for (int i = 0; i < params.length; i++) {
                Class<?> p = params[i];
                if (fill && Context.class.isAssignableFrom(p)) {
                    values[i] = activity;
                    continue;
                }
                String arg = args.get(next++);
                if (p == int.class) {
                    values[i] = Integer.parseInt(arg);
                } else if (p == long.class) {
                    values[i] = Long.parseLong(arg);
                } else if (p == float.class) {
                    values[i] = Float.parseFloat(arg);
                } else if (p == boolean.class) {
                    values[i] = Boolean.parseBoolean(arg);
                } else if (p == String.class) {
                    values[i] = arg;
                } else if (arg.equals("null")) {
                    values[i] = null;
                } else {
                    return null;
                }
            }
            return values;
        }

        /** Lets worker threads finish and runs what was posted to the main thread. */
        private static void settle() throws InterruptedException {
            for (int i = 0; i < 5; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
