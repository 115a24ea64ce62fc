/*
 * Collects SVG conversion settings in an inherited dictionary, with text stored through putString,
 * flags through putBool and sizes through putNumber, each under a capitalized key; setters return
 * this so calls can be chained. Each getter reads its key back and supplies its own default when
 * the key is absent or null. Inline, HonorIccProfile and ConvertLinks default to true, ForceSRGB
 * to false, the four size values to 0.0, and the three text values to "". getHandle exposes the
 * native handle of the dictionary itself.
 */
package com.soldebex.pdf;

import com.soldebex.sdf.Obj;

public class SVGConvertOptions extends OptionsBase {
    public SVGConvertOptions() {
        super();
    }

    public SVGConvertOptions(String jsonStr) {
        super(jsonStr);
    }

    /**
     * Returns the dictionary's handle, so native code reads exactly the keys written by the
     * setters.
     */
    @Override
    public final long getHandle() {
        return dict.__GetHandle();
    }

    
    public SVGConvertOptions setLang(String value) {
        putString("Lang", value);
        return this;
    }

    
    /**
     * Since an absent Inline key already reads as true, only setInline(false) changes what
     * getInline reports.
     */
    public SVGConvertOptions setInline(boolean value) {
        putBool("Inline", value);
        return this;
    }

    
    public SVGConvertOptions setDefaultFontFamily(String value) {
        putString("DefaultFontFamily", value);
        return this;
    }

    
    public SVGConvertOptions setHonorIccProfile(boolean value) {
        putBool("HonorIccProfile", value);
        return this;
    }

    
    /**
     * ForceSRGB is the only flag here that reads false when unset.
     */
    public SVGConvertOptions setForceSRGB(boolean value) {
        putBool("ForceSRGB", value);
        return this;
    }

    
    /**
     * Stored with no range check; setting 0.0 reads back the same as never setting it, because
     * getFallbackHeight also defaults to 0.0.
     */
    public SVGConvertOptions setFallbackHeight(double value) {
        putNumber("FallbackHeight", value);
        return this;
    }

    
    public SVGConvertOptions setFallbackWidth(double value) {
        putNumber("FallbackWidth", value);
        return this;
    }

    
    public SVGConvertOptions setFallbackFontFamily(String value) {
        putString("FallbackFontFamily", value);
        return this;
    }

    
    /**
     * The forced sizes work like the fallback sizes: an unset value and an explicit 0.0 give the
     * same getter result.
     */
    public SVGConvertOptions setForcedWidth(double value) {
        putNumber("ForcedWidth", value);
        return this;
    }

    
    public SVGConvertOptions setForcedHeight(double value) {
        putNumber("ForcedHeight", value);
        return this;
    }

    
    /**
     * An absent ConvertLinks key already reads as true, so only false changes the result of
     * getConvertLinks.
     */
    public SVGConvertOptions setConvertLinks(boolean value) {
        putBool("ConvertLinks", value);
        return this;
    }

    
    public String getLang() {
        final Obj obj = dict.findObj("Lang");
        return (obj != null && !obj.isNull()) ? obj.getAsPDFText() : "";
    }

    
    /**
     * Returns true when the Inline key is missing or null, not false as a plain boolean field
     * would.
     */
    public boolean getInline() {
        final Obj obj = dict.findObj("Inline");
        // The null check comes before isNull, so getBool is called only on an entry that is
        // present and not null.
        return (obj != null && !obj.isNull()) ? obj.getBool() : true;
    }

    
    public String getDefaultFontFamily() {
        final Obj obj = dict.findObj("DefaultFontFamily");
        return (obj != null && !obj.isNull()) ? obj.getAsPDFText() : "";
    }

    
    public boolean getHonorIccProfile() {
        final Obj obj = dict.findObj("HonorIccProfile");
        return (obj != null && !obj.isNull()) ? obj.getBool() : true;
    }

    
    /**
     * Reads false unless true was stored, the opposite fallback to the other three flags.
     */
    public boolean getForceSRGB() {
        final Obj obj = dict.findObj("ForceSRGB");
        return (obj != null && !obj.isNull()) ? obj.getBool() : false;
    }

    
    /**
     * 0.0 is returned for an absent key, so callers cannot tell it apart from an explicit zero.
     */
    public double getFallbackHeight() {
        final Obj obj = dict.findObj("FallbackHeight");
        return (obj != null && !obj.isNull()) ? obj.getNumber() : 0.0;
    }

    
    public double getFallbackWidth() {
        final Obj obj = dict.findObj("FallbackWidth");
        return (obj != null && !obj.isNull()) ? obj.getNumber() : 0.0;
    }

    
    public String getFallbackFontFamily() {
        final Obj obj = dict.findObj("FallbackFontFamily");
        return (obj != null && !obj.isNull()) ? obj.getAsPDFText() : "";
    }

    
    public double getForcedWidth() {
        final Obj obj = dict.findObj("ForcedWidth");
        return (obj != null && !obj.isNull()) ? obj.getNumber() : 0.0;
    }

    
    public double getForcedHeight() {
        final Obj obj = dict.findObj("ForcedHeight");
        return (obj != null && !obj.isNull()) ? obj.getNumber() : 0.0;
    }

    
    /**
     * Defaults to true, like getInline and getHonorIccProfile.
     */
    public boolean getConvertLinks() {
        final Obj obj = dict.findObj("ConvertLinks");
        return (obj != null && !obj.isNull()) ? obj.getBool() : true;
    }
}
