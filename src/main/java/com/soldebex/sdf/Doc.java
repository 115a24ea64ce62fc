package com.soldebex.sdf;

/**
 * A document at the object level.
 */
public class Doc {

	public long handle;

	public Doc(long handle) {
		this.handle = handle; }

	public long __GetHandle() {
		return handle; }
}
