/* Stand-in for the SDK's error value: "none" when a call succeeded, else a code with an underlying one. */
package com.syvitia.sdk.error;

public class IGGException extends Exception {
    private final String code;
    private final IGGException underlying;

    public IGGException(String code, IGGException underlying) {
        super(code);
        this.code = code;
        this.underlying = underlying;
    }

    public static IGGException noneException() {
        return new IGGException(null, null);
    }

    public boolean isNone() {
        return code == null;
    }

    public boolean isOccurred() {
        return code != null;
    }

    public String getCode() {
        return code;
    }

    public String getReadableUniqueCode() {
        return code;
    }

    public IGGException getUnderlyingException() {
        return underlying;
    }
}
