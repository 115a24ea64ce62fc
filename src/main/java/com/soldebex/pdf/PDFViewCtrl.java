package com.soldebex.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.OverScroller;
import com.soldebex.common.PDFNetException;
import com.soldebex.filters.SecondaryFileFilter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * PDFViewCtrl is the UI container for viewing a PDF document.
 *
 * @see PDFDoc
 */
public class PDFViewCtrl extends ViewGroup {

    public interface ActionCompletedListener {
        void onActionCompleted(Action action);
    }

    public interface TextSearchListener {
        void onTextSearchEnd(TextSearchResult result);

        void onTextSearchProgress(int progress);

        void onTextSearchStart();
    }

    // Runs a periodic task and reschedules itself with the interval the view reports.
    public static final class PeriodicHandler extends Handler {
        /**
         * Holding the view weakly means queued messages do not keep a discarded view alive. Every
         * handler here checks for null before touching it.
         */
        public final WeakReference<PDFViewCtrl> viewRef;

        public PeriodicHandler(PDFViewCtrl ctrl) {
            viewRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message message) {
            PDFViewCtrl ctrl = viewRef.get();
            if (ctrl != null) {
                PDFViewCtrl.runPeriodicTask(ctrl);
                // The next run is queued only while the view is still reachable. Once the weak
                // reference clears, the loop stops by itself. The first message has to be sent
                // from outside this class.
                sendEmptyMessageDelayed(0, PDFViewCtrl.periodicInterval(ctrl));
            }
        }
    }

    public static final class MemoryPurgeHandler extends Handler {
        public final WeakReference<PDFViewCtrl> viewRef;

        public MemoryPurgeHandler(PDFViewCtrl ctrl) {
            viewRef = new WeakReference<>(ctrl);
        }

        /**
         * Sets the purge flag on every call but queues at most one message. Repeated requests
         * before the handler runs collapse into a single purge and update.
         */
        public final void requestPurge() {
            PDFViewCtrl ctrl = viewRef.get();
            if (ctrl != null) {
                PDFViewCtrl.markPurgeRequested(ctrl, true);
                if (!hasMessages(0)) {
                    sendEmptyMessage(0);
                }
            }
        }

        @Override
        public final void handleMessage(Message message) {
            PDFViewCtrl ctrl = viewRef.get();
            // A native handle of 0 means there is no native view to purge. The message is dropped
            // rather than calling into it.
            if (ctrl != null && PDFViewCtrl.getNativeHandle(ctrl) != 0L) {
                ctrl.purgeMemory();
                try {
                    // A PDFNetException from the refresh after a purge is swallowed. The purge has
                    // already run either way.
                    ctrl.update();
                } catch (PDFNetException e) {}
            }
        }
    }

    public static final class RenderRequestHandler extends Handler {
        public final WeakReference<PDFViewCtrl> viewRef;

        public RenderRequestHandler(PDFViewCtrl ctrl) {
            viewRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message message) {
            PDFViewCtrl ctrl = viewRef.get();
            if (ctrl != null) {
                ctrl.requestRendering();
                // Message 1 means rendering finished, and the tool manager is told only then. Any
                // other code just requests rendering.
                if (message.what == 1 && PDFViewCtrl.getToolManager(ctrl) != null) {
                    PDFViewCtrl.getToolManager(ctrl).onRenderingFinished();
                }
            }
        }
    }

    public interface UniversalDocumentConversionListener {
        void onConversionEvent(ConversionState state, int totalPagesConverted);
    }

    public enum PageViewMode {
        FIT_PAGE(0),
        FIT_WIDTH(1),
        FIT_HEIGHT(2),
        ZOOM(3),
        NOT_DEFINED(-1);

        /**
         * Keyed by each mode's int value, including -1 for NOT_DEFINED. The capacity of 5 matches
         * the number of modes.
         */
        public static SparseArray<PageViewMode> lookup = new SparseArray<>(5);
        public final int value;

        static {
            PageViewMode[] modes = values();
            for (PageViewMode mode : modes) {
                lookup.put(mode.value, mode);
            }
        }

        PageViewMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        /**
         * This overloads the String-based enum valueOf. An int with no matching mode returns null
         * rather than throwing.
         */
        public static PageViewMode valueOf(int value) {
            return lookup.get(value);
        }
    }

    public enum ScrollDirection {
        VERTICAL,
        HORIZONTAL,
        NONE,
        UNKNOWN
    }

    // Notifies document load listeners once a pending load has completed.
    public static final class DocumentLoadedHandler extends Handler {
        public final WeakReference<PDFViewCtrl> viewRef;

        public DocumentLoadedHandler(PDFViewCtrl ctrl) {
            viewRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message message) {
            PDFViewCtrl ctrl = viewRef.get();
            if (ctrl != null) {
                if (PDFViewCtrl.getDocumentLoadListeners(ctrl) != null && PDFViewCtrl.isDocumentLoadPending(ctrl)) {
                    // The pending flag is cleared before listeners run, so one completed load
                    // notifies them once, even if this message is delivered again.
                    PDFViewCtrl.clearDocumentLoadPending(ctrl, false);
                    // Iterates a copy-on-write list, so a listener may add or remove listeners
                    // during the callback without disturbing this loop.
                    for (DocumentLoadListener listener : (CopyOnWriteArrayList<DocumentLoadListener>) PDFViewCtrl.getDocumentLoadListeners(ctrl)) {
                        listener.onDocumentLoaded();
                    }
                }
                // The overlay is refreshed on every message, including when no load was pending or
                // no listener list exists.
                PDFViewCtrl.getOverlayController(ctrl).refresh();
            }
        }
    }

    public static final class ViewModeHandler extends Handler {
        public final WeakReference<PDFViewCtrl> viewRef;

        public ViewModeHandler(PDFViewCtrl ctrl) {
            viewRef = new WeakReference<>(ctrl);
        }

        @Override
        public final void handleMessage(Message message) {
            PDFViewCtrl ctrl = viewRef.get();
            if (ctrl != null) {
                // The pending state is applied first and only then marked as applied, so the flag
                // is never set for a state that has not been applied.
                ctrl.applyViewState(PDFViewCtrl.pendingViewState(ctrl));
                PDFViewCtrl.setViewStateApplied(ctrl, true);
            }
        }
    }

    public interface OnCanvasSizeChangeListener {
        void onCanvasSizeChanged();
    }

    public enum GestureMode {
        SCALE,
        VERTICAL_SCROLL,
        HORIZONTAL_SCROLL,
        UNKNOWN
    }

    public interface PageSlidingListener {
        void onScrollOffsetChanged(int x, int y);
    }

    public interface DocumentLoadListener {
        void onDocumentLoaded();
    }

    public interface PageChangeListener {
        /**
         * Called when the current page has changed.
         *
         * @param old_page        The page number of the page viewed earlier
         * @param cur_page        The current page number
         * @param pageChangeState the state of current page change
         */
        void onPageChange(int old_page, int cur_page, PageChangeState pageChangeState);
    }

    public interface ThumbAsyncListener {
        void onThumbReceived(int page, int[] buf, int width, int height);
    }

    public static final double SCROLL_ZOOM_FACTOR = 1.5;
    public static final String LOG_TAG;
    public static boolean debugLogging;
    public static boolean debugLogEnabled;
    public static boolean debugRenderFlag;

