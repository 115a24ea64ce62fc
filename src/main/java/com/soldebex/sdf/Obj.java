/*
 * Wraps a native document-object handle; each method passes the handle to a static native method
 * of the same name. The put methods write a number, bool, string, byte string, text or new
 * dictionary under a key. Calls that hand back handles share this wrapper's ref with the new
 * wrapper.
 */
package com.soldebex.sdf;

/**
 * An object of a document (dictionary, number, string, name...). The document owns it; ref keeps
 * the owner alive while the wrapper is in use.
 */
public class Obj {

	public long handle;
	public Object ref;

	public Obj(long handle, Object ref) {
		this.handle = handle;
		this.ref = ref; }

	/** A zero handle (no such object) gives null. */
	public static Obj __Create(long handle, Object ref) {
		// For example, if FindObj yields 0, findObj returns null, so callers must check before
		// calling anything on the result.
		return handle == 0 ? null : new Obj(handle, ref); }

	public long __GetHandle() {
		return handle; }

	public Obj findObj(String key) {
		return __Create(FindObj(handle, key), ref); }

	public boolean isNull() {
		return IsNull(handle); }

	public boolean getBool() {
		return GetBool(handle); }

	public double getNumber() {
		return GetNumber(handle); }

	public String getAsPDFText() {
		return GetAsPDFText(handle); }

	public String getName() {
		return GetName(handle); }

	public byte[] getBuffer() {
		return GetBuffer(handle); }

	/**
	 * Unlike findObj and putDict, this goes around __Create, so a zero iterator handle still gives
	 * a DictIterator object. The caller closes it to free the native iterator.
	 */
	public DictIterator getDictIterator() {
		return new DictIterator(GetDictIterator(handle), ref); }

	public void putNumber(String key, double value) {
		PutNumber(handle, key, value); }

	public void putBool(String key, boolean value) {
		PutBool(handle, key, value); }

	public void putString(String key, String value) {
		PutString(handle, key, value); }

	/**
	 * Java picks this overload for a byte[] value, which goes to PutStringBytes instead of
	 * PutString.
	 */
	public void putString(String key, byte[] value) {
		PutStringBytes(handle, key, value); }

	public void putText(String key, String value) {
		PutText(handle, key, value); }

	/**
	 * Returns the new child dictionary wrapped with the same ref, or null when the engine yields
	 * 0.
	 */
	public Obj putDict(String key) {
		return __Create(PutDict(handle, key), ref); }

	public static native long FindObj(long handle, String key);
	public static native boolean IsNull(long handle);
	public static native boolean GetBool(long handle);
	public static native double GetNumber(long handle);
	public static native String GetAsPDFText(long handle);
	public static native String GetName(long handle);
	public static native byte[] GetBuffer(long handle);
	public static native long GetDictIterator(long handle);
	public static native void PutNumber(long handle, String key, double value);
	public static native void PutBool(long handle, String key, boolean value);
	public static native void PutString(long handle, String key, String value);
	public static native void PutStringBytes(long handle, String key, byte[] value);
	public static native void PutText(long handle, String key, String value);
	public static native long PutDict(long handle, String key);
}
