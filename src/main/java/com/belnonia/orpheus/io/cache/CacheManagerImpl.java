/*
 * Keeps local copies of chart files in a cache directory laid out by file system and folder id.
 * retrieve resolves a song's provider and, for a cloud chart with no internet, serves it from the
 * offline cache; otherwise it reuses, refreshes or creates the cached copy and reports through a
 * CacheHandler. cacheFile and copyFileToTarget do the copy on AsyncTask's executor, and cloud
 * copies are also recorded with the OfflineCacheManager. forceCache walks every enabled folder and
 * waits until each of its charts has reported back.
 */
package com.belnonia.orpheus.io.cache;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belnonia.orpheus.R;
import com.belnonia.orpheus.adapters.Song;
import com.belnonia.orpheus.db.gen.DaoSession;
import com.belnonia.orpheus.db.gen.MusicFolder;
import com.belnonia.orpheus.db.gen.SetListItem;
import com.belnonia.orpheus.io.FileHandle;
import com.belnonia.orpheus.io.FileProxy;
import com.belnonia.orpheus.io.FileProxyProvider;
import com.belnonia.orpheus.io.FileProxyProviderManager;
import com.belnonia.orpheus.io.FileSystem;
import com.belnonia.orpheus.io.FileUtils;
import com.belnonia.orpheus.io.ProxyData;
import com.belnonia.orpheus.io.drive.DriveFileProxyProvider;
import com.belnonia.orpheus.io.dropbox.DropBoxFileProxyProvider;
import com.belnonia.orpheus.io.local.LocalFileProxyProvider;
import com.belnonia.orpheus.io.offline.OfflineCacheManager;
import com.belnonia.orpheus.utility.ConnectivityUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import dagger.internal.Preconditions;

public class CacheManagerImpl implements CacheManager {

    @NonNull
    protected Application application;
    @NonNull
    protected DaoSession session;
    @NonNull
    protected FileProxyProviderManager fileProxyProviderManager;
    @NonNull
    protected OfflineCacheManager offlineCacheManager;

    /**
     * Deletes the whole cache directory and every offline chart record, so later lookups miss
     * both.
     */
    @Override
    public void clearAll() {
        FileUtils.deleteRecursive(application.getExternalFilesDir(CACHE).getAbsoluteFile());
        session.getOfflineChartsDao().deleteAll();
    }

    /**
     * Deletes only the file for this item's folder and name; a missing file is no error, since
     * File.delete just returns false.
     */
    @Override
    public void clear(SetListItem setListItem) {
        File cacheFile = determineCacheFile(setListItem.getMusicFolder(), setListItem.getName());
        cacheFile.delete();
    }

    /**
     * Checks only that the file exists, not that it is current; determineCacheFile also creates
     * the folder path as a side effect.
     */
    @Override
    public boolean isCached(Song song) {
        File file = determineCacheFile(song.getMusicFolder(), song.getName());
        return file.exists();
    }

