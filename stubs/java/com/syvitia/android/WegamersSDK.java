/* Stand-in for the WeGamers community SDK. */
package com.syvitia.android;

import android.content.Context;

import com.syvitia.android.core.model.WeGamersSDKParams;

public class WegamersSDK {
    private static final WegamersSDK INSTANCE = new WegamersSDK();

    public interface WGMsgReddotListener {
        void onMsgReddot(boolean isReddot);
    }

    public interface WGSDKInitListener {
        void onInitComplete();

        void onShowEntrance(boolean isShowEnterComunity);
    }

    public static WegamersSDK getInstance() {
        return INSTANCE;
    }

    public void setSdkParams(WeGamersSDKParams params) {
    }

    public void setWGMsgReddotListener(WGMsgReddotListener listener) {
    }

    public int initialize(Context context, WGSDKInitListener listener) {
        return 0;
    }

    public int startBrowser(Context context) {
        return 0;
    }

    public int checkNewNoticeMessage() {
        return 0;
    }

    public void setInComBat(boolean inCombat) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
