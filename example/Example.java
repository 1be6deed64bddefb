/*
 * Drives MainActivity under Robolectric from a script read on standard input, one command per
 * line, and prints what the app did in response. main runs the nested Session as a JUnit test so
 * that the Robolectric runner provides the Android environment. Session.run launches the activity,
 * splits each line into tokens and sends it either to a host action that fakes a device event or,
 * through call and convert, to a reflective method call. After every line, settle drains the main
 * looper and report prints the activities started and any newly shown dialog's texts. The
 * controller, the last new notification and the showing dialog carry over from line to line.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvitia.cog.AccountLogic;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.management.ManagementFactory;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays Unity's part: launches MainActivity under Robolectric and runs the calls read from stdin, one a line.
 * "<Method> args..." calls MainActivity; "Utils.", "PluginJNI.", "PluginUnity." and "AccountLogic." prefixed calls
 * go to those classes. Context and Activity parameters take the activity unless the line gives them ("null").
 * Host lines: "result <requestCode> <resultCode> [key=value...]", "push key=value..." (and "push tap": the last
 * notification tapped), "install <package>", "network on|off", "relaunch", "permissions allow|deny" (the last
 * permission request answered) and "tap <view id name>" (in the showing dialog). Arguments with spaces go in double
 * quotes. After each line the activities started and a newly shown dialog's texts are printed.
 */
public class Example {
    /**
     * Exits with 0 only when the session test passed, after printing each failure's stack trace to
     * stderr. Errors inside a script line are caught and printed by the loop, so only failures
     * outside it, such as launch or reading input, give status 1.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Session.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Runs under RobolectricTestRunner so that Android classes, shadows and the main looper work;
     * JUnitCore creates it and calls run once.
     */
    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        /**
         * Matches either a double-quoted run, capturing its inside without the quotes, or a run of
         * non-space characters. For example, LoginWithEmail "a b" x gives the tokens
         * LoginWithEmail, a b and x, and "" gives an empty argument. Quotes cannot be escaped.
         */
        private static final Pattern TOKEN = Pattern.compile("\"([^\"]*)\"|(\\S+)");
        private ActivityController<MainActivity> controller;
        /**
         * One instance serves every PluginUnity. call for the whole session, relaunch included, so
         * any state it holds carries from line to line.
         */
        private final PluginUnity pluginUnity = new PluginUnity();
        /**
         * Set by a push that posted a new notification; push tap reads its content intent, so a
         * notification must have been posted earlier in the session.
         */
        private Notification lastShown;
        /**
         * The dialog that was showing at the last report; report compares it with the latest
         * dialog so each dialog prints once, and tap looks up views in it.
         */
        private Dialog shownDialog;

        @Test
        public void run() throws Exception {
            launch();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            // Reads until end of input; each line is tokenised, echoed, run, settled and reported
            // in that order.
            for (String line; (line = in.readLine()) != null; ) {
                List<String> tokens = new ArrayList<>();
                Matcher m = TOKEN.matcher(line);
                while (m.find()) {
                    // Exactly one group matches: group 1 for the quoted form, group 2 for a bare
                    // word.
                    tokens.add(m.group(1) != null ? m.group(1) : m.group(2));
                }
                // Blank lines and lines whose first token starts with # are skipped with no echo,
                // settle or report.
                if (tokens.isEmpty() || tokens.get(0).startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line.trim());
                try {
                    run(tokens.get(0), tokens.subList(1, tokens.size()));
                } catch (Exception e) {
                    // A reflective invoke wraps the app's exception in InvocationTargetException,
                    // so the cause is printed. The loop goes on to the next line.
                    Throwable cause = e.getCause() != null ? e.getCause() : e;
                    System.out.println("! " + cause);
                }
                // Settle and report run even after a failed line, so work the line started still
                // drains and its effects are shown.
                settle();
                report();
            }
        }

