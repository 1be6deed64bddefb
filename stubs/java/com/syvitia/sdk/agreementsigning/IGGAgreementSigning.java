/* Stand-in for the SDK's agreement signing: agreements from the data file, each IGG id's signed versions in memory (see Server). */
package com.syvitia.sdk.agreementsigning;

import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.agreementsigning.bean.IGGAgreement;
import com.syvitia.sdk.agreementsigning.bean.IGGAgreementSigningFile;
import com.syvitia.sdk.agreementsigning.bean.IGGAgreementSigningStatus;
import com.syvitia.sdk.agreementsigning.bean.IGGAssignedAgreements;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.error.utils.IGGExceptionUtils;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.Accounts;
import standin.Sdk;
import standin.Server;

public class IGGAgreementSigning {
    /** The error when there is no file to sign. */
    public static final String NO_FILE = "150101";

    private static List<IGGAgreement> assigned() {
        JSONArray list = Server.data().optJSONObject("agreements").optJSONArray("assigned");
        List<IGGAgreement> agreements = new ArrayList<>();
        for (int i = 0; i < list.length(); i++) {
            agreements.add(new IGGAgreement(list.optJSONObject(i)));
        }
        return agreements;
    }

    /** Agreement id to signed version, for the IGG id. */
    private static Map<String, String> signed(String iggId) {
        Map<String, Map<String, String>> all = Server.state("agreements.signed", HashMap::new);
        return all.computeIfAbsent(iggId, id -> new HashMap<>());
    }

    /** The network error, else the no-session error when the call needs the player, else null. */
    private static IGGException refusal(boolean needsSession) {
        IGGException offline = Sdk.offline();
        if (offline == null && needsSession && IGGSession.currentSession == null) {
            return IGGExceptionUtils.instantiatedIGGException(Accounts.NO_SESSION, "-1");
        }
        return offline;
    }

    public void requestStatus(IGGStatusRequestListener listener) {
        IGGException refusal = refusal(true);
        if (refusal != null) {
            listener.onResponse(refusal, null);
            return;
        }
        String iggId = IGGSession.currentSession.getIGGId();
        listener.onResponse(IGGException.noneException(), new IGGAgreementSigningStatus(assigned(), new HashMap<>(signed(iggId))));
    }

    public void requestAssignedAgreements(IGGAssignedAgreementsRequestListener listener) {
        IGGException refusal = refusal(false);
        if (refusal != null) {
            listener.onResponse(refusal, null);
            return;
        }
        listener.onResponse(IGGException.noneException(), new IGGAssignedAgreements(assigned()));
    }

    /** Records the file's agreement versions as signed by the current IGG id. */
    public void sign(IGGAgreementSigningFile file, IGGSigningListener listener) {
        IGGException refusal = refusal(true);
        if (refusal == null && file == null) {
            refusal = IGGExceptionUtils.instantiatedIGGException(NO_FILE, "-1");
        }
        if (refusal != null) {
            listener.onSigned(refusal);
            return;
        }
        Map<String, String> signed = signed(IGGSession.currentSession.getIGGId());
        for (IGGAgreement agreement : file.getAgreements()) {
            signed.put(agreement.getId(), agreement.getVersion());
        }
        listener.onSigned(IGGException.noneException());
    }
}
