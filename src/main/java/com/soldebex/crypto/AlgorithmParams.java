package com.soldebex.crypto;

//---------------------------------------------------------------------------------------

/** AlgorithmParams represents a set of parameters that might be required for signing and/or verification.
 */
public abstract class AlgorithmParams implements AutoCloseable {
	/**
	 * Subclasses pass the handle from their native create call. This base class owns releasing it.
	 */
	public AlgorithmParams(long handle) {
		this.handle = handle; }

	/**
	* \return the native handle
	*/
	public long __GetHandle() {
		return handle; }

	/**
	* Disposes the object and frees associated native resources.
	*/
	@Override
	public void close() {
		destroy(); }

	/**
	* Disposes the object and frees associated native resources.
	*/
	public void destroy() {
		// A handle of 0 marks a released object, so repeated destroy calls do nothing.
		if (handle != 0) {
			Destroy(handle);
			handle = 0;
		} }

	@Override
	public void finalize() {
		destroy();
	}

	//---------------------------------------------------------------------------------------
	public native static void Destroy(long handle);

	//---------------------------------------------------------------------------------------

	public long handle;

}
