/*
 * Wraps a native page handle that it never frees; box queries return new Rect wrappers and
 * getRotation returns the engine's rotation value.
 */
package com.soldebex.pdf;

/**
 * A page of a PDFDoc; ref keeps the document alive.
 */
public class Page {

	public long handle;
	public Object ref;

	public Page(long handle, Object ref) {
		this.handle = handle;
		this.ref = ref; }

	public long __GetHandle() {
		return handle; }

	public Rect getBox(int type) {
		return new Rect(GetBox(handle, type)); }

	public Rect getCropBox() {
		return new Rect(GetCropBox(handle)); }

	public static native long GetBox(long handle, int type);
	public static native long GetCropBox(long handle);

	public int getRotation() {
		return GetRotation(handle); }

	public static native int GetRotation(long handle);
}
