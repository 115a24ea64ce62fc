/*
 * Drives one set list screen in Robolectric. Setup writes four files holding only a PDF header
 * into a temporary folder and stores that folder as an enabled local music folder. It then stores
 * one set list, Gig, and opens it from the sets screen, so list ends up holding the set screen's
 * ListView. Each test acts through menu items, dialogs found by fragment tag and row clicks, then
 * reads the rows back through assertRows. The first test covers adding, deleting, reordering and
 * searching charts; the second covers editing the list's details and deleting the list.
 */
package com.belnonia.orpheus.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;

import com.belnonia.orpheus.MainScreen;
import com.belnonia.orpheus.R;
import com.belnonia.orpheus.activities.OrpheusCoreActivity;
import com.belnonia.orpheus.db.gen.DaoSession;
import com.belnonia.orpheus.db.gen.MusicFolder;
import com.belnonia.orpheus.db.gen.SetList;
import com.belnonia.orpheus.db.gen.SetListItem;
import com.belnonia.orpheus.io.FileSystem;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One set list: add charts through the add-songs dialog, delete, reorder, search, edit
 * its details, delete the list; the numbering follows each change.
 */
@RunWith(RobolectricTestRunner.class)
public class SetTest {

    /**
     * Gives each test a fresh charts folder, which is deleted after the test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private OrpheusCoreActivity activity;
    /**
     * The set screen's database session, taken from the sets fragment; setup and the second test
     * insert and count rows through it directly.
     */
    private DaoSession session;
    /**
     * The one stored set list; its id is used to reload it after edits and to attach items to it.
     */
    private SetList gig;
    /**
     * The set screen's list; assertRows reads its adapter and the drags and item clicks act on it.
     */
    private ListView list;

    @Before
    public void openSetList() throws IOException {
        // The four names are chosen for the searches: "ha" matches Alpha and Charlie, and "r"
        // matches Bravo and Charlie.
        File folder = temp.newFolder("charts");
        for (String name : new String[]{"Alpha.pdf", "Bravo.pdf", "Charlie.pdf", "Delta.pdf"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                out.write("%PDF-1.4".getBytes());
            }
        }
        activity = MainScreen.start();
        // Opening the sets screen at drawer position 2 first gives access to its session before
        // any rows exist.
        session = MainScreen.<SetsFragment>open(activity, 2, "SETS").session;
        MusicFolder musicFolder = new MusicFolder();
        musicFolder.setPath(folder.getAbsolutePath());
        musicFolder.setName(folder.getName());
        // The file system is stored as the enum's ordinal, not its name.
        musicFolder.setFileSystemSource(FileSystem.Local.ordinal());
        musicFolder.setEnabled(true);
        session.getMusicFolderDao().insert(musicFolder);
        Calendar date = Calendar.getInstance();
        // Only year, month and day are set; the time of day stays the current one, and the test
        // only checks the date fields.
        date.set(2027, Calendar.JUNE, 12);
        gig = new SetList();
        gig.setName("Gig");
        gig.setGigDate(date.getTimeInMillis());
        gig.setSetListPosition(1);
        session.getSetListDao().insert(gig);
        // Reopening the sets screen after the insert makes Gig its first and only row, so clicking
        // row 0 opens it.
        ListView setsList = MainScreen.open(activity, 2, "SETS").getView().findViewById(android.R.id.list);
        setsList.performItemClick(setsList.getChildAt(0), 0, 0);
        MainScreen.settle();
        // The set screen is found by its "SET" tag once settle has let the click's transaction
        // run.
        list = activity.getSupportFragmentManager().findFragmentByTag("SET").getView().findViewById(android.R.id.list);
    }

