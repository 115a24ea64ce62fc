/*
 * Pairs a set list with a list of songs, and construction rejects null for either. Both getters
 * therefore return non-null values.
 */
package com.belnonia.orpheus.event;

import androidx.annotation.NonNull;

import com.belnonia.orpheus.adapters.Song;
import com.belnonia.orpheus.db.gen.SetList;

import java.util.List;

import dagger.internal.Preconditions;

public class AddChartsEvent {

    @NonNull
    private final SetList setList;
    @NonNull
    private final List<Song> songs;

    public AddChartsEvent(@NonNull SetList setList, @NonNull List<Song> songs) {
        this.setList = Preconditions.checkNotNull(setList, "setList");
        // The list is stored as given, so changes the caller makes to it show through getSongs.
        this.songs = Preconditions.checkNotNull(songs, "songs");
    }

    public SetList getSetList() {
        return setList;
    }

    public List<Song> getSongs() {
        return songs;
    }
}
