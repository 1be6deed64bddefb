/* Stand-in for a set of translations. */
package com.syvitia.sdk.translate;

import com.syvitia.sdk.IGGSDKConstant;

import java.util.List;

public class IGGTranslationSet {
    private final IGGSDKConstant.IGGTranslationType type;
    private final List<IGGTranslation> translations;

    public IGGTranslationSet(IGGSDKConstant.IGGTranslationType type, List<IGGTranslation> translations) {
        this.type = type;
        this.translations = translations;
    }

    public IGGSDKConstant.IGGTranslationType getType() {
        return type;
    }

    public IGGTranslation getByIndex(int index) {
        return translations.get(index);
    }
}
