/*
 * Builds the general settings screen from XML, then drops entries the running Android version
 * can't use: the follow-system dark mode option below Pie and the full-screen option below KitKat.
 * Each removal looks up the general category and its entry by key, and does nothing if either is
 * absent.
 */
package com.soldebex.demo.app.setting;

import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.soldebex.demo.R;
import com.soldebex.pdf.utils.Utils;

public class GeneralFragmentBase extends SettingFragmentBase {

    public final void removeDarkModePreference() {
        PreferenceCategory category = findPreference("pref_category_general");
        Preference darkModePreference = findPreference("pref_follow_system_dark_mode");
        if (category != null && darkModePreference != null) {
            if (!Utils.isPie()) {
                category.removePreference(darkModePreference);
            }
        }
    }

    public void removeFullScreenPreference() {
        PreferenceCategory category = findPreference("pref_category_general");
        Preference fullScreenPreference = findPreference("pref_full_screen_mode");
        if (category != null && fullScreenPreference != null) {
            if (!Utils.isKitKat()) {
                category.removePreference(fullScreenPreference);
            }
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        setPreferencesFromResource(R.xml.setting_general_preferences, rootKey);
        // Both removals look in the hierarchy inflated just above, so they must come after
        // setPreferencesFromResource.
        removeFullScreenPreference();
        removeDarkModePreference();
    }
}
