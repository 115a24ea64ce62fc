package com.soldebex.pdf;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.OverScroller;
import com.soldebex.common.PDFNetException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PDFViewCtrl extends ViewGroup {

    public static final String LOG_TAG;
    public static boolean debugLogging;
    public ArrayList<PageSlidingListener> pageSlidingListeners;
    public float horizontalGap;
    public float gestureX;
    public float gestureY;
    public ToolManager toolManager;
    public boolean canZoom;
    public float canvasX;
    public boolean isScaling;
    public float canvasY;
    public boolean docOpened;
    public float pageX;
    public float pageY;
    public int gesturePageNumber;
    public int pageOffsetY;
    public float anchorZoom;
    public float lastFocusX;
    public float lastFocusY;
    public float minZoom;
    public float maxZoom;
    public ExternalAnnotManager externalAnnotManager;
    public int renderState;
    public float lastSpan;
    public int pageNumber;
    public boolean isDownloadActive;
    public GestureMode gestureMode;
    public float baseScale;
    public float totalDy;
    public boolean isFlingingPastMinZoom;
    public float scrollOffsetX;
    public boolean aboveMinZoom;
    public float accumulatedScale;
    public boolean hitMaxZoom;
    public PageViewMode pageViewMode;
    public final Lock docLock = new ReentrantLock();
    public final Lock renderLock = new ReentrantLock();
    public final Lock pageLock = new ReentrantLock();
    public int firstVisiblePage2 = 0;
    public int maxTileCount = 3;
    public int viewWidth = 0;
    public int viewHeight = 0;
    public int contentWidth = 0;
    public int contentHeight = 0;
    public int horizontalOffset = 0; // the offset after the horizontal scroll x position
    public int verticalOffset = 0; // the offset after the vertical scroll y position
    public RectF scrollBounds = new RectF();
    public RectF canvasBounds = new RectF();
    public SparseArray<RectF> canvasRectsA = new SparseArray<>();
    public double zoomFactor = 1.0;            // current page zoom level
    public final Lock destroyLock = new ReentrantLock();
    public boolean isFirstLayout = true;
    public int layoutCount = 0;
    public boolean continuousMode2 = false;
    public SparseIntArray canvasIdToPage = new SparseIntArray();
    public SparseIntArray canvasIdToOffset = new SparseIntArray();
    public boolean undoRedoEnabled = false;
    public android.graphics.Rect tileRect = new android.graphics.Rect();
    public android.graphics.Rect scrollBoundsRect = new android.graphics.Rect();
    public android.graphics.Rect contentRect = new android.graphics.Rect();
    public final RenderHandler renderHandler;
    public final PostRenderHandler postRenderHandler;
    public final InvalidateHandler invalidateHandler;
    public final ZoomHandler zoomHandler;
    public final LayoutHandler layoutHandler2;
    public final ProgressHandler progressHandler;
    public boolean continuousMode;
    public boolean layoutPending;
    public boolean zoomPending;
    public boolean pageLayoutUpdated;
    public boolean initialized2;
    public boolean isReflowMode;
    public boolean renderPending;
    public int pendingRenderCount;
    public int tileCount;
    public CopyOnWriteArrayList<DocumentDownloadListener> downloadListeners;
    public double minZoom2;
    public double maxZoom2;
    public ZoomLimitMode zoomLimitMode;
    public double baseZoomRef;
    public double baseZoom;
    public double baseZoomRelative;
    public double continuousMaxZoom;
    public PagePresentationMode pagePresentationMode;
    public List<Integer> visiblePages;
    public int renderedPageCount;
    public boolean longPressEnabled;
    public Paint paint;
    public PDFDoc document;
    public PageInfoCache pageInfoCache;
    public OverScroller scroller;
    public android.graphics.Rect clipRect;
    public boolean pageSlidingEnabled;
    public PageScroller animator;
    public com.soldebex.pdf.GestureTracker gestureHelper;
    public Object lockObject;   // net mode lock
    public int lastScrollX;
    public int lastScrollY;
    public boolean rightToLeftLayoutMode;
    public FlingEndHandler flingEndHandler;
    /**
     * Handle passed to every native call of this view.
     */
    public long nativeHandle;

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

    public enum GestureMode
    {
        SCALE,
        VERTICAL_SCROLL,
        HORIZONTAL_SCROLL,
        UNKNOWN
    }

    public interface PageSlidingListener {
        void onScrollOffsetChanged(int offsetX, int offsetY);
    }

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
                if (continuousMode2) {
                    verticalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                }
                scrollY -= verticalOffset;
            } else {
                if (continuousMode2) {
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
                if (continuousMode2) {
                    verticalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                }
                // The per-page offset is subtracted only when the scroll position has reached it,
                // so a position before the offset is never made negative.
                if (sy >= verticalOffset && shouldApplyScrollOffset())
                    sy -= verticalOffset;
            }   else {
                if (continuousMode2) {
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
                if (continuousMode2) {
                    verticalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                }
                int pos = getScrollY() - verticalOffset;
                if (forward) {
                    // The page turns only when scrolled to within 1 px of the end. The turn is
                    // still reported as handled at the last page even though nothing moves.
                    if (pos + getHeight() >= contentHeight - 1.0F) {
                        if (currentPage < getPageCount()) {
                            PageScroller.slideTo(animator.getTarget(), PageScroller.getNextPageOffset(animator, getCurCanvasId()), 0);
                        }
                        return true;
                    }
                } else if (pos <= 1.0F) {
                    if (currentPage > 1) {
                        animator.getTarget();
                        PageScroller.slideTo(animator.getTarget(), PageScroller.getPreviousPageOffset(animator, getCurCanvasId()), 0);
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
                if (continuousMode2) {
                    horizontalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                }
                int pos = getScrollX() - horizontalOffset;
                if (forward) {
                    if (pos + getWidth() >= contentWidth - 1.0F) {
                        if (currentPage < getPageCount()) {
                            // In right-to-left layout, forward and backward slides swap direction.
                            if (!rightToLeftLayoutMode) {
                                PageScroller.slideTo(animator.getTarget(), PageScroller.getNextPageOffset(animator, getCurCanvasId()), 0);
                            } else {
                                PageScroller.slideTo(animator.getTarget(), PageScroller.getPreviousPageOffset(animator, getCurCanvasId()), 0);
                            }
                        }
                        return true;
                    }
                } else if (pos <= 1.0F) {
                    if (currentPage > 1) {
                        animator.getTarget();
                        if (!rightToLeftLayoutMode) {
                            PageScroller.slideTo(animator.getTarget(), PageScroller.getPreviousPageOffset(animator, getCurCanvasId()), 0);
                        } else {
                            PageScroller.slideTo(animator.getTarget(), PageScroller.getNextPageOffset(animator, getCurCanvasId()), 0);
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
        double[] rects = getVisiblePageRects(0.0, top - viewHeight * 5, contentWidth, top + viewHeight * 6);
        int count = rects.length / 5;
        boolean vertical = isVerticalMode(pagePresentationMode);
        int offsetY;
        int offsetX;
        if (vertical) {
            if (continuousMode2) {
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
            if (continuousMode2) {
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
                if (continuousMode2) {
                    verticalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                }
                if (sy >= verticalOffset && shouldApplyScrollOffset()) {
                    sy -= verticalOffset;
                }
            } else {
                if (continuousMode2) {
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
                int[] pageNumbers = pageInfoCache.getPageNumbers();
                for (int page : pageNumbers) {
                    pageInfoCache.getEntry(page).pageBox = null;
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
                                ImageCache.Entry entry = pageInfoCache.getEntry(pageNum);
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
                baseZoom = toBaseZoom(baseZoomRef = getReferenceZoom());
                continuousMaxZoom = toBaseZoom(baseZoomRelative = getContinuousReferenceZoom());
                if (continuousMode2) {
                    setPageViewMode(pageViewMode);
                }
                // Limits are multiples of the reference zooms. Continuous layouts use the
                // continuous references; the others use baseZoomRef and baseZoom. For example,
                // minZoom2 0.5 with baseZoomRef 2 gives 1.0, so a zoom of 0.8 becomes 1.0.
                double minLimit;
                double maxLimit;
                if (continuousMode2) {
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
        // Scale steps are consumed without effect unless isFirstLayout is set or the tracker is in
        // mode 1.
        if (!isFirstLayout) {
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

            if (minZoom < 0)
            {
                minZoom = lastFocusX;
            }
            if (maxZoom < 0)
            {
                maxZoom = focusY;
            }

            // get change in focus
            float dx = -lastFocusX + minZoom;
            float dy = -focusY + maxZoom;

            minZoom = lastFocusX;
            maxZoom = focusY;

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
                clamped = clampZoomLevel(anchorZoom * scaleChange);
            }
            else
            {
                clamped = clampZoomLevel(anchorZoom * scaleFactor);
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
}
