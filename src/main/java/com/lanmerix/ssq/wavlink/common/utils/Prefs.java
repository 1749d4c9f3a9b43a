/*
 * Wraps one private SharedPreferences file, picked by name in with(), behind string and boolean
 * reads and writes. Writes use apply(), which updates the in-memory values at once and saves to
 * disk in the background. A read made right after a write therefore already sees the new value.
 */
package com.lanmerix.ssq.wavlink.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one SharedPreferences file.
 */
public class Prefs {

    private SharedPreferences preferences;

    private Prefs(Context context, String fileName) {
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static Prefs with(Context context, String fileName) {
        return new Prefs(context, fileName);
    }

    public String read(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean readBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void write(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void writeBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
