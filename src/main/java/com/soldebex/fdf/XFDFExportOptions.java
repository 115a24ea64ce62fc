package com.soldebex.fdf;

import com.soldebex.pdf.OptionsBase;
import com.soldebex.sdf.Obj;

/**
 * XFDF Export Options
 */
public class XFDFExportOptions extends OptionsBase {

    public XFDFExportOptions() {
    }

    public XFDFExportOptions(String json) {
        super(json);
    }

    /**
     * Returns the native handle of the backing options dictionary, for passing these options to
     * native calls.
     */
    public final long getHandle() {
        return dict.__GetHandle();
    }

    /**
     * Gets whether annotation appearances are written.
     * NOTE: default to false.
     * @return true if WriteAnnotationAppearance is turned on, otherwise false
     */
    public boolean getWriteAnnotationAppearance() {
        // A missing key and a stored null both fall back to false, so only an explicit setter call
        // turns appearances on.
        Obj obj = dict.findObj("WriteAnnotationAppearance");
        if (obj != null && !obj.isNull()) {
            return obj.getBool();
        }
        return false;
    }

    /**
     * When true (the default) the xfdf export will write image stream data into the xfdf.
     * If set false, no image stream data will be written.
     * NOTE: Default to true.
     * @return true if WriteImagedata is turned on, otherwise false
     */
    public boolean getWriteImagedata() {
        // Unlike the appearance flag, the fallback here is true, so image data is written unless
        // the setter stored false.
        Obj obj = dict.findObj("WriteImagedata");
        if (obj != null && !obj.isNull()) {
            return obj.getBool();
        }
        return true;
    }

    /**
     * Setter for {@link #getWriteAnnotationAppearance()}
     * @param writeAppearance boolean indicates WriteAnnotationAppearance is turned on or not
     * @return this object
     */
    public XFDFExportOptions setWriteAnnotationAppearance(boolean writeAppearance) {
        putBool("WriteAnnotationAppearance", writeAppearance);
        return this;
    }

    /**
     * Setter for {@link #getWriteImagedata()}
     * @param writeImagedata boolean indicates WriteImagedata is turned on or not
     * @return this object
     */
    public XFDFExportOptions setWriteImagedata(boolean writeImagedata) {
        // The key must match the getter's spelling exactly, including the lowercase "d" in
        // "Imagedata".
        putBool("WriteImagedata", writeImagedata);
        return this;
    }
}
