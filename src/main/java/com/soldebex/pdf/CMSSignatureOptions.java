/*
 * Wraps a native CMS signature options object through a handle that it either creates natively or
 * adopts from the caller. Timestamp tokens are passed to native code as DER bytes. The native
 * object is released by destroy, which close and finalize both call.
 */
package com.soldebex.pdf;

/** CMS Signature Options
 *
 * @class Options specific for the CMS Digital Signatures
 *
 */
public class CMSSignatureOptions implements AutoCloseable {
	
	public long handle;
	
	public CMSSignatureOptions() {
	    this.handle = Create();
	}
	
	public CMSSignatureOptions(long handle) {
		this.handle = handle;
	}
	
	public void addTimestampToken(byte[] der) {
        AddTimestampToken(handle, der);
    }
	
	public long __GetHandle() {
		return this.handle;
	}
	
	@Override
	public void finalize() {
		this.destroy();
	}
	
	@Override
	public void close() {
		this.destroy();
	}
	
	/**
	 * Destroys the underlying native options object.
	 */
	public void destroy() {
		// Zeroing the handle after release means that repeated calls, such as close followed by
		// finalize, do nothing.
		if (this.handle != 0L) {
			Destroy(this.handle);
			this.handle = 0L;
		}
	}
	
	public static native long Create();
	public static native void Destroy(long optionsHandle);
	public static native void AddTimestampToken(long optionsHandle, byte[] der);
}
