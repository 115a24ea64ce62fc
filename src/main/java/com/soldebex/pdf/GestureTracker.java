/*
 * Holds the state of one zoom animation: start records the start and end rects and their per-page
 * rects, stamps the time and sets mode 1; getMode drops back to 0 once more than duration
 * milliseconds have passed; reset replaces the page maps with empty ones.
 */
package com.soldebex.pdf;

import android.graphics.RectF;
import android.util.SparseArray;

/**
 * Tracks PDFViewCtrl's animated zoom: the page rects it starts from and ends at, over the zoom
 * animation's duration.
 */
public class GestureTracker {
    public final int duration;
    public int mode;
    public long startTime;
    public final RectF startRect = new RectF();
    public final RectF endRect = new RectF();
    public SparseArray<RectF> pageRectMap = new SparseArray<>();
    public SparseArray<RectF> endPageRectMap = new SparseArray<>();

    public GestureTracker(int duration) {
        this.duration = duration;
    }

    public void reset(boolean idle) {
        // A reset that is not idle keeps the current mode.
        mode = idle ? 0 : mode;
        pageRectMap = new SparseArray<>();
        endPageRectMap = new SparseArray<>();
    }

    public void start(RectF from, RectF to, SparseArray<RectF> fromPages, SparseArray<RectF> toPages) {
        startRect.set(from);
        endRect.set(to);
        pageRectMap = fromPages;
        endPageRectMap = toPages;
        startTime = System.currentTimeMillis();
        mode = 1;
    }

    public int getMode() {
        // Example: with duration 300 and a start at time t, a call at t+301 switches to 0, while
        // one at t+300 still returns 1.
        if (mode == 1 && System.currentTimeMillis() - startTime > duration) {
            mode = 0;
        }
        return mode;
    }

    public int getState() {
        return getMode();
    }

    public SparseArray<RectF> getPageRectMap() {
        return pageRectMap;
    }
}
