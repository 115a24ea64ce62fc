/*
 * Wraps a native security-handler handle. getPermission asks the engine whether the permission
 * code perm is granted, and close or destroy releases the handle once, zeroing it.
 */
package com.soldebex.sdf;

/**
 * The security handler of an encrypted document.
 */
public class SecurityHandler implements AutoCloseable {

	public long handle;

	public SecurityHandler(long handle) {
		this.handle = handle; }

	public long __GetHandle() {
		return handle; }

	public boolean getPermission(int perm) {
		return GetPermission(handle, perm); }

	@Override
	public void close() {
		destroy(); }

	public void destroy() {
		if (handle != 0) {
			Destroy(handle);
			handle = 0;
		} }

	public static native boolean GetPermission(long handle, int perm);
	public static native void Destroy(long handle);
}
