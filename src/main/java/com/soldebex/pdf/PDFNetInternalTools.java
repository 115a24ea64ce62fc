/*
 * Passes a log level, message and source position straight to the engine's native logger.
 */
package com.soldebex.pdf;

/**
 * The engine's log.
 */
public class PDFNetInternalTools {

	public static void logMessage(int level, String message, String filename, int line_number) {
		LogMessage(level, message, filename, line_number); }

	public static native void LogMessage(int level, String message, String filename, int line_number);
}
