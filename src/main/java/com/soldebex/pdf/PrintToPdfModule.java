/*
 * Passes a document and its print options to native PrintToPdf as raw handles, writing the result
 * to outputPath; isModuleAvailable wraps the native availability check.
 */
package com.soldebex.pdf;

import com.soldebex.sdf.Doc;

public class PrintToPdfModule {
    public static native boolean IsModuleAvailable();

    public static native void PrintToPdf(long doc_handle, String outputPath, long options_handle);

    public static boolean isModuleAvailable() {
        return IsModuleAvailable();
    }

    public static void printToPdf(Doc doc, String outputPath, PrintToPdfOptions options) {
        // Neither doc nor options may be null, since both are dereferenced here to get their
        // handles.
        PrintToPdf(doc.__GetHandle(), outputPath, options.getHandle());
    }
}
