/* Stand-in for the SDK's payment items loader: catalogue and purchase limits from the operator's data (standin.Server). */
package com.syvitia.sdk.payment.google.composing;

import android.app.Activity;
import android.util.Log;

import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.payment.bean.IGGGameItem;
import com.syvitia.sdk.payment.bean.IGGPaymentPurchaseLimitation;
import com.syvitia.sdk.payment.google.IGGPayment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import standin.Accounts;
import standin.Sdk;
import standin.Server;

public class a {
    private static final String TAG = "IGGPaymentItems";
    private final boolean getGooglePlayPrice;
    private String platform;
    private volatile int purchaseLimit = IGGPaymentPurchaseLimitation.IGGPaymentPurchaseLimitationNone.getValue();
    private volatile boolean shutDown;

    public a(Activity activity, IGGSDKConstant.PaymentType paymentType, String platform, boolean getGooglePlayPrice) {
        this.platform = platform;
        this.getGooglePlayPrice = getGooglePlayPrice;
    }

    /** The platform whose items the loads ask for. */
    public void bx(String platform) {
        this.platform = platform;
    }

    /** Asks the server for the items and iggId's purchase limit; the answer reaches the listener unless fh() came first. */
    public boolean loadItems(String iggId, IGGPayment.IGGPaymentItemsListener listener) {
        new Thread(() -> {
            Log.i(TAG, "load " + platform + " items for " + iggId);
            IGGException error = Sdk.offline();
            List<IGGGameItem> items = null;
            if (error == null) {
                error = IGGException.noneException();
                items = new ArrayList<>();
                JSONArray catalogue = Server.data().optJSONArray("catalogue");
                for (int i = 0; catalogue != null && i < catalogue.length(); i++) {
                    items.add(new IGGGameItem(catalogue.optJSONObject(i), getGooglePlayPrice));
                }
                purchaseLimit = limit(iggId);
            }
            if (!shutDown) {
                listener.onPaymentItemsLoadFinished(error, items);
            }
        }).start();
        return true;
    }

    /** Whether the IGG id, the device (its register id), both or neither are barred from buying. */
    private static int limit(String iggId) {
        JSONObject limits = Server.data().optJSONObject("purchase_limits");
        boolean user = limits != null && Server.listed(limits.optJSONArray("igg_ids"), iggId);
        boolean device = limits != null && Server.listed(limits.optJSONArray("devices"), Accounts.deviceKey());
        return (user && device ? IGGPaymentPurchaseLimitation.IGGPaymentPurchaseLimitationBoth
                : user ? IGGPaymentPurchaseLimitation.IGGPaymentPurchaseLimitationUser
                : device ? IGGPaymentPurchaseLimitation.IGGPaymentPurchaseLimitationDevice
                : IGGPaymentPurchaseLimitation.IGGPaymentPurchaseLimitationNone).getValue();
    }

    public int getPurchaseLimit() {
        return purchaseLimit;
    }

    /** Shuts the loader down: an answer still on its way is dropped. */
    public void fh() {
        shutDown = true;
    }
}
