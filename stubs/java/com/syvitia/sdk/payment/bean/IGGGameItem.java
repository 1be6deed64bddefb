/* Stand-in for a game item of the catalogue. */
package com.syvitia.sdk.payment.bean;

public class IGGGameItem {
    public int getId() {
        return 0;
    }

    public String getTitle() {
        return null;
    }

    public int getPoint() {
        return 0;
    }

    public int getType() {
        return 0;
    }

    public int getFlag() {
        return 0;
    }

    public String getCreditRate() {
        return null;
    }

    public int getFreePoint() {
        return 0;
    }

    public String getCategory() {
        return null;
    }

    public IGGGameItemPurchase getPurchase() {
        return null;
    }
}
