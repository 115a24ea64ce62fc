/*
 * Carries a single music folder that is null-checked at construction, so getMusicFolder never
 * returns null. A null argument throws NullPointerException with the message "musicFolder".
 */
package com.belnonia.orpheus.event;

import androidx.annotation.NonNull;

import com.belnonia.orpheus.db.gen.MusicFolder;

import dagger.internal.Preconditions;

public class MusicFolderSelectedEvent {

    @NonNull
    private final MusicFolder musicFolder;

    public MusicFolderSelectedEvent(@NonNull MusicFolder musicFolder) {
        this.musicFolder = Preconditions.checkNotNull(musicFolder, "musicFolder");
    }

    public MusicFolder getMusicFolder() {
        return musicFolder;
    }
}
