/* Stand-in for the SDK's device permission delegate. */
package com.syvitia.sdk;

public interface IGGDevicePermissionsDelegate {
    void requestDeviceIdPermissions(Runnable callbackOnAllowed);
}
