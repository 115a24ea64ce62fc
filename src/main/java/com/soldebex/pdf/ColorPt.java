/*
 * Wraps a native colour handle that get reads component by component; close and destroy free it
 * once, zeroing the field so repeated calls do nothing.
 */
package com.soldebex.pdf;

/**
 * A colour of up to four components in 0..1.
 */
public class ColorPt implements AutoCloseable {

	public long handle;

	public ColorPt(double x, double y, double z) {
		// Only three components are given; the fourth is passed as 0.
		handle = ColorPtInit(x, y, z, 0); }

	public long __GetHandle() {
		return handle; }

	public double get(int colorant_index) {
		return Get(handle, colorant_index); }

	@Override
	public void close() {
		destroy(); }

	public void destroy() {
		if (handle != 0) {
			Destroy(handle);
			handle = 0;
		} }

	public static native long ColorPtInit(double x, double y, double z, double w);
	public static native double Get(long handle, int colorant_index);
	public static native void Destroy(long handle);
}
