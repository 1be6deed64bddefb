/*
 * Wraps the WegamersSDK singleton for the community page. init must run first: it builds the SDK
 * parameters from the current IGGSession, registers the red-dot listener and initializes the SDK
 * with the stored context. The other methods pass their calls to the same singleton and return its
 * result codes unchanged.
 */
package com.syvitia.cog;

import android.content.Context;

import com.syvitia.android.WegamersSDK;
import com.syvitia.android.core.model.WeGamersSDKParams;
import com.syvitia.sdk.account.IGGSession;

/**
 * WeGamers 社区
*/
public class WegamersCommunity{
	private Context context;

	private WeGamersSDKParams params;
	
	public WegamersCommunity(Context context) {
		this.context = context;

	}
	
	/**
	 * IGGSession.currentSession must be non-null here, or the call throws. Its IGG id serves as
	 * both the account id and the nickname, and skin type 2 with landscape is fixed.
	 */
	public int init(WegamersSDK.WGMsgReddotListener listener, WegamersSDK.WGSDKInitListener initListener){
		
		WegamersSDK mWegamers = WegamersSDK.getInstance();//获取单例对象

		params = new WeGamersSDKParams();
		params.setGameAccountId(IGGSession.currentSession.getIGGId());
		params.setSdkId("YOUR_WEGAMERS_SDK_ID"); //SDK ID
 		params.setSessionkey("YOUR_WEGAMERS_SESSION_KEY");//Session Key(SSK)
		params.setNickName(IGGSession.currentSession.getIGGId());//游戏账号昵称
		params.setSkinType(2);
		params.setLandscape(true);//横竖屏
		mWegamers.setSdkParams(params);
		mWegamers.setWGMsgReddotListener(listener);
		return mWegamers.initialize(context, initListener);
		
	}

	public int enterCommunity(){
		return WegamersSDK.getInstance().startBrowser(context);//开启社区页
	}

	public int checkNewNoticeMessage(){
		return WegamersSDK.getInstance().checkNewNoticeMessage();
	}
	public void setInComBat(boolean isInCombat){//处于战斗状态时为true
		WegamersSDK.getInstance().setInComBat(isInCombat);
	}
	public void destory(){
		WegamersSDK.getInstance().onDestroy();
	}

	/**
	 * Returns null until init has run. After that it returns the same params object that was given
	 * to the SDK.
	 */
	public WeGamersSDKParams getParams(){
		return params;
	}
}
