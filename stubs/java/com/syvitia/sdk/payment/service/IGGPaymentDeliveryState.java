/* Stand-in for the payment gateway's delivery states. */
package com.syvitia.sdk.payment.service;

public enum IGGPaymentDeliveryState {
    DELIVERED, REQUEST_ACK, PROCESSING, FAILED
}
