/* Stand-in for the SDK's app config service: the named config's raw text from the "app_configs" section of the data file. */
package com.syvitia.sdk.service;

import com.syvitia.sdk.IGGSDKConstant;
import com.syvitia.sdk.bean.IGGAppConfig;
import com.syvitia.sdk.error.IGGException;

import standin.Sdk;
import standin.Server;

public class IGGAppConfigService {
    public interface AppConfigListener {
        void onAppConfigLoadFinished(IGGException exception, IGGAppConfig config);
    }

    /** The config named name, or null when the operator has none by that name. */
    public void load(String name, IGGSDKConstant.IGGAppConfigContentFormat format, AppConfigListener listener) {
        IGGException offline = Sdk.offline();
        if (offline != null) {
            listener.onAppConfigLoadFinished(offline, null);
            return;
        }
        Object raw = Server.data().optJSONObject("app_configs").opt(name);
        listener.onAppConfigLoadFinished(IGGException.noneException(), raw == null ? null : new IGGAppConfig(raw.toString()));
    }
}
