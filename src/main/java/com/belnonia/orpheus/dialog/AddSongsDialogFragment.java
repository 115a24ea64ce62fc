/*
 * Shows a dialog that lists chart files the user can add to one set list. It excludes charts
 * already in that list and filters them by the search box text. Every reload runs on an
 * UpdateListAsync task that calls reloadCharts in the background. That method reads set list
 * items, offline charts and music folders from the database session, then lists each enabled
 * folder through a file proxy. The result replaces the shared charts list behind the adapter.
 * Selections come back as SongSelectedEvent and relabel the add button. Confirming posts an
 * AddChartsEvent. If Drive is linked but not connected, the dialog requests sign-in and reloads
 * once the connection is reported.
 */
package com.belnonia.orpheus.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.belnonia.orpheus.R;
import com.belnonia.orpheus.adapters.AddChartsAdapter;
import com.belnonia.orpheus.adapters.Song;
import com.belnonia.orpheus.app.OrpheusApplication;
import com.belnonia.orpheus.db.gen.DaoSession;
import com.belnonia.orpheus.db.gen.MusicFolder;
import com.belnonia.orpheus.db.gen.OfflineChart;
import com.belnonia.orpheus.db.gen.SetList;
import com.belnonia.orpheus.db.gen.SetListItem;
import com.belnonia.orpheus.db.gen.SetListItemDao;
import com.belnonia.orpheus.event.AddChartsEvent;
import com.belnonia.orpheus.event.SongSelectedEvent;
import com.belnonia.orpheus.io.FileProxy;
import com.belnonia.orpheus.io.FileProxyProviderManager;
import com.belnonia.orpheus.io.FileSystem;
import com.belnonia.orpheus.io.ProxyData;
import com.belnonia.orpheus.io.drive.DriveConnectionManager;
import com.belnonia.orpheus.io.drive.DriveFileManager;
import com.belnonia.orpheus.utility.AppUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements DriveConnectionManager so that, after requestSignIn registers this fragment, the
 * drive file manager can report the outcome through ConnectionState.
 */
public class AddSongsDialogFragment extends DialogFragment implements DriveConnectionManager {
    @NonNull
    public static final String TAG = "ADD_SONGS";

    /**
     * Argument key for the id of the target set list; newInstance writes it, and onCreateDialog
     * reads it with -1 as the missing value.
     */
    @NonNull
    public final static String SET_LIST_ID = "Set List Id";

    /**
     * The four protected dependencies are assigned by the members injector in onAttach, so they
     * are set before onCreateDialog or any reload uses them.
     */
    protected DaoSession session;

    protected EventBus eventBus;

    protected FileProxyProviderManager fileProxyProviderManager;

    protected DriveFileManager driveFileManager;

    private ListView chartsList;

    /**
     * Backing list handed to AddChartsAdapter; onPostExecute clears and refills it in place, so
     * the adapter keeps the same list object and only needs notifyDataSetChanged.
     */
    @GuardedBy("chartsLock")
    @NonNull
    private final List<Song> charts = new ArrayList<>();

    /**
     * Serialises reloadCharts runs and the adapter setup in onCreateDialog; a cancelled task that
     * is still running finishes its load before the next one starts.
     */
    @NonNull
    private final ReentrantLock chartsLock = new ReentrantLock();

    private AddChartsAdapter addChartsAdapter;

    private ProgressBar progressBar;

    private RelativeLayout rlBottomMenu,rlTopMenu;
    private SetList setList;

    /**
     * Filter applied to folder chart names; the empty default keeps every chart, because any
     * string contains the empty string.
     */
    String searchText = "";
    private UpdateListAsync updateListAsync;

    /**
     * An AsyncTask can execute only once, so each reload needs a fresh instance. Cancelling the
     * previous one means a superseded task goes to onCancelled instead of onPostExecute, so only
     * the newest search result reaches the list.
     */
    private UpdateListAsync getUpdateListAsync(){
        if (updateListAsync != null){
            updateListAsync.cancel(true);
        }
        updateListAsync = new UpdateListAsync();
        return updateListAsync;
    }

    public AddSongsDialogFragment() {
    }

