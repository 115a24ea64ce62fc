/*
 * Pairs an enabled flag with the music folders it applies to, read back through areFoldersEnabled
 * and getMusicFolders.
 */
package com.belnonia.orpheus.event;

import androidx.annotation.NonNull;

import com.belnonia.orpheus.db.gen.MusicFolder;

import dagger.internal.Preconditions;

public class FilterFoldersEvent {
    private final boolean enabled;
    @NonNull
    private final MusicFolder[] musicFolders;

    public FilterFoldersEvent(boolean enabled, @NonNull MusicFolder... musicFolders) {
        this.enabled = enabled;
        // Only the array is null-checked. A call with no folders yields an empty array, which
        // passes the check.
        this.musicFolders = Preconditions.checkNotNull(musicFolders, "musicFolders");
    }

    public boolean areFoldersEnabled() {
        return enabled;
    }

    public MusicFolder[] getMusicFolders() {
        return musicFolders;
    }
}
