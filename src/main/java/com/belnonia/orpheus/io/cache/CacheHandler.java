/*
 * Callbacks for a cache request: start of copy, finished file, or error message.
 */
package com.belnonia.orpheus.io.cache;

import androidx.annotation.NonNull;

import java.io.File;

public interface CacheHandler {

    void onStartCache(boolean local);

    void onCached(@NonNull File file);

    void onError(@NonNull String message);



}
