package com.soldebex.sdf;

/**
 * A free-standing set of objects, not tied to a document.
 */
public class ObjSet implements AutoCloseable {

	public long handle;

	public ObjSet() {
		handle = Create(); }

	public long __GetHandle() {
		return handle; }

	/** The new dictionary is always wrapped, even when the engine gives a zero handle. */
	public Obj createDict() {
		return new Obj(CreateDict(handle), this); }

	/** Parses a JSON text into a new dictionary of this set. */
	public Obj createFromJson(String json) {
		return new Obj(CreateFromJson(handle, json), this); }

	@Override
	public void close() {
		destroy(); }

	public void destroy() {
		if (handle != 0) {
			Destroy(handle);
			handle = 0;
		} }

	public static native long Create();
	public static native long CreateDict(long handle);
	public static native long CreateFromJson(long handle, String json);
	public static native void Destroy(long handle);
}
