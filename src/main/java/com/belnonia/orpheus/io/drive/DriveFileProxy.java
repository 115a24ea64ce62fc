/*
 * Presents one Google Drive file or folder through the FileProxy interface, using the Drive client
 * held by a shared DriveFileManager. A folder is recognised only by its Drive folder mime type.
 * For folders, listCharts and listFolder query Drive for children and wrap each result in a new
 * DriveFileProxy that shares the same manager. For files, getFileHandle downloads the content to a
 * temporary cache file. Drive failures are logged and turned into null, empty or partial results,
 * while calls on the wrong kind of object throw UnsupportedOperationException. The query builder
 * and the prefetched folder list are per-instance state reused across calls.
 */
package com.belnonia.orpheus.io.drive;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dropbox.core.util.IOUtil;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.belnonia.orpheus.io.FileHandle;
import com.belnonia.orpheus.io.FileProxy;
import com.belnonia.orpheus.io.ProxyData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dagger.internal.Preconditions;

public class DriveFileProxy extends FileProxy {
    static final String FOLDER_MIME_TYPE = "application/vnd.google-apps.folder";
    private static final String PDF_MIME_TYPE = "application/pdf";
    private static final String DOC_MIME_TYPE = "application/doc";
    private static final String DOCX_MIME_TYPE = "application/docx";
    private static final String PNG_MIME_TYPE = "image/png";
    private static final String JPEG_MIME_TYPE = "image/jpeg";
    private static final String JPG_MIME_TYPE = "image/jpg";
    public static final String DRIVE_SPACE = "drive";
    private static final String GOOGLE_DRIVE_API_KEY = "YOUR_GOOGLE_DRIVE_API_KEY";
    private static final int DRIVE_PAGE_SIZE = 100;
    /**
     * Default shared preferences, assigned in retrieveAllFiles and used to store the latest page
     * token.
     */
    SharedPreferences sp;

    /**
     * May be null. The accessors then fall back to an empty name, zero size and time, an empty
     * ProxyData, and isDirectory false.
     */
    @Nullable
    public final File file;
    @NonNull
    private final DriveFileManager driveFileManager;
    @NonNull
    private final Application application;
    @NonNull
    private final String path;
    @NonNull
    private final String pathDisplay;

    private StringBuilder searchStringBuilder = new StringBuilder();

    /**
     * Holds the list from the last successful listFolder call. When includeShared is true, this
     * same list object is returned. It starts empty.
     */
    private List<FileProxy> preFetchedFolders = new ArrayList<>();

    private Drive getService() {
        return driveFileManager.getDriveService();
    }

    public DriveFileProxy(@NonNull Application application, @Nullable File file, @NonNull DriveFileManager driveFileManager) {
        this.application = Preconditions.checkNotNull(application,"application");
        this.file = file;
        // The absolute path and the display path are both the bare file name, or empty for a null
        // file.
        this.path = file == null ? "" : file.getName();
        this.pathDisplay = file == null ? "" : file.getName();
        this.driveFileManager = Preconditions.checkNotNull(driveFileManager, "driveFileManager");
    }

