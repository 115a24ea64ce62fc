package com.soldebex.pdf;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.OverScroller;
import com.soldebex.filters.SecondaryFileFilter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PDFViewCtrl extends ViewGroup
{
    public ArrayList<ThumbAsyncListener> thumbAsyncListeners;
    public float safeCanvasLeft;
    public ViewerAlertDialog alertDialog;
    public float safeCanvasRight;
    public float safeCanvasTop;
    public float safeCanvasBottom;
    public int backgroundColor;
    public int backgroundColor2;
    public float minZoom;
    public SecondaryFileFilter secondaryFileFilter;
    public int safeCurCanvasSize;
    public boolean longPressEnabled;
    public float maxZoom;
    public boolean progressiveRendering;
    public boolean typeFaceEnhancement;
    public boolean showAnnotations;
    public ArrayList<TextSearchListener> textSearchListeners;
    /**
     * Reentrant, so a thread that already holds the lock can take it again without blocking.
     */
    public final Lock docLock = new ReentrantLock();
    public final Lock renderLock = new ReentrantLock();
    public PointF originPoint = new PointF(0.0F, 0.0F);
    public final Lock viewChangeLock = new ReentrantLock();
    public int horizontalOffset = 0;
    public int verticalOffset = 0;
    public SparseArray<android.graphics.Rect> pageRects = new SparseArray<>();
    public int canvasWidth = 0;
    public int canvasHeight = 0;
    public RectF safeCanvasRectF = new RectF();
    public double baseZoom = 1.0;
    public boolean highQualityImage = true;
    public float zoomLimit = 1.7014117E38F;
    public final PageLayoutHandler pageLayoutHandler;
    public final DocumentLoadHandler documentLoadHandler;
    public boolean isDirty;
    public boolean hasPendingInvalidate;
    public boolean forceSoftwareRendering;
    public boolean builtInPageSlidingEnabled;
    public boolean isDrawingSnapshot;
    public boolean pageRefViewEnabled;
    public int zoomAnimationTime;
    public TextSearchListener textSearchListener;
    public PageChangeState pageChangeState;
    public ZoomLimitMode zoomLimitMode;
    public double zoom;
    public int rerenderCount;
    public int secondsBetweenUpdates;
    public boolean enableProgressiveRendering;
    public int maxImageSize;
    public Paint bluePaint;
    public Paint debugPaintAlt1;
    public Paint debugFillPaint;
    public Paint debugStrokePaint;
    public Paint debugBorderPaint;
    public Paint debugTextPaint;
    public Paint borderPaint;
    public Paint shadowPaint;
    public Paint annotPaint;
    public PDFDoc document;
    public com.soldebex.pdf.ThumbnailCache bitmapCache;
    public TileCache tileManager;
    public OverScroller flingScroller;
    public RectF pageRectF;
    public boolean isFlinging;
    public boolean hitMaxZoom;
    public int pageSpacing;
    public com.soldebex.pdf.PageChangeHandler pageChangeHandler;
    public int pageRotation;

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

    /**
     * A listener interface used to send notifications related to text search state changes.
     */
    public interface TextSearchListener
    {
        /**
         * Send notifications to inform updates on current search state.
         *
         * @param result The constant that represents text search result enumeration.
         */
        void onTextSearchEnd(TextSearchResult result);

        /**
         * Send notifications to inform updates on search progress.
         *
         * @param progress The value that represents search progress in percent.
         */
        void onTextSearchProgress(int progress);

        void onTextSearchStart();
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

    public final class PageScroller
    {
        public boolean isDragging;
        public boolean hasFocus;
        public int currentY;
        public float downX;
        public float downY;
        public float lastX;
        public float lastY;
        public int startPage;
        public int currentPage;
        public int pageTotal;
        public int lastPage;
        public int currentPage2;
        public int lastX2;
        public int endX;
        public int lastY2;
        /**
         * Bound to the enclosing view; every scroll and cache call goes through it.
         */
        public PDFViewCtrl owner = PDFViewCtrl.this;
        public int activePointer = -1;
        public boolean isScrollingForwardX = false;
        public boolean isScrollingForwardY = false;
        public boolean isScrollingHorizontal = false;
        public boolean isFlingPending = false;
        public boolean isFirstPass = false;
        /**
         * The 10 dp threshold is converted to pixels once, when the scroller is created.
         */
        public float flingThreshold = PDFViewCtrl.dpToPixels(PDFViewCtrl.this, 10.0F);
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
                    if (hasPrevPage(startPage, currentPage))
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
                        PDFViewCtrl.logWrapper(owner, PageChangeState.BEGIN);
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
    }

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

    public interface UniversalDocumentConversionListener
    {
        void onConversionEvent(ConversionState state, int progress);
    }

    public enum ZoomLimitMode
    {
        ABSOLUTE(1), // Absolute Zoom Limit
        RELATIVE(2), // Relative Zoom Limit.
        NONE(3); // No Zoom Limit.

        public final int value;

        ZoomLimitMode(int i)
        {
            value = i;
        }

        /**
         * @return the value returns int
         */
        public final int getValue()
        {
            return value;
        }
    }

    public enum PageViewMode
    {
        FIT_PAGE(0),
        FIT_WIDTH(1),
        FIT_HEIGHT(2),
        ZOOM(3),
        /**
         * NOT_DEFINED is mapped too, so valueOf(-1) returns it rather than null.
         */
        NOT_DEFINED(-1);

        public static SparseArray<PageViewMode> valueMap = new SparseArray<>(5);
        public final int value;

        static
        {
            for (PageViewMode mode : PageViewMode.values())
            {
                valueMap.put(mode.value, mode);
            }
        }

        PageViewMode(int value)
        {
            this.value = value;
        }

        public final int getValue()
        {
            return value;
        }

        public static PageViewMode valueOf(int value)
        {
            return valueMap.get(value);
        }
    }

    public class RenderCallback
    {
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
    }
}
