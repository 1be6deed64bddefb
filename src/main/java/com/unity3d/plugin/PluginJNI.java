/*
 * Static entry points pass video player setup, rendering, teardown and queries, keyed by player
 * id, to MoblieVideo, and report device memory through ActivityManager. Loading the native
 * UnityPlugin library when the class is first used makes the native init and loadFile instance
 * methods callable.
 */
package com.unity3d.plugin;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.unity3d.video.MoblieVideo;

public class PluginJNI
{
	/**
	 * Each player method below hands its id or size unchanged to the matching MoblieVideo method
	 * and returns that result as is.
	 */
	public static void RenderPlayer(final int videoId)
	{
		MoblieVideo.RenderPlayer(videoId);
	}

	public static void RendererSetupPlayer(int width, int height)
	{
		MoblieVideo.RendererSetupPlayer(width,height);
	}

	public static void RendererDestroyPlayer(int nPlayerID)
	{
		MoblieVideo.RendererDestroyPlayer(nPlayerID);
	}

	public static int GetVideoWidth(int nPlayerID) 
	{
		return MoblieVideo._GetWidth(nPlayerID);
	}

	public static int GetVideoHeight(int nPlayerID)
	{
		return  MoblieVideo._GetHeight(nPlayerID);
	}

	public static int GetVideoTextureHandle(int nPlayerID)
	{
		return MoblieVideo._GetTextureHandle(nPlayerID);
	}

	public static long GetVideoDuration(int nPlayerID)
	{
		return MoblieVideo._GetDuration(nPlayerID);
	}

	public static int GetVideoFrameCount(int nPlayerID)
	{
		return MoblieVideo._GetFrameCount(nPlayerID);
	}

	public  static float GetVideoDisplayRate(int nPlayerID)
	{
		return MoblieVideo._GetVideoDisplayRate(nPlayerID);
	}

	public static boolean VideoCanPlay(int nPlayerID)
	{
		return MoblieVideo._CanPlay(nPlayerID);
	}


	static {
        // Runs once when the class is initialised, so the native methods are bound before any
        // instance calls init or loadFile.
        System.loadLibrary("UnityPlugin");
    }
    
    public native void init(AssetManager assetManager);
    public native byte[] loadFile(String filename);
    public static float GetTotalMemory(Activity activity) {
    	try {
	    	ActivityManager am = ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE));
	    	ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
	    	am.getMemoryInfo(info);
	    	// totalMem is in bytes and the cast to float happens before the division, so
	    	// 4294967296 bytes becomes 4194304.0 kilobytes.
	    	return (float) info.totalMem/1024 ;
    	}
    	catch(Exception e) {
    		Log.i("UnityPlugin", "ERROR - GetTotalMemory:"+e);
    		// Any exception, such as a null activity, is logged and reported as -1, which no real
    		// memory size can equal.
    		return -1;
    	}
    }
    
    public static float GetFreeMemory(Activity activity) {
    	try {
	    	ActivityManager am = ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE));
	    	ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
	    	am.getMemoryInfo(info);

	    	// availMem is also in bytes, so free memory comes back in kilobytes.
	    	return (float) info.availMem/1024;
    	}
    	catch(Exception e) {
    		Log.i("UnityPlugin", "ERROR - GetFreeMemory:"+e);
    		return -1;
    	}
    }
}
