/* Stand-in for the SDK's login scene group. */
package com.syvitia.sdk.accountmanagementguideline.loginscene;

public class IGGAccountLoginScene {
    public IGGGuestLoginScene getGuestLoginScene() {
        return new IGGGuestLoginScene();
    }

    public IGGThirdPartyAccountLoginScene getThirdPartyAccountLoginScene() {
        return new IGGThirdPartyAccountLoginScene();
    }
}
