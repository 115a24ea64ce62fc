/*
 * Wraps a native reflow object identified by a long handle and forwards each setting and query to
 * a static native method that takes that handle. The wrapper owns the handle. destroy releases it
 * through native Destroy and then zeroes it, so later calls to close, finalize or destroy skip the
 * release instead of freeing it twice. close lets instances be used in try-with-resources;
 * finalize runs only when the garbage collector chooses.
 */
package com.soldebex.pdf;

public class Reflow implements  AutoCloseable {

  /**
   * Zero marks a released object; destroy tests for it before calling native Destroy.
   */
  public long handle;

    /**
     * Takes ownership of a handle created elsewhere; this wrapper destroys it, so the same handle
     * must not be given to two wrappers.
     */
    public Reflow(long handle) {
        this.handle = handle;
    }

    public long __GetHandle() {
        return this.handle;
    }

    @Override
    public void close() {
        this.destroy();
    }

    @Override
    public void finalize() {
        this.destroy();
    }

    public void destroy() {

        // Makes destroy idempotent: calling close and then finalize triggers Destroy only once.
        if (this.handle != 0L) {

            Destroy(this.handle);
            // Zeroed after the native release so the guard above treats this object as already
            // destroyed.
            this.handle = 0L;
        }

    }

    public static native void Destroy(long handle);

    public static native void SetIncludeBBoxForRecognizedZones(long handle, boolean includeBBox);

    public void setIncludeBBoxForRecognizedZones(boolean includeBBox) {
        SetIncludeBBoxForRecognizedZones(this.handle, includeBBox);
    }

    public static native void SetHTMLOutputTextMarkup(long handle, boolean outputTextMarkup);

    public void setHTMLOutputTextMarkup(boolean outputTextMarkup) {
        SetHTMLOutputTextMarkup(this.handle, outputTextMarkup);
    }

    public static native void SetCustomStyles(long handle, String styles);

    public void setCustomStyles(String styles) {
        SetCustomStyles(this.handle, styles);
    }

    public static native void SetIncludeImages(long handle, boolean includeImages);

    public void setIncludeImages(boolean includeImages) {
        SetIncludeImages(this.handle, includeImages);
    }

    public static native void SetHideImagesUnderText(long handle, boolean hideImagesUnderText);

    public void setHideImagesUnderText(boolean hideImagesUnderText) {
        SetHideImagesUnderText(this.handle, hideImagesUnderText);
    }

    public static native void SetHideImagesUnderInvisibleText(long handle, boolean hideImagesUnderInvisibleText);

    public void setHideImagesUnderInvisibleText(boolean hideImagesUnderInvisibleText) {
        SetHideImagesUnderInvisibleText(this.handle, hideImagesUnderInvisibleText);
    }

    public static native void SetHideBackgroundImages(long handle, boolean hideBackgroundImages);

    public void setHideBackgroundImages(boolean hideBackgroundImages) {
        SetHideBackgroundImages(this.handle, hideBackgroundImages);
    }

    public static native void SetDoNotReflowTextOverImages(long handle, boolean doNotReflowTextOverImages);

    public void setDoNotReflowTextOverImages(boolean doNotReflowTextOverImages) {
        SetDoNotReflowTextOverImages(this.handle, doNotReflowTextOverImages);
    }

    public static native void SetMessageWhenNoReflowContent(long handle, String message);

    public void setMessageWhenNoReflowContent(String message) {
        SetMessageWhenNoReflowContent(this.handle, message);
    }

    public static native void SetMessageWhenReflowFailed(long handle, String message);

    public void setMessageWhenReflowFailed(String message) {
        SetMessageWhenReflowFailed(this.handle, message);
    }

    public static native void SetFontOverrideName(long handle, String fontName);

    public void setFontOverrideName(String fontName) {
        SetFontOverrideName(this.handle, fontName);
    }

    public static native String GetHtml(long handle);

    /**
     * Returns the HTML string from the native object; the settings made through the setters above
     * are held on the same handle.
     */
    public String getHtml() {
        return GetHtml(this.handle);
    }

    public static native String SetAnnot(long handle, String str);

    /**
     * Unlike the other setters, this returns the String that native SetAnnot gives back.
     */
    public String setAnnot(String str) {
        return SetAnnot(this.handle, str);
    }

    public static native String GetAnnot(long handle, String str);

    /**
     * Takes an input string and returns the native result for it; the class does nothing with it
     * in Java.
     */
    public String getAnnot(String str) {
        return GetAnnot(this.handle, str);
    }
}
