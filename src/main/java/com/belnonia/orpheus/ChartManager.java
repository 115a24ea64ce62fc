/*
 * Declares a song list with a playback cursor: songs are loaded, cleared, counted and read back,
 * and the three step methods each take a CacheHandler along with the move.
 */
package com.belnonia.orpheus;

import androidx.annotation.NonNull;

import com.belnonia.orpheus.adapters.Song;
import com.belnonia.orpheus.io.cache.CacheHandler;

import java.util.List;

public interface ChartManager {

    List<Song> getSongList();

    boolean hasMoreSongs();

    void loadSongs(@NonNull Song... songs);

    void clearSongs();

    void nextSong(@NonNull CacheHandler cacheHandler);

    void playSong(@NonNull CacheHandler cacheHandler, int position);

    void previousSong(@NonNull CacheHandler cacheHandler);

    int songCount();

}
