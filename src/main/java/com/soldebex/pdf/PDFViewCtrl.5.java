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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The view that displays and scrolls a PDF document.
 */
public class PDFViewCtrl extends ViewGroup
{

	/**
     * Define how the document zoom ratio is computed.
     */
	public enum PageViewMode
	{	
		/** Zoom level is computed so the whole page fits in the visible area */
		FIT_PAGE(0), 
		/** Zoom level is computed so the whole page width fits in the visible area */
		FIT_WIDTH(1),
		/** Zoom level is computed so the whole page height fits in the visible area */
		FIT_HEIGHT(2),
		/** Zoom the page by a zoom factor */ 
		ZOOM(3),
		/** View mode not defined*/
		NOT_DEFINED(-1);
		
		/**
		 * This map is filled by the static block below from each constant's value. valueOf(int)
		 * returns null for a value not listed.
		 */
		public static SparseArray<PageViewMode> valueMap = new SparseArray<PageViewMode>(values().length);
		
		/**
		 * The real value of the enum
		 */
		public final int value;
		
		static {
			for (PageViewMode type : values()) {
				valueMap.put(type.value, type);
			}
		}
		
		PageViewMode(int value) { this.value = value; }
		
		/**
		 * Get the real value of the enum
		 * @return the real value of the enum
		 */
		public final int getValue() { return value; }
		
		/**
		 * Get the enum object for the corresponding value.
		 * @param value The value of the respective enum object
		 * @return {@link PageViewMode} the enum object corresponding to the value given
		 */
		public static PageViewMode valueOf(int value) { return valueMap.get(value); }
	}

	/**
	 * A listener that is called when scroll offset changes.
	 */
	public interface PageSlidingListener
	{
		void onScrollOffsetChanged(int scrollX, int scrollY);
	}
	
	public static final String LOG_TAG = PDFViewCtrl.class.getName();
	public static boolean debugLogging = false;

	public ArrayList<PageSlidingListener> pageSlidingListeners;
	public PasswordDialog pwDialog;
	public boolean isCachingEnabled;
	public ToolManager toolManager;
	public float prevScale;
	public MotionEvent lastMotionEvent;
	// Secondary file filter specified using the hybrid mode
	public SecondaryFileFilter secondaryFileFilter;
	public float maxZoom;
	public int coverColor;
	public float minZoom;
	public ProgressIndicatorController documentSource;

	public final Lock docLock = new ReentrantLock();
	public final Lock renderLock = new ReentrantLock();
	public int pendingRenderCount = 0;
	public SparseArray<android.graphics.Rect> pageRects = new SparseArray<>();
	public int viewWidth = 0;
	public int viewHeight = 0;
	public int contentWidth = 0;
	public int contentHeight = 0;
	/**
	 * Horizontal offset added to the scroller position in continuous mode.
	 */
	public int contOffsetA = 0;
	// Vertical scroll range while continuousMode2 is on
	public int slidingScrollRange = 0;
	// Vertical scroll range of the page sliding layout in vertical mode
	public int verticalSlidingRange = 0;
	/**
	 * Vertical offset added to the scroller position in continuous mode.
	 */
	public int contOffsetB = 0;
	public final Lock destroyLock = new ReentrantLock();
	public boolean annotIsVisible = true;
	public int extraCanvasCount = 0;
	public int lastPage = 0;
	public boolean continuousMode2 = false;
	// Saved horizontal/vertical scroll of canvases other than the current one
	public SparseIntArray canvasScrollX = new SparseIntArray();
	public SparseIntArray canvasScrollY = new SparseIntArray();
	public boolean isFirstLayout = true;
	public android.graphics.Rect gapRect = new android.graphics.Rect();
	public RectF pageMargins = new RectF();
	
	// Number of docLock
	public final AtomicInteger docLockCount;

	// Set once a write lock has been requested
	public final AtomicBoolean isConverting;
	
