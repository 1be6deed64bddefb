/*
 * Holds static helpers that link the Android side to Unity and to the analytics and sharing SDKs.
 * CallUnity and the CallUnityShowMsg overloads send string messages to Unity's "_System" object
 * through zzahn.runOnUiThread. The event helpers forward named events to AppsFlyer, Firebase
 * Analytics or Facebook App Events. Most of them need a valid IGGSession before they attach user
 * data or parsed parameters. Many helpers call MainActivity.sharedInstance(), so they can run only
 * while that instance is available.
 */
package com.syvitia.cog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.internal.zzahn;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.syvitia.sdk.account.IGGSession;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class Utils {
	public final static String TAG = "AndroidInterface_Utils";
	
	
    /**
     * Calls method funcname on the "_System" object with msg as its one string argument. The catch
     * covers only failures while posting the Runnable; an exception inside run is thrown on the
     * other thread and is not caught here.
     */
    public static void CallUnity(final String funcname,final String msg){
    	try{

			zzahn.runOnUiThread(new Runnable() {
				public void run() {
					UnityPlayer.UnitySendMessage("_System",funcname, msg);
				}
			});
		}
    	catch(Exception e)
    	{
    		Log.e("CallUnity Error :",e.toString());
    	}
    	
    }
    
    /**
     * Turns the code into its decimal text, so 50 becomes "50". It posts again through
     * runOnUiThread, and CallUnity then posts once more.
     */
    public static void CallUnityShowMsg(final int msgtype){
    	zzahn.runOnUiThread(new Runnable() { 
        public void run() {
            CallUnity("CallFromSDK_ShowMsg",String.valueOf(msgtype));
            }
    	});
    }
    /**
     * Joins the code and the error text with a colon, so (201, "3") gives "201:3". A null errtype
     * gives "201:null".
     */
    public static void CallUnityShowMsg(final int msgtype,final String errtype){
    	zzahn.runOnUiThread(new Runnable() { 
        public void run() {
            CallUnity("CallFromSDK_ShowMsg",String.valueOf(msgtype)+":"+String.valueOf(errtype));
            }
    	});
    }
    /**
     * Shows a toast only when an activity is given and debug mode is on. The message is always
     * logged at error level.
     */
    public static void ShowToast(final String msg,final Activity activity){
    	if(activity!=null&&ShareConfig.IsDebugMode) {
    		zzahn.runOnUiThread(new Runnable() {
        		public void run() {
        			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        		}
    		});
    	}
    	Log.e("ShowToast",msg);
    }
    public static void ShowToast(final String msg){
    	Log.e("ShowToast",msg);
    }
    /**
     * Always sends the event. The userid entry is added only when the current session exists and
     * is valid; otherwise the value map is empty.
     */
    public static void SendAF_Event(String event)
    {
    	Log.e("AndroidInterface_Utils","SendAF_Event "+event);

    	Map<String, Object> eventValue = new HashMap<String, Object>();
		IGGSession session = IGGSession.currentSession;
		if(session!=null&&session.isValid())
			eventValue.put("userid",IGGSession.currentSession.getIGGId());

		AppsFlyerLib.getInstance().trackEvent(MainActivity.sharedInstance().getApplicationContext(), event, eventValue);
    }
    /**
     * Starts the launch and the kill on a new thread. The launch intent is requested before
     * killProcess ends this process. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the
     * activity.
     */
    public static void RestartApp(final Context c){
    	Thread thread = new Thread(new Runnable() {
		    @Override
              public void run() {
				  Intent LaunchIntent = new Intent(c, MainActivity.class);
				  LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				  c.startActivity(LaunchIntent);
				  android.os.Process.killProcess(android.os.Process.myPid());
			  }
    	});	
    	thread.start();
    }

    public static void SendGoogleEvent(String eventaction,String json){
    	Log.e("AndroidInterface_Utils","SendGoogleEvent "+ eventaction +" json:"+json);
		// This Play Services check only writes a log line and does not stop the event from being
		// sent.
		if(MainActivity.sharedInstance().CheckPlayServices()){
			Log.e("AndroidInterface_Utils","GooglePlay has install");
		}
		FirebaseAnalytics firebaseAnalytics= FirebaseAnalytics.getInstance(MainActivity.sharedInstance().getApplicationContext());
		if(firebaseAnalytics==null)
			return;
		Bundle params = new Bundle();
		// With no JSON, the event is logged by its raw name with empty parameters and skips the
		// session check.
		if(json==null||json.equals("")){
			firebaseAnalytics.logEvent(eventaction, params);
			return;
		}

		// Events that carry JSON are sent only while the session is valid.
		if(IGGSession.currentSession==null||!IGGSession.currentSession.isValid()){
			Log.e("AndroidInterface_Utils","SendGoogleEvent Fail : Session null or not isVaild");
			return;
		}
		try {
			JSONObject obj = new JSONObject(json);
			// Only the five listed names map to Firebase events. Any other name with JSON is
			// parsed and then dropped without a log line.
			switch (eventaction)
			{
				case "unlock_achievement":
				{
					params.putString(FirebaseAnalytics.Param.ACHIEVEMENT_ID, obj.getString("ACHIEVEMENT_ID"));
					firebaseAnalytics.logEvent(FirebaseAnalytics.Event.UNLOCK_ACHIEVEMENT, params);
				break;}
				case "earn_virtual_currency":
				{
					String valueString= obj.getString("VALUE");
					// VALUE is read as text and parsed, so "VALUE":"12.5" gives 12.5. Text that is
					// not a number throws and is handled by the catch below.
					Double value = Double.parseDouble(valueString);

					params.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, obj.getString("VIRTUAL_CURRENCY_NAME"));
					params.putDouble(FirebaseAnalytics.Param.VALUE,value);
					// The currency is fixed to "USD" whatever the JSON holds.
					params.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
					firebaseAnalytics.logEvent(FirebaseAnalytics.Event.EARN_VIRTUAL_CURRENCY, params);
					break;
				}
				case "spend_virtual_currency":
				{
					params.putString(FirebaseAnalytics.Param.ITEM_NAME, obj.getString("ITEM_NAME"));
					params.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, obj.getString("VIRTUAL_CURRENCY_NAME"));
					params.putDouble(FirebaseAnalytics.Param.VALUE, Double.parseDouble(obj.getString("VALUE")));
					params.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
					firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SPEND_VIRTUAL_CURRENCY, params);
					break;
				}
				case "level_up":
				{
					params.putString(FirebaseAnalytics.Param.CHARACTER, obj.getString("CHARACTER"));
					params.putString(FirebaseAnalytics.Param.LEVEL, obj.getString("LEVEL"));
					firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LEVEL_UP, params);
					break;
				}
				case "join_group":
				{
					params.putString(FirebaseAnalytics.Param.GROUP_ID, obj.getString("GROUP_ID"));
					firebaseAnalytics.logEvent(FirebaseAnalytics.Event.JOIN_GROUP, params);
					break;
				}
			}
		} catch (Exception e) {
			// A missing key, bad JSON or a non-numeric VALUE drops the whole event; only this log
			// line remains.
			Log.e("AndroidInterface_Utils","SendGoogleEvent Fail :json parse erros");
		}
	}
    /**
     * Sends nothing unless the session is valid and a logger is given. The log text names
     * SendGoogleEvent even though this is the Facebook path.
     */
    public static void SendFbEvent(final AppEventsLogger fblogger,final String eventaction,String json){

		if(IGGSession.currentSession==null||!IGGSession.currentSession.isValid()||fblogger==null){
			Log.e("AndroidInterface_Utils","SendGoogleEvent Fail : Session null or not isVaild or fblogger==null");
			return;
		}
		try {
			FacebookSdk.getAutoLogAppEventsEnabled();
			// Turns Facebook automatic event logging on each time this method runs past the guard.
			FacebookSdk.setAutoLogAppEventsEnabled(true);

			Bundle parameters = new Bundle();
			if(json==null||json.equals("")){
				// An empty payload becomes "{}", so Complete Tutorial and Complete Registration
				// still send. Events that read keys then throw and are logged instead.
				json="{}";
			}
			JSONObject obj = new JSONObject(json);
			Log.e("AndroidInterface_Utils","SendFbEvent "+ eventaction +" json:"+json);

			switch (eventaction)
			{
				case "Spent Credits":
					parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT, obj.getString("EVENT_PARAM_CONTENT"));
					parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, obj.getString("EVENT_PARAM_CONTENT_ID"));
					parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, obj.getString("EVENT_PARAM_CONTENT_TYPE"));
					// TotalValue is sent as the event's value to sum, and the three content fields
					// go as parameters.
					fblogger.logEvent(AppEventsConstants.EVENT_NAME_SPENT_CREDITS,
							obj.getDouble("TotalValue"),
							parameters);
					break;
				case "Rated":
					parameters.putInt(AppEventsConstants.EVENT_PARAM_MAX_RATING_VALUE, obj.getInt("EVENT_PARAM_MAX_RATING_VALUE"));
					fblogger.logEvent(AppEventsConstants.EVENT_NAME_RATED, parameters);
					break;
				case "Unlocked Achievement":
					parameters.putString(AppEventsConstants.EVENT_PARAM_DESCRIPTION,obj.getString("EVENT_PARAM_DESCRIPTION"));
					fblogger.logEvent(AppEventsConstants.EVENT_NAME_UNLOCKED_ACHIEVEMENT, parameters);
					break;
				case "Achieved Level":
					parameters.putString(AppEventsConstants.EVENT_PARAM_LEVEL,obj.getString("EVENT_PARAM_LEVEL"));
					fblogger.logEvent(AppEventsConstants.EVENT_NAME_ACHIEVED_LEVEL, parameters);
					break;
				case "Complete Tutorial":
					parameters.putInt(AppEventsConstants.EVENT_PARAM_SUCCESS, 1);
					fblogger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_TUTORIAL, parameters);
					break;
				case "Complete Registration":
					parameters.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, "Andorid");
					fblogger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, parameters);
					break;
				// Purchased and any unknown names send nothing.
				case "Purchased":
					break;
				default:
					break;
			}
		} catch (Exception e) {
			Log.e("AndroidInterface_Utils","SendFbEvent Fail"+ eventaction +" json:"+json);
		}
	}
	/**
	 * On failure it also tells Unity with MSG_REQUEST_NETERROR before it returns false.
	 */
	public static boolean CheckNetState(){
		if(!CheckHttpUtil.checkhttp(MainActivity.sharedInstance()))
		{
			Utils.CallUnityShowMsg(ShareConfig.MSG_REQUEST_NETERROR);
			return false;
		}
		return true;
	}
	/**
	 * A null or empty name returns false. Otherwise the method scans every installed package for
	 * an exact packageName match.
	 */
	public static boolean CheckAppInstalled(Context context,String strPackg) {
		if((strPackg==null||strPackg.isEmpty()))
			return false;
		List<PackageInfo> pckginfo = context.getPackageManager().getInstalledPackages(0);
		if(pckginfo==null||pckginfo.isEmpty())
			return false;

		for (int i = 0; i < pckginfo.size(); i++) {
			if(strPackg.equals(pckginfo.get(i).packageName)){
				return true;
			}
		}
		return false;
	}
	/**
	 * Shows the link in a ShareDialog in AUTOMATIC mode, hosted by MainActivity. A null or empty
	 * url only logs.
	 */
	public static void FacebookShare(String url){
		if(url==null||url.isEmpty()){
			Log.e("FacebookShare","url is null");
			return;
		}
		ShareLinkContent content = new ShareLinkContent.Builder(). setContentUrl(Uri.parse(url)).build();
		new ShareDialog(MainActivity.sharedInstance()).show(content, ShareDialog.Mode.AUTOMATIC);
	}
 }
