package com.soldebex.layout;

import util.ColorCheck;

import java.util.HashMap;

/**
 * Table cell element as a Node
 */
public class TableCell extends ContentNode {
	public TableCell(long handle) {
		super(handle);
	}

	/**
	 * Adds a new paragraph at the end of the cell
	 * @param text the string to include in the text run within the paragraph
	 * @return the Paragraph instance
	 */
	public Paragraph addParagraph(String text) {
		// The paragraph is created first and the text is then added to it as a single run.
		Paragraph paragraph = new Paragraph(AddParagraph(handle));
		paragraph.addText(text);

		return paragraph;
	}

	/**
	 * Adds a new paragraph at the end of the cell
	 * @return the Paragraph instance
	 */
	public Paragraph addParagraph() {
		return new Paragraph(AddParagraph(handle));
	}

	/**
	 * Adds a new subtable at the end of the cell.
	 * @return the Table instance
	 */
	public Table addTable() {
		// The subtable is nested inside this cell, not appended to the outer table.
		return new Table(AddTable(handle));
	}

	/**
	 * Gets the cell border's thickness in points
	 * @return the cell border's thickness in points
	 */
	public double getBorderThickness() {
		return GetBorderThickness(handle);
	}

	/**
	 * Gets the cell height in points
	 * @return the cell height in points
	 */
	public double getHeight() {
		return GetHeight(handle);
	}

	/**
	 * Gets the horizontal alignment of content within the cell
	 * @return the CellAlignmentHorizontalVals value
	 */
	public CellAlignmentHorizontalVals getHorizontalAlignment() {
		// fromValue returns null for an integer with no constant, for example 0, so this getter
		// can return null.
		return CellAlignmentHorizontalVals.fromValue(GetHorizontalAlignment(handle));
	}

	/**
	 * Gets the vertical alignment of content within the cell
	 * @return the CellAlignmentVerticalVals value
	 */
	public CellAlignmentVerticalVals getVerticalAlignment() {
		// Same as the horizontal getter: an unmapped native integer gives null, not an exception.
		return CellAlignmentVerticalVals.fromValue(GetVerticalAlignment(handle));
	}

	/**
	 * Gets the cell width in points
	 * @return the cell width in points
	 */
	public double getWidth() {
		return GetWidth(handle);
	}

	/**
	 * Merges the table cell down the specified number of table rows
	 * @param rowNum the number of rows to merge
	 * @return the TableCell instance sharing all merged cells' information
	 */
	public TableCell mergeCellsDown(int rowNum) {
		// A new wrapper is returned for the merged cell; apply further edits to it, since it
		// carries the merged cells' shared information.
		return new TableCell(MergeCellsDown(handle, rowNum));
	}

	/**
	 * Merges the table cell right the specified number of columns
	 * @param columnNum the number of columns to merge
	 * @return the TableCell instance sharing all merged cells' information
	 */
	public TableCell mergeCellsRight(int columnNum) {
		// Works like mergeCellsDown but across columns; use the returned cell for further edits.
		return new TableCell(MergeCellsRight(handle, columnNum));
	}

	/**
	 * Set cell background color
	 * @param red the red color in range 0 to 255
	 * @param green the green color in range 0 to 255
	 * @param blue the blue color in range 0 to 255
	 */
	public void setBackgroundColor(int red, int green, int blue) {
		// The components pass through ColorCheck.checkRgb before reaching native code. setBorder
		// below skips this call.
		ColorCheck.checkRgb(red, green, blue);
		SetBackgroundColor(handle, red, green, blue);
	}

	/**
	 * Set the cells' border color and thickness
	 * @param thickness the border thickness in points
	 * @param red the red color in range 0 to 255
	 * @param green the green color in range 0 to 255
	 * @param blue the blue color in range 0 to 255
	 */
	public void setBorder(double thickness, int red, int green, int blue) {
		// The components are passed to native code as given, with no ColorCheck.checkRgb call.
		SetBorder(handle, thickness, red, green, blue);
	}

	/**
	 * Sets the height of the cell in points
	 * @param value the height of the cell in points
	 */
	public void setHeight(double value) {
		SetHeight(handle, value);
	}

	/**
	 * Sets the horizontal alignment of content within the cell
	 * @param value the CellAlignmentHorizontalVals value to set the alignment to
	 */
	public void setHorizontalAlignment(CellAlignmentHorizontalVals value) {
		// The enum's integer is sent to native code. A null argument throws NullPointerException.
		SetHorizontalAlignment(handle, value.value);
	}

	/**
	 * Sets the vertical alignment of content within the cell
	 * @param value the CellAlignmentVerticalVals value to set the alignment to
	 */
	public void setVerticalAlignment(CellAlignmentVerticalVals value) {
		SetVerticalAlignment(handle, value.value);
	}

	/**
	 * Sets the width of the cell in points
	 * @param value the width of the cell in points
	 */
	public void setWidth(double value) {
		SetWidth(handle, value);
	}


	public enum CellAlignmentVerticalVals {
        /**
         * The numbering starts at 1, and there is no constant for 0, so a native 0 maps to null.
         */
        e_alignment_top(1),
        e_alignment_center(2),
        e_alignment_bottom(3);

        public static HashMap<Integer, CellAlignmentVerticalVals> byValue = new HashMap<Integer, CellAlignmentVerticalVals>();
        static {
            for (CellAlignmentVerticalVals enumValue : values()) {
                byValue.put(enumValue.value, enumValue);
            }
        }

        public final int value;

        CellAlignmentVerticalVals(int value) {
            this.value = value;
        }

        /**
         * Returns null for an integer with no matching constant.
         */
        public static CellAlignmentVerticalVals fromValue(int value) {
            return byValue.get(value);
        }
    }

    public enum CellAlignmentHorizontalVals {
        e_alignment_left(1),
        e_alignment_middle(2),
        e_alignment_right(3);

        public static HashMap<Integer, CellAlignmentHorizontalVals> byValue = new HashMap<Integer, CellAlignmentHorizontalVals>();
        static {
            for (CellAlignmentHorizontalVals enumValue : values()) {
                byValue.put(enumValue.value, enumValue);
            }
        }

        public final int value;

        CellAlignmentHorizontalVals(int value) {
            this.value = value;
        }

        /**
         * Returns null for an integer with no matching constant.
         */
        public static CellAlignmentHorizontalVals fromValue(int value) {
            return byValue.get(value);
        }
    }

    public static native long AddParagraph(long handle);
    public static native long AddTable(long handle);
    public static native double GetBorderThickness(long handle);
    public static native double GetHeight(long handle);
    public static native int GetHorizontalAlignment(long handle);
    public static native int GetVerticalAlignment(long handle);
    public static native double GetWidth(long handle);
    public static native long MergeCellsDown(long handle, int rowNum);
    public static native long MergeCellsRight(long handle, int columnNum);
    public static native void SetBackgroundColor(long handle, int red, int green, int blue);
    public static native void SetBorder(long handle, double thickness, int red, int green, int blue);
    public static native void SetHeight(long handle, double value);
    public static native void SetHorizontalAlignment(long handle, int value);
    public static native void SetVerticalAlignment(long handle, int value);
    public static native void SetWidth(long handle, double value);
}