    // which caller level to show
    // 0 = this function
    // 1 = direct parent caller, etc.
    public static int debugLevel;
    public static int DEFAULT_BG_COLOR;
    public static int DEFAULT_DARK_BG_COLOR;
    public CopyOnWriteArrayList<UniversalDocumentConversionListener> conversionListeners;
    public CopyOnWriteArrayList<OnCanvasSizeChangeListener> canvasSizeChangeListeners;
    public boolean isConverting;
    public CopyOnWriteArrayList<DocumentLoadListener> documentLoadListeners;
    public ArrayList<ThumbAsyncListener> thumbAsyncListeners;
    public ArrayList<PageSlidingListener> pageSlidingListeners;
    public ActionCompletedListener actionCompletedListener;
    public float touchStartX;
    public float touchStartY;
    public ScrollAnimator scrollAnimator;
    public boolean touchActive;
    public float touchLastX;
    public ToolManager toolManager;
    public boolean scrollStarted;
    public float touchLastY;
    public boolean scaleActive;
    public float scrollDeltaX;
    public boolean flingActive;
    public float scrollDeltaY;
    public float flingVelocity;
    public int touchStartScrollX;
    public boolean longPressEnabled;
    public int touchStartScrollY;
    public int[] pageIndexBuffer;
    public float pinchStartSpan;
    public float pinchFocusX;
    public float pinchFocusY;
    public MotionEvent lastMotionEvent;
    public float pinchScale;
    public SecondaryFileFilter secondaryFileFilter;
    public boolean scrollRequested;
    public float pinchLastScale;
    public ExternalAnnotManager externalAnnotManager;
    public Bitmap snapshotBitmap;
    public int snapshotPage;
    public float zoomAnchorX;
    public int horizontalPageSpacing;
    public float zoomAnchorY;
    public int verticalPageSpacing;
    public boolean zoomAnchorSet;
    public PointF lastTouchPoint;
    public GestureMode gestureMode;
    public float flingStartPosition;
    public float slideOffset;
    public boolean slideActive;
    public float slideStartX;
    public boolean slideHorizontal;
    public float slideStartY;
    public Thread findTextThread;
    public boolean findTextCancelled;
    public boolean drawnOnce;
    public PageViewMode pageViewMode;
    public ArrayList<TextSearchListener> textSearchListeners;
    public final Lock docLock = new ReentrantLock();
    public final Lock renderLock = new ReentrantLock();
    public PointF anchorPoint = new PointF(0.0F, 0.0F);
    public final Lock pageLock = new ReentrantLock();
    public int firstVisiblePage = 0;
    public int firstVisiblePage2 = 0;
    public int maxTileCount = 3;
    public int maxPageSpan = 3;
    public int lastVisiblePage = 0;
    public SparseArray<android.graphics.Rect> pageRects = new SparseArray<>();
    public Set<Long> drawnTileIds = new HashSet<>();
    public int viewWidth = 0;
    public int viewHeight = 0;
    public int contentWidth = 0;
    public int contentHeight = 0;
    public int conversionPageCount = 0;
    public int lastPageScrollX = 0;
    public int horizontalOffset = 0;
    public int lastCanvasScrollX = 0;
    public int contOffsetA = 0;
    public int contOffsetB = 0;
    public int verticalOffset = 0;
    public int contOffsetD = 0;
    public RectF scrollBounds = new RectF();
    public RectF canvasBounds = new RectF();
    public SparseArray<RectF> canvasRectsA = new SparseArray<>();
    public SparseArray<RectF> canvasRects = new SparseArray<>();
    public double zoomFactor = 1.0;
    public final Lock destroyLock = new ReentrantLock();
    public boolean isFirstLayout = true;
    public boolean documentLoaded = false;
    public int extraCanvasCount = 0;
    public int pendingRenderCount = 0;
    public boolean isZoomAnchorCentered = false;
    public boolean directionalLockEnabled = false;
    public ScrollDirection scrollDirection = ScrollDirection.UNKNOWN;
    public boolean continuousMode2 = false;
    public SparseIntArray canvasIdToPage = new SparseIntArray();
    public SparseIntArray canvasIdToOffset = new SparseIntArray();
    public boolean undoRedoEnabled = false;
    public boolean annotationLayerEnabled = false;
    public boolean firstLayout = true;
    public int pageAnimationState = 0;
    public android.graphics.Rect visibleRect = new android.graphics.Rect();
    public android.graphics.Rect tileRect = new android.graphics.Rect();
    public android.graphics.Rect tileOrigin = new android.graphics.Rect();
    public android.graphics.Rect scrollBoundsRect = new android.graphics.Rect();
    public android.graphics.Rect annotRect = new android.graphics.Rect();
    public android.graphics.Rect contentRect = new android.graphics.Rect();
    public android.graphics.Rect gapRect = new android.graphics.Rect();
    public RectF pageMargins = new RectF();
    public RectF pageBounds2 = new RectF();
    public RectF tileRectF = new RectF();
    public float minPageX = 1.7014117E38F;
    public float maxPageX = -1.7014117E38F;
    public float minPageY = 1.7014117E38F;
    public float maxPageY = -1.7014117E38F;
    public UniversalDocumentConversionListener conversionListener;
    public final AtomicInteger docLockCount;
    public final AtomicBoolean progressState;
    public boolean hasPendingScroll;
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleGestureDetector;
    public final PeriodicHandler periodicHandler;
    public final RenderRequestHandler renderRequestHandler;
    public final MemoryPurgeHandler purgeHandler;
    public final DocumentLoadedHandler documentLoadedHandler;
    public final TextSearchHandler textSearchHandler;
    public final DownloadEventHandler downloadEventHandler;
    public final ViewModeHandler viewModeHandler;
    public final ThumbHandler thumbHandler;
    public final PageChangeHandler pageChangeHandler;
    public final ConversionHandler conversionHandler;
    public final ErrorReportHandler errorReportHandler;
    public final ActionHandler actionHandler;
    public final PageSlidingHandler pageSlidingHandler;
    public final CanvasSizeHandler canvasSizeHandler;
    public final ProgressIndicatorHandler progressIndicatorHandler;
    public final ScrollHandler scrollHandler;
    public boolean documentReady;
    public boolean touchEnabled;
    public boolean progressiveRendering;
    public boolean showPageBorder;
    public boolean rightToLeftLanguage;
    public boolean highlightFormFields;
    public SparseArray<double[]> pageQuadCache;
    public boolean imageSmoothing;
    public int clientBackgroundColor;
    public int backgroundColor;
    public boolean cachingEnabled;
    public boolean renderingBusy;
    public boolean layoutRequested;
    public boolean sizeChanged;
    public boolean annotationsHidden;
    public boolean pendingUpdate;
    public boolean urlExtraction;
    public boolean purgeRequested;
    public int pageRotation;
    public TextSearchListener findTextListener;
    public int searchPageNum;
    public boolean searchInProgress;
    public boolean searchMatchFound;
    public CopyOnWriteArrayList<PageChangeListener> pageChangeListeners;
    public int previousPageNum;
    public int currentPageNum;
    public PageChangeState pageChangeState;
    public CopyOnWriteArrayList<DocumentDownloadListener> downloadListeners;
    public RenderingListener renderingListener;
    public UniversalDocumentProgressIndicatorListener progressListener;
    public boolean documentLoadPending;
    public ErrorReportListener errorReportListener;
    public double minZoom;
    public double maxZoom;
    public ZoomLimitMode zoomLimitMode;
    public double zoom;
    public double relativeZoom;
    public double minRelativeZoom;
    public double maxRelativeZoom;
    public PageViewMode defaultPageViewMode;
    public PageViewMode previousPageViewMode;
    public PagePresentationMode pagePresentationMode;
    public TileCache.PageSpan[] pageBitmaps;
    public List<Integer> visiblePageNumbers;
    public int touchSlop;
    public int minFlingVelocity;
    public Paint pagePaint;
    public Paint bitmapPaint;
    public boolean drawBackground;
    public boolean zoomEnabled;
    public int maxFlingVelocity;
    public Paint backgroundPaint;
    public Paint borderPaint;
    public Paint shadowPaint;
    public Paint annotPaint;
    public Paint tilePaint;
    public Paint highlightPaint;
    public Paint selectionPaint;
    public Paint debugBorderPaint;
    public Paint debugFillPaint;
    public Paint debugStrokePaint;
    public Paint debugTextPaint;
    public Paint overlayPaint;
    public PDFDoc document;
    public TileCache tileManager;
    public ThumbnailCache bitmapCache;
    public OverScroller scroller;
    public OverScroller verticalScroller;
    public OverScroller flingScroller;
    public Matrix drawMatrix;
    public Matrix canvasMatrix;
    public android.graphics.Rect clipRect;
    public android.graphics.Rect clipRect2;
    public RectF pageRectF;
    public RectF dstRectF;
    public boolean builtInPageSlidingEnabled;
    public boolean quickScaleEnabled;
    public boolean canvasSizeChanged;
    public boolean hasPendingInvalidate;
    public int builtInZoomAnimationDuration;
    public int currentPageOffsetY;
    public GestureTracker gestureTracker;
    public int lastCanvasIndex;
    public ThumbnailWorkerThread cacheWorker;
    public Object lockObject;
    public int requestCounter;
    public int lastRequestId;
    public boolean isReflowMode;
    public OverlayController overlayController;
    public long nativeHandle;
    public long nativeCallbackHandle;
    public long nativeDocHandle;

