/*
 * Runs the game's account flows: automatic login, guest (device) login, and Google or Facebook
 * login and binding. Results go back to the game through Utils calls, as JSON strings or
 * "code:detail" messages. A single shared instance holds the state between steps. Operate-type
 * fields decide whether a token that arrives later binds or logs in. Cached scenes and a cached
 * profile keep a checked candidate until the game confirms through SwitchWithDeviceAccount,
 * DeviceLoginWithNew, SwitchLoginWithCache or ThirdLoginWithNew. After a valid automatic login,
 * loadUser reports the user's bindings and successLoginWork resets payment and push before sending
 * the session.
 */
package com.syvitia.cog;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.IGGSDK.IGGDeviceIdInfo;
import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.IGGSDKConstant.IGGLoginType;
import com.syvitia.sdk.account.IGGLogin;
import com.syvitia.sdk.account.IGGLoginDelegate;
import com.syvitia.sdk.account.IGGLoginListener;
import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.account.bean.IGGThirdPartyAuthorizationProfile;
import com.syvitia.sdk.accountmanagementguideline.IGGAccountManagementGuideline;
import com.syvitia.sdk.accountmanagementguideline.bindscene.IGGThirdPartyAccountBindingScene;
import com.syvitia.sdk.accountmanagementguideline.loginscene.IGGGuestLoginScene;
import com.syvitia.sdk.accountmanagementguideline.loginscene.IGGThirdPartyAccountLoginScene;
import com.syvitia.sdk.accountmanagementguideline.valueobject.IGGUserBindingProfile;
import com.syvitia.sdk.accountmanagementguideline.valueobject.IGGUserProfile;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.push.IGGFCMPushNotification;
import com.syvitia.util.LocalStorage;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class AccountLogic {
    /**
     * Created lazily by sharedInstance; every method works on the fields of this one object.
     */
    private static AccountLogic m_instacne = null;
    public static final String TAG = "AccountLogic";

    /**
     * Created only inside InitFacebookSdk, so it stays null until a Facebook login or bind has
     * started; LogFbEventsManually checks for this.
     */
    AppEventsLogger m_logger = null;

    /**
     * Guards the one-time Facebook setup, and tells onActivityResult whether callbackManager
     * exists yet.
     */
    Boolean m_isFaceBookInit = false;
    /**
     * Set by the session-expired delegate from AutoLogin and cleared by the next valid automatic
     * login. switchLoginByThirdAccount reads it to offer a switch instead of "already logged in".
     */
    Boolean m_IsSessionExpire = false;

    /**
     * Read inside the Facebook Graph callback when it completes, so the value set by the latest
     * FaceBookLogin or FaceBookBind call decides between login and bind.
     */
    private FaceBookOperateType m_FbOperatetype = FaceBookOperateType.None;
    /**
     * Read on the token thread once the Google token arrives; BIND calls bindByGoogleAccount,
     * LOGIN calls loginByGoogleAccount, and None does nothing.
     */
    private GoogleOperateType m_GoogleOperatetype = GoogleOperateType.None;
    private DeviceOperateType m_DeviceOperatetype = DeviceOperateType.None;

    private enum DeviceOperateType {
        None,
        LOGIN,
        BINDED
    }

    /**
     * Set by GooglePlayLogin or BindToGoolePlay before the token thread starts.
     */
    private enum GoogleOperateType {
        None,
        LOGIN,
        BIND
    }

    /**
     * Set by FaceBookLogin or FaceBookBind after InitFacebookSdk has run.
     */
    private enum FaceBookOperateType {
        None,
        LOGIN,
        BIND
    }

    //第三方login缓存
    IGGThirdPartyAccountLoginScene m_cacheThirdScene = null;
    /**
     * Filled with the scene together with m_cacheThirdScene after a successful check. It is used
     * by ThirdLoginWithNew and SwitchLoginWithCache, and it is not cleared when the scene is.
     */
    IGGThirdPartyAuthorizationProfile m_cacheThridProfile = null;
    //device login缓存
    IGGGuestLoginScene m_cacheLoginScene = null;
    /**
     * Written on the caller's thread and read by the background thread in ReGetGooleAccountToken
     * as the account passed to GoogleAuthUtil.getToken.
     */
    String m_emailSelected = null;

    /**
     * The method is synchronized, so two first calls cannot create two instances; later calls
     * return the same object.
     */
    public static synchronized AccountLogic sharedInstance() {
        if (AccountLogic.m_instacne == null) {
            m_instacne = new AccountLogic();
        }
        return m_instacne;
    }

    /*
    Login with Device ID
	 */
    public void LoginAsGuest(boolean IsSwitchAccount) {
        // Checks whether this device has a guest account, and caches the scene so that
        // SwitchWithDeviceAccount or DeviceLoginWithNew can finish the login once the game has
        // chosen.
        Log.e(TAG, "LoginAsGuest");
        final IGGGuestLoginScene scene = IGGAccountManagementGuideline.sharedInstance()
                .getAccountLoginScene(MainActivity.sharedInstance())
                .getGuestLoginScene();

        scene.checkCandidate(new IGGGuestLoginScene.IGGGuestLoginCheckingListener() {
            @Override
            public void onComplete(IGGException error, boolean hasBind, String iggId) {
                // The scene is cached only on success; on failure the game gets a login failure of
                // the form "readableCode:underlyingCode".
                if (error.isNone()) {
                    m_cacheLoginScene = scene;
                    // An empty or null id is sent as "0", so the game always receives a
                    // number-like string.
                    if (iggId == null || iggId.equals("")) iggId = "0";
                    if (!hasBind) {
                        // Unbound device: the game decides whether to create a new account
                        // (DeviceLoginWithNew). Bound device: the game is shown the bound-device
                        // message with the id, and may then call SwitchWithDeviceAccount.
                        Utils.CallUnity("CallFromSDK_DeviceLoginHasNotBind", iggId);
                    } else {
                        Utils.CallUnityShowMsg(ShareConfig.MSG_REQUEST_LOGIN_BINDED_DEVICE, iggId);
                    }
                } else {
                    Log.e(TAG, "LoginAsGuest" + " error code: " + error.getReadableUniqueCode() + " " + error.getUnderlyingException().getCode());
                    SendLoginFailCallback(error.getReadableUniqueCode(),error.getUnderlyingException().getCode());
                }
            }
        });
    }

    /**
     * Logs in with the device account. It uses the scene cached by LoginAsGuest when there is one;
     * otherwise it checks the candidate again and logs in straight away if the device is bound.
     */
    public void SwitchWithDeviceAccount() {

        if (m_cacheLoginScene != null) {
            // On success with a valid session the game gets the third-login success message. A
            // session that comes back invalid without an error sends nothing.
            m_cacheLoginScene.login(new IGGGuestLoginScene.IGGGuestLoginListener() {
                @Override
                public void onComplete(IGGException error, IGGSession session) {
                    if (error.isNone()) {
                        if (session.isValid()) {

                            Log.e(TAG, session.getIGGId() + "===>" + session.getLoginType());
                            Log.e(TAG, "成功登录");

                            Utils.CallUnityShowMsg(ShareConfig.MSG_REQUEST_THIRDLOGIN_SUCC);
                        }
                    } else {
                        Log.e(TAG, "SwitchWithDeviceAccount 1" + " error code: " + error.getReadableUniqueCode() + " " + error.getUnderlyingException().getCode());
                        SendLoginFailCallback(error.getReadableUniqueCode(),error.getUnderlyingException().getCode());
                    }
                }
            });
            // The cache is cleared as soon as the login call is issued, not in the callback. A
            // second call therefore takes the checkCandidate path below.
            m_cacheLoginScene = null;
        } else {
            final IGGGuestLoginScene scene1 = IGGAccountManagementGuideline.sharedInstance()
                    .getAccountLoginScene(MainActivity.sharedInstance())
                    .getGuestLoginScene();

            scene1.checkCandidate(new IGGGuestLoginScene.IGGGuestLoginCheckingListener() {
                @Override
                public void onComplete(IGGException error, boolean hasBind, String iggId) {
                    // Unlike LoginAsGuest, the id is normalized before the error check; it is only
                    // used on the success branches.
                    if (iggId == null || iggId.equals("")) iggId = "0";
                    if (error.isNone()) {
                        if (!hasBind) {
                            // This repeats LoginAsGuest's unbound message, so the game can offer
                            // account creation through DeviceLoginWithNew.
                            Utils.CallUnity("CallFromSDK_DeviceLoginHasNotBind", iggId);
                        } else {
                            // The device is bound, so no confirmation is asked here. The bound
                            // account is logged in directly on the fresh scene, and nothing is
                            // cached.
                            scene1.login(new IGGGuestLoginScene.IGGGuestLoginListener() {
                                @Override
                                public void onComplete(IGGException error, IGGSession session) {
                                    if (error.isNone()) {
                                        if (session.isValid()) {
                                            Log.e(TAG, session.getIGGId() + "===>" + session.getLoginType());
                                            Log.e(TAG, "成功登录");

                                            Utils.CallUnityShowMsg(ShareConfig.MSG_REQUEST_THIRDLOGIN_SUCC);
                                        }
                                    } else {
                                        Log.e(TAG, "SwitchWithDeviceAccount 2" + " error code: " + error.getReadableUniqueCode() + " " + error.getUnderlyingException().getCode());
                                        SendLoginFailCallback(error.getReadableUniqueCode(),error.getUnderlyingException().getCode());
                                    }
                                }
                            });
                        }
                    } else {
                        Log.e(TAG, "SwitchWithDeviceAccount checkCandidate" + " error code: " + error.getReadableUniqueCode() + " " + error.getUnderlyingException().getCode());
                        SendLoginFailCallback(error.getReadableUniqueCode(),error.getUnderlyingException().getCode());
                    }
                }
            });
        }
    }

    /**
     * Starts the SDK's automatic login. It first installs a delegate that records session expiry;
     * on a valid session it loads the profile and runs the post-login work.
     */
    public void AutoLogin() {
        Log.e(TAG, "Andorid AutoLogin :");

        IGGLogin.sharedInstance().setLoginDelegate(new IGGLoginDelegate() {

            @Override
            public void onSessionExpired(IGGSession session) {
                // The flag stays true until a later automatic login succeeds.
                // switchLoginByThirdAccount uses it to offer a switch even to the current account.
                m_IsSessionExpire = true;
                Log.e(TAG, "session 过期");
                // The game receives the expired session's login type name, or an empty string when
                // there is no session or login type.
                Utils.CallUnity("CallFromSDK_SessionExpired", (session == null || session.getLoginType() == null) ? "" : session.getLoginType().name());
            }
        });
        IGGLoginListener callback = new IGGLoginListener() {
            @Override
            public void onLoginFinished(IGGException error, IGGSession lsession) {
                Log.e(TAG, "Auto onLoginFinished");
                // Errors reach the game as "readableCode:underlyingCode". A null session with no
                // error becomes "-1000003:" below.
                if (error.isOccurred()) {
                    Log.e(TAG, "error code :" + error.getCode() + ", " + error.getReadableUniqueCode() + ", " + error.getUnderlyingException().getCode());
                    SendLoginFailCallback(error.getReadableUniqueCode(), error.getUnderlyingException().getCode());
                } else {
                    if (lsession == null) {
                        SendLoginFailCallback("-1000003", "");
                        Log.e(TAG, "Request failed session = null");
                        return;
                    }
                    // A non-null but invalid session sends nothing. A valid one clears the expiry
                    // flag, then runs loadUser (profile and bindings) and successLoginWork (resets
                    // and the RespLogin message), in that order.
                    if (lsession.isValid()) {
                        m_IsSessionExpire = false;
                        loadUser();
                        successLoginWork();
                    }
                }
            }
        };
        // These lines only log the session held before start is called; they do not change the
        // flow.
        IGGSession session = IGGSession.currentSession;
        if (session != null && session.isValid()) {
            Log.e(TAG, "iggid " + session.getIGGId() + " logintype " + session.getLoginType() + " bind " + session.isHasBind());
        } else {
            Log.e(TAG, "Session is null or not Valid");
        }
        // Exceptions thrown while starting are only logged; the game is not notified.
        try {
            IGGLogin.sharedInstance().start(callback);
        }catch (Exception ex){
            Log.e(TAG,ex.getMessage());
        }
    }

    /**
     * Returns the last entry whose type equals the SDK's value for bindType, or null if none
     * matches. For example, with [GUEST, GOOGLE_PLAY] and GOOGLE_PLAY it returns the second entry.
     * The list must not be null.
     */
    private IGGUserBindingProfile getBindMessage(List<IGGUserBindingProfile> list, IGGSDKConstant.IGGLoginType bindType) {
        IGGUserBindingProfile profile = null;
        for (int i = 0; i < list.size(); i++) {
            IGGUserBindingProfile fileTmp = list.get(i);
            if (fileTmp.getType().equals(IGGLoginType.getLoginTypeValue(bindType))) {
                profile = fileTmp;
            }
        }
        return profile;
    }

    /**
     * Loads the logged-in user's profile and sends the game one JSON summary under
     * CallFromSDK_RespUserProfiles. The summary holds the id, the login type, the guest-binding
     * state, a warning flag, the Google and Facebook display names and flags, and the current
     * access key. Any SDK error or JSON failure sends an empty string instead.
     */
    public void loadUser() {
        IGGAccountManagementGuideline.sharedInstance().loadUser(new IGGAccountManagementGuideline.IGGAccountManagementGuidelineListener() {
            @Override
            public void onComplete(IGGException error, IGGUserProfile iggUserProfile) {
                if (error.isNone()) {
                    Log.e(TAG, "iggUserProfile.getIGGID():" + iggUserProfile.getIGGID());
                    Log.e(TAG, "iggUserProfile.getLoginType():" + iggUserProfile.getLoginType());
                    Log.e(TAG, "IGGSDKConstant.IGGLoginType.GUEST.toString().toLowerCase():" + IGGSDKConstant.IGGLoginType.GUEST.toString().toLowerCase());

                    // Becomes true only when a Google or Facebook binding is found below; its
                    // inverse goes out as "iswarning".
                    boolean eraseWarning = false;
                    if (!iggUserProfile.getLoginType().equals(IGGLoginType.Email.toString())
                            && !iggUserProfile.getLoginType().equals(IGGLoginType.PHONE_NO.toString())
                            && !iggUserProfile.getLoginType().equals(IGGLoginType.FACEBOOK.toString())) {
                        iggUserProfile.getLoginType().equals(IGGLoginType.GOOGLE_PLAY.toString());
                    }
                    List<IGGUserBindingProfile> userBindingProfiles = iggUserProfile.getBindingProfiles();
                    GuestBindState guestBindState = GuestBindState.NONE;
                    // First pass: a guest binding counts as this device when its key equals the
                    // device's gaid or contains its uuid. Any such match sets BIND_CURRENT_DEVICE.
                    for (int i = 0; i < userBindingProfiles.size(); i++) {
                        IGGUserBindingProfile profile = userBindingProfiles.get(i);
                        if (profile.getType().equals(IGGSDKConstant.IGGLoginType.getLoginTypeValue(IGGSDKConstant.IGGLoginType.GUEST))) {
                            // Check whether the account is bound with current device
                            String bindKey = profile.getKey();
                            IGGDeviceIdInfo deviceId = IGGSDK.sharedInstance().getDeviceRegisterId();
                            // The gaid must match exactly, while the uuid only has to appear
                            // inside the key. Each is skipped when the device value is null.
                            if ((deviceId.gaid != null && bindKey.equals(deviceId.gaid))
                                    || (deviceId.uuid != null && bindKey.contains(deviceId.uuid))) {
                                guestBindState = GuestBindState.BIND_CURRENT_DEVICE;
                            }
                        }
                    }
                    // Second pass, only when no guest binding matched this device: any guest
                    // binding at all means the account is bound to some other device.
                    if (guestBindState == GuestBindState.NONE) {
                        for (int i = 0; i < userBindingProfiles.size(); i++) {
                            IGGUserBindingProfile profile = userBindingProfiles.get(i);
                            if (profile.getType().equals(IGGSDKConstant.IGGLoginType.getLoginTypeValue(IGGSDKConstant.IGGLoginType.GUEST))) {
                                guestBindState = GuestBindState.BIND_NO_CURRENT_DEVICE;
                            }
                        }
                    }
                    Boolean isBindedGoogle = false;
                    String GooleAccount = null;
                    // The display name becomes "googleaccount"; with no Google binding, both name
                    // and flag keep their defaults (null and false).
                    IGGUserBindingProfile Googleprofile = getBindMessage(userBindingProfiles, IGGSDKConstant.IGGLoginType.GOOGLE_PLAY);
                    if (Googleprofile != null) {
                        Log.e(TAG, "profile.getAccount():" + Googleprofile.getDisplayName());

                        GooleAccount = Googleprofile.getDisplayName();
                        eraseWarning = true;
                        isBindedGoogle = true;
                    }

                    Boolean isBindedFB = false;
                    String FacebookAccount = null;
                    // The Facebook binding is handled the same way as Google: its display name and
                    // flag are reported, and eraseWarning is set.
                    IGGUserBindingProfile FBProfile = getBindMessage(userBindingProfiles, IGGSDKConstant.IGGLoginType.FACEBOOK);
                    if (FBProfile != null) {
                        FacebookAccount = FBProfile.getDisplayName();
                        eraseWarning = true;
                        isBindedFB = true;
                    }

                    String sessionInfo;
                    try {
                        JSONObject json = new JSONObject();
                        json.put("iggid", iggUserProfile.getIGGID());
                        json.put("logintype", iggUserProfile.getLoginType());
                        int nstate = 0;
                        // Maps the state to a number for the game: NONE is 0, BIND_CURRENT_DEVICE
                        // is 1, and BIND_NO_CURRENT_DEVICE is 2. For example, a guest binding
                        // whose key contains this device's uuid gives guestbindstate 1.
                        switch (guestBindState) {
                            case BIND_CURRENT_DEVICE:
                                nstate = 1;
                                break;
                            case BIND_NO_CURRENT_DEVICE:
                                nstate = 2;
                                break;
                            default:
                                break;
                        }
                        json.put("guestbindstate", nstate);
                        // Example: an account with only a guest binding sends iswarning true;
                        // adding a Facebook binding sends false.
                        json.put("iswarning", !eraseWarning);

                        json.put("googleaccount", GooleAccount);
                        json.put("isBindedGoogle", isBindedGoogle);

                        json.put("facebookaccount", FacebookAccount);
                        json.put("isBindedFB", isBindedFB);

                        // The access key is read from the SDK's current session, not from the
                        // loaded profile. If this throws, the catch below sends an empty string.
                        json.put("accesskey", IGGSession.currentSession.getAccesskey());
                        sessionInfo = json.toString();
                        Utils.CallUnity("CallFromSDK_RespUserProfiles", sessionInfo);
                    } catch (Exception e) {
                        Log.e(TAG, "IGGAccountManagementGuideline onComplete json error - " + e.getMessage());
                        Utils.CallUnity("CallFromSDK_RespUserProfiles", "");
                    }
                } else {
                    Log.e(TAG, "error code: " + error.getReadableUniqueCode() + " " + error.getUnderlyingException().getCode());
                    Utils.CallUnity("CallFromSDK_RespUserProfiles", "");
                }

            }
        });
    }

    /**
     * Result of matching the account's guest bindings against this device's ids; loadUser sends it
     * as 0, 1 or 2.
     */
    public enum GuestBindState {
        NONE,
        BIND_CURRENT_DEVICE,    // Current device account, bound
        BIND_NO_CURRENT_DEVICE  // Another device account, bound
    }

    //region 登录成功发统计数据
    private void successLoginWork() {
        // Runs after each valid automatic login. It first resets payment and push for the new id,
        // then starts the community feature.
        ResetIggSdkTodo();
        MainActivity.sharedInstance().InitWegamersCommunity();
        LocalStorage localStorage = new LocalStorage(IGGSDK.sharedInstance().getApplication(),"ad_event_file");
        // The flag lives in the "ad_event_file" local storage, so the registration events below
        // are sent once per stored flag, not on every login.
        boolean isSignUp = localStorage.readBoolean("signUpFlag");
        if (!isSignUp) {
            localStorage.writeBoolean("signUpFlag",true);
            Utils.SendFbEvent(m_logger, "Complete Registration", "");

            // The sign-up method is always sent as "google", whatever the actual login type.
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(MainActivity.sharedInstance().getApplicationContext());
            if (mFirebaseAnalytics != null) {
                Bundle firbaseBundle = new Bundle();

                // Here we set the flags of the Firebase event
                firbaseBundle.putString(FirebaseAnalytics.Param.SIGN_UP_METHOD, "google");

                // Here we set the Name of the Firebase Event
                mFirebaseAnalytics.logEvent("SIGN_UP", firbaseBundle);
            }

            // 统计Android 6.0及以上用户安装量
            int currentapiVersion = Integer.parseInt(Build.VERSION.RELEASE.split("\\.")[0]);
            // Takes the major number from the release string, e.g. "8.1.0" gives 8, and compares
            // it with ShareConfig.ANDROID_VER_MIN.
            if (currentapiVersion >= ShareConfig.ANDROID_VER_MIN) {
                MainActivity.sharedInstance().SendFirebaseAnalyticsEvent("ANDROID_6_AND_ABOVE", "");
            }
        }
        // Sent on every successful login, after the one-time events, with the session JSON built
        // by MainActivity.
        Utils.CallUnity("RespLogin", MainActivity.sharedInstance().GetCurrentSessionInfo());
    }
    //endregion

    public String GetCurrentSessionInfo() {
        // Builds {iggid, logintype, accesskey, hasbind, email} from the current session. It
        // returns an empty string when there is no session, or when any exception is thrown while
        // the JSON is built.
        IGGSession session = IGGSession.currentSession;
        if(session != null){
            String sessionInfo = "";
            try {
                JSONObject json = new JSONObject();
                json.put("iggid", session.getIGGId());
                json.put("logintype", session.getLoginType());
                json.put("accesskey", session.getAccesskey());
                json.put("hasbind", session.isHasBind());
                json.put("email", session.getExtra().get("email"));
                sessionInfo = json.toString();
            } catch (Exception e) {
                Log.e(TAG, "onLoginFinished error - " + e.getMessage());
            }
            return sessionInfo;
        }else {
            Log.e(TAG, "onLoginFinished error - session is null");
            return "";
        }
    }

    //region google play login bind

    public void GooglePlayLogin(String email, Activity m_activity) {
        // The type must be set before the thread starts, because the thread reads it once the
        // token arrives.
        m_GoogleOperatetype = GoogleOperateType.LOGIN;
        m_emailSelected = email;
        ReGetGooleAccountToken(m_activity);
    }

    /**
     * Same as GooglePlayLogin, except that a token obtained for the chosen email binds the account
     * to the current user.
     */
    public void BindToGoolePlay(String email, Activity m_activity) {
        Log.e(TAG, "bindToGoolePlay");
        m_GoogleOperatetype = GoogleOperateType.BIND;
        m_emailSelected = email;
        ReGetGooleAccountToken(m_activity);

    }

    /**
     * Fetches a Google token for m_emailSelected on a new thread, since GoogleAuthUtil.getToken
     * blocks. It then hands the token to the bind or login path chosen by m_GoogleOperatetype.
     * Both later paths run on this background thread.
     */
    public void ReGetGooleAccountToken(final Activity m_activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "getGooleAccountToken");
                String token;
                try {
                    Log.i(TAG, "email:" + m_emailSelected);

                    // The scope string asks for the profile and email user-info scopes in one
                    // "oauth2:" request.
                    String googleScope = "oauth2:https://www.googleapis.com/auth/userinfo.profile https://www.googleapis.com/auth/userinfo.email";
                    token = GoogleAuthUtil.getToken(MainActivity.sharedInstance(), m_emailSelected, googleScope);

                    Log.i(TAG, "get google play account token");
                    GoogleAuthUtil.invalidateToken(MainActivity.sharedInstance(), token);
                    Log.i(TAG, "GoogleAuthUtil.invalidateToken");
                } catch (UserRecoverableAuthException ex) {
                    // Consent is needed first. Nothing here retries. The result returns to the
                    // activity under REQUEST_AUTHORIZATION, and the token must be requested again
                    // from there.
                    MainActivity.sharedInstance().startActivityForResult(ex.getIntent(), ShareConfig.REQUEST_AUTHORIZATION);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    SendLoginFailCallback("-100000", "");
                    return;
                }
                Log.e(TAG, "GoogleAuthUtil.getGooleAccountToken, empty: " + TextUtils.isEmpty(token));
                // An empty token ends the thread without telling the game.
                if (!TextUtils.isEmpty(token)) {
                    if (m_GoogleOperatetype == GoogleOperateType.BIND) bindByGoogleAccount(token);
                    else if (m_GoogleOperatetype == GoogleOperateType.LOGIN) loginByGoogleAccount(token);
                    Log.e(TAG, "GoogleAuthUtil.getGooleAccountToken: ");
                }
            }
        }).start();
    }
    //endregion

    //region facebook login bind

    private CallbackManager callbackManager;

    /**
     * Starts a Facebook login with the public_profile permission. The result comes back through
     * onActivityResult into the callback that InitFacebookSdk registered.
     */
    public void FaceBookLogin(Activity m_activity) {
        Log.e(TAG, "FaceBookLogin");
        // Logs out first so that the read-permission login starts from no Facebook session.
        LoginManager.getInstance().logOut();
        InitFacebookSdk(m_activity);
        m_FbOperatetype = FaceBookOperateType.LOGIN;

        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // If a current, unexpired token is still present, no login is started and the game
        // receives the cancel-auth message.
        if (accessToken == null || accessToken.isExpired()) {
            LoginManager.getInstance().logInWithReadPermissions(m_activity,
                    Arrays.asList("public_profile"));

        } else {
            Log.e(TAG, "accessToken is still valid");
            Utils.CallUnityShowMsg(ShareConfig.MSG_ThridAccount_CancelAuth);
        }
    }

    /**
     * Binds Facebook to the current account. InitFacebookSdk must run before the login so that the
     * callback handling the result exists. Requires a current session.
     */
    public void FaceBookBind(Activity m_activity) {
        InitFacebookSdk(m_activity);
        m_FbOperatetype = FaceBookOperateType.BIND;
        IGGSession session = IGGSession.currentSession;

        // This checks only the session's login type: a user who logged in with Facebook gets the
        // already-bound message and no login starts.
        if (session.getLoginType() == IGGSDKConstant.IGGLoginType.FACEBOOK) {
            Utils.CallUnityShowMsg(ShareConfig.MSG_REQUEST_HASBIND);
        } else {
            Log.e(TAG, "登录facebook");
            LoginManager.getInstance().logInWithReadPermissions(m_activity,
                    Arrays.asList("public_profile"));
        }

    }

    /**
     * Must be called from the activity's result handling so that the Facebook login dialog's
     * result reaches callbackManager. Before InitFacebookSdk has run it only logs, because
     * callbackManager is still null.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (m_isFaceBookInit) {
            Log.e(TAG, "Facebook callbackManager onActivityResult calll");
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } else {

            Log.e(TAG, " FacebookSdk Not.Initialize");
        }
    }

    /**
     * One-time Facebook setup: it initializes the SDK, creates the event logger and
     * callbackManager, and registers the login callback shared by login and bind. Later calls do
     * nothing because of m_isFaceBookInit.
     */
    public void InitFacebookSdk(Activity m_activity) {
        if (!m_isFaceBookInit) {

            AppEventsLogger.activateApp(m_activity.getApplication());

            //region facebook sdk init
            FacebookSdk.sdkInitialize(m_activity.getApplicationContext());

            String FB_VERSION = FacebookSdk.getSdkVersion();
            Log.e(TAG, "FBSDKVersion:" + FB_VERSION);
            FacebookSdk.setAutoInitEnabled(true);
            m_logger = AppEventsLogger.newLogger(MainActivity.sharedInstance());

            // Register the Facebook login callback
            callbackManager = CallbackManager.Factory.create();
            // Login and bind share this one callback, so what happens with the token depends on
            // m_FbOperatetype at the time the Graph request completes.
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    Log.e(TAG, "facebook_account_oauth_Success");
                    final String platformToken = loginResult.getAccessToken().getToken();
                    Log.e(TAG, "token received");

                    // The Graph "me" request confirms the token and fetches the id and name. Only
                    // HTTP 200 continues. Graph errors and exceptions reach the game as a
                    // cancelled authorization.
                    GraphRequest request = GraphRequest.newMeRequest(
                            loginResult.getAccessToken(),
                            new GraphRequest.GraphJSONObjectCallback() {
                                @Override
                                public void onCompleted(JSONObject object, GraphResponse response) {
                                    try {
                                        if (response.getError() != null) {
                                            Log.e(TAG, "getErrorMessage: " + response.getError().getErrorMessage());
                                            Utils.CallUnityShowMsg(ShareConfig.MSG_ThridAccount_CancelAuth);
                                        } else {
                                            HttpURLConnection con = response.getConnection();
                                            int code = con.getResponseCode();
                                            // A code other than 200 without a Graph error ends
                                            // here, and the game gets no message.
                                            if (code == HttpURLConnection.HTTP_OK) {
                                                String userId = object.getString("id");
                                                String userName = object.getString("name");
                                                Log.e(TAG, "id: " + object.getString("id"));
                                                Log.e(TAG, "name: " + object.getString("name"));
                                                // The token and user id are written to the
                                                // "FACEBOOK_ACCOUNT_FILE" local storage before the
                                                // account is bound or logged in.
                                                LocalStorage localStorage = new LocalStorage(IGGSDK.sharedInstance().getApplication(),"FACEBOOK_ACCOUNT_FILE");
                                                localStorage.writeString("facebook_token",platformToken);
                                                localStorage.writeString("facebook_user_id",userId);
                                                // The Facebook session is logged out once the token
                                                // has been captured. The token string is still used
                                                // for the SDK bind or login below.
                                                LoginManager.getInstance().logOut();

                                                // With type None, the token is stored but neither
                                                // bind nor login runs.
                                                if (m_FbOperatetype == FaceBookOperateType.BIND) {
                                                    Log.e(TAG, "bind");
                                                    IGGThirdPartyAuthorizationProfile profile = new IGGThirdPartyAuthorizationProfile();
                                                    profile.setPlatform("facebook");
                                                    profile.setToken(platformToken);
                                                    bindByFacebookAccount(profile);
                                                } else if (m_FbOperatetype == FaceBookOperateType.LOGIN) {
                                                    Log.e(TAG, "login");
                                                    IGGThirdPartyAuthorizationProfile profile = new IGGThirdPartyAuthorizationProfile();
                                                    profile.setPlatform("facebook");
                                                    profile.setToken(platformToken);
                                                    loginByFacebookAccount(profile);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Utils.CallUnityShowMsg(ShareConfig.MSG_ThridAccount_CancelAuth);
                                    }
                                }
                            });
                    request.executeAsync();
                }

                @Override
                public void onCancel() {
                    Log.e(TAG, "facebook_account_oauth_Cancel");
                    Utils.CallUnityShowMsg(ShareConfig.MSG_ThridAccount_CancelAuth);
                }

                @Override
                public void onError(FacebookException e) {
                    Log.e(TAG, "facebook_account_oauth_Error");
                    Log.e(TAG, "e: " + e);
                    Utils.CallUnityShowMsg(ShareConfig.MSG_ThridAccount_CancelAuth);
                }
            });
            //endregion

            FacebookSdk.setIsDebugEnabled(true);
            FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);

            m_isFaceBookInit = true;

        }
    }
    //endregion

    //region device sure create new account and login with cache
    public void DeviceLoginWithNew() {
        // Creates a new guest account. This works only after LoginAsGuest or
        // SwitchWithDeviceAccount has cached a scene. Otherwise nothing happens. Errors reach the
        // game as a login failure.
        if (m_cacheLoginScene != null) {
            m_cacheLoginScene.createAndLogin(new IGGGuestLoginScene.IGGGuestCreateAndLoginListener() {
                @Override
                public void onComplete(IGGException error, IGGSession session) {
                    if (error.isNone()) {
                        if (session.isValid()) {

                            Log.e(TAG, session.getIGGId() + "===>" + session.getLoginType());

                            Utils.CallUnityShowMsg(ShareConfig.MSG_REQUEST_THIRDLOGIN_SUCC);

                        }
                    } else {
                        Log.e(TAG, " error code: " + error.getReadableUniqueCode() + " " + error.getUnderlyingException().getCode());
                        SendLoginFailCallback(error.getReadableUniqueCode(),error.getUnderlyingException().getCode());
                    }
                }
            });

            // Cleared as soon as the call is issued, so a second DeviceLoginWithNew does nothing
            // until a new check caches a scene again.
            m_cacheLoginScene = null;
        }
    }
    //endregion

    public void LogFbEventsManually(String eventname, String json) {
        // Sends only after InitFacebookSdk has created the logger and when the event name is not
        // empty; otherwise the call is dropped.
        if (m_logger != null && !"".equals(eventname)) {
            Utils.SendFbEvent(m_logger, eventname, json);
        }
    }

    /**
     * Creates a new account for the third-party profile cached by switchLoginByThirdAccount, and
     * logs in with it. On success the game gets the success message together with the new IGG id.
     */
    public void ThirdLoginWithNew() {
        if (m_cacheThirdScene != null) {
            m_cacheThirdScene.createAndLogin(m_cacheThridProfile, new IGGThirdPartyAccountLoginScene.IGGThirdPartyAccountCreateAndLoginListener() {
                @Override
                public void onComplete(IGGException error, IGGSession session) {
                    {
                        if (error.isNone()) {
                            if (session.isValid()) {
                                Utils.CallUnityShowMsg(ShareConfig.MSG_REQUEST_THIRDLOGIN_SUCC, session.getIGGId());
                            }
                        } else {
                            Log.e(TAG, " error code: " + error.getReadableUniqueCode() + " " + error.getUnderlyingException().getCode());
                            SendLoginFailCallback(error.getReadableUniqueCode(),error.getUnderlyingException().getCode());
                        }
                    }
                }
            });

            // Only the scene is cleared; m_cacheThridProfile keeps the last profile until the next
            // successful check replaces it.
            m_cacheThirdScene = null;
        }
    }


    //region Third Login
    private void bindByFacebookAccount(IGGThirdPartyAuthorizationProfile profile) {

        // Binds the Facebook profile to the current account. The binding scene is obtained fresh
        // from the guideline on each call.
        IGGAccountManagementGuideline.sharedInstance().getAccountBindScene(MainActivity.sharedInstance())
                .getThirdPartyAccountBindingScene()
                .bind(profile, new IGGThirdPartyAccountBindingScene.IGGThirdPartyAccountBindListener() {
                    @Override
                    public void onComplete(IGGException error, String s) {
                        Log.e(TAG, "bindByGoogleAccount");
                        {
                            // An error that comes with a non-empty string is treated as "already
                            // bound to that account", and the string goes to the game. An error
                            // with an empty string becomes a bind failure.
                            if (error.isOccurred() && !s.equals("")) {
                                Utils.CallUnity("CallFromSDK_ThridHasBind", s);
                                return;
                            } else if (error.isOccurred()) {
                                Log.e(TAG, " error code: " + error.getReadableUniqueCode() + " " + error.getUnderlyingException().getCode());
                                Utils.CallUnityShowMsg(ShareConfig.MSG_REQUEST_BIND_FAIL);
                            } else {
                                Utils.CallUnityShowMsg(ShareConfig.MSG_REQUEST_BIND_SUCC);

                                // After a successful bind, the profile is reloaded so that the
                                // game's binding flags and warning include the new Facebook
                                // binding.
                                loadUser();
                            }
                        }
                    }
                });
    }

    private void loginByFacebookAccount(IGGThirdPartyAuthorizationProfile profile) {
        // Facebook login goes through the same check-and-decide flow as Google, with FACEBOOK as
        // the type compared against the current login.
        switchLoginByThirdAccount(profile, IGGLoginType.FACEBOOK);
    }

    private void loginByGoogleAccount(String token) {
        IGGThirdPartyAuthorizationProfile profile = new IGGThirdPartyAuthorizationProfile();
        // The platform name sent to the SDK for Google tokens is "googleplus", for both login and
        // bind.
        profile.setPlatform("googleplus");
        profile.setToken(token);

        switchLoginByThirdAccount(profile, IGGLoginType.GOOGLE_PLAY);
    }

    private void bindByGoogleAccount(String accountToken) {
        IGGThirdPartyAuthorizationProfile profile = new IGGThirdPartyAuthorizationProfile();
        profile.setPlatform("googleplus");
        profile.setToken(accountToken);

        // Follows the same three-way result handling as bindByFacebookAccount: already bound
        // elsewhere, failure, or success followed by loadUser.
        IGGAccountManagementGuideline.sharedInstance().getAccountBindScene(MainActivity.sharedInstance())
                .getThirdPartyAccountBindingScene()
                .bind(profile, new IGGThirdPartyAccountBindingScene.IGGThirdPartyAccountBindListener() {
                    @Override
                    public void onComplete(IGGException error, String s) {
                        Log.e(TAG, "bindByGoogleAccount");
                        {
                            if (error.isOccurred() && !s.equals("")) {
                                Utils.CallUnity("CallFromSDK_ThridHasBind", s);
                                return;
                            } else if (error.isOccurred()) {
                                Log.e(TAG, " error code: " + error.getReadableUniqueCode() + " " + error.getUnderlyingException().getCode());
                                Utils.CallUnityShowMsg(ShareConfig.MSG_REQUEST_BIND_FAIL);
                            } else {
                                Utils.CallUnityShowMsg(ShareConfig.MSG_REQUEST_BIND_SUCC);

                                loadUser();
                            }
                        }
                    }
                });
    }

    // Switch login by Facebook/Google account
    private void switchLoginByThirdAccount(final IGGThirdPartyAuthorizationProfile profile,
                                           final IGGLoginType loginType) {
        // This is the decision table for a checked Google or Facebook profile. On error the login
        // fails. If the profile is unbound, the game is asked to create an account
        // (ThirdLoginWithNew). If it is bound to another IGG id, or no one is logged in, a switch to
        // that id is offered.
        // If it is bound to the current id with the same login type, the user is told they are
        // already logged in, unless the session expired, in which case a switch is offered. If it
        // is bound to the current id with another type, a switch is offered.
        final IGGThirdPartyAccountLoginScene scene = IGGAccountManagementGuideline.sharedInstance()
                .getAccountLoginScene(MainActivity.sharedInstance()).getThirdPartyAccountLoginScene();
        // Only checks the profile. The actual login waits for the game to call
        // SwitchLoginWithCache or ThirdLoginWithNew.
        scene.checkCandidate(profile, new IGGThirdPartyAccountLoginScene.IGGThirdPartyAccountLoginCheckListener() {
            @Override
            public void onComplete(IGGException error, boolean hasBind, String iggId) {
                { // Check result.
                    if (error.isOccurred()) {
                        Log.e(TAG, "switchLoginByThirdAccount" + " checkCandidate error code: " + error.getReadableUniqueCode() + " " + error.getUnderlyingException().getCode());
                        SendLoginFailCallback(error.getReadableUniqueCode(),error.getUnderlyingException().getCode());
                    } else {
                        IGGUserProfile loginUserProfile = IGGAccountManagementGuideline.sharedInstance().getUserProfile();
                        // Scene and profile are cached on every successful check, bound or not, so
                        // that whichever confirmation the game sends can use them.
                        m_cacheThirdScene = scene;
                        m_cacheThridProfile = profile;
                        if (!hasBind) { // Not bound account.
                            // An empty or null id is sent as "0", as in the guest flow.
                            Utils.CallUnity("CallFromSDK_ThridLoginHasNotBind", (iggId == null || iggId.equals("")) ? "0" : iggId);
                        } else {
                            // The message sent is "code:id", e.g. the switch code followed by ":"
                            // and the bound IGG id.
                            if (loginUserProfile == null || !iggId.equals(loginUserProfile.getIGGID())) {
                                Utils.CallUnity("CallFromSDK_ShowMsg", ShareConfig.MSG_REQUEST_SWITCH_WITHOTHER + ":" + iggId);
                            } else {
                                // Already has the account.
                                if (iggId.equals(loginUserProfile.getIGGID()) && loginUserProfile.getLoginType().equals(IGGLoginType.getLoginTypeValue(loginType))) {
                                    if (!m_IsSessionExpire) {
                                        Utils.CallUnity("CallFromSDK_ShowMsg", ShareConfig.MSG_Account_AlreadyLogin + "");
                                    } else {
                                        Utils.CallUnity("CallFromSDK_ShowMsg", ShareConfig.MSG_REQUEST_SWITCH_WITHOTHER + ":" + loginUserProfile.getIGGID());
                                    }
                                } else if (iggId.equals(loginUserProfile.getIGGID()) && !loginUserProfile.getLoginType().equals(IGGLoginType.getLoginTypeValue(loginType))) {
                                    Utils.CallUnity("CallFromSDK_ShowMsg", ShareConfig.MSG_REQUEST_SWITCH_WITHOTHER + ":" + loginUserProfile.getIGGID());
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Logs in with the cached third-party scene and profile after the game has confirmed a switch.
     * Unlike the guest cache, the scene is not cleared afterwards, so calling this again repeats
     * the login.
     */
    public void SwitchLoginWithCache() {
        if (m_cacheThirdScene != null) {
            m_cacheThirdScene.login(m_cacheThridProfile, new IGGThirdPartyAccountLoginScene.IGGThirdPartyAccountLoginListener() {
                @Override
                public void onComplete(IGGException error, IGGSession session) {
                    {
                        if (error.isNone()) {
                            if (session.isValid()) {
                                Utils.CallUnityShowMsg(ShareConfig.MSG_REQUEST_THIRDLOGIN_SUCC);
                            } else {
                                Log.e(TAG, " !seession.isVaild");
                                // A session that comes back invalid without an error reaches the
                                // game as "-100001:".
                                SendLoginFailCallback("-100001", "");
                            }
                        } else {
                            Log.e(TAG, " error code: " + error.getReadableUniqueCode() + " " + error.getUnderlyingException().getCode());
                            Log.e(TAG, "switchLoginByThirdAccount" + " checkCandidate error code: " + error.getReadableUniqueCode() + " " + error.getUnderlyingException().getCode());
                            SendLoginFailCallback(error.getReadableUniqueCode(),error.getUnderlyingException().getCode());
                        }
                    }
                }
            });
        } else {
            Log.e(TAG, "m_cacheThirdScene is null");
        }
    }

    //endregion

    //region Reset IggSdk Todo
    public void ResetIggSdkTodo() {
        // Payment state is reset before push, on every successful automatic login.
        GooglePlayPayLogic.sharedInstance().Reset();

        // Push is re-registered only for FCM_PUSH. Uninitializing first re-registers it under the
        // newly logged-in IGG id.
        if (ShareConfig.Push_Type == ShareConfig.FCM_PUSH) {
            IGGFCMPushNotification.sharedInstance().uninitialize();
            // Requires a current session, because its IGG id is read here. The FCM token below is
            // only logged.
            IGGFCMPushNotification.sharedInstance().initialize(IGGSession.currentSession.getIGGId());
            String token= FirebaseInstanceId.getInstance().getToken();
            Log.e(TAG,"get fcm token "+token);
        }
    }
    //endregion

    private void SendLoginFailCallback(String code, String detailedCode) {
        // The payload is "code:detail". For example, code "-100000" with an empty detail is sent
        // as "-100000:".
        Utils.CallUnityShowMsg(ShareConfig.MSG_Account_LoginFail, code+":"+detailedCode);
    }

    /**
     * Returns the default time zone's raw offset in whole hours, rounded toward zero. For example,
     * +05:30 is 19800000 ms, which gives 5, and -03:30 gives -3.
     */
    public int GetZoneOffset() {
        Calendar time = Calendar.getInstance(Locale.getDefault());
        // ZONE_OFFSET leaves out daylight saving, so the result does not change during summer
        // time.
        return time.get(Calendar.ZONE_OFFSET)/60/60/1000;

    }
}
