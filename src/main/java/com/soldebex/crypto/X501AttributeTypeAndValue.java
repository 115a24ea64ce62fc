package com.soldebex.crypto;

//---------------------------------------------------------------------------------------

/** A AttributeTypeAndValue represents a pair of an AttributeType (expressed as the ObjectIdentifier, e.g.
 * common name of a person) and actual Value (e.g. “John Doe”).
 */
public class X501AttributeTypeAndValue implements AutoCloseable {
	/**
	 * Takes ownership of the handle and releases it on close, destroy or finalize.
	 */
	public X501AttributeTypeAndValue(long handle) {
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
		// Zeroing the handle keeps a second destroy from freeing the native object again.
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

	/** Returns the ObjectIdentifier of the AttributeType such as common name or country name.
	 */
	public ObjectIdentifier getAttributeTypeOID() {
		// Each call creates a new ObjectIdentifier that owns the returned handle, so close it when
		// done.
		return new ObjectIdentifier(GetAttributeTypeOID(this.handle)); }

	/** Returs the string representation of the Value such as “John Doe” or “US”
	 */
	public String getStringValue() {
		// Reads the field directly, the same value __GetHandle returns.
		return GetStringValue(this.handle); }

	//---------------------------------------------------------------------------------------
	// Native

	public native static long GetAttributeTypeOID(long handle);

	public native static String GetStringValue(long handle);
}
