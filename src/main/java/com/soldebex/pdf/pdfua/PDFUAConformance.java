package com.soldebex.pdf.pdfua;

/**
 * A class to convert PDFs to the PDF/UA standard.
 */
public class  PDFUAConformance implements AutoCloseable {

    /**
     * Construct a PDFUAConformance.
     */

    public PDFUAConformance() {
        handle = Create();
    }

    /**
     * The wrapped handle becomes owned by this instance and is destroyed on close or finalization.
     */
    public PDFUAConformance(long handle) {
        this.handle = handle;
    }

    public static PDFUAConformance __Create(long handle) {
        return new PDFUAConformance(handle);
    }

    public long __GetHandle() {
        return this.handle;
    }

    public long handle;
   
    /**
     * Fully automatic conversion of the input PDF file to a possibly
     * PDF/UA conforming file, using default options.
     *
     * @param input a string of valid path of input .pdf file
     * @param output a string of valid path of .pdf file
     */
    public void autoConvert(java.lang.String input, java.lang.String output) 
    {
        // A fresh options object is used, so level 1 conformance and MaxRefObjs 10 apply.
        autoConvert(input, output, new PDFUAOptions());
    } 

    /**
     * Fully automatic conversion of the input PDF file to a possibly
     * PDF/UA conforming file.
     *
     * @param input a string of valid path of input .pdf file
     * @param output a string of valid path of output .pdf file
     * @param options an object to send configuration options to the convertor
     */
    public void autoConvert(String input, String output, PDFUAOptions options) {
        // options.getHandle() is evaluated first, so a null options object throws
        // NullPointerException before the native call.
        AutoConvert (handle, input, output, options.getHandle());
    }
    
    /**
     * Level values are plain ints stored under the Conformance option; e_ua_level1 is 0.
     */
    public class Level {
        
        /**
         * PDF/UA level 1 conformance.
         */
        public static final int e_ua_level1 = 0;
    }
    
    public static native long Create ();
    public static native void Destroy (long handle);
    public static native void AutoConvert (long handle, java.lang.String input_filename, java.lang.String output_filename,
                                              long options);
        
    @Override
    public void close() {
        destroy();
    }
    
    /**
     * Zeroing the handle after Destroy means close(), destroy() and finalize() together free the
     * native object at most once.
     */
    public void destroy() {
        if (handle != 0) {
            Destroy(handle);
            handle = 0;
        }
    }
    
    @Override
    public void finalize() {
        destroy();
    }
    
}
