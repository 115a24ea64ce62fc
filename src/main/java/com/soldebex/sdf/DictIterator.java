/*
 * Wraps a native dictionary-iterator handle. Callers step it with hasNext and next, and read the
 * current pair with key and value, which wrap child handles through Obj.__Create with the shared
 * ref. close and destroy release the handle once.
 */
package com.soldebex.sdf;

/**
 * Walks the key/value pairs of a dictionary.
 */
public class DictIterator implements AutoCloseable {

	public long handle;
	public Object ref;

	public DictIterator(long handle, Object ref) {
		this.handle = handle;
		this.ref = ref; }

	public boolean hasNext() {
		return HasNext(handle); }

	public void next() {
		Next(handle); }

	public Obj key() {
		return Obj.__Create(Key(handle), ref); }

	public Obj value() {
		return Obj.__Create(Value(handle), ref); }

	@Override
	public void close() {
		destroy(); }

	public void destroy() {
		// Zeroing the handle after Destroy makes a second close or destroy do nothing.
		if (handle != 0) {
			Destroy(handle);
			handle = 0;
		} }

	public static native boolean HasNext(long handle);
	public static native void Next(long handle);
	public static native long Key(long handle);
	public static native long Value(long handle);
	public static native void Destroy(long handle);
}
