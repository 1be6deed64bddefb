/* Stand-in for the SDK's error factory. */
package com.syvitia.sdk.error.utils;

import com.syvitia.sdk.error.IGGException;

public class IGGExceptionUtils {
    public static IGGException instantiatedIGGException(String code, String underlyingCode) {
        return new IGGException(code, new IGGException(underlyingCode, null));
    }
}
