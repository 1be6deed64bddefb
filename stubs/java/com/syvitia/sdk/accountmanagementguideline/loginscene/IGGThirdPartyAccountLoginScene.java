/* Stand-in for the SDK's third-party login scene: the profile's token is checked with the service that issued it. */
package com.syvitia.sdk.accountmanagementguideline.loginscene;

import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.account.bean.IGGThirdPartyAuthorizationProfile;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.error.utils.IGGExceptionUtils;

import standin.Accounts;
import standin.Sdk;

public class IGGThirdPartyAccountLoginScene {
    public interface IGGThirdPartyAccountLoginCheckListener {
        void onComplete(IGGException error, boolean hasBind, String iggId);
    }

    public interface IGGThirdPartyAccountLoginListener {
        void onComplete(IGGException error, IGGSession session);
    }

    public interface IGGThirdPartyAccountCreateAndLoginListener {
        void onComplete(IGGException error, IGGSession session);
    }

    /** The network or token error, else null. */
    private static IGGException verify(IGGThirdPartyAuthorizationProfile profile) {
        IGGException offline = Sdk.offline();
        if (offline != null) {
            return offline;
        }
        return Accounts.owner(profile) == null ? IGGExceptionUtils.instantiatedIGGException(Accounts.BAD_TOKEN, "0") : null;
    }

    private static Accounts.Account boundAccount(IGGThirdPartyAuthorizationProfile profile) {
        return Accounts.boundTo(profile.getPlatform(), Accounts.owner(profile)[0]);
    }

    /** Whether the profile's platform account is bound to an IGG account, and which ("" when none). */
    public void checkCandidate(IGGThirdPartyAuthorizationProfile profile, IGGThirdPartyAccountLoginCheckListener listener) {
        IGGException error = verify(profile);
        if (error != null) {
            listener.onComplete(error, false, "");
            return;
        }
        Accounts.Account account = boundAccount(profile);
        listener.onComplete(IGGException.noneException(), account != null, account == null ? "" : account.iggId);
    }

    public void login(IGGThirdPartyAuthorizationProfile profile, IGGThirdPartyAccountLoginListener listener) {
        IGGException error = verify(profile);
        Accounts.Account account = error == null ? boundAccount(profile) : null;
        if (error == null && account == null) {
            error = IGGExceptionUtils.instantiatedIGGException(Accounts.NOT_FOUND, "0");
        }
        listener.onComplete(error != null ? error : IGGException.noneException(),
                account == null ? null : Accounts.login(account, Accounts.loginType(profile.getPlatform()), null));
    }

    /** A new IGG account bound to the profile; refused when the profile is bound already. */
    public void createAndLogin(IGGThirdPartyAuthorizationProfile profile, IGGThirdPartyAccountCreateAndLoginListener listener) {
        IGGException error = verify(profile);
        if (error == null && boundAccount(profile) != null) {
            error = IGGExceptionUtils.instantiatedIGGException(Accounts.BOUND_ELSEWHERE, "0");
        }
        if (error != null) {
            listener.onComplete(error, null);
            return;
        }
        String[] owner = Accounts.owner(profile);
        Accounts.Account account = Accounts.create();
        Accounts.bind(account, profile.getPlatform(), owner[0], owner[1]);
        listener.onComplete(IGGException.noneException(), Accounts.login(account, Accounts.loginType(profile.getPlatform()), null));
    }
}
