/* Stand-in for the SDK's payment delegate interface. */
package com.syvitia.sdk.payment.google.b;

import android.app.Activity;
import android.content.Intent;

import com.android.trivialdrives.util.IabHelper;
import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.payment.google.IGGPayment;

public interface b {
    void initialize(IGGPayment.IGGPurchaseListener listener);

    void destroy();

    void fraudPay(String googlePlayProductId, String token);

    void pay(String googlePlayProductId);

    void subscribeTo(String googlePlayProductId);

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    IGGSDKConstant.PaymentType getPaymentType();

    Activity getActivity();

    String getGameId();

    void setGameId(String gameId);

    String getIggId();

    void setIggId(String iggId);

    boolean isAvailable();

    IabHelper getIABHelper();
}
