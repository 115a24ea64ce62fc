/*
 * Wraps a FileInputStream, which the constructor rejects if null, and leaves onFinish to
 * subclasses; the cache copy calls onFinish after closing the stream.
 */
package com.belnonia.orpheus.io;

import androidx.annotation.NonNull;

import java.io.FileInputStream;

import dagger.internal.Preconditions;

public abstract class FileHandle {

    @NonNull
    private final FileInputStream fis;

    public FileHandle(@NonNull FileInputStream fis) {
        this.fis = Preconditions.checkNotNull(fis, "fis");
    }

    public FileInputStream getFileInputStream() {
        return fis;
    }

    public abstract void onFinish();

}
