/*
 * Shows the stored music folders in a list and lets the user add folders from local storage,
 * Dropbox or a file picker, select folders to delete, enable or disable them, and buy a yearly
 * subscription when the free folder limit is reached. Folder changes travel as EventBus events.
 * The selection action mode posts delete or filter events, and this same fragment, registered only
 * between onResume and onPause, receives them, writes the database and reloads the list. The
 * subscription path runs subscribe, then initiatePurchase, then the Play Billing purchase flow,
 * whose results reach onPurchasesUpdated and handlePurchases. A confirmed purchase is recorded in
 * preferences and the app process is restarted.
 */
package com.belnonia.orpheus.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.ListFragment;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.belnonia.orpheus.Analytics;
import com.belnonia.orpheus.Constants;
import com.belnonia.orpheus.CustomTypefaceSpan;
import com.belnonia.orpheus.OperatingCondition;
import com.belnonia.orpheus.R;
import com.belnonia.orpheus.Security;
import com.belnonia.orpheus.activities.DirectoryPicker;
import com.belnonia.orpheus.adapters.MusicFoldersAdapter;
import com.belnonia.orpheus.app.OrpheusApplication;
import com.belnonia.orpheus.db.MusicFolderComparator;
import com.belnonia.orpheus.db.gen.DaoSession;
import com.belnonia.orpheus.db.gen.MusicFolder;
import com.belnonia.orpheus.db.gen.OfflineChart;
import com.belnonia.orpheus.db.gen.OfflineChartDao;
import com.belnonia.orpheus.db.gen.SetListItem;
import com.belnonia.orpheus.db.gen.SetListItemDao;
import com.belnonia.orpheus.dialog.MountPickerDialogFragment;
import com.belnonia.orpheus.event.DeleteFoldersEvent;
import com.belnonia.orpheus.event.FilterFoldersEvent;
import com.belnonia.orpheus.event.MusicFolderAddedEvent;
import com.belnonia.orpheus.io.FileSystem;
import com.belnonia.orpheus.io.drive.DriveConnectionManager;
import com.belnonia.orpheus.io.drive.DriveFileManager;
import com.belnonia.orpheus.io.offline.OfflineCacheManager;
import com.belnonia.orpheus.sharedp.SharedP;
import com.belnonia.orpheus.utility.AppUtil;
import com.belnonia.orpheus.utility.DebugAssistEmail;
import com.belnonia.orpheus.utility.StorageUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own DriveConnectionManager and as both billing listeners, so Drive connection
 * results, purchase updates and purchase queries all come back to methods of this fragment.
 */
public class MusicFragment extends ListFragment implements DriveConnectionManager, PurchasesResponseListener, PurchasesUpdatedListener {
    /**
     * Product id of the only subscription this class sells or checks; handlePurchases ignores
     * purchases whose SKU list does not contain it.
     */
    public static final String ITEM_SKU_SUBSCRIBE = "com.belnonia.orpheus.year.subscription";
    /**
     * Name of the private preferences file that holds the subscribe flag under SUBSCRIBE_KEY,
     * separate from the default preferences read elsewhere in this class.
     */
    public static final String PREF_FILE = "MyPref";
    public static final String SUBSCRIBE_KEY = "subscribe";
    @NonNull
    public static final String TAG = "MUSIC";
    /**
     * Shared by the upgrade dialog and the delete confirmation; each builder overwrites it, and
     * the button listeners dismiss whichever dialog was assigned last.
     */
    private Dialog dialog;
    /**
     * Default preferences, assigned again on every reloadFolders call.
     */
    SharedPreferences sp;
    /**
     * Set in onCreateActionMode so onPause can finish a selection that is still open.
     */
    @Nullable
    private ActionMode actionMode;
    /**
     * Static and assigned only inside saveSubscribeValueToPref; triggerRebirth reads it, which
     * works on the shown paths because each of them saves the flag first.
     */
    public static SharedP sharedP;
    /**
     * Supplies the music folder limit checked before any options item runs; a null limit means no
     * cap is applied.
     */
    @Inject
    protected OperatingCondition conditions;
    @Inject
    protected EventBus eventBus;
    @Inject
    protected DaoSession session;
    @Inject
    protected OfflineCacheManager offlineCacheManager;
    @Inject
    protected DriveFileManager driveFileManager;
    @Inject
    protected Tracker tracker;
    private MusicFoldersAdapter foldersAdapter;
    /**
     * Guards folders while reloadFolders clears and refills it.
     */
    @NonNull
    private final ReentrantLock foldersLock = new ReentrantLock();
    /**
     * Holds the rows in the same order the adapter receives them, so a checked position i maps to
     * folders.get(i) in onActionItemClicked.
     */
    @GuardedBy("foldersLock")
    @NonNull
    private final List<MusicFolder> folders = new ArrayList<>();
    private ListView foldersList;
    private BillingClient billingClient;
    /**
     * Context stored in onAttach and used by the billing callbacks for toasts and for the restart
     * intent.
     */
    private Context mContext;

