package com.soldebex.pdf;

import com.soldebex.sdf.Obj;
import com.soldebex.sdf.ObjSet;

/**
 * Base of the option classes: the options live in one dictionary, dict, which the engine reads
 * through getHandle().
 */
public class OptionsBase {

	public ObjSet objset;
	public Obj dict;

	public OptionsBase() {
		objset = new ObjSet();
		dict = objset.createDict();
	}

	public OptionsBase(String json) {
		objset = new ObjSet();
		dict = objset.createFromJson(json);
	}

	public long getHandle() {
		return dict.__GetHandle();
	}

	public void putNumber(String key, double value) {
		dict.putNumber(key, value);
	}

	public void putBool(String key, boolean value) {
		dict.putBool(key, value);
	}

	public void putString(String key, String value) {
		dict.putString(key, value);
	}

	/** Stores the rectangles under key for the given 0-based page index. */
	public void insertRectCollection(String key, RectCollection rects, int page_index) {
		InsertRectCollection(dict.__GetHandle(), key, rects.__GetHandle(), page_index);
	}

	/** Packs an RGB colour into one opaque 0xAARRGGBB number. */
	public static double colorToArgb(ColorPt color) {
		int r = (int) Math.round(color.get(0) * 255);
		int g = (int) Math.round(color.get(1) * 255);
		int b = (int) Math.round(color.get(2) * 255);
		return 0xFF000000 | r << 16 | g << 8 | b;
	}

	/** Unpacks a 0xAARRGGBB number (as colorToArgb packs it) into an RGB colour; alpha is dropped. */
	public static ColorPt argbToColor(double argb) {
		int v = (int) (long) argb;
		return new ColorPt((v >> 16 & 0xFF) / 255.0, (v >> 8 & 0xFF) / 255.0, (v & 0xFF) / 255.0);
	}

	public static native void InsertRectCollection(long dict, String key, long rects, int page_index);
}
