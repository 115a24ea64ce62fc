package com.soldebex.demo.utils;

import android.content.Context;

import com.soldebex.pdf.PDFNet;
import com.soldebex.pdf.config.PDFNetConfig;
import com.soldebex.pdfnet.TrialKeyProvider;

public class AppUtils {

    /**
     * Starts the PDF engine with the licence key from the manifest ("soldebex_license_key"). The
     * engine checks the key; no other key is tried here.
     */
    public static void initializePDFNetApplication(Context applicationContext, PDFNetConfig config) {
        PDFNet.setTempPath(applicationContext.getCacheDir().getPath());
        PDFNet.setPersistentCachePath(applicationContext.getFilesDir().getPath());
        PDFNet.initialize(TrialKeyProvider.getLicenseKey(applicationContext));
    }
}
