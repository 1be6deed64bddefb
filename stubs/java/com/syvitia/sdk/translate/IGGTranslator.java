/* Stand-in for the SDK's translator: looks texts up in the "glossary" of the data file (term to text by language tag). */
package com.syvitia.sdk.translate;

import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.error.utils.IGGExceptionUtils;

import org.json.JSONObject;

import java.util.Collections;
import java.util.Iterator;

import standin.Sdk;
import standin.Server;

public class IGGTranslator {
    /** The error when the glossary has no term with this text, or none in the target language. */
    public static final String NOT_TRANSLATABLE = "140101";

    private final String sourceLanguage;
    private final String targetLanguage;

    /** A null source language lets the text's own language be found. */
    public IGGTranslator(IGGSDKConstant.IGGIDC idc, String gameId, String sourceLanguage, String targetLanguage) {
        this.sourceLanguage = sourceLanguage;
        this.targetLanguage = targetLanguage;
    }

    public void translateText(IGGTranslationSource source, IGGTranslatorListener listener) {
        IGGException offline = Sdk.offline();
        if (offline != null) {
            listener.onFailed(offline, Collections.singletonList(source));
            return;
        }
        JSONObject glossary = Server.data().optJSONObject("glossary");
        for (Iterator<String> terms = glossary.keys(); terms.hasNext(); ) {
            JSONObject texts = glossary.optJSONObject(terms.next());
            for (Iterator<String> languages = texts.keys(); languages.hasNext(); ) {
                String language = languages.next();
                if ((sourceLanguage == null || sourceLanguage.equals(language)) && texts.optString(language).equals(source.getText())
                        && texts.has(targetLanguage)) {
                    listener.onTranslated(new IGGTranslationSet(IGGSDKConstant.IGGTranslationType.NORMAL,
                            Collections.singletonList(new IGGTranslation(texts.optString(targetLanguage), language))));
                    return;
                }
            }
        }
        listener.onFailed(IGGExceptionUtils.instantiatedIGGException(NOT_TRANSLATABLE, "-1"), Collections.singletonList(source));
    }
}
