package com.soldebex.pdf;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.OverScroller;
import com.soldebex.filters.SecondaryFileFilter;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PDFViewCtrl extends ViewGroup {

    // Debug parameters
    public static boolean debugLogging;
    public static boolean debugLogEnabled;

    public CopyOnWriteArrayList<DocumentLoadListener> documentLoadListeners;
    public boolean dragging;
    public ToolManager toolManager;
    public boolean isFlinging;
    public SecondaryFileFilter secondaryFileFilter;
    public ExternalAnnotManager externalAnnotManager;
    public Bitmap cachedBitmap;
    public int eraseColor;
    public float focusX;
    public int pageCount;
    public float focusY;
    public ScrollState scrollState;
    public final Lock docLock = new ReentrantLock();

    /**
     * This lock must be held when changing any members which affect rendering.
     */
    public final Lock renderLock = new ReentrantLock();
    public int pageSpacing = 0;
    public int pageRotation = 0;
    /**
     * Keyed by page number. The values come from RectPool and are returned to it when the page is
     * removed in gesture state 2.
     */
    public SparseArray<android.graphics.Rect> pageRects = new SparseArray<>(); // track visible pages
    public Set<Long> drawnTileIds = new HashSet<>();
    public int viewWidth = 0;
    public int viewHeight = 0;
    public int contentWidth = 0;
    public int contentHeight = 0;
    public int contOffsetB = 0;
    public int horizontalOffset = 0;
    public int contOffsetA = 0;
    public int verticalOffset = 0;
    public double zoomFactor = 1.0;
    public boolean renderingEnabled = true;
    public int pendingRenderCount = 0;
    public boolean continuousMode2 = false;
    public boolean scrollEnabled = true;
    public android.graphics.Rect visibleRect = new android.graphics.Rect();
    public android.graphics.Rect tileRect = new android.graphics.Rect();
    public android.graphics.Rect tileOrigin = new android.graphics.Rect();
    public android.graphics.Rect scrollBoundsRect = new android.graphics.Rect();
    public android.graphics.Rect annotRect = new android.graphics.Rect();
    public RectF tileRectF = new RectF();
    public RectF pageBounds2 = new RectF();
    public RectF cachedPageRectF = new RectF();
    public float lastZoom = -1.7014117E38F;
    public final AnimHandler customEventHandler;
    public final ZoomHandler zoomHandler;
    public final PageChangeHandler pageChangeHandler;
    public final FlingHelper renderHandler;
    public final MemoryPurgeListener bitmapHandler;
    public boolean isAnimating;
    public boolean isDrawingSnapshot;
    public boolean isCachingEnabled;
    public boolean isScrolling;
    public boolean progressiveRendering;
    public boolean builtInPageSlidingState;
    public boolean flingingEnabled;
    public boolean pageSlidingEnabled;
    public boolean layoutPending;
    public int currentPageIndex2;
    public CopyOnWriteArrayList<DocumentDownloadListener> downloadListeners;
    public double minZoomLimit;
    public double maxZoomLimit;
    public ZoomLimitMode zoomLimitMode;
    public PagePresentationMode pagePresentationMode;
    public TileManager.PageTile[] pageBitmaps;
    public List<Integer> visiblePageNumbers;
    public Paint backgroundPaint;
    public Paint backgroundPaint3;
    public Paint annotPaint;
    public Paint debugPaintAlt1;
    public Paint debugPaintAlt2;
    public Paint annotPaint2;
    public PDFDoc document;
    public TileManager tileManager;
    public OverScroller scroller;
    public OverScroller flingScroller;
    public Matrix drawMatrix;
    public Matrix canvasMatrix;
    public android.graphics.Rect clipRect;
    public RectF pageRectF;
    public RectF dstRectF;
    public boolean hasPendingInvalidate;
    public ConversionHelper animator;
    public GestureHelper gestureHelper;
    public Object lockObject;
    public int screenWidth;
    public int screenHeight;
    public DocumentConverter documentSource;

    /**
     * The action handler for this class.
     */
    public static final class ActionHandler extends Handler {

        /**
         * Held weakly so that queued messages do not keep the view alive. If the view has been
         * collected, the message is dropped.
         */
        public final WeakReference<PDFViewCtrl> ctrlRef;

        public ActionHandler(PDFViewCtrl ctrl_ref) {
            ctrlRef = new WeakReference<>(ctrl_ref);
        }

        @Override
        public final void handleMessage(Message msg) {
            final PDFViewCtrl ctrl = ctrlRef.get();
            if (ctrl != null && PDFViewCtrl.getActionListener(ctrl) != null) {
                Object obj = msg.obj;
                // Only a Vector payload is handled, and anything else is ignored. Its first
                // element must be an Action, and an empty Vector throws from elementAt(0).
                if (obj instanceof Vector) {
                    Action act = (Action) ((Vector<?>) obj).elementAt(0);
                    PDFViewCtrl.getActionListener(ctrl).onActionCompleted(act);
                }
            }
        }
    }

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
                        if (continuousMode2) {
                            verticalOffset = this.getScrollOffsetForCanvasId(canvasId);
                        }
                        scrY -= verticalOffset;
                    } else {
                        if (continuousMode2) {
                            horizontalOffset = this.getScrollOffsetForCanvasId(canvasId);
                        }
                        scrX -= horizontalOffset;
                    }
                }

                int gestureState = this.gestureHelper.getState();
                // In gesture state 2, pending work is cleared and the cached rects of visible
                // pages go back to the pool, so the cached bitmap is no longer drawn for them.
                if (gestureState == 2) {
                    documentSource.clearPending();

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
                TileManager.PageTile pgTile = tileManager.getPageTile(canvasId);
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
                if (ConversionHelper.isEnabled(animator)) {
                    int pageNum = ConversionHelper.getPrimaryPage(animator);
                    if (ConversionHelper.followsScroll(animator)) {
                        if (continuousModeCheck) {
                            pageNum = this.getCurrentPageVertical();
                        } else {
                            pageNum = this.getCurrentPageHorizontal();
                        }
                    }
                    boolean thumbRendered = this.drawThumbnailForCanvas(canvas, pageNum, !this.isDrawingSnapshot);
                    if (!tileManager.isSuspended()) {
                        this.drawFullResTiles(canvas, pageNum);
                    }
                    if (ConversionHelper.hasPreviousPage(animator, pageNum, pageNum)) {
                        int previousPage = ConversionHelper.previousPageFor(animator, pageNum);
                        thumbRendered |= this.drawThumbnailForCanvas(canvas, previousPage, !this.isDrawingSnapshot);
                        if (!tileManager.isSuspended()) {
                            this.drawFullResTiles(canvas, previousPage);
                        }
                    }
                    if (ConversionHelper.hasNextPage(animator, pageNum, pageNum)) {
                        int nextPage = ConversionHelper.nextPageFor(animator, pageNum);
                        thumbRendered |= this.drawThumbnailForCanvas(canvas, nextPage, !this.isDrawingSnapshot);
                        if (!tileManager.isSuspended()) {
                            this.drawFullResTiles(canvas, nextPage);
                        }
                    }
                    // The indicator is hidden only when none of the up to three pages had a
                    // thumbnail.
                    if (!thumbRendered) {
                        DocumentConverter.setIndicatorVisible(documentSource, false);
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
                        if (continuousMode2) {
                            verticalOffset = this.getScrollOffsetForCanvasId(canvasId);
                        }
                        screenClipY = verticalOffset;
                    } else {
                        if (continuousMode2) {
                            horizontalOffset = this.getScrollOffsetForCanvasId(canvasId);
                        }
                        screenClipX = horizontalOffset;
                    }
                }
                // A snapshot draws every tile bitmap and empties pageRects. The loop below refills
                // pageRects with the rects of fully tiled pages.
                if (isDrawingSnapshot) {
                    drawTileBitmaps(canvas, scrX, scrY, scrX, scrY, false);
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
                                Iterator<Tile> it = tileManager.getTiles(pNum, 0).iterator();
                                int croppedTileArea = 0; // track how much is drawn
                                while (it.hasNext()) {
                                    Tile entry = it.next();
                                    annotRect.set(entry.x, entry.y, entry.width + entry.x, entry.height + entry.y);
                                    if (annotRect.intersect(scrollBoundsRect)) {
                                        croppedTileArea += annotRect.width() * annotRect.height();
                                        drawAnnotation(canvas, entry, screenClipX, screenClipY);
                                    }
                                }

                                for (Tile annot : tileManager.getOverlayTiles(pNum)) {
                                    annotRect.set(annot.x, annot.y, annot.width + annot.x, annot.height + annot.y);
                                    // Overlay tiles whose id is in drawnTileIds are skipped.
                                    if (!drawnTileIds.contains(annot.id)) {
                                        drawAnnotation(canvas, annot, screenClipX, screenClipY);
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
                        drawTileBitmaps(canvas, scrX, scrY, scrX, scrY, true);
                    }
                }

                if (pgTile == null) {
                    drawTileBitmaps(canvas, scrX, scrY, scrX, scrY, false);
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
                        // its start point, less the alignment in continuousMode2.
                        if (transitionActive && (this.continuousMode2 || ConversionHelper.isMoving(animator)
                                || ConversionHelper.isSliding(animator) || ConversionHelper.isSnapping(animator))) {
                            screenOffsetX = ConversionHelper.getStartX(animator) - (this.continuousMode2 ? screenAlignX : 0);
                            screenOffsetY = ConversionHelper.getStartY(animator) - (this.continuousMode2 ? screenAlignY : 0);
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
                    logWrapper(4, "OnDraw Error: " + ex.getMessage(), getCallerLine(true));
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
}
