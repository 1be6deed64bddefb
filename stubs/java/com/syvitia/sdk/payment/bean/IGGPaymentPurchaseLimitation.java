/* Stand-in for the payment purchase limits. */
package com.syvitia.sdk.payment.bean;

public enum IGGPaymentPurchaseLimitation {
    IGGPaymentPurchaseLimitationNone(0), IGGPaymentPurchaseLimitationUser(1), IGGPaymentPurchaseLimitationDevice(2),
    IGGPaymentPurchaseLimitationBoth(3);

    private final int value;

    IGGPaymentPurchaseLimitation(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
