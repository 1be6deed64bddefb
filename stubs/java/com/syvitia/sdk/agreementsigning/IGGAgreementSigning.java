/* Stand-in for the SDK's agreement signing. */
package com.syvitia.sdk.agreementsigning;

import com.syvitia.sdk.agreementsigning.bean.IGGAgreementSigningFile;

public class IGGAgreementSigning {
    public void requestStatus(IGGStatusRequestListener listener) {
    }

    public void requestAssignedAgreements(IGGAssignedAgreementsRequestListener listener) {
    }

    public void sign(IGGAgreementSigningFile file, IGGSigningListener listener) {
    }
}
