/*
 * Stand-in for the SDK's automatic login: resumes the current session, or logs the device's guest account in.
 * Email login checks the password in server.json's "email_accounts" (wrong: 43201) and logs into the IGG account
 * bound to that email, made on its first login.
 */
package com.syvitia.sdk.account;

import com.syvitia.sdk.IGGSDKConstant.IGGLoginType;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.error.utils.IGGExceptionUtils;

import java.util.HashMap;
import java.util.Map;

import standin.Accounts;
import standin.Sdk;
import standin.Server;

public class IGGLogin {
    private static final IGGLogin INSTANCE = new IGGLogin();
    private IGGLoginDelegate delegate;

    public static IGGLogin sharedInstance() {
        return INSTANCE;
    }

    public void setLoginDelegate(IGGLoginDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * An invalidated session goes to the delegate as expired. With no session, the device's guest account is
     * logged in, made when there is none.
     */
    public void start(IGGLoginListener listener) {
        IGGException offline = Sdk.offline();
        if (offline != null) {
            listener.onLoginFinished(offline, null);
            return;
        }
        IGGSession session = IGGSession.currentSession;
        if (session != null && !session.isValid()) {
            if (delegate != null) {
                delegate.onSessionExpired(session);
            }
            return;
        }
        if (session == null) {
            Accounts.Account account = Accounts.deviceAccount();
            if (account == null) {
                account = Accounts.createDeviceAccount();
            }
            session = Accounts.login(account, IGGLoginType.GUEST, null);
        }
        listener.onLoginFinished(IGGException.noneException(), session);
    }

    public void loginByEmail(String email, String password, IGGLoginListener listener) {
        IGGException offline = Sdk.offline();
        if (offline != null) {
            listener.onLoginFinished(offline, null);
            return;
        }
        String known = Server.data().optJSONObject("email_accounts").optString(email, null);
        if (known == null || !known.equals(password)) {
            listener.onLoginFinished(IGGExceptionUtils.instantiatedIGGException(
                    known == null ? Accounts.NOT_FOUND : Accounts.WRONG_PASSWORD, "0"), null);
            return;
        }
        String type = IGGLoginType.getLoginTypeValue(IGGLoginType.Email);
        Accounts.Account account = Accounts.boundTo(type, email);
        if (account == null) {
            account = Accounts.create();
            Accounts.bind(account, type, email, email);
        }
        Map<String, String> extra = new HashMap<>();
        extra.put("email", email);
        listener.onLoginFinished(IGGException.noneException(), Accounts.login(account, IGGLoginType.Email, extra));
    }
}
