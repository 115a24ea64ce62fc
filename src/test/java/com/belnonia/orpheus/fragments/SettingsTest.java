/*
 * Drives the settings screen. openSettings starts a fresh activity and opens the screen at drawer
 * position 3 with the "SETTINGS" tag, and it also sets activity, so prefs and the view lookups
 * need it called first. The checks read the default SharedPreferences, the fragment's DAO session,
 * files under the external cache directory, toasts, and the latest dialog through
 * clickDialogButton and latestDialogTitle. The restart test replaces Activity.startActivity with
 * the StartStopsHere shadow to capture the intent.
 */
package com.belnonia.orpheus.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belnonia.orpheus.MainScreen;
import com.belnonia.orpheus.R;
import com.belnonia.orpheus.activities.OrpheusCoreActivity;
import com.belnonia.orpheus.activities.SplashActivity;
import com.belnonia.orpheus.db.gen.MusicFolder;
import com.belnonia.orpheus.db.gen.OfflineChart;
import com.belnonia.orpheus.io.FileSystem;
import com.belnonia.orpheus.io.cache.CacheManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * The settings screen's page-turn switches, clear cache, force cache, SD location and
 * restart, each from the drawer entry.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Holds the chart and SD folders; each test gets new ones.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private OrpheusCoreActivity activity;

    /**
     * Returns the opened fragment so tests can reach its session.
     */
    private SettingsFragment openSettings() {
        activity = MainScreen.start();
        return MainScreen.open(activity, 3, "SETTINGS");
    }

    /**
     * The settings are checked in the app's default SharedPreferences under their display-style
     * keys.
     */
    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
    }

    /**
     * Presses a button in the most recent dialog and then settles, so the result of the click is
     * visible to the next assertion.
     */
    private static void clickDialogButton(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        MainScreen.settle();
    }

    @Test
    public void pageTurnSwitchesPersistAcrossVisits() {
        openSettings();
        activity.findViewById(R.id.remember_page_switch).performClick();
        activity.findViewById(R.id.turn_between_charts_switch).performClick();
        // Each getBoolean default is the opposite of the expected value, so a key that was never
        // written fails the check instead of passing.
        assertTrue(prefs().getBoolean("Remember Last Page", false));
        assertFalse(prefs().getBoolean("Turn Between Charts", true));

        // Leaving for the charts screen and coming back rebuilds the settings view, so the
        // switches must be set from the stored values.
        MainScreen.open(activity, 0, "CHARTS");
        MainScreen.open(activity, 3, "SETTINGS");
        assertTrue(((Switch) activity.findViewById(R.id.remember_page_switch)).isChecked());
        assertFalse(((Switch) activity.findViewById(R.id.turn_between_charts_switch)).isChecked());
    }

    @Test
    public void clearCacheEmptiesCacheAndOfflineCharts() throws Exception {
        SettingsFragment settings = openSettings();
        // The cached file sits two folders deep under the cache directory, and an offline-chart
        // row points at its path; clearing must remove both.
        File cached = new File(activity.getExternalFilesDir(CacheManager.CACHE), "1/1/a.pdf");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), "%PDF-1.4".getBytes());
        settings.session.getOfflineChartsDao().insert(new OfflineChart(null, cached.getPath(), "a.pdf", "id", 1, 1L, true));

        activity.findViewById(R.id.clear_cache_button).performClick();
        clickDialogButton(R.id.tvButtonPositive);

        assertFalse(cached.exists());
        assertEquals(0, settings.session.getOfflineChartsDao().count());
        // The toast after clearing uses the annotation_cleared string.
        assertEquals(activity.getString(R.string.annotation_cleared), ShadowToast.getTextOfLatestToast());
    }

    /**
     * A Dropbox folder that can't be reached comes first; the local folder after it is still cached.
     */
    @Test
    public void forceCacheCachesEveryChartOfTheFolders() throws Exception {
        SettingsFragment settings = openSettings();
        File folder = temp.newFolder("charts");
        Files.write(new File(folder, "a.pdf").toPath(), "%PDF-1.4".getBytes());
        Files.write(new File(folder, "b.pdf").toPath(), "%PDF-1.4".getBytes());
        // The Dropbox folder is stored first, so caching meets it before the local one; the local
        // folder's id is kept for the cache path.
        settings.session.getMusicFolderDao().insert(new MusicFolder(null, "/Songs", "Songs", FileSystem.DropBox.ordinal(), true, null));
        long id = settings.session.getMusicFolderDao().insert(new MusicFolder(null, folder.getPath(), "charts", FileSystem.Local.ordinal(), true, null));

        activity.findViewById(R.id.force_cache_button).performClick();
        String complete = activity.getString(R.string.force_cache_complete_title);
        // The completion dialog may need several settle rounds to appear; the loop gives up after
        // 20 rounds, and the assertion below then reports the last title.
        for (int i = 0; i < 20 && !complete.equals(latestDialogTitle()); i++) {
            MainScreen.settle();
        }

        assertEquals(complete, latestDialogTitle());
        File cacheDir = new File(activity.getExternalFilesDir(CacheManager.CACHE), FileSystem.Local.ordinal() + "/" + id);
        assertTrue(new File(cacheDir, "a.pdf").exists());
        assertTrue(new File(cacheDir, "b.pdf").exists());
    }

    /** Leaving the settings before the completion is shown: no completion dialog, no crash. */
    @Test
    public void leavingWhileCacheIsForcedShowsNoCompletion() throws Exception {
        openSettings();
        activity.findViewById(R.id.force_cache_button).performClick();
        // With no folders forceCache ends at once, and its task waits on the paused main thread.
        Thread.sleep(500);
        ListView nav = activity.findViewById(R.id.nav_list);
        // Clicking the first drawer row leaves settings before the main thread runs the finished
        // task; executePendingTransactions applies the switch at once.
        nav.performItemClick(nav.getChildAt(0), 0, 0);
        activity.getSupportFragmentManager().executePendingTransactions();
        MainScreen.settle();

        assertNotEquals(activity.getString(R.string.force_cache_complete_title), latestDialogTitle());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Returns the title text of the latest dialog, or null when no dialog has been shown.
     */
    private static CharSequence latestDialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString();
    }

    @Test
    public void sdLocationTakesReadableFolderOnlyAndResets() throws Exception {
        openSettings();
        String folder = temp.newFolder("sd").getPath();
        // Each pair is an input path and the toast it should give: an empty path, a subfolder that
        // does not exist, and the readable folder.
        String[][] inputs = {
                {"", activity.getString(R.string.sd_location_is_required)},
                {folder + "/missing", activity.getString(R.string.cant_read_folder)},
                {folder, activity.getString(R.string.location_specified)}};
        activity.findViewById(R.id.specify_sd_location).performClick();
        MainScreen.settle();
        DialogFragment sdDialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SpecifySDLocationDialogFragment");
        for (String[] input : inputs) {
            ((EditText) sdDialog.getDialog().findViewById(R.id.path)).setText(input[0]);
            // The neutral button submits the typed path; only the readable folder is stored and
            // closes the dialog, as checked after the loop.
            sdDialog.getDialog().findViewById(R.id.tvButtonNeutral).performClick();
            MainScreen.settle();
            assertEquals(input[1], ShadowToast.getTextOfLatestToast());
        }
        assertEquals(folder, prefs().getString("Specified SD Location", null));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("SpecifySDLocationDialogFragment"));

        activity.findViewById(R.id.specify_sd_location).performClick();
        MainScreen.settle();
        sdDialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SpecifySDLocationDialogFragment");
        // In a reopened dialog the positive button resets the location: the toast says so and the
        // key is removed.
        sdDialog.getDialog().findViewById(R.id.tvButtonPositive).performClick();
        MainScreen.settle();
        assertEquals(activity.getString(R.string.location_reset), ShadowToast.getTextOfLatestToast());
        assertNull(prefs().getString("Specified SD Location", null));
    }

    /**
     * Restart starts the launcher in a fresh task, then ends the process. The test's activity
     * shadow keeps the started intent and throws instead of starting it, so the process end
     * after it is never reached (the event bus catches the throw).
     */
    @Test
    @Config(shadows = StartStopsHere.class)
    public void restartStartsLauncherInNewTask() {
        // started is static, so it is cleared before use to keep a value from another test from
        // counting.
        StartStopsHere.started = null;
        openSettings();
        activity.findViewById(R.id.restart_orpheus).performClick();

        Intent restart = StartStopsHere.started;
        assertNotNull(restart);
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Only the two task flags are masked out, so other flags on the intent don't fail the
        // check.
        assertEquals(flags, restart.getFlags() & flags);
    }

    @Implements(Activity.class)
    public static class StartStopsHere extends ShadowActivity {
        /**
         * Static so the test can read the intent after the click returns.
         */
        static Intent started;

        @Implementation
        protected void startActivity(Intent intent) {
            started = intent;
            throw new IllegalStateException("process would end here");
        }
    }
}
