/* Stand-in for the SDK's service URL bundle. */
package com.syvitia.sdk;

public class IGGURLBundle {
    private static final IGGURLBundle INSTANCE = new IGGURLBundle();

    public static IGGURLBundle sharedInstance() {
        return INSTANCE;
    }

    public String forumURL() {
        return "";
    }

    public String livechatURL() {
        return "";
    }

    public String paymentLivechatURL() {
        return "";
    }

    public String serviceURL() {
        return "";
    }
}
