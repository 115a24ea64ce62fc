package com.soldebex.pdf.pdfa;

import com.soldebex.pdf.OptionsBase;
import com.soldebex.sdf.Obj;

/**
 * A Helper class to control options related to PDFA conversion.
 *
 * Defaults: Conformance=2, Dpi=300, MaxRefObjs=10
 */
public class PDFAOptions extends OptionsBase {

    /**
     * Exposes the native handle of the inherited options object so it can be handed to native
     * calls.
     */
    public final long getHandle () {
        return dict.__GetHandle();
    }

    /**
     * @param conformance the target conformance of the conversion.
     */
    public PDFAOptions(int conformance) {
        // Only Conformance is stored here; every other getter returns its fallback until its
        // setter is called.
        setConformance(conformance);
    }

    /**
     * Creates the options from a serialized options string.
     * @param json the serialized options.
     */
    public PDFAOptions(String json) {
        super(json);
    }

    /**
     * Set PDFA conformance level
     * @param conformance the target conformance of the conversion.
     */
    public PDFAOptions setConformance(int conformance) {
        // Key names must match the ones the getters look up, or the getters will report defaults.
        putNumber("Conformance", conformance);
        return this;
    }

    /**
     * Set DPI to be used for intermediate raster, if any. Default is 300.
     * @param dpi the dpi to be used for intermediate raster, if any.
     */
    public PDFAOptions setDPI(int dpi) {
        putNumber("Dpi", dpi);
        return this;
    }

    /**
     * Sets the "FirstStop" option.
     */
    public PDFAOptions setFirstStop(boolean first_stop) {
        putBool("FirstStop", first_stop);
        return this;
    }

    /**
     * Sets the "Flatten" option.
     */
    public PDFAOptions setFlattenTransparency(boolean flatten_transparency) {
        putBool("Flatten", flatten_transparency);
        return this;
    }

    /**
     * Limit the depth of reference objects.
     */
    public PDFAOptions setMaxRefObjs(int max_ref_objs) {
        putNumber("MaxRefObjs", max_ref_objs);
        return this;
    }

    /**
     * The password used to open the document to be processed, if required.
     */
    public PDFAOptions setPassword(String password) {
        putString("Password", password);
        return this;
    }

    /*
     * get conformance;
     */
    public int getConformance() {
        Obj obj = dict.findObj("Conformance");
        if (obj != null && !obj.isNull()) {
            // The stored number is cast to int, which drops any fraction, so 2.9 reads back as 2.
            return (int)obj.getNumber();
        }
        // An absent or null entry reports 2, matching the class comment; keep the two in step.
        return 2;
    }

    /*
     * get DPI
     */
    public int getDPI() {
        Obj obj = dict.findObj("Dpi");
        if (obj != null && !obj.isNull()) {
            return (int)obj.getNumber();
        }
        // An absent or null entry reports 300, as stated in the class and setDPI comments.
        return 300;
    }

    /**
     * Gets the "FirstStop" option; false if not set.
     */
    public boolean getFirstStop() {
        Obj obj = dict.findObj("FirstStop");
        if (obj != null && !obj.isNull()) {
            return obj.getBool();
        }
        return false;
    }

    /**
     * Gets the "Flatten" option; false if not set.
     */
    public boolean getFlattenTransparency() {
        Obj obj = dict.findObj("Flatten");
        if (obj != null && !obj.isNull()) {
            return obj.getBool();
        }
        return false;
    }

    /**
     * Maximum references objects depth.
     */
    public int getMaxRefObjs() {
        Obj obj = dict.findObj("MaxRefObjs");
        if (obj != null && !obj.isNull()) {
            return (int)obj.getNumber();
        }
        return 10;
    }

    /**
     * The password used to open the document to be processed, if required.
     */
    public String getPassword() {
        Obj obj = dict.findObj("Password");
        if (obj != null && !obj.isNull()) {
            // An unset password reads back as an empty string, never null.
            return obj.getAsPDFText();
        }
        return "";
    }
}
