package com.soldebex.pdf;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.OverScroller;
import com.soldebex.filters.SecondaryFileFilter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PDFViewCtrl extends ViewGroup {

    public static boolean debugLogEnabled;

    public final Lock docLock = new ReentrantLock();

    public final Lock renderLock = new ReentrantLock();

    public int lastVisiblePage = 0;

    public boolean rightToLeftLanguage;

    public SparseArray<android.graphics.Rect> pageRects = new SparseArray<>();

    public Set<Long> drawnTileIds = new HashSet<>();

    public int viewWidth = 0;
    public int viewHeight = 0;

    public int contentWidth = 0;
    public int contentHeight = 0;

    // scroll extents and offsets, horizontal and vertical, with their saved copies
    public int conversionPageCount = 0;
    public int lastPageScrollX = 0;

    public int horizontalOffset = 0;
    public int lastCanvasScrollX = 0;

    public int contOffsetA = 0;
    public int contOffsetB = 0;

    public int verticalOffset = 0;
    public int contOffsetD = 0;

    public SparseArray<RectF> canvasRectsA = new SparseArray<>();
    public SparseArray<RectF> canvasRects = new SparseArray<>();

    public double zoomFactor = 1.0;

    public boolean isFirstLayout = true;

    public int pendingRenderCount = 0;

    public android.graphics.Rect drawSrcRect = new android.graphics.Rect();
    public android.graphics.Rect drawDstRect = new android.graphics.Rect();
    public android.graphics.Rect pageClipRect = new android.graphics.Rect();
    public android.graphics.Rect viewClipRect = new android.graphics.Rect();
    public RectF drawSrcRectF = new RectF();
    public RectF drawDstRectF = new RectF();

    // page number and page coordinates of the last touch point
    public int lastTouchPageNum;
    public float lastTouchPageX;
    public float lastTouchPageY;

    public float lastScale;

    public CopyOnWriteArrayList<DocumentLoadListener> documentLoadListeners;
    public ArrayList<PageSlidingListener> pageSlidingListeners;
    public CopyOnWriteArrayList<DocumentDownloadListener> downloadListeners;

    public ActionCompletedListener actionCompletedListener;

    public long nativeHandle;

    public enum PagePresentationMode {
        SINGLE      (1),
        SINGLE_CONT (2),
        FACING      (3),
        FACING_CONT(4),
        FACING_COVER(5),
        FACING_COVER_CONT(6),
        SINGLE_VERT (7),
        FACING_VERT(8),
        FACING_COVER_VERT(9);

        public static SparseArray<PagePresentationMode> valueMap = new SparseArray<>(9);

        static {
            for (PagePresentationMode pagePresentationMode : PagePresentationMode.values()) {
                valueMap.put(pagePresentationMode.value, pagePresentationMode);
            }
        }

        public final int value;

        PagePresentationMode(int presentationValue) {
            value = presentationValue;
        }

        public final int getValue() {
            return value;
        }

        /**
         * Returns null for a value with no matching mode.
         */
        public static PagePresentationMode valueOf(int presentationValue) {
            return valueMap.get(presentationValue);
        }

    }

    public PagePresentationMode pagePresentationMode;

    // The ToolManager instance associated with this viewer
    public ToolManager toolManager;

    public PageScroller animator;

    public int lastCanvasIndex;
    public List<Integer> visiblePageNumbers;

    public ThumbnailCache bitmapCache;

    public final RenderingHandler gestureHandler;

    public final UpdateHandler bitmapHandler;

    public final PageLayoutHandler zoomHandler;

    public final DocumentLoadHandler renderHandler;

    public final CustomEventHandler customEventHandler;

    public double minZoom2;
    public double maxZoom2;
    public ZoomLimitMode zoomLimitMode;

    public SecondaryFileFilter secondaryFileFilter;

    public OverScroller horizontalScroller;
    public OverScroller verticalScroller;

    public Paint backgroundPaint3;

    public int fillColor;

    public android.graphics.Rect clipRect;

    // master document object
    public PDFDoc document;

    public Object lockObject;

    public boolean isBusy;
    public boolean isScrolling;
    public boolean isAnimating;

    public boolean dragging;

    public boolean interactionEnabled;

    public boolean layoutReady;

    public boolean continuousMode2 = false;

    public int minPageGapPixel;

    public final int getNextVisiblePage(int pageNumber) {
        PagePresentationMode canvasMode = getPagePresentationMode();
        // In FACING modes, pages for which isFlagClear is false advance to the next page. In cover
        // modes the test is reversed. All other modes return the page unchanged.
        if ((canvasMode == PagePresentationMode.FACING
                || canvasMode == PagePresentationMode.FACING_VERT)
                && !isFlagClear(pageNumber)) return pageNumber + 1;
        if ((canvasMode == PagePresentationMode.FACING_COVER
                || canvasMode == PagePresentationMode.FACING_COVER_VERT)
                && isFlagClear(pageNumber)) return pageNumber + 1;
        return pageNumber;
    }

    public final ArrayList<Integer> getVisiblePageNumbers(int pageNumber) {
        ArrayList<Integer> visiblePages = new ArrayList<>();

        // Continuous modes match neither branch and get an empty list.
        if (getPagePresentationMode() == PagePresentationMode.SINGLE
            || getPagePresentationMode() == PagePresentationMode.SINGLE_VERT) {
            int clampedPage = Math.max (1, Math.min (pageNumber, getPageCount()));
            visiblePages.add (clampedPage);
        } else if (getPagePresentationMode() == PagePresentationMode.FACING
                || getPagePresentationMode() == PagePresentationMode.FACING_COVER
                || getPagePresentationMode() == PagePresentationMode.FACING_VERT
                || getPagePresentationMode() == PagePresentationMode.FACING_COVER_VERT) {
            int clampedPage1 = Math.max (1, Math.min (pageNumber, getPageCount()));
            visiblePages.add (clampedPage1);

            // The earlier page is inserted first so the pair reads left to right. Example: page 5
            // of 10 gives [4, 5]. Page 1, or a page past the end such as 12 of 10, collapses to
            // one entry.
            int clampedPage2 = Math.max (1, Math.min (pageNumber-1, getPageCount()));

            // if the other page is valid, add it to the list
            if (clampedPage2 != clampedPage1) {
                visiblePages.add(0, clampedPage2);
            }
        }

        return visiblePages;
    }

    public final int getVerticalScrollPosition() {
        // Adding 0.5 rounds to the nearest pixel for non-negative positions.
        return (int)(GetVScrollPos(this.nativeHandle) + 0.5);
    }

    public final int getHorizontalScrollPosition() {
        return (int)(GetHScrollPos(this.nativeHandle) + 0.5);
    }

    public final int getPageNumberAtCenter() {
        int centerCanvasScroll = viewWidth / 2;
        // When the content is wider than the view in a non-continuous mode, the saved canvas
        // scroll is used instead of the live scroll.
        if (viewWidth != contentWidth && !continuousMode2) {
            centerCanvasScroll += lastCanvasScrollX;
        } else {
            centerCanvasScroll += getScrollX();
        }
        return getPageAtScrollOffset(centerCanvasScroll);
    }

    public final int getPageAtScrollOffset(int scrollOffset) {
        PagePresentationMode canvasMode = getPagePresentationMode();
        boolean isVertical = isVerticalMode(canvasMode);
        boolean invertIndices = !isVertical && rightToLeftLanguage;
        int pageCount = getPageCount();

        if (continuousMode2) {
            int scaleFactor = 1;
            int indexOffset = 1;
            int smallIndex = 1;
            int largeIndex = pageCount;

            if (canvasMode == PagePresentationMode.FACING || canvasMode == PagePresentationMode.FACING_VERT) {
                // no cover page
                indexOffset = 2;
                scaleFactor = 2;
                largeIndex = (pageCount + 1) / 2;
                if (isFlagClear(pageCount)) {
                    pageCount++;
                }
            } else if (canvasMode == PagePresentationMode.FACING_COVER
                    || canvasMode == PagePresentationMode.FACING_COVER_VERT) {
                // with cover page
                indexOffset = 1;
                scaleFactor = 2;
                largeIndex = (pageCount + 2) / 2;
                if (isFlagClear(pageCount)) {
                    pageCount++;
                }
            }

            // binary search for the last page up to the given scroll offset
            while (smallIndex != largeIndex) {
                int midpoint = (smallIndex + largeIndex) / 2;

                int pageTest = scaleFactor * midpoint + indexOffset;
                if (invertIndices) {
                    pageTest = pageCount - pageTest + 1;
                }

                if (getScrollOffsetForCanvasId(pageTest) <= scrollOffset) {
                    smallIndex = midpoint + 1;
                } else {
                    largeIndex = midpoint;
                }
            }

            // return the page number
            int returnIndex = scaleFactor * smallIndex - (scaleFactor - 1) * (2 - indexOffset);
            if (invertIndices) {
                returnIndex = pageCount - returnIndex + 1;
            }
            return returnIndex;
        } else {
            float scrollPosition = scrollOffset + 0.5F;

            int correctedPageNum = getCurCanvasId();
            int pageIndex = 0;

            if (canvasMode == PagePresentationMode.SINGLE
                    || canvasMode == PagePresentationMode.SINGLE_VERT) {
                // single page mode
                pageIndex = (int) (scrollPosition / (isVertical ? viewHeight
                        : viewWidth + PageScroller.getPageGap(animator)));
                correctedPageNum = Math.max(1, Math.min(1 + pageIndex, getPageCount()));
            } else if (canvasMode == PagePresentationMode.FACING
                    || canvasMode == PagePresentationMode.FACING_VERT) {
                // facing page mode, no cover
                pageIndex = (int) (scrollPosition / (isVertical ? viewHeight
                        : viewWidth + PageScroller.getPageGap(animator)));
                int pageMax = isFlagClear(getPageCount()) ?
                        getPageCount() : getPageCount() + 1;
                correctedPageNum = Math.max(2, Math.min(pageIndex * 2 + 2, pageMax));
            }
            else if (canvasMode == PagePresentationMode.FACING_COVER
                    || canvasMode == PagePresentationMode.FACING_COVER_VERT) {
                // facing page mode, with cover
                pageIndex = (int) (scrollPosition / (isVertical ? viewHeight
                        : viewWidth + PageScroller.getPageGap(animator)));
                int pageMax = isFlagClear(getPageCount()) ?
                        getPageCount() + 1 : getPageCount();
                correctedPageNum = Math.max(1, Math.min(pageIndex * 2 + 1, pageMax));
            }

            // Right to left, page numbers are mirrored. In FACING and FACING_COVER the count is
            // padded first, so the mirrored value still lands on the same side of a spread.
            if (invertIndices) {
                int pageCount2 = getPageCount();
                if (getPagePresentationMode() == PagePresentationMode.FACING) {
                    if (!isFlagClear(pageCount2)) {
                        pageCount2++;
                    }
                    correctedPageNum = pageCount2 - correctedPageNum + 2;
                } else if (getPagePresentationMode() == PagePresentationMode.FACING_COVER) {
                    if (isFlagClear(pageCount2)) {
                        pageCount2++;
                    }
                    correctedPageNum = pageCount2 - correctedPageNum + 1;
                } else {
                    correctedPageNum = pageCount2 - correctedPageNum + 1;
                }
            }
            return correctedPageNum;
        }
    }

    public final void setLastTouchPagePoint(float screenX, float screenY) {
        lastTouchPageNum = getPageNumberFromScreenPt(screenX, screenY);
        // A point that is not on any page falls back to the current page.
        if (lastTouchPageNum <= 0) {
            lastTouchPageNum = getCurrentPage();
        }

        double[] pagePts = convScreenPtToPagePt(screenX, screenY, lastTouchPageNum);
        lastTouchPageX = (float)pagePts[0];
        lastTouchPageY = (float)pagePts[1];
    }

    public boolean handleUpEvent(MotionEvent event, PriorEventMode priorEventMode) {
        boolean canceledAnim = false;
        // A release during page conversion ends the animation, and the event is treated as page
        // sliding so the scroll render below is skipped.
        if (PageScroller.isConverting(animator) && document != null) {
            canceledAnim = animator.onRelease(0.0F, 0.0F);
            priorEventMode = PriorEventMode.PAGE_SLIDING;
        }

        // The tool manager gets onUp first. Rendering is requested only if it did not consume the
        // event, no animation was cancelled, and the prior gesture was scrolling.
        if (!(toolManager != null && toolManager.onUp(event, priorEventMode)) &&
                !canceledAnim &&
                priorEventMode == PriorEventMode.SCROLLING) {
            requestRendering();
        }
        return true;
    }

    public final boolean isScrollAtEdge() {
        // Continuous modes never report an edge.
        if (isContinuousPagePresentationMode(pagePresentationMode)) {
            return false;
        }
        return viewWidth == contentWidth && viewHeight == contentHeight || PageScroller.isConverting(animator);
    }

    public final int getPageNumberFromRenderInfo(double[] betweenPages) {
        if (betweenPages != null && betweenPages.length >= 5) {
            int savedPageNum = (int) betweenPages[4];
            // Values come in records of five, with the page number at position 4 of each. Any
            // array longer than 5 must hold at least 10 values, because positions 8 and 9 are
            // read. Left to right, the second record wins when its position 3 value is larger;
            // right to left, when it is smaller.
            if (betweenPages.length > 5) {
                if ((!rightToLeftLanguage && betweenPages[3] < betweenPages[8]) ||
                        (rightToLeftLanguage && betweenPages[3] > betweenPages[8])) {
                    savedPageNum = (int) betweenPages[9];
                }
            }
            return savedPageNum;
        }
        return 0;
    }

    public final boolean isPendingPageSlide() {
        // A drag that is not a scroll gesture counts as a pending page slide.
        return dragging && !isScrollingGesture();
    }

    public final void updateVisibleRects(int yBias) {
        canvasRects.clear();

        int scaledTop = getScrollY() - yBias;

        int tolerance = 5;
        // Queries a band from five view heights above to six below the biased scroll. Example:
        // viewHeight 800, scroll 4000, bias 0 gives 0 to 8800.
        double renderTop = scaledTop - tolerance * viewHeight;
        double renderBottom = scaledTop + (tolerance + 1) * viewHeight;
        double retRead[] = getPageRects(0.0, renderTop, contentWidth, renderBottom);

        // each page takes five values: page number, left, top, right, bottom
        for (int n = 0; n < retRead.length / 5; ++n) {
            canvasRects.put((int) retRead[5 * n],
                    new RectF((float) retRead[5 * n + 1], (float) retRead[5 * n + 2],
                            (float) retRead[5 * n + 3], (float) retRead[5 * n + 4]));
        }

        for (int n = 0; n < canvasRectsA.size(); ++n) {
            RectF gRect = canvasRectsA.valueAt(n);
            float oL = gRect.left, oT = gRect.top;
            float oH = gRect.width(), oV = gRect.height();

            // Translates each stored rect in place by the current scroll, so every call moves it
            // again.
            gRect.set(oL + getScrollX(), oT + getScrollY(), oL + getScrollX() + oH, oT + getScrollY() + oV);
        }
    }

    public final void computePageScrollOffsets() {

        boolean isVertical = isVerticalMode(pagePresentationMode);
        PagePresentationMode canvasMode = getPagePresentationMode();
        int pageCount = getPageCount();

        if (continuousMode2) {
            // Offsets stay fixed while a page slide is pending, so a drag does not see its own
            // bounds move.
            if (isPendingPageSlide()) {
                return;
            }

            int firstCanvas = 0;
            // The bumped count names a canvas id past the last page. Its offset is the end of the
            // content. Right to left, the end lies at firstCanvas instead: 0, or -1 with a cover
            // page.
            pageCount++;

            if (canvasMode == PagePresentationMode.FACING || canvasMode == PagePresentationMode.FACING_VERT) {
                if (!isFlagClear(pageCount)) {
                    pageCount++;
                } else {
                    pageCount += 2;
                }
            } else if (canvasMode == PagePresentationMode.FACING_COVER ||
                    canvasMode == PagePresentationMode.FACING_COVER_VERT) {
                if (isFlagClear(pageCount)) {
                    pageCount++;
                } else {
                    pageCount += 2;
                }
                firstCanvas = -1;
            }

            if (isVertical) {
                verticalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                contOffsetA = getScrollOffsetForCanvasId(pageCount);
            } else {
                horizontalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                if (!rightToLeftLanguage) {
                    conversionPageCount = getScrollOffsetForCanvasId(pageCount);
                } else {
                    conversionPageCount = getScrollOffsetForCanvasId(firstCanvas);
                }
            }
        } else {

            // Extents are counted in whole view-sized pages only when a page fits the view on the
            // scroll axis. Otherwise they are zeroed.
            if ((isVertical && viewHeight == contentHeight) ||
                    (!isVertical && viewWidth == contentWidth)) {

                if (canvasMode == PagePresentationMode.SINGLE) {
                    // Example: 10 pages, viewWidth 1000, gap 20 gives 10000 + 9 * 20 = 10180.
                    conversionPageCount = (int) (viewWidth * pageCount +
                            PageScroller.getPageGap(animator) * (pageCount - 1));
                    horizontalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                } else if (canvasMode == PagePresentationMode.FACING) {
                    // Facing spreads hold two pages, so 5 pages make ceil(2.5) = 3 spreads: 3000 +
                    // 2 * 20 = 3040.
                    conversionPageCount = (int) (viewWidth * (int)Math.ceil(pageCount / 2.0) +
                            PageScroller.getPageGap(animator) *
                                    ((int)Math.ceil(pageCount / 2.0) - 1));
                    horizontalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                } else if (canvasMode == PagePresentationMode.FACING_COVER) {
                    // The cover page stands alone, so 4 pages make ceil(2.5) = 3 spreads (1 | 2,3
                    // | 4).
                    conversionPageCount = (int) (viewWidth * (int)Math.ceil((pageCount + 1) / 2.0) +
                            PageScroller.getPageGap(animator) *
                                    ((int)Math.ceil((pageCount + 1) / 2.0) - 1));
                    horizontalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                } else if (canvasMode == PagePresentationMode.SINGLE_VERT) {
                    contOffsetA = (int) (viewHeight * pageCount +
                            PageScroller.getPageGap(animator) * (pageCount - 1));
                    verticalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                } else if (canvasMode == PagePresentationMode.FACING_VERT) {
                    contOffsetA = (int) (viewHeight * (int)Math.ceil(pageCount / 2.0) +
                            PageScroller.getPageGap(animator) *
                                    ((int)Math.ceil(pageCount / 2.0) - 1));
                    verticalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                } else if (canvasMode == PagePresentationMode.FACING_COVER_VERT) {
                    contOffsetA = (int) (viewHeight * (int)Math.ceil((pageCount + 1) / 2.0) +
                            PageScroller.getPageGap(animator) *
                                    ((int)Math.ceil((pageCount + 1) / 2.0) - 1));
                    verticalOffset = getScrollOffsetForCanvasId(getCurCanvasId());
                }

                // Saved copies of the extent and offset.
                if (isVertical) {
                    contOffsetB = contOffsetA;
                    contOffsetD = verticalOffset;
                } else {
                    lastPageScrollX = conversionPageCount;
                    lastCanvasScrollX = horizontalOffset;
                }
            } else if (isVertical) {
                contOffsetA = 0;
                verticalOffset = 0;
            } else {
                conversionPageCount = 0;
                horizontalOffset = 0;
            }
        }
    }

    public final Bitmap getCroppedPageBitmap(int page, RectF contentBounds) {
        // Returns null when the page has no cached entry.
        ImageCache.Entry node = bitmapCache.getEntry(page);

        if (node != null) {
            return cropAndRotateBitmap(node.bitmap, page, node.pageBox, node.contentBox, contentBounds);
        }

        return null;
    }

    public final Bitmap cropAndRotateBitmap(Bitmap bmp,
                                       int pageNum,
                                       Rect pageRect,
                                       Rect contentRect,
                                       RectF contentCropRect) {

        if (bmp == null) {
            return null;
        }

        int pageRotation = getPageRotation();
        float rotation;
        Matrix bmpRot;

        // crop out content
        int boundsWidth = bmp.getWidth();
        int boundsHeight = bmp.getHeight();
        int left = 0;
        int top = 0;

        // Unlock only if the read lock was actually taken, so a failing docLockRead is never
        // paired with an unlock.
        boolean refHeld = false;
        try {
            docLockRead();
            refHeld = true;

            // A page box value of 1, or a missing box, means no cropping: a zero crop with full
            // bitmap bounds.
            if (GetPageBox(nativeHandle) == 1 ||
                    pageRect == null ||
                    contentRect == null) {
                contentCropRect.set(0f, 0f, 0f, 0f);
            } else if (pageRect.getHeight() > 0 && contentRect.getWidth() > 0) {
                double cLeft;
                double cRight;
                double cTop;
                double cBottom;

                // Margins as fractions of the page box on each side. The top margin is measured
                // from Y2, so Y grows upward in page space. Example: page box 0..600 wide and
                // content 60..540 give cLeft 0.1 and cRight 0.1.
                cLeft = (contentRect.getX1() - pageRect.getX1()) / pageRect.getWidth();
                cRight = (pageRect.getX2() - contentRect.getX2()) / pageRect.getWidth();

                cTop = (pageRect.getY2() - contentRect.getY2()) / pageRect.getHeight();
                cBottom = (contentRect.getY1() - pageRect.getY1()) / pageRect.getHeight();

                int pageDocRot = document.getPage(pageNum).getRotation();
                double oCLeft, oCRight, oCTop, oCBottom;

                // Moves the margins to the sides they occupy after the page's own rotation, so
                // they line up with the rendered bitmap.
                if (pageDocRot == 1) {
                    oCLeft = cBottom; oCRight = cTop; oCTop = cLeft; oCBottom = cRight;
                } else if (pageDocRot == 2) {
                    oCLeft = cRight; oCRight = cLeft; oCTop = cBottom; oCBottom = cTop;
                } else if (pageDocRot == 3) {
                    oCLeft = cTop; oCRight = cBottom; oCTop = cRight; oCBottom = cLeft;
                } else {
                    oCLeft = cLeft; oCRight = cRight; oCTop = cTop; oCBottom = cBottom;
                }

                double oCRCLeft, oCRCRight, oCRCTop, oCRCBottom;

                oCRCLeft = oCLeft * boundsWidth;
                oCRCRight = (1 - oCRight) * boundsWidth;
                oCRCTop = oCTop * boundsHeight;
                oCRCBottom = (1 - oCBottom) * boundsHeight;

                // Left and top round down and right and bottom round up, so the integer crop
                // always covers the content. The sub-pixel leftovers go into contentCropRect.
                // Example: bitmap width 300 with 0.1 margins gives left 30, right 270, width 240.
                left = (int) oCRCLeft;
                top = (int) oCRCTop;
                int right = (int) Math.ceil(oCRCRight);
                int bottom = (int) Math.ceil(oCRCBottom);

                contentCropRect.set((float)(oCRCLeft - left),
                        (float)(oCRCTop - top),
                        (float)(right - oCRCRight),
                        (float)(bottom - oCRCBottom));

                boundsWidth = right - left;
                boundsHeight = bottom - top;
            }
        } catch (Exception ex) {
            contentCropRect.set(0f, 0f, 0f, 0f);
        } finally {
            if (refHeld) {
                docUnlockRead();
            }
        }

        // The view rotation turns the output bitmap, so the sub-pixel crop edges are remapped to
        // match. At 90 degrees, for example, the old bottom becomes the new left.
        if (pageRotation == 1) {
            float cropLeft = contentCropRect.left;
            float cropTop = contentCropRect.top;
            float cropRight = contentCropRect.right;
            float cropBottom = contentCropRect.bottom;

            contentCropRect.left = cropBottom; contentCropRect.top = cropLeft;
            contentCropRect.right = cropTop; contentCropRect.bottom = cropRight;
            rotation = 90.0F;
        } else if (pageRotation == 2) {
            float cropLeft = contentCropRect.left;
            float cropTop = contentCropRect.top;
            float cropRight = contentCropRect.right;
            float cropBottom = contentCropRect.bottom;

            contentCropRect.left = cropRight; contentCropRect.top = cropBottom;
            contentCropRect.right = cropLeft; contentCropRect.bottom = cropTop;
            rotation = 180.0F;
        } else if (pageRotation == 3) {
            float cropLeft = contentCropRect.left;
            float cropTop = contentCropRect.top;
            float cropRight = contentCropRect.right;
            float cropBottom = contentCropRect.bottom;

            contentCropRect.left = cropTop; contentCropRect.top = cropRight;
            contentCropRect.right = cropBottom; contentCropRect.bottom = cropLeft;
            rotation = 270.0F;
        } else {
            rotation = 0.0F;
        }

        try {
            bmpRot = new Matrix();
            bmpRot.postRotate(rotation);

            // create rotated and cropped bitmap
            bmp = Bitmap.createBitmap(bmp, left, top, boundsWidth, boundsHeight, bmpRot, true);
        } catch (Exception ex) {

        } catch (OutOfMemoryError ex) {
            if (debugLogEnabled) {
                logWrapper(4, "Rotate thumbnail for page " + pageNum + " ran out of memory", getCallerDepth(true));
            } else {
                Log.e("PDFNet", "Rotate thumbnail for page " + pageNum + " ran out of memory");
            }
            bitmapHandler.requestUpdate();
        }

        return bmp;
    }

    public final OverScroller getActiveScroller()
    {
        // Vertical modes scroll on the vertical scroller. All others use the horizontal one.
        if(isVerticalMode(pagePresentationMode)) {
            return verticalScroller;
        }
        return horizontalScroller;
    }

    public enum PriorEventMode {

        SCROLLING (1),
        PINCH(2),
        FLING(3),
        DOUBLE_TAP(4),
        PAGE_SLIDING(5),

        OTHER(0);

        public final int value;

        PriorEventMode(int priorEventValue) {
            value = priorEventValue;
        }
        public final int getValue() {
            return value;
        }
    }

}
