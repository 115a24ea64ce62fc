/*
 * Covers adding a local music folder under Robolectric. pickerFromMenu points the storage location
 * preference at a temporary mount, taps the menu item, and returns the picker intent, which pick
 * builds into a DirectoryPicker. The first test browses from the mount into Gigs, chooses it, and
 * hands each picker's result back to its caller by hand with receiveResult. It then checks the
 * music list and the charts screen. The other tests cover a failing copy from the system document
 * picker, the 30-chart limit and the one-folder limit.
 */
package com.belnonia.orpheus.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belnonia.orpheus.Constants;
import com.belnonia.orpheus.MainScreen;
import com.belnonia.orpheus.R;
import com.belnonia.orpheus.activities.DirectoryPicker;
import com.belnonia.orpheus.activities.OrpheusCoreActivity;
import com.belnonia.orpheus.db.gen.MusicFolder;
import com.belnonia.orpheus.io.FileSystem;
import com.belnonia.orpheus.io.ProxyData;
import com.belnonia.orpheus.sharedp.SharedP;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * Adding a local music folder: the music screen's menu, the mount, the folder picker, and the
 * main screen storing what the picker returns.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicFolderAddTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    /**
     * Creates parent/name holding files chart0.pdf, chart1.pdf and so on, each containing a PDF
     * header. The mkdirs result is ignored, so an existing folder is reused.
     */
    private static File folderWithCharts(File parent, String name, int charts) throws IOException {
        File folder = new File(parent, name);
        folder.mkdirs();
        for (int i = 0; i < charts; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, "chart" + i + ".pdf"))) {
                out.write("%PDF-1.4".getBytes());
            }
        }
        return folder;
    }

    /**
     * Taps "sync local folder" on the music screen, with the given folder as the one mount, and
     * returns the intent that opens the folder picker there.
     */
    private static Intent pickerFromMenu(OrpheusCoreActivity activity, File mount) {
        // commit writes synchronously, so the location is stored before the menu click reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(Constants.SPECIFIED_SD_LOCATION, mount.getAbsolutePath()).commit();
        // clickMenuItem returns true only when the item was handled.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.sync_local_folder));
        // This is null when the click started nothing, as in secondFolderAsksForUpgrade.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static DirectoryPicker pick(Intent intent) {
        // setup runs the activity through create, start and resume. Settling afterwards lets
        // posted work finish before the list is read.
        DirectoryPicker picker = Robolectric.buildActivity(DirectoryPicker.class, intent).setup().get();
        MainScreen.settle();
        return picker;
    }

    @Test
    public void chosenFolderIsListedAndItsChartsShow() throws IOException {
        folderWithCharts(storage.getRoot(), "Gigs", 2);
        OrpheusCoreActivity activity = MainScreen.start();
        MusicFragment music = MainScreen.open(activity, 1, MusicFragment.TAG);

        Intent pickerIntent = pickerFromMenu(activity, storage.getRoot());
        assertEquals(DirectoryPicker.class.getName(), pickerIntent.getComponent().getClassName());

        // Browse from the mount into Gigs, and choose it there.
        DirectoryPicker mountPicker = pick(pickerIntent);
        ListView rows = mountPicker.getListView();
        // The mount holds only the Gigs directory, so it shows one row.
        assertEquals(1, rows.getAdapter().getCount());
        // Clicking a directory row starts another picker for that directory instead of returning a
        // choice.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Intent gigsIntent = shadowOf(mountPicker).getNextStartedActivity();
        DirectoryPicker gigsPicker = pick(gigsIntent);
        shadowOf(gigsPicker).clickMenuItem(R.id.choose_folder);
        MainScreen.settle();
        assertTrue(gigsPicker.isFinishing());

        // Each level hands the choice back to its caller.
        shadowOf(mountPicker).receiveResult(gigsIntent, Activity.RESULT_OK, shadowOf(gigsPicker).getResultIntent());
        assertTrue(mountPicker.isFinishing());
        shadowOf(activity).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(mountPicker).getResultIntent());
        MainScreen.settle();

        ListView folders = music.getListView();
        assertEquals(1, folders.getAdapter().getCount());
        View row = folders.getAdapter().getView(0, null, folders);
        assertEquals("Gigs", ((TextView) row.findViewById(R.id.folder_name)).getText().toString());
        assertEquals(new File(storage.getRoot(), "Gigs").getAbsolutePath(),
                ((TextView) row.findViewById(R.id.folder_path)).getText().toString());

        ChartsFragment charts = MainScreen.open(activity, 0, "CHARTS");
        ListAdapter chartRows = charts.getListView().getAdapter();
        assertEquals(2, chartRows.getCount());
        // Column 1 of the charts cursor holds the file name, and chart0.pdf comes first.
        assertEquals("chart0.pdf", ((Cursor) chartRows.getItem(0)).getString(1));
    }

    /**
     * A document from the system picker whose copy fails midway is handed back by its own path,
     * not by the path of the unfinished copy.
     */
    @Test
    public void systemPickerCopyThatFailsKeepsTheDocumentPath() {
        // Passing the ordinal of the system file picker source makes this picker start the
        // document picker for a result. The test reads that intent below.
        DirectoryPicker picker = pick(new Intent(RuntimeEnvironment.getApplication(), DirectoryPicker.class)
                .putExtra(DirectoryPicker.FILE_SYSTEM_SOURCE, FileSystem.FilePIcker.ordinal()));
        Uri uri = Uri.parse("content://documents/document/a.pdf");
        // The cursor answers the display name query for the URI with "a.pdf".
        RoboCursor name = new RoboCursor();
        name.setColumnNames(Collections.singletonList(OpenableColumns.DISPLAY_NAME));
        name.setResults(new Object[][]{{"a.pdf"}});
        shadowOf(picker.getContentResolver()).setCursor(uri, name);
        // The stream throws on its first read, so copying the document fails.
        shadowOf(picker.getContentResolver()).registerInputStream(uri, new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("read error");
            }
        });

        // Returns the chosen URI as the document picker's result, which starts the copy.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(uri));
        // Settles repeatedly until the picker finishes, at most 20 times, so the test cannot loop
        // forever.
        for (int i = 0; i < 20 && !picker.isFinishing(); i++) {
            MainScreen.settle();
        }
        ProxyData chosen = shadowOf(picker).getResultIntent().getParcelableExtra(DirectoryPicker.CHOSEN_DIRECTORY);
        // The expected path is the URI's own path, /document/a.pdf, rather than the path of any
        // local copy.
        assertEquals(uri.getPath(), chosen.getPath());
    }

    /**
     * The free version takes at most 30 charts from a folder; the picker says so and stays open.
     */
    @Test
    public void folderOverChartLimitIsRefused() throws IOException {
        // 31 charts is one over the limit of 30.
        File big = folderWithCharts(storage.getRoot(), "Big", 31);
        OrpheusCoreActivity activity = MainScreen.start();
        MainScreen.open(activity, 1, MusicFragment.TAG);

        // The mount points straight at Big, so choosing in the first picker picks Big itself.
        DirectoryPicker picker = pick(pickerFromMenu(activity, big));
        shadowOf(picker).clickMenuItem(R.id.choose_folder);
        MainScreen.settle();

        // The toast text is R.string.chart_limit formatted with "30".
        assertEquals(picker.getString(R.string.chart_limit, "30"), ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());
    }

    /**
     * The free version keeps one music folder: a second one asks for the upgrade instead of
     * opening the picker, and with no store the purchase leaves the user unpaid.
     */
    @Test
    public void secondFolderAsksForUpgrade() {
        OrpheusCoreActivity activity = MainScreen.start();
        MusicFragment music = MainScreen.open(activity, 1, MusicFragment.TAG);
        MusicFolder folder = new MusicFolder();
        folder.setPath(storage.getRoot().getAbsolutePath());
        folder.setName("Gigs");
        folder.setEnabled(true);
        // One stored folder already uses up the free allowance, so the next add hits the limit.
        music.session.getMusicFolderDao().insert(folder);

        // No picker was started, so the helper returns null.
        assertNull(pickerFromMenu(activity, storage.getRoot()));
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertNotNull(upgrade);
        assertEquals(activity.getString(R.string.upgrade), ((TextView) upgrade.findViewById(R.id.tvTitle)).getText().toString());

        upgrade.findViewById(R.id.tvButtonPositive).performClick();
        MainScreen.settle();
        // With no store to complete the purchase, confirming leaves HAS_SUBSCRIBE false.
        assertFalse(SharedP.getBool(Constants.HAS_SUBSCRIBE));
    }
}
