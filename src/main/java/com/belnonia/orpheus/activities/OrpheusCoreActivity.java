package com.belnonia.orpheus.activities;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.belnonia.orpheus.Analytics;
import com.belnonia.orpheus.ChartManager;
import com.belnonia.orpheus.Constants;
import com.belnonia.orpheus.OperatingCondition;
import com.belnonia.orpheus.R;
import com.belnonia.orpheus.adapters.ChartsAdapter;
import com.belnonia.orpheus.adapters.Song;
import com.belnonia.orpheus.SearchManager;
import com.belnonia.orpheus.app.OrpheusApplication;
import com.belnonia.orpheus.db.gen.DaoSession;
import com.belnonia.orpheus.db.gen.MusicFolder;
import com.belnonia.orpheus.event.MusicFolderAddedEvent;
import com.belnonia.orpheus.event.OpenChartsEvent;
import com.belnonia.orpheus.event.RestartOrpheusEvent;
import com.belnonia.orpheus.event.SelectFragmentEvent;
import com.belnonia.orpheus.fragments.AdvertFragment;
import com.belnonia.orpheus.fragments.ChartsFragment;
import com.belnonia.orpheus.fragments.MusicFragment;
import com.belnonia.orpheus.fragments.SetsFragment;
import com.belnonia.orpheus.fragments.SettingsFragment;
import com.belnonia.orpheus.io.FileProxy;
import com.belnonia.orpheus.io.FileProxyProviderManager;
import com.belnonia.orpheus.io.FileSystem;
import com.belnonia.orpheus.io.ProxyData;
import com.belnonia.orpheus.io.dropbox.DropBoxFileManager;
import com.soldebex.demo.app.SimpleReaderActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The main screen. It shows one screen at a time in content_frame, chosen from the drawer or by
 * SelectFragmentEvent, with the banner below it, and stores the folders DirectoryPicker returns.
 * Charts open from here in the viewer, which turns to the next or previous chart through here.
 */
public class OrpheusCoreActivity extends AppCompatActivity {

    private static final String TAG = "OrpheusCoreActivity";

    /**
     * The modes that have a screen, in drawer order; FAQ and the upgrade modes have none.
     */
    private static final SelectFragmentEvent.Mode[] NAV_MODES = {
            SelectFragmentEvent.Mode.CHART,
            SelectFragmentEvent.Mode.FOLDER,
            SelectFragmentEvent.Mode.SET_LISTS,
            SelectFragmentEvent.Mode.SETTINGS};
    private static final int[] NAV_TITLES = {R.string.nav_charts, R.string.music_folders, R.string.set_lists, R.string.settings};

    EventBus eventBus;
    DaoSession session;
    ChartManager chartManager;
    FileProxyProviderManager fileProxyProviderManager;
    SearchManager searchManager;
    OperatingCondition conditions;
    DropBoxFileManager dropBoxFileManager;
    Tracker tracker;

