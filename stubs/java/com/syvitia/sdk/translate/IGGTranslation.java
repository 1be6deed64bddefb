/* Stand-in for one translated text. */
package com.syvitia.sdk.translate;

public class IGGTranslation {
    private final String text;
    private final String sourceLanguage;

    public IGGTranslation(String text, String sourceLanguage) {
        this.text = text;
        this.sourceLanguage = sourceLanguage;
    }

    public String getText() {
        return text;
    }

    public String getSourceLanguage() {
        return sourceLanguage;
    }
}
