package com.soldebex.pdf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.OverScroller;
import com.soldebex.filters.SecondaryFileFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The PDFViewCtrl is a scrollable view for rendering PDF documents.
 */
public class PDFViewCtrl extends ViewGroup
{
	public static boolean debugLogging;
	public static boolean debugRenderFlag;
	public static int debugLevel;
	public static int DEFAULT_BG_COLOR;
	public CopyOnWriteArrayList<OnCanvasSizeChangeListener> canvasSizeChangeListeners;
	public ToolManager toolManager;
	public boolean layoutPending;
	public boolean scaleSnapped;
	public float scaleStartZoom;
	public float scaleFocusX;
	public float scaleFocusY;
	public float lastFocusX;
	public SecondaryFileFilter secondaryFileFilter;
	public float lastFocusY;
	public float scaleRatio;
	public int scaleFirstPage;
	public int scaleLastPage;
	public boolean tapZoomActive;
	public PointF scaleAnchorPoint;
	public GestureType gestureType;
	public float snappedScaleFactor;
	public boolean scrollLocked;
	public float lastTouchX;
	public float lastTouchY;
	public PageViewMode refViewMode;
	public final Lock renderLock = new ReentrantLock();
	public int scrollState = 0;
	public boolean zoomEnabled = true;
	public int touchCount = 0;
	public boolean tapHandled = false;
	public SparseIntArray pageIndexMap = new SparseIntArray();
	public boolean pageSlidingStarted = false;
	public boolean pageSlidingCancelled = false;
	public boolean lockPageSlidingWhenCreating = true;
	public int scrollOffset = 0;
	public UniversalDocumentConversionListener conversionListener;
	public final AtomicInteger pendingRequests;
	public final AtomicBoolean renderCancelled;
	public boolean conversionStarted;
	public GestureDetector gestureDetector;
	public ScaleGestureDetector scaleGestureDetector;
	public final RenderHandler renderHandler;
	public final ScrollHandler scrollHandler;
	public final DownloadHandler downloadHandler;
	public final ConversionHandler conversionHandler;
	public final TextSearchHandler textSearchHandler;
	public final ErrorHandler errorHandler;
	public final LayoutHandler layoutHandler;
	public final ZoomTimeoutHandler zoomTimeoutHandler;
	public final ThumbnailHandler thumbnailHandler;
	public final AnnotationHandler annotationHandler;
	public final CanvasSizeHandler canvasSizeHandler;
	public final ProgressHandler progressHandler;
	public final RenderFinishedHandler renderFinishedHandler;
	public final ToolHandler toolHandler;
	public final UiHandler uiHandler;
	public final DocumentLoadHandler documentLoadHandler;
	public boolean scrolling;
	public boolean renderEnabled;
	public boolean scaling;
	public boolean zoomAnimating;
	public boolean scrollerActive;
	public boolean pageSliding;
	public SparseArray<double[]> pageRects;
	public boolean highlightEnabled;
	public int renderDelay;
	public int scrollDelay;
	public boolean annotsHidden;
	public boolean reflowEnabled;
	public boolean highlightFields;
	public boolean streaming;
	public boolean pageSlidingActive;
	public boolean toolHandlesScale;
	public boolean scrollbarsHidden;
	public boolean verticalAlignTop;
	public int scrollMode;
	public TextSearchListener textSearchListener;
	public int searchResultCount;
	public boolean searchInProgress;
	public boolean searchCancelled;
	public CopyOnWriteArrayList<PageChangeListener> pageChangeListeners;
	public int previousPage;
	public int currentPage;
	public PageChangeState pageChangeState;
	public CopyOnWriteArrayList<DocumentDownloadListener> documentDownloadListeners;
	public RenderingListener renderingListener;
	public UniversalDocumentProgressIndicatorListener progressIndicatorListener;
	public boolean errorReported;
	public ErrorReportListener errorReportListener;
	public double minZoom;
	public double maxZoom;
	public ZoomLimitMode zoomLimitMode;
	public double currentZoom;
	public double previousZoom;
	public double horizontalScale;
	public double verticalScale;
	public PageViewMode defaultPageViewMode;
	public PageViewMode pageViewModeOverride;
	public PagePresentationMode pagePresentationMode;
	public TileCache.Tile[] tiles;
	public List<Integer> visiblePages;
	public int backgroundColor;
	public int backgroundColor2;
	public Paint backgroundPaint;
	public Paint backgroundPaint2;
	public boolean longPressEnabled;
	public boolean drawBorders;
	public int clientBackgroundColor;
	public Paint backgroundPaint3;
	public Paint debugBorderPaint;
	public Paint borderPaint;
	public Paint debugFillPaint;
	public Paint shadowPaint;
	public Paint debugStrokePaint;
	public Paint bluePaint;
	public Paint debugTextPaint;
	public Paint annotPaint;
	public Paint debugPaintAlt1;
	public Paint debugPaintAlt2;
	public Paint annotPaint2;
	public PDFDoc document;
	public TileCache tileManager;
	public ThumbnailCache bitmapCache;
	public OverScroller scroller;
	public OverScroller verticalScroller;
	public OverScroller flingScroller;
	public Matrix drawMatrix;
	public Matrix canvasMatrix;
	public android.graphics.Rect clipRect;
	public android.graphics.Rect clipRect2;
	public RectF pageRectF;
	public RectF dstRectF;
	public boolean interactionEnabled;
	public boolean isDirty;
	public boolean builtInPageSlidingState;
	public boolean builtInPageSlidingEnabled;
	public int builtInPageSlidingAnimationDuration;
	public int builtInPageSlidingThreshSpeed;
	public PageScroller animator;
	public int builtInZoomAnimationDuration;
	public PageChangeHandler gestureHelper;
	public Object lockObject;
	public int currentPageIndex;
	public int currentPageOffsetY;
	public boolean rightToLeftLanguage;
	public ProgressIndicatorController progressIndicatorController;
	public long nativeHandle;
	public long annotHandle;
	public long nativeCallbackHandle;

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
		 * This maps each mode's int value to the mode and is filled by the static block below. It
		 * is keyed from 1 to 9, so there is no entry for 0.
		 */
		public static SparseArray<PagePresentationMode> modesByValue = new SparseArray<>(9);
		public final int value;

