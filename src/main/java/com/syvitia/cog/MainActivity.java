/*
 * Serves as the Unity activity and the bridge Unity calls into for SDK setup, login and binding,
 * purchases, translation, server config, web links, analytics events, agreements and the community
 * panel. Most public methods hand off to shared singletons such as AccountLogic,
 * GooglePlayPayLogic and AgreementSign, and results go back to Unity through Utils.CallUnity and
 * Utils.CallUnityShowMsg. onCreate stores the instance that sharedInstance returns and onDestroy
 * clears it, so code reaching the activity that way works only between the two. Google sign-in,
 * bind, Facebook, authorization and purchase flows finish in onActivityResult, keyed by
 * ShareConfig request codes.
 */
package com.syvitia.cog;

import android.Manifest;
import android.accounts.AccountManager;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.syvitia.android.WegamersSDK;
import com.syvitia.cog.agreementsign.AgreementSign;
import com.syvitia.sdk.IGGDevicePermissionsDelegate;
import com.syvitia.sdk.IGGGameDelegate;
import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.IGGURLBundle;
import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.apprating.IGGAppRating;
import com.syvitia.sdk.apprating.IGGDistributorAppStore;
import com.syvitia.sdk.bean.IGGAppConfig;
import com.syvitia.sdk.bean.IGGCharacter;
import com.syvitia.sdk.bean.IGGServerInfo;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.push.IGGMessageMarker;
import com.syvitia.sdk.service.IGGAppConfigService;
import com.syvitia.sdk.translate.IGGTranslation;
import com.syvitia.sdk.translate.IGGTranslationSet;
import com.syvitia.sdk.translate.IGGTranslationSource;
import com.syvitia.sdk.translate.IGGTranslator;
import com.syvitia.sdk.translate.IGGTranslatorListener;
import com.syvitia.util.DeviceUtil;
import com.unity3d.player.UnityPlayerActivity;

