/*
 * Shows each file or folder of a file picker as one text row in an italic Poppins font. Files use
 * the file_label color and folders are black.
 */
package com.belnonia.orpheus.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belnonia.orpheus.R;
import com.belnonia.orpheus.io.FileProxy;

import java.util.List;

/**
 * Adapter used to show files and folders inside a file picker list.
 */
public class FilePickerAdapter extends ArrayAdapter<FileProxy> {

    public FilePickerAdapter(Context context, List<FileProxy> values) {
        super(context, R.layout.list_item, values);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        if (view == null) {
            LayoutInflater vi = LayoutInflater.from(getContext());
            view = vi.inflate(R.layout.list_item, null);
        }

        // Each item is used without a null check, so the list must hold no nulls.
        FileProxy item = getItem(position);
        Log.e("File name ", "files " + item.getName());
        TextView folderName = view.findViewById(R.id.folder_name);
        // The font is loaded from assets again on every bind.
        folderName.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Italic.ttf"));


        // The color is set in both branches because a recycled row keeps the color of the item it
        // showed before.
        if (!item.isDirectory()) {
            final int color = ContextCompat.getColor(view.getContext(), R.color.file_label);
            folderName.setTextColor(color);
        } else {
            final int color = ContextCompat.getColor(view.getContext(), android.R.color.black);
            folderName.setTextColor(color);
        }

        folderName.setText(item.getName());

        return view;
    }
}