		static {
			PagePresentationMode[] modes = values();
			for (PagePresentationMode mode : modes) {
				modesByValue.put(mode.value, mode);
			}
		}

		PagePresentationMode(int value)
		{
			this.value = value;
		}

		/**
		 * @return The int value of this enum object
		 */
		public final int getValue()
		{
			return value;
		}

		/**
		 * This returns null for a value with no matching mode.
		 */
		public static PagePresentationMode valueOf(int value)
		{
			return modesByValue.get(value);
		}
	}

	public interface UniversalDocumentConversionListener
	{
		void onConversionEvent(ConversionState state, int value);
	}

	public enum GestureType
	{
		SCALE,
		VERTICAL_SCROLL,
		HORIZONTAL_SCROLL,
		UNKNOWN
	}

	public boolean handleScaleBegin(ScaleGestureDetector detector)
	{
		tapZoomActive = false;
		if (!this.zoomEnabled) {
			return false;
		}
		boolean blocked;
		// Built-in page sliding only matters outside the continuous modes and while the animator
		// has a scroll pending. Otherwise the scale is never blocked here.
		if (builtInPageSlidingState && !isContinuousPagePresentationMode(pagePresentationMode) && PageScroller.isScrollPending(animator) && document != null) {
			ToolManager creatingManager;
			// The scale is refused when annotation creation is locking page sliding, when the
			// pending scroll has already reached the slide threshold, or when sliding is locked.
			// Only a short, unlocked scroll is turned into a page slide at the focus page.
			if (lockPageSlidingWhenCreating && (creatingManager = toolManager) != null && creatingManager.isCreatingAnnotation()
					|| (!(Math.abs(PageScroller.getScrollDistance(animator)) < PageScroller.getSlideThreshold(animator)) || PageScroller.isSlideLocked(animator))) {
				blocked = true;
			} else {
				startPageSlide(getPageNumberFromScreenPt(detector.getFocusX(), detector.getFocusY()));
				PageScroller.setSliding(animator, true);
				blocked = false;
			}
		} else {
			blocked = false;
		}
		if (blocked) {
			return false;
		}
		progressIndicatorController.pause();
		ToolManager manager = toolManager;
		// A tool that claims the scale takes over the gesture. Rendering is not cancelled, no page
		// range is set, and handleScaleEnd will not call setZoom while toolHandlesScale is true.
		if (manager != null && manager.onScaleBegin(detector.getFocusX(), detector.getFocusY())) {
			toolHandlesScale = true;
			return true;
		}
		if (document != null) {
			// Rendering is cancelled before the scale starts.
			cancelRenderingAsync();
			// By default the scale covers every page, and the non-continuous branch narrows this
			// to the pages on the current canvas.
			scaleFirstPage = 1;
			scaleLastPage = getPageCount();
			if (!isContinuousPagePresentationMode(pagePresentationMode)) {
				int canvasId = GetCurCanvasId(nativeHandle);
				double[] rects = GetPageRectsOnCanvas(nativeHandle, canvasId);
				// Each page takes five entries, starting with its page number
				if (rects.length > 0) {
					// The array holds five entries per page, the first being the page number, so
					// rects[0] is the first page on the canvas and rects[length - 5] the last.
					// With two pages there are 10 entries, and the pages are read from rects[0]
					// and rects[5]. An empty array keeps the range 1 to the page count.
					scaleFirstPage = (int) rects[0];
					scaleLastPage = (int) rects[rects.length - 5];
				}
			}
			scaling = true;
			beginScaleAt(detector.getFocusX(), detector.getFocusY());
			// A factor of -1 means no snapped factor exists yet, and scaleSnapped is cleared with
			// it.
			snappedScaleFactor = -1.0F;
			scaleSnapped = false;
			// A focus of -1 means no earlier focus point has been seen in this gesture.
			lastFocusX = -1.0F;
			lastFocusY = -1.0F;
			// Old timeout messages are removed before a new one is posted, so only one timeout is
			// pending. It fires one second after the scale begins unless handleScaleEnd removes
			// it.
			zoomTimeoutHandler.removeMessages(0);
			zoomTimeoutHandler.sendEmptyMessageDelayed(0, 1000L);
		}
		return true;
	}

	/**
	 * Only the two scroll types count. SCALE and UNKNOWN return false.
	 */
	public final boolean isScrollGesture()
	{
		GestureType type = this.gestureType;
		return type == GestureType.HORIZONTAL_SCROLL || type == GestureType.VERTICAL_SCROLL;
	}

	public void handleScaleEnd(ScaleGestureDetector detector)
	{
		// scaling is cleared before any early return, so it never stays set after the gesture
		// ends.
		scaling = false;
		// A scale that turned into a scroll gesture ends here, without a zoom and without calling
		// resume.
		if (isScrollGesture()) {
			return;
		}
		stopAnimations();
		if (!zoomEnabled) {
			return;
		}
		boolean blocked;
		// Unlike handleScaleBegin, this also checks that sliding is not disabled, and it starts
		// out blocked. Only a distance below the threshold with no lock turns the gesture into a
		// page slide, and the zoom is then skipped.
		if (!PageScroller.isSlideDisabled(animator) && builtInPageSlidingState && !isContinuousPagePresentationMode(pagePresentationMode) && PageScroller.isScrollPending(animator) && document != null) {
			float distance = Math.abs(PageScroller.getScrollDistance(animator));
			float threshold = PageScroller.getSlideThreshold(animator);
			blocked = true;
			if (distance < threshold && !PageScroller.isSlideLocked(animator)) {
				startPageSlide(getPageNumberFromScreenPt(detector.getFocusX(), detector.getFocusY()));
				PageScroller.setSliding(animator, true);
				blocked = false;
			}
		} else {
			blocked = false;
		}
		if (blocked) {
			return;
		}
		if (!toolHandlesScale && document != null) {
			scaleFocusX = detector.getFocusX();
			scaleFocusY = detector.getFocusY();
			float scaleFactor = detector.getScaleFactor();
			// The new zoom is the starting zoom times either the snapped factor or the detector's
			// factor, then clamped. A start of 2.0 and a factor of 1.5 gives 3.0 before clamping.
			float zoom = (float) (scaleSnapped ? clampZoom(scaleStartZoom * snappedScaleFactor) : clampZoom(scaleStartZoom * scaleFactor));
			zoomTimeoutHandler.removeMessages(0);
			// A snapped zoom is applied without an anchor. Otherwise the zoom is anchored at the
			// focus point, truncated to whole pixels.
			if (scaleSnapped) {
				setZoom(zoom);
			} else {
				setZoom((int) scaleFocusX, (int) scaleFocusY, zoom);
			}
		}
		PageScroller.setSliding(animator, false);
		scaleAnchorPoint = null;
		if (toolManager != null && !isScrollGesture()) {
			toolManager.onScaleEnd(detector.getFocusX(), detector.getFocusY());
			invalidate();
		}
		invalidate();
		// This pairs with the pause in handleScaleBegin.
		progressIndicatorController.resume();
	}

	/**
	 * Creates an instance of the PDFViewCtrl within the specified Context and sets initialization parameters from the AttributeSet and Style.
	 *
	 * @param context the Android context for the current activity.
	 * @param attrs the attribute set for this view. See the documentation for {@link android.view.View} for more information.
	 * @param defStyle the default style of this PDFViewCtrl.
	 */
	public PDFViewCtrl(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		conversionListener = new UniversalDocumentConversionListener() {
			// Closes the secondary file filter once conversion has finished or failed.
			@Override
			public final void onConversionEvent(ConversionState state, int msg) {
				switch(state){
					case FINISHED:
					case FAILED:
						if (secondaryFileFilter != null) {
							secondaryFileFilter.close();
							secondaryFileFilter = null;
						}
						removeUniversalDocumentConversionListener(PDFViewCtrl.getConversionListener(PDFViewCtrl.this));
						break;
					default:
						break;
				}
			}
		};

		pendingRequests = new AtomicInteger(0);
		renderCancelled = new AtomicBoolean(false);
		conversionStarted = false;

		gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onDown(MotionEvent e)
			{
				// This is an equality test, so events are ignored only when the secondary button
				// alone is pressed. The same applies to each callback below.
				if(e.getButtonState() == MotionEvent.BUTTON_SECONDARY) return false;
				return handleDown(e);
			}

			@Override
			public void onShowPress(MotionEvent e)
			{
				if(e.getButtonState() == MotionEvent.BUTTON_SECONDARY) return;
				handleShowPress(e);
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
			{
				if(e2.getButtonState() == MotionEvent.BUTTON_SECONDARY) return false;

				InputDevice device = null;
				// The first event can be null, and then device stays null and the scroll is marked
				// as a scroll gesture.
				if (e1 != null) {
					device = InputDevice.getDevice(e1.getDeviceId());
				}
				// Scrolling from a mouse is not marked as a scroll gesture
				if (device == null || (device.getSources() & InputDevice.SOURCE_MOUSE) == 0) {
					setScrollGesture(PDFViewCtrl.this, true);
				}
				return handleScroll(e1, e2, distanceX, distanceY);
			}

			@Override
			public void onLongPress(MotionEvent e)
			{
				if(e.getButtonState() == MotionEvent.BUTTON_SECONDARY) return;
				handleLongPress(e);
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
			{
				if(e2.getButtonState() == MotionEvent.BUTTON_SECONDARY) return false;

				// A fling ends the scroll gesture and marks the fling as active before it is
				// handled.
				setScrollGesture(PDFViewCtrl.this, false);
				setFlingActive(PDFViewCtrl.this, true);
				return handleFling(e1, e2, velocityX, velocityY);
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e)
			{
				// Consume event to prevent onSingleTapConfirmed
				if(e.getButtonState() == MotionEvent.BUTTON_SECONDARY) return true;
				// While a page slide is pending, taps are consumed and not passed on.
				if(PageScroller.isScrollPending(getAnimator(PDFViewCtrl.this))) return true;

				return handleSingleTapUp(e);
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e)
			{
				if(e.getButtonState() == MotionEvent.BUTTON_SECONDARY) return false;
				if(PageScroller.isScrollPending(getAnimator(PDFViewCtrl.this))) return true;
				// When interaction is blocked, the pending tap is cleared and the event is not
				// consumed.
				if (isInteractionBlocked(PDFViewCtrl.this))
				{
					setTapPending(PDFViewCtrl.this, false);
					return false;
				}
				return handleSingleTapConfirmed(e);
			}

			@Override
			public boolean onDoubleTap(MotionEvent e)
			{
				if(e.getButtonState()== MotionEvent.BUTTON_SECONDARY) return false;
				if(PageScroller.isScrollPending(getAnimator(PDFViewCtrl.this))) return true;
				return handleDoubleTap2(e);
			}

			@Override
			public boolean onDoubleTapEvent(MotionEvent e)
			{
				if(e.getButtonState()== MotionEvent.BUTTON_SECONDARY) return false;
				if(PageScroller.isScrollPending(getAnimator(PDFViewCtrl.this))) return true;
				return handleDoubleTapEvent(e);
			}

		}, null, true);

		scaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector)
			{
				setScaleActive(PDFViewCtrl.this, false);
				return handleScale(detector);
			}

			@Override
			public boolean onScaleBegin(ScaleGestureDetector detector)
			{
				// These flags are set before handleScaleBegin runs, so they apply even when it
				// refuses the scale.
				setPageSlidingLocked(PDFViewCtrl.this, true);
				setRenderPaused(PDFViewCtrl.this, true);
				setLongPressPending(PDFViewCtrl.this, false);
				setScaleGestureActive(PDFViewCtrl.this, true);
				return handleScaleBegin(detector);
			}

			@Override
			public void onScaleEnd(ScaleGestureDetector detector)
			{
				setScaleActive(PDFViewCtrl.this, true);
				setScaleGestureActive(PDFViewCtrl.this, false);
				handleScaleEnd(detector);
			}
		});

		renderHandler = new RenderHandler(this);
		scrollHandler = new ScrollHandler(this);
		downloadHandler = new DownloadHandler(this);
		conversionHandler = new ConversionHandler(this);
		textSearchHandler = new TextSearchHandler(this);
		errorHandler = new ErrorHandler(this);
		layoutHandler = new LayoutHandler(this);
		zoomTimeoutHandler = new ZoomTimeoutHandler(this);
		thumbnailHandler = new ThumbnailHandler(this);
		annotationHandler = new AnnotationHandler(this);
		canvasSizeHandler = new CanvasSizeHandler(this);
		progressHandler = new ProgressHandler(this);
		renderFinishedHandler = new RenderFinishedHandler(this);
		toolHandler = new ToolHandler(this);
		uiHandler = new UiHandler(this);
		documentLoadHandler = new DocumentLoadHandler(this);

		scrolling = false;
		renderEnabled = true;
		scaling = false;
		zoomAnimating = false;
		scrollerActive = false;
		pageSliding = false;
		pageRects = new SparseArray<>();
		highlightEnabled = true;
		renderDelay = 2000;
		scrollDelay = 750;
		annotsHidden = false;
		reflowEnabled = false;
		highlightFields = false;
		streaming = false;
		pageSlidingActive = false;
		toolHandlesScale = false;
		scrollbarsHidden = false;
		verticalAlignTop = false;
		scrollMode = 0;
		textSearchListener = null;
		searchResultCount = 0;
		searchInProgress = false;
		searchCancelled = false;
		pageChangeListeners = null;
		previousPage = 1;
		currentPage = 1;
		pageChangeState = PageChangeState.END;
		documentDownloadListeners = null;
		renderingListener = null;
		progressIndicatorListener = null;
		errorReported = false;
		errorReportListener = null;
		minZoom = 0.0;
		maxZoom = 500000.0;
		zoomLimitMode = ZoomLimitMode.NONE;
		currentZoom = 1.0;
		previousZoom = 1.0;
		horizontalScale = 1.0;
		verticalScale = 1.0;
		defaultPageViewMode = PageViewMode.FIT_PAGE;
		pageViewModeOverride = PageViewMode.NOT_DEFINED;
		pagePresentationMode = PagePresentationMode.SINGLE;
		tiles = new TileCache.Tile[2];
		visiblePages = new ArrayList<>(10);

		backgroundColor = Color.argb(255, 255, 255, 255);
		backgroundColor2 = Color.argb(255, 255, 255, 255);
		backgroundPaint = new Paint();
		backgroundPaint.setColor(backgroundColor);
		backgroundPaint.setStyle(Paint.Style.FILL);
		backgroundPaint.setAntiAlias(true);
		backgroundPaint.setFilterBitmap(false);
		// This is a copy of backgroundPaint that blends with MULTIPLY.
		backgroundPaint2 = new Paint(backgroundPaint);
		backgroundPaint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));

		longPressEnabled = true;
		drawBorders = true;

		// DEFAULT_BG_COLOR is read only here, so it must be set before the view is constructed.
		clientBackgroundColor = DEFAULT_BG_COLOR;
		setBackgroundColor(clientBackgroundColor);

		backgroundPaint3 = new Paint();
		backgroundPaint3.setColor(clientBackgroundColor);
		backgroundPaint3.setStyle(Paint.Style.FILL);
		backgroundPaint3.setAntiAlias(true);
		backgroundPaint3.setFilterBitmap(false);

		// The debug paints are created only if debugLogging is set at construction. Otherwise they
		// stay null.
		if (debugLogging) {
			debugBorderPaint = new Paint();
			debugBorderPaint.setColor(Color.argb(50, 240, 177, 114));
			debugBorderPaint.setStyle(Paint.Style.FILL);
			debugBorderPaint.setAntiAlias(true);
			debugBorderPaint.setFilterBitmap(false);

			borderPaint = new Paint();
			borderPaint.setColor(Color.argb(50, 255, 0, 0));
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setAntiAlias(true);
			borderPaint.setFilterBitmap(false);

			debugFillPaint = new Paint(debugBorderPaint);
			debugFillPaint.setColor(Color.argb(50, 10, 186, 181));

			shadowPaint = new Paint(debugFillPaint);
			shadowPaint.setColor(Color.argb(50, 255, 198, 123));

			debugStrokePaint = new Paint();
			debugStrokePaint.setColor(Color.argb(50, 255, 0, 0));
			debugStrokePaint.setStyle(Paint.Style.FILL);
			debugStrokePaint.setAntiAlias(true);
			debugStrokePaint.setFilterBitmap(false);

			bluePaint = new Paint();
			bluePaint.setColor(Color.argb(50, 0, 0, 255));
			bluePaint.setStyle(Paint.Style.FILL);
			bluePaint.setAntiAlias(true);
			bluePaint.setFilterBitmap(false);

			debugTextPaint = new Paint();
			debugTextPaint.setColor(Color.argb(255, 0, 0, 0));
			debugTextPaint.setStrokeJoin(Paint.Join.ROUND);
			debugTextPaint.setStrokeCap(Paint.Cap.ROUND);
			debugTextPaint.setStyle(Paint.Style.STROKE);
			debugTextPaint.setTextAlign(Paint.Align.LEFT);
			debugTextPaint.setTextSize(30.0f);

			annotPaint = new Paint();
			annotPaint.setColor(Color.argb(100, 0, 255, 0));
			annotPaint.setStyle(Paint.Style.FILL);
			annotPaint.setAntiAlias(true);
			annotPaint.setFilterBitmap(false);

			debugPaintAlt1 = new Paint();
			debugPaintAlt1.setColor(Color.argb(100, 0, 255, 100));
			debugPaintAlt1.setStyle(Paint.Style.FILL);
			debugPaintAlt1.setAntiAlias(true);
			debugPaintAlt1.setFilterBitmap(false);

			debugPaintAlt2 = new Paint();
			debugPaintAlt2.setColor(Color.argb(100, 100, 255, 0));
			debugPaintAlt2.setStyle(Paint.Style.FILL);
			debugPaintAlt2.setAntiAlias(true);
			debugPaintAlt2.setFilterBitmap(false);

			annotPaint2 = new Paint();
			annotPaint2.setColor(Color.argb(100, 100, 255, 100));
			annotPaint2.setStyle(Paint.Style.FILL);
			annotPaint2.setAntiAlias(true);
			annotPaint2.setFilterBitmap(false);
		}


		document = null;
		tileManager = new TileCache();
		bitmapCache = new ThumbnailCache();


		scroller = new OverScroller(context);
		verticalScroller = new OverScroller(context);
		flingScroller = new OverScroller(context);
		drawMatrix = new Matrix();
		canvasMatrix = new Matrix();
		clipRect = new android.graphics.Rect();
		clipRect2 = new android.graphics.Rect();
		pageRectF = new RectF();
		dstRectF = new RectF();


		// Long press is disabled in the detector, so it never calls onLongPress.
		gestureDetector.setIsLongpressEnabled(false);

		interactionEnabled = true;
		isDirty = false;
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);


		this.setVerticalScrollBarEnabled(true);
		this.setHorizontalScrollBarEnabled(true);
		this.setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);
		this.setWillNotDraw(false);

		builtInPageSlidingState = true;
		builtInPageSlidingEnabled = true;

		// Retrieve and cache the system's default "long" animation time.
		builtInPageSlidingAnimationDuration = context.getResources().getInteger(android.R.integer.config_longAnimTime);
		builtInPageSlidingThreshSpeed = 1000;
		animator = new PageScroller(builtInPageSlidingAnimationDuration, builtInPageSlidingThreshSpeed);

		// Retrieve and cache the system's default "short" animation time.
		builtInZoomAnimationDuration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
		gestureHelper = new PageChangeHandler(builtInZoomAnimationDuration);

		lockObject = null;
		currentPageIndex = 0;
		currentPageOffsetY = 0;

		rightToLeftLanguage = false;
		progressIndicatorController = new ProgressIndicatorController(this);

		try {
			// The native create call returns two handles, the view at index 0 and the annotation
			// handle at index 1.
			long[] handles = PDFViewCtrlCreate(new RenderCallback());
			nativeHandle = handles[0];
			annotHandle = handles[1];
			nativeCallbackHandle = SetJavaScriptEventCallback(nativeHandle, new JavaScriptCallback(context), null);

			setImageSmoothing(false);
			setCaching(false);
			setOverprint(OverPrintMode.PDFX);

			setPageViewMode(defaultPageViewMode);
			setPageRefViewMode(defaultPageViewMode);

			// The field is refreshed from the native view before the stored mode is applied, so
			// setPagePresentationMode is called while the field matches the native state.
			PagePresentationMode mode = pagePresentationMode;
			pagePresentationMode = getPagePresentationMode();
			setPagePresentationMode(mode);

			long memoryLimit = Runtime.getRuntime().maxMemory();
			// This converts the heap limit to whole MiB before taking a quarter. A 512 MiB limit
			// gives 128, and 256 MiB gives 64. The cast truncates, so a 3 MiB limit gives 0.
			memoryLimit = (long)((double)(memoryLimit / 1048576L) * 0.25);
			setRenderedContentCacheSize(memoryLimit);
		}
		catch (Exception e) {
			return;
		}

		if (debugRenderFlag) {
			if (getDebugLevel(true) == getDebugLevel(true)) {
				PDFViewCtrl.debugLevel = 3;
			}
		}

		// The pool is shared, and each constructed view sets its capacity to 64.
		BitmapPool.Holder.getInstance().setCapacity(64);
	}

	/**
	 * Converts a point from canvas space to page space.
	 */
	public double[] convCanvasPtToPagePt(double x, double y, int canvasNumber)
	{
		return ConvCanvasPtToPagePt(nativeHandle, x, y, canvasNumber);
	}

	/**
	 * Converts a point from canvas space to screen space.
	 */
	public double[] convCanvasPtToScreenPt(double x, double y, int canvasNumber)
	{
		return ConvCanvasPtToScreenPt(nativeHandle, x, y, canvasNumber);
	}

	/**
	 * Converts a point from page space to canvas space.
	 */
	public double[] convPagePtToCanvasPt(double x, double y, int canvasNumber)
	{
		return ConvPagePtToCanvasPt(nativeHandle, x, y, canvasNumber);
	}

	/**
	 * Converts a point from screen space to canvas space.
	 */
	public double[] convScreenPtToCanvasPt(double x, double y, int canvasNumber)
	{
		return ConvScreenPtToCanvasPt(nativeHandle, x, y, canvasNumber);
	}

	/**
	 * Converts a point from screen space to page space.
	 */
	public double[] convScreenPtToPagePt(double x, double y, int page_num)
	{
		// The last argument here is a page number, not a canvas number.
		return ConvScreenPtToPagePt(nativeHandle, x, y, page_num);
	}

	/**
	 * Enable an external annotation manager.
	 *
	 * @param path external file location
	 * @param flag flag for the external manager
	 * @return the external annotation manager
	 */
	public ExternalAnnotManager enableExternalAnnotManager(String path, AnnotationManagerMode flag)
	{
		long annotObject = GetExternalAnnotManager(nativeHandle, path, flag.getValue());
		// Each call replaces any manager stored on the view.
		externalAnnotManager = new ExternalAnnotManager(annotObject);
		return externalAnnotManager;
	}
}
