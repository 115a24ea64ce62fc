/*
 * Owns a native conversion handle: getConversionStatus queries it, and close or destroy frees it
 * once, after which the handle is 0.
 */
package com.soldebex.pdf;

/**
 * A conversion of a non-PDF document that runs in steps.
 */
public class DocumentConversion implements AutoCloseable {

	public long handle;

	public DocumentConversion(long handle) {
		this.handle = handle; }

	public long __GetHandle() {
		return handle; }

	public int getConversionStatus() {
		return GetConversionStatus(handle); }

	@Override
	public void close() {
		destroy(); }

	public void destroy() {
		// The zero check makes a second free do nothing.
		if (handle != 0) {
			Destroy(handle);
			handle = 0;
		} }

	public static native int GetConversionStatus(long handle);
	public static native void Destroy(long handle);
}
