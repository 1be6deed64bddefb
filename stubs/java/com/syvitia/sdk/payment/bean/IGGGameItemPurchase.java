/* Stand-in for a game item's prices. */
package com.syvitia.sdk.payment.bean;

public class IGGGameItemPurchase {
    public String getUSDPrice() {
        return null;
    }

    public String getPriceRawConfig() {
        return null;
    }

    public String getMemo() {
        return null;
    }

    public String getGooglePlayCurrencyPrice() {
        return null;
    }
}