    static {
        LOG_TAG = "com.soldebex.pdf.PDFViewCtrl";
        debugRenderFlag = false;
        debugLevel = 2;
        DEFAULT_BG_COLOR = -1709592;
        DEFAULT_DARK_BG_COLOR = -14606047;
    }

    public PDFViewCtrl(Context context, AttributeSet set) {
        this(context, set, 0);
    }

    public static ArrayList getTextSearchListeners(PDFViewCtrl ctrl) {
        return ctrl.textSearchListeners;
    }

    public static boolean isSearchInProgress(PDFViewCtrl ctrl) {
        return ctrl.searchInProgress;
    }

    public static boolean isRenderingBusy(PDFViewCtrl ctrl) {
        return ctrl.renderingBusy;
    }

    public static float toZoom(PDFViewCtrl ctrl, float scale) {
        return ctrl.scaleToZoom(scale);
    }

    public static boolean isSearchMatchFound(PDFViewCtrl ctrl) {
        return ctrl.searchMatchFound;
    }

    /**
     * Like the other setters here, this returns the value it stored, so the call can sit inside an
     * expression.
     */
    public static boolean setSizeChanged(PDFViewCtrl ctrl, boolean value) {
        ctrl.sizeChanged = value;
        return value;
    }

    public static int getSelectionPageNum(long selection) {
        return SelectionGetPageNum(selection);
    }

