/*
 * Shows each music folder as a row with an icon for its file system source, its name and its path.
 * Enabled folders are styled in black regular text and disabled ones in gray italic, and then both
 * lines are given the Poppins regular font.
 */
package com.belnonia.orpheus.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.belnonia.orpheus.R;
import com.belnonia.orpheus.db.gen.DaoSession;
import com.belnonia.orpheus.db.gen.MusicFolder;
import com.belnonia.orpheus.io.FileSystem;

import java.util.List;

import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

/**
 * Adapter class that is used to show the music folder entries inside a
 * {@link android.widget.ListView}.
 */
public class MusicFoldersAdapter extends ArrayAdapter<MusicFolder> {
    @NonNull
    private final DaoSession session;
    @NonNull
    private final EventBus eventBus;

    public MusicFoldersAdapter(@NonNull Context context,
                               @NonNull DaoSession session,
                               @NonNull EventBus eventBus,
                               @NonNull List<MusicFolder> entries) {
        super(context, R.layout.inflater_music, entries);
        this.session = Preconditions.checkNotNull(session, "session");
        this.eventBus = Preconditions.checkNotNull(eventBus, "eventBus");
    }

    /**
     * Styles one line by the folder's enabled flag: black and normal when enabled, dark gray and
     * italic when not. Both branches set color and style, so a recycled row loses the previous
     * folder's look.
     */
    private void toggleTextView(@NonNull TextView textView, boolean enabled) {
        if (enabled) {
            final int color = ContextCompat.getColor(textView.getContext(), android.R.color.black);
            textView.setTextColor(color);
            textView.setTypeface(null, Typeface.NORMAL);
        } else {

            final int color = ContextCompat.getColor(textView.getContext(), android.R.color.darker_gray);
            textView.setTextColor(color);
            textView.setTypeface(null, Typeface.ITALIC);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = LayoutInflater.from(getContext());
            v = vi.inflate(R.layout.inflater_music, null);
        }

        // A null entry leaves the view as it was inflated or last bound.
        MusicFolder entry = getItem(position);

        if (entry != null) {
            v.setBackgroundResource(R.drawable.list_activated_background);
            ImageView imageView = v.findViewById(R.id.folder_source_image);
            // The icon depends on the folder's file system source. If resolving it throws, the row
            // shows no image.
            try {
                imageView.setImageResource(FileSystem.determineFileSystemResourceIdentifier(FileSystem.resolve(entry.getFileSystemSource())));
            } catch (Exception e) {
                e.printStackTrace();
                imageView.setImageDrawable(null);
            }

            TextView textViewName = v.findViewById(R.id.folder_name);
            TextView textViewPath = v.findViewById(R.id.folder_path);

            toggleTextView(textViewName, entry.getEnabled());
            toggleTextView(textViewPath, entry.getEnabled());
            // The font is read from assets on every bind. It is applied last, so it replaces the
            // typeface object that toggleTextView chose.
            Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/Poppins-Regular.ttf");
            textViewName.setText(entry.getName());
            // Every 'document/raw:' in the stored path is removed. For example,
            // 'document/raw:/storage/Music' shows as '/storage/Music'.
            textViewPath.setText(entry.getPath().replace("document/raw:",""));
            textViewName.setTypeface(font);
            textViewPath.setTypeface(font);
        }

        return v;
    }
}
