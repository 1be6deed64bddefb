/* Stand-in for the agreement status listener. */
package com.syvitia.sdk.agreementsigning;

import com.syvitia.sdk.agreementsigning.bean.IGGAgreementSigningStatus;
import com.syvitia.sdk.error.IGGException;

public interface IGGStatusRequestListener {
    void onResponse(IGGException exception, IGGAgreementSigningStatus status);
}
