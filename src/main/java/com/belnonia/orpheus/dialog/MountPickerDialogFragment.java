/*
 * Lists the storage mounts by their last path segment. Tapping one, or calling
 * selectFirstAvailableMount, starts DirectoryPicker on that mount's full path for the local file
 * system. Callers can use requiresShow to skip the dialog when there is exactly one mount.
 */
package com.belnonia.orpheus.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.belnonia.orpheus.Constants;
import com.belnonia.orpheus.R;
import com.belnonia.orpheus.activities.DirectoryPicker;
import com.belnonia.orpheus.app.OrpheusApplication;
import com.belnonia.orpheus.io.FileSystem;
import com.belnonia.orpheus.utility.StorageUtils;

/**
 * Presents the user with the list of storage mounts and opens the directory picker
 * at the selected one.
 */
public class MountPickerDialogFragment extends DialogFragment {

    public static final String TAG = "mount_picker_fragment";

    /**
     * Set only by newInstance; a fragment rebuilt by the framework through its default constructor
     * starts with this null, which onCreateDialog handles by reading the mounts again.
     */
    @NonNull
    private String[] mounts;

    public static MountPickerDialogFragment newInstance(@NonNull Application context) {
        MountPickerDialogFragment fragment = new MountPickerDialogFragment();
        fragment.mounts = StorageUtils.getStorageDirectories(context);
        return fragment;
    }

    /**
     * The activity starts the picker, so the result comes back to the activity's onActivityResult
     * under ACTIVITY_PICK_DIRECTORY, not to this fragment.
     */
    private void triggerMountSelection(@NonNull Activity activity, @NonNull String startDir) {
        Intent intent = new Intent(activity,
                DirectoryPicker.class);
        intent.putExtra("startDir", startDir);
        intent.putExtra("fileSystemSource", FileSystem.Local.ordinal());
        activity.startActivityForResult(intent, Constants.ACTIVITY_PICK_DIRECTORY);
    }

    @Override
    public void onAttach(Context context) {
        OrpheusApplication.getInstance().getNetComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(R.layout.mount_listview);

        ListView listView = dialog.findViewById(R.id.mount_list);

        // Show only the last path segment of each mount
        if (mounts == null) {
            mounts = StorageUtils.getStorageDirectories(requireActivity().getApplication());
        }
        // String.split drops trailing empty strings, so "/storage/sdcard1/" still yields
        // "sdcard1"; labels keep the order of mounts, so a click position indexes mounts directly.
        String[] mountList = new String[mounts.length];
        int i = 0;
        for (String mount : mounts) {
            String[] mount_name_split = mount.split("/");
            mountList[i] = mount.split("/")[mount_name_split.length - 1];
            i++;
        }
        Log.e("mountList", mountList.toString());
        ArrayAdapter arrayAdapter = new ArrayAdapter(requireActivity(), R.layout.textview, mountList);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener((adapterView, view, position, l) -> {
            triggerMountSelection(requireActivity(), mounts[position]);
            dialog.dismiss();
        });
        dialog.setCancelable(true);
        return dialog;
    }

    public boolean requiresShow() {
        // Null means the mounts were never read, so the dialog is shown; a single mount, or none,
        // gives false.
        return mounts == null || mounts.length > 1;
    }

    public void selectFirstAvailableMount(@NonNull Activity activity) {
        // Expects mounts to be non-null with at least one entry, since it reads mounts[0]
        // directly.
        triggerMountSelection(activity, mounts[0]);
    }
}
