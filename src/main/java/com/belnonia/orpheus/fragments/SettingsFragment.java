/*
 * Builds the settings screen: it inflates a layout of switches and buttons, restores each switch
 * from the default SharedPreferences, and saves each change back. It also handles linking and
 * unlinking Dropbox and Google Drive, clearing annotations, forced caching, choosing an SD
 * location and restarting the app. The injected collaborators are set in onAttach before any view
 * is built, so every listener created in onCreateView can use them. Unlinking a cloud source asks
 * for confirmation, then deletes that source's music folders and their set list items; Cancel
 * turns the switch back on without firing its listener. Google sign-in starts with
 * startActivityForResult and finishes in onActivityResult.
 */
package com.belnonia.orpheus.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.belnonia.orpheus.Analytics;
import com.belnonia.orpheus.OperatingCondition;
import com.belnonia.orpheus.R;
import com.belnonia.orpheus.app.OrpheusApplication;
import com.belnonia.orpheus.db.gen.DaoSession;
import com.belnonia.orpheus.db.gen.MusicFolder;
import com.belnonia.orpheus.db.gen.MusicFolderDao;
import com.belnonia.orpheus.db.gen.SetListItem;
import com.belnonia.orpheus.db.gen.SetListItemDao;
import com.belnonia.orpheus.dialog.SpecifySDLocationDialogFragment;
import com.belnonia.orpheus.event.RestartOrpheusEvent;
import com.belnonia.orpheus.io.FileSystem;
import com.belnonia.orpheus.io.cache.CacheManager;
import com.belnonia.orpheus.io.drive.DriveFileManager;
import com.belnonia.orpheus.io.dropbox.DropBoxFileManager;
import com.belnonia.orpheus.sharedp.SharedP;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SettingsFragment extends Fragment {
    public static final @NonNull String TAG = "SETTINGS";

    protected DropBoxFileManager dropBoxFileManager;
    protected DriveFileManager driveFileManager;
    protected DaoSession session;
    protected EventBus eventBus;
    protected CacheManager cacheManager;
    protected Tracker tracker;
    protected @NonNull OperatingCondition conditions;

    /**
     * Holds the confirmation dialog most recently built by the clear-cache button or an unlink
     * switch; that dialog's OK and Cancel handlers dismiss it through this field rather than a
     * local.
     */
    private Dialog dialog;

    /**
     * Builds a sign-in client from the Drive manager's options and launches its intent under the
     * manager's request code, so onActivityResult can recognise the reply. It returns without
     * doing anything when the fragment is detached and getActivity is null.
     */
    private void requestGoogleSignIn() {
        if (getActivity() == null) return;
        GoogleSignInClient client = GoogleSignIn.getClient(getActivity(), driveFileManager.getSignInOptionsGoogleDrive());
        Intent intent = client.getSignInIntent();
        startActivityForResult(intent, driveFileManager.REQUEST_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Only a successful result that carries an intent is passed to the Drive manager; a
        // cancelled sign-in or one without data is ignored here.
        if (requestCode == driveFileManager.REQUEST_SIGN_IN && resultCode == Activity.RESULT_OK && resultData != null) {
            driveFileManager.handleSignInResult(getContext(), resultData);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach, so all injected fields are set before the fragment
        // reaches onCreateView or onResume.
        OrpheusApplication.getInstance().getNetComponent().inject(this);
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read once to set each switch's starting state. The stored defaults are false, except
        // "Turn Between Charts", which defaults to true.
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        // add bottom margin
        try {
            ScrollView slMain = rootView.findViewById(R.id.slMain);
            // The extra bottom margin is skipped only when the app is paid and HAS_SUBSCRIBE is
            // true; any exception in this block is swallowed and the view keeps its inflated
            // layout.
            if (!conditions.isPaid() || !SharedP.getBool("HAS_SUBSCRIBE"))
            {
                LinearLayout.LayoutParams layoutParams = new  LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int margineInDp = 100;

                final float scale = requireContext().getResources().getDisplayMetrics().density;
                // Converts dp to pixels and truncates. With density 2.0, 100 dp gives 200 px; with
                // density 2.625, 262.5 becomes 262.
                int margineInPixel = (int) (margineInDp * scale);

                layoutParams.setMargins(0, 0, 0, margineInPixel);
                // The new params replace the scroll view's params, sizing it to wrap content with
                // only this bottom margin.
                slMain.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {

        }
        // Dropbox switch
        Switch dropbox = rootView.findViewById(R.id.dropbox_switch);
        // The saved state is applied before the listener is attached, so restoring it does not
        // start a link request or open the unlink dialog.
        dropbox.setChecked(settings.getBoolean("DropBox Linked", false));
        dropbox.setOnCheckedChangeListener(new DropBoxCheckedListener());
        Switch drive = rootView.findViewById(R.id.google_switch);
        drive.setChecked(settings.getBoolean("Google Drive Linked", false));
        drive.setOnCheckedChangeListener(new DriveCheckedListener());
        Switch rememberLastPage = rootView.findViewById(R.id.remember_page_switch);
        rememberLastPage.setChecked(settings.getBoolean("Remember Last Page", false));
        rememberLastPage.setOnCheckedChangeListener(new RememberLastPageCheckedListener());
        // AirTurn button
        Button btAirTurn = rootView.findViewById(R.id.airturn_switch);
        btAirTurn.setOnClickListener(v -> {
            // Opens the system Bluetooth settings screen through its action string; nothing is
            // stored by this button.
            Intent btIntent = new Intent("android.settings.BLUETOOTH_SETTINGS");
            startActivity(btIntent);
        });
        Switch turnBetweenSongs = rootView.findViewById(R.id.turn_between_charts_switch);
        turnBetweenSongs.setChecked(settings.getBoolean("Turn Between Charts", true));
        turnBetweenSongs.setOnCheckedChangeListener(new TurnBetweenChartsInASetListCheckedListener());
        Button btClearChache = rootView.findViewById(R.id.clear_cache_button);
        btClearChache.setOnClickListener(v -> {
            // The cache is cleared only after the user confirms. The neutral button is hidden so
            // the dialog shows just OK and Cancel.
            dialog = new Dialog(getActivity(), R.style.RateDialog);
            dialog.setContentView(R.layout.custom_alert_dialog_layout);
            TextView dialogTitle = dialog.findViewById(R.id.tvTitle);
            dialogTitle.setText(getString(R.string.clear_all_annotations));
            TextView dialogMessage = dialog.findViewById(R.id.tvMessage);
            dialogMessage.setText(getString(R.string.confirm_clear_all_annotation));
            Button dialogOk = dialog.findViewById(R.id.tvButtonPositive);
            dialogOk.setText(getString(R.string.okay));
            Button buttonCancel = dialog.findViewById(R.id.tvButtonNegative);
            buttonCancel.setText(getString(R.string.cancel));
            Button neutralButton = dialog.findViewById(R.id.tvButtonNeutral);
            neutralButton.setVisibility(View.GONE);

            dialogOk.setOnClickListener(button -> {
                // clearAll runs synchronously on the UI thread inside the click handler, before
                // the toast and the dismiss.
                cacheManager.clearAll();
                Toast.makeText(getActivity(), getString(R.string.annotation_cleared), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            });

            buttonCancel.setOnClickListener(button -> {
                dialog.dismiss();
            });

            dialog.show();
        });
        Button btForceCache = rootView.findViewById(R.id.force_cache_button);
        btForceCache.setOnClickListener(v -> {
            Dialog progressDialog = new Dialog(this.getActivity(), R.style.RateDialog);
            progressDialog.setContentView(R.layout.custom_progress_dialog_layout);
            TextView progressDialogTitle = progressDialog.findViewById(R.id.tvTitle);
            progressDialogTitle.setText(getString(R.string.force_cache_title));
            TextView progressDialogMessage = progressDialog.findViewById(R.id.tvMessage);
            progressDialogMessage.setText(getString(R.string.force_cache_message));
            progressDialog.show();
            // forceCache runs off the UI thread while the progress dialog is shown. If the
            // fragment has been detached by the time it finishes, or before the posted task runs,
            // no completion dialog is shown.
            new Thread(() -> {
                Log.e("Tag", "Cache service start");
                // forceCache runs synchronously on this worker thread, so the completion step
                // below starts only after it returns.
                cacheManager.forceCache();
                if (getActivity() == null) return;
                getActivity().runOnUiThread(() -> {
                    Log.e("Tag", "Cache service stop");
                    progressDialog.dismiss();
                    if (getActivity() == null) return;
                    // A local dialog shadows the field, so the completion dialog does not replace
                    // the one referenced by the shared field.
                    Dialog dialog = new Dialog(getActivity(), R.style.RateDialog);
                    dialog.setContentView(R.layout.custom_alert_dialog_layout);
                    TextView dialogTitle = dialog.findViewById(R.id.tvTitle);
                    dialogTitle.setText(getString(R.string.force_cache_complete_title));
                    TextView dialogMessage = dialog.findViewById(R.id.tvMessage);
                    dialogMessage.setText(getString(R.string.force_cache_complete_message));
                    Button dialogOk = dialog.findViewById(R.id.tvButtonPositive);
                    dialogOk.setText(getString(R.string.okay));
                    Button buttonCancel = dialog.findViewById(R.id.tvButtonNegative);
                    buttonCancel.setVisibility(View.GONE);
                    Button neutralButton = dialog.findViewById(R.id.tvButtonNeutral);
                    neutralButton.setVisibility(View.GONE);
                    dialogOk.setOnClickListener(button -> {
                        dialog.dismiss();
                    });
                    dialog.show();
                });
            }).start();
        });

        Button btSpecifySDLocation = rootView.findViewById(R.id.specify_sd_location);
        btSpecifySDLocation.setOnClickListener(view -> {
            // SD location selection is handed to a separate dialog fragment, shown through this
            // fragment's fragment manager.
            SpecifySDLocationDialogFragment specifySDLocationDialogFragment = SpecifySDLocationDialogFragment.newInstance();
            specifySDLocationDialogFragment.show(getFragmentManager(), "SpecifySDLocationDialogFragment");
        });

        Button btRestart = rootView.findViewById(R.id.restart_orpheus);
        btRestart.setOnClickListener(view -> {
            // The restart is only requested by posting an event; whatever subscribes to
            // RestartOrpheusEvent does the work.
            eventBus.post(new RestartOrpheusEvent());
        });
        return rootView;
    }

    /**
     * Checking the switch starts a Dropbox link through dropBoxFileManager. Unchecking it opens a
     * confirmation dialog: OK unlinks the account and purges Dropbox data, and Cancel turns the
     * switch back on.
     */
    public class DropBoxCheckedListener implements CompoundButton.OnCheckedChangeListener{
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
            // The preference is written on every toggle, before linking or unlinking has any
            // outcome; Cancel on the unlink dialog writes it back.
            final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).edit();
            editor.putBoolean("DropBox Linked", isChecked);
            editor.apply();
            if (isChecked) {
                dropBoxFileManager.requestLink(getActivity());
            }else{
                dialog = new Dialog(getActivity(), R.style.RateDialog);
                dialog.setContentView(R.layout.custom_alert_dialog_layout);
                TextView dialogTitle = dialog.findViewById(R.id.tvTitle);
                dialogTitle.setText(getString(R.string.unlink_dropbox_title));
                TextView dialogMessage = dialog.findViewById(R.id.tvMessage);
                dialogMessage.setText(getString(R.string.unlink_dropbox_message));
                Button dialogOk = dialog.findViewById(R.id.tvButtonPositive);
                dialogOk.setText(getString(R.string.okay));
                Button buttonCancel = dialog.findViewById(R.id.tvButtonNegative);
                buttonCancel.setText(getString(R.string.cancel));
                Button neutralButton = dialog.findViewById(R.id.tvButtonNeutral);
                neutralButton.setVisibility(View.GONE);

                dialogOk.setOnClickListener(button -> {
                    dropBoxFileManager.unlink();
                    // remove all set list items of drop box folders, then the folders
                    final List<MusicFolder> dbMusicFolders = session.getMusicFolderDao().queryBuilder().where(MusicFolderDao.Properties.FileSystemSource.eq(FileSystem.DropBox.ordinal())).list();
                    for (MusicFolder musicFolder : dbMusicFolders) {
                        // Set list items point to folders through MusicFolderFk. They are deleted
                        // first, in one transaction per folder, and then all the folders are
                        // deleted in a single transaction.
                        final List<SetListItem> dbSetListItems = session.getSetListItemDao().queryBuilder().where(SetListItemDao.Properties.MusicFolderFk.eq(musicFolder.getId())).list();
                        session.getSetListItemDao().deleteInTx(dbSetListItems);
                    }
                    session.getMusicFolderDao().deleteInTx(dbMusicFolders);
                    // The tracker hit is sent outside the try block. A failure in the Firebase
                    // event is only printed, so the dialog is still dismissed.
                    tracker.send(new HitBuilders.EventBuilder().setCategory(Analytics.Category.DropBox.name()).setAction(Analytics.Action.Disable.name()).build());
                    try {
                        Bundle params = new Bundle();
                        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, Analytics.Category.DropBox.name());
                        params.putString(FirebaseAnalytics.Param.ITEM_NAME, Analytics.Action.Disable.name());
                        FirebaseAnalytics.getInstance(getContext()).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    dialog.dismiss();
                });

                buttonCancel.setOnClickListener(button -> {
                    // Cancel turns the switch back on. The listener is removed before
                    // setChecked(true) so the restore does not start a new link, then attached
                    // again. Inside the lambda, this still means the listener instance, because
                    // lambdas do not rebind this.
                    editor.putBoolean("DropBox Linked", true).apply();
                    ((Switch)SettingsFragment.this.getView().findViewById(R.id.dropbox_switch)).setOnCheckedChangeListener(null);
                    ((Switch)SettingsFragment.this.getView().findViewById(R.id.dropbox_switch)).setChecked(true);
                    ((Switch)SettingsFragment.this.getView().findViewById(R.id.dropbox_switch)).setOnCheckedChangeListener(this);
                    dialog.dismiss();
                });

                dialog.show();
            }
        }
    }

    /**
     * Unlike the Dropbox listener, this one writes no preference. Checking starts Google sign-in,
     * and unchecking runs the same confirm-and-purge flow for Drive folders.
     */
    public class DriveCheckedListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
            if (isChecked) {
                requestGoogleSignIn();
            } else {
                dialog = new Dialog(getActivity(), R.style.RateDialog);
                dialog.setContentView(R.layout.custom_alert_dialog_layout);
                TextView dialogTitle = dialog.findViewById(R.id.tvTitle);
                dialogTitle.setText(getString(R.string.unlink_drive_title));
                TextView dialogMessage = dialog.findViewById(R.id.tvMessage);
                dialogMessage.setText(getString(R.string.unlink_drive_message));
                Button dialogOk = dialog.findViewById(R.id.tvButtonPositive);
                dialogOk.setText(getString(R.string.okay));
                Button buttonCancel = dialog.findViewById(R.id.tvButtonNegative);
                buttonCancel.setText(getString(R.string.cancel));
                Button neutralButton = dialog.findViewById(R.id.tvButtonNeutral);
                neutralButton.setVisibility(View.GONE);

                dialogOk.setOnClickListener(button -> {
                    driveFileManager.unlink();
                    // remove all set list items of drive folders, then the folders
                    final List<MusicFolder> driveMusicFolders = session.getMusicFolderDao().queryBuilder().where(MusicFolderDao.Properties.FileSystemSource.eq(FileSystem.Drive.ordinal())).list();
                    for (MusicFolder musicFolder : driveMusicFolders) {
                        final List<SetListItem> dbSetListItems = session.getSetListItemDao().queryBuilder().where(SetListItemDao.Properties.MusicFolderFk.eq(musicFolder.getId())).list();
                        session.getSetListItemDao().deleteInTx(dbSetListItems);
                    }
                    session.getMusicFolderDao().deleteInTx(driveMusicFolders);
                    tracker.send(new HitBuilders.EventBuilder().setCategory(Analytics.Category.Drive.name()).setAction(Analytics.Action.Disable.name()).build());
                    try {
                        Bundle params = new Bundle();
                        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, Analytics.Category.Drive.name());
                        params.putString(FirebaseAnalytics.Param.ITEM_NAME, Analytics.Action.Disable.name());
                        FirebaseAnalytics.getInstance(getContext()).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, params);
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    dialog.dismiss();
                });

                // Cancel only restores the switch, with its listener detached around setChecked so
                // sign-in is not requested again. No preference is rewritten, because none was
                // written on the toggle.
                buttonCancel.setOnClickListener(button -> {
                    ((Switch)SettingsFragment.this.getView().findViewById(R.id.google_switch)).setOnCheckedChangeListener(null);
                    ((Switch)SettingsFragment.this.getView().findViewById(R.id.google_switch)).setChecked(true);
                    ((Switch)SettingsFragment.this.getView().findViewById(R.id.google_switch)).setOnCheckedChangeListener(this);
                    dialog.dismiss();
                });

                dialog.show();
            }
        }
    }

    /**
     * Each toggle is saved at once with apply, which commits in memory and writes to disk
     * asynchronously.
     */
    public class RememberLastPageCheckedListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
            final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).edit();
            editor.putBoolean("Remember Last Page", isChecked);
            editor.apply();
        }
    }

    /**
     * Stores the toggle under the same key that onCreateView reads with a default of true.
     */
    public class TurnBetweenChartsInASetListCheckedListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
            final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext()).edit();
            editor.putBoolean("Turn Between Charts", isChecked);
            editor.apply();
        }
    }

    @Override
    public void onPause() {
        eventBus.unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume the Dropbox switch is set again from the stored preference. The listener
        // stays attached, so if the stored value differs from the switch, onCheckedChanged runs
        // just as it does for a user toggle.
        final SharedPreferences navSettings = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());
        ((Switch)getView().findViewById(R.id.dropbox_switch)).setChecked(navSettings.getBoolean("DropBox Linked", false));
    }
}
