/* Stand-in for the WeGamers community SDK's parameters. */
package com.syvitia.android.core.model;

public class WeGamersSDKParams {
    private String gameAccountId;
    private String sdkId;
    private String sessionkey;
    private String nickName;
    private int skinType;
    private boolean landscape;

    public void setGameAccountId(String gameAccountId) {
        this.gameAccountId = gameAccountId;
    }

    public String getGameAccountId() {
        return gameAccountId;
    }

    public void setSdkId(String sdkId) {
        this.sdkId = sdkId;
    }

    public void setSessionkey(String sessionkey) {
        this.sessionkey = sessionkey;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSkinType(int skinType) {
        this.skinType = skinType;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }
}
