package com.soldebex.pdf.ocg;

/**
 * Which optional content (layers) is shown.
 */
public class Context {

	public long handle;

	public long __GetHandle() {
		return handle; }
}
