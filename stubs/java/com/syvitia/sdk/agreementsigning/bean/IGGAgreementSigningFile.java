/* Stand-in for the file of agreements to sign. */
package com.syvitia.sdk.agreementsigning.bean;

import java.util.List;

public class IGGAgreementSigningFile {
    public List<IGGAgreement> getAgreements() {
        return null;
    }

    public String getLocalizedAction() {
        return null;
    }

    public String getLocalizedCaption() {
        return null;
    }

    public String getLocalizedTitle() {
        return null;
    }
}
