/*
 * Represents one Dropbox entry, either a file or a folder, behind the app's FileProxy interface.
 * Paths, name, size and time all come from the Metadata given to the constructor. Null metadata
 * stands for the root: it has empty paths and an empty name, and it counts as a directory. A
 * folder proxy lists its children through the manager's client and wraps each entry in a new proxy
 * that shares the same application and manager. A file proxy downloads its content into a temp
 * file for reading, and caught Dropbox failures are logged and returned as null.
 */
package com.belnonia.orpheus.io.dropbox;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dropbox.core.DbxDownloader;
import com.dropbox.core.DbxException;
import com.dropbox.core.util.IOUtil;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.Metadata;
import com.belnonia.orpheus.io.FileHandle;
import com.belnonia.orpheus.io.FileProxy;
import com.belnonia.orpheus.io.ProxyData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dagger.internal.Preconditions;

public class DropBoxFileProxy extends FileProxy {

    private final @NonNull Application application;
    private final @Nullable
    Metadata metadata;
    private final @NonNull
    String path;
    private final @NonNull
    String pathDisplay;
    private final @NonNull
    DropBoxFileManager dropBoxFileManager;

    public DropBoxFileProxy(@NonNull Application application, @Nullable Metadata metadata, @NonNull DropBoxFileManager dropBoxFileManager) {

        this.application = Preconditions.checkNotNull(application, "application");
        this.metadata = metadata;
        // The lower-case path is used for API calls and ProxyData, while the display path keeps
        // the user's casing, e.g. "/music/song.pdf" against "/Music/Song.pdf".
        this.path = metadata == null? "": metadata.getPathLower();
        this.pathDisplay = metadata == null? "": metadata.getPathDisplay();
        this.dropBoxFileManager = Preconditions.checkNotNull(dropBoxFileManager, "dropBoxFileManager");
    }

    private void handleException(Exception ex) {

        // Not-linked errors are expected, so they are dropped without logging.
        if (ex instanceof DropBoxFileManager.NotLinkedException)
            return;

        Log.w("DropBoxFileProxy", "Dropbox request failed; " + ex.getMessage(), ex);

        if (ex instanceof DbxException) {

        }
    }

    @Override
    public boolean canRead() {
        return true;
    }

    @Override
    public String getAbsolutePath() {
        return path;
    }

    @Override
    public String getDisplayPath() {
        return pathDisplay;
    }

    @Override
    public FileHandle getFileHandle() {

        if (isDirectory())
            throw new UnsupportedOperationException("Unable to get file handle for a folder.");

        try {
            // getClient can return null before connect or after unlink; the resulting exception is
            // caught below and the method returns null.
            DbxDownloader<FileMetadata> downloader = dropBoxFileManager.getClient().files().download(getAbsolutePath());

            // The whole file is downloaded into a cache-dir temp file before a stream over it is
            // handed out. onFinish closes that stream and deletes the temp file.
            File tmpFile = File.createTempFile("prefix", "extension", application.getCacheDir());
            try (FileOutputStream out = new FileOutputStream(tmpFile.getAbsolutePath())) {
                downloader.download(out);
            }

            FileInputStream stream = new FileInputStream(tmpFile.getAbsolutePath());
            return new FileHandle(stream) {
                @Override
                public void onFinish() {
                    IOUtil.closeInput(stream);
                    tmpFile.delete();
                }
            };

        } catch (Exception ex) {
            handleException(ex);
            // Callers must handle null, which stands for any failure in the download or temp-file
            // steps.
            return null;
        }
    }

    @Override
    public long getFileSize() {
        // Folders and the root report 0; otherwise the metadata is read as FileMetadata for its
        // size in bytes.
        return isDirectory() ? 0 : ((FileMetadata) metadata).getSize();
    }

    @Override
    public long getLastModifiedTime() {
        // Gives the server-side modification time in epoch milliseconds, or 0 for folders and the
        // root.
        return isDirectory() ? 0l : ((FileMetadata) metadata).getServerModified().getTime();
    }

    @Override
    public String getName() {
        return metadata == null ? "" : metadata.getName();
    }

    @NonNull
    @Override
    public ProxyData getProxyData() {
        // Only the lower-case path is kept. DropBoxFileProxyProvider.createProxy looks the
        // metadata up again from it, and an empty path gives the root.
        return new ProxyData(path);
    }

    @Override
    public boolean isDirectory() {
        return (metadata == null) || (metadata instanceof FolderMetadata);
    }

    @Override
    public List<FileProxy> listCharts() {

        if (!isDirectory())
            throw new UnsupportedOperationException("Cant list charts for a file object.");

        try {
            List<FileProxy> proxies = new ArrayList<>();
            for (Metadata md : dropBoxFileManager.getClient().files().listFolder(getAbsolutePath()).getEntries()) {
                // Keeps an entry only when its lower-case path ends in one of these extensions.
                if (md.getPathLower().matches("^.*\\.(pdf|PDF|jpeg|jpg|JPG|JPEG|tiff|TIFF|png|PNG|doc|DOC|docx|DOCX)$"))
                    proxies.add(new DropBoxFileProxy(application, md, dropBoxFileManager));
            }

            // The list is sorted by FileProxy's natural ordering before it is returned.
            Collections.sort(proxies);
            return proxies;

        } catch (Exception ex) {
            handleException(ex);
            // Any exception, including one from a null client, becomes a null list after
            // handleException.
            return null;
        }
    }

    @Override
    public List<FileProxy> listFolder(boolean excludeFiles, boolean noRoot, boolean directChildrenOneLevelDeep) {


        if (!isDirectory())
            throw new UnsupportedOperationException("Cant list folders for a file object.");

        try {
            List<FileProxy> proxies = new ArrayList<>();
            for (Metadata md : dropBoxFileManager.getClient().files().listFolder(getAbsolutePath()).getEntries()) {

                // With excludeFiles set, only non-file entries such as folders are kept.
                if (excludeFiles && (md instanceof FileMetadata))
                    continue;

                proxies.add(new DropBoxFileProxy(application, md, dropBoxFileManager));
            }

            Collections.sort(proxies);
            return proxies;

        } catch (DbxException ex) {
            // Only DbxException is caught here; any other exception reaches the caller.
            Log.d("DropBoxFileProxy", "exception prevented listFolder; " + ex.getMessage());
            return null;
        }
    }
}
