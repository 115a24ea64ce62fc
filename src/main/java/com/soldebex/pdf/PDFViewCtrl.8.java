package com.soldebex.pdf;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import com.soldebex.common.PDFNetException;
import com.soldebex.filters.SecondaryFileFilter;
import com.soldebex.sdf.Obj;
import com.soldebex.sdf.ObjSet;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PDFViewCtrl extends ViewGroup {
    public static final String TAG;
    public static boolean debugLogging;

    public boolean documentOpen;
    public boolean isDocumentLocked;

    // Tool manager to manage tool events
    public ToolManager toolManager;

    public boolean canScroll;
    public boolean quickScaleEnabled;
    public MotionEvent lastMotionEvent;
    public SecondaryFileFilter secondaryFileFilter;
    public boolean hasPendingScroll;
    public int canvasLayoutMode;
    public float currentScale;
    public PointF lastTouchPoint;
    public boolean isFlinging2;
    public PageViewMode pageViewMode;
    public PointF anchorPoint = new PointF(0.0F, 0.0F);
    public final Lock pageLock = new ReentrantLock();

    public int viewWidth = 0;
    public int viewHeight = 0;
    public int contentWidth = 0;
    public int contentHeight = 0;
    public int conversionPageCount = 0;
    public int contOffsetA = 0;

    public final Lock docLock = new ReentrantLock();

    // Canvas count being removed.
    public int extraCanvasCount = 0;
    // Pending number of canvases to render after removal.
    public int pendingRenderCount = 0;
    public boolean isZoomAnchorCentered = false;

    public ScrollDirection scrollDirection = ScrollDirection.UNKNOWN;

    public boolean continuousMode2 = false;

    public android.graphics.Rect contentRect = new android.graphics.Rect();
    public android.graphics.Rect visibleRect = new android.graphics.Rect();
    public android.graphics.Rect clipRect = new android.graphics.Rect();

    public UniversalDocumentConversionListener conversionListener;
    public GestureDetector gestureDetector;
    public ScaleGestureDetector scaleGestureDetector;

    public final EventHandler eventHandler;
    public final RenderingHandler renderHandler;
    public final ZoomHandler zoomHandler;
    public final SingleTapHandler doubleTapHandler;
    public final CustomEventHandler customEventHandler;

    public boolean initialized;
    public boolean isFlinging;
    public boolean isScrolling;
    public boolean isBusy;
    public boolean isAnimating;
    public boolean isCachingEnabled;
    public boolean docReady;
    public int lastPageIndex;
    public int lastCanvasIndex;
    public CopyOnWriteArrayList<DocumentDownloadListener> downloadListeners;
    public boolean isErrorReporting;

    // Zoom limits
    public double minZoom2;
    public double maxZoom2;
    public ZoomLimitMode zoomLimitMode;
    public double baseZoomRef;
    public double baseZoom;
    public double baseZoomRelative;
    public double continuousMaxZoom;

    public PageViewMode defaultPageViewMode;
    public PageViewMode previousPageViewMode;
    public PagePresentationMode pagePresentationMode;
    public boolean drawBorders;
    public PDFDoc document;
    public boolean interactionEnabled;
    public Object lockObject;
    public int currentPageIndex;
    public int currentPageOffsetY;
    public ProgressIndicatorController documentSource;
    public long nativeHandle;

    public enum ZoomLimitMode {
        ABSOLUTE(1),
        RELATIVE(2),
        NONE(3);

        public final int value;

        ZoomLimitMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * An enum that represents cross-platform page view modes defined in PDFNet.
     * Here are available modes:
     * 1. FIT_PAGE (0)
     * 2. FIT_WIDTH (1)
     * 3. FIT_HEIGHT (2)
     * 4. ZOOM (3)
     */
    public enum PageViewMode {
        FIT_PAGE(0),
        FIT_WIDTH(1),
        FIT_HEIGHT(2),
        ZOOM(3),
        NOT_DEFINED(-1);

        /**
         * Set up reverse mapping relationship.
         */
        public static SparseArray<PageViewMode> valueMap =
                new SparseArray<PageViewMode>(5);

        public final int value;

        static {
            // Static initializers run in textual order, so the constants and valueMap already
            // exist when this loop fills the map.
            for (PageViewMode type : PageViewMode.values()) {
                valueMap.put(type.getValue(), type);
            }
        }

        PageViewMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        /**
         * Returns the enum constant of this type with the specified value.
         *
         * @param value value of constant to return
         * @return an enum constant
         */
        public static PageViewMode valueOf(int value) {
            // An unknown value returns null, not NOT_DEFINED; only -1 maps to NOT_DEFINED.
            return valueMap.get(value);
        }
    }

    public enum ScrollDirection {
        VERTICAL,
        HORIZONTAL,
        NONE,
        UNKNOWN;

        ScrollDirection() {}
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

    /**
     * Options used when opening a document from a URL.
     */
    public static class HTTPRequestOptions {
        public ObjSet objSet;
        public Obj dict;

        public HTTPRequestOptions() {
            try {
                dict = (objSet = new ObjSet()).createDict();
            } catch (PDFNetException e) {
                System.err.println("Error Occurred when creating HTTPRequestOptions.");
            }
        }

        public void addHeader(String name, String value) {
            dict.putText(name, value);
        }

        public void restrictDownloadUsage(boolean restrict) {
            dict.putBool("MINIMAL_DOWNLOAD", restrict);
        }

        public void skipByteRangeTest(boolean skip) {
            dict.putBool("SKIP_BYTE_RANGE_TEST", skip);
        }

        public void useRemoteFileSize(long size) {
            dict.putNumber("FORCE_REMOTE_SIZE", size);
        }
    }

    public interface DocumentDownloadListener {
        /**
         * Method called when a download event happens for an opened document.
         *
         * @param state download state of the current task
         * @param err   possible error message
         */
        void onDownloadEvent(DownloadState state, int pageNum,
                             int numPages, int numDownload, String err);
    }

    /**
     * An enum that represents the type of state DocumentDownloadListener
     * should report about.
     */
    public enum DownloadState {
        PAGE(0),
        THUMB(1),
        NAMED_DESTS(2),
        OUTLINE(3),
        FINISHED(4),
        FAILED(5),
        OPENED(6);

        /**
         * Set up reverse mapping relationship.
         */
        public static SparseArray<DownloadState> valueMap =
                new SparseArray<DownloadState>(7);

        public final int value;

        static {
            for (DownloadState type : DownloadState.values()) {
                valueMap.put(type.getValue(), type);
            }
        }

        DownloadState(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        /**
         * Returns the enum constant of this type with the specified value.
         *
         * @param value value of constant to return
         * @return an enum constant
         */
        public static DownloadState valueOf(int value) {
            // An unknown value returns null.
            return valueMap.get(value);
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
        int u = r - l, v = b - t;
        // Size unchanged and nothing pending: only refresh rendering if needed.
        if (viewWidth == u && viewHeight == v && document != null && !isFlinging && !docReady) {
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
        viewHeight = v;
        viewWidth = u;
        if (document != null && viewWidth > 0 && viewHeight > 0) {
            docReady = false;
            try {
                // Native failures are ignored, so the layout still finishes and the tools still
                // get onLayout.
                OnSize(nativeHandle, viewWidth, viewHeight, viewWidth, false);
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

                baseZoom = adjustZoom(baseZoomRef = getReferenceZoom());
                continuousMaxZoom = adjustZoom(baseZoomRelative = getFitZoom());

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
                baseZoom = adjustZoom(baseZoomRef = getReferenceZoom());
                continuousMaxZoom = adjustZoom(baseZoomRelative = getFitZoom());

                double dminZoom = 0;
                double dmaxZoom = 0;
                // Continuous mode takes its limits from the fit-zoom pair, and the other modes
                // take them from the reference-zoom pair.
                if (continuousMode2) {
                    dminZoom = minZoom2 * baseZoomRelative;
                    dmaxZoom = maxZoom2 * continuousMaxZoom;
                } else {
                    dminZoom = minZoom2 * baseZoomRef;
                    dmaxZoom = maxZoom2 * baseZoom;
                }
                // Below the floor, the view is put back into a fit mode about the view centre; it
                // is not set to the floor value.
                if (oldParam < dminZoom) {
                    if (continuousMode2) {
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

            documentSource.showProgressIndicator();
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
        if (ev.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS && !drawBorders) {

            // Stylus actions reach the tool manager here only when drawBorders is off. When
            // drawBorders is on, the stylus drives the scale detector instead (see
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
            scaleGestureDetector.setStylusScaleEnabled(drawBorders);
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
            documentSource.conversion = dc;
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
     * is pending, in continuousMode2, or when the content exactly fills the view along the
     * scrolling axis (height for vertical modes, width otherwise).
     */
    public final boolean shouldApplyScrollOffset() {
        if (isContinuousPagePresentationMode(pagePresentationMode)) {
            return false;
        }
        if (isVerticalMode(pagePresentationMode)) {
            return PageScroller.isScrollPending(animator) || continuousMode2 || viewHeight == contentHeight;
        }
        return PageScroller.isScrollPending(animator) || continuousMode2 || viewWidth == contentWidth;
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
        BitmapPoolHolder.Singleton.getInstance().clear();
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
        BitmapPoolHolder.Singleton.getInstance().clear();

        if (bitmapHandler != null) {
            bitmapHandler.requestUpdate();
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
        // In continuousMode2 only the offset for the scrolling axis is refreshed from the current
        // canvas; the other axis keeps its last value.
        if (continuousMode2) {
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
        if (continuousMode2) {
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

}
