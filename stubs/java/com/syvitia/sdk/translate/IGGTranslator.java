/* Stand-in for the SDK's translator. */
package com.syvitia.sdk.translate;

import com.syvitia.sdk.IGGSDKConstant;

public class IGGTranslator {
    public IGGTranslator(IGGSDKConstant.IGGIDC idc, String gameId, String sourceLanguage, String targetLanguage) {
    }

    public void translateText(IGGTranslationSource source, IGGTranslatorListener listener) {
    }
}
