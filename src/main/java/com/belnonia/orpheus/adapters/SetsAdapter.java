/*
 * Shows each set list as a row with its name and its gig date in the default locale's date format.
 * A drag flag set from outside shows or hides a background view in every row.
 */
package com.belnonia.orpheus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import com.belnonia.orpheus.R;
import com.belnonia.orpheus.db.gen.SetList;
import com.belnonia.orpheus.ui.TextViewPlus;

import java.text.DateFormat;
import java.util.List;

public class SetsAdapter extends ArrayAdapter<SetList> {
    private boolean dragEnabled = false;

    public SetsAdapter(@NonNull Context context,
                       @NonNull List<SetList> objects) {
        super(context, R.layout.inflater_setlist_item, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(getContext());
            v = vi.inflate(R.layout.inflater_setlist_item, null);
        }

        SetList entry = getItem(position);

        if (entry != null) {
            TextViewPlus textViewName = v.findViewById(R.id.name);
            TextViewPlus textViewGigDate = v.findViewById(R.id.gigDate);

            textViewName.setText(entry.getName());
            // getDateInstance with no arguments uses the default style and locale, so the text
            // follows the device settings.
            String gigDate = DateFormat.getDateInstance().format(entry.getGigDate());
            textViewGigDate.setText(gigDate);
        }

        // Set on every bind, even for a null entry, so recycled rows always match the current
        // flag.
        View fakeBackground = v.findViewById(R.id.fakebg);
        if (dragEnabled) {
            fakeBackground.setVisibility(View.VISIBLE);
        } else {
            fakeBackground.setVisibility(View.INVISIBLE);
        }
        return v;
    }

    /**
     * Only stores the flag. Rows pick it up the next time they are bound.
     */
    public void setDragEnabled(boolean enable) {
        dragEnabled = enable;
    }
}