    private void handleException(Exception exception){
        log ("Tag", "drivefileprioxy dispaly chart handle exception "+ exception.getMessage());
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

    /**
     * Downloads the whole file before returning, so the call blocks for the full transfer. The
     * handle reads from the temporary copy; its onFinish closes the stream and deletes the copy,
     * so callers must let it finish to free the cache space. Returns null for a file without an
     * id, or after any failure, in which case the temp file is deleted. Folders throw instead.
     */
    @Override
    public FileHandle getFileHandle() {
        java.io.File tempFile = null;
        if(isDirectory()) {
            android.util.Log.d("Tag", "Unable to get file handle for a folder.");
            throw new UnsupportedOperationException("Unable to get file handle for a folder.");
        }

        try {
            Log.e("Tag", "getFileHandle start");
            if(file == null || file.getId() == null || TextUtils.isEmpty(file.getId())){
                return null;
            }
            tempFile = java.io.File.createTempFile("prefix", "extension", application.getCacheDir());
            final java.io.FileOutputStream outFile = new java.io.FileOutputStream(tempFile.getAbsolutePath());
            try {
                getService().files().get(file.getId()).executeMediaAndDownloadTo(outFile);
            } finally {
                // The output stream is closed even when the download fails, and before the file is
                // reopened for reading.
                outFile.close();
            }
            final java.io.File cacheFile = tempFile;
            final java.io.FileInputStream in = new java.io.FileInputStream(tempFile.getAbsolutePath());
            return new FileHandle(in) {
                @Override
                public void onFinish() {
                    Log.e("Tag", "getFileHandle Finish");
                    IOUtil.closeInput(in);
                    cacheFile.delete();
                }
            };
        } catch (Exception e) {
            Log.d("Tag","exception " + e.getMessage());
            handleException(e);
            if (tempFile != null) {
                tempFile.delete();
            }
        }

        return null;
    }

    @Override
    public long getFileSize() {
        if(isDirectory())
            return 0;

        if(file != null)
            return file.getSize();

        return 0;
    }

    /**
     * DateTime.getValue gives milliseconds since the epoch; folders and files with no modified
     * time report 0.
     */
    @Override
    public long getLastModifiedTime() {
        if(isDirectory() || (file != null && file.getModifiedTime() == null)){
            return 0;
        }
        if(file != null ){
            return file.getModifiedTime().getValue();
        }

        return 0;
    }

    @Override
    public String getName() {
        if(file == null)
            return "";

        return file.getName();
    }

    /**
     * Copies only the Drive fields that are non-null, and uses the name as both name and path,
     * matching getAbsolutePath. A null file yields an empty ProxyData, never null.
     */
    @NonNull
    @Override
    public ProxyData getProxyData() {
        ProxyData proxyData = new ProxyData();
        if(file == null)
            return proxyData;
        if(file.getId() != null ){
            proxyData.setId(file.getId());
        }
        if(file.getName() != null ){
            proxyData.setName(file.getName());
            proxyData.setPath(file.getName());
        }
        if(file.getMimeType() != null ){
            proxyData.setMimeType(file.getMimeType());

        }
        if(file.getSize() != null){
            proxyData.setSize(file.getSize());

        }
        if(file.getModifiedTime() != null ){
            proxyData.setModifiedTime(file.getModifiedTime().getValue());
        }

        return proxyData;
    }

    @Override
    public boolean isDirectory() {
            return file != null && file.getMimeType() != null && file.getMimeType().equals(FOLDER_MIME_TYPE);
    }

    /**
     * Lists the non-trashed children of this folder whose mime type is one of six accepted types
     * (PDF, three image types, two document types) and returns them sorted by FileProxy's natural
     * ordering. The field mask omits mimeType, so every returned child reports isDirectory false.
     * On an error the exception is logged and the list built so far is returned, which may be
     * empty or partial.
     */
    @Override
    public List<FileProxy> listCharts() {
        if(!isDirectory())
            throw new UnsupportedOperationException("Cant list charts for a file object.");

        List<FileProxy> result = new ArrayList<>();
        try{
            searchStringBuilder.setLength(0);

            if(file != null && file.getId() != null && !TextUtils.isEmpty(file.getId()))
            {
                // For folder id abc the query reads 'abc' in parents and  ( mimeType
                // ='application/pdf' or mimeType ='image/jpeg' or ... ) and trashed=false.
                searchStringBuilder.append("'");
                searchStringBuilder.append(file.getId());
                searchStringBuilder.append("'");
                searchStringBuilder.append(" in parents");

                searchStringBuilder.append(" and ");
                searchStringBuilder.append(" ( ");
                searchStringBuilder.append("mimeType");
                searchStringBuilder.append(" =");
                searchStringBuilder.append("'");
                searchStringBuilder.append(PDF_MIME_TYPE);
                searchStringBuilder.append("'");

                searchStringBuilder.append(" or ");
                searchStringBuilder.append("mimeType");
                searchStringBuilder.append(" =");
                searchStringBuilder.append("'");
                searchStringBuilder.append(JPEG_MIME_TYPE);
                searchStringBuilder.append("'");
                searchStringBuilder.append(" or ");
                searchStringBuilder.append("mimeType");
                searchStringBuilder.append(" =");
                searchStringBuilder.append("'");
                searchStringBuilder.append(JPG_MIME_TYPE);
                searchStringBuilder.append("'");
                searchStringBuilder.append(" or ");
                searchStringBuilder.append("mimeType");
                searchStringBuilder.append(" =");
                searchStringBuilder.append("'");
                searchStringBuilder.append(PNG_MIME_TYPE);
                searchStringBuilder.append("'");
                searchStringBuilder.append(" or ");
                searchStringBuilder.append("mimeType");
                searchStringBuilder.append(" =");
                searchStringBuilder.append("'");
                searchStringBuilder.append(DOC_MIME_TYPE);
                searchStringBuilder.append("'");
                searchStringBuilder.append(" or ");
                searchStringBuilder.append("mimeType");
                searchStringBuilder.append(" =");
                searchStringBuilder.append("'");
                searchStringBuilder.append(DOCX_MIME_TYPE);
                searchStringBuilder.append("'");
                searchStringBuilder.append(" ) ");

                searchStringBuilder.append("and trashed=false");
            }

            log("Search String", searchStringBuilder.toString());
            FileList fileList =  getService().files().list().setQ(searchStringBuilder.toString()).setSpaces(DRIVE_SPACE).setFields("files(id, name, size, modifiedTime)").execute();
            log("chart list is ", fileList.getFiles().toString());
            for (int i = 0; i < fileList.getFiles().size(); i++) {
                log("chart list is file",fileList.getFiles().get(i).toString());
                result.add(new DriveFileProxy(application, fileList.getFiles().get(i), driveFileManager));
            }
            Collections.sort(result);


        }catch (Exception e){
            log ("Tag", "drivefileprioxy display chart error "+ e.getMessage());
            handleException(e);
        }

        return result;
    }

    /**
     * With includeShared set, the cached preFetchedFolders is returned without any request.
     * Otherwise, for a folder with an id, Drive is asked for its non-trashed children, with an
     * or-clause for the folder mime type added when includeFolder is set. The results are sorted,
     * stored in preFetchedFolders and returned. On an exception the list built so far is returned
     * and the cache is left unchanged.
     */
    @Override
    public List<FileProxy> listFolder(boolean includeFolder, boolean includeChart, boolean includeShared) {
        if(!isDirectory()) {
            log("not directory ", "executed "  + String.valueOf(file));
            throw new UnsupportedOperationException("Cant list folders for a file object.");
        }

        List<FileProxy> result = new ArrayList<>();
        try{
            if(includeShared)
                return preFetchedFolders;

            searchStringBuilder.setLength(0);

            if(file != null && file.getId() != null && !TextUtils.isEmpty(file.getId()))
            {
                searchStringBuilder.append("'");
                searchStringBuilder.append(file.getId());
                searchStringBuilder.append("'");
                searchStringBuilder.append(" in parents");
                searchStringBuilder.append(" and trashed=false");
                // Example with id abc and includeFolder true: 'abc' in parents and trashed=false
                // or  mimeType ='application/vnd.google-apps.folder', sent as one string with no
                // grouping parentheses.
                if(includeFolder)
                    searchStringBuilder.append(" or ");
            }

            if(includeFolder)
            {
                searchStringBuilder.append(" mimeType");
                searchStringBuilder.append(" ='");
                searchStringBuilder.append(FOLDER_MIME_TYPE);
                searchStringBuilder.append("'");
            }


            log("Search String", searchStringBuilder.toString());
            if(file != null && file.getId() != null && !TextUtils.isEmpty(file.getId())) {
                // Unlike listCharts, no field mask is set here, so Drive's default file fields
                // come back.
                FileList fileList = getService().files().list().setQ(searchStringBuilder.toString()).setSpaces(DRIVE_SPACE).execute();
                result.clear();

                for (int i = 0; i < fileList.getFiles().size(); i++) {
                    result.add(new DriveFileProxy(application, fileList.getFiles().get(i), driveFileManager));
                }
            } else {
                result.clear();

                // This branch is reached only for a folder with no usable id; it pages through the
                // account's file listing via retrieveAllFiles.
                final List<File> files = retrieveAllFiles(getService(), file.getId());

                for (int i = 0; i < files.size(); i++) {
                    log("TAG", "file added " + files.get(i));
                    result.add(new DriveFileProxy(application, files.get(i), driveFileManager));
                }
            }
            Collections.sort(result);
        }catch (Exception e){
            log ("DriveFileProxy", "exception prevented listFolder; "+ e.getMessage() );
            return result;
        }
        // The cache holds the very list being returned, so a caller that modifies it changes what
        // later includeShared calls return.
        preFetchedFolders = result;
        log("result", "" + result.size());
        return result;
    }

    /**
     * Pages through the Drive file list 100 entries at a time until no further page token comes
     * back, after first fetching the root folder's id. A failure during that root fetch propagates
     * to the caller. A page is added when its next token differs from the token used to request
     * it. The final page, which has no next token, is added unless all of its files are already
     * present. For three pages with next tokens t1, t2 and none, the first two are added on the
     * token change and the last through the containment check.
     */
    private List<File> retrieveAllFiles(Drive driveService, String addFolderId) throws IOException {
        List<File> result = new ArrayList<File>();

        sp = PreferenceManager.getDefaultSharedPreferences(application);

        searchStringBuilder.setLength(0);

        File rootFile = getService().files().get("root").setFields("id").execute();

        String rootId = rootFile.getId();
        searchStringBuilder.append("'");
        searchStringBuilder.append(rootId);
        searchStringBuilder.append("'");
        searchStringBuilder.append(" in parents");
        searchStringBuilder.append(" and sharedWithMe=true ");

        log("TAG", "search string " + searchStringBuilder.toString());

        int count = 1;
        String nextPageToken = null;

        do {
            try {
                FileList files = driveService.files().list()
                        .setSpaces(DRIVE_SPACE)
                        .setKey(GOOGLE_DRIVE_API_KEY)
                        .setPageSize(DRIVE_PAGE_SIZE)
                        .setPageToken(nextPageToken)
                        .execute();

                Log.e("count", "" + count + " - " + files.getFiles().size());
                count++;
                if(files.getNextPageToken() != null) {
                    if (!files.getNextPageToken().equalsIgnoreCase(nextPageToken))
                        result.addAll(files.getFiles());
                    Log.e("getpagesize", "pagesize: " + DRIVE_PAGE_SIZE);
                }else{
                    if (!result.containsAll(files.getFiles())) {
                        result.addAll(files.getFiles());
                    }
                }
                log("TAG", "retrieveAllFiles: " + files.getFiles().toString());
                nextPageToken = files.getNextPageToken();
                // Saves the latest token after every page; on the final page the token is null,
                // which removes the key from SharedPreferences.
                sp.edit().putString("Google Drive Page Token", nextPageToken).apply();
            } catch (IOException e) {
                System.out.println("An error occurred: " + e);
                // Clearing the token makes the loop condition false, so one failed page stops
                // paging instead of retrying, and the files gathered so far are returned.
                nextPageToken = null;
            }

        } while (nextPageToken != null && nextPageToken.length() > 0);
        Log.e("result",""+result.size());
        return result;
    }


    /**
     * Every message, including routine tracing, is logged at error level.
     */
    private void log(String tag, String message) {
        Log.e(tag, message);
    }



}
