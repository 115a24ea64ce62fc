package com.soldebex.pdf;
import android.content.ContentResolver;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.OverScroller;

import com.soldebex.common.Matrix2D;
import com.soldebex.common.PDFNetException;
import com.soldebex.filters.SecondaryFileFilter;
import com.soldebex.sdf.Obj;
import com.soldebex.sdf.ObjSet;
import java.io.FileNotFoundException;
import java.text.Bidi;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PDFViewCtrl extends ViewGroup {

    public final ZoomHandler zoomHandler;
    public final GestureHandler gestureHandler;
    public final FlingHelper renderHandler;
    public long nativeHandle;
    public PDFDoc document;
    public Paint backgroundPaint;
    public int backgroundColor;
    public int backgroundColor2;
    public ToolManager toolManager;

    public boolean renderThumbs;
    public boolean renderSyntheticThumbs;

    public final Lock pageLock = new ReentrantLock();
    public boolean isFlinging3;
    public float accumulatedScale;
    public float lastFocusX;
    public boolean directionalLockEnabled;
    public Object lockObject;
    public PageChangeHandler gestureHelper;
    public OverScroller scroller;
    public PageScroller animator;
    public boolean pendingPageUpdate = false;
    public android.graphics.Rect scrollBoundsRect = new android.graphics.Rect();
    public android.graphics.Rect contentRect = new android.graphics.Rect();
    public int firstVisiblePage = 0;
    // view width and height
    public int viewWidth = 0;
    public int viewHeight = 0;
    public int horizontalOffset = 0;
    public int verticalOffset = 0;
    public RectF scrollBounds = new RectF();
    public RectF canvasBounds = new RectF();
    public SparseArray<RectF> canvasRectsA = new SparseArray<RectF>();
    public SparseArray<RectF> canvasRects = new SparseArray<RectF>();

    public double zoomFactor = 1.0;
    public boolean isVerticalLayout;

    public boolean canPan;

    public TextSearchListener textSearchListener;
    public ArrayList<TextSearchListener> textSearchListeners;
    public Thread findTextThread;
    public int findTextRunning;

    public GestureMode gestureMode;

    // progressive rendering
    public boolean progressiveRendering;
    public int lastPage;
    public int lastPageNum;

    public boolean continuousMode2 = false;
    public double minZoom2;
    public double maxZoom2;
    public double baseZoomRef;
    public double baseZoom;
    public double baseZoomRelative;
    public ZoomLimitMode zoomLimitMode;

    public double continuousMaxZoom;

    public android.graphics.Rect clipRect;
    public PagePresentationMode pagePresentationMode;

    public List<Integer> visiblePageNumbers;

    public int pageCount;

    public float maxZoom;

    public float anchorZoom;

    public float minZoom3;
    public float maxZoom3;

    public interface TextSearchListener {

        /**
         *  Called when full-text search begins
         */
        void onTextSearchStart();

        /**
         * Called when full-text search finishes
         */
        void onTextSearchEnd(TextSearchResult result);

        void onTextSearchProgress(int progress);
    }

    /**
     * Search result code
     */
    public enum TextSearchResult {
        NOT_FOUND(0),
        FOUND(1),
        /**
         * CANCELED is the only negative code.
         */
        CANCELED(-1),
        INVALID_INPUT(2);

        public final int value;

        TextSearchResult(int value) {
            this.value = value;
        }

        public final int getValue() {
            return value;
        }
    }

    /**
     * Zoom limit modes.
     */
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
     * {@link LinkInfo} represents basic information about a link: its bounding box and URL.
     */
    public static class LinkInfo {
        private double mX1 = 0;
        private double mY1 = 0;
        private double mX2 = 0;
        private double mY2 = 0;
        private String mUrl = "";

        /**
         * The constructor is private, so code outside PDFViewCtrl cannot create a LinkInfo.
         */
        private LinkInfo() {
        }

        /**
         * Gets the {@link Rect} bounding box of the link.
         *
         * @return The {@link Rect} bounding box of the link, or null if it cannot be created.
         */
        public Rect getRect() {
            Rect ret = null;
            // A PDFNetException from the Rect constructor gives null instead of an exception.
            try {
                ret = new Rect(mX1, mY1, mX2, mY2);
            } catch (PDFNetException e) {
                // do nothing
            }
            return ret;
        }

        /**
         * Gets the URL of the link.
         *
         * @return The link's url.
         */
        public String getURL() {
            return mUrl;
        }
    }

    /**
     * An additional set of parameters is needed to specify an HTTP request (PDF downloading).
     */
    public static class HTTPRequestOptions {
        /**
         * Object set holding the options dictionary
         */
        public ObjSet objSet;
        /**
         * Dictionary holding the HTTP options.
         */
        public Obj dict;

        /**
         * Initializes an HTTPRequestOptions structure.
         */
        public HTTPRequestOptions() {
            try {
                objSet = new ObjSet();
                dict = objSet.createDict();
            } catch (PDFNetException e) {
                // On failure, dict stays null, and the setters below then throw a
                // NullPointerException.
                System.err.println("Error Occurred when creating HTTPRequestOptions.");
            }
        }

        /**
         * Add a header entry for HTTP.
         *
         * @param key   The key string for the header.
         * @param value The value pertaining to the key.
         */
        public void addHeader(String key, String value) {
            dict.putText(key, value);
        }

        /**
         * Sets the "MINIMAL_DOWNLOAD" option.
         *
         * @param minimal Whether to restrict the download usage.
         */
        public void restrictDownloadUsage(boolean minimal) {
            dict.putBool("MINIMAL_DOWNLOAD", minimal);
        }

        /**
         * Whether we should skip byte range test or not.
         *
         * @param skipTest True iff byte range should be skipped.
         */
        public void skipByteRangeTest(boolean skipTest) {
            dict.putBool("SKIP_BYTE_RANGE_TEST", skipTest);
        }

        /**
         * Manually set the size of a remote document, so that we don't need
         * to look up the remote file size header.
         *
         * @param size The file size.
         */
        public void useRemoteFileSize(long size) {
            dict.putNumber("FORCE_REMOTE_SIZE", size);
        }
    }

    /**
     * Page view modes.
     */
    public enum PageViewMode {
        /**
         * Fit the page within the view.
         */
        FIT_PAGE(0),
        /**
         * Fit the entire width of the page within the window.
         */
        FIT_WIDTH(1),
        /**
         * Fit the entire height of the page within the window.
         */
        FIT_HEIGHT(2),
        /**
         * Custom zoom.
         */
        ZOOM(3),
        /**
         * Previous mode is not yet defined
         */
        NOT_DEFINED(-1);

        public final int value;

        public static SparseArray<PageViewMode> valueMap;

        static {
            // The map is filled once, when the class is initialised, keyed by each mode's value,
            // including -1 for NOT_DEFINED.
            valueMap = new SparseArray<PageViewMode>(5);
            for (PageViewMode mode : PageViewMode.values()) {
                valueMap.put(mode.value, mode);
            }
        }

        private PageViewMode(int value) {
            this.value = value;
        }

        public final int getValue() {
            return this.value;
        }

        /**
         * Returns null for an int that matches no mode. This overload takes an int, so it sits
         * alongside the enum's built-in valueOf(String).
         */
        public static PageViewMode valueOf(int i) {
            return valueMap.get(i);
        }
    }

    public interface LockRunnable {
        void run();
    }

    /**
     * locked becomes true only after the lock is acquired, so a failed docLockRead never calls
     * docUnlockRead, while an exception from r.run still releases the lock.
     */
    public void docLockRead(LockRunnable r) throws PDFNetException {
        boolean locked = false;
        try {
            docLockRead();
            locked = true;
            r.run();
        } finally {
            if (locked) {
                docUnlockRead();
            }
        }
    }

    /**
     * The same pattern as docLockRead, for a lock that is exclusive or shared according to the
     * flag.
     */
    public void docLock(boolean exclusive, LockRunnable r) throws PDFNetException {
        boolean locked = false;
        try {
            docLock(exclusive);
            locked = true;
            r.run();
        } finally {
            if (locked) {
                docUnlock();
            }
        }
    }

    /**
     * This function searches for the given pattern in the document,
     * using the options given and starting at the page indicated.
     *
     * @param text       the text of the search pattern
     * @param matchCase  whether to match case in the search
     * @param wholeWord  whether to search for a whole word
     * @param searchUp   whether to search upwards
     * @param regExp     whether to use regular expressions
     * @param startPage  page from which the searching will start
     */
    public void findText(
            String text,
            boolean matchCase,
            boolean wholeWord,
            boolean searchUp,
            boolean regExp,
            int startPage) {
        StringBuilder tempText = new StringBuilder(text);
        char[] in = text.toCharArray();
        // Text without bidi content is passed through unchanged as a copy; a null text throws
        // here, before any listener is called.
        if (Bidi.requiresBidi(in, 0, text.length())) {
            // reverse the right-to-left runs
            Bidi bidi = new Bidi(text, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT);
            tempText = new StringBuilder();
            for (int i = 0; i < bidi.getRunCount(); i++) {
                String input2 = text.substring(bidi.getRunStart(i), bidi.getRunLimit(i));

                // An odd bidi level marks a right-to-left run, which is reversed character by
                // character so the pattern matches stored text order; for example, a level-1 run
                // "abc" becomes "cba" while even-level runs are kept as they are.
                if ((bidi.getRunLevel(i) % 2 == 1)) {
                    StringBuffer temp = new StringBuffer(input2);
                    input2 = temp.reverse().toString();
                }
                tempText.append(input2);
            }
        }

        text = tempText.toString();

        // Any running search is cancelled before the counter is raised, so the poller below only
        // serves the new search.
        cancelFindText();

        // With no document, listeners receive INVALID_INPUT without an earlier onTextSearchStart,
        // and the counter and poller are left untouched.
        if (document == null) {
            if (textSearchListener != null) {
                textSearchListener.onTextSearchEnd(TextSearchResult.INVALID_INPUT);
            }
            if (textSearchListeners != null) {
                for (TextSearchListener listener : textSearchListeners) {
                    listener.onTextSearchEnd(TextSearchResult.INVALID_INPUT);
                }
            }
            return;
        }

        // The counter is raised under the instance lock because the poller thread reads it through
        // getFindTextRunning while searching goes on.
        synchronized (this) {
            ++findTextRunning;
        }
        if (textSearchListener != null) {
            textSearchListener.onTextSearchStart();
        }
        if (textSearchListeners != null) {
            for (TextSearchListener listener : textSearchListeners) {
                listener.onTextSearchStart();
            }
        }

        final PDFViewCtrl viewCtrl = this;
        findTextThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Every 50 ms, while the counter is positive, an empty message 0 is sent to
                    // the progress handler; the loop ends once the counter drops to zero or the
                    // thread is interrupted.
                    while (PDFViewCtrl.getFindTextRunning(viewCtrl) > 0) {
                        Thread.sleep(50);
                        PDFViewCtrl.getSearchProgressHandler(viewCtrl).sendEmptyMessage(0);
                    }
                } catch (InterruptedException ignore) {
                }
            }
        });
        findTextThread.start();

        try {
            FindTextAsync(nativeHandle, text, matchCase, wholeWord, searchUp, regExp, startPage);
        } catch (Exception e) {
            synchronized (this) {
                isVerticalLayout = regExp;
            }
        }
    }

    /**
     * Returns the annotation at the given position.
     *
     * @return the annotation, or null if there is no document or the lookup fails.
     */
    public Annot getAnnotationAt(int id, int pageNum, double x, double y) {
        if (document == null) {
            return null;
        }
        // View coordinates are converted with toNativeCoord before the lookup; any exception from
        // the lookup or the Annot constructor yields null.
        double nativeX = toNativeCoord((float) x);
        double nativeY = toNativeCoord((float) y);
        Annot result = null;
        try {
            result = new Annot(GetAnnotationAt(nativeHandle, id, pageNum, nativeX, nativeY), this);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Gets the device transform matrix.
     *
     * @param id The id to use
     * @return the corresponding transformation matrix
     */
    public Matrix2D getDeviceTransform(int id) {
        return Matrix2D.__Create(GetDeviceTransform(nativeHandle, id));
    }

    /**
     * Goes to the next page, sliding to it when animated in a non-continuous presentation mode.
     */
    public void gotoNextPage(boolean animated) {

        // A slide is used only when animated, outside continuous modes, and when
        // shouldApplyScrollOffset allows it; the duration is the platform's short animation time.
        if (animated && !isContinuousPagePresentationMode(pagePresentationMode) && shouldApplyScrollOffset()) {

            int duration = getResources().getInteger(android.R.integer.config_shortAnimTime);

            PageScroller.slideTo(animator, PageScroller.nextPageFor(animator, this.getCurCanvasId()), duration);

        } else {
            // Otherwise the page changes by an offset of +1.
            this.gotoPageByOffset(1, 0, animated);
        }
    }

    /**
     * Goes to the previous page, sliding to it when animated in a non-continuous presentation mode.
     */

    public void gotoPreviousPage(boolean animated) {

        if (animated && !isContinuousPagePresentationMode(pagePresentationMode) && shouldApplyScrollOffset()) {

            int duration = getResources().getInteger(android.R.integer.config_shortAnimTime);

            PageScroller.slideTo(animator, PageScroller.previousPageFor(animator, this.getCurCanvasId()), duration);

        } else {
            // Otherwise the page changes by an offset of -1.
            this.gotoPageByOffset(-1, 0, animated);
        }
    }

    /**
     * Returns whether rendering is finished.
     *
     * @return whether or not the rendering is finished; false if the check fails.
     */
    public boolean isFinishedRendering(boolean includeOverprint) {
        // Any failure counts as not finished, so false may also mean the check itself failed.
        try {
            return IsFinishedRendering(nativeHandle, includeOverprint);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens a document from the Uri by creating a PDFDoc object.
     * <p>
     * content: URIs are read through a content provider, http: and https: URIs are
     * opened asynchronously, and all others are opened from their path.
     * </p>
     *
     * @param uri                The Uri for the document you want to open.
     * @param password           The optional password for the document.
     * @param password_CDRO      Passed on to openUrlAsync for remote documents.
     * @param httpRequestOptions The parameters of the HTTP request for a remote document.
     * @return The new PDFDoc object, or null for a remote document or a null uri.
     * @throws PDFNetException if opening the document fails
     * @throws FileNotFoundException if the file cannot be accessed.
     */
    public PDFDoc openPDFUri(
            Uri uri,
            String password,
            String password_CDRO,
            HTTPRequestOptions httpRequestOptions)
            throws PDFNetException, FileNotFoundException {

        PDFDoc doc = null;
        if (uri == null) {
            return null;
        }

        String uriStr = uri.toString();

        // content: URIs go through a SecondaryFileFilter; http and https start an asynchronous
        // open and return null; everything else is opened by path.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            SecondaryFileFilter filter = null;
            try {
                filter = new SecondaryFileFilter(getContext(), uri);
                doc = new PDFDoc(filter);

            } catch (Throwable e) {
                // the document keeps using the filter, so it is closed only on failure
                if (filter != null) {
                    filter.close();
                }
                // Rethrows the caught Throwable unchanged; precise rethrow keeps this within the
                // declared exceptions.
                throw e;
            }

            prepareDoc(doc, password);
        } else if (URLUtil.isHttpUrl(uriStr) || URLUtil.isHttpsUrl(uriStr)) {
            openUrlAsync(uriStr, password_CDRO, password, httpRequestOptions);
        } else {
            String filename = uri.getPath();
            doc = new PDFDoc(filename);

            prepareDoc(doc, password);
        }

        return doc;
    }

    /**
     * Prepares for either a mouse up or down operation.
     *
     * @param pageNumber the page number corresponding to the mouse coordinates.
     * @param x          the x coordinate.
     * @param y          the y coordinate.
     */
    public void prepareAnnotsForMouse(int pageNumber, double x, double y) {
        try {
            // Failures are printed and not rethrown.
            PrepareAnnotsForMouse(nativeHandle, pageNumber, toNativeCoord((float) x), toNativeCoord((float) y));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selects the text between the two given points.
     *
     * @param x1       the x-coordinate of the first point.
     * @param y1       the y-coordinate of the first point.
     * @param pageNum1 the page number corresponding to x1, y1.
     * @param x2       the x-coordinate of the second point.
     * @param y2       the y-coordinate of the second point.
     * @param pageNum2 the page number corresponding to x2, y2.
     * @return whether text has been selected.
     */
    public boolean select(double x1, double y1, int pageNum1, double x2, double y2, int pageNum2) {
        return Select(nativeHandle, x1, y1, pageNum1, x2, y2, pageNum2);
    }

    /**
     * Sets the default page color to use when rendering the page.
     *
     * @param c the page color
     */
    public void setDefaultPageColor(int c) {
        int r = Color.red(c);
        int g = Color.green(c);
        int b = Color.blue(c);
        int a = Color.alpha(c);
        // Rebuilds the same ARGB value; the native call and repaint happen only when it differs
        // from the current background colour.
        int color2 = Color.argb(a, r, g, b);
        if (backgroundColor != color2) {
            // Alpha is not passed on; channel values 128 to 255 become negative bytes, with the
            // same bit pattern.
            SetDefaultPageColor(nativeHandle, (byte) r, (byte) g, (byte) b);
            backgroundColor = color2;
            // Both background fields are kept equal after a change.
            backgroundColor2 = color2;
            backgroundPaint.setColor(backgroundColor);
            this.update();
        }
    }

    /**
     * Applies a new pageViewMode, optionally animated around the given point.
     *
     * @param viewMode the new PageViewMode
     * @param x x coordinate where to center the zoom
     * @param y y coordinate where to center the zoom
     * @param animated whether to animate the change
     */
    public void setPageViewMode(PageViewMode viewMode, final int x, final int y, boolean animated) {
        if (!animated) {
            setPageViewMode(viewMode);
            return;
        }
        // Steps run in this order: reset the gesture helper, take the current scroll offset,
        // record the page rectangles before the change, set the zoom anchor, apply the new mode,
        // then compute the rectangles after the change for the animation.
        gestureHelper.reset(true);

        // In continuous mode, only the offset along the scroll axis is refreshed from the current
        // canvas.
        if (continuousMode2) {
            if (isVerticalMode(pagePresentationMode)) {
                // vertical scroll mode
                verticalOffset = getScrollOffsetForCanvasId(this.getCurCanvasId());
            } else {
                // horizontal scroll mode
                horizontalOffset = getScrollOffsetForCanvasId(this.getCurCanvasId());
            }
        }

        updateVisiblePageRects(verticalOffset);

        beginScaleGesture(x, y);
        this.setZoomAnchor(x, y);

        visiblePageNumbers.clear();

        setPageViewMode(viewMode);

        this.restoreScrollAfterScale();

        this.updateVisibleRects(verticalOffset);
        this.updateVisibleBounds();

        boolean singleMode = !isContinuousPagePresentationMode(pagePresentationMode);
        boolean vertical = isVerticalMode(pagePresentationMode);

        // In non-continuous mode, the bounds after the change are shifted by the view's scroll
        // along the scroll axis only.
        if (singleMode) {
            if (vertical) {
                // vertical scroll mode
                canvasBounds.top += getScrollY();
                canvasBounds.bottom += getScrollY();
            } else {
                // horizontal scroll mode
                canvasBounds.left += getScrollX();
                canvasBounds.right += getScrollX();
            }
        }

        for (int i = 0; i < canvasRects.size(); i++) {
            RectF val = canvasRects.valueAt(i);
            if (singleMode) {
                if (vertical) {
                    // vertical scroll mode
                    val.top += getScrollY();
                    val.bottom += getScrollY();
                } else {
                    // horizontal scroll mode
                    val.left += getScrollX();
                    val.right += getScrollX();
                }
            }
        }

        if (toolManager != null) {
            toolManager.onDoubleTapZoomAnimationBegin();
        }

        // The animation gets the scroll bounds, canvas bounds and both rectangle sets; isFlinging3
        // is set only after it has started.
        this.gestureHelper.start(
                this.scrollBounds,
                this.canvasBounds,
                this.canvasRectsA,
                this.canvasRects);
        this.isFlinging3 = true;
    }

    /**
     * Sets whether progressive rendering is activated or not.
     *
     * @param enable   whether to enable progressive rendering.
     * @param x1       new value for lastPageNum; ignored unless positive.
     * @param y1       new value for lastPage; ignored unless positive.
     */
    public void setProgressiveRendering(boolean enable, int x1, int y1) {
        progressiveRendering = enable;
        if (progressiveRendering) {
            // Values of zero or less keep the previous ones; for example, (true, 0, 5) keeps
            // lastPageNum and sets lastPage to 5. When disabling, the stored values are not
            // changed.
            int num = (x1 > 0) ? x1 : lastPageNum;
            lastPageNum = num;
            int page = (y1 > 0) ? y1 : lastPage;
            lastPage = page;
        }
    }

    /**
     * Updates the display.
     *
     * @param update the flag passed to the native update.
     */
    public void update(boolean update) {
        Update(nativeHandle, update);
    }

    /**
     * Executes the specified action.
     *
     * @param action an ActionParameter instance that defines the action.
     */
    public void executeAction(ActionParameter action) {
        // The page number and zoom are captured before the native call, since ExecuteAction may
        // move to another page or change the zoom.
        int oldPageNumber = this.getCurrentPage();
        Action theAction = action.getAction();
        Obj obj = theAction.getSDFObj();
        // A fresh set per call, handed to hasValidActions together with the action's SDF object.
        HashSet<Long> processed_actions = new HashSet<Long>();
        long actionPointer = action.nativePtr;
        double oldZoom = getZoom();
        ExecuteAction(nativeHandle, actionPointer);

        if (hasValidActions(obj, processed_actions)) {
            double zoom;

            // Outside continuous mode the zoom chosen by the action is kept; in continuous mode
            // the zoom from before the action is restored.
            if (!continuousMode2) {
                zoom = this.getZoom();
            }
            else {
                zoom = oldZoom;
            }

            int[] visiblePages = GetVisiblePages(this.nativeHandle);

            int visibleTopPage = 0;
            // An empty visible-page array leaves visibleTopPage at 0.
            if (visiblePages.length > 0) {
                visibleTopPage = visiblePages[0];
            }

            double[] pt = new double[]{0, 0};

            // The anchor is the top-left screen point (0, 0), taken in page coordinates of the
            // first visible page before the zoom changes; with no visible page, visibleTopPage
            // stays 0 and no anchoring happens.
            if (visibleTopPage > 0) {
                pt = convScreenPtToPagePt(pt[0], pt[1], visibleTopPage);
            }

            int newPage = this.getCurrentPage();
            if (newPage != oldPageNumber) {
                this.setCurrentPage(newPage);
            }

            double fitZoomMinLimit;
            double fitZoomMaxLimit;

            // RELATIVE limits scale the stored factors by base zooms; for example, minZoom2 0.5
            // with baseZoomRef 2.0 gives a lower limit of 1.0 in non-continuous mode. Other modes
            // use minZoom2 and maxZoom2 as absolute values.
            if (zoomLimitMode == ZoomLimitMode.RELATIVE) {
                if (continuousMode2) {
                    fitZoomMinLimit = minZoom2 * baseZoomRelative;
                    fitZoomMaxLimit = maxZoom2 * continuousMaxZoom;
                } else {
                    fitZoomMinLimit = baseZoomRef * minZoom2;
                    fitZoomMaxLimit = maxZoom2 * baseZoom;
                }
            } else {
                fitZoomMinLimit = minZoom2;
                fitZoomMaxLimit = maxZoom2;
            }
            // The lower limit is checked first, so if it exceeds the upper limit the result is the
            // lower one.
            if (zoom < fitZoomMinLimit) {
                zoom = fitZoomMinLimit;
            }
            else if (zoom > fitZoomMaxLimit) {
                zoom = fitZoomMaxLimit;
            }

            this.setZoom(zoom);

            if (visibleTopPage > 0) {
                // After the zoom, the same page point is mapped back to screen space; adding the
                // current scroll positions gives the scroll that puts that point back at the
                // view's top-left corner.
                pt = convPagePtToScreenPt(pt[0], pt[1], visibleTopPage);

                this.scrollTo((int) pt[0] + this.getHorizontalScrollPosition(),
                        (int) pt[1] + this.getVerticalScrollPosition());
            }
            // baseZoomRef is assigned first and then passed to computeBaseZoom, so both hold
            // values derived from the zoom just set.
            baseZoom = computeBaseZoom(baseZoomRef = getReferenceZoom());
        }
    }

    /**
     * Updates the display for the given area.
     *
     * @param update a {@link Rect} describing the area to update.
     */
    public void update(Rect update) {
        Update(nativeHandle, update.nativePtr);
    }

    /**
     * Waits for rendering to finish, with a timeout of 1500.
     */
    public void waitForRendering() {
        // Calls the overload with 1500 as its argument.
        waitForRendering(1500);
    }

    /**
     * Sets the zoom.
     *
     * @param pageX the x coordinate of the page.
     * @param pageY the y coordinate of the page.
     * @param zoom  the zoom factor.
     * @param animated  set true to animate setting zoom
     * @return whether the zoom succeeded or not.
     */
    public boolean setZoom(int pageX, int pageY, double zoom, boolean animated) {
        if (!animated) return setZoom(pageX, pageY, zoom);

        return zoomAtPoint(pageX, pageY, zoom);
    }

    /**
     * Performs a smart zoom.
     *
     * @param pageX the x coordinate of the page.
     * @param pageY the y coordinate of the page.
     * @param animated whether to animate scaling
     * @return whether the zoom succeeded or not.
     */
    public boolean smartZoom(int pageX, int pageY, boolean animated) {
        if (!animated) return smartZoom(pageX, pageY);

        gestureHelper.reset(true);

        if (isVerticalMode(pagePresentationMode)) {
            // vertical scroll mode
            if (continuousMode2) {
                verticalOffset = getScrollOffsetForCanvasId(this.getCurCanvasId());
            }
        } else {
            // horizontal scroll mode
            if (continuousMode2) {
                horizontalOffset = getScrollOffsetForCanvasId(this.getCurCanvasId());
            }
        }
        updateVisiblePageRects(verticalOffset);

        beginScaleGesture(pageX, pageY);
        this.setZoomAnchor(pageX, pageY);

        visiblePageNumbers.clear();

        // When the smart zoom has no effect, false is returned with no animation started, though
        // the gesture helper has already been reset and visiblePageNumbers cleared.
        boolean isZoomed = smartZoom(pageX, pageY);
        if (isZoomed) {
            this.restoreScrollAfterScale();

            this.updateVisibleRects(verticalOffset);
            this.updateVisibleBounds();

            // Unlike setPageViewMode, both axes are shifted here, using horizontalOffset and
            // verticalOffset rather than the view scroll.
            if (!isContinuousPagePresentationMode(pagePresentationMode)) {
                // we are in one page per view mode
                canvasBounds.left += horizontalOffset;
                canvasBounds.right += horizontalOffset;
                canvasBounds.top += verticalOffset;
                canvasBounds.bottom += verticalOffset;

                for (int i = 0; i < canvasRects.size(); i++) {
                    RectF val = canvasRects.valueAt(i);
                    val.left += horizontalOffset;
                    val.right += horizontalOffset;
                    val.top += verticalOffset;
                    val.bottom += verticalOffset;
                }
            }

            if (toolManager != null) {
                toolManager.onDoubleTapZoomAnimationBegin();
            }

            this.gestureHelper.start(
                    this.scrollBounds,
                    this.canvasBounds,
                    this.canvasRectsA,
                    this.canvasRects);

            this.isFlinging3 = true;
        }
        return isZoomed;
    }

    /**
     * Sets the zoom during scrolling.
     * @param pageX the x coordinate of the page.
     * @param pageY the y coordinate of the page.
     * @param zoom  the zoom factor.
     * @param animated  set true to animate setting zoom
     * @param scrolling set true to set zoom during scrolling
     * @return whether the zoom succeeded or not.
     */
    public boolean setZoom(int pageX, int pageY, double zoom, boolean animated, boolean scrolling) {
        // Only the scrolling path takes the animation setup below; the inner setZoom call still
        // applies the animated flag as given.
        if (!scrolling) return setZoom(pageX, pageY, zoom, animated);
        gestureHelper.reset(true);
        if (continuousMode2) {
            if (isVerticalMode(pagePresentationMode)) {
                // vertical scroll mode
                verticalOffset = getScrollOffsetForCanvasId(this.getCurCanvasId());
            } else {
                // horizontal scroll mode
                horizontalOffset = getScrollOffsetForCanvasId(this.getCurCanvasId());
            }
        }

        updateVisiblePageRects(verticalOffset);

        beginScaleGesture(pageX, pageY);
        this.setZoomAnchor(pageX, pageY);

        boolean isZoomed = setZoom(pageX, pageY, zoom, animated);
        if (isZoomed) {
            this.restoreScrollAfterScale();

            this.updateVisibleRects(verticalOffset);
            this.updateVisibleBounds();

            if (!isContinuousPagePresentationMode(pagePresentationMode)) {
                // we are in one page per view mode
                canvasBounds.left += horizontalOffset;
                canvasBounds.right += horizontalOffset;
                canvasBounds.top += verticalOffset;
                canvasBounds.bottom += verticalOffset;

                for (int i = 0; i < canvasRects.size(); i++) {
                    RectF val = canvasRects.valueAt(i);
                    val.left += horizontalOffset;
                    val.right += horizontalOffset;
                    val.top += verticalOffset;
                    val.bottom += verticalOffset;
                }
            }

            if (toolManager != null) {
                toolManager.onDoubleTapZoomAnimationBegin();
            }

            this.gestureHelper.start(
                    this.scrollBounds,
                    this.canvasBounds,
                    this.canvasRectsA,
                    this.canvasRects);

            this.isFlinging3 = true;
        }
        return isZoomed;
    }

    /**
     * Update the display for the area described by the field.
     *
     * @param field The {@link Field} to update the display.
     */
    public void update(Field field) {
        UpdateField(nativeHandle, field.nativePtr);
    }

    /**
     * Updates the display for the area described by the annotation.
     *
     * @param annot             The {@link Annot} to update the display.
     * @param prevBoundingBoxID The id passed along with the annotation.
     */
    public void update(Annot annot, int prevBoundingBoxID) {
        Update(nativeHandle, annot.nativePtr, prevBoundingBoxID);
    }

    /**
     * Sets the zoom.
     *
     * @param pageX the x coordinate of the page.
     * @param pageY the y coordinate of the page.
     * @param zoom  the zoom factor.
     * @return whether the zoom succeeded or not.
     */
    public boolean setZoom(int pageX, int pageY, double zoom) {
        // The zoom is clamped before the native call; the canvas size is updated before scrollTo
        // so that the scroll range reflects the new zoom.
        zoom = clampZoomLevel(zoom);
        boolean isZoomed = SetZoom(nativeHandle, pageX, pageY, zoom, false);
        updateCanvasSize();
        // Scrolls the view to the positions reported by the native side, keeping the two in step.
        this.scrollTo(this.getHorizontalScrollPosition(), this.getVerticalScrollPosition());
        return isZoomed;
    }

    /**
     * Sets the zoom.
     *
     * @param zoom the zoom factor.
     * @param animated set true to animate zoom around the view center
     * @return whether the zoom succeeded or not.
     */
    public boolean setZoom(double zoom, boolean animated) {
        if (!animated) return setZoom(zoom);

        // Zooms around the view centre; for example, a 1080 x 1920 view uses the point (540.0,
        // 960.0).
        return zoomAtPoint(viewWidth / 2.0F, viewHeight / 2.0F, zoom);
    }

    /**
     * Every native method is static and takes the native handle as its first argument.
     */
    private static native boolean CanRedo(long impl);

    private static native boolean CanUndo(long impl);

    private static native void CancelAllThumbRequests(long impl);

    private static native void CancelFindText(long impl);

    private static native void CancelRendering(long impl);

    private static native void CancelRenderingAsync(long impl);

    private static native void ClearSelection(long impl);

    private static native void ClearThumbCache(long impl);

    private static native void CloseDoc(long impl);

    /**
     * Point conversions return the pair as an array, x at index 0 and y at index 1.
     */
    private static native double[] ConvCanvasPtToPagePt(long impl, double x, double y, int pageNum);

    private static native double[] ConvCanvasPtToScreenPt(long impl, double x, double y);

    private static native double[] ConvCanvasPtToScreenPt(long impl, double x, double y, int pageNum);

    private static native double[] ConvPagePtToCanvasPt(long impl, double x, double y, int pageNum);

    private static native double[] ConvPagePtToScreenPt(long impl, double x, double y, int pageNum);

    private static native double[] ConvScreenPtToCanvasPt(long impl, double x, double y);

    private static native double[] ConvScreenPtToCanvasPt(long impl, double x, double y, int pageNum);

    private static native double[] ConvScreenPtToPagePt(long impl, double x, double y, int pageNum);

    private static native void Destroy(long impl);

    private static native void DestroyRenderData(long impl, long data1, long data2, long data3, long data4, long data5, long data6);

    private static native void DoProgressiveRender(long impl);

    private static native void DocLock(long impl, boolean exclusive);

    private static native void DocLockRead(long impl);

    private static native boolean DocTryLock(long impl, int milliseconds);

    private static native boolean DocTryLockRead(long impl, int milliseconds);

    private static native void DocUnlock(long impl);

    private static native void DocUnlockRead(long impl);

    private static native void DownloaderFinishedDownload(long impl, long downloader);

    private static native boolean DownloaderIsCorrectDoc(long impl, long downloader);

    private static native void DownloaderOpened(long impl, long downloader);

    private static native void DownloaderUpdateOutline(long impl, long downloader);

    private static native boolean DownloaderUpdatePage(long impl, long downloader, int pageNum, int status);

    private static native void DownloaderUpdateThumb(long impl, long downloader, int pageNum, int status);

    private static native void EnableFloatingAnnotTiles(long impl, long annot, int pageNum);

    private static native void EnableUndoRedo(long impl);

    private static native void ExecuteAction(long impl, long action);

    private static native void FindTextAsync(long impl, String text, boolean matchCase, boolean wholeWord, boolean searchUp, boolean regExp, int startPage);

    private static native long[] GetAllCanvasPixelSizes(long impl);

    private static native int GetAnnotTypeUnder(long impl, double x, double y);

    private static native long GetAnnotationAt(long impl, int id, int pageNum, double x, double y);

    private static native long[] GetAnnotationListAt(long impl, int x1, int y1, int x2, int y2);

    private static native long[] GetAnnotationsOnPage(long impl, int pageNum);

    private static native double GetCanvasHeight(long impl);

    private static native double GetCanvasWidth(long impl);

    private static native int GetColorPostProcessMode(long impl);

    private static native int GetCurCanvasId(long impl);

    private static native int GetCurrentPage(long impl);

    private static native long GetDeviceTransform(long impl, int id);

    private static native long GetExternalAnnotManager(long impl, String name, int mode);

    private static native double GetFindTextProgress(long impl);

    private static native double GetHScrollPos(long impl);

    private static native LinkInfo GetLinkAt(long impl, int x, int y);

    private static native String GetNextRedoInfo(long impl);

    private static native String GetNextUndoInfo(long impl);

    private static native long GetOCGContext(long impl);

    private static native int GetPageBox(long impl);

    private static native int GetPageNumberFromScreenPt(long impl, double x, double y);

    private static native int GetPagePresentationMode(long impl);

    private static native double[] GetPageRects(long impl, double x1, double y1, double x2, double y2);

    private static native double[] GetPageRectsOnCanvas(long impl, int id);

    private static native int GetPageRefViewMode(long impl);

    private static native int[] GetPageSpacing(long impl);

    private static native int GetPageViewMode(long impl);

    private static native int GetPagesCount(long impl);

    private static native long GetPostProcessedColor(long impl, long color);

}
