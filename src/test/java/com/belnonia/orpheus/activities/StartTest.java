package com.belnonia.orpheus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.belnonia.orpheus.Constants;
import com.belnonia.orpheus.fragments.ChartsFragment;
import com.belnonia.orpheus.sharedp.SharedP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The launcher opens the splash screen, which hands over to the main screen showing the
     * charts. No store runs here, so the subscription query finds nothing and the user stays
     * unpaid.
     */
    @Test
    public void launcherReachesMainScreenUnpaid() throws InterruptedException {
        // The charts screen asks Environment about storage, which needs an external volume.
        ShadowEnvironment.addExternalDir("sdcard");
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        assertNotNull(launch);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        // The hand-over is posted to the main thread from a background thread.
        ShadowActivity shadowSplash = shadowOf(splash);
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowSplash.getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(OrpheusCoreActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        OrpheusCoreActivity core = Robolectric.buildActivity(OrpheusCoreActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(core.getSupportFragmentManager().findFragmentByTag("CHARTS") instanceof ChartsFragment);
        assertFalse(SharedP.getBool(Constants.HAS_SUBSCRIBE));
    }
}
