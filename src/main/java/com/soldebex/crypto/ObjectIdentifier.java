package com.soldebex.crypto;

//---------------------------------------------------------------------------------------

/** ObjectIdentifiers are used to represent notions such as person names, organizational names,
 * hash algorithms, encryption algorithms and so on.
 */
public class ObjectIdentifier implements AutoCloseable {
	public ObjectIdentifier(long handle) {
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
		// A handle of 0 marks a released object, so close and finalize never free it twice.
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

	/** Predefined enum allows to specify the object identifiers which are commonly used */
	public enum Predefined {
		/**
		 * These numbers are what getValue hands to native code, so changing one changes the
		 * identifier created. They are independent of declaration order.
		 */
		common_name(0),
		surname(1),
		country_name(2),
		locality_name(3),
		state_or_province_name(4),
		street_address(5),
		organization_name(6),
		organizational_unit_name(7),
		SHA1(8),
		SHA256(9),
		SHA384(10),
		SHA512(11),
		RIPEMD160(12),
		RSA_encryption_PKCS1(13),
		RSASSA_PSS(14),
		MGF1(15);

		public final int value;
		Predefined(int value) {
			this.value = value;
		}
		public final int getValue() {
			return this.value;
		}};

	/** Creates an ObjectIdentifier from a member of the Predefined enum.
	 *  \param id The identifier
	 */
	public ObjectIdentifier(Predefined id)  {
		this.handle = ObjectIdentifier.CreateFromPredefined(id.getValue()); }

	/** Creates an ObjectIdentifier out of DigestAlgorithm enum. For identifying a digest algorithm, you can use both
	 * AlgorithmIdentifier created from DigestAlgorithm, and ObjectIdentifier from a DigestAlgorithm.
	 *  \param id The identifier.
	 */
	public ObjectIdentifier(DigestAlgorithm id)  {
		// Passes the enum's value field. The same digest can also be named through an
		// AlgorithmIdentifier.
		this.handle = ObjectIdentifier.CreateFromDigestAlgorithm(id.value); }

	/** Creates an ObjectIdentifier out of array of integers. */
	public ObjectIdentifier(int[] id)  {
		// Each element is one arc of the dotted identifier, e.g. 1.2.3 is passed as {1, 2, 3}.
		this.handle = ObjectIdentifier.CreateFromIntArr(id); }

	/** Returns the underlying integer array of object identifiers */
	public int[] getRawValue()  {
		// Reads the handle directly, so it must be called before close or destroy.
		return ObjectIdentifier.GetRawValue(handle); }
	//---------------------------------------------------------------------------------------
	// Native

	public native static long CreateFromPredefined(int id);

	public native static long CreateFromDigestAlgorithm(int id);

	public native static long CreateFromIntArr(int[] id);

	public native static int[] GetRawValue(long handle);
}
