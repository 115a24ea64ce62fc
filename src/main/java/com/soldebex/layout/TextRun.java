package com.soldebex.layout;

/**
 * Text run element
 */
public class TextRun extends ContentElement {
	/**
	 * The handle is passed through unchanged, so getTextStyledElement styles this same run.
	 */
	public TextRun(long handle) {
		super(handle);
	}

	/**
	 * Gets the run of text
	 * @return the run of text
	 */
	public String getText() {
		return GetText(handle);
	}

	/**
	 * Sets the run of text
	 * @param text the run of text
	 */
	public void setText(String text) {
		// Replaces the whole text of this run; other runs in the paragraph are untouched.
		SetText(handle, text);
	}

	public static native String GetText(long handle);
	public static native void SetText(long handle, String text);
}
