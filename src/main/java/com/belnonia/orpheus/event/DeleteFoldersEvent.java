/*
 * Carries the music folders to delete. The varargs constructor accepts zero or more folders and
 * rejects only a null array, not null elements.
 */
package com.belnonia.orpheus.event;

import androidx.annotation.NonNull;

import com.belnonia.orpheus.db.gen.MusicFolder;

import dagger.internal.Preconditions;

public class DeleteFoldersEvent {

    @NonNull
    private final MusicFolder[] musicFolders;

    public DeleteFoldersEvent(@NonNull MusicFolder... musicFolders) {
        this.musicFolders = Preconditions.checkNotNull(musicFolders, "musicFolders");
    }

    public MusicFolder[] getMusicFolders() {
        return musicFolders;
    }
}
