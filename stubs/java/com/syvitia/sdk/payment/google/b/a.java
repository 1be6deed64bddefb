/* Stand-in for the SDK's Google Play store delegate. */
package com.syvitia.sdk.payment.google.b;

import android.app.Activity;
import android.content.Intent;

import com.android.trivialdrives.util.IabHelper;
import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.payment.google.IGGPayment;

public class a implements b {
    private final Activity activity;
    private final IGGSDKConstant.PaymentType paymentType;
    private String gameId;
    private String iggId;

    public a(Activity activity, IGGSDKConstant.PaymentType paymentType, String gameId, String iggId) {
        this.activity = activity;
        this.paymentType = paymentType;
        this.gameId = gameId;
        this.iggId = iggId;
    }

    public void initialize(IGGPayment.IGGPurchaseListener listener) {
    }

    public void destroy() {
    }

    public void fraudPay(String googlePlayProductId, String token) {
    }

    public void pay(String googlePlayProductId) {
    }

    public void subscribeTo(String googlePlayProductId) {
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public IGGSDKConstant.PaymentType getPaymentType() {
        return paymentType;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getIggId() {
        return iggId;
    }

    public void setIggId(String iggId) {
        this.iggId = iggId;
    }

    public boolean isAvailable() {
        return false;
    }

    public IabHelper getIABHelper() {
        return null;
    }
}
