/*
 * Checks how TrialKeyProvider.getLicenseKey picks a key: the soldebex_license_key value from the
 * application's manifest meta-data, or a trial key stored through setTrialKey. setLicenseMetaData
 * writes that meta-data into Robolectric's package info for the app.
 */
package com.soldebex.pdfnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrialKeyProviderTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void setLicenseMetaData(String value) {
        Bundle metaData = new Bundle();
        metaData.putString("soldebex_license_key", value);
        // Replaces the app's whole meta-data bundle in the mutable package info, so the next
        // getLicenseKey call sees it.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData = metaData;
    }

    @Test
    public void licenseKeyComesFromTheManifestMetaData() {
        // With no meta-data set, the key is null.
        assertNull(TrialKeyProvider.getLicenseKey(context));
        setLicenseMetaData("LICENSE");
        assertEquals("LICENSE", TrialKeyProvider.getLicenseKey(context));
    }

    @Test
    public void blankLicenseKeyFallsBackToTheStoredTrialKey() {
        setLicenseMetaData(" ");
        // A blank key comes back unchanged while no trial key is stored.
        assertEquals(" ", TrialKeyProvider.getLicenseKey(context));
        TrialKeyProvider.setTrialKey(context, "TRIAL");
        // Once a trial key is stored, it wins over the blank manifest key.
        assertEquals("TRIAL", TrialKeyProvider.getLicenseKey(context));
    }
}
