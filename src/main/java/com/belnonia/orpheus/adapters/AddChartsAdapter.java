/*
 * Lists songs by name, extension trimmed, each with a check box, and keeps the songs the user has
 * ticked in one list owned by the adapter. Tapping a row moves that song into or out of the list,
 * updates its box, then posts a SongSelectedEvent with the new selection count. Rows are recycled,
 * so each bind sets the box from the list, not from the old view's state.
 */
package com.belnonia.orpheus.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belnonia.orpheus.R;
import com.belnonia.orpheus.db.gen.DaoSession;
import com.belnonia.orpheus.event.SongSelectedEvent;
import com.belnonia.orpheus.io.FileUtils;

import java.util.ArrayList;
import java.util.List;

import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

/**
 * Adapter that is used to populate the "add chart" list.
 * <p>
 * This allows the user to select multiple charts using a check box.
 */
public class AddChartsAdapter extends ArrayAdapter<Song> {

    @NonNull
    private final DaoSession session;
    @NonNull
    private final EventBus eventBus;

    /**
     * Ticked songs in the order they were tapped. Membership uses List.contains, so it follows
     * Song's equals.
     */
    private final List<Song> selectedCharts;

    public AddChartsAdapter(@NonNull Context context,
                            @NonNull DaoSession session,
                            @NonNull EventBus eventBus,
                            @NonNull List<Song> objects) {
        super(context, R.layout.list_item, objects);
        selectedCharts = new ArrayList<>();
        this.session = Preconditions.checkNotNull(session, "session");
        this.eventBus = Preconditions.checkNotNull(eventBus, "eventBus");
    }

    /**
     * Returns the live list the click handler edits, not a copy.
     */
    public List<Song> getSelectedCharts() {
        return selectedCharts;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(getContext());
            v = vi.inflate(R.layout.inflater_add_charts, null);
        }

        try {
            final Song item = getItem(position);

            if (item != null) {
                final TextView textViewName = v.findViewById(R.id.name);
                String name = FileUtils.trimExtension(item.getName());

                textViewName.setText(name);

                final CheckBox box = v.findViewById(R.id.selected);
                final boolean selected = selectedCharts.contains(item);

                box.setChecked(selected);

                // The listener is replaced on every bind and captures this row's song, so a
                // recycled view acts on the song it now shows.
                v.setOnClickListener(view -> {
                    final CheckBox clickedBox = view.findViewById(R.id.selected);
                    // The list is read again at click time instead of using the bind-time flag,
                    // because the selection may have changed since the row was bound.
                    final boolean wasSelected = selectedCharts.contains(item);
                    clickedBox.setChecked(!wasSelected);

                    if (wasSelected) {
                        selectedCharts.remove(item);
                    } else {
                        selectedCharts.add(item);
                    }

                    // Posted after the list changes, so the count is the new size. For example,
                    // with 2 songs ticked, tapping a third posts 3.
                    eventBus.post(new SongSelectedEvent(selectedCharts.size()));
                });
            }
        } catch (Exception e) {
            // Do nothing
        }

        return v;
    }
}
