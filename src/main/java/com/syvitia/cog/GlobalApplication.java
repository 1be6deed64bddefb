/*
 * Application subclass that forces two AsyncTask classes to load and initialize on creation, then
 * logs the processor count. It also keeps a static instance reachable through getInstance and
 * setInstance.
 */
package com.syvitia.cog;

import android.content.Context;
import android.util.Log;

import com.syvitia.util.backgroundcheck.SDKMultiDexApplication;

public class GlobalApplication extends SDKMultiDexApplication {
    
	private static GlobalApplication instance;
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		// Class.forName initializes the class here, in onCreate on the main thread; a failure is
		// only printed, so startup continues.
		try {
			Class.forName("android.os.AsyncTask");
		} catch (Throwable ignore) {
		    ignore.printStackTrace();
		}
		
		try {
			Class.forName("com.syvitia.util.AsyncTask");
		} catch (Throwable ignore) {
			ignore.printStackTrace();
		}
		
		Log.i("GlobalApplication", "CPU_COUNT:" + Runtime.getRuntime().availableProcessors());
	}
	
	@Override
	protected void attachBaseContext(Context base){
		super.attachBaseContext(base);
	}
	
	public static GlobalApplication getInstance(){
		return instance;
	}
	
	public static void setInstance(GlobalApplication current){
		instance = current;
	}

}
