package com.soldebex.demo.app.setting;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

/**
 * Base of the setting screens; each subclass inflates its own preferences.
 */
public class SettingFragmentBase extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    }
}