    /**
     * Returns at once; the work runs in a task on AsyncTask's default executor, and every outcome
     * reaches the caller only through cacheHandler.
     */
    @Override
    public void retrieve(Song song, CacheHandler cacheHandler) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {

                MusicFolder musicFolder = song.getMusicFolder();

                Log.e("Tag","new file retrive function");

                // The folder's stored fileSystemSource is turned back into a FileSystem to pick
                // the provider.
                FileProxyProvider fileProxyProvider = fileProxyProviderManager.getProvider(FileSystem.resolve(song.getMusicFolder().getFileSystemSource()));

                // Cloud providers without an internet connection fall back to the offline cache
                if (fileProxyProvider instanceof DropBoxFileProxyProvider || fileProxyProvider instanceof DriveFileProxyProvider) {

                    if (!ConnectivityUtils.hasActiveInternetConnection(application)) {

                        // Gives the cached chart's path for this song name, or null when none is
                        // recorded.
                        String uriPath = offlineCacheManager.isChartCached(song.getName());
                        if (uriPath != null) {
                            try {
                                log("file successfuly cached " );
                                cacheHandler.onCached(new File(uriPath));
                            } catch (Exception e) {
                                log("Offline cache " + e.getMessage());
                                cacheHandler.onError(application.getResources().getString(R.string.error_caching_file_from_provider));
                            }

                        }
                        else {
                            log("Offline cache " + application.getString(R.string.dropbox_chart_provider_not_connected));
                            cacheHandler.onError(application.getString(R.string.dropbox_chart_provider_not_connected));
                        }
                        // Offline cloud requests stop here whether or not a cached copy was found.
                        return;
                    }

                }

                    try {
                        // Every occurrence of document/raw: is removed from the song's path before
                        // it becomes the ProxyData handed to the provider.
                        FileProxy proxy = fileProxyProvider.createProxy(new ProxyData(song.getAbsolutePath().replace("document/raw:",""), song.getName(), song.getFileId(), "", song.getSize(), song.getModifiedTime()));

                        // The cache file is named after the proxy, inside the directory for this
                        // song's folder.
                        File cacheFile = determineCacheFile(musicFolder, proxy.getName());
                        if (!cacheFile.exists()) {

                            try{
                                log("Offline cache start");
                                cacheFile(fileProxyProvider, cacheHandler, proxy, cacheFile, musicFolder.getFileSystemSource(), musicFolder.getId());
                            } catch (Exception e) {
                                log("Offline cache start issue " + e.getMessage());
                                e.printStackTrace();
                            }

                        }
                        else if (proxy.getLastModifiedTime() > cacheFile.lastModified()) {
                            // Reached when the source is newer than the cached copy: a source
                            // modified at 2000 ms against a cached file at 1500 ms is deleted and
                            // copied again, while equal times fall through to reuse the cache.
                            log("Offline cache not exist");
                            cacheFile.delete();
                            cacheFile(fileProxyProvider, cacheHandler, proxy, cacheFile, musicFolder.getFileSystemSource(), musicFolder.getId());
                        } else {
                            log("Offline file cached");
                            cacheHandler.onCached(cacheFile);
                        }
                    } catch (Exception e) {
                        // Failures while building the proxy or its cache path are reported as a
                        // generic caching error.
                        log("Offline cache " + e.getMessage());
                        cacheHandler.onError(application.getResources().getString(R.string.error_caching_file_from_provider));
                    }
            }
        });
    }

    /**
     * Runs on the calling thread and blocks it while each enabled folder's charts are fetched, one
     * folder at a time.
     */
    @Override
    public void forceCache() {
        List<MusicFolder> folders = session.getMusicFolderDao().loadAll();

        for (MusicFolder folder: folders) {
            Log.e("Tag","Cache loop started");
            if (folder.getEnabled()) {
                Log.e("Tag","Cache loop enabled");
                FileProxyProvider fileProxyProvider = fileProxyProviderManager.getProvider(FileSystem.resolve(folder.getFileSystemSource()));
                try {
                    // A folder whose provider gives no proxy or chart list is skipped.
                    FileProxy proxy = fileProxyProvider.createProxy(new ProxyData(folder.getPath()));
                    if(proxy == null || proxy.listCharts() == null) {
                        continue;
                    }
                    List<FileProxy> files = proxy.listCharts();
                    // One count per chart; each ForceCacheHandler counts down once on onCached or
                    // onError, and an empty list gives a count of zero, so await returns at once.
                    CountDownLatch latch = new CountDownLatch(files.size());

                    for (final FileProxy file : files) {
                        try {
                            // retrieve only queues the work, so this loop finishes before the
                            // copies do and the latch below does the waiting.
                            retrieve(new Song(folder, file.getAbsolutePath(), file.getDisplayPath()), new ForceCacheHandler(latch));
                            Log.e("Tag","new file retrived");
                        } catch (Exception e) {
                            log("Interrupted waiting for caching force " + e);
                            e.printStackTrace();
                        }
                    }
                    latch.await();

                } catch (Exception e) {
                    log("Interrupted waiting for caching" + e);
                    // Restores the interrupt flag that await cleared when it threw, so code up the
                    // stack can still see it.
                    if (e instanceof InterruptedException) Thread.currentThread().interrupt();
                }
            }
        }
    }

    /**
     * Copies the proxy's content into targetFile in a new task on AsyncTask's executor, only when
     * the provider reports it is connected. It then registers cloud copies with the offline cache
     * and calls onCached.
     */
    private void cacheFile(@NonNull final FileProxyProvider fileProxyProvider, @NonNull CacheHandler cacheHandler, @NonNull final FileProxy proxy, @NonNull final File targetFile, @NonNull final Integer fileSystemSource, @NonNull final Long folderId) {

        AsyncTask.execute( () -> {
            try {
                if (fileProxyProvider.isConnected()) {
                    try {
                        Log.e("Tag","Cache service manager impls start");
                        // A null handle reports an error instead of copying, and nothing is cached.
                        FileHandle fileHandle = proxy.getFileHandle();
                        if (fileHandle != null) {
                            // Tells the handler whether the copy comes from local storage before
                            // the copy begins.
                            if (fileProxyProvider instanceof LocalFileProxyProvider) {
                                cacheHandler.onStartCache(true);
                            } else {
                                cacheHandler.onStartCache(false);
                            }
                            copyFileToTarget(fileHandle, targetFile);
                        } else {
                            Log.e("Tag","Cache service manager impls error");
                            cacheHandler.onError(application.getResources().getString(R.string.error_caching_file_from_provider));
                            return;
                        }
                        Log.e("Tag","copy file to target");
                    } catch (IOException e) {
                        // A failed copy removes the partial target so it is not later taken as a
                        // valid cache entry, and is neither recorded nor reported as cached.
                        targetFile.delete();
                        cacheHandler.onError(application.getResources().getString(R.string.error_caching_file_from_provider));
                        log("copy to file issue " + e.getMessage());
                        e.printStackTrace();
                        return;
                    }

                    try {

                        // Only Drive and Dropbox copies are recorded, which is what lets retrieve
                        // find them by name when offline.
                        if (fileProxyProvider instanceof DriveFileProxyProvider || fileProxyProvider instanceof DropBoxFileProxyProvider) {
                            offlineCacheManager.addChart(targetFile.getAbsolutePath(), proxy.getName(), proxy.getProxyData().getId(), fileSystemSource, folderId);
                        }

                        Log.e("Tag","Cache file complete");
                        cacheHandler.onCached(targetFile);
                    } catch (Exception e) {
                        log("cache file issue " + e.getMessage());
                        e.printStackTrace();
                    }

                } else {
                    log("Unable to cache chart when it's associated provider isn't connected");
                    cacheHandler.onError(application.getResources().getString(R.string.chart_provider_not_connected));
                }
            } catch (Exception e) {
                // Any other exception in the task deletes the target and reports the generic
                // caching error.
                targetFile.delete();
                log("Error caching chart" + e);
                cacheHandler.onError(application.getResources().getString(R.string.error_caching_file_from_provider));
            }
        });
    }

    /**
     * Opening the output stream first creates or truncates targetFile; with a null handle the
     * empty file is closed and an IOException is thrown, so the caller deletes it.
     */
    private File copyFileToTarget(@Nullable FileHandle fileHandle, @NonNull File targetFile) throws IOException {

        FileOutputStream targetFileOut = new FileOutputStream(targetFile);
        if (fileHandle == null) {
            targetFileOut.flush();
            targetFileOut.close();
            log("connectivity issue");
            throw new IOException("DropBox issue");
        }

        FileInputStream input = fileHandle.getFileInputStream();

        FileChannel src = input.getChannel();
        FileChannel dest = targetFileOut.getChannel();
        try {
            // Copies the whole source from offset 0. An exception here is logged and rethrown, so
            // the caller drops the partial target.
            src.transferTo(0, src.size(), dest);
        } catch (Exception e) {
            log("connectivity issue " + e.getMessage());
            throw e;
        } finally {
            // Closes both streams and channels and calls the handle's onFinish whether or not the
            // transfer succeeded.
            targetFileOut.flush();
            targetFileOut.close();
            input.close();
            src.close();
            dest.close();
            fileHandle.onFinish();
        }
        return targetFile;
    }


    /**
     * Builds <cache dir>/<fileSystemSource>/<folder id>/<name>, creating the folders on each call,
     * with every # in the name replaced; source 1, folder 7 and name Set #2.pdf give
     * .../persistent-cache/1/7/Set =_ _=_ _=2.pdf.
     */
    private File determineCacheFile(@NonNull MusicFolder musicFolder, @NonNull String name) {
        StringBuffer childFolderSegments = new StringBuffer()
        .append(application.getExternalFilesDir(CACHE).getAbsoluteFile()).append("/")
                .append(Integer.toString(musicFolder.getFileSystemSource())).append("/")
                .append(Long.toString(musicFolder.getId())).append("/");

        File subFolder = new File(childFolderSegments.toString());
        subFolder.mkdirs();

        return new File(subFolder.getAbsolutePath() + "/" + name.replace("#","=_ _=_ _="));
    }

    /**
     * Counts the forceCache latch down once per request, whether the item was cached or failed;
     * onStartCache is ignored.
     */
    public static class ForceCacheHandler implements CacheHandler {

        @NonNull
        private final CountDownLatch latch;

        @Override
        public void onStartCache(boolean local) {
        }

        @Override
        public void onCached(File file) {
            latch.countDown();
        }

        @Override
        public void onError(String error) {
            log("Error force caching item: " + error);
            latch.countDown();
        }

        /**
         * Private, so only CacheManagerImpl builds these handlers; a null latch throws
         * NullPointerException.
         */
        private ForceCacheHandler(@NonNull CountDownLatch latch) {
            log("force latch handler ");
            this.latch = Preconditions.checkNotNull(latch, "latch");
        }

    }

    /**
     * Logs at error level, tagged with this class's simple name.
     */
    private static void log(String msg) {
        Log.e(CacheManagerImpl.class.getSimpleName(), msg);
    }
}
