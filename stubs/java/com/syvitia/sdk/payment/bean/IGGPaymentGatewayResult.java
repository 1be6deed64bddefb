/* Stand-in for the payment gateway's result. */
package com.syvitia.sdk.payment.bean;

import com.syvitia.sdk.payment.service.IGGPaymentDeliveryState;

public class IGGPaymentGatewayResult {
    private final IGGPaymentDeliveryState state;
    private final String iggId;

    public IGGPaymentGatewayResult(IGGPaymentDeliveryState state, String iggId) {
        this.state = state;
        this.iggId = iggId;
    }

    public IGGPaymentDeliveryState deliveryState() {
        return state;
    }

    public String getIGGID() {
        return iggId;
    }
}
