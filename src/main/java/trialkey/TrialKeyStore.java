/*
 * Stores one string under a fixed preference key. getKey returns null until setKey has run, and
 * setKey saves through apply.
 */
package trialkey;

import android.content.Context;

import androidx.preference.PreferenceManager;

/**
 * Keeps the trial key in the app's default preferences.
 */
public class TrialKeyStore {

	private static final String KEY = "trial_key";

	public static String getKey(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY, null); }

	public static void setKey(Context context, String key) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(KEY, key).apply(); }
}