        /** Prints the activities started since the last line and the texts of a dialog that has just shown. */
        private void report() {
            // Drains the queue of started intents. Each is printed as its action followed by its
            // data URI, or else its component class name.
            for (Intent started; (started = shadowOf(controller.get()).getNextStartedActivity()) != null; ) {
                String target = started.getData() != null ? started.getData().toString() : started.getComponent() != null ? started.getComponent().getClassName() : "";
                // Without an action the double space collapses, as in started
                // com.syvitia.cog.MainActivity; with neither action nor target the line trims to
                // just started.
                System.out.println(("started " + Objects.toString(started.getAction(), "") + " " + target).replace("  ", " ").trim());
            }
            Dialog latest = ShadowDialog.getLatestDialog();
            // Only a dialog that is still showing counts. A dismissed one leaves showing null,
            // which resets shownDialog so that a later dialog prints.
            Dialog showing = latest != null && latest.isShowing() ? latest : null;
            if (showing != null && showing != shownDialog) {
                print(showing.getWindow().getDecorView());
            }
            shownDialog = showing;
        }

        /**
         * Walks the view tree depth first and prints each TextView that is shown and has an id,
         * using its resource entry name. Buttons are TextViews, so they print too; views without
         * an id are skipped.
         */
        private void print(View view) {
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            } else if (view instanceof TextView && view.isShown() && view.getId() != View.NO_ID) {
                System.out.println("dialog " + view.getResources().getResourceEntryName(view.getId()) + ": " + ((TextView) view).getText());
            }
        }

        /**
         * setup takes MainActivity through create, start and resume. The shadow ActivityManager is
         * then given the JVM host's total and free memory. relaunch calls this again, which
         * replaces the controller.
         */
        private void launch() throws InterruptedException {
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            // the device's memory is the host machine's
            com.sun.management.OperatingSystemMXBean host = (com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            memory.totalMem = host.getTotalMemorySize();
            memory.availMem = host.getFreeMemorySize();
            shadowOf((ActivityManager) controller.get().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
            // Drains startup work posted to the main thread before the first script line runs.
            settle();
        }

        private void run(String command, List<String> args) throws Exception {
            // Read afresh on each line because relaunch replaces the controller.
            MainActivity activity = controller.get();
            switch (command) {
                case "result":
                    Intent data = new Intent();
                    // Arguments 0 and 1 are the request and result codes. Each later key=value
                    // pair becomes a String extra, split at the first =, so result 7 -1 token=a=b
                    // gives token the value a=b. Each pair must contain an =.
                    for (String pair : args.subList(2, args.size())) {
                        String[] kv = pair.split("=", 2);
                        data.putExtra(kv[0], kv[1]);
                    }
                    shadowOf(activity).callOnActivityResult(Integer.parseInt(args.get(0)), Integer.parseInt(args.get(1)), data);
                    return;
                case "push":
                    // push tap sends the last new notification's saved content intent to the
                    // running activity as a new intent.
                    if (args.equals(List.of("tap"))) {
                        Intent tapped = shadowOf(lastShown.contentIntent).getSavedIntent();
                        System.out.println("tapped " + tapped.getExtras());
                        controller.newIntent(tapped);
                        return;
                    }
                    // Otherwise each key=value pair becomes a String extra on an intent aimed at
                    // MyFirebaseMessagingService.
                    Intent message = new Intent(activity, MyFirebaseMessagingService.class);
                    for (String pair : args) {
                        String[] kv = pair.split("=", 2);
                        message.putExtra(kv[0], kv[1]);
                    }
                    NotificationManager manager = activity.getSystemService(NotificationManager.class);
                    // Notifications and the broadcast count are recorded before the service runs,
                    // so that afterwards only what this push added is printed.
                    List<Notification> shown = new ArrayList<>(shadowOf(manager).getAllNotifications());
                    int broadcasts = shadowOf(activity.getApplication()).getBroadcastIntents().size();
                    // Creates a new service instance and calls startCommand with flags 0 and start
                    // id 1.
                    Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
                    List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
                    for (Intent broadcast : sent.subList(broadcasts, sent.size())) {
                        System.out.println("broadcast " + broadcast.getAction() + " " + broadcast.getExtras());
                    }
                    // A notification missing from the earlier list is new. The last new one
                    // becomes lastShown for push tap.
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
                    // Any argument other than on turns the network off.
                    boolean on = args.get(0).equals("on");
                    ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                    // The network is WIFI and available, and it counts as connected only when on,
                    // which is what CheckHttpUtil.checkhttp reads.
                    shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                            on ? android.net.NetworkInfo.DetailedState.CONNECTED : android.net.NetworkInfo.DetailedState.DISCONNECTED,
                            ConnectivityManager.TYPE_WIFI, 0, true, on));
                    return;
                case "tap":
                    // Resolves the name among the app package's id resources and clicks that view
                    // in the dialog that was showing at the last report, so a dialog must be
                    // showing.
                    shownDialog.findViewById(activity.getResources().getIdentifier(args.get(0), "id", activity.getPackageName())).performClick();
                    return;
                case "permissions":
                    // Answers the most recent permission request. allow also grants the
                    // permissions in the shadow application so later checks see them, while deny
                    // only reports denial.
                    ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                    boolean allow = args.get(0).equals("allow");
                    if (allow) {
                        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
                    }
                    // One result for each requested permission, all the same value.
                    int[] results = new int[request.requestedPermissions.length];
                    Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                    Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
                    // as Android answers: the activity's request ends and onRequestPermissionsResult gets the results
                    ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                            ReflectionHelpers.ClassParameter.from(int.class, request.requestCode), ReflectionHelpers.ClassParameter.from(Intent.class, answer));
                    return;
                case "relaunch":
                    // Tears the activity down through pause, stop and destroy before building a
                    // new one. Nothing here resets static state or the PluginUnity instance.
                    controller.pause().stop().destroy();
                    launch();
                    return;
                default:
                    // Any other command is a method call.
                    call(command, args, activity);
            }
        }

        private void call(String command, List<String> args, MainActivity activity) throws Exception {
            // The prefix picks the class and the receiver. MainActivity methods run on the
            // activity, PluginUnity methods on the session's instance and AccountLogic methods on
            // its sharedInstance. Static methods are invoked with no receiver.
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
            } else if (command.startsWith("AccountLogic.")) {
                type = AccountLogic.class;
                target = AccountLogic.sharedInstance();
            }
            // Strips everything up to the first dot; with no dot, indexOf gives -1 and the name is
            // unchanged. Utils.CheckNetState becomes CheckNetState, and an unknown prefix such as
            // Foo.Bar still goes to MainActivity as Bar.
            name = name.substring(name.indexOf('.') + 1);
            // getMethods lists public methods, inherited ones included, in no set order. The first
            // same-named overload whose parameters convert is the one run.
            for (Method method : type.getMethods()) {
                Object[] values = method.getName().equals(name) ? convert(method.getParameterTypes(), args, activity) : null;
                if (values != null) {
                    Object value = method.invoke(Modifier.isStatic(method.getModifiers()) ? null : target, values);
                    // Settles before printing so that work the call posted finishes within this
                    // line.
                    settle();
                    if (method.getReturnType() != void.class) {
                        // A byte[] result prints as UTF-8 text and anything else through string
                        // concatenation, so null prints as null. Void methods print nothing.
                        System.out.println("= " + (value instanceof byte[] ? new String((byte[]) value, StandardCharsets.UTF_8) : value));
                    }
                    return;
                }
            }
            throw new IllegalArgumentException("no " + name + " taking " + args.size() + " argument(s)");
        }

        /** The arguments for these parameters, or null when the line does not fit them. */
        private static Object[] convert(Class<?>[] params, List<String> args, Activity activity) {
            // Context parameters, Activity included, may be left out. When the argument count
            // equals the parameter count minus the contexts, each context gets the activity;
            // otherwise every parameter takes one argument. For example,
            // CheckAppInstalled(Context, String) with one argument gets the activity, while with
            // two arguments the first must be null.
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
                // Primitives are parsed from text, and a malformed number throws, ending the line
                // instead of trying another overload. Boolean.parseBoolean gives false for
                // anything but true, ignoring case.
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
                    // Any other value for a parameter that is not a String or primitive means this
                    // overload does not fit.
                    return null;
                }
            }
            return values;
        }

        /** Lets worker threads finish and runs what was posted to the main thread. */
        private static void settle() throws InterruptedException {
            // Five rounds of draining the main looper with 20 ms pauses give worker threads about
            // 100 ms to post back. The final idle runs what was posted during the last pause.
            for (int i = 0; i < 5; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
