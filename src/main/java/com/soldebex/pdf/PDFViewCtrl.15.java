package com.soldebex.pdf;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.OverScroller;
import com.soldebex.filters.SecondaryFileFilter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PDFViewCtrl extends ViewGroup {

    public float gestureX;
    public float gestureY;
    public float mUnitSkewX;
    public float mUnitSkewY;
    public float addExtraLeftMargin;
    public SecondaryFileFilter secondaryFileFilter;
    public boolean isDrawingSnapshot;
    public ExternalAnnotManager externalAnnotManager;

    // Canvas
    public Bitmap mCanvas;
    public int canvasBitmapWidth;
    public int canvasBitmapHeight;
    public PointF lastTouchPoint;
    public AnnotHandler annotHandler;
    public boolean progressiveRendering;
    public boolean scrollable;

    public final Lock docLock = new ReentrantLock();

    public final Lock renderLock = new ReentrantLock();

    public PointF viewsize = new PointF(0.0F, 0.0F);
    public final Lock pageLock = new ReentrantLock();
    public int firstVisiblePage = 0;
    public int firstVisiblePage2 = 0;
    public int tileColumns = 3;
    public int tileRows = 3;
    public int pageRotation = 0;
    public SparseArray<android.graphics.Rect> pageRects = new SparseArray<>();
    public Set<Long> drawnTileIds = new HashSet<>();
    public int scrollOriginX = 0;
    public int scrollOriginY = 0;
    public SparseArray<RectF> pageBounds = new SparseArray<>();
    public boolean mHliteLinksOnPageChange = true;
    public final ScrollManager scrollManager;
    public final ZoomHandler zoomHandler;
    public boolean mProgressive;
    public boolean mCanvasIsClean;
    public boolean mCincludeBorder;
    public boolean mKeepMapVisible;
    public boolean showSoftKeyboard;
    public boolean mRightToLeftLanguage;
    public int mHthumbLeft;
    public int mHthumbLeftAdj;
    public boolean isFlinging;
    public boolean isPinching;
    public boolean isZooming;
    public boolean isScrolling;
    public int mMthumbBoundingBoxColor;
    public PageChangeState pageChangeState;
    public boolean isPageSliding;
    public double baseZoom;
    public TileCache.PageSpan[] pageBitmaps;
    public List<Integer> visiblePageNumbers;
    public int verticalScrollAmount;
    public int horizontalScrollAmount;
    public Paint canvasPaint;
    public int highlightColor;
    public Paint debugStrokePaint;
    public Paint borderPaint;
    public Paint shadowPaint;
    public Paint highlightPaint;
    public Paint textPaint;
    public Paint backgroundPaint;
    public Paint selectionPaint;
    public PDFDoc document;
    public TileCache tileCache;
    public DisplayManager displayManager;
    public OverScroller scroller;
    public OverScroller flingScroller;
    public Matrix canvasMatrix;
    public Matrix inverseMatrix;
    public android.graphics.Rect srcRect;
    public android.graphics.Rect dstRect;
    public RectF srcRectF;
    public RectF dstRectF;
    public int pageGap;
    public GestureHelper gestureHelper;
    public int backgroundColor;
    public boolean needsRedraw;

    public enum PagePresentationMode {
        SINGLE(1), SINGLE_CONT(2), FACING(3), FACING_CONT(4), FACING_COVER(5), FACING_COVER_CONT(6), SINGLE_VERT(7), FACING_VERT(8), FACING_COVER_VERT(9);

        public static SparseArray<PagePresentationMode> lookup = new SparseArray<>(9);
        public final int value;

        static {
            for (PagePresentationMode mode : PagePresentationMode.values()) {
                lookup.put(mode.value, mode);
            }
        }

        PagePresentationMode(final int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        /**
         * Numbers other than 1 to 9 give null.
         */
        public static PagePresentationMode valueOf(int n) {
            return lookup.get(n);
        }
    }

    public enum PageChangeState {
        /**
         * ONGOING and SILENT both carry 0, so getValue() cannot tell them apart.
         */
        BEGIN(-1), ONGOING(0), END(1), SILENT(0);

        public final int value;

        PageChangeState(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    public interface PageSlidingListener {
        void onScrollOffsetChanged(int scrollX, int scrollY);
    }

    // Page moving/sliding
    public final class PageScroller {
        public boolean canvasChanged;
        public boolean snapping;
        // scroll offsets reported to the sliding listeners
        public int scrollOffsetX;
        public int scrollOffsetY;
        // scroll positions the slide animates to
        public int targetX;
        public int targetY;
        public int previousCanvasId;
        public int pendingPage;
        public int nextPageIndex;
        public float downX;
        public float downY;
        public float lastX;
        public float lastY;
        public int startPage;
        public int currentPage;
        public int pageTotal;
        public int lastPage;
        public int targetPage;
        public int initialPage;
        public int stepCount;
        public int savedPage;
        public int savedCanvasId;
        public PDFViewCtrl owner = PDFViewCtrl.this;
        public int targetCanvas = -1;
        public boolean swipedLeft = false;
        public boolean swipedUp = false;
        public boolean scrollPending = false;
        public boolean flinging = false;
        public boolean sliding = false;
        public boolean restoring = false;
        public boolean flingPending = false;
        public boolean flingHandled = false;
        public boolean flingReady = false;
        /**
         * This 10 dp gap is kept between the view edge and the adjacent canvas when aligning
         * slides with position kept.
         */
        public float pageSpacing = PDFViewCtrl.convertDpToPx(PDFViewCtrl.this, 10.0F);
        public final float minFlingVelocity;
        public final int slideDuration;
        public final float maxFlingVelocity;
        public boolean scrollableAlongSlide;
        public boolean scrollableVertically;
        public boolean scrollableHorizontally;
        public boolean active;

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
            PDFViewCtrl.getSlideCache(pageScroller.owner).clear();
            PDFViewCtrl.getPageRenderer(pageScroller.owner).reset();

            pageScroller.owner.invalidate();
        }

        public static int getStartPage(final PageScroller pageScroller) {
            return pageScroller.startPage;
        }

        public static int previousPageFor(final PageScroller pageScroller, final int n) {
            return pageScroller.getPrevPageOf(n);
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

        public static int getPendingPage(final PageScroller pageScroller) {
            return pageScroller.pendingPage;
        }

        public static boolean isScrollPending(final PageScroller pageScroller) {
            return pageScroller.scrollPending;
        }

        public static int getNextPageIndex(final PageScroller pageScroller) {
            return pageScroller.nextPageIndex;
        }

        public static boolean canSlideTo(final PageScroller pageScroller, final int n, final int n2) {
            return pageScroller.hasSlideTarget(n, n2);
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

        public static int nextPageFor(final PageScroller pageScroller, final int n) {
            return pageScroller.getNextPageOf(n);
        }

        public static boolean canSlideForward(final PageScroller pageScroller, final int n, final int n2) {
            return pageScroller.hasPageAfter(n, n2);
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

        public static void slideTo(final PageScroller pageScroller, final int n, final int n2) {
            pageScroller.slideToPage(n, n2);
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
         * in layouts not listed, n is returned unchanged.
         */
        public final int getPrevPageOf(final int n) {
            final PagePresentationMode layoutMode = this.owner.getPagePresentationMode();
            int n2 = n;
            if (layoutMode == PagePresentationMode.SINGLE || layoutMode == PagePresentationMode.SINGLE_VERT) {
                if (n > 1) {
                    n2 = n - 1;
                }
            } else if (layoutMode == PagePresentationMode.FACING || layoutMode == PagePresentationMode.FACING_VERT) {
                n2 = n;
                // FACING stops at 3. For example, 5 goes to 3, but 3 and 2 stay as they are.
                if (n > 3) {
                    n2 = n - 2;
                }
            } else if ((layoutMode == PagePresentationMode.FACING_COVER || layoutMode == PagePresentationMode.FACING_COVER_VERT) && n > 2) {
                n2 = n - 2;
            }

            if (n2 < 0) {
                n2 = n;
            }

            return n2;
        }

        public final int getNextPage() {
            return this.getNextPageOf(this.currentPage);
        }

        /**
         * Steps forward one canvas. At or beyond the page count, and in layouts not listed, n is
         * returned unchanged.
         */
        public final int getNextPageOf(final int n) {
            final PagePresentationMode layoutMode = this.owner.getPagePresentationMode();
            final int pageCount = this.owner.getPageCount();
            int n2 = n;

            if (layoutMode == PagePresentationMode.SINGLE || layoutMode == PagePresentationMode.SINGLE_VERT) {
                if (n < pageCount) {
                    ++n2;
                }
            } else if (layoutMode == PagePresentationMode.FACING || layoutMode == PagePresentationMode.FACING_VERT) {
                if (n >= pageCount) {
                    n2 = n;
                } else {
                    // FACING example: with 6 pages, n = 5 gives 7, which is clamped to 6. With 5
                    // pages, n = 4 gives 6, and since the count is odd it stays at 6. Parity is
                    // read from pageTotal, so prepare() must have run for the current document.
                    n2 = n + 2;
                    if (n2 > pageCount) {
                        if (!PDFViewCtrl.isEven(this.owner, this.pageTotal)) {
                            n2 = pageCount + 1;
                        } else {
                            n2 = pageCount;
                        }
                    }
                }
            } else if (layoutMode == PagePresentationMode.FACING_COVER || layoutMode == PagePresentationMode.FACING_COVER_VERT) {
                n2 = n;
                if (n < pageCount) {
                    // FACING_COVER reverses the parity rule. With 6 pages, n = 5 gives 7 and stays
                    // 7. With 5 pages, n = 4 gives 6, which is clamped to 5.
                    n2 = n + 2;
                    if (n2 > pageCount) {
                        if (PDFViewCtrl.isEven(this.owner, this.pageTotal)) {
                            n2 = pageCount + 1;
                        } else {
                            n2 = pageCount;
                        }
                    }
                }
            }

            return n2;
        }

        // Returns the smallest page number listed for the canvas, or the canvas id itself.
        public final int findTopBound(int n) {
            try {
                final double[] annots = PDFViewCtrl.getCanvasPageInfo(this.owner, n);
                if (annots != null) {
                    for (int n2 = annots.length / 5, i = 0; i < n2; ++i) {
                        // Each record is 5 doubles with the page number first. For example, a
                        // 10-element array has page numbers at indices 0 and 5. Any exception
                        // leaves n as passed in.
                        final int pageNum = (int) annots[i * 5];
                        if (pageNum < n) {
                            n = pageNum;
                        }
                    }
                }
            } catch (Exception ex) {
            }
            return n;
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
            boolean back = this.scrollPending;

            if (!back) {
                this.canvasChanged = false;
                this.savedCanvasId = this.owner.getCurCanvasId();
                this.savedPage = this.owner.getCurrentPage();
            }

            this.lastPage = this.pageTotal;
            final PagePresentationMode lay = this.owner.getPagePresentationMode();

            if (lay == PagePresentationMode.FACING || lay == PagePresentationMode.FACING_VERT) {
                // The last canvas number depends on layout and parity. FACING with 5 pages gives 6
                // and with 6 pages gives 6. FACING_COVER with 5 pages gives 5 and with 6 pages
                // gives 7. slideToPage clamps targetCanvas to this value.
                this.lastPage = PDFViewCtrl.isEven(this.owner, this.pageTotal) ? this.pageTotal : this.pageTotal + 1;
            } else if (lay == PagePresentationMode.FACING_COVER || lay == PagePresentationMode.FACING_COVER_VERT) {
                this.lastPage = PDFViewCtrl.isEven(this.owner, this.pageTotal) ? this.pageTotal + 1 : this.pageTotal;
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
            if (PDFViewCtrl.isVerticalMode(this.owner, lay)) {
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
                if (PDFViewCtrl.isVerticalMode(this.owner, lay)) {
                    this.currentPage = PDFViewCtrl.getVerticalSlideTarget(this.owner);
                } else {
                    this.currentPage = PDFViewCtrl.getHorizontalSlideTarget(this.owner);
                }
            } else {
                this.currentPage = this.owner.getCurCanvasId();
            }

            // Listeners get the starting offsets once per gesture, and not when interrupting a
            // pending slide.
            if (!back) {
                if (PDFViewCtrl.isVerticalMode(this.owner, lay)) {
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

        public final void slideToPage(int endPage, final int n) {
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

            if (PDFViewCtrl.isVerticalMode(this.owner, PDFViewCtrl.getLayoutMode(this.owner))) {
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
                    int n5;
                    if (layMode != PagePresentationMode.FACING && layMode != PagePresentationMode.FACING_COVER &&
                            layMode != PagePresentationMode.FACING_VERT && layMode != PagePresentationMode.FACING_COVER_VERT) {
                        n5 = 1;
                    } else {
                        n5 = 2;
                    }

                    if (PDFViewCtrl.isVerticalMode(this.owner, layMode)) {
                        final int nextCanvas = this.currentPage + n5;
                        final int nextOffset = this.owner.getScrollOffsetForCanvasId(nextCanvas);
                        if (Math.abs(scrollY - this.owner.getScrollOffsetForCanvasId(this.currentPage)) >
                                Math.abs(PDFViewCtrl.getViewHeight(this.owner) + scrollY - nextOffset)) {
                            this.targetY = nextOffset - PDFViewCtrl.getViewHeight(this.owner) - (int) PDFViewCtrl.getPageScroller(this.owner).pageSpacing;
                        }
                    } else {
                        final int nextCanvas = this.currentPage + (PDFViewCtrl.isRightToLeft(this.owner) ? -n5 : n5);
                        final int nextOffset = this.owner.getScrollOffsetForCanvasId(nextCanvas);
                        if (Math.abs(scrollX - this.owner.getScrollOffsetForCanvasId(this.currentPage)) >
                                Math.abs(PDFViewCtrl.getViewWidth(this.owner) + scrollX - nextOffset)) {
                            this.targetX = nextOffset - PDFViewCtrl.getViewWidth(this.owner) - (int) PDFViewCtrl.getPageScroller(this.owner).pageSpacing;
                        }
                    }
                } else if (PDFViewCtrl.isVerticalMode(this.owner, PDFViewCtrl.getLayoutMode(this.owner))) {
                    final int canvas = this.currentPage;
                    if (canvas > this.targetCanvas) {
                        this.targetY = this.owner.getScrollOffsetForCanvasId(canvas) - PDFViewCtrl.getViewHeight(this.owner) - (int) PDFViewCtrl.getPageScroller(this.owner).pageSpacing;
                    }
                } else if (this.currentPage > this.targetCanvas && !PDFViewCtrl.isRightToLeft(this.owner)
                        || this.currentPage < this.targetCanvas && PDFViewCtrl.isRightToLeft(this.owner)) {
                    this.targetX = this.owner.getScrollOffsetForCanvasId(this.currentPage) - PDFViewCtrl.getViewWidth(this.owner) - (int) PDFViewCtrl.getPageScroller(this.owner).pageSpacing;
                }
            }

            if (PDFViewCtrl.isVerticalMode(this.owner, PDFViewCtrl.getLayoutMode(this.owner))) {
                final int distance = this.targetY - scrollY;
                int duration;
                if (n < 0) {
                    // When n is negative, duration scales with the distance as a fraction of the
                    // view height. For example, 540 px on a 1080 px view with slideDuration 400
                    // gives 200 ms. It is capped at 1000 ms. A zero height gives 1000 ms, or 0 ms
                    // if the distance is also 0.
                    duration = Math.min(1000, (int) ((float) Math.abs(distance) / this.owner.getHeight() * this.slideDuration));
                } else {
                    // A non-negative n is used as the duration in milliseconds as given, with no
                    // cap.
                    duration = n;
                }
                PDFViewCtrl.getVerticalScroller(this.owner).startScroll(0, scrollY, 0, distance, duration);
            } else {
                final int distance = this.targetX - scrollX;
                int duration;
                if (n < 0) {
                    duration = Math.min(1000, (int) ((float) Math.abs(distance) / this.owner.getWidth() * this.slideDuration));
                } else {
                    duration = n;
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

                if (PDFViewCtrl.isVerticalMode(this.owner, PDFViewCtrl.getLayoutMode(this.owner))) {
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
                    final boolean vertical = PDFViewCtrl.isVerticalMode(this.owner, PDFViewCtrl.getLayoutMode(this.owner));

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
                final double[] annots = PDFViewCtrl.getCanvasPageInfo(this.owner, maxBound);
                if (annots != null) {
                    final int annotCount = annots.length / 5;
                    for (int i = 0; i < annotCount; ++i) {
                        // Same 5-double records as findTopBound. Any exception leaves maxBound as
                        // passed in.
                        final int pageNum = (int) annots[i * 5];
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

        public final boolean hasSlideTarget(final int n, final int n2) {
            // With zero or one page there is never a previous canvas.
            if (this.pageTotal <= 1) {
                return false;
            }
            final PagePresentationMode layoutMode = this.owner.getPagePresentationMode();
            if (layoutMode == PagePresentationMode.SINGLE || layoutMode == PagePresentationMode.SINGLE_VERT) {
                return n > 1;
            }
            // Facing layouts test n2, the current canvas, and ignore n. Single layouts test only
            // n.
            if (layoutMode == PagePresentationMode.FACING || layoutMode == PagePresentationMode.FACING_VERT) {
                return this.pageTotal > 2 && n2 > 2;
            }
            // Layouts not listed, such as continuous ones, never report a slide target.
            if (layoutMode == PagePresentationMode.FACING_COVER || layoutMode == PagePresentationMode.FACING_COVER_VERT) {
                return n2 >= 2;
            }
            return false;
        }
    }
}
