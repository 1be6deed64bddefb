/* Stand-in for the SDK's entry point: keeps its configuration, initialises, and tells the device's register ids. */
package com.syvitia.sdk;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import standin.Device;
import standin.Sdk;

public class IGGSDK {
    private static final String TAG = "IGGSDK";
    private static final IGGSDK INSTANCE = new IGGSDK();

    private IGGGameDelegate gameDelegate;
    private IGGDevicePermissionsDelegate permissionsDelegate;
    private IGGSDKConstant.IGGFamily family;
    private IGGSDKConstant.IGGIDC dataCenter;
    private IGGSDKConstant.IGGIDC regionalCenter;
    private String gameId;
    private String secretKey;
    private String enhancedSecretKey;
    private String paymentKey;
    private String gcmSenderId;
    private boolean transportSecurity;
    private boolean chinaMainland;
    private boolean useExternalStorage;
    private boolean switchHttps;
    private Application application;

    public interface IGGSDKinitFinishListener {
        void finish();
    }

    /** The ids the SDK's servers know this device by: gaid is the advertising id, uuid this install's own id. */
    public static class IGGDeviceIdInfo {
        public String gaid;
        public String uuid;
    }

    public static IGGSDK sharedInstance() {
        return INSTANCE;
    }

    public void setGameDelegate(IGGGameDelegate delegate) {
        gameDelegate = delegate;
    }

    public void setDevicePermissionsDelegate(IGGDevicePermissionsDelegate delegate) {
        permissionsDelegate = delegate;
    }

    public void setUMSTransportSecurityEnabled(boolean enabled) {
        transportSecurity = enabled;
    }

    public void setFamily(IGGSDKConstant.IGGFamily family) {
        this.family = family;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setEnhancedSecretKey(String enhancedSecretKey) {
        this.enhancedSecretKey = enhancedSecretKey;
    }

    public void setPaymentKey(String paymentKey) {
        this.paymentKey = paymentKey;
    }

    public void setGCMSenderId(String senderId) {
        gcmSenderId = senderId;
    }

    public void setPushMessageCustomHandle(Application application, boolean custom) {
        Log.i(TAG, "push custom handle " + custom);
    }

    public void setDataCenter(IGGSDKConstant.IGGIDC idc) {
        dataCenter = idc;
    }

    public IGGSDKConstant.IGGIDC getDataCenter() {
        return dataCenter;
    }

    public void setRegionalCenter(IGGSDKConstant.IGGIDC idc) {
        regionalCenter = idc;
    }

    public void setChinaMainland(boolean chinaMainland) {
        this.chinaMainland = chinaMainland;
    }

    public void setUseExternalStorage(boolean use) {
        useExternalStorage = use;
    }

    public void setSwitchHttps(boolean switchHttps) {
        this.switchHttps = switchHttps;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Checks the configuration and reports completion. The device id is kept on external storage, so without
     * that permission the permissions delegate is asked for it first.
     */
    public void initialize(IGGSDKinitFinishListener listener) {
        if (gameId == null || application == null) {
            throw new IllegalStateException("game id and application must be set before initialize");
        }
        Log.i(TAG, "initialize game " + gameId + " idc " + dataCenter + " family " + family);
        if (permissionsDelegate != null && application.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionsDelegate.requestDeviceIdPermissions(() -> Log.i(TAG, "device id permission granted"));
        }
        listener.finish();
    }

    public IGGDeviceIdInfo getDeviceRegisterId() {
        IGGDeviceIdInfo info = new IGGDeviceIdInfo();
        info.gaid = AdvertisingIdClient.getAdvertisingIdInfo(Sdk.app()).getId();
        info.uuid = Device.id(Sdk.app(), "uuid");
        return info;
    }
}