    /**
     * Only the set list's id goes into the arguments, so the dialog can be recreated from the
     * bundle; a null set list fails at once with a NullPointerException carrying the message
     * "setList".
     */
    public static AddSongsDialogFragment newInstance(@NonNull final SetList setList) {
        final AddSongsDialogFragment fragment = new AddSongsDialogFragment();

        final Bundle arguments = new Bundle();
        arguments.putLong(SET_LIST_ID, Preconditions.checkNotNull(setList, "setList").getId());

        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * Gets the current list of charts as they are found within the charts directories defined by the
     * user. The list is filtered to remove any charts that are already currently set list items. The
     * list is returned as an instance of Song, which is a convenience wrapper class.
     *
     * @return
     *      the list of charts for the directories defined by the user, filtered to remove
     *      charts that are already set list items
     */
    private List<Song> reloadCharts() {
        // Held for the whole load and released in the finally block, including on the early null
        // return.
        chartsLock.lock();

        final List<Song> songs = new ArrayList<>();
        try {
            // Get current set list items of this set list
            final List<SetListItem> setListItems = session.getSetListItemDao()
                    .queryBuilder()
                    .where(SetListItemDao.Properties.SetListId.eq(setList.getId()))
                    .list();

            // Add the offline charts when there is no network
            boolean isNetworkAvailable = AppUtil.checkNetwork();
            // Offline charts are listed only when AppUtil.checkNetwork reports no network, and
            // disabled offline charts are skipped.
            if(!isNetworkAvailable) {
                final List<OfflineChart> offlineCharts = session.getOfflineChartsDao().loadAll();
                for (final OfflineChart chart : offlineCharts) {
                    if(chart.isEnabled()) {
                        boolean offlineChartExists = false;
                        for (SetListItem setListItem : setListItems) {
                            // A chart counts as already present when a set list item has both the
                            // same name and the same music folder id. For example, "Blues.pdf" in
                            // folder 4 is hidden by an item named "Blues.pdf" with folder key 4,
                            // but stays visible if that item belongs to folder 5.
                            if ((chart.getName()).equals(setListItem.getName())
                                    && (chart.getMusicFolderId()).equals(setListItem.getMusicFolderFk())) {
                                offlineChartExists = true;
                                Log.d(AddSongsDialogFragment.class.getSimpleName(), "Hiding chart ("
                                        + setListItem.getName() + ") because chart with same name "
                                        + "and same folder already exists as a set list item for "
                                        + "the parent set list.");
                                break;
                            }
                        }
                        if(!offlineChartExists) {
                            // A transient MusicFolder holding only the source and id is enough for
                            // Song; offline songs get null size and modified time.
                            MusicFolder musicFolder = new MusicFolder();
                            musicFolder.setFileSystemSource(chart.getFileSystemSource());
                            musicFolder.setId(chart.getMusicFolderId());
                            songs.add(new Song(musicFolder, chart.getPath(), chart.getPath(),
                                    chart.getFileId(), null, null));
                        }
                    }
                }
            }

            // Add the charts from music folder after filtering
            final List<MusicFolder> musicFolders = session.getMusicFolderDao().loadAll();
            for (final MusicFolder musicFolder : musicFolders) {
                // Don't process disabled music folders.
                if (!musicFolder.getEnabled()) {
                    continue;
                }

                // The file system source picks the provider, and the folder's path, name and file
                // id become the proxy; a null proxy makes the folder be skipped.
                final FileProxy file = fileProxyProviderManager.getProvider(
                        FileSystem.resolve(musicFolder.getFileSystemSource()))
                        .createProxy(
                        new ProxyData(musicFolder.getPath(),
                                musicFolder.getName(),
                                musicFolder.getFileId()));
                if(file == null) {
                    continue;
                }
                // Folders whose listing is null or empty add nothing.
                if(file.listCharts() == null || file.listCharts().isEmpty()) {
                    continue;
                }
                for (final FileProxy fileProxy : file.listCharts()) {
                    boolean offlineChartExists = false;
                    for (SetListItem setListItem : setListItems) {
                        if ((fileProxy.getName()).equals(setListItem.getName())
                                && (musicFolder.getId()).equals(setListItem.getMusicFolderFk())) {
                            offlineChartExists = true;
                            Log.d(AddSongsDialogFragment.class.getSimpleName(), "Hiding chart ("
                                    + setListItem.getName() + ") because chart with same name "
                                    + "and same folder already exists as a set list item for "
                                    + "the parent set list.");
                            break;
                        }
                    }
                    if(!offlineChartExists) {
                        Song song = new Song(musicFolder, fileProxy.getAbsolutePath(),
                                    fileProxy.getDisplayPath(), fileProxy.getProxyData().getId(),
                                    fileProxy.getProxyData().getSize(),
                                    fileProxy.getProxyData().getModifiedTime());

                        // Matching is a case-insensitive substring test, so searchText "BL" keeps
                        // "Blues.pdf" and "Tabla.pdf" but drops "Jazz.pdf".
                        String songName = song.getName().toLowerCase();
                        if(songName.contains(searchText.toLowerCase())) {
                            Log.e("songName", song.getName());
                            songs.add(song);
                        }
                    }
                }
            }

            // Songs are ordered by Song's own natural ordering before being returned.
            Collections.sort(songs);
        } catch (Exception e) {
            // Any failure, such as a provider or database error, yields null instead of a partial
            // list; onPostExecute then keeps the old list and shows a toast.
            Log.e(AddSongsDialogFragment.class.getSimpleName(), "Failed to load charts", e);
            return null;
        } finally {
            chartsLock.unlock();
        }

        return songs;
    }

    /**
     * Without an activity there is nothing to launch sign-in from, so the request is dropped.
     */
    private void requestSignIn() {
        if(getActivity() == null) {
            return;
        }
        // Registers this fragment before the intent starts, so the connection result handled later
        // can call back into ConnectionState.
        driveFileManager.setDriveConnectionManager(this);
        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(getActivity(),
                driveFileManager.getSignInOptionsGoogleDrive());
        startActivityForResult(googleSignInClient.getSignInIntent(),
                driveFileManager.REQUEST_SIGN_IN);
    }

    /**
     * A successful connection triggers a fresh reload, so charts from the newly connected Drive
     * appear; a failure only shows a toast and leaves the list as it is.
     */
    @Override
    public void ConnectionState(Boolean isConnected) {
        if(isConnected) {
            getUpdateListAsync().execute();
        } else {
            Toast.makeText(getContext(), getString(R.string.drive_link_error),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful sign-in result with data is passed on; cancelled or failed sign-ins
        // are ignored here.
        if (requestCode == driveFileManager.REQUEST_SIGN_IN
                && resultCode == Activity.RESULT_OK && data != null) {
            driveFileManager.handleSignInResult(getContext(), data);
        }
    }

    @Override
    public void onAttach(final Context context) {
        // Injection happens before super.onAttach so the fields are populated before any lifecycle
        // step that follows.
        OrpheusApplication.getInstance().getNetComponent().inject(this);

        super.onAttach(context);
    }

    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {

        final Dialog dialog = new Dialog(getActivity(), R.style.RateDialog);
        dialog.setContentView(R.layout.dialog_add_songs);
        final long setListId;
        // A missing argument reads as -1 and stops creation, since every later step needs the set
        // list.
        setListId = getArguments().getLong(SET_LIST_ID, -1);

        if (setListId == -1) {
            throw new IllegalStateException("Set list is required before songs can be added");

        }
        setList = session.getSetListDao().load(setListId);
        EditText etSearch = dialog.findViewById(R.id.etSearch);
        ImageView ivSearch = dialog.findViewById(R.id.ivSearch);

        // The search icon re-reads the box and starts a reload that cancels any one still pending.
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchText = etSearch.getText().toString();
                getUpdateListAsync().execute();
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            // Reloads on every keystroke; typing "abc" starts three tasks, and each new one
            // cancels the one before.
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                searchText = etSearch.getText().toString();
                getUpdateListAsync().execute();

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Positive label starts as the "none selected" text until a SongSelectedEvent reports a
        // count.
        dialog.setTitle(getString(R.string.add_charts_none)); // Initial value

        Button tvButtonPositive = dialog.findViewById(R.id.tvButtonPositive);
        tvButtonPositive.setText(getString(R.string.add_charts_none)); // Initial value

        Button tvButtonNegative = dialog.findViewById(R.id.tvButtonNegative);
        tvButtonNegative.setText(getString(R.string.cancel)); // Initial value

        dialog.setCancelable(true);

        progressBar = dialog.findViewById(R.id.progress_bar);
        rlBottomMenu = dialog.findViewById(R.id.rlBottomMenu);
        rlTopMenu = dialog.findViewById(R.id.rlTopMenu);
        chartsList = dialog.findViewById(android.R.id.list);

        // Adapter creation runs under the lock, because the adapter receives the shared charts
        // list.
        chartsLock.lock();
        try {
            final Activity activity = getActivity();
            final Context context = activity.getApplicationContext();

            addChartsAdapter = new AddChartsAdapter(context, session, eventBus, charts);
            chartsList.setAdapter(addChartsAdapter);

            addChartsAdapter.notifyDataSetChanged();

            // First load uses the empty searchText, so every chart that is not already in the set
            // list is shown.
            getUpdateListAsync().execute();
        } finally {
            chartsLock.unlock();
        }

        tvButtonNegative.setOnClickListener(view -> dialog.dismiss());

        tvButtonPositive.setOnClickListener(view -> {
                // Posts the set list together with the adapter's current selection; this dialog
                // performs no database writes itself.
                eventBus.post(new AddChartsEvent(setList, addChartsAdapter.getSelectedCharts()));
                dialog.dismiss();
            });

        // Sign-in is attempted only when Drive is linked but not connected, and only after an
        // asynchronous network check.
        if(driveFileManager.isLinked() && !driveFileManager.isConnected()) {
            if(getContext() == null) {
                return dialog;
            }
            AppUtil.hasActiveNetwork(isNetworkAvailable -> {
                if(!isNetworkAvailable) {
                    if(getActivity() != null) {
                        // The toast is posted through runOnUiThread, and the activity is checked
                        // again there because the fragment may have detached in between.
                        getActivity().runOnUiThread(() -> {
                            if (getActivity() == null) return;
                            Toast.makeText(getActivity().getApplication(),
                                    getString(R.string.internet_required_for_dropbox_or_drive_charts),
                                    Toast.LENGTH_LONG).show();
                        });
                    }
                    return;
                }
                requestSignIn();
            });
        }

        return dialog;
    }

    @Override
    public void onPause() {
        // Registering in onResume and unregistering in onPause means selection events update the
        // button only while the dialog is resumed.
        eventBus.unregister(this);

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        eventBus.register(this);
    }

    /**
     * Inner class so it can reach the fragment's views, charts list and reloadCharts directly.
     */
    public class UpdateListAsync extends AsyncTask<Void, Void, List<Song>> {
        private UpdateListAsync() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);

        }
        @Override
        public List<Song> doInBackground(Void... voids) {
            return reloadCharts();
        }

        @Override
        public void onPostExecute(List<Song> result) {
            super.onPostExecute(result);
            // Results that arrive after the fragment is hidden or detached are dropped without
            // touching the views.
            if (!getUserVisibleHint() || getActivity() == null) {
                return;
            }

            // A failed load keeps the current list and reports the failure.
            if (result == null) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "Could not load charts",
                        Toast.LENGTH_SHORT).show();
                return;
            }

            // Replaces the contents instead of the list object, which keeps the adapter's
            // reference valid.
            charts.clear();
            charts.addAll(result);

            progressBar.setVisibility(View.GONE);

            addChartsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Relabels the add button from the count the event reports.
     */
    @Subscribe
    public void onSongSelected(@NonNull final SongSelectedEvent event) {
        int selectedCount = event.getCount();
        Button tvButtonPositive = getDialog().findViewById(R.id.tvButtonPositive);

        if (selectedCount == 0) {
            tvButtonPositive.setText(getString(R.string.add_charts_none));
        } else {
            // With a count of 3, add_charts_some is formatted with "3" as its argument; a count of
            // 0 uses the plain "none" label instead.
            tvButtonPositive.setText(getString(R.string.add_charts_some, String.valueOf(selectedCount)));
        }
    }

}
