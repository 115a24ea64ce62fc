package com.soldebex.pdf;

/**
 * An annotation of a page; ref keeps its owner alive.
 */
public class Annot {

	public long handle;
	public Object ref;

	public Annot(long handle, Object ref) {
		this.handle = handle;
		this.ref = ref; }

	public long __GetHandle() {
		return handle; }
}
