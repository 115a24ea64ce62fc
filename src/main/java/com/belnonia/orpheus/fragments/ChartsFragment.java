/*
 * Shows a searchable, pull-to-refresh list of charts gathered from enabled music folders and, when
 * there is no network, from enabled offline chart records. Every refresh goes through
 * getUpdateListAsync, which cancels the previous UpdateListAsync and starts a new one. That task's
 * background step rebuilds the shared charts list under chartsLock via reloadCharts and builds a
 * matching cursor, and its UI step installs a fresh ChartsAdapter over both. The search term set
 * by the options menu listeners filters the list on each reload. Lifecycle callbacks restore the
 * list scroll position, ask for storage access, and start a Google sign-in when a linked drive
 * account is not connected; tapping a row posts an OpenChartsEvent for that song.
 */
package com.belnonia.orpheus.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.MatrixCursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.ListFragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.belnonia.orpheus.ChartManager;
import com.belnonia.orpheus.CustomTypefaceSpan;
import com.belnonia.orpheus.OperatingCondition;
import com.belnonia.orpheus.R;
import com.belnonia.orpheus.SearchManager;
import com.belnonia.orpheus.adapters.ChartsAdapter;
import com.belnonia.orpheus.adapters.Song;
import com.belnonia.orpheus.app.OrpheusApplication;
import com.belnonia.orpheus.db.gen.DaoSession;
import com.belnonia.orpheus.db.gen.MusicFolder;
import com.belnonia.orpheus.db.gen.OfflineChart;
import com.belnonia.orpheus.event.OpenChartsEvent;
import com.belnonia.orpheus.event.SearchTermUpdatedEvent;
import com.belnonia.orpheus.io.FileProxy;
import com.belnonia.orpheus.io.FileProxyProviderManager;
import com.belnonia.orpheus.io.FileSystem;
import com.belnonia.orpheus.io.ProxyData;
import com.belnonia.orpheus.io.cache.CacheManager;
import com.belnonia.orpheus.io.drive.DriveConnectionManager;
import com.belnonia.orpheus.io.drive.DriveFileManager;
import com.belnonia.orpheus.io.dropbox.DropBoxFileManager;
import com.belnonia.orpheus.sharedp.SharedP;
import com.belnonia.orpheus.utility.AppUtil;
import com.belnonia.orpheus.utility.StorageUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements DriveConnectionManager so requestSignIn can register this fragment with the drive
 * manager and receive the connection outcome through ConnectionState.
 */
public class ChartsFragment extends ListFragment implements DriveConnectionManager {
  /**
   * Injected fields are assigned by the members injector during onAttach. They are protected,
   * which lets the injector in the same package write them directly.
   */
  protected FileProxyProviderManager fileProxyProviderManager;
  protected DaoSession session;
  protected EventBus eventBus;
  protected ChartManager chartManager;
  protected CacheManager cacheManager;
  protected SearchManager searchManager;
  protected DropBoxFileManager dropBoxfileManager;
  protected DriveFileManager driveFileManager;
  /**
   * Read in onViewCreated to decide whether the list frame gets a bottom margin.
   */
  @NonNull
  protected OperatingCondition conditions;

  @NonNull
  public static final String TAG = "CHARTS";

  //listStates
  @NonNull
  @SuppressWarnings("SpellCheckingInspection")
  private static final String LIST_STATE = "listState";
  /**
   * Scroll state of the list view. It is read from the saved bundle in onActivityCreated and
   * reapplied in onViewCreated, and stays null when nothing was saved.
   */
  @Nullable
  private Parcelable listState = null;

  /**
   * Guards charts. reloadCharts and doInBackground hold it while rebuilding, and the paths toggle
   * holds it while notifying the adapter. Because the lock is reentrant, doInBackground can call
   * reloadCharts while already holding it.
   */
  @NonNull
  private final ReentrantLock chartsLock = new ReentrantLock();
  /**
   * Cleared and refilled in place on each reload, never replaced. It is passed to each new
   * ChartsAdapter and indexed by position in onListItemClick.
   */
  @NonNull
  @GuardedBy("chartsLock")
  private final List<Song> charts = new ArrayList<>();

