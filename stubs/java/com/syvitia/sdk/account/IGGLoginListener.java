/* Stand-in for the SDK's login listener. */
package com.syvitia.sdk.account;

import com.syvitia.sdk.error.IGGException;

public interface IGGLoginListener {
    void onLoginFinished(IGGException error, IGGSession session);
}
