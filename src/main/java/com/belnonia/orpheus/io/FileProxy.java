/*
 * Abstract view of a file or folder on some storage backend, giving its name, paths, size,
 * modification time, readability and a FileHandle for reading its content. Folders can be listed,
 * and proxies sort with folders first, then by name ignoring case.
 */
package com.belnonia.orpheus.io;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class FileProxy implements Comparable<FileProxy> {

    /**
     * Each proxy instance creates its own single-thread executor.
     */
    public final Executor mExecutor = Executors.newSingleThreadExecutor();


    @NonNull
    public abstract ProxyData getProxyData();


    @NonNull
    public abstract String getName();

    @NonNull
    public abstract List<FileProxy> listFolder(boolean showOnlyCompatible, boolean showOnlyReadable, boolean includeDirectories);

    @Nullable
    public abstract List<FileProxy> listCharts();

    public abstract boolean isDirectory();


    @Nullable
    public abstract FileHandle getFileHandle();

    @NonNull
    public abstract String getAbsolutePath();

    public abstract boolean canRead();

    @NonNull
    public abstract String getDisplayPath();

    /**
     * Returns -1 for a null other, so non-null proxies sort first; a folder and a file compare as
     * -1 or 1 regardless of name, so folder "zeta" precedes file "Alpha".
     */
    @Override
    public int compareTo(FileProxy other) {
        if (other == null) {
            return -1;
        }
        if (isDirectory() && !other.isDirectory()) {
            return -1;
        } else if (!isDirectory() && other.isDirectory()) {
            return 1;
        }
        return getName().compareToIgnoreCase(other.getName());
    }

    public abstract long getLastModifiedTime();

    public abstract long getFileSize();
}
