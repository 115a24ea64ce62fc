/*
 * Shows and edits the charts of one set list, whose id comes in the fragment arguments, in a
 * drag-sortable list. onResume does the setup: it loads the set list, builds the adapter, reloads
 * the items and registers for event bus events, which onPause unregisters. setListItems holds the
 * items shown after the search filter and is guarded by setListItemsLock, because UpdateListAsync
 * reloads it on a background thread. Deleting, adding, reordering and editing write to the
 * database through the DAO session, then reload the list and renumber positions through
 * repairSetListItemOrdering. Opening a chart whose folder needs a disconnected Drive provider
 * first runs Google sign-in and resends the open request once ConnectionState reports a
 * connection.
 */
package com.belnonia.orpheus.fragments;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.ListFragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belnonia.orpheus.Analytics;
import com.belnonia.orpheus.CustomTypefaceSpan;
import com.belnonia.orpheus.OperatingCondition;
import com.belnonia.orpheus.R;
import com.belnonia.orpheus.adapters.SetListAdapter;
import com.belnonia.orpheus.adapters.Song;
import com.belnonia.orpheus.app.OrpheusApplication;
import com.belnonia.orpheus.db.SetListItemComparator;
import com.belnonia.orpheus.db.gen.DaoSession;
import com.belnonia.orpheus.db.gen.MusicFolder;
import com.belnonia.orpheus.db.gen.SetList;
import com.belnonia.orpheus.db.gen.SetListItem;
import com.belnonia.orpheus.db.gen.SetListItemDao;
import com.belnonia.orpheus.dialog.AddSongsDialogFragment;
import com.belnonia.orpheus.dialog.CreateEditSetListDialogFragment;
import com.belnonia.orpheus.event.AddChartsEvent;
import com.belnonia.orpheus.event.CreateEditSetListEvent;
import com.belnonia.orpheus.event.DeleteSetListItemsEvent;
import com.belnonia.orpheus.event.OpenChartsEvent;
import com.belnonia.orpheus.event.SelectFragmentEvent;
import com.belnonia.orpheus.io.FileProxyProvider;
import com.belnonia.orpheus.io.FileProxyProviderManager;
import com.belnonia.orpheus.io.FileSystem;
import com.belnonia.orpheus.io.drive.DriveConnectionManager;
import com.belnonia.orpheus.io.drive.DriveFileManager;
import com.belnonia.orpheus.io.drive.DriveFileProxyProvider;
import com.belnonia.orpheus.sharedp.SharedP;
import com.belnonia.orpheus.utility.FormFactorUtils;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements DriveConnectionManager so that requestSignIn can register this fragment and receive
 * ConnectionState once the Drive sign-in result has been handled.
 */
public class SetFragment extends ListFragment implements DriveConnectionManager {
    /**
     * Bundle key under which onSaveInstanceState stores the list view's saved state.
     */
    @NonNull
    private static final String LIST_STATE = "listState";
    /**
     * Read back in onActivityCreated and applied in onResume, so the list returns to its earlier
     * scroll state after the fragment is recreated.
     */
    @Nullable
    private Parcelable listState = null;
    /**
     * Argument key read as a long in onResume; a missing value reads as -1 and makes onResume
     * throw.
     */
    @NonNull
    @SuppressWarnings("WeakerAccess")
    public static final String SELECTED_SETLIST_ID = "Selected SetList Id";
    @NonNull
    @SuppressWarnings("WeakerAccess")
    public static final String TAG = "SET";
    /**
     * A reentrant lock, so reloadSetListItems can lock again when onResume or doInBackground
     * already hold it.
     */
    @NonNull
    private final ReentrantLock setListItemsLock = new ReentrantLock();
    /**
     * Loaded from the database on each onResume and replaced when the set list is edited; most
     * reads of its id happen under the lock.
     */
    @GuardedBy("setListItemsLock")
    private SetList setList;
    /**
     * Holds only the items matching searchTerm, sorted with SetListItemComparator, so it can be a
     * subset of the set list's stored items.
     */
    @GuardedBy("setListItemsLock")
    @NonNull
    private final List<SetListItem> setListItems = new ArrayList<>();
    /**
     * Found in onResume and null until then, which is why onActionItemClicked checks for null.
     */
    private DragSortListView setListItemsList;
    private SetListAdapter setListItemsAdapter;
    protected EventBus eventBus;
    protected Tracker tracker;
    protected DaoSession session;
    protected DriveFileManager driveFileManager;
    /**
     * The newest reload task; getUpdateListAsync cancels it before a new one replaces it.
     */
    private UpdateListAsync updateListAsync;
    @NonNull
    protected OperatingCondition conditions;
    private Dialog dialog;
    /**
     * Rebuilt by each reload with one row per shown item: an _id that counts up from 0 and the
     * item name.
     */
    private MatrixCursor cursor;
    /**
     * Null shows every item; otherwise items whose names contain it, ignoring case, are shown.
     */
    private String searchTerm = null;

