/*
 * Keeps one thumbnail entry per page in a SparseArray: addThumbnail builds a new entry with the
 * bitmap and boxes and replaces any earlier one for that page, and getEntry returns null for a
 * page not added.
 */
package com.soldebex.pdf;

import android.graphics.Bitmap;
import android.util.SparseArray;

/**
 * The page thumbnails PDFViewCtrl draws while full tiles are missing, by page number.
 */
public class ThumbnailCache {
    public final SparseArray<PDFViewCtrl.ImageCache.Entry> entries = new SparseArray<>();

    public void clear() {
        entries.clear();
    }

    public PDFViewCtrl.ImageCache.Entry getEntry(int page) {
        return entries.get(page);
    }

    public void addThumbnail(int page, Bitmap bitmap, Rect contentBox, Rect pageBox) {
        PDFViewCtrl.ImageCache.Entry entry = new PDFViewCtrl.ImageCache.Entry();
        entry.bitmap = bitmap;
        entry.contentBox = contentBox;
        entry.pageBox = pageBox;
        entries.put(page, entry);
    }

    public int[] getPageNumbers() {
        // The keys come back in ascending order, since SparseArray keeps them sorted.
        int[] pages = new int[entries.size()];
        for (int i = 0; i < pages.length; i++) {
            pages[i] = entries.keyAt(i);
        }
        return pages;
    }
}
