/*
 * Shows the charts of a set list as rows with each item's set-list number and its name without
 * extension. It keeps its own reference to the item list and reads the count and the rows from it
 * directly. A drag flag, switched from outside, shows or hides a background view in every row.
 */
package com.belnonia.orpheus.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import com.belnonia.orpheus.R;
import com.belnonia.orpheus.db.gen.SetListItem;
import com.belnonia.orpheus.io.FileProxyProviderManager;
import com.belnonia.orpheus.io.FileUtils;
import com.belnonia.orpheus.ui.TextViewPlus;

import java.util.List;

import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

/**
 * Adapter that is used to populate the numbered chart list of a set list.
 */
public class SetListAdapter extends ArrayAdapter<SetListItem> {
    @NonNull
    public static final String NAME_COLUMN = "Name";

    @NonNull
    private final FileProxyProviderManager fileProxyProviderManager;
    @NonNull
    private final EventBus eventBus;

    private boolean dragEnabled = false;

    /**
     * The same list passed to the superclass, held here too. getCount and getView read this
     * reference.
     */
    List<SetListItem> Listitems;

    public SetListAdapter(@NonNull Context context,
                          @NonNull List<SetListItem> objects,
                          @NonNull FileProxyProviderManager fileProxyProviderManager,
                          @NonNull EventBus eventBus) {
        super(context, R.layout.inflater_setlist_chart, objects);
        this.fileProxyProviderManager = Preconditions.checkNotNull(fileProxyProviderManager, "fileProxyProviderManager");
        this.eventBus = Preconditions.checkNotNull(eventBus, "eventBus");
        this.Listitems = objects;
    }

    @Override
    public int getCount() {
        return Listitems.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(getContext());
            v = vi.inflate(R.layout.inflater_setlist_chart, null);
        }

        if (Listitems != null && Listitems.size() != 0) {

            if (Listitems.get(position) != null) {
                Log.i("SetListAdapter", "getView: " + Listitems.size());
                final SetListItem item = Listitems.get(position);

                final TextViewPlus textViewNumber = v.findViewById(R.id.number);
                final TextViewPlus textViewName = v.findViewById(R.id.name);

                // The number shown is the item's stored set-list position, not the adapter
                // position. An item with stored position 3 shows 3 wherever it sits in the list.
                textViewNumber.setText(Integer.toString(item.getSetListPosition()));
                textViewName.setText(FileUtils.trimExtension(item.getName()));
            }
        }

        View fakeBackground = v.findViewById(R.id.fakebg);
        // Checked on every bind, so a recycled row always matches the current flag.
        if (dragEnabled) {
            fakeBackground.setVisibility(View.VISIBLE);
        } else {
            fakeBackground.setVisibility(View.INVISIBLE);
        }
        return v;
    }

    /**
     * Only stores the flag. Rows change the next time getView binds them.
     */
    public void setDragEnabled(boolean enable) {
        dragEnabled = enable;
    }
}