    public MusicFragment() {
        // Required empty public constructor
    }

    /**
     * Opens the MyPref file afresh on each call; callers must write and commit through the
     * returned editor themselves. requireContext throws if the fragment is not attached.
     */
    private SharedPreferences.Editor getPreferenceEditObject() {
        SharedPreferences pref = requireContext().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
        return pref.edit();
    }

    private SharedPreferences getPreferenceObject() {
        return requireContext().getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
    }

    /**
     * Reads the subscribe flag, false when it was never written; handlePurchases checks it before
     * recording an already acknowledged purchase.
     */
    private boolean getSubscribeValueFromPref() {
        return getPreferenceObject().getBoolean(SUBSCRIBE_KEY, false);
    }

    /**
     * Set only from a result with request code 1 in onActivityResult.
     */
    private String filePath;
    private Uri fileUri;

    /**
     * Receives the Drive connection outcome for the manager registered in handleDriveSync. On
     * success it runs handleDriveSync again, which opens the Drive directory picker when the
     * manager now reports a connection; on failure it only shows a toast.
     */
    @Override
    public void ConnectionState(Boolean isConnect) {
        if (isConnect) {
            handleDriveSync();
            Log.i(TAG, "ConnectionState: isconnect");

        } else {
            Toast.makeText(getContext(), getString(R.string.drive_link_error), Toast.LENGTH_SHORT).show();
            Log.i(TAG, "ConnectionState: notconnect");

        }
    }

    /**
     * Registers this fragment for ConnectionState callbacks, then either starts Google sign-in
     * with the Drive options or, when already connected, opens DirectoryPicker over Drive with
     * files as well as folders listed.
     */
    private void handleDriveSync() {
        // Returns early when detached, since both branches need the activity.
        if (getActivity() ==null){
            return;
        }
        driveFileManager.setDriveConnectionManager(this);
        if (!driveFileManager.isConnected()) {
            GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(getActivity(), driveFileManager.getSignInOptionsGoogleDrive());
            Intent signInIntent = googleSignInClient.getSignInIntent();
            // Launched from the fragment, so its result comes back to onActivityResult here with
            // REQUEST_SIGN_IN.
            startActivityForResult(signInIntent, driveFileManager.REQUEST_SIGN_IN.intValue());

        } else {
            Intent intent = new Intent(getActivity(), DirectoryPicker.class);
            intent.putExtra("onlyDirs", false);
            intent.putExtra("fileSystemSource", FileSystem.Drive.ordinal());
            // Started on the activity, so the picked directory is delivered to the activity's
            // onActivityResult with ACTIVITY_PICK_DIRECTORY, not to this fragment.
            getActivity().startActivityForResult(intent, Constants.ACTIVITY_PICK_DIRECTORY);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful sign-in that carries data is passed to the Drive manager; a cancelled
        // sign-in matches neither branch and nothing happens.
        if (
                requestCode == driveFileManager.REQUEST_SIGN_IN.intValue() && resultCode == Activity.RESULT_OK && data != null) {
            driveFileManager.handleSignInResult(getContext(), data);

            Log.i(TAG, "onActivityResultselected: ");

        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Keeps the returned URI and its path component in fields.
            fileUri = data.getData();
            filePath = fileUri.getPath();

            Log.i(TAG, "onActivityResultNotselected: ");
            Log.d(TAG, "path:" + filePath);
            Log.i(TAG, "path: " + filePath);
        }

    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so every @Inject field is set before any later
        // lifecycle method uses it.
        OrpheusApplication.getInstance().getNetComponent().inject(this);
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops any items already in the menu before this fragment's own menu is
        // inflated.
        menu.clear();
        inflater.inflate(R.menu.music_menu, menu);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        // The Dropbox item shows only when the default preferences hold true under DropBox Linked;
        // the Drive item is hidden here in every case.
        boolean isDropBoxEnabled = sharedPreferences.getBoolean("DropBox Linked", false);
        boolean isDriveEnabled = false;
        MenuItem dropBoxItem = menu.findItem(R.id.sync_dropbox_folder);
        dropBoxItem.setVisible(isDropBoxEnabled);
        MenuItem driveItem = menu.findItem(R.id.sync_drive_folder);
        driveItem.setVisible(isDriveEnabled);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_music, container, false);
    }

