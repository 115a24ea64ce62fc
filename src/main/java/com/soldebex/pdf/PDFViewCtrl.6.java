package com.soldebex.pdf;
import android.annotation.TargetApi;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.ViewGroup;
import android.widget.OverScroller;
import com.soldebex.common.PDFNetException;
import com.soldebex.sdf.Obj;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PDFViewCtrl extends ViewGroup {
    public long nativeHandle;

    public float minZoom3;
    public float maxZoom3;
    public double minZoom2;
    public double maxZoom2;

    public final Lock renderLock = new ReentrantLock();
    public Paint backgroundPaint;
    public Paint backgroundPaint3;
    public RectF dstRectF;

    public TileCache tileManager;
    public android.graphics.Rect clipRect;
    public final ActionHandler jumpHandler;
    public final ThumbHandler annotHandler;
    public final ErrorReportHandler cacheHandler;

    public interface OnCanvasSizeChangeListener {
        void onCanvasSizeChanged();
    }

    public CopyOnWriteArrayList<DocumentLoadListener> documentLoadListeners;
    public CopyOnWriteArrayList<OnCanvasSizeChangeListener> canvasSizeChangeListeners;
    public ActionCompletedListener actionCompletedListener;

    public ToolManager toolManager;

    public boolean isScrolling;
    public boolean isAnimating;
    public PageScroller animator;
    public OverScroller scroller;
    public float horizontalGap;
    public boolean dragging;
    public ProgressIndicatorController documentSource;
    public int gesturePageNumber;

    public float gestureX;
    public float gestureY;
    public float pageX;
    public float pageY;
    public float canvasX;
    public float canvasY;
    public boolean drawBorders;

    public int pageOffsetY;

    public ExternalAnnotManager externalAnnotManager;

    public Set<Long> drawnTileIds = new HashSet<>();

    public final DocumentLoadHandler renderHandler;
    public final DownloadHandler annotationHandler;
    public final RenderingStateHandler layoutHandler;
    public final RenderingHandler gestureHandler;
    public final RenderingHandler2 layoutHandler2;
    public final SearchProgressHandler findTextHandler;
    public final SingleTapHandler doubleTapHandler;
    public final PageLoader flingHandler;
    public final PageLayoutHandler zoomHandler;
    public final PageChangeHandler pageChangeHandler;
    public final CustomEventHandler customEventHandler;

    public boolean initialized;
    public boolean firstLayout = true;
    public boolean undoRedoEnabled = false;
    public android.graphics.Rect scrollBoundsRect = new android.graphics.Rect();
    public android.graphics.Rect contentRect = new android.graphics.Rect();
    public int viewWidth = 0;
    public int viewHeight = 0;
    public int contentWidth = 0;
    public int contentHeight = 0;
    public int canvasLayoutMode;
    public boolean isFirstLayout = true;
    public int lastCanvasScrollX = 0;
    public int lastCanvasIndex;
    public int contOffsetD = 0;
    public boolean canvasSizeChanged;
    public RectF pageBounds2 = new RectF();
    public boolean continuousMode2 = false;
    public boolean directionalLockEnabled = false;
    public SparseIntArray canvasIdToPage = new SparseIntArray();
    public SparseIntArray canvasIdToOffset = new SparseIntArray();
    public PagePresentationMode pagePresentationMode;
    public int pageCount;

    public boolean annotationLayerEnabled = false;

    public PageViewMode zoomLimitMode;
    public double zoomFactor = 1.0;
    public int scrollState = 0;
    public boolean stylusScaleEnabled;

    /**
     * Uses the native vertical position when continuousMode2 is on, and the view's own scroll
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
        return firstLayout;
    }

    public double getZoom() {
        return GetZoom(nativeHandle);
    }

    public boolean getZoomEnabled() {
        return isFirstLayout;
    }

    public boolean isMaintainZoomEnabled() {
        return continuousMode2;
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
        PageViewMode viewMode = zoomLimitMode;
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
            HideAnnotation(nativeHandle, annot.impl);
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
        // When the content fits the view exactly, or continuousMode2 is on, the live scroll
        // position is used. Otherwise the last saved canvas offsets are used.
        int x = viewWidth == contentWidth || continuousMode2 ? getScrollX() : lastCanvasScrollX;
        int y = viewHeight == contentHeight || continuousMode2 ? getScrollY() : contOffsetD;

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
         * Enum constructors cannot touch static fields, so the lookup map is filled in the static
         * block after every constant exists.
         */
        public static SparseArray<PagePresentationMode> valueMap = new SparseArray<>(9);

        public final int value;

        PagePresentationMode(int value) {
            this.value = value;
        }

        static {
            for (PagePresentationMode mode : PagePresentationMode.values()) {
                valueMap.put(mode.value, mode);
            }
        }

        public final int getValue() {
            return value;
        }

        /**
         * Returns null for a value with no constant, for example 0 or 10.
         */
        public static PagePresentationMode valueOf(int value) {
            return valueMap.get(value);
        }
    }

    public enum PageViewMode {
        FIT_PAGE(0),

        FIT_WIDTH(1),

        FIT_HEIGHT(2),

        ZOOM(3),

        NOT_DEFINED(-1);

        /**
         * SparseArray accepts the negative key of NOT_DEFINED.
         */
        public static SparseArray<PageViewMode> valueMap = new SparseArray<>(5);
        public final int value;

        PageViewMode(int value) {
            this.value = value;
        }

        static {
            for (PageViewMode mode : PageViewMode.values()) {
                valueMap.put(mode.value, mode);
            }
        }

        public final int getValue() {
            return value;
        }

        /**
         * This is an int overload, separate from the name-based Enum.valueOf(String).
         */
        public static PageViewMode valueOf(int value) {
            return valueMap.get(value);
        }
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
        findTextHandler.removeCallbacksAndMessages(null);
        flingHandler.removeCallbacksAndMessages(null);
        annotationHandler.removeCallbacksAndMessages(null);
        renderHandler.removeCallbacksAndMessages(null);
        cacheHandler.removeCallbacksAndMessages(null);
        annotHandler.removeCallbacksAndMessages(null);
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

        documentSource.showProgressIndicator();
        // Scroll offsets are not recomputed while continuousMode2 is on and a page slide is
        // pending.
        if (!continuousMode2 || !isPendingPageSlide()) {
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
        documentSource.hideProgressIndicator();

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
}
