/* Stand-in for the SDK's payment configuration. */
package com.syvitia.sdk.payment.configure;

public class IGGPaymentConfigure {
    private static final IGGPaymentConfigure INSTANCE = new IGGPaymentConfigure();
    private boolean getGooglePlayPrice;

    public static IGGPaymentConfigure sharedInstance() {
        return INSTANCE;
    }

    public void setGetGooglePlayPrice(boolean value) {
        getGooglePlayPrice = value;
    }

    public boolean isGetGooglePlayPrice() {
        return getGooglePlayPrice;
    }
}
