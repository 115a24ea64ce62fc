/*
 * Exposes native data extraction as static entry points. Each takes a PDF input path and a choice
 * of engine, or a document or filter handle, and writes results to a path or a Filter, returns
 * them as a string, or updates a document. Options travel only as a native handle. Every overload
 * without options delegates to its full form with null.
 */
package com.soldebex.pdf;

import com.soldebex.filters.Filter;
import com.soldebex.sdf.Doc;

import java.util.HashMap;

public class DataExtractionModule {

	public static String extractData(String inputPath, DataExtractionEngine engine, DataExtractionOptions options) {
        // Null options become handle 0 for the native call. The engine is passed as its int value,
        // so a null engine throws NullPointerException.
        long optionsHandle = options != null ? options.getHandle() : 0;
        return ExtractDataAsString(inputPath, engine.value, optionsHandle);
    }

    public static String extractData(String inputPath, DataExtractionEngine engine) {
		return extractData(inputPath, engine, null);
    }

    /**
     * Same options and engine handling as the string-returning form, but output goes to
     * outputPath.
     */
    public static void extractData(String inputPath, String outputPath, DataExtractionEngine engine, DataExtractionOptions options) {
		long optionsHandle = options != null ? options.getHandle() : 0;
        ExtractData(inputPath, outputPath, engine.value, optionsHandle);
    }

    public static void extractData(String inputPath, String outputPath, DataExtractionEngine engine) {
		extractData(inputPath, outputPath, engine, null);
    }

    public static void extractToXLSX(String inputPath, String outputPath, DataExtractionOptions options) {
		long optionsHandle = options != null ? options.getHandle() : 0;
        ExtractToXLSX(inputPath, outputPath, optionsHandle);
    }

    public static void extractToXLSX(String inputPath, String outputPath) {
		extractToXLSX(inputPath, outputPath, null);
    }

    /**
     * Sends the XLSX output to the given Filter through its handle instead of to a path. A null
     * filter throws NullPointerException.
     */
    public static void extractToXLSX(String inputPath, Filter filter, DataExtractionOptions options) {
        long optionsHandle = options != null ? options.getHandle() : 0;
        ExtractToXLSXWithFilter(inputPath, filter.__GetHandle(), optionsHandle);
    }

    public static void extractToXLSX(String inputPath, Filter filter) {
		extractToXLSX(inputPath, filter, null);
    }

	/**
	 * Passes the document's handle to the native call along with options handle 0 when options are
	 * null.
	 */
	public static void detectAndAddFormFieldsToPDF(Doc doc, DataExtractionOptions options) {
        long optionsHandle = options != null ? options.getHandle() : 0;
		DetectAndAddFormFieldsToPDF(doc.__GetHandle(), optionsHandle);
	}

    public static void detectAndAddFormFieldsToPDF(Doc doc) {
		detectAndAddFormFieldsToPDF(doc, null);
	}
	
	/**
	 * Availability is checked per engine, so one engine being present says nothing about the
	 * others.
	 */
	public static boolean isModuleAvailable(DataExtractionEngine engine) {
        return IsModuleAvailable(engine.value);
    }

    public enum DataExtractionEngine {
        e_tabular(0),
        e_form(1),
        e_doc_structure(2),
        e_form_key_value(3),
        e_generic_key_value(4);

        /**
         * Lookup from numeric value to constant, filled by the static block when the enum is first
         * initialized. This enum has no fromValue helper.
         */
        public static HashMap<Integer, DataExtractionEngine> byValue =
            new HashMap<Integer, DataExtractionEngine>();
        static
        {
            for (DataExtractionEngine type : DataExtractionEngine.values())
            {
                byValue.put(type.value, type);
            }
        }

        public final int value;
        private DataExtractionEngine(int value) {
            this.value = value;
        }
    }
	
	/**
	 * Native methods receive the engine as DataExtractionEngine.value and options as a handle,
	 * where 0 means none.
	 */
	public native static String ExtractDataAsString(String inputPath, int engineType, long optionsHandle);
	public native static void ExtractData(String inputPath, String outputPath, int engineType, long optionsHandle);
	public native static void ExtractToXLSX(String inputPath, String outputPath, long optionsHandle);
	public native static void ExtractToXLSXWithFilter(String inputPath, long filterHandle, long optionsHandle);
	public native static void DetectAndAddFormFieldsToPDF(long docHandle, long optionsHandle);
	public native static boolean IsModuleAvailable(int engineType);
}
