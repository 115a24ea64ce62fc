/*
 * Carries an array of songs and an index into it. The single-song constructor wraps the song in a
 * one-element array with index 0.
 */
package com.belnonia.orpheus.event;

import androidx.annotation.NonNull;

import com.belnonia.orpheus.adapters.Song;

import dagger.internal.Preconditions;

public class OpenChartsEvent {

    @NonNull
    private final Song[] songs;

    private final int songNumber;

    public OpenChartsEvent(Song song) {
        this.songs = new Song[]{Preconditions.checkNotNull(song, "song")};
        this.songNumber = 0;
    }

    public int getSongNumber() {
        return songNumber;
    }

    public Song[] getSongs() {
        return songs;
    }

    public OpenChartsEvent(int songNumber, @NonNull Song... songs) {
        // songNumber is stored without any range check against the length of songs.
        this.songs = Preconditions.checkNotNull(songs, "songs");
        this.songNumber = songNumber;
    }
}
