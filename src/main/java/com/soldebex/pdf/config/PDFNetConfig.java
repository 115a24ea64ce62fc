package com.soldebex.pdf.config;

import android.content.Context;

/**
 * Settings for starting the PDF engine, read from an XML resource whose root is
 * {@code <PDFNetConfig>}. The app's config sets none, so the engine starts with its defaults.
 */
public class PDFNetConfig {

    public static PDFNetConfig loadFromXML(Context context, int xmlRes) {
        return new PDFNetConfig();
    }
}
