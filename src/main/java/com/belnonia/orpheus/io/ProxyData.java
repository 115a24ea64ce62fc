/*
 * Carries what a file system needs to find a file or folder again, and travels between activities
 * as a Parcelable extra. The constructors chain, each adding fields to the shorter one, so fields
 * left unset stay null. The parcel constructor reads the fields in exactly the order writeToParcel
 * writes them.
 */
package com.belnonia.orpheus.io;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a file system needs to find a file or folder again: its path, and for cloud files the
 * name, id, MIME type, size and modified time. Any of them may be null.
 */
public class ProxyData implements Parcelable {

    private String path;
    private String name;
    private String id;
    private String mimeType;
    private Long size;
    private Long modifiedTime;

    public ProxyData() {
    }

    public ProxyData(String path) {
        this.path = path;
    }

    public ProxyData(String path, String name, String id) {
        this(path);
        this.name = name;
        this.id = id;
    }

    public ProxyData(String path, String name, String id, String mimeType) {
        this(path, name, id);
        this.mimeType = mimeType;
    }

    public ProxyData(String path, String name, String id, String mimeType, Long size, Long modifiedTime) {
        this(path, name, id, mimeType);
        this.size = size;
        this.modifiedTime = modifiedTime;
    }

    /**
     * The order must match writeToParcel: path, name, id, MIME type, then size and modified time.
     * Swapping two reads would put one field's value into another.
     */
    protected ProxyData(Parcel in) {
        path = in.readString();
        name = in.readString();
        id = in.readString();
        mimeType = in.readString();
        // The two Long fields use readValue, paired with writeValue, so a null size or time is
        // still null after the round trip.
        size = (Long) in.readValue(Long.class.getClassLoader());
        modifiedTime = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Lets getParcelableExtra rebuild a ProxyData, as the core activity does with the directory
     * picker's result.
     */
    public static final Creator<ProxyData> CREATOR = new Creator<ProxyData>() {
        @Override
        public ProxyData createFromParcel(Parcel in) {
            return new ProxyData(in);
        }

        @Override
        public ProxyData[] newArray(int size) {
            return new ProxyData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeString(id);
        dest.writeString(mimeType);
        // writeValue tags the value's type and accepts null; writeLong would have to unbox the
        // Long.
        dest.writeValue(size);
        dest.writeValue(modifiedTime);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public Long getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(Long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }
}
