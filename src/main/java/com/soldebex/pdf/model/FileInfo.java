package com.soldebex.pdf.model;

/**
 * A file chosen in the file picker. Type 2 is a local file whose absolute path is a file system
 * path; for other types the path is a URI string.
 */
public class FileInfo {

    private final int type;
    private final String absolutePath;

    public FileInfo(int type, String absolutePath) {
        this.type = type;
        this.absolutePath = absolutePath;
    }

    public int getType() {
        return type;
    }

    public String getAbsolutePath() {
        return absolutePath;
    }
}
