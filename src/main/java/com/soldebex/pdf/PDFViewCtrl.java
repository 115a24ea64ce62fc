package com.soldebex.pdf;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.OverScroller;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;
import com.soldebex.common.Matrix2D;
import com.soldebex.common.PDFNetException;
import com.soldebex.filters.Filter;
import com.soldebex.filters.SecondaryFileFilter;
import com.soldebex.sdf.DictIterator;
import com.soldebex.sdf.Obj;
import com.soldebex.sdf.ObjSet;
import com.soldebex.sdf.SecurityHandler;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.Bidi;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.Vector;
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
	 * Interface definition for a callback to be invoked during full text search.
	 */
	public interface TextSearchListener {
		/**
		 * Called when the search starts.
		 */
		void onTextSearchStart();

		/**
		 * Called when the search completes or stops.
		 *
		 * @param result the search result
		 */
		void onTextSearchEnd(TextSearchResult result);

		/**
		 * Called to report search progress.
		 *
		 * @param pageNumberBeingSearched the page number that has been searched
		 */
		void onTextSearchProgress(int pageNumberBeingSearched);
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
     * Page view modes.
     */
    public enum PageViewMode {
        /**
         * Fit the page within the view.
         */
        FIT_PAGE(0),
        /**
         * Fit the entire width of the page within the window.
         */
        FIT_WIDTH(1),
        /**
         * Fit the entire height of the page within the window.
         */
        FIT_HEIGHT(2),
        /**
         * Custom zoom.
         */
        ZOOM(3),
        /**
         * Previous mode is not yet defined
         */
        NOT_DEFINED(-1);

        public final int value;

        public static SparseArray<PageViewMode> valueMap;

        static {
            // The map is filled once, when the class is initialised, keyed by each mode's value,
            // including -1 for NOT_DEFINED.
            valueMap = new SparseArray<PageViewMode>(5);
            for (PageViewMode mode : PageViewMode.values()) {
                valueMap.put(mode.value, mode);
            }
        }

        private PageViewMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }

        /**
         * Returns null for an int that matches no mode. This overload takes an int, so it sits
         * alongside the enum's built-in valueOf(String).
         */
        public static PageViewMode valueOf(int i) {
            return valueMap.get(i);
        }
    }

    public enum ScrollDirection {
        VERTICAL,
        HORIZONTAL,
        NONE,
        UNKNOWN;

        ScrollDirection() {}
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
                // The state is applied first and only then marked as applied, so the flag
                // is never set for a state that has not been applied.
                ctrl.applyViewState(0);
                PDFViewCtrl.setViewStateApplied(ctrl, true);
            }
        }
    }

    public interface OnCanvasSizeChangeListener {

        /**
         * Notify that the canvas size has been changed.
         */
        void onCanvasSizeChanged();
    }

    public enum GestureMode {
        SCALE,
        VERTICAL_SCROLL,
        HORIZONTAL_SCROLL,
        UNKNOWN
    }

    public interface PageSlidingListener {

        /**
         * Notify that the scroll offset has been changed
         */
        void onScrollOffsetChanged(int x, int y);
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

    public static final double SCROLL_ZOOM_FACTOR = 1.5;
    public static final String LOG_TAG;
	public static boolean debugLogging = false;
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
    public int displayCutoutWidth = 0;
    public int displayCutoutHeight = 0;
    public int horizontalPageGap = 3;
    public int verticalPageGap = 3;
    public int horizontalPageStep = 0;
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
    public boolean zoomEnabled = true;
    public boolean documentLoaded = false;
    public int extraCanvasCount = 0;
    public int pendingRenderCount = 0;
    public boolean isZoomAnchorCentered = false;
    public boolean directionalLockEnabled = false;
    public ScrollDirection scrollDirection = ScrollDirection.UNKNOWN;
    public boolean maintainZoom = false;
    public SparseIntArray canvasIdToPage = new SparseIntArray();
    public SparseIntArray canvasIdToOffset = new SparseIntArray();
    public boolean undoRedoEnabled = false;
    public boolean annotationLayerEnabled = false;
    public boolean zoomingInAddingAnnotationEnabled = true;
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
    public final RenderRequestHandler renderHandler;
    public final MemoryPurgeHandler purgeHandler;
    public final DocumentLoadedHandler documentLoadedHandler;
    public final SearchProgressHandler textSearchHandler;
    public final DownloadHandler downloadHandler;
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
    public int pageRotation = 0;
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
    public Paint backgroundPaint;
    public Paint bitmapPaint;
    public boolean drawBackground;
    public int maxFlingVelocity;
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
    public Matrix drawMatrix;
    public Matrix canvasMatrix;
    public android.graphics.Rect clipRect = new android.graphics.Rect();
    public android.graphics.Rect clipRect2;
    public RectF pageRectF;
    public RectF dstRectF;
    public boolean builtInPageSlidingEnabled;
    public boolean quickScaleEnabled;
    public boolean canvasSizeChanged;
    public boolean hasPendingInvalidate;
    public int builtInZoomAnimationDuration;
    public int currentPageOffsetY = 0;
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
        return ctrl.universalConversionListeners;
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

    public static boolean isMaintainZoom(PDFViewCtrl ctrl) {
        return ctrl.maintainZoom;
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
        return ctrl.renderHandler;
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
        return ctrl.progressIndicatorListener;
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

    public static DownloadHandler getDownloadEventHandler(PDFViewCtrl ctrl) {
        return ctrl.downloadHandler;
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
	public boolean layoutPending;
	public boolean scaleSnapped;
	public float scaleStartZoom;
	public float scaleFocusX;
	public float scaleFocusY;
	public float lastFocusX;
	public float lastFocusY;
	public float scaleRatio;
	public int scaleFirstPage;
	public int scaleLastPage;
	public boolean tapZoomActive;
	public PointF scaleAnchorPoint;
	public float snappedScaleFactor;
	public boolean scrollLocked;
	public float lastTouchX;
	public float lastTouchY;
	public PageViewMode refViewMode;
	public int scrollState = 0;
	public int touchCount = 0;
	public boolean tapHandled = false;
	public SparseIntArray pageIndexMap = new SparseIntArray();
	public boolean pageSlidingStarted = false;
	public boolean pageSlidingCancelled = false;
	public boolean lockPageSlidingWhenCreating = true;
	public int scrollOffset = 0;
	public final AtomicInteger pendingRequests;
	public final AtomicBoolean renderCancelled;
	public boolean conversionStarted;
	public final RenderingStateHandler layoutHandler;
	public final ZoomTimeoutHandler zoomTimeoutHandler;
	public final AnnotationHandler annotationHandler;
	public final RenderFinishedHandler renderFinishedHandler;
	public final ToolHandler toolHandler;
	public final UiHandler uiHandler;
	public boolean scrolling;
    public boolean renderEnabled = true;
	public boolean scaling;
	public boolean zoomAnimating;
	public boolean scrollerActive;
	public boolean pageSliding;
	public boolean highlightEnabled;
	public int renderDelay;
	public int scrollDelay;
	public boolean annotsHidden;
	public boolean reflowEnabled;
	public boolean highlightFields;
	public boolean streaming;
	public boolean pageSlidingActive;
	public boolean toolHandlesScale;
	public boolean scrollbarsHidden;
	public boolean verticalAlignTop;
	public int scrollMode;
	public TextSearchListener textSearchListener;
	public int searchResultCount;
	public boolean searchCancelled;
	public int previousPage;
	public int currentPage;
	public CopyOnWriteArrayList<DocumentDownloadListener> documentDownloadListeners;
	public UniversalDocumentProgressIndicatorListener progressIndicatorListener;
	public boolean errorReported;
	public double currentZoom;
	public double previousZoom;
	public double horizontalScale;
	public double verticalScale;
	public PageViewMode pageViewModeOverride;
	public List<Integer> visiblePages;
	public int backgroundColor2;
	public Paint backgroundPaint2;
	public boolean stylusScaleEnabled;
	public Paint backgroundPaint3;
	public Paint bluePaint;
	public Paint debugPaintAlt1;
	public Paint debugPaintAlt2;
	public Paint annotPaint2;
	public boolean interactionEnabled;
	public boolean isDirty;
	public boolean builtInPageSlidingState;
	public int builtInPageSlidingAnimationDuration;
	public int builtInPageSlidingThreshSpeed;
	public PageScroller animator;
	public int currentPageIndex;
	public ProgressIndicatorController progressIndicatorController;
	public long annotHandle;

    /**
     * An enum to identify the page presentation mode.
     */
    public enum PagePresentationMode
    {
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
         * Filled from every constant in the static block, so valueOf returns null for any other
         * integer.
         */
        public static SparseArray<PagePresentationMode> valueMap = new SparseArray<>(9);
        public final int value;

        static
        {
            for (PagePresentationMode pageViewMode : PagePresentationMode.values())
            {
                valueMap.put(pageViewMode.value, pageViewMode);
            }
        }

        PagePresentationMode(int value)
        {
            this.value = value;
        }

        /**
         * @return value in Integer that represents the specific PagePresentationMode
         */
        public final int getValue()
        {
            return value;
        }

        /**
         * @param value As integer.
         * @return the enum that represents the given value.
         */
        public static PagePresentationMode valueOf(int value)
        {
            return valueMap.get(value);
        }
    }

	public boolean handleScaleBegin(ScaleGestureDetector detector)
	{
		tapZoomActive = false;
		if (!this.zoomEnabled) {
			return false;
		}
		boolean blocked;
		// Built-in page sliding only matters outside the continuous modes and while the animator
		// has a scroll pending. Otherwise the scale is never blocked here.
		if (builtInPageSlidingState && !isContinuousPagePresentationMode(pagePresentationMode) && PageScroller.isScrollPending(animator) && document != null) {
			ToolManager creatingManager;
			// The scale is refused when annotation creation is locking page sliding, when the
			// pending scroll has already reached the slide threshold, or when sliding is locked.
			// Only a short, unlocked scroll is turned into a page slide at the focus page.
			if (lockPageSlidingWhenCreating && (creatingManager = toolManager) != null && creatingManager.isCreatingAnnotation()
					|| (!(Math.abs(PageScroller.getScrollDistance(animator)) < PageScroller.getSlideThreshold(animator)) || PageScroller.isSlideLocked(animator))) {
				blocked = true;
			} else {
				startPageSlide(getPageNumberFromScreenPt(detector.getFocusX(), detector.getFocusY()));
				PageScroller.setSliding(animator, true);
				blocked = false;
			}
		} else {
			blocked = false;
		}
		if (blocked) {
			return false;
		}
		progressIndicatorController.pause();
		ToolManager manager = toolManager;
		// A tool that claims the scale takes over the gesture. Rendering is not cancelled, no page
		// range is set, and handleScaleEnd will not call setZoom while toolHandlesScale is true.
		if (manager != null && manager.onScaleBegin(detector.getFocusX(), detector.getFocusY())) {
			toolHandlesScale = true;
			return true;
		}
		if (document != null) {
			// Rendering is cancelled before the scale starts.
			cancelRenderingAsync();
			// By default the scale covers every page, and the non-continuous branch narrows this
			// to the pages on the current canvas.
			scaleFirstPage = 1;
			scaleLastPage = getPageCount();
			if (!isContinuousPagePresentationMode(pagePresentationMode)) {
				int canvasId = GetCurCanvasId(nativeHandle);
				double[] rects = GetPageRectsOnCanvas(nativeHandle, canvasId);
				// Each page takes five entries, starting with its page number
				if (rects.length > 0) {
					// The array holds five entries per page, the first being the page number, so
					// rects[0] is the first page on the canvas and rects[length - 5] the last.
					// With two pages there are 10 entries, and the pages are read from rects[0]
					// and rects[5]. An empty array keeps the range 1 to the page count.
					scaleFirstPage = (int) rects[0];
					scaleLastPage = (int) rects[rects.length - 5];
				}
			}
			scaling = true;
			beginScaleAt(detector.getFocusX(), detector.getFocusY());
			// The starting zoom, which handleScale and handleScaleEnd multiply by the scale factor.
			scaleStartZoom = anchorZoom = (float) getZoom();
			// A factor of -1 means no snapped factor exists yet, and scaleSnapped is cleared with
			// it.
			snappedScaleFactor = -1.0F;
			scaleSnapped = false;
			// A focus of -1 means no earlier focus point has been seen in this gesture.
			prevFocusX = -1.0F;
			prevFocusY = -1.0F;
			// Old timeout messages are removed before a new one is posted, so only one timeout is
			// pending. It fires one second after the scale begins unless handleScaleEnd removes
			// it.
			zoomTimeoutHandler.removeMessages(0);
			zoomTimeoutHandler.sendEmptyMessageDelayed(0, 1000L);
		}
		return true;
	}

	/**
	 * Only the two scroll types count. SCALE and UNKNOWN return false.
	 */
	public final boolean isScrollGesture()
	{
		GestureMode type = this.gestureMode;
		return type == GestureMode.HORIZONTAL_SCROLL || type == GestureMode.VERTICAL_SCROLL;
	}

	public void handleScaleEnd(ScaleGestureDetector detector)
	{
		// scaling is cleared before any early return, so it never stays set after the gesture
		// ends.
		scaling = false;
		// A scale that turned into a scroll gesture ends here, without a zoom and without calling
		// resume.
		if (isScrollGesture()) {
			return;
		}
		stopAnimations();
		if (!zoomEnabled) {
			return;
		}
		boolean blocked;
		// Unlike handleScaleBegin, this also checks that sliding is not disabled, and it starts
		// out blocked. Only a distance below the threshold with no lock turns the gesture into a
		// page slide, and the zoom is then skipped.
		if (!PageScroller.isSlideDisabled(animator) && builtInPageSlidingState && !isContinuousPagePresentationMode(pagePresentationMode) && PageScroller.isScrollPending(animator) && document != null) {
			float distance = Math.abs(PageScroller.getScrollDistance(animator));
			float threshold = PageScroller.getSlideThreshold(animator);
			blocked = true;
			if (distance < threshold && !PageScroller.isSlideLocked(animator)) {
				startPageSlide(getPageNumberFromScreenPt(detector.getFocusX(), detector.getFocusY()));
				PageScroller.setSliding(animator, true);
				blocked = false;
			}
		} else {
			blocked = false;
		}
		if (blocked) {
			return;
		}
		if (!toolHandlesScale && document != null) {
			scaleFocusX = detector.getFocusX();
			scaleFocusY = detector.getFocusY();
			float scaleFactor = detector.getScaleFactor();
			// The new zoom is the starting zoom times either the snapped factor or the detector's
			// factor, then clamped. A start of 2.0 and a factor of 1.5 gives 3.0 before clamping.
			float zoom = (float) (scaleSnapped ? clampZoom(scaleStartZoom * snappedScaleFactor) : clampZoom(scaleStartZoom * scaleFactor));
			zoomTimeoutHandler.removeMessages(0);
			// A snapped zoom is applied without an anchor. Otherwise the zoom is anchored at the
			// focus point, truncated to whole pixels.
			if (scaleSnapped) {
				setZoom(zoom);
			} else {
				setZoom((int) scaleFocusX, (int) scaleFocusY, zoom);
			}
		}
		PageScroller.setSliding(animator, false);
		scaleAnchorPoint = null;
		if (toolManager != null && !isScrollGesture()) {
			toolManager.onScaleEnd(detector.getFocusX(), detector.getFocusY());
			invalidate();
		}
		invalidate();
		// This pairs with the pause in handleScaleBegin.
		progressIndicatorController.resume();
	}

	/**
	 * Creates an instance of the PDFViewCtrl within the specified Context and sets initialization parameters from the AttributeSet and Style.
	 *
	 * @param context the Android context for the current activity.
	 * @param attrs the attribute set for this view. See the documentation for {@link android.view.View} for more information.
	 * @param defStyle the default style of this PDFViewCtrl.
	 */
	public PDFViewCtrl(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		conversionListener = new UniversalDocumentConversionListener() {
			// Closes the secondary file filter once conversion has finished or failed.
			@Override
			public final void onConversionEvent(ConversionState state, int msg) {
				switch(state){
					case FINISHED:
					case FAILED:
						if (secondaryFileFilter != null) {
							secondaryFileFilter.close();
							secondaryFileFilter = null;
						}
						removeUniversalDocumentConversionListener(PDFViewCtrl.getConversionListener(PDFViewCtrl.this));
						break;
					default:
						break;
				}
			}
		};

		pendingRequests = new AtomicInteger(0);
		renderCancelled = new AtomicBoolean(false);
		conversionStarted = false;

		gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onDown(MotionEvent e)
			{
				// This is an equality test, so events are ignored only when the secondary button
				// alone is pressed. The same applies to each callback below.
				if(e.getButtonState() == MotionEvent.BUTTON_SECONDARY) return false;
				return handleDown(e);
			}

			@Override
			public void onShowPress(MotionEvent e)
			{
				if(e.getButtonState() == MotionEvent.BUTTON_SECONDARY) return;
				handleShowPress(e);
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
			{
				if(e2.getButtonState() == MotionEvent.BUTTON_SECONDARY) return false;

				InputDevice device = null;
				// The first event can be null, and then device stays null and the scroll is marked
				// as a scroll gesture.
				if (e1 != null) {
					device = InputDevice.getDevice(e1.getDeviceId());
				}
				// Scrolling from a mouse is not marked as a scroll gesture
				if (device == null || (device.getSources() & InputDevice.SOURCE_MOUSE) == 0) {
					setScrollGesture(PDFViewCtrl.this, true);
				}
				return handleScroll(e1, e2, distanceX, distanceY);
			}

			@Override
			public void onLongPress(MotionEvent e)
			{
				if(e.getButtonState() == MotionEvent.BUTTON_SECONDARY) return;
				handleLongPress(e);
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
			{
				if(e2.getButtonState() == MotionEvent.BUTTON_SECONDARY) return false;

				// A fling ends the scroll gesture and marks the fling as active before it is
				// handled.
				setScrollGesture(PDFViewCtrl.this, false);
				setFlingActive(PDFViewCtrl.this, true);
				return handleFling(e1, e2, velocityX, velocityY);
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e)
			{
				// Consume event to prevent onSingleTapConfirmed
				if(e.getButtonState() == MotionEvent.BUTTON_SECONDARY) return true;
				// While a page slide is pending, taps are consumed and not passed on.
				if(PageScroller.isScrollPending(getAnimator(PDFViewCtrl.this))) return true;

				return handleSingleTapUp(e);
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e)
			{
				if(e.getButtonState() == MotionEvent.BUTTON_SECONDARY) return false;
				if(PageScroller.isScrollPending(getAnimator(PDFViewCtrl.this))) return true;
				return handleSingleTapConfirmed(e);
			}

			@Override
			public boolean onDoubleTap(MotionEvent e)
			{
				if(e.getButtonState()== MotionEvent.BUTTON_SECONDARY) return false;
				if(PageScroller.isScrollPending(getAnimator(PDFViewCtrl.this))) return true;
				return handleDoubleTap2(e);
			}

			@Override
			public boolean onDoubleTapEvent(MotionEvent e)
			{
				if(e.getButtonState()== MotionEvent.BUTTON_SECONDARY) return false;
				if(PageScroller.isScrollPending(getAnimator(PDFViewCtrl.this))) return true;
				return handleDoubleTapEvent(e);
			}

		}, null, true);

		scaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector)
			{
				setScaleActive(PDFViewCtrl.this, false);
				return handleScale(detector);
			}

			@Override
			public boolean onScaleBegin(ScaleGestureDetector detector)
			{
				// These flags are set before handleScaleBegin runs, so they apply even when it
				// refuses the scale.
				setPageSlidingLocked(PDFViewCtrl.this, true);
				setRenderPaused(PDFViewCtrl.this, true);
				setLongPressPending(PDFViewCtrl.this, false);
				setScaleGestureActive(PDFViewCtrl.this, true);
				return handleScaleBegin(detector);
			}

			@Override
			public void onScaleEnd(ScaleGestureDetector detector)
			{
				setScaleActive(PDFViewCtrl.this, true);
				setScaleGestureActive(PDFViewCtrl.this, false);
				handleScaleEnd(detector);
			}
		});

		renderHandler = new RenderRequestHandler(this);
		scrollHandler = new ScrollHandler(this);
		downloadHandler = new DownloadHandler(this);
		conversionHandler = new ConversionHandler(this);
		textSearchHandler = new SearchProgressHandler(this);
		errorReportHandler = new ErrorReportHandler(this);
		layoutHandler = new RenderingStateHandler(this);
		zoomTimeoutHandler = new ZoomTimeoutHandler(this);
		thumbHandler = new ThumbHandler(this);
		annotationHandler = new AnnotationHandler(this);
		canvasSizeHandler = new CanvasSizeHandler(this);
		progressIndicatorHandler = new ProgressIndicatorHandler(this);
		renderFinishedHandler = new RenderFinishedHandler(this);
		toolHandler = new ToolHandler(this);
		uiHandler = new UiHandler(this);
		documentLoadedHandler = new DocumentLoadedHandler(this);
		// The handlers the other parts of the class declare; one object where two names stand for it.
		periodicHandler = new PeriodicHandler(this);
		purgeHandler = new MemoryPurgeHandler(this);
		viewModeHandler = new ViewModeHandler(this);
		pageChangeHandler = new PageChangeHandler(this);
		actionHandler = new ActionHandler(this);
		jumpHandler = actionHandler;
		cacheHandler = errorReportHandler;
		gestureHandler = renderHandler;
		pageSlidingHandler = new PageSlidingHandler(this);
		zoomHandler = new ZoomHandler(this);
		pageRefreshHandler = new PageRefreshHandler(this);
		layoutHandler2 = new LayoutHandler(this);
		doubleTapHandler = new SingleTapHandler(this);
		flingHandler = new PageLoader(this);
		customEventHandler = new CustomEventHandler(this);
		invalidateHandler = new InvalidateHandler(this);
		redrawHandler = new RedrawHandler(this);
		overlayController = new OverlayController(this);
		flingEndHandler = new FlingEndHandler(this);
		docLockCount = new AtomicInteger(0);
		progressState = new AtomicBoolean(false);
		isConverting = new AtomicBoolean(false);
		canvasPageRects = new SparseArray<>();
		srcRect = new android.graphics.Rect();
		dstRect = new android.graphics.Rect();
		thumbSrcRect = new RectF();
		thumbDstRect = new RectF();

		scrolling = false;
		renderEnabled = true;
		scaling = false;
		zoomAnimating = false;
		scrollerActive = false;
		pageSliding = false;
		pageRects = new SparseArray<>();
		highlightEnabled = true;
		renderDelay = 2000;
		scrollDelay = 750;
		annotsHidden = false;
		reflowEnabled = false;
		highlightFields = false;
		streaming = false;
		pageSlidingActive = false;
		toolHandlesScale = false;
		scrollbarsHidden = false;
		verticalAlignTop = false;
		scrollMode = 0;
		textSearchListener = null;
		searchResultCount = 0;
		searchInProgress = false;
		searchCancelled = false;
		pageChangeListeners = null;
		previousPage = 1;
		currentPage = 1;
		pageChangeState = PageChangeState.END;
		documentDownloadListeners = null;
		renderingListener = null;
		progressIndicatorListener = null;
		errorReported = false;
		errorReportListener = null;
		minZoom = 0.0;
		maxZoom = 500000.0;
		zoomLimitMode = ZoomLimitMode.NONE;
		currentZoom = 1.0;
		previousZoom = 1.0;
		horizontalScale = 1.0;
		verticalScale = 1.0;
		defaultPageViewMode = PageViewMode.FIT_PAGE;
		pageViewModeOverride = PageViewMode.NOT_DEFINED;
		pagePresentationMode = PagePresentationMode.SINGLE;
		pageBitmaps = new TileCache.PageSpan[2];
		visiblePageNumbers = new ArrayList<>(10);

		backgroundColor = Color.argb(255, 255, 255, 255);
		backgroundColor2 = Color.argb(255, 255, 255, 255);
		backgroundPaint = new Paint();
		backgroundPaint.setColor(backgroundColor);
		backgroundPaint.setStyle(Paint.Style.FILL);
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setFilterBitmap(false);
		// This is a copy of backgroundPaint that blends with MULTIPLY.
		backgroundPaint2 = new Paint(backgroundPaint);
		backgroundPaint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));

		longPressEnabled = true;
		stylusScaleEnabled = true;

		// DEFAULT_BG_COLOR is read only here, so it must be set before the view is constructed.
		clientBackgroundColor = DEFAULT_BG_COLOR;
		setBackgroundColor(clientBackgroundColor);

		backgroundPaint3 = new Paint();
		backgroundPaint3.setColor(clientBackgroundColor);
		backgroundPaint3.setStyle(Paint.Style.FILL);
		backgroundPaint3.setAntiAlias(true);
		backgroundPaint3.setFilterBitmap(false);

		// The debug paints are created only if debugLogging is set at construction. Otherwise they
		// stay null.
		if (debugLogging) {
			debugBorderPaint = new Paint();
			debugBorderPaint.setColor(Color.argb(50, 240, 177, 114));
			debugBorderPaint.setStyle(Paint.Style.FILL);
			debugBorderPaint.setAntiAlias(true);
			debugBorderPaint.setFilterBitmap(false);

			borderPaint = new Paint();
			borderPaint.setColor(Color.argb(50, 255, 0, 0));
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setAntiAlias(true);
			borderPaint.setFilterBitmap(false);

			debugFillPaint = new Paint(debugBorderPaint);
			debugFillPaint.setColor(Color.argb(50, 10, 186, 181));

			shadowPaint = new Paint(debugFillPaint);
			shadowPaint.setColor(Color.argb(50, 255, 198, 123));

			debugStrokePaint = new Paint();
			debugStrokePaint.setColor(Color.argb(50, 255, 0, 0));
			debugStrokePaint.setStyle(Paint.Style.FILL);
			debugStrokePaint.setAntiAlias(true);
			debugStrokePaint.setFilterBitmap(false);

			bluePaint = new Paint();
			bluePaint.setColor(Color.argb(50, 0, 0, 255));
			bluePaint.setStyle(Paint.Style.FILL);
			bluePaint.setAntiAlias(true);
			bluePaint.setFilterBitmap(false);

			debugTextPaint = new Paint();
			debugTextPaint.setColor(Color.argb(255, 0, 0, 0));
			debugTextPaint.setStrokeJoin(Paint.Join.ROUND);
			debugTextPaint.setStrokeCap(Paint.Cap.ROUND);
			debugTextPaint.setStyle(Paint.Style.STROKE);
			debugTextPaint.setTextAlign(Paint.Align.LEFT);
			debugTextPaint.setTextSize(30.0f);

			annotPaint = new Paint();
			annotPaint.setColor(Color.argb(100, 0, 255, 0));
			annotPaint.setStyle(Paint.Style.FILL);
			annotPaint.setAntiAlias(true);
			annotPaint.setFilterBitmap(false);

			debugPaintAlt1 = new Paint();
			debugPaintAlt1.setColor(Color.argb(100, 0, 255, 100));
			debugPaintAlt1.setStyle(Paint.Style.FILL);
			debugPaintAlt1.setAntiAlias(true);
			debugPaintAlt1.setFilterBitmap(false);

			debugPaintAlt2 = new Paint();
			debugPaintAlt2.setColor(Color.argb(100, 100, 255, 0));
			debugPaintAlt2.setStyle(Paint.Style.FILL);
			debugPaintAlt2.setAntiAlias(true);
			debugPaintAlt2.setFilterBitmap(false);

			annotPaint2 = new Paint();
			annotPaint2.setColor(Color.argb(100, 100, 255, 100));
			annotPaint2.setStyle(Paint.Style.FILL);
			annotPaint2.setAntiAlias(true);
			annotPaint2.setFilterBitmap(false);
		}


		document = null;
		tileManager = new TileCache();
		bitmapCache = new ThumbnailCache();


		scroller = new OverScroller(context);
		verticalScroller = new OverScroller(context);
		horizontalScroller = new OverScroller(context);
		drawMatrix = new Matrix();
		canvasMatrix = new Matrix();
		clipRect = new android.graphics.Rect();
		clipRect2 = new android.graphics.Rect();
		pageRectF = new RectF();
		dstRectF = new RectF();


		// Long press is disabled in the detector, so it never calls onLongPress.
		gestureDetector.setIsLongpressEnabled(false);

		interactionEnabled = true;
		isDirty = false;
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);


		this.setVerticalScrollBarEnabled(true);
		this.setHorizontalScrollBarEnabled(true);
		this.setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);
		this.setWillNotDraw(false);

		builtInPageSlidingState = true;
		builtInPageSlidingEnabled = true;

		// Retrieve and cache the system's default "long" animation time.
		builtInPageSlidingAnimationDuration = context.getResources().getInteger(android.R.integer.config_longAnimTime);
		builtInPageSlidingThreshSpeed = 1000;
		animator = new PageScroller(builtInPageSlidingAnimationDuration, builtInPageSlidingThreshSpeed);

		// Retrieve and cache the system's default "short" animation time.
		builtInZoomAnimationDuration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
		gestureHelper = new GestureTracker(builtInZoomAnimationDuration);

		lockObject = null;
		currentPageIndex = 0;
		currentPageOffsetY = 0;

		rightToLeftLanguage = false;
		progressIndicatorController = new ProgressIndicatorController(this);

		try {
			// The native create call returns two handles, the view at index 0 and the annotation
			// handle at index 1.
			long[] handles = PDFViewCtrlCreate(new RenderCallback());
			nativeHandle = handles[0];
			annotHandle = handles[1];
			nativeCallbackHandle = SetJavaScriptEventCallback(nativeHandle, new JavaScriptCallback(context), null);

			setImageSmoothing(false);
			setCaching(false);
			setOverprint(OverPrintMode.PDFX);

			setPageViewMode(defaultPageViewMode);
			setPageRefViewMode(defaultPageViewMode);

			// The field is refreshed from the native view before the stored mode is applied, so
			// setPagePresentationMode is called while the field matches the native state.
			PagePresentationMode mode = pagePresentationMode;
			pagePresentationMode = getPagePresentationMode();
			setPagePresentationMode(mode);

			long memoryLimit = Runtime.getRuntime().maxMemory();
			// This converts the heap limit to whole MiB before taking a quarter. A 512 MiB limit
			// gives 128, and 256 MiB gives 64. The cast truncates, so a 3 MiB limit gives 0.
			memoryLimit = (long)((double)(memoryLimit / 1048576L) * 0.25);
			setRenderedContentCacheSize(memoryLimit);
		}
		catch (Exception e) {
			return;
		}

		if (debugRenderFlag) {
			if (getCallerLineNumber(true) == getCallerLineNumber(true)) {
				PDFViewCtrl.debugLevel = 3;
			}
		}

		// The pool is shared, and each constructed view sets its capacity to 64.
		RectPool.Holder.get().setCapacity(64);
	}

	/**
	 * Converts a point from canvas space to page space.
	 */
	public double[] convCanvasPtToPagePt(double x, double y, int canvasNumber)
	{
		return ConvCanvasPtToPagePt(nativeHandle, x, y, canvasNumber);
	}

	/**
	 * Converts a point from canvas space to screen space.
	 */
	public double[] convCanvasPtToScreenPt(double x, double y, int canvasNumber)
	{
		return ConvCanvasPtToScreenPt(nativeHandle, x, y, canvasNumber);
	}

	/**
	 * Converts a point from page space to canvas space.
	 */
	public double[] convPagePtToCanvasPt(double x, double y, int canvasNumber)
	{
		return ConvPagePtToCanvasPt(nativeHandle, x, y, canvasNumber);
	}

	/**
	 * Converts a point from screen space to canvas space.
	 */
	public double[] convScreenPtToCanvasPt(double x, double y, int canvasNumber)
	{
		return ConvScreenPtToCanvasPt(nativeHandle, x, y, canvasNumber);
	}

	/**
	 * Converts a point from screen space to page space.
	 */
	public double[] convScreenPtToPagePt(double x, double y, int page_num)
	{
		// The last argument here is a page number, not a canvas number.
		return ConvScreenPtToPagePt(nativeHandle, x, y, page_num);
	}

	/**
	 * Enable an external annotation manager.
	 *
	 * @param path external file location
	 * @param flag flag for the external manager
	 * @return the external annotation manager
	 */
	public ExternalAnnotManager enableExternalAnnotManager(String path, AnnotationManagerMode flag)
	{
		long annotObject = GetExternalAnnotManager(nativeHandle, path, flag.getValue());
		// Each call replaces any manager stored on the view.
		externalAnnotManager = new ExternalAnnotManager(annotObject);
		return externalAnnotManager;
	}
    public boolean attached;
    public float touchX;
    public float touchY;
    public int rotation;
    public boolean scrollEnabled = true;
    public boolean rightToLeft;
    public boolean pageBorderVisible;
    public int viewportWidth = 0;
    public int viewportHeight = 0;
    public int hOffset = 0;
    public int vOffset = 0;
    public double zoomScale = 1.0;
    public boolean initialized;
    public boolean destroyed;
    public boolean continuousScroll;
    public boolean drawAnnotations;
    public int pageNumber;
    public boolean textSearchRunning;
    public double hScrollPos;
    public double vScrollPos;
    public double zoomLevel;
    public PDFDoc doc;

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

    public enum PageChangeState
    {
        BEGIN(-1),
        ONGOING(0),
        END(1),
        /**
         * SILENT shares the value 0 with ONGOING, so the integer alone does not tell them apart.
         */
        SILENT(0);

        public final int value;

        PageChangeState(int num)
        {
            value = num;
        }

        /**
         * @return value returns Int
         */
        public final int getValue()
        {
            return value;
        }
    }

    public enum ConversionState
    {
        FINISHED(0),
        PROGRESS(1),
        FAILED(2);

        public final int value;

        ConversionState(int num)
        {
            value = num;
        }

        public final int getValue()
        {
            return value;
        }
    }

    /**
     * Search result code
     */
    public enum TextSearchResult {
        NOT_FOUND(0),
        FOUND(1),
        /**
         * CANCELED is the only negative code.
         */
        CANCELED(-1),
        INVALID_INPUT(2);

        public final int value;

        TextSearchResult(int value) {
            this.value = value;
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

        public static final class DialogShowListener implements DialogInterface.OnShowListener {

            public final PDFViewCtrl.PasswordDialog passwordDialog;

            public DialogShowListener(PDFViewCtrl.PasswordDialog passwordDialog, PDFViewCtrl ctrl) {
                this.passwordDialog = passwordDialog;
            }

            /**
             * An AlertDialog's buttons exist only once it is shown, so the handler is attached here. If
             * the dialog or button is missing, the default handler stays.
             */
            @Override
            public final void onShow(DialogInterface dialog) {
                // -1 is the dialog's positive button
                View button = PDFViewCtrl.getAlertDialog(this.passwordDialog.getOwner()) != null ? PDFViewCtrl.getAlertDialog(this.passwordDialog.getOwner()).getButton(-1) : null;
                if (button != null) {
                    button.setOnClickListener(new ButtonClickListener(this));
                }

            }

            public static final class ButtonClickListener implements View.OnClickListener {

                public DialogShowListener owner;

                public ButtonClickListener(DialogShowListener owner) {
                    this.owner = owner;
                }

                /**
                 * Replaces the positive button's default handler, so a press runs submitPassword instead of
                 * dismissing the dialog by itself.
                 */
                @Override
                public final void onClick(View view) {
                    PDFViewCtrl.PasswordDialog.submitPassword(this.owner.passwordDialog);
                }
            }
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
	
        public final boolean isIdle() {
            return !hasMessages(0);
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
				PDFViewCtrl.getProgressIndicatorController(ctrl).addPendingPage(pageId, pageNum, pageCnt, dataBuffer);
				if (!PageScroller.isScrollPending(PDFViewCtrl.getPageScroller(ctrl)) && !PDFViewCtrl.isFlinging(ctrl)) {
					PDFViewCtrl.getProgressIndicatorController(ctrl).processPendingPages();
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
					ProgressIndicatorController.finish(PDFViewCtrl.getProgressIndicatorController(ctrl));
				}
			} else if (state == DownloadState.FAILED)
            { // Failed message
                // A failure is announced to conversion listeners with progress 0 only while a
                // conversion is attached. Otherwise it reaches the download listeners further
                // down.
                if (PDFViewCtrl.getProgressIndicatorController(ctrl).conversion != null) {
                    PDFViewCtrl.getProgressIndicatorController(ctrl).removeProgressIndicator();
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
                if (!PDFViewCtrl.getRenderRequestHandler(ctrl).hasMessages(0))
                {
                    PDFViewCtrl.getRenderRequestHandler(ctrl).sendEmptyMessageDelayed(0, 200L);
                }
            }

		}
	};


    public final ZoomHandler zoomHandler;

    public boolean renderThumbs;
    public boolean renderSyntheticThumbs;
    public boolean isFlinging3;
    public float accumulatedScale;
    public boolean pendingPageUpdate = false;
    public boolean isVerticalLayout;

    public boolean canPan;
    public int findTextRunning;
	public int lastPage = 0;
    public int lastPageNum;
    public double minZoom2;
    public double maxZoom2;
    public double baseZoomRef;
    public double baseZoom = 1.0;
    public double baseZoomRelative;

    public double continuousMaxZoom;
    public int pageCount = 0;

    public float anchorZoom;

    public float minZoom3;
    public float maxZoom3;

    public enum ZoomLimitMode {
        /**
         * Absolute limit mode, where minimum and maximum zoom limits are based on absolute zoom levels
         */
        ABSOLUTE (1),

        /**
         * Relative limit mode, where minimum and maximum zoom limits are based on a multiplier to the fit zoom level
         */
        RELATIVE (2),

        /**
         * Does not set any limit on how much user can zoom in or out.
         */
        NONE (3);

        public final int value;

        ZoomLimitMode(int value)
        {
            this.value = value;
        }

        public final int getValue()
        {
            return value;
        }
    }

    /**
     * {@link LinkInfo} represents basic information about a link: its bounding box and URL.
     */
    public static class LinkInfo {
        private double mX1 = 0;
        private double mY1 = 0;
        private double mX2 = 0;
        private double mY2 = 0;
        private String mUrl = "";

        /**
         * The constructor is private, so code outside PDFViewCtrl cannot create a LinkInfo.
         */
        private LinkInfo() {
        }

        /**
         * Gets the {@link Rect} bounding box of the link.
         *
         * @return The {@link Rect} bounding box of the link, or null if it cannot be created.
         */
        public Rect getRect() {
            Rect ret = null;
            // A PDFNetException from the Rect constructor gives null instead of an exception.
            try {
                ret = new Rect(mX1, mY1, mX2, mY2);
            } catch (PDFNetException e) {
                // do nothing
            }
            return ret;
        }

        /**
         * Gets the URL of the link.
         *
         * @return The link's url.
         */
        public String getURL() {
            return mUrl;
        }
    }

    /**
     * An additional set of parameters is needed to specify an HTTP request (PDF downloading).
     */
    public static class HTTPRequestOptions {
        /**
         * Object set holding the options dictionary
         */
        public ObjSet objSet;
        /**
         * Dictionary holding the HTTP options.
         */
        public Obj dict;

        /**
         * Initializes an HTTPRequestOptions structure.
         */
        public HTTPRequestOptions() {
            try {
                objSet = new ObjSet();
                dict = objSet.createDict();
            } catch (PDFNetException e) {
                // On failure, dict stays null, and the setters below then throw a
                // NullPointerException.
                System.err.println("Error Occurred when creating HTTPRequestOptions.");
            }
        }

        /**
         * Add a header entry for HTTP.
         *
         * @param key   The key string for the header.
         * @param value The value pertaining to the key.
         */
        public void addHeader(String key, String value) {
            dict.putText(key, value);
        }

        /**
         * Sets the "MINIMAL_DOWNLOAD" option.
         *
         * @param minimal Whether to restrict the download usage.
         */
        public void restrictDownloadUsage(boolean minimal) {
            dict.putBool("MINIMAL_DOWNLOAD", minimal);
        }

        /**
         * Whether we should skip byte range test or not.
         *
         * @param skipTest True iff byte range should be skipped.
         */
        public void skipByteRangeTest(boolean skipTest) {
            dict.putBool("SKIP_BYTE_RANGE_TEST", skipTest);
        }

        /**
         * Manually set the size of a remote document, so that we don't need
         * to look up the remote file size header.
         *
         * @param size The file size.
         */
        public void useRemoteFileSize(long size) {
            dict.putNumber("FORCE_REMOTE_SIZE", size);
        }
    }

    public interface LockRunnable {
        void run();
    }

    /**
     * locked becomes true only after the lock is acquired, so a failed docLockRead never calls
     * docUnlockRead, while an exception from r.run still releases the lock.
     */
    public void docLockRead(LockRunnable r) throws PDFNetException {
        boolean locked = false;
        try {
            docLockRead();
            locked = true;
            r.run();
        } finally {
            if (locked) {
                docUnlockRead();
            }
        }
    }

    /**
     * The same pattern as docLockRead, for a lock that is exclusive or shared according to the
     * flag.
     */
    public void docLock(boolean exclusive, LockRunnable r) throws PDFNetException {
        boolean locked = false;
        try {
            docLock(exclusive);
            locked = true;
            r.run();
        } finally {
            if (locked) {
                docUnlock();
            }
        }
    }

    /**
     * This function searches for the given pattern in the document,
     * using the options given and starting at the page indicated.
     *
     * @param text       the text of the search pattern
     * @param matchCase  whether to match case in the search
     * @param wholeWord  whether to search for a whole word
     * @param searchUp   whether to search upwards
     * @param regExp     whether to use regular expressions
     * @param startPage  page from which the searching will start
     */
    public void findText(
            String text,
            boolean matchCase,
            boolean wholeWord,
            boolean searchUp,
            boolean regExp,
            int startPage) {
        StringBuilder tempText = new StringBuilder(text);
        char[] in = text.toCharArray();
        // Text without bidi content is passed through unchanged as a copy; a null text throws
        // here, before any listener is called.
        if (Bidi.requiresBidi(in, 0, text.length())) {
            // reverse the right-to-left runs
            Bidi bidi = new Bidi(text, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT);
            tempText = new StringBuilder();
            for (int i = 0; i < bidi.getRunCount(); i++) {
                String input2 = text.substring(bidi.getRunStart(i), bidi.getRunLimit(i));

                // An odd bidi level marks a right-to-left run, which is reversed character by
                // character so the pattern matches stored text order; for example, a level-1 run
                // "abc" becomes "cba" while even-level runs are kept as they are.
                if ((bidi.getRunLevel(i) % 2 == 1)) {
                    StringBuffer temp = new StringBuffer(input2);
                    input2 = temp.reverse().toString();
                }
                tempText.append(input2);
            }
        }

        text = tempText.toString();

        // Any running search is cancelled before the counter is raised, so the poller below only
        // serves the new search.
        cancelFindText();

        // With no document, listeners receive INVALID_INPUT without an earlier onTextSearchStart,
        // and the counter and poller are left untouched.
        if (document == null) {
            if (textSearchListener != null) {
                textSearchListener.onTextSearchEnd(TextSearchResult.INVALID_INPUT);
            }
            if (textSearchListeners != null) {
                for (TextSearchListener listener : textSearchListeners) {
                    listener.onTextSearchEnd(TextSearchResult.INVALID_INPUT);
                }
            }
            return;
        }

        // The counter is raised under the instance lock because the poller thread reads it through
        // getFindTextRunning while searching goes on.
        synchronized (this) {
            ++findTextRunning;
        }
        if (textSearchListener != null) {
            textSearchListener.onTextSearchStart();
        }
        if (textSearchListeners != null) {
            for (TextSearchListener listener : textSearchListeners) {
                listener.onTextSearchStart();
            }
        }

        final PDFViewCtrl viewCtrl = this;
        findTextThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Every 50 ms, while the counter is positive, an empty message 0 is sent to
                    // the progress handler; the loop ends once the counter drops to zero or the
                    // thread is interrupted.
                    while (PDFViewCtrl.getFindTextRunning(viewCtrl) > 0) {
                        Thread.sleep(50);
                        PDFViewCtrl.getTextSearchHandler(viewCtrl).sendEmptyMessage(0);
                    }
                } catch (InterruptedException ignore) {
                }
            }
        });
        findTextThread.start();

        try {
            FindTextAsync(nativeHandle, text, matchCase, wholeWord, searchUp, regExp, startPage);
        } catch (Exception e) {
            // A refused search gets no end from the engine, so the result handler is sent one: it
            // lowers the counter and reports INVALID_INPUT.
            synchronized (this) {
                searchInputInvalid = true;
            }
            flingHandler.obtainMessage(0, new Vector<Object>(Arrays.asList(false, null))).sendToTarget();
        }
    }

    /**
     * Returns the annotation at the given position.
     *
     * @return the annotation, or null if there is no document or the lookup fails.
     */
    public Annot getAnnotationAt(int id, int pageNum, double x, double y) {
        if (document == null) {
            return null;
        }
        // View coordinates are converted with toNativeCoord before the lookup; any exception from
        // the lookup or the Annot constructor yields null.
        double nativeX = toNativeCoord((float) x);
        double nativeY = toNativeCoord((float) y);
        Annot result = null;
        try {
            result = new Annot(GetAnnotationAt(nativeHandle, id, pageNum, nativeX, nativeY), this);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Gets the device transform matrix.
     *
     * @param id The id to use
     * @return the corresponding transformation matrix
     */
    public Matrix2D getDeviceTransform(int id) {
        return Matrix2D.__Create(GetDeviceTransform(nativeHandle, id));
    }

    /**
     * Goes to the next page, sliding to it when animated in a non-continuous presentation mode.
     */
    public void gotoNextPage(boolean animated) {

        // A slide is used only when animated, outside continuous modes, and when
        // shouldApplyScrollOffset allows it; the duration is the platform's short animation time.
        if (animated && !isContinuousPagePresentationMode(pagePresentationMode) && shouldApplyScrollOffset()) {

            int duration = getResources().getInteger(android.R.integer.config_shortAnimTime);

            PageScroller.slideTo(animator, PageScroller.nextPageFor(animator, this.getCurCanvasId()), duration);

        } else {
            // Otherwise the page changes by an offset of +1.
            this.navigateToPage(1, 0, animated);
        }
    }

    /**
     * Goes to the previous page, sliding to it when animated in a non-continuous presentation mode.
     */

    public void gotoPreviousPage(boolean animated) {

        if (animated && !isContinuousPagePresentationMode(pagePresentationMode) && shouldApplyScrollOffset()) {

            int duration = getResources().getInteger(android.R.integer.config_shortAnimTime);

            PageScroller.slideTo(animator, PageScroller.previousPageFor(animator, this.getCurCanvasId()), duration);

        } else {
            // Otherwise the page changes by an offset of -1.
            this.navigateToPage(-1, 0, animated);
        }
    }

    /**
     * Returns whether rendering is finished.
     *
     * @return whether or not the rendering is finished; false if the check fails.
     */
    public boolean isFinishedRendering(boolean includeOverprint) {
        // Any failure counts as not finished, so false may also mean the check itself failed.
        try {
            return IsFinishedRendering(nativeHandle, includeOverprint);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens a document from the Uri by creating a PDFDoc object.
     * <p>
     * content: URIs are read through a content provider, http: and https: URIs are
     * opened asynchronously, and all others are opened from their path.
     * </p>
     *
     * @param uri                The Uri for the document you want to open.
     * @param password           The optional password for the document.
     * @param password_CDRO      Passed on to openUrlAsync for remote documents.
     * @param httpRequestOptions The parameters of the HTTP request for a remote document.
     * @return The new PDFDoc object, or null for a remote document or a null uri.
     * @throws PDFNetException if opening the document fails
     * @throws FileNotFoundException if the file cannot be accessed.
     */
    public PDFDoc openPDFUri(
            Uri uri,
            String password,
            String password_CDRO,
            HTTPRequestOptions httpRequestOptions)
            throws PDFNetException, FileNotFoundException {

        PDFDoc doc = null;
        if (uri == null) {
            return null;
        }

        String uriStr = uri.toString();

        // content: URIs go through a SecondaryFileFilter; http and https start an asynchronous
        // open and return null; everything else is opened by path.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            SecondaryFileFilter filter = null;
            try {
                filter = new SecondaryFileFilter(getContext(), uri);
                doc = new PDFDoc(filter);

            } catch (Throwable e) {
                // the document keeps using the filter, so it is closed only on failure
                if (filter != null) {
                    filter.close();
                }
                // Rethrows the caught Throwable unchanged; precise rethrow keeps this within the
                // declared exceptions.
                throw e;
            }

            openDocWithPassword(doc, password);
        } else if (URLUtil.isHttpUrl(uriStr) || URLUtil.isHttpsUrl(uriStr)) {
            openUrlAsync(uriStr, password_CDRO, password, httpRequestOptions);
        } else {
            String filename = uri.getPath();
            doc = new PDFDoc(filename);

            openDocWithPassword(doc, password);
        }

        return doc;
    }

    /**
     * Prepares for either a mouse up or down operation.
     *
     * @param pageNumber the page number corresponding to the mouse coordinates.
     * @param x          the x coordinate.
     * @param y          the y coordinate.
     */
    public void prepareAnnotsForMouse(int pageNumber, double x, double y) {
        try {
            // Failures are printed and not rethrown.
            PrepareAnnotsForMouse(nativeHandle, pageNumber, toNativeCoord((float) x), toNativeCoord((float) y));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selects the text between the two given points.
     *
     * @param x1       the x-coordinate of the first point.
     * @param y1       the y-coordinate of the first point.
     * @param pageNum1 the page number corresponding to x1, y1.
     * @param x2       the x-coordinate of the second point.
     * @param y2       the y-coordinate of the second point.
     * @param pageNum2 the page number corresponding to x2, y2.
     * @return whether text has been selected.
     */
    public boolean select(double x1, double y1, int pageNum1, double x2, double y2, int pageNum2) {
        return Select(nativeHandle, x1, y1, pageNum1, x2, y2, pageNum2);
    }

    /**
     * Sets the default page color to use when rendering the page.
     *
     * @param c the page color
     */
    public void setDefaultPageColor(int c) {
        int r = Color.red(c);
        int g = Color.green(c);
        int b = Color.blue(c);
        int a = Color.alpha(c);
        // Rebuilds the same ARGB value; the native call and repaint happen only when it differs
        // from the current background colour.
        int color2 = Color.argb(a, r, g, b);
        if (backgroundColor != color2) {
            // Alpha is not passed on; channel values 128 to 255 become negative bytes, with the
            // same bit pattern.
            SetDefaultPageColor(nativeHandle, (byte) r, (byte) g, (byte) b);
            backgroundColor = color2;
            // Both background fields are kept equal after a change.
            backgroundColor2 = color2;
            backgroundPaint.setColor(backgroundColor);
            this.update();
        }
    }

    /**
     * Applies a new pageViewMode, optionally animated around the given point.
     *
     * @param viewMode the new PageViewMode
     * @param x x coordinate where to center the zoom
     * @param y y coordinate where to center the zoom
     * @param animated whether to animate the change
     */
    public void setPageViewMode(PageViewMode viewMode, final int x, final int y, boolean animated) {
        if (!animated) {
            setPageViewMode(viewMode);
            return;
        }
        // Steps run in this order: reset the gesture helper, take the current scroll offset,
        // record the page rectangles before the change, set the zoom anchor, apply the new mode,
        // then compute the rectangles after the change for the animation.
        gestureHelper.reset(true);

        // In maintain zoom mode, only the offset along the scroll axis is refreshed from the
        // current canvas.
        if (maintainZoom) {
            if (isVerticalMode(pagePresentationMode)) {
                // vertical scroll mode
                verticalOffset = getScrollOffsetForCanvasId(this.getCurCanvasId());
            } else {
                // horizontal scroll mode
                horizontalOffset = getScrollOffsetForCanvasId(this.getCurCanvasId());
            }
        }

        updateVisiblePageRects(verticalOffset);

        beginScaleGesture(x, y);
        this.setZoomAnchor(x, y);

        visiblePageNumbers.clear();

        setPageViewMode(viewMode);

        this.restoreScrollAfterScale();

        this.updateVisibleRects(verticalOffset);
        this.updateVisibleBounds();

        boolean singleMode = !isContinuousPagePresentationMode(pagePresentationMode);
        boolean vertical = isVerticalMode(pagePresentationMode);

        // In non-continuous mode, the bounds after the change are shifted by the view's scroll
        // along the scroll axis only.
        if (singleMode) {
            if (vertical) {
                // vertical scroll mode
                canvasBounds.top += getScrollY();
                canvasBounds.bottom += getScrollY();
            } else {
                // horizontal scroll mode
                canvasBounds.left += getScrollX();
                canvasBounds.right += getScrollX();
            }
        }

        for (int i = 0; i < canvasRects.size(); i++) {
            RectF val = canvasRects.valueAt(i);
            if (singleMode) {
                if (vertical) {
                    // vertical scroll mode
                    val.top += getScrollY();
                    val.bottom += getScrollY();
                } else {
                    // horizontal scroll mode
                    val.left += getScrollX();
                    val.right += getScrollX();
                }
            }
        }

        if (toolManager != null) {
            toolManager.onDoubleTapZoomAnimationBegin();
        }

        // The animation gets the scroll bounds, canvas bounds and both rectangle sets; isFlinging3
        // is set only after it has started.
        this.gestureHelper.start(
                this.scrollBounds,
                this.canvasBounds,
                this.canvasRectsA,
                this.canvasRects);
        this.isFlinging3 = true;
    }

    /**
     * Sets whether progressive rendering is activated or not.
     *
     * @param enable   whether to enable progressive rendering.
     * @param x1       new value for lastPageNum; ignored unless positive.
     * @param y1       new value for lastPage; ignored unless positive.
     */
    public void setProgressiveRendering(boolean enable, int x1, int y1) {
        progressiveRendering = enable;
        if (progressiveRendering) {
            // Values of zero or less keep the previous ones; for example, (true, 0, 5) keeps
            // lastPageNum and sets lastPage to 5. When disabling, the stored values are not
            // changed.
            lastPageNum = (x1 > 0) ? x1 : lastPageNum;
            lastPage = (y1 > 0) ? y1 : lastPage;
        }
    }

    /**
     * Updates the display.
     *
     * @param update the flag passed to the native update.
     */
    public void update(boolean update) {
        Update(nativeHandle, update);
    }

    /**
     * Executes the specified action.
     *
     * @param action an ActionParameter instance that defines the action.
     */
    public void executeAction(ActionParameter action) {
        // The page number and zoom are captured before the native call, since ExecuteAction may
        // move to another page or change the zoom.
        int oldPageNumber = this.getCurrentPage();
        Action theAction = action.getAction();
        Obj obj = theAction.getSDFObj();
        // A fresh set per call, handed to hasValidActions together with the action's SDF object.
        HashSet<Long> processed_actions = new HashSet<Long>();
        long actionPointer = action.nativePtr;
        double oldZoom = getZoom();
        ExecuteAction(nativeHandle, actionPointer);

        if (hasValidActions(obj, processed_actions)) {
            double zoom;

            // Outside maintain zoom mode the zoom chosen by the action is kept; in maintain zoom
            // mode the zoom from before the action is restored.
            if (!maintainZoom) {
                zoom = this.getZoom();
            }
            else {
                zoom = oldZoom;
            }

            int[] visiblePages = GetVisiblePages(this.nativeHandle);

            int visibleTopPage = 0;
            // An empty visible-page array leaves visibleTopPage at 0.
            if (visiblePages.length > 0) {
                visibleTopPage = visiblePages[0];
            }

            double[] pt = new double[]{0, 0};

            // The anchor is the top-left screen point (0, 0), taken in page coordinates of the
            // first visible page before the zoom changes; with no visible page, visibleTopPage
            // stays 0 and no anchoring happens.
            if (visibleTopPage > 0) {
                pt = convScreenPtToPagePt(pt[0], pt[1], visibleTopPage);
            }

            int newPage = this.getCurrentPage();
            if (newPage != oldPageNumber) {
                this.setCurrentPage(newPage);
            }

            double fitZoomMinLimit;
            double fitZoomMaxLimit;

            // RELATIVE limits scale the stored factors by base zooms; for example, minZoom2 0.5
            // with baseZoomRef 2.0 gives a lower limit of 1.0 outside maintain zoom mode. Other
            // modes use minZoom2 and maxZoom2 as absolute values.
            if (zoomLimitMode == ZoomLimitMode.RELATIVE) {
                if (maintainZoom) {
                    fitZoomMinLimit = minZoom2 * baseZoomRelative;
                    fitZoomMaxLimit = maxZoom2 * continuousMaxZoom;
                } else {
                    fitZoomMinLimit = baseZoomRef * minZoom2;
                    fitZoomMaxLimit = maxZoom2 * baseZoom;
                }
            } else {
                fitZoomMinLimit = minZoom2;
                fitZoomMaxLimit = maxZoom2;
            }
            // The lower limit is checked first, so if it exceeds the upper limit the result is the
            // lower one.
            if (zoom < fitZoomMinLimit) {
                zoom = fitZoomMinLimit;
            }
            else if (zoom > fitZoomMaxLimit) {
                zoom = fitZoomMaxLimit;
            }

            this.setZoom(zoom);

            if (visibleTopPage > 0) {
                // After the zoom, the same page point is mapped back to screen space; adding the
                // current scroll positions gives the scroll that puts that point back at the
                // view's top-left corner.
                pt = convPagePtToScreenPt(pt[0], pt[1], visibleTopPage);

                this.scrollTo((int) pt[0] + this.getHorizontalScrollPosition(),
                        (int) pt[1] + this.getVerticalScrollPosition());
            }
            // baseZoomRef is assigned first and then passed to computeBaseZoom, so both hold
            // values derived from the zoom just set.
            baseZoom = getRefZoomForMaxLimit(baseZoomRef = getReferenceZoom());
        }
    }

    /**
     * Updates the display for the given area.
     *
     * @param update a {@link Rect} describing the area to update.
     */
    public void update(Rect update) {
        Update(nativeHandle, update.handle);
    }

    /**
     * Waits for rendering to finish, with a timeout of 1500.
     */
    public void waitForRendering() {
        // Calls the overload with 1500 as its argument.
        waitForRendering(1500);
    }

    /**
     * Sets the zoom.
     *
     * @param pageX the x coordinate of the page.
     * @param pageY the y coordinate of the page.
     * @param zoom  the zoom factor.
     * @param animated  set true to animate setting zoom
     * @return whether the zoom succeeded or not.
     */
    public boolean setZoom(int pageX, int pageY, double zoom, boolean animated) {
        if (!animated) return setZoom(pageX, pageY, zoom);

        return zoomAt(pageX, pageY, zoom);
    }

    /**
     * Performs a smart zoom.
     *
     * @param pageX the x coordinate of the page.
     * @param pageY the y coordinate of the page.
     * @param animated whether to animate scaling
     * @return whether the zoom succeeded or not.
     */
    public boolean smartZoom(int pageX, int pageY, boolean animated) {
        if (!animated) return smartZoom(pageX, pageY);

        gestureHelper.reset(true);

        if (isVerticalMode(pagePresentationMode)) {
            // vertical scroll mode
            if (maintainZoom) {
                verticalOffset = getScrollOffsetForCanvasId(this.getCurCanvasId());
            }
        } else {
            // horizontal scroll mode
            if (maintainZoom) {
                horizontalOffset = getScrollOffsetForCanvasId(this.getCurCanvasId());
            }
        }
        updateVisiblePageRects(verticalOffset);

        beginScaleGesture(pageX, pageY);
        this.setZoomAnchor(pageX, pageY);

        visiblePageNumbers.clear();

        // When the smart zoom has no effect, false is returned with no animation started, though
        // the gesture helper has already been reset and visiblePageNumbers cleared.
        boolean isZoomed = smartZoom(pageX, pageY);
        if (isZoomed) {
            this.restoreScrollAfterScale();

            this.updateVisibleRects(verticalOffset);
            this.updateVisibleBounds();

            // Unlike setPageViewMode, both axes are shifted here, using horizontalOffset and
            // verticalOffset rather than the view scroll.
            if (!isContinuousPagePresentationMode(pagePresentationMode)) {
                // we are in one page per view mode
                canvasBounds.left += horizontalOffset;
                canvasBounds.right += horizontalOffset;
                canvasBounds.top += verticalOffset;
                canvasBounds.bottom += verticalOffset;

                for (int i = 0; i < canvasRects.size(); i++) {
                    RectF val = canvasRects.valueAt(i);
                    val.left += horizontalOffset;
                    val.right += horizontalOffset;
                    val.top += verticalOffset;
                    val.bottom += verticalOffset;
                }
            }

            if (toolManager != null) {
                toolManager.onDoubleTapZoomAnimationBegin();
            }

            this.gestureHelper.start(
                    this.scrollBounds,
                    this.canvasBounds,
                    this.canvasRectsA,
                    this.canvasRects);

            this.isFlinging3 = true;
        }
        return isZoomed;
    }

    /**
     * Sets the zoom during scrolling.
     * @param pageX the x coordinate of the page.
     * @param pageY the y coordinate of the page.
     * @param zoom  the zoom factor.
     * @param animated  set true to animate setting zoom
     * @param scrolling set true to set zoom during scrolling
     * @return whether the zoom succeeded or not.
     */
    public boolean setZoom(int pageX, int pageY, double zoom, boolean animated, boolean scrolling) {
        // Only the scrolling path takes the animation setup below; the inner setZoom call still
        // applies the animated flag as given.
        if (!scrolling) return setZoom(pageX, pageY, zoom, animated);
        gestureHelper.reset(true);
        if (maintainZoom) {
            if (isVerticalMode(pagePresentationMode)) {
                // vertical scroll mode
                verticalOffset = getScrollOffsetForCanvasId(this.getCurCanvasId());
            } else {
                // horizontal scroll mode
                horizontalOffset = getScrollOffsetForCanvasId(this.getCurCanvasId());
            }
        }

        updateVisiblePageRects(verticalOffset);

        beginScaleGesture(pageX, pageY);
        this.setZoomAnchor(pageX, pageY);

        boolean isZoomed = setZoom(pageX, pageY, zoom, animated);
        if (isZoomed) {
            this.restoreScrollAfterScale();

            this.updateVisibleRects(verticalOffset);
            this.updateVisibleBounds();

            if (!isContinuousPagePresentationMode(pagePresentationMode)) {
                // we are in one page per view mode
                canvasBounds.left += horizontalOffset;
                canvasBounds.right += horizontalOffset;
                canvasBounds.top += verticalOffset;
                canvasBounds.bottom += verticalOffset;

                for (int i = 0; i < canvasRects.size(); i++) {
                    RectF val = canvasRects.valueAt(i);
                    val.left += horizontalOffset;
                    val.right += horizontalOffset;
                    val.top += verticalOffset;
                    val.bottom += verticalOffset;
                }
            }

            if (toolManager != null) {
                toolManager.onDoubleTapZoomAnimationBegin();
            }

            this.gestureHelper.start(
                    this.scrollBounds,
                    this.canvasBounds,
                    this.canvasRectsA,
                    this.canvasRects);

            this.isFlinging3 = true;
        }
        return isZoomed;
    }

    /**
     * Update the display for the area described by the field.
     *
     * @param field The {@link Field} to update the display.
     */
    public void update(Field field) {
        UpdateField(nativeHandle, field.nativePtr);
    }

    /**
     * Updates the display for the area described by the annotation.
     *
     * @param annot             The {@link Annot} to update the display.
     * @param prevBoundingBoxID The id passed along with the annotation.
     */
    public void update(Annot annot, int prevBoundingBoxID) {
        Update(nativeHandle, annot.handle, prevBoundingBoxID);
    }

    /**
     * Sets the zoom.
     *
     * @param pageX the x coordinate of the page.
     * @param pageY the y coordinate of the page.
     * @param zoom  the zoom factor.
     * @return whether the zoom succeeded or not.
     */
    public boolean setZoom(int pageX, int pageY, double zoom) {
        // The zoom is clamped before the native call; the canvas size is updated before scrollTo
        // so that the scroll range reflects the new zoom.
        zoom = clampZoom(zoom);
        boolean isZoomed = SetZoom(nativeHandle, pageX, pageY, zoom, false);
        updateCanvasSize();
        // Scrolls the view to the positions reported by the native side, keeping the two in step.
        this.scrollTo(this.getHorizontalScrollPosition(), this.getVerticalScrollPosition());
        return isZoomed;
    }

    /**
     * Sets the zoom.
     *
     * @param zoom the zoom factor.
     * @param animated set true to animate zoom around the view center
     * @return whether the zoom succeeded or not.
     */
    public boolean setZoom(double zoom, boolean animated) {
        if (!animated) return setZoom(zoom);

        // Zooms around the view centre; for example, a 1080 x 1920 view uses the point (540.0,
        // 960.0).
        return zoomAt(viewWidth / 2.0F, viewHeight / 2.0F, zoom);
    }

    /**
     * Every native method is static and takes the native handle as its first argument.
     */
    private static native boolean CanRedo(long impl);

    private static native boolean CanUndo(long impl);

    private static native void CancelAllThumbRequests(long impl);

    private static native void CancelFindText(long impl);

    private static native void CancelRendering(long impl);

    private static native void CancelRenderingAsync(long impl);

    private static native void ClearSelection(long impl);

    private static native void ClearThumbCache(long impl);

    private static native void CloseDoc(long impl);

    /**
     * Point conversions return the pair as an array, x at index 0 and y at index 1.
     */
    private static native double[] ConvCanvasPtToPagePt(long impl, double x, double y, int pageNum);

    private static native double[] ConvCanvasPtToScreenPt(long impl, double x, double y);

    private static native double[] ConvCanvasPtToScreenPt(long impl, double x, double y, int pageNum);

    private static native double[] ConvPagePtToCanvasPt(long impl, double x, double y, int pageNum);

    private static native double[] ConvPagePtToScreenPt(long impl, double x, double y, int pageNum);

    private static native double[] ConvScreenPtToCanvasPt(long impl, double x, double y);

    private static native double[] ConvScreenPtToCanvasPt(long impl, double x, double y, int pageNum);

    private static native double[] ConvScreenPtToPagePt(long impl, double x, double y, int pageNum);

    private static native void Destroy(long impl);

    private static native void DestroyRenderData(long impl, long data1, long data2, long data3, long data4, long data5, long data6);

    private static native void DoProgressiveRender(long impl);

    private static native void DocLock(long impl, boolean exclusive);

    private static native void DocLockRead(long impl);

    private static native boolean DocTryLock(long impl, int milliseconds);

    private static native boolean DocTryLockRead(long impl, int milliseconds);

    private static native void DocUnlock(long impl);

    private static native void DocUnlockRead(long impl);

    private static native void DownloaderFinishedDownload(long impl, long downloader);

    private static native boolean DownloaderIsCorrectDoc(long impl, long downloader);

    private static native void DownloaderOpened(long impl, long downloader);

    private static native void DownloaderUpdateOutline(long impl, long downloader);

    private static native boolean DownloaderUpdatePage(long impl, long downloader, int pageNum, int status);

    private static native void DownloaderUpdateThumb(long impl, long downloader, int pageNum, int status);

    private static native void EnableFloatingAnnotTiles(long impl, long annot, int pageNum);

    private static native void EnableUndoRedo(long impl);

    private static native void ExecuteAction(long impl, long action);

    private static native void FindTextAsync(long impl, String text, boolean matchCase, boolean wholeWord, boolean searchUp, boolean regExp, int startPage);

    private static native long[] GetAllCanvasPixelSizes(long impl);

    private static native int GetAnnotTypeUnder(long impl, double x, double y);

    private static native long GetAnnotationAt(long impl, int id, int pageNum, double x, double y);

    private static native long[] GetAnnotationListAt(long impl, int x1, int y1, int x2, int y2);

    private static native long[] GetAnnotationsOnPage(long impl, int pageNum);

    private static native double GetCanvasHeight(long impl);

    private static native double GetCanvasWidth(long impl);

    private static native int GetColorPostProcessMode(long impl);

    private static native int GetCurCanvasId(long impl);

    private static native int GetCurrentPage(long impl);

    private static native long GetDeviceTransform(long impl, int id);

    private static native long GetExternalAnnotManager(long impl, String name, int mode);

    private static native double GetFindTextProgress(long impl);

    private static native double GetHScrollPos(long impl);

    private static native LinkInfo GetLinkAt(long impl, int x, int y);

    private static native String GetNextRedoInfo(long impl);

    private static native String GetNextUndoInfo(long impl);

    private static native long GetOCGContext(long impl);

    private static native int GetPageBox(long impl);

    private static native int GetPageNumberFromScreenPt(long impl, double x, double y);

    private static native int GetPagePresentationMode(long impl);

    private static native double[] GetPageRects(long impl, double x1, double y1, double x2, double y2);

    private static native double[] GetPageRectsOnCanvas(long impl, int id);

    private static native int GetPageRefViewMode(long impl);

    private static native int[] GetPageSpacing(long impl);

    private static native int GetPageViewMode(long impl);

    private static native int GetPagesCount(long impl);

    private static native long GetPostProcessedColor(long impl, long color);
	public PasswordDialog passwordDialog;
	public boolean isReady;
    public boolean continuousMode = false;
	public boolean isScrolling;
	public boolean isSearching;
	public boolean isErrorReporting;
	public int counter;

	/**
	 * Wraps a native selection handle. Every getter reads from native code through that handle.
	 */
	public static class Selection {
		public long handle;

		public Selection(long h, Object dummy, byte marker) {
			this(h, dummy);
		}

		public Selection(long h, Object dummy) {
			handle = h;
		}

		public static long getHandle(Selection selection) {
			return selection.handle;
		}

		/**
		 * @return string with HTML representation of selected text.
		 */
		public String getAsHtml() {
			return PDFViewCtrl.getSelectionAsHtml(handle);
		}

		/**
		 * @return string with Unicode representation of selected text.
		 */
		public String getAsUnicode() {
			return PDFViewCtrl.getSelectionAsUnicode(handle);
		}

		/**
		 * @return page number of the selection.
		 */
		public int getPageNum() {
			return PDFViewCtrl.getSelectionPageNum(handle);
		}

		/**
		 * @return an array of the four corners of the quadrilaterals of the current selection.
		 */
		public double[] getQuads() {
			return PDFViewCtrl.getSelectionQuads(handle);
		}
	}

	public boolean select(double x1, double y1, double x2, double y2) {
		return Select(this.nativeHandle, x1, y1, x2, y2);
	}

	public void selectAll() {
		SelectAll(this.nativeHandle);
	}

	public boolean selectAndJumpWithHighlights(Highlights highlights) {
		boolean isAnnotationOnPage = selectWithHighlights(highlights);
		// The view is repositioned only when the highlights produced a selection. Page scroll
		// offsets are recomputed only in non-continuous presentation modes.
		if (isAnnotationOnPage) {
			if (!isContinuousPagePresentationMode(pagePresentationMode)) {
				this.computePageScrollOffsets();
			}
			scrollTo(this.getHorizontalScrollPosition(), this.getVerticalScrollPosition());
			invalidate();
		}
		return isAnnotationOnPage;
	}

	public boolean selectByRect(double x1, double y1, double x2, double y2) {
		return SelectByRect(this.nativeHandle, x1, y1, x2, y2);
	}

	public boolean selectByStructWithSmartSnapping(double x1, double y1, double x2, double y2) {
		return SelectByStructWithSmartSnapping(this.nativeHandle, x1, y1, x2, y2);
	}

	public boolean selectByStructWithSnapping(double x1,
											  double y1,
											  double x2,
											  double y2,
											  boolean selectWords,
											  boolean columnMode) {
		return SelectByStructWithSnapping(this.nativeHandle, x1, y1, x2, y2, selectWords, columnMode);
	}

	public boolean selectWithHighlights(Highlights mark) {
		return SelectByHighlights(this.nativeHandle, mark.handle);
	}

	public boolean selectWithSelection(Selection sel) {
		return SelectBySelection(this.nativeHandle, Selection.getHandle(sel));
	}

	/**
	 * Sets listener that is called when certain action is being performed.
	 *
	 * @param actionCompletedListener listener being set
	 */
	public void setActionCompletedListener(ActionCompletedListener actionCompletedListener) {
		this.actionCompletedListener = actionCompletedListener;
	}

	public void setAntiAliasing(boolean enabled) {
		SetAntiAliasing(this.nativeHandle, enabled);
		update(true);
	}

	/**
	 * Sets the duration of the built-in page sliding animation.
	 *
	 * @param duration the new animation duration
	 */
	public void setBuiltInPageSlidingAnimationDuration(int duration) {
		builtInPageSlidingAnimationDuration = duration;
	}

	/**
	 * Enables or disables the built-in page sliding.
	 *
	 * @param enableBuiltInPageSliding whether to enable the built-in page sliding
	 */
	public void setBuiltInPageSlidingEnabled(boolean enableBuiltInPageSliding) {
		// Enabling or disabling also resets the state to the same value.
		builtInPageSlidingEnabled = enableBuiltInPageSliding;
		builtInPageSlidingState = enableBuiltInPageSliding;
	}

	/**
	 * Sets the state of the built-in page sliding. Has no effect unless the built-in page
	 * sliding is enabled.
	 *
	 * @param state the new state of the built-in page sliding
	 */
	public void setBuiltInPageSlidingState(boolean state) {
		if (builtInPageSlidingEnabled) {
			builtInPageSlidingState = state;
		}
	}

	/**
	 * Sets the threshold speed that controls how the page snaps to the previous or the next page.
	 *
	 * @param pixelsPerSecond the new threshold speed
	 */
	public void setBuiltInPageSlidingThreshSpeed(int pixelsPerSecond) {
		builtInPageSlidingThreshSpeed = pixelsPerSecond;
	}

	/**
	 * Sets the duration of the built-in zooming animation.
	 *
	 * @param duration the new animation duration
	 */
	public void setBuiltInZoomAnimationDuration(int duration) {
		builtInZoomAnimationDuration = duration;
	}

	/**
	 * Enables or disables caching.
	 *
	 * @param enabled whether to enable caching
	 */
	public void setCaching(boolean enabled) {
		SetCaching(this.nativeHandle, enabled);
	}

	/**
	 * Sets the background color of this view. Note that the color specified by the
	 * {@link #setDefaultPageColor(int)} method sets the page color.
	 *
	 * @param r the red color component (0-255)
	 * @param g the green color component (0-255)
	 * @param b the blue color component (0-255)
	 * @param transparent whether to make the color transparent
	 */
	public void setClientBackgroundColor(int r, int g, int b, boolean transparent) {
		// transparent gives alpha 0 regardless of r, g and b. Nothing happens if the packed color
		// is unchanged. Components above 127 become negative values in the byte casts.
		int newBackgroundColor = Color.argb((transparent ? 0 : 255), r, g, b);
		if (clientBackgroundColor != newBackgroundColor) {
			SetBackgroundColor(this.nativeHandle,
					(byte) 	Color.red(newBackgroundColor),
					(byte) 	Color.green(newBackgroundColor),
					(byte) 	Color.blue(newBackgroundColor),
					(byte) 	Color.alpha(newBackgroundColor));
			clientBackgroundColor = newBackgroundColor;
			// apply the same color to this view and its background paint
			this.setBackgroundColor(clientBackgroundColor);
			this.backgroundPaint3.setColor(clientBackgroundColor);
			this.invalidate();
			update();
		}
	}

	public void setColorPostProcessColors(int base, int negative) {
		SetColorPostProcessColors(this.nativeHandle, base, negative);
		// The view background follows the base color passed to native code.
		backgroundColor = base;
		this.backgroundPaint.setColor(backgroundColor);
		update();
	}

	public void setColorPostProcessMapFile(Filter f) {
		SetColorPostProcessMapFile(this.nativeHandle, f.__GetHandle());
		backgroundColor = -5422;
		this.backgroundPaint.setColor(backgroundColor);
		update();
	}

	/**
	 * Sets the color post processing mode.
	 *
	 * @param mode the color post processing mode
	 */
	public void setColorPostProcessMode(int mode) {
		// Only a real mode change is applied. Modes other than 0 and 3 leave the background color
		// as it was.
		if (mode != this.getColorPostProcessMode()) {
			SetColorPostProcessMode(this.nativeHandle, mode);
			if (mode == 3) {
				// inverted colors
				int alpha = Color.alpha(backgroundColor2);
				// Example: a background of 0xFFFFFFFF becomes 0xFF000000. Alpha is kept, and the
				// untouched original in backgroundColor2 allows the mode 0 branch to restore it.
				int red = 255 - Color.red(backgroundColor2);
				int green = 255 - Color.green(backgroundColor2);
				int blue = 255 - Color.blue(backgroundColor2);
				backgroundColor = Color.argb(alpha, red, green, blue);
				this.backgroundPaint.setColor(backgroundColor);
			} else if (mode == 0) {
				backgroundColor = backgroundColor2;
				this.backgroundPaint.setColor(backgroundColor);
			}
			update();
		}
	}

	public boolean setCurrentPage(int pageNumber) {
		return this.navigateToPage(0, pageNumber, false);
	}

	public void setDebug(boolean debug) {
		// These flags are static, so the setting applies to every instance.
		debugLogging = debug;
		debugLogEnabled = debug;
		debugRenderFlag = debug || debug;
	}

	/**
	 * Sets the color to use when drawing a default PDF page.
	 *
	 * @param r the red color component (0-255)
	 * @param g the green color component (0-255)
	 * @param b the blue color component (0-255)
	 */
	public void setDefaultPageColor(int r, int g, int b) {
		this.setDefaultPageColor(Color.argb(255, r, g, b));
	}

	public void setDevicePixelDensity(double x, double y) {
		SetDevicePixelDensity(this.nativeHandle, x, y);
	}

	public void setDirectionalLockEnabled(boolean directionalLockEnabled) {
		this.directionalLockEnabled = directionalLockEnabled;
	}

	public void setDisplayCutout(int width, int height) {
		// Ignored while isErrorReporting is set. The stored spacing values are reapplied, with the
		// larger of width and height as the last argument.
		if (isErrorReporting) {
			return;
		}

		this.displayCutoutWidth = width;
		this.displayCutoutHeight = height;
		setPageSpacing(this.horizontalPageGap, this.verticalPageGap, this.horizontalPageStep, Math.max(width, height));
	}

	/**
	 * Closes the current document first, then holds destroyLock for the whole attach. A null doc
	 * therefore only closes the current one. A doc that needs a password is not attached here; it
	 * is handed to the password dialog as a pending document instead. Any exception from the
	 * checks is rethrown as a PDFNetException carrying the original message.
	 */
	public void setDoc(PDFDoc doc) throws PDFNetException {
		closeDoc();
		destroyLock.lock();
		try {
			if (doc != null) {
				try {
					boolean showsPasswordDialog = false;

					// With no security handler, the doc is attached only if initSecurityHandler
					// succeeds. With a handler, the doc is attached only if the permission checked
					// here is granted. Otherwise the password dialog is shown.
					try (SecurityHandler sh = doc.getSecurityHandler()) {
						if (sh == null) {
							boolean authorized = doc.initSecurityHandler();
							if (!authorized) showsPasswordDialog = true;
							else
								setDocHelper(doc, false);
						} else if (!sh.getPermission(2)) {
							showsPasswordDialog = true;
						} else
							setDocHelper(doc, false);
					}

					if (showsPasswordDialog) {
						// The dialog is created once on first need and reused by later calls.
						if (null == passwordDialog)
							passwordDialog = new PasswordDialog(this.getContext());
						passwordDialog.setDocument(doc);
						passwordDialog.show();
					}
				} catch (Exception e) {
					throw new PDFNetException("", 0L, "PDFViewCtrl", "setDoc", e.getMessage());
				}
			}
		} finally {
			destroyLock.unlock();
		}
	}

	public void setDrawAnnotations(boolean draw) {
		SetDrawAnnotations(this.nativeHandle, draw);
		update(true);
	}

	/**
	 * Sets error-reporting listener that receives information every time an error occurs.
	 *
	 * @param errorReportListener error-reporting listener
	 */
	public void setErrorReportListener(ErrorReportListener errorReportListener) {
		this.errorReportListener = errorReportListener;
	}

	public void setFieldHighlightColor(ColorPt cp) {
		SetFieldHighlightColor(this.nativeHandle, cp.__GetHandle());
		update(true);
	}

	public void setGamma(double g) {
		SetGamma(this.nativeHandle, g);
		update(true);
	}

	@TargetApi(14)
	public void setHScrollPos(int hPos) {
		this.setScrollX(hPos);
	}

	public void setHighlightFields(boolean highlight) {
		SetHighlightFields(this.nativeHandle, highlight);
		update(true);
	}

	public void setHorizontalAlign(int align) {
		SetHorizontalAlign(this.nativeHandle, align);
	}

	/**
	 * Enables or disables smoothing of image.
	 *
	 * @param smooth whether to enable smoothing of image
	 */
	public void setImageSmoothing(boolean smooth) {
		SetImageSmoothing(this.nativeHandle, smooth);
		update();
	}

	/**
	 * Enables or disables the interaction of the user with the document.
	 *
	 * @param enabled whether to enable user interaction
	 */
	public void setInteractionEnabled(boolean enabled) {
		interactionEnabled = enabled;
	}

	/**
	 * Enables or disables the long-press gesture.
	 *
	 * @param enabled whether to enable the long-press action
	 */
	public void setLongPressEnabled(boolean enabled) {
		longPressEnabled = enabled;
	}

	/**
	 * Enables or disables the maintain zoom mode. When enabled, the page reference view mode
	 * is set to zoom.
	 *
	 * <p><i>Note:</i> This mode is not available in the non-continuous vertical modes; if such a
	 * mode is active, maintain zoom mode is turned off.
	 *
	 * @param enabled whether to enable the maintain zoom mode
	 */
	public void setMaintainZoomEnabled(boolean enabled) {
		// Requesting maintain zoom while in a mode that isVerticalMode accepts is silently
		// downgraded to off, with a logged error.
		if (isVerticalMode(pagePresentationMode)) {
			Log.e(LOG_TAG,
					"Non-continuous vertical mode is not available in maintain zoom mode, turning off maintain zoom mode...");
			enabled = false;
		}

		this.maintainZoom = enabled;
		if (maintainZoom) {
			// When enabled, the native reference mode is forced to ZOOM. When disabled, it falls
			// back to defaultPageViewMode, which must be non-null here.
			SetPageRefViewMode(this.nativeHandle, PageViewMode.ZOOM.getValue());
		} else {
			SetPageRefViewMode(this.nativeHandle, defaultPageViewMode.getValue());
		}
	}

	/**
	 * Sets the ratio used to adjust the reference zoom when computing the maximum zoom limit.
	 *
	 * @param value the ratio between the reference zoom and the continuous zoom
	 */
	public void setMinimumRefZoomForMaximumZoomLimit(double value) {
		// Only the max-limit bases are derived from the new ratio. baseZoomRef and
		// baseZoomRelative keep their old values.
		zoomFactor = value;

		this.baseZoom = getRefZoomForMaxLimit(baseZoomRef);
		this.continuousMaxZoom = getRefZoomForMaxLimit(baseZoomRelative);
	}

	/**
	 * Sets adjustments to apply on the next layout pass.
	 *
	 * @param canvasCount     number of extra canvases
	 * @param renderingCount  number of pages to render
	 * @param zoomAnchorAsMax whether to treat the zoom anchor as the maximum
	 */
	public void setNextOnLayoutAdjustments(int canvasCount, int renderingCount, boolean zoomAnchorAsMax) {
		this.extraCanvasCount = canvasCount;
		this.pendingRenderCount = renderingCount;
		this.isZoomAnchorCentered = zoomAnchorAsMax;
	}

	public void setOCGContext(com.soldebex.pdf.ocg.Context ctx) {
		// A null context is passed to native code as handle 0.
		if (ctx == null) {
			SetOCGContext(this.nativeHandle, 0L);
		} else {
			SetOCGContext(this.nativeHandle, ctx.__GetHandle());
		}
	}

	public void setOverprint(OverPrintMode overprint_mode) {
		SetOverprint(this.nativeHandle, overprint_mode.getValue());
		update(true);
	}

	public void setPageBorderVisibility(boolean enabled) {
		SetPageBorderVisibility(this.nativeHandle, enabled);
	}

	public void setPageBox(int pageBox) {
		SetPageBox(this.nativeHandle, pageBox);
	}

	/**
	 * Sets the page presentation mode.
	 *
	 * @param pagePresentationMode the page presentation mode
	 */
	public void setPagePresentationMode(PagePresentationMode pagePresentationMode) {
		// Maintain zoom cannot stay on in a mode that isVerticalMode accepts, so it is switched
		// off before the mode changes. A failure there is ignored and the mode switch still goes
		// ahead.
		if (maintainZoom && isVerticalMode(pagePresentationMode)) {
			Log.e(LOG_TAG,
					"Non-continuous vertical mode is not available in maintain zoom mode, turning off maintain zoom mode...");
			try {
				setMaintainZoomEnabled(false);
			} catch (Exception e) {
				// ignored
			}
		}

		try {
			if (pagePresentationMode != this.pagePresentationMode) {
				// A running fling is stopped, and in continuous mode the view is moved by its
				// offset from the computed scroll position. The per-canvas offset is subtracted
				// only when the scroll has passed it.
				if (!scroller.isFinished()) {
					scroller.forceFinished(true);
					if (continuousMode && document != null) {
						int offsetX = this.getScrollX();
						int offsetY = this.getScrollY();

						if (isVerticalMode(pagePresentationMode)) {
							if (maintainZoom) {
								verticalOffset = this.getScrollOffsetForCanvasId(this.getCurCanvasId());
							}
							if (offsetY >= verticalOffset && this.shouldApplyScrollOffset()) {
								offsetY -= verticalOffset;
							}
						} else {
							if (maintainZoom) {
								horizontalOffset = this.getScrollOffsetForCanvasId(this.getCurCanvasId());
							}
							if (offsetX >= horizontalOffset && this.shouldApplyScrollOffset()) {
								offsetX -= horizontalOffset;
							}
						}

						offsetX -= this.getHorizontalScrollPosition();
						offsetY -= this.getVerticalScrollPosition();
						if (offsetX != 0 || offsetY != 0) {
							this.scrollBy(offsetX, offsetY);
						}
					}
				}

				// Every continuous-mode offset is reset, because offsets computed for the old mode
				// are meaningless in the new one.
				this.conversionPageCount = 0;
				this.lastPageScrollX = 0;
				this.horizontalOffset = 0;
				this.lastCanvasScrollX = 0;
				this.contOffsetA = 0;
				this.contOffsetB = 0;
				this.verticalOffset = 0;
				this.contOffsetD = 0;

				this.pagePresentationMode = pagePresentationMode;
				// The vertical modes have no separate code on the native side. SINGLE_VERT,
				// FACING_VERT and FACING_COVER_VERT are sent as SINGLE, FACING and FACING_COVER;
				// only the Java side keeps the vertical variant.
				SetPagePresentationMode(this.nativeHandle, pagePresentationMode == PagePresentationMode.SINGLE_VERT ? PagePresentationMode.SINGLE.getValue() : pagePresentationMode == PagePresentationMode.FACING_VERT ? PagePresentationMode.FACING.getValue() : pagePresentationMode == PagePresentationMode.FACING_COVER_VERT ? PagePresentationMode.FACING_COVER.getValue() : pagePresentationMode.getValue());

				this.requestLayout();

				// With relative limits, the reference zooms depend on the layout, so they are
				// recomputed for the new mode. A zoom outside the new range is clamped through
				// setZoom, which already resizes the canvas and scrolls; that is why this path
				// returns early and skips the tail.
				if (document != null) {
					if (this.zoomLimitMode == ZoomLimitMode.RELATIVE) {
						double zoom = this.getZoom();
						this.baseZoomRef = this.getReferenceZoom();
						this.baseZoom = getRefZoomForMaxLimit(this.baseZoomRef);
						this.baseZoomRelative = getReferenceZoom();
						this.continuousMaxZoom = getRefZoomForMaxLimit(this.baseZoomRelative);

						double continuousMinZoom;
						double continuousMaxZoom;
						if (this.maintainZoom) {
							// In maintain zoom mode the limits scale from the fit zoom. Otherwise
							// they scale from the reference zoom.
							continuousMinZoom = this.minZoom2 * this.baseZoomRelative;
							continuousMaxZoom = this.maxZoom2 * this.continuousMaxZoom;
						} else {
							continuousMinZoom = this.minZoom2 * this.baseZoomRef;
							continuousMaxZoom = this.maxZoom2 * this.baseZoom;
						}

						if (zoom < continuousMinZoom) {
							this.setZoom(continuousMinZoom);
							return;
						}

						if (zoom > continuousMaxZoom) {
							this.setZoom(continuousMaxZoom);
							return;
						}
					}
				}

				this.updateCanvasSize();
				this.scrollTo(this.getHorizontalScrollPosition(), this.getVerticalScrollPosition());
			}
		} catch (Exception e) {
			// ignored
		}
	}

	/**
	 * Sets the reference page view mode used in the maintain zoom mode.
	 *
	 * @param pageViewMode the page view mode
	 * @throws PDFNetException if maintain zoom mode is enabled and if the page view mode is other than zoom.
	 */
	public void setPageRefViewMode(PageViewMode pageViewMode) throws PDFNetException {
		// Only ZOOM is accepted while maintain zoom mode is on. Any other mode throws before
		// reaching native code.
		if (pageViewMode != PageViewMode.ZOOM && maintainZoom)
			throw new PDFNetException("", 0L, "PDFViewCtrl", "setPageRefViewMode",
					"Page Ref View Mode cannot be other than PAGE_VIEW_ZOOM when maintain zoom level feature is enabled.");
		SetPageRefViewMode(this.nativeHandle, pageViewMode.getValue());
	}

	public void setPageSpacing(int nHorizontalPageGap, int nVerticalPageGap, int nHorizontalPageStep, int nVerticalPageStep) {
		// While isErrorReporting is set, spacing changes are dropped entirely. Only the first
		// three values are kept in fields; the fourth goes straight to native code.
		if (isErrorReporting) {
			return;
		}

		this.horizontalPageGap = nHorizontalPageGap;
		this.verticalPageGap = nVerticalPageGap;
		this.horizontalPageStep = nHorizontalPageStep;

		SetPageSpacing(this.nativeHandle, nHorizontalPageGap, nVerticalPageGap, nHorizontalPageStep, nVerticalPageStep);
	}

	/**
	 * Sets the page spacing, with all values given in density-independent pixels (DP).
	 *
	 * @param nHorizontalPageGap the horizontal page gap
	 * @param nVerticalPageGap the vertical page gap
	 * @param nHorizontalPageStep the horizontal page step
	 * @param nVerticalPageStep the vertical page step
	 */
	public void setPageSpacingDP(int nHorizontalPageGap, int nVerticalPageGap, int nHorizontalPageStep, int nVerticalPageStep) {
		// Adding 0.5 before the int cast rounds each pixel value to the nearest integer for
		// non-negative input. For example, 7.875 becomes 8, while a plain cast would give 7.
		this.setPageSpacing((int) (dpToPixels(nHorizontalPageGap) + 0.5f), (int) (dpToPixels(nVerticalPageGap) + 0.5f), (int) (dpToPixels(nHorizontalPageStep) + 0.5f), (int) (dpToPixels(nVerticalPageStep) + 0.5f));
	}

	public void setPageTransparencyGrid(boolean show) {
		SetPageTransparencyGrid(this.nativeHandle, show);
	}

	public void setPageViewMode(PageViewMode view_mode) {
		try {
			applyPageViewMode(view_mode, false);
		} catch (Exception e) {
			// ignored
		}
	}

	public void setPathHinting(boolean enabled) {
		SetPathHinting(this.nativeHandle, enabled);
		update(true);
	}

	public void setPreferredViewMode(PageViewMode pageViewMode) {
		this.pageViewMode = pageViewMode;
	}

	public void setProgressiveRendering(boolean enabled) {
		progressiveRendering = enabled;
	}

	/**
	 * Enables or disables the quick scale gesture.
	 *
	 * @param enabled whether to enable the quick scale action
	 */
	@TargetApi(19)
	public void setQuickScaleEnabled(boolean enabled) {
		quickScaleEnabled = enabled;
	}

	/**
	 * Sets relative zoom limits, with the specified ref_view_mode as the reference for zoom factor.
	 *
	 * @param refViewMode   PageViewMode.FIT_PAGE, PageViewMode.FIT_WIDTH or
	 *                      PageViewMode.FIT_HEIGHT. If the argument is none of these three values,
	 *                      then this method will do nothing.
	 * @param minimumFactor the minimum factor, at most 1
	 * @param maximumFactor the maximum factor, at least 1
	 */
	public void setRelativeZoomLimits(PageViewMode refViewMode, double minimumFactor, double maximumFactor) {
		// Any other mode is logged and rejected with no state changed. Accepted factors are
		// clamped so the range always contains 1: (0.5, 0.8) becomes (0.5, 1), and (2, 3) becomes
		// (1, 3).
		if (refViewMode != PageViewMode.FIT_PAGE && refViewMode != PageViewMode.FIT_WIDTH && refViewMode != PageViewMode.FIT_HEIGHT) {
			Log.e("PDFNet", "ref_view_mode must be one of PageViewMode.FIT_PAGE, PageViewMode.FIT_WIDTH, or PageViewMode.FIT_HEIGHT");
			return;
		}

		previousPageViewMode = refViewMode;
		zoomLimitMode = ZoomLimitMode.RELATIVE;
		if (maximumFactor < 1) {
			maximumFactor = 1;
		}
		if (minimumFactor > 1) {
			minimumFactor = 1;
		}
		this.minZoom2 = minimumFactor;
		this.maxZoom2 = maximumFactor;

		// The reference and fit zooms are captured at this moment. setPagePresentationMode
		// recomputes them, and setMinimumRefZoomForMaximumZoomLimit recomputes only the max-limit
		// pair.
		this.baseZoomRef = this.getReferenceZoom();
		this.baseZoom = getRefZoomForMaxLimit(this.baseZoomRef);
		this.baseZoomRelative = getReferenceZoom();
		this.continuousMaxZoom = getRefZoomForMaxLimit(this.baseZoomRelative);
	}

	/**
	 * Sets the rendered content cache size.
	 *
	 * @param cacheSize the cache size in MB
	 */
	public void setRenderedContentCacheSize(long cacheSize) {
		// Converts megabytes to bytes by shifting 20 bits: 64 becomes 67,108,864.
		SetMemInfo(this.nativeHandle, 0, (long) (cacheSize << 10 << 10));
	}

	public void setRenderingListener(RenderingListener renderingListener) {
		this.renderingListener = renderingListener;
	}

	public void setRequiredFieldBorderColor(ColorPt cp) {
		SetRequiredFieldBorderColor(this.nativeHandle, cp.__GetHandle());
		update(true);
	}

	public void setRightToLeftLanguage(boolean rtl) {
		// Only a change is applied. The page layout is updated before the redraw, so the redraw
		// uses the new direction.
		if (rtl != this.rightToLeftLanguage) {
			this.rightToLeftLanguage = rtl;
			SetRightToLeftLanguage(this.nativeHandle, rtl);
			updatePageLayout();
			update(true);
		}
	}

	public void setSignatureHighlightColor(ColorPt cp) {
		SetSignatureHighlightColor(this.nativeHandle, cp.__GetHandle());
		update(true);
	}

	public void setSnappingMode(int snapMode) {
		SetSnappingMode(this.nativeHandle, snapMode);
	}

	@TargetApi(23)
	public void setStylusScaleEnabled(boolean enabled) {
		stylusScaleEnabled = enabled;
	}

	@Deprecated
	public void setTextSearchListener(TextSearchListener textSearchListener) {
		this.textSearchListener = textSearchListener;
	}

	public void setTextSelectionMode(TextSelectionMode mode) {
		SetTextSelectionMode(this.nativeHandle, mode.getValue());
	}

	public void setThinLineAdjustment(boolean adjustHorz, boolean adjustVert) {
		SetThinLineAdjustment(this.nativeHandle, adjustHorz, adjustVert);
		update(true);
	}

	public void setToolManager(ToolManager toolManager) {
		this.toolManager = toolManager;
	}

	public void setUniversalDocumentProgressIndicatorListener(UniversalDocumentProgressIndicatorListener progressListener) {
		this.progressIndicatorListener = progressListener;
	}

	public void setUrlExtraction(boolean urlExtraction) {
		SetUrlExtraction(this.nativeHandle, urlExtraction);
	}

	@TargetApi(14)
	public void setVScrollPos(int vPos) {
		this.setScrollY(vPos);
	}

	public void setVerticalAlign(int align) {
		SetVerticalAlign(this.nativeHandle, align);
	}

	public boolean setZoom(double zoom) {
		// The zoom is clamped before it reaches native code, so the returned flag reflects the
		// clamped value.
		final double newZoomLevel = clampZoom(zoom);
		boolean b = SetZoom(this.nativeHandle, newZoomLevel, false);
		// The canvas is resized for the new zoom before the scroll position is reapplied.
		this.updateCanvasSize();

		// re-apply the scroll position for the new zoom level
		this.scrollTo(this.getHorizontalScrollPosition(), this.getVerticalScrollPosition());
		return b;
	}

	public void setZoomEnabled(boolean enabled) {
		this.zoomEnabled = enabled;
	}

	/**
	 * Example: (-1, 2) becomes (0, 2). (3, 2) first becomes (3, 3), and in RELATIVE mode then (1,
	 * 3). previousPageViewMode is reset to NOT_DEFINED even for RELATIVE.
	 */
	public void setZoomLimits(ZoomLimitMode zoomLimitMode, double minimumFactor, double maximumFactor) {
		this.zoomLimitMode = zoomLimitMode;
		previousPageViewMode = PageViewMode.NOT_DEFINED;
		// keep minimum factor positive
		if (minimumFactor < 0) {
			minimumFactor = 0;
		}
		// keep minimum factor <= maximum factor
		if (minimumFactor > maximumFactor) {
			maximumFactor = minimumFactor;
		}
		// make sure minimum factor will be <= 1 and maximum factor >= 1 for relative mode
		if (zoomLimitMode == ZoomLimitMode.RELATIVE) {
			if (minimumFactor > 1) {
				minimumFactor = 1;
			}
			if (maximumFactor < 1) {
				maximumFactor = 1;
			}
		}
		this.minZoom2 = minimumFactor;
		this.maxZoom2 = maximumFactor;
	}

	public void setZoomingInAddingAnnotationEnabled(boolean enabled) {
		this.zoomingInAddingAnnotationEnabled = enabled;
	}

	/**
	 * Sets up the thumbnail parameters.
	 *
	 * @param can_show_borders       whether borders can be shown
	 * @param can_show_page_numbers  whether page numbers can be shown
	 * @param always_show_page_numbers  whether page numbers are always shown
	 * @param text_offset_y          the y offset of the text
	 * @param page_number_text_color the color of the page number text
	 * @param scale_factor           the scale factor
	 */
	public void setupThumbnails(boolean can_show_borders,
								boolean can_show_page_numbers,
								boolean always_show_page_numbers,
								int text_offset_y,
								long page_number_text_color,
								double scale_factor) {
		// Pending rendering is cancelled and cached bitmaps are dropped before the thumbnail
		// settings change. This keeps bitmaps drawn with the old settings off screen.
		this.cancelRendering();
		this.bitmapCache.clear();

		SetupThumbnails(this.nativeHandle,
				can_show_borders,
				can_show_page_numbers,
				always_show_page_numbers,
				text_offset_y,
				page_number_text_color,
				scale_factor);

		this.gestureHandler.sendEmptyMessage(0);
	}

	public void showAnnotation(Annot annot) {
		// With the annotation layer, removing the handle from drawnTileIds makes the annotation
		// draw again on the next invalidate. Otherwise native code handles it.
		if (annotationLayerEnabled) {
			drawnTileIds.remove(annot.__GetHandle());
			invalidate();
		} else {
			ShowAnnotation(this.nativeHandle, annot.handle);
		}
	}

	/**
	 * Shows a rectangle for a given page.
	 *
	 * @param page_number the page number (one-based indexing)
	 * @param r the region to show in PDF coordinates
	 */
	public boolean showRect(int page_number, Rect r) {
		// The target page is made current before the native call positions the rectangle on it.
		this.setCurrentPage(page_number);
		boolean b = ShowRect(this.nativeHandle, page_number, r.handle);
		this.updateCanvasSize();
		this.scrollTo(this.getHorizontalScrollPosition(), this.getVerticalScrollPosition());
		return b;
	}

	public boolean smartZoom(int screen_x, int screen_y) {
		// Rendering is cancelled up front. Every path that does not rescroll must restart it,
		// including the exception path, which returns false.
		this.cancelRendering();

		boolean b = false;
		try {
			b = SmartZoom(this.nativeHandle, screen_x, screen_y);
			if (b) {
				this.updateCanvasSize();
				this.scrollTo(this.getHorizontalScrollPosition(), this.getVerticalScrollPosition());
			} else {
				this.requestRendering();
			}
		} catch (Exception e) {
			this.requestRendering();
		}
		return b;
	}

	public PointF snapToNearestInDoc(double x, double y) {
		// Expects at least two values back, which are narrowed from double to float.
		final double[] vec = SnapToNearestInDoc(this.nativeHandle, x, y);
		return new PointF((float) vec[0], (float) vec[1]);
	}

	/**
	 * Interface definition for a callback to be invoked when the rendering starts and finishes
	 */
	public interface RenderingListener {
		/**
		 * Called when the rendering starts.
		 */
		void onRenderingStarted();

		/**
		 * Called when the rendering finishes.
		 */
		void onRenderingFinished();
	}

	/**
	 * The overprint mode.
	 */
	public enum OverPrintMode {
		OFF(0),
		ON(1),
		PDFX(2);

		public final int value;

		OverPrintMode(int v) {
			value = v;
		}

		public final int getValue() {
			return value;
		}
	}

    public CopyOnWriteArrayList<UniversalDocumentConversionListener> universalConversionListeners;
    public boolean documentOpen;
    public boolean gestureActive;
    public Bitmap cachedBitmap;
    public boolean isPanning;
    public final Lock stateLock = new ReentrantLock();
    public android.graphics.Rect tempRect = new android.graphics.Rect();
    public android.graphics.Rect tempRect2 = new android.graphics.Rect();
    public RectF tempRectF = new RectF();
    public final PageRefreshHandler pageRefreshHandler;
    public boolean isDrawingSnapshot;
    public int pageSpacing = 0;
    public boolean isAnimating;
    public boolean docReady;
    public int lastPageIndex;
    public boolean layoutDirty;
    public Matrix snapshotMatrix;
    public android.graphics.Rect drawRect;
    public RectF drawRectF;
    public int bgColor;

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
                            if (tempPage != pageNumber && !maintainZoom
                                    && (!PageScroller.isDragging(animator)
                                    || (getPagePresentationMode() != PagePresentationMode.FACING_COVER
                                    && getPagePresentationMode() != PagePresentationMode.FACING
                                    && getPagePresentationMode() != PagePresentationMode.FACING_COVER_VERT
                                    && getPagePresentationMode() != PagePresentationMode.FACING_VERT)
                                    || Math.abs(tempPage - pageNumber) != 1)) {
                                baseZoom = getRefZoomForMaxLimit(baseZoomRef = getReferenceZoom());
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
                    if (maintainZoom && layoutPage1 != layoutPage2) {
                        canvasIdToPage.put(layoutPage1, getHorizontalScrollPosition());
                        canvasIdToOffset.put(layoutPage1, getVerticalScrollPosition());
                    }

                    if (!isDrawingSnapshot) {
                        // Integer.MIN_VALUE means no position has been saved for this canvas id;
                        // only when both x and y were saved is the stored position reused.
                        int x = canvasIdToPage.get(layoutPage2, Integer.MIN_VALUE);
                        int y = canvasIdToOffset.get(layoutPage2, Integer.MIN_VALUE);
                        if (singlePageMode && maintainZoom && layoutPage2 != layoutPage1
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
                    if (maintainZoom) {
                        baseZoomRelative = Math.min(baseZoomRelative, getPageRefZoom(pageNumber));
                        continuousMaxZoom = Math.max(continuousMaxZoom, getPageRefZoom(pageNumber));
                        continuousMaxZoom = getRefZoomForMaxLimit(continuousMaxZoom);
                    } else {
                        baseZoom = getRefZoomForMaxLimit(baseZoomRef = getReferenceZoom());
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
            logWrapper(1, "getAllowedMaxHeapSize: " + allowedMaxHeap, getCallerLineNumber(true));
        }
        // Allocated heap is the committed heap minus its free part, not the committed heap alone.
        final long allocatedHeap = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
        if (debugLogEnabled) {
            logWrapper(1, "getAllocatedHeapSize: " + allocatedHeap, getCallerLineNumber(true));
        }

        long availableHeap = allowedMaxHeap - allocatedHeap;
        // Less than 10 MB (10485760 bytes) free is reported as 0; for example a 256 MB limit with
        // 250 MB allocated leaves 6 MB, which returns 0.
        if (availableHeap < 10485760L) {
            availableHeap = 0L;
        }

        if (debugLogEnabled) {
            logWrapper(1, "getAvailableHeapSize: " + availableHeap, getCallerLineNumber(true));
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
            updateSnapshot();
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

        boolean snapshotTaken = false;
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

            snapshotTaken = true;
        } catch (OutOfMemoryError e) {

            if (debugLogEnabled) {
                logWrapper(4, "Taking snapshot ran out of memory", getCallerLineNumber(true));
            } else {
                Log.e("PDFNet", "Taking snapshot ran out of memory");
            }

            // After running out of memory the snapshot reports false and a bitmap update is
            // requested instead.
            purgeHandler.requestPurge();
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
        return snapshotTaken;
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
        if (maintainZoom) {
            if (isVerticalMode(pagePresentationMode)) {
                // The horizontal limit is clamped to at least 0; the vertical limit is used as
                // computed.
                int maxV = contentHeight - viewHeight;
                int maxH = Math.max(0, getBoundsRight(getPageRenderInfo(PageScroller.getCurrentX(animator))) - viewWidth);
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
                int maxV = Math.max(0, getBoundsBottom(getPageRenderInfo(PageScroller.getCurrentX(animator))) - viewHeight);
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
                textSearchHandler.removeMessages(0);
                CancelFindText(nativeHandle);
                searchCancelled = true;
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
            if (document != null || progressIndicatorController.conversion != null) {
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

                progressIndicatorController.reset();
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
        // In maintain zoom mode the range is the sliding range regardless of presentation mode.
        if (maintainZoom) {
            return conversionPageCount;
        }
        // The page scroll range is used only with built-in sliding in a non-continuous mode, when
        // the content exactly fills the width or a slide is running.
        if (builtInPageSlidingEnabled && !isContinuousPagePresentationMode(pagePresentationMode)
                && (viewWidth == contentWidth || PageScroller.isSliding(animator))) {
            return lastPageScrollX;
        }
        return contentWidth;
    }
	public boolean isCachingEnabled;
	public float prevScale;
	public int coverColor;
	public boolean annotIsVisible = true;
	// Saved horizontal/vertical scroll of canvases other than the current one
	public SparseIntArray canvasScrollX = new SparseIntArray();
	public SparseIntArray canvasScrollY = new SparseIntArray();

	// Set from a write lock request until the next docUnlock
	public final AtomicBoolean isConverting;
	
	public final RenderRequestHandler gestureHandler;

	public boolean isDocumentLocked;
	public boolean pageRows;
	// Per canvas: groups of five values (page number, left, top, right, bottom)
	public SparseArray<double[]> canvasPageRects;
	public boolean continuousRows;
	public int canvasLastDrawnId;
	public boolean topDownOrder;
	public boolean isBusy;
	public boolean facingMode;
	public boolean dragging;
	public boolean isScrollingGesture;
	public int toPage;
	public Paint gapPaint;
	public Paint debugPaint;
	public OverScroller horizontalScroller;
	public RectF thumbSrcRect;
	public RectF thumbDstRect;
	public int canvWidth;
	public int canvHeight;
	
	@Override
	public void computeScroll() {
		// A running sliding scroller means a page slide is in progress. Otherwise only the plain
		// scroller moves the view.
		boolean sliding = (horizontalScroller.computeScrollOffset() || verticalScroller.computeScrollOffset());
		if (!sliding) {
			// A page change held during the slide is applied once both sliding scrollers have
			// stopped.
			if (PageScroller.getPendingPage(animator) != -1)
			{
				setCurrentPageAndScroll(PageScroller.getPendingPage(animator));
			}

			boolean scrollFinished = true;
			if (!continuousMode)
			{
				// Get the current x/y positions from the scroller
				if (scroller.computeScrollOffset())
				{
					int deltaX=scroller.getCurrX() - getScrollX();
					int deltaY=scroller.getCurrY() - getScrollY();
					if (deltaX != 0 || deltaY != 0)
						scrollBy(deltaX, deltaY);
					scrollFinished = false;
				}
			}
			else if(scroller.computeScrollOffset()){
				int offsetX = 0, offsetY = 0;
				// In continuous mode the canvas offset is added to the scroller position on the
				// scroll axis: contOffsetB vertically, contOffsetA horizontally.
				if(shouldApplyScrollOffset()){
					if(isVerticalMode(pagePresentationMode)){
						if(maintainZoom) contOffsetB = getScrollOffsetForCanvasId(getCurCanvasId());
						offsetY = contOffsetB;
					}else{
						if(maintainZoom) contOffsetA = getScrollOffsetForCanvasId(getCurCanvasId());
						offsetX = contOffsetA;
					}
				}
				if (pageSlidingListeners != null) {
					for (PageSlidingListener lis : pageSlidingListeners){
						lis.onScrollOffsetChanged(PageScroller.getOffsetX(animator), PageScroller.getOffsetY(animator));
					}
				}
				super.scrollTo(scroller.getCurrX()+offsetX, scroller.getCurrY()+offsetY);				
				postInvalidateAnimated();
				scrollFinished = false;
			}

			// scrolling has stopped
			if(isBusy && scrollFinished){
				isBusy = false;
				handleFlingStop();
			}
			return;
		}

		OverScroller runningOverScroller = getActiveScroller();
		if (runningOverScroller == horizontalScroller)
		{
			// The target page is the one under the middle of the view. With currX 1000 and
			// viewWidth 800, the offset looked up is 1400.
			PageScroller.setTargetPage(animator, getPageAtScrollOffset(horizontalScroller.getCurrX() + viewWidth / 2));
		}
		else if (runningOverScroller == verticalScroller)
		{
			PageScroller.setTargetPage(animator, getPageAtScrollOffset(verticalScroller.getCurrY() + viewHeight / 2));
		}

		if (isVerticalMode(pagePresentationMode))
		{
			// When the content is larger than the view, the target moves one page in the slide
			// direction.
			if (contentHeight > viewHeight)
			{
				if (PageScroller.isForwardVertical(animator))
				{
					PageScroller.setTargetPage(animator, PageScroller.nextPageFor(animator, PageScroller.getTargetPage(animator)));
				}
				else
				{
					PageScroller.setTargetPage(animator, PageScroller.previousPageFor(animator, PageScroller.getTargetPage(animator)));
				}
			}
		}
		else
		{
			if (contentWidth > viewWidth)
			{
				if (PageScroller.isForwardHorizontal(animator))
				{
					PageScroller.setTargetPage(animator, PageScroller.nextPageFor(animator, PageScroller.getTargetPage(animator)));
				}
				else
				{
					PageScroller.setTargetPage(animator, PageScroller.previousPageFor(animator, PageScroller.getTargetPage(animator)));
				}
			}
		}
		// The target is clamped to 1..page count, so stepping past either end stays on the first
		// or last page.
		PageScroller.setTargetPage(animator, Math.max(1, Math.min(PageScroller.getTargetPage(animator), getPageCount())));

		// The native current page changes only while sliding, when the slide has not settled or
		// the target differs, and only if a page change is allowed. Rendering is requested right
		// after.
		if (PageScroller.isPageSliding(animator)
				&& (!PageScroller.isPageSettled(animator) || PageScroller.getTargetPage(animator) != PageScroller.getCurrentPage(animator))
				&& PageScroller.canChangePage(animator)) {
			SetCurrentPage(nativeHandle, PageScroller.getTargetPage(animator));
			requestRendering();
		}
		// The view follows whichever sliding scroller is active.
		super.scrollTo(runningOverScroller.getCurrX(), runningOverScroller.getCurrY());
		postInvalidateAnimated();
	}


	/**
	 * Gets the vertical scroll range.
	 */
	@Override
	public int computeVerticalScrollRange(){
		// Maintain zoom mode takes precedence. The sliding ranges apply only with built-in page
		// sliding in a non-continuous mode.
		if(maintainZoom) return contOffsetA;
		if(!builtInPageSlidingState || isContinuousPagePresentationMode(pagePresentationMode)){
			return contentHeight;
		} else {
			if(isVerticalMode(pagePresentationMode)){
				if(viewHeight == contentHeight || PageScroller.isSlidingEnabled(animator)) return contOffsetB;
				else return contentHeight;
			}
			return PageScroller.isSlidingEnabled(animator) ? viewHeight : contentHeight;
		}
	}
	
	/**
	 * Converts a point in the canvas to a point in the PDF page.
	 * @param x X-coordinate in canvas coordinate system
	 * @param y Y-coordinate in canvas coordinate system
	 * @return The converted point.
	 */
	public double[] convCanvasPtToPagePt(double x, double y)
	{
		return ConvCanvasPtToPagePt(nativeHandle, x, y, -1);
	}

	/**
	 * Converts a point from canvas to screen coordinates.
	 * @param x The x position in canvas coordinate system.
	 * @param y The y position in canvas coordinate system.
	 * @return The array of double that stores the screen coordinate's x and y.
	 */
	public double[] convCanvasPtToScreenPt(double x, double y) {
		return ConvCanvasPtToScreenPt(nativeHandle, x, y);
	}

	/**
	 * Converts a point from the scrolling canvas window to page coordinates.
	 *
	 * @param x The x position in the scrolling window.
	 * @param y The y position in the scrolling window.
	 * @param pageNum The page number, is numbered based on 1, eg., the first page is 1
	 *
	 * @return The converted point on the page.
	 */
	public double[] convHorizontalScrollingPtToPagePt(double x, double y, int pageNum)
	{
		int canvasId = getNextVisiblePage(pageNum);
		boolean isRenderedAlready = false;
		// In a non-continuous mode with sliding enabled, or with content equal to the view on the
		// slide axis, the canvas offset replaces the scroll on that axis. Otherwise both scroll
		// values are subtracted. convPagePtToHorizontalScrollingPt adds the same amounts and must
		// stay in step with this.
		if (!isContinuousPagePresentationMode(pagePresentationMode)) {
			if (isVerticalMode(pagePresentationMode)) {
				if(viewHeight == contentHeight || PageScroller.isSlidingEnabled(animator)) {
					x -= getScrollX();
					y -= getScrollOffsetForCanvasId(canvasId);
					isRenderedAlready = true;
				}
			}
			else
			{
				if(viewWidth == contentWidth || PageScroller.isSlidingEnabled(animator)) {
					x -= getScrollOffsetForCanvasId(canvasId);
					y -= getScrollY();
					isRenderedAlready = true;
				}
			}
			if (!isRenderedAlready) {
				x -= getScrollX();
				y -= getScrollY();
			}
		} else {
			x -= getScrollX();
			y -= getScrollY();
		}
		
		return convScreenPtToPagePt(x, y, pageNum);
	}
	
	/**
	 * Converts a point from a specific page to canvas coordinate system.
	 * 
	 * @param x The x position on the page
	 * @param y The y position on the page
	 * 
	 * @return The array of double that stores the canvas coordinate's x and y.
	 */
	public double[] convPagePtToCanvasPt(double x, double y) {
		return ConvPagePtToCanvasPt(nativeHandle, x, y, -1);
	}

	/**
	 * Converts a point from a specific page to the scrolling canvas window.
	 *
	 * @param x The x position on the page.
	 * @param y The y position on the page.
	 * @param pageNum The page number, is numbered based on 1, eg., the first page is 1
	 *
	 * @return The array of double that stores the x and y in the scrolling window.
	 */
	@Deprecated
	public double[] convPagePtToHorizonalScrollingPt(double x, double y, int pageNum)
	{
		return convPagePtToHorizontalScrollingPt(x, y, pageNum);
	}

	/**
	 * Converts a point from a specific page to the scrolling canvas window.
	 *
	 * @param x The x position on the page.
	 * @param y The y position on the page.
	 * @param pageNum The page number, is numbered based on 1, eg., the first page is 1
	 *
	 * @return The array of double that stores the x and y in the scrolling window.
	 */
	public double[] convPagePtToHorizontalScrollingPt(double x, double y, int pageNum)
	{
		int canvasId = getNextVisiblePage(pageNum);
		double[] pt = convPagePtToScreenPt(x, y, pageNum);
		boolean isRenderedAlready = false;
		// This is the inverse of convHorizontalScrollingPtToPagePt: the same offsets are added
		// instead of subtracted.
		if (!isContinuousPagePresentationMode(pagePresentationMode)) {
			if (isVerticalMode(pagePresentationMode)) {
				if(viewHeight == contentHeight || PageScroller.isSlidingEnabled(animator)) {
					pt[0] += getScrollX();
					pt[1] += getScrollOffsetForCanvasId(canvasId);
					isRenderedAlready = true;
				}
			}
			else
			{
				if(viewWidth == contentWidth || PageScroller.isSlidingEnabled(animator)) {
					pt[0] += getScrollOffsetForCanvasId(canvasId);
					pt[1] += getScrollY();
					isRenderedAlready = true;
				}
			}
			if (!isRenderedAlready) {
				pt[0] += getScrollX();
				pt[1] += getScrollY();
			}
		} else {
			pt[0] += getScrollX();
			pt[1] += getScrollY();
		}
		
		return pt;
	}

	/**
	 * Converts a point from a specific page to screen coordinate system.
	 * 
	 * @param x The x position on the page
	 * @param y The y position on the page
	 * @param pageNum The page number, is numbered based on 1, eg., the first page is 1
	 * 
	 * @return The array of double that stores the screen coordinate's x and y.
	 */
	public double[] convPagePtToScreenPt(double x, double y, int pageNum) {
		return ConvPagePtToScreenPt(nativeHandle, x, y, pageNum);
	}
	
	/**
	 * Converts a point on the device screen to canvas
	 * @param x X-coordinate in screen coordinate system
	 * @param y Y-coordinate in screen coordinate system
	 * @return The converted point on the canvas
	 */
	public double[] convScreenPtToCanvasPt(double x, double y) {
		return ConvScreenPtToCanvasPt(nativeHandle, x, y);
	}
	
	/**
	 * Converts a point on the device screen to a point in the PDF page.
	 *  
	 * @param x The x position on the device screen.
	 * @param y The y position on the device screen.
	 * @return The converted point on the page.
	 */
	public double[] convScreenPtToPagePt(double x, double y) {
		return ConvScreenPtToPagePt(nativeHandle, x, y, -1);
	}

	/**
	 * Draws the cached thumbnails (or page placeholders) of the pages of a canvas.
	 *
	 * @param canvas The canvas to draw on
	 * @param canvasId The canvas id
	 * @param drawBitmaps Whether cached thumbnail bitmaps may be drawn
	 * @return true if the placeholder of the tracked page was drawn
	 */
	public final boolean drawThumbnailForCanvas(Canvas canvas, int canvasId, boolean drawBitmaps) {
		boolean vertical = isVerticalMode(pagePresentationMode);
		try {
			int canvasOffsetX = vertical ? 0 : getScrollOffsetForCanvasId(canvasId);
			int canvasOffsetY = vertical ? getScrollOffsetForCanvasId(canvasId) : 0;
			double[] rects = canvasPageRects.get(canvasId);
			if (rects == null) {
				return false;
			}
			// Each page takes five values, so values past the last full group of five are ignored.
			int rectCount = rects.length / 5;
			int currentPage = PageScroller.getCurrentPage(animator);
			int scrollX;
			int scrollY;
			if (maintainZoom) {
				if (vertical) {
					if (canvasId == currentPage) {
						scrollX = PageScroller.getOffsetX(animator);
						scrollY = PageScroller.getBaseOffset(animator) + PageScroller.getOffsetY(animator) - canvasOffsetY;
					} else if (canvasId < currentPage) {
						scrollY = PageScroller.getBaseOffset(animator) + PageScroller.getOffsetY(animator) - canvasOffsetY;
						scrollX = 0;
					} else {
						scrollX = 0;
						scrollY = 0;
					}
					if (canvasId < currentPage) {
						// Canvases before the current one are shown scrolled to their right edge,
						// never below 0.
						scrollX = Math.max(0, getBoundsRight(rects) - viewWidth);
					}
					if (canvasId != currentPage) {
						// Integer.MIN_VALUE marks a canvas with no saved scroll. A saved value
						// overrides the computed one for every canvas except the current one.
						int saved = canvasScrollX.get(canvasId, Integer.MIN_VALUE);
						if (saved != Integer.MIN_VALUE) {
							scrollX = saved;
						}
					}
				} else {
					if (canvasId == currentPage) {
						scrollX = PageScroller.getBaseOffset(animator) + PageScroller.getOffsetX(animator) - canvasOffsetX;
						scrollY = PageScroller.getOffsetY(animator);
					} else {
						scrollX = canvasId < currentPage && !rightToLeftLanguage || canvasId > currentPage && rightToLeftLanguage
								? PageScroller.getBaseOffset(animator) + PageScroller.getOffsetX(animator) - canvasOffsetX : 0;
						scrollY = 0;
					}
					if (canvasId < currentPage) {
						scrollY = Math.max(0, getBoundsBottom(rects) - viewHeight);
					}
					if (canvasId != currentPage) {
						int saved = canvasScrollY.get(canvasId, Integer.MIN_VALUE);
						if (saved != Integer.MIN_VALUE) {
							scrollY = saved;
						}
					}
				}
			} else if (!PageScroller.isDragging(animator) && !PageScroller.isFlinging(animator) && !PageScroller.isSnapping(animator)
					|| canvasId != currentPage) {
				scrollX = 0;
				scrollY = 0;
			} else {
				scrollX = PageScroller.getOffsetX(animator);
				scrollY = PageScroller.getOffsetY(animator);
			}

			boolean drewTrackedPage = false;
			for (int index = 0; index < rectCount; index++) {
				int base = index * 5;
				int pageNum = (int) rects[base];
				boolean drawn = false;
				Bitmap bitmap;
				if (drawBitmaps && (bitmap = getCroppedPageBitmap(pageNum, pageMargins)) != null) {
					float bitmapWidth = bitmap.getWidth();
					float bitmapHeight = bitmap.getHeight();
					float left = (float) rects[base + 1];
					float top = (float) rects[base + 2];
					float right = (float) rects[base + 3];
					float bottom = (float) rects[base + 4];
					float width = right - left;
					float height = bottom - top;
					// The clip is restored in finally so a failed draw cannot carry it over to the
					// next page.
					canvas.save();
					try {
						// In maintain zoom mode the scroll only chooses which part of the page is
						// visible; it does not move the drawn position.
						float shiftX = maintainZoom ? 0 : scrollX;
						float shiftY = maintainZoom ? 0 : scrollY;
						canvas.clipRect(left + canvasOffsetX - shiftX, top + canvasOffsetY - shiftY,
								right + canvasOffsetX - shiftX, bottom + canvasOffsetY - shiftY, Region.Op.INTERSECT);
						// Extend the page rect by the margins contained in the thumbnail bitmap
						float marginLeft = pageMargins.left;
						float marginRight = pageMargins.right;
						float marginTop = pageMargins.top;
						float marginBottom = pageMargins.bottom;
						// The thumbnail bitmap holds the page plus its margins, so the scale uses
						// the bitmap size without margins. For example, a rect 200 wide and a
						// bitmap 120 wide with 10 on each side give scale 2 and pageLeft = left -
						// 20.
						float scaleX = width / (bitmapWidth - marginLeft - marginRight);
						float pageLeft = left - marginLeft * scaleX;
						float pageRight = right + marginRight * scaleX;
						float scaleY = height / (bitmapHeight - marginTop - marginBottom);
						float pageTop = top - marginTop * scaleY;
						float pageBottom = bottom + marginBottom * scaleY;
						float pageWidth = pageRight - pageLeft;
						float pageHeight = pageBottom - pageTop;
						// Part of the page that lies in the visible area
						float visibleLeft = Math.max(scrollX, pageLeft);
						float visibleTop = Math.max(scrollY, pageTop);
						float visibleRight = Math.min(viewWidth + scrollX, pageRight);
						float visibleBottom = Math.min(viewHeight + scrollY, pageBottom);
						float srcLeft = (visibleLeft - pageLeft) / pageWidth * bitmapWidth;
						float srcTop = bitmapHeight * ((visibleTop - pageTop) / pageHeight);
						float srcRight = bitmapWidth * ((visibleRight - pageLeft) / pageWidth);
						float srcBottom = bitmapHeight * ((visibleBottom - pageTop) / pageHeight);
						thumbSrcRect.set(srcLeft, srcTop, srcRight, srcBottom);
						thumbDstRect.set(visibleLeft + canvasOffsetX - shiftX, visibleTop + canvasOffsetY - shiftY,
								visibleRight + canvasOffsetX - shiftX, visibleBottom + canvasOffsetY - shiftY);
						// setRectToRect fails when the source rect is empty, as when the page lies
						// wholly outside the view. The page then gets the placeholder rect below
						// instead.
						if (drawMatrix.setRectToRect(thumbSrcRect, thumbDstRect, Matrix.ScaleToFit.CENTER)) {
							// Filtering is on only for this draw, so the placeholder rects drawn
							// with the same paint stay unfiltered.
							backgroundPaint.setFilterBitmap(true);
							canvas.drawBitmap(bitmap, drawMatrix, backgroundPaint);
							backgroundPaint.setFilterBitmap(false);
							if (debugLogging) {
								canvas.drawRect(thumbDstRect, debugPaint);
							}
							drawn = true;
						}
					} finally {
						canvas.restore();
					}
				}
				if (!drawn) {
					float shiftX = maintainZoom ? 0 : scrollX;
					float shiftY = maintainZoom ? 0 : scrollY;
					float rectLeft = (float) rects[base + 1] + canvasOffsetX - shiftX;
					float rectTop = (float) rects[base + 2] + canvasOffsetY - shiftY;
					float rectRight = (float) rects[base + 3] + canvasOffsetX - shiftX;
					float rectBottom = (float) rects[base + 4] + canvasOffsetY - shiftY;
					canvas.drawRect(rectLeft, rectTop, rectRight, rectBottom, backgroundPaint);
					ProgressIndicatorController tracker = progressIndicatorController;
					// Only a placeholder updates the tracker. A page drawn from a thumbnail leaves
					// the tracker's visibility and bounds unchanged.
					if (pageNum == tracker.pageNumber) {
						ProgressIndicatorController.setIndicatorPageVisible(tracker, true);
						ProgressIndicatorController.positionIndicatorPage(progressIndicatorController, rectLeft, rectTop, rectRight, rectBottom);
						drewTrackedPage = true;
					}
				}
			}

			// Fill the areas next to the current canvas while it is dragged
			if (!maintainZoom && (canvasId == PageScroller.getCurrentPage(animator)
					&& PageScroller.isDragging(animator) && !PageScroller.isPageSliding(animator))) {
				// While the current canvas is dragged, two view-sized rects are filled, one just
				// past it and one just before it on the scroll axis. viewHeight << 1 is twice the
				// height, e.g. 800 gives 1600.
				if (vertical) {
					gapRect.set(0, canvasOffsetY + viewHeight, viewWidth, (viewHeight << 1) + canvasOffsetY);
				} else {
					gapRect.set(canvasOffsetX + viewWidth, 0, (viewWidth << 1) + canvasOffsetX, viewHeight);
				}
				canvas.drawRect(gapRect, gapPaint);
				if (vertical) {
					gapRect.set(0, canvasOffsetY - viewHeight, viewWidth, canvasOffsetY);
				} else {
					gapRect.set(canvasOffsetX - viewWidth, 0, canvasOffsetX, viewHeight);
				}
				canvas.drawRect(gapRect, gapPaint);
			}
			return drewTrackedPage;
		} catch (Exception e) {
			Log.e("PDFNet", "drawThumbnailForCanvas error for canvas " + canvasId + ": " + e.toString());
			return false;
		}
	}
	
	/**
	 * Gets the reference zoom for the current page view mode.
	 * @return the reference zoom
	 */
	public final double getReferenceZoom() {
		// Only a fit mode saved in previousPageViewMode is used. ZOOM, NOT_DEFINED or null fall
		// back to the page reference view mode.
		return GetRefZoom(nativeHandle, previousPageViewMode == PageViewMode.FIT_PAGE ||
										previousPageViewMode == PageViewMode.FIT_WIDTH ||
										previousPageViewMode == PageViewMode.FIT_HEIGHT ? 
											previousPageViewMode.getValue() : 
											getPageRefViewMode().getValue());
	}
	

	/**
	 * Discards any resources held by this object
	 */
	public void destroy()
	{
		// nativeHandle is set to 0 after Destroy, so a second call returns here.
		if (nativeHandle == 0) {
			return;
		}

		// Release cached bitmaps
		ImageCache imageCache = ImageCache.getInstance();
		// The image cache is a shared instance. It is disabled while cleared and re-enabled
		// afterwards, so other users keep caching.
		imageCache.setEnabled(false);
		imageCache.clear();
		RectPool.Holder.get().clear();
		imageCache.setEnabled(true);

		if(toolManager != null) {
			toolManager.onDestroy();
		}

		destroyLock.lock();
		try {
			if(passwordDialog != null && passwordDialog.isShowing())
				passwordDialog.dismiss();
		} catch(Exception ignored) {}

		try {
			pause();
			// The tile cache is shut down under docLock, so the shutdown cannot overlap other code
			// holding that lock.
			docLock.lock();
			try {
				tileManager.shutdown();
				bitmapCache.clear();
			}finally{
				docLock.unlock();
			}
			// close document if open
			CloseDoc(nativeHandle);
			doc = null;
			pause();
			if (nativeHandle != 0) {
				try {
					Destroy(nativeHandle);
					nativeHandle = 0;
				} catch (Exception ignored){}
			}
			// Handler callbacks are cancelled before the render data is released.
			cancelHandlerCallbacks();
			if (annotHandle != 0) {
				try {
					DestroyRenderData(annotHandle, 0, 0, 0, 0, 0, nativeCallbackHandle);
					annotHandle = 0;
				} catch (Exception ignored){}
			}
			if (secondaryFileFilter != null) {
				secondaryFileFilter.close();
				secondaryFileFilter = null;
			}
		} catch (Exception ex) {
			if (ex.getMessage() != null)
				Log.e("PDFNet", ex.getMessage());
		} finally{
			destroyLock.unlock();
		}
	}
	
	/**
	 * Request to lock the document, optionally for write.
	 * @param isLockWrite true to request a write lock
	 * @throws PDFNetException if PDFViewCtrl has been destroyed.
	 */
	public void docLock(final boolean isLockWrite) throws PDFNetException
	{
		if (nativeHandle == 0) {
			throw new PDFNetException("", 0, "PDFViewCtrl.java", "docLock",
					"PDFViewCtrl is destroyed");
		}
		if (debugLogging)
			Log.d(LOG_TAG, "==> docLock start | " + isLockWrite + " | " + Thread.currentThread().getId());
		// The count is raised before the native lock and lowered again if it fails, so it tracks
		// locks actually taken.
		docLockCount.incrementAndGet();

		// Do we want to lock for write
		boolean needToUnset = false;
		// Only a write request made while isConverting is clear passes true to the native lock.
		// Write requests made before the next docUnlock lock as plain requests.
		if (!isConverting.get() && isLockWrite) {
			needToUnset = true;
			isConverting.set(true);
		}
		try {
			DocLock(nativeHandle, needToUnset);
			if (debugLogging)
				Log.d(LOG_TAG, "===> docLock " + needToUnset + " | " + Thread.currentThread().getId());
		} catch (Exception e) {
			docLockCount.decrementAndGet();
			if (e instanceof PDFNetException) {
				throw ((PDFNetException) e);
			}
		}
	}

	/**
	 * Request to lock the core PDF document for reading.
	 * @throws PDFNetException if PDFViewCtrl has been destroyed.
	 */
	public void docLockRead() throws PDFNetException {
		if (nativeHandle == 0) {
			throw new PDFNetException("", 0, "PDFViewCtrl.java", "docLockRead",
					"PDFViewCtrl is destroyed");
		}
		// Read locks are not counted in docLockCount.
		DocLockRead(nativeHandle);
	}
	
	/**
	 * Attempt to acquire the doc lock. 
	 * @param timeout in milliseconds.
	 * @return returns true if a lock was acquired.
	 */
	public boolean docTryLock(int timeout) {
		if (nativeHandle == 0) return false;
		if (debugLogging)
			Log.d(LOG_TAG, "==> docTryLock start | " + Thread.currentThread().getId());
		// As in docLock, the count is kept only when the lock is acquired.
		docLockCount.incrementAndGet();

		boolean lockSuccess = DocTryLock(nativeHandle, timeout);
		if (!lockSuccess) {
			docLockCount.decrementAndGet();
		} else if (debugLogging) {
			Log.d(LOG_TAG, "===> docTryLock | " + Thread.currentThread().getId());
		}
		return lockSuccess;
	}
	
	/**
	 * Attempt to acquire the doc lock for <b>reading only</b>.
	 * @param timeout in milliseconds.
	 * @return returns true if a lock was acquired.
	 */
	public boolean docTryLockRead(int timeout) {
		if (nativeHandle == 0) {
			return false;
		}
		return DocTryLockRead(nativeHandle, timeout);
	}
    public final ActionHandler jumpHandler;
    public final ErrorReportHandler cacheHandler;
    public float horizontalGap;
    public int gesturePageNumber;

    public float gestureX;
    public float gestureY;
    public float pageX;
    public float pageY;
    public float canvasX;
    public float canvasY;

    public int pageOffsetY;
    public final LayoutHandler layoutHandler2;
    public final SingleTapHandler doubleTapHandler;
    public final PageLoader flingHandler;
    public final CustomEventHandler customEventHandler;
    public int canvasLayoutMode;

    /**
     * Uses the native vertical position when maintain zoom is on, and the view's own scroll
     * otherwise.
     */
    public int getVScrollPos() {
        if (isMaintainZoomEnabled()) {
            return getVerticalScrollPosition();
        } else {
            return getScrollY();
        }
    }

    public int getViewCanvasHeight() {
        return contentHeight;
    }

    public int getViewCanvasWidth() {
        return contentWidth;
    }

    @Override
    public boolean isHardwareAccelerated() {
        return super.isHardwareAccelerated();
    }

    public boolean isZoomingInAddingAnnotationEnabled() {
        return zoomingInAddingAnnotationEnabled;
    }

    public double getZoom() {
        return GetZoom(nativeHandle);
    }

    public boolean getZoomEnabled() {
        return zoomEnabled;
    }

    public boolean isMaintainZoomEnabled() {
        return maintainZoom;
    }

    public boolean isSlidingWhileZoomed() {
        return PageScroller.isScrollPending(animator) && (PageScroller.isBounded(animator) || PageScroller.isAtLeftEdge(animator) || PageScroller.isAtRightEdge(animator));
    }

    @TargetApi(23)
    public boolean isStylusScaleEnabled() {
        return stylusScaleEnabled;
    }

    public double getZoomForViewMode(PageViewMode viewMode) throws PDFNetException {
        // Only the three fit modes have a reference zoom. ZOOM and NOT_DEFINED are rejected here
        // instead of being passed to native code.
        if (viewMode != PageViewMode.FIT_PAGE && viewMode != PageViewMode.FIT_WIDTH && viewMode != PageViewMode.FIT_HEIGHT) {
            throw new PDFNetException("", 0L, "PDFViewCtrl", "getZoomForViewMode", "viewMode must be one of PageViewMode.FIT_PAGE, PageViewMode.FIT_WIDTH, or PageViewMode.FIT_HEIGHT");
        }

        return GetRefZoom(nativeHandle, viewMode.getValue());
    }

    public final double getPageRefZoom(int pageNumber) {
        PageViewMode viewMode = previousPageViewMode;
        // Any other limit mode, including a null one, falls back to a reference zoom of 1.0.
        if (viewMode == PageViewMode.FIT_PAGE || viewMode == PageViewMode.FIT_WIDTH || viewMode == PageViewMode.FIT_HEIGHT) {
            return GetRefZoomForPage(nativeHandle, viewMode.getValue(), pageNumber);
        }
        return 1.0;
    }

    /**
     * A zero handle means no native view is attached.
     */
    public boolean isValid() {
        return nativeHandle != 0L;
    }

    /**
     * Any exception is swallowed and reported as not finished.
     */
    public boolean isFinishedRendering() {
        boolean finished = false;
        try {
            finished = IsFinishedRendering(nativeHandle, false);
        } catch (Exception e) {
        }
        return finished;
    }

    /**
     * With the annotation layer on, hiding only records the handle and redraws. Otherwise the
     * native view hides the annotation itself.
     */
    public void hideAnnotation(Annot annot) {
        if (annotationLayerEnabled) {
            drawnTileIds.add(annot.__GetHandle());
            invalidate();
        } else {
            HideAnnotation(nativeHandle, annot.handle);
        }
    }

    public int[] getVisiblePages() {
        return GetVisiblePages(nativeHandle);
    }

    /**
     * While a page slide is pending, the native list only covers the current position. This method
     * merges the pages visible around the previous, current and next page, in that order, with
     * each page listed once.
     */
    public int[] getVisiblePagesInTransition() {
        if (!PageScroller.isScrollPending(animator)) {
            return GetVisiblePages(nativeHandle);
        }

        int scrollPageNumber;
        // When the content fits the view exactly, or maintain zoom is on, the live scroll
        // position is used. Otherwise the last saved canvas offsets are used.
        int x = viewWidth == contentWidth || maintainZoom ? getScrollX() : lastCanvasScrollX;
        int y = viewHeight == contentHeight || maintainZoom ? getScrollY() : contOffsetD;

        // Vertical modes map the vertical offset to a page, and other modes map the horizontal
        // one.
        if (isVerticalMode(pagePresentationMode)) {
            scrollPageNumber = getPageAtScrollOffset(y);
        } else {
            scrollPageNumber = getPageAtScrollOffset(x);
        }

        int previousPage = PageScroller.previousPageFor(animator, scrollPageNumber);
        int nextPage = PageScroller.nextPageFor(animator, scrollPageNumber);
        ArrayList<Integer> optimalPageArray = new ArrayList<>();

        for (Integer page : getVisiblePageNumbers(previousPage)) {
            if (!optimalPageArray.contains(page)) optimalPageArray.add(page);
        }
        for (Integer page : getVisiblePageNumbers(scrollPageNumber)) {
            if (!optimalPageArray.contains(page)) optimalPageArray.add(page);
        }
        for (Integer page : getVisiblePageNumbers(nextPage)) {
            if (!optimalPageArray.contains(page)) optimalPageArray.add(page);
        }

        int[] visiblePages = new int[optimalPageArray.size()];
        int i = 0;
        for (Integer page : optimalPageArray) visiblePages[i++] = page;
        return visiblePages;
    }

    /**
     * Only true when the scroller has a nonzero position and the animator has a pending or next
     * page.
     */
    public boolean isDuringFling() {
        return (scroller.getCurrX() != 0 || scroller.getCurrY() != 0) && (PageScroller.getPendingPage(animator) != 0 || PageScroller.getNextPageIndex(animator) != 0);
    }

    public boolean gotoFirstPage() {
        return navigateToPage(-2, 0, false);
    }

    public boolean gotoLastPage() {
        return navigateToPage(2, 0, false);
    }

    public boolean gotoNextPage() {
        return navigateToPage(1, 0, false);
    }

    public boolean gotoPreviousPage() {
        return navigateToPage(-1, 0, false);
    }

    public boolean hasSelection() {
        return HasSelection(nativeHandle);
    }

    public boolean hasSelectionOnPage(int pageNumber) {
        return HasSelectionOnPage(nativeHandle, pageNumber);
    }

    public boolean isCurrentSlidingCanvas(int canvasId) {
        return PageScroller.getMaxDuration(animator) == getNextVisiblePage(canvasId);
    }

    public boolean isContinuousPagePresentationMode(PagePresentationMode mode) {
        return mode == PagePresentationMode.SINGLE_CONT || mode == PagePresentationMode.FACING_CONT || mode == PagePresentationMode.FACING_COVER_CONT;
    }

    public boolean isFacingPagePresentationMode(PagePresentationMode mode) {
        return mode == PagePresentationMode.FACING || mode == PagePresentationMode.FACING_CONT || mode == PagePresentationMode.FACING_COVER || mode == PagePresentationMode.FACING_COVER_CONT || mode == PagePresentationMode.FACING_VERT || mode == PagePresentationMode.FACING_COVER_VERT;
    }

    public boolean isAnnotationLayerEnabled() {
        return annotationLayerEnabled;
    }

    /**
     * Errors are logged and reported as no text.
     */
    public boolean isThereTextInRect(double x1, double y1, double x2, double y2) {
        try {
            return IsThereTextInRect(nativeHandle, x1, y1, x2, y2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isUndoRedoEnabled() {
        return undoRedoEnabled;
    }

    // Follows the action chain, skipping actions already visited.
    public final boolean hasValidActions(Obj obj, HashSet<Long> processedActions) {
        boolean hasValidActions = false;
        try {
            if (obj != null) {
                Long objAddr = obj.__GetHandle();
                // The shared visited set stops the recursion on a cyclic Next chain, because a
                // handle seen twice returns false. The caller's set is changed in place, so pass a
                // fresh set for each independent check.
                if (processedActions.contains(objAddr)) {
                    return false;
                }

                processedActions.add(objAddr);

                Action nextAction = new Action(obj);
                int actionType = nextAction.getType();

                // True when this action has one of the listed types, or when any later action in
                // its chain does. A null object, or a PDFNetException that gets logged, yields
                // false.
                if (actionType == 13 ||
                        actionType == 0 ||
                        actionType == 9 ||
                        hasValidActions(nextAction.GetNext(), processedActions))
                    hasValidActions = true;
            }
        } catch (PDFNetException e) {
            e.printStackTrace();
        }
        return hasValidActions;
    }

    /**
     * The native call repositions the view, so the canvas size is refreshed first and then the
     * view scroll is synced to the native positions.
     */
    public Rect jumpToAnnotOnPage(Annot annot, int pageNumber) {
        Rect rect = new Rect(ShowAnnotOnPage(nativeHandle, annot.__GetHandle(), pageNumber));
        updateCanvasSize();
        scrollTo(getHorizontalScrollPosition(), getVerticalScrollPosition());
        return rect;
    }

    /**
     * Returns null when no external manager is set, or when the lookup throws.
     */
    public Rect jumpToAnnotWithID(String id) {
        try {
            Rect result = null;
            if (externalAnnotManager != null) {
                result = externalAnnotManager.jumpToAnnotWithID(id);
                updateCanvasSize();
                scrollTo(getHorizontalScrollPosition(), getVerticalScrollPosition());
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    public final double[] getPageRects(double x1, double y1, double x2, double y2) {
        return GetPageRects(nativeHandle, x1, y1, x2, y2);
    }

    /**
     * A null token removes every pending callback and message, so nothing queued runs after this
     * call.
     */
    public final void cancelHandlerCallbacks() {
        gestureHandler.removeCallbacksAndMessages(null);
        pageChangeHandler.removeCallbacksAndMessages(null);
        layoutHandler2.removeCallbacksAndMessages(null);
        zoomHandler.removeCallbacksAndMessages(null);
        layoutHandler.removeCallbacksAndMessages(null);
        doubleTapHandler.removeCallbacksAndMessages(null);
        customEventHandler.removeCallbacksAndMessages(null);
        textSearchHandler.removeCallbacksAndMessages(null);
        flingHandler.removeCallbacksAndMessages(null);
        downloadHandler.removeCallbacksAndMessages(null);
        renderHandler.removeCallbacksAndMessages(null);
        cacheHandler.removeCallbacksAndMessages(null);
        thumbHandler.removeCallbacksAndMessages(null);
        jumpHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Clears the cached page and offset maps before reading the new tiling size, so no stale
     * mapping outlives a size change.
     */
    public final void updateCanvasSize() {
        canvasSizeChanged = false;

        canvasIdToPage.clear();
        canvasIdToOffset.clear();

        contentWidth = GetTilingRegionWidth(nativeHandle);
        contentHeight = GetTilingRegionHeight(nativeHandle);
        tileManager.setCurrentCanvas(getCurCanvasId());

        progressIndicatorController.showProgressIndicator();
        // Scroll offsets are not recomputed while maintain zoom is on and a page slide is
        // pending.
        if (!maintainZoom || !isPendingPageSlide()) {
            computePageScrollOffsets();
        }

        // The listener list is copy-on-write, so a listener may unregister during this callback
        // without breaking the loop.
        CopyOnWriteArrayList<OnCanvasSizeChangeListener> listeners = canvasSizeChangeListeners;
        if (listeners != null) {
            for (OnCanvasSizeChangeListener l : listeners) {
                l.onCanvasSizeChanged();
            }
        }
    }

    /**
     * Records the gesture anchor in screen, canvas and page coordinates, and keeps the starting
     * zoom in horizontalGap.
     */
    public final void beginScaleGesture(float x, float y) {
        progressIndicatorController.removeProgressIndicator();

        horizontalGap = (float) getZoom();

        gestureX = x;
        gestureY = y;

        pageOffsetY = getCurrentPage();

        double[] point = convScreenPtToCanvasPt(gestureX, gestureY);
        canvasX = (float) point[0];
        canvasY = (float) point[1];

        // The page number must be known before converting, because page coordinates are relative
        // to that page.
        gesturePageNumber = getPageNumberFromScreenPt(gestureX, gestureY);
        double[] pageCoord = convScreenPtToPagePt(gestureX, gestureY, gesturePageNumber);
        pageX = (float) pageCoord[0];
        pageY = (float) pageCoord[1];
    }

    /**
     * Shifts the view only vertically, so the page point under the finger returns to its original
     * screen y. For example, if it now maps to y=520 and gestureY is 500, the view scrolls by 20.
     */
    public final void restoreScrollAfterScale() {
        double[] point = convPagePtToScreenPt(pageX, pageY, gesturePageNumber);
        scrollBy(0, (int) ((float) point[1] - gestureY));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        ToolManager manager = toolManager;
        if (manager != null) {
            manager.onConfigurationChanged(newConfig);
        }
    }

    public static final String TAG = PDFViewCtrl.class.getName();

    public boolean canScroll;
    public float currentScale;
    public boolean isFlinging2;
    public boolean isFlinging;

    public enum PriorEventMode
	{
		/** The prior interaction was a scroll event */
		SCROLLING(1),

		/** The prior interaction was a pinch event */
		PINCH(2),

		/** The prior interaction was a fling event */
		FLING(3),
		
		/** The prior interaction was a double-tap event */
		DOUBLE_TAP(4),
		
		/** The prior interaction was a page sliding event */
		PAGE_SLIDING(5),

        /** An undefined event */
        OTHER(0);
		
		public final int value;

		PriorEventMode(int v)
		{
			this.value = v;
		}

		public final int getValue()
		{
			return value;
		}
	}

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // anchorPoint is written under pageLock, so readers holding the lock see x and y from the
        // same event.
        pageLock.lock();
        anchorPoint.x = event.getX();
        anchorPoint.y = event.getY();
        pageLock.unlock();
        if (toolManager != null && toolManager.onGenericMotionEvent(event)) {
            return true;
        }

        return super.onGenericMotionEvent(event);
    }

    /**
     * View base interface for key up events.
     * @param keyCode The value in event.getKeyCode().
     * @param event   From the view's onKeyUp(int keyCode, KeyEvent event) method.
     * @return True if consumed, false otherwise.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key ups go only to the tool manager. Without one they are never consumed, and the base
        // class is not called.
        return toolManager != null ? toolManager.onKeyUp(keyCode, event) : false;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Cached values that should only apply during a single layout cycle.
        int tempExtraCanvasCount = extraCanvasCount;
        int tempPendingRenderCount = pendingRenderCount;
        boolean tempZoomAnchorCentered = isZoomAnchorCentered;
        // The counts are reset before any early return, so a value queued for this cycle is used
        // by this pass only (through the temp copies) and is never replayed by a later layout,
        // even when this pass returns early below.
        extraCanvasCount = 0;
        pendingRenderCount = 0;
        isZoomAnchorCentered = false;

        // Measure width and height.
        int width = r - l, height = b - t;
        // Size unchanged and nothing pending: only refresh rendering if needed.
        if (viewWidth == width && viewHeight == height && document != null && !isFlinging && !docReady) {
            // With the size unchanged, this pass only re-posts render message 0 when
            // isErrorReporting is set, and then returns without calling toolManager.onLayout.
            if (isErrorReporting) {
                renderHandler.removeMessages(0);
                renderHandler.sendEmptyMessage(0);
            }
            return;
        }
        // The size is stored even with no document or a zero side, so the next comparison above
        // uses the latest layout.
        viewHeight = height;
        viewWidth = width;
        if (document != null && viewWidth > 0 && viewHeight > 0) {
            docReady = false;
            try {
                // Native failures are ignored, so the layout still finishes and the tools still
                // get onLayout.
                OnSize(nativeHandle, viewWidth, viewHeight, pageRotation, false);
            } catch (Exception ignored) {
            }

            // When isFlinging is set, this block runs once because it clears the flag first. It
            // restores the presentation and view modes, returns to the origin, recomputes both
            // zoom bases and records the current page as the last page and canvas.
            if (isFlinging) {
                isFlinging = false;
                setPagePresentationMode(pagePresentationMode);
                setPageViewMode(defaultPageViewMode);

                scrollTo(0, 0);

                baseZoom = getRefZoomForMaxLimit(baseZoomRef = getReferenceZoom());
                continuousMaxZoom = getRefZoomForMaxLimit(baseZoomRelative = getReferenceZoom());

                lastPageIndex = lastCanvasIndex = getCurrentPage();

                if (toolManager != null) {
                    toolManager.onSetDoc();
                }
            }

            // The canvas size must be updated before the saved counts are replayed and before
            // scrollTo reads the scroll positions.
            updateCanvasSize();

            // This replays the counts captured at the top of the pass. It is skipped when both are
            // zero.
            if (tempExtraCanvasCount != 0 || tempPendingRenderCount != 0) {
                OnScroll(nativeHandle, tempExtraCanvasCount, tempPendingRenderCount, false);
            }

            scrollTo(getHorizontalScrollPosition(), getVerticalScrollPosition());
            requestRendering();
        } else if (document == null) {
            // With no document, the content metrics are zeroed.
            contentWidth = 0;
            contentHeight = 0;
            conversionPageCount = 0;
            contOffsetA = 0;
        }
        if (changed && document != null) {
            // In RELATIVE mode the limits scale with the view, so after a layout change the
            // current zoom is checked against [minZoom2 * base, maxZoom2 * base]. Example:
            // minZoom2 = 0.5 and baseZoomRef = 2.0 give a floor of 1.0, so a zoom of 0.8 falls
            // below it.
            if (zoomLimitMode == ZoomLimitMode.RELATIVE) {
                double oldParam = getZoom();
                baseZoom = getRefZoomForMaxLimit(baseZoomRef = getReferenceZoom());
                continuousMaxZoom = getRefZoomForMaxLimit(baseZoomRelative = getReferenceZoom());

                double dminZoom = 0;
                double dmaxZoom = 0;
                // Maintain zoom mode takes its limits from the fit-zoom pair, and the other modes
                // take them from the reference-zoom pair.
                if (maintainZoom) {
                    dminZoom = minZoom2 * baseZoomRelative;
                    dmaxZoom = maxZoom2 * continuousMaxZoom;
                } else {
                    dminZoom = minZoom2 * baseZoomRef;
                    dmaxZoom = maxZoom2 * baseZoom;
                }
                // Below the floor, the view is put back into a fit mode about the view centre; it
                // is not set to the floor value.
                if (oldParam < dminZoom) {
                    if (maintainZoom) {
                        PageViewMode oldMode = pageViewMode;
                        if ((oldMode == PageViewMode.FIT_PAGE) || (oldMode == PageViewMode.FIT_WIDTH) || (oldMode == PageViewMode.FIT_HEIGHT)) {

                            // This reapplies the current fit mode at the view centre and then
                            // marks the mode as ZOOM. Modes other than the three fit modes are
                            // left alone.
                            setPageViewMode(oldMode, viewWidth / 2, viewHeight / 2, tempZoomAnchorCentered);
                            setPageViewMode(PageViewMode.ZOOM);
                        }
                    } else {
                        PageViewMode oldMode = previousPageViewMode;
                        PageViewMode newMode = previousPageViewMode;
                        // If the previous mode was not a fit mode, the mode falls back to
                        // getPageRefViewMode().
                        if ((oldMode != PageViewMode.FIT_PAGE) && (oldMode != PageViewMode.FIT_WIDTH) && (oldMode != PageViewMode.FIT_HEIGHT)) {
                            newMode = getPageRefViewMode();
                        }
                        setPageViewMode(newMode, viewWidth / 2, viewHeight / 2, tempZoomAnchorCentered);
                    }
                }
                if (oldParam > dmaxZoom) {
                    // Above the ceiling, the zoom is clamped to dmaxZoom about the view centre.
                    setZoom(viewWidth / 2, viewHeight / 2, dmaxZoom, tempZoomAnchorCentered, tempZoomAnchorCentered);
                }
                requestRendering();
            }
        }

        // If we have a document, allow rendering.
        if (viewHeight > 0 && viewWidth > 0 && document != null) {
            // Removing before sending keeps at most one queued render message 0, so repeated
            // layouts coalesce into one.
            renderHandler.removeMessages(0);
            renderHandler.sendEmptyMessage(0);

            // onControlReady fires once, on the first layout with a document, a non-zero size and
            // a tool manager set.
            if (toolManager != null && !initialized) {
                initialized = true;
                toolManager.onControlReady();
            }

            progressIndicatorController.showProgressIndicator();
        }

        if (toolManager != null) {
            toolManager.onLayout(changed, l, t, r, b);
        }
    }

    /**
     * Overridden measure method. This ensures the pdfview can resize and grow.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are taken whatever the mode, so the control fills whatever space its
        // parent offers.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // GONE children are skipped because they take no space.
            if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (toolManager != null) {
            toolManager.onScrollChanged(l, t, oldl, oldt);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Gives the touch events to the gesture detector for processing. The
     * detector handles double tap and fling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        super.onTouchEvent(ev);

        // Document is not available, leave all gesture handling to parent activity
        if (document == null) {
            return true;
        }

        // Disabled interaction still consumes the event, so no gesture, tool or scroll state below
        // reacts to it.
        if (!interactionEnabled) {
            return true;
        }

        // A queued double-tap or custom event is dispatched synchronously, before this touch is
        // processed, so it never runs after a later gesture.
        if (doubleTapHandler.hasMessages(0)) {
            doubleTapHandler.removeMessages(0);
            doubleTapHandler.dispatchMessage(doubleTapHandler.obtainMessage(0));
        }
        if (customEventHandler.hasMessages(0)) {
            customEventHandler.removeMessages(0);
            customEventHandler.dispatchMessage(customEventHandler.obtainMessage(0));
        }

        // Pass stylus events to tool manager
        if (ev.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS && !stylusScaleEnabled) {

            // Stylus actions reach the tool manager here only when stylusScaleEnabled is off. When
            // stylusScaleEnabled is on, the stylus drives the scale detector instead (see
            // setStylusScaleEnabled below).
            if (ev.getAction() == 211) {
                if (toolManager != null) {
                    toolManager.onDown(ev);
                }
            } else if (ev.getAction() == 213) {
                if (toolManager != null) {
                    toolManager.onMove(ev, ev, -1, -1);
                }
            } else if (ev.getAction() == 212) {
                if (toolManager != null) {
                    toolManager.onUp(ev, PriorEventMode.OTHER);
                }
            }
        }

        boolean isDoubleTap = gestureDetector.onTouchEvent(ev);

        // A move goes to the tool manager only when the gesture detector did not consume the
        // event.
        if (!isDoubleTap && ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (toolManager != null) {
                toolManager.onMove(ev, ev, -1, -1);
            }
        }

        if (ev.getPointerCount() > 1) {
            // Masking strips the pointer index, so ACTION_POINTER_DOWN matches for any extra
            // finger.
            if ((ev.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
                if (toolManager != null) {
                    toolManager.onPointerDown(ev);
                }
            }
        }

        // Cleared here so that a value left by an earlier event cannot cancel message 1 for this
        // one.
        hasPendingScroll = false;

        // Quick scale is disabled while an annotation is being created.
        boolean viewMode = toolManager == null || !toolManager.isCreatingAnnotation();
        scaleGestureDetector.setQuickScaleEnabled(quickScaleEnabled && viewMode);

        // The move direction relative to lastTouchPoint is kept in isFlinging2. A move at the same
        // y counts as BELOW.
        if (ev.getAction() == MotionEvent.ACTION_MOVE && lastTouchPoint != null) {
            if (ev.getY() < lastTouchPoint.y) {
                isFlinging2 = true;
                if (debugLogging) Log.d(TAG, "scale: ABOVE");
            } else {
                isFlinging2 = false;
                if (debugLogging) Log.d(TAG, "scale: BELOW");
            }
        }

        // Handle multi-touch
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setStylusScaleEnabled exists only from API 23.
            scaleGestureDetector.setStylusScaleEnabled(stylusScaleEnabled);
        }
        boolean isScaling = scaleGestureDetector.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            zoomHandler.removeMessages(1);
            // A copy is kept because the framework recycles the event after dispatch. Message 1
            // fires 500 ms after the down time unless an up, a consumed gesture or a pending
            // scroll cancels it first.
            lastMotionEvent = MotionEvent.obtain(ev);
            zoomHandler.sendEmptyMessageAtTime(1, ev.getDownTime() + 500L);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || isDoubleTap || hasPendingScroll) {
            zoomHandler.removeMessages(1);
        }

        // This is a non-short-circuit OR; both detectors have already run, so it only combines
        // their results.
        boolean consumed = isDoubleTap | isScaling;

        if (ev.getAction() == MotionEvent.ACTION_UP) {

            // The up is classified in priority order: scrolling, then pinch animation with
            // caching, then locked (double tap), then busy (fling), then OTHER. Exactly one
            // handleUpEvent call is made per up.
            scrollDirection = ScrollDirection.UNKNOWN;

            if (isScrolling) {
                handleUpEvent(ev, PriorEventMode.SCROLLING);
                isScrolling = false;
                isAnimating = false;
            } else if (isAnimating && isCachingEnabled) {
                handleUpEvent(ev, PriorEventMode.PINCH);
                isAnimating = false;
            } else if (isDocumentLocked) {
                // The flag is cleared before handleUpEvent runs, so the handler already sees it as
                // false.
                isDocumentLocked = false;
                handleUpEvent(ev, PriorEventMode.DOUBLE_TAP);
            } else if (isBusy) {
                handleUpEvent(ev, PriorEventMode.FLING);
            } else {
                handleUpEvent(ev, PriorEventMode.OTHER);
            }
        }

        return consumed;
    }

    /**
     * Opens a document from a given secondary file filter.
     *
     * @param file The SecondaryFileFilter object that contains a document in a universal
     *             format.
     * @return The DocumentConversion object that processed the universal file.
     */
    public DocumentConversion openNonPDFFilter(SecondaryFileFilter file, ConversionOptions options) {
        this.secondaryFileFilter = file;
        DocumentConversion dc = Convert.universalConversion(file, options);
        openUniversalDocument(dc);
        addUniversalDocumentConversionListener(conversionListener);
        return dc;
    }

    /**
     * Opens a document for viewing from given URI.
     * @param uri URI
     * @return The DocumentConversion object, or null if the file does not exist.
     */
    public DocumentConversion openNonPDFUri(Uri uri, ConversionOptions options) throws PDFNetException, FileNotFoundException {
        String scheme = uri.getScheme();
        DocumentConversion dc = null;
        // Content URIs are read through a filter kept in secondaryFileFilter. Other schemes are
        // treated as a file path, and a missing file returns null before anything is closed.
        if ("content".equals(scheme)) {
            SecondaryFileFilter file = new SecondaryFileFilter(getContext(), uri);
            this.secondaryFileFilter = file;
            dc = Convert.universalConversion(file, options);
            openUniversalDocument(dc);
        } else {
            String fileName = uri.getPath();
            if (!new File(fileName).exists()) {
                return null;
            }
            dc = Convert.universalConversion(fileName, options);
            openUniversalDocument(dc);
        }
        addUniversalDocumentConversionListener(conversionListener);
        return dc;
    }

    /**
     * Opens a PDF document from a given filter object with a given password.
     * @param file The SecondaryFileFilter object that contains a PDF document.
     * @param password The password to decrypt the document.
     * @return The PDFDoc object corresponding to the secondary file filter.
     * @throws PDFNetException
     */
    public PDFDoc openPDFFilter(SecondaryFileFilter file, String password) throws PDFNetException {
        PDFDoc doc = new PDFDoc(file);
        openDocWithPassword(doc, password);
        return doc;
    }

    /**
     * Opens a document from an Uri, with an optional password.
     *
     * @param uri A uri of a document to open.
     * @param password A string which has a user password required to open the document.
     * @return PDFDoc The document object.
     */
    public PDFDoc openPDFUri(Uri uri, String password) throws PDFNetException, FileNotFoundException {
        return openPDFUri(uri, password, null, null);
    }

    /**
     * Opens a document from a document conversion object.
     * @param dc The document conversion object.
     */
    public void openUniversalDocument(DocumentConversion dc) {
        // The page position is reset before closeDoc, so the new document starts at the first
        // page.
        currentPageIndex = 0;
        currentPageOffsetY = 0;
        closeDoc();
        try {
            OpenUniversalDocumentNoDoc(nativeHandle, dc.__GetHandle());
            progressIndicatorController.conversion = dc;
            // documentOpen is set only when the native open succeeds. On failure, each download
            // listener gets FAILED with zero counts, and layout is requested either way.
            documentOpen = true;
        } catch (Exception e) {
            if (downloadListeners != null) {
                for (DocumentDownloadListener listener : downloadListeners) {
                    listener.onDownloadEvent(DownloadState.FAILED, 0, 0, 0, e.getMessage());
                }
            }
        }
        requestLayout();
    }

    /**
     * Opens a URL for viewing, with an optional username and password.
     * @param url Url.
     * @param username Optional username.
     * @param password Optional password.
     * @param options Optional http options when opening the URL.
     */
    public void openUrlAsync(String url, String username, String password, HTTPRequestOptions options) {
        currentPageIndex = 0;
        currentPageOffsetY = 0;
        closeDoc();
        try {
            // Null options pass a 0 handle, and null credentials become empty strings before the
            // native call.
            long optionsNative = (options != null) ? options.dict.__GetHandle() : 0;
            username = (username != null) ? username : "";
            password = (password != null) ? password : "";
            OpenURL(nativeHandle, url, username, password, optionsNative);
            documentOpen = true;
        } catch (Exception e) {
            if (downloadListeners != null) {
                for (DocumentDownloadListener listener : downloadListeners) {
                    listener.onDownloadEvent(DownloadState.FAILED, 0, 0, 0, e.getMessage());
                }
            }
        }
    }

    /**
     * Continuous presentation never applies the offset. Otherwise it applies while a page scroll
     * is pending, in maintain zoom mode, or when the content exactly fills the view along the
     * scrolling axis (height for vertical modes, width otherwise).
     */
    public final boolean shouldApplyScrollOffset() {
        if (isContinuousPagePresentationMode(pagePresentationMode)) {
            return false;
        }
        if (isVerticalMode(pagePresentationMode)) {
            return PageScroller.isScrollPending(animator) || maintainZoom || viewHeight == contentHeight;
        }
        return PageScroller.isScrollPending(animator) || maintainZoom || viewWidth == contentWidth;
    }

    /**
     * Pauses PDFViewCtrl. This method should be called in the
     * corresponding method of Activity or Fragment.
     */
    public void pause() {
        // Set first, so requestRendering returns early from here on.
        isPaused = true;

        if (toolManager != null) {
            toolManager.onPause();
        }

        resetDocumentState();
    }

    /**
     * Adds a custom event which will be triggered on the UI thread.
     * @param customEvent
     */
    public void postCustomEvent(Object customEvent) {
        // Only the latest event is kept: a queued one is dropped and lockObject is overwritten
        // before the new message is sent.
        if (customEventHandler.hasMessages(0)) {
            customEventHandler.removeMessages(0);
        }
        lockObject = customEvent;
        customEventHandler.sendEmptyMessage(0);
    }

    /**
     * Prepares annots for the given page with pixel thresholds of 15.0 for
     * links and 7.0 for widgets/signatures.
     *
     * @param active_pageno Page number for where the user presses down.
     */
    public void prepareAnnotsForMouse(int active_pageno) {
        prepareAnnotsForMouse(active_pageno, 15.0, 7.0);
    }

    /**
     * Prepares word selection for a certain page.
     *
     * @param pageno Number of the page
     */
    public void prepareWords(int pageno) {
        try {
            PrepareWords(nativeHandle, pageno);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Purges any cached images and unused caches/buffers from memory.
     */
    public void purgeMemory() {
        // The cache is disabled while it is cleared. The finally block re-enables it and clears
        // hasPendingInvalidate even if the native purge throws.
        hasPendingInvalidate = true;
        ImageCache cache = ImageCache.getInstance();
        cache.setEnabled(false);
        cache.clear();
        RectPool.Holder.get().clear();
        try {
            // Rendering is cancelled before the native purge runs.
            cancelRendering();
            PurgeMemory(nativeHandle);
            renderLock.lock();
            cachedBitmap = null;
            renderLock.unlock();
        } finally {
            cache.setEnabled(true);
            hasPendingInvalidate = false;
        }
    }

    /**
     * Purges the used memory due to an OutOfMemory error.
     */
    public void purgeMemoryDueToOOM() {
        // Clear bitmap caches, in case that usage is a problem.
        ImageCache cache = ImageCache.getInstance();
        cache.setEnabled(false);
        cache.clear();
        cache.setEnabled(true);
        RectPool.Holder.get().clear();

        if (purgeHandler != null) {
            purgeHandler.requestPurge();
        }
    }

    /**
     * The method handles double tap event.
     * @param ev The MotionEvent object from onTouchEvent.
     */
    public boolean handleDoubleTap2(MotionEvent ev) {
        // Without quick scale, the double tap zooms at once. With quick scale, only the point is
        // stored in lastTouchPoint for the direction check in onTouchEvent, and false is returned.
        if (!scaleGestureDetector.isQuickScaleEnabled()) {
            boolean res = handleDoubleTap(ev);
            if (toolManager != null) {
                toolManager.onDoubleTapEnd(ev);
            }
            return res;
        }
        lastTouchPoint = new PointF(ev.getX(), ev.getY());
        return false;
    }

    /**
     * Redoes the last undo operation.
     *
     * @return The string describing the function
     */
    public String redo() {
        // When an external annotation manager is set, it handles redo and the native call is
        // skipped.
        if (externalAnnotManager != null) {
            return externalAnnotManager.redo();
        }
        return Redo(nativeHandle);
    }

    /**
     * Refresh and update the specified views in the PDF control.
     *
     * @param vc The ViewChangeCollection object that specifies the views to be updated.
     */
    public void refreshAndUpdate(ViewChangeCollection vc) {
        RefreshAndUpdate(nativeHandle, vc.viewChanges);
    }

    public void removeDocumentDownloadListener(DocumentDownloadListener listener) {
        if (downloadListeners != null) {
            downloadListeners.remove(listener);
        }
    }

    public void removeDocumentLoadListener(DocumentLoadListener listener) {
        if (documentLoadListeners != null) {
            documentLoadListeners.remove(listener);
        }
    }

    public void removeOnCanvasSizeChangeListener(OnCanvasSizeChangeListener listener) {
        if (canvasSizeChangeListeners != null) {
            canvasSizeChangeListeners.remove(listener);
        }
    }

    /**
     * Removes a page change listener method.
     *
     * @param pageChangeListener The page change listener to be removed.
     */
    public void removePageChangeListener(PageChangeListener pageChangeListener) {
        if (pageChangeListeners != null) {
            pageChangeListeners.remove(pageChangeListener);
        }
    }

    /**
     * Removes a page sliding listener method.
     *
     * @param pageSlidingListener The page sliding listener to be removed.
     */
    public void removePageSlidingListener(PageSlidingListener pageSlidingListener) {
        if (pageSlidingListeners != null) {
            pageSlidingListeners.remove(pageSlidingListener);
        }
    }

    /**
     * Removes a text search listener.
     * @param listener
     */
    public void removeTextSearchListener(TextSearchListener listener) {
        if (textSearchListeners != null) {
            textSearchListeners.remove(listener);
        }
    }

    public void removeThumbAsyncListener(ThumbAsyncListener listener) {
        if (thumbAsyncListeners != null) {
            thumbAsyncListeners.remove(listener);
        }
    }

    /**
     * Removes universal document conversion listener.
     * @param listener
     */
    public void removeUniversalDocumentConversionListener(UniversalDocumentConversionListener listener) {
        if (universalConversionListeners != null) {
            universalConversionListeners.remove(listener);
        }
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    /**
     * Triggers rendering; on failure, purges memory and retries once.
     */
    public void requestRendering() {
        // This does nothing without a native handle or while paused.
        if (nativeHandle == 0) {
            return;
        }
        if (isPaused) {
            return;
        }
        try {
            RequestRender(nativeHandle);
        } catch (Exception e) {
            Log.e("PDFNet", "RR1 " + e.getMessage());
            purgeMemory();
            try {
                RequestRender(nativeHandle);
            } catch (Exception e2) {
                if (e2.getMessage() != null) {
                    Log.e("PDFNet", "RR2 " + e2.getMessage());
                }
            }
        }
    }

    /**
     * Resumes PDFViewCtrl. This method should be called in the
     * corresponding method of Activity or Fragment.
     */
    public void resume() {
        // Cleared before requestRendering, which returns early while paused.
        isPaused = false;
        if (isErrorReporting) {
            requestLayout();
        }
        if (nativeHandle != 0 && document != null) {
            requestRendering();
        }

        if (toolManager != null) {
            toolManager.onResume();
        }
    }

    /**
     * Discards all edits to the document viewer's PDF.
     */
    public void revertAllChanges() {
        RevertAllChanges(nativeHandle);
    }

    /**
     * Rotates the page view clockwise.
     */
    public void rotateClockwise() {
        RotateClockwise(nativeHandle);
    }

    /**
     * Rotates the page view counter-clockwise.
     */
    public void rotateCounterClockwise() {
        RotateCounterClockwise(nativeHandle);
    }

    /**
     * The method handles double tap event.
     * @param motionEvent The MotionEvent object from onTouchEvent.
     * @return True if the event was consumed.
     */
    public boolean handleDoubleTapEvent(MotionEvent motionEvent) {
        boolean consumed = false;

        // Let tool get double tap event
        if (toolManager != null) {
            consumed = toolManager.onDoubleTapEvent(motionEvent);
        }

        // If the tool didn't consume the event, do the default double tap handling.
        if (!consumed) {
            switch (motionEvent.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    isDoubleTapDown = true;
                    break;
                case MotionEvent.ACTION_UP:
                    isDoubleTapDown = false;

                    // On the up of a double tap, the default zoom runs only when quick scale is
                    // enabled and canScroll is off.
                    boolean canQuickZoom = scaleGestureDetector.isQuickScaleEnabled();
                    if (!canScroll && canQuickZoom) {
                        consumed = handleDoubleTap(motionEvent);
                        if (toolManager != null) {
                            toolManager.onDoubleTapEnd(motionEvent);
                        }
                    }
                    break;
            }
        }
        return consumed;
    }

    /**
     * Scrolls horizontal and vertical view offset of PDFViewCtrl by offsets, respectively.
     *
     * @param x1 Horizontal offset
     * @param y1 Vertical offset
     */
    @Override
    public void scrollBy(int x1, int y1) {

        try { // apply scrolling
            // Native failures are ignored, and the View is still moved to whatever position the
            // native side reports.
            OnScroll(nativeHandle, x1, y1, false);
        } catch (Exception e) {
        }
        // In maintain zoom mode only the offset for the scrolling axis is refreshed from the
        // current canvas; the other axis keeps its last value.
        if (maintainZoom) {
            if (isVerticalMode(pagePresentationMode)) {
                verticalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
            } else {
                horizontalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
            }
        }
        if (shouldApplyScrollOffset()) {
            super.scrollTo(getHorizontalScrollPosition() + horizontalOffset, getVerticalScrollPosition() + verticalOffset);
        } else {
            super.scrollTo(getHorizontalScrollPosition(), getVerticalScrollPosition());
        }

        // only render once scrolling has finished
        if (scroller.isFinished() && !isScrolling && !isPendingPageSlide()) {
            requestRendering();
        }
    }

    /**
     * Scrolls the view to (x,y).
     *
     * @param x
     * @param y
     */
    @Override
    public void scrollTo(int x, int y) {
        try { // apply scrolling
            // The native control takes a relative delta, so the absolute target is turned into an
            // offset from the current position. Example: moving from y = 100 to y = 250 sends
            // +150.
            OnScroll(nativeHandle, x - getHorizontalScrollPosition(), y - getVerticalScrollPosition(), false);
        } catch (Exception e) {
        }
        if (maintainZoom) {
            if (isVerticalMode(pagePresentationMode)) {
                verticalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
            } else {
                horizontalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
            }
        }
        if (shouldApplyScrollOffset()) {
            super.scrollTo(getHorizontalScrollPosition() + horizontalOffset, getVerticalScrollPosition() + verticalOffset);
        } else {
            super.scrollTo(getHorizontalScrollPosition(), getVerticalScrollPosition());
        }

        // Unlike scrollBy, rendering is requested even while scrolling, unless a page slide is
        // pending.
        if (!isPendingPageSlide()) {
            requestRendering();
        }
    }
    public boolean canZoom;
    public boolean isScaling;
    public boolean docOpened;
    public float prevFocusX;
    public float prevFocusY;
    public int renderState;

    public float lastSpan = -1.7014117E38F;
    public boolean isDownloadActive;
    public float baseScale;
    public float totalDy;
    public boolean isFlingingPastMinZoom;
    public float scrollOffsetX;
    public boolean aboveMinZoom;
    public boolean hitMaxZoom;
    public int layoutCount = 0;
    public final InvalidateHandler invalidateHandler;
    public boolean zoomPending;
    public boolean pageLayoutUpdated;
    public boolean initialized2;
    public boolean renderPending;
    public int tileCount;
    public int renderedPageCount;
    public Paint paint;
    public boolean pageSlidingEnabled;
    public com.soldebex.pdf.GestureTracker gestureHelper;
    public int lastScrollX;
    public int lastScrollY;
    public boolean rightToLeftLayoutMode;
    public FlingEndHandler flingEndHandler;

    public final void updateVisibleBounds()
    {
        float zoom = (float) getZoom();
        float offsetX = canvasX * zoom;
        float offsetY = canvasY * zoom;
        
        float[] screenPt = {
                0, 0
        };
        
        float scrollX = getScrollX();
        float scrollY = getScrollY();
        
        // correct scroll bounds to account for non-continuous mode scrolling
        if (shouldApplyScrollOffset()) {
            if (isVerticalMode(pagePresentationMode)) {
                if (maintainZoom) {
                    verticalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                }
                scrollY -= verticalOffset;
            } else {
                if (maintainZoom) {
                    horizontalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                }
                scrollX -= horizontalOffset;
            }
        }
        
        // When scrolled to or before the origin, the screen position of the canvas origin is used,
        // so leading padding around the first page stays inside the bounds.
        if (scrollX <= 0 || scrollY <= 0) {
            double[] canvasPt = convCanvasPtToScreenPt(0.0, 0.0);
            if (scrollX <= 0 && canvasPt[0] > 0)
                screenPt[0] = (float) canvasPt[0];
            
            if (scrollY <= 0 && canvasPt[1] > 0)
                screenPt[1] = (float) canvasPt[1];
        }

        float left = offsetX + screenPt[0];
        float top = offsetY + screenPt[1];
        // The bounds scale around the gesture point: the left edge moves out by scale * gestureX
        // and the right edge by scale * (viewWidth - gestureX). For example, zoom 2, horizontalGap
        // 1, viewWidth 1000 and gestureX 200 give left -= 400 and right = left + 1600, a total
        // width of 2000.
        float scale = zoom / horizontalGap;

        float right = left + scale * (viewWidth - gestureX);
        float bottom = top + scale * (viewHeight - gestureY);

        left -= scale * gestureX;
        top -= scale * gestureY;

        float scrollOffsetX = 0;
        float scrollOffsetY = 0;

        if (pageOffsetY > 1 && isContinuousPagePresentationMode(pagePresentationMode))
        {
            double[] canvasPt = convPagePtToCanvasPt(pageX, pageY, gesturePageNumber);
            scrollOffsetX = (canvasX - (float) canvasPt[0]) * zoom;
            scrollOffsetY = (canvasY - (float) canvasPt[1]) * zoom;
        }

        // scrollBounds uses the raw scroll position, without the per-page offset subtracted above.
        scrollBounds.set(getScrollX(), getScrollY(), getScrollX() + viewWidth, getScrollY() + viewHeight);
        canvasBounds.set(left - scrollOffsetX, top - scrollOffsetY, right - scrollOffsetX, bottom - scrollOffsetY);
    }

    public boolean handleDown(MotionEvent ev)
    {
        gestureMode = GestureMode.UNKNOWN;
        accumulatedScale = 1;
        scrollOffsetX = 0;
        totalDy = 0;
        isReflowMode = false;

        // An unfinished fling is stopped by the touch, and isReflowMode records that one was
        // interrupted.
        if (!scroller.isFinished())
        {
            isReflowMode = true;
            scroller.forceFinished(true);
        }

        if (!PageScroller.isScrollPending(animator) && continuousMode && document != null)
        {
            int sx = getScrollX();
            int sy = getScrollY();
            
            // correct scroll bounds to account for non-continuous mode scrolling
            if (isVerticalMode(pagePresentationMode)) {
                if (maintainZoom) {
                    verticalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                }
                // The per-page offset is subtracted only when the scroll position has reached it,
                // so a position before the offset is never made negative.
                if (sy >= verticalOffset && shouldApplyScrollOffset())
                    sy -= verticalOffset;
            }   else {
                if (maintainZoom) {
                    horizontalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                }
                if (sx >= horizontalOffset && shouldApplyScrollOffset())
                    sx -= horizontalOffset;
            }

            // This realigns the view scroll with the position held by the native view; nothing
            // moves if they already match.
            int dx = sx - getHorizontalScrollPosition();
            int dy = sy - getVerticalScrollPosition();

            if (dx != 0 || dy != 0)
            {
                scrollBy(dx, dy);    
            }
        }
        isDownloadActive = false;

        setLastTouchPagePoint(ev.getX(), ev.getY());

        if (toolManager != null)
            toolManager.onDown(ev);
        if (document != null && !isContinuousPagePresentationMode(pagePresentationMode)) {
            OverScroller scroller = getActiveScroller();
            if (!scroller.isFinished()) {
                scroller.abortAnimation();
            }
            animator.onDown2(ev);
        }
        // Returns true in every case.
        return true;
    }

    public String takeUndoSnapshot(String info)
    {
        // An external annotation manager takes precedence over the native undo stack; the native
        // path always returns null.
        ExternalAnnotManager manager = externalAnnotManager;
        if (manager != null) {
            return manager.takeSnapshot(info);
        }
        TakeSnapshot(nativeHandle, info);
        return null;
    }

    public boolean turnPageInNonContinuousMode(int currentPage, boolean forward)
    {
        if (isContinuousPagePresentationMode(pagePresentationMode)) {
            return false;
        }
        if (isVerticalMode(pagePresentationMode)) {
            // the page fits the view, so just go to the neighbouring page
            if (viewHeight == contentHeight) {
                if (forward) {
                    if (currentPage < getPageCount()) {
                        gotoNextPage();
                        return true;
                    }
                } else if (currentPage > 1) {
                    gotoPreviousPage();
                    return true;
                }
                return false;
            }
            // A currentPage of 0 or less is never handled here.
            if (currentPage > 0) {
                if (maintainZoom) {
                    verticalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                }
                int pos = getScrollY() - verticalOffset;
                if (forward) {
                    // The page turns only when scrolled to within 1 px of the end. The turn is
                    // still reported as handled at the last page even though nothing moves.
                    if (pos + getHeight() >= contentHeight - 1.0F) {
                        if (currentPage < getPageCount()) {
                            PageScroller.slideTo(animator.getTarget(), PageScroller.nextPageFor(animator, getCurCanvasId()), 0);
                        }
                        return true;
                    }
                } else if (pos <= 1.0F) {
                    if (currentPage > 1) {
                        animator.getTarget();
                        PageScroller.slideTo(animator.getTarget(), PageScroller.previousPageFor(animator, getCurCanvasId()), 0);
                    }
                    return true;
                }
            }
        } else {
            if (viewWidth == contentWidth) {
                if (forward) {
                    if (currentPage < getPageCount()) {
                        gotoNextPage();
                        return true;
                    }
                } else if (currentPage > 1) {
                    gotoPreviousPage();
                    return true;
                }
                return false;
            }
            if (currentPage > 0) {
                if (maintainZoom) {
                    horizontalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                }
                int pos = getScrollX() - horizontalOffset;
                if (forward) {
                    if (pos + getWidth() >= contentWidth - 1.0F) {
                        if (currentPage < getPageCount()) {
                            // In right-to-left layout, forward and backward slides swap direction.
                            if (!rightToLeftLayoutMode) {
                                PageScroller.slideTo(animator.getTarget(), PageScroller.nextPageFor(animator, getCurCanvasId()), 0);
                            } else {
                                PageScroller.slideTo(animator.getTarget(), PageScroller.previousPageFor(animator, getCurCanvasId()), 0);
                            }
                        }
                        return true;
                    }
                } else if (pos <= 1.0F) {
                    if (currentPage > 1) {
                        animator.getTarget();
                        if (!rightToLeftLayoutMode) {
                            PageScroller.slideTo(animator.getTarget(), PageScroller.previousPageFor(animator, getCurCanvasId()), 0);
                        } else {
                            PageScroller.slideTo(animator.getTarget(), PageScroller.nextPageFor(animator, getCurCanvasId()), 0);
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Rebuilds the screen rectangles of the pages around the visible area, keyed by page number.
     */
    public final void updatePageRects(int scrollOffset)
    {
        canvasRectsA.clear();
        int top = getScrollY() - scrollOffset;
        int viewHeight = this.viewHeight;
        // each page takes five values: page number, x1, y1, x2, y2
        double[] rects = getPageRects(0.0, top - viewHeight * 5, contentWidth, top + viewHeight * 6);
        int count = rects.length / 5;
        boolean vertical = isVerticalMode(pagePresentationMode);
        int offsetY;
        int offsetX;
        if (vertical) {
            if (maintainZoom) {
                verticalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
            }
            if (shouldApplyScrollOffset()) {
                offsetY = verticalOffset;
                offsetX = 0;
            } else {
                offsetX = 0;
                offsetY = 0;
            }
        } else {
            if (maintainZoom) {
                horizontalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
            }
            if (shouldApplyScrollOffset()) {
                offsetX = horizontalOffset;
            } else {
                offsetX = 0;
            }
            offsetY = 0;
        }
        for (int i = 0; i < count; i++) {
            int base = i * 5;
            int page = (int) rects[base];
            float x1 = (float) rects[base + 1];
            float y1 = (float) rects[base + 2];
            float x2 = (float) rects[base + 3];
            float y2 = (float) rects[base + 4];
            SparseArray<RectF> array = canvasRectsA;
            float shiftX = offsetX;
            float shiftY = offsetY;
            // Rects are converted from canvas to view coordinates by subtracting the scroll
            // position and adding back the per-page offset, which applies only along the scrolling
            // axis.
            array.put(page,
                    new RectF(x1 - getScrollX() + shiftX, y1 - getScrollY() + shiftY, x2 - getScrollX() + shiftX,
                    y2 - getScrollY() + shiftY));
        }
    }

    public boolean handleFling(MotionEvent downEvent, MotionEvent upEvent, float velocityX, float velocityY)
    {
        if (gestureHelper.getMode() == 1) {
            return true;
        }
        PageScroller.setScrollStartX(animator, getScrollX());
        PageScroller.setScrollStartY(animator, getScrollY());
        // While a page slide is pending, the slide animator owns the fling.
        if (PageScroller.isScrollPending(animator) && document != null) {
            return animator.onFling(velocityX, velocityY);
        }
        ToolManager manager = toolManager;
        // The tool manager sees the up event first and can consume the fling.
        if (manager != null && manager.onUp(upEvent, PriorEventMode.FLING)) {
            return true;
        }
        if (document != null) {
            // In sliding mode, a fling at the scroll edge is consumed without scrolling.
            if (pageSlidingEnabled && !isContinuousPagePresentationMode(pagePresentationMode) && isScrollAtEdge()) {
                return true;
            }
            int maxX = contentWidth - viewWidth;
            int maxY = contentHeight - viewHeight;
            // a mostly vertical fling does not move horizontally
            double dampedX = Math.abs(velocityX) < Math.abs(velocityY) * 1.5 ? 0.0F : velocityX;
            float flingX = (float) (dampedX * 0.75);
            float flingY = (float) (velocityY * 0.75);
            int sx = getScrollX();
            int sy = getScrollY();
            if (isVerticalMode(pagePresentationMode)) {
                if (maintainZoom) {
                    verticalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                }
                if (sy >= verticalOffset && shouldApplyScrollOffset()) {
                    sy -= verticalOffset;
                }
            } else {
                if (maintainZoom) {
                    horizontalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                }
                if (sx >= horizontalOffset && shouldApplyScrollOffset()) {
                    sx -= horizontalOffset;
                }
            }
            // Velocities are scaled by 0.75 and negated because scroll moves opposite to the
            // finger. The fling is bounded to 0..content minus view size in each axis; when the
            // content is smaller than the view, that bound is negative.
            scroller.fling(sx, sy, -(int) flingX, -(int) flingY, 0, maxX, 0, maxY);
            if (continuousMode) {
                int dx = scroller.getFinalX() - scroller.getStartX();
                int dy = scroller.getFinalY() - scroller.getStartY();
                // In continuous mode the native view is told the whole fling distance up front,
                // and rendering starts at once. Errors from that call are swallowed.
                try {
                    OnScroll(nativeHandle, dx, dy, false);
                } catch (Exception ex) {
                    // failures of the scroll notification are ignored
                }
                requestRendering();
            }
            invalidate();
        }
        return true;
    }

    public String undo()
    {
        // The external manager takes precedence, as in takeUndoSnapshot.
        ExternalAnnotManager manager = externalAnnotManager;
        if (manager != null) {
            return manager.undo();
        }
        return Undo(nativeHandle);
    }

    public void update()
    {
        update(false);
    }

    @Deprecated
    public void updateOCGContext()
    {
        UpdateOCGContext(nativeHandle);
    }

    public void updatePageLayout()
    {
        try {
            UpdatePageLayout(nativeHandle);
            refreshLayoutInfo();
            pageLayoutUpdated = true;
            requestLayout();
            docLock.lock();
            try {
                int[] pageNumbers = bitmapCache.getPageNumbers();
                for (int page : pageNumbers) {
                    bitmapCache.getEntry(page).pageBox = null;
                }
                int pageBox = getPageBox();
                // The per-page box cache is always cleared first; it is refilled only when the box
                // type is not 1. The read lock is released only if it was acquired.
                if (pageBox != 1) {
                    boolean shouldUnlock = false;
                    try {
                        docLockRead();
                        shouldUnlock = true;
                        PDFDoc doc = getDoc();
                        for (int pageNum : pageNumbers) {
                            // Cached page numbers outside 1..page count are skipped.
                            if (pageNum > 0 && pageNum <= getPageCount()) {
                                ImageCache.Entry entry = bitmapCache.getEntry(pageNum);
                                Page page = doc.getPage(pageNum);
                                if (page != null) {
                                    entry.pageBox = page.getBox(pageBox);
                                }
                            }
                        }
                    } catch (PDFNetException ex) {
                        ex.printStackTrace();
                    } finally {
                        if (shouldUnlock) {
                            docUnlockRead();
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                docLock.unlock();
            }
            if (document != null && zoomLimitMode == ZoomLimitMode.RELATIVE) {
                boolean wasRendering = !isFinishedRendering();
                double zoom = getZoom();
                // Rendering is cancelled while the references are recomputed and resumed only if
                // it was running before.
                cancelRendering();
                baseZoom = getRefZoomForMaxLimit(baseZoomRef = getReferenceZoom());
                continuousMaxZoom = getRefZoomForMaxLimit(baseZoomRelative = getReferenceZoom());
                if (maintainZoom) {
                    setPageViewMode(pageViewMode);
                }
                // Limits are multiples of the reference zooms. Maintain zoom mode uses the
                // continuous references; the others use baseZoomRef and baseZoom. For example,
                // minZoom2 0.5 with baseZoomRef 2 gives 1.0, so a zoom of 0.8 becomes 1.0.
                double minLimit;
                double maxLimit;
                if (maintainZoom) {
                    minLimit = minZoom2 * baseZoomRelative;
                    maxLimit = maxZoom2 * continuousMaxZoom;
                } else {
                    minLimit = minZoom2 * baseZoomRef;
                    maxLimit = maxZoom2 * baseZoom;
                }
                if (zoom < minLimit) {
                    setZoom(minLimit);
                }
                if (zoom > maxLimit) {
                    setZoom(maxLimit);
                }
                if (wasRendering) {
                    requestRendering();
                }
            }
        } catch (Throwable t) {
            // Any throwable, checked ones included, leaves this method unchecked.
            throw rethrowUnchecked(t);
        }
    }

    public void handleFlingStop()
    {
        // The fling-end handler runs only when no page slide is pending.
        if (!PageScroller.isScrollPending(animator)) {
            flingEndHandler.onFlingEnd();
        }
        ToolManager manager = toolManager;
        if (manager != null) {
            manager.onFlingStop();
        }
        // Scroll start is reset so the next gesture records its own start.
        PageScroller.setScrollStartX(animator, 0);
        PageScroller.setScrollStartY(animator, 0);
        ArrayList<PageSlidingListener> list = pageSlidingListeners;
        if (list != null) {
            for (PageSlidingListener listener : list) {
                listener.onScrollOffsetChanged(PageScroller.getSlideOffsetX(animator), PageScroller.getSlideOffsetY(animator));
            }
        }
    }

    public void handleLongPress(MotionEvent ev)
    {
        // A long press reaches the tool only with no slide pending, long press enabled, no scaling
        // in progress and canZoom false.
        if (!PageScroller.isScrollPending(animator) && longPressEnabled && !isScaling && !canZoom) {
            ToolManager manager = toolManager;
            if (manager != null) {
                manager.onLongPress(ev);
            }
        }
    }

    public void waitForRendering(int timeoutMillis)
    {
        long start = SystemClock.uptimeMillis();
        // Rendering is polled every 20 ms, and interrupts are ignored. The timeout is checked
        // after each sleep, so the wait may overrun it by up to one poll interval and lasts at
        // least 20 ms if rendering is not finished.
        while (!isFinishedRendering(true)) {
            try {
                Thread.sleep(20L);
            } catch (InterruptedException ex) {
                // keep waiting until the timeout
            }
            if (SystemClock.uptimeMillis() - start >= timeoutMillis) {
                break;
            }
        }
    }

    public boolean wereAnnotsForMousePrepared(int pageNumber){
        try {
            // Any exception is reported as not prepared.
            return WereAnnotsForMousePrepared(nativeHandle, pageNumber);
        }catch(Exception ex){
            ex.printStackTrace();
            return false;
        }
    }

    public boolean wereWordsPrepared(int pageNumber){
        try {
            return WereWordsPrepared(nativeHandle, pageNumber);
        }catch(Exception ex){
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Handles a pinch gesture step: page sliding, scrolling by the focus movement and zooming.
     *
     * @param detector The ScaleGestureDetector reporting the gesture.
     */
    public boolean handleScale(ScaleGestureDetector detector)
    {
        // Scale steps are consumed without effect when zoomEnabled is off or the tracker is in
        // mode 1.
        if (!zoomEnabled) {
            return true;
        }
        
        if (gestureHelper.getMode() == 1) {
            return true;
        }

        boolean slideHandled;
        if (!PageScroller.isAnimating(animator) && pageSlidingEnabled && !isContinuousPagePresentationMode(pagePresentationMode) && PageScroller.isScrollPending(animator) && document != null) {
            // With a slide pending, a pinch after the slide has moved past the threshold is
            // consumed. Otherwise the view snaps to the page under the focus point and the slide
            // is marked as flinging.
            if (!(Math.abs(PageScroller.getLastX(animator)) < PageScroller.getSlideThreshold(animator)) || PageScroller.isSliding(animator)) {
                slideHandled = true;
            } else {
                setCurrentPageAndScroll(getPageNumberFromScreenPt(detector.getFocusX(), detector.getFocusY()));
                PageScroller.setFlinging(animator, true);
                slideHandled = false;
            }
        } else {
            slideHandled = false;
        }
        if (slideHandled) {
            return true;
        }

        if (!initialized2 && document != null)
        {
            isDownloadActive = true;
            lastFocusX = detector.getFocusX();
            float focusY = detector.getFocusY();
            lastFocusY = focusY;

            if (prevFocusX < 0)
            {
                prevFocusX = lastFocusX;
            }
            if (prevFocusY < 0)
            {
                prevFocusY = focusY;
            }

            // get change in focus
            float dx = -lastFocusX + prevFocusX;
            float dy = -focusY + prevFocusY;

            prevFocusX = lastFocusX;
            prevFocusY = focusY;

            float scaleFactor = detector.getScaleFactor();

            if (baseScale < 0) baseScale = scaleFactor;

            // while an annotation is being created, decide whether the two-finger gesture scales or scrolls
            ToolManager manager = toolManager;
            if (manager != null
                    && manager.isCreatingAnnotation()
                    && gestureMode == GestureMode.UNKNOWN) {
                accumulatedScale *= scaleFactor;
                // The gesture becomes a scale once the total factor leaves [0.5, 2] or a single
                // step leaves [0.8, 1.25]. Otherwise focus movement is accumulated while the span
                // stays within about 10% of its previous value.
                if (!(accumulatedScale > 2.0F) && !(accumulatedScale < 0.5F) && !(scaleFactor > 1.25F) && !(scaleFactor < 0.8F)) {
                    // span changed by less than 10%
                    if (detector.getCurrentSpan() < detector.getPreviousSpan() * 1.1 && detector.getCurrentSpan() > detector.getPreviousSpan() * 0.9090909F) {
                        // The threshold is 32 dp in pixels. For example, 480 dpi gives 480 / 160 *
                        // 32 = 96 px.
                        float scrollDiff = Resources.getSystem().getDisplayMetrics().densityDpi / 160.0F * 32.0F;
                        scrollOffsetX += dx;
                        totalDy += dy;

                        // Horizontal wins only if it passes the threshold and exceeds the vertical
                        // total; vertical needs only the threshold.
                        if (Math.abs(scrollOffsetX) > scrollDiff && Math.abs(scrollOffsetX) > Math.abs(totalDy)) {
                            gestureMode = GestureMode.HORIZONTAL_SCROLL;
                        }
                        else if (Math.abs(totalDy) > scrollDiff) {
                            gestureMode = GestureMode.VERTICAL_SCROLL;
                        }
                    }
                } else {
                    gestureMode = GestureMode.SCALE;
                }
            }

            // check for scrolling
            if (isScrollingGesture())
            {
                GestureMode mode = gestureMode;
                scrollBy((int) (mode != GestureMode.HORIZONTAL_SCROLL ? 0.0F : dx), (int) (mode == GestureMode.VERTICAL_SCROLL ? dy : 0.0F));
                return true;
            }
            scrollBy((int) dx, (int) dy);

            float scaleChange;
            if (canZoom)
            {
                if (isFlingingPastMinZoom && aboveMinZoom)
                {
                    scaleChange = baseScale;
                    if (debugLogging) Log.d(LOG_TAG, "scale: HIT MIN AND ABOVE");
                }
                else
                {
                    scaleChange = scaleFactor;
                }
                // At a zoom limit the previous step factor is kept instead of the new one, so the
                // zoom does not keep moving past the limit.
                if (!isFlingingPastMinZoom && hitMaxZoom)
                {
                    scaleChange = baseScale;
                    if (debugLogging) Log.d(LOG_TAG, "scale: HIT MAX AND BELOW");
                }
                baseScale = scaleChange;
            }
            else
            {
                scaleChange = scaleFactor;
            }

            double clamped;
            if (canZoom)
            {
                docOpened = true;
                clamped = clampZoom(anchorZoom * scaleChange);
            }
            else
            {
                clamped = clampZoom(anchorZoom * scaleFactor);
            }
            double zoom = (float) clamped;

            // Changes under 0.01 are ignored so tiny pinch jitter does not trigger a zoom and
            // relayout.
            if (Math.abs(zoom - getZoom()) >= 0.01)
            {
                if (canZoom)
                {
                    setZoom(zoom);
                }
                else
                {
                    // The zoom is anchored at the focus point, rounded to the nearest pixel.
                    setZoom((int) (lastFocusX + 0.5), (int) (lastFocusY + 0.5), zoom);
                }
                // The layout message is postponed to 1 s after the most recent zoom change, so it
                // fires only once the pinch settles.
                layoutHandler2.removeMessages(0);
                layoutHandler2.sendEmptyMessageDelayed(0, 1000L);
                invalidate();
            }
        }

        ToolManager manager = toolManager;
        // Without a tool manager, this returns false.
        return manager != null && manager.onScale(detector.getFocusX(), detector.getFocusY());
    }

    public android.graphics.Rect drawSrcRect = new android.graphics.Rect();
    public android.graphics.Rect drawDstRect = new android.graphics.Rect();
    public android.graphics.Rect pageClipRect = new android.graphics.Rect();
    public android.graphics.Rect viewClipRect = new android.graphics.Rect();
    public RectF drawSrcRectF = new RectF();
    public RectF drawDstRectF = new RectF();

    // page number and page coordinates of the last touch point
    public int lastTouchPageNum;
    public float lastTouchPageX;
    public float lastTouchPageY;

    public float lastScale;

    public int fillColor;

    public boolean layoutReady;

    public int minPageGapPixel;

    public final int getNextVisiblePage(int pageNumber) {
        PagePresentationMode canvasMode = getPagePresentationMode();
        // In FACING modes, pages for which isFlagClear is false advance to the next page. In cover
        // modes the test is reversed. All other modes return the page unchanged.
        if ((canvasMode == PagePresentationMode.FACING
                || canvasMode == PagePresentationMode.FACING_VERT)
                && !isEven(pageNumber)) return pageNumber + 1;
        if ((canvasMode == PagePresentationMode.FACING_COVER
                || canvasMode == PagePresentationMode.FACING_COVER_VERT)
                && isEven(pageNumber)) return pageNumber + 1;
        return pageNumber;
    }

    public final ArrayList<Integer> getVisiblePageNumbers(int pageNumber) {
        ArrayList<Integer> visiblePages = new ArrayList<>();

        // Continuous modes match neither branch and get an empty list.
        if (getPagePresentationMode() == PagePresentationMode.SINGLE
            || getPagePresentationMode() == PagePresentationMode.SINGLE_VERT) {
            int clampedPage = Math.max (1, Math.min (pageNumber, getPageCount()));
            visiblePages.add (clampedPage);
        } else if (getPagePresentationMode() == PagePresentationMode.FACING
                || getPagePresentationMode() == PagePresentationMode.FACING_COVER
                || getPagePresentationMode() == PagePresentationMode.FACING_VERT
                || getPagePresentationMode() == PagePresentationMode.FACING_COVER_VERT) {
            int clampedPage1 = Math.max (1, Math.min (pageNumber, getPageCount()));
            visiblePages.add (clampedPage1);

            // The earlier page is inserted first so the pair reads left to right. Example: page 5
            // of 10 gives [4, 5]. Page 1, or a page past the end such as 12 of 10, collapses to
            // one entry.
            int clampedPage2 = Math.max (1, Math.min (pageNumber-1, getPageCount()));

            // if the other page is valid, add it to the list
            if (clampedPage2 != clampedPage1) {
                visiblePages.add(0, clampedPage2);
            }
        }

        return visiblePages;
    }

    public final int getVerticalScrollPosition() {
        // Adding 0.5 rounds to the nearest pixel for non-negative positions.
        return (int)(GetVScrollPos(this.nativeHandle) + 0.5);
    }

    public final int getHorizontalScrollPosition() {
        return (int)(GetHScrollPos(this.nativeHandle) + 0.5);
    }

    public final int getPageNumberAtCenter() {
        int centerCanvasScroll = viewWidth / 2;
        // When the content is wider than the view in a non-continuous mode, the saved canvas
        // scroll is used instead of the live scroll.
        if (viewWidth != contentWidth && !maintainZoom) {
            centerCanvasScroll += lastCanvasScrollX;
        } else {
            centerCanvasScroll += getScrollX();
        }
        return getPageAtScrollOffset(centerCanvasScroll);
    }

    public final int getPageAtScrollOffset(int scrollOffset) {
        PagePresentationMode canvasMode = getPagePresentationMode();
        boolean isVertical = isVerticalMode(canvasMode);
        boolean invertIndices = !isVertical && rightToLeftLanguage;
        int pageCount = getPageCount();

        if (maintainZoom) {
            int scaleFactor = 1;
            int indexOffset = 1;
            int smallIndex = 1;
            int largeIndex = pageCount;

            if (canvasMode == PagePresentationMode.FACING || canvasMode == PagePresentationMode.FACING_VERT) {
                // no cover page
                indexOffset = 2;
                scaleFactor = 2;
                largeIndex = (pageCount + 1) / 2;
                if (isEven(pageCount)) {
                    pageCount++;
                }
            } else if (canvasMode == PagePresentationMode.FACING_COVER
                    || canvasMode == PagePresentationMode.FACING_COVER_VERT) {
                // with cover page
                indexOffset = 1;
                scaleFactor = 2;
                largeIndex = (pageCount + 2) / 2;
                if (isEven(pageCount)) {
                    pageCount++;
                }
            }

            // binary search for the last page up to the given scroll offset
            while (smallIndex != largeIndex) {
                int midpoint = (smallIndex + largeIndex) / 2;

                int pageTest = scaleFactor * midpoint + indexOffset;
                if (invertIndices) {
                    pageTest = pageCount - pageTest + 1;
                }

                if (getScrollOffsetForCanvasId(pageTest) <= scrollOffset) {
                    smallIndex = midpoint + 1;
                } else {
                    largeIndex = midpoint;
                }
            }

            // return the page number
            int returnIndex = scaleFactor * smallIndex - (scaleFactor - 1) * (2 - indexOffset);
            if (invertIndices) {
                returnIndex = pageCount - returnIndex + 1;
            }
            return returnIndex;
        } else {
            float scrollPosition = scrollOffset + 0.5F;

            int correctedPageNum = getCurCanvasId();
            int pageIndex = 0;

            if (canvasMode == PagePresentationMode.SINGLE
                    || canvasMode == PagePresentationMode.SINGLE_VERT) {
                // single page mode
                pageIndex = (int) (scrollPosition / (isVertical ? viewHeight
                        : viewWidth + PageScroller.getPageGap(animator)));
                correctedPageNum = Math.max(1, Math.min(1 + pageIndex, getPageCount()));
            } else if (canvasMode == PagePresentationMode.FACING
                    || canvasMode == PagePresentationMode.FACING_VERT) {
                // facing page mode, no cover
                pageIndex = (int) (scrollPosition / (isVertical ? viewHeight
                        : viewWidth + PageScroller.getPageGap(animator)));
                int pageMax = isEven(getPageCount()) ?
                        getPageCount() : getPageCount() + 1;
                correctedPageNum = Math.max(2, Math.min(pageIndex * 2 + 2, pageMax));
            }
            else if (canvasMode == PagePresentationMode.FACING_COVER
                    || canvasMode == PagePresentationMode.FACING_COVER_VERT) {
                // facing page mode, with cover
                pageIndex = (int) (scrollPosition / (isVertical ? viewHeight
                        : viewWidth + PageScroller.getPageGap(animator)));
                int pageMax = isEven(getPageCount()) ?
                        getPageCount() + 1 : getPageCount();
                correctedPageNum = Math.max(1, Math.min(pageIndex * 2 + 1, pageMax));
            }

            // Right to left, page numbers are mirrored. In FACING and FACING_COVER the count is
            // padded first, so the mirrored value still lands on the same side of a spread.
            if (invertIndices) {
                int pageCount2 = getPageCount();
                if (getPagePresentationMode() == PagePresentationMode.FACING) {
                    if (!isEven(pageCount2)) {
                        pageCount2++;
                    }
                    correctedPageNum = pageCount2 - correctedPageNum + 2;
                } else if (getPagePresentationMode() == PagePresentationMode.FACING_COVER) {
                    if (isEven(pageCount2)) {
                        pageCount2++;
                    }
                    correctedPageNum = pageCount2 - correctedPageNum + 1;
                } else {
                    correctedPageNum = pageCount2 - correctedPageNum + 1;
                }
            }
            return correctedPageNum;
        }
    }

    public final void setLastTouchPagePoint(float screenX, float screenY) {
        lastTouchPageNum = getPageNumberFromScreenPt(screenX, screenY);
        // A point that is not on any page falls back to the current page.
        if (lastTouchPageNum <= 0) {
            lastTouchPageNum = getCurrentPage();
        }

        double[] pagePts = convScreenPtToPagePt(screenX, screenY, lastTouchPageNum);
        lastTouchPageX = (float)pagePts[0];
        lastTouchPageY = (float)pagePts[1];
    }

    public boolean handleUpEvent(MotionEvent event, PriorEventMode priorEventMode) {
        boolean canceledAnim = false;
        // A release during page conversion ends the animation, and the event is treated as page
        // sliding so the scroll render below is skipped.
        if (PageScroller.isConverting(animator) && document != null) {
            canceledAnim = animator.onRelease(0.0F, 0.0F);
            priorEventMode = PriorEventMode.PAGE_SLIDING;
        }

        // The tool manager gets onUp first. Rendering is requested only if it did not consume the
        // event, no animation was cancelled, and the prior gesture was scrolling.
        if (!(toolManager != null && toolManager.onUp(event, priorEventMode)) &&
                !canceledAnim &&
                priorEventMode == PriorEventMode.SCROLLING) {
            requestRendering();
        }
        return true;
    }

    public final boolean isScrollAtEdge() {
        // Continuous modes never report an edge.
        if (isContinuousPagePresentationMode(pagePresentationMode)) {
            return false;
        }
        return viewWidth == contentWidth && viewHeight == contentHeight || PageScroller.isConverting(animator);
    }

    public final int getPageNumberFromRenderInfo(double[] betweenPages) {
        if (betweenPages != null && betweenPages.length >= 5) {
            int savedPageNum = (int) betweenPages[4];
            // Values come in records of five, with the page number at position 4 of each. Any
            // array longer than 5 must hold at least 10 values, because positions 8 and 9 are
            // read. Left to right, the second record wins when its position 3 value is larger;
            // right to left, when it is smaller.
            if (betweenPages.length > 5) {
                if ((!rightToLeftLanguage && betweenPages[3] < betweenPages[8]) ||
                        (rightToLeftLanguage && betweenPages[3] > betweenPages[8])) {
                    savedPageNum = (int) betweenPages[9];
                }
            }
            return savedPageNum;
        }
        return 0;
    }

    public final boolean isPendingPageSlide() {
        // A drag that is not a scroll gesture counts as a pending page slide.
        return dragging && !isScrollingGesture();
    }

    public final void updateVisibleRects(int yBias) {
        canvasRects.clear();

        int scaledTop = getScrollY() - yBias;

        int tolerance = 5;
        // Queries a band from five view heights above to six below the biased scroll. Example:
        // viewHeight 800, scroll 4000, bias 0 gives 0 to 8800.
        double renderTop = scaledTop - tolerance * viewHeight;
        double renderBottom = scaledTop + (tolerance + 1) * viewHeight;
        double retRead[] = getPageRects(0.0, renderTop, contentWidth, renderBottom);

        // each page takes five values: page number, left, top, right, bottom
        for (int n = 0; n < retRead.length / 5; ++n) {
            canvasRects.put((int) retRead[5 * n],
                    new RectF((float) retRead[5 * n + 1], (float) retRead[5 * n + 2],
                            (float) retRead[5 * n + 3], (float) retRead[5 * n + 4]));
        }

        for (int n = 0; n < canvasRectsA.size(); ++n) {
            RectF gRect = canvasRectsA.valueAt(n);
            float oL = gRect.left, oT = gRect.top;
            float oH = gRect.width(), oV = gRect.height();

            // Translates each stored rect in place by the current scroll, so every call moves it
            // again.
            gRect.set(oL + getScrollX(), oT + getScrollY(), oL + getScrollX() + oH, oT + getScrollY() + oV);
        }
    }

    public final void computePageScrollOffsets() {

        boolean isVertical = isVerticalMode(pagePresentationMode);
        PagePresentationMode canvasMode = getPagePresentationMode();
        int pageCount = getPageCount();

        if (maintainZoom) {
            // Offsets stay fixed while a page slide is pending, so a drag does not see its own
            // bounds move.
            if (isPendingPageSlide()) {
                return;
            }

            int firstCanvas = 0;
            // The bumped count names a canvas id past the last page. Its offset is the end of the
            // content. Right to left, the end lies at firstCanvas instead: 0, or -1 with a cover
            // page.
            pageCount++;

            if (canvasMode == PagePresentationMode.FACING || canvasMode == PagePresentationMode.FACING_VERT) {
                if (!isEven(pageCount)) {
                    pageCount++;
                } else {
                    pageCount += 2;
                }
            } else if (canvasMode == PagePresentationMode.FACING_COVER ||
                    canvasMode == PagePresentationMode.FACING_COVER_VERT) {
                if (isEven(pageCount)) {
                    pageCount++;
                } else {
                    pageCount += 2;
                }
                firstCanvas = -1;
            }

            if (isVertical) {
                verticalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                contOffsetA = getScrollOffsetForCanvasId(pageCount);
            } else {
                horizontalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                if (!rightToLeftLanguage) {
                    conversionPageCount = getScrollOffsetForCanvasId(pageCount);
                } else {
                    conversionPageCount = getScrollOffsetForCanvasId(firstCanvas);
                }
            }
        } else {

            // Extents are counted in whole view-sized pages only when a page fits the view on the
            // scroll axis. Otherwise they are zeroed.
            if ((isVertical && viewHeight == contentHeight) ||
                    (!isVertical && viewWidth == contentWidth)) {

                if (canvasMode == PagePresentationMode.SINGLE) {
                    // Example: 10 pages, viewWidth 1000, gap 20 gives 10000 + 9 * 20 = 10180.
                    conversionPageCount = (int) (viewWidth * pageCount +
                            PageScroller.getPageGap(animator) * (pageCount - 1));
                    horizontalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                } else if (canvasMode == PagePresentationMode.FACING) {
                    // Facing spreads hold two pages, so 5 pages make ceil(2.5) = 3 spreads: 3000 +
                    // 2 * 20 = 3040.
                    conversionPageCount = (int) (viewWidth * (int)Math.ceil(pageCount / 2.0) +
                            PageScroller.getPageGap(animator) *
                                    ((int)Math.ceil(pageCount / 2.0) - 1));
                    horizontalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                } else if (canvasMode == PagePresentationMode.FACING_COVER) {
                    // The cover page stands alone, so 4 pages make ceil(2.5) = 3 spreads (1 | 2,3
                    // | 4).
                    conversionPageCount = (int) (viewWidth * (int)Math.ceil((pageCount + 1) / 2.0) +
                            PageScroller.getPageGap(animator) *
                                    ((int)Math.ceil((pageCount + 1) / 2.0) - 1));
                    horizontalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                } else if (canvasMode == PagePresentationMode.SINGLE_VERT) {
                    contOffsetA = (int) (viewHeight * pageCount +
                            PageScroller.getPageGap(animator) * (pageCount - 1));
                    verticalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                } else if (canvasMode == PagePresentationMode.FACING_VERT) {
                    contOffsetA = (int) (viewHeight * (int)Math.ceil(pageCount / 2.0) +
                            PageScroller.getPageGap(animator) *
                                    ((int)Math.ceil(pageCount / 2.0) - 1));
                    verticalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                } else if (canvasMode == PagePresentationMode.FACING_COVER_VERT) {
                    contOffsetA = (int) (viewHeight * (int)Math.ceil((pageCount + 1) / 2.0) +
                            PageScroller.getPageGap(animator) *
                                    ((int)Math.ceil((pageCount + 1) / 2.0) - 1));
                    verticalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                }

                // Saved copies of the extent and offset.
                if (isVertical) {
                    contOffsetB = contOffsetA;
                    contOffsetD = verticalOffset;
                } else {
                    lastPageScrollX = conversionPageCount;
                    lastCanvasScrollX = horizontalOffset;
                }
            } else if (isVertical) {
                contOffsetA = 0;
                verticalOffset = 0;
            } else {
                conversionPageCount = 0;
                horizontalOffset = 0;
            }
        }
    }

    public final Bitmap getCroppedPageBitmap(int page, RectF contentBounds) {
        // Returns null when the page has no cached entry.
        ImageCache.Entry node = bitmapCache.getEntry(page);

        if (node != null) {
            return cropAndRotateBitmap(node.bitmap, page, node.pageBox, node.contentBox, contentBounds);
        }

        return null;
    }

    public final Bitmap cropAndRotateBitmap(Bitmap bmp,
                                       int pageNum,
                                       Rect pageRect,
                                       Rect contentRect,
                                       RectF contentCropRect) {

        if (bmp == null) {
            return null;
        }

        int pageRotation = getPageRotation();
        float rotation;
        Matrix bmpRot;

        // crop out content
        int boundsWidth = bmp.getWidth();
        int boundsHeight = bmp.getHeight();
        int left = 0;
        int top = 0;

        // Unlock only if the read lock was actually taken, so a failing docLockRead is never
        // paired with an unlock.
        boolean refHeld = false;
        try {
            docLockRead();
            refHeld = true;

            // A page box value of 1, or a missing box, means no cropping: a zero crop with full
            // bitmap bounds.
            if (GetPageBox(nativeHandle) == 1 ||
                    pageRect == null ||
                    contentRect == null) {
                contentCropRect.set(0f, 0f, 0f, 0f);
            } else if (pageRect.getHeight() > 0 && contentRect.getWidth() > 0) {
                double cLeft;
                double cRight;
                double cTop;
                double cBottom;

                // Margins as fractions of the page box on each side. The top margin is measured
                // from Y2, so Y grows upward in page space. Example: page box 0..600 wide and
                // content 60..540 give cLeft 0.1 and cRight 0.1.
                cLeft = (contentRect.getX1() - pageRect.getX1()) / pageRect.getWidth();
                cRight = (pageRect.getX2() - contentRect.getX2()) / pageRect.getWidth();

                cTop = (pageRect.getY2() - contentRect.getY2()) / pageRect.getHeight();
                cBottom = (contentRect.getY1() - pageRect.getY1()) / pageRect.getHeight();

                int pageDocRot = document.getPage(pageNum).getRotation();
                double oCLeft, oCRight, oCTop, oCBottom;

                // Moves the margins to the sides they occupy after the page's own rotation, so
                // they line up with the rendered bitmap.
                if (pageDocRot == 1) {
                    oCLeft = cBottom; oCRight = cTop; oCTop = cLeft; oCBottom = cRight;
                } else if (pageDocRot == 2) {
                    oCLeft = cRight; oCRight = cLeft; oCTop = cBottom; oCBottom = cTop;
                } else if (pageDocRot == 3) {
                    oCLeft = cTop; oCRight = cBottom; oCTop = cRight; oCBottom = cLeft;
                } else {
                    oCLeft = cLeft; oCRight = cRight; oCTop = cTop; oCBottom = cBottom;
                }

                double oCRCLeft, oCRCRight, oCRCTop, oCRCBottom;

                oCRCLeft = oCLeft * boundsWidth;
                oCRCRight = (1 - oCRight) * boundsWidth;
                oCRCTop = oCTop * boundsHeight;
                oCRCBottom = (1 - oCBottom) * boundsHeight;

                // Left and top round down and right and bottom round up, so the integer crop
                // always covers the content. The sub-pixel leftovers go into contentCropRect.
                // Example: bitmap width 300 with 0.1 margins gives left 30, right 270, width 240.
                left = (int) oCRCLeft;
                top = (int) oCRCTop;
                int right = (int) Math.ceil(oCRCRight);
                int bottom = (int) Math.ceil(oCRCBottom);

                contentCropRect.set((float)(oCRCLeft - left),
                        (float)(oCRCTop - top),
                        (float)(right - oCRCRight),
                        (float)(bottom - oCRCBottom));

                boundsWidth = right - left;
                boundsHeight = bottom - top;
            }
        } catch (Exception ex) {
            contentCropRect.set(0f, 0f, 0f, 0f);
        } finally {
            if (refHeld) {
                docUnlockRead();
            }
        }

        // The view rotation turns the output bitmap, so the sub-pixel crop edges are remapped to
        // match. At 90 degrees, for example, the old bottom becomes the new left.
        if (pageRotation == 1) {
            float cropLeft = contentCropRect.left;
            float cropTop = contentCropRect.top;
            float cropRight = contentCropRect.right;
            float cropBottom = contentCropRect.bottom;

            contentCropRect.left = cropBottom; contentCropRect.top = cropLeft;
            contentCropRect.right = cropTop; contentCropRect.bottom = cropRight;
            rotation = 90.0F;
        } else if (pageRotation == 2) {
            float cropLeft = contentCropRect.left;
            float cropTop = contentCropRect.top;
            float cropRight = contentCropRect.right;
            float cropBottom = contentCropRect.bottom;

            contentCropRect.left = cropRight; contentCropRect.top = cropBottom;
            contentCropRect.right = cropLeft; contentCropRect.bottom = cropTop;
            rotation = 180.0F;
        } else if (pageRotation == 3) {
            float cropLeft = contentCropRect.left;
            float cropTop = contentCropRect.top;
            float cropRight = contentCropRect.right;
            float cropBottom = contentCropRect.bottom;

            contentCropRect.left = cropTop; contentCropRect.top = cropRight;
            contentCropRect.right = cropBottom; contentCropRect.bottom = cropLeft;
            rotation = 270.0F;
        } else {
            rotation = 0.0F;
        }

        try {
            bmpRot = new Matrix();
            bmpRot.postRotate(rotation);

            // create rotated and cropped bitmap
            bmp = Bitmap.createBitmap(bmp, left, top, boundsWidth, boundsHeight, bmpRot, true);
        } catch (Exception ex) {

        } catch (OutOfMemoryError ex) {
            if (debugLogEnabled) {
                logWrapper(4, "Rotate thumbnail for page " + pageNum + " ran out of memory", getCallerLineNumber(true));
            } else {
                Log.e("PDFNet", "Rotate thumbnail for page " + pageNum + " ran out of memory");
            }
            purgeHandler.requestPurge();
        }

        return bmp;
    }

    public final OverScroller getActiveScroller()
    {
        // Vertical modes scroll on the vertical scroller. All others use the horizontal one.
        if(isVerticalMode(pagePresentationMode)) {
            return verticalScroller;
        }
        return horizontalScroller;
    }
    public static boolean debugMode;
    public static boolean errorReportingEnabled;

    public boolean doubleTapDetected;
    public boolean pendingLayout;
    public boolean pendingScroll;
    public boolean pendingZoom;
    public float scaleFactor;
    public float focusX;
    public float focusY;
    public float density;
    public boolean hitMinZoom;
    public boolean snapshotOutdated;
    public int canvasCount = 0;
    public Set<Long> hiddenTileIds = new HashSet<>();
    public int pageScrollY = 0;
    public boolean needsRelayout = true;
    /**
     * Per-canvas offsets use Integer.MIN_VALUE as the "not set" value when read.
     */
    public SparseIntArray canvasOffsetsX = new SparseIntArray();
    public SparseIntArray canvasOffsetsY = new SparseIntArray();
    public android.graphics.Rect pageRect = new android.graphics.Rect();
    public android.graphics.Rect pageLocalRect = new android.graphics.Rect();
    public android.graphics.Rect canvasRect = new android.graphics.Rect();
    public final RedrawHandler redrawHandler;
    public boolean controlReadyNotified;
    public boolean adjustScrollOnModeChange;
    public boolean renderingStarted;
    public boolean docChanged;
    public boolean flingEnabled;
    public boolean pageSnapEnabled;
    public boolean pagesChanged;
    public int snapshotCanvasId;
    public boolean firstLayoutPending;
    public double minZoomRef;
    public double maxZoomRef;
    public double continuousMinZoomRef;
    public double continuousMaxZoomRef;
    public Paint altTilePaint;
    public Paint debugTilePaint;
    public Paint debugTileBorderPaint;
    public Paint debugAnnotPaint;
    public Paint debugVectorPaint;
    public Paint debugThumbnailPaint;
    public android.graphics.Rect srcRect;
    public android.graphics.Rect dstRect;
    public int snapshotWidth;
    public int snapshotHeight;

    public final void drawFullResTileForCanvas(Canvas canvas, int canvasId) {
        try {
            int scrollX = getScrollX();
            int scrollY = getScrollY();
            visibleRect.set(scrollX, scrollY, viewWidth + scrollX, viewHeight + scrollY);
            // Five values per page: page number, left, top, right, bottom
            double[] pageInfo = canvasPageRects.get(canvasId);
            if (pageInfo != null && pageInfo.length != 0) {
                int length = pageInfo.length;
                boolean vertical = isVerticalMode(pagePresentationMode);
                int canvasX;
                if (vertical) {
                    canvasX = 0;
                } else {
                    canvasX = getScrollOffsetForCanvasId(canvasId);
                }
                int currentScrollY = getScrollY();
                int canvasY;
                if (vertical) {
                    canvasY = getScrollOffsetForCanvasId(canvasId);
                } else {
                    canvasY = 0;
                }
                int currentScrollX = getScrollX();
                int scrollerCanvasId = PageScroller.getCanvasId(animator);
                int offsetX;
                int offsetY;
                // In continuous mode the canvas being scrolled uses the scroller's offset along
                // the cross axis. Later canvases sit at offset 0, and earlier ones sit at their
                // far edge. For example, a canvas 1500 wide in a 1000 wide view gets an offsetX of
                // 500.
                if (continuousMode) {
                    if (canvasId == scrollerCanvasId) {
                        if (vertical) {
                            offsetX = PageScroller.getOffsetX(animator);
                            offsetY = 0;
                        } else {
                            offsetY = PageScroller.getOffsetY(animator);
                            offsetX = 0;
                        }
                    } else if (canvasId >= scrollerCanvasId) {
                        offsetX = 0;
                        offsetY = 0;
                    } else if (vertical) {
                        offsetX = Math.max(0, getBoundsRight(pageInfo) - viewWidth);
                        offsetY = 0;
                    } else {
                        offsetY = Math.max(0, getBoundsBottom(pageInfo) - viewHeight);
                        offsetX = 0;
                    }
                    // An offset stored for another canvas replaces the default above.
                    // Integer.MIN_VALUE marks "nothing stored".
                    if (canvasId != scrollerCanvasId) {
                        int storedX = canvasOffsetsX.get(canvasId, Integer.MIN_VALUE);
                        int storedY = canvasOffsetsY.get(canvasId, Integer.MIN_VALUE);
                        if (vertical) {
                            if (storedX != Integer.MIN_VALUE) {
                                offsetX = storedX;
                            }
                        } else if (storedY != Integer.MIN_VALUE) {
                            offsetY = storedY;
                        }
                    }
                } else if (!PageScroller.isDragging(animator) && !PageScroller.isSnapping(animator)
                        && !PageScroller.isFlinging(animator) || canvasId != scrollerCanvasId) {
                    // Outside continuous mode, a canvas is shifted only while it is the scroller's
                    // canvas and a drag, snap or fling is running. The && terms bind before ||.
                    offsetX = 0;
                    offsetY = 0;
                } else {
                    offsetX = PageScroller.getOffsetX(animator);
                    offsetY = PageScroller.getOffsetY(animator);
                }
                if (vertical) {
                    canvasRect.set(currentScrollX, canvasY, viewWidth + currentScrollX, viewHeight + canvasY);
                } else {
                    canvasRect.set(canvasX, currentScrollY, viewWidth + canvasX, viewHeight + currentScrollY);
                }
                // Each page takes five slots, so a canvasPageRects array whose length is not a multiple
                // of five would read past its end here.
                for (int index = 0; index < length; index += 5) {
                    int page = (int) pageInfo[index];
                    int left = canvasRect.left;
                    int top = canvasRect.top;
                    // Left and top are rounded while right and bottom are truncated, so the
                    // rectangle shrinks inward. For example, a left of 10.6 becomes 11 and a right
                    // of 20.9 becomes 20.
                    pageClipRect.set((int) (pageInfo[index + 1] + 0.5) + left - offsetX,
                            (int) (pageInfo[index + 2] + 0.5) + top - offsetY,
                            (int) pageInfo[index + 3] + left - offsetX,
                            (int) pageInfo[index + 4] + top - offsetY);
                    // intersect() below overwrites pageClipRect, so the full page rectangle is
                    // kept in pageRect; drawTile positions tiles from pageRect.left and
                    // pageRect.top.
                    pageRect.set(pageClipRect);
                    if (pageClipRect.intersect(visibleRect)) {
                        // Visible part of the page, relative to the page's origin
                        pageLocalRect.set(pageClipRect.left - pageRect.left, pageClipRect.top - pageRect.top,
                                pageClipRect.right - pageRect.left, pageClipRect.bottom - pageRect.top);
                        for (RenderTile tile : tileManager.getTiles(page, 0)) {
                            tileRect.set(tile.x, tile.y, tile.width + tile.x, tile.height + tile.y);
                            // After this intersect, tileRect holds only the visible part of the
                            // tile in page coordinates, and drawTile reads that cropped rectangle
                            // as both source and destination.
                            if (tileRect.intersect(pageLocalRect)) {
                                drawTile(canvas, tile, 0, 0);
                            }
                        }
                        // Layer 1 is drawn after layer 0 so it lands on top; tiles whose id is in
                        // hiddenTileIds are left out of this layer only.
                        for (RenderTile tile : tileManager.getTiles(page, 1)) {
                            tileRect.set(tile.x, tile.y, tile.width + tile.x, tile.height + tile.y);
                            if (tileRect.intersect(pageLocalRect) && !hiddenTileIds.contains(tile.id)) {
                                drawTile(canvas, tile, 0, 0);
                            }
                        }
                    }
                }
                // A positive offset leaves a strip of that width before the canvas origin
                // uncovered. It is filled with gapPaint.
                if (!continuousMode && (offsetX > 0 || offsetY > 0)) {
                    if (vertical) {
                        gapRect.set(0, canvasY - offsetY, viewWidth, canvasY);
                    } else {
                        gapRect.set(canvasX - offsetX, 0, canvasX, viewHeight);
                    }
                    canvas.drawRect(gapRect, gapPaint);
                }
            }
            return;
        } catch (Exception e) {
            Log.e("PDFNet", "drawFullResTileForCanvas error for canvas " + canvasId + ": " + e.toString());
            return;
        }
    }

    public final int getCenterPage() {
        // The probe point is half a view height below the top. For example, a scroll of 1000 with
        // a view 800 high probes offset 1400. pageScrollY is used only outside continuous mode
        // when the view and content heights differ.
        return getPageAtScrollOffset((viewHeight != contentHeight && !continuousMode ? pageScrollY : getScrollY()) + viewHeight / 2);
    }

    public final void drawPagePlaceholders(Canvas canvas, int clipLeft, int clipTop, int left, int top, boolean useThumbnails) {
        double[] rects = getPageRects(left, top, left + viewWidth, viewHeight + top);
        if (rects == null) {
            return;
        }
        int count = rects.length / 5;
        int shiftX;
        int shiftY;
        if (shouldApplyScrollOffset()) {
            if (isVerticalMode(pagePresentationMode)) {
                // In continuous mode the offset field is refreshed from the current canvas before
                // it is used as the shift.
                if (continuousMode) {
                    verticalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                }
                shiftY = verticalOffset;
                shiftX = 0;
            } else {
                if (continuousMode) {
                    horizontalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                }
                shiftX = horizontalOffset;
                shiftY = 0;
            }
        } else {
            shiftX = 0;
            shiftY = 0;
        }
        boolean indicatorShown = false;
        for (int i = 0; i < count; i++) {
            int base = i * 5;
            int page = (int) rects[base];
            boolean drawn;
            if (useThumbnails) {
                RectF padding = new RectF();
                Bitmap bitmap = getCroppedPageBitmap(page, padding);
                if (bitmap != null) {
                    float bitmapWidth = bitmap.getWidth();
                    float bitmapHeight = bitmap.getHeight();
                    float pageLeft = (float) rects[base + 1];
                    float pageTop = (float) rects[base + 2];
                    float pageRight = (float) rects[base + 3];
                    float pageBottom = (float) rects[base + 4];
                    float pageWidth = pageRight - pageLeft;
                    float pageHeight = pageBottom - pageTop;
                    canvas.save();
                    float dx = shiftX;
                    float clipLeftF = pageLeft + dx;
                    float dy = shiftY;
                    float clipTopF = pageTop + dy;
                    float clipRightF = pageRight + dx;
                    float clipBottomF = pageBottom + dy;
                    try {
                        canvas.clipRect(clipLeftF, clipTopF, clipRightF, clipBottomF, Region.Op.INTERSECT);
                        float padLeft = padding.left;
                        float padRight = padding.right;
                        float padTop = padding.top;
                        float padBottom = padding.bottom;
                        // Stretch the image so that its padding falls outside the page rectangle
                        float scaleX = pageWidth / (bitmapWidth + padLeft + padRight);
                        // The scale spreads page size over the bitmap plus its padding, so the
                        // padding falls outside the page. For example, a page 200 wide with a
                        // bitmap of 180 and 10 padding on each side gives a scale of 1 and an
                        // image left of pageLeft - 10.
                        float imageLeft = pageLeft - padLeft * scaleX;
                        float imageRight = pageRight + padRight * scaleX;
                        float scaleY = pageHeight / (bitmapHeight + padTop + padBottom);
                        float imageTop = pageTop - padTop * scaleY;
                        float imageBottom = pageBottom + padBottom * scaleY;
                        float imageWidth = imageRight - imageLeft;
                        float imageHeight = imageBottom - imageTop;
                        // The visible part is the image clipped to the view window that starts at
                        // clipLeft and clipTop, still in unshifted page coordinates.
                        float visibleLeft = Math.max(clipLeft, imageLeft);
                        float visibleTop = Math.max(clipTop, imageTop);
                        float visibleRight = Math.min(viewWidth + clipLeft, imageRight);
                        float visibleBottom = Math.min(viewHeight + clipTop, imageBottom);
                        // Converts the visible part back into bitmap pixels, so only that region
                        // of the thumbnail is mapped.
                        pageRectF.set((visibleLeft - imageLeft) / imageWidth * bitmapWidth,
                                bitmapHeight * ((visibleTop - imageTop) / imageHeight),
                                (visibleRight - imageLeft) / imageWidth * bitmapWidth,
                                (visibleBottom - imageTop) / imageHeight * bitmapHeight);
                        // The destination gets the same scroll shift as the clip rectangle above.
                        dstRectF.set(visibleLeft + dx, visibleTop + dy, visibleRight + dx, visibleBottom + dy);
                        drawMatrix.setRectToRect(pageRectF, dstRectF, Matrix.ScaleToFit.CENTER);
                        backgroundPaint.setFilterBitmap(true);
                        canvas.drawBitmap(bitmap, drawMatrix, backgroundPaint);
                        // Filtering is switched off again because backgroundPaint is shared with
                        // full-resolution tile drawing.
                        backgroundPaint.setFilterBitmap(false);
                        if (debugMode) {
                            canvas.drawRect(dstRectF, debugThumbnailPaint);
                        }
                    } finally {
                        canvas.restore();
                    }
                    drawn = true;
                } else {
                    drawn = false;
                }
            } else {
                drawn = false;
            }
            if (!drawn) {
                float dx = shiftX;
                float rectLeft = (float) rects[base + 1] + dx;
                float dy = shiftY;
                float rectTop = (float) rects[base + 2] + dy;
                float rectRight = (float) rects[base + 3] + dx;
                float rectBottom = (float) rects[base + 4] + dy;
                canvas.drawRect(rectLeft, rectTop, rectRight, rectBottom, backgroundPaint);
                ProgressIndicatorController indicator = progressIndicatorController;
                // The progress indicator is placed only over a page drawn as a plain rectangle. A
                // page that shows a thumbnail never carries it.
                if (page == indicator.pageNumber) {
                    ProgressIndicatorController.setIndicatorPageVisible(indicator, true);
                    ProgressIndicatorController.positionIndicatorPage(progressIndicatorController, rectLeft, rectTop, rectRight, rectBottom);
                    indicatorShown = true;
                }
            }
        }
        // The indicator is hidden when no placeholder in this pass matched its page.
        if (!indicatorShown) {
            ProgressIndicatorController.setIndicatorPageVisible(progressIndicatorController, false);
        }
    }

    public final void invalidateOnAnimation() {
        postInvalidateOnAnimation();
    }

    public final void drawTile(Canvas canvas, RenderTile tile, int dx, int dy) {
        // This relies on the caller having set tileRect to the visible part of the tile and
        // pageRect to the page on screen. For example, a tile at x 256 with tileRect.left 300
        // gives a source left of 44.
        int srcLeft = tileRect.left - tile.x;
        int srcTop = tileRect.top - tile.y;
        srcRect.set(srcLeft, srcTop, tileRect.width() + srcLeft, tileRect.height() + srcTop);
        int dstLeft = pageRect.left + tileRect.left + dx;
        int dstTop = pageRect.top + tileRect.top + dy;
        if (tile.layer == 1) {
            dstLeft += tile.offsetX;
            dstTop += tile.offsetY;
        }
        this.dstRect.set(dstLeft, dstTop, tileRect.width() + dstLeft, tileRect.height() + dstTop);
        Paint paint = this.backgroundPaint;
        boolean drawnAsVector;
        if (tile.layer == 1) {
            if (tile.useAlternatePaint) {
                paint = altTilePaint;
            }
            if (tile.bitmap == null) {
                // No bitmap for this tile: draw its content directly at the current zoom
                double zoom = getZoom();
                int x = pageRect.left + tile.x + dx;
                int y = pageRect.top + tile.y + dy;
                // A vector-drawn tile covers the whole tile rectangle, clipped to it, rather than
                // the cropped tileRect. Its per-tile offsetX and offsetY are not added on this
                // path.
                this.dstRect.set(x, y, tile.width + x, tile.height + y);
                canvas.save();
                try {
                    canvas.clipRect(this.dstRect);
                    // A drawing exception is only printed. restore() in finally keeps the canvas
                    // save count balanced.
                    tile.vectorRenderer.draw(canvas, x, y, zoom, zoom, zoom, zoom);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    canvas.restore();
                }
                drawnAsVector = true;
            } else {
                drawnAsVector = false;
            }
        } else {
            drawnAsVector = false;
        }
        if (!drawnAsVector) {
            canvas.drawBitmap(tile.bitmap, srcRect, this.dstRect, paint);
        }
        if (debugMode) {
            int layer = tile.layer;
            if (layer == 0) {
                String label = String.valueOf(tile.id) + "-t";
                android.graphics.Rect target = this.dstRect;
                canvas.drawText(label, target.left, target.bottom, debugTextPaint);
                canvas.drawRect(this.dstRect, debugTilePaint);
                android.graphics.Rect bounds = this.dstRect;
                canvas.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, debugTileBorderPaint);
                canvas.drawRect(this.dstRect, debugTileBorderPaint);
                return;
            }
            if (layer == 1) {
                Paint annotPaint = this.debugAnnotPaint;
                Paint debugPaint = drawnAsVector ? debugVectorPaint : annotPaint;
                canvas.drawRect(this.dstRect, debugPaint);
            }
        }
    }

    public final void openDocWithPassword(PDFDoc doc, String password) throws PDFNetException {
        // A null password is tried as the empty string.
        if (!doc.initStdSecurityHandler(password == null ? "" : password)) {
            throw new PDFNetException("", 0L, "PDFViewCtrl", "openPDFUri", "Incorrect password");
        }
        // A document with no pages is refused before setDoc, so the control never holds one.
        if (doc.getPageCount() <= 0) {
            throw new PDFNetException("", 0L, "PDFViewCtrl", "openPDFUri", "Trying to open PDF with no pages.");
        }
        setDoc(doc);
    }

    public final void setDocHelper(PDFDoc doc, boolean skipNative) throws PDFNetException {
        // Rendering is cancelled before the caches are cleared under docLock, so that no tile of
        // the previous document is drawn after the switch.
        cancelRendering();
        docLock.lock();
        try {
            tileManager.clear();
            bitmapCache.clear();
        } finally {
            docLock.unlock();
        }
        if (!skipNative) {
            try {
                SetDoc(nativeHandle, doc.__GetHandle());
                document = doc;
            } catch (Exception e) {
                // If the native SetDoc fails, the view is left with no document and is redrawn
                // empty before the error is rethrown.
                document = null;
                invalidate();
                throw new PDFNetException("", 0L, "PDFViewCtrl.java", "setDocHelper", e.getMessage());
            }
        } else {
            document = doc;
        }
        // This is reached with null only on the skipNative path when doc itself is null.
        if (document == null) {
            throw new PDFNetException("", 0L, "PDFViewCtrl.java", "setDocHelper", "PDFDoc is null");
        }
        closeTool();
        ToolManager manager = toolManager;
        if (manager != null) {
            controlReadyNotified = true;
            manager.onControlReady();
        }
        firstLayoutPending = true;
        docChanged = true;
        pagesChanged = true;
        requestLayout();
    }

    public boolean handleDoubleTap(MotionEvent event) {
        doubleTapDetected = true;
        ToolManager manager = toolManager;
        // The tool manager sees the tap first; if it consumes the tap, the zoom is not changed.
        // The tap is always reported as handled.
        if ((manager != null ? !manager.onDoubleTap(event) : true) && document != null) {
            cancelRendering();
            double zoom = getZoom();
            // Toggle between the view mode's zoom and twice the current zoom
            if (Math.abs(zoom - getReferenceZoom()) > 0.009999999776482582) {
                // Any zoom more than 0.01 away from the view mode's zoom snaps back to that mode.
                // Otherwise the zoom doubles, within the limits, around the tap point.
                applyPageViewMode(pageViewMode, true);
            } else {
                double newZoom = clampZoom(zoom * 2.0);
                zoomAt(event.getX(), event.getY(), newZoom);
            }
        }
        return true;
    }

    public final void applyPageViewMode(PageViewMode mode, boolean force) {
        // An unchanged mode is applied again only when force is set.
        if (getPageViewMode() != mode || force) {
            if (!scroller.isFinished()) {
                scroller.forceFinished(true);
                // A running scroll is stopped. When adjustScrollOnModeChange is set, the scroll
                // position is turned into one relative to the current canvas offset and moved by
                // the difference.
                if (adjustScrollOnModeChange && document != null) {
                    int scrollX = getScrollX();
                    int scrollY = getScrollY();
                    if (isVerticalMode(pagePresentationMode)) {
                        if (continuousMode) {
                            verticalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                        }
                        if (scrollY >= verticalOffset && shouldApplyScrollOffset()) {
                            scrollY -= verticalOffset;
                        }
                    } else {
                        if (continuousMode) {
                            horizontalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                        }
                        if (scrollX >= horizontalOffset && shouldApplyScrollOffset()) {
                            scrollX -= horizontalOffset;
                        }
                    }
                    int deltaX = scrollX - getHorizontalScrollPosition();
                    int deltaY = scrollY - getVerticalScrollPosition();
                    if (deltaX != 0 || deltaY != 0) {
                        scrollBy(deltaX, deltaY);
                    }
                }
            }
            // The native side is switched before the field so the two agree before layout runs.
            SetPageViewMode(nativeHandle, mode.getValue());
            pageViewMode = mode;
            requestLayout();
            // Relative limits are rebased on the new mode's zoom. The continuous references are
            // not recomputed here.
            if (document != null && zoomLimitMode == ZoomLimitMode.RELATIVE) {
                double zoom = getZoom();
                minZoomRef = getReferenceZoom();
                maxZoomRef = getRefZoomForMaxLimit(minZoomRef);
                double minAllowed;
                double maxAllowed;
                if (continuousMode) {
                    minAllowed = minZoom * continuousMinZoomRef;
                    maxAllowed = maxZoom * continuousMaxZoomRef;
                } else {
                    minAllowed = minZoom * minZoomRef;
                    maxAllowed = maxZoomRef * maxZoom;
                }
                // A zoom outside the limits is corrected and returns at once, without the
                // scroll-limit update and scrollTo below.
                if (zoom < minAllowed) {
                    setZoom(minAllowed);
                    return;
                }
                if (zoom > maxAllowed) {
                    setZoom(maxAllowed);
                    return;
                }
            }
            updateScrollLimits();
            scrollTo(getHorizontalScrollPosition(), getVerticalScrollPosition());
        }
    }

    public final void updateSnapshot() {
        try {
            renderLock.lock();
            try {
                Bitmap current = snapshotBitmap;
                // The snapshot bitmap is reused while it matches the view size. Otherwise the old
                // one goes back to ImageCache, and a new ARGB_8888 bitmap is created only when the
                // cache has none.
                if (current == null || current.getWidth() != viewWidth || snapshotBitmap.getHeight() != viewHeight) {
                    ImageCache cache = ImageCache.getInstance();
                    cache.returnBitmap(snapshotBitmap);
                    Bitmap bitmap = cache.getBitmap(viewWidth, viewHeight);
                    snapshotBitmap = bitmap == null ? Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888) : bitmap;
                }
                boolean taken = takeSnapshot(snapshotBitmap);
                if (taken) {
                    snapshotOutdated = false;
                    snapshotCanvasId = getCurCanvasId();
                    if (pageRects.size() == 0) {
                        Log.e("DRAW", "Error, we got a snapshot, but rects are empty");
                    }
                } else {
                    // A failed snapshot asks for a redraw so the next frame can try again.
                    Log.e("DRAW", "Error, couldn't take a snapshot");
                    this.redrawHandler.requestRedraw();
                }
            } finally {
                renderLock.unlock();
            }
        } catch (Exception e) {
            // Other exceptions are dropped without a retry. Only an OutOfMemoryError is reported
            // and triggers a redraw.
            return;
        } catch (OutOfMemoryError e) {
            if (errorReportingEnabled) {
                reportError(4, "No snapshot due to out of memory", getCallerLineNumber(true));
            } else {
                Log.e("PDFNet", "No snapshot due to out of memory");
            }
            this.redrawHandler.requestRedraw();
        }
    }

    public final double clampZoom(double zoom) {
        ZoomLimitMode mode = this.zoomLimitMode;
        if (mode == ZoomLimitMode.NONE) {
            return zoom;
        }
        double minAllowed;
        double maxAllowed;
        // In RELATIVE mode minZoom and maxZoom are factors of a reference zoom. For example, a
        // minZoom of 0.5 with a reference of 1.2 gives 0.6.
        if (mode == ZoomLimitMode.RELATIVE) {
            double limit;
            double reference;
            if (continuousMode) {
                minAllowed = this.minZoom * continuousMinZoomRef;
                limit = this.maxZoom;
                reference = this.continuousMaxZoomRef;
            } else {
                minAllowed = this.minZoom * minZoomRef;
                limit = this.maxZoom;
                reference = maxZoomRef;
            }
            maxAllowed = limit * reference;
        } else {
            minAllowed = this.minZoom2;
            maxAllowed = this.maxZoom2;
        }
        // A negative limit means no limit
        if (minAllowed >= 0.0 && zoom < minAllowed) {
            // hitMinZoom and hitMaxZoom are reset on every call, so they describe only the latest
            // clamp.
            if (debugMode) {
                Log.d(TAG, "scale: hit MIN_ZOOM");
            }
            hitMinZoom = true;
            zoom = minAllowed;
        } else {
            hitMinZoom = false;
        }
        // The maximum is checked last, so if the minimum is larger than the maximum, the maximum
        // wins.
        if (maxAllowed >= 0.0 && zoom > maxAllowed) {
            if (debugMode) {
                Log.d(TAG, "scale: hit MAX_ZOOM");
            }
            hitMaxZoom = true;
            zoom = maxAllowed;
        } else {
            hitMaxZoom = false;
        }
        return zoom;
    }

    public final boolean zoomAt(float x, float y, double zoom) {
        setZoomAnchor(x, y);
        // The visible page list is emptied because the zoom change makes it stale.
        visiblePageNumbers.clear();
        double clampedZoom = clampZoom(zoom);
        // The native zoom is anchored at lastFocusX and lastFocusY truncated to ints, after clamping.
        boolean result = SetZoom(nativeHandle, (int) lastFocusX, (int) lastFocusY, clampedZoom, false);
        updateScrollLimits();
        scrollTo(getHorizontalScrollPosition(), getVerticalScrollPosition());
        return result;
    }
    public int eraseColor;
    public boolean renderingEnabled = true;
    public RectF cachedPageRectF = new RectF();
    public float lastZoom = -1.7014117E38F;
    public boolean flingingEnabled;
    public int currentPageIndex2;
    public double minZoomLimit;
    public double maxZoomLimit;
    public int screenWidth;
    public int screenHeight;

    @Override
    public void onDraw(Canvas canvas) {
        if (document == null) {
            return; // do-nothing state
        }

        // Records whether docLock is currently held. The lock is released early, before tool
        // drawing, so the finally block must only unlock when this flag is still true.
        boolean isSafeLockingDoc = false;
        try {
            docLock.lock();
            isSafeLockingDoc = true;

            drawPages:
            {
                // Scroll offsets apply on the Y axis in vertical modes and on the X axis
                // otherwise.
                boolean continuousModeCheck = isVerticalMode(this.pagePresentationMode);
                int canvasId = this.getCurCanvasId();
                int scrX = this.getScrollX();
                int scrY = this.getScrollY();
                if (shouldApplyScrollOffset()) {
                    if (continuousModeCheck) {
                        if (maintainZoom) {
                            verticalOffset = this.getScrollOffsetForCanvasId(canvasId);
                        }
                        scrY -= verticalOffset;
                    } else {
                        if (maintainZoom) {
                            horizontalOffset = this.getScrollOffsetForCanvasId(canvasId);
                        }
                        scrX -= horizontalOffset;
                    }
                }

                int gestureState = this.gestureHelper.getState();
                // In gesture state 2, pending work is cleared and the cached rects of visible
                // pages go back to the pool, so the cached bitmap is no longer drawn for them.
                if (gestureState == 2) {
                    progressIndicatorController.clearPending();

                    for (Integer pages : this.visiblePageNumbers) {
                        int pageNumber = pages;
                        android.graphics.Rect pageBnds = pageRects.get(pageNumber, null);
                        if (pageBnds != null) {
                            RectPool.Holder.get().release(pageBnds);
                            pageRects.remove(pageNumber);
                        }
                    }
                }

                // handle page changed check callback so that current page number is updated.
                if (!isPendingPageSlide() && !isDrawingSnapshot && !pageChangeHandler.hasMessages(0)) {
                    pageChangeHandler.sendEmptyMessage(0);
                }

                // Retrieve the current page's data from the tile manager and request it if not present.
                TileCache.PageSpan pgTile = tileManager.getPageTile(canvasId);
                // Outside continuous mode, a missing tile is requested and then read again, in
                // case the request filled it.
                if (pgTile == null && !isContinuousPagePresentationMode(this.pagePresentationMode)) {
                    int curCanvasId = this.getCurCanvasId();
                    if (tileManager.getPageTile(curCanvasId) == null) {
                        tileManager.requestPageTile(curCanvasId);
                    }
                    pgTile = tileManager.getPageTile(canvasId);
                }

                // Only slot 0 of pageBitmaps is used, so the loop below runs at most once.
                int pageCount2;
                if (pgTile != null) {
                    pageBitmaps[0] = pgTile;
                    pageCount2 = 1;
                } else {
                    pageCount2 = 0;
                }

                // transitional page rendering
                boolean transitionActive;
                // Thumbnails are drawn before full resolution tiles so the tiles paint over them.
                // This happens for the primary page and for its previous and next pages when they
                // exist.
                if (PageScroller.isConverting(animator)) {
                    int pageNum = PageScroller.getCurrentX(animator);
                    if (PageScroller.followsScroll(animator)) {
                        if (continuousModeCheck) {
                            pageNum = this.getCurrentPageVertical();
                        } else {
                            pageNum = this.getCurrentPageHorizontal();
                        }
                    }
                    boolean thumbRendered = this.drawThumbnailForCanvas(canvas, pageNum, !this.isDrawingSnapshot);
                    if (!tileManager.isSuspended()) {
                        this.drawFullResTileForCanvas(canvas, pageNum);
                    }
                    if (PageScroller.canSlideTo(animator, pageNum, pageNum)) {
                        int previousPage = PageScroller.previousPageFor(animator, pageNum);
                        thumbRendered |= this.drawThumbnailForCanvas(canvas, previousPage, !this.isDrawingSnapshot);
                        if (!tileManager.isSuspended()) {
                            this.drawFullResTileForCanvas(canvas, previousPage);
                        }
                    }
                    if (PageScroller.canSlideForward(animator, pageNum, pageNum)) {
                        int nextPage = PageScroller.nextPageFor(animator, pageNum);
                        thumbRendered |= this.drawThumbnailForCanvas(canvas, nextPage, !this.isDrawingSnapshot);
                        if (!tileManager.isSuspended()) {
                            this.drawFullResTileForCanvas(canvas, nextPage);
                        }
                    }
                    // The indicator is hidden only when none of the up to three pages had a
                    // thumbnail.
                    if (!thumbRendered) {
                        ProgressIndicatorController.setIndicatorPageVisible(progressIndicatorController, false);
                    }
                    transitionActive = true;
                } else {
                    transitionActive = false;
                }

                boolean isVirtRealCoords = this.shouldApplyScrollOffset();
                int screenClipX = 0;
                int screenClipY = 0;
                if (isVirtRealCoords) {
                    if (this.isVerticalMode(this.pagePresentationMode)) {
                        if (maintainZoom) {
                            verticalOffset = this.getScrollOffsetForCanvasId(canvasId);
                        }
                        screenClipY = verticalOffset;
                    } else {
                        if (maintainZoom) {
                            horizontalOffset = this.getScrollOffsetForCanvasId(canvasId);
                        }
                        screenClipX = horizontalOffset;
                    }
                }
                // A snapshot draws every tile bitmap and empties pageRects. The loop below refills
                // pageRects with the rects of fully tiled pages.
                if (isDrawingSnapshot) {
                    drawPagePlaceholders(canvas, scrX, scrY, scrX, scrY, false);
                    pageRects.clear();
                }

                // Gesture state 1 skips tile drawing here. Pages are drawn further down from the
                // gesture helper's scaled page rects instead.
                if (gestureState == 1) {
                    pageCount2 = 0;
                }
                for (int pgIdx = 0; pgIdx < pageCount2; pgIdx++) {
                    pgTile = pageBitmaps[pgIdx];
                    boolean renderTiles;

                    if (!tileManager.isSuspended() && !transitionActive) {
                        visibleRect.set(scrX, scrY, this.viewWidth + scrX, this.viewHeight + scrY);
                        if (isDrawingSnapshot) {
                            // While snapshotting, drawing is shifted by minus the scroll so output
                            // starts at the canvas origin.
                            screenClipX = -scrX;
                            screenClipY = -scrY;
                        }

                        double[] pages = getPageRects(visibleRect.left, visibleRect.top, visibleRect.right, visibleRect.bottom);
                        int len = pages.length;
                        renderTiles = false;
                        // getPageRects returns five doubles per page: the page number, then left,
                        // top, right and bottom.
                        for (int i = 0; i < len; i += 5) {
                            int pNum = (int) pages[i];
                            // Adding 0.5 before truncating rounds to nearest for non-negative
                            // values, for example 10.6 becomes 11 and 10.4 becomes 10.
                            tileRect.set((int) (pages[i + 1] + 0.5), (int) (pages[i + 2] + 0.5), (int) (pages[i + 3] + 0.5), (int) (pages[i + 4] + 0.5));
                            tileOrigin.set(tileRect);

                            // If the page intersects with the visible bounds, draw the tiles that cover it.
                            if (tileRect.intersect(visibleRect)) {
                                // This is the visible part of the page in page-local coordinates.
                                // For example, a page at (100,200,500,800) clipped to
                                // (100,300,400,700) gives (0,100,300,500).
                                scrollBoundsRect.set(tileRect.left - tileOrigin.left, tileRect.top - tileOrigin.top, tileRect.right - tileOrigin.left, tileRect.bottom - tileOrigin.top);

                                // Coverage is judged by summing the clipped area of each tile and
                                // comparing it with the visible page area.
                                int tileArea = tileRect.width() * tileRect.height();
                                Iterator<RenderTile> it = tileManager.getTiles(pNum, 0).iterator();
                                int croppedTileArea = 0; // track how much is drawn
                                while (it.hasNext()) {
                                    RenderTile entry = it.next();
                                    annotRect.set(entry.x, entry.y, entry.width + entry.x, entry.height + entry.y);
                                    if (annotRect.intersect(scrollBoundsRect)) {
                                        croppedTileArea += annotRect.width() * annotRect.height();
                                        drawTile(canvas, entry, screenClipX, screenClipY);
                                    }
                                }

                                for (RenderTile annot : tileManager.getOverlayTiles(pNum)) {
                                    annotRect.set(annot.x, annot.y, annot.width + annot.x, annot.height + annot.y);
                                    // Overlay tiles whose id is in drawnTileIds are skipped.
                                    if (!drawnTileIds.contains(annot.id)) {
                                        drawTile(canvas, annot, screenClipX, screenClipY);
                                    }
                                }

                                // part of the page is not covered by tiles
                                if (tileArea > croppedTileArea) {
                                    renderTiles = true;
                                } else if (isDrawingSnapshot) {
                                    // A fully tiled page in a snapshot has its rect recorded
                                    // relative to the visible rect. Later frames use it to map the
                                    // cached bitmap onto the page's current position.
                                    android.graphics.Rect cachedPageRect = RectPool.Holder.get().acquire();
                                    cachedPageRect.set(tileOrigin.left - visibleRect.left,
                                                       tileOrigin.top - visibleRect.top,
                                                       tileOrigin.right - visibleRect.left,
                                                       tileOrigin.bottom - visibleRect.top);
                                    pageRects.put(pNum, cachedPageRect);
                                }
                            }
                        }

                    } else {
                        renderTiles = true;
                    }

                    if (!isDrawingSnapshot && renderTiles && !transitionActive) {
                        drawPagePlaceholders(canvas, scrX, scrY, scrX, scrY, true);
                    }
                }

                if (pgTile == null) {
                    drawPagePlaceholders(canvas, scrX, scrY, scrX, scrY, false);
                }

                // A snapshot stops after page content, so cached scaling and edge effects are
                // skipped. Tool drawing below still runs.
                if (isDrawingSnapshot) {
                    break drawPages;
                }

                android.graphics.Rect tiled;
                // While in gesture state 1, each scaled page is filled from its cropped bitmap, or
                // with a plain rect if there is none. The cached bitmap is then overlaid where a
                // recorded rect exists, and another frame is scheduled.
                if (gestureState == 1) {
                    this.renderLock.lock();
                    try {
                        backgroundPaint.setFilterBitmap(true);
                        final SparseArray<RectF> scaledPrs = gestureHelper.getPageRectMap();
                        for (int i = 0; i < scaledPrs.size(); i++) {
                            final int key = gestureHelper.getPageRectMap().keyAt(i);
                            pageBounds2.set(scaledPrs.get(key));
                            Bitmap altBmp = getCroppedPageBitmap(key, tileRectF);
                            if (altBmp != null) {
                                canvas.drawBitmap(altBmp, null, pageBounds2, backgroundPaint);
                            } else {
                                canvas.drawRect(pageBounds2.left, pageBounds2.top, pageBounds2.right, pageBounds2.bottom, backgroundPaint);
                            }

                            tiled = pageRects.get(key);
                            if (tiled != null) {
                                cachedPageRectF.set(tiled);
                                // CENTER keeps the cached rect's aspect ratio and centres it
                                // inside the scaled page bounds.
                                drawMatrix.setRectToRect(cachedPageRectF, pageBounds2, Matrix.ScaleToFit.CENTER);
                                canvas.save();
                                try {
                                    canvas.clipRect(pageBounds2.left, pageBounds2.top, pageBounds2.right, pageBounds2.bottom);
                                    this.renderLock.lock();
                                    try {
                                        if (cachedBitmap != null) {
                                            canvas.drawBitmap(cachedBitmap, drawMatrix, backgroundPaint);
                                        }
                                    } finally {
                                        this.renderLock.unlock();
                                    }
                                    if (debugLogging) {
                                        Paint clr = this.annotPaint;
                                        // The debug colour cycles with key mod 4, for example key
                                        // 6 uses debugPaintAlt2. Negative keys keep annotPaint.
                                        if (key % 4 == 1) {
                                            clr = debugPaintAlt1;
                                        }
                                        if (key % 4 == 2) {
                                            clr = debugPaintAlt2;
                                        }
                                        if (key % 4 == 3) {
                                            clr = annotPaint2;
                                        }
                                        canvas.drawRect(pageBounds2, clr);
                                    }
                                } finally {
                                    canvas.restore();
                                }
                            }
                        }
                        backgroundPaint.setFilterBitmap(false);
                        this.postInvalidateAnimated();
                    } finally {
                        this.renderLock.unlock();
                    }
                    break drawPages;
                }

                // This flag is consumed on the first normal frame, so the tool manager hears once
                // that the double-tap zoom animation has ended.
                if (isScrolling) {
                    isScrolling = false;
                    ToolManager manager = toolManager;
                    if (manager != null) {
                        manager.onDoubleTapZoomAnimationEnd();
                    }
                }

                this.renderLock.lock();
                try {
                    drawCached:
                    if (cachedBitmap != null && pageRects.size() > 0) {
                        int scrX2 = this.getScrollX();
                        int scrY2 = this.getScrollY();

                        RectF viewRect = new RectF(scrX2, scrY2, this.viewWidth + scrX2, this.viewHeight + scrY2);

                        int screenAlignX;
                        int screenAlignY;
                        if (this.shouldApplyScrollOffset()) {
                            if (this.isVerticalMode(this.pagePresentationMode)) {
                                screenAlignY = this.getScrollOffsetForCanvasId(currentPageIndex2);
                                screenAlignX = 0;
                            } else {
                                screenAlignX = this.getScrollOffsetForCanvasId(currentPageIndex2);
                                screenAlignY = 0;
                            }
                            RectF checkRect = new RectF(screenAlignX, screenAlignY, contentWidth + screenAlignX, contentHeight + screenAlignY);
                            // If the aligned content rect misses the view entirely, nothing cached
                            // is drawn.
                            if (!RectF.intersects(checkRect, viewRect)) {
                                break drawCached; // entire view is clipped
                            }
                        } else {
                            screenAlignX = 0;
                            screenAlignY = 0;
                        }

                        int screenOffsetX;
                        int screenOffsetY;
                        // While the animator is moving, sliding or snapping, destinations shift by
                        // its start point, less the alignment in maintain zoom mode.
                        if (transitionActive && (this.maintainZoom || PageScroller.isAnimating(animator)
                                || PageScroller.isSliding(animator) || PageScroller.isSnapping(animator))) {
                            screenOffsetX = PageScroller.getStartX(animator) - (this.maintainZoom ? screenAlignX : 0);
                            screenOffsetY = PageScroller.getStartY(animator) - (this.maintainZoom ? screenAlignY : 0);
                        } else {
                            screenOffsetX = 0;
                            screenOffsetY = 0;
                        }

                        int scrAX = scrX2 - screenAlignX;
                        int scrAY = scrY2 - screenAlignY;
                        double[] pages = getPageRects(scrAX, scrAY, scrAX + this.viewWidth, scrAY + this.viewHeight);
                        if (pages == null) {
                            break drawCached;
                        }

                        boolean located = false; // whether any cached page is still visible

                        int len = pages.length;
                        for (int ptr = 0; ptr < len; ptr += 5) {
                            int pg = (int) pages[ptr];

                            tiled = pageRects.get(pg);
                            if (tiled == null) {
                                continue;
                            }

                            pageRectF.set(tiled.left, tiled.top, tiled.right, tiled.bottom);

                            dstRectF.set((float) pages[ptr + 1] + screenAlignX - screenOffsetX, (float) pages[ptr + 2] + screenAlignY - screenOffsetY, (float) pages[ptr + 3] + screenAlignX - screenOffsetX, (float) pages[ptr + 4] + screenAlignY - screenOffsetY);

                            // The matrix is set from the full destination before it is clipped
                            // below, so clipping does not change the scale.
                            drawMatrix.setRectToRect(pageRectF, dstRectF, Matrix.ScaleToFit.CENTER);

                            canvas.save();
                            try {
                                if (this.shouldApplyScrollOffset()) {
                                    // RectF.intersect shrinks dstRectF to the overlap only when
                                    // there is one. Otherwise dstRectF stays unchanged and the
                                    // mismatch is just logged.
                                    if (!dstRectF.intersect(new RectF(screenAlignX, screenAlignY, screenAlignX + contentWidth, screenAlignY + contentHeight))) {
                                        Log.e("DRAW", "these should intersect");
                                    }
                                }
                                canvas.clipRect(dstRectF.left, dstRectF.top, dstRectF.right, dstRectF.bottom);
                                this.renderLock.lock();
                                try {
                                    if (cachedBitmap != null) {
                                        canvas.drawBitmap(cachedBitmap, drawMatrix, backgroundPaint);
                                    }
                                } finally {
                                    this.renderLock.unlock();
                                }

                                if (debugLogging) {
                                    Paint clr = this.annotPaint;
                                    if (pg % 4 == 1) clr = debugPaintAlt1;
                                    if (pg % 4 == 2) clr = debugPaintAlt2;
                                    if (pg % 4 == 3) clr = annotPaint2;
                                    canvas.drawRect(dstRectF, clr);
                                }

                            } finally {
                                canvas.restore();
                            }
                            // This test uses the possibly clipped destination.
                            located |= RectF.intersects(viewRect, dstRectF);
                        }

                        // If no recorded page overlaps the view any more, all records are dropped.
                        // The cached bitmap is then not drawn until a snapshot records pages
                        // again.
                        if (!located) {
                            pageRects.clear();
                        }
                    }
                } finally {
                    this.renderLock.unlock();
                }
            }

            // Edge effects are drawn only with a pending invalidate and outside continuous mode.
            // Another frame is scheduled while they report they are still animating.
            if (this.hasPendingInvalidate && !isContinuousPagePresentationMode(this.pagePresentationMode)) {
                boolean edgeEffects = false;
                if (toolManager != null) {
                    if (this.isVerticalMode(this.pagePresentationMode)) {
                        edgeEffects = toolManager.onDrawEdgeEffects(canvas, this.getScrollX(), this.contOffsetA);
                    } else {
                        edgeEffects = toolManager.onDrawEdgeEffects(canvas, this.contOffsetB, this.getScrollY());
                    }
                }
                if (edgeEffects) {
                    this.postInvalidateAnimated();
                }
            }
            docLock.unlock();
            isSafeLockingDoc = false;

            // Tool drawing runs without docLock. It is skipped during a pending page slide unless
            // a snapshot is being drawn. For a snapshot, the canvas is translated back by the
            // scroll so tools draw in content coordinates.
            if (toolManager != null && (!isPendingPageSlide() || isDrawingSnapshot)) {
                boolean restoreCanvas = false;
                if (isDrawingSnapshot) {
                    canvas.save();
                    canvas.translate(-getScrollX(), -getScrollY());
                    restoreCanvas = true;
                }
                toolManager.onDraw(canvas, canvasMatrix);
                if (restoreCanvas) {
                    canvas.restore();
                }
            }
        } catch (Exception ex) {
            // Exceptions without a message are swallowed without logging.
            if (ex.getMessage() != null) {
                if (debugLogEnabled) {
                    logWrapper(4, "OnDraw Error: " + ex.getMessage(), getCallerLineNumber(true));
                } else {
                    Log.e("PDFNet", "onDraw Error: " + ex.getMessage());
                }
            }
        } finally {
            if (isSafeLockingDoc) {
                docLock.unlock();
            }
        }
    }
    public boolean animating;
    public float renderScale;
    public int currentPageOffsetX = 0;
    public float fitZoom = 1.7014117E38F;
    public boolean dirtyActionPending;
    public boolean surfaceCreated;
    public boolean flingBusy;
    public boolean flingCancelled;
    public boolean thumbReaderPaused;
    public boolean patternAccumulationEnabled;
    public boolean searching;
    public boolean searchingViaServer;
    public int pageSlidingDuration;
    public android.graphics.Rect viewRect;
    public PageScroller pageScroller;

    public static final class PageLoader extends android.os.Handler {

        public final WeakReference<PDFViewCtrl> ctrlRef;

        public PageLoader(PDFViewCtrl pdfViewCtrl) {
            ctrlRef = new WeakReference<>(pdfViewCtrl);
        }

        @Override
        @SuppressWarnings("unchecked")
        public final void handleMessage(Message message) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl == null) {
                return;
            }
            Object receivedMessage = message.obj;
            if (!(receivedMessage instanceof Vector))
                return;
            Vector<Object> vector = (Vector<Object>) receivedMessage;
            boolean found = (boolean) vector.elementAt(0);
            Selection selection = (Selection) vector.elementAt(1);
            // The search is marked finished, its thread interrupted and queued handler messages
            // removed before any listener runs, so a listener can start a new search without
            // meeting the old one.
            synchronized (ctrlRef.get()) {
                PDFViewCtrl.finishTextSearch(ctrl);
            }
            if (PDFViewCtrl.getTextSearchThread(ctrl) != null) {
                PDFViewCtrl.getTextSearchThread(ctrl).interrupt();
            }
            PDFViewCtrl.getTextSearchHandler(ctrl).removeMessages(0);
            if (found) {
                ctrl.selectWithSelection(selection);
                ctrl.searchPageNum = selection.getPageNum();
                ctrl.searchScrollX = ctrl.getHorizontalScrollPosition();
                ctrl.searchScrollY = ctrl.getVerticalScrollPosition();
                // In non-continuous presentation modes the page holding the hit is shown first, so
                // the scroll below lands on the right page.
                if (!ctrl.isContinuousPagePresentationMode(PDFViewCtrl.getCurrentPresentationMode(ctrl))) {
                    PDFViewCtrl.showSearchResultPage(ctrl);
                }
                ctrl.scrollTo(PDFViewCtrl.getSearchScrollX(ctrl), PDFViewCtrl.getSearchScrollY(ctrl));
                ctrl.invalidate();
                // The single listener is notified first, then every registered listener, with the
                // same result.
                if (PDFViewCtrl.getTextSearchListener(ctrl) != null) {
                    PDFViewCtrl.getTextSearchListener(ctrl).onTextSearchEnd(TextSearchResult.FOUND);
                }
                if (PDFViewCtrl.getTextSearchListeners(ctrl) != null) {
                    for (TextSearchListener listener : (ArrayList<TextSearchListener>) PDFViewCtrl.getTextSearchListeners(ctrl)) {
                        listener.onTextSearchEnd(TextSearchResult.FOUND);
                    }
                }
            } else {
                boolean wasCanceled = false;
                boolean wasInvalid = false;
                // Canceled wins over invalid input when both flags are set. Both flags are cleared
                // here, so each is reported only once.
                synchronized (this) {
                    if (PDFViewCtrl.isSearchCanceled(ctrl)) {
                        PDFViewCtrl.setSearchCanceled(ctrl, false);
                        wasCanceled = true;
                    }
                    if (PDFViewCtrl.isSearchInputInvalid(ctrl)) {
                        PDFViewCtrl.setSearchInputInvalid(ctrl, false);
                        wasInvalid = true;
                    }
                }
                if (PDFViewCtrl.getTextSearchListener(ctrl) != null) {
                    if (wasCanceled) {
                        PDFViewCtrl.getTextSearchListener(ctrl).onTextSearchEnd(TextSearchResult.CANCELED);
                    } else if (wasInvalid) {
                        PDFViewCtrl.getTextSearchListener(ctrl).onTextSearchEnd(TextSearchResult.INVALID_INPUT);
                    } else {
                        PDFViewCtrl.getTextSearchListener(ctrl).onTextSearchEnd(TextSearchResult.NOT_FOUND);
                    }
                }
                if (PDFViewCtrl.getTextSearchListeners(ctrl) != null) {
                    for (TextSearchListener listener : (ArrayList<TextSearchListener>) PDFViewCtrl.getTextSearchListeners(ctrl)) {
                        if (wasCanceled) {
                            listener.onTextSearchEnd(TextSearchResult.CANCELED);
                        } else if (wasInvalid) {
                            listener.onTextSearchEnd(TextSearchResult.INVALID_INPUT);
                        } else {
                            listener.onTextSearchEnd(TextSearchResult.NOT_FOUND);
                        }
                    }
                }
            }
        }
    }

    public static final class RenderingStateHandler extends android.os.Handler {

        public final WeakReference<PDFViewCtrl> ctrlRef;

        public RenderingStateHandler(PDFViewCtrl pdfViewCtrl) {
            ctrlRef = new WeakReference<>(pdfViewCtrl);
        }

        @Override
        public final void handleMessage(Message message) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl == null)
                return;
            if (PDFViewCtrl.getRenderingListener(ctrl) == null) {
                return;
            }
            // Code 0 means rendering started; any other code is reported as finished.
            if (message.what == 0) {
                PDFViewCtrl.getRenderingListener(ctrl).onRenderingStarted();
            } else {
                PDFViewCtrl.getRenderingListener(ctrl).onRenderingFinished();
            }
        }
    }

    public interface ToolManager {
        boolean isCreatingAnnotation();

        void onAnnotPainterUpdated(int toolMode, long annotType, CurvePainter curvePainter);

        void onChangePointerIcon(PointerIcon pointerIcon);

        void onClose();

        void onConfigurationChanged(Configuration newConfig);

        void onControlReady();

        void onCustomEvent(Object data);

        void onDestroy();

        void onDocumentDownloadEvent(DownloadState state, int pageNum, int pageDownloaded, int pageCount, String message);

        boolean onDoubleTap(MotionEvent e);

        void onDoubleTapEnd(MotionEvent e);

        boolean onDoubleTapEvent(MotionEvent e);

        void onDoubleTapZoomAnimationBegin();

        void onDoubleTapZoomAnimationEnd();

        boolean onDown(MotionEvent e);

        void onDraw(Canvas canvas, Matrix matrix);

        boolean onDrawEdgeEffects(Canvas canvas, int width, int height);

        boolean onFlingStop();

        boolean onGenericMotionEvent(MotionEvent e);

        boolean onKeyUp(int keyCode, KeyEvent event);

        void onLayout(boolean changed, int l, int t, int r, int b);

        boolean onLongPress(MotionEvent e);

        boolean onMove(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onPageTurning(int oldPage, int newPage);

        void onPause();

        boolean onPointerDown(MotionEvent e);

        void onPostSingleTapConfirmed();

        void onPullEdgeEffects(int edge, float deltaDistance);

        void onReleaseEdgeEffects();

        void onRenderingFinished();

        void onResume();

        boolean onScale(float x, float y);

        boolean onScaleBegin(float x, float y);

        boolean onScaleEnd(float x, float y);

        void onScrollChanged(int l, int t, int oldl, int oldt);

        void onSetDoc();

        boolean onShowPress(MotionEvent e);

        boolean onSingleTapConfirmed(MotionEvent e);

        boolean onSingleTapUp(MotionEvent e);

        boolean onUp(MotionEvent e, PriorEventMode priorEventMode);
    }

    public interface UniversalDocumentProgressIndicatorListener {
        void onAddProgressIndicator();

        void onPositionProgressIndicatorPage(Rect position);

        void onProgressIndicatorPageVisibilityChanged(boolean visible);

        void onRemoveContentPendingIndicator();

        void onRemoveProgressIndicator();

        void onShowContentPendingIndicator();
    }

    /**
     * Helper class for showing progress indicators during incremental document conversion.
     */
    public static final class ProgressIndicatorController {
        public DocumentConversion conversion = null;
        public int lastPageCount = -1;
        public Handler handler = new Handler();
        public long pendingPageId = 0L;
        public boolean isIndicatorShown = false;
        public boolean isIndicatorVisible = false;
        public boolean isContentPending = false;
        public Queue<PendingPageEntry> pendingQueue = new LinkedList<>();
        public final WeakReference<PDFViewCtrl> controllerRef;
        public Rect updateRect;

        /**
         * @param pdfViewCtrl the parent {@link PDFViewCtrl} whose progress indicators are to be managed.
         */
        public ProgressIndicatorController(PDFViewCtrl pdfViewCtrl) {
            controllerRef = new WeakReference<>(pdfViewCtrl);
            try {
                updateRect = new Rect();
            } catch (Exception ignored) {
            }
        }

        public static WeakReference<PDFViewCtrl> getControllerRef(ProgressIndicatorController controller) {
            return controller.controllerRef;
        }

        public static void positionIndicatorPage(ProgressIndicatorController controller, float x1, float y1, float x2, float y2) {
            try {
                if (controller.isConverting() && controller.isIndicatorShown) {
                    PDFViewCtrl ctrl = controller.controllerRef.get();
                    if (ctrl == null) {
                        return;
                    }
                    // Reuses one Rect for every call, so a listener must not keep the reference it
                    // receives.
                    controller.updateRect.set(x1, y1, x2, y2);
                    PDFViewCtrl.getProgressIndicatorListener(ctrl).onPositionProgressIndicatorPage(controller.updateRect);
                }
            } catch (PDFNetException ignored) {
            }
        }

        public static void setPendingPageId(ProgressIndicatorController controller, long pageId) {
            controller.pendingPageId = pageId;
        }

        public static void setIndicatorPageVisible(ProgressIndicatorController controller, boolean visible) {
            try {
                // Fires only on an actual change. The flag is updated after the listener call, so
                // if the call throws, the old state remains and a later call retries.
                if (controller.isConverting() && controller.isIndicatorShown && visible != controller.isIndicatorVisible) {
                    PDFViewCtrl ctrl = controller.controllerRef.get();
                    if (ctrl == null) {
                        return;
                    }
                    PDFViewCtrl.getProgressIndicatorListener(ctrl).onProgressIndicatorPageVisibilityChanged(visible);
                    controller.isIndicatorVisible = visible;
                }
            } catch (PDFNetException ignored) {
            }
        }

        public static void finish(ProgressIndicatorController controller) {
            controller.finishConversion();
        }

        /**
         * The indicator is removed before the state is cleared; removeProgressIndicator works off
         * the shown flag, not the conversion.
         */
        public final void reset() {
            removeProgressIndicator();
            lastPageCount = -1;
            isIndicatorVisible = false;
            conversion = null;
            pendingQueue.clear();
            pendingPageId = 0L;
            isContentPending = false;
            // Cancels any pending 50 ms retry of processPendingPages, so entries queued after a
            // reset are not processed by an old retry.
            handler.removeCallbacksAndMessages(null);
        }

        /**
         * Entries are added by processPendingPages in FIFO order; the description is not kept.
         */
        public final void addPendingPage(long entryId, int pageNumber, int pageCount, String description) {
            pendingQueue.add(new PendingPageEntry(entryId, pageNumber, pageCount, description));
        }

        public final void setContentPending(boolean pending) {
            PDFViewCtrl ctrl = controllerRef.get();
            if (ctrl == null) {
                return;
            }
            try {
                // The content-pending indicator is shown only while converting. It can still be
                // removed after conversion ends, which is why the removal branch checks the
                // listener itself.
                if (isConverting() && pending && !isContentPending) {
                    PDFViewCtrl.getProgressIndicatorListener(ctrl).onShowContentPendingIndicator();
                    isContentPending = true;
                } else if (!pending && isContentPending && PDFViewCtrl.getProgressIndicatorListener(ctrl) != null) {
                    PDFViewCtrl.getProgressIndicatorListener(ctrl).onRemoveContentPendingIndicator();
                    isContentPending = false;
                }
            } catch (PDFNetException ignored) {
            }
        }

        // Adds queued pages under the read lock; when a batch limit is hit, the rest is retried later.
        public final void processPendingPages() {
            if (pendingQueue.size() > 0) {
                PDFViewCtrl ctrl = controllerRef.get();
                if (ctrl == null) {
                    return;
                }
                boolean locked = false;
                boolean hasMore = false;
                try {
                    // Waits at most 50 ms for the read lock. If the lock is not taken, no entries
                    // are consumed and no retry is posted from here, but the page count, layout
                    // and delayed update below still run.
                    locked = ctrl.docTryLockRead(50);
                    if (locked) {
                        int processed = 0;
                        while (pendingQueue.size() > 0) {
                            // The 100-entry batch limit applies only when the controller fetched
                            // from the view has no conversion attached. While a conversion is
                            // attached, the whole queue is drained in one pass under the lock.
                            if (processed >= 100 && PDFViewCtrl.getProgressIndicatorController(ctrl).conversion == null) {
                                hasMore = true;
                                break;
                            }
                            PendingPageEntry entry = pendingQueue.remove();
                            PDFViewCtrl.addConvertedPage(ctrl, entry.entryId, entry.pageNumber, entry.pageCount);
                            processed++;
                        }
                    }
                } catch (PDFNetException e) {
                    // A failure while adding pages stops the retry chain; entries still queued
                    // stay there until the next call.
                    hasMore = false;
                } finally {
                    if (locked) {
                        ctrl.docUnlockRead();
                    }
                }
                if (hasMore) {
                    // Leftover entries are retried 50 ms later on this controller's own handler,
                    // so reset() cancels the retry through removeCallbacksAndMessages.
                    handler.postDelayed(() -> processPendingPages(), 50L);
                }
                // The page count is read after the lock is released and is sent to conversion
                // listeners as the number of pages converted so far.
                int pageCount = ctrl.getPageCount();
                PDFViewCtrl.updatePageCount(ctrl, pageCount);
                if (PDFViewCtrl.getConversionListeners(ctrl) != null) {
                    // CopyOnWriteArrayList iterates over a snapshot, so a listener may unregister
                    // itself during the callback.
                    for (UniversalDocumentConversionListener listener : (CopyOnWriteArrayList<UniversalDocumentConversionListener>) PDFViewCtrl.getConversionListeners(ctrl)) {
                        listener.onConversionEvent(ConversionState.PROGRESS, pageCount);
                    }
                }
                setContentPending(false);
                // Stores one past the current count, for example 12 pages gives 13.
                lastPageCount = pageCount + 1;
                PDFViewCtrl.refreshPageLayout(ctrl);
                // Conversion is wound up only once every queued page has been added; a partial
                // batch leaves it open.
                if (pendingQueue.size() == 0) {
                    finishConversion();
                }
                // Coalesces updates: at most one delayed message 0 sits in the pending-update
                // queue, fired 200 ms after the first request.
                if (!PDFViewCtrl.getPurgeHandler(ctrl).hasMessages(0)) {
                    PDFViewCtrl.getPurgeHandler(ctrl).sendEmptyMessageDelayed(0, 200L);
                }
            }
        }

        public final void showProgressIndicator() {
            // Any indicator already shown is removed first, so a repeated call re-adds a fresh
            // one. A new indicator always starts with its page hidden.
            removeProgressIndicator();
            try {
                PDFViewCtrl ctrl = controllerRef.get();
                if (ctrl == null) {
                    return;
                }
                if (isConverting() && !isIndicatorShown) {
                    PDFViewCtrl.getProgressIndicatorListener(ctrl).onAddProgressIndicator();
                    isIndicatorShown = true;
                    PDFViewCtrl.getProgressIndicatorListener(ctrl).onProgressIndicatorPageVisibilityChanged(false);
                    isIndicatorVisible = false;
                }
            } catch (PDFNetException ignored) {
            }
        }

        public final void removeProgressIndicator() {
            PDFViewCtrl ctrl = controllerRef.get();
            if (ctrl == null) {
                return;
            }
            if (isIndicatorShown && PDFViewCtrl.getProgressIndicatorListener(ctrl) != null) {
                PDFViewCtrl.getProgressIndicatorListener(ctrl).onRemoveProgressIndicator();
                isIndicatorShown = false;
                isIndicatorVisible = false;
            }
        }

        public final void finishConversion() {
            // A zero id means nothing is held, so the method does nothing. Clearing the id makes
            // repeated calls no-ops.
            if (pendingPageId != 0L) {
                PDFViewCtrl ctrl = controllerRef.get();
                if (ctrl == null) {
                    return;
                }
                PDFViewCtrl.releaseConversion(ctrl, pendingPageId);
                PDFViewCtrl.getProgressIndicatorController(ctrl).removeProgressIndicator();
                pendingPageId = 0L;
                setContentPending(false);
                // FINISHED is sent with a count of 0, and only while a conversion is still
                // attached to the view's controller.
                if (PDFViewCtrl.getProgressIndicatorController(ctrl).conversion != null && PDFViewCtrl.getConversionListeners(ctrl) != null) {
                    for (UniversalDocumentConversionListener listener : (CopyOnWriteArrayList<UniversalDocumentConversionListener>) PDFViewCtrl.getConversionListeners(ctrl)) {
                        listener.onConversionEvent(ConversionState.FINISHED, 0);
                    }
                }
            }
        }

        /**
         * True only while a conversion is attached, its status code is 1, the view is alive and a
         * progress-indicator listener is set. Callers rely on this to call the listener without a
         * null check.
         */
        public final boolean isConverting() throws PDFNetException {
            PDFViewCtrl ctrl = controllerRef.get();
            DocumentConversion current = conversion;
            return current != null && current.getConversionStatus() == 1 && ctrl != null && PDFViewCtrl.getProgressIndicatorListener(ctrl) != null;
        }

        public static final class PendingPageEntry {
            public long entryId;
            public int pageNumber;
            public int pageCount;

            public PendingPageEntry(long entryId, int pageNumber, int pageCount, String description) {
                this.entryId = entryId;
                this.pageNumber = pageNumber;
                this.pageCount = pageCount;
            }
        }

        public static final class WeakCtrlRunnable implements Runnable {
            public PDFViewCtrl.ProgressIndicatorController owner;
            public WeakCtrlRunnable(PDFViewCtrl.ProgressIndicatorController owner) {
                this.owner = owner;
            }

            @Override
            public final void run() {
                // The controller is held weakly and may already be collected, in which case nothing runs.
                // The queue drains only when no page scroll is pending and no document is open.
                PDFViewCtrl ctrl = PDFViewCtrl.ProgressIndicatorController.getControllerRef(this.owner).get();
                if (ctrl != null) {
                    PDFViewCtrl.PageScroller scroller = PDFViewCtrl.getPageScroller(ctrl);
                    boolean scrollPending = PDFViewCtrl.PageScroller.isScrollPending(scroller);
                    if (!scrollPending && !PDFViewCtrl.isDocumentOpen(ctrl)) {
                        this.owner.processPendingPages();
                    }
                }

            }
        }

        public int pageNumber;

        public final void pause() {
            handler.removeCallbacksAndMessages(null);
        }

        public final void resume() {
            processPendingPages();
        }

        public final void clearPending() {
            pendingQueue.clear();
        }
    }

    public final class PageScroller {
        public boolean vertical;
        public boolean scrollAnimating;
        public int minScrollX;
        public int maxScrollX;
        public int minScrollY;
        public int maxScrollY;
        public int pageWidth;
        public int pageHeight;
        public int settledPage;
        public float downX;
        public float downY;
        public float lastX;
        public float lastY;
        public int startScrollX;
        public int startScrollY;
        public int endScrollX;
        public int endScrollY;
        public int currentPage;
        public int targetPage;
        public int pageOffset;
        public int direction;
        public int scrollDistance;
        /**
         * An inner class, so every scroller is tied to the view that created it.
         */
        public PDFViewCtrl viewCtrl = PDFViewCtrl.this;
        public int pendingPage = -1;
        public boolean dragging = false;
        public boolean flinging = false;
        public boolean scrollingBackward = false;
        public boolean snapping = false;
        public boolean scrollingForward = false;
        public boolean atStart = false;
        public boolean atEnd = false;
        public boolean startEdgePulled = false;
        public boolean endEdgePulled = false;
        /**
         * A move must pass 10 dp before it counts as a drag.
         */
        public float touchSlop = PDFViewCtrl.convertDpToPixel(PDFViewCtrl.this, 10.0F);
        public final float swipeThreshold;
        public final int animationDuration;
        public final float edgeSize;
        public boolean pageTurnPending;
        public boolean turningForward;
        public boolean turningBackward;
        public boolean active;

        public PageScroller(int duration, int thresholdDp) {
            // The swipe threshold is given in dp and converted once here, so it does not follow
            // later density changes.
            swipeThreshold = PDFViewCtrl.convertDpToPixel(PDFViewCtrl.this, thresholdDp);
            animationDuration = duration;
            // Touches within 30 dp of an edge fall in the edge zone.
            edgeSize = PDFViewCtrl.convertDpToPixel(PDFViewCtrl.this, 30.0F);
            minFlingVelocity = swipeThreshold;
            slideDuration = duration;
            maxFlingVelocity = PDFViewCtrl.this.maxFlingVelocity;
            pageTurnPending = false;
            turningForward = false;
            turningBackward = false;
            active = false;
        }

        public static int getMinScrollX(PageScroller scroller) {
            return scroller.minScrollX;
        }

        public static int setSettledPage(PageScroller scroller, int page) {
            scroller.settledPage = page;
            return page;
        }

        /**
         * Always stores false and returns false, whatever value is passed.
         */
        public static boolean setAtEnd(PageScroller scroller, boolean atEnd) {
            scroller.atEnd = false;
            return false;
        }

        public static int getPageOffset(PageScroller scroller) {
            return scroller.pageOffset;
        }

        public static int setMinScrollX(PageScroller scroller, int value) {
            scroller.minScrollX = value;
            return value;
        }

        public static int getMaxScrollX(PageScroller scroller) {
            return scroller.maxScrollX;
        }

        public static int setMaxScrollX(PageScroller scroller, int value) {
            scroller.maxScrollX = value;
            return value;
        }

        public static int setTargetPage(PageScroller scroller, int page) {
            scroller.targetPage = page;
            return page;
        }

        public static boolean isPageTurnPending(PageScroller scroller) {
            return scroller.pageTurnPending;
        }

        public static int topBoundOf(PageScroller scroller, int value) {
            return scroller.findTopBound(value);
        }

        public static boolean isTurningForward(PageScroller scroller) {
            return scroller.turningForward;
        }

        public static int maxBoundOf(PageScroller scroller, int value) {
            return scroller.findMaxBound(value);
        }

        public static boolean isTurningBackward(PageScroller scroller) {
            return scroller.turningBackward;
        }

        public static float getEdgeSize(PageScroller scroller) {
            return scroller.edgeSize;
        }

        /**
         * Always resets the pending page to -1 and ignores the page argument.
         */
        public static int resetPendingPage(PageScroller scroller, int page) {
            scroller.pendingPage = -1;
            return -1;
        }

        public static boolean isSnapping(PageScroller scroller) {
            return scroller.snapping;
        }

        public static boolean isFlinging(PageScroller scroller) {
            return scroller.flinging;
        }

        public static int getTargetPage(PageScroller scroller) {
            return scroller.targetPage;
        }

        public static boolean isDragging(PageScroller scroller) {
            return scroller.dragging;
        }

        public static boolean isScrollAnimating(PageScroller scroller) {
            return scroller.scrollAnimating;
        }

        public static boolean isVertical(PageScroller scroller) {
            return scroller.vertical;
        }

        public static int getPendingPage(PageScroller scroller) {
            return scroller.pendingPage;
        }

        public static int getDirection(PageScroller scroller) {
            return scroller.direction;
        }

        public static int getCurrentPage(PageScroller scroller) {
            return scroller.currentPage;
        }

        public static float getTouchSlop(PageScroller scroller) {
            return scroller.touchSlop;
        }

        public boolean canvasChanged;
        // scroll offsets reported to the sliding listeners
        public int scrollOffsetX;
        public int scrollOffsetY;
        // scroll positions the slide animates to
        public int targetX;
        public int targetY;
        public int previousCanvasId;
        public int nextPageIndex;
        public int startPage;
        public int pageTotal;
        public int lastPage;
        public int initialPage;
        public int stepCount;
        public int savedPage;
        public int savedCanvasId;
        public PDFViewCtrl owner = PDFViewCtrl.this;
        public int targetCanvas = -1;
        public boolean swipedLeft = false;
        public boolean swipedUp = false;
        public boolean scrollPending = false;
        public boolean sliding = false;
        public boolean restoring = false;
        public boolean flingPending = false;
        public boolean flingHandled = false;
        public boolean flingReady = false;
        /**
         * This 10 dp gap is kept between the view edge and the adjacent canvas when aligning
         * slides with position kept.
         */
        public float pageSpacing = PDFViewCtrl.convertDpToPixel(PDFViewCtrl.this, 10.0F);
        public final float minFlingVelocity;
        public final int slideDuration;
        public final float maxFlingVelocity;
        public boolean scrollableAlongSlide;
        public boolean scrollableVertically;
        public boolean scrollableHorizontally;

        public static void resetState(PageScroller pageScroller) {
            OverScroller overScroller = PDFViewCtrl.getSlideScroller(pageScroller.owner);
            // The running slide is stopped first so that it cannot move the view after the offsets
            // below are cleared.
            if (!overScroller.isFinished()) {
                overScroller.abortAnimation();
            }

            pageScroller.scrollPending = false;
            pageScroller.sliding = false;
            pageScroller.scrollableAlongSlide = false;
            pageScroller.scrollableVertically = false;
            pageScroller.scrollableHorizontally = false;
            pageScroller.active = false;
            pageScroller.snapping = false;
            pageScroller.flingReady = false;
            pageScroller.scrollOffsetX = 0;
            pageScroller.scrollOffsetY = 0;

            // Listeners are told about the zeroed offsets so any offset view they keep returns to
            // rest.
            if (PDFViewCtrl.getPageSlidingListeners(pageScroller.owner) != null) {
                for (PageSlidingListener listener : (ArrayList<PageSlidingListener>) PDFViewCtrl.getPageSlidingListeners(pageScroller.owner)) {
                    listener.onScrollOffsetChanged(pageScroller.scrollOffsetX, pageScroller.scrollOffsetY);
                }
            }

            pageScroller.stepCount = 0;
            PDFViewCtrl.setPageChangeState(pageScroller.owner, PDFViewCtrl.PageChangeState.END);
            // Any queued message 0 is removed before sending, so exactly one is pending after a
            // reset.
            PDFViewCtrl.getScrollHandler(pageScroller.owner).removeMessages(0);
            PDFViewCtrl.getScrollHandler(pageScroller.owner).sendEmptyMessage(0);

            pageScroller.flingPending = false;
            // Cached slide tiles and renderer state are dropped because they belong to the slide
            // just ended.
            PDFViewCtrl.getThumbnailCache(pageScroller.owner).clear();
            PDFViewCtrl.getTileCache(pageScroller.owner).reset();

            pageScroller.owner.invalidate();
        }

        public static int getStartPage(final PageScroller pageScroller) {
            return pageScroller.startPage;
        }

        public static int previousPageFor(final PageScroller pageScroller, final int page) {
            return pageScroller.getPrevPageOf(page);
        }

        public static boolean isRestoring(final PageScroller pageScroller) {
            return pageScroller.restoring;
        }

        public static int getTargetY(final PageScroller pageScroller) {
            return pageScroller.targetY;
        }

        public static int getPreviousCanvasId(final PageScroller pageScroller) {
            return pageScroller.previousCanvasId;
        }

        public static int getTargetX(final PageScroller pageScroller) {
            return pageScroller.targetX;
        }

        public static boolean isScrollPending(final PageScroller pageScroller) {
            return pageScroller.scrollPending;
        }

        public static int getNextPageIndex(final PageScroller pageScroller) {
            return pageScroller.nextPageIndex;
        }

        public static boolean canSlideTo(final PageScroller pageScroller, final int startPage, final int targetPage) {
            return pageScroller.hasSlideTarget(startPage, targetPage);
        }

        /**
         * Returns the value set, so a call can be used inside an expression.
         */
        public static boolean setFlinging(final PageScroller pageScroller, final boolean flinging) {
            pageScroller.flinging = flinging;
            return flinging;
        }

        public static int getSavedCanvasId(final PageScroller pageScroller) {
            return pageScroller.savedCanvasId;
        }

        public static int nextPageFor(final PageScroller pageScroller, final int page) {
            return pageScroller.getNextPageOf(page);
        }

        public static boolean canSlideForward(final PageScroller pageScroller, final int startPage, final int targetPage) {
            return pageScroller.hasPageAfter(startPage, targetPage);
        }

        /**
         * The argument is ignored. This always clears the flag and returns false.
         */
        public static boolean clearScrollPending(final PageScroller pageScroller, final boolean scrollPending) {
            pageScroller.scrollPending = false;
            return false;
        }

        public static int setPendingPage(final PageScroller pageScroller, final int pendingPage) {
            pageScroller.pendingPage = pendingPage;
            return pendingPage;
        }

        public static void slideTo(final PageScroller pageScroller, final int endPage, final int durationMs) {
            pageScroller.slideToPage(endPage, durationMs);
        }

        public static boolean isSliding(final PageScroller pageScroller) {
            return pageScroller.sliding;
        }

        /**
         * The argument is ignored. This always clears the flag and returns false.
         */
        public static boolean clearRestoring(final PageScroller pageScroller, final boolean restoring) {
            pageScroller.restoring = false;
            return false;
        }

        public final int getPrevPage() {
            return this.getPrevPageOf(this.currentPage);
        }

        /**
         * Steps back one canvas: 1 in single layouts, 2 in facing ones. At the first canvas, and
         * in layouts not listed, page is returned unchanged.
         */
        public final int getPrevPageOf(final int page) {
            final PagePresentationMode layoutMode = this.owner.getPagePresentationMode();
            int prevPage = page;
            if (layoutMode == PagePresentationMode.SINGLE || layoutMode == PagePresentationMode.SINGLE_VERT) {
                if (page > 1) {
                    prevPage = page - 1;
                }
            } else if (layoutMode == PagePresentationMode.FACING || layoutMode == PagePresentationMode.FACING_VERT) {
                prevPage = page;
                // FACING stops at 3. For example, 5 goes to 3, but 3 and 2 stay as they are.
                if (page > 3) {
                    prevPage = page - 2;
                }
            } else if ((layoutMode == PagePresentationMode.FACING_COVER || layoutMode == PagePresentationMode.FACING_COVER_VERT) && page > 2) {
                prevPage = page - 2;
            }

            if (prevPage < 0) {
                prevPage = page;
            }

            return prevPage;
        }

        public final int getNextPage() {
            return this.getNextPageOf(this.currentPage);
        }

        /**
         * Steps forward one canvas. At or beyond the page count, and in layouts not listed, page is
         * returned unchanged.
         */
        public final int getNextPageOf(final int page) {
            final PagePresentationMode layoutMode = this.owner.getPagePresentationMode();
            final int pageCount = this.owner.getPageCount();
            int nextPage = page;

            if (layoutMode == PagePresentationMode.SINGLE || layoutMode == PagePresentationMode.SINGLE_VERT) {
                if (page < pageCount) {
                    ++nextPage;
                }
            } else if (layoutMode == PagePresentationMode.FACING || layoutMode == PagePresentationMode.FACING_VERT) {
                if (page >= pageCount) {
                    nextPage = page;
                } else {
                    // FACING example: with 6 pages, page = 5 gives 7, which is clamped to 6. With 5
                    // pages, page = 4 gives 6, and since the count is odd it stays at 6. Parity is
                    // read from pageTotal, so prepare() must have run for the current document.
                    nextPage = page + 2;
                    if (nextPage > pageCount) {
                        if (!PDFViewCtrl.isEvenNumber(this.owner, this.pageTotal)) {
                            nextPage = pageCount + 1;
                        } else {
                            nextPage = pageCount;
                        }
                    }
                }
            } else if (layoutMode == PagePresentationMode.FACING_COVER || layoutMode == PagePresentationMode.FACING_COVER_VERT) {
                nextPage = page;
                if (page < pageCount) {
                    // FACING_COVER reverses the parity rule. With 6 pages, page = 5 gives 7 and
                    // stays 7. With 5 pages, page = 4 gives 6, which is clamped to 5.
                    nextPage = page + 2;
                    if (nextPage > pageCount) {
                        if (PDFViewCtrl.isEvenNumber(this.owner, this.pageTotal)) {
                            nextPage = pageCount + 1;
                        } else {
                            nextPage = pageCount;
                        }
                    }
                }
            }

            return nextPage;
        }

        // Returns the smallest page number listed for the canvas, or the canvas id itself.
        public final int findTopBound(int minBound) {
            try {
                final double[] renderInfo = PDFViewCtrl.getPageRenderInfo(this.owner, minBound);
                if (renderInfo != null) {
                    for (int recordCount = renderInfo.length / 5, i = 0; i < recordCount; ++i) {
                        // Each record is 5 doubles with the page number first. For example, a
                        // 10-element array has page numbers at indices 0 and 5. Any exception
                        // leaves minBound as passed in.
                        final int pageNum = (int) renderInfo[i * 5];
                        if (pageNum < minBound) {
                            minBound = pageNum;
                        }
                    }
                }
            } catch (Exception ex) {
            }
            return minBound;
        }

        public final PageScroller prepare() {
            int pagePresent = this.owner.getCurrentPage();

            this.startPage = pagePresent;
            this.targetPage = pagePresent;
            this.initialPage = pagePresent;
            this.targetCanvas = -1;
            this.pageTotal = this.owner.getPageCount();
            // A pending slide means this gesture interrupts an earlier one. The saved canvas, the
            // saved page and the listener offsets are left as they were.
            boolean interrupting = this.scrollPending;

            if (!interrupting) {
                this.canvasChanged = false;
                this.savedCanvasId = this.owner.getCurCanvasId();
                this.savedPage = this.owner.getCurrentPage();
            }

            this.lastPage = this.pageTotal;
            final PagePresentationMode layoutMode = this.owner.getPagePresentationMode();

            if (layoutMode == PagePresentationMode.FACING || layoutMode == PagePresentationMode.FACING_VERT) {
                // The last canvas number depends on layout and parity. FACING with 5 pages gives 6
                // and with 6 pages gives 6. FACING_COVER with 5 pages gives 5 and with 6 pages
                // gives 7. slideToPage clamps targetCanvas to this value.
                this.lastPage = PDFViewCtrl.isEvenNumber(this.owner, this.pageTotal) ? this.pageTotal : this.pageTotal + 1;
            } else if (layoutMode == PagePresentationMode.FACING_COVER || layoutMode == PagePresentationMode.FACING_COVER_VERT) {
                this.lastPage = PDFViewCtrl.isEvenNumber(this.owner, this.pageTotal) ? this.pageTotal + 1 : this.pageTotal;
            }

            this.flingHandled = false;
            this.flingReady = true;
            this.flinging = false;
            this.snapping = false;
            this.active = false;
            PDFViewCtrl.releaseEdgeEffects(this.owner);
            this.scrollableVertically = false;
            this.scrollableHorizontally = false;

            // Free scrolling along the slide axis is allowed only when the canvas is larger than
            // the view on that axis. Otherwise only the cross axis may scroll, and only if it
            // differs.
            if (PDFViewCtrl.isVerticalPresentation(this.owner, layoutMode)) {
                if (PDFViewCtrl.getViewHeight(this.owner) == PDFViewCtrl.getCanvasHeight(this.owner)) {
                    this.scrollableAlongSlide = false;
                    if (PDFViewCtrl.getViewWidth(this.owner) != PDFViewCtrl.getCanvasWidth(this.owner)) {
                        this.scrollableHorizontally = true;
                    }
                } else {
                    this.scrollableAlongSlide = true;
                }
            } else if (PDFViewCtrl.getViewWidth(this.owner) == PDFViewCtrl.getCanvasWidth(this.owner)) {
                this.scrollableAlongSlide = false;
                if (PDFViewCtrl.getViewHeight(this.owner) != PDFViewCtrl.getCanvasHeight(this.owner)) {
                    this.scrollableVertically = true;
                }
            } else {
                this.scrollableAlongSlide = true;
            }

            // If the gesture lands mid-slide, currentPage is taken from the slide target instead
            // of the canvas being shown, and restoring is flagged.
            if (this.sliding) {
                this.restoring = true;
                if (PDFViewCtrl.isVerticalPresentation(this.owner, layoutMode)) {
                    this.currentPage = PDFViewCtrl.getVerticalSlideTarget(this.owner);
                } else {
                    this.currentPage = PDFViewCtrl.getHorizontalSlideTarget(this.owner);
                }
            } else {
                this.currentPage = this.owner.getCurCanvasId();
            }

            // Listeners get the starting offsets once per gesture, and not when interrupting a
            // pending slide.
            if (!interrupting) {
                if (PDFViewCtrl.isVerticalPresentation(this.owner, layoutMode)) {
                    this.scrollOffsetX = this.owner.getScrollX();
                    this.scrollOffsetY = !this.scrollableAlongSlide && !PDFViewCtrl.isPositionKept(this.owner) ?
                            this.owner.getScrollY() : 0;
                } else {
                    this.scrollOffsetX = !this.scrollableAlongSlide && !PDFViewCtrl.isPositionKept(this.owner) ?
                            0 : this.owner.getScrollX();
                    this.scrollOffsetY = this.owner.getScrollY();
                }

                if (PDFViewCtrl.getPageSlidingListeners(this.owner) != null) {
                    for (PageSlidingListener listener : (ArrayList<PageSlidingListener>) PDFViewCtrl.getPageSlidingListeners(this.owner)) {
                        listener.onScrollOffsetChanged(this.scrollOffsetX, this.scrollOffsetY);
                    }
                }
            }

            this.stepCount = 0;
            return this;
        }

        public final void slideToPage(int endPage, final int durationMs) {
            // This is set first so that a prepare() during this slide keeps the saved canvas, the
            // saved page and the listener offsets.
            this.scrollPending = true;
            final int curCanvasId = this.owner.getCurCanvasId();
            // Offsets of the canvas being left are saved only when it differs from the target, so
            // they can be restored on return.
            if (PDFViewCtrl.isPositionKept(this.owner) && curCanvasId != endPage) {
                PDFViewCtrl.getSavedHorizontalOffsets(this.owner).put(curCanvasId, PDFViewCtrl.getHorizontalOffset(this.owner));
                PDFViewCtrl.getSavedVerticalOffsets(this.owner).put(curCanvasId, PDFViewCtrl.getVerticalOffset(this.owner));
            }

            // The canvas is clamped to [1, lastPage] and the page to [1, pageTotal]. With lastPage
            // 6 and pageTotal 5, endPage 7 gives canvas 6 and page 5, and endPage 0 gives 1 for
            // both.
            this.targetCanvas = Math.max(1, Math.min(endPage, this.lastPage));
            this.targetPage = Math.max(1, Math.min(endPage, this.pageTotal));
            // Going back to the canvas that was current when the gesture began restores the exact
            // page saved there, not the clamped one.
            if (this.targetCanvas == this.savedCanvasId) {
                this.targetPage = this.savedPage;
            }

            int scrollX = this.owner.getScrollX();
            int scrollY = this.owner.getScrollY();

            if (PDFViewCtrl.isVerticalPresentation(this.owner, PDFViewCtrl.getCurrentPresentationMode(this.owner))) {
                // If a slide is already animating, it starts from the animated position rather
                // than getScrollY(). Otherwise a second slide would jump back to a stale offset.
                scrollY = PDFViewCtrl.getVerticalScroller(this.owner).computeScrollOffset()
                        ? PDFViewCtrl.getVerticalScroller(this.owner).getCurrY() : this.owner.getScrollY();
                this.targetY = this.owner.getScrollOffsetForCanvasId(this.targetCanvas);
            } else {
                scrollX = PDFViewCtrl.getHorizontalScroller(this.owner).computeScrollOffset()
                        ? PDFViewCtrl.getHorizontalScroller(this.owner).getCurrX() : this.owner.getScrollX();
                this.targetX = this.owner.getScrollOffsetForCanvasId(this.targetCanvas);
            }

            // previousCanvasId is recorded only on the first slide of a chain, so chained slides
            // keep the canvas the chain started from.
            if (!this.sliding) {
                this.previousCanvasId = curCanvasId;
            }

            if (PDFViewCtrl.isPositionKept(this.owner)) {
                // When position is kept and the slide stays on the same canvas, step is 1 page or
                // 2 in facing layouts. If the view is closer to the next canvas than to the start
                // of the current one, the target is aligned so the view ends one pageSpacing
                // before the next canvas.
                if (this.currentPage == this.targetCanvas) {
                    final PagePresentationMode layMode = this.owner.getPagePresentationMode();
                    int canvasStep;
                    if (layMode != PagePresentationMode.FACING && layMode != PagePresentationMode.FACING_COVER &&
                            layMode != PagePresentationMode.FACING_VERT && layMode != PagePresentationMode.FACING_COVER_VERT) {
                        canvasStep = 1;
                    } else {
                        canvasStep = 2;
                    }

                    if (PDFViewCtrl.isVerticalPresentation(this.owner, layMode)) {
                        final int nextCanvas = this.currentPage + canvasStep;
                        final int nextOffset = this.owner.getScrollOffsetForCanvasId(nextCanvas);
                        if (Math.abs(scrollY - this.owner.getScrollOffsetForCanvasId(this.currentPage)) >
                                Math.abs(PDFViewCtrl.getViewHeight(this.owner) + scrollY - nextOffset)) {
                            this.targetY = nextOffset - PDFViewCtrl.getViewHeight(this.owner) - (int) PDFViewCtrl.getPageScroller(this.owner).pageSpacing;
                        }
                    } else {
                        final int nextCanvas = this.currentPage + (PDFViewCtrl.isRightToLeft(this.owner) ? -canvasStep : canvasStep);
                        final int nextOffset = this.owner.getScrollOffsetForCanvasId(nextCanvas);
                        if (Math.abs(scrollX - this.owner.getScrollOffsetForCanvasId(this.currentPage)) >
                                Math.abs(PDFViewCtrl.getViewWidth(this.owner) + scrollX - nextOffset)) {
                            this.targetX = nextOffset - PDFViewCtrl.getViewWidth(this.owner) - (int) PDFViewCtrl.getPageScroller(this.owner).pageSpacing;
                        }
                    }
                } else if (PDFViewCtrl.isVerticalPresentation(this.owner, PDFViewCtrl.getCurrentPresentationMode(this.owner))) {
                    final int canvas = this.currentPage;
                    if (canvas > this.targetCanvas) {
                        this.targetY = this.owner.getScrollOffsetForCanvasId(canvas) - PDFViewCtrl.getViewHeight(this.owner) - (int) PDFViewCtrl.getPageScroller(this.owner).pageSpacing;
                    }
                } else if (this.currentPage > this.targetCanvas && !PDFViewCtrl.isRightToLeft(this.owner)
                        || this.currentPage < this.targetCanvas && PDFViewCtrl.isRightToLeft(this.owner)) {
                    this.targetX = this.owner.getScrollOffsetForCanvasId(this.currentPage) - PDFViewCtrl.getViewWidth(this.owner) - (int) PDFViewCtrl.getPageScroller(this.owner).pageSpacing;
                }
            }

            if (PDFViewCtrl.isVerticalPresentation(this.owner, PDFViewCtrl.getCurrentPresentationMode(this.owner))) {
                final int distance = this.targetY - scrollY;
                int duration;
                if (durationMs < 0) {
                    // When durationMs is negative, duration scales with the distance as a fraction
                    // of the view height. For example, 540 px on a 1080 px view with slideDuration
                    // 400 gives 200 ms. It is capped at 1000 ms. A zero height gives 1000 ms, or
                    // 0 ms if the distance is also 0.
                    duration = Math.min(1000, (int) ((float) Math.abs(distance) / this.owner.getHeight() * this.slideDuration));
                } else {
                    // A non-negative durationMs is used as the duration in milliseconds as given,
                    // with no cap.
                    duration = durationMs;
                }
                PDFViewCtrl.getVerticalScroller(this.owner).startScroll(0, scrollY, 0, distance, duration);
            } else {
                final int distance = this.targetX - scrollX;
                int duration;
                if (durationMs < 0) {
                    duration = Math.min(1000, (int) ((float) Math.abs(distance) / this.owner.getWidth() * this.slideDuration));
                } else {
                    duration = durationMs;
                }
                PDFViewCtrl.getHorizontalScroller(this.owner).startScroll(scrollX, 0, distance, 0, duration);
            }

            // This is set only after startScroll, so a prepare() from here on restores currentPage
            // from the slide target.
            this.sliding = true;
            this.cachePageTiles(this.targetCanvas);

            // Tiles are cached for the target and its neighbours, and also for the neighbours of
            // the current canvas if it differs. A reversed slide then has bitmaps ready.
            if (this.hasSlideTarget(this.targetCanvas, this.targetCanvas)) {
                this.cachePageTiles(this.getPrevPageOf(this.targetCanvas));
            }

            if (this.hasPageAfter(this.targetCanvas, this.targetCanvas)) {
                this.cachePageTiles(this.getNextPageOf(this.targetCanvas));
            }

            if (this.currentPage != this.targetCanvas) {
                this.cachePageTiles(this.targetCanvas);
                if (this.hasSlideTarget(this.currentPage, this.currentPage)) {
                    this.cachePageTiles(this.getPrevPageOf(this.currentPage));
                }

                if (this.hasPageAfter(this.currentPage, this.currentPage)) {
                    this.cachePageTiles(this.getNextPageOf(this.currentPage));
                }
            }

            this.owner.invalidate();
        }

        public final void onDown2(MotionEvent event) {
            downX = event.getX();
            downY = event.getY();
            lastX = event.getX();
            lastY = event.getY();
            // prepare() must follow the touch-down so that per-gesture fling and slide state is
            // reset before any move or fling.
            prepare();
        }

        public final boolean onFling2(float velocityX, float velocityY) {
            // prepare() sets flingReady and this sets flingHandled, so each gesture is handled by
            // at most one fling.
            if (this.flingReady && !this.flingHandled) {
                PDFViewCtrl.releaseEdgeEffects(this.owner);

                boolean pageChanged;

                if (PDFViewCtrl.isVerticalPresentation(this.owner, PDFViewCtrl.getCurrentPresentationMode(this.owner))) {
                    // Speeds at or below minFlingVelocity do not change page. The strict > means a
                    // speed equal to the threshold falls through to snapping.
                    if (!(Math.abs(velocityY) > this.minFlingVelocity)) {
                        pageChanged = false;
                    } else if (velocityY < 0.0F) {
                        this.swipedUp = true;
                        if (!this.hasNextPage()) {
                            pageChanged = false;
                        } else {
                            // The value assigned here is replaced by the clamped target inside
                            // slideToPage.
                            this.slideToPage(this.targetCanvas = this.getNextPage(), -1);
                            pageChanged = true;
                        }
                    } else {
                        this.swipedUp = false;
                        if (!this.hasPrevPage()) {
                            pageChanged = false;
                        } else {
                            this.slideToPage(this.targetCanvas = this.getPrevPage(), -1);
                            pageChanged = true;
                        }
                    }
                } else if (!(Math.abs(velocityX) > this.minFlingVelocity)) {
                    pageChanged = false;
                } else if (velocityX < 0.0F) {
                    this.swipedLeft = true;
                    // In right-to-left layout a leftward swipe goes to the previous page.
                    if (!PDFViewCtrl.isRightToLeft(this.owner)) {
                        if (this.hasNextPage()) {
                            this.slideToPage(this.targetCanvas = this.getNextPage(), -1);
                            pageChanged = true;
                        } else {
                            pageChanged = false;
                        }
                    } else if (this.hasPrevPage()) {
                        this.slideToPage(this.targetCanvas = this.getPrevPage(), -1);
                        pageChanged = true;
                    } else {
                        pageChanged = false;
                    }
                } else {
                    this.swipedLeft = false;
                    if (!PDFViewCtrl.isRightToLeft(this.owner)) {
                        if (this.hasPrevPage()) {
                            this.slideToPage(this.targetCanvas = this.getPrevPage(), -1);
                            pageChanged = true;
                        } else {
                            pageChanged = false;
                        }
                    } else if (this.hasNextPage()) {
                        this.slideToPage(this.targetCanvas = this.getNextPage(), -1);
                        pageChanged = true;
                    } else {
                        pageChanged = false;
                    }
                }

                // no page change from the fling: snap to the nearest canvas
                if (!pageChanged) {
                    this.snapping = true;

                    final int width = this.owner.getWidth();
                    final int height = this.owner.getHeight();
                    int scrollX = this.owner.getScrollX();
                    int scrollY = this.owner.getScrollY();
                    final boolean vertical = PDFViewCtrl.isVerticalPresentation(this.owner, PDFViewCtrl.getCurrentPresentationMode(this.owner));

                    if (vertical) {
                        scrollY = PDFViewCtrl.getVerticalScroller(this.owner).computeScrollOffset()
                                ? PDFViewCtrl.getVerticalScroller(this.owner).getCurrY() : this.owner.getScrollY();
                    } else {
                        scrollX = PDFViewCtrl.getHorizontalScroller(this.owner).computeScrollOffset()
                                ? PDFViewCtrl.getHorizontalScroller(this.owner).getCurrX() : this.owner.getScrollX();
                    }

                    // relTemp is how far the view has moved past the start of the current canvas.
                    // Negative means it shows part of the previous canvas.
                    int slideTarget = this.currentPage;
                    int relTempY;
                    int relTempX;
                    if (vertical) {
                        relTempY = scrollY - this.owner.getScrollOffsetForCanvasId(slideTarget);
                        relTempX = 0;
                    } else {
                        relTempX = scrollX - this.owner.getScrollOffsetForCanvasId(slideTarget);
                        relTempY = 0;
                    }

                    // Only FACING uses 2 as the first valid canvas. FACING_COVER uses 1, like
                    // single layouts.
                    final PagePresentationMode layMode = this.owner.getPagePresentationMode();
                    int minPageFinish;
                    if (layMode != PagePresentationMode.FACING && layMode != PagePresentationMode.FACING_VERT) {
                        minPageFinish = 1;
                    } else {
                        minPageFinish = 2;
                    }

                    final boolean hasPrevious = vertical ? this.currentPage > minPageFinish
                            : !PDFViewCtrl.isRightToLeft(this.owner) ? this.currentPage > minPageFinish : this.currentPage < this.lastPage;
                    final boolean hasNext = vertical ? this.currentPage < this.pageTotal
                            : !PDFViewCtrl.isRightToLeft(this.owner) ? this.currentPage < this.pageTotal : this.currentPage > minPageFinish;

                    if (vertical) {
                        // Snapping moves to a neighbour only after the view has moved more than
                        // half its size. For example, on a 1080 px view, -600 goes to the previous
                        // canvas and -500 stays.
                        if (relTempY >= 0 || !hasPrevious || Math.abs(relTempY) <= height / 2) {
                            // With position kept, forward progress is measured from the scroll
                            // offset captured in prepare(), not from the canvas start.
                            if (relTempY > 0 && hasNext
                                    && (PDFViewCtrl.isPositionKept(this.owner) ? this.owner.getScrollY() - PDFViewCtrl.getPageScroller(this.owner).scrollOffsetY : relTempY) > height / 2) {
                                slideTarget = this.getNextPageOf(slideTarget);
                            }
                        } else {
                            slideTarget = this.getPrevPageOf(slideTarget);
                        }
                    } else if (relTempX < 0 && hasPrevious && Math.abs(relTempX) > width / 2) {
                        if (PDFViewCtrl.isRightToLeft(this.owner)) {
                            slideTarget = this.getNextPageOf(slideTarget);
                        } else {
                            slideTarget = this.getPrevPageOf(slideTarget);
                        }
                    } else if (relTempX > 0 && hasNext
                            && (PDFViewCtrl.isPositionKept(this.owner) ? this.owner.getScrollX() - PDFViewCtrl.getPageScroller(this.owner).scrollOffsetX : relTempX) > width / 2) {
                        if (!PDFViewCtrl.isRightToLeft(this.owner)) {
                            slideTarget = this.getNextPageOf(slideTarget);
                        } else {
                            slideTarget = this.getPrevPageOf(slideTarget);
                        }
                    }

                    // slideTarget may equal currentPage here, which animates back to the current
                    // canvas.
                    this.slideToPage(slideTarget, -1);
                }

                // This returns true even when only a snap was started, because the fling was
                // consumed.
                this.flingHandled = true;
                return true;
            }

            return false;
        }

        // Returns the largest page number listed for the canvas, or the canvas id itself.
        public final int findMaxBound(int maxBound) {
            try {
                final double[] renderInfo = PDFViewCtrl.getPageRenderInfo(this.owner, maxBound);
                if (renderInfo != null) {
                    final int recordCount = renderInfo.length / 5;
                    for (int i = 0; i < recordCount; ++i) {
                        // Same 5-double records as findTopBound. Any exception leaves maxBound as
                        // passed in.
                        final int pageNum = (int) renderInfo[i * 5];
                        if (pageNum > maxBound) {
                            maxBound = pageNum;
                        }
                    }
                }
            } catch (Exception ex) {
            }

            return maxBound;
        }

        public final boolean hasPrevPage() {
            return this.hasSlideTarget(this.startPage, this.currentPage);
        }

        public final boolean hasSlideTarget(final int startPage, final int targetPage) {
            // With zero or one page there is never a previous canvas.
            if (this.pageTotal <= 1) {
                return false;
            }
            final PagePresentationMode layoutMode = this.owner.getPagePresentationMode();
            if (layoutMode == PagePresentationMode.SINGLE || layoutMode == PagePresentationMode.SINGLE_VERT) {
                return startPage > 1;
            }
            // Facing layouts test targetPage, the current canvas, and ignore startPage. Single
            // layouts test only startPage.
            if (layoutMode == PagePresentationMode.FACING || layoutMode == PagePresentationMode.FACING_VERT) {
                return this.pageTotal > 2 && targetPage > 2;
            }
            // Layouts not listed, such as continuous ones, never report a slide target.
            if (layoutMode == PagePresentationMode.FACING_COVER || layoutMode == PagePresentationMode.FACING_COVER_VERT) {
                return targetPage >= 2;
            }
            return false;
        }

        public boolean isDragging;
        public boolean hasFocus;
        public int currentY;
        public int currentPage2;
        public int lastX2;
        public int endX;
        public int lastY2;
        public int activePointer = -1;
        public boolean isScrollingForwardX = false;
        public boolean isScrollingForwardY = false;
        public boolean isScrollingHorizontal = false;
        public boolean isFlingPending = false;
        public boolean isFirstPass = false;
        /**
         * The 10 dp threshold is converted to pixels once, when the scroller is created.
         */
        public float flingThreshold = PDFViewCtrl.convertDpToPixel(PDFViewCtrl.this, 10.0F);
        public boolean isCanvasChanged;
        public boolean isActive;

        /**
         * Handles a drag while swiping between pages; returns true when the view was scrolled.
         */
        public final boolean onTouchMove(MotionEvent touchEvent)
        {
            boolean handled = false;
            // Returns false with no side effects until the first pass is set and there is at least
            // one page, so lastX/lastY are not moved by such events.
            if (isFirstPass && pageTotal != 0)
            {
                float touchX = touchEvent.getX();
                float touchY = touchEvent.getY();

                int sX = owner.getScrollX();
                int sY = owner.getScrollY();

                // Per-event delta, positive when the finger moves up or left, which is the forward
                // direction below; sx/sy instead measure the whole drag from the down point.
                float xDiff = lastX - touchX;
                float yDiff = lastY - touchY;

                float sx = touchX - downX;
                float sy = touchY - downY;

                // Updated on every event so the next xDiff/yDiff covers only the movement since
                // this one.
                lastX = touchX;
                lastY = touchY;

                if (PDFViewCtrl.isVerticalLayout(owner))
                {
                    // may change the current canvas id, so the offsets are read afterwards
                    PDFViewCtrl.updateCurrentCanvas(owner);
                    if (PDFViewCtrl.isVerticalPresentation(owner, PDFViewCtrl.getCurrentPresentationMode(owner)))
                    {
                        PDFViewCtrl.setCanvasScrollY(owner, owner.getScrollOffsetForCanvasId(owner.getCurCanvasId()));
                        PDFViewCtrl.setPageX(owner, PDFViewCtrl.getPageX(owner));
                    }
                    else
                    {
                        PDFViewCtrl.setCanvasScrollX(owner, owner.getScrollOffsetForCanvasId(owner.getCurCanvasId()));
                        PDFViewCtrl.setCanvasPageX(owner, PDFViewCtrl.getPageY(owner));
                    }
                }

                // Scroll position relative to the current canvas origin, except when the canvas
                // changed in a non-vertical layout, where raw scroll is used. With sX 1200 and
                // canvas X 1000 this gives 200.
                int startPageLeft = !isCanvasChanged || PDFViewCtrl.isVerticalLayout(owner) ?
                        sX - PDFViewCtrl.getCanvasX(owner) : sX;
                int endPageLeft = !isCanvasChanged && !PDFViewCtrl.isVerticalLayout(owner) ?
                        owner.getScrollX() : PDFViewCtrl.getCanvasX(owner) + Math.abs(this.lastX2);
                int startPageTop = !isCanvasChanged || PDFViewCtrl.isVerticalLayout(owner) ?
                        sY - PDFViewCtrl.getCanvasY(owner) : sY;
                int endPageTop = !isCanvasChanged && !PDFViewCtrl.isVerticalLayout(owner) ?
                        owner.getScrollY() : PDFViewCtrl.getCanvasY(owner) + Math.abs(this.lastX2);

                // Direction is locked only once; after isScrollingHorizontal is set, later events
                // skip this block and go straight to scrolling.
                if (!isScrollingHorizontal)
                {
                    if (!PDFViewCtrl.isVerticalPresentation(owner, PDFViewCtrl.getCurrentPresentationMode(owner)) && Math.abs(sx) > Math.abs(sy))
                    {
                        // A 3 pixel drag from the down point is needed before the gesture counts
                        // as a page swipe, and the left-edge check allows 1 pixel of slack.
                        if (sx >= 3.0F)
                        {
                            if (startPageLeft <= 1.0F)
                            {
                                // isActive lets the snap to endPageLeft happen at most once per
                                // gesture, and never in vertical layout.
                                if (sX != endPageLeft && !PDFViewCtrl.isVerticalLayout(owner) && !isActive)
                                {
                                    isActive = true;
                                    PDFViewCtrl.scrollCanvasTo(owner, endPageLeft, 0);
                                }
                                isScrollingHorizontal = true;
                            }
                        }
                        else if (sx <= -3.0F && startPageLeft + PDFViewCtrl.getHorizontalGap(owner) >= owner.getViewCanvasWidth() - 1.0F)
                        {
                            if (sX != endPageLeft && !PDFViewCtrl.isVerticalLayout(owner) && !isActive)
                            {
                                isActive = true;
                                PDFViewCtrl.scrollCanvasTo(owner, endPageLeft, 0);
                            }
                            isScrollingHorizontal = true;
                        }
                    }
                    else if (PDFViewCtrl.isVerticalPresentation(owner, PDFViewCtrl.getCurrentPresentationMode(owner)) && Math.abs(sy) > Math.abs(sx))
                    {
                        if (sy >= 3.0F)
                        {
                            if (startPageTop <= 1.0F)
                            {
                                if (sY != endPageTop && !PDFViewCtrl.isVerticalLayout(owner) && !isActive)
                                {
                                    isActive = true;
                                    PDFViewCtrl.scrollCanvasTo(owner, 0, endPageTop);
                                }
                                isScrollingHorizontal = true;
                            }
                        }
                        else if (sy <= -3.0F && startPageTop + PDFViewCtrl.getVerticalGap(owner) >= owner.getViewCanvasHeight() - 1.0F)
                        {
                            if (sY != endPageTop && !PDFViewCtrl.isVerticalLayout(owner) && !isActive)
                            {
                                isActive = true;
                                PDFViewCtrl.scrollCanvasTo(owner, 0, endPageTop);
                            }
                            isScrollingHorizontal = true;
                        }
                    }
                    else if (isScrollingHorizontal)
                    {
                        return true;
                    }
                }

                // Render info for the current page and its neighbours is cached before scrolling,
                // so adjacent pages are available as they slide in.
                if (isScrollingHorizontal)
                {
                    cachePageTiles(currentPage);
                    if (hasSlideTarget(startPage, currentPage))
                    {
                        cachePageTiles(getPrevPageOf(currentPage));
                    }
                    if (hasPageAfter(startPage, currentPage))
                    {
                        cachePageTiles(getNextPageOf(currentPage));
                    }

                    if (PDFViewCtrl.isVerticalPresentation(owner, PDFViewCtrl.getCurrentPresentationMode(owner)))
                    {
                        if (yDiff < 0.0F)
                        {
                            isScrollingForwardY = false;

                            int yChange;
                            if (endPageTop > 0)
                            {
                                // Backward movement is clamped so it never scrolls past
                                // endPageTop. With endPageTop 40 and yDiff -100 the change is -40.
                                yChange = Math.max(-endPageTop, (int) yDiff);
                                lastX2 += yChange;
                            }
                            else
                            {
                                // Pages 1 and 2 both count as the top edge, so the pull effect
                                // also fires when the first pair is shown.
                                boolean atTopEdge = startPage == 1 || startPage == 2;
                                if (atTopEdge && PDFViewCtrl.getToolManager(owner) != null)
                                {
                                    // Pull strength is the drag distance as a fraction of the
                                    // vertical gap.
                                    PDFViewCtrl.getToolManager(owner).onPullEdgeEffects(-1, Math.abs(yDiff) / PDFViewCtrl.getVerticalGap(owner));
                                }
                                yChange = 0;
                            }

                            int oldY = owner.getScrollY();

                            // A zero duration makes the scroller land on the new offset at once
                            // instead of animating.
                            PDFViewCtrl.getVerticalScroller(owner).startScroll(0, oldY, 0, yChange, 0);
                            handled = true;
                        }
                        else if (!(yDiff > 0.0F))
                        {
                            handled = false;
                        }
                        else
                        {
                            isScrollingForwardY = true;

                            int yDist;
                            int yOffset;
                            if (PDFViewCtrl.isVerticalLayout(owner))
                            {
                                yDist = PDFViewCtrl.getContentHeight(owner) - PDFViewCtrl.getVerticalGap(owner) - (int) PDFViewCtrl.getPageScroller(owner).flingThreshold;
                                yOffset = owner.getScrollY();
                            }
                            else
                            {
                                // Remaining forward room is the page or content height minus the
                                // part already scrolled; headerHeight below subtracts the gap as
                                // well. With height 2000, endPageTop 1500 and gap 20 this leaves
                                // 480.
                                yDist = (isCanvasChanged ? PDFViewCtrl.getPageHeightForCanvas(owner) : PDFViewCtrl.getContentHeight(owner)) - endPageTop;
                                yOffset = PDFViewCtrl.getVerticalGap(owner);
                            }
                            int headerHeight = yDist - yOffset;

                            int yChange;
                            if (headerHeight > 0)
                            {
                                // Forward movement is clamped to the remaining room, so yDiff 600
                                // with 480 left scrolls 480.
                                yChange = Math.min(headerHeight, (int) yDiff);
                                lastX2 += yChange;
                            }
                            else
                            {
                                // Only the last page sets the overscrolled state; any other page
                                // just stops without an edge effect.
                                boolean atBottomEdge = (startPage == pageTotal);
                                if (atBottomEdge && PDFViewCtrl.getToolManager(owner) != null)
                                {
                                    PDFViewCtrl.getToolManager(owner).onPullEdgeEffects(1, Math.abs(yDiff) / PDFViewCtrl.getVerticalGap(owner));
                                    PDFViewCtrl.getPagingState(owner).setOverscrolled(true);
                                }
                                yChange = 0;
                            }

                            int oldY = owner.getScrollY();

                            PDFViewCtrl.getVerticalScroller(owner).startScroll(0, oldY, 0, yChange, 0);
                            handled = true;
                        }

                        // The gesture becomes a drag once the scroll is more than one gap away
                        // from the offset of canvas lastY2, and stays one for the rest of the
                        // gesture.
                        if (!isDragging && Math.abs(owner.getScrollOffsetForCanvasId(lastY2) - owner.getScrollY()) > PDFViewCtrl.getVerticalGap(owner))
                        {
                            isDragging = true;
                        }
                    }
                    else
                    {
                        if (xDiff < 0.0F)
                        {
                            isScrollingForwardX = false;

                            int xChange;
                            if (endPageLeft > 0)
                            {
                                xChange = Math.max(-endPageLeft, (int) xDiff);
                                lastX2 += xChange;
                            }
                            else
                            {
                                // In horizontal layout the edges are mirrored: the left edge is
                                // the last page and the right edge is the first pair.
                                boolean atLeftEdge = !PDFViewCtrl.isHorizontalLayout(owner) ?
                                        (startPage == 1 || startPage == 2) : (startPage == pageTotal);
                                if (atLeftEdge && PDFViewCtrl.getToolManager(owner) != null)
                                {
                                    PDFViewCtrl.getToolManager(owner).onPullEdgeEffects(-1, Math.abs(xDiff) / PDFViewCtrl.getHorizontalGap(owner));
                                    if (PDFViewCtrl.isHorizontalLayout(owner))
                                    {
                                        PDFViewCtrl.getPagingState(owner).setOverscrolled(true);
                                    }
                                }
                                xChange = 0;
                            }

                            int oldX = owner.getScrollX();

                            PDFViewCtrl.getHorizontalScroller(owner).startScroll(oldX, 0, xChange, 0, 0);
                            handled = true;
                        }
                        else if (!(xDiff > 0.0F))
                        {
                            handled = false;
                        }
                        else
                        {
                            isScrollingForwardX = true;

                            int xDist;
                            int xOffset;
                            if (PDFViewCtrl.isVerticalLayout(owner))
                            {
                                xDist = PDFViewCtrl.getContentWidth(owner) - PDFViewCtrl.getHorizontalGap(owner) - (int) PDFViewCtrl.getPageScroller(owner).flingThreshold;
                                xOffset = owner.getScrollX();
                            }
                            else
                            {
                                xDist = (isCanvasChanged ? PDFViewCtrl.getPageWidthForCanvas(owner) : PDFViewCtrl.getContentWidth(owner)) - endPageLeft;
                                xOffset = PDFViewCtrl.getHorizontalGap(owner);
                            }
                            int headerWidth = xDist - xOffset;

                            int xChange;
                            if (headerWidth > 0)
                            {
                                xChange = Math.min(headerWidth, (int) xDiff);
                                lastX2 += xChange;
                            }
                            else
                            {
                                boolean atRightEdge = !PDFViewCtrl.isHorizontalLayout(owner) ?
                                        (startPage == pageTotal) : (startPage == 1 || startPage == 2);
                                if (atRightEdge && PDFViewCtrl.getToolManager(owner) != null)
                                {
                                    PDFViewCtrl.getToolManager(owner).onPullEdgeEffects(1, Math.abs(xDiff) / PDFViewCtrl.getHorizontalGap(owner));
                                    if (!PDFViewCtrl.isHorizontalLayout(owner))
                                    {
                                        PDFViewCtrl.getPagingState(owner).setOverscrolled(true);
                                    }
                                }
                                xChange = 0;
                            }

                            int oldX = owner.getScrollX();

                            PDFViewCtrl.getHorizontalScroller(owner).startScroll(oldX, 0, xChange, 0, 0);
                            handled = true;
                        }

                        if (!isDragging && Math.abs(owner.getScrollOffsetForCanvasId(lastY2) - owner.getScrollX()) > PDFViewCtrl.getHorizontalGap(owner))
                        {
                            isDragging = true;
                        }
                    }

                    // BEGIN is logged and page change message 0 sent only once per gesture;
                    // removing pending 0 messages first keeps at most one queued.
                    if (!isFlingPending)
                    {
                        PDFViewCtrl.setPageChangeState(owner, PageChangeState.BEGIN);
                        PDFViewCtrl.getPageChangeHandler(owner).removeMessages(0);
                        PDFViewCtrl.getPageChangeHandler(owner).sendEmptyMessage(0);
                        isFlingPending = true;
                    }

                    // Keeps currentPage2 within 1..pageTotal; pageTotal is nonzero here because of
                    // the first check.
                    if (currentPage2 <= 0)
                    {
                        currentPage2 = 1;
                    }
                    if (currentPage2 > pageTotal)
                    {
                        currentPage2 = pageTotal;
                    }
                }

                // Redraws only when a scroll was started on this event.
                if (handled)
                {
                    owner.invalidate();
                }
            }
            return handled;
        }

        /**
         * Caches the render info of the given page, unless it also covers pages
         * that do not belong to it in the current presentation mode.
         */
        public final void cachePageTiles(int pageNumber)
        {
            PDFViewCtrl ctrl = owner;
            // Page numbers are 1-based and must not exceed lastPage; out-of-range pages and a
            // missing document are ignored.
            if (ctrl.document != null && pageNumber > 0 && pageNumber <= lastPage)
            {
                if (PDFViewCtrl.getPageRenderCache(ctrl).get(pageNumber) != null)
                {
                    // this is already cached
                    return;
                }

                try
                {
                    double[] render = PDFViewCtrl.getPageRenderInfo(owner, pageNumber);

                    if (render != null)
                    {
                        // The render info holds 5 values per page, the first being the page
                        // number. A length of 10 covers two pages, numbered at render[0] and
                        // render[5].
                        int numPages = render.length / 5;
                        boolean shouldCache = true;
                        for (int i = 0; i < numPages; ++i)
                        {
                            int tempPage = (int) render[i * 5];
                            PagePresentationMode mode = owner.getPagePresentationMode();
                            boolean otherPage;
                            if (mode == PagePresentationMode.SINGLE || mode == PagePresentationMode.SINGLE_VERT)
                            {
                                otherPage = tempPage != pageNumber;
                            }
                            else if (mode == PagePresentationMode.FACING || mode == PagePresentationMode.FACING_VERT)
                            {
                                // In facing modes a page may share its entry with the page before
                                // it, so page 4 accepts entries for pages 3 and 4 only.
                                otherPage = tempPage > pageNumber || tempPage < pageNumber - 1;
                            }
                            else
                            {
                                // Modes not listed, such as the continuous ones, never reject an
                                // entry, so their info is always cached.
                                otherPage = (mode == PagePresentationMode.FACING_COVER || mode == PagePresentationMode.FACING_COVER_VERT)
                                        && (tempPage > pageNumber || tempPage < pageNumber - 1);
                            }
                            // A single foreign page in the info prevents caching the whole entry
                            // for this page.
                            if (otherPage)
                            {
                                shouldCache = false;
                            }
                        }
                        if (shouldCache)
                        {
                            PDFViewCtrl.getPageRenderCache(owner).put(pageNumber, render);
                        }
                    }
                }
                catch (Exception e)
                {
                    // ignore.
                }
            }
        }

        public final boolean hasNextPage()
        {
            return hasPageAfter(startPage, currentPage);
        }

        public final boolean hasPageAfter(int startPage, int targetPage)
        {
            // A document with zero or one page never has a page after.
            if (pageTotal <= 1)
            {
                return false;
            }

            PagePresentationMode mode = owner.getPagePresentationMode();
            if (mode == PagePresentationMode.SINGLE || mode == PagePresentationMode.SINGLE_VERT)
            {
                // Single modes test startPage, not targetPage.
                return startPage < pageTotal;
            }
            if (mode == PagePresentationMode.FACING || mode == PagePresentationMode.FACING_VERT)
            {
                // Facing modes need more than two pages, since two pages fit in one spread.
                return pageTotal > 2 && targetPage < pageTotal;
            }
            if (mode == PagePresentationMode.FACING_COVER || mode == PagePresentationMode.FACING_COVER_VERT)
            {
                return targetPage < pageTotal;
            }
            // Continuous modes always report no page after.
            return false;
        }

        public final PageScroller getTarget() {
            return this;
        }

        public final boolean onFling(float velocityX, float velocityY) {
            return onFling2(velocityX, velocityY);
        }

        public final boolean onRelease(float velocityX, float velocityY) {
            return onFling2(velocityX, velocityY);
        }

        public static boolean canChangePage(PageScroller scroller) {
            return !scroller.restoring;
        }

        public static int getBaseOffset(PageScroller scroller) {
            return scroller.pageOffset;
        }

        public static int getCanvasId(PageScroller scroller) {
            return scroller.targetCanvas;
        }

        public static int getCurrentX(PageScroller scroller) {
            return scroller.currentPage;
        }

        public static int getCurrentY(PageScroller scroller) {
            return scroller.startPage;
        }

        public static int getLastX(PageScroller scroller) {
            return scroller.lastX2;
        }

        public static int getMaxDuration(PageScroller scroller) {
            return scroller.targetCanvas;
        }

        public static int getOffsetX(PageScroller scroller) {
            return scroller.scrollOffsetX;
        }

        public static int getOffsetY(PageScroller scroller) {
            return scroller.scrollOffsetY;
        }

        public static int getPageGap(PageScroller scroller) {
            return (int) scroller.pageSpacing;
        }

        public static int getScrollDistance(PageScroller scroller) {
            return scroller.scrollDistance;
        }

        public static int getSlideOffsetX(PageScroller scroller) {
            return scroller.endScrollX;
        }

        public static int getSlideOffsetY(PageScroller scroller) {
            return scroller.endScrollY;
        }

        public static float getSlideThreshold(PageScroller scroller) {
            return scroller.swipeThreshold;
        }

        public static boolean isAnimating(PageScroller scroller) {
            return scroller.scrollAnimating;
        }

        public static boolean isAtLeftEdge(PageScroller scroller) {
            return scroller.atStart;
        }

        public static boolean isAtRightEdge(PageScroller scroller) {
            return scroller.atEnd;
        }

        public static boolean isBounded(PageScroller scroller) {
            return scroller.atStart || scroller.atEnd;
        }

        public static boolean isConverting(PageScroller scroller) {
            return scroller.active;
        }

        public static boolean isForwardHorizontal(PageScroller scroller) {
            return scroller.swipedLeft;
        }

        public static boolean isForwardVertical(PageScroller scroller) {
            return scroller.swipedUp;
        }

        public static boolean isPageSettled(PageScroller scroller) {
            return scroller.settledPage == scroller.targetPage;
        }

        public static boolean isPageSliding(PageScroller scroller) {
            return scroller.sliding;
        }

        public static boolean isSlideDisabled(PageScroller scroller) {
            return !scroller.owner.builtInPageSlidingEnabled;
        }

        public static boolean isSlideLocked(PageScroller scroller) {
            return scroller.owner.pageSlidingLocked;
        }

        public static boolean isSlidingEnabled(PageScroller scroller) {
            return scroller.owner.builtInPageSlidingEnabled && scroller.owner.builtInPageSlidingState;
        }

        public static boolean followsScroll(PageScroller scroller) {
            return scroller.scrollableAlongSlide;
        }

        public static int getStartX(PageScroller scroller) {
            return scroller.startScrollX;
        }

        public static int getStartY(PageScroller scroller) {
            return scroller.startScrollY;
        }

        public static int resetDragIndex(PageScroller scroller, int value) {
            scroller.activePointer = value;
            return value;
        }

        public static boolean setFlung(PageScroller scroller, boolean value) {
            scroller.flingHandled = value;
            return value;
        }

        public static int setPageIndex(PageScroller scroller, int value) {
            scroller.currentPage = value;
            return value;
        }

        public static boolean setRestoring(PageScroller scroller, boolean value) {
            scroller.restoring = value;
            return value;
        }

        public static int setScrollStartX(PageScroller scroller, int value) {
            scroller.startScrollX = value;
            return value;
        }

        public static int setScrollStartY(PageScroller scroller, int value) {
            scroller.startScrollY = value;
            return value;
        }

        public static boolean setSliding(PageScroller scroller, boolean value) {
            scroller.sliding = value;
            return value;
        }
    }
    public float mUnitSkewX;
    public float mUnitSkewY;
    public float addExtraLeftMargin;

    // Canvas
    public Bitmap mCanvas;
    public int canvasBitmapWidth;
    public int canvasBitmapHeight;
    public boolean scrollable;

    public PointF viewsize = new PointF(0.0F, 0.0F);
    public int tileColumns = 3;
    public int tileRows = 3;
    public int scrollOriginX = 0;
    public int scrollOriginY = 0;
    public SparseArray<RectF> pageBounds = new SparseArray<>();
    public boolean mHliteLinksOnPageChange = true;
    public boolean mProgressive;
    public boolean mCanvasIsClean;
    public boolean mCincludeBorder;
    public boolean mKeepMapVisible;
    public boolean showSoftKeyboard;
    public boolean mRightToLeftLanguage;
    public int mHthumbLeft;
    public int mHthumbLeftAdj;
    public boolean isPinching;
    public boolean isZooming;
    public int mMthumbBoundingBoxColor;
    public boolean isPageSliding;
    public int verticalScrollAmount;
    public int horizontalScrollAmount;
    public Paint canvasPaint;
    public int highlightColor;
    public Paint textPaint;
    public TileCache tileCache;
    public Matrix inverseMatrix;
    public RectF srcRectF;
    public int pageGap;
    public boolean needsRedraw;
    public float safeCanvasLeft;
    public ViewerAlertDialog alertDialog;
    public float safeCanvasRight;
    public float safeCanvasTop;
    public float safeCanvasBottom;
    public int safeCurCanvasSize;
    public boolean typeFaceEnhancement;
    public boolean showAnnotations;
    public PointF originPoint = new PointF(0.0F, 0.0F);
    public final Lock viewChangeLock = new ReentrantLock();
    public int canvasWidth = 0;
    public int canvasHeight = 0;
    public RectF safeCanvasRectF = new RectF();
    public boolean highQualityImage = true;
    public float zoomLimit = 1.7014117E38F;
    public boolean forceSoftwareRendering;
    public boolean pageRefViewEnabled;
    public int zoomAnimationTime;
    public int rerenderCount;
    public int secondsBetweenUpdates;
    public boolean enableProgressiveRendering;
    public int maxImageSize;

    public static final class SearchProgressHandler extends Handler
    {
        /**
         * Holding the view weakly keeps queued messages from keeping it alive; messages that
         * arrive after it is collected do nothing.
         */
        public final WeakReference<PDFViewCtrl> viewRef;

        public SearchProgressHandler(PDFViewCtrl view)
        {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public final void handleMessage(Message message)
        {
            PDFViewCtrl pdfViewCtrl = viewRef.get();
            if (pdfViewCtrl != null)
            {
                if (PDFViewCtrl.getTextSearchListener(pdfViewCtrl) != null)
                {
                    // Progress is a fraction scaled to percent and truncated, so 0.456 reports 45;
                    // negative values are not reported.
                    int progressCompr = (int) (PDFViewCtrl.getTextSearchProgress(pdfViewCtrl) * 100.0F);
                    if (progressCompr >= 0)
                    {
                        PDFViewCtrl.getTextSearchListener(pdfViewCtrl).onTextSearchProgress(progressCompr);
                    }
                }

                if (PDFViewCtrl.getTextSearchListeners(pdfViewCtrl) != null)
                {
                    // Progress is read again for each listener, so listeners may see different
                    // values if it changes meanwhile.
                    for (TextSearchListener listener : (ArrayList<TextSearchListener>) PDFViewCtrl.getTextSearchListeners(pdfViewCtrl))
                    {
                        int progressCompr = (int) (PDFViewCtrl.getTextSearchProgress(pdfViewCtrl) * 100.0F);
                        if (progressCompr >= 0)
                        {
                            listener.onTextSearchProgress(progressCompr);
                        }
                    }
                }
            }
        }
    }

    public class RenderCallback {
        @SuppressLint("DefaultLocale")
        private void AnnotBitmapProc(PDFViewCtrl pdfViewCtrl, final int state, int[] buffer,
            final int w, final int h, int bpp, final int pageNumber, final int annot_index, final long seq_num, final long x, final long y,
            final int stride, final int cx, int cy, final int type) {
            if (debugLogging) {
                Log.d("annotlayer", "operation: " + state);
                Log.d("annotlayer", String.format("w: %d, h: %d, pg: %d", w, h, pageNumber));
                Log.d("annotlayer", String.format("annot_index %d, key %d, x: %d, y: %d, xOff: %d, yOff: %d",
                annot_index, seq_num, x, y, stride, cx));
            }

            // Stale sequences return before the render lock is taken, so they never contend with
            // current work.
            if (state == 128) {
                if (!getTileCache(PDFViewCtrl.this).isValidSequence(type)) {
                    return;
                }
                // Taken outside try; finally always releases it. Exceptions are swallowed and only
                // printed when debugLogging is set.
                getRenderLock(PDFViewCtrl.this).lock();
                try {
                    getTileCache(PDFViewCtrl.this).prepareTile(seq_num, pageNumber, stride, cx, (int)x, (int)y, w, h);
                } catch (Exception e) {
                    if (debugLogging) {
                        e.printStackTrace();
                    }
                } finally {
                    getRenderLock(PDFViewCtrl.this).unlock();
                }
            } else if (state == 132) {
                if (!getTileCache(PDFViewCtrl.this).isValidSequence(type)) {
                    return;
                }
                getRenderLock(PDFViewCtrl.this).lock();
                try {
                    getTileCache(PDFViewCtrl.this).finishTile(seq_num, pageNumber, w);
                } catch (Exception e) {
                    if (debugLogging) {
                        e.printStackTrace();
                    }
                } finally {
                    getRenderLock(PDFViewCtrl.this).unlock();
                }
            } else if (state == 129) {
                // The last argument 1 matches the 1 passed to addTile on the annotation path;
                // RemoveTileProc passes 0.
                removeTileProc(-1, seq_num, pageNumber, type, 1);
            } else if (state == 130) {
                // Passes -1 for page, key and index, keeping only the sequence.
                removeTileProc(-1, -1L, -1, type, 1);
            } else if (state == 131) {
                getRenderRequestHandler(PDFViewCtrl.this).sendEmptyMessage(0);
                postInvalidate();
            } else {
                // The skip range is inclusive at both ends.
                if (isSkipTiles(PDFViewCtrl.this) && pageNumber >= getTileMinPage(PDFViewCtrl.this) && pageNumber <= getTileMaxPage(PDFViewCtrl.this)) {
                    return;
                }

                // Nothing is cached for this call; requestUpdate is left to handle the missing
                // memory.
                if (buffer == null || buffer.length == 0) {
                    if (debugLogEnabled) {
                        logWrapper(android.util.Log.INFO, String.format("Null buffer, will invoke purge memory", annot_index), getCallerLineNumber(false));
                    } else {
                        Log.e("PDFNet", "not enough memory to allocate the bitmap");
                    }
                    getPurgeHandler(PDFViewCtrl.this).requestPurge();
                } else {
                    Bitmap bm = null;
                    CurvePainter cp = null;
                    // 3/4: painter over the raw buffer, 1/2: painter over a bitmap; 2 and 4 blend by multiplying
                    if (state == 3 || state == 4) {
                        cp = new CurvePainter(buffer);
                        cp.setMultBlend(state == 4);
                        // Example: x=10, y=20, stride=256, cx=128 gives Rect(10, 20, 266, 148). bm
                        // stays null on this path.
                        cp.setRect(new android.graphics.Rect((int) x, (int) y, (int) (x + stride), (int) (y + cx)));
                    } else if (state == 1 || state == 2) {
                        // A pooled bitmap of the same size is refilled with setPixels using w as
                        // the row stride, so buffer must hold at least w*h ints.
                        bm = ImageCache.getInstance().getBitmap(w, h);
                        if (bm == null) {
                            try {
                                bm = Bitmap.createBitmap(buffer, (int) w, (int) h, Bitmap.Config.ARGB_8888);
                            } catch (OutOfMemoryError e) {
                                if (debugLogEnabled) {
                                    logWrapper(android.util.Log.INFO, "Can't create bitmap due to out of memory:" + annot_index, getCallerLineNumber(false));
                                } else {
                                    Log.e("PDFNet", "Can't create bitmap due to out of memory:" + annot_index);
                                }
                                getPurgeHandler(PDFViewCtrl.this).requestPurge();
                                return;
                            }
                        } else {
                            bm.setPixels(buffer, 0, (int) w, 0, 0, (int) w, (int) h);
                        }
                        cp =  new CurvePainter(bm);
                        // Here stride and cx act as the offset. Example: stride=100, cx=50,
                        // w=h=256 gives Rect(100, 50, 356, 306).
                        cp.setRect(new android.graphics.Rect((int)(stride + 0.5), (int)(cx + 0.5), (int)(stride + w + 0.5), (int)(cx + h + 0.5)));
                    }

                    getRenderLock(PDFViewCtrl.this).lock();
                    if (debugLogging) {
                        Log.i("annotlayer", String.format("Got tile: page %d - index %d - sequence %d", pageNumber, annot_index, type));
                    }
                    try {
                        Log.d("annotlayer", "addTile core w: " + w + " h:" + h);
                        // isMul must agree with setMultBlend above.
                        boolean isMul = (state == 2 || state == 4);
                        getTileCache(PDFViewCtrl.this).addTile(seq_num, pageNumber, stride, cx, (int) x, (int) y, w, h, bm, cp, type, 1, isMul, annot_index);
                    } catch (Exception e) {
                        if (debugLogging) {
                            e.printStackTrace();
                        }
                    } catch (OutOfMemoryError ome) {
                        if (debugLogEnabled) {
                            logWrapper(android.util.Log.INFO, "Will invoke purge memory when batch of tiles is done", getCallerLineNumber(false));
                        } else {
                            Log.e("PDFNet", "Will invoke purge memory when batch of tiles is done");
                        }
                        getPurgeHandler(PDFViewCtrl.this).requestPurge();
                    } finally {
                        getRenderLock(PDFViewCtrl.this).unlock();
                    }
                    // The tool manager is notified only after the render lock is released.
                    if (getToolManager(PDFViewCtrl.this) != null) {
                        getToolManager(PDFViewCtrl.this).onAnnotPainterUpdated(pageNumber, seq_num, CurvePainter.create(cp));
                    }
                }
            }
        }

        private void CreateTileProc(PDFViewCtrl pdfViewCtrl, final int[] buffer, final int actual_w, final int actual_h,
            final int w, final int h, final int tileX, final long tile_key, final boolean create_transform, final boolean use_rotation, final int matrix_rotate,
            boolean scale_flag, final int ctm_rotate, final int tile_num, final int pageNumber, final int clip_sequence, final int sequence, final int type) {
        }

        @SuppressLint("DefaultLocale")
        private void DeluxeCreateTileProc(PDFViewCtrl pdfViewCtrl, final int[] buffer, final int stride, final int height,
            final int bytes_per_pixel,
            final int page_num,
            final long offset_x,
            final long offset_y,
            final int tile_num,
            final int cx,
            final int cy,
            final int list_id,
            final int flag,
            final int type, // 3 = thumbnail tile
            final int sequence) {

            // Thumbnails (type 3) are exempt from the skip range.
            if (isSkipTiles(PDFViewCtrl.this) && type != 3 && page_num >= getTileMinPage(PDFViewCtrl.this) && page_num <= getTileMaxPage(PDFViewCtrl.this)) {
                return;
            }
            if (buffer == null || buffer.length == 0) {
                if (debugLogEnabled) {
                    logWrapper(android.util.Log.INFO, String.format("Null buffer, will invoke purge memory", tile_num), getCallerLineNumber(false));
                } else {
                    Log.e("PDFNet", "not enough memory to allocate the bitmap");
                }
                getPurgeHandler(PDFViewCtrl.this).requestPurge();
            } else {
                Bitmap bm;
                // The bitmap is stride wide. A pooled one is reused, otherwise a new one is
                // allocated; only allocation failure aborts.
                bm = ImageCache.getInstance().getBitmap(stride, height);
                if (bm == null) {
                    try {
                        bm = Bitmap.createBitmap(buffer, stride, height, Bitmap.Config.ARGB_8888);
                    } catch (OutOfMemoryError e) {
                        if (debugLogEnabled) {
                            logWrapper(android.util.Log.INFO, "Can't create bitmap due to out of memory:" + tile_num, getCallerLineNumber(false));
                        } else {
                            Log.e("PDFNet", "Can't create bitmap due to out of memory:" + tile_num);
                        }
                        getPurgeHandler(PDFViewCtrl.this).requestPurge();
                        return;
                    }
                } else {
                    bm.setPixels(buffer, 0, stride, 0, 0, stride, height);
                }
                // These are com.soldebex.pdf.Rect, not android.graphics.Rect. If getPage or a box
                // call throws, the boxes keep whatever was assigned before the failure.
                Rect cropBox = null, pageBox = null;
                if (type == 3) {
                    boolean locked = false;
                    try {
                        cropBox = new Rect();
                        pageBox = new Rect();
                        // locked is set only after docLockRead returns, so the finally never
                        // unlocks a lock it did not take. The doc lock is released before the
                        // render lock is taken, so this method never holds both.
                        docLockRead();
                        locked = true;
                        Page page = getDoc().getPage(page_num);
                        cropBox = page.getCropBox();
                        pageBox = page.getBox(getPageBox());
                    } catch (Exception e) {
                        // do nothing
                    } finally {
                        if (locked) {
                            docUnlockRead();
                        }
                    }
                }

                getRenderLock(PDFViewCtrl.this).lock();

                if (debugLogging) {
                    Log.i("TILES", String.format("Got tile: page %d - id %d - sequence %d", page_num, tile_num, sequence));
                }

                // The first tile seeds currentSequence one below its own. Example: sequence 7
                // gives 6. This runs under the render lock, so only one caller seeds it.
                if (!getTileCache(PDFViewCtrl.this).sequenceInitialized) {
                    getTileCache(PDFViewCtrl.this).sequenceInitialized = true;
                    getTileCache(PDFViewCtrl.this).currentSequence = sequence - 1;
                }

                try {
                    if (type == 3) {
                        getThumbnailCache(PDFViewCtrl.this).addThumbnail(page_num, bm, cropBox, pageBox);
                        if (debugLogging) {
                            Log.d(getTag(), "received thumbnails for page: " + page_num);
                        }
                    } else {
                        // Tile lists are created on the first tile that names a list_id.
                        if (getTileCache(PDFViewCtrl.this).getTileList(list_id) == null) {
                            getTileCache(PDFViewCtrl.this).createTileList(list_id);
                        }
                        getTileCache(PDFViewCtrl.this).addTile(tile_num, page_num, offset_x, offset_y, cx, cy, stride, height, bm, null, sequence, 0, false, -1);
                    }
                } catch (Exception e) {
                    if (debugLogging) {
                        e.printStackTrace();
                    }
                } catch (OutOfMemoryError ome) {
                    if (debugLogEnabled) {
                        logWrapper(android.util.Log.INFO, "Will invoke purge memory when batch of tiles is done", getCallerLineNumber(false));
                    } else {
                        Log.e("PDFNet", "Will invoke purge memory when batch of tiles is done");
                    }
                    getPurgeHandler(PDFViewCtrl.this).requestPurge();
                } finally {
                    getRenderLock(PDFViewCtrl.this).unlock();
                }

                // Thumbnails always repaint. Other tiles update thumbnail state and repaint only
                // when flag is 0.
                if (type == 3) {
                    postInvalidate();
                } else {
                    if (flag == 0) {
                        // Guards thumbRects and pendingThumbPages together.
                        getThumbLock(PDFViewCtrl.this).lock();

                        try {
                            setPendingRender(PDFViewCtrl.this, true);
                            android.graphics.Rect trect = (android.graphics.Rect) getThumbRects(PDFViewCtrl.this).get(page_num);
                            if (trect != null) {
                                // While a page change is in progress, the page is deferred instead
                                // of having its thumbnail rect recycled.
                                if (getPageChangeHandler(PDFViewCtrl.this) != null && !getPageChangeHandler(PDFViewCtrl.this).isIdle()) {
                                    getPendingThumbPages(PDFViewCtrl.this).add(page_num);
                                } else {
                                    RectPool.Holder.get().release(trect);
                                    getThumbRects(PDFViewCtrl.this).remove(page_num);
                                    // Once no thumbnail rects remain, nothing is left for deferred
                                    // pages to act on.
                                    if (getThumbRects(PDFViewCtrl.this).size() == 0) {
                                        getPendingThumbPages(PDFViewCtrl.this).clear();
                                    }
                                }
                            }
                        } finally {
                            getThumbLock(PDFViewCtrl.this).unlock();
                        }

                        // Only type 0 also signals rendering handler message 1.
                        if (type == 0) {
                            getRenderRequestHandler(PDFViewCtrl.this).sendEmptyMessage(1);
                        }
                        postInvalidate();
                    }
                }

                // Diagnostics only. Dividing by 1048576 truncates to whole MB, so 536870912 bytes
                // gives 512MB. Without an ActivityManager, availMem keeps its default in the
                // debugLogging output.
                if (debugLogEnabled || debugLogging) {
                    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                    ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
                    if (activityManager != null) {
                        activityManager.getMemoryInfo(mi);
                        if (debugLogEnabled) {
                            logWrapper(1, "available memory size: " + mi.availMem / 1048576L + "MB" + ", native heap allocated size: " + Debug.getNativeHeapAllocatedSize() / 1048576L + "MB", getCallerLineNumber(false));
                        }
                    }
                    if (debugLogging) {
                        Log.v("MemorySize", "available memory size: " + mi.availMem / 1048576L + "MB");
                        Log.v("MemorySize", "native heap allocated size: " + Debug.getNativeHeapAllocatedSize() / 1048576L + "MB");
                    }
                }

                return;
            }
        }

        private void DoActionCompletedCallback(PDFViewCtrl pdfViewCtrl,long action_ptr) {
            // The handler reads the Vector args by position, so their order is the contract. The
            // same holds for the callbacks below.
            Thread.yield();
            Action action = new Action (action_ptr, null);
            Message m = new Message ();
            m.setTarget (getActionHandler(PDFViewCtrl.this));
            Vector<Object> args = new Vector<Object> ();
            args.add (action);
            m.obj = args;
            m.sendToTarget ();
        }

        private void OnRequestRenderInWorkerThreadCallback() {

        }


        private void RenderBegin(PDFViewCtrl pdfViewCtrl, boolean sent_from_tool) {
            getPageRefreshHandler(PDFViewCtrl.this).removeMessages (0);
            // Removing before reposting restarts the delay, so a burst of RenderBegin calls yields
            // one refresh after the last call. RenderEnd cancels it.
            getPageRefreshHandler(PDFViewCtrl.this).sendEmptyMessageDelayed (0, getRenderDelay(PDFViewCtrl.this));
            // State messages are 0 for begin and 1 for end, sent only for tool-originated renders
            // with a listener set.
            if (sent_from_tool && getRenderingListener(PDFViewCtrl.this)!= null) {
                getRenderingStateHandler(PDFViewCtrl.this).sendEmptyMessage(0);
            }
        }

        private void RenderEnd(boolean sent_from_tool) {
            getPageRefreshHandler(PDFViewCtrl.this).removeMessages(0);
            if (sent_from_tool && getRenderingListener(PDFViewCtrl.this) != null) {
                getRenderingStateHandler(PDFViewCtrl.this).sendEmptyMessage(1);
            }
        }

        private void ThumbAsyncHandlerProc(int page_num, boolean success, int[] buffer, int w, int h) {
            Thread.yield();
            Message m = new Message();
            m.setTarget(getAnnotHandler(PDFViewCtrl.this));
            // On failure no message is sent, so the handler never sees failed pages.
            if (success) {
                Vector<Object> args = new Vector<Object>();
                args.add(page_num);
                args.add(buffer);
                args.add(w);
                args.add(h);
                m.obj = args;
                m.sendToTarget();
            }
        }

        private void PartDownloadedProcCallback(int message_code, final long a1, final int a2, final int a3, final String a4, PDFViewCtrl pdfViewCtrl) {
            Thread.yield();
            Message m = new Message();
            m.setTarget(getDownloadEventHandler(PDFViewCtrl.this));
            Vector<Object> args = new Vector<Object>();
            args.add(message_code);
            args.add(a1);
            args.add(a2);
            args.add(a3);
            args.add(a4);
            // The download state is captured when the callback runs, not when the message is
            // handled.
            args.add(getConversionSequence(PDFViewCtrl.this));
            m.obj = args;
            m.sendToTarget();
        }

        private void FindTextProcCallback(boolean found, long handle) {
            Thread.yield();
            Message m = new Message();
            m.setTarget(getFindTextHandler(PDFViewCtrl.this));
            Vector<Object> args = new Vector<Object>();
            args.add(found);
            args.add(new Selection(handle, PDFViewCtrl.this));
            m.obj = args;
            m.sendToTarget();
        }

        private void ErrorReportProcCallback(String error_string) {
            Thread.yield();
            Message m = new Message ();
            m.setTarget (getErrorReportHandler(PDFViewCtrl.this));
            Vector<Object> args = new Vector<Object> ();
            args.add (error_string);
            m.obj = args;
            m.sendToTarget ();
        }

        private long GetAvailableTileBytes() {
            return getAvailableTileBytes(PDFViewCtrl.this);
        }

        private void RemoveTileProc(int pageNum, long seq_num, int tile_num, int sequence) {
            // Passes 0 as the last argument, matching addTile's 0 on the page-tile path.
            removeTileProc(pageNum, seq_num, tile_num, sequence, 0);
        }

        private static final int ANNOT_OPERATION_ANNOT_RENDERS_COMPLETE = 131;
        private static final int ANNOT_OPERATION_CLEAR_ALL_ANNOT_BITMAPS = 130;
        private static final int ANNOT_OPERATION_MULT_BLEND_ANNOT_BITMAP = 2;
        private static final int ANNOT_OPERATION_MULT_BLEND_ANNOT_VECTOR = 4;
        private static final int ANNOT_OPERATION_NORMAL_ANNOT_BITMAP = 1;
        private static final int ANNOT_OPERATION_NORMAL_ANNOT_VECTOR = 3;
        private static final int ANNOT_OPERATION_REINDEX_ANNOT_BITMAP = 132;
        private static final int ANNOT_OPERATION_REMOVE_ANNOT_BITMAP = 129;
        private static final int ANNOT_OPERATION_RESIZE_ANNOT_BITMAP = 128;
        private static final int TILE_TYPE_FINAL_RENDER = 0;
        private static final int TILE_TYPE_LOW_RES_PREVIEW = 3;
        private static final int TILE_TYPE_OFFSCREEN_RENDER = 2;
        private static final int TILE_TYPE_PROGRESSIVE_RENDER = 1;

        private String getTag() {
            return LOG_TAG;
        }
    }
    public boolean flagBitmapCreate = false;
    /**
     * Start values of ±2^127; any smaller finite page coordinate compares below them.
     */
    public float minPageLeft = 1.7014117E38F;
    public float minPageTop = 1.7014117E38F;
    public float maxPageRight = -1.7014117E38F;
    public int currentPageNumber;
    public boolean disableLongPress;
    public int idleState;

    public static class PrivateDownloader {

        public static void partDownloadRequested(long jhandle, long jresponse_handle) {

            // A zero handle means there is no request or response object, so nothing is written.
            if (jhandle == 0 || jresponse_handle == 0) {
                return;
            }

            HttpURLConnection connection = null;
            Obj request = Obj.__Create(jhandle, null);
            Obj response = Obj.__Create(jresponse_handle, null);
            Boolean content_expected = false;

            String _err = "";
            try {
                Obj url = request.findObj("url");
                // Without a url the method returns and leaves the response untouched.
                if (url == null) return;

                String httpMethod = request.findObj("method").getAsPDFText();

                URL myUrl = new URL(url.getAsPDFText());
                connection = (HttpURLConnection) myUrl.openConnection();

                if (httpMethod.equalsIgnoreCase("head")) {
                    connection.setRequestMethod("HEAD");
                } else if (httpMethod.equalsIgnoreCase("get")) {
                    connection.setRequestMethod("GET");
                    content_expected = true;
                } else if (httpMethod.equalsIgnoreCase("post")) {
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    content_expected = true;
                } else {
                    // Only a message is written here and _err stays empty, so no status is set for
                    // an unsupported method.
                    response.putString("message", "Unsupported HTTP Method called");

                    return;
                }

                Obj headers = request.findObj("headers");
                if (headers != null) {
                    for (DictIterator itr = headers.getDictIterator(); itr.hasNext(); itr.next()) {
                        connection.setRequestProperty(itr.key().getName(), itr.value().getAsPDFText());
                    }
                }
                Obj body = request.findObj("body");

                if (body != null) {
                    byte[] bodyData = body.getBuffer();

                    // Fixed-length streaming has to be set before getOutputStream is called. The
                    // body is then sent unbuffered with an exact Content-Length.
                    connection.setFixedLengthStreamingMode(bodyData.length);
                    try (OutputStream writer = new BufferedOutputStream(connection.getOutputStream())) {
                        writer.write(bodyData);
                        writer.flush();
                    }
                }
                int statusCode = connection.getResponseCode();

                response.putNumber("status", statusCode);
                Obj responseHeaders = response.putDict("headers");

                Map<String, List<String>> list = connection.getHeaderFields();
                for (Map.Entry<String, List<String>> entry : list.entrySet()) {
                    String key = entry.getKey();
                    // getHeaderField returns only the last value for a key, so repeated headers
                    // keep one value each.
                    String val = connection.getHeaderField(key);
                    responseHeaders.putString(key, val);
                }
                // A body is read only for GET and POST, and only when the status is 200 or 206.
                // HEAD requests and other statuses return only the status and headers.
                if (content_expected && (statusCode == 200 || statusCode == 206)) {
                    byte[] data;
                    int dataLength = connection.getContentLength();

                    // getContentLength gives -1 when the length is unknown, so the stream is then
                    // read to its end instead.
                    if (dataLength > 0) {
                        data = new byte[dataLength];
                        try (DataInputStream br = new DataInputStream(connection.getInputStream())) {
                            br.readFully(data);
                        }
                    } else {
                        try (InputStream inputStream = connection.getInputStream()) {
                            data = readBytes(inputStream);
                        }
                    }
                    if (data != null) {
                        response.putString("response_body", data);
                        response.putNumber("response_length", data.length);
                    }
                }
            } catch (IOException ioe) {
                if (connection != null) {
                    // On an I/O failure, the server's error-stream text becomes the message
                    // written in the finally block. A failure before any response has no error
                    // stream, and the exception's text is written instead.
                    InputStream errorStream = connection.getErrorStream();
                    _err = errorStream != null ? readStream(errorStream) : ioe.toString();
                    Log.e("PDFNet", _err);
                }
            } catch (Exception e) {
                // If the exception has no message, _err becomes null and the status is left
                // unchanged.
                _err = e.getMessage();

                if (_err != null) {
                    Log.e("PDFNet", _err);
                }
            } finally {
                // The connection is released before any error is written to the response.
                if (connection != null)
                    connection.disconnect();

                try {
                    if (_err != null && _err.length() > 0) {
                        // A non-empty error always replaces any status already stored with 400,
                        // even one the server returned. An empty or null error leaves the response
                        // as it was.
                        response.putNumber("status", 400);
                        response.putString("message", _err);
                    }
                } catch (Exception e) {
                    String ex = e.getMessage();

                    if (ex != null) {
                        Log.e("PDFNet", e.getMessage() + "\n" + ex);
                    }
                }
            }
        }
    }
    public boolean viewReady;
    public int viewState;

    /**
     * Base of the view's message handlers: runs on the main looper and holds the view weakly, like
     * the handlers above.
     */
    public static class ViewHandler extends Handler {
        public final WeakReference<PDFViewCtrl> viewRef;

        public ViewHandler(PDFViewCtrl ctrl) {
            super(Looper.getMainLooper());
            viewRef = new WeakReference<>(ctrl);
        }
    }

    // Message 0 asks for a redraw of the view.
    public static class InvalidateHandler extends ViewHandler {
        public InvalidateHandler(PDFViewCtrl ctrl) {
            super(ctrl);
        }

        @Override
        public void handleMessage(Message message) {
            PDFViewCtrl ctrl = viewRef.get();
            if (ctrl != null) {
                ctrl.invalidate();
            }
        }
    }

    public static final class ScrollHandler extends InvalidateHandler {
        public ScrollHandler(PDFViewCtrl ctrl) {
            super(ctrl);
        }
    }

    public static final class LayoutHandler extends InvalidateHandler {
        public LayoutHandler(PDFViewCtrl ctrl) {
            super(ctrl);
        }
    }

    public static final class RedrawHandler extends InvalidateHandler {
        public RedrawHandler(PDFViewCtrl ctrl) {
            super(ctrl);
        }

        public void requestRedraw() {
            if (!hasMessages(0)) {
                sendEmptyMessage(0);
            }
        }
    }

    // Refreshes the overlay drawn over the pages.
    public static final class OverlayController extends InvalidateHandler {
        public OverlayController(PDFViewCtrl ctrl) {
            super(ctrl);
        }

        public void refresh() {
            sendEmptyMessage(0);
        }
    }

    // Told when a fling stops without a page slide pending.
    public static final class FlingEndHandler extends ViewHandler {
        public FlingEndHandler(PDFViewCtrl ctrl) {
            super(ctrl);
        }

        public void onFlingEnd() {
            PDFViewCtrl ctrl = viewRef.get();
            if (ctrl != null) {
                ctrl.requestRendering();
            }
        }
    }

    public static final class SingleTapHandler extends ViewHandler {
        public SingleTapHandler(PDFViewCtrl ctrl) {
            super(ctrl);
        }
    }

    public static final class ScrollAnimator {
    }

    public static final class ThumbnailWorkerThread extends Thread {
    }

    public static final class PageRefreshHandler extends InvalidateHandler {
        public PageRefreshHandler(PDFViewCtrl ctrl) {
            super(ctrl);
        }
    }

    public static final class CanvasSizeHandler extends ViewHandler {
        public CanvasSizeHandler(PDFViewCtrl ctrl) {
            super(ctrl);
        }
    }

    public static final class ConversionHandler extends ViewHandler {
        public ConversionHandler(PDFViewCtrl ctrl) {
            super(ctrl);
        }
    }

    public static final class AnnotationHandler extends ViewHandler {
        public AnnotationHandler(PDFViewCtrl ctrl) {
            super(ctrl);
        }
    }

    public static final class ProgressIndicatorHandler extends ViewHandler {
        public ProgressIndicatorHandler(PDFViewCtrl ctrl) {
            super(ctrl);
        }
    }

    public static final class RenderFinishedHandler extends ViewHandler {
        public RenderFinishedHandler(PDFViewCtrl ctrl) {
            super(ctrl);
        }
    }

    public static final class ToolHandler extends ViewHandler {
        public ToolHandler(PDFViewCtrl ctrl) {
            super(ctrl);
        }
    }

    public static final class UiHandler extends ViewHandler {
        public UiHandler(PDFViewCtrl ctrl) {
            super(ctrl);
        }
    }

    // Message 1 comes 500 ms after a down event that nothing cancelled: a long press.
    public static final class ZoomHandler extends ViewHandler {
        public ZoomHandler(PDFViewCtrl ctrl) {
            super(ctrl);
        }

        @Override
        public void handleMessage(Message message) {
            PDFViewCtrl ctrl = viewRef.get();
            if (ctrl != null && message.what == 1 && ctrl.lastMotionEvent != null) {
                ctrl.handleLongPress(ctrl.lastMotionEvent);
            }
        }
    }

    // Message 0 comes a second after a scale begins unless handleScaleEnd removes it; it only asks
    // for a render (no piece has a zoom-end step to reuse without the scale detector).
    public static final class ZoomTimeoutHandler extends ViewHandler {
        public ZoomTimeoutHandler(PDFViewCtrl ctrl) {
            super(ctrl);
        }

        @Override
        public void handleMessage(Message message) {
            PDFViewCtrl ctrl = viewRef.get();
            if (ctrl != null) {
                ctrl.requestRendering();
            }
        }
    }

    public static final class CustomEventHandler extends ViewHandler {
        public CustomEventHandler(PDFViewCtrl ctrl) {
            super(ctrl);
        }

        @Override
        public void handleMessage(Message message) {
            PDFViewCtrl ctrl = viewRef.get();
            if (ctrl != null && ctrl.toolManager != null) {
                ctrl.toolManager.onCustomEvent(ctrl.lockObject);
            }
        }
    }

    public static final class PageSlidingHandler extends ViewHandler {
        public PageSlidingHandler(PDFViewCtrl ctrl) {
            super(ctrl);
        }
    }

    /**
     * The tiles the engine renders, by page and layer (0 page content, 1 annotations).
     */
    public static final class RenderTile {
        public long id;
        public int x;
        public int y;
        public int width;
        public int height;
        public int layer;
        public int offsetX;
        public int offsetY;
        public boolean useAlternatePaint;
        public Bitmap bitmap;
        public CurvePainter vectorRenderer;
    }

    public static final class TileCache {
        public int currentSequence;
        public boolean sequenceInitialized;
        public int currentCanvas;
        public boolean suspended;
        public final SparseArray<ArrayList<RenderTile>> tiles = new SparseArray<>();
        public final SparseArray<ArrayList<RenderTile>> overlayTiles = new SparseArray<>();
        public final SparseArray<PageSpan> pageTiles = new SparseArray<>();

        public static final class PageSpan {
            public int canvasId;
            public Bitmap bitmap;
        }

        public void clear() {
            tiles.clear();
            overlayTiles.clear();
            pageTiles.clear();
        }

        public void reset() {
            clear();
            sequenceInitialized = false;
        }

        public void shutdown() {
            clear();
            suspended = true;
        }

        public boolean isSuspended() {
            return suspended;
        }

        public void setCurrentCanvas(int canvasId) {
            currentCanvas = canvasId;
        }

        public List<RenderTile> getTiles(int page, int layer) {
            ArrayList<RenderTile> list = (layer == 0 ? tiles : overlayTiles).get(page);
            return list == null ? new ArrayList<>() : list;
        }

        public List<RenderTile> getOverlayTiles(int page) {
            return getTiles(page, 1);
        }

        public PageSpan getPageTile(int canvasId) {
            return pageTiles.get(canvasId);
        }

        public void requestPageTile(int canvasId) {
            PageSpan span = new PageSpan();
            span.canvasId = canvasId;
            pageTiles.put(canvasId, span);
        }

        public boolean isValidSequence(int sequence) {
            return !sequenceInitialized || sequence >= currentSequence;
        }

        public void prepareTile(long id, int page, int offsetX, int offsetY, int x, int y, int width, int height) {
            getTileList(page);
        }

        public void finishTile(long id, int page, int width) {
        }

        public ArrayList<RenderTile> createTileList(int page) {
            ArrayList<RenderTile> list = new ArrayList<>();
            tiles.put(page, list);
            return list;
        }

        public ArrayList<RenderTile> getTileList(int page) {
            ArrayList<RenderTile> list = tiles.get(page);
            return list == null ? createTileList(page) : list;
        }

        public void addTile(long id, int page, long offsetX, long offsetY, long x, long y, int width, int height,
                Bitmap bitmap, CurvePainter painter, int sequence, int layer, boolean alternate, int index) {
            RenderTile tile = new RenderTile();
            tile.id = id;
            tile.x = (int) x;
            tile.y = (int) y;
            tile.width = width;
            tile.height = height;
            tile.offsetX = (int) offsetX;
            tile.offsetY = (int) offsetY;
            tile.bitmap = bitmap;
            tile.vectorRenderer = painter;
            tile.layer = layer;
            tile.useAlternatePaint = alternate;
            ArrayList<RenderTile> list = (layer == 0 ? tiles : overlayTiles).get(page);
            if (list == null) {
                list = new ArrayList<>();
                (layer == 0 ? tiles : overlayTiles).put(page, list);
            }
            list.add(tile);
        }

        public void removeTile(int page, long id, int layer) {
            SparseArray<ArrayList<RenderTile>> lists = layer == 0 ? tiles : overlayTiles;
            for (int i = 0; i < lists.size(); i++) {
                if (page == -1 || lists.keyAt(i) == page) {
                    for (Iterator<RenderTile> it = lists.valueAt(i).iterator(); it.hasNext(); ) {
                        if (it.next().id == id || id == -1) {
                            it.remove();
                        }
                    }
                }
            }
        }
    }

    /**
     * A shared pool of bitmaps for tiles and snapshots; while disabled it hands out nothing.
     */
    public static final class ImageCache {
        public static final ImageCache instance = new ImageCache();
        public final ArrayList<Bitmap> bitmaps = new ArrayList<>();
        public boolean enabled = true;

        public static final class Entry {
            public Bitmap bitmap;
            public Rect pageBox;
            public Rect contentBox;
        }

        public static ImageCache getInstance() {
            return instance;
        }

        public synchronized Bitmap getBitmap(int width, int height) {
            for (int i = 0; enabled && i < bitmaps.size(); i++) {
                Bitmap bitmap = bitmaps.get(i);
                if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
                    return bitmaps.remove(i);
                }
            }
            return null;
        }

        public synchronized void returnBitmap(Bitmap bitmap) {
            if (enabled && bitmap != null) {
                bitmaps.add(bitmap);
            }
        }

        public synchronized void clear() {
            bitmaps.clear();
        }

        public void setEnabled(boolean value) {
            enabled = value;
        }
    }

    /**
     * A shared pool of android Rects, up to its capacity.
     */
    public static final class RectPool {
        public final ArrayList<android.graphics.Rect> rects = new ArrayList<>();
        public int capacity = 64;

        public static final class Holder {
            public static final RectPool INSTANCE = new RectPool();

            public static RectPool get() {
                return INSTANCE;
            }
        }

        public synchronized android.graphics.Rect acquire() {
            return rects.isEmpty() ? new android.graphics.Rect() : rects.remove(rects.size() - 1);
        }

        public synchronized void release(android.graphics.Rect rect) {
            if (rects.size() < capacity) {
                rects.add(rect);
            }
        }

        public synchronized void clear() {
            rects.clear();
        }

        public void setCapacity(int value) {
            capacity = value;
        }
    }

    // Members the pieces call but none of them defines.

    public boolean isPaused;
    public boolean isDoubleTapDown;
    public int docVersion;
    public int downloadedPageCount;
    public int totalPageCount;
    public int lastNotifiedPage;
    public boolean viewStateApplied;
    public int periodicInterval = 1000;
    public boolean searchInputInvalid;
    public int searchScrollX;
    public int searchScrollY;
    public boolean pendingRender;
    public final Lock thumbLock = new ReentrantLock();
    public final SparseArray<android.graphics.Rect> thumbRects = new SparseArray<>();
    public final Set<Integer> pendingThumbPages = new HashSet<>();
    public final SparseIntArray savedHorizontalOffsets = new SparseIntArray();
    public final SparseIntArray savedVerticalOffsets = new SparseIntArray();
    public boolean longPressPending;
    public boolean pageSlidingLocked;
    public boolean renderPaused;
    public boolean scaleGestureActive;
    public boolean scrollGesture;

    public static void runPeriodicTask(PDFViewCtrl ctrl) {
        ctrl.requestRendering();
    }

    public static int periodicInterval(PDFViewCtrl ctrl) {
        return ctrl.periodicInterval;
    }

    public static long getNativeHandle(PDFViewCtrl ctrl) {
        return ctrl.nativeHandle;
    }

    public static CopyOnWriteArrayList<DocumentLoadListener> getDocumentLoadListeners(PDFViewCtrl ctrl) {
        return ctrl.documentLoadListeners;
    }

    public static boolean isDocumentLoadPending(PDFViewCtrl ctrl) {
        return ctrl.documentLoadPending;
    }

    public static boolean setViewStateApplied(PDFViewCtrl ctrl, boolean value) {
        ctrl.viewStateApplied = value;
        return value;
    }

    public final void applyViewState(int state) {
        viewState = state;
    }

    public final float scaleToZoom(float scale) {
        return (float) clampZoom(zoom * scale);
    }

    public final boolean isDocumentReady() {
        return document != null && documentReady;
    }

    public final int getVisibleCanvasCount() {
        return canvasRects.size();
    }

    public final int getVisiblePageCount() {
        return visiblePageNumbers == null ? 0 : visiblePageNumbers.size();
    }

    public final void computeLayout() {
        updateCanvasSize();
    }

    public final int computeHScrollPos() {
        return (int) GetHScrollPos(nativeHandle);
    }

    public final int computeVScrollPos() {
        return (int) GetVScrollPos(nativeHandle);
    }

    public final double fetchZoom() {
        return GetZoom(nativeHandle);
    }

    public final double toRelativeZoom(double zoom) {
        return baseZoom == 0 ? zoom : zoom / baseZoom;
    }

    public final void superScrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    public final long getDocPointer() {
        return document == null ? 0L : document.__GetHandle();
    }

    // dispatchEvent and dispatchThumb sit among the download wrappers and match the two download
    // natives that answer a boolean: is the downloader's document this one, and a page update.
    public final boolean processEvent(long value) {
        return isActiveDownload(this, value);
    }

    public final boolean processThumb(long value, int width, int height) {
        return downloaderUpdatePage(value, width, height);
    }

    public final int getPageNumberFromScreenPt(float x, float y) {
        return GetPageNumberFromScreenPt(nativeHandle, x, y);
    }

    public final int getPageCount() {
        return GetPagesCount(nativeHandle);
    }

    public final void beginScaleAt(float x, float y) {
        zoomAnchorX = x;
        zoomAnchorY = y;
        zoomAnchorSet = true;
    }

    public final void stopAnimations() {
        scroller.forceFinished(true);
        verticalScroller.forceFinished(true);
        horizontalScroller.forceFinished(true);
    }

    public final void startPageSlide(int pageNumber) {
        animator.slideToPage(pageNumber, -1);
    }

    public boolean handleShowPress(MotionEvent e) {
        return toolManager != null && toolManager.onShowPress(e);
    }

    public boolean handleScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (toolManager != null && toolManager.onMove(e1, e2, distanceX, distanceY)) {
            return true;
        }
        scrollBy((int) distanceX, (int) distanceY);
        return true;
    }

    public boolean handleSingleTapUp(MotionEvent e) {
        return toolManager != null && toolManager.onSingleTapUp(e);
    }

    public boolean handleSingleTapConfirmed(MotionEvent e) {
        boolean handled = toolManager != null && toolManager.onSingleTapConfirmed(e);
        if (toolManager != null) {
            toolManager.onPostSingleTapConfirmed();
        }
        return handled;
    }

    public static boolean setScrollGesture(PDFViewCtrl ctrl, boolean value) {
        ctrl.scrollGesture = value;
        return value;
    }

    public static boolean setFlingActive(PDFViewCtrl ctrl, boolean value) {
        ctrl.flingActive = value;
        return value;
    }

    public static PageScroller getAnimator(PDFViewCtrl ctrl) {
        return ctrl.animator;
    }

    public static boolean setPageSlidingLocked(PDFViewCtrl ctrl, boolean value) {
        ctrl.pageSlidingLocked = value;
        return value;
    }

    public static boolean setRenderPaused(PDFViewCtrl ctrl, boolean value) {
        ctrl.renderPaused = value;
        return value;
    }

    public static boolean setLongPressPending(PDFViewCtrl ctrl, boolean value) {
        ctrl.longPressPending = value;
        return value;
    }

    public static boolean setScaleGestureActive(PDFViewCtrl ctrl, boolean value) {
        ctrl.scaleGestureActive = value;
        return value;
    }

    public PagePresentationMode getPagePresentationMode() {
        return PagePresentationMode.valueOf(GetPagePresentationMode(nativeHandle));
    }

    public static PagePresentationMode getCurrentPresentationMode(PDFViewCtrl ctrl) {
        return ctrl.pagePresentationMode;
    }

    public static CopyOnWriteArrayList<PageChangeListener> getPageChangeListeners(PDFViewCtrl ctrl) {
        return ctrl.pageChangeListeners;
    }

    public int getCurrentPage() {
        return GetCurrentPage(nativeHandle);
    }

    public static int getCurrentPageNumber(PDFViewCtrl ctrl) {
        return ctrl.currentPageNum;
    }

    public static int setCurrentPageNumber(PDFViewCtrl ctrl, int value) {
        ctrl.currentPageNum = value;
        return value;
    }

    public static int getLastNotifiedPage(PDFViewCtrl ctrl) {
        return ctrl.lastNotifiedPage;
    }

    public static int setLastNotifiedPage(PDFViewCtrl ctrl, int value) {
        ctrl.lastNotifiedPage = value;
        return value;
    }

    public static PageChangeState getPageChangeState(PDFViewCtrl ctrl) {
        return ctrl.pageChangeState;
    }

    public static int getConversionSequence(PDFViewCtrl ctrl) {
        return ctrl.docVersion;
    }

    public static boolean isActiveDownload(PDFViewCtrl ctrl, Long downloader) {
        return DownloaderIsCorrectDoc(ctrl.nativeHandle, downloader);
    }

    public static ProgressIndicatorController getProgressIndicatorController(PDFViewCtrl ctrl) {
        return ctrl.progressIndicatorController;
    }

    public static PageScroller getPageScroller(PDFViewCtrl ctrl) {
        return ctrl.animator;
    }

    public static boolean isFlinging(PDFViewCtrl ctrl) {
        return ctrl.isFlinging;
    }

    public static int incrementDownloadedPageCount(PDFViewCtrl ctrl) {
        return ++ctrl.downloadedPageCount;
    }

    public static int getDownloadedPageCount(PDFViewCtrl ctrl) {
        return ctrl.downloadedPageCount;
    }

    public static int setDownloadedPageCount(PDFViewCtrl ctrl, int value) {
        ctrl.downloadedPageCount = value;
        return value;
    }

    public static int getTotalPageCount(PDFViewCtrl ctrl) {
        return ctrl.totalPageCount;
    }

    public static void downloaderUpdateThumb(PDFViewCtrl ctrl, Long downloader, Integer pageNum, Integer status) {
        DownloaderUpdateThumb(ctrl.nativeHandle, downloader, pageNum, status);
    }

    public static void downloaderUpdateOutline(PDFViewCtrl ctrl, Long downloader) {
        DownloaderUpdateOutline(ctrl.nativeHandle, downloader);
    }

    public static void onDownloadOpened(PDFViewCtrl ctrl, Long downloader) {
        DownloaderOpened(ctrl.nativeHandle, downloader);
    }

    public static void loadOpenedDocument(PDFViewCtrl ctrl, Long downloader) throws PDFNetException {
        if (ctrl.document != null) {
            ctrl.setDocHelper(ctrl.document, true);
        }
    }

    public static boolean setDownloading(PDFViewCtrl ctrl, boolean value) {
        ctrl.isDownloadActive = value;
        return value;
    }

    public static ToolManager getInternalDownloadListener(PDFViewCtrl ctrl) {
        return ctrl.toolManager;
    }

    public static void openUnlockedDoc(PDFViewCtrl ctrl, PDFDoc doc, boolean skipNative) throws PDFNetException {
        ctrl.setDocHelper(doc, skipNative);
    }

    public final void openDocument(PDFDoc doc, boolean skipNative) throws PDFNetException {
        setDocHelper(doc, skipNative);
    }

    public void docUnlock() {
        DocUnlock(nativeHandle);
        isConverting.set(false);
    }

    public void docUnlockRead() {
        DocUnlockRead(nativeHandle);
    }

    public static int getFindTextRunning(PDFViewCtrl ctrl) {
        return ctrl.findTextRunning;
    }

    public static SearchProgressHandler getTextSearchHandler(PDFViewCtrl ctrl) {
        return ctrl.textSearchHandler;
    }

    public final double toNativeCoord(float value) {
        return value;
    }

    public int getCurCanvasId() {
        return GetCurCanvasId(nativeHandle);
    }

    public final void updateVisiblePageRects(int scrollOffset) {
        visiblePageNumbers = getVisiblePageNumbers(getPageAtScrollOffset(scrollOffset));
    }

    public static String getSelectionAsHtml(long selection) {
        return SelectionGetAsHtml(selection);
    }

    public static String getSelectionAsUnicode(long selection) {
        return SelectionGetAsUnicode(selection);
    }

    public int getColorPostProcessMode() {
        return GetColorPostProcessMode(nativeHandle);
    }

    /**
     * The reference zoom the maximum zoom limit is taken from: never below the minimum that
     * setMinimumRefZoomForMaximumZoomLimit keeps in zoomFactor.
     */
    public final double getRefZoomForMaxLimit(double referenceZoom) {
        return Math.max(referenceZoom, zoomFactor);
    }

    public final float dpToPixels(int dp) {
        return convertDpToPixel(this, dp);
    }

    public static float convertDpToPixel(PDFViewCtrl ctrl, float dp) {
        return dp * ctrl.getContext().getResources().getDisplayMetrics().density;
    }

    public final int getCanvasIdForPage(int pageNumber) {
        return getNextVisiblePage(pageNumber);
    }

    public final void reportError(int level, String msg, int lineNumber) {
        logWrapper(level, msg, lineNumber);
    }

    public final int getScrollOffsetForCanvasId(int canvasId) {
        return canvasIdToOffset.get(canvasId);
    }

    public final void postInvalidateAnimated() {
        postInvalidateOnAnimation();
    }

    // The page rects of a canvas hold five values per page: page number, left, top, right, bottom.
    public final int getBoundsRight(double[] rects) {
        double right = 0;
        for (int i = 0; i + 4 < rects.length; i += 5) {
            right = Math.max(right, rects[i + 3]);
        }
        return (int) right;
    }

    public final int getBoundsBottom(double[] rects) {
        double bottom = 0;
        for (int i = 0; i + 4 < rects.length; i += 5) {
            bottom = Math.max(bottom, rects[i + 4]);
        }
        return (int) bottom;
    }

    public static int getCanvasWidth(PDFViewCtrl ctrl) {
        return (int) GetCanvasWidth(ctrl.nativeHandle);
    }

    public static int getCanvasHeight(PDFViewCtrl ctrl) {
        return (int) GetCanvasHeight(ctrl.nativeHandle);
    }

    public final double[] getPageRenderInfo(int canvasId) {
        return GetPageRectsOnCanvas(nativeHandle, canvasId);
    }

    public static double[] getPageRenderInfo(PDFViewCtrl ctrl, int canvasId) {
        return ctrl.getPageRenderInfo(canvasId);
    }

    public final int getPageRotation() {
        return GetRotation(nativeHandle);
    }

    public final boolean isScrollingGesture() {
        return isScrollGesture();
    }

    public PageViewMode getPageViewMode() {
        return PageViewMode.valueOf(GetPageViewMode(nativeHandle));
    }

    public PageViewMode getPageRefViewMode() {
        return PageViewMode.valueOf(GetPageRefViewMode(nativeHandle));
    }

    public int getPageBox() {
        return GetPageBox(nativeHandle);
    }

    public final void updateScrollLimits() {
        updateCanvasSize();
    }

    public final void refreshLayoutInfo() {
        updateCanvasSize();
    }

    public final RuntimeException rethrowUnchecked(Throwable t) {
        if (t instanceof RuntimeException) {
            return (RuntimeException) t;
        }
        return new RuntimeException(t);
    }

    public PDFDoc getDoc() {
        return document;
    }

    public static void finishTextSearch(PDFViewCtrl ctrl) {
        ctrl.findTextRunning = 0;
        ctrl.searchInProgress = false;
    }

    public static Thread getTextSearchThread(PDFViewCtrl ctrl) {
        return ctrl.findTextThread;
    }

    public static void showSearchResultPage(PDFViewCtrl ctrl) {
        ctrl.setCurrentPage(ctrl.searchPageNum);
    }

    public static int getSearchScrollX(PDFViewCtrl ctrl) {
        return ctrl.searchScrollX;
    }

    public static int getSearchScrollY(PDFViewCtrl ctrl) {
        return ctrl.searchScrollY;
    }

    public static TextSearchListener getTextSearchListener(PDFViewCtrl ctrl) {
        return ctrl.textSearchListener;
    }

    public static boolean isSearchCanceled(PDFViewCtrl ctrl) {
        return ctrl.searchCancelled;
    }

    public static boolean setSearchCanceled(PDFViewCtrl ctrl, boolean value) {
        ctrl.searchCancelled = value;
        return value;
    }

    public static boolean isSearchInputInvalid(PDFViewCtrl ctrl) {
        return ctrl.searchInputInvalid;
    }

    public static boolean setSearchInputInvalid(PDFViewCtrl ctrl, boolean value) {
        ctrl.searchInputInvalid = value;
        return value;
    }

    public static float getTextSearchProgress(PDFViewCtrl ctrl) {
        return (float) GetFindTextProgress(ctrl.nativeHandle);
    }

    public static UniversalDocumentProgressIndicatorListener getProgressIndicatorListener(PDFViewCtrl ctrl) {
        return ctrl.progressIndicatorListener;
    }

    public static void addConvertedPage(PDFViewCtrl ctrl, long downloader, int pageNumber, int pageCount) throws PDFNetException {
        DownloaderUpdatePage(ctrl.nativeHandle, downloader, pageNumber, pageCount);
    }

    public static void updatePageCount(PDFViewCtrl ctrl, int pageCount) {
        ctrl.totalPageCount = pageCount;
    }

    public static void refreshPageLayout(PDFViewCtrl ctrl) {
        ctrl.updatePageLayout();
    }

    public static void releaseConversion(PDFViewCtrl ctrl, long downloader) {
        DownloaderFinishedDownload(ctrl.nativeHandle, downloader);
    }

    public static OverScroller getSlideScroller(PDFViewCtrl ctrl) {
        return ctrl.getActiveScroller();
    }

    public static OverScroller getHorizontalScroller(PDFViewCtrl ctrl) {
        return ctrl.horizontalScroller;
    }

    public static OverScroller getVerticalScroller(PDFViewCtrl ctrl) {
        return ctrl.verticalScroller;
    }

    public static ScrollHandler getScrollHandler(PDFViewCtrl ctrl) {
        return ctrl.scrollHandler;
    }

    public static TileCache getTileCache(PDFViewCtrl ctrl) {
        return ctrl.tileManager;
    }

    public static ThumbnailCache getThumbnailCache(PDFViewCtrl ctrl) {
        return ctrl.bitmapCache;
    }

    public static int getVerticalSlideTarget(PDFViewCtrl ctrl) {
        return ctrl.getCurrentPageVertical();
    }

    public static int getHorizontalSlideTarget(PDFViewCtrl ctrl) {
        return ctrl.getCurrentPageHorizontal();
    }

    public final int getCurrentPageVertical() {
        return getPageAtScrollOffset(getScrollY() + viewHeight / 2);
    }

    public final int getCurrentPageHorizontal() {
        return getPageAtScrollOffset(getScrollX() + viewWidth / 2);
    }

    public static boolean isPositionKept(PDFViewCtrl ctrl) {
        return ctrl.maintainZoom;
    }

    public static SparseIntArray getSavedHorizontalOffsets(PDFViewCtrl ctrl) {
        return ctrl.savedHorizontalOffsets;
    }

    public static SparseIntArray getSavedVerticalOffsets(PDFViewCtrl ctrl) {
        return ctrl.savedVerticalOffsets;
    }

    public static boolean isRightToLeft(PDFViewCtrl ctrl) {
        return ctrl.rightToLeftLanguage;
    }

    public static boolean isVerticalLayout(PDFViewCtrl ctrl) {
        return isVerticalMode(ctrl.pagePresentationMode);
    }

    public static boolean isHorizontalLayout(PDFViewCtrl ctrl) {
        return !isVerticalMode(ctrl.pagePresentationMode);
    }

    public static void updateCurrentCanvas(PDFViewCtrl ctrl) {
        ctrl.currentPageIndex = ctrl.getCurCanvasId();
    }

    public static float getPageX(PDFViewCtrl ctrl) {
        return ctrl.pageX;
    }

    public static float getPageY(PDFViewCtrl ctrl) {
        return ctrl.pageY;
    }

    public static float setPageX(PDFViewCtrl ctrl, float value) {
        ctrl.pageX = value;
        return value;
    }

    public static float setCanvasPageX(PDFViewCtrl ctrl, float value) {
        ctrl.pageX = value;
        return value;
    }

    public static int setCanvasScrollX(PDFViewCtrl ctrl, int value) {
        ctrl.canvasScrollX.put(ctrl.getCurCanvasId(), value);
        return value;
    }

    public static int setCanvasScrollY(PDFViewCtrl ctrl, int value) {
        ctrl.canvasScrollY.put(ctrl.getCurCanvasId(), value);
        return value;
    }

    public static int getCanvasX(PDFViewCtrl ctrl) {
        return (int) ctrl.canvasX;
    }

    public static int getCanvasY(PDFViewCtrl ctrl) {
        return (int) ctrl.canvasY;
    }

    public static void scrollCanvasTo(PDFViewCtrl ctrl, int x, int y) {
        ctrl.scrollTo(x, y);
    }

    public static int getHorizontalGap(PDFViewCtrl ctrl) {
        return (int) ctrl.horizontalGap;
    }

    public static int getVerticalGap(PDFViewCtrl ctrl) {
        return ctrl.pageGap;
    }

    public static int getContentHeight(PDFViewCtrl ctrl) {
        return ctrl.contentHeight;
    }

    public static int getPageHeightForCanvas(PDFViewCtrl ctrl) {
        return getCanvasHeight(ctrl);
    }

    public static int getPageWidthForCanvas(PDFViewCtrl ctrl) {
        return getCanvasWidth(ctrl);
    }

    public static PDFViewCtrl getPagingState(PDFViewCtrl ctrl) {
        return ctrl;
    }

    // A pulled edge is drawn by onDraw only while an invalidate is pending.
    public final void setOverscrolled(boolean value) {
        hasPendingInvalidate = value;
    }

    public static PageChangeHandler getPageChangeHandler(PDFViewCtrl ctrl) {
        return ctrl.pageChangeHandler;
    }

    public static SparseArray<double[]> getPageRenderCache(PDFViewCtrl ctrl) {
        return ctrl.canvasPageRects;
    }

    public static boolean isSkipTiles(PDFViewCtrl ctrl) {
        return ctrl.scaling;
    }

    public static int getTileMinPage(PDFViewCtrl ctrl) {
        return ctrl.scaleFirstPage;
    }

    public static int getTileMaxPage(PDFViewCtrl ctrl) {
        return ctrl.scaleLastPage;
    }

    // Page tiles (layer 0) were added under their tile number, annotation tiles (layer 1) under
    // their key; -1 names any.
    public final void removeTileProc(int pageNumber, long key, int tileNumber, int sequence, int layer) {
        tileManager.removeTile(pageNumber, layer == 0 ? tileNumber : key, layer);
    }

    public static Lock getThumbLock(PDFViewCtrl ctrl) {
        return ctrl.thumbLock;
    }

    public static boolean setPendingRender(PDFViewCtrl ctrl, boolean value) {
        ctrl.pendingRender = value;
        return value;
    }

    public static SparseArray<android.graphics.Rect> getThumbRects(PDFViewCtrl ctrl) {
        return ctrl.thumbRects;
    }

    public static Set<Integer> getPendingThumbPages(PDFViewCtrl ctrl) {
        return ctrl.pendingThumbPages;
    }

    public static PageRefreshHandler getPageRefreshHandler(PDFViewCtrl ctrl) {
        return ctrl.pageRefreshHandler;
    }

    public static int getRenderDelay(PDFViewCtrl ctrl) {
        return ctrl.renderDelay;
    }

    public static RenderingStateHandler getRenderingStateHandler(PDFViewCtrl ctrl) {
        return ctrl.layoutHandler;
    }

    public static ThumbHandler getAnnotHandler(PDFViewCtrl ctrl) {
        return ctrl.thumbHandler;
    }

    public static PageLoader getFindTextHandler(PDFViewCtrl ctrl) {
        return ctrl.flingHandler;
    }

    public static long getAvailableTileBytes(PDFViewCtrl ctrl) {
        return Runtime.getRuntime().maxMemory() - (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory());
    }

    public static AlertDialog getAlertDialog(PDFViewCtrl ctrl) {
        return ctrl.passwordDialog;
    }

    public static boolean isDocumentOpen(PDFViewCtrl ctrl) {
        return ctrl.document != null;
    }

    public static String readStream(InputStream in) {
        try {
            return new String(readBytes(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