    private final Executor mExecutor = Executors.newSingleThreadExecutor();
    private DrawerLayout drawerLayout;
    private ListView navList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrpheusApplication.getInstance().getNetComponent().inject(this);
        setContentView(R.layout.activity_orpheus_core);
        drawerLayout = findViewById(R.id.drawer_layout);
        navList = findViewById(R.id.nav_list);
        String[] titles = new String[NAV_TITLES.length];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = getString(NAV_TITLES[i]);
        }
        navList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        navList.setOnItemClickListener((parent, view, position, id) -> {
            drawerLayout.closeDrawer(navList);
            showScreen(NAV_MODES[position]);
        });
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.advert_frame, new AdvertFragment())
                    .commit();
            showScreen(SelectFragmentEvent.Mode.CHART);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        eventBus.register(this);
        // Finishes a Dropbox link started from the settings, or rebuilds the client at start-up.
        dropBoxFileManager.connect();
    }

    @Override
    protected void onPause() {
        eventBus.unregister(this);
        super.onPause();
    }

    /**
     * Home opens the drawer, except on a set list, whose own Home goes back to the set lists.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home && getSupportFragmentManager().findFragmentByTag("SET") == null) {
            drawerLayout.openDrawer(navList);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A chart tapped in Charts or in a set list: the list's charts are loaded and the chosen one
     * opens in the viewer. With "Turn Between Charts" off only the chosen chart is loaded, so the
     * viewer has no list to turn through.
     */
    @Subscribe
    public void onOpenCharts(@NonNull OpenChartsEvent event) {
        boolean turn = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(Constants.TURN_BETWEEN_CHARTS, true);
        chartManager.loadSongs(turn ? event.getSongs() : new Song[]{event.getSongs()[event.getSongNumber()]});
        chartManager.playSong(openChartHandler(0), turn ? event.getSongNumber() : 0);
    }

    /**
     * The handler shows its progress on a chart row's cache icon; this screen has none, so it gets
     * views of its own that are never shown. isFromList 1 slides the viewer in from the right, 2
     * from the left.
     */
    private ChartsAdapter.OpenChartHandler openChartHandler(int isFromList) {
        return new ChartsAdapter.OpenChartHandler(isFromList, this, this, chartManager, new ImageView(this), new ProgressBar(this));
    }

    @Subscribe
    public void onSelectFragment(@NonNull SelectFragmentEvent event) {
        showScreen(event.getMode());
    }

    /**
     * Starts the launcher activity in a new task and ends this process, as a purchase does.
     */
    @Subscribe
    public void onRestartOrpheus(@NonNull RestartOrpheusEvent event) {
        Intent intent = Intent.makeRestartActivityTask(getPackageManager().getLaunchIntentForPackage(getPackageName()).getComponent());
        startActivity(intent);
        Runtime.getRuntime().exit(0);
    }

    private void showScreen(SelectFragmentEvent.Mode mode) {
        Fragment fragment;
        String tag;
        switch (mode) {
            case CHART:
                fragment = new ChartsFragment();
                tag = "CHARTS";
                break;
            case FOLDER:
                fragment = new MusicFragment();
                tag = "MUSIC";
                break;
            case SET_LISTS:
                fragment = new SetsFragment();
                tag = "SETS";
                break;
            case SETTINGS:
                fragment = new SettingsFragment();
                tag = "SETTINGS";
                break;
            default:
                return;
        }
        // A set list shows its name as the title; every screen shown here has the app's title.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.app_name);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment, tag)
                .commitAllowingStateLoss();
    }

    /**
     * DirectoryPicker answers here, since the music screen starts it through this activity. The
     * folder is read through its file system off the main thread, as cloud folders need the
     * network.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The viewer hands back a direction at the edge of a chart in a list; back gives no result.
        if (requestCode == SimpleReaderActivity.PDF_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data.getSerializableExtra(SimpleReaderActivity.DIRECTION) == SimpleReaderActivity.Direction.FORWARD) {
                chartManager.nextSong(openChartHandler(1));
            } else {
                chartManager.previousSong(openChartHandler(2));
            }
            return;
        }
        if (requestCode != Constants.ACTIVITY_PICK_DIRECTORY || resultCode != RESULT_OK || data == null) {
            return;
        }
        ProxyData chosen = data.getParcelableExtra(DirectoryPicker.CHOSEN_DIRECTORY);
        FileSystem fileSystem = FileSystem.resolve(data.getIntExtra(DirectoryPicker.FILE_SYSTEM_SOURCE, 0));
        boolean addSubDirectories = data.getBooleanExtra(DirectoryPicker.ADD_SUB_DIRECTORIES, false);
        if (chosen == null) {
            return;
        }
        mExecutor.execute(() -> {
            try {
                FileProxy folder = fileProxyProviderManager.getProvider(fileSystem).createProxy(chosen);
                if (folder != null) {
                    addMusicFolder(folder, chosen, fileSystem, addSubDirectories);
                    runOnUiThread(this::onMusicFolderCreated);
                }
            } catch (Exception e) {
                Log.e(TAG, "Adding music folder failed", e);
            }
        });
    }

    /**
     * Stores the folder and, when asked, every folder below it.
     */
    private void addMusicFolder(FileProxy folder, ProxyData data, FileSystem fileSystem, boolean addSubDirectories) {
        MusicFolder musicFolder = new MusicFolder();
        musicFolder.setPath(data.getPath());
        musicFolder.setName(folder.getName());
        musicFolder.setFileSystemSource(fileSystem.ordinal());
        musicFolder.setEnabled(true);
        musicFolder.setFileId(data.getId());
        session.getMusicFolderDao().insert(musicFolder);
        if (addSubDirectories) {
            for (FileProxy child : folder.listFolder(true, false, false)) {
                if (child.isDirectory()) {
                    addMusicFolder(child, child.getProxyData(), fileSystem, true);
                }
            }
        }
    }

    private void onMusicFolderCreated() {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(Analytics.Category.MusicFolder.name())
                .setAction(Analytics.Action.Create.name())
                .setValue(session.getMusicFolderDao().count())
                .build());

        try {
            Bundle parameters = new Bundle();
            parameters.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, Analytics.Category.MusicFolder.name());
            parameters.putString(FirebaseAnalytics.Param.ITEM_NAME, Analytics.Action.Create.name());
            parameters.putLong(FirebaseAnalytics.Param.VALUE, session.getMusicFolderDao().count());

            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, parameters);

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        eventBus.post(new MusicFolderAddedEvent(true));
    }
}
