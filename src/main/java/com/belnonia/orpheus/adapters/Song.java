/*
 * Holds one music file as an immutable value tied to its MusicFolder. Its name is cut down to the
 * segment after the last slash, and it can carry an optional file id, size and modified time.
 * Equality and hashing use only the absolute path, while ordering uses the name ignoring case, so
 * songs are matched by file but sorted by name.
 */
package com.belnonia.orpheus.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belnonia.orpheus.db.gen.MusicFolder;

import dagger.internal.Preconditions;

public class Song implements Comparable<Song> {
    private final String name;
    private final MusicFolder musicFolder;
    private final String absolutePath;
    private final String displayPath;
    /**
     * Null when the three-argument constructor is used; only the six-argument constructor sets
     * this field and the two below it.
     */
    private final @Nullable String fileId;
    private final @Nullable Long size;
    private final @Nullable Long modifiedTime;

    public Song(@NonNull MusicFolder musicFolder, @NonNull String absolutePath, @NonNull String name) {
        this.musicFolder = Preconditions.checkNotNull(musicFolder, "musicFolder");
        this.absolutePath = Preconditions.checkNotNull(absolutePath, "absolutePath");
        this.displayPath = Preconditions.checkNotNull(absolutePath, "displayPath");
        // The cut index comes from name itself, so only the part after its last "/" is kept.
        // With no "/" the index is 0 and name is kept whole. A null name throws here.
        this.name = name.substring(name.lastIndexOf("/") + 1);
        this.fileId = null;
        this.size = null;
        this.modifiedTime = null;
    }
    public Song(@NonNull MusicFolder musicFolder, @NonNull String absolutePath, @NonNull String name, @Nullable String fileId, @Nullable Long size, @Nullable Long modifiedTime) {
        this.musicFolder = Preconditions.checkNotNull(musicFolder, "musicFolder");
        this.absolutePath = Preconditions.checkNotNull(absolutePath, "absolutePath");
        this.displayPath = Preconditions.checkNotNull(absolutePath, "displayPath");
        // The cut matches the other constructor, so a name of "a/b/song.mp3" becomes "song.mp3".
        // The fileId, size and modifiedTime values may be null and are stored as given.
        this.name = name.substring(name.lastIndexOf("/") + 1);
        this.fileId = fileId;
        this.size = size;
        this.modifiedTime = modifiedTime;
    }

    public @NonNull String getAbsolutePath() {
        return this.absolutePath;
    }

    public @NonNull String getDisplayPath() {
        return this.displayPath;
    }

    public @Nullable String getFileId() {
        return this.fileId;
    }

    public @Nullable Long getModifiedTime() {
        return this.modifiedTime;
    }

    public @NonNull MusicFolder getMusicFolder() {
        return this.musicFolder;
    }

    public @NonNull String getName() {
        return this.name;
    }

    public @Nullable Long getSize() {
        return this.size;
    }

    /**
     * A song is its file: a list reloaded for a new search still finds the songs picked before it.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof Song && absolutePath.equals(((Song) other).absolutePath);
    }

    @Override
    public int hashCode() {
        // Hashes the same field that equals compares, so songs that are equal always land in the
        // same hash bucket.
        return absolutePath.hashCode();
    }

    @Override
    public int compareTo(Song another) {
        // Lowercasing uses the default locale. "Intro" and "intro" compare as 0 even when their
        // paths differ and equals is false, so a sorted set would keep only one of them.
        return this.getName().toLowerCase().compareTo(another.getName().toLowerCase());
    }
}
