package com.soldebex.pdf;

/**
 * Owns one native object through handle. close, finalize and destroy all release it through
 * destroy, which frees it at most once.
 */
public class Reflow implements  AutoCloseable {

  public long handle;

    public Reflow(long ptr) {
        this.handle = ptr;
    }

    public long __GetHandle() {
        return this.handle;
    }

    @Override
    public void close() {
        this.destroy();
    }

    /**
     * A fallback for instances never closed; garbage-collector timing decides when, or whether, it
     * runs.
     */
    @Override
    public void finalize() {
        this.destroy();
    }

    /**
     * The handle is zeroed after Destroy, so close followed by finalization, or repeated close
     * calls, frees nothing twice.
     */
    public void destroy() {

        if (this.handle != 0L) {

            Destroy(this.handle);
            this.handle = 0L;
        }

    }

    public static native void Destroy(long handle);

    public static native void SetIncludeBBoxForRecognizedZones(long handle, boolean z);

    /**
     * Instance methods pass the current handle without checking it. After close they hand 0 to
     * native code, so call them only before releasing.
     */
    public void setIncludeBBoxForRecognizedZones(boolean z) {
        SetIncludeBBoxForRecognizedZones(this.handle, z);
    }

    public static native void SetHTMLOutputTextMarkup(long handle, boolean z);

    public void setHTMLOutputTextMarkup(boolean z) {
        SetHTMLOutputTextMarkup(this.handle, z);
    }

    public static native void SetCustomStyles(long handle, String str);

    public void setCustomStyles(String str) {
        SetCustomStyles(this.handle, str);
    }

    public static native void SetIncludeImages(long handle, boolean z);

    public void setIncludeImages(boolean z) {
        SetIncludeImages(this.handle, z);
    }

    public static native void SetHideImagesUnderText(long handle, boolean z);

    public void setHideImagesUnderText(boolean z) {
        SetHideImagesUnderText(this.handle, z);
    }

    public static native void SetHideImagesUnderInvisibleText(long handle, boolean z);

    public void setHideImagesUnderInvisibleText(boolean z) {
        SetHideImagesUnderInvisibleText(this.handle, z);
    }

    public static native void SetHideBackgroundImages(long handle, boolean z);

    public void setHideBackgroundImages(boolean z) {
        SetHideBackgroundImages(this.handle, z);
    }

    public static native void SetDoNotReflowTextOverImages(long handle, boolean z);

    public void setDoNotReflowTextOverImages(boolean z) {
        SetDoNotReflowTextOverImages(this.handle, z);
    }

    public static native void SetMessageWhenNoReflowContent(long handle, String str);

    public void setMessageWhenNoReflowContent(String str) {
        SetMessageWhenNoReflowContent(this.handle, str);
    }

    public static native void SetMessageWhenReflowFailed(long handle, String str);

    public void setMessageWhenReflowFailed(String str) {
        SetMessageWhenReflowFailed(this.handle, str);
    }

    public static native void SetFontOverrideName(long handle, String str);

    public void setFontOverrideName(String str) {
        SetFontOverrideName(this.handle, str);
    }

    public static native String GetHtml(long handle);

    public String getHtml() {
        return GetHtml(this.handle);
    }

    public static native String SetAnnot(long handle, String str);

    public String setAnnot(String str) {
        return SetAnnot(this.handle, str);
    }

    public static native String GetAnnot(long handle, String str);

    public String getAnnot(String str) {
        return GetAnnot(this.handle, str);
    }
}
