package com.soldebex.layout;

import util.ColorCheck;

/**
 * Table element as a Node
 */
public class Table extends ContentNode {
	public Table(long handle) {
		super(handle);
	}

	/**
	 * Adds a row and its cells at the end of the table
	 * @return the TableRow instance
	 */
	public TableRow addTableRow() {
		// The new row is appended after the existing rows.
		return new TableRow(AddTableRow(handle));
	}

	/**
	 * Gets the borders' thickness in points
	 * @return the border thickness in points
	 */
	public double getBorderThickness() {
		return GetBorderThickness(handle);
	}

	/**
	 * Gets the default row height in points
	 * @return the default row height in points
	 */
	public double getDefaultRowHeight() {
		return GetDefaultRowHeight(handle);
	}

	/**
	 * Gets the maximum number of columns in the table
	 * @return the maximum number of columns in the table
	 */
	public int getNumColumns() {
		// This is the maximum across rows, since rows can hold different numbers of cells.
		// TableRow.getNumColumns gives the count for a single row.
		return GetNumColumns(handle);
	}

	/**
	 * Gets the number of rows in the table
	 * @return the number of rows in the table
	 */
	public int getNumRows() {
		return GetNumRows(handle);
	}

	/**
	 * Gets the table's cell at row index and column index
	 * @param row the zero-based index of table row
	 * @param column the zero-based index of table column
	 * @return the TableCell instance at the specified row and column index
	 */
	public TableCell getTableCell(int row, int column) {
		// Both indexes are zero-based: (0, 0) is the first cell of the first row, and (1, 2) is
		// the third cell of the second row.
		return new TableCell(GetTableCell(handle, row, column));
	}

	/**
	 * Set table border color and thickness
	 * @param thickness the border thickness in points
	 * @param red the red color in range 0 to 255
	 * @param green the green color in range 0 to 255
	 * @param blue the blue color in range 0 to 255
	 */
	public void setBorder(double thickness, int red, int green, int blue) {
		// The components pass through ColorCheck.checkRgb before native code sees them, so values
		// it rejects never reach SetBorder.
		ColorCheck.checkRgb(red, green, blue);
		SetBorder(handle, thickness, red, green, blue);
	}

	/**
	 * Sets the default column width in points
	 * @param value the default column width in points
	 */
	public void setDefaultColumnWidth(double value) {
		// This is a table-wide default; TableCell.setWidth sets the width of a single cell.
		SetDefaultColumnWidth(handle, value);
	}

	/**
	 * Sets the default row height in points
	 * @param value the default row height in points
	 */
	public void setDefaultRowHeight(double value) {
		SetDefaultRowHeight(handle, value);
	}

	public static native long AddTableRow(long handle);
	public static native double GetBorderThickness(long handle);
	public static native double GetDefaultRowHeight(long handle);
	public static native int GetNumColumns(long handle);
	public static native int GetNumRows(long handle);
	public static native long GetTableCell(long handle, int row, int column);
	public static native void SetBorder(long handle, double thickness, int red, int green, int blue);
	public static native void SetDefaultColumnWidth(long handle, double value);
	public static native void SetDefaultRowHeight(long handle, double value);
}
