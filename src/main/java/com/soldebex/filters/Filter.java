package com.soldebex.filters;

/**
 * A stream of bytes the engine reads or writes.
 */
public class Filter implements AutoCloseable {

	public long handle;

	public Filter(long handle) {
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
