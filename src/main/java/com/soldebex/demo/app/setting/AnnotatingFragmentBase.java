/*
 * Builds the annotating settings screen from its XML resource, then ties the quick menu preference
 * to the continuous annotation edit preference. At creation the quick menu is disabled if the
 * stored setting is off. After that, a change listener on the edit preference turns the quick menu
 * on or off as the user toggles it.
 */
package com.soldebex.demo.app.setting;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.Preference;

import com.soldebex.demo.R;
import com.soldebex.pdf.utils.PdfViewCtrlSettingsManager;

public class AnnotatingFragmentBase extends SettingFragmentBase {

    // The quick menu preference is only enabled while continuous annotation editing is on.
    public void setupQuickMenuPreference(Context context) {
        final Preference annotEditPreference = findPreference("pref_cont_annot_edit");
        final Preference quickMenuPreference = findPreference("pref_show_quick_menu");
        if (context != null) {
            if (quickMenuPreference != null) {
                // This only ever disables; when the stored setting is on, the enabled state from
                // the XML is left as it is.
                if (!PdfViewCtrlSettingsManager.getContinuousAnnotationEdit(context)) {
                    quickMenuPreference.setEnabled(false);
                }
            }
        }
        if (annotEditPreference != null) {
            annotEditPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    if (quickMenuPreference != null) {
                        // The new value is compared as text, so a Boolean true reads as "true".
                        // Returning true lets the change be saved.
                        quickMenuPreference.setEnabled(newValue.toString().equals("true"));
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        setPreferencesFromResource(R.xml.setting_annotating_preferences, rootKey);
        // Must follow setPreferencesFromResource, since before it findPreference finds nothing and
        // both steps would be skipped.
        setupQuickMenuPreference(getContext());
    }
}
