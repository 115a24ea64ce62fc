/*
 * Contract for a chart cache keyed by song or set list item.
 */
package com.belnonia.orpheus.io.cache;

import androidx.annotation.NonNull;

import com.belnonia.orpheus.adapters.Song;
import com.belnonia.orpheus.db.gen.SetListItem;

public interface CacheManager {

    /**
     * Subdirectory name under the app's external files directory where cached files live.
     */
    String CACHE = "persistent-cache";

    void clearAll();

    void clear(@NonNull SetListItem setListItem);

    boolean isCached(@NonNull Song song);

    void retrieve(@NonNull Song song, @NonNull CacheHandler cacheHandler);

    void forceCache();


}
