/* Stand-in for the file of agreements to sign, with the texts of the "agreements" section's "texts" in the device's language. */
package com.syvitia.sdk.agreementsigning.bean;

import org.json.JSONObject;

import java.util.List;

import standin.Server;

public class IGGAgreementSigningFile {
    private final List<IGGAgreement> agreements;
    private final JSONObject texts;

    public IGGAgreementSigningFile(List<IGGAgreement> agreements) {
        this.agreements = agreements;
        this.texts = (JSONObject) IGGAgreement.localized(Server.data().optJSONObject("agreements").optJSONObject("texts"));
    }

    public List<IGGAgreement> getAgreements() {
        return agreements;
    }

    public String getLocalizedAction() {
        return texts.optString("action");
    }

    public String getLocalizedCaption() {
        return texts.optString("caption");
    }

    public String getLocalizedTitle() {
        return texts.optString("title");
    }
}
