/* Stand-in for the SDK's character bean. */
package com.syvitia.sdk.bean;

public class IGGCharacter {
    private String charId;
    private String charName;

    public void setCharId(String charId) {
        this.charId = charId;
    }

    public void setCharName(String charName) {
        this.charName = charName;
    }
}
