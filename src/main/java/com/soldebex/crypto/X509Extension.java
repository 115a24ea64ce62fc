package com.soldebex.crypto;

//---------------------------------------------------------------------------------------

/** An X509Extension object allows specifying supplementary attribute-value pairs to associate with a subject key, issuer of a subject key,
 * locations of information and services related to an issuer, or locations of revocation information. An X509Extension can be part of either end
 * user x509 certificate or CA x509 certificate. Each X509Extension may be flagged as being critical or non-critical. If extension is marked critical,
 * then the self-interested CA mandates to consider the extension when using the certificate or risk rejection
 */
public class X509Extension implements AutoCloseable {
	/**
	 * Takes ownership of the handle and releases it on close, destroy or finalize.
	 */
	public X509Extension(long handle) {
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
		// Zeroing the handle keeps close and finalize from freeing the native object twice.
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

	//---------------------------------------------------------------------------------------
	// Public

	/** Used to check if X509Extension is marked as critical or noncritical. Critical means that the
	 * information contained in the extension is lifesaving knowledge for its correct usage, so it must be considered
	 * when evaluating whether to accept the corresponding certificate for the intended usage.
	 */
	public boolean isCritical() {
		return X509Extension.IsCritical(this.__GetHandle()); }

	/** Retrieves the data contained in an X509Extension.
	 */
	public int[] getData() {
		// Returned as int[] rather than byte[], as the native method supplies it.
		return X509Extension.GetData(this.__GetHandle()); }

	/** Retrieves the X.501 object identifier used to identify the X509Extension
	 */
	public long getObjectIdentifier() {
		// Returned as a raw long rather than wrapped in an ObjectIdentifier, so no close or
		// finalize in this class applies to it.
		return X509Extension.GetObjectIdentifier(this.__GetHandle()); }

	/** Returns the string representation of the X509Extension
	 */
	public String toString() {
		return X509Extension.ToString(this.__GetHandle()); }

	//---------------------------------------------------------------------------------------
	// Native

	public native static boolean IsCritical(long handle);

	public native static int[] GetData(long handle);

	public native static long GetObjectIdentifier(long handle);

	public native static String ToString(long handle);
}
