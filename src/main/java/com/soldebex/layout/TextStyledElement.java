package com.soldebex.layout;

import util.ColorCheck;

/**
 * The text style of an element
 */
public class TextStyledElement extends ContentElement {
	/**
	 * Wraps any element handle without a cast. ContentElement.getTextStyledElement and
	 * List.getLabelStyle both build these.
	 */
	public TextStyledElement(long handle) {
		super(handle);
	}

	/**
	 * Gets the font face
	 * @return the font face
	 */
	public String getFontFace() {
		return GetFontFace(handle);
	}

	/**
	 * Gets the font size in points
	 * @return the font size in points
	 */
	public double getFontSize() {
		return GetFontSize(handle);
	}

	/**
	 * Gets whether font has a bold style
	 * @return true if the font is bold, otherwise false
	 */
	public boolean isBold() {
		return IsBold(handle);
	}

	/**
	 * Gets whether font has an italic style
	 * @return true if the font is italic, otherwise false
	 */
	public boolean isItalic() {
		return IsItalic(handle);
	}

	/**
	 * Set highlighting background color
	 * @param red the red color in range 0 to 255
	 * @param green the green color in range 0 to 255
	 * @param blue the blue color in range 0 to 255
	 */
	public void setBackgroundColor(int red, int green, int blue) {
		// The components are passed to native code as given, without the ColorCheck.checkRgb call
		// used by setTextColor.
		SetBackgroundColor(handle, red, green, blue);
	}

	/**
	 * Sets whether font should have a bold style
	 * @param bold the boolean to set the font bold to
	 */
	public void setBold(boolean bold) {
		SetBold(handle, bold);
	}

	/**
	 * Sets the font face
	 * @param face the font face to set the text to
	 */
	public void setFontFace(String face) {
		SetFontFace(handle, face);
	}

	/**
	 * Sets the font size in points
	 * @param value the font size in points
	 */
	public void setFontSize(double value) {
		SetFontSize(handle, value);
	}

	/**
	 * Sets whether font should have an italic style
	 * @param italic the boolean to set the font italic to
	 */
	public void setItalic(boolean italic) {
		SetItalic(handle, italic);
	}

	/**
	 * Set the text color
	 * @param red the red color in range 0 to 255
	 * @param green the green color in range 0 to 255
	 * @param blue the blue color in range 0 to 255
	 */
	public void setTextColor(int red, int green, int blue) {
		// The components pass through ColorCheck.checkRgb before reaching native code, unlike
		// setBackgroundColor above.
		ColorCheck.checkRgb(red, green, blue);
		SetTextColor(handle, red, green, blue);
	}

	public static native String GetFontFace(long handle);
	public static native double GetFontSize(long handle);
	public static native boolean IsBold(long handle);
	public static native boolean IsItalic(long handle);
	public static native void SetBackgroundColor(long handle, int red, int green, int blue);
	public static native void SetBold(long handle, boolean value);
	public static native void SetFontFace(long handle, String value);
	public static native void SetFontSize(long handle, double value);
	public static native void SetItalic(long handle, boolean value);
	public static native void SetTextColor(long handle, int red, int green, int blue);
}
