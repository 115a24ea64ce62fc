/*
 * Builds the option dictionary that PrintToPdfModule.printToPdf passes to native code. The size
 * and margin setters store doubles with putNumber and the orientation setter stores text with
 * putString, each under a hyphenated key. The getters read the same keys and fall back to defaults
 * fixed in each getter: 0.0 for page height and width, "" for orientation, and 18.0 for both
 * margins.
 */
package com.soldebex.pdf;

import com.soldebex.sdf.Obj;

public class PrintToPdfOptions extends OptionsBase {
    public PrintToPdfOptions() {
        super();
    }

    public PrintToPdfOptions(String jsonStr) {
        super(jsonStr);
    }

    @Override
    public final long getHandle() {
        return dict.__GetHandle();
    }

    
    /**
     * No range check is made; a zero or negative height is stored as given.
     */
    public PrintToPdfOptions setPageHeight(double value) {
        putNumber("page-height", value);
        return this;
    }

    
    public PrintToPdfOptions setPageWidth(double value) {
        putNumber("page-width", value);
        return this;
    }

    
    public PrintToPdfOptions setPageOrientation(String value) {
        putString("page-orientation", value);
        return this;
    }

    
    public PrintToPdfOptions setHorizontalPageMargin(double value) {
        putNumber("horizontal-page-margin", value);
        return this;
    }

    
    public PrintToPdfOptions setVerticalPageMargin(double value) {
        putNumber("vertical-page-margin", value);
        return this;
    }

    
    /**
     * Reads 0.0 when the key is absent, the same value as an explicit setPageHeight(0.0).
     */
    public double getPageHeight() {
        final Obj obj = dict.findObj("page-height");
        return (obj != null && !obj.isNull()) ? obj.getNumber() : 0.0;
    }

    
    public double getPageWidth() {
        final Obj obj = dict.findObj("page-width");
        return (obj != null && !obj.isNull()) ? obj.getNumber() : 0.0;
    }

    
    public String getPageOrientation() {
        final Obj obj = dict.findObj("page-orientation");
        return (obj != null && !obj.isNull()) ? obj.getAsPDFText() : "";
    }

    
    /**
     * Falls back to 18.0 rather than 0.0, so an absent margin key reads as 18.0 while an explicit
     * setHorizontalPageMargin(0) reads as 0.0.
     */
    public double getHorizontalPageMargin() {
        final Obj obj = dict.findObj("horizontal-page-margin");
        return (obj != null && !obj.isNull()) ? obj.getNumber() : 18.0;
    }

    
    /**
     * Same 18.0 fallback as the horizontal margin.
     */
    public double getVerticalPageMargin() {
        final Obj obj = dict.findObj("vertical-page-margin");
        return (obj != null && !obj.isNull()) ? obj.getNumber() : 18.0;
    }
}
