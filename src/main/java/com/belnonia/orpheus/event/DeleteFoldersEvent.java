package com.belnonia.orpheus.event;

import androidx.annotation.NonNull;

import com.belnonia.orpheus.db.gen.MusicFolder;

import w2.b_2;

/**
 * Holds the folders exactly as passed; zero arguments give an empty array.
 */
public class DeleteFoldersEvent {

    @NonNull
    private final MusicFolder[] musicFolders;

    public DeleteFoldersEvent(@NonNull MusicFolder... musicFolders) {
        this.musicFolders = b_2.b(musicFolders, "musicFolders");
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public MusicFolder[] getMusicFolders() {
        return musicFolders;
    }
}
