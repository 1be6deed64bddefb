/* Stand-in for the SDK's session delegate. */
package com.syvitia.sdk.account;

public interface IGGLoginDelegate {
    void onSessionExpired(IGGSession session);
}
