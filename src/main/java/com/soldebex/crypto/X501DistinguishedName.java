package com.soldebex.crypto;

//---------------------------------------------------------------------------------------

/** A DistinguishedName is a collection of RelativeDistiguishedNames, each of which contain commonly used key-value
 * information entries such as common name, organizational unit, organizational name, and country name.
 */
public class X501DistinguishedName implements AutoCloseable {
	/**
	 * Takes ownership of the handle and releases it on close, destroy or finalize.
	 */
	public X501DistinguishedName(long handle) {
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

	/** Returns the array of AttributeTypeAndValue in the DistinguishedName
	 */
	public X501AttributeTypeAndValue[] getAllAttributesAndValues() {
		// One native handle per attribute-value pair. An empty result gives an empty array, never
		// null from this method.
		long[] handles = X501DistinguishedName.GetAllAttributesAndValues(this.__GetHandle());
		X501AttributeTypeAndValue[] attributes = new X501AttributeTypeAndValue[handles.length];
		// Each element owns its handle and must be closed, or left to finalize, independently of
		// this name.
		for (int i = 0; i < handles.length; ++i)
			attributes[i] = new X501AttributeTypeAndValue(handles[i]);
		return attributes;
	}

	/** Returns an array of string values corresponding to the AttributeType name
	 * \param oid The ObjectIdentifier of the AttributeType whose values are being retrieved, such as ObjectIdentifier.Predefined.common_name
	 */
	public String[] getStringValuesForAttribute(ObjectIdentifier oid) {
		// oid is typically new ObjectIdentifier(ObjectIdentifier.Predefined.common_name). The
		// array holds one string per matching value.
		return X501DistinguishedName.GetStringValuesForAttribute(this.__GetHandle(), oid.__GetHandle()); }

	/** Checks if the DistinguishedName contains an AttributeTypeAndValue collection with an AttributeType specified by using the ObjectIdentifier
	 * \param oid The ObjectIdentifier of the AttributeType
	 */
	public boolean hasAttribute(ObjectIdentifier oid) {
		return X501DistinguishedName.HasAttribute(this.__GetHandle(), oid.__GetHandle()); }

	//---------------------------------------------------------------------------------------
	// Native

	public native static boolean HasAttribute(long handle, long oid_handle);

	public native static long[] GetAllAttributesAndValues(long handle);

	public native static String[] GetStringValuesForAttribute(long handle, long oid_handle);
}
