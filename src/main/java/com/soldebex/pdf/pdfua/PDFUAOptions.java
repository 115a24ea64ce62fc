package com.soldebex.pdf.pdfua;

import com.soldebex.pdf.OptionsBase;
import com.soldebex.sdf.Obj;

/**
 * A Helper class to control options related to PDFUA conversion.
 *
 * Defaults: Conformance=PDFUAConformance.Level.e_ua_level1, MaxRefObjs=10
 */
public class PDFUAOptions extends OptionsBase {

    /**
     * Returns the handle of the inherited options object; autoConvert passes this value to the
     * native converter.
     */
    public final long getHandle () {
        return dict.__GetHandle();
    }

    /**
     * Starts with no entries, so every getter returns its fallback until set.
     */
    public PDFUAOptions() {
        super();
    }

    /**
     * Creates the options from a serialized options string.
     * @param json the serialized options.
     */
    public PDFUAOptions(String json) {
        super(json);
    }

    /**
     * Set PDFUA conformance level.
     * @param level the PDFUA level to be used for the conversion.
     * See {@link PDFUAConformance.Level}
     */
    public PDFUAOptions setConformanceLevel(int level) {
        // Expects a PDFUAConformance.Level value and stores it under the same "Conformance" key
        // that PDFAOptions uses.
        putNumber("Conformance", level);
        return this;
    }

    /**
     * Sets the "SaveLinearized" option.
     */
    public PDFUAOptions setSaveLinearized(boolean linearized) {
        putBool("SaveLinearized", linearized);
        return this;
    }

    /**
     * Sets the "FirstStop" option.
     */
    public PDFUAOptions setFirstStop(boolean first_stop) {
        putBool("FirstStop", first_stop);
        return this;
    }

    /**
     * Limit the depth of reference objects.
     */
    public PDFUAOptions setMaxRefObjs(int max_ref_objs) {
        putNumber("MaxRefObjs", max_ref_objs);
        return this;
    }

    /**
     * The password used to open the document to be processed, if required.
     */
    public PDFUAOptions setPassword(String password) {
        putString("Password", password);
        return this;
    }

    /*
     * get conformance;
     */
    public int getConformanceLevel() {
        Obj obj = dict.findObj("Conformance");
        if (obj != null && !obj.isNull()) {
            // The stored number is cast to int, which drops any fraction.
            return (int)obj.getNumber();
        }
        // An absent or null entry reports level 1, matching the class comment.
        return PDFUAConformance.Level.e_ua_level1;
    }

    /**
     * Gets the "SaveLinearized" option; false if not set.
     */
    public boolean getSaveLinearized() {
        Obj obj = dict.findObj("SaveLinearized");
        if (obj != null && !obj.isNull()) {
            return obj.getBool();
        }
        return false;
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
     * Maximum references objects depth.
     */
    public int getMaxRefObjs() {
        Obj obj = dict.findObj("MaxRefObjs");
        if (obj != null && !obj.isNull()) {
            return (int)obj.getNumber();
        }
        // An absent or null entry reports 10, matching the class comment.
        return 10;
    }

    /**
     * The password used to open the document to be processed, if required.
     */
    public String getPassword() {
        Obj obj = dict.findObj("Password");
        if (obj != null && !obj.isNull()) {
            return obj.getAsPDFText();
        }
        // An unset password reads back as an empty string, never null.
        return "";
    }
}
