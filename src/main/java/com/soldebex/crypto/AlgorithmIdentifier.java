package com.soldebex.crypto;

//---------------------------------------------------------------------------------------

/** AlgorithmIdentifier combines a rule for signature calculation (e.g. RSA SSA PSS, a custom algorithm)
 * with any additional parameters that might be required for the algorithm. The algorithm name is expressed
 * as an ObjectIdentifier, while the additional parameters are expressed through the AlgorithmParams object (if required)
 */
public class AlgorithmIdentifier implements AutoCloseable {
	/**
	 * Wraps an existing native handle. This object then releases it on close, destroy or finalize.
	 */
	public AlgorithmIdentifier(long handle) {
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
		// Zeroing the handle makes destroy idempotent, so close followed by finalize frees the
		// native object only once.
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

	public AlgorithmIdentifier(ObjectIdentifier.Predefined id)  {
		// The enum's value field is passed to native code, not its ordinal.
		this.handle = AlgorithmIdentifier.CreateFromPredefined(id.getValue()); }

	/**
	 * Only the identifier's handle is read, so id must not be destroyed before this call.
	 */
	public AlgorithmIdentifier(ObjectIdentifier id)  {
		this.handle = AlgorithmIdentifier.CreateFromObjectIdentifier(id.__GetHandle()); }

	public AlgorithmIdentifier(DigestAlgorithm digest_alg)  {
		this.handle = AlgorithmIdentifier.CreateFromDigestAlgorithm(digest_alg.value); }

	public AlgorithmIdentifier(ObjectIdentifier.Predefined id, AlgorithmParams algorithm_params)  {
		// Both arguments are read through their handles, so neither may be closed before
		// construction.
		this.handle = AlgorithmIdentifier.CreateFromPredefinedAndParams(id.getValue(), algorithm_params.__GetHandle()); }

	public AlgorithmIdentifier(ObjectIdentifier id, AlgorithmParams algorithm_params)  {
		this.handle = AlgorithmIdentifier.CreateFromObjectIdentifierAndParams(id.__GetHandle(), algorithm_params.__GetHandle()); }

	public AlgorithmIdentifier(DigestAlgorithm digest_alg, AlgorithmParams algorithm_params)  {
		this.handle = AlgorithmIdentifier.CreateFromDigestAlgorithmAndParams(digest_alg.value, algorithm_params.__GetHandle()); }

	//---------------------------------------------------------------------------------------
	// Native

	public native static long CreateFromPredefined(int id);

	public native static long CreateFromObjectIdentifier(long id);

	public native static long CreateFromDigestAlgorithm(int id);

	public native static long CreateFromPredefinedAndParams(int id, long algorithm_params);

	public native static long CreateFromObjectIdentifierAndParams(long id, long algorithm_params);

	public native static long CreateFromDigestAlgorithmAndParams(int id, long algorithm_params);

}
