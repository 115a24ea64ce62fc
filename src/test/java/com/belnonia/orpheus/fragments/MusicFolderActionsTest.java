/*
 * Tests the music screen's contextual action mode on a real activity under Robolectric. setUp
 * stores two enabled folders in temporary storage, Band with two PDF files and Solo with one,
 * which gives three charts in all. act checks exactly one folder's row and fires a menu action,
 * and charts counts the rows of the charts screen. Each test therefore compares chart counts
 * before and after an action. The delete test also checks that the folder's set-list items and
 * offline charts go with it.
 */
package com.belnonia.orpheus.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ActionMode;
import android.widget.ListView;

import com.belnonia.orpheus.MainScreen;
import com.belnonia.orpheus.R;
import com.belnonia.orpheus.activities.OrpheusCoreActivity;
import com.belnonia.orpheus.db.gen.DaoSession;
import com.belnonia.orpheus.db.gen.MusicFolder;
import com.belnonia.orpheus.db.gen.OfflineChart;
import com.belnonia.orpheus.db.gen.OfflineChartDao;
import com.belnonia.orpheus.db.gen.SetList;
import com.belnonia.orpheus.db.gen.SetListItem;
import com.belnonia.orpheus.db.gen.SetListItemDao;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The music screen's action mode on checked folders: disable, enable, delete. The charts screen
 * shows the charts of enabled folders only.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicFolderActionsTest {

    @Rule
    public TemporaryFolder storage = new TemporaryFolder();

    private OrpheusCoreActivity activity;
    private DaoSession session;
    private MusicFolder band;
    private MusicFolder solo;

    @Before
    public void setUp() throws IOException {
        activity = MainScreen.start();
        // The session comes from the opened music fragment and serves every insert and check in
        // the test.
        session = ((MusicFragment) MainScreen.open(activity, 1, MusicFragment.TAG)).session;
        band = folder("Band", 2);
        solo = folder("Solo", 1);
    }

    /**
     * Writes `charts` files named name + index + ".pdf`, each holding only a PDF header, and
     * stores an enabled folder pointing at that directory. For example, folder("Band", 2) makes
     * Band0.pdf and Band1.pdf.
     */
    private MusicFolder folder(String name, int charts) throws IOException {
        File dir = storage.newFolder(name);
        for (int i = 0; i < charts; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name + i + ".pdf"))) {
                out.write("%PDF-1.4".getBytes());
            }
        }
        MusicFolder folder = new MusicFolder();
        folder.setPath(dir.getAbsolutePath());
        folder.setName(name);
        folder.setEnabled(true);
        session.getMusicFolderDao().insert(folder);
        return folder;
    }

    /**
     * Opens the music screen, checks the folder's row and taps the action in the action mode
     * that checking starts.
     */
    private MusicFragment act(MusicFolder folder, int action) {
        MusicFragment music = MainScreen.open(activity, 1, MusicFragment.TAG);
        ListView rows = music.getListView();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // The check compares by reference, so a row is checked only when the adapter hands
            // back the very instance given here. Every other row is unchecked.
            rows.setItemChecked(i, rows.getAdapter().getItem(i) == folder);
        }
        // The action mode is read by reflection from the fragment's field, which is set once a row
        // is checked. With no checked row it would be null and the next line would fail.
        ActionMode mode = ReflectionHelpers.getField(music, "actionMode");
        // performIdentifierAction returns true only when the menu item was handled.
        assertTrue(mode.getMenu().performIdentifierAction(action, 0));
        MainScreen.settle();
        return music;
    }

    /**
     * Opens the charts screen again and counts its rows, so the count reflects the latest action.
     */
    private int charts() {
        ChartsFragment charts = MainScreen.open(activity, 0, "CHARTS");
        return charts.getListView().getAdapter().getCount();
    }

    @Test
    public void disabledFolderLeavesChartsUntilEnabled() {
        // 3 is Band's 2 charts plus Solo's 1. Disabling Band leaves Solo's 1, and enabling it
        // again restores 3.
        assertEquals(3, charts());
        act(band, R.id.disable_selected);
        assertEquals(1, charts());
        act(band, R.id.enable_selected);
        assertEquals(3, charts());
    }

    @Test
    public void deletedFolderTakesItsSetListItemsAndOfflineCharts() {
        SetList gig = new SetList(null, "Gig", 0, 0);
        session.getSetListDao().insert(gig);
        for (MusicFolder folder : new MusicFolder[]{band, solo}) {
            // Each folder gets one set-list item named after its first chart file, plus one
            // offline chart tied to the folder's id.
            session.getSetListItemDao().insert(new SetListItem(null, folder.getName() + "0.pdf", 0, gig.getId(), folder.getId()));
            // Kept disabled, so the charts screen leaves them out with or without a network.
            session.getOfflineChartsDao().insert(new OfflineChart(null, folder.getPath(), folder.getName(), null, 0, folder.getId(), false));
        }

        MusicFragment music = act(band, R.id.delete_selected);
        // Deleting asks for confirmation first, and the folder goes only after the positive button
        // is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvButtonPositive).performClick();
        MainScreen.settle();

        // After Band is deleted, only Solo's folder, set-list item and offline chart remain. The
        // music list shows one row and the charts screen shows Solo's single chart.
        assertEquals(1, session.getMusicFolderDao().count());
        assertEquals(0, session.getSetListItemDao().queryBuilder().where(SetListItemDao.Properties.MusicFolderFk.eq(band.getId())).count());
        assertEquals(1, session.getSetListItemDao().count());
        assertEquals(0, session.getOfflineChartsDao().queryBuilder().where(OfflineChartDao.Properties.musicFolderId.eq(band.getId())).count());
        assertEquals(1, session.getOfflineChartsDao().count());
        assertEquals(1, music.getListView().getAdapter().getCount());
        assertEquals(1, charts());
    }
}
