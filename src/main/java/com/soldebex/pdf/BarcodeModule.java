/*
 * Runs barcode extraction on a PDFDoc through native calls, passing only the document's and the
 * options' handles. Results either go to an output path or come back as a string. Each overload
 * without options routes through its full form with null.
 */
package com.soldebex.pdf;

public class BarcodeModule {

	public static void extractBarcodes(PDFDoc doc, String outputPath, BarcodeOptions options) {
		// A null options argument is replaced by default-constructed options, so the native call
		// gets a real options handle rather than zero.
		BarcodeOptions optionsOrDefault = options == null ? new BarcodeOptions() : options;
		ExtractBarcodes(doc.__GetHandle(), outputPath, optionsOrDefault.getHandle());
	}

	public static void extractBarcodes(PDFDoc doc, String outputPath) {
		extractBarcodes(doc, outputPath, null);
	}

	public static String extractBarcodesAsString(PDFDoc doc, BarcodeOptions options) {
		BarcodeOptions optionsOrDefault = options == null ? new BarcodeOptions() : options;
		return ExtractBarcodesAsString(doc.__GetHandle(), optionsOrDefault.getHandle());
	}

	public static String extractBarcodesAsString(PDFDoc doc) {
		return extractBarcodesAsString(doc, null);
	}
	
	public static boolean isModuleAvailable() {
        return IsModuleAvailable();
    }

    public static native void ExtractBarcodes(long doc, String outputPath, long options);
    public static native String ExtractBarcodesAsString(long doc, long options);
    public static native boolean IsModuleAvailable();
}
