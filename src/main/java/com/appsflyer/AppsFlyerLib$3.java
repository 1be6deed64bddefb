/*
 * Callback that merges received string pairs into the captured extra-parameter map, then, while
 * the weakly held context is still alive, passes that map as a JSON string labelled
 * "deeplinkAttribution" to AppsFlyerLib.ˋ.
 */
package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

final class AppsFlyerLib$3 implements u2c9.u2ca {
    private Map val$extraParams;
    private WeakReference val$contextRef;
    private AppsFlyerLib this$0;

    AppsFlyerLib$3(AppsFlyerLib appsFlyerLib, Map map, WeakReference weakReference) {
        this.this$0 = appsFlyerLib;
        this.val$extraParams = map;
        this.val$contextRef = weakReference;
    }

    @Override
    public final void ˎ(Map<String, String> map) {
        // Incoming entries overwrite existing keys of the same name, mutating the shared captured
        // map.
        for (String set : map.keySet()) {
            this.val$extraParams.put(set, map.get(set));
        }
        sendDeeplinkAttribution(this.val$extraParams);
        AppsFlyerLib.access$5900(this.val$extraParams);
    }

    @Override
    public final void ˎ(String str) {
        // Failure does nothing unless AppsFlyerLib.ˏॱ is non-null; the map is then sent without
        // any merge.
        if (AppsFlyerLib.ˏॱ != null) {
            sendDeeplinkAttribution(this.val$extraParams);
            AppsFlyerLib.ˏॱ.onAttributionFailure(str);
        }
    }

    private void sendDeeplinkAttribution(Map<String, String> map) {
        // Once the context has been collected, the send is skipped silently.
        if (this.val$contextRef.get() != null) {
            AppsFlyerLib.ˋ((Context) this.val$contextRef.get(), "deeplinkAttribution", new JSONObject(map).toString());
        }
    }
}
