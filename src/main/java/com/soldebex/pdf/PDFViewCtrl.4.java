package com.soldebex.pdf;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;
import android.widget.VideoView;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * This class provides the view and controls for displaying and manipulating a PDF document.
 */
public class PDFViewCtrl extends ViewGroup {

    /**
     * Set to true to enable log messages in this class.
     */
    public static boolean debugLogEnabled;

    public CopyOnWriteArrayList<UniversalDocumentConversionListener> universalConversionListeners;
    public CopyOnWriteArrayList<OnCanvasSizeChangeListener> canvasSizeChangeListeners;
    public boolean documentOpen;
    public CopyOnWriteArrayList<DocumentLoadListener> documentLoadListeners;
    public ArrayList<ThumbAsyncListener> thumbAsyncListeners;
    public ArrayList<PageSlidingListener> pageSlidingListeners;
    public ToolManager toolManager;
    public boolean initialized;
    public float anchorZoom;
    public float lastFocusX;
    public float lastFocusY;
    public MotionEvent lastMotionEvent;
    public float minZoom;
    public boolean gestureActive;
    public float maxZoom;
    public Bitmap cachedBitmap;
    public int scrollState;
    public Thread findTextThread;
    public boolean isPanning;
    public ArrayList<TextSearchListener> textSearchListeners;
    public PointF anchorPoint = new PointF(0.0F, 0.0F);
    public final Lock stateLock = new ReentrantLock();
    public int maxPageSpan = 3;
    public int lastVisiblePage = 0;
    public SparseArray<android.graphics.Rect> pageRects = new SparseArray<>();
    public int viewWidth = 0;
    public int viewHeight = 0;
    public int contentWidth = 0;
    public int contentHeight = 0;
    public boolean isFirstLayout = true;
    public int extraCanvasCount = 0;
    public int pendingRenderCount = 0;
    public boolean continuousMode2 = false;
    public SparseIntArray canvasIdToPage = new SparseIntArray();
    public SparseIntArray canvasIdToOffset = new SparseIntArray();
    public boolean renderEnabled = true;
    public android.graphics.Rect tempRect = new android.graphics.Rect();
    public android.graphics.Rect tempRect2 = new android.graphics.Rect();
    public RectF tempRectF = new RectF();
    public final PageRefreshHandler pageRefreshHandler;
    public final BitmapHandler bitmapHandler;
    public final PageChangeHandler pageChangeHandler;
    public final ZoomHandler zoomHandler;
    public final FindTextHandler findTextHandler;
    public boolean hasPendingScroll;
    public boolean isDrawingSnapshot;
    public int pageSpacing;
    public boolean isAnimating;
    public boolean docReady;
    public int findTextRunning;
    public boolean findTextCancelled;
    public CopyOnWriteArrayList<PageChangeListener> pageChangeListeners;
    public int lastPageIndex;
    public PageChangeState pageChangeState;
    public CopyOnWriteArrayList<DocumentDownloadListener> downloadListeners;
    public double zoom;
    public double baseZoomRef;
    public double baseZoom;
    public double baseZoomRelative;
    public double continuousMaxZoom;
    public PagePresentationMode pagePresentationMode;
    public boolean layoutDirty;
    public PDFDoc document;
    public OverScroller scroller;
    public Matrix canvasMatrix;
    public Matrix snapshotMatrix;
    public android.graphics.Rect clipRect;
    public android.graphics.Rect drawRect;
    public RectF drawRectF;
    public int bgColor;
    public PageScroller animator;
    public Object lockObject;
    public boolean rightToLeftLanguage;
    public long nativeHandle;

    /**
     * An enum representing the page presentation modes of this view.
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

        /**
         * Maps each mode's number, 1 through 9, back to the mode.
         */
        public static SparseArray<PagePresentationMode> valueMap = new SparseArray<>(9);

        public final int value;

        PagePresentationMode(int value) {
            this.value = value;
        }

        static {
            for (PagePresentationMode pdfMode : PagePresentationMode.values()) {
                valueMap.put(pdfMode.value, pdfMode);
            }
        }

        public final int getValue() {
            return value;
        }