  // UI
  private ListView chartsList;
  private ChartsAdapter chartsAdapter;
  private ProgressBar progressBar;
  /**
   * Rebuilt on each background load with one row per song and ids 0 to n-1 in list order, so a row
   * id equals that song's index in charts.
   */
  private MatrixCursor cursor;
  private SwipeRefreshLayout pullToRefresh;

  /**
   * Most recently started loader, kept so the next refresh can cancel it.
   */
  private UpdateListAsync updateListAsync;

  //search
  private String searchTerm = null;

  /**
   * Set once the all-files settings screen has been launched, so later onResume calls, including
   * the one after returning from that screen, do not open it again.
   */
  private boolean storageSettingsShown = false;


  /**
   * Non-static inner task that reads and writes the fragment's fields directly. It hides the list
   * behind the progress bar before loading and swaps them back afterwards on the UI thread.
   */
  @SuppressLint("StaticFieldLeak")
  public class UpdateListAsync extends AsyncTask<Void, Void, Void> {
    private UpdateListAsync() {
    }

    @Override
    public void onPreExecute() {
      super.onPreExecute();
      progressBar.setVisibility(View.VISIBLE);
      chartsList.setVisibility(View.GONE);

    }

    @Override
    public Void doInBackground(Void... aVoid) {
      // The lock spans both reloadCharts and the cursor build, so the cursor rows always match the
      // list contents they were built from.
      chartsLock.lock();
      try {
        reloadCharts();
        // The id column is named _id, the column Android's CursorAdapter requires. For three songs
        // the rows are (0, name0), (1, name1) and (2, name2).
        cursor = new MatrixCursor(new String[]{"_id", "Name"});
        int rowId = 0;
        for (Song song : charts) {
          cursor.addRow(new Object[]{rowId, song.getName()});
          rowId++;
        }
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        chartsLock.unlock();
      }
      return null;
    }

    @Override
    public void onPostExecute(Void result) {
      super.onPostExecute(result);
      // The adapter is built only while the fragment is user-visible and attached. Otherwise the
      // progress bar stays up and the list stays hidden until a later load completes.
      if (getUserVisibleHint()) {
        if (getActivity() != null) {
          progressBar.setVisibility(View.GONE);
          pullToRefresh.setRefreshing(false);
          chartsList.setVisibility(View.VISIBLE);
          // A new adapter is created on every load over the current charts and cursor. It is
          // stored in the field so onResume and the paths toggle can refresh it.
          ChartsAdapter chartsAdapter = new ChartsAdapter(getActivity(), session, eventBus, cacheManager, chartManager, charts, cursor, getActivity());
          ChartsFragment.this.chartsAdapter = chartsAdapter;
          chartsList.setAdapter(chartsAdapter);
        }

      }

    }
  }

  /**
   * Cancels any earlier loader, with interruption, before creating the next one. A cancelled
   * AsyncTask delivers onCancelled instead of onPostExecute, so only the latest load installs an
   * adapter. Callers must call execute on the returned task, which can run only once.
   */
  private UpdateListAsync getUpdateListAsync() {
    if (updateListAsync != null) {
      updateListAsync.cancel(true);
    }
    return updateListAsync = new UpdateListAsync();
  }

