/* Stand-in for the SDK's guest login scene: the account bound to this device's register id. */
package com.syvitia.sdk.accountmanagementguideline.loginscene;

import com.syvitia.sdk.IGGSDKConstant.IGGLoginType;
import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.error.utils.IGGExceptionUtils;

import standin.Accounts;
import standin.Sdk;

public class IGGGuestLoginScene {
    public interface IGGGuestLoginCheckingListener {
        void onComplete(IGGException error, boolean hasBind, String iggId);
    }

    public interface IGGGuestLoginListener {
        void onComplete(IGGException error, IGGSession session);
    }

    public interface IGGGuestCreateAndLoginListener {
        void onComplete(IGGException error, IGGSession session);
    }

    /** Whether this device has an account, and its IGG id ("" when none). */
    public void checkCandidate(IGGGuestLoginCheckingListener listener) {
        IGGException offline = Sdk.offline();
        if (offline != null) {
            listener.onComplete(offline, false, "");
            return;
        }
        Accounts.Account account = Accounts.deviceAccount();
        listener.onComplete(IGGException.noneException(), account != null, account == null ? "" : account.iggId);
    }

    public void login(IGGGuestLoginListener listener) {
        IGGException offline = Sdk.offline();
        if (offline != null) {
            listener.onComplete(offline, null);
            return;
        }
        Accounts.Account account = Accounts.deviceAccount();
        if (account == null) {
            listener.onComplete(IGGExceptionUtils.instantiatedIGGException(Accounts.NOT_FOUND, "0"), null);
        } else {
            listener.onComplete(IGGException.noneException(), Accounts.login(account, IGGLoginType.GUEST, null));
        }
    }

    /** A new account for this device; an account that had the device loses it. */
    public void createAndLogin(IGGGuestCreateAndLoginListener listener) {
        IGGException offline = Sdk.offline();
        if (offline != null) {
            listener.onComplete(offline, null);
            return;
        }
        listener.onComplete(IGGException.noneException(), Accounts.login(Accounts.createDeviceAccount(), IGGLoginType.GUEST, null));
    }
}