	public final RenderingHandler gestureHandler;
	public final DocumentLoadHandler renderHandler;
	public final PageLayoutHandler zoomHandler;

	public boolean isDocumentLocked;
	public boolean continuousMode;
	public boolean pageRows;
	// Per canvas: groups of five values (page number, left, top, right, bottom)
	public SparseArray<double[]> canvasPageRects;
	public boolean continuousRows;
	public int canvasLastDrawnId;
	public boolean topDownOrder;
	public boolean isBusy;
	public boolean facingMode;
	public boolean isAnimating;
	public boolean isScrolling;
	public boolean dragging;
	public boolean isScrollingGesture;
	public boolean progressiveRendering;
	public int toPage;
	public double zoomLevel;
	public ZoomLimitMode zoomLimitMode;
	public PageViewMode previousPageViewMode;
	/** The current page presentation mode */
	public PagePresentationMode pagePresentationMode;
	public List<Integer> visiblePageNumbers;
	public Paint thumbnailPaint;
	public Paint gapPaint;
	public Paint debugPaint;
	public PDFDoc doc;
	public TileCache bitmapOp;
	public ThumbnailCache bitmapCache;
	public OverScroller scroller;
	public OverScroller vScroller;
	public OverScroller flingScroller;
	public Matrix thumbnailMatrix;
	public android.graphics.Rect tempRect;
	public RectF srcRect;
	public RectF dstRect;
	public boolean isDirty;
	public boolean builtInPageSlidingState;
	public PageScroller animator;
	public Object lockObject;
	public int canvWidth;
	public int canvHeight;
	/** Check if the document is displayed as RTL language */
	public boolean rightToLeftLanguage;
	public PageRectTracker pageRectTracker;
	public long nativeHandle;
	public long annotHandle;
	public long nativeCallbackHandle;
	
