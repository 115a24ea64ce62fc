package com.soldebex.crypto;

//---------------------------------------------------------------------------------------

/** Contains the algorithm parameters that are specific to RSASSA PSS signature scheme
 */
public class RSASSAPSSParams extends AlgorithmParams {

	//---------------------------------------------------------------------------------------
	// Public

	/** Creates an empty RSASSAPSSParams */
	public RSASSAPSSParams() {
		// The handle from Create belongs to the AlgorithmParams base and is released by its close
		// or finalize.
		super(RSASSAPSSParams.Create());
	}

	/** Creates an RSASSAPSSParams object from a digest algorithm and salt length
	 * \param digest_algo The digest algorithm which is to be used for computing a message digest of the data to be signed
	 * \param salt_len Salt length is the octet length of the salt, which is a randomly generated value for each signature, that
	 * is then used as an additional input to one-way function during signature calculation
	 */
	public RSASSAPSSParams(AlgorithmIdentifier digest_algo, int salt_len) {
		// salt_len counts octets, not bits, so a 256-bit salt passes 32. digest_algo must still
		// hold a live handle here.
		super(RSASSAPSSParams.CreateFromAlgoIdAndSaltLen(digest_algo.__GetHandle(), salt_len)); }

	/** Returns the digest algorithm used for computing the message digest of the data to be signed.
	 */
	public AlgorithmIdentifier getDigestAlgorithm() {
		// Each call wraps the native result in a new AlgorithmIdentifier that releases that handle
		// when closed, so every returned object needs its own close.
		return new AlgorithmIdentifier(RSASSAPSSParams.GetDigestAlgorithm(this.__GetHandle())); }

	/** Returns the mask generation algorithm, along with the parameters to that algorithm (if any)
	 */
	public AlgorithmIdentifier getMaskGenAlgorithm() {
		// Same ownership as getDigestAlgorithm: a new wrapper per call, each releasing its own
		// handle.
		return new AlgorithmIdentifier(RSASSAPSSParams.GetMaskGenAlgorithm(this.__GetHandle())); }

	/** Returns the salt length in octets
	 */
	public int getSaltLength() {
		return RSASSAPSSParams.GetSaltLength(this.__GetHandle()); }

	/** Returns the trailer field number
	 */
	public int getTrailerField() {
		return RSASSAPSSParams.GetTrailerField(this.__GetHandle()); }

	/** Sets the digest algorithm used when computing a message digest of the data to be signed
	 * \param digest_algo The digest algorithm to use
	 */
	public void setDigestAlgorithm(AlgorithmIdentifier digest_algo) {
		RSASSAPSSParams.SetDigestAlgorithm(this.__GetHandle(), digest_algo.__GetHandle()); }

	/** Sets the mask generation algorithm
	 * \param mask_gen_algo The mask generation algorithm to use
	 */
	public void setMaskGenAlgorithm(AlgorithmIdentifier mask_gen_algo) {
		RSASSAPSSParams.SetMaskGenAlgorithm(this.__GetHandle(), mask_gen_algo.__GetHandle()); }

	/** Sets salt length in octets
	 * \param salt_len The salt length in octets
	 */
	public void setSaltLength(int salt_len) {
		// Octets, not bits: 20 means a 160-bit salt.
		RSASSAPSSParams.SetSaltLength(this.__GetHandle(), salt_len); }

	/** Sets trailer field number
	* \param trailer_field The trailer field number
	*/
	public void setTrailerField(int trailer_field) {
		// The trailer field number is passed as a raw int without any range check on the Java
		// side.
		RSASSAPSSParams.SetTrailerField(this.__GetHandle(), trailer_field); }

	//---------------------------------------------------------------------------------------
	// Native

	public native static long Create();

	public native static long GetDigestAlgorithm(long handle);

	public native static long GetMaskGenAlgorithm(long handle);

	public native static int GetSaltLength(long handle);

	public native static int GetTrailerField(long handle);

	public native static void SetDigestAlgorithm(long handle, long digest_algo);

	public native static void SetMaskGenAlgorithm(long handle, long mask_gen_algo);

	public native static void SetSaltLength(long handle, int salt_len_in_octets);

	public native static void SetTrailerField(long handle, int trailer_field_number);

	public native static long CreateFromAlgoIdAndSaltLen(long digest_algo, int salt_len);

}
