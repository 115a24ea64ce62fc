package com.soldebex.pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.OverScroller;
import com.soldebex.common.PDFNetException;
import com.soldebex.filters.SecondaryFileFilter;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PDFViewCtrl extends ViewGroup {

    public static final String TAG;
    public static boolean debugMode;
    public static boolean errorReportingEnabled;

    public boolean doubleTapDetected;
    public ToolManager toolManager;
    public boolean pendingLayout;
    public boolean pendingScroll;
    public boolean pendingZoom;
    public float scaleFactor;
    public float focusX;
    public float focusY;
    public SecondaryFileFilter secondaryFileFilter;
    public float lastScale;
    public ExternalAnnotManager externalAnnotManager;
    public Bitmap snapshotBitmap;
    public int pageSpacing;
    public float density;
    public PageChangeHandler pageChangeHandler;
    public boolean hitMinZoom;
    public boolean hitMaxZoom;
    public boolean snapshotOutdated;
    /**
     * docLock guards clearing the tile and thumbnail caches when the document changes. renderLock
     * guards the snapshot bitmap.
     */
    public final Lock docLock = new ReentrantLock();
    public final Lock renderLock = new ReentrantLock();
    public final Lock pageLock = new ReentrantLock();
    public int canvasCount = 0;
    public int pageCount = 0;
    public SparseArray<android.graphics.Rect> pageRects = new SparseArray<>();
    public Set<Long> hiddenTileIds = new HashSet<>();

    // View dimensions
    public int viewWidth = 0;
    public int viewHeight = 0;
    public int contentHeight = 0;
    public int horizontalOffset = 0;
    public int verticalOffset = 0;
    public int pageScrollY = 0;

    public double zoomFactor = 1.0;
    public boolean needsRelayout = true;
    public int pendingRenderCount = 0;
    public boolean continuousMode = false;
    /**
     * Per-canvas offsets use Integer.MIN_VALUE as the "not set" value when read.
     */
    public SparseIntArray canvasOffsetsX = new SparseIntArray();
    public SparseIntArray canvasOffsetsY = new SparseIntArray();

    // Reusable objects to avoid allocations
    public android.graphics.Rect visibleRect = new android.graphics.Rect();
    public android.graphics.Rect pageClipRect = new android.graphics.Rect();
    public android.graphics.Rect pageRect = new android.graphics.Rect();
    public android.graphics.Rect pageLocalRect = new android.graphics.Rect();
    public android.graphics.Rect tileRect = new android.graphics.Rect();
    public android.graphics.Rect canvasRect = new android.graphics.Rect();
    public android.graphics.Rect gapRect = new android.graphics.Rect();

    public float lastSpan = -1.7014117E38F;
    public final GestureHandler gestureHandler;
    public final RedrawHandler redrawHandler;
    public final ZoomHandler zoomHandler;
    public final FlingHelper flingHelper;
    public boolean controlReadyNotified;
    public boolean adjustScrollOnModeChange;
    public boolean renderingStarted;
    public boolean docChanged;
    public SparseArray<double[]> pageBounds;
    public boolean zoomEnabled;
    public boolean scrollEnabled;
    public boolean flingEnabled;
    public boolean pageSnapEnabled;
    public boolean pagesChanged;
    public boolean scaling;
    public int snapshotCanvasId;
    public int backgroundColor;
    public boolean firstLayoutPending;

    // Zoom limits
    public double minZoom;
    public double maxZoom;
    public ZoomLimitMode zoomLimitMode;
    public double minZoomRef;
    public double maxZoomRef;
    public double continuousMinZoomRef;
    public double continuousMaxZoomRef;

    // Display modes and layout
    public PageViewMode pageViewMode;
    public PagePresentationMode pagePresentationMode;
    public List<Integer> visiblePageNumbers;

    // Paint objects
    public Paint pagePaint;
    public Paint altTilePaint;
    public boolean imageSmoothing;
    public Paint gapPaint;
    public Paint debugTilePaint;
    public Paint debugTileBorderPaint;
    public Paint debugAnnotPaint;
    public Paint debugVectorPaint;
    public Paint debugThumbnailPaint;
    public Paint debugTextPaint;

    // Core rendering state
    public PDFDoc document;
    public TileCache tileManager;
    public ThumbnailCache bitmapCache;
    public OverScroller scroller;
    public OverScroller flingScroller;
    public Matrix drawMatrix;
    public Matrix canvasMatrix;
    public android.graphics.Rect srcRect;
    public android.graphics.Rect dstRect;
    public RectF pageRectF;
    public RectF dstRectF;
    public PageScroller animator;
    public Object lockObject;
    public int snapshotWidth;
    public int snapshotHeight;
    public ProgressIndicatorController progressIndicator;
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

    public enum PageViewMode {
        FIT_PAGE(0),
        FIT_WIDTH(1),
        FIT_HEIGHT(2),
        ZOOM(3),
        NOT_DEFINED(-1);

        /**
         * Lets an int from the native side be mapped back to a mode.
         */
        public static SparseArray<PageViewMode> valueMap = new SparseArray<>(5);
        public final int value;

        static {
            PageViewMode[] modes = values();
            for (PageViewMode mode : modes) {
                valueMap.put(mode.value, mode);
            }
        }

        PageViewMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }

        /**
         * Returns null for an int that matches no mode.
         */
        public static PageViewMode valueOf(int value) {
            return valueMap.get(value);
        }
    }

    public final void drawFullResTileForCanvas(Canvas canvas, int canvasId) {
        try {
            int scrollX = getScrollX();
            int scrollY = getScrollY();
            visibleRect.set(scrollX, scrollY, viewWidth + scrollX, viewHeight + scrollY);
            // Five values per page: page number, left, top, right, bottom
            double[] pageInfo = pageBounds.get(canvasId);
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
                        offsetX = Math.max(0, getCanvasWidth(pageInfo) - viewWidth);
                        offsetY = 0;
                    } else {
                        offsetY = Math.max(0, getCanvasHeight(pageInfo) - viewHeight);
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
                // Each page takes five slots, so a pageBounds array whose length is not a multiple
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
        return getPageAtOffset((viewHeight != contentHeight && !continuousMode ? pageScrollY : getScrollY()) + viewHeight / 2);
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
                        pagePaint.setFilterBitmap(true);
                        canvas.drawBitmap(bitmap, drawMatrix, pagePaint);
                        // Filtering is switched off again because pagePaint is shared with
                        // full-resolution tile drawing.
                        pagePaint.setFilterBitmap(false);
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
                canvas.drawRect(rectLeft, rectTop, rectRight, rectBottom, pagePaint);
                ProgressIndicatorController indicator = progressIndicator;
                // The progress indicator is placed only over a page drawn as a plain rectangle. A
                // page that shows a thumbnail never carries it.
                if (page == indicator.pageNumber) {
                    ProgressIndicatorController.setIndicatorVisible(indicator, true);
                    ProgressIndicatorController.updateIndicatorBounds(progressIndicator, rectLeft, rectTop, rectRight, rectBottom);
                    indicatorShown = true;
                }
            }
        }
        // The indicator is hidden when no placeholder in this pass matched its page.
        if (!indicatorShown) {
            ProgressIndicatorController.setIndicatorVisible(progressIndicator, false);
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
        Paint paint = this.pagePaint;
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
            if (Math.abs(zoom - getViewModeZoom()) > 0.009999999776482582) {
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
                minZoomRef = getViewModeZoom();
                maxZoomRef = getMaxZoomReference(minZoomRef);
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
                reportError(4, "No snapshot due to out of memory", getErrorCategory(true));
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
            minAllowed = this.minZoom;
            maxAllowed = this.maxZoom;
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
        // The native zoom is anchored at focusX and focusY truncated to ints, after clamping.
        boolean result = SetZoom(nativeHandle, (int) focusX, (int) focusY, clampedZoom, false);
        updateScrollLimits();
        scrollTo(getHorizontalScrollPosition(), getVerticalScrollPosition());
        return result;
    }
}