    @Test
    public void addDeleteReorderAndSearchCharts() throws InterruptedException {
        // Search, check, Add; the charts already in the list are left out the next time.
        Dialog add = openAddSongs();
        ((EditText) add.findViewById(R.id.etSearch)).setText("ha");
        // With "ha" only Alpha and Charlie stay, hence the count of 2.
        MainScreen.settle();
        ListView charts = add.findViewById(android.R.id.list);
        assertEquals(2, charts.getAdapter().getCount());
        // Row 1 (Charlie) is ticked before row 0 (Alpha), and the later rows "1 Charlie", "2
        // Alpha" show that charts are added in tick order.
        charts.getChildAt(1).performClick();
        charts.getChildAt(0).performClick();
        // The positive button's text carries the number of ticked charts, here "2".
        assertEquals(activity.getString(R.string.add_charts_some, "2"), ((Button) add.findViewById(R.id.tvButtonPositive)).getText().toString());
        // A new search keeps the ticks.
        ((EditText) add.findViewById(R.id.etSearch)).setText("alp");
        MainScreen.settle();
        // "alp" leaves only Alpha, at row 0, and its box is still ticked from the earlier search.
        assertTrue(((CheckBox) charts.getChildAt(0).findViewById(R.id.selected)).isChecked());
        add.findViewById(R.id.tvButtonPositive).performClick();
        MainScreen.settle();
        add = openAddSongs();
        charts = add.findViewById(android.R.id.list);
        // Charlie and Alpha are now in the list, so only Bravo and Delta are offered; ticking rows
        // 0 and 1 appends them as 3 and 4.
        assertEquals(2, charts.getAdapter().getCount());
        charts.getChildAt(0).performClick();
        charts.getChildAt(1).performClick();
        add.findViewById(R.id.tvButtonPositive).performClick();
        MainScreen.settle();
        assertRows("1 Charlie", "2 Alpha", "3 Bravo", "4 Delta");

        shadowOf(activity).clickMenuItem(R.id.toggle_delete_charts);
        MainScreen.settle();
        // In delete mode a row click selects row 1, Alpha, and delete_selected removes it; the
        // toast reports "1" and the later rows are renumbered from 1.
        list.performItemClick(list.getChildAt(1), 1, 1);
        MainScreen.clickActionItem(activity, R.id.delete_selected);
        assertEquals(activity.getResources().getString(R.string.deleted_set_list_item, "1"), ShadowToast.getTextOfLatestToast());
        assertRows("1 Charlie", "2 Bravo", "3 Delta");

        shadowOf(activity).clickMenuItem(R.id.toggle_reorder_charts);
        MainScreen.settle();
        // Dragging row 2 (Delta) to row 0 puts it first, and every row is renumbered: 1 Delta, 2
        // Charlie, 3 Bravo.
        MainScreen.drag(list, 2, 0);
        assertRows("1 Delta", "2 Charlie", "3 Bravo");

        // While a search hides charts, a drag reorders the shown ones in their places.
        SearchView search = (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.search).getActionView();
        // Its reload runs after a frame has laid out the hidden list; the rows still show.
        List<Runnable> reloads = new ArrayList<>();
        // Background work of the search's AsyncTask is collected in reloads instead of running, so
        // the main looper can idle a second and lay out a frame before the reload happens.
        ShadowPausedAsyncTask.overrideExecutor(reloads::add);
        search.setQuery("r", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The default executor is restored before the collected work runs on its own thread; join
        // waits for it and settle then delivers its result.
        ShadowPausedAsyncTask.reset();
        Thread reload = new Thread(() -> reloads.forEach(Runnable::run));
        reload.start();
        reload.join();
        MainScreen.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // "r" hides Delta, so two rows are laid out, and they keep their full-list numbers 2 and
        // 3.
        assertEquals(2, list.getChildCount());
        assertRows("2 Charlie", "3 Bravo");
        // Swapping the two shown rows changes their order but not the numbers in the places they
        // fill: Bravo takes 2 and Charlie takes 3.
        MainScreen.drag(list, 1, 0);
        assertRows("2 Bravo", "3 Charlie");
        // A chart added meanwhile goes after all of them.
        add = openAddSongs();
        ((ListView) add.findViewById(android.R.id.list)).getChildAt(0).performClick();
        // Alpha is the only chart not in the list, so row 0 is Alpha; it is added while the search
        // still hides Delta.
        add.findViewById(R.id.tvButtonPositive).performClick();
        MainScreen.settle();
        search.setQuery("", false);
        MainScreen.settle();
        // Clearing the query shows all four rows, with Alpha numbered 4 after the three existing
        // charts.
        assertRows("1 Delta", "2 Bravo", "3 Charlie", "4 Alpha");

        // Left while its delete mode runs, the screen no longer listens to the bus.
        SetFragment set = (SetFragment) activity.getSupportFragmentManager().findFragmentByTag("SET");
        shadowOf(activity).clickMenuItem(R.id.toggle_delete_charts);
        MainScreen.settle();
        MainScreen.open(activity, 2, "SETS");
        assertFalse(EventBus.getDefault().isRegistered(set));
    }

    @Test
    public void editDetailsThenDeleteList() {
        // Editing uses the same dialog as creating, found by the "CREATE_SET_LIST" tag.
        shadowOf(activity).clickMenuItem(R.id.edit);
        MainScreen.settle();
        Dialog edit = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CREATE_SET_LIST")).getDialog();
        ((EditText) edit.findViewById(R.id.name)).setText("Tour");
        edit.findViewById(R.id.date).performClick();
        MainScreen.settle();
        // The picker opens on the list's gig date.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(2027, picker.getDatePicker().getYear());
        assertEquals(Calendar.JUNE, picker.getDatePicker().getMonth());
        assertEquals(12, picker.getDatePicker().getDayOfMonth());
        // The new date is set on the picker directly and confirmed with its positive button; the
        // assertions below check only the year, 2028.
        picker.updateDate(2028, Calendar.MARCH, 3);
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        MainScreen.settle();
        edit.findViewById(R.id.save).performClick();
        MainScreen.settle();
        // After saving, the action bar title follows the new name as well as the stored row.
        assertEquals("Tour", activity.getSupportActionBar().getTitle().toString());
        SetList stored = session.getSetListDao().load(gig.getId());
        assertEquals("Tour", stored.getName());
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(stored.getGigDate());
        assertEquals(2028, date.get(Calendar.YEAR));

        // Deleted while a search hides one of its charts: all its charts go, and the title is the app's again.
        long folderId = session.getMusicFolderDao().loadAll().get(0).getId();
        session.getSetListItemDao().insertInTx(new SetListItem(null, "Alpha.pdf", 1, gig.getId(), folderId),
                new SetListItem(null, "Bravo.pdf", 2, gig.getId(), folderId));
        MenuItem searchItem = shadowOf(activity).getOptionsMenu().findItem(R.id.search);
        searchItem.expandActionView();
        ((SearchView) searchItem.getActionView()).setQuery("alp", false);
        MainScreen.settle();
        // "alp" leaves Alpha as the only shown row, so Bravo's item is hidden when the list is
        // deleted.
        assertRows("1 Alpha");
        shadowOf(activity).clickMenuItem(R.id.delete_setlist);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvButtonPositive).performClick();
        MainScreen.settle();
        // Both counts are zero, so the hidden Bravo item is deleted along with the shown one.
        assertEquals(0, session.getSetListDao().count());
        assertEquals(0, session.getSetListItemDao().count());
        assertEquals(activity.getString(R.string.app_name), activity.getSupportActionBar().getTitle().toString());
        SetsFragment sets = (SetsFragment) activity.getSupportFragmentManager().findFragmentByTag("SETS");
        // Deleting the list goes back to the sets screen, which must exist and be resumed.
        assertTrue(sets != null && sets.isResumed());
    }

    /**
     * Opens the add-songs dialog from the menu and returns the Dialog of the "ADD_SONGS" fragment;
     * it settles first, so the fragment exists when it is looked up.
     */
    private Dialog openAddSongs() {
        shadowOf(activity).clickMenuItem(R.id.add_charts);
        MainScreen.settle();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ADD_SONGS")).getDialog();
    }

    /** The rows as shown: number and name. */
    private void assertRows(String... rows) {
        // Each row is built with adapter.getView and no recycled view, so rows that are not laid
        // out are checked too. For example, number "2" and name "Charlie" give "2 Charlie". The
        // count is compared first, so extra or missing rows fail.
        ListAdapter adapter = list.getAdapter();
        assertEquals(rows.length, adapter.getCount());
        for (int i = 0; i < rows.length; i++) {
            View row = adapter.getView(i, null, list);
            assertEquals(rows[i], ((TextView) row.findViewById(R.id.number)).getText() + " "
                    + ((TextView) row.findViewById(R.id.name)).getText());
        }
    }
}
