/*
 * Carries one push message (text, CRM info, id and display value) and delivers it. One of the two
 * create methods builds a message from a Bundle or from JSON. notify first broadcasts the message
 * inside the app package as a Bundle, then shows a system notification when isShowNotification
 * allows. The notification opens the app's launch activity with the message id and app state, and
 * how it is built depends on the Android API level. The static messageIndex, shared by every
 * instance, gives each posted notification a new id.
 */
package com.syvitia.cog;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.syvitia.sdk.push.IGGMessageMarker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Random;

import org.json.JSONObject;

public class IGGPushMessage {

    private static final String TAG = "IGGPushMessage";

    private String msg;
    private String crmInfo;
    private String messageId;
    private String display;
    /**
     * This is incremented after each post, so every notification gets its own id and does not
     * replace an earlier one; it starts at 0 for the process.
     */
    public static int messageIndex = 0;

    public IGGPushMessage(String msg, String crm, String messageId, String display) {

        this.msg = msg;
        this.crmInfo = crm;
        this.messageId = messageId;
        this.display = display;
    }

    public void notify(Context context, boolean isCustom, int notificationLargeIcon, String notificationTitle, int notificationSmallIcon) {
        // The broadcast is sent even when no notification is shown.
        sendToMessageCenter(context);
        showNotificationIfNeed(context, isCustom, notificationLargeIcon, notificationTitle, notificationSmallIcon);
    }

    public void sendToMessageCenter(Context context) {
        Intent intent = new Intent();
        intent.setAction("action.IGGNotification_message_rceiver");
        // setPackage limits delivery to receivers in this app.
        intent.setPackage(context.getPackageName());
        Bundle bundle = getBundle(context);
        intent.putExtras(bundle);
        context.sendBroadcast(intent);
    }

    private void showNotificationIfNeed(Context context, boolean isCustom, int notificationLargeIcon, String notificationTitle, int notificationSmallIcon) {
        if (isShowNotification(isCustom)) {
            showNotification(context, notificationLargeIcon, notificationTitle, notificationSmallIcon);
        }
    }


    /**
     * isCustom true suppresses the notification. One is shown only when crmInfo is null or empty,
     * msg is non-empty, and isCustom is false.
     */
    private boolean isShowNotification(boolean isCustom) {
        if (!TextUtils.isEmpty(this.crmInfo) || TextUtils.isEmpty(this.msg) || isCustom) {
            Log.w(TAG, "!TextUtils.isEmpty(crmInfo) || TextUtils.isEmpty(msg) || isCustom");
            return false;
        }
        return true;
    }

