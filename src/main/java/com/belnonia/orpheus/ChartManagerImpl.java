/*
 * Keeps a list of songs and an index into it. nextSong, previousSong and playSong move the index,
 * then pass the song there and the given CacheHandler to CacheManager.retrieve. Moving past either
 * end, or to a position outside the list, clears the list instead. Every method except getSongList
 * takes songLock, a ReentrantLock; getSongList returns the list field itself.
 */
package com.belnonia.orpheus;

import android.app.Application;
import android.util.Log;

import com.belnonia.orpheus.adapters.Song;
import com.belnonia.orpheus.io.cache.CacheHandler;
import com.belnonia.orpheus.io.cache.CacheManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import dagger.internal.Preconditions;

/**
 * Every list change runs under songLock, and so does every cursor change except the reset at the
 * end of loadSongs, which runs after the lock is released. After loadSongs or clearSongs the
 * cursor is -1, so the next nextSong plays index 0.
 */
public class ChartManagerImpl  implements ChartManager{

    /**
     * Reentrant, so nextSong, playSong and previousSong can call clearSongs while holding it;
     * clearSongs locks again and does not block.
     */
    private final ReentrantLock songLock = new ReentrantLock();
    private final List<Song> songs = new ArrayList<>();
    /**
     * Index of the song last handed to retrieve; -1 means none yet.
     */
    private int currentSong;

    private final CacheManager cacheManager;
    private final Application application;

    public ChartManagerImpl(CacheManager cacheManager, Application application) {
        this.currentSong = 0;
        // A null dependency fails at construction with a NullPointerException carrying the
        // argument name.
        this.cacheManager = Preconditions.checkNotNull(cacheManager, "cacheManager");
        this.application = Preconditions.checkNotNull(application, "application");
    }

    @Override
    public void clearSongs() {
        songLock.lock();
        try {
            // Resetting to -1 makes the next nextSong start at index 0 of whatever list comes
            // next.
            currentSong = -1;
            songs.clear();
        } finally {
            songLock.unlock();
        }
    }

    @Override
    public List<Song> getSongList() {
        return songs;
    }

    @Override
    public boolean hasMoreSongs() {
        songLock.lock();
        try {
            // True for any non-empty list, whatever the cursor; it does not check whether songs
            // remain after the cursor.
            return songs.size() > 0;
        } finally {
            songLock.unlock();
        }
    }

    @Override
    public void loadSongs(Song... newSongs) {
        songLock.lock();
        try {
            // Replaces rather than appends, so songs from an earlier load never mix with the new
            // ones.
            songs.clear();
            // The first song is logged when there is one; an empty array leaves the list empty.
            if (newSongs.length > 0) Log.d("songs",newSongs[0].getName());
            songs.addAll(Arrays.asList(newSongs));
        } finally {
            songLock.unlock();
        }
        currentSong = -1;
    }

    @Override
    public void nextSong(CacheHandler cacheHandler) {
        Log.e("Tag","nextSong retrive function");
        songLock.lock();
        try {
            // With no songs there is nothing to retrieve, and the cursor is left unchanged.
            if (songs.size() == 0) {
                return;
            }
            currentSong++;
            // With 3 songs and the cursor at 2, the cursor becomes 3, fails this bound, and the
            // list is cleared instead of retrieved.
            if (currentSong < songs.size()) {
                cacheManager.retrieve(songs.get(currentSong), cacheHandler);
            } else {
                // Runs while this thread already holds songLock; the lock's reentrancy lets it
                // proceed.
                clearSongs();
            }
        } finally {
            songLock.unlock();
        }
    }

    @Override
    public void playSong(CacheHandler cacheHandler, int position) {
        Log.e("Tag","playSong function");
        songLock.lock();
        try {
            if (songs.size() == 0) {
                return;
            }
            currentSong = position;
            // The cursor is set before the check; a position such as -1 or size clears the list
            // rather than throwing.
            if (0 <= currentSong && currentSong < songs.size()) {
                cacheManager.retrieve(songs.get(currentSong), cacheHandler);
            } else {
                clearSongs();
            }
        } finally {
            songLock.unlock();
        }
    }

    @Override
    public void previousSong(CacheHandler cacheHandler) {
        Log.e("Tag","previousSong retrive function");
        songLock.lock();
        try {
            if (songs.size() == 0) {
                return;
            }
            currentSong--;
            // Stepping back from index 0, or from -1 right after loadSongs, gives a negative
            // index, which clears the list.
            if (currentSong >= 0) {
                cacheManager.retrieve(songs.get(currentSong), cacheHandler);
            } else {
                clearSongs();
            }
        } finally {
            songLock.unlock();
        }
    }

    @Override
    public int songCount() {
        songLock.lock();
        try {
            return songs.size();
        } finally {
            songLock.unlock();
        }
    }
}
