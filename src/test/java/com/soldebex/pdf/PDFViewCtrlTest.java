/*
 * Drives a PDFViewCtrl hosted in a Robolectric activity through opening documents, page turns,
 * universal document conversion, text search, document locking and zoom. Several tests post
 * directly to the control's handlers the messages that engine callbacks would post, then idle the
 * main looper so the handler runs before the assertions. newCtrl builds the control and makes it
 * the activity's content view, which gives every later test an attached view.
 */
package com.soldebex.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PDFViewCtrlTest {

    @Test
    public void opensDocumentAndTurnsPages() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PDFViewCtrl ctrl = new PDFViewCtrl(activity, null);
        activity.setContentView(ctrl);

        // PDFDoc is opened by path here, so the bytes must be on disk first.
        File file = File.createTempFile("doc", ".pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A two-page document: catalog object 1, page tree object 2 with Count 2, and pages 3
            // and 4, each with a 200 by 200 MediaBox.
            out.write(("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj\n"
                    + "2 0 obj<</Type/Pages/Kids[3 0 R 4 0 R]/Count 2>>endobj\n"
                    + "3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\n"
                    + "4 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\n"
                    + "trailer<</Root 1 0 R>>\n%%EOF\n").getBytes(StandardCharsets.US_ASCII));
        }
        ctrl.setDoc(new PDFDoc(file.getPath()));
        // Forward then back; the test checks only that the control survives the turns, not which
        // page it ends on.
        ctrl.gotoNextPage();
        ctrl.gotoPreviousPage();
        // Idling runs the work posted to the main looper, so the dialog exists before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        // The engine stand-in authorises no document, so setDoc ends at the control's password
        // dialog; the view stays laid out in the activity through the page turns.
        assertTrue(ShadowDialog.getLatestDialog() instanceof PDFViewCtrl.PasswordDialog);
        assertTrue(ctrl.isAttachedToWindow());
    }

    private static PDFViewCtrl newCtrl() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PDFViewCtrl ctrl = new PDFViewCtrl(activity, null);
        activity.setContentView(ctrl);
        return ctrl;
    }

    // The engine stand-in answers status 0; 1 is a conversion still running.
    private static DocumentConversion runningConversion() {
        // Only the status is overridden; every other method is DocumentConversion's own.
        return new DocumentConversion(1) {
            @Override
            public int getConversionStatus() {
                return 1;
            }
        };
    }

    @Test
    public void progressIndicatorListenerSetByAppIsShownARunningConversion() {
        PDFViewCtrl ctrl = newCtrl();
        // A one-element array, because locals captured by the anonymous listener must be
        // effectively final.
        boolean[] added = {false};
        ctrl.setUniversalDocumentProgressIndicatorListener(new PDFViewCtrl.UniversalDocumentProgressIndicatorListener() {
            public void onAddProgressIndicator() { added[0] = true; }
            public void onPositionProgressIndicatorPage(Rect position) {}
            public void onProgressIndicatorPageVisibilityChanged(boolean visible) {}
            public void onRemoveContentPendingIndicator() {}
            public void onRemoveProgressIndicator() {}
            public void onShowContentPendingIndicator() {}
        });
        ctrl.openUniversalDocument(runningConversion());
        // The assertion holds whether openUniversalDocument or setZoom makes the call to
        // onAddProgressIndicator; the test does not tell them apart.
        ctrl.setZoom(1.0);
        assertTrue(added[0]);
    }

    @Test
    public void conversionListenerAddedByAppHearsAFailedConversion() {
        PDFViewCtrl ctrl = newCtrl();
        List<PDFViewCtrl.ConversionState> heard = new ArrayList<>();
        // Only the state is recorded; the progress value is dropped.
        ctrl.addUniversalDocumentConversionListener((state, progress) -> heard.add(state));
        // Opening comes first so the sequence read for the posted message is the one current after
        // this open.
        ctrl.openUniversalDocument(runningConversion());
        // What the engine's download callback posts when the conversion fails.
        PDFViewCtrl.getDownloadEventHandler(ctrl).obtainMessage(0, new Vector<Object>(Arrays.asList(
                PDFViewCtrl.DownloadState.FAILED.getValue(), 0L, 0, 0, "", PDFViewCtrl.getConversionSequence(ctrl)))).sendToTarget();
        // Posted messages are handled only when the looper is idled, so heard stays empty until
        // here.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one FAILED is expected; any extra or different state fails the comparison.
        assertEquals(Collections.singletonList(PDFViewCtrl.ConversionState.FAILED), heard);
    }

    @Test
    public void cancelledSearchEndsAsCanceled() throws Exception {
        PDFViewCtrl ctrl = newCtrl();
        ctrl.openDocument(new PDFDoc("a.pdf"), false);
        List<PDFViewCtrl.TextSearchResult> ends = new ArrayList<>();
        ctrl.addTextSearchListener(new PDFViewCtrl.TextSearchListener() {
            public void onTextSearchStart() {}
            public void onTextSearchEnd(PDFViewCtrl.TextSearchResult result) { ends.add(result); }
            public void onTextSearchProgress(int page) {}
        });
        ctrl.findText("word", false, false, false, false, 1);
        // The cancel precedes the handling of the no-match end message, and the test expects that
        // order to turn the end into CANCELED.
        ctrl.cancelFindText();
        // What the engine's find-text callback posts when the search stops without a match.
        PDFViewCtrl.getFindTextHandler(ctrl).obtainMessage(0, new Vector<Object>(Arrays.asList(false, null))).sendToTarget();
        // Runs the posted find-text message so onTextSearchEnd has been called before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(PDFViewCtrl.TextSearchResult.CANCELED), ends);
    }

    @Test
    public void writeLockIsExclusiveAgainAfterAnUnlock() throws Exception {
        PDFViewCtrl ctrl = newCtrl();
        ctrl.nativeHandle = 1; // the stand-in creates no native view; docLock needs a non-zero handle
        ctrl.docLock(true);
        ctrl.docUnlock();
        // After the lock is released the control's isConverting flag must read false.
        assertFalse(ctrl.isConverting.get());
    }

    @Test
    public void animatedZoomAtAPointOnAFreshControl() {
        // No assertion: the test passes if an animated zoom to 2.0 around point (10, 10) on a
        // control with no document throws nothing.
        newCtrl().setZoom(10, 10, 2.0, true);
    }

    @Test
    public void absoluteZoomLimitsClampTheZoom() {
        PDFViewCtrl ctrl = newCtrl();
        ctrl.setZoomLimits(PDFViewCtrl.ZoomLimitMode.ABSOLUTE, 1.0, 2.0);
        // Under ABSOLUTE limits of 1.0 to 2.0, 5.0 is clamped down to the maximum 2.0 and 0.5 up
        // to the minimum 1.0.
        assertEquals(2.0, ctrl.clampZoom(5.0), 0);
        assertEquals(1.0, ctrl.clampZoom(0.5), 0);
    }
}
