/*
 * Builds the tabs settings screen from XML and keeps only one of two tab bar options, chosen by
 * device type. Tablets keep pref_new_ui_show_tab_bar and other devices keep the phone variant.
 */
package com.soldebex.demo.app.setting;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.soldebex.demo.R;
import com.soldebex.pdf.utils.Utils;

public class TabsFragmentBase extends SettingFragmentBase {
    public void updateTabBarPreferences(Context context) {
        PreferenceCategory category = findPreference("pref_category_tabs");
        Preference tabBarPreference = findPreference("pref_new_ui_show_tab_bar");
        if (category != null && tabBarPreference != null) {
            // On a tablet this entry stays and the phone entry below is removed. On a phone it is
            // the other way round.
            if (!Utils.isTablet(context)) {
                category.removePreference(tabBarPreference);
            }
        }

        Preference phoneTabBarPreference = findPreference("pref_new_ui_show_tab_bar_phone");
        // Reuses the category from the first lookup, so if the category is missing neither entry
        // is removed.
        if (category != null && phoneTabBarPreference != null) {
            if (Utils.isTablet(context)) {
                category.removePreference(phoneTabBarPreference);
            }
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        super.onCreatePreferences(savedInstanceState, rootKey);
        setPreferencesFromResource(R.xml.setting_tabs_preferences, rootKey);
        updateTabBarPreferences(getContext());
    }
}
