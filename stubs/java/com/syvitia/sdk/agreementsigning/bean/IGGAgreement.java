/* Stand-in for one agreement. */
package com.syvitia.sdk.agreementsigning.bean;

public class IGGAgreement {
    public String getLocalizedName() {
        return null;
    }

    public String getId() {
        return null;
    }

    public String getVersion() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public String getInnerVersion() {
        return null;
    }

    public int getType() {
        return 0;
    }

    public String getUrl() {
        return null;
    }
}
