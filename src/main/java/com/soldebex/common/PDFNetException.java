package com.soldebex.common;

/**
 * An error reported by the engine or by a wrapper. Unchecked, so callers catch it where they
 * choose.
 */
public class PDFNetException extends RuntimeException {

	public PDFNetException(String cond_expr, long line_number, String file_name, String function, String message) {
		super(message);
	}
}
