/*
 * Wraps a java.io.File as a FileProxy, so local storage can be browsed and opened through the same
 * interface as other sources. Most accessors pass straight through to the wrapped file.
 * getProxyData reduces the proxy to its absolute path, and LocalFileProxyProvider turns that path
 * back into a proxy. listCharts and listFolder each read the directory once, wrap every child they
 * keep in a new LocalFileProxy and sort the result.
 */
package com.belnonia.orpheus.io.local;

import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;

import com.belnonia.orpheus.io.FileHandle;
import com.belnonia.orpheus.io.FileHandleImpl;
import com.belnonia.orpheus.io.FileProxy;
import com.belnonia.orpheus.io.ProxyData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dagger.internal.Preconditions;

public class LocalFileProxy extends FileProxy
{
    /**
     * Never null and set only in the constructor, so each instance refers to one path for its
     * whole life.
     */
    @NonNull
    private final File base;

    /**
     * Strips everything except letters, digits and dots before taking the extension, so "my
     * chart.pdf" becomes "mychart.pdf" and yields "pdf". That extension's MIME type is cut to its
     * subtype, so "application/pdf" becomes "pdf", which is compared without case against the six
     * constants below. Returns false when there is no extension, when the lookup finds no type, or
     * when any exception is raised along the way.
     */
    public static boolean getMimeType(String url) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(url.replaceAll("[^a-zA-Z0-9.]", ""));
        Log.e("TAG", "url " + url);
        boolean valid = false;
        String type = null;
        if (ext != null) {
            try {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                // A type without a slash is compared whole.
                if (type.split("/").length > 1) {
                    type = type.split("/")[1];
                }
                if (type.equalsIgnoreCase(PDF_MIME_TYPE) || type.equalsIgnoreCase(JPEG_MIME_TYPE) || type.equalsIgnoreCase(PNG_MIME_TYPE)
                        || type.equalsIgnoreCase(JPG_MIME_TYPE) || type.equalsIgnoreCase(DOC_MIME_TYPE) || type.equalsIgnoreCase(DOCX_MIME_TYPE)) {
                    valid = true;

                }

            } catch (Exception ex) {

            }
        }
        return valid;
    }

    /**
     * These are subtypes, not full MIME types: each is matched against the part after the slash.
     */
    private static final String PDF_MIME_TYPE = "pdf";
    private static final String JPEG_MIME_TYPE = "jpeg";
    private static final String JPG_MIME_TYPE = "jpg";
    private static final String PNG_MIME_TYPE = "png";
    private static final String DOC_MIME_TYPE = "msword";
    private static final String DOCX_MIME_TYPE = "vnd.openxmlformats-officedocument.wordprocessingml.document";

    public LocalFileProxy(@NonNull File base) {
        this.base = Preconditions.checkNotNull(base, "base");
    }

    @Override
    public boolean canRead() {
        return base.canRead();
    }

    @Override
    public String getAbsolutePath() {
        return base.getAbsolutePath();
    }

    @Override
    public String getDisplayPath() {
        return getAbsolutePath();
    }

    /**
     * Returns null rather than throwing when the file cannot be opened, so callers must check the
     * result. The opened stream is handed to the handle and is not closed here.
     */
    @Override
    public FileHandle getFileHandle() {
        try{
            return new FileHandleImpl(new FileInputStream(base));
        } catch(FileNotFoundException e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public long getFileSize() {
        return base.length();
    }

    @Override
    public long getLastModifiedTime() {
        return base.lastModified();
    }

    @Override
    public String getName() {
        return base.getName();
    }

    @NonNull
    @Override
    public ProxyData getProxyData() {
        return new ProxyData(getAbsolutePath());
    }

    @Override
    public boolean isDirectory() {
        return base.isDirectory();
    }

    @Override
    public List<FileProxy> listCharts() {
        List<FileProxy> proxies = new ArrayList<>();
        // listFiles gives null when base is not a directory or cannot be read; an empty list is
        // returned then.
        File f[] = base.listFiles();

        if (f != null) {
            for (File child : f)
            {
                // Each extension must be all lowercase or all uppercase, so "x.Pdf" is left out.
                // tiff passes here, although getMimeType does not accept it.
                if(child.getName().matches("^.*\\.(pdf|PDF|jpeg|jpg|JPG|JPEG|tiff|TIFF|png|PNG|doc|DOC|docx|DOCX)$")) {
                    proxies.add(new LocalFileProxy(child));
                }
            }

            // Collections.sort needs FileProxy to have a natural order, and that order decides the
            // result.
            Collections.sort(proxies);
        }

        return proxies;
    }

    @Override
    public List<FileProxy> listFolder(boolean foldersOnly, boolean showHidden, boolean letter_key) {
        try{
            List<FileProxy> proxies = new ArrayList<>();
            File f[] = base.listFiles();

            if (f != null) {
                for (File child : f)
                {
                    // For example, with foldersOnly true and showHidden false, only subdirectories
                    // that are not hidden remain.
                    if ((!foldersOnly || child.isDirectory()) && (showHidden || !child.isHidden()))
                    {
                        proxies.add(new LocalFileProxy(child));
                    }
                }

                Collections.sort(proxies);
            }

            return proxies;
        } catch (Exception e)
        {
            String name = getName();
            String absolutePath = getAbsolutePath();
            boolean isDirectory = isDirectory();
            Log.e("Tag","Fatal error attempting to list folder contents: name:" + name
                    + " absolutePath: " + absolutePath + " isDirectory:"
                    + isDirectory + " onlyDirs:" + foldersOnly + " showHidden:" + showHidden);
            throw new RuntimeException("Fatal error attempting to list folder contents: name:"
                    + name + " absolutePath: " + absolutePath + " isDirectory:"
                    + isDirectory + " onlyDirs:" + foldersOnly + " showHidden:" + showHidden, e);
        }
    }
}