  // Reads offline charts (when there is no network) and the enabled music folders
  // from the database and fills the charts list, filtered by the search term.
  private void reloadCharts() {
    chartsLock.lock();
    try {
      charts.clear();

      // Offline records are added only when AppUtil.checkNetwork reports no network; the folders
      // below are read in both cases.
      if (!AppUtil.checkNetwork()) {
        List<OfflineChart> offlineCharts = session.getOfflineChartsDao().loadAll();

        for (OfflineChart chart : offlineCharts) {
          if (chart.isEnabled()) {
            // The song's folder is a new MusicFolder with only the file system source copied from
            // the record.
            MusicFolder folder = new MusicFolder();
            folder.setFileSystemSource(chart.getFileSystemSource());

            // The record's path serves as both the absolute and the display path, and size and
            // modified time are null.
            Song song = new Song(folder, chart.getPath(), chart.getPath(), chart.getFileId(), null, null);
            // Case-insensitive substring match, where a null term keeps every song. An empty term,
            // as left by clearing the query, also keeps every song, since every string contains
            // the empty string. For example, the term "Bach" keeps a song named "suite_bach".
            if (searchTerm == null || song.getName().toLowerCase().contains(searchTerm.toLowerCase())) {
              charts.add(song);
            }
          }
        }
      }

      List<MusicFolder> folders = session.getMusicFolderDao().loadAll();
      for (MusicFolder folder : folders) {
        if (folder.getEnabled()) {
          FileSystem fileSystem = FileSystem.resolve(folder.getFileSystemSource());
          ProxyData data = new ProxyData(folder.getPath(), folder.getName(), folder.getFileId());
          // The provider for the folder's file system creates the proxy. A null proxy or a null
          // chart listing skips the folder.
          FileProxy fileProxy = fileProxyProviderManager.getProvider(fileSystem).createProxy(data);
          if (fileProxy == null) {
            continue;
          }
          if (fileProxy.listCharts() == null) {
            continue;
          }

          // When the listing has one or more charts, each chart becomes a song. An empty listing
          // adds a single song built from the folder proxy's own path and metadata.
          if (fileProxy.listCharts().size() > 0) {
            for (FileProxy songfile : fileProxy.listCharts()) {
              Song song = new Song(folder, songfile.getAbsolutePath(), songfile.getDisplayPath(), songfile.getProxyData().getId(), songfile.getProxyData().getSize(), songfile.getProxyData().getModifiedTime());
              if (searchTerm == null || song.getName().toLowerCase().contains(searchTerm.toLowerCase())) {
                charts.add(song);
              }
            }
          } else {
            Song song = new Song(folder, fileProxy.getAbsolutePath(), fileProxy.getDisplayPath(), fileProxy.getProxyData().getId(), fileProxy.getProxyData().getSize(), fileProxy.getProxyData().getModifiedTime());
            if (searchTerm == null || song.getName().toLowerCase().contains(searchTerm.toLowerCase())) {
              charts.add(song);
            }
          }
        }
      }
      // Sorting by Song's natural ordering interleaves offline and folder results instead of
      // grouping them by source.
      Collections.sort(this.charts);
    } catch (Exception e) {
      // Songs added before a failure stay in the list, unsorted if the failure came before the
      // sort.
      e.printStackTrace();
    } finally {
      chartsLock.unlock();
    }
  }

  /**
   * Registers this fragment for connection callbacks, then launches the Google sign-in screen. Its
   * result comes back through onActivityResult under REQUEST_SIGN_IN.
   */
  private void requestSignIn() {
    if (getActivity() == null) {
      return;
    }
    driveFileManager.setDriveConnectionManager(this);
    startActivityForResult(GoogleSignIn.getClient(getActivity(), driveFileManager.getSignInOptionsGoogleDrive()).getSignInIntent(), driveFileManager.REQUEST_SIGN_IN);
  }

