/*
 * Checks how the main screen opens charts in the viewer and handles what the viewer sends back.
 * Each test starts the main screen, writes chart files into a temporary folder registered as a
 * music folder, opens a screen through the drawer and taps a row. It then inspects the intent
 * started for a result: the file name, the song list size and the current page in its
 * ViewerConfig. Pedal tests run the viewer from that intent, press a key, pass its result back to
 * the main screen and read the next viewer it starts.
 */
package com.belnonia.orpheus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.belnonia.orpheus.Constants;
import com.belnonia.orpheus.MainScreen;
import com.belnonia.orpheus.R;
import com.belnonia.orpheus.db.gen.MusicFolder;
import com.belnonia.orpheus.db.gen.SetList;
import com.belnonia.orpheus.db.gen.SetListItem;
import com.belnonia.orpheus.fragments.ChartsFragment;
import com.soldebex.demo.app.SimpleReaderActivity;
import com.soldebex.demo.app.SimpleReaderActivityTest;
import com.soldebex.pdf.config.ViewerConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SimpleReaderActivityTest.KeyNames.class)
public class ChartViewerTest {

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards, so charts from one test
     * never show up in another.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A local music folder holding one small PDF per name. */
    private MusicFolder addFolder(OrpheusCoreActivity activity, String... names) throws Exception {
        for (String name : names) {
            // Each file holds only a PDF header line; none of the tests here read past it.
            Files.write(new File(folder.getRoot(), name).toPath(), "%PDF-1.4".getBytes());
        }
        // The id argument is null here; openSetList reads getId() from this folder after the
        // insert to link its set list items.
        MusicFolder musicFolder = new MusicFolder(null, folder.getRoot().getAbsolutePath(), "charts", 0, true, null);
        activity.session.getMusicFolderDao().insert(musicFolder);
        return musicFolder;
    }

    /** Taps a row and returns the viewer the main screen starts for it. */
    private Intent tap(OrpheusCoreActivity activity, ListView list, int position) {
        // Passes no row view; position and id are both the row index.
        list.performItemClick(null, position, position);
        MainScreen.settle();
        return viewerStarted(activity);
    }

