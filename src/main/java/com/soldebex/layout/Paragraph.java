package com.soldebex.layout;

import java.util.HashMap;

/**
 * Paragraph element containing styled text
 */
public class Paragraph extends ContentNode {
	/**
	 * Unlike List and ListItem, the handle is passed to the base class unchanged, so one handle
	 * serves both paragraph and element calls.
	 */
	public Paragraph(long handle) {
		super(handle);
	}

	/**
	 * Adds an index position to the tab stops collection
	 * @param stop the tab stop index in points
	 */
	public void addTabStop(double stop) {
		AddTabStop(handle, stop);
	}

	/**
	 * Add a run of text in this paragraph
	 * @param text the string to include in the run
	 * @return the TextRun instance
	 */
	public TextRun addText(String text) {
		// Each call appends a new run; earlier runs in the paragraph are kept.
		return new TextRun(AddText(handle, text));
	}

	/**
	 * Gets the paragraph border's thickness in points
	 * @return the border thickness in points
	 */
	public double getBorderThickness() {
		return GetBorderThickness(handle);
	}

	/**
	 * Gets the default tab stop in points
	 * @return default tab stop value
	 */
	public double getDefaultTabStop() {
		return GetDefaultTabStop(handle);
	}

	/**
	 * Gets the end indent in points
	 * @return the end indent in points
	 */
	public double getEndIndent() {
		return GetEndIndent(handle);
	}

	/**
	 * Gets the text justification
	 * @return the TextJustification value
	 */
	public TextJustification getJustificationMode() {
		// The native integer is mapped with an explicit switch: 1 is left, 2 is right, 3 is
		// center. Any other value, including 0, becomes e_text_justification_invalid. These cases
		// must stay in sync with the enum values and with setJustificationMode.
		int value = GetJustificationMode(handle);
		switch (value) {
			case 1:
				return TextJustification.e_text_justify_left;
			case 2:
				return TextJustification.e_text_justify_right;
			case 3:
				return TextJustification.e_text_justify_center;
		}
		return TextJustification.e_text_justification_invalid;
	}

	/**
	 * Gets the next tab stop in points based on current x position
	 * @param currentX the current X offset on the page in points
	 * @return the next tab stop in points
	 */
	public double getNextTabStop(double currentX) {
		// The result depends on the stops added with addTabStop and on the default tab stop,
		// measured from the given x offset.
		return GetNextTabStop(handle, currentX);
	}

	/**
	 * Gets the amount of space between paragraphs in points
	 * @return the space between paragraphs in points
	 */
	public double getSpaceAfter() {
		return GetSpaceAfter(handle);
	}

	/**
	 * Gets amount of space before the paragraph in points
	 * @return the space before paragraph in points
	 */
	public double getSpaceBefore() {
		return GetSpaceBefore(handle);
	}

	/**
	 * Gets the number of spaces converted from tabs
	 * @return number of spaces converted from tabs in integer
	 */
	public int getSpacesPerTab() {
		return GetSpacesPerTab(handle);
	}

	/**
	 * Gets the start indent in points
	 * @return the start indent in points
	 */
	public double getStartIndent() {
		return GetStartIndent(handle);
	}

	/**
	 * Gets the text indent in points
	 * @return the text indent in points
	 */
	public double getTextIndent() {
		return GetTextIndent(handle);
	}

	/**
	 * Gets whether paragraph displays right-to-left
	 * @return true if the paragraph displays right-to-left, otherwise false
	 */
	public boolean isDisplayRtl() {
		return IsDisplayRtl(handle);
	}

	/**
	 * Set paragraph border color and thickness
	 * @param thickness the border thickness in points
	 * @param red the red color in range 0 to 255
	 * @param green the green color in range 0 to 255
	 * @param blue the blue color in range 0 to 255
	 */
	public void setBorder(double thickness, int red, int green, int blue) {
		// The color components are passed to native code as given, without the ColorCheck.checkRgb
		// call used by Table.setBorder.
		SetBorder(handle, thickness, red, green, blue);
	}

	/**
	 * Sets the default tab stop in points
	 * @param stop the default tab stop in points
	 */
	public void setDefaultTabStop(double stop) {
		SetDefaultTabStop(handle, stop);
	}