    /**
     * The delete or reorder mode now open; onPause finishes it so it does not survive the fragment
     * leaving the screen.
     */
    @Nullable
    private ActionMode actionMode;
    /**
     * Callback for the delete action mode: rows are checked while it is open and the delete action
     * removes them.
     */
    private final AbsListView.MultiChoiceModeListener deleteCallback = new AbsListView.MultiChoiceModeListener() {
        @Override
        public void onItemCheckedStateChanged(@NonNull ActionMode mode, int position, long id, boolean checked) {
        }

        // Turns the checked row positions into items by index into setListItems; with positions 0
        // and 2 checked in a list of four, the first and third shown items are deleted. If
        // getCheckedItemPositions returns null, the event carries an empty array.
        @Override
        public boolean onActionItemClicked(@NonNull ActionMode mode, @NonNull MenuItem item) {
            int nCount;
            if (setListItemsList==null){
                FirebaseCrashlytics.getInstance().log("setListItemsList is empty");
                return false;
            }
            SparseBooleanArray checked = setListItemsList.getCheckedItemPositions();
            final List<SetListItem> selectedSetListItems = new ArrayList<>(setListItems.size());
            for (nCount = 0; nCount < setListItems.size(); nCount++) {
                if (null == checked) {
                } else if (checked.get(nCount)) {
                    selectedSetListItems.add(setListItems.get(nCount));
                }
            }

            switch (item.getItemId()) {
                case R.id.delete_selected:
                    // The event comes back to onSetListItemDeleted, which deletes, shows a toast,
                    // reloads and renumbers; finish() then runs onDestroyActionMode.
                    eventBus.post(new DeleteSetListItemsEvent(selectedSetListItems.toArray(new SetListItem[0])));
                    mode.finish();
                    return true;
                default:
                    return false;
            }
        }

        // Multiple choice lets rows be checked, and deleteEnabled stops a row click from opening
        // charts while the mode is open.
        @Override
        public boolean onCreateActionMode(@NonNull ActionMode mode, @NonNull Menu menu) {
            setListItemsList.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
            mode.getMenuInflater().inflate(R.menu.setlist_context_menu, menu);
            actionMode = mode;
            deleteEnabled = true;

            // The mode title is drawn in the app's Poppins font through CustomTypefaceSpan, as the
            // menu titles are.
            Typeface face = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Regular.ttf");

            SpannableString spannableString = new SpannableString(getString(R.string.delete_charts_enable));
            spannableString.setSpan(new CustomTypefaceSpan("", face), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            mode.setTitle(spannableString);

            return true;
        }

        // Clears deleteEnabled and every check, returns the list to no-choice mode and calls
        // onResume to rebuild the adapter from the database; failures in that step are only
        // printed.
        @Override
        public void onDestroyActionMode(@NonNull ActionMode mode) {
            deleteEnabled = false;
            ListView listView = getListView();
            // clear list items selection
            listView.clearChoices();
            setListItemsList.clearChoices();
            for (int i = 0; i < listView.getCount(); i++) {
                listView.setItemChecked(i, false);
                setListItemsList.setItemChecked(i, false);
            }
            try {
                setListItemsList.invalidate();
                setListItemsAdapter.notifyDataSetChanged();
                setListItemsList.setChoiceMode(AbsListView.CHOICE_MODE_NONE);
                onResume(); // reset setListAdapter via onResume
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The close button icon is changed 100 ms later, and the change is skipped if the
            // fragment has left its activity by then.
            new Handler().postDelayed(()->{
                if (getActivity() == null) {
                    return;
                }
                AppCompatImageView closeButton = getActivity().findViewById(R.id.action_mode_close_button);
                if (closeButton != null) {
                    closeButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_action_accept));
                }
            },100);

        }

        // Sets the close button to the cancel icon 100 ms later; returning false reports that the
        // menu itself was not changed.
        @Override
        public boolean onPrepareActionMode(@NonNull ActionMode mode, @NonNull Menu menu) {
            new Handler().postDelayed(()->{
                if (getActivity() == null) {
                    return;
                }
                AppCompatImageView closeButton = getActivity().findViewById(R.id.action_mode_close_button);
                if (closeButton != null) {
                    closeButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_action_cancel));
                }
            },100);
            return false;
        }
    };
    /**
     * True only between onCreateActionMode and onDestroyActionMode of the delete mode; the item
     * click listener checks it.
     */
    private boolean deleteEnabled = false;
    /**
     * The reorder mode has no actions of its own: it turns dragging on in both the adapter and the
     * list while open and turns it off again when closed.
     */
    private final ActionMode.Callback reorderCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(@NonNull final ActionMode mode, @NonNull Menu menu) {
            mode.getMenuInflater().inflate(R.menu.setlist_reorder_context_menu, menu);

            setListItemsAdapter.setDragEnabled(true);
            setListItemsAdapter.notifyDataSetChanged();
            setListItemsList.setDragEnabled(true);

            Typeface face = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Regular.ttf");

            SpannableString spannableString = new SpannableString(getString(R.string.reorder_charts_enable));
            spannableString.setSpan(new CustomTypefaceSpan("", face), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            mode.setTitle(spannableString);

            actionMode = mode;

            return true;
        }

        @Override
        public boolean onPrepareActionMode(@NonNull ActionMode mode, @NonNull Menu menu) {
            return false;
        }

        @Override
        public boolean onActionItemClicked(@NonNull ActionMode mode, @NonNull MenuItem item) {
            return false;
        }

        @Override
        public void onDestroyActionMode(@NonNull ActionMode mode) {
            setListItemsList.setDragEnabled(false);
            setListItemsAdapter.setDragEnabled(false);
            setListItemsAdapter.notifyDataSetChanged();
        }
    };

    /**
     * A drop onto the same row does nothing; otherwise the item is removed at from and inserted at
     * to through the adapter, and the new order is written to the database as positions.
     */
    private final DragSortListView.DropListener onDrop =
            new DragSortListView.DropListener() {
                @Override
                public void drop(int from, int to) {
                    if (from != to) {
                        SetListItem item = setListItemsAdapter.getItem(from);

                        setListItemsAdapter.remove(item);
                        setListItemsAdapter.insert(item, to);

                        repairSetListItemOrdering();
                    }
                }
            };

    /**
     * Removing by gesture goes through the same event as multi-delete, so the toast, reload and
     * renumbering are shared.
     */
    private final DragSortListView.RemoveListener onRemove =
            new DragSortListView.RemoveListener() {
                @Override
                public void remove(int which) {
                    SetListItem item = setListItemsAdapter.getItem(which);
                    eventBus.post(new DeleteSetListItemsEvent(item));
                }
            };

    /**
     * An AsyncTask can only be executed once, so every search change needs a new one; cancelling
     * the previous task with interruption keeps older reloads from running alongside it.
     */
    @NonNull
    private UpdateListAsync getUpdateListAsync() {
        AsyncTask<Void, Void, Void> updateListAsync = this.updateListAsync;
        if (updateListAsync != null) {
            updateListAsync.cancel(true);
        }

        return this.updateListAsync = new UpdateListAsync();
    }

    /**
     * Hides the list, reloads and filters the items off the main thread, then shows the list with
     * a new adapter only while the fragment is visible and attached; otherwise the list stays
     * hidden.
     */
    @SuppressLint("StaticFieldLeak")
    @SuppressWarnings("SpellCheckingInspection")
    public class UpdateListAsync extends AsyncTask<Void, Void, Void> {

        private UpdateListAsync() {
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            setListItemsList.setVisibility(View.GONE);
        }

        @Override
        public Void doInBackground(Void... params) {
            // The lock is held across the reload and the cursor build, so main-thread readers of
            // setListItems wait until both are complete.
            setListItemsLock.lock();
            try {
                reloadSetListItems();
                cursor = new MatrixCursor(new String[]{"_id", "Name"});
                int count = 0;
                for (SetListItem setListItem : setListItems) {
                    cursor.addRow(new Object[]{count++, setListItem.getName()});
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                setListItemsLock.unlock();
            }

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (getUserVisibleHint() && getActivity() != null) {
                setListItemsAdapter = new SetListAdapter(getActivity().getApplicationContext(), setListItems, fileProxyProviderManager, eventBus);
                setListItemsList.setVisibility(View.VISIBLE);
                setListItemsList.setAdapter(setListItemsAdapter);
            }
        }

    }

    /**
     * Injected in onAttach; it picks the file provider for each music folder's file system when a
     * chart is opened.
     */
    protected FileProxyProviderManager fileProxyProviderManager;

    public SetFragment() {
    }

    /**
     * The protected dependency fields are filled only when both the context and the application's
     * component exist, and super.onAttach is called only in that case.
     */
    @Override
    public void onAttach(@Nullable Context context) {
        if (context != null && OrpheusApplication.getInstance().getNetComponent() != null) {
            OrpheusApplication.getInstance().getNetComponent().inject(this);
            super.onAttach(context);
        }
    }

    // Log in to Google Accounts service
    private void requestSignIn() {
        if (getActivity() == null) return;
        // Registering here makes ConnectionState get called back; the sign-in screen reports to
        // onActivityResult under REQUEST_SIGN_IN.
        driveFileManager.setDriveConnectionManager(this);
        startActivityForResult(GoogleSignIn.getClient
                        (getActivity(), driveFileManager.getSignInOptionsGoogleDrive())
                .getSignInIntent(), driveFileManager.REQUEST_SIGN_IN);
    }

    /**
     * Sets the titles of the five set list menu items in the Poppins font; a null menu is ignored,
     * and each item is expected to exist in setlist_menu.
     */
    private void handleMenuItems(@Nullable Menu menu) {
        if (menu == null) {
            return;
        }

        Typeface face = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Regular.ttf");

        // Set add charts menu item to custom typeface
        MenuItem addSongsItem = menu.findItem(R.id.add_charts);
        SpannableString addSongsItemString = new SpannableString(getString(R.string.add_chart));
        addSongsItemString.setSpan(new CustomTypefaceSpan("", face), 0, addSongsItemString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        addSongsItem.setTitle(addSongsItemString);

        // Set delete charts menu item to custom typeface
        MenuItem deleteChartsItem = menu.findItem(R.id.toggle_delete_charts);
        SpannableString deleteChartsString = new SpannableString(getString(R.string.delete_charts_enable));
        deleteChartsString.setSpan(new CustomTypefaceSpan("", face), 0, deleteChartsString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        deleteChartsItem.setTitle(deleteChartsString);

        // Set enable reordering menu item to custom typeface
        MenuItem enableReorderingItem = menu.findItem(R.id.toggle_reorder_charts);
        SpannableString enableReorderingString = new SpannableString(getString(R.string.reorder_charts_enable));
        enableReorderingString.setSpan(new CustomTypefaceSpan("", face), 0, enableReorderingString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        enableReorderingItem.setTitle(enableReorderingString);

        // Set edit details menu item to custom typeface
        MenuItem editItem = menu.findItem(R.id.edit);
        SpannableString editItemString = new SpannableString(getString(R.string.edit_details));
        editItemString.setSpan(new CustomTypefaceSpan("", face), 0, editItemString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        editItem.setTitle(editItemString);

        // Set delete set list menu item to custom typeface
        MenuItem deleteSetListItem = menu.findItem(R.id.delete_setlist);
        SpannableString deleteSetListItemString = new SpannableString(getString(R.string.delete_setlist));
        deleteSetListItemString.setSpan(new CustomTypefaceSpan("", face), 0, deleteSetListItemString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        deleteSetListItem.setTitle(deleteSetListItemString);
    }

    /**
     * On tablets the up arrow of the framework action bar is turned off before the host is asked
     * to show the set lists screen.
     */
    private void navigateUp() {
        ActionBar actionBar = getActivity().getActionBar();
        if (FormFactorUtils.isTablet(getResources()) && actionBar != null) {
            getActivity().getActionBar().setDisplayHomeAsUpEnabled(false);
        }
        eventBus.post(new SelectFragmentEvent(SelectFragmentEvent.Mode.SET_LISTS));
    }

    /**
     * Reads setList under the lock, so it must run after onResume or an edit has set it; the title
     * uses the Poppins font.
     */
    private void updateTitle() {
        setListItemsLock.lock();
        try {
            androidx.appcompat.app.ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (null != actionBar) {
                Typeface face = Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), "fonts/Poppins-Regular.ttf");
                SpannableString title = new SpannableString(setList.getName());
                title.setSpan(new CustomTypefaceSpan("", face), 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(title);
            }
        } finally {
            setListItemsLock.unlock();
        }
    }

    /**
     * An open-charts request held back while Drive sign-in runs; ConnectionState posts it and
     * clears it.
     */
    private OpenChartsEvent pendingClickedEvent = null;

    /**
     * Only a connection with a request waiting posts that request; any other call, including a
     * connection with nothing waiting, shows the Drive link error toast.
     */
    @Override
    public void ConnectionState(Boolean connected) {
        if (connected && pendingClickedEvent != null) {
            eventBus.post(pendingClickedEvent);
            pendingClickedEvent = null;
        } else {
            Toast.makeText(getContext(), getString(R.string.drive_link_error), Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            listState = savedInstanceState.getParcelable(LIST_STATE);
        }
    }

    /**
     * Only a successful result carrying data for the sign-in request goes to driveFileManager;
     * cancelled or failed sign-ins are ignored here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        if (requestCode == driveFileManager.REQUEST_SIGN_IN
                && resultCode == Activity.RESULT_OK
                && resultData != null) {
            driveFileManager.handleSignInResult(getContext(), resultData);
        }
    }

    /**
     * Adds one item per song of the event after the set list's stored items, counting hidden ones,
     * inserts them in one transaction, then reloads and scrolls toward the end.
     */
    @Subscribe
    public void onChartsAdded(@NonNull AddChartsEvent event) {
        // Positions are 1-based, so with 3 items already stored the new charts get positions 4, 5
        // and so on, in the order the event lists them.
        int setListPosition = (int) session.getSetListItemDao().queryBuilder()
                .where(SetListItemDao.Properties.SetListId.eq(setList.getId())).count() + 1;
        List<SetListItem> newItems = new ArrayList<>();
        for (Song song : event.getSongs()) {
            SetListItem newSetListItem = new SetListItem();
            newSetListItem.setMusicFolder(song.getMusicFolder());
            newSetListItem.setName(song.getName());
            newSetListItem.setSetList(event.getSetList());
            newSetListItem.setSetListPosition(setListPosition++);
            newItems.add(newSetListItem);
        }
        session.getSetListItemDao().insertInTx(newItems);


        reloadSetListItems();
        // Posted to the list so the scroll runs after the list has taken in the reloaded items.
        setListItemsList.post(() -> setListItemsList.smoothScrollToPosition(setListItems.size()));
    }

    /**
     * Only editing is handled here: an event without a set list means creation and throws. The
     * name and gig date are saved, the field is swapped under the lock and the title is refreshed.
     */
    @Subscribe
    public void onCreateEditSetListEvent(@NonNull CreateEditSetListEvent event) {
        SetList setList = event.getSetList();
        if (null == setList) {
            throw new UnsupportedOperationException("Only expected to be able to edit a set list from the view set list page.");
        }

        setList.setName(event.getName());
        setList.setGigDate(event.getGigDate());

        session.getSetListDao().update(setList);

        setListItemsLock.lock();
        try {
            this.setList = setList;
        } finally {
            setListItemsLock.unlock();
        }

        updateTitle();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clearing first stops items from an earlier inflation appearing twice when the menu is
        // rebuilt.
        menu.clear();

        inflater.inflate(R.menu.setlist_menu, menu);
        handleMenuItems(menu);

        SearchView searchView;
        final SearchView.SearchAutoComplete searchAutoComplete;
        ImageView closeButton;

        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchAutoComplete = searchView.findViewById(R.id.search_src_text);
        searchAutoComplete.setHintTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
        searchAutoComplete.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
        Typeface face = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Regular.ttf");
        searchAutoComplete.setTypeface(face);
        // The hint is cleared on touch; returning false lets the touch still reach the text field
        // as usual.
        searchAutoComplete.setOnTouchListener((v, event) -> {
            searchAutoComplete.setHint("");
            return false;
        });
        searchAutoComplete.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                searchAutoComplete.setHint(R.string.search_title);
            }
        });

        // Assumes current activity is the searchable activity
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        // Each submitted or changed query starts a new reload; an empty query gives searchTerm "",
        // which every name contains, so all items show.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String newText) {
                searchTerm = newText;
                getUpdateListAsync().execute();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (newText.isEmpty()) {
                    searchAutoComplete.setHint(R.string.search_title);
                } else {
                    searchAutoComplete.setHint("");
                }
                searchTerm = newText;
                getUpdateListAsync().execute();
                return false;
            }
        });
        // The close button clears the text and sets searchTerm to null, so the reload shows every
        // item.
        closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setOnClickListener(v -> {
            searchAutoComplete.setText("");
            searchTerm = null;
            getUpdateListAsync().execute();
        });

        // Collapsing the search view also drops the filter, so the full list comes back whenever
        // search is closed.
        MenuItemCompat.setOnActionExpandListener(menu.findItem(R.id.search), new MenuItemCompat.OnActionExpandListener() {
            public boolean onMenuItemActionCollapse(MenuItem item) {
                searchTerm = null;
                getUpdateListAsync().execute();
                return true; // true -> allowed to collapse
            }

            public boolean onMenuItemActionExpand(MenuItem item) {
                return true; // true -> allowed to expand
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);

        return inflater.inflate(R.layout.fragment_set, container, false);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                navigateUp();
                return true;

            case R.id.add_charts:
                // setList is read under the lock while the add dialog is created for it.
                setListItemsLock.lock();
                Log.i(TAG, "onOptionsItemSelected: ");
                try {
                    AddSongsDialogFragment.newInstance(setList).show(getFragmentManager(), "ADD_SONGS");
                } finally {
                    setListItemsLock.unlock();
                }
                return true;

            case R.id.toggle_delete_charts:
                // Both modes start only when at least one item is shown, so with a search hiding
                // everything the toggles do nothing.
                if (setListItems.size() > 0) {
                    getActivity().startActionMode(deleteCallback);
                }
                return true;

            case R.id.toggle_reorder_charts:
                if (setListItems.size() > 0) {
                    getActivity().startActionMode(reorderCallback);
                }
                return true;

            case R.id.edit:
                setListItemsLock.lock();
                try {
                    CreateEditSetListDialogFragment.newInstance(setList).show(getFragmentManager(), "CREATE_SET_LIST");
                } finally {
                    setListItemsLock.unlock();
                }
                return true;
            // Asks for confirmation in a custom dialog with only OK and Cancel; the neutral button
            // is hidden.
            case R.id.delete_setlist:
                dialog = new Dialog(getActivity(), R.style.RateDialog);
                dialog.setContentView(R.layout.custom_alert_dialog_layout);

                TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                tvTitle.setText(getString(R.string.delete_setlist));
                TextView tvMessage = dialog.findViewById(R.id.tvMessage);
                tvMessage.setText(getString(R.string.confirm_delete_setlist));

                Button positiveButton = dialog.findViewById(R.id.tvButtonPositive);
                positiveButton.setText(getString(R.string.okay));
                Button negativeButton = dialog.findViewById(R.id.tvButtonNegative);
                negativeButton.setText(getString(R.string.cancel));
                Button neutralButton = dialog.findViewById(R.id.tvButtonNeutral);
                neutralButton.setVisibility(View.GONE);

                // The set list and all of its stored items, shown or hidden by a search, are
                // deleted in one transaction.
                positiveButton.setOnClickListener(view -> {
                    session.runInTx(() -> {
                        session.getSetListDao().delete(setList);
                        for (SetListItem setListItem : session.getSetListItemDao().queryBuilder()
                                .where(SetListItemDao.Properties.SetListId.eq(setList.getId())).list()) {
                            session.getSetListItemDao().delete(setListItem);
                        }
                        // Both values are the number of set lists left after the delete.
                        tracker.send(new HitBuilders.EventBuilder()
                                .setCategory(Analytics.Category.SetList.name())
                                .setAction(Analytics.Action.Delete.name())
                                .setValue(session.getSetListDao().count())
                                .build());
                        // Errors from Firebase logging are caught inside the transaction, because
                        // an exception leaving the runnable would end the transaction without
                        // committing the delete.
                        try {
                            Bundle params = new Bundle();
                            params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, Analytics.Category.SetList.name());
                            params.putString(FirebaseAnalytics.Param.ITEM_NAME, Analytics.Action.Delete.name());
                            params.putLong(FirebaseAnalytics.Param.VALUE, session.getSetListDao().count());
                            FirebaseAnalytics.getInstance(getContext()).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                    // After the delete the user returns to the set lists screen, as this
                    // fragment's set list no longer exists.
                    navigateUp();
                    dialog.dismiss();
                });

                negativeButton.setOnClickListener(view -> {
                    dialog.dismiss();
                });

                dialog.show();

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Finishing an open action mode and unregistering here mirror the setup in onResume, so events
     * are handled only while the fragment is resumed.
     */
    @Override
    public void onPause() {
        if (actionMode != null) {
            actionMode.finish();
        }
        eventBus.unregister(this);
        ActionBar actionBar = getActivity().getActionBar();
        if (FormFactorUtils.isTablet(getResources()) && actionBar != null) {
            getActivity().getActionBar().setDisplayHomeAsUpEnabled(false);
            getActivity().getActionBar().setHomeButtonEnabled(false);
        }
        super.onPause();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * The order matters: setList must load before updateTitle and the reload, which use its name
     * and id, and the adapter must exist before reloadSetListItems, which posts a refresh on it.
     */
    @Override
    public void onResume() {
        super.onResume();

        long selectedSetListId = getArguments().getLong(SELECTED_SETLIST_ID, -1);
        if (-1 == selectedSetListId) {
            throw new IllegalStateException("Unable to process the set list fragment without an identified set list");
        }
        setListItemsLock.lock();
        try {
            setList = session.getSetListDao().load(selectedSetListId);
        } finally {
            setListItemsLock.unlock();
        }
        updateTitle();
        ActionBar actionBar = getActivity().getActionBar();
        if (FormFactorUtils.isTablet(getResources()) && actionBar != null) {
            getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
            getActivity().getActionBar().setHomeButtonEnabled(true);
        }

        setListItemsList = getView().findViewById(android.R.id.list);
        setListItemsList.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
        // Clicks are ignored in delete or drag mode. Otherwise every shown item, in order, becomes
        // a Song named folder path plus "/" plus item name, so "/charts" and "a.pdf" give
        // "/charts/a.pdf", and the clicked position picks the first chart to open.
        setListItemsList.setOnItemClickListener((parent, view, position, id) -> {
            if (deleteEnabled || setListItemsList.isDragEnabled()) {
                return;
            }
            DriveFileProxyProvider driveFileProxyProvider = null;
            List<Song> songs = new ArrayList<>();
            for (SetListItem setListItem : setListItems) {
                MusicFolder musicFolder = setListItem.getMusicFolder();
                FileProxyProvider provider =
                        fileProxyProviderManager.getProvider(FileSystem.resolve(musicFolder.getFileSystemSource()));
                // If several items use Drive, the provider of the last such item decides whether
                // sign-in is needed.
                if (provider instanceof DriveFileProxyProvider) {
                    driveFileProxyProvider = (DriveFileProxyProvider) provider;
                }

                String fileName = setListItem.getMusicFolder().getPath() + "/" + setListItem.getName();
                songs.add(new Song(musicFolder, fileName, fileName));
            }
            // With a disconnected Drive provider the open request waits in pendingClickedEvent
            // until sign-in connects.
            if (null != driveFileProxyProvider && !driveFileProxyProvider.isConnected()) {
                requestSignIn();
                pendingClickedEvent = new OpenChartsEvent(position, songs.toArray(new Song[0]));
                return;
            } else {
                eventBus.post(new OpenChartsEvent(position, songs.toArray(new Song[0])));
            }
        });
        setListItemsLock.lock();
        try {
            setListItemsAdapter = new SetListAdapter(getActivity().getApplicationContext(), setListItems, fileProxyProviderManager, eventBus);
            setListItemsList.setAdapter(setListItemsAdapter);
            setListItemsList.setDropListener(onDrop);
            setListItemsList.setRemoveListener(onRemove);
            reloadSetListItems();
            Log.i(TAG, "onResume: done");
        } finally {
            setListItemsLock.unlock();
        }

        if (listState != null && getListView() != null) {
            getListView().onRestoreInstanceState(listState);
        }

        // Registration pairs with the unregister in onPause; the check avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            eventBus.register(this);
        }

        // Renumbering runs on every resume, so stored positions are consecutive before any drag or
        // add.
        repairSetListItemOrdering();
    }

    /**
     * Reloads all stored items of setList, keeps those whose lowercased name contains the
     * lowercased searchTerm, for example "blue" keeps "Blue Moon", and sorts them with
     * SetListItemComparator. setList and the adapter must already be set.
     */
    private void reloadSetListItems() {
        setListItemsLock.lock();
        try {
            setListItems.clear();
            setListItems.addAll(session.getSetListItemDao().queryBuilder()
                    .where(SetListItemDao.Properties.SetListId.eq(setList.getId()))
                    .list());
            List<SetListItem> matchingItems = new ArrayList<>();
            for (int i = 0; i < setListItems.size(); i++) {
                if (searchTerm == null) {
                    matchingItems.add(setListItems.get(i));
                } else if (setListItems.get(i).getName().toLowerCase().contains(searchTerm.toLowerCase())) {
                    matchingItems.add(setListItems.get(i));
                }
            }
            setListItems.clear();
            setListItems.addAll(matchingItems);
            Collections.sort(setListItems, new SetListItemComparator());

            // The adapter was built on setListItems, so it only needs to be told the list changed,
            // on the main thread, as the reload may run on UpdateListAsync's background thread.
            new Handler(Looper.getMainLooper()).post(setListItemsAdapter::notifyDataSetChanged);
        } finally {
            setListItemsLock.unlock();
        }
    }

    /**
     * Saves the list view's scroll state both in the field and in the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        listState = getListView().onSaveInstanceState();
        state.putParcelable(LIST_STATE, listState);
    }

    /**
     * Deletes the event's items in one transaction, then reloads and renumbers so stored positions
     * 1, 2, 3, 4 become 1, 2, 3 after item 2 goes. The toast uses the plural text above one item,
     * so 3 items give the plural with "3" and 1 gives the singular.
     */
    @Subscribe
    public void onSetListItemDeleted(@NonNull DeleteSetListItemsEvent event) {
        SetListItem[] setListItems = event.getSetListItems();

        session.getSetListItemDao().deleteInTx(setListItems);
        String toastMessage = setListItems.length > 1 ?
                getResources().getString(R.string.deleted_set_list_items, String.valueOf(setListItems.length)) :
                getResources().getString(R.string.deleted_set_list_item, String.valueOf(setListItems.length));
        Toast.makeText(getActivity(), toastMessage, Toast.LENGTH_LONG).show();
        reloadSetListItems();
        repairSetListItemOrdering();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.llMain);
            // Free or unsubscribed users get a bottom margin of 100 dp turned into pixels, such as
            // 200 px at density 2.0; any error here is ignored so view creation goes on.
            if (!conditions.isPaid() || !SharedP.getBool("HAS_SUBSCRIBE")) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                float factor = getResources().getDisplayMetrics().density;
                params.setMargins(0, 0, 0, (int) (100 * factor));
                linearLayout.setLayoutParams(params);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Renumbers all items of the set list to consecutive 1-based positions, so stored positions
     * 1, 3, 4, 7 become 1, 2, 3, 4; the shown setListItems keep their current list order in the
     * slots they hold, while a search hides the others.
     */
    private void repairSetListItemOrdering() {
        setListItemsLock.lock();
        try {
            List<SetListItem> allItems = session.getSetListItemDao().queryBuilder()
                    .where(SetListItemDao.Properties.SetListId.eq(setList.getId()))
                    .list();
            Collections.sort(allItems, new SetListItemComparator());
            // Each stored slot that holds a shown item takes the next shown item in list order, so
            // stored A, B, C, D with B and D shown as D, B become A, D, C, B.
            for (int i = 0, shown = 0; i < allItems.size(); i++) {
                if (setListItems.contains(allItems.get(i))) {
                    allItems.set(i, setListItems.get(shown++));
                }
            }
            // Because previous already has its corrected position, each item ends at its index
            // plus one.
            SetListItem previous = null;
            for (SetListItem setListItem : allItems) {
                int expectedPosition = previous == null ? 1 : previous.getSetListPosition() + 1;
                if (expectedPosition != setListItem.getSetListPosition()) {
                    setListItem.setSetListPosition(expectedPosition);
                }
                previous = setListItem;
            }

            // Every item of the set list is written back in one transaction, including items whose
            // position did not change.
            session.getSetListItemDao().updateInTx(allItems);
        } finally {
            setListItemsLock.unlock();
        }
    }
}