	@Override
	public void computeScroll() {
		// A running sliding scroller means a page slide is in progress. Otherwise only the plain
		// scroller moves the view.
		boolean sliding = (vScroller.computeScrollOffset() || flingScroller.computeScrollOffset());
		if (!sliding) {
			// A page change held during the slide is applied once both sliding scrollers have
			// stopped.
			if (PageScroller.getPendingPage(animator) != -1)
			{
				setCurrentPageAndScroll(PageScroller.getPendingTarget(animator));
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
						if(continuousMode2) contOffsetB = getScrollOffsetForCanvasId(getCurCanvasId());
						offsetY = contOffsetB;
					}else{
						if(continuousMode2) contOffsetA = getScrollOffsetForCanvasId(getCurCanvasId());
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
		if (runningOverScroller == vScroller)
		{
			// The target page is the one under the middle of the view. With currX 1000 and
			// viewWidth 800, the offset looked up is 1400.
			PageScroller.setTargetPage(animator, getPageAtScrollOffset(vScroller.getCurrX() + viewWidth / 2));
		}
		else if (runningOverScroller == flingScroller)
		{
			PageScroller.setTargetPage(animator, getPageAtScrollOffset(flingScroller.getCurrY() + viewHeight / 2));
		}

		if (isVerticalMode(pagePresentationMode))
		{
			// When the content is larger than the view, the target moves one page in the slide
			// direction.
			if (contentHeight > viewHeight)
			{
				if (PageScroller.isForwardVertical(animator))
				{
					PageScroller.setTargetPage(animator, PageScroller.getNextPage(animator, PageScroller.getTargetPage(animator)));
				}
				else
				{
					PageScroller.setTargetPage(animator, PageScroller.getPreviousPage(animator, PageScroller.getTargetPage(animator)));
				}
			}
		}
		else
		{
			if (contentWidth > viewWidth)
			{
				if (PageScroller.isForwardHorizontal(animator))
				{
					PageScroller.setTargetPage(animator, PageScroller.getNextPage(animator, PageScroller.getTargetPage(animator)));
				}
				else
				{
					PageScroller.setTargetPage(animator, PageScroller.getPreviousPage(animator, PageScroller.getTargetPage(animator)));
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
		// continuousMode2 takes precedence. The sliding ranges apply only with built-in page
		// sliding in a non-continuous mode.
		if(continuousMode2) return slidingScrollRange;
		if(!builtInPageSlidingState || isContinuousPagePresentationMode(pagePresentationMode)){
			return contentHeight;
		} else {
			if(isVerticalMode(pagePresentationMode)){
				if(viewHeight == contentHeight || PageScroller.isSlidingEnabled(animator)) return verticalSlidingRange;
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
			if (continuousMode2) {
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
				if (drawBitmaps && (bitmap = getThumbnailBitmap(pageNum, pageMargins)) != null) {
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
						// In continuousMode2 the scroll only chooses which part of the page is
						// visible; it does not move the drawn position.
						float shiftX = continuousMode2 ? 0 : scrollX;
						float shiftY = continuousMode2 ? 0 : scrollY;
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
						srcRect.set(srcLeft, srcTop, srcRight, srcBottom);
						dstRect.set(visibleLeft + canvasOffsetX - shiftX, visibleTop + canvasOffsetY - shiftY,
								visibleRight + canvasOffsetX - shiftX, visibleBottom + canvasOffsetY - shiftY);
						// setRectToRect fails when the source rect is empty, as when the page lies
						// wholly outside the view. The page then gets the placeholder rect below
						// instead.
						if (thumbnailMatrix.setRectToRect(srcRect, dstRect, Matrix.ScaleToFit.CENTER)) {
							// Filtering is on only for this draw, so the placeholder rects drawn
							// with the same paint stay unfiltered.
							thumbnailPaint.setFilterBitmap(true);
							canvas.drawBitmap(bitmap, thumbnailMatrix, thumbnailPaint);
							thumbnailPaint.setFilterBitmap(false);
							if (debugLogging) {
								canvas.drawRect(dstRect, debugPaint);
							}
							drawn = true;
						}
					} finally {
						canvas.restore();
					}
				}
				if (!drawn) {
					float shiftX = continuousMode2 ? 0 : scrollX;
					float shiftY = continuousMode2 ? 0 : scrollY;
					float rectLeft = (float) rects[base + 1] + canvasOffsetX - shiftX;
					float rectTop = (float) rects[base + 2] + canvasOffsetY - shiftY;
					float rectRight = (float) rects[base + 3] + canvasOffsetX - shiftX;
					float rectBottom = (float) rects[base + 4] + canvasOffsetY - shiftY;
					canvas.drawRect(rectLeft, rectTop, rectRight, rectBottom, thumbnailPaint);
					PageRectTracker tracker = pageRectTracker;
					// Only a placeholder updates the tracker. A page drawn from a thumbnail leaves
					// the tracker's visibility and bounds unchanged.
					if (pageNum == tracker.pageNum) {
						PageRectTracker.setVisible(tracker, true);
						PageRectTracker.setBounds(pageRectTracker, rectLeft, rectTop, rectRight, rectBottom);
						drewTrackedPage = true;
					}
				}
			}

			// Fill the areas next to the current canvas while it is dragged
			if (!continuousMode2 && (canvasId == PageScroller.getCurrentPage(animator)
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
		BitmapPoolHolder.Pool.get().clear();
		imageCache.setEnabled(true);

		if(toolManager != null) {
			toolManager.onDestroy();
		}

		destroyLock.lock();
		try {
			if(pwDialog != null && pwDialog.isShowing())
				pwDialog.dismiss();
		} catch(Exception ignored) {}

		try {
			pause();
			// The tile cache is shut down under docLock, so the shutdown cannot overlap other code
			// holding that lock.
			docLock.lock();
			try {
				bitmapOp.shutdown();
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
		// Later write requests lock as plain requests.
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
}
