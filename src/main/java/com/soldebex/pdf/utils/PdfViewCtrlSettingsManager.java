package com.soldebex.pdf.utils;

import android.content.Context;

import androidx.preference.PreferenceManager;

/**
 * Reads the viewer settings that the setting screens store in the default preferences.
 */
public class PdfViewCtrlSettingsManager {

	public static boolean getFullScreenMode(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_full_screen_mode", false); }

	public static boolean getContinuousAnnotationEdit(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_cont_annot_edit", true); }
}
