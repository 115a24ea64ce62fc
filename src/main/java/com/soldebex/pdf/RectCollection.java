package com.soldebex.pdf;

/**
 * A list of rectangles.
 */
public class RectCollection {

	public long handle;

	public long __GetHandle() {
		return handle; }
}
