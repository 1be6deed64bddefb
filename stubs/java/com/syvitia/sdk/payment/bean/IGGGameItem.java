/* Stand-in for a game item of the catalogue, read from its entry in the operator's data. */
package com.syvitia.sdk.payment.bean;

import org.json.JSONObject;

public class IGGGameItem {
    private final JSONObject entry;
    private final IGGGameItemPurchase purchase;

    /** withGooglePlayPrice: the store's price was asked for, else the item's price is its USD price. */
    public IGGGameItem(JSONObject entry, boolean withGooglePlayPrice) {
        this.entry = entry;
        this.purchase = new IGGGameItemPurchase(entry, withGooglePlayPrice);
    }

    public int getId() {
        return entry.optInt("id");
    }

    public String getTitle() {
        return entry.optString("title");
    }

    public int getPoint() {
        return entry.optInt("point");
    }

    public int getType() {
        return entry.optInt("type");
    }

    public int getFlag() {
        return entry.optInt("flag");
    }

    public String getCreditRate() {
        return entry.optString("credit_rate");
    }

    public int getFreePoint() {
        return entry.optInt("free_point");
    }

    public String getCategory() {
        return entry.optString("category");
    }

    public IGGGameItemPurchase getPurchase() {
        return purchase;
    }
}
