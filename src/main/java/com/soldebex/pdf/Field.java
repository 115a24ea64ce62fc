package com.soldebex.pdf;

/**
 * An interactive form field.
 */
public class Field {

	public long nativePtr;
}
