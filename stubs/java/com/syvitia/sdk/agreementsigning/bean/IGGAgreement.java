/* Stand-in for one agreement: an entry of the "agreements" section's "assigned" list in the data file. */
package com.syvitia.sdk.agreementsigning.bean;

import org.json.JSONObject;

import java.util.Locale;

public class IGGAgreement {
    private final JSONObject json;

    public IGGAgreement(JSONObject json) {
        this.json = json;
    }

    /** The value for the device's language in a map by language, else the English one. */
    static Object localized(JSONObject byLanguage) {
        String language = Locale.getDefault().getLanguage();
        return byLanguage.has(language) ? byLanguage.opt(language) : byLanguage.opt("en");
    }

    public String getLocalizedName() {
        return (String) localized(json.optJSONObject("name"));
    }

    public String getId() {
        return json.optString("id");
    }

    public String getVersion() {
        return json.optString("version");
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getInnerVersion() {
        return json.optString("inner_version");
    }

    public int getType() {
        return json.optInt("type");
    }

    public String getUrl() {
        return json.optString("url");
    }
}