    /**
     * Post-increment: returns the current counter, then advances it. The first id is the counter's
     * initial value. Nothing here synchronizes the counter, so ids are unique only when it is
     * called from one thread.
     */
    public static int nextRequestId(PDFViewCtrl ctrl) {
        return ctrl.requestCounter++;
    }

    public static int setLastRequestId(PDFViewCtrl ctrl, int lastRequestId) {
        ctrl.lastRequestId = lastRequestId;
        return lastRequestId;
    }

    public static int getRequestCounter(PDFViewCtrl ctrl) {
        return ctrl.requestCounter;
    }

    // Returns the source line number of a caller, when stack tracing is switched on.
    public static int getCallerLineNumber(boolean ignoreDirectCaller) {
        // Returns 0 without touching the stack unless debugRenderFlag is set, so callers pay
        // nothing for the lookup by default.
        if (!debugRenderFlag) {
            return 0;
        }

        int offset = ignoreDirectCaller ? 0 : 1;
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        int level = debugLevel;
        // The index is debugLevel plus offset. When that would run past the end, offset is lowered
        // so the index becomes the last frame. For example, with debugLevel 2, offset 1 and three
        // frames, offset becomes 0 and frame 2 is read.
        if (level + offset >= stackTrace.length) {
            offset = stackTrace.length - 1 - level;
        }
        return stackTrace[level + offset].getLineNumber();
    }

    public static int getLastRequestId(PDFViewCtrl ctrl) {
        return ctrl.lastRequestId;
    }

    public static OverlayController getOverlayController(PDFViewCtrl ctrl) {
        return ctrl.overlayController;
    }

