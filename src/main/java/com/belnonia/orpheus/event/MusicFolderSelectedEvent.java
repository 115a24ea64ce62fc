package com.belnonia.orpheus.event;

import androidx.annotation.NonNull;

import com.belnonia.orpheus.db.gen.MusicFolder;

import w2.b_2;

/**
 * Carries one required folder, stored as passed and never replaced.
 */
public class MusicFolderSelectedEvent {

    @NonNull
    private final MusicFolder musicFolder;

    public MusicFolderSelectedEvent(@NonNull MusicFolder musicFolder) {
        this.musicFolder = b_2.b(musicFolder, "musicFolder");
    }

    public MusicFolder getMusicFolder() {
        return musicFolder;
    }
}
