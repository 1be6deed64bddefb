/* Stand-in for a player's agreement signing status: the assigned agreements and the versions the player signed. */
package com.syvitia.sdk.agreementsigning.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IGGAgreementSigningStatus {
    private final List<IGGAgreement> assigned;
    private final Map<String, String> signedVersions;

    /** signedVersions: agreement id to the version the player signed. */
    public IGGAgreementSigningStatus(List<IGGAgreement> assigned, Map<String, String> signedVersions) {
        this.assigned = assigned;
        this.signedVersions = signedVersions;
    }

    /** The agreements of these types not signed at their current version, or null when there are none. */
    public IGGAgreementSigningFile prepareFileToBeSigned(List<Integer> types) {
        List<IGGAgreement> unsigned = new ArrayList<>();
        for (IGGAgreement agreement : assigned) {
            if (types.contains(agreement.getType()) && !agreement.getVersion().equals(signedVersions.get(agreement.getId()))) {
                unsigned.add(agreement);
            }
        }
        return unsigned.isEmpty() ? null : new IGGAgreementSigningFile(unsigned);
    }
}
