/* Stand-in for the agreement signing status. */
package com.syvitia.sdk.agreementsigning.bean;

import java.util.List;

public class IGGAgreementSigningStatus {
    public IGGAgreementSigningFile prepareFileToBeSigned(List<Integer> types) {
        return null;
    }
}
