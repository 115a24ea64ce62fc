package com.soldebex.pdf;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.PointerIcon;
import android.view.ViewGroup;
import android.widget.OverScroller;
import com.soldebex.common.PDFNetException;
import com.soldebex.filters.SecondaryFileFilter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PDFViewCtrl extends ViewGroup {

    public boolean isCachingEnabled;
    public boolean docReady;
    public boolean progressiveRendering;
    public boolean animating;
    public boolean isDirty;
    public MotionEvent lastMotionEvent;
    public float minZoom;
    public SecondaryFileFilter secondaryFileFilter;
    public float renderScale;
    public ExternalAnnotManager externalAnnotManager;
    public Bitmap cachedBitmap;
    public int canvasLayoutMode;
    public int backgroundColor;
    public boolean isScrolling;
    public boolean docOpened;
    public final Lock docLock = new ReentrantLock();
    public final Lock renderLock = new ReentrantLock();
    public PointF anchorPoint = new PointF(0.0F, 0.0F);
    public final Lock pageLock = new ReentrantLock();
    public int firstVisiblePage = 0;
    public int lastVisiblePage = 0;
    public int maxTileCount = 3;
    public int maxPageSpan = 3;
    public SparseArray<android.graphics.Rect> pageRects = new SparseArray<>();
    public Set<Long> drawnTileIds = new HashSet<>();
    public int viewWidth = 0;
    public int viewHeight = 0;
    public int contentWidth = 0;
    public int contentHeight = 0;
    public int currentPageOffsetX = 0;
    public int currentPageOffsetY = 0;
    public double zoomFactor = 1.0;
    public boolean isFirstLayout = true;
    public int pendingRenderCount = 0;
    public float fitZoom = 1.7014117E38F;
    public final ViewController viewController;
    public boolean dirtyActionPending;
    public boolean surfaceCreated;
    public boolean flingBusy;
    public int clientBackgroundColor;
    public int currentPage;
    public boolean flingCancelled;
    public boolean thumbReaderPaused;
    public boolean isFlinging;
    public boolean initialized;
    public boolean patternAccumulationEnabled;
    public boolean hasPendingInvalidate;
    public boolean searching;
    public boolean searchingViaServer;
    public int lastPageNum;
    public PageChangeState pageChangeState;
    public CopyOnWriteArrayList<DocumentDownloadListener> downloadListeners;
    public RenderingListener renderingListener;
    public double minZoomLimit;
    public ZoomLimitMode zoomLimitMode;
    public double maxZoomLimit;
    public PageViewMode defaultPageViewMode;
    public List<Integer> visiblePages;
    public int pageSlidingDuration;
    public int currentPageIndex;
    public int lastPage;
    public PDFDoc doc;
    public PageCache pageCache;
    public OverScroller scroller;
    public OverScroller flingScroller;
    public android.graphics.Rect viewRect;
    public boolean quickScaleEnabled;
    public int conversionPageCount;
    public PageScroller pageScroller;
    public com.soldebex.pdf.GestureHandler gestureHandler;
    public int lastPageScrollX;

    public interface TextSearchListener {
        void onTextSearchEnd(TextSearchResult result);

        void onTextSearchProgress(int progress);

        void onTextSearchStart();
    }

    public interface UniversalDocumentConversionListener {
        void onConversionEvent(ConversionState state, int totalPagesConverted);
    }

    public enum PriorEventMode {
        SCROLLING(1),
        PINCH(2),
        FLING(3),
        DOUBLE_TAP(4),
        PAGE_SLIDING(5),
        OTHER(0);

        public final int value;

        PriorEventMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    public enum DownloadState {
        PAGE(0),
        THUMB(1),
        NAMED_DESTS(2),
        OUTLINE(3),
        FINISHED(4),
        FAILED(5),
        OPENED(6);

        public static SparseArray<DownloadState> lookup = new SparseArray<>(7);
        public final int value;

        static {
            DownloadState[] states = values();
            for (DownloadState state : states) {
                lookup.put(state.value, state);
            }
        }

        DownloadState(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        /**
         * Returns null for a code that has no constant. Unlike Enum.valueOf(String), it never
         * throws.
         */
        public static DownloadState valueOf(int value) {
            return lookup.get(value);
        }
    }

    public class Selection {
        public long handle;

        /**
         * The owner and marker arguments are ignored; only the handle is stored.
         */
        public Selection(long handle, Object owner, byte marker) {
            this(handle, owner);
        }

        public static long getHandle(Selection selection) {
            return selection.handle;
        }

        /**
         * Every accessor passes the stored handle to a static call on the view, so the handle must
         * stay valid for as long as the Selection is used.
         */
        public String getAsHtml() {
            return PDFViewCtrl.getSelectionAsHtml(handle);
        }

        public String getAsUnicode() {
            return PDFViewCtrl.getSelectionAsUnicode(handle);
        }

        public int getPageNum() {
            return PDFViewCtrl.getSelectionPageNum(handle);
        }

        public double[] getQuads() {
            return PDFViewCtrl.getSelectionQuads(handle);
        }

        public Selection(long handle, Object owner) {
            this.handle = handle;
        }
    }

    public enum TextSearchResult {
        NOT_FOUND(0),
        FOUND(1),
        /**
         * Cancellation is the only negative code.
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

    public enum ConversionState {
        FINISHED(0),
        PROGRESS(1),
        FAILED(2);

        public final int value;

        ConversionState(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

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
                // In non-continuous presentation modes the page holding the hit is shown first, so
                // the scroll below lands on the right page.
                if (!ctrl.isContinuousPagePresentationMode(PDFViewCtrl.presentationModeOf(ctrl))) {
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

    public interface RenderingListener {
        void onRenderingFinished();

        void onRenderingStarted();
    }

    public static final class PeriodicUpdateHandler extends android.os.Handler {

        public final WeakReference<PDFViewCtrl> ctrlRef;

        public PeriodicUpdateHandler(PDFViewCtrl pdfViewCtrl) {
            ctrlRef = new WeakReference<>(pdfViewCtrl);
        }

        @Override
        public final void handleMessage(Message message) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl == null) {
                return;
            }
            PDFViewCtrl.runPeriodicTask(ctrl);
            // Reschedules itself after every run. The loop ends only when the view has been
            // collected, because that is the one path that returns without reposting.
            sendEmptyMessageDelayed(0, PDFViewCtrl.getPeriodicTaskInterval(ctrl));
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

    public static final class UpdateHandler extends android.os.Handler {

        public final WeakReference<PDFViewCtrl> ctrlRef;

        public UpdateHandler(PDFViewCtrl pdfViewCtrl) {
            ctrlRef = new WeakReference<>(pdfViewCtrl);
        }

        public final void requestUpdate() {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl == null) {
                return;
            }
            // The pending flag is set on every request, but only one message 0 is ever queued, so
            // a burst of requests leads to a single update.
            PDFViewCtrl.setUpdatePending(ctrl, true);
            if (!hasMessages(0))
                sendEmptyMessage(0);
        }

        @Override
        public final void handleMessage(Message message) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl == null) {
                return;
            }
            // Skipped when the native handle is 0. Memory is purged before update(), and a failing
            // update is ignored until the next request.
            if (PDFViewCtrl.getNativeHandle(ctrl) != 0L) {
                ctrl.purgeMemory();
                try {
                    ctrl.update();
                } catch (PDFNetException ignored) {
                }
            }
        }
    }

    public interface UniversalDocumentProgressIndicatorListener {
        void onAddProgressIndicator();

        void onPositionProgressIndicatorPage(Rect position);

        void onProgressIndicatorPageVisibilityChanged(boolean visible);

        void onRemoveContentPendingIndicator();

        void onRemoveProgressIndicator();

        void onShowContentPendingIndicator();
    }

    public static final class RenderingHandler extends android.os.Handler {

        public final WeakReference<PDFViewCtrl> ctrlRef;

        public RenderingHandler(PDFViewCtrl pdfViewCtrl) {
            ctrlRef = new WeakReference<>(pdfViewCtrl);
        }

        @Override
        public final void handleMessage(Message message) {
            PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl == null) {
                return;
            }
            ctrl.requestRendering();
            // Rendering is always requested; only code 1 also tells the tool manager that
            // rendering finished.
            if (message.what == 1) {
                if (PDFViewCtrl.getToolManager(ctrl) != null) {
                    PDFViewCtrl.getToolManager(ctrl).onRenderingFinished();
                }
            }
        }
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
                if (!PDFViewCtrl.getPendingUpdateHandler(ctrl).hasMessages(0)) {
                    PDFViewCtrl.getPendingUpdateHandler(ctrl).sendEmptyMessageDelayed(0, 200L);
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
    }
}
