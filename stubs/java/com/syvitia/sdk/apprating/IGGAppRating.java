/* Stand-in for the SDK's app rating. */
package com.syvitia.sdk.apprating;

import com.syvitia.sdk.error.IGGException;

public class IGGAppRating {
    public interface IGGAppRatingListener {
        void onFinish(IGGException exception, IGGDistributorAppStore store);
    }

    public void getDefaultDistributorAppStore(IGGAppRatingListener listener) {
    }
}
