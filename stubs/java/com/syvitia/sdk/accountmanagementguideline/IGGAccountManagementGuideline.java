/* Stand-in for the SDK's account management guideline: the login and bind scenes and the current user's profile. */
package com.syvitia.sdk.accountmanagementguideline;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.syvitia.sdk.IGGSDKConstant.IGGLoginType;
import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.accountmanagementguideline.bindscene.IGGAccountBindScene;
import com.syvitia.sdk.accountmanagementguideline.loginscene.IGGAccountLoginScene;
import com.syvitia.sdk.accountmanagementguideline.valueobject.IGGUserBindingProfile;
import com.syvitia.sdk.accountmanagementguideline.valueobject.IGGUserProfile;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.error.utils.IGGExceptionUtils;

import java.util.ArrayList;
import java.util.List;

import standin.Accounts;
import standin.Sdk;

public class IGGAccountManagementGuideline {
    private static final IGGAccountManagementGuideline INSTANCE = new IGGAccountManagementGuideline();

    public interface IGGAccountManagementGuidelineListener {
        void onComplete(IGGException error, IGGUserProfile profile);
    }

    public static IGGAccountManagementGuideline sharedInstance() {
        return INSTANCE;
    }

    public IGGAccountLoginScene getAccountLoginScene(Activity activity) {
        return new IGGAccountLoginScene();
    }

    public IGGAccountBindScene getAccountBindScene(Activity activity) {
        return new IGGAccountBindScene();
    }

    /** Fetches the current user's profile from the account server; the answer comes later, on the main thread. */
    public void loadUser(IGGAccountManagementGuidelineListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> answerLoadUser(listener));
    }

    private void answerLoadUser(IGGAccountManagementGuidelineListener listener) {
        IGGException offline = Sdk.offline();
        if (offline != null) {
            listener.onComplete(offline, null);
            return;
        }
        IGGUserProfile profile = getUserProfile();
        if (profile == null || !IGGSession.currentSession.isValid()) {
            listener.onComplete(IGGExceptionUtils.instantiatedIGGException(Accounts.NO_SESSION, "0"), null);
        } else {
            listener.onComplete(IGGException.noneException(), profile);
        }
    }

    /** The profile of the current session's account, kept after the session expires; null with no session. */
    public IGGUserProfile getUserProfile() {
        IGGSession session = IGGSession.currentSession;
        Accounts.Account account = session == null ? null : Accounts.get(session.getIGGId());
        if (account == null) {
            return null;
        }
        List<IGGUserBindingProfile> bindings = new ArrayList<>();
        for (Accounts.Binding b : account.bindings) {
            bindings.add(new IGGUserBindingProfile(b.type, b.key, b.displayName));
        }
        return new IGGUserProfile(account.iggId, IGGLoginType.getLoginTypeValue(session.getLoginType()), bindings);
    }
}
