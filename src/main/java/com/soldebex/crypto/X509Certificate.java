package com.soldebex.crypto;

//---------------------------------------------------------------------------------------

/** An X509Certificate is a data structure that binds a public cryptographic key to a real
* world identity (a person, or an organization), as well as to other important pieces of
* metadata.
*/
public class X509Certificate implements AutoCloseable {
	/**
	 * Takes ownership of the handle and releases it on close, destroy or finalize.
	 */
	public X509Certificate(long handle) {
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

	/** Returns the bytes of the X.509 certificate
	 */
	public byte[] getData() {
		return X509Certificate.GetData(this.__GetHandle()); }

	/** Returns an array of X509Extension - additional non-essential for basic use cases pieces of information contained
	* in the X.509 certificate.
	*/
	public X509Extension[] getExtensions() {
		// One native handle per extension, each wrapped by its own element. With no extensions the
		// result is an empty array.
		long[] handles = X509Certificate.GetExtensions(this.__GetHandle());
		X509Extension[] extensions= new X509Extension[handles.length];
		for (int i = 0; i < handles.length; ++i)
			extensions[i] = new X509Extension(handles[i]);
		return extensions;
	}

	/** Returns a fingerprint for the X.509 certificate using the algorithm specified as input
	 * \param algo The hash algorithm used to calculate the fingerprint.
	 */
	public String getFingerprint(DigestAlgorithm algo) {
		return X509Certificate.GetFingerprint(this.__GetHandle(), algo.value); }

	/** Returns the Issuer field of the X.509 certificate
	 */
	public X501DistinguishedName getIssuerField() {
		// Returns a new wrapper on each call, and each wrapper releases its own handle, so close
		// every one.
		return new X501DistinguishedName(X509Certificate.GetIssuerField(this.__GetHandle())); }

	/** Returns the time until which the X.509 certificate is valid
	 */
	public long getNotAfterEpochTime() {
		// Same scale as getNotBeforeEpochTime. A certificate is in its validity period when before
		// <= now <= after on that scale.
		return X509Certificate.GetNotAfterEpochTime(this.__GetHandle()); }

	/** Returns the time from which the X.509 certificate is valid
	 */
	public long getNotBeforeEpochTime() {
		return X509Certificate.GetNotBeforeEpochTime(this.__GetHandle()); }

	/** Returns the version number of the X.509 certificate (v1 certificates will return 0, v2 will return 1, and so on, v3 will return 2)
	 */
	public int getRawX509VersionNumber() {
		return X509Certificate.GetRawX509VersionNumber(this.__GetHandle()); }

	/** Returns the Unique serial number of the X.509 certificate
	 */
	public byte[] getSerialNumber() {
		return X509Certificate.GetSerialNumber(this.__GetHandle()); }

	/** Returns the Subject field of the X.509 certificate
	 */
	public X501DistinguishedName getSubjectField() {
		// As with getIssuerField, every call returns a separately owned wrapper.
		return new X501DistinguishedName(X509Certificate.GetSubjectField(this.__GetHandle())); }

	/** The string representation of the X.509 certificate. This string contains the version number,
	 * serial number, subject name, issuer name, certificate validity period, certificate public key and
	 * signature.
	 */
	public String toString() {
		return X509Certificate.ToString(this.__GetHandle()); }

	/** Returns SHA-256 fingerprint of the certificate
	 */
	public String getFingerprint() {
		// Fingerprints from different algorithms never match, so compare only values produced by
		// the same overload or algorithm.
		return getFingerprint(DigestAlgorithm.e_sha256); }

	/** Creates an X509Certificate object from a file name, such as from “C:\\cert.cert”
	 * \param path_to_cert The path to the certificate
	 */
	public X509Certificate(String path_to_cert) {
		this.handle = X509Certificate.CreateFromFile(path_to_cert); }

	/** Creates an X509Certificate object from byte array.
	 * \param cert_data The DER-encoded X.509 certificate data
	 */
	public X509Certificate(byte[] cert_data) {
		// Expects DER bytes. PEM text would need decoding first.
		this.handle = X509Certificate.CreateFromBuffer(cert_data); }

	//---------------------------------------------------------------------------------------
	// Native

	public native static long CreateFromFile(String path);

	public native static long CreateFromBuffer(byte[] buffer);

	public native static int GetRawX509VersionNumber(long handle);

	public native static byte[] GetSerialNumber(long handle);

	public native static long GetSubjectField(long handle);

	public native static byte[] GetData(long handle);

	public native static long GetNotAfterEpochTime(long handle);

	public native static long GetNotBeforeEpochTime(long handle);

	public native static long[] GetExtensions(long handle);

	public native static String ToString(long handle);

	public native static long GetIssuerField(long handle);

	public native static String GetFingerprint(long handle, int hash_algo);
}
