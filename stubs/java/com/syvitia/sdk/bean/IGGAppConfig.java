/* Stand-in for the SDK's app config. */
package com.syvitia.sdk.bean;

public class IGGAppConfig {
    private final String rawString;

    public IGGAppConfig(String rawString) {
        this.rawString = rawString;
    }

    public String getRawString() {
        return rawString;
    }
}
