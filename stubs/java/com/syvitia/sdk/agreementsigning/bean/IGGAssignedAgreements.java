/* Stand-in for the agreements assigned to the game. */
package com.syvitia.sdk.agreementsigning.bean;

import java.util.List;

public class IGGAssignedAgreements {
    public List<IGGAgreement> getAgreements() {
        return null;
    }
}
