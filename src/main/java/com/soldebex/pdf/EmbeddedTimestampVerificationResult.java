/*
 * Owns a native verification-result handle that close or destroy frees once; the zeroed handle
 * makes later calls do nothing.
 */
package com.soldebex.pdf;

/**
 * The result of verifying an embedded timestamp.
 */
public class EmbeddedTimestampVerificationResult implements AutoCloseable {

	public long handle;

	public EmbeddedTimestampVerificationResult(long handle) {
		this.handle = handle; }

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
