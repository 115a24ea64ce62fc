package com.belnonia.orpheus.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belnonia.orpheus.MainScreen;
import com.belnonia.orpheus.R;
import com.belnonia.orpheus.adapters.ChartsAdapter;
import com.belnonia.orpheus.activities.OrpheusCoreActivity;
import com.belnonia.orpheus.db.gen.MusicFolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChartsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private OrpheusCoreActivity activity;

    /**
     * Two enabled folders and a disabled one, charts named out of order: the charts screen lists
     * the charts of the enabled folders by name, the search narrows them, and the paths toggle
     * shows and hides the full path under each name.
     */
    @Test
    public void listsSearchesAndShowsPaths() throws IOException {
        ChartsFragment charts = openWithFolders();
        ListView list = charts.getListView();
        assertEquals(Arrays.asList("alpha", "Bravo", "delta"), names(list));

        // Fast scroll: the row "delta" lies in the section of 'D'.
        List<Object> sections = Arrays.asList(((ChartsAdapter) list.getAdapter()).getSections());
        assertEquals(sections.indexOf("D"), ((ChartsAdapter) list.getAdapter()).getSectionForPosition(2));

        Menu menu = shadowOf(activity).getOptionsMenu();
        SearchView search = (SearchView) menu.findItem(R.id.search).getActionView();
        search.setQuery("R", false);
        MainScreen.settle();
        assertEquals(Arrays.asList("Bravo"), names(list));
        search.setQuery("", false);
        MainScreen.settle();
        assertEquals(3, names(list).size());

        charts.onOptionsItemSelected(menu.findItem(R.id.toggle_full_paths));
        TextView path = row(list, 0).findViewById(R.id.path);
        assertEquals(View.VISIBLE, path.getVisibility());
        assertEquals(new File(tmp.getRoot(), "two/alpha.pdf").getAbsolutePath(), path.getText().toString());
        charts.onOptionsItemSelected(menu.findItem(R.id.toggle_full_paths));
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.path).getVisibility());
    }

    /**
     * Tapping a row's cache icon copies the chart into the cache and turns the icon to the cached
     * one; pulling the list down reloads it, picking up a new file, and the row stays cached.
     */
    @Test
    public void cachesChartAndRefreshes() throws Exception {
        ChartsFragment charts = openWithFolders();
        ListView list = charts.getListView();
        ImageView icon = list.getChildAt(0).findViewById(R.id.ivCache);
        assertEquals(R.drawable.ic_uncache, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        MainScreen.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(R.drawable.ic_cache, shadowOf(icon.getDrawable()).getCreatedFromResId());

        Files.write(new File(tmp.getRoot(), "one/charlie.pdf").toPath(), "%PDF-1.4".getBytes());
        // The fragment's pull listener, as the view calls it when its spinner has settled (the
        // spinner's animation ends only in a drawn frame, and Robolectric draws none).
        SwipeRefreshLayout pull = charts.getView().findViewById(R.id.pullToRefresh);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        MainScreen.settle();
        assertEquals(Arrays.asList("alpha", "Bravo", "charlie", "delta"), names(list));
        icon = row(list, 0).findViewById(R.id.ivCache);
        assertEquals(R.drawable.ic_cache, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /**
     * Without all-files access the charts screen opens its settings once; coming back from them
     * without granting it doesn't open them again.
     */
    @Test
    public void asksForFileAccessOnce() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        ActivityController<OrpheusCoreActivity> main = MainScreen.launch();
        ShadowActivity shadow = shadowOf(main.get());
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, shadow.getNextStartedActivity().getAction());
        main.pause().resume();
        MainScreen.settle();
        assertNull(shadow.getNextStartedActivity());
    }

    /** Starts the app, stores the folders, and opens the charts screen from the drawer. */
    private ChartsFragment openWithFolders() throws IOException {
        activity = MainScreen.start();
        ChartsFragment first = (ChartsFragment) activity.getSupportFragmentManager().findFragmentByTag("CHARTS");
        addFolder(first, folder("one", "delta.pdf", "Bravo.pdf", "notes.txt"), true);
        addFolder(first, folder("two", "alpha.pdf"), true);
        addFolder(first, folder("off", "aardvark.pdf"), false);
        return MainScreen.open(activity, 0, "CHARTS");
    }

    private File folder(String name, String... files) throws IOException {
        File dir = tmp.newFolder(name);
        for (String file : files) {
            Files.write(new File(dir, file).toPath(), "%PDF-1.4".getBytes());
        }
        return dir;
    }

    private static void addFolder(ChartsFragment charts, File dir, boolean enabled) {
        MusicFolder folder = new MusicFolder();
        folder.setPath(dir.getAbsolutePath());
        folder.setName(dir.getName());
        folder.setFileSystemSource(0);
        folder.setEnabled(enabled);
        charts.session.getMusicFolderDao().insert(folder);
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }
}
