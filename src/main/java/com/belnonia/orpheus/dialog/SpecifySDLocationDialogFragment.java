/*
 * Lets the user type a storage folder path and save it to the default shared preferences under
 * "Specified SD Location", or reset that entry. The path being edited lives in the arguments
 * bundle under PATH. It is prefilled when exactly one mount exists, updated after every edit and
 * read back when Save is pressed. Save refuses an empty path, or a folder the
 * LocalFileProxyProvider proxy cannot read, by showing a toast and keeping the dialog open. A
 * successful save and a reset each close the dialog.
 */
package com.belnonia.orpheus.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.belnonia.orpheus.R;
import com.belnonia.orpheus.app.OrpheusApplication;
import com.belnonia.orpheus.io.ProxyData;
import com.belnonia.orpheus.io.local.LocalFileProxyProvider;
import com.belnonia.orpheus.utility.StorageUtils;

public class SpecifySDLocationDialogFragment extends DialogFragment {

    @NonNull
    public static final String TAG = "SpecifySDLocationDialogFragment";
    @NonNull
    private static final String PATH = "SD Location Path";
    @NonNull
    protected LocalFileProxyProvider localFileProxyProvider;

    public SpecifySDLocationDialogFragment() {
    }

    @NonNull
    public static SpecifySDLocationDialogFragment newInstance() {
        SpecifySDLocationDialogFragment fragment = new SpecifySDLocationDialogFragment();
        Bundle args = new Bundle();
        // An empty bundle is attached up front because every handler below reads from or writes to
        // getArguments().
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        OrpheusApplication.getInstance().getNetComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.RateDialog);
        dialog.setContentView(R.layout.dialog_specify_sd_location);
        dialog.setTitle(getResources().getString(R.string.specify_location));
        dialog.setCancelable(true);

        EditText edPath = dialog.findViewById(R.id.path);
        edPath.setTypeface(Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), "fonts/Poppins-Regular.ttf"));

        String[] mounts = StorageUtils.getStorageDirectories(getActivity().getApplication());
        // With more than one mount, or none, the field starts empty and the user must type a path.
        if (mounts.length == 1) {
            edPath.setText(mounts[0]);
            // Stored explicitly because the text watcher is attached only afterwards, so this
            // setText never reaches it.
            getArguments().putString(PATH, mounts[0]);
        }
        edPath.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps PATH equal to the visible text, including an empty string when the field
                // is cleared, which Save then rejects.
                getArguments().putString(PATH, s.toString());
            }
        });

        // The layout's three generic buttons are relabelled: negative becomes Cancel, neutral
        // becomes Save and positive becomes Reset.
        Button btnCancel = dialog.findViewById(R.id.tvButtonNegative);
        btnCancel.setText(getString(R.string.cancel));
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button btnSave = dialog.findViewById(R.id.tvButtonNeutral);
        btnSave.setText(getString(R.string.save));
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String loc = getArguments().getString(PATH);
                // loc is null when nothing was typed and no single mount prefilled the field.
                if ((loc == null) || (loc.isEmpty())) {
                    Toast.makeText(
                            getActivity(),
                            R.string.sd_location_is_required,
                            Toast.LENGTH_SHORT
                    ).show();
                } else {
                    // An unreadable folder is not saved, and the dialog stays open for another
                    // try.
                    if (!localFileProxyProvider.createProxy(new ProxyData(loc)).canRead()) {
                        Log.i(TAG, "sdloc: ");
                        Toast.makeText(getActivity().getApplicationContext(), getString(R.string.cant_read_folder), Toast.LENGTH_LONG).show();
                    } else {
                        SharedPreferences.Editor mSharedPreferencesEditor =
                                PreferenceManager.getDefaultSharedPreferences(
                                        getActivity().getApplicationContext()
                                ).edit();

                        mSharedPreferencesEditor.putString("Specified SD Location", loc);
                        mSharedPreferencesEditor.apply();
                        Toast.makeText(
                                getActivity().getApplicationContext(),
                                getString(R.string.location_specified),
                                Toast.LENGTH_LONG
                        ).show();

                        dismiss();
                    }
                }
            }
        });

        Button btnReset = dialog.findViewById(R.id.tvButtonPositive);
        btnReset.setText(getString(R.string.reset));
        btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor mSharedPreferencesEditor =
                        PreferenceManager.getDefaultSharedPreferences(
                                getActivity().getApplicationContext()
                        ).edit();

                // Putting null for a key removes it from shared preferences.
                mSharedPreferencesEditor.putString("Specified SD Location", null);
                mSharedPreferencesEditor.apply();
                Toast.makeText(
                        getActivity().getApplicationContext(),
                        getString(R.string.location_reset),
                        Toast.LENGTH_LONG
                ).show();

                dismiss();
            }
        });


        return dialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(PATH, getArguments().getString(PATH));
    }
}
