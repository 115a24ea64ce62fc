package com.belnonia.orpheus.sharedp;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.belnonia.orpheus.app.OrpheusApplication;

/**
 * Flags and numbers kept in the application's default preferences. The static getBool reads the
 * same store through the application, so it works before any SharedP has been made.
 */
public class SharedP {

    private final SharedPreferences preferences;

    public SharedP(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBool(String key) {
        return PreferenceManager.getDefaultSharedPreferences(OrpheusApplication.getInstance()).getBoolean(key, false);
    }

    public void setBool(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void setInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
