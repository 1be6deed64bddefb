/* Stand-in for the SDK's third-party binding scene: binds a checked profile to the current account. */
package com.syvitia.sdk.accountmanagementguideline.bindscene;

import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.account.bean.IGGThirdPartyAuthorizationProfile;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.error.utils.IGGExceptionUtils;

import standin.Accounts;
import standin.Sdk;

public class IGGThirdPartyAccountBindingScene {
    public interface IGGThirdPartyAccountBindListener {
        /** iggId: on error, the account the profile is already bound to, else "". */
        void onComplete(IGGException error, String iggId);
    }

    public void bind(IGGThirdPartyAuthorizationProfile profile, IGGThirdPartyAccountBindListener listener) {
        IGGException offline = Sdk.offline();
        if (offline != null) {
            listener.onComplete(offline, "");
            return;
        }
        String[] owner = Accounts.owner(profile);
        IGGSession session = IGGSession.currentSession;
        Accounts.Account account = session == null || !session.isValid() ? null : Accounts.get(session.getIGGId());
        if (owner == null || account == null) {
            listener.onComplete(IGGExceptionUtils.instantiatedIGGException(owner == null ? Accounts.BAD_TOKEN : Accounts.NO_SESSION, "0"), "");
            return;
        }
        Accounts.Account bound = Accounts.boundTo(profile.getPlatform(), owner[0]);
        if (bound != null && bound != account) {
            listener.onComplete(IGGExceptionUtils.instantiatedIGGException(Accounts.BOUND_ELSEWHERE, "0"), bound.iggId);
        } else if (Accounts.binding(account, profile.getPlatform()) != null) {
            listener.onComplete(IGGExceptionUtils.instantiatedIGGException(Accounts.ALREADY_BOUND, "0"), "");
        } else {
            Accounts.bind(account, profile.getPlatform(), owner[0], owner[1]);
            listener.onComplete(IGGException.noneException(), "");
        }
    }
}