    public static CopyOnWriteArrayList getDownloadListeners(PDFViewCtrl ctrl) {
        return ctrl.downloadListeners;
    }

    public static boolean queryDocumentReady(PDFViewCtrl ctrl) {
        return ctrl.isDocumentReady();
    }

    public static ErrorReportListener getErrorReportListener(PDFViewCtrl ctrl) {
        return ctrl.errorReportListener;
    }

    /**
     * The view argument is not used. The result depends only on the value.
     */
    public static boolean isEvenNumber(PDFViewCtrl ctrl, int value) {
        return isEven(value);
    }

    public static ArrayList getThumbAsyncListeners(PDFViewCtrl ctrl) {
        return ctrl.thumbAsyncListeners;
    }

    /**
     * The argument is ignored. The flag is always set to true and true is returned.
     */
    public static boolean markLayoutRequested(PDFViewCtrl ctrl, boolean value) {
        ctrl.layoutRequested = true;
        return true;
    }

    public static int getHorizontalPageSpacing(PDFViewCtrl ctrl) {
        return ctrl.horizontalPageSpacing;
    }

    public static PageChangeState setPageChangeState(PDFViewCtrl ctrl, PageChangeState state) {
        ctrl.pageChangeState = state;
        return state;
    }

    public static ActionCompletedListener getActionCompletedListener(PDFViewCtrl ctrl) {
        return ctrl.actionCompletedListener;
    }

    public static int setVerticalOffset(PDFViewCtrl ctrl, int value) {
        ctrl.verticalOffset = value;
        return value;
    }

    public static UniversalDocumentConversionListener getConversionListener(PDFViewCtrl ctrl) {
        return ctrl.conversionListener;
    }

    /**
     * The native progress value is narrowed to float before returning.
     */
    public static float findTextProgress(PDFViewCtrl ctrl) {
        return (float) GetFindTextProgress(ctrl.nativeHandle);
    }

    public static int getVerticalPageSpacing(PDFViewCtrl ctrl) {
        return ctrl.verticalPageSpacing;
    }

    public static String getLogTag() {
        return LOG_TAG;
    }

    public static ScrollAnimator getScrollAnimator(PDFViewCtrl ctrl) {
        return ctrl.scrollAnimator;
    }

    public static MemoryPurgeHandler getPurgeHandler(PDFViewCtrl ctrl) {
        return ctrl.purgeHandler;
    }

    public static void releaseEdgeEffects(PDFViewCtrl ctrl) {
        // Read into a local once so the null check and the call use the same manager.
        ToolManager manager = ctrl.toolManager;
        if (manager != null) {
            manager.onReleaseEdgeEffects();
        }
    }

    public static CopyOnWriteArrayList getConversionListeners(PDFViewCtrl ctrl) {
        return ctrl.conversionListeners;
    }

    public static int getViewHeight(PDFViewCtrl ctrl) {
        return ctrl.viewHeight;
    }

    /**
     * The argument is ignored. The scroll request flag always becomes true.
     */
    public static boolean markScrollRequested(PDFViewCtrl ctrl, boolean value) {
        ctrl.scrollRequested = true;
        return true;
    }

    /**
     * The message is prefixed with the calling thread id and the line number. A failure to log is
     * ignored, so logging never throws into the caller.
     */
    public static void logWrapper(int level, String msg, int lineNumber) {
        try {
            PDFNetInternalTools.logMessage(level,
                    "WRAPPER - " + android.os.Process.myTid() + " - " + lineNumber + ": " + msg,
                    "PDFViewCtrl.java", lineNumber);
        } catch (Exception ignored) {}
    }

    public static int getViewWidth(PDFViewCtrl ctrl) {
        return ctrl.viewWidth;
    }

    public static ToolManager getToolManager(PDFViewCtrl ctrl) {
        return ctrl.toolManager;
    }

    public static int visibleCanvasCount(PDFViewCtrl ctrl) {
        return ctrl.getVisibleCanvasCount();
    }

    public static int setContOffsetD(PDFViewCtrl ctrl, int value) {
        ctrl.contOffsetD = value;
        return value;
    }

