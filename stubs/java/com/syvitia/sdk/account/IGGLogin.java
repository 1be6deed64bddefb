/* Stand-in for the SDK's automatic login: resumes the current session, or logs the device's guest account in. */
package com.syvitia.sdk.account;

import com.syvitia.sdk.IGGSDKConstant.IGGLoginType;
import com.syvitia.sdk.error.IGGException;

import standin.Accounts;
import standin.Sdk;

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
}
