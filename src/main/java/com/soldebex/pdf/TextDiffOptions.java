/*
 * Keeps text comparison settings as entries in a dictionary inherited from OptionsBase, which
 * starts empty or is parsed from a JSON string. Each getter looks up its key and returns a
 * built-in default when the entry is absent or null. Setters write the same keys, with colors
 * packed into one ARGB number, and return this so calls can be chained.
 */
package com.soldebex.pdf;

import com.soldebex.sdf.Obj;

public class TextDiffOptions extends OptionsBase {

	public TextDiffOptions() {
        	super();
	}
	public TextDiffOptions(String options_json) {
        	super(options_json);
	}


    /**
     * Page numbers are one-based here, so page 1 is passed to insertRectCollection as index 0.
     */
    public TextDiffOptions addIgnoreZonesForPage(RectCollection ignore_zones, int page_num) {
    	insertRectCollection("IgnoreZones", ignore_zones, page_num - 1);

        return this;
    }

	@Override
    public final long getHandle() {
        return dict.__GetHandle();
    }

    /**
     * An absent or null entry falls back to a fixed ARGB default. Any stored number goes through
     * argbToColor too, so it must be in the packed form written by setColorA.
     */
    public ColorPt getColorA() {
    	Obj o = dict.findObj("ColorA");
        return (o == null || o.isNull())
            ? OptionsBase.argbToColor(-1682873.0)
            : OptionsBase.argbToColor(o.getNumber());
    }

    public ColorPt getColorB() {
    	Obj o = dict.findObj("ColorB");
        return (o == null || o.isNull())
            ? OptionsBase.argbToColor(-10688974.0)
            : OptionsBase.argbToColor(o.getNumber());
    }

    /**
     * Absent or null boolean entries read as false, as do CompareUsingZOrder and
     * ExtraMoveHighlight.
     */
    public boolean getCompareStyles() {
    	Obj o = dict.findObj("CompareStyles");
        return (o == null || o.isNull())
            ? false
            : o.getBool();
    }

    public boolean getCompareUsingZOrder() {
    	Obj o = dict.findObj("CompareUsingZOrder");
        return (o == null || o.isNull())
            ? false
            : o.getBool();
    }

    public ColorPt getExtraMoveColor() {
        Obj o = dict.findObj("ExtraMoveColor");
        return (o == null || o.isNull())
            ? OptionsBase.argbToColor(-69040.0)
            : OptionsBase.argbToColor(o.getNumber());
    }

    public boolean getExtraMoveHighlight() {
    	Obj o = dict.findObj("ExtraMoveHighlight");
        return (o == null || o.isNull())
            ? false
            : o.getBool();
    }

    /**
     * Defaults to 0.8 when unset, and OpacityA and OpacityB default to 0.5. Stored numbers come
     * back unchanged with no range check.
     */
    public double getExtraMoveOpacity() {
    	Obj o = dict.findObj("ExtraMoveOpacity");
        return (o == null || o.isNull())
            ? 0.80000
            : o.getNumber();
    }

    public double getOpacityA() {
    	Obj o = dict.findObj("OpacityA");
        return (o == null || o.isNull())
            ? 0.50000
            : o.getNumber();
    }

    public double getOpacityB() {
    	Obj o = dict.findObj("OpacityB");
        return (o == null || o.isNull())
            ? 0.50000
            : o.getNumber();
    }

    /**
     * Unlike the other boolean options, this one reads as true when unset.
     */
    public boolean getShowPlaceholders() {
    	Obj o = dict.findObj("ShowPlaceholders");
        return (o == null || o.isNull())
            ? true
            : o.getBool();
    }

    /**
     * colorToArgb turns the color into the single number that getColorA converts back.
     */
    public TextDiffOptions setColorA(ColorPt color_a) {
        dict.putNumber("ColorA", OptionsBase.colorToArgb(color_a));
        return this;
    }

    public TextDiffOptions setColorB(ColorPt color_b) {
        dict.putNumber("ColorB", OptionsBase.colorToArgb(color_b));
        return this;
    }

    public TextDiffOptions setCompareStyles(boolean compare_styles) {
    	putBool("CompareStyles", compare_styles);

        return this;
    }

    public TextDiffOptions setCompareUsingZOrder(boolean compare_using_z_order) {
    	putBool("CompareUsingZOrder", compare_using_z_order);

        return this;
    }

    public TextDiffOptions setExtraMoveColor(ColorPt extra_move_color) {
        dict.putNumber("ExtraMoveColor", OptionsBase.colorToArgb(extra_move_color));
        return this;
    }

    public TextDiffOptions setExtraMoveHighlight(boolean extra_move_highlight) {
    	putBool("ExtraMoveHighlight", extra_move_highlight);

        return this;
    }

    /**
     * The value is stored as given, with no clamping.
     */
    public TextDiffOptions setExtraMoveOpacity(double extra_move_opacity) {
        dict.putNumber("ExtraMoveOpacity", extra_move_opacity);
        return this;
    }

    public TextDiffOptions setOpacityA(double opacity_a) {
        dict.putNumber("OpacityA", opacity_a);
        return this;
    }

    public TextDiffOptions setOpacityB(double opacity_b) {
        dict.putNumber("OpacityB", opacity_b);
        return this;
    }

    public TextDiffOptions setShowPlaceholders(boolean show_placeholders) {
    	putBool("ShowPlaceholders", show_placeholders);

        return this;
    }
}
