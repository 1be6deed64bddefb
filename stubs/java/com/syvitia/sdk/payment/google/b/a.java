/* Stand-in for the SDK's Google Play store delegate: billing through IabHelper, the store screen for 53714, and the IGG gateway. */
package com.syvitia.sdk.payment.google.b;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.android.trivialdrives.util.IabHelper;
import com.android.trivialdrives.util.Purchase;
import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.error.utils.IGGExceptionUtils;
import com.syvitia.sdk.payment.bean.IGGPaymentGatewayResult;
import com.syvitia.sdk.payment.google.IGGPayment;
import com.syvitia.sdk.payment.service.IGGPaymentDeliveryState;

import standin.Sdk;

public class a implements b {
    /** The request code of the store's purchase screen. */
    public static final int REQUEST_CODE = 53714;
    private static final String PURCHASE_FAILED = "120302";
    private static final String PAYMENT_NOT_AVAILABLE = "120303";
    private static final String LAST_TASK_UNCOMPLETE = "120304";
    private static final String TAG = "IGGPayment";

    private final Activity activity;
    private final IGGSDKConstant.PaymentType paymentType;
    private String gameId;
    private String iggId;
    private IGGPayment.IGGPurchaseListener listener;
    private IabHelper helper;
    private boolean purchaseOpen;

    public a(Activity activity, IGGSDKConstant.PaymentType paymentType, String gameId, String iggId) {
        this.activity = activity;
        this.paymentType = paymentType;
        this.gameId = gameId;
        this.iggId = iggId;
    }

    public void initialize(IGGPayment.IGGPurchaseListener listener) {
        this.listener = listener;
        helper = new IabHelper(activity);
        listener.onIGGPurchasePreparingFinished(isAvailable() ? IGGException.noneException()
                : IGGExceptionUtils.instantiatedIGGException(PAYMENT_NOT_AVAILABLE, "-1"));
    }

    /** Drops the helper, so a store result that comes later is not taken. */
    public void destroy() {
        helper = null;
        purchaseOpen = false;
    }

    public void fraudPay(String googlePlayProductId, String token) {
    }

    public void pay(String googlePlayProductId) {
        start(googlePlayProductId, IabHelper.ITEM_TYPE_INAPP);
    }

    public void subscribeTo(String googlePlayProductId) {
        start(googlePlayProductId, IabHelper.ITEM_TYPE_SUBS);
    }

    /** One purchase at a time: the store screen opens only when billing is there and no purchase is open. */
    private void start(String sku, String itemType) {
        String code = !isAvailable() ? PAYMENT_NOT_AVAILABLE : purchaseOpen ? LAST_TASK_UNCOMPLETE : null;
        if (code != null) {
            listener.onIGGPurchaseStartingFinished(IGGExceptionUtils.instantiatedIGGException(code, "-1"));
            return;
        }
        purchaseOpen = true;
        listener.onIGGPurchaseStartingFinished(IGGException.noneException());
        helper.launchPurchaseFlow(activity, sku, itemType, REQUEST_CODE, this::onStoreFinished, iggId);
    }

    private void onStoreFinished(int response, Purchase purchase) {
        purchaseOpen = false;
        if (purchase == null) {
            IGGPayment.IGGPurchaseFailureType type = response == IabHelper.IABHELPER_USER_CANCELLED
                    ? IGGPayment.IGGPurchaseFailureType.IAB_CANCELED : IGGPayment.IGGPurchaseFailureType.IAB_PURCHASE;
            listener.onIGGPurchaseFailed(IGGExceptionUtils.instantiatedIGGException(PURCHASE_FAILED,
                    String.valueOf(response)), type, null);
            return;
        }
        // The gateway takes the order for the IGG id the purchase was made for; the game's server sends the goods later.
        IGGException offline = Sdk.offline();
        if (offline != null) {
            listener.onIGGPurchaseFailed(offline, IGGPayment.IGGPurchaseFailureType.IGG_GATEWAY, purchase);
            return;
        }
        Log.i(TAG, "gateway order " + purchase.getOrderId() + " " + purchase.getSku() + " for " + purchase.getDeveloperPayload());
        listener.onIGGPurchaseFinished(IGGException.noneException(), purchase,
                new IGGPaymentGatewayResult(IGGPaymentDeliveryState.PROCESSING, purchase.getDeveloperPayload()));
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return helper != null && helper.handleActivityResult(requestCode, resultCode, data);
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
        return helper != null && helper.isBillingAvailable();
    }

    public IabHelper getIABHelper() {
        return helper;
    }
}
