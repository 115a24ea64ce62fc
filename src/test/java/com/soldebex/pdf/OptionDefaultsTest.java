/*
 * Builds each options object with nothing set and asserts what every getter returns, fixing the
 * defaults of the barcode, print-to-PDF, PDF/A and text-diff options.
 */
package com.soldebex.pdf;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.soldebex.pdf.pdfa.PDFAOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** With no engine every key reads as absent, so each getter must answer its own default. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OptionDefaultsTest {

    @Test
    public void barcodeOptionsDefaults() {
        BarcodeOptions o = new BarcodeOptions();
        assertEquals(BarcodeOptions.BarcodeProfile.e_high_quality_source_profile, o.getBarcodeProfile());
        // The orientations default is Integer.MAX_VALUE, not 0.
        assertEquals(Integer.MAX_VALUE, o.getBarcodeOrientations());
        assertEquals(BarcodeOptions.OutputFormat.e_auto, o.getDataOutputFormat());
        // An unset page selection reads as the empty string, not null.
        assertEquals("", o.getPages());
    }

    @Test
    public void printToPdfOptionsDefaults() {
        PrintToPdfOptions o = new PrintToPdfOptions();
        // A delta of 0 demands the exact double.
        assertEquals(18.0, o.getHorizontalPageMargin(), 0);
        assertEquals(0.0, o.getPageWidth(), 0);
    }

    @Test
    public void pdfaOptionsDefaults() {
        // Built from the empty object string "{}", so no key is present and each getter answers
        // its default.
        PDFAOptions o = new PDFAOptions("{}");
        assertEquals(2, o.getConformance());
        assertEquals(300, o.getDPI());
        assertEquals(10, o.getMaxRefObjs());
    }

    @Test
    public void textDiffOptionsDefaults() {
        TextDiffOptions o = new TextDiffOptions();
        assertEquals(0.5, o.getOpacityA(), 0);
        assertEquals(0.8, o.getExtraMoveOpacity(), 0);
        assertEquals(true, o.getShowPlaceholders());
    }
}
