/* Stand-in for the SDK's key-value storage, on SharedPreferences. */
package com.syvitia.util;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalStorage {
    private final SharedPreferences prefs;

    public LocalStorage(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean keyExists(String key) {
        return prefs.contains(key);
    }

    public String readString(String key) {
        return prefs.getString(key, "");
    }

    public void writeString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean readBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void writeBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
