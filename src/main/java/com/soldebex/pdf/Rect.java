/*
 * Owns a native rectangle handle: the no-argument and coordinate constructors create one, the long
 * constructor adopts an existing handle, and the getters and set go through it. close and destroy
 * free it once and zero the field.
 */
package com.soldebex.pdf;

/**
 * A rectangle in PDF coordinates (x1, y1) to (x2, y2).
 */
public class Rect implements AutoCloseable {

	public long handle;

	/**
	 * The no-argument form creates a zero-size rectangle at the origin.
	 */
	public Rect() {
		handle = RectCreate(0, 0, 0, 0); }

	public Rect(long handle) {
		this.handle = handle; }

	public Rect(double x1, double y1, double x2, double y2) {
		handle = RectCreate(x1, y1, x2, y2); }

	public long __GetHandle() {
		return handle; }

	public double getX1() {
		return GetX1(handle); }

	public double getY1() {
		return GetY1(handle); }

	public double getX2() {
		return GetX2(handle); }

	public double getY2() {
		return GetY2(handle); }

	/**
	 * Width and height are computed by the engine from the stored corners.
	 */
	public double getWidth() {
		return Width(handle); }

	public double getHeight() {
		return Height(handle); }

	public void set(double x1, double y1, double x2, double y2) {
		Set(handle, x1, y1, x2, y2); }

	@Override
	public void close() {
		destroy(); }

	public void destroy() {
		// Skipping when 0 makes a second call do nothing.
		if (handle != 0) {
			Destroy(handle);
			handle = 0;
		} }

	public static native long RectCreate(double x1, double y1, double x2, double y2);
	public static native double GetX1(long handle);
	public static native double GetY1(long handle);
	public static native double GetX2(long handle);
	public static native double GetY2(long handle);
	public static native double Width(long handle);
	public static native double Height(long handle);
	public static native void Set(long handle, double x1, double y1, double x2, double y2);
	public static native void Destroy(long handle);
}
