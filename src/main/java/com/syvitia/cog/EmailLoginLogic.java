/*
 * Signs a player in with email and password through IGGLogin and reports the outcome to the game
 * through Utils.CallUnityShowMsg. One lazily created instance is shared. LoginWithEmail starts an
 * asynchronous login. Its callback either sends MSG_REQUEST_THIRDLOGIN_SUCC for a valid session,
 * or logs the error code and sends MSG_Account_LoginFail with the codes.
 */
package com.syvitia.cog;

import android.util.Log;

import com.syvitia.sdk.account.IGGLogin;
import com.syvitia.sdk.account.IGGLoginListener;
import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.error.IGGException;

public class EmailLoginLogic {
    
    public static final String TAG = "EmailLoginLogic";
    
    /**
     * The callback matches these readable error codes as strings; they only pick a log line and do
     * not change what is sent on failure.
     */
    private static final String EMAIL_LIMIT_CODE_ERROR              = "80213";
    private static final String CLIENT_IP_LIMIT_CODE_ERROR          = "80212";
    private static final String LOGIN_PASSWORD_INCORRECT_CODE_ERROR = "43201";
    private static final String VERIFICATION_CODE_ERROR             = "25202";
    
    private static EmailLoginLogic       m_instacne = null;
    
    // 单例
    public static synchronized EmailLoginLogic sharedInstance(){
        // The method is synchronized on the class, so two first callers cannot create two
        // instances.
        if (m_instacne == null){
            m_instacne = new EmailLoginLogic();
        }
        return m_instacne;
    }
    
    
    public void LoginWithEmail(String inEmail, String inPassword)
    {
        IGGLogin.sharedInstance().loginByEmail(inEmail, inPassword, new IGGLoginListener() {
            @Override
            public void onLoginFinished(IGGException error, IGGSession session) {
                // A successful result with a null or invalid session sends nothing to the game.
                if (error.isNone()) {
                    if (session != null && session.isValid()) {
                        Log.e(TAG, session.getIGGId() + "===>" + session.getLoginType());
                        Utils.CallUnityShowMsg(ShareConfig.MSG_REQUEST_THIRDLOGIN_SUCC);
                    }
                } else {
                    String code = error.getReadableUniqueCode();
                    switch (code) {
                        case EMAIL_LIMIT_CODE_ERROR:
                            Log.e(TAG, "EMAIL_LIMIT_CODE_ERROR");
                            break;
                        case CLIENT_IP_LIMIT_CODE_ERROR:
                            Log.e(TAG, "CLIENT_IP_LIMIT_CODE_ERROR");
                            break;
                        case LOGIN_PASSWORD_INCORRECT_CODE_ERROR:
                            Log.e(TAG, "LOGIN_PASSWORD_INCORRECT_CODE_ERROR");
                            break;
                        case VERIFICATION_CODE_ERROR:
                            Log.e(TAG, "VERIFICATION_CODE_ERROR");
                            break;
                        default:
                            break;
                    }
                    Log.e(TAG, "LoginWithEmail error code: " + code + " " + error.getUnderlyingException().getCode());
                    // The payload joins the readable and underlying codes with a colon, so code
                    // 43201 with underlying code 500 is sent as "43201:500".
                    Utils.CallUnityShowMsg(ShareConfig.MSG_Account_LoginFail, code + ":" + error.getUnderlyingException().getCode());
                }
            }
        });
    }

}