    public static int visiblePageCount(PDFViewCtrl ctrl) {
        return ctrl.getVisiblePageCount();
    }

    public static ThumbnailCache getBitmapCache(PDFViewCtrl ctrl) {
        return ctrl.bitmapCache;
    }

    public static boolean isContinuousMode2(PDFViewCtrl ctrl) {
        return ctrl.continuousMode2;
    }

    public static void refreshLayout(PDFViewCtrl ctrl) {
        // Order matters here. The layout is recomputed first, so the scroll positions read next
        // reflect it. The zoom is fetched and stored before it is turned into the relative zoom.
        // The overlay and rendering come last, using the new values.
        ctrl.computeLayout();
        ctrl.setHScrollPos(ctrl.computeHScrollPos());
        ctrl.setVScrollPos(ctrl.computeVScrollPos());
        ctrl.relativeZoom = ctrl.toRelativeZoom(ctrl.zoom = ctrl.fetchZoom());
        ctrl.overlayController.refresh();
        ctrl.requestRendering();
    }

    public static Lock getRenderLock(PDFViewCtrl ctrl) {
        return ctrl.renderLock;
    }

    public static ArrayList getPageSlidingListeners(PDFViewCtrl ctrl) {
        return ctrl.pageSlidingListeners;
    }

    /**
     * The argument is ignored. The pending update flag always becomes false.
     */
    public static boolean clearPendingUpdate(PDFViewCtrl ctrl, boolean value) {
        ctrl.pendingUpdate = false;
        return false;
    }

    public static SparseArray getPageRects(PDFViewCtrl ctrl) {
        return ctrl.pageRects;
    }

    public static int getVerticalOffset(PDFViewCtrl ctrl) {
        return ctrl.verticalOffset;
    }

    public static ThumbnailWorkerThread getCacheWorker(PDFViewCtrl ctrl) {
        return ctrl.cacheWorker;
    }

    public static int getHorizontalOffset(PDFViewCtrl ctrl) {
        return ctrl.horizontalOffset;
    }

    public static int setHorizontalOffset(PDFViewCtrl ctrl, int value) {
        ctrl.horizontalOffset = value;
        return value;
    }

    public static List getVisiblePageNumbers(PDFViewCtrl ctrl) {
        return ctrl.visiblePageNumbers;
    }

    public static void callSuperScrollTo(PDFViewCtrl ctrl, int x, int y) {
        ctrl.superScrollTo(x, y);
    }

    public static int getLastCanvasScrollX(PDFViewCtrl ctrl) {
        return ctrl.lastCanvasScrollX;
    }

    public static RenderRequestHandler getRenderRequestHandler(PDFViewCtrl ctrl) {
        return ctrl.renderRequestHandler;
    }

    public static long docPointer(PDFViewCtrl ctrl) {
        return ctrl.getDocPointer();
    }

    /**
     * Any exception from the native call is swallowed, so a failed notice for one object does not
     * reach the caller.
     */
    public static void finishDownload(PDFViewCtrl ctrl, long objNum) {
        try {
            DownloaderFinishedDownload(ctrl.nativeHandle, objNum);
        } catch (Exception ignored) {}
    }

    public static int getContOffsetD(PDFViewCtrl ctrl) {
        return ctrl.contOffsetD;
    }

    public static void openDocumentQuietly(PDFViewCtrl ctrl, PDFDoc doc, boolean value) throws PDFNetException {
        // The boolean argument is ignored. The document is always opened with false.
        ctrl.openDocument(doc, false);
    }

    /**
     * The low-bit test also holds for negatives in two's complement: -4 is even and -3 is odd.
     */
    public static boolean isEven(int value) {
        return (value & 1) == 0;
    }

    public static int getSearchPageNum(PDFViewCtrl ctrl) {
        return ctrl.searchPageNum;
    }

    public static boolean setScaleActive(PDFViewCtrl ctrl, boolean value) {
        ctrl.scaleActive = value;
        return value;
    }

