/* Stand-in for the SDK's login session. */
package com.syvitia.sdk.account;

import com.syvitia.sdk.IGGSDKConstant.IGGLoginType;

import java.util.HashMap;
import java.util.Map;

public class IGGSession {
    /** Set by every login. */
    public static IGGSession currentSession;

    private final String iggId;
    private final IGGLoginType loginType;
    private final String accesskey;
    private final boolean hasBind;
    private final Map<String, String> extra;
    private boolean valid = true;

    public IGGSession(String iggId, IGGLoginType loginType, String accesskey, boolean hasBind, Map<String, String> extra) {
        this.iggId = iggId;
        this.loginType = loginType;
        this.accesskey = accesskey;
        this.hasBind = hasBind;
        this.extra = extra == null ? new HashMap<>() : extra;
    }

    /** Marks the current session invalid; the next IGGLogin.start reports it as expired. */
    public static void invalidateCurrentSession() {
        if (currentSession != null) {
            currentSession.valid = false;
        }
    }

    public boolean isValid() {
        return valid;
    }

    public String getIGGId() {
        return iggId;
    }

    public IGGLoginType getLoginType() {
        return loginType;
    }

    public String getAccesskey() {
        return accesskey;
    }

    public boolean isHasBind() {
        return hasBind;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}
