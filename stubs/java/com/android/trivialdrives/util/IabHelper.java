/* Stand-in for TrivialDrive's in-app billing helper: the Play Store's purchase screen, unpaid unless a test marks it paid. */
package com.android.trivialdrives.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import standin.Device;
import standin.Server;

public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
    public static final int IABHELPER_USER_CANCELLED = -1005;
    public static final String ITEM_TYPE_INAPP = "inapp";
    public static final String ITEM_TYPE_SUBS = "subs";
    private static final String TAG = "IabHelper";
    private static final String STORE = "com.android.vending";

    public interface OnIabPurchaseFinishedListener {
        /** info is null unless response is BILLING_RESPONSE_RESULT_OK. */
        void onIabPurchaseFinished(int response, Purchase info);
    }

    private final Context context;
    private int requestCode;
    private String sku;
    private String itemType;
    private String payload;
    private OnIabPurchaseFinishedListener listener;

    public IabHelper(Context context) {
        this.context = context;
    }

    /** Billing is there when the Play Store app is installed. */
    public boolean isBillingAvailable() {
        return Device.installed(context, STORE);
    }

    /** Starts the store's purchase screen for sku; its activity result goes to handleActivityResult. */
    public void launchPurchaseFlow(Activity act, String sku, String itemType, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String payload) {
        this.requestCode = requestCode;
        this.sku = sku;
        this.itemType = itemType;
        this.payload = payload;
        this.listener = listener;
        Log.i(TAG, "purchase " + itemType + " " + sku);
        act.startActivityForResult(new Intent("com.android.vending.billing.PURCHASE").setPackage(STORE)
                .putExtra("sku", sku).putExtra("type", itemType), requestCode);
    }

    /** Answers the open purchase flow: cancelled, paid (see markPaid) or unpaid. False when none is open for requestCode. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (listener == null || requestCode != this.requestCode) {
            return false;
        }
        OnIabPurchaseFinishedListener l = listener;
        listener = null;
        if (resultCode == Activity.RESULT_CANCELED) {
            l.onIabPurchaseFinished(IABHELPER_USER_CANCELLED, null);
        } else if (paid().remove(sku)) {
            l.onIabPurchaseFinished(BILLING_RESPONSE_RESULT_OK, new Purchase(sku, "GPA." + UUID.randomUUID(), payload));
        } else {
            l.onIabPurchaseFinished(BILLING_RESPONSE_RESULT_ERROR, null);
        }
        return true;
    }

    /** For a test's own call only: the user pays on the next purchase screen of sku. */
    public static void markPaid(String sku) {
        paid().add(sku);
    }

    private static Set<String> paid() {
        return Server.state("store.paid", HashSet::new);
    }
}
