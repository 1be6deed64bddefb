package com.syvitia.sdk.payment.google;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;
import android.util.Log;

import com.android.trivialdrives.util.IabHelper;
import com.android.trivialdrives.util.Purchase;
import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.error.utils.IGGExceptionUtils;
import com.syvitia.sdk.payment.bean.IGGGameItem;
import com.syvitia.sdk.payment.bean.IGGPaymentGatewayResult;
import com.syvitia.sdk.payment.configure.IGGPaymentConfigure;
import com.syvitia.util.PermissionsChecker;

import java.util.List;

/**
 * Wraps Google IAB Helper and iRecharge.
 */
public class IGGPayment {
    
    /**
     * Defines the delegate methods for IGGPayment.
     */
    public interface IGGPurchaseListener {
        
        /**
         * Tells the delegate that preparing process has finished. If it was succeeded, then exception should be null.
         * 
         * @param exception
         *            An {@link IGGException} object.
         */
        public void onIGGPurchasePreparingFinished(IGGException exception);

        /**
         * Tells the delegate that purchase is about to initiate the purchasing process.
         * 
         * @param exception
         *            An {@link IGGException} object.
         */
        public void onIGGPurchaseStartingFinished(IGGException exception);

        /**
         * Tells the delegate that purchase has been finished, purchasing or other exception occurred, Game can refresh application UI for purchase status changing etc.
         * 
         * @param exception
         *            When any errors occur, an {@link IGGException} will be sent here. If exception object is null, all things going well.
         * @param purchase
         *            A {@link Purchase} object.
         * @param gatewayResult
         *            An {@link IGGPaymentGatewayResult} object.
         */
        public void onIGGPurchaseFinished(IGGException exception, Purchase purchase, IGGPaymentGatewayResult gatewayResult);

        /**
        * Tells the delegate that purchase has been failed.
        * 
        * @param exception
        *            An {@link IGGException} object.
        * @param failureType
        *            An {@link IGGPurchaseFailureType} value. Purchase error type.
        * @param purchase
        *            A {@link Purchase} object.
        */
        public void onIGGPurchaseFailed(IGGException exception, IGGPurchaseFailureType failureType, Purchase purchase);
        
        
        /**
         * Tells the delegate that the game should make recurring payments instead of a new subscription.
         * @param item {@link IGGGameItem}
         */
        public void onIGGSubscriptionShouldMakeRecurringPaymentsInstead(IGGGameItem item);
    }

    /**
     * Defines the delegate methods for loading IAP items from iRecharge.
     */
    public interface IGGPaymentItemsListener {
        
        /**
         * Called when iRecharge items are loaded from cache.
         * 
         * @param cachedItems
         *            List of {@code IGGGameItem} items.
         */
        @UiThread
        public void onLoadCachePaymentItemsFinished(List<IGGGameItem> cachedItems);

        /**
         * Called when iRecharge items are loaded from server.
         * 
         * @param exception
         *            null if no error is occurred
         * @param items
         *            List of {@code IGGGameItem} items.
         */
        @WorkerThread
        public void onPaymentItemsLoadFinished(IGGException exception, List<IGGGameItem> items);
    }
    
    /**
     * Purchase error type.
     */
    public enum IGGPurchaseFailureType {

        /** Google billing setup failed. */
        IAB_SETUP,

        /** Google IAB purchase failed. */
        IAB_PURCHASE,

        /** iRecharge payment gateway failed. */
        IGG_GATEWAY,
        
        /** Purchase canceled. */
        IAB_CANCELED
    }

    private static final String TAG = "IGGPayment";
    private com.syvitia.sdk.payment.google.b.b delegate;
    private com.syvitia.sdk.payment.google.composing.a itemsLoader;
    private String lastLoadedIggId = "";

    private Activity activity = null;
    private IGGSDKConstant.PaymentType paymentType = null;
    private String gameId = null;
    private String IGGID = null;

    public IGGPayment(Activity aactivity, IGGSDKConstant.PaymentType aPaymentType, String aGameId, String aIggId) {
        this.activity = aactivity;
        this.paymentType = aPaymentType;
        this.gameId = aGameId;
        this.IGGID = aIggId;
        Log.i(TAG, "activity:" + aactivity);
        Log.i(TAG, "paymentType:" + aPaymentType);
        Log.i(TAG, "gameId:" + aGameId);
        Log.i(TAG, "IGGID:" + IGGID);
    }

    /**
     * Defaults the payment type to Google Play.
     */
    public IGGPayment(Activity aActivity, String aGameId, String aIggId) {
        this(aActivity, IGGSDKConstant.PaymentType.GOOGLE_PLAY, aGameId, aIggId);
    }

