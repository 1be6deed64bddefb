/* Stand-in for the SDK's game server bean. */
package com.syvitia.sdk.bean;

public class IGGServerInfo {
    private int serverId;

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }
}