import java.io.FileNotFoundException;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {

    public int Add(int f, int s) {
        return f + s;//计算返回加法之和
    }

    public static final String TAG = "AndroidInterface";
    private static MainActivity m_instacne;
    /**
     * True until the first InitIGGSDK call; every later call creates a new agreement sign object
     * instead.
     */
    private Boolean m_isInit = true;
    private WegamersCommunity wegamersCommunityInstance;
    /**
     * Advertising id filled in asynchronously by getDeviceInfo; null until that finishes or when
     * no id is available.
     */
    private String m_adIdValue;
    //判断是否授权，并返回操作
    private Runnable permissionRunnable;
    // request permissions code
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 10;
    Activity getActivity() {
        return this;
    }
    /**
     * Returns null before onCreate and after onDestroy, so callers such as LangHandle depend on
     * the activity being alive.
     */
    public static synchronized MainActivity sharedInstance() {
        return m_instacne;
    }

    @Override
    protected void onPause() {
        super.onPause();
        WegamersSDK.getInstance().onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before initAFSDK, because that reads the game id through LangHandle, which
        // reaches the application through sharedInstance.
        m_instacne = this; //初始化单例
        initAFSDK();
        AccountLogic.sharedInstance().InitFacebookSdk(this);
        getDeviceInfo();
    }

    @Override
    protected void onDestroy() {
        WegamersSDK.getInstance().onDestroy();
        super.onDestroy();
        GooglePlayPayLogic.sharedInstance().Destroy();
        // From here sharedInstance returns null until a new activity runs onCreate.
        m_instacne = null;
    }

    private void initAFSDK(){
        // Each callback only logs; conversion and attribution data are not passed on.
        AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> conversionData) {
                Log.d(TAG, "onInstallConversionDataLoaded successfully");
            }

            @Override
            public void onConversionDataFail(String errorMessage) {
                Log.d(TAG, "onInstallConversionFailure " );
            }
            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                Log.d(TAG, "onAppOpenAttribution " );
            }
            @Override
            public void onAttributionFailure(String errorMessage) {
                Log.d(TAG, "onAttributionFailure " );
            }};
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, getApplicationContext());
        JSONObject obj = new JSONObject();
        // Stays empty if building the JSON throws, and the empty string is then set as the
        // customer user id.
        String gid = "";
        try {
            // The customer id is JSON such as {"g_id":"<game id>"}, using the cached or
            // locale-derived game id.
            obj.put("g_id",LangHandle.sharedInstance().GetCurrentGameIdByLang());
            Log.e("AndroidInterface","InitAppsFlyer " + IGGSDK.sharedInstance().getGameId());
            gid = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppsFlyerLib.getInstance().setCustomerUserId(gid);
        AppsFlyerLib.getInstance().startTracking(this.getApplication());
    }

    public void SetAFCustomId(String gid){
        // Skips work when the id already matches what LangHandle reports, so re-initialising with
        // the same game id leaves tracking untouched.
        if(gid.equals(LangHandle.sharedInstance().GetCurrentGameIdByLang())) return;

        Log.e("AndroidInterface","SetAFCustomId gameid" + gid);
        JSONObject obj = new JSONObject();
        String AFCustomId = "";
        try {
            obj.put("g_id",gid);
            AFCustomId = obj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppsFlyerLib.getInstance().setCustomerUserId(AFCustomId);
        // Persisting the id makes later GetCurrentGameIdByLang calls return it; for example, after
        // switching from id X to Y, a second call with Y returns at the guard above.
        LangHandle.sharedInstance().SetLangByGameId(gid);
    }
    /**
     * init iggsdk
     * @param gameId
     * @param secretKey
     * @param secretKeyEnHanced
     * @param paymentKey
     * @param area   data center area [0,1]
     * @param chinaMainland  china mainland flag
     * @param async  switch https flag
     */
    public void InitIGGSDK(String gameId,String secretKey,String secretKeyEnHanced,String paymentKey,int area,boolean chinaMainland,boolean async){
        // Configures the shared SDK, starts its asynchronous initialisation (InitFinish reports
        // completion to Unity), then updates the tracking id and agreement state.
        IGGSDK iggSdk = IGGSDK.sharedInstance();
        // set custom objects
        iggSdk.setGameDelegate(new GameDelegate());
        // Supplies the callback the SDK uses to ask for storage permission; see
        // GamePermissionsDelegate and onRequestPermissionsResult.
        iggSdk.setDevicePermissionsDelegate(new GamePermissionsDelegate());
        // set up SDK use transport security
        iggSdk.setUMSTransportSecurityEnabled(true);
        // set up family id
        iggSdk.setFamily(IGGSDKConstant.IGGFamily.IGG);
        // set up game id
        iggSdk.setGameId(gameId);
        // set  secretkey
        iggSdk.setSecretKey(secretKey);
        // set enhanced secretkey
        iggSdk.setEnhancedSecretKey(secretKeyEnHanced);
        // set payment key
        iggSdk.setPaymentKey(paymentKey);
        // set google sender id
        iggSdk.setGCMSenderId("YOUR_GCM_SENDER_ID");
        /*
         * push message handling
         */
        IGGSDK.sharedInstance().setPushMessageCustomHandle(getActivity().getApplication(),false);
        //set up data center [TW,SND]
        if(area == 0)
            iggSdk.setDataCenter(IGGSDKConstant.IGGIDC.SND);
        else
            iggSdk.setDataCenter(IGGSDKConstant.IGGIDC.TW);
        // set up regional center [TW,SND]
        IGGSDK.sharedInstance().setRegionalCenter(IGGSDKConstant.IGGIDC.SND);
        // set up china mainland
        iggSdk.setChinaMainland(chinaMainland);
        // set up extrnel storage
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P)
            iggSdk.setUseExternalStorage(true);
        // set up https switch
        iggSdk.setSwitchHttps(async);
        // init IGGSDK
        iggSdk.setApplication(this.getApplication());
        // Runs after every setter above, since initialisation uses the game id, keys and data
        // center set here.
        iggSdk.initialize(new InitFinish());
        // Set after initialize is called, not inside InitFinish, so it is in place even before the
        // SDK reports completion.
        ShareConfig.Push_Type = ShareConfig.FCM_PUSH;
        SetAFCustomId(gameId);
        if(m_isInit)
            m_isInit = false;
        else
            AgreementSign.sharedInstance().CreateNewSignObj();
    }

    public String GetCurrentSessionInfo(){
      return AccountLogic.sharedInstance().GetCurrentSessionInfo();
    }
    /**
     * login as guest
     * @param isSwitch
     */
    public void LoginAsGuest(boolean isSwitch) {
      // The switch flag is kept in shared config so the account flow can tell a switch from a
      // first login when the result arrives.
      ShareConfig.IsSwitch = isSwitch;
      AccountLogic.sharedInstance().LoginAsGuest(isSwitch);
    }
    /**
     * switch account with device account
     */
    public void SwitchWithDeviceAccount() {
      AccountLogic.sharedInstance().SwitchWithDeviceAccount();
    }
    public void AutoLogin() {
        AccountLogic.sharedInstance().AutoLogin();
    }

    /***
     *  google play login
     */
    public void GooglePlayLogin(boolean isSwitch) {
        Log.e(TAG, "GooglePlayLogin");
        ShareConfig.IsSwitch = isSwitch;
        // Without Play services Unity gets the same cancel-auth message a user cancel produces,
        // and no picker is shown.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext()) == ConnectionResult.SUCCESS) {
            // The picker lists only Google accounts; the chosen name comes back to
            // onActivityResult as KEY_ACCOUNT_NAME.
            Intent accountIntent = AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, false, null, null, null, null);
            if (accountIntent != null) {
                // REQ_SIGN_IN_REQUIRED must match the login branch in onActivityResult.
                startActivityForResult(accountIntent, ShareConfig.REQ_SIGN_IN_REQUIRED);
            }
        } else {
            Utils.CallUnityShowMsg(ShareConfig.MSG_ThridAccount_CancelAuth);
            Log.e(TAG, "GooglePlay Not Install");
        }
    }

    /***
     *  google play bind
     */
    public void GooglePlayBind() {
        // A session already logged in through Google Play counts as bound, so Unity gets the
        // has-bind message and no picker opens.
        if(IGGSession.currentSession.getLoginType() == IGGSDKConstant.IGGLoginType.GOOGLE_PLAY){
            Utils.ShowToast("The login type is GOOGLE PLAY, Has been bound",getActivity());
            Utils.CallUnityShowMsg(ShareConfig.MSG_REQUEST_HASBIND);
        }else {
            Intent accountIntent = AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, false, null, null, null, null);
            // REQ_BIND_REQUIRED must match the bind branch in onActivityResult.
            startActivityForResult(accountIntent, ShareConfig.REQ_BIND_REQUIRED);
        }
    }

    public void FacebookLogin(boolean isSwitch) {
        ShareConfig.IsSwitch = isSwitch;
        AccountLogic.sharedInstance().FaceBookLogin(getActivity());
    }

    public void FacebookBind() {
        AccountLogic.sharedInstance().FaceBookBind(getActivity());
    }

    public void LogFbEventsManually(String eventName,String jsonValues) {
        AccountLogic.sharedInstance().LogFbEventsManually(eventName,jsonValues);
    }
    public void LoadGameItems() {
        GooglePlayPayLogic.sharedInstance().StartLoadPurchaseItems();
    }
    public void BuyGameItemById(int id) {
        GooglePlayPayLogic.sharedInstance().BuyGameItemById(id);
    }

    public void RequestServerConfig() {
        IGGAppConfigService appConfigService = new IGGAppConfigService();
        appConfigService.load("server_config", IGGSDKConstant.IGGAppConfigContentFormat.DEFAULT
                , new IGGAppConfigService.AppConfigListener() {
                    @Override
                    public void onAppConfigLoadFinished(IGGException exception, final IGGAppConfig appConfig) {
                        // Unity always gets one RespServerConfig call per load: the raw config on
                        // success, or an empty string when the config is null or the load fails.
                        if (exception.isNone()) {
                            // 获取成功
                            if (appConfig != null) {
                                // apiData 的格式
                                Log.e("GameConfig", appConfig.getRawString());
                                // Only the success path is posted to the UI thread; the empty
                                // replies below are sent from the callback's own thread.
                                MainActivity.this.runOnUiThread(new Runnable() {
                                    public void run() {
                                        Utils.CallUnity("RespServerConfig",appConfig.getRawString());
                                    }
                                });
                            } else {
                                // 未获取到内容
                                Utils.CallUnity("RespServerConfig","");
                                Log.e("Game configuration","Game configuration is null");
                            }
                        } else {
                            // 出错，未能成功获取配置，请重试 HTTP 请求
                            Utils.CallUnity("RespServerConfig","");
                            Log.e("Game configuration","Game configuration error , Please retry the configuration");
                        }
                    }
                });
    }

    public void OpenServerUrl(int type) {
        // Types 0 to 3 select forum, live chat, payment live chat and service pages; any other
        // value opens nothing.
        if(type == 0){
            OpenUrl(IGGURLBundle.sharedInstance().forumURL());
        }else if(type == 1)
        {
            OpenUrl(IGGURLBundle.sharedInstance().livechatURL());
        }else if(type == 2)
        {
            OpenUrl(IGGURLBundle.sharedInstance().paymentLivechatURL());
        }else if(type == 3)
        {
            OpenUrl(IGGURLBundle.sharedInstance().serviceURL());
        }
    }

    public String GetServerUrl(int type) {
        // Returned unchanged for any type outside 0 to 3, so callers get an empty string rather
        // than null.
        String url = "";
        if(type == 0){
            url = IGGURLBundle.sharedInstance().forumURL();
        }else if(type == 1)
        {
            url = IGGURLBundle.sharedInstance().livechatURL();
        }else if(type == 2)
        {
            url = IGGURLBundle.sharedInstance().paymentLivechatURL();
        }else if(type == 3)
        {
            url = IGGURLBundle.sharedInstance().serviceURL();
        }
        return url;
    }

    public void OpenUrl(String uri) {
        Uri webpage = Uri.parse(uri);
        Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
        startActivity(myIntent);
    }

    public void SendAF_Event(String eventName) {
        // Empty event names are dropped before reaching the analytics helper.
        if(!"".equals(eventName))
            Utils.SendAF_Event(eventName);
    }

    public void DeviceLoginWithNew() {
        AccountLogic.sharedInstance().DeviceLoginWithNew();
    }

    public void ThirdLoginWithNew() {
        AccountLogic.sharedInstance().ThirdLoginWithNew();
    }
    public void TranslationWord(String source,int lang_code) throws FileNotFoundException  {
        // Game language codes outside 0 to 14 translate into English.
        String target_language = LangHandle.sharedInstance().GetTranstorLangCodeByGameLang(lang_code);
        IGGSDK iggSdk = IGGSDK.sharedInstance();
        // Source language is passed as null, with the target tag from LangHandle.
        IGGTranslator translator = new IGGTranslator(
                iggSdk.getDataCenter(), iggSdk.getGameId(), null, target_language);
        translator.translateText(new IGGTranslationSource(source), new IGGTranslatorListener() {
            @Override
            public void onTranslated(IGGTranslationSet translations) {
                // Only NORMAL result sets are forwarded, and only their first translation; other
                // types and failures reach Unity as nothing, only as log lines.
                if (translations.getType() == IGGSDKConstant.IGGTranslationType.NORMAL) {
                    IGGTranslation translation = translations.getByIndex(0);
                    //返回翻译后的文本
                    Utils.CallUnity("CallFromSDK_OnTranslationSucc",translation.getText());
                    //翻译前语言
                    Log.e("getSourceLanguage", translation.getSourceLanguage());
                }
            }

            @Override
            public void onFailed(IGGException e, List<IGGTranslationSource> sources) {
                //翻译失败
                Log.e("error","error code:"+e.getCode());
                Log.e("error","getUnderlyingException code:"+e.getUnderlyingException().getCode());
            }
        });
    }
    /**
     * login  with  email
     *
     * @param email
     * @param pwd
     */
    public void LoginWithEmail(String email, String pwd) {
        EmailLoginLogic.sharedInstance().LoginWithEmail(email, pwd);
    }
    public class GamePermissionsDelegate implements IGGDevicePermissionsDelegate {

        /**
         * Kept as a field and reset on each request; 0 sends any older path through the
         * immediate-callback branch.
         */
        private int tmpSdkVersion;
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void requestDeviceIdPermissions(Runnable callbackOnAllowed) {
            // check android os version
            try {
                tmpSdkVersion = Build.VERSION.SDK_INT;
                Log.e(TAG,"tmpSdkVersion:"+tmpSdkVersion);
            } catch (NumberFormatException e) {
                // fall back to 0
                tmpSdkVersion = 0;
            }
            // Below API 23 permissions are granted at install, so callbackOnAllowed runs without a
            // request.
            if (tmpSdkVersion < Build.VERSION_CODES.M) {
                callbackOnAllowed.run();
                return;
            }
            // 记录下用户的回调
            permissionRunnable = callbackOnAllowed;
            String[] params = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            // request permission
            getActivity().requestPermissions(params, REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Any other request code, or any denied entry, is reported to Unity as a failure and the
        // stored callback is not run.
        if (requestCode != REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS || !hasAllPermissionsGranted(grantResults)) {
            Utils.CallUnityShowMsg(ShareConfig.MSG_REQUEST_PERMISSIONS_FAIL);
            Utils.ShowToast("no permissions",getActivity());
        } else if (permissionRunnable != null) {
            permissionRunnable.run();
        }
    }
    /**
     * Check the results of a permission request
     * true : all permissions granted
     * false : at least one permission denied, or the request was cancelled (no results)
     *
     * @param grantResults
     * @return
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        // An empty grantResults array is a cancelled request, as Android documents, not a grant.
        if (grantResults.length == 0) {
            return false;
        }
        // Stops at the first denial; for example, [GRANTED, DENIED] returns false on the second
        // entry.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Each code here pairs with a startActivityForResult call. Results with codes not listed
        // are dropped. super is reached only for PURCHASE_QUEST_CODE when the payment manager
        // does not consume the result.
        if (requestCode == ShareConfig.REQ_SIGN_IN_REQUIRED && resultCode == RESULT_OK) {
            if (data != null) {
                Log.e(TAG, "onActivityResult login accountName=>" + data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
                String  mEmail = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                AccountLogic.sharedInstance().GooglePlayLogin(mEmail,this);
            } else {
                Log.e(TAG, "google  login intent data is null");
            }
        } else if (requestCode == ShareConfig.REQ_SIGN_IN_REQUIRED && resultCode == RESULT_CANCELED) {
            Log.e(TAG, "google  login cancel");
            Utils.CallUnityShowMsg(ShareConfig.MSG_ThridAccount_CancelAuth);
        }else if (requestCode == ShareConfig.REQ_BIND_REQUIRED  && resultCode == RESULT_OK) {
            if (data != null) {
                Log.e(TAG, "onActivityResult bind accountName=>" + data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
                String  mEmail = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                AccountLogic.sharedInstance().BindToGoolePlay(mEmail,this);
            } else {
                Log.e(TAG, "google bind intent data is null");
            }
        }else if(requestCode == ShareConfig.REQ_LOGINFACEBOOK){
            Log.e(TAG, " requestCode "+requestCode + " resultCode " + resultCode );
            if(data != null) {
                // Facebook results are handed to the account logic only when data is present; a
                // null intent is ignored for any result code.
                AccountLogic.sharedInstance().onActivityResult(requestCode, resultCode, data);

            }
        }else if (requestCode == ShareConfig.REQUEST_AUTHORIZATION )  {
            // After an authorization screen returns OK, the Google token is fetched again; a
            // cancel goes to Unity as cancel-auth.
            if(resultCode == RESULT_OK) {
                AccountLogic.sharedInstance().ReGetGooleAccountToken(this);
            }
            if(resultCode == RESULT_CANCELED){
                Log.e(TAG, "facebook  login cancel");
                Utils.CallUnityShowMsg(ShareConfig.MSG_ThridAccount_CancelAuth);
            }
        }else if (requestCode == ShareConfig.PURCHASE_QUEST_CODE) {
            // The result reaches the payment manager only when it exists and data is non-null;
            // otherwise it is dropped.
            if(GooglePlayPayLogic.sharedInstance().paymentManager != null) {
                if (data != null) {
                    if(!GooglePlayPayLogic.sharedInstance().paymentManager.onActivityResult(requestCode, resultCode, data)){
                        super.onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(TAG, "onRestart");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i(TAG, "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        WegamersSDK.getInstance().onResume();

        // 处理信息点击事件
        IGGMessageMarker.onMessageUpdateState(getIntent());
    }

    /*
    * WGEntrance webview interface
    * */
    public void EnterWeGame() {
        // Does nothing until InitWegamersCommunity has created the instance.
        if(wegamersCommunityInstance != null)
            wegamersCommunityInstance.enterCommunity();
    }

    public void InitWegamersCommunity(){
        // Makes repeated calls no-ops, so listeners are registered once per activity.
        if(wegamersCommunityInstance != null)return;
        wegamersCommunityInstance = new WegamersCommunity(this);
        wegamersCommunityInstance.init(new WegamersSDK.WGMsgReddotListener() {
            @Override
            public void onMsgReddot(boolean isReddot) {
                // The red-dot state is sent to Unity as "1" or "0".
                Utils.CallUnityShowMsg(ShareConfig.MSG_REQUEST_SHOWWEGAMEDOT,String.valueOf(isReddot?1:0));
            }
        }, new WegamersSDK.WGSDKInitListener() {
            @Override
            public void onInitComplete() {
                Log.d(TAG, "onInitComplete");
                // Parameters are requested only after the community SDK reports init complete, and
                // posted to the UI thread by checkWegamersSDKParams.
                checkWegamersSDKParams();
            }

            @Override
            public void onShowEntrance(boolean isShowEnterComunity) {
                Log.d(TAG, "onShowEntrance");
            }
        });
    }
    /**
     * 接入方需要在初始化完成后设置community设定和数据
     */
    private void checkWegamersSDKParams() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                wegamersCommunityInstance.getParams();
            }
        });
    }
    public void CheckNewNoticeMessage(){
        if(wegamersCommunityInstance != null) {
            // The count goes to Unity under the same message id as the red-dot listener, so 0
            // there means no dot.
            int NewNoticeCount = wegamersCommunityInstance.checkNewNoticeMessage();
            Utils.CallUnityShowMsg(ShareConfig.MSG_REQUEST_SHOWWEGAMEDOT,String.valueOf(NewNoticeCount));
        }
    }
    public void SetWeGameInCombat(boolean isInBattle){
        if(wegamersCommunityInstance != null)
            wegamersCommunityInstance.setInComBat(isInBattle);
    }

    private void getDeviceInfo() {
        // The advertising id lookup runs off the UI thread, and only the final assignment is
        // posted back to it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AdvertisingIdClient.Info idInfo = DeviceUtil.getAdvertisingIdInfo(MainActivity.this);
                // A null info object results in a null id rather than an exception.
                final String advertId = idInfo != null ? idInfo.getId() : null;
                MainActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        m_adIdValue = advertId;
                        Log.e(TAG, "adId "+m_adIdValue);
                    }
                });
            }
        }).start();
    }

    public String GetDeviceUniqueId(){
        // May be null if called before the background lookup completes.
        return m_adIdValue;
    }

    public void ClearIggUserSession(){
        IGGSession.invalidateCurrentSession();
    }

    public void SwitchLoginWithCache(){
        AccountLogic.sharedInstance().SwitchLoginWithCache();
    }

    public void SendFacebookEvent(String eventName,String jsonValue){
        LogFbEventsManually(eventName,jsonValue);
    }

    public void RequesAgreementSign(){
       AgreementSign.sharedInstance().Sign();
    }

    public void RequesAllAgreement(){
        AgreementSign.sharedInstance().RequestAgreement();
    }

    public void RequestAgreementStatus(){
        AgreementSign.sharedInstance().RequestStatus();
    }

    public String GetSingJsonStr(){
       return AgreementSign.sharedInstance().GetSingJsonStr();
    }

    public String GetAllAgreementJsonStr(){
        return AgreementSign.sharedInstance().GetAllAgreementJsonStr();
    }

    public void SendFirebaseAnalyticsEvent(String name,String values){
        Utils.SendGoogleEvent(name,values);
    }

    public void AppRating(){
        IGGAppRating appRating = new IGGAppRating();
        appRating.getDefaultDistributorAppStore(new IGGAppRating.IGGAppRatingListener() {
            @Override
            public void onFinish(IGGException exception, IGGDistributorAppStore iggDistributorAppStore) {
                // Opens the store page when the SDK finds a distributor store; otherwise only the
                // exception code is logged.
                if (iggDistributorAppStore != null) {
                    iggDistributorAppStore.openStore(MainActivity.this);
                } else {
                    Log.e(TAG, "iggDistributorAppStore == null" + "(" + exception.getCode() + ")");
                }
            }
        });
    }
    public boolean CheckPlayServices(){
        // Only ConnectionResult.SUCCESS counts as available; every other status returns false.
        if(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS)
            return true;
        else
            return false;
    }

    public void LoadUserInfo(){
        AccountLogic.sharedInstance().loadUser();
    }

    /**
     * request iggsdk callback
     */
    public class InitFinish implements IGGSDK.IGGSDKinitFinishListener{
        @Override
        public void finish() {
            Log.i(TAG,"init finish");
            // Tells Unity that the initialisation started in InitIGGSDK has completed.
            Utils.CallUnity("CallFromSDK_SDKInitFinish","");
        }
    }

    /**
     * iggsdk custom objects
     */
    public class GameDelegate implements IGGGameDelegate {
        /**
         * Gives the SDK fixed character and server details: character id "1", name "name", server
         * id 1, and null custom info.
         */
        @Override
        public IGGCharacter getCharacter() {
            IGGCharacter c = new IGGCharacter();
            c.setCharId("1");
            c.setCharName("name");
            return c;
        }

        @Override
        public IGGServerInfo getServerInfo() {
            IGGServerInfo s = new IGGServerInfo();
            s.setServerId(1);
            return s;
        }

        @Override
        public Map<String, String> getCustomInfo() {
            return null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        IGGMessageMarker.onMessageUpdateState(intent);
        Log.i(TAG, "onNewIntent");
    }
    public void FacebookShare(String assetFileName){
        Utils.FacebookShare(assetFileName);
    }
}
