/* Stand-in for the SDK's bind scene group. */
package com.syvitia.sdk.accountmanagementguideline.bindscene;

public class IGGAccountBindScene {
    public IGGThirdPartyAccountBindingScene getThirdPartyAccountBindingScene() {
        return new IGGThirdPartyAccountBindingScene();
    }
}