        public static PagePresentationMode valueOf(int pdfMode) {
            // Returns null for a number that matches no mode.
            return valueMap.get(pdfMode);
        }
    }

    /**
     * A callback interface for tracking the text search progress
     */
    public interface TextSearchListener {

        /**
         * Notify that the searched text on a page has been found
         *
         * @param pageNum The page number for the found search
         */
        void onTextSearchProgress(int pageNum);

        /**
         * Notify that the text search has started
         */
        void onTextSearchStart();

        /**
         * @param result the result of the search
         */
        void onTextSearchEnd(TextSearchResult result);
    }

    public enum PageChangeState {
        BEGIN(-1),
        ONGOING(0),
        END(1),
        /**
         * SILENT has the same value, 0, as ONGOING, so getValue alone cannot tell them apart.
         */
        SILENT(0);

        public final int value;

        PageChangeState(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * A callback interface for observing universal document conversion
     */
    public interface UniversalDocumentConversionListener {
        /**
         * Notify that the conversion status has changed
         *
         * @param status the status of the conversion
         * @param pages  the page count
         */
        void onConversionEvent(ConversionState status, int pages);
    }

    public interface OnCanvasSizeChangeListener {

        /**
         * Notify that the canvas size has been changed.
         */
        void onCanvasSizeChanged();
    }

    public interface PageSlidingListener {

        /**
         * Notify that the scroll offset has been changed
         */
        void onScrollOffsetChanged(int x, int y);
    }

    /**
     * A callback interface for observing document downloading/opening events.
     */
    public interface DocumentDownloadListener {

        /**
         * Notify that a download event has occurred.
         *
         * @param state   the download state
         * @param message a message describing the event
         */
        void onDownloadEvent(DownloadState state, int page, int pageDownloaded, int pageCount, String message);
    }

    /**
     * Enum class holds table of opening/downloading states
     */
    public enum DownloadState {
        PAGE(0), THUMB(1), NAMED_DESTS(2), OUTLINE(3), FINISHED(4), FAILED(5), OPENED(6);

        public static SparseArray<DownloadState> valueMap = new SparseArray<>(7);
        public final int value;

        DownloadState(int value) {
            this.value = value;
        }

        static {
            for (DownloadState type : DownloadState.values()) {
                valueMap.put(type.value, type);
            }
        }

        public final int getValue() {
            return value;
        }

        public static DownloadState valueOf(int status) {
            // Returns null for a number that matches no state.
            return valueMap.get(status);
        }
    }

    /**
     * A callback interface for observing document loading events.
     */
    public interface DocumentLoadListener {

        /**
         * Notify that the document has been loaded
         */
        void onDocumentLoaded();
    }

    /**
     * A callback interface for observing view page change events.
     *
     * @see #addPageChangeListener(PageChangeListener)
     */
    public interface PageChangeListener {
        /**
         * Notify that the changing of current page is occurring.
         *
         * @param oldPage the old page number
         * @param newPage the new page number
         * @param state   the {@link PageChangeState}
         */
        void onPageChange(int oldPage, int newPage, PageChangeState state);
    }

    /**
     * A callback interface for receiving thumbnails
     */
    public interface ThumbAsyncListener {

        /**
         * Notify that a thumbnail has been received.
         *
         * @param pageNum the page number
         * @param buffer  the thumbnail pixels
         * @param width   the thumbnail width
         * @param height  the thumbnail height
         */
        void onThumbReceived(int pageNum, int[] buffer, int width, int height);
    }

    /**
     * Changes the current page.
     *
     * @param operation    -2 first page, -1 previous page, 0 the given page, 1 next page, 2 last page
     * @param pageNumber   the page number to go to
     * @param smoothScroll true to scroll with animation
     * @return true if the page was changed, false otherwise
     */
    public final boolean navigateToPage(int operation, int pageNumber, boolean smoothScroll) {
        try {
            if (document != null) {
                int tempPage = getCurrentPage();
                // Non-continuous modes are treated as single-page here, facing modes included.
                boolean singlePageMode = !isContinuousPagePresentationMode(pagePresentationMode);
                boolean result;

                switch (operation) {
                    // Codes -2, -1, 1 and 2 ignore pageNumber; any other code returns false
                    // without moving.
                    case -2:
                        result = GotoFirstPage(nativeHandle);
                        break;
                    case -1:
                        result = GotoPreviousPage(nativeHandle);
                        break;
                    case 0:
                        result = SetCurrentPage(nativeHandle, pageNumber);
                        break;
                    case 1:
                        result = GotoNextPage(nativeHandle);
                        break;
                    case 2:
                        result = GotoLastPage(nativeHandle);
                        break;
                    default:
                        result = false;
                        break;
                }

                if (result) {
                    // A running fling is stopped so it cannot keep scrolling past the page just
                    // chosen.
                    if (!scroller.isFinished()) {
                        scroller.forceFinished(true);
                    }
                    if (singlePageMode) {
                        // Non-continuous modes show one page or spread at a time, so the content
                        // size is re-read from the native tiling region after each page change.
                        contentWidth = GetTilingRegionWidth(nativeHandle);
                        contentHeight = GetTilingRegionHeight(nativeHandle);

                        if (!isDrawingSnapshot) {
                            // While dragging between neighbouring pages in a facing mode, the base
                            // zoom is kept; any other non-continuous page change re-reads and
                            // clamps the reference zoom here.
                            if (tempPage != pageNumber && !continuousMode2
                                    && (!PageScroller.isDragging(animator)
                                    || (getPagePresentationMode() != PagePresentationMode.FACING_COVER
                                    && getPagePresentationMode() != PagePresentationMode.FACING
                                    && getPagePresentationMode() != PagePresentationMode.FACING_COVER_VERT
                                    && getPagePresentationMode() != PagePresentationMode.FACING_VERT)
                                    || Math.abs(tempPage - pageNumber) != 1)) {
                                baseZoom = clampZoomValue(baseZoomRef = getReferenceZoom());
                            }

                            pageChangeState = PageChangeState.END;
                            // Pending page-change messages are dropped first so only one END
                            // notification is queued.
                            pageChangeHandler.removeMessages(0);
                            pageChangeHandler.sendEmptyMessage(0);
                            PageScroller.setFlung(animator, false);

                            int tempPage2 = getCurrentPage();
                            computePageScrollOffsets();
                            ToolManager manager = toolManager;
                            if (manager != null) {
                                manager.onPageTurning(PageScroller.getCurrentY(animator), tempPage2);
                            }
                        }
                    }

                    int layoutPage1 = getCanvasIdForPage(tempPage);
                    int layoutPage2 = getCanvasIdForPage(pageNumber);

                    // remember the scroll position of the canvas being left
                    if (continuousMode2 && layoutPage1 != layoutPage2) {
                        canvasIdToPage.put(layoutPage1, getHorizontalScrollPosition());
                        canvasIdToOffset.put(layoutPage1, getVerticalScrollPosition());
                    }

                    if (!isDrawingSnapshot) {
                        // Integer.MIN_VALUE means no position has been saved for this canvas id;
                        // only when both x and y were saved is the stored position reused.
                        int x = canvasIdToPage.get(layoutPage2, Integer.MIN_VALUE);
                        int y = canvasIdToOffset.get(layoutPage2, Integer.MIN_VALUE);
                        if (singlePageMode && continuousMode2 && layoutPage2 != layoutPage1
                                && x != Integer.MIN_VALUE && y != Integer.MIN_VALUE) {
                            scrollTo(x, y);
                        } else if (smoothScroll) {
                            // startScroll takes a delta, so the distance from the current scroll
                            // to the page position is passed, not the target.
                            scroller.startScroll(getScrollX(), getScrollY(), getHorizontalScrollPosition() - getScrollX(),
                                    getVerticalScrollPosition() - getScrollY());
                        } else {
                            scrollTo(getHorizontalScrollPosition(), getVerticalScrollPosition());
                        }
                        invalidate();
                    }

                    // In this mode the relative base zoom tracks the smallest page reference zoom
                    // seen and the max zoom the largest, then is clamped.
                    if (continuousMode2) {
                        baseZoomRelative = Math.min(baseZoomRelative, getPageRefZoom(pageNumber));
                        continuousMaxZoom = Math.max(continuousMaxZoom, getPageRefZoom(pageNumber));
                        continuousMaxZoom = clampZoomValue(continuousMaxZoom);
                    } else {
                        baseZoom = clampZoomValue(baseZoomRef = getReferenceZoom());
                    }
                }
                return result;
            }
        } catch (Exception e) {
            // Any exception is printed and the method returns false, as if the page had not
            // changed.
            e.printStackTrace();
        }
        return false;
    }

    public final boolean canGotoPage(int pageNumber, boolean isForward) {
        // Continuous modes always return false here.
        if (isContinuousPagePresentationMode(pagePresentationMode)) {
            return false;
        }

        if (isForward) {
            // Pages are 1-based: forward is possible below the page count, backward only above
            // page 1.
            return pageNumber < getPageCount();
        }
        return pageNumber > 1;
    }

    /**
     * @return the available heap size of this application, or 0 if less than 10 MB is available
     */
    public final long getAvailableHeapSize() {
        final long allowedMaxHeap = Runtime.getRuntime().maxMemory();
        if (debugLogEnabled) {
            logWrapper(1, "getAllowedMaxHeapSize: " + allowedMaxHeap, logLineNumber(true));
        }
        // Allocated heap is the committed heap minus its free part, not the committed heap alone.
        final long allocatedHeap = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        if (debugLogEnabled) {
            logWrapper(1, "getAllocatedHeapSize: " + allocatedHeap, logLineNumber(true));
        }

        long availableHeap = allowedMaxHeap - allocatedHeap;
        // Less than 10 MB (10485760 bytes) free is reported as 0; for example a 256 MB limit with
        // 250 MB allocated leaves 6 MB, which returns 0.
        if (availableHeap < 10485760L) {
            availableHeap = 0L;
        }

        if (debugLogEnabled) {
            logWrapper(1, "getAvailableHeapSize: " + availableHeap, logLineNumber(true));
        }
        return availableHeap;
    }

    public void addDocumentDownloadListener(DocumentDownloadListener listener) {
        if (downloadListeners == null) {
            downloadListeners = new CopyOnWriteArrayList<>();
        }
        if (!downloadListeners.contains(listener)) {
            downloadListeners.add(listener);
        }
    }

    public void addDocumentLoadListener(DocumentLoadListener listener) {
        if (documentLoadListeners == null) {
            documentLoadListeners = new CopyOnWriteArrayList<>();
        }
        if (!documentLoadListeners.contains(listener)) {
            documentLoadListeners.add(listener);
        }
    }

    public void addOnCanvasSizeChangeListener(OnCanvasSizeChangeListener listener) {
        if (canvasSizeChangeListeners == null) {
            canvasSizeChangeListeners = new CopyOnWriteArrayList<>();
        }
        if (!canvasSizeChangeListeners.contains(listener)) {
            canvasSizeChangeListeners.add(listener);
        }
    }

    public void addPageChangeListener(PageChangeListener listener) {
        if (pageChangeListeners == null) {
            pageChangeListeners = new CopyOnWriteArrayList<>();
        }
        // Unlike the other add methods, this one does not skip a listener that is already
        // registered, so it can be called twice for one event.
        pageChangeListeners.add(listener);
    }

    public void addPageSlidingListener(PageSlidingListener listener) {
        // This list is a plain ArrayList, unlike the copy-on-write lists, so it must not be
        // changed while it is being iterated.
        if (pageSlidingListeners == null) {
            pageSlidingListeners = new ArrayList<>();
        }
        if (!pageSlidingListeners.contains(listener)) {
            pageSlidingListeners.add(listener);
        }
    }

    public void addTextSearchListener(TextSearchListener listener) {
        if (textSearchListeners == null) {
            textSearchListeners = new ArrayList<>();
        }
        if (!textSearchListeners.contains(listener)) {
            textSearchListeners.add(listener);
        }
    }

    public void addThumbAsyncListener(ThumbAsyncListener listener) {
        if (thumbAsyncListeners == null) {
            thumbAsyncListeners = new ArrayList<>();
        }
        if (!thumbAsyncListeners.contains(listener)) {
            thumbAsyncListeners.add(listener);
        }
    }

    public void addUniversalDocumentConversionListener(UniversalDocumentConversionListener listener) {
        if (universalConversionListeners == null) {
            universalConversionListeners = new CopyOnWriteArrayList<>();
        }
        if (!universalConversionListeners.contains(listener)) {
            universalConversionListeners.add(listener);
        }
    }

    public final boolean downloaderUpdatePage(long downloader, int pageNumber, int value) {
        boolean result = true;
        try {
            // If the native call throws, the update is reported as successful.
            result = DownloaderUpdatePage(nativeHandle, downloader, pageNumber, value);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Sets the zooming anchor and also saves current zoom scale at the instance when user begins zoom
     *
     * @param cx x-coordinate of the center
     * @param cy y-coordinate of the center
     */
    public final void setZoomAnchor(float cx, float cy) {
        anchorZoom = (float) getZoom();

        lastFocusX = cx;
        lastFocusY = cy;

        // take snapshot
        if (isPanning || cachedBitmap == null || pageRects.size() <= 0) {
            takeSnapshotSafely();
        }
    }

    public final void resetDocumentState() {
        try {
            if (documentOpen) {
                CopyOnWriteArrayList<DocumentDownloadListener> listeners = this.downloadListeners;
                if (listeners != null) {
                    for (DocumentDownloadListener listener : listeners) {
                        // Listeners hear a FAILED event with message "cancelled" before the native
                        // document is closed.
                        listener.onDownloadEvent(DownloadState.FAILED, 0, 0, 0, "cancelled");
                    }
                }
                CloseDoc(nativeHandle);
                // Clearing the flag makes a repeated call skip the close and the notification.
                documentOpen = false;
            }
            cancelAllThumbRequests();
            cancelRendering();
            cancelFindText();
            closeTool();
            cancelHandlerCallbacks();
        } catch (Exception e) {
        }
    }

    /**
     * Takes a screen shot and places the generated bitmap image into the given bitmap.
     *
     * @param bitmap the given bitmap in which the screen shot will be placed.
     * @return true if method successfully executed, false otherwise.
     */
    public final boolean takeSnapshot(Bitmap bitmap) {

        // Hide any child views that have been added (e.g. annotation editing boxes)
        int[] childState = null;
        int childCount = getChildCount();
        if (childCount > 0) {
            childState = new int[childCount];
            // Each child's visibility is recorded before hiding so the finally block can restore
            // it exactly; VideoView children are left visible.
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                childState[i] = child.getVisibility();
                if (!(child instanceof VideoView)) {
                    child.setVisibility(View.INVISIBLE);
                }
            }
        }

        // Temporarily remove view background drawable
        Drawable background = getBackground();

        boolean r1 = false;
        try {
            if (background != null) {
                // The background is removed only for the draw so the bitmap holds page content
                // alone.
                setBackground(null);
            }
            Canvas canvas = new Canvas();
            canvas.setBitmap(bitmap);

            // While this flag is set, navigateToPage skips all scrolling and invalidation, so
            // drawing a snapshot cannot move the view.
            isDrawingSnapshot = true;
            draw(canvas);

            r1 = true;
        } catch (OutOfMemoryError e) {

            if (debugLogEnabled) {
                logWrapper(4, "Taking snapshot ran out of memory", logLineNumber(true));
            } else {
                Log.e("PDFNet", "Taking snapshot ran out of memory");
            }

            // After running out of memory the snapshot reports false and a bitmap update is
            // requested instead.
            bitmapHandler.requestUpdate();
        } catch (Exception ignored) {
        } finally {
            // Runs on success and on every failure, so the flag, background and child visibility
            // are always put back.
            isDrawingSnapshot = false;
            if (background != null) {
                setBackground(background);
            }
            // Restoration indexes children by position, so the child list must not change while
            // the snapshot is drawn.
            if (childCount > 0) {
                for (int i = 0; i < childCount; i++) {
                    View child = getChildAt(i);
                    if (!(child instanceof VideoView)) {
                        child.setVisibility(childState[i]);
                    }
                }
            }
        }
        return r1;
    }

    /**
     * Sets the current page and scroll to that page
     *
     * @param selectedPanel Current page to focus and scroll to
     */
    public final void setCurrentPageAndScroll(int selectedPanel) {
        setCurrentPage(selectedPanel);
        PageScroller.setPageIndex(animator, selectedPanel);
        // The drag index is reset to -1 and the scroller state cleared before scrolling to the new
        // page.
        PageScroller.resetDragIndex(animator, -1);
        PageScroller.resetState(animator);
        if (continuousMode2) {
            if (isVerticalMode(pagePresentationMode)) {
                // The horizontal limit is clamped to at least 0; the vertical limit is used as
                // computed.
                int maxV = contentHeight - viewHeight;
                int maxH = Math.max(0, getHorizontalPageOffset(getPageRenderInfo(PageScroller.getCurrentX(animator))) - viewWidth);
                // Moving back (start page after current) lands at the end of the previous canvas
                // (maxH, maxV); moving forward lands at its top-left.
                if (PageScroller.getStartPage(animator) > PageScroller.getCurrentX(animator)) {
                    scrollTo(maxH, maxV);
                } else if (PageScroller.getStartPage(animator) < PageScroller.getCurrentX(animator)) {
                    scrollTo(0, 0);
                }
                // A saved horizontal position for the destination canvas takes precedence over the
                // edge chosen above; the vertical position is kept.
                int x = canvasIdToPage.get(PageScroller.getCurrentX(animator), Integer.MIN_VALUE);
                if (PageScroller.getStartPage(animator) != PageScroller.getCurrentX(animator)) {
                    if (x != Integer.MIN_VALUE) {
                        scrollTo(x, getVerticalScrollPosition());
                    }
                } else {
                    // The restoring flag is consumed once, so the target position is applied a
                    // single time after a restore.
                    if (PageScroller.isRestoring(animator)) {
                        PageScroller.setRestoring(animator, false);
                        if (x != Integer.MIN_VALUE) {
                            // The target y is converted from content coordinates to this canvas by
                            // subtracting the canvas's own scroll offset.
                            scrollTo(x, PageScroller.getTargetY(animator) - getScrollOffsetForCanvasId(PageScroller.getStartPage(animator)));
                        } else {
                            int p = getCanvasIdForPage(PageScroller.getStartPage(animator));
                            // Without a saved x, arriving from a later or equal canvas starts at
                            // the right edge, otherwise at the left edge.
                            int dx = PageScroller.getPreviousCanvasId(animator) >= p ? maxH : 0;
                            scrollTo(dx, PageScroller.getTargetY(animator) - getScrollOffsetForCanvasId(PageScroller.getStartPage(animator)));
                        }
                    }
                }
            } else {
                int maxH = contentWidth - viewWidth;
                int maxV = Math.max(0, getVerticalPageOffset(getPageRenderInfo(PageScroller.getCurrentX(animator))) - viewHeight);
                // Right-to-left layouts mirror the horizontal edges: moving back lands at x 0 and
                // moving forward lands at maxH.
                if (rightToLeftLanguage) {
                    if (PageScroller.getStartPage(animator) > PageScroller.getCurrentX(animator)) {
                        scrollTo(0, maxV);
                    } else if (PageScroller.getStartPage(animator) < PageScroller.getCurrentX(animator)) {
                        scrollTo(maxH, 0);
                    }
                } else {
                    if (PageScroller.getStartPage(animator) > PageScroller.getCurrentX(animator)) {
                        scrollTo(maxH, maxV);
                    } else if (PageScroller.getStartPage(animator) < PageScroller.getCurrentX(animator)) {
                        scrollTo(0, 0);
                    }
                }
                int y = canvasIdToOffset.get(PageScroller.getCurrentX(animator), Integer.MIN_VALUE);
                if (PageScroller.getStartPage(animator) != PageScroller.getCurrentX(animator)) {
                    if (y != Integer.MIN_VALUE) {
                        scrollTo(getHorizontalScrollPosition(), y);
                    }
                } else {
                    if (PageScroller.isRestoring(animator)) {
                        PageScroller.setRestoring(animator, false);
                        if (y != Integer.MIN_VALUE) {
                            int x = PageScroller.getTargetX(animator) - getScrollOffsetForCanvasId(PageScroller.getStartPage(animator));
                            scrollTo(x, y);
                        } else {
                            int p = getCanvasIdForPage(PageScroller.getStartPage(animator));
                            int dy = PageScroller.getPreviousCanvasId(animator) >= p ? maxV : 0;
                            int x = PageScroller.getTargetX(animator) - getScrollOffsetForCanvasId(PageScroller.getStartPage(animator));
                            scrollTo(x, dy);
                        }
                    }
                }
            }
        }
    }

    public boolean canGotoNextPage() {
        return canGotoPage(getCurrentPage(), true);
    }

    public boolean canGotoPreviousPage() {
        return canGotoPage(getCurrentPage(), false);
    }

    /**
     * Determines if the PDF document opened in this instance of a PDF viewer has a
     * redo operation in its stack.
     *
     * @return true if the PDF document opened in this instance of a PDF viewer
     * has a redo operation in its stack, false otherwise.
     */
    public boolean canRedo() {
        return CanRedo(nativeHandle);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // The custom range check is used only when the offset is exactly 1; every other offset
        // goes to the View implementation.
        int offset = computeHorizontalScrollOffset();
        if (offset != 1) {
            return super.canScrollHorizontally(direction);
        }
        int range = computeHorizontalScrollRange() - computeHorizontalScrollExtent();
        if (range == 0) {
            return false;
        }
        if (direction < 0) {
            return offset > 1;
        }
        return offset < range - 1;
    }

    /**
     * Determines if the PDF document opened in this instance of a PDF viewer has an
     * undo operation in its stack.
     *
     * @return true if the PDF document opened in this instance of a PDF viewer
     * has an undo operation in its stack, false otherwise.
     */
    public boolean canUndo() {
        return CanUndo(nativeHandle);
    }

    /**
     * Cancels thumbnail requests for this instance of a PDF viewer.
     */
    public void cancelAllThumbRequests() {
        long handle = nativeHandle;
        if (handle != 0L) {
            CancelAllThumbRequests(handle);
        }
    }

    /**
     * Cancels the finding of text on pages in this instance of a PDF viewer.
     * Has no effect if not searching for text.
     */
    public void cancelFindText() {
        // Synchronized on the view so the running count and cancelled flag are read and written
        // together.
        synchronized (this) {
            if (findTextRunning > 0) {
                Thread thread = this.findTextThread;
                if (thread != null) {
                    thread.interrupt();
                }
                // Queued search messages are removed so no progress arrives after cancellation.
                findTextHandler.removeMessages(0);
                CancelFindText(nativeHandle);
                findTextCancelled = true;
            }
        }
    }

    /**
     * Cancels the rendering operation.
     */
    public void cancelRendering() {
        // A queued refresh is removed first so it cannot start rendering again after the cancel.
        pageRefreshHandler.removeMessages(0);
        long handle = nativeHandle;
        // A handle of 0 means no native view exists, so the native cancel is skipped.
        if (handle != 0L) {
            try {
                CancelRendering(handle);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Cancels the rendering operation similar to {@link PDFViewCtrl#cancelRendering}, but in async fashion.
     */
    public void cancelRenderingAsync() {
        pageRefreshHandler.removeMessages(0);
        long handle = nativeHandle;
        if (handle != 0L) {
            try {
                CancelRenderingAsync(handle);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Clears the selection layer that is on top of PDF pages.
     */
    public void clearSelection() {
        ClearSelection(nativeHandle);
    }

    /**
     * Clears the thumbnail cache of this instance of a PDF viewer.
     */
    public void clearThumbCache() {
        ClearThumbCache(nativeHandle);
    }

    /**
     * Closes the current document if one is currently open.
     */
    public void closeDoc() {
        // destroyLock is held for the whole close; docLock is taken inside it only while the tile
        // manager and bitmap cache are cleared.
        destroyLock.lock();
        try {
            // A conversion in progress counts as an open document, so closing also applies while
            // converting.
            if (document != null || progressController.conversion != null) {
                resetDocumentState();
                docLock.lock();
                try {
                    tileManager.reset();
                    bitmapCache.clear();
                } finally {
                    docLock.unlock();
                }
                CloseDoc(nativeHandle);
                // docVersion changes on every close of a document or conversion.
                docVersion++;

                progressController.reset();
                document = null;
                resetDocumentState();
                if (document != null) {
                    docReady = true;
                    requestLayout();
                }
            }
        } finally {
            destroyLock.unlock();
        }
    }

    /**
     * Calls the onClose() method of the tool manager associated with this PDFViewCtrl
     */
    public void closeTool() {
        ToolManager manager = toolManager;
        if (manager != null) {
            manager.onClose();
        }
    }

    @Override
    public int computeHorizontalScrollRange() {
        // In continuousMode2 the range is the sliding range regardless of presentation mode.
        if (continuousMode2) {
            return slidingScrollRangeX;
        }
        // The page scroll range is used only with built-in sliding in a non-continuous mode, when
        // the content exactly fills the width or a slide is running.
        if (builtInPageSlidingEnabled && !isContinuousPagePresentationMode(pagePresentationMode)
                && (viewWidth == contentWidth || PageScroller.isSliding(animator))) {
            return pageScrollRangeX;
        }
        return contentWidth;
    }
}
