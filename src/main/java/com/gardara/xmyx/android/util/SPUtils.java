/*
 * Wraps one private preferences file named "xmyx". Reads go straight to SharedPreferences, and
 * each write is a separate edit.
 */
package com.gardara.xmyx.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences ("xmyx"), returned by AppContext.getSpUtils().
 */
public class SPUtils {

    private final SharedPreferences sp;

    public SPUtils(Context context) {
        sp = context.getSharedPreferences("xmyx", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    /**
     * "" when the key is absent.
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }

    public void put(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after put already sees the new value.
        sp.edit().putBoolean(key, value).apply();
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