  @Override
  public void ConnectionState(Boolean connected) {
    // A successful connection reloads the list so drive charts can appear. A failure shows a short
    // error toast and leaves the list as it is.
    if (connected) {
      getUpdateListAsync().execute();
    } else {
      Toast.makeText(getContext(), getString(R.string.drive_link_error), Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (savedInstanceState != null) {
      // Picks up the scroll state that onSaveInstanceState stored under LIST_STATE.
      listState = savedInstanceState.getParcelable(LIST_STATE);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful result that carries data is handed to the drive manager; a cancelled
    // sign-in does nothing here.
    if (requestCode == driveFileManager.REQUEST_SIGN_IN && resultCode == Activity.RESULT_OK && data != null) {
      driveFileManager.handleSignInResult(getContext(), data);
    }
  }

  @Override
  public void onAttach(Context context) {
    // Injection runs before super.onAttach, so the injected managers are set before any later
    // callback uses them.
    OrpheusApplication.getInstance().getNetComponent().inject(this);
    super.onAttach(context);
  }

  private boolean arePathsShown() {
    // Reads the flag flipped from the menu, which defaults to false when it has never been set.
    return PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext())
      .getBoolean("Full Paths Shown", false);
  }

  @Override
  @SuppressLint("ClickableViewAccessibility")
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Clears the menu first, so repeated calls do not stack duplicate items.
    menu.clear();
    inflater.inflate(R.menu.chart_menu, menu);

    // Set the icon and title of the paths toggle
    updatePathsMenuItem(menu.findItem(R.id.toggle_full_paths));

    android.app.SearchManager manager = (android.app.SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
    SearchView search = (SearchView) menu.findItem(R.id.search).getActionView();

    SearchView.SearchAutoComplete searchAutoComplete = search.findViewById(R.id.search_src_text);
    searchAutoComplete.setHintTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
    searchAutoComplete.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
    Typeface mCustomFont = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Regular.ttf");
    searchAutoComplete.setTypeface(mCustomFont);
    // Touching the field clears the hint, which comes back when focus leaves. Returning false lets
    // the touch still reach the field.
    searchAutoComplete.setOnTouchListener((v, event) -> {
      searchAutoComplete.setHint("");
      return false;
    });

    searchAutoComplete.setOnFocusChangeListener((v, hasFocus) -> {
      if (!hasFocus) {
        searchAutoComplete.setHint(getString(R.string.search_title));
      }
    });

    search.setSearchableInfo(manager.getSearchableInfo(getActivity().getComponentName()));
    search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextChange(String newText) {
        // Every keystroke starts a new load and cancels the one in progress. The hint shows only
        // while the text is empty.
        if (newText.isEmpty()) {
          searchAutoComplete.setHint(getString(R.string.search_title));
        } else {
          searchAutoComplete.setHint("");
        }
        searchTerm = newText;
        getUpdateListAsync().execute();
        return false;
      }

      @Override
      public boolean onQueryTextSubmit(String query) {
        // Submitting runs the same filtered reload as typing. Returning false leaves the search
        // view's default submit handling in place.
        searchTerm = query;
        getUpdateListAsync().execute();
        return false;
      }
    });

    ImageView closeButton = search.findViewById(R.id.search_close_btn);
    closeButton.setOnClickListener(view -> {
      // set the search term to null so we don't filter search result based on that
      searchAutoComplete.setText("");
      searchTerm = null;

      getUpdateListAsync().execute();
    });

    MenuItemCompat.setOnActionExpandListener(menu.findItem(R.id.search), new MenuItemCompat.OnActionExpandListener() {
      @Override
      public boolean onMenuItemActionCollapse(MenuItem item) {
        // Collapsing the search view drops the filter and reloads the full list. Returning true
        // from both callbacks lets expand and collapse go ahead.
        searchTerm = null;
        getUpdateListAsync().execute();
        return true;
      }

      @Override
      public boolean onMenuItemActionExpand(MenuItem item) {
        return true;
      }
    });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    // Inflating through a light blue theme wrapper styles the layout's views with that theme,
    // whatever the activity's theme is.
    LayoutInflater lightBlueInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppTheme_PdfTheme_LightBlue));
    return lightBlueInflater.inflate(R.layout.fragment_charts, container, false);
  }

  @Override
  public void onListItemClick(ListView l, View v, int position, long id) {
    try {
      super.onListItemClick(l, v, position, id);
      // The position indexes charts directly, which matches the cursor row order built in
      // doInBackground. Any exception, such as a position out of range, is ignored.
      eventBus.post(new OpenChartsEvent(charts.get(position)));
    } catch (Exception e) {
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).edit();
    // Flips the stored flag, updates the item's icon and title to match, and redraws the rows
    // through the adapter. The list itself is not reloaded.
    if (item.getItemId() == R.id.toggle_full_paths) {
      boolean isPathShown = arePathsShown();
      editor.putBoolean("Full Paths Shown", !isPathShown);
      editor.apply();
      updatePathsMenuItem(item);

      chartsLock.lock();
      try {
        if (chartsAdapter != null) {
          chartsAdapter.notifyDataSetChanged();
        }
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        chartsLock.unlock();
      }
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    eventBus.unregister(this);
    super.onPause();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    switch (requestCode) {
      case StorageUtils.STORAGE_REQUEST_CODE:
        // Only the first result is checked. When it is granted, onResume runs again, so the
        // storage check passes and the adapter is refreshed.
        if (grantResults.length > 0
          && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          onResume();
        }
        break;
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    // Redraws the existing rows so changes such as the paths flag show up, without reloading from
    // storage.
    if (chartsAdapter != null) {
      chartsAdapter.notifyDataSetChanged();
    }

    if (!StorageUtils.checkStoragePermissions(getActivity())) {
      // On Android 11 and later, access is requested once through the settings screen for this
      // package. If that screen can't open, the general all-files access screen is shown instead.
      // Older versions use a runtime request.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // This makes the settings screen a one-time attempt per fragment instance; if access is
        // still missing later, nothing is shown again.
        if (storageSettingsShown) {
          return;
        }
        storageSettingsShown = true;
        try {
          Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
          intent.setData(Uri.fromParts("package", getActivity().getPackageName(), null));
          startActivity(intent);
        } catch (Exception ex) {
          Intent intent = new Intent();
          intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
          startActivity(intent);
        }
      } else {
        // The outcome arrives in onRequestPermissionsResult under STORAGE_REQUEST_CODE.
        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, StorageUtils.STORAGE_REQUEST_CODE);
      }
    }
  }

  @Override
  public void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);
    // Also kept in the field, so the same instance can restore it in onViewCreated.
    listState = getListView().onSaveInstanceState();
    savedInstanceState.putParcelable(LIST_STATE, listState);
  }

  @Subscribe
  public void onSearchTermUpdated(@NonNull SearchTermUpdatedEvent event) {
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    try {
      FrameLayout frameLayout = view.findViewById(R.id.flMain);
      // Unless the app is paid and the subscription flag is set, the main frame gets new
      // wrap-content layout params with a 100dp bottom margin. At density 2.0 that is 200 pixels.
      // Any failure here is ignored and the layout stays unchanged.
      if (!conditions.isPaid() || !SharedP.getBool("HAS_SUBSCRIBE")) {
        ViewGroup.MarginLayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int bottomMargin = (int) (100 * requireContext().getResources().getDisplayMetrics().density);
        lp.setMargins(0, 0, 0, bottomMargin);
        frameLayout.setLayoutParams(lp);
      }
    } catch (Exception e) {
    }

    progressBar = getView().findViewById(R.id.progress_bar);
    chartsList = getView().findViewById(android.R.id.list);
    chartsList.setFastScrollEnabled(true);
    chartsList.setFastScrollAlwaysVisible(true);

    // Starts the first load. Results arrive asynchronously, so the list is filled only after this
    // method returns.
    getUpdateListAsync().execute();

    eventBus.register(this);

    if (listState != null && getListView() != null) {
      getListView().onRestoreInstanceState(listState);
    }

    pullToRefresh = getView().findViewById(R.id.pullToRefresh);
    pullToRefresh.setOnRefreshListener(() -> {
      getUpdateListAsync().execute();
    });

    // The network check runs only when a Dropbox client exists or a drive account is linked but
    // not connected. Without network, a long toast says internet is needed; with network, a linked
    // but unconnected drive account starts sign-in.
    if (dropBoxfileManager.getClient() != null || (driveFileManager.isLinked() && !driveFileManager.isConnected())) {
      if (getContext() == null) return;
      AppUtil.hasActiveNetwork(isNetwork -> {
        if (!isNetwork) {
          if (getActivity() != null) {
            // The toast is posted to the UI thread, and getActivity is checked again because the
            // fragment may detach before the callback runs.
            getActivity().runOnUiThread(() -> {
              if (getActivity() == null) return;
              Toast.makeText(getActivity().getApplication(), getString(R.string.internet_required_for_dropbox_or_drive_charts), Toast.LENGTH_LONG).show();
            });
          }
        } else {
          if (driveFileManager.isLinked() && !driveFileManager.isConnected()) {
            requestSignIn();
          }
        }
      });
    }
  }

  // Helper functions

  private void updatePathsMenuItem(MenuItem item) {
    // The hide icon and title show while full paths are on, and the show ones while they are off,
    // so the item always offers the opposite action. The title is wrapped in a span that applies
    // the bundled font across its whole length.
    String buttonTitle;
    if (arePathsShown()) {
      item.setIcon(getResources().getDrawable(R.drawable.ic_hide_paths));
      buttonTitle = getResources().getString(R.string.hide_paths);
    } else {
      item.setIcon(getResources().getDrawable(R.drawable.ic_show_paths));
      buttonTitle = getResources().getString(R.string.show_paths);
    }

    Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Regular.ttf");
    SpannableString spannableString = new SpannableString(buttonTitle);
    spannableString.setSpan(new CustomTypefaceSpan("", font), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    item.setTitle(spannableString);
  }
}
