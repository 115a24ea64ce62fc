package com.soldebex.pdf;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.OverScroller;
import com.soldebex.common.PDFNetException;
import com.soldebex.filters.Filter;
import com.soldebex.sdf.SecurityHandler;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PDFViewCtrl extends ViewGroup {
	public static final String LOG_TAG;

	public static boolean debugLogging;
	public static boolean debugLogEnabled;
	public static boolean debugRenderFlag;

	public ActionCompletedListener actionCompletedListener;
	public PasswordDialog passwordDialog;
	public boolean isReady;
	public boolean quickScaleEnabled;
	public float anchorZoom;
	public float minZoom3;
	public ViewCache viewCache;
	public PageViewMode pageViewMode;
	public final Lock pageLock = new ReentrantLock();
	public int firstVisiblePage = 0;
	public int firstVisiblePage2 = 0;
	public int maxTileCount = 3;
	public int maxPageSpan = 3;
	public int lastVisiblePage = 0;
	public int conversionPageCount = 0;
	public int lastPageScrollX = 0;
	public int horizontalOffset = 0;
	public int lastCanvasScrollX = 0;
	public int contOffsetA = 0;
	public int contOffsetB = 0;
	public int verticalOffset = 0;
	public int contOffsetD = 0;

	public double zoomFactor = 1;
	public final Lock destroyLock = new ReentrantLock();
	public boolean isFirstLayout = true;
	public int extraCanvasCount = 0;
	public int pendingRenderCount = 0;
	public boolean isZoomAnchorCentered = false;
	public boolean directionalLockEnabled = false;
	public boolean continuousMode2 = false;
	public android.graphics.Rect scrollBoundsRect = new android.graphics.Rect();
	public android.graphics.Rect contentRect = new android.graphics.Rect();
	public RectF pageBounds2 = new RectF();
	public final GestureHandler gestureHandler;
	public boolean continuousMode;
	public boolean progressiveRendering;
	public boolean isScrolling;
	public TextSearchListener textSearchListener;
	public boolean isSearching;
	public CopyOnWriteArrayList<DocumentDownloadListener> documentDownloadListeners;
	public RenderingListener renderingListener;
	public boolean isErrorReporting;
	public ErrorReportListener errorReportListener;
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
	public int backgroundColor;
	public int backgroundColor2;
	public Paint backgroundPaint;
	public boolean longPressEnabled;
	public boolean drawBorders;
	public int clientBackgroundColor;
	public Paint backgroundPaint3;
	public PDFDoc document;
	public OverScroller scroller;
	public android.graphics.Rect clipRect;
	public boolean interactionEnabled;
	public boolean builtInPageSlidingState;
	public boolean builtInPageSlidingEnabled;
	public int builtInPageSlidingAnimationDuration;
	public int builtInPageSlidingThreshSpeed;
	public int builtInZoomAnimationDuration;
	public Object lockObject;
	public int counter;
	public boolean rightToLeftLanguage;
	public long nativeHandle;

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

		this.firstVisiblePage = width;
		this.firstVisiblePage2 = height;
		setPageSpacing(this.maxTileCount, this.maxPageSpan, this.lastVisiblePage, Math.max(width, height));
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
						passwordDialog.setPendingDocument(doc);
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

		this.continuousMode2 = enabled;
		if (continuousMode2) {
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
		if (continuousMode2 && isVerticalMode(pagePresentationMode)) {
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
							if (continuousMode2) {
								verticalOffset = this.getScrollOffsetForCanvasId(this.getCurCanvasId());
							}
							if (offsetY >= verticalOffset && this.shouldApplyScrollOffset()) {
								offsetY -= verticalOffset;
							}
						} else {
							if (continuousMode2) {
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
						this.baseZoomRelative = this.getFitZoom();
						this.continuousMaxZoom = getRefZoomForMaxLimit(this.baseZoomRelative);

						double continuousMinZoom;
						double continuousMaxZoom;
						if (this.continuousMode2) {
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
		if (pageViewMode != PageViewMode.ZOOM && continuousMode2)
			throw new PDFNetException("", 0L, "PDFViewCtrl", "setPageRefViewMode",
					"Page Ref View Mode cannot be other than PAGE_VIEW_ZOOM when maintain zoom level feature is enabled.");
		SetPageRefViewMode(this.nativeHandle, pageViewMode.getValue());
	}

	public void setPageSpacing(int nMaxTileCount, int nMaxRenderCount, int nMaxScaleCount, int nMaxDisplayCount) {
		// While isErrorReporting is set, spacing changes are dropped entirely. Only the first
		// three values are kept in fields; the fourth goes straight to native code.
		if (isErrorReporting) {
			return;
		}

		this.maxTileCount = nMaxTileCount;
		this.maxPageSpan = nMaxRenderCount;
		this.lastVisiblePage = nMaxScaleCount;

		SetPageSpacing(this.nativeHandle, nMaxTileCount, nMaxRenderCount, nMaxScaleCount, nMaxDisplayCount);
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
		this.baseZoomRelative = this.getFitZoom();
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
		drawBorders = enabled;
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
		this.progressListener = progressListener;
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
		final double newZoomLevel = clampZoomLevel(zoom);
		boolean b = SetZoom(this.nativeHandle, newZoomLevel, false);
		// The canvas is resized for the new zoom before the scroll position is reapplied.
		this.updateCanvasSize();

		// re-apply the scroll position for the new zoom level
		this.scrollTo(this.getHorizontalScrollPosition(), this.getVerticalScrollPosition());
		return b;
	}

	public void setZoomEnabled(boolean enabled) {
		this.isFirstLayout = enabled;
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
		this.firstLayout = enabled;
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
	 * Interface definition for a callback to be invoked when an action is completed.
	 */
	public interface ActionCompletedListener {
		/**
		 * Called when an action is completed.
		 *
		 * @param action the action completed
		 */
		void onActionCompleted(Action action);
	}

	/**
	 * Interface definition for a callback to be invoked when errors are reported.
	 *
	 * <p>To set the error-reporting listener, use {@link #setErrorReportListener(ErrorReportListener)}.
	 */
	public interface ErrorReportListener {
		/**
		 * Called when an error report event occurs.
		 *
		 * @param message the error message
		 */
		void onErrorReportEvent(String message);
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
	 * The page presentation mode.
	 */
	public enum PagePresentationMode {
		/**
		 * The codes are sent to native code. The three VERT modes never reach it directly, because
		 * setPagePresentationMode maps them first.
		 */
		SINGLE(1),
		SINGLE_CONT(2),
		FACING(3),
		FACING_CONT(4),
		FACING_COVER(5),
		FACING_COVER_CONT(6),
		SINGLE_VERT(7),
		FACING_VERT(8),
		FACING_COVER_VERT(9);

		public final int value;

		PagePresentationMode(int v) {
			value = v;
		}

		public static SparseArray<PagePresentationMode> valueMap = new SparseArray<>(9);

		static {
			for (PagePresentationMode dlt : PagePresentationMode.values()) {
				valueMap.put(dlt.value, dlt);
			}
		}

		/**
		 * Gets the integer value of this page presentation mode value.
		 *
		 * @return the integer value of this page presentation mode value
		 */
		public final int getValue() {
			return value;
		}

		/**
		 * Gets the page presentation mode from its integer value
		 *
		 * @param value the integer value
		 * @return the page presentation mode
		 */
		public static PagePresentationMode valueOf(int value) {
			return valueMap.get(value);
		}
	}

	/**
	 * The view mode of a PDF page.
	 */
	public enum PageViewMode {
		FIT_PAGE(0),
		FIT_WIDTH(1),
		FIT_HEIGHT(2),
		ZOOM(3),
		/**
		 * NOT_DEFINED (-1) marks that no reference mode applies. setZoomLimits stores it.
		 */
		NOT_DEFINED(-1);

		public final int value;

		PageViewMode(int v) {
			value = v;
		}

		public static SparseArray<PageViewMode> valueMap = new SparseArray<>(5);

		static {
			for (PageViewMode dlt : PageViewMode.values()) {
				valueMap.put(dlt.value, dlt);
			}
		}

		/**
		 * Gets the integer value of this page view mode value.
		 *
		 * @return the integer value of this page view mode value
		 */
		public final int getValue() {
			return value;
		}

		/**
		 * Gets the page view mode from its integer value
		 *
		 * @param value the integer value
		 * @return the page view mode
		 */
		public static PageViewMode valueOf(int value) {
			return valueMap.get(value);
		}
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

	/**
	 * The zoom limit mode.
	 */
	public enum ZoomLimitMode {
		ABSOLUTE(1),
		RELATIVE(2),
		NONE(3);

		public final int value;

		ZoomLimitMode(int i) {
			value = i;
		}

		public final int getValue() {
			return value;
		}
	}
}
