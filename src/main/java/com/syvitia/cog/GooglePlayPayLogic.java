/*
 * Runs in-app purchases through IGGPayment and hands the product list to the game.
 * StartLoadPurchaseItems builds the payment manager for the current session and registers a
 * listener. That listener's preparing callback sets paymentReady and calls loadItems, whose
 * callbacks store productItems and have initSucc send them as JSON through Utils.CallUnity.
 * BuyGameItemById needs the ready flag and the manager, checks the purchase limit, and starts a
 * payment or subscription for the matching item. Purchase results come back through the same
 * listener as messages or toasts, and Destroy releases the manager so a later start builds a new
 * one.
 */
package com.syvitia.cog;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ListView;

import com.android.trivialdrives.util.Purchase;
import com.google.android.gms.internal.zzahn;
import com.syvitia.sdk.IGGSDK;
import com.syvitia.sdk.account.IGGSession;
import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.payment.google.IGGPayment;
import com.syvitia.sdk.payment.bean.IGGGameItem;
import com.syvitia.sdk.payment.bean.IGGPaymentGatewayResult;
import com.syvitia.sdk.payment.bean.IGGPaymentPurchaseLimitation;
import com.syvitia.sdk.payment.configure.IGGPaymentConfigure;
import com.syvitia.sdk.payment.service.IGGPaymentDeliveryState;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GooglePlayPayLogic {
    
    public static final String TAG = "GooglePlayPayLogic";
    
    private static GooglePlayPayLogic m_instacne = null;
    
    /**
     * Null until StartLoadPurchaseItems runs and again after Destroy; while it is non-null,
     * StartLoadPurchaseItems returns without doing anything.
     */
    IGGPayment 				  paymentManager	= null;
	/**
	 * Each loadItems callback replaces this list, so a cached list may be sent first and then
	 * overwritten by the fresh one.
	 */
	List<IGGGameItem> 		  productItems 		= null;
    private ListView          mListView;
    
    /**
     * Only the preparing callback sets this; BuyGameItemById refuses to buy while it is false.
     */
    private boolean			  paymentReady		= false;
    
    // 单例
    public static synchronized GooglePlayPayLogic sharedInstance(){
        if (m_instacne == null){
            m_instacne = new GooglePlayPayLogic();
        }
        return m_instacne;
    }
    
    public IGGPayment GetIGGPayment(){
        return paymentManager;
    }
    
    private void onIGGPurchasePreparingFinished(IGGException error) {
        // Items load in both branches. On failure the flag is false, so loadItems asks not to
        // fetch Google Play prices, and the game is told to ask again.
        if (error.isOccurred()) {
            paymentReady = false;
            loadItems(paymentReady);
            Log.d(TAG, "onIGGPurchasePreparingFinished error: " + error.getCode());
            Utils.CallUnityShowMsg(ShareConfig.MSG_REQUEST_GetGAMEITEM_AGAIN);
        } else {
        	Log.d(TAG, "onIGGPurchasePreparingFinished succ ");
        	paymentReady = true;
        	loadItems(paymentReady);
        }
    }
    
    private void onIGGPurchaseStartingFinished(IGGException error) {
        // Every failure sends the same MSG_GOOGLEPAY_LAST_ORDER_IN_PROGRESS message with the raw
        // code; the code checks below only pick a log line.
        if (error.isOccurred()) {
            String errorCode = error.getCode();
            if (TextUtils.equals(errorCode, "120305")) {
                Log.e(TAG,"error:PAYMENT_ERROR_FOR_HAS_SUBSCRIBED_BY_IGGID");
            } else if (TextUtils.equals(errorCode, "120303")) {
            	Log.e(TAG,"error:PAYMENT_ERROR_FOR_PAYMENT_NOT_AVAILABLE");
            } else if (TextUtils.equals(errorCode, "120304")) {
            	Log.e(TAG,"error:PAYMENT_ERROR_FOR_LAST_TASK_UNCOMPLETE");
            } else {
                Log.e(TAG,"unknow error:" + errorCode);
            }
            Utils.CallUnityShowMsg(ShareConfig.MSG_GOOGLEPAY_LAST_ORDER_IN_PROGRESS, errorCode);
        }
    }

    private void onIGGPurchaseFinished(IGGPaymentGatewayResult gatewayResult) {
        // A null result is ignored; PROCESSING is the only delivery state that gives visible
        // feedback, as a toast.
        if (gatewayResult != null) {
            IGGPaymentDeliveryState deliveryState = gatewayResult.deliveryState();
            switch (deliveryState) {
                case DELIVERED:
                case REQUEST_ACK:
                    if (gatewayResult.getIGGID() != null) {
                        TextUtils.equals(gatewayResult.getIGGID(), IGGSession.currentSession.getIGGId());
                    }
                    break;
                case PROCESSING:
                    Utils.ShowToast("Payment succeeded, Please wait for a goods to be sent");
                    break;
                default:
                    break;
            }
        }
    }

    private void onIGGPurchaseFailed(IGGPayment.IGGPurchaseFailureType failureType) {
        // Each of the three known failure types maps to its own message; any other type is
        // ignored.
        if (failureType == IGGPayment.IGGPurchaseFailureType.IGG_GATEWAY) {
        	Log.e(TAG,"Succeeded to make a purchase, but failed on the communication with IGG Payment Gateway");
            Utils.CallUnityShowMsg(ShareConfig.IGGPURCHASEFAILURETYPE_IGG_GATEWAY);
        } else if (failureType == IGGPayment.IGGPurchaseFailureType.IAB_PURCHASE) {
        	Log.e(TAG,"Failed to make a purchase");
        	Utils.CallUnityShowMsg(ShareConfig.IGGPURCHASEFAILURETYPE_IAB_PURCHASE);
        } else if (failureType == IGGPayment.IGGPurchaseFailureType.IAB_CANCELED) {
        	Log.e(TAG,"User cancels the purchase");
        	Utils.CallUnityShowMsg(ShareConfig.IGGPURCHASEFAILURETYPE_IAB_CANCELED);
        }
    }
    
    // 开始初始化商品
    public void StartLoadPurchaseItems(){
    	// The guard keeps a second call from replacing a live manager and registering the listener
    	// again. IGGSession.currentSession must be set before this call, because its id is read
    	// when the manager is built.
    	if (paymentManager != null){
    		return;
    	}
    	// 初始化IGGPayment
        paymentManager = new IGGPayment(MainActivity.sharedInstance(), IGGSDK.sharedInstance().getGameId(), IGGSession.currentSession.getIGGId());
        // 对商品进行初始化操作
        paymentManager.initialize(new IGGPayment.IGGPurchaseListener() {
        	
            @Override
            public void onIGGPurchasePreparingFinished(IGGException error) {
                // 这个接口返回初始化商品是否成功
                GooglePlayPayLogic.this.onIGGPurchasePreparingFinished(error);
            }
        
            @Override
            public void onIGGPurchaseStartingFinished(IGGException error) {
                // 开始购买
                GooglePlayPayLogic.this.onIGGPurchaseStartingFinished(error);
            }
        
            // The error and client purchase are dropped; only the gateway result is passed on.
            @Override
            public void onIGGPurchaseFinished(IGGException error, Purchase clientPurchase, IGGPaymentGatewayResult gatewayResult) {
                // 购买结束
                GooglePlayPayLogic.this.onIGGPurchaseFinished(gatewayResult);
            }
        
            // Only the failure type reaches the handler; the error and client purchase are not
            // used.
            @Override
            public void onIGGPurchaseFailed(IGGException error, IGGPayment.IGGPurchaseFailureType failureType, Purchase clientPurchase) {
                // 购买失败
                GooglePlayPayLogic.this.onIGGPurchaseFailed(failureType);
            }
            
            @Override
            public void onIGGSubscriptionShouldMakeRecurringPaymentsInstead(IGGGameItem item) {
            	Log.e(TAG,"Use inapp instead of subscription!");
            }
        });
    }
    
    // 根据商品的ID来指定某一个具体商品，而不是使用卖的位置判断
    public void BuyGameItemById(int itemId){
    	// Readiness is checked before the manager, so a failed preparing step reports
    	// MSG_GOOGLPAY_INITFAIL even though a manager exists.
    	if(!paymentReady){
    		Log.e(TAG,"支付初始未成功，无法购买");
    		Utils.CallUnityShowMsg(ShareConfig.MSG_GOOGLPAY_INITFAIL);
    		return;
    	}
    	if(paymentManager == null){
    		return;
    	}
    	
    	// 这里有一些账号的限制，比如设备或者IGGID的限制
    	if(paymentManager.getPurchaseLimit() == IGGPaymentPurchaseLimitation.IGGPaymentPurchaseLimitationBoth.getValue()){
    		Log.e(TAG,"账号和设备都被限制购买");
    		Utils.CallUnityShowMsg(ShareConfig.MSG_GOOGLEPAY_ALL_DISABLE);
    	}
    	if(paymentManager.getPurchaseLimit() == IGGPaymentPurchaseLimitation.IGGPaymentPurchaseLimitationDevice.getValue()){
    		Log.e(TAG,"设备被限制购买");
    		Utils.CallUnityShowMsg(ShareConfig.MSG_GOOGLEPAY_DIVICE_DISABLE);
    	}
    	if(paymentManager.getPurchaseLimit() == IGGPaymentPurchaseLimitation.IGGPaymentPurchaseLimitationUser.getValue()){
    		Log.e(TAG,"账号被限制购买");
    		Utils.CallUnityShowMsg(ShareConfig.MSG_GOOGLEPAY_ACCOUNT_DISABLE);
    	}
    	if (paymentManager.getPurchaseLimit() == IGGPaymentPurchaseLimitation.IGGPaymentPurchaseLimitationNone.getValue()) {
    		Boolean finditem = false;
    		// A linear search finds the first item whose id equals itemId. A null list or no match
    		// leaves finditem false and sends MSG_GOOGLPAY_NOTFINDITEM.
    		if( productItems != null){
        		for(int i=0;i<productItems.size();++i){
        			if(itemId != productItems.get(i).getId()){
        				continue;
        			}
        			finditem = true;
        			Log.e(TAG,"购买 :" + productItems.get(i).getId() );
        			// Type 2 items go through subscribeTo and all others through pay. Either way
        			// the id is sent as a decimal string, so 1001 becomes "1001".
        			if(productItems.get(i).getType() == 2){
        				paymentManager.subscribeTo(String.valueOf(itemId));
        			}else{
        				paymentManager.pay(String.valueOf(itemId));
        			}
        			break;
        		}
        	}
    		if(!finditem){
    			Log.e(TAG,"未找到指定的商品" );
    			Utils.CallUnityShowMsg(ShareConfig.MSG_GOOGLPAY_NOTFINDITEM );
    		}
		}
    }
    
    private void initSucc(){
    	// This stays empty when productItems is null, and also when any item fails to serialise,
    	// because jArray is assigned only after the whole loop.
    	String jArray = "";
    	if( productItems != null){
    		JSONArray array = new JSONArray();
    		try{
    			for(int i=0;i<productItems.size();++i){
    				JSONObject jObject = new JSONObject();
    				IGGGameItem item = productItems.get(i);
    				// Each item becomes one object with these keys; pc_selected is always the
    				// string "0".
    				jObject.put("pc_id", item.getId());
    				jObject.put("pc_name", item.getTitle());
    				jObject.put("pc_point", item.getPoint());
    				jObject.put("pc_type", item.getType());
    				jObject.put("pc_flag", item.getFlag());
    				jObject.put("pc_selected", "0");
    				jObject.put("pc_credit_rate", item.getCreditRate());
    				jObject.put("pcc_price_usd", item.getPurchase().getUSDPrice());
    				jObject.put("pcc_price_cfg", item.getPurchase().getPriceRawConfig());
    				jObject.put("pc_free_point", item.getFreePoint());
    				jObject.put("pcc_memo", item.getPurchase().getMemo());
    				jObject.put("pc_category", item.getCategory());
    				
    				// localpricecode is set to US only when Google Play prices were not requested;
    				// localprice is written in both cases.
    				if(!paymentReady){
    					jObject.put("localpricecode", "US");
    				}
    				jObject.put("localprice", item.getPurchase().getGooglePlayCurrencyPrice() );
    				array.put(jObject);
    			}
    			jArray = array.toString();
    		}catch(Exception e){
    			Log.e(TAG, "IGGGameItem parse to json error" + e.getMessage());
    		}
    	}
    	// If the call fails, it is made once more with an empty JSON object.
    	try{
			Utils.CallUnity("CallFromSDK_GameItemsData", jArray);
		} catch (Exception e){
			Log.e(TAG, "CallFromSDK_GameItemsData error " + e.getMessage());
			Utils.CallUnity("CallFromSDK_GameItemsData", "{}");
		}
    }
    
    // 加载指定的商品
    private void loadItems(boolean getGooglePlayPrice) {
    	// The price flag is written to the shared IGGPaymentConfigure instance before the request
    	// is made.
    	IGGPaymentConfigure.sharedInstance().setGetGooglePlayPrice(getGooglePlayPrice);
    	paymentManager.loadItems("android", new IGGPayment.IGGPaymentItemsListener() {
            // The cached and fresh callbacks both assign the list and call initSucc inside the
            // Runnable given to runOnUiThread, which keeps those two steps together.
            @Override
            public void onLoadCachePaymentItemsFinished(List<IGGGameItem> items) {
            	Log.e(TAG, "Cache Payment Items");
            	zzahn.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						productItems = items;
						initSucc();
					}
				});
            }
        
            @Override
            public void onPaymentItemsLoadFinished(IGGException error, List<IGGGameItem> items) {
            	Log.e(TAG, "Not Cache Payment Items");
            	zzahn.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						productItems = items;
						initSucc();
					}
				});
            }
        });
    }
    
    public void Destroy(){
    	Log.i(TAG, "onDestroy");
    	// Nulling the field after destroy lets StartLoadPurchaseItems build a new manager on its
    	// next call.
    	if ( paymentManager != null ){
			paymentManager.destroy();
		}	
		paymentManager = null;
    }
    
    public void Reset(){
    	// Reset does exactly what Destroy does.
    	Destroy();
    }
}
