/*
 * Owns a native document handle, made from a file path or an open filter, and hands out pages and
 * the security handler from it. Each page gets this document as its reference, so the document
 * stays reachable while pages are in use. close and destroy free the handle once and zero it.
 */
package com.soldebex.pdf;

import com.soldebex.filters.Filter;
import com.soldebex.sdf.SecurityHandler;

/**
 * A PDF document.
 */
public class PDFDoc implements AutoCloseable {

	public long handle;

	public PDFDoc(long handle) {
		this.handle = handle; }

	public PDFDoc(String filepath) {
		handle = CreateFromFile(filepath); }

	/** The document keeps reading from the filter, so it must stay open. */
	public PDFDoc(Filter stream) {
		// Only the filter's handle is passed; the Filter object itself is not kept here, so the
		// caller must hold it.
		handle = CreateFromFilter(stream.__GetHandle()); }

	public static PDFDoc __Create(long handle) {
		return new PDFDoc(handle); }

	public long __GetHandle() {
		return handle; }

	/** A page number outside the document gives null. */
	public Page getPage(int page_number) {
		long page = GetPage(handle, page_number);
		// Each call makes a new Page wrapper.
		return page == 0 ? null : new Page(page, this); }

	public int getPageCount() {
		return GetPageCount(handle); }

	/** An unencrypted document gives null. */
	public SecurityHandler getSecurityHandler() {
		long sh = GetSecurityHandler(handle);
		return sh == 0 ? null : new SecurityHandler(sh); }

	public boolean initSecurityHandler() {
		return InitSecurityHandler(handle); }

	public boolean initStdSecurityHandler(String password) {
		return InitStdSecurityHandler(handle, password); }

	@Override
	public void close() {
		destroy(); }

	public void destroy() {
		// The zero check makes a second close or destroy do nothing.
		if (handle != 0) {
			Destroy(handle);
			handle = 0;
		} }

	public static native long CreateFromFile(String filepath);
	public static native long CreateFromFilter(long filter);
	public static native long GetPage(long handle, int page_number);
	public static native int GetPageCount(long handle);
	public static native long GetSecurityHandler(long handle);
	public static native boolean InitSecurityHandler(long handle);
	public static native boolean InitStdSecurityHandler(long handle, String password);
	public static native void Destroy(long handle);
}