    /**
     * Initializing and creating a {@link com.syvitia.sdk.payment.google.b.b} to work with. <br /><br />
     * 
     * Note: Don't forget to call {@link #destroy()} when quitting your app
     * 
     * @param delegate
     *            {@link IGGPurchaseListener} The delegate of the object
     * 
     *            public void onIGGPurchasePreparingFinished(IGGException exception) <br />
     *            - called when preparing purchasing flow finished
     * 
     *            public void onIGGPurchaseStartingFinished(IGGException exception) <br />
     *            - called before initiating the payment process.
     */
    public void initialize(IGGPurchaseListener delegate) {
    	PermissionsChecker.lacksPermissions(this.activity, 
    			"com.android.vending.BILLING");
    	Log.i(TAG, "Get permission com.android.vending.BILLING");
        // Every accessor below forwards to this delegate, so calling any of them before
        // initialize() throws a NullPointerException. Game and IGG ids set later through
        // setGameId/setIggId live only in the delegate; the constructor's fields keep their
        // original values.
        this.delegate = new com.syvitia.sdk.payment.google.b.a(this.activity, this.paymentType, this.gameId, this.IGGID);
        this.delegate.initialize(delegate);
    }

    /**
     * Call this method when quitting the activity/app or when you want to perform graceful cleanup <br /><br />
     * 
     * {@link #initialize(IGGPurchaseListener)} must be called before this method can be used again.
     */
    public void destroy() {
        // Both null checks let destroy() run before initialize() or before any items were loaded.
        // The delegate reference is kept afterwards, which is why initialize() must be called
        // again before reuse.
        if (this.delegate != null) {
            this.delegate.destroy();
        }

        if (this.itemsLoader != null) {
            this.itemsLoader.fh();
        }
    }

    /**
     * Get the payment items belongs to Android platform configured on iRecharge server. 
     * @param delegate - delegate that receives the request response.
     **/
    public boolean loadItems(IGGPaymentItemsListener delegate) {
        // Loads items for the "android" platform.
        return loadItems("android", delegate);
    }

    /**
     * Load the items from iRecharge with the specified platform type
     * @param platfom
     * @param listener
     * @return the result of the items loader, or false if the IGG id is empty
     * 
     * If the IGG id is empty, the listener receives an IGGException instead.
     */
    public boolean loadItems(String platfom, IGGPaymentItemsListener listener) {
    	boolean isLoadSuccess = false ;
    	
        // getIggId() reads from the delegate, so loadItems also requires initialize() to have run
        // first.
        if (TextUtils.isEmpty(getIggId())) { 
        	// With no IGG id, the listener is called at once on the calling thread with an
        	// exception and null items, and no loader is created. The listener must therefore be
        	// non-null.
        	listener.onPaymentItemsLoadFinished(IGGExceptionUtils.instantiatedIGGException("120105", "10"), null);
            return false;
        }else {
        	// Recreate the items loader whenever the IGG id changes
        	if (!this.lastLoadedIggId.equals(getIggId())) {
        		this.lastLoadedIggId = getIggId();
        		// The old loader is shut down with fh(), as destroy() does, before the reference
        		// to it is dropped.
        		if (this.itemsLoader != null) {
        			this.itemsLoader.fh();
        		}
        		this.itemsLoader = new com.syvitia.sdk.payment.google.composing.a(this.activity, paymentType, platfom,
        				  IGGPaymentConfigure.sharedInstance().isGetGooglePlayPrice());
        		this.itemsLoader.bx(platfom) ;
        	}
        	
        	// The loader's own result is returned unchanged, so true means the loader accepted the
        	// request rather than that items arrived.
        	isLoadSuccess = this.itemsLoader.loadItems(getIggId(), listener) ;
        }

        return isLoadSuccess;
    }

    public void fraudPay(String googlePlayProductId, String token) {
        this.delegate.fraudPay(googlePlayProductId, token);
    }

    public void pay(String googlePlayProductId) {
        this.delegate.pay(googlePlayProductId);
    }

    public void subscribeTo(String googlePlayProductId) {
        this.delegate.subscribeTo(googlePlayProductId);
    }
    /**
     * Passes an activity result on to the purchase handler.
     * 
     * @param requestCode
     *            request code.
     * @param resultCode
     *            response result.
     * @param data
     *            response purchase data.
     * @return the purchase handler's result.
     */
    public boolean onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Must be called from the hosting activity's onActivityResult so the delegate can complete
        // the purchase flow it started.
        return this.delegate.onActivityResult(requestCode, resultCode, data);
    }

    public IGGSDKConstant.PaymentType getPaymentType() {
        return this.delegate.getPaymentType();
    }

    public Activity getActivity() {
        return this.delegate.getActivity();
    }
    /**
     * Get current game id.
     * @return the current game id
     */
    public String getGameId() {
        return this.delegate.getGameId();
    }

    public void setGameId(String gameId) {
        this.delegate.setGameId(gameId);
    }

    public String getIggId() {
        return this.delegate.getIggId();
    }

    public void setIggId(String iggId) {
        this.delegate.setIggId(iggId);
    }

    public int getPurchaseLimit() {
        // itemsLoader stays null until loadItems has run with a non-empty IGG id, so calling this
        // earlier throws a NullPointerException.
        return this.itemsLoader.getPurchaseLimit();
    }
    /**
     * Whether the payment is available.
     * @return true if the payment is available
     */
    public boolean isAvailable() {
        return this.delegate.isAvailable();
    }

    public IabHelper getIABHelper() {
        return this.delegate.getIABHelper();
    }
    
}