    private void showNotification(Context context, int notificationLargeIcon, String notificationTitle, int notificationSmallIcon) {

        // If the launch activity cannot be resolved to a class, no notification is shown, though
        // the broadcast has already gone out.
        Class<?> clz = getLaunchActivity(context);
        if (clz == null) {

            return;
        }
        Intent intentN = new Intent(context, clz);
        Bundle bundle = new Bundle();
        bundle.putString("messageId", messageId);
        bundle.putString("messageState", IGGMessageMarker.getAPPState(context));
        intentN.putExtras(bundle);

        // With CLEAR_TOP and SINGLE_TOP, if the activity is already in the task, the activities
        // above it are closed and it receives the intent instead of being recreated.
        intentN.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // A random request code from 0 to 49999 makes it unlikely that this PendingIntent matches
        // an earlier one. On a match, FLAG_UPDATE_CURRENT would replace the extras, and so the
        // messageId, of a pending notification.
        int requestCode = randomIntValue();
        PendingIntent pi = PendingIntent.getActivity(context, requestCode, intentN, PendingIntent.FLAG_UPDATE_CURRENT);

        IGGMessageMarker.onMessage(intentN);

        Notification notification;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Above API 25 (N_MR1) the channel path posts the notification itself and returns. From
        // API 20 to 25 a Builder is used, and at API 19 and below the reflective path is taken.
        // The flags and defaults below apply only to the last two.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1){
            notifyCompactForApi25(context,notificationLargeIcon,notificationTitle,pi,notificationSmallIcon);
            return;
        }
        else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            notification = getNotificationCompactForApi19(context, notificationLargeIcon, notificationTitle, pi, notificationSmallIcon);
        } else {
            notification = getNotification(context, notificationLargeIcon, notificationTitle, pi);
        }
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // This is an assignment, not an OR, so lights are the only default.
        notification.defaults = Notification.DEFAULT_LIGHTS;

        manager.notify(messageIndex++, notification);
    }

    @NonNull
    private Notification getNotification(Context context, int notificationLargeIcon, String notificationTitle, PendingIntent pi) {
        // The large-icon resource id is used as the icon, and only the icon is set directly.
        // Title, text and intent come from setLatestEventInfo by reflection, since that method is
        // absent from newer API levels. If the lookup or call fails, the notification is returned
        // with just its icon.
        Notification notification = new Notification();
        notification.icon = notificationLargeIcon;
        try {
            Method method = notification.getClass().getMethod("setLatestEventInfo", Context.class, CharSequence.class, CharSequence.class, PendingIntent.class);
            method.invoke(notification, context, notificationTitle, msg, pi);

        } catch (NoSuchMethodException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            Log.w(TAG, "Method not found", e);
        }
        return notification;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private Notification getNotificationCompactForApi19(Context context, int notificationLargeIcon, String notificationTitle, PendingIntent pi, int notificationSmallIcon) {
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), notificationLargeIcon);

        Notification.Builder builder = new Notification.Builder(context)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(notificationTitle)
                .setContentText(this.msg)
                .setSmallIcon(notificationSmallIcon)
                .setLargeIcon(icon)
                .setContentIntent(pi);
        return builder.build();
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void notifyCompactForApi25(Context context, int notificationLargeIcon, String notificationTitle, PendingIntent pi, int notificationSmallIcon) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channel id "1" is created on every call. Creating a channel whose id already exists
        // keeps its existing settings, so the lights and badge set here take effect only when the
        // channel is first made.
        NotificationChannel channel = new NotificationChannel("1", "Channel1", NotificationManager.IMPORTANCE_DEFAULT);

        channel.enableLights(true);
        channel.setLightColor(Color.GREEN);

        channel.setShowBadge(true); // 桌面launcher消息角标
        manager.createNotificationChannel(channel);

        // This path sets auto-cancel through the builder, because it returns before the flag code
        // in showNotification runs.
        Notification.Builder builder = new Notification.Builder(context, "1");
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), notificationLargeIcon);
        // Each notification counts as one message on the badge.
        builder.setSmallIcon(notificationSmallIcon).setLargeIcon(icon)
                .setContentIntent(pi)
                .setContentTitle(notificationTitle)
                .setAutoCancel(true)
                .setContentText(this.msg)
                .setNumber(1);
        manager.notify(messageIndex++, builder.build());
    }

    @NonNull
    private Bundle getBundle(Context context) {
        // These keys mirror those read by create(Bundle), so a broadcast bundle can be turned back
        // into a message; m_state is written but not read back.
        Bundle bundle = new Bundle();

        bundle.putString("msg", this.msg);
        bundle.putString("m_qid", this.messageId);
        bundle.putString("m_display", this.display);
        bundle.putString("m_crm", this.crmInfo);
        bundle.putString("m_state", IGGMessageMarker.getAPPState(context));
        return bundle;
    }

    public Class<?> getLaunchActivity(Context context) {
        String packageName = context.getApplicationContext().getPackageName();
        PackageManager pm = context.getPackageManager();
        // The package's launcher intent supplies the activity class name; if that class fails to
        // load, the method returns null.
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        String className = intent.getComponent().getClassName();
        Class<?> clz = null;
        try {
            clz = Class.forName(className);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return clz;
    }


    public static IGGPushMessage create(Bundle bundle) {
        IGGPushMessage pushMessage = null;
        // A null bundle gives null, and missing keys give null fields. A null m_crm still lets a
        // notification show.
        if (bundle != null) {

            String msg = bundle.getString("msg");
            String crm = bundle.getString("m_crm");
            String qid = bundle.getString("m_qid");
            String display = bundle.getString("m_display");


            Log.d(TAG, "msg:" + msg + ",crm:" + crm + ",qid:" + qid+",display:"+display);
            pushMessage = new IGGPushMessage(msg, crm, qid, display);
        }
        return pushMessage;
    }

    /**
     * msg and m_qid are required: if either is missing, or data is null, the exception is caught
     * and null is returned. m_crm and m_display default to "".
     */
    public static IGGPushMessage create(JSONObject data) {
        IGGPushMessage pushMessage = null;
        try {

            String msg = data.getString("msg");
            String qid = data.getString("m_qid");
            String crm = "";
            String display = "";

            // isNull is true for both a missing key and a JSON null, so either one leaves the
            // empty default.
            if (!data.isNull("m_crm")) {
                crm = data.getString("m_crm");
            }

            if (!data.isNull("m_display")) {
                display = data.getString("m_display");
            }

            Log.d(TAG, "msg:" + msg + ",crm:" + crm + ",qid:" + qid+",display:"+display);
            pushMessage = new IGGPushMessage(msg, crm, qid, display);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pushMessage;
    }

    public String getMsg() {
        return msg;
    }

    public String getCrmInfo() {
        return crmInfo;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getDisplay() {
        return display;
    }

    private int randomIntValue() {
        // Each call makes a new Random and logs the code it returns.
        int code = new Random().nextInt(50000);
        Log.i(TAG, "randomIntValue:" + code);
        return code;
    }
}
