/*
 * Maps a FileSystem value or a FileProxy subclass to the provider that serves it, holding four
 * providers that must all be non-null at construction.
 */
package com.belnonia.orpheus.io;

import androidx.annotation.NonNull;

import com.belnonia.orpheus.io.drive.DriveFileProxyProvider;
import com.belnonia.orpheus.io.dropbox.DropBoxFileProxy;
import com.belnonia.orpheus.io.dropbox.DropBoxFileProxyProvider;
import com.belnonia.orpheus.io.local.LocalFileProxy;
import com.belnonia.orpheus.io.local.LocalFileProxyProvider;

import dagger.internal.Preconditions;

public class FileProxyProviderManager {


    @NonNull
    private final LocalFileProxyProvider localProvider;
    @NonNull
    private final DropBoxFileProxyProvider dropBoxProvider;
    @NonNull
    private final DriveFileProxyProvider driveFileProxyProvider;
    /**
     * Has the same type as localProvider and is returned for FilePIcker; the two may be the same
     * object, depending on what is injected.
     */
    @NonNull
    private final LocalFileProxyProvider localFilePickerProvider;

    public FileProxyProviderManager(@NonNull LocalFileProxyProvider localProvider,
                                    @NonNull DropBoxFileProxyProvider dropBoxProvider,
                                    @NonNull DriveFileProxyProvider driveFileProxyProvider,
                                    @NonNull LocalFileProxyProvider localFilePickerProvider) {
        this.localProvider = Preconditions.checkNotNull(localProvider, "localProvider");
        this.dropBoxProvider = Preconditions.checkNotNull(dropBoxProvider, "dropBoxProvider");
        this.driveFileProxyProvider = Preconditions.checkNotNull(driveFileProxyProvider, "driveFileProxyProvider");
        this.localFilePickerProvider = Preconditions.checkNotNull(localFilePickerProvider, "filePickerProvider");

    }

    /**
     * Each FileSystem constant has a case; the default branch throws
     * UnsupportedOperationException, and a null fileSystem throws NullPointerException at the
     * switch.
     */
    public FileProxyProvider getProvider(FileSystem fileSystem) {
        switch (fileSystem) {
            case Local:
                return localProvider;
            case DropBox:
                return dropBoxProvider;
            case Drive:
                return driveFileProxyProvider;
            case FilePIcker:
                return localFilePickerProvider;

            default:
                throw new UnsupportedOperationException("Unsupported File System: " + fileSystem.name());
        }
    }

    /**
     * Builds a new two-element array holding only the local and Dropbox providers, so Drive and
     * the file picker are not in it.
     */
    public FileProxyProvider[] getProviders() {
        return new FileProxyProvider[]{
                localProvider,
                dropBoxProvider
        };
    }

    /**
     * Chooses by runtime class: Dropbox proxies map to the Dropbox provider and local proxies to
     * the local provider. Any other proxy throws UnsupportedOperationException, and a null proxy
     * throws NullPointerException from getClass.
     */
    public FileProxyProvider getProvider(FileProxy proxy) {
        if (proxy instanceof DropBoxFileProxy) {
            return dropBoxProvider;
        } else if (proxy instanceof LocalFileProxy) {
            return localProvider;
        }  else {
            throw new UnsupportedOperationException("Unsupported File System: " + proxy.getClass().getSimpleName());
        }
    }

}
