/* Stand-in for the SDK's user profile. */
package com.syvitia.sdk.accountmanagementguideline.valueobject;

import java.util.List;

public class IGGUserProfile {
    private final String iggId;
    private final String loginType;
    private final List<IGGUserBindingProfile> bindingProfiles;

    public IGGUserProfile(String iggId, String loginType, List<IGGUserBindingProfile> bindingProfiles) {
        this.iggId = iggId;
        this.loginType = loginType;
        this.bindingProfiles = bindingProfiles;
    }

    public String getIGGID() {
        return iggId;
    }

    /** The platform name of the session's login type, as IGGLoginType.getLoginTypeValue gives it. */
    public String getLoginType() {
        return loginType;
    }

    public List<IGGUserBindingProfile> getBindingProfiles() {
        return bindingProfiles;
    }
}
