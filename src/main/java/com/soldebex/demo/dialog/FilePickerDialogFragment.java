/*
 * Shows the PDF files of one folder as a list and reports the picked one to a listener.
 * newInstance stores the request code and folder path in the fragment's arguments, which survive
 * recreation. onCreateDialog reads them back, scans the folder and builds the list. The listener
 * is a plain field set by the caller, so after recreation it is null until set again.
 */
package com.soldebex.demo.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soldebex.demo.R;
import com.soldebex.pdf.model.FileInfo;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the PDF files of a folder; picking one hands it to the listener as a local file (type 2).
 */
public class FilePickerDialogFragment extends DialogFragment {

    public interface SingleFileListener {
        void onSingleFileSelected(int requestCode, FileInfo fileInfo);
    }

    private SingleFileListener singleFileListener;

    public static FilePickerDialogFragment newInstance(int requestCode, File folder) {
        FilePickerDialogFragment fragment = new FilePickerDialogFragment();
        Bundle args = new Bundle();
        args.putInt("request_code", requestCode);
        args.putString("folder", folder.getAbsolutePath());
        fragment.setArguments(args);
        return fragment;
    }

    public void setSingleFileListener(SingleFileListener listener) {
        singleFileListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        final int requestCode = requireArguments().getInt("request_code");
        final ArrayList<File> files = new ArrayList<>();
        // listFiles returns null when the path is not a readable folder; the list then stays empty
        // and the dialog shows no items.
        File[] list = new File(requireArguments().getString("folder")).listFiles();
        if (list != null) {
            for (File file : list) {
                // Only regular files pass, and the extension test ignores case, so a name ending
                // in .PDF is kept too. The order is whatever listFiles returns.
                if (file.isFile() && file.getName().toLowerCase().endsWith(".pdf")) {
                    files.add(file);
                }
            }
        }
        String[] names = new String[files.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = files.get(i).getName();
        }
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.action_open_file)
                .setItems(names, (dialog, which) -> {
                    if (singleFileListener != null) {
                        // which is the tapped row's index into names, and names was built in the
                        // same order as files, so the row maps to its own file.
                        singleFileListener.onSingleFileSelected(requestCode,
                                new FileInfo(2, files.get(which).getAbsolutePath()));
                    }
                })
                .create();
    }
}