	/**
	 * Sets whether paragraph should be displayed right-to-left.
	 * @param value the boolean to set displayRTL to
	 */
	public void setDisplayRtl(boolean value) {
		SetDisplayRtl(handle, value);
	}

	/**
	 * Sets the end indent in points
	 * @param indent the end indent in points
	 */
	public void setEndIndent(double indent) {
		SetEndIndent(handle, indent);
	}

	/**
	 * Sets the text justification
	 * @param value the TextJustification value to set the text justification to
	 */
	public void setJustificationMode(TextJustification value) {
		// This is the inverse of the getter's mapping. e_text_justification_invalid and any
		// unmatched constant send 0. A null argument throws NullPointerException when the switch
		// runs.
		int textJustification = 0;
		switch (value) {
			case e_text_justify_left:
				textJustification = 1;
				break;
			case e_text_justify_right:
				textJustification = 2;
				break;
			case e_text_justify_center:
				textJustification = 3;
				break;
			default:
				break;
		}
		SetJustificationMode(handle, textJustification);
	}

	/**
	 * Sets the amount of space between paragraphs in points
	 * @param value the amount of space between paragraphs in points
	 */
	public void setSpaceAfter(double value) {
		SetSpaceAfter(handle, value);
	}

	/**
	 * Sets the amount of space before the paragraph in points
	 * @param value the amount of space before the paragraph in points
	 */
	public void setSpaceBefore(double value) {
		SetSpaceBefore(handle, value);
	}

	/**
	 * Sets the number of spaces that a tab character represents
	 * @param value the number of spaces that a tab character should represent
	 */
	public void setSpacesPerTab(int value) {
		// This is an integer count of spaces, not a distance in points like the other spacing
		// setters.
		SetSpacesPerTab(handle, value);
	}

	/**
	 * Sets the start indent in points
	 * @param indent the start indent in points
	 */
	public void setStartIndent(double indent) {
		SetStartIndent(handle, indent);
	}

	/** Sets the text indent in points
	 * @param indent the text indent in points
	 */
	public void setTextIndent(double indent) {
		SetTextIndent(handle, indent);
	}

	/**
	 * The numbers here must match the literals in both justification switches, since those
	 * switches do not read value.
	 */
	public enum TextJustification {
        e_text_justification_invalid(0),

        /*! Left justification. */
        e_text_justify_left(1),

        /*! Right justification. */
        e_text_justify_right(2),

        /*! Center justification. */
        e_text_justify_center(3);

        public int value;

        /**
         * Filled after all constants exist. An integer with no constant gives null.
         */
        public static HashMap<Integer, TextJustification> byValue = new HashMap<Integer, TextJustification>();
        static {
            for (TextJustification enumValue : values()) {
                byValue.put(enumValue.value, enumValue);
            }
        }

        TextJustification(int value) {
            this.value = value;
        }
    }

    public static native void AddTabStop(long handle, double stop);
    public static native long AddText(long handle, String text);
    public static native double GetBorderThickness(long handle);
    public static native double GetDefaultTabStop(long handle);
    public static native double GetEndIndent(long handle);
    public static native int GetJustificationMode(long handle);
    public static native double GetNextTabStop(long handle, double currentX);
    public static native double GetSpaceAfter(long handle);
    public static native double GetSpaceBefore(long handle);
    public static native int GetSpacesPerTab(long handle);
	public static native double GetStartIndent(long handle);
    public static native double GetTextIndent(long handle);
    public static native boolean IsDisplayRtl(long handle);
    public static native void SetBorder(long handle, double thickness, int red, int green, int blue);
    public static native void SetDefaultTabStop(long handle, double stop);
    public static native void SetDisplayRtl(long handle, boolean value);
    public static native void SetEndIndent(long handle, double indent);
	public static native void SetJustificationMode(long handle, int value);
    public static native void SetSpaceAfter(long handle, double value);
    public static native void SetSpaceBefore(long handle, double value);
    public static native void SetSpacesPerTab(long handle, int value);
    public static native void SetStartIndent(long handle, double indent);
    public static native void SetTextIndent(long handle, double indent);
}
