/* Stand-in helper shared by the SDK stand-ins: the running application and the one network error. */
package standin;

import android.app.ActivityThread;
import android.app.Application;

import com.syvitia.sdk.error.IGGException;
import com.syvitia.sdk.error.utils.IGGExceptionUtils;

public final class Sdk {
    /** Every server call answers this code when the device has no connected network. */
    public static final String NETWORK_ERROR = "100001";

    private Sdk() {
    }

    public static Application app() {
        return ActivityThread.currentApplication();
    }

    /** The network error when the device is offline, else null. */
    public static IGGException offline() {
        return Device.online(app()) ? null : IGGExceptionUtils.instantiatedIGGException(NETWORK_ERROR, "-1");
    }
}