    // Reads entry 3 of the quad data, or entry 8 when a second quad is present and entry 2 is below entry 7.
    public static int quadCoordinate(double[] quads) {
        if (quads != null && quads.length >= 5) {
            int result = (int) quads[3];
            return quads.length > 5 && quads[2] < quads[7] ? (int) quads[8] : result;
        }
        return 0;
    }

    public static int setLastCanvasScrollX(PDFViewCtrl ctrl, int value) {
        ctrl.lastCanvasScrollX = value;
        return value;
    }

    public static PeriodicHandler getPeriodicHandler(PDFViewCtrl ctrl) {
        return ctrl.periodicHandler;
    }

    public static UniversalDocumentProgressIndicatorListener getProgressListener(PDFViewCtrl ctrl) {
        return ctrl.progressListener;
    }

    public static int getClientBackgroundColor(PDFViewCtrl ctrl) {
        return ctrl.clientBackgroundColor;
    }

    public static RenderingListener getRenderingListener(PDFViewCtrl ctrl) {
        return ctrl.renderingListener;
    }

    /**
     * The argument is ignored. requestPurge relies on this always setting the flag.
     */
    public static boolean markPurgeRequested(PDFViewCtrl ctrl, boolean value) {
        ctrl.purgeRequested = true;
        return true;
    }

    public static DownloadEventHandler getDownloadEventHandler(PDFViewCtrl ctrl) {
        return ctrl.downloadEventHandler;
    }

    /**
     * Any exception from the native thumbnail update is swallowed, the same as finishDownload.
     */
    public static void updateDownloadThumb(PDFViewCtrl ctrl, long objNum, int width, int height) {
        try {
            DownloaderUpdateThumb(ctrl.nativeHandle, objNum, width, height);
        } catch (Exception ignored) {}
    }

    public static ErrorReportHandler getErrorReportHandler(PDFViewCtrl ctrl) {
        return ctrl.errorReportHandler;
    }

    /**
     * True only for the three vertical presentation modes. Every other mode, including null, gives
     * false.
     */
    public static boolean isVerticalMode(PagePresentationMode mode) {
        return mode == PagePresentationMode.SINGLE_VERT || mode == PagePresentationMode.FACING_VERT
                || mode == PagePresentationMode.FACING_COVER_VERT;
    }

    public static boolean dispatchEvent(PDFViewCtrl ctrl, long value) {
        return ctrl.processEvent(value);
    }

    public static int getContentWidth(PDFViewCtrl ctrl) {
        return ctrl.contentWidth;
    }

    public static ActionHandler getActionHandler(PDFViewCtrl ctrl) {
        return ctrl.actionHandler;
    }

    public static boolean dispatchThumb(PDFViewCtrl ctrl, long value, int width, int height) {
        return ctrl.processThumb(value, width, height);
    }

    public static boolean setCachingEnabled(PDFViewCtrl ctrl, boolean value) {
        ctrl.cachingEnabled = value;
        return value;
    }

    /**
     * The argument is ignored. The pending load flag always becomes false, which
     * DocumentLoadedHandler relies on.
     */
    public static boolean clearDocumentLoadPending(PDFViewCtrl ctrl, boolean value) {
        ctrl.documentLoadPending = false;
        return false;
    }

    public static int getPageAnimationState(PDFViewCtrl ctrl) {
        return ctrl.pageAnimationState;
    }

    public static boolean isVerticalPresentation(PDFViewCtrl ctrl, PagePresentationMode mode) {
        return isVerticalMode(mode);
    }

    public static double[] getSelectionQuads(long selection) {
        return SelectionGetQuads(selection);
    }

    public static PageSlidingHandler getPageSlidingHandler(PDFViewCtrl ctrl) {
        return ctrl.pageSlidingHandler;
    }

    /**
     * The argument is ignored. The drawn flag can only be set here, never cleared.
     */
    public static boolean markDrawnOnce(PDFViewCtrl ctrl, boolean value) {
        ctrl.drawnOnce = true;
        return true;
    }
}
