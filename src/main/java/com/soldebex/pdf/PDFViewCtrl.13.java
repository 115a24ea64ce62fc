package com.soldebex.pdf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.soldebex.common.PDFNetException;
import com.soldebex.filters.SecondaryFileFilter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PDFViewCtrl extends ViewGroup
{
    public boolean layoutPending;
    public boolean attached;
    public boolean zoomEnabled;
    public float touchX;
    public SecondaryFileFilter secondaryFileFilter;
    public float touchY;
    public ExternalAnnotManager externalAnnotManager;
    public int rotation;
    public boolean scrollEnabled;
    public float pinchScale;
    public boolean rightToLeft;
    public boolean pageBorderVisible;
    public ArrayList<TextSearchListener> textSearchListeners;
    public final Lock docLock = new ReentrantLock();
    public final Lock renderLock = new ReentrantLock();
    public int viewportWidth = 0;
    public int viewportHeight = 0;
    public int hOffset = 0;
    public int vOffset = 0;
    public int contentWidth = 0;
    public int contentHeight = 0;
    public RectF visibleRect = new RectF();
    public double zoomScale = 1.0;
    public ViewportState viewportState = ViewportState.UNKNOWN;
    public float maxZoom = 1.7014117E38F;
    public boolean initialized;
    public boolean destroyed;
    public boolean continuousScroll;
    public boolean drawAnnotations;
    public int pageNumber;
    public TextSearchListener textSearchListener;
    public boolean textSearchRunning;
    public PageChangeState pageChangeState;
    public RenderingListener renderingListener;
    public double hScrollPos;
    public double vScrollPos;
    public double zoomLevel;
    public PDFDoc doc;
    public ViewDelegate viewDelegate;
    public RenderManager renderManager;

    /**
     * States reported while a document is being downloaded.
     */
    public enum DownloadState {
        PAGE(0), // a page was downloaded
        THUMB(1), // a thumbnail was downloaded
        NAMED_DESTS(2), // named destinations were downloaded
        OUTLINE(3), // the outline was downloaded
        FINISHED(4), // the download finished
        FAILED(5), // the download failed
        OPENED(6); // the document was opened


        public final int value;

        DownloadState(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        /**
         * Maps each integer value back to its state. Values must stay unique, or a later constant
         * overwrites an earlier one in the map.
         */
        public static SparseArray<DownloadState> valueMap = new SparseArray<>(values().length);

        static {
            for (DownloadState downloadState : values()) {
                valueMap.put(downloadState.getValue(), downloadState);
            }
        }

        /**
         * Returns the download state associated with the given integer identifier (<code>id</code>) or null if there is no download state for <code>id</code>.
         *
         * @param id a download state identifier.
         * @return the download state
         */
        public static DownloadState valueOf(int id) {
            return valueMap.get(id);
        }
    }

    /**
     * States of a page change.
     */
    public enum PageChangeState {
        BEGIN(-1), // before the page change
        ONGOING(0), // during the page change
        END(1), // after the page change
        /**
         * SILENT shares the value 0 with ONGOING, so the integer alone cannot tell the two apart.
         * This enum therefore has no integer lookup.
         */
        SILENT(0); // no page change in progress

        public final int value;

        PageChangeState(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * Specifies an enum that encapsulates possible page presentation modes.
     */
    public enum PagePresentationMode {
        SINGLE(1),
        SINGLE_CONT(2),
        FACING(3),
        FACING_CONT(4),
        FACING_COVER(5),
        FACING_COVER_CONT(6),
        SINGLE_VERT(7),
        FACING_VERT(8),
        FACING_COVER_VERT(9);

        public final int value;

        PagePresentationMode (int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        /**
         * Maps each integer value back to its mode. Valid ids run from 1 to 9, and anything else
         * looks up to null.
         */
        public static SparseArray<PagePresentationMode> valueMap = new SparseArray<>(values().length);

        static {
            for (PagePresentationMode mode : values()) {
                valueMap.put(mode.getValue(), mode);
            }
        }

        /**
         * Returns the PagePresentationMode associated with the given integer identifier (<code>id</code>) or null if there is no mode for <code>id</code>.
         *
         * @param id a PagePresentationMode identifier.
         * @return the page presentation mode
         */
        public static PagePresentationMode valueOf(int id) {
            return valueMap.get(id);
        }
    }

    /**
     * Specifies an enum that encapsulates possible conversion states.
     */
    public enum ConversionState {
        FINISHED(0), // document has been converted
        PROGRESS(1), // document is being converted
        FAILED(2); // document conversion has failed

        public final int value;

        ConversionState(int state) {
            value = state;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * Results of a text search.
     */
    public enum TextSearchResult {
        NOT_FOUND(0), // text was not found
        FOUND(1), // text was found
        /**
         * CANCELED is the only negative result.
         */
        CANCELED(-1), // the search was canceled
        INVALID_INPUT(2); // the input was invalid

        public final int value;

        TextSearchResult(int result) {
            value = result;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * Listens for error reports of PDFViewCtrl.
     */
    public interface ErrorReportListener {
        /**
         * Called when an error is reported.
         *
         * @param pErrorReport The error message string.
         */
        void onErrorReportEvent(String pErrorReport);
    }

    /**
     * Listens for the result of an asynchronous operation.
     */
    public interface ActionCompletedListener {
        /**
         * Called when an asynchronous operation completes.
         *
         * @param action The completed action.
         */
        void onActionCompleted(Action action);
    }

    /**
     * Listens for document download events.
     */
    public interface DocumentDownloadListener
    {
        /**
         * Called for each download event.
         *
         * @param downloadState The current state of downloading.
         * @param pageNumber The page number of the event.
         * @param pageCount The number of downloaded pages.
         * @param totalNumPages Total number of pages in document.
         * @param reflowPageNumber The message of the event.
         */
        public void onDownloadEvent(DownloadState downloadState, int pageNumber, int pageCount, int totalNumPages, String reflowPageNumber);
    }

    /**
     * Listens for document conversion events.
     */
    public interface UniversalDocumentConversionListener {
        /**
         * Called for each conversion event.
         *
         * @param conversionState The current state of conversion.
         * @param progress The progress of the conversion.
         */
        void onConversionEvent(ConversionState conversionState, int progress);
    }

    /**
     * Listens for changes of the current page in PDFViewCtrl.
     */
    public interface PageChangeListener
    {
        /**
         * Called with BEGIN, ONGOING and END as the current page changes.
         *
         * @param oldPage The previous page number.
         * @param currentPage The current page number.
         * @param pageChangeState One of the PageChangeState (BEGIN, ONGOING, END).
         */
        void onPageChange(int oldPage, int currentPage, PageChangeState pageChangeState);
    }

    /**
     * Listens for thumbnails rendered asynchronously.
     */
    public interface ThumbAsyncListener {
        /**
         * Called when a thumbnail is received.
         *
         * @param pageNum Page number of the thumbnail.
         * @param data The pixel data of the thumbnail.
         * @param width The width in pixels of the thumbnail.
         * @param height The height in pixels of the thumbnail.
         */
        void onThumbReceived(int pageNum, int[] data, int width, int height);
    }

    /**
     * Listens for text search events of PDFViewCtrl.
     */
    public interface TextSearchListener
	{
        void onTextSearchStart();

        /**
         * Called as the search progresses.
         *
         * @param progress search progress.
         */
        void onTextSearchProgress(int progress);

        /**
         * Called when the search ends.
         */
        void onTextSearchEnd(TextSearchResult result);
    };

    private native long[] PDFViewCtrlCreate(RenderCallback renderCallback);

    private static native int GetTilingRegionWidth(long handle);

    private static native int GetTilingRegionHeight(long handle);

    private static native void OpenUniversalDocumentNoDoc(long handle, long options);

    private static native void SetupThumbnails(long handle, boolean thumb_mode, boolean caching, boolean async_mode, int size,
                                               long file_cache, double timeout_ms);

    private static native void GetThumbAsync(long handle, long page, long proc);

    private static native void TakeSnapshot(long handle, String thumb_name);

    private static native boolean GotoPreviousPage(long handle);

    private static native boolean GotoNextPage(long handle);

    private static native boolean GotoFirstPage(long handle);

    private static native boolean GotoLastPage(long handle);

    private static native boolean SetCurrentPage(long handle, int page_num);

    private static native int[] GetVisiblePages(long handle);

    private static native void OnSize(long handle, int w, int h, int rotate, boolean force);

    private static native double GetZoom(long handle);

    private static native double GetRefZoom(long handle, int page_num);

    private static native double GetRefZoomForPage(long handle, int page_num, int ref_page_num);

    private static native boolean SetZoom(long handle, int device_x, int device_y, double zoom, boolean anchorAdjust);

    private static native boolean SetZoom(long handle, double zoom, boolean anchorAdjust);

    private static native double GetVScrollPos(long handle);

    private static native void PrepareWords(long handle, int page_num);

    private static native boolean WereWordsPrepared(long handle, int page_num);

    private static native boolean HasSelection(long handle);

    private static native boolean HasSelectionOnPage(long handle, int page_num);

    private static native long GetSelection(long handle, int device_height);

    private static native int GetSelectionBeginPage(long handle);

    private static native int GetSelectionEndPage(long handle);

    private static native long ShowAnnotOnPage(long handle, long annot, int page_num);

    private static native boolean SmartZoom(long handle, int screen_x, int screen_y);

    private static native void SetVerticalAlign(long handle, int align);

    private static native void SetDoc(long handle, long pdf_doc);

    private static native void UpdateOCGContext(long handle);

    private static native void SetOCGContext(long handle, long ctx);

    private static native double[] SnapToNearestInDoc(long handle, double x, double y);

    private static native void UpdatePageLayout(long handle);

    private static native void SetPageBorderVisibility(long handle, boolean show);

    private static native void PurgeMemory(long handle);

    private static native void SetPageViewMode(long handle, int mode);

    private static native void SetPagePresentationMode(long handle, int pref_mode);

    private static native void SetPageRefViewMode(long handle, int pref_mode);

    private static native void SetPageTransparencyGrid(long handle, boolean show);

    /**
     * Java bytes are signed, so channel values above 127 must be passed as their cast byte, for
     * example 255 as (byte) 255.
     */
    private static native void SetBackgroundColor(long handle, byte r, byte g, byte b, byte a);

    private static native void SetDevicePixelDensity(long handle, double density_x, double density_y);

    private static native void SetRightToLeftLanguage(long handle, boolean enabled);

    private static native void SetPathHinting(long handle, boolean is_path_hinting_enabled);

    private static native void RefreshAndUpdate(long handle, long dirty_rect);

    private static native void Update(long handle, boolean half_res);

    private static native void Update(long handle, long dirty_rect);

    private static native void Update(long handle, long dirty_rect, int page_number);

    private static native void RequestRender(long handle);

    private static native void UpdateField(long handle, long field);

    private static native void PrepareAnnotsForMouse(long handle, int page_num, double refreshAreaPadding, double scaleFactor);

    private static native boolean WereAnnotsForMousePrepared(long handle, int page_num);

    private static native void SetTextSelectionMode(long handle, int mode);

    private static native void SetSnappingMode(long handle, int mode);

    /**
     * Same signed-byte rule as the background color.
     */
    private static native void SetDefaultPageColor(long handle, byte r, byte g, byte b);

    private static native void SetSignatureHighlightColor(long handle, long color);

    private static native void SetFieldHighlightColor(long handle, long color);

    private static native void SetRequiredFieldBorderColor(long handle, long color);

    private static native void SetDrawAnnotations(long handle, boolean draw_annots);

    private static native void SetImageSmoothing(long handle, boolean enabled);

    private static native void SetAntiAliasing(long handle, boolean enabled);

    private static native void SetPageBox(long handle, int page_box);

    private static native void SetCaching(long handle, boolean caching_enabled);

    private static native void SetGamma(long handle, double exp);

    private static native void SetHorizontalAlign(long handle, int align);

    private static native void SetPageSpacing(long handle, int vLeft, int vRight, int hTop, int hBottom);

    private static native void SetColorPostProcessColors(long handle, int color_white, int color_black);

    private static native void SetColorPostProcessMode(long handle, int mode_id);

    private static native void SetColorPostProcessMapFile(long handle, long fname);

    private static native void SetHighlightFields(long handle, boolean e);

    private static native void SetOverprint(long handle, int op);

    private static native void SetThinLineAdjustment(long handle, boolean stroke_adjust, boolean fine_adjust);

    private static native void HideAnnotation(long handle, long annot);

    private static native void ShowAnnotation(long handle, long annot);

    private static native boolean ShowRect(long handle, int pagenum, long save_rect);

    private static native boolean SelectByHighlights(long handle, long highlights);

    private static native boolean SelectBySelection(long handle, long sel);

    private static native boolean SelectByRect(long handle, double top_left_x, double top_left_y, double bottom_right_x, double bottom_right_y);

    private static native boolean SelectByStructWithSnapping(long handle, double top_left_x, double top_left_y, double bottom_right_x, double bottom_right_y,
                                                             boolean snap_to_text, boolean snap_to_struct);

    private static native boolean SelectByStructWithSmartSnapping(long handle, double screen_pt1_x, double screen_pt1_y, double screen_pt2_x, double screen_pt2_y);

    private static native void SelectAll(long handle);

    private static native boolean Select(long handle, double pt1_x, double pt1_y, double pt2_x, double pt2_y);

    private static native boolean Select(long handle, double pt1_x, double pt1_y, int page_number, double pt2_x, double pt2_y, int block_height);

    private static native String SelectionGetAsUnicode(long sel);

    private static native String SelectionGetAsHtml(long sel);

    private static native double[] SelectionGetQuads(long sel);

    private static native int SelectionGetPageNum(long sel);

    private static native long GetScreenRectForAnnot(long handle, long annot, int page_num);

    private static native void OpenURL(long handle, String url_c, String frame_c, String postdata_c, long post);

    private static native boolean IsFinishedRendering(long handle, boolean refresh_page_number);

    private static native boolean IsThereTextInRect(long handle, double x1, double y1, double x2, double y2);

    private static native long SetJavaScriptEventCallback(long handle, JavaScriptEventProc function_proc, Object handleJSEvent);

    private static native void SetUrlExtraction(long handle, boolean enabled);

    private static native void SetMemInfo(long handle, double auto_thumb_memory_left_mb, double auto_thumb_memory_needed_mb);

    private static native int GetRotation(long handle);

    private static native void RotateClockwise(long handle);

    private static native void RotateCounterClockwise(long handle);

    private static native void SetViewerCache(long handle, int max_tiles_in_mem, boolean show_shadows);

    private static native String Undo(long handle);

    private static native String Redo(long handle);

    private static native void RevertAllChanges(long handle);

    private static native void OnScroll(long handle, int lNewHScrollPos, int lNewVScrollPos, boolean fromScrollbar);

    public final class PasswordDialog extends AlertDialog
    {
        public int attemptCount = 0;
        public PDFDoc doc = null;
        public EditText passwordInput;

        public PasswordDialog(Context context)
        {
            super(context);
            setTitle("Password");
            passwordInput = new EditText(context);
            // -1 is MATCH_PARENT in both directions.
            passwordInput.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
            passwordInput.setSingleLine();
            passwordInput.setTransformationMethod(new PasswordTransformationMethod());
            final PasswordDialog dialog = this;
            passwordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                    // submit on IME_NULL, IME_ACTION_DONE or the Enter key
                    if (actionId != 0 && actionId != 6 && (event == null || event.getKeyCode() != 66)) {
                        return false;
                    }
                    submitPassword(dialog);
                    return true;
                }
            });
            setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface di) {
                    // OK checks the password without closing the dialog, so a wrong one can be retried
                    getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            submitPassword(dialog);
                        }
                    });
                }
            });
            setView(passwordInput, 8, 8, 8, 8);
            // This listener does nothing and only makes the positive button exist. Its click
            // handling is replaced once the dialog is shown.
            setButton(-1, "OK", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface di, int which) {}
            });
            // -2 is the negative button. It keeps the default behaviour and closes the dialog
            // without opening anything.
            setButton(-2, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface di, int which) {}
            });
        }

        public static void submitPassword(PasswordDialog dialog)
        {
            // The attempt is counted before the document is checked. Empty input and a missing
            // document also use up an attempt.
            dialog.attemptCount++;
            String password = dialog.passwordInput.getText().toString();
            try {
                PDFDoc pdfDoc = dialog.doc;
                // With no document set, the dialog just closes and nothing is opened.
                if (pdfDoc != null) {
                    // On success the dialog closes before the unlocked document is opened on the
                    // owning view.
                    if (pdfDoc.initStdSecurityHandler(password)) {
                        dialog.dismiss();
                        PDFViewCtrl.openUnlockedDoc(dialog.getOwner(), dialog.doc, false);
                        return;
                    }
                    // A wrong password clears the field so the next attempt starts empty.
                    dialog.passwordInput.setText("");
                    // The third wrong attempt closes the dialog with a message. There is no fourth
                    // attempt unless setDocument resets the count.
                    if (dialog.attemptCount == 3) {
                        dialog.dismiss();
                        // Duration 0 is a short toast, and gravity 17 centers it.
                        Toast toast = Toast.makeText(dialog.getContext(), "Opening document failed - incorrect password.",
                                0);
                        toast.setGravity(17, 0, 0);
                        toast.show();
                        return;
                    }
                } else {
                    dialog.dismiss();
                }
                return;
            } catch (Exception e) {
                dialog.dismiss();
                Toast toast = Toast.makeText(dialog.getContext(), "Opening document failed - unknown reason.", 0);
                toast.setGravity(17, 0, 0);
                toast.show();
            }
        }

        /**
         * Setting a new document restarts the three-attempt allowance.
         */
        public final void setDocument(PDFDoc pdfDoc)
        {
            doc = pdfDoc;
            attemptCount = 0;
        }

        @Override
        public final void show()
        {
            // Clears any leftover text each time the dialog is shown again.
            passwordInput.setText("");
            super.show();
        }

        private PDFViewCtrl getOwner()
        {
            return PDFViewCtrl.this;
        }
    }

    public static final class ErrorReportHandler extends Handler
    {
        /**
         * Handlers hold the view weakly, so queued messages do not keep a discarded view alive.
         * Messages arriving after collection are dropped.
         */
        public final WeakReference<PDFViewCtrl> ctrlRef;

        public ErrorReportHandler(PDFViewCtrl ctrl)
        {
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message msg)
        {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl == null || PDFViewCtrl.getErrorReportListener(ctrl) == null)
            {
                return;
            }

            // Only Vector payloads are handled. The error text is expected at index 0, and any
            // other payload is ignored.
            if (msg.obj instanceof Vector)
            {
                Vector<Object> data = (Vector<Object>) msg.obj;
                String errorReport = (String)data.elementAt(0);
                PDFViewCtrl.getErrorReportListener(ctrl).onErrorReportEvent(errorReport);
            }
        }
    }

    public static final class ActionHandler extends Handler
    {
        public final WeakReference<PDFViewCtrl> ctrlRef;

        public ActionHandler(PDFViewCtrl ctrl)
        {
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message msg)
        {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl == null || PDFViewCtrl.getActionCompletedListener(ctrl) == null)
            {
                return;
            }

            // The completed Action is expected at index 0 of a Vector payload.
            if (msg.obj instanceof Vector)
            {
                Vector<Object> data = (Vector<Object>) msg.obj;
                Action action = (Action)data.elementAt(0);
                PDFViewCtrl.getActionCompletedListener(ctrl).onActionCompleted(action);
            }
        }
    }

    public static final class ThumbHandler extends Handler
    {
        public final WeakReference<PDFViewCtrl> ctrlRef;

        public ThumbHandler(PDFViewCtrl ctrl)
        {
            ctrlRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message msg)
        {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl == null || PDFViewCtrl.getThumbAsyncListeners(ctrl) == null)
            {
                return;
            }

            if (msg.obj instanceof Vector)
            {
                // Thumbnail payload order is page number, pixel data, width and height.
                Vector<Object> data = (Vector<Object>) msg.obj;
                int pageNum = (Integer)data.elementAt(0);
                int[] rgb_data = (int[])data.elementAt(1);
                int width = (Integer)data.elementAt(2);
                int height = (Integer)data.elementAt(3);

                // This is a plain ArrayList iterator. Adding or removing thumb listeners from
                // inside onThumbReceived throws ConcurrentModificationException.
                Iterator<ThumbAsyncListener> itr = ((ArrayList<ThumbAsyncListener>) PDFViewCtrl.getThumbAsyncListeners(ctrl)).iterator();
                while(itr.hasNext())
                {
                    ThumbAsyncListener listener = itr.next();
                    listener.onThumbReceived(pageNum, rgb_data, width, height);
                }
            }
        }
    }

	public static final class PageChangeHandler extends Handler
	{
        public final WeakReference<PDFViewCtrl> ctrlRef;

        public PageChangeHandler(PDFViewCtrl ctrl)
        {
            ctrlRef = new WeakReference<>(ctrl);
        }

	    @Override
		public final void handleMessage(Message msg) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl == null || PDFViewCtrl.getPageChangeListeners(ctrl) == null)
            {
                return;
            }

            // refresh the stored current page number
            PDFViewCtrl.setCurrentPageNumber(ctrl, ctrl.getCurrentPage());

            // Repeat notifications are suppressed. The same page in the ONGOING or SILENT state
            // sends nothing. BEGIN and END are always delivered even when the page did not move.
            if (PDFViewCtrl.getLastNotifiedPage(ctrl) == PDFViewCtrl.getCurrentPageNumber(ctrl)
                    && PDFViewCtrl.getPageChangeState(ctrl) != PageChangeState.BEGIN
                    && PDFViewCtrl.getPageChangeState(ctrl) != PageChangeState.END)
            {
                return;
            } else if (PDFViewCtrl.getLastNotifiedPage(ctrl) != PDFViewCtrl.getCurrentPageNumber(ctrl)
                    && PDFViewCtrl.getPageChangeState(ctrl) == PageChangeState.SILENT) {
                PDFViewCtrl.setPageChangeState(ctrl, PageChangeState.END);

            }
            int oldPg = PDFViewCtrl.getLastNotifiedPage(ctrl);
            // The last notified page is updated before any listener runs, so a listener that
            // triggers another message sees the new value.
            PDFViewCtrl.setLastNotifiedPage(ctrl, PDFViewCtrl.getCurrentPageNumber(ctrl));
            PageChangeState state = PDFViewCtrl.getPageChangeState(ctrl);
            if (state == PageChangeState.BEGIN) {
                // A CopyOnWriteArrayList iterator walks a snapshot. Listeners may add or remove
                // page change listeners from inside a callback without breaking this loop.
                Iterator<PageChangeListener> itr = ((CopyOnWriteArrayList<PageChangeListener>) PDFViewCtrl.getPageChangeListeners(ctrl)).iterator();
                while(itr.hasNext())
                {
                    PageChangeListener listener = itr.next();
                    // BEGIN reports the old page as both arguments, because the current page is
                    // not yet meaningful at that point.
                    listener.onPageChange(oldPg, oldPg, PageChangeState.BEGIN);
                }
                // After BEGIN the state advances to ONGOING, so the next message reports
                // old-to-current movement.
                PDFViewCtrl.setPageChangeState(ctrl, PageChangeState.ONGOING);
            } else if (state == PageChangeState.ONGOING) {
                Iterator<PageChangeListener> itr = ((CopyOnWriteArrayList<PageChangeListener>) PDFViewCtrl.getPageChangeListeners(ctrl)).iterator();
                while(itr.hasNext())
                {
                    PageChangeListener listener = itr.next();
                    listener.onPageChange(oldPg, PDFViewCtrl.getCurrentPageNumber(ctrl), PageChangeState.ONGOING);
                }

            } else if (state == PageChangeState.END) {
                // The state drops back to SILENT before listeners run. A listener that reads the
                // state during END already sees SILENT.
                PDFViewCtrl.setPageChangeState(ctrl, PageChangeState.SILENT);
                Iterator<PageChangeListener> itr = ((CopyOnWriteArrayList<PageChangeListener>) PDFViewCtrl.getPageChangeListeners(ctrl)).iterator();
                while(itr.hasNext())
                {
                    PageChangeListener listener = itr.next();
                    // END reports the current page as both arguments. The old page is not passed.
                    listener.onPageChange(PDFViewCtrl.getCurrentPageNumber(ctrl), PDFViewCtrl.getCurrentPageNumber(ctrl), PageChangeState.END);
                }
            }
        }
	};

	public static final class DownloadHandler extends Handler
    {
        public final WeakReference<PDFViewCtrl> ctrlRef;

        public DownloadHandler(PDFViewCtrl ctrl)
        {
            ctrlRef = new WeakReference<>(ctrl);
        }

		@Override
		public final void handleMessage(Message msg) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl == null )
            {
                return;
            }

			if (!(msg.obj instanceof Vector)) {
				return;
			}

			// get state
			Vector<Object> data = (Vector<Object>) msg.obj;
			// An id with no DownloadState gives null here. No branch then matches, but the
			// rendering ping at the end can still be sent.
			DownloadState state = DownloadState.valueOf(((Integer) data.elementAt(0)).intValue());
			Long pageId = (Long) data.elementAt(1);
			Integer pageNum = (Integer) data.elementAt(2);
			Integer pageCnt = (Integer) data.elementAt(3);
			String dataBuffer = (String) data.elementAt(4);

            // ignore events of a conversion that has been replaced
            if (((Integer)data.elementAt(5)).intValue() != PDFViewCtrl.getConversionSequence(ctrl)) {
                Log.i("UNIVERSAL", "Got Event for conversion but sequence number doesn't match");
                return;
            }

			// FAILED skips the active-download check, so a failure is still reported and
			// downloading is still cleared for a page id that is no longer active.
			if (state != DownloadState.FAILED && !PDFViewCtrl.isActiveDownload(ctrl, pageId)) {
				return;
			}

            if (state == DownloadState.PAGE)
			{ // Page was downloaded message
				// delay image rendering until scrolling completes
				PDFViewCtrl.getProgressIndicatorController(ctrl).enqueueEntry(pageId, pageNum, pageCnt, dataBuffer);
				if (!PageScroller.isScrollPending(PDFViewCtrl.getPageScroller(ctrl)) && !PDFViewCtrl.isFlinging(ctrl)) {
					PDFViewCtrl.getProgressIndicatorController(ctrl).drainQueue();
				}
                // The downloaded count is only tracked when no conversion is attached.
                if (PDFViewCtrl.getProgressIndicatorController(ctrl).conversion == null) {
                    PDFViewCtrl.incrementDownloadedPageCount(ctrl);
                    // Clamps the count so listeners never see more downloaded pages than the
                    // total. For example, a total of 10 with a count that reaches 11 reports 10.
                    if (PDFViewCtrl.getDownloadedPageCount(ctrl) > PDFViewCtrl.getTotalPageCount(ctrl)) {
                        PDFViewCtrl.setDownloadedPageCount(ctrl, PDFViewCtrl.getTotalPageCount(ctrl));
                    }
                }

			} else if (state == DownloadState.THUMB)
			{ // Thumb was downloaded message
                PDFViewCtrl.downloaderUpdateThumb(ctrl, pageId, pageNum, pageCnt);
			} else if (state == DownloadState.OUTLINE)
			{ // Outline was downloaded message
                PDFViewCtrl.downloaderUpdateOutline(ctrl, pageId);
			} else if (state == DownloadState.FINISHED)
			{ //Finished message
				// The pending page id is always recorded, but the conversion ends here only when
				// nothing is scrolling or flinging.
				ProgressIndicatorController.setPendingPageId(PDFViewCtrl.getProgressIndicatorController(ctrl), pageId);
				if (!PageScroller.isScrollPending(PDFViewCtrl.getPageScroller(ctrl)) && !PDFViewCtrl.isFlinging(ctrl)) {
					ProgressIndicatorController.endConversion(PDFViewCtrl.getProgressIndicatorController(ctrl));
				}
			} else if (state == DownloadState.FAILED)
            { // Failed message
                // A failure is announced to conversion listeners with progress 0 only while a
                // conversion is attached. Otherwise it reaches the download listeners further
                // down.
                if (PDFViewCtrl.getProgressIndicatorController(ctrl).conversion != null) {
                    PDFViewCtrl.getProgressIndicatorController(ctrl).hideProgressIndicator();
                    if (PDFViewCtrl.getConversionListeners(ctrl) != null) {
                        Iterator<UniversalDocumentConversionListener> itr = ((CopyOnWriteArrayList<UniversalDocumentConversionListener>) PDFViewCtrl.getConversionListeners(ctrl)).iterator();
                        while(itr.hasNext())
                        {
                            UniversalDocumentConversionListener listener = itr.next();
                            listener.onConversionEvent(ConversionState.FAILED, 0);
                        }
                    }
                }

            } else if (state == DownloadState.OPENED)
            {
                PDFViewCtrl.onDownloadOpened(ctrl, pageId);

                try {
                    // A failure to load the opened document is printed and swallowed. The handler
                    // goes on to the shared steps below.
                    PDFViewCtrl.loadOpenedDocument(ctrl, pageId);
                } catch (PDFNetException e) {
                    e.printStackTrace();
                }
            }

            // Downloading is cleared only after the state-specific branch has run, so that code
            // still sees the download as running.
            if (state == DownloadState.FINISHED || state == DownloadState.FAILED)
            {
                PDFViewCtrl.setDownloading(ctrl, false);
            }

            // Download listeners and the rendering ping are skipped entirely while a conversion is
            // attached.
            if (PDFViewCtrl.getProgressIndicatorController(ctrl).conversion == null) {
                // OPENED is not forwarded to download listeners. NAMED_DESTS has no branch above
                // but is still forwarded here.
                if (state == DownloadState.PAGE || state == DownloadState.FINISHED ||
                        state == DownloadState.NAMED_DESTS || state == DownloadState.THUMB ||
                        state == DownloadState.OUTLINE || state == DownloadState.FAILED) {
                    if (PDFViewCtrl.getDownloadListeners(ctrl) != null) {
                        Iterator<DocumentDownloadListener> itr = ((CopyOnWriteArrayList<DocumentDownloadListener>) PDFViewCtrl.getDownloadListeners(ctrl)).iterator();
                        while(itr.hasNext())
                        {
                            DocumentDownloadListener listener = itr.next();
                            // Listeners get the already clamped downloaded count, not the raw page
                            // count from the message.
                            listener.onDownloadEvent(state, pageNum, PDFViewCtrl.getDownloadedPageCount(ctrl), PDFViewCtrl.getTotalPageCount(ctrl), dataBuffer);
                        }
                    }

                    if (PDFViewCtrl.getInternalDownloadListener(ctrl) != null) {
                        PDFViewCtrl.getInternalDownloadListener(ctrl).onDocumentDownloadEvent(state, pageNum, PDFViewCtrl.getDownloadedPageCount(ctrl), PDFViewCtrl.getTotalPageCount(ctrl), dataBuffer);
                    }
                }
                // At most one delayed message 0 is queued. Bursts of download events collapse into
                // a single render request sent 200 ms later.
                if (!PDFViewCtrl.getRenderingHandler(ctrl).hasMessages(0))
                {
                    PDFViewCtrl.getRenderingHandler(ctrl).sendEmptyMessageDelayed(0, 200L);
                }
            }

		}
	};
}
