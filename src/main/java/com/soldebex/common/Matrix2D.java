/*
 * Wraps a native matrix handle. destroy frees it and sets the handle to zero, so any later close
 * or destroy call does nothing.
 */
package com.soldebex.common;

/**
 * A 2D affine transformation matrix held by the engine.
 */
public class Matrix2D implements AutoCloseable {

	public long handle;

	public Matrix2D(long handle) {
		this.handle = handle; }

	public static Matrix2D __Create(long handle) {
		return new Matrix2D(handle); }

	public long __GetHandle() {
		return handle; }

	@Override
	public void close() {
		destroy(); }

	public void destroy() {
		if (handle != 0) {
			Destroy(handle);
			handle = 0;
		} }

	public static native void Destroy(long handle);
}
