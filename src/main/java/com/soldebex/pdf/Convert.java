/*
 * Starts conversions of non-PDF input, from an open filter or from a file path, and wraps each
 * native result in a DocumentConversion that the caller closes.
 */
package com.soldebex.pdf;

import com.soldebex.filters.Filter;

/**
 * Conversions of other formats to PDF. Null options mean the defaults.
 */
public class Convert {

	/**
	 * in_data must not be null, since its handle is read here.
	 */
	public static DocumentConversion universalConversion(Filter in_data, ConversionOptions options) {
		return new DocumentConversion(UniversalConversionWithFilter(in_data.__GetHandle(), options == null ? 0 : options.getHandle()));
	}

	public static DocumentConversion universalConversion(String in_filename, ConversionOptions options) {
		return new DocumentConversion(UniversalConversion(in_filename, options == null ? 0 : options.getHandle()));
	}

	public static native long UniversalConversionWithFilter(long in_filter, long options);
	public static native long UniversalConversion(String in_filename, long options);
}
