/* Stand-in for the SDK's payment items loader. */
package com.syvitia.sdk.payment.google.composing;

import android.app.Activity;

import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.payment.google.IGGPayment;

public class a {
    public a(Activity activity, IGGSDKConstant.PaymentType paymentType, String platform, boolean getGooglePlayPrice) {
    }

    public void bx(String platform) {
    }

    public boolean loadItems(String iggId, IGGPayment.IGGPaymentItemsListener listener) {
        return false;
    }

    public int getPurchaseLimit() {
        return 0;
    }

    public void fh() {
    }
}
