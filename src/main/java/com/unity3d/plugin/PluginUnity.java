package com.unity3d.plugin;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class PluginUnity {

	PluginJNI m_Jni;
	
	private Context m_Context;  
	
	/**
	 * Initialize the library. Pass in the unity activity object.
	 */
	public void Initialise(Context context) {		
		m_Context = context;
		// Initialise must run before LoadFile, or m_Jni is still null there.
		m_Jni = new PluginJNI();
		m_Jni.init(m_Context.getAssets());
	}
	/**
	 * Use this to load files from within your APK. Path names are relative to the 'assets' folder.
	 */
	public byte[] LoadFile(String filename) {
		return m_Jni.loadFile(filename);
	}
	
	public Boolean ExistFile(String filename) {
		if(m_Context == null)
			return false;
		// Returns false both before Initialise and when the asset cannot be opened.
		try {
			InputStream stream = m_Context.getAssets().open(filename);
			if(stream != null) {
				stream.close();
				return true;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

}
