package com.soldebex.layout;

/**
 * Table row element as a Node
 */
public class TableRow extends ContentNode {
	public TableRow(long handle) {
		super(handle);
	}

	/**
	 * Adds a cell at the end of the row
	 * @return the TableCell instance
	 */
	public TableCell addTableCell() {
		return new TableCell(AddTableCell(handle));
	}

	/**
	 * Gets the number of columns in the table row
	 * @return the number of columns in the table row
	 */
	public int getNumColumns() {
		// This counts the cells in this row only, which can be fewer than Table.getNumColumns.
		return GetNumColumns(handle);
	}

	/**
	 * Sets the height in points for every cell in the row
	 * @param value the row height in points
	 */
	public void setRowHeight(double value) {
		// Sets the height for every cell in this row; individual cells can still be changed
		// afterwards with TableCell.setHeight.
		SetRowHeight(handle, value);
	}

	public static native long AddTableCell(long handle);
	public static native int GetNumColumns(long handle);
	public static native void SetRowHeight(long handle, double value);
}
