package com.soldebex.pdf;

/**
 * A set of highlighted text ranges.
 */
public class Highlights {

	public long handle;
}
