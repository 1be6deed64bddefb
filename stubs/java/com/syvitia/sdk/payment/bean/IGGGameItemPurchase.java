/* Stand-in for a game item's prices, read from its catalogue entry. */
package com.syvitia.sdk.payment.bean;

import org.json.JSONObject;

public class IGGGameItemPurchase {
    private final JSONObject entry;
    private final boolean withGooglePlayPrice;

    public IGGGameItemPurchase(JSONObject entry, boolean withGooglePlayPrice) {
        this.entry = entry;
        this.withGooglePlayPrice = withGooglePlayPrice;
    }

    public String getUSDPrice() {
        return entry.optString("usd_price");
    }

    public String getPriceRawConfig() {
        return entry.optString("price_cfg");
    }

    public String getMemo() {
        return entry.optString("memo");
    }

    /** The store's price when it was asked for, else the USD price. */
    public String getGooglePlayCurrencyPrice() {
        return withGooglePlayPrice ? entry.optString("google_play_price") : getUSDPrice();
    }
}
