package com.soldebex.common;

import java.util.Iterator;

/**
 * Base of the engine's iterators: subclasses wrap the element that NextD returns.
 */
public abstract class PDFNetIterator<T> implements Iterator<T>, AutoCloseable {

	public long handle;

	@Override
	public boolean hasNext() {
		return HasNext(handle); }

	@Override
	public void close() {
		destroy(); }

	public void destroy() {
		if (handle != 0) {
			Destroy(handle);
			handle = 0;
		} }

	public static native boolean HasNext(long handle);

	public static native long NextD(long handle);

	public static native long Clone(long handle);

	public static native void Destroy(long handle);
}
