/*
 * Static wrappers that pass the licence key and the temp and persistent cache paths straight to
 * the engine's native set-up calls.
 */
package com.soldebex.pdf;

/**
 * Set-up of the engine. initialize checks the licence key.
 */
public class PDFNet {

	public static void initialize(String license_key) {
		Initialize(license_key); }

	public static void setTempPath(String path) {
		SetTempPath(path); }

	public static void setPersistentCachePath(String path) {
		SetPersistentCachePath(path); }

	public static native void Initialize(String license_key);
	public static native void SetTempPath(String path);
	public static native void SetPersistentCachePath(String path);
}
