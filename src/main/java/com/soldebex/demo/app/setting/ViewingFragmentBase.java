/*
 * Builds the viewing settings screen from XML and removes entries the device cannot use. The
 * desktop UI option is removed on anything other than a Chromebook, and the scrollbar guideline
 * option below Marshmallow.
 */
package com.soldebex.demo.app.setting;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.soldebex.demo.R;
import com.soldebex.pdf.utils.Utils;

public class ViewingFragmentBase extends SettingFragmentBase {

    public void removeDesktopUiPreference(Context context) {
        PreferenceCategory category = findPreference("pref_category_viewing");
        Preference desktopUiPreference = findPreference("pref_enable_desktop_ui");
        // A null context skips the Chromebook check entirely, so the desktop UI entry stays
        // visible when no context is available.
        if (category != null && desktopUiPreference != null && context != null) {
            if (!Utils.isChromebook(context)) {
                category.removePreference(desktopUiPreference);
            }
        }
    }

    public void removeScrollbarGuidelinePreference() {
        PreferenceCategory category = findPreference("pref_category_viewing");
        Preference guidelinePreference = findPreference("pref_scrollbar_guideline");
        if (category != null && guidelinePreference != null) {
            if (!Utils.isMarshmallow()) {
                category.removePreference(guidelinePreference);
            }
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        setPreferencesFromResource(R.xml.setting_viewing_preferences, rootKey);
        // Both lookups need the hierarchy inflated just above. If getContext() returns null here,
        // the desktop UI entry is kept.
        removeDesktopUiPreference(getContext());
        removeScrollbarGuidelinePreference();
    }
}