    private Intent viewerStarted(OrpheusCoreActivity activity) {
        // Takes the next start-for-result from the shadow's queue, so a later call sees the start
        // that follows.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SimpleReaderActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Checks the file name only, not the full path, since the file is opened from a URI path.
     */
    private static void assertOpens(Intent viewer, String name, int listSize, int position) {
        Uri uri = viewer.getParcelableExtra("extra_file_uri");
        assertEquals(name, new File(uri.getPath()).getName());
        ViewerConfig config = viewer.getParcelableExtra("extra_config");
        assertEquals(listSize, config.getSongList().size());
        assertEquals(position, config.getCurrentPage());
    }

    /** Runs the viewer, presses a pedal key in it and hands its result to the main screen. */
    private void pedal(OrpheusCoreActivity activity, Intent viewerIntent, int keyCode) {
        SimpleReaderActivity viewer = Robolectric.buildActivity(SimpleReaderActivity.class, viewerIntent).setup().get();
        // Only the key-down event is sent; that alone is what makes the viewer finish with a
        // result here.
        viewer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        ShadowActivity shadow = shadowOf(viewer);
        // The viewer's result code and intent reach the main screen as if the viewer had returned.
        // That is how the main screen learns of the pedal press and starts the next chart.
        shadowOf(activity).receiveResult(viewerIntent, shadow.getResultCode(), shadow.getResultIntent());
        MainScreen.settle();
    }

    @Test
    public void chartFromChartsOpensViewerAndBackReturnsToCharts() throws Exception {
        OrpheusCoreActivity activity = MainScreen.start();
        addFolder(activity, "a.pdf", "b.pdf");
        ChartsFragment charts = MainScreen.open(activity, 0, "CHARTS");

        Intent viewerIntent = tap(activity, charts.getListView(), 1);
        // Row 1 is expected to be b.pdf. From the charts screen, the viewer gets a list of just
        // the tapped chart: size 1, page 0.
        assertOpens(viewerIntent, "b.pdf", 1, 0);

        // Back: the unpaid user gets the ad stand-in's turn, then the viewer closes with no result.
        SimpleReaderActivity viewer = Robolectric.buildActivity(SimpleReaderActivity.class, viewerIntent).setup().get();
        viewer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("Loading ad...", ShadowToast.getTextOfLatestToast());
        // Moves the main looper's clock forward one second, so the viewer's delayed close runs
        // before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(viewer.isFinishing());
        // Clears starts left over from earlier, so the null check below only sees what the result
        // itself triggers.
        shadowOf(activity).clearNextStartedActivities();
        shadowOf(activity).receiveResult(viewerIntent, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        MainScreen.settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The content frame still holds the charts screen, so returning from the viewer did not
        // switch screens.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(com.belnonia.orpheus.R.id.content_frame) instanceof ChartsFragment);
    }

    /** A chart that can't be read shows the error and opens no viewer. */
    @Test
    public void unreadableChartShowsTheErrorAndOpensNoViewer() throws Exception {
        OrpheusCoreActivity activity = MainScreen.start();
        addFolder(activity);
        // A directory named a.pdf takes the place of a chart file; addFolder was called with no
        // names, so this is the folder's only entry.
        new File(folder.getRoot(), "a.pdf").mkdir();
        ChartsFragment charts = MainScreen.open(activity, 0, "CHARTS");

        charts.getListView().performItemClick(null, 0, 0);
        MainScreen.settle();
        // No viewer was started for a result; the tap stopped at the error.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(activity.getString(R.string.error_caching_file_from_provider),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** A set list of the given charts, opened from the set lists screen; returns its list of charts. */
    private ListView openSetList(OrpheusCoreActivity activity, String... names) throws Exception {
        MusicFolder musicFolder = addFolder(activity, names);
        SetList setList = new SetList(null, "Gig", 0, 0);
        activity.session.getSetListDao().insert(setList);
        for (int i = 0; i < names.length; i++) {
            activity.session.getSetListItemDao().insert(new SetListItem(null, names[i], i, setList.getId(), musicFolder.getId()));
        }
        // Drawer position 2 is the set lists screen; the first row is then tapped, the only set
        // list inserted above.
        Fragment sets = MainScreen.open(activity, 2, "SETS");
        ((ListView) sets.getView().findViewById(android.R.id.list)).performItemClick(null, 0, 0);
        MainScreen.settle();
        // The tapped set list opens as the fragment tagged "SET"; its list shows the set's charts
        // in the inserted positions.
        return activity.getSupportFragmentManager().findFragmentByTag("SET").getView().findViewById(android.R.id.list);
    }

    @Test
    public void pedalAtTheEdgeTurnsBetweenTheChartsOfASetList() throws Exception {
        OrpheusCoreActivity activity = MainScreen.start();
        // The cache writes "#" otherwise; the chart keeps its place in the list all the same.
        Intent viewerIntent = tap(activity, openSetList(activity, "a.pdf", "b#.pdf", "c.pdf"), 1);
        assertOpens(viewerIntent, "b=_ _=_ _=.pdf", 3, 1);

        // The stand-in engine keeps every chart at its edge, so each pedal press leaves the chart.
        pedal(activity, viewerIntent, KeyEvent.KEYCODE_PAGE_DOWN);
        viewerIntent = viewerStarted(activity);
        assertOpens(viewerIntent, "c.pdf", 3, 2);
        assertEquals(1, ((ViewerConfig) viewerIntent.getParcelableExtra("extra_config")).isFromList());

        pedal(activity, viewerIntent, KeyEvent.KEYCODE_PAGE_UP);
        viewerIntent = viewerStarted(activity);
        assertOpens(viewerIntent, "b=_ _=_ _=.pdf", 3, 1);
        pedal(activity, viewerIntent, KeyEvent.KEYCODE_PAGE_UP);
        assertOpens(viewerStarted(activity), "a.pdf", 3, 0);
        assertEquals(2, ((ViewerConfig) viewerIntent.getParcelableExtra("extra_config")).isFromList());
    }

    @Test
    public void withoutTurnBetweenChartsTheViewerStaysOnTheChart() throws Exception {
        OrpheusCoreActivity activity = MainScreen.start();
        // commit writes the preference at once, so the main screen sees it off before the tap.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(Constants.TURN_BETWEEN_CHARTS, false).commit();
        Intent viewerIntent = tap(activity, openSetList(activity, "a.pdf", "b.pdf"), 1);
        // With turning off, even a set list hands the viewer only the tapped chart: size 1, page
        // 0.
        assertOpens(viewerIntent, "b.pdf", 1, 0);

        SimpleReaderActivity viewer = Robolectric.buildActivity(SimpleReaderActivity.class, viewerIntent).setup().get();
        viewer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PAGE_DOWN));
        // The viewer stays open after the pedal press instead of finishing to switch charts.
        assertFalse(viewer.isFinishing());
    }
}