    @Subscribe
    public void onFolderAdded(@NonNull MusicFolderAddedEvent e) {
        // Rebuilds the list from the database whenever a folder is added.
        reloadFolders();
    }

    /**
     * Deletes each folder's dependent rows before the folders themselves: its set list items and
     * its offline charts are queried by folder id and removed in transactions. Both analytics
     * calls report the folder count after deletion, so 5 folders with 2 deleted report 3.
     */
    @Subscribe
    public void onFoldersDeleted(@NonNull DeleteFoldersEvent e) {
        MusicFolder[] musicFolders = e.getMusicFolders();
        for (MusicFolder musicFolder : musicFolders) {
            List<SetListItem> setListItems = session
                    .getSetListItemDao()
                    .queryBuilder()
                    .where(SetListItemDao.Properties.MusicFolderFk.eq(musicFolder.getId()))
                    .list();
            session.getSetListItemDao().deleteInTx(setListItems);

            List<OfflineChart> offlineCharts = session
                    .getOfflineChartsDao()
                    .queryBuilder()
                    .where(OfflineChartDao.Properties.musicFolderId.eq(musicFolder.getId()))
                    .list();
            session.getOfflineChartsDao().deleteInTx(offlineCharts);
        }

        session.getMusicFolderDao().deleteInTx(musicFolders);
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(Analytics.Category.MusicFolder.name())
                .setAction(Analytics.Action.Delete.name())
                .setValue(session.getMusicFolderDao().count())
                .build());

        // Firebase logging is wrapped so an analytics failure cannot stop the toast and reload
        // below.
        try {
            Bundle parameters = new Bundle();
            parameters.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, Analytics.Category.MusicFolder.name());
            parameters.putString(FirebaseAnalytics.Param.ITEM_NAME, Analytics.Action.Delete.name());
            parameters.putLong(FirebaseAnalytics.Param.VALUE, session.getMusicFolderDao().count());

            FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, parameters);

        } catch (Exception exception) {
            exception.printStackTrace();
        }

        Toast.makeText(getActivity(), getResources().getString(R.string.deleted_folders, String.valueOf(musicFolders.length)), Toast.LENGTH_LONG).show();
        // Reloads so the deleted rows leave the list.
        reloadFolders();
    }

    /**
     * Sets every folder's enabled flag to the event's value and updates its offline chart entry,
     * then writes all folders in one transaction. The list is not reloaded here; the toast reports
     * how many folders changed.
     */
    @Subscribe
    public void onFoldersFiltered(@NonNull FilterFoldersEvent e) {
        MusicFolder[] musicFolders = e.getMusicFolders();
        for (MusicFolder musicFolder : musicFolders) {
            musicFolder.setEnabled(e.areFoldersEnabled());
            offlineCacheManager.updateOfflineChart(musicFolder.getId(), e.areFoldersEnabled());
        }
        // One transaction for the whole batch rather than one write per folder.
        session.getMusicFolderDao().updateInTx(musicFolders);
        String message;
        if (e.areFoldersEnabled()) {
            message = getResources().getString(R.string.filter_enabled_folders, String.valueOf(musicFolders.length));
        } else {
            message = getResources().getString(R.string.filter_disabled_folders, String.valueOf(musicFolders.length));
        }

        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Marking a row checked in CHOICE_MODE_MULTIPLE_MODAL starts the selection action mode if
        // none is open, so a single tap enters selection.
        foldersList.setItemChecked(position, true);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // The limit check runs before the switch, so it blocks every menu item once the cap is
        // reached, not only the add actions. For example, with a limit of 3 and 3 stored folders,
        // 3 >= 3 shows the upgrade dialog and returns true without handling the item.
        final Integer limit = conditions.getMusicFolderLimit();
        if (limit != null && session.getMusicFolderDao().count() >= limit) {

            dialog = new Dialog(getActivity(), R.style.RateDialog);
            dialog.setContentView(R.layout.custom_alert_dialog_layout);

            TextView title = dialog.findViewById(R.id.tvTitle);
            title.setText(getString(R.string.upgrade));

            TextView message = dialog.findViewById(R.id.tvMessage);
            message.setText(getString(R.string.free_limit_message, getString(R.string.music_folder), getString(R.string.music_folders)));

            Button positiveButton = dialog.findViewById(R.id.tvButtonPositive);
            positiveButton.setText(getString(R.string.upgrade));
            Button negativeButton = dialog.findViewById(R.id.tvButtonNegative);
            negativeButton.setText(getString(R.string.no_thanks));
            Button neutralButton = dialog.findViewById(R.id.tvButtonNeutral);
            neutralButton.setVisibility(View.GONE);
            // Upgrade starts the billing flow and closes the dialog at once; the purchase result
            // arrives later through onPurchasesUpdated.
            positiveButton.setOnClickListener(view -> {
                subscribe();

                dialog.dismiss();
            });
            negativeButton.setOnClickListener(view -> dialog.dismiss());
            dialog.show();
            return true;
        }
        Log.i(TAG, "onOptionsItemSelected: " + item.getItemId());
        switch (item.getItemId()) {
            case R.id.sync_local_folder:
                Log.i(TAG, "onOptionsItemSelected: 1");
                Log.i(TAG, "onOptionsItemSelected: 1");
                // redirectToStorage always returns true, marking the item as handled.
                return redirectToStorage();
            case R.id.sync_dropbox_folder:
                Log.i(TAG, "onOptionsItemSelected: 2");
                // Without a network the Dropbox picker is not opened and the item still counts as
                // handled.
                if (!AppUtil.isNetworkAvailable(getActivity())) {
                    Toast.makeText(getContext(), R.string.dropbox_chart_provider_not_connected, Toast.LENGTH_SHORT).show();
                    return true;
                } else {
                    Log.i(TAG, "onOptionsItemSelected: 2 else");

                    Intent intent = new Intent(getActivity(), DirectoryPicker.class);
                    intent.putExtra("fileSystemSource", FileSystem.DropBox.ordinal());
                    getActivity().startActivityForResult(intent, Constants.ACTIVITY_PICK_DIRECTORY);

                    return true;
                }
            case R.id.sync_drive_folder:
                Log.i(TAG, "onOptionsItemSelected: 3");

                Intent intent = new Intent(getActivity(), DirectoryPicker.class);
                // This item opens DirectoryPicker with the FilePIcker source directly instead of
                // going through handleDriveSync.
                intent.putExtra("fileSystemSource", FileSystem.FilePIcker.ordinal());
                getActivity().startActivityForResult(intent, Constants.ACTIVITY_PICK_DIRECTORY);

                return true;
            default:
                Log.i(TAG, "onOptionsItemSelected: default");
                break;

        }


        return super.onOptionsItemSelected(item);
    }
    /**
     * Returns true in every case, including after an exception. Without storage permission it asks
     * for it; with permission it lets the user choose a storage mount, or selects the first one
     * when MountPickerDialogFragment reports that no choice is needed.
     */
    private boolean redirectToStorage() {

        try {
            if (!StorageUtils.checkStoragePermissions(getActivity())) {
                // Below Android 11 the runtime read and write request goes out with
                // STORAGE_REQUEST_CODE, and onRequestPermissionsResult calls this method again
                // once the first permission is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    try {
                        // On Android 11 and up the all-files access screen for this package opens;
                        // if that activity cannot start, the general all-files access settings
                        // screen opens instead. startActivity returns no result here, so nothing
                        // in this class resumes the storage flow after these screens.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.fromParts("package", this.getActivity().getPackageName(), null));
                        startActivity(intent);
                    } catch (Exception ex) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                        startActivity(intent);
                    }
                } else {
                    //below android 11
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, StorageUtils.STORAGE_REQUEST_CODE);
                }
            } else {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    MountPickerDialogFragment mountPickerDialogFragment =
                            MountPickerDialogFragment.newInstance(getActivity().getApplication());
                    //here we will open a dialog on runtime which will take storage path as input
                    if (mountPickerDialogFragment.requiresShow()) {
                        // On this branch the dialog is shown only when a fragment manager is
                        // available; the Android 10 branch below shows it without that check.
                        if (getFragmentManager() != null) {
                            Log.i(TAG, "redirectToStorage: ");
                            mountPickerDialogFragment.show(getFragmentManager(), "mount_picker_fragment");
                            Log.i(TAG, "redirectToStoragecheck1: ");
                        }
                    } else {
                        mountPickerDialogFragment.selectFirstAvailableMount(getActivity());
                        Log.i(TAG, "redirectToStoragecheck2: ");
                    }

                } else {
                    //android 10
                    MountPickerDialogFragment mountPickerDialogFragment =
                            MountPickerDialogFragment.newInstance(getActivity().getApplication());
                    if (mountPickerDialogFragment.requiresShow()) {
                        mountPickerDialogFragment.show(getFragmentManager(), "mount_picker_fragment");
                        Log.i(TAG, "mountPickerDialogFragment1: ");
                    } else {
                        mountPickerDialogFragment.selectFirstAvailableMount(getActivity());
                        Log.i(TAG, "mountPickerDialogFragment2: ");
                    }
                }
            }

            return true;
        } catch (Exception e) {
            // Any exception in the storage flow launches the intent that DebugAssistEmail builds
            // from it instead of propagating.
            startActivity(DebugAssistEmail.processException(e));
            return true;
        }
    }
    @Override
    public void onPause() {
        // Pairs with the register at the end of onResume, so folder events are handled only while
        // the fragment is resumed.
        eventBus.unregister(this);

        if (actionMode != null) {
            // Closes an open selection so the action mode does not outlive the pause; onResume
            // installs a new listener.
            actionMode.finish();
        }

        super.onPause();
    }

    /**
     * Handles purchase results
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        // OK with a list hands the purchases to handlePurchases; ITEM_ALREADY_OWNED queries the
        // owned subscriptions, whose answer returns through onQueryPurchasesResponse to the same
        // handler; cancellation shows a toast; any other code is only logged.
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            handlePurchases(purchases);
        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, this);


        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Toast.makeText(mContext, "Purchase Canceled", Toast.LENGTH_SHORT).show();

            Log.e("Purchase Status", "Purchase Canceled");

        } else {
            Log.e("Error ", billingResult.getDebugMessage());

        }

    }

    /**
     * Handles the result of a purchases query
     */
    @Override
    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> purchases) {

        // Processes the list whatever the result code; an empty list does nothing.
        handlePurchases(purchases);
    }

    /**
     * Codes if purchase success and failure
     */
    public void handlePurchases(List<Purchase> purchases) {

        // Only purchases whose SKU list contains ITEM_SKU_SUBSCRIBE are acted on; any other
        // purchase falls through every branch.
        for (Purchase purchase : purchases) {

            if (purchase.getSkus().contains(ITEM_SKU_SUBSCRIBE) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                // An unacknowledged purchase is acknowledged first and recorded by ackPurchase on
                // success; an acknowledged one is recorded here directly.
                if (!purchase.isAcknowledged()) {
                    // Acknowledge the purchase
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, ackPurchase);
                } else {
                    // With the flag already true nothing happens, so a later query returning the
                    // same acknowledged purchase neither saves nor restarts again.
                    if (!getSubscribeValueFromPref()) {
                        // Only restart if the subscription was not already recorded
                        saveSubscribeValueToPref(true);
                        Log.e("Purchase Status ", "Item Purchased");
                        Toast.makeText(mContext, "Item Purchased", Toast.LENGTH_SHORT).show();
                        triggerRebirth();
                    }
                }
            } else if (purchase.getSkus().contains(ITEM_SKU_SUBSCRIBE) && purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {

                Log.e("Purchase Status ", "Purchase is Pending.Please complete Transaction");
                Toast.makeText(mContext, "Purchase is Pending. Please complete Transaction", Toast.LENGTH_SHORT).show();
            } else if (purchase.getSkus().contains(ITEM_SKU_SUBSCRIBE) && purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {
                // An unspecified state clears both stored subscribe flags, without a restart.
                saveSubscribeValueToPref(false);
                Log.e("Purchase Status ", "Purchase Status Unknown");

            }

        }
    }

    /**
     * Acknowledging any purchases
     */
    AcknowledgePurchaseResponseListener ackPurchase = billingResult -> {
        // On a successful acknowledgement the flag is saved, a toast shown and the app restarted;
        // a failure is only logged and the stored flag stays as it was.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            saveSubscribeValueToPref(true);
            Log.e("Purchase Status ", "Item Purchased");
            Toast.makeText(mContext, "Item Purchased", Toast.LENGTH_SHORT).show();
            triggerRebirth();
        } else {
            Log.e("Purchase Status ", "Failed to acknowledge");
        }
    };

    /**
     * Restarts the app
     */
    private void triggerRebirth() {
        // sharedP is set by saveSubscribeValueToPref, which both callers run just before this
        // method.
        sharedP.setBool("SUCCESS_SUBSCRIBE",true);
        // Builds an intent that starts the app's launch activity as the root of a new task,
        // clearing the current one. getLaunchIntentForPackage returns null when the package has no
        // launcher entry.
        Intent intent = Intent.makeRestartActivityTask(mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName()).getComponent());
        mContext.startActivity(intent);

        // Ends the process right after starting the activity, so no code after this call runs and
        // the app comes back up in a fresh process.
        Runtime.getRuntime().exit(0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == StorageUtils.STORAGE_REQUEST_CODE) {

            // Only the first result is checked, which is READ_EXTERNAL_STORAGE in the request made
            // by redirectToStorage; for example, results of granted then denied still re-enter the
            // storage flow. A denial does nothing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                redirectToStorage();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The list view and its selection listener are set up again on each resume, using the view
        // created in onCreateView.
        foldersList = getView().findViewById(android.R.id.list);
        foldersList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        foldersList.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Regular.ttf");
                // The action mode title shows the current count, for example 3 selected, in the
                // Poppins font, which is loaded from assets on every check change.
                SpannableString s = new SpannableString(foldersList.getCheckedItemCount() + " selected");
                s.setSpan(new CustomTypefaceSpan("", font), 0, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                mode.setTitle(s);
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                MenuInflater inflater = mode.getMenuInflater();
                inflater.inflate(R.menu.music_context_menu, menu);

                handleMenuItems(menu);
                // Saved so onPause can finish this mode.
                actionMode = mode;
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Swaps the action mode close icon to the cancel drawable 100 ms later, skipping
                // it when the fragment has lost its activity or the view is not found. Returning
                // false tells the framework the menu was not changed.
                Handler handler = new Handler();
                handler.postDelayed(() -> {

                    if (getActivity() == null) {
                        return;
                    }
                    ImageView iconImageView = getActivity().findViewById(R.id.action_mode_close_button);
                    if (iconImageView != null) {
                        iconImageView.setImageDrawable(ContextCompat.getDrawable(getContext(),
                                R.drawable.ic_action_cancel));

                    }
                }, 100);
                return false;

            }

            @Override
            public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {

                SparseBooleanArray checkedPositions = foldersList.getCheckedItemPositions();
                // Walks folders by index and keeps those whose position is checked; positions
                // never checked read false. For example, checks at 0 and 2 over three folders
                // select folders 0 and 2.
                final List<MusicFolder> selectedFolders = new ArrayList<>(folders.size());

                for (int i = 0; i < folders.size(); ++i) {
                    if (checkedPositions.get(i)) {
                        selectedFolders.add(folders.get(i));
                    }
                }

                switch (item.getItemId()) {
                    case R.id.delete_selected:
                        dialog = new Dialog(getActivity(), R.style.RateDialog);
                        dialog.setContentView(R.layout.custom_alert_dialog_layout);

                        TextView title = dialog.findViewById(R.id.tvTitle);
                        title.setText(getString(R.string.delete_folders_title));

                        TextView message = dialog.findViewById(R.id.tvMessage);
                        message.setText(getString(R.string.delete_folders_message));

                        Button positiveButton = dialog.findViewById(R.id.tvButtonPositive);
                        positiveButton.setText(getString(R.string.okay));
                        Button negativeButton = dialog.findViewById(R.id.tvButtonNegative);
                        negativeButton.setText(getString(R.string.cancel));
                        Button neutralButton = dialog.findViewById(R.id.tvButtonNeutral);
                        neutralButton.setVisibility(View.GONE);
                        positiveButton.setOnClickListener(view -> {
                            // The delete event is posted only after confirmation; onFoldersDeleted
                            // does the database work and the reload.
                            eventBus.post(new DeleteFoldersEvent(selectedFolders.toArray(new MusicFolder[]{})));
                            mode.finish();

                            dialog.dismiss();
                        });
                        negativeButton.setOnClickListener(view -> dialog.dismiss());
                        dialog.show();
                        return true;
                    case R.id.enable_selected:
                        // Enable and disable post at once without confirmation; onFoldersFiltered
                        // applies them.
                        eventBus.post(new FilterFoldersEvent(true, selectedFolders.toArray(new MusicFolder[]{})));
                        mode.finish();


                        return true;
                    case R.id.disable_selected:
                        eventBus.post(new FilterFoldersEvent(false, selectedFolders.toArray(new MusicFolder[]{})));
                        mode.finish();
                        return true;
                    default:
                        return false;
                }
            }

            @Override
            public void onDestroyActionMode(final ActionMode mode) {
                // Restores the accept drawable on the close button 100 ms after the mode ends,
                // with the same activity and view checks as onPrepareActionMode.
                Handler handler = new Handler();
                handler.postDelayed(() -> {


                    if (getActivity() != null) {
                        ImageView iconImageView = getActivity().findViewById(R.id.action_mode_close_button);
                        if (iconImageView != null) {
                            iconImageView.setImageDrawable(ContextCompat.getDrawable(getContext(),
                                    R.drawable.ic_action_accept));

                        }
                    }

                }, 100);

            }
        });

        // Folders load before registering for events, so the list view is already set when an
        // event handler reloads.
        reloadFolders();

        eventBus.register(this);
    }

    /**
     * Under foldersLock, replaces the folders with all stored rows, builds a new adapter over that
     * list, sets it on the view, then sorts with MusicFolderComparator. It needs foldersList from
     * onResume and an attached activity.
     */
    private void reloadFolders() {
        foldersLock.lock();
        try {
            folders.clear();
            folders.addAll(session.getMusicFolderDao().loadAll());

            foldersAdapter = new MusicFoldersAdapter(getActivity().getApplicationContext(), session, eventBus, folders);
            foldersList.setAdapter(foldersAdapter);
            Collections.sort(folders, new MusicFolderComparator());
            sp = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
            foldersList.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem,
                                     int visibleItemCount, int totalItemCount) {
                    Log.d("getpagesize", "total recode " + totalItemCount);

                    // The scroll listener only logs, when the last visible row is within two of
                    // the end and the total is under 10000. For example, first 5 plus 4 visible is
                    // 9, which exceeds 10 - 2 = 8 for 10 rows.
                    if (firstVisibleItem + visibleItemCount > totalItemCount - 2 && totalItemCount < 10000) {
                        Log.d("getpagesize", "pagination called ");


                    }
                }
            });

        } finally {
            foldersLock.unlock();
        }
    }

    /**
     * Gives the three selection menu titles the Poppins font through a CustomTypefaceSpan over
     * each whole title; a null menu is ignored.
     */
    private void handleMenuItems(Menu menu) {

        if (menu == null) {
            return;
        }
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Regular.ttf");

        MenuItem deleteItem = menu.findItem(R.id.delete_selected);
        SpannableString deleteTitle = new SpannableString(getString(R.string.delete_selected));
        deleteTitle.setSpan(new CustomTypefaceSpan("", typeface), 0, deleteTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        deleteItem.setTitle(deleteTitle);

        MenuItem enableItem = menu.findItem(R.id.enable_selected);
        SpannableString enableTitle = new SpannableString(getString(R.string.enable_selected));
        enableTitle.setSpan(new CustomTypefaceSpan("", typeface), 0, enableTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        enableItem.setTitle(enableTitle);

        MenuItem disableItem = menu.findItem(R.id.disable_selected);
        SpannableString disableTitle = new SpannableString(getString(R.string.disable_selected));
        disableTitle.setSpan(new CustomTypefaceSpan("", typeface), 0, disableTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        disableItem.setTitle(disableTitle);
    }

    /**
     * In-App purchase Code with Google
     */
    public void subscribe() {
        // Each call builds a new client with pending purchases enabled and this fragment as the
        // update listener. When it is not ready, a second client replaces it and connects, and
        // initiatePurchase runs only after setup reports OK; setup errors and disconnects are only
        // logged.
        billingClient = BillingClient.newBuilder(requireContext()).enablePendingPurchases().setListener(this).build();

        if (billingClient.isReady()) {
            initiatePurchase();
        } else {
            billingClient = BillingClient.newBuilder(requireContext())
                    .enablePendingPurchases()
                    .setListener(this)
                    .build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    int responseCode = billingResult.getResponseCode();
                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        initiatePurchase();
                    } else {
                        Log.e("Error ", billingResult.getDebugMessage());

                    }

                }

                @Override
                public void onBillingServiceDisconnected() {
                    Log.e("Service Connection ", "Service Disconnected");

                }
            });

        }
    }

    /**
     * Initialize Purchase And check items from List in Play Console
     */
    private void initiatePurchase() {
        // Asks for the details of the one subscription SKU, but only when the Play client supports
        // subscriptions; otherwise a toast asks the user to update.
        List<String> skuList = new ArrayList<>();
        skuList.add(ITEM_SKU_SUBSCRIBE);

        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
        BillingResult result = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);

        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(@NonNull BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                    int responseCode = billingResult.getResponseCode();
                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        // The billing flow starts with the first returned SkuDetails; an empty or
                        // null list is logged as not found and nothing opens.
                        if (skuDetailsList != null && skuDetailsList.size() > 0) {
                            BillingFlowParams flowParams = BillingFlowParams
                                    .newBuilder()
                                    .setSkuDetails(skuDetailsList.get(0))
                                    .build();
                            // requireActivity throws if the fragment has detached before this
                            // callback arrives.
                            billingClient.launchBillingFlow(MusicFragment.this.requireActivity(), flowParams);
                        } else {
                            Log.e("Item Status", "Item not Found");

                        }
                    } else {
                        Log.e("Error", billingResult.getDebugMessage());
                    }
                }
            });
        } else {
            Log.e("Update Play Store", "Sorry Subscription not Supported. Please Update Play Store");
            Toast.makeText(mContext, "Sorry Subscription not Supported. Please Update Play Store", Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Saves if user purchased subscribe value to shared preferences for verification when opened
     * again.
     */
    private void saveSubscribeValueToPref(boolean value) {
        // Writes the flag to two stores: HAS_SUBSCRIBE through a new SharedP, also kept in the
        // static sharedP, and SUBSCRIBE_KEY in MyPref. commit writes synchronously, so the value
        // is stored before triggerRebirth ends the process.
        sharedP = new SharedP(requireContext());
        sharedP.setBool("HAS_SUBSCRIBE", value);


        getPreferenceEditObject().putBoolean(SUBSCRIBE_KEY, value).commit();
    }

    /**
     * Verifies that the purchase was signed correctly for this developer's public key.
     */
    private boolean verifyValidSignature(String signedData, String signature) {
        // Returns the result of Security.verifyPurchase with the embedded key string, or false
        // when it throws IOException.
        try {
            String base64Key = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
            return Security.verifyPurchase(base64Key, signedData, signature);
        } catch (IOException e) {
            return false;
        }
    }

}
