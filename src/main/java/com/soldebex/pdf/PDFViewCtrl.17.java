package com.soldebex.pdf;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Debug;
import android.os.Message;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.OverScroller;
import com.soldebex.filters.SecondaryFileFilter;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Methods of RenderCallback take the render lock only around tile-cache calls and repaint with
 * postInvalidate, which works from any thread; the remaining work is forwarded as Messages to the
 * handlers.
 */
public class PDFViewCtrl extends ViewGroup {
    public static boolean debugLogging;
    public static boolean debugLogEnabled;

    public class RenderCallback {
        @SuppressLint("DefaultLocale")
        private void AnnotBitmapProc(PDFViewCtrl pdfViewCtrl, final int state, int[] buffer,
            final int w, final int h, int bpp, final int pageNumber, final int annot_index, final long seq_num, final long x, final long y,
            final int stride, final int cx, int cy, final int type) {
            if (debugLogging) {
                Log.d("annotlayer", "operation: " + state);
                Log.d("annotlayer", String.format("w: %d, h: %d, pg: %d", w, h, pageNumber));
                Log.d("annotlayer", String.format("annot_index %d, key %d, x: %d, y: %d, xOff: %d, yOff: %d",
                annot_index, seq_num, x, y, stride, cx));
            }

            // Stale sequences return before the render lock is taken, so they never contend with
            // current work.
            if (state == 128) {
                if (!getTileCache(PDFViewCtrl.this).isValidSequence(type)) {
                    return;
                }
                // Taken outside try; finally always releases it. Exceptions are swallowed and only
                // printed when debugLogging is set.
                getRenderLock(PDFViewCtrl.this).lock();
                try {
                    getTileCache(PDFViewCtrl.this).prepareTile(seq_num, pageNumber, stride, cx, (int)x, (int)y, w, h);
                } catch (Exception e) {
                    if (debugLogging) {
                        e.printStackTrace();
                    }
                } finally {
                    getRenderLock(PDFViewCtrl.this).unlock();
                }
            } else if (state == 132) {
                if (!getTileCache(PDFViewCtrl.this).isValidSequence(type)) {
                    return;
                }
                getRenderLock(PDFViewCtrl.this).lock();
                try {
                    getTileCache(PDFViewCtrl.this).finishTile(seq_num, pageNumber, w);
                } catch (Exception e) {
                    if (debugLogging) {
                        e.printStackTrace();
                    }
                } finally {
                    getRenderLock(PDFViewCtrl.this).unlock();
                }
            } else if (state == 129) {
                // The last argument 1 matches the 1 passed to addTile on the annotation path;
                // RemoveTileProc passes 0.
                removeTileProc(-1, seq_num, pageNumber, type, 1);
            } else if (state == 130) {
                // Passes -1 for page, key and index, keeping only the sequence.
                removeTileProc(-1, -1L, -1, type, 1);
            } else if (state == 131) {
                getRenderingHandler(PDFViewCtrl.this).sendEmptyMessage(0);
                postInvalidate();
            } else {
                // An annotation dropped under memory pressure requests no update, unlike the
                // empty-buffer case below.
                if (isOutOfMemory(PDFViewCtrl.this)) {
                    if (debugLogEnabled) {
                        logWrapper(android.util.Log.INFO, String.format("Ignore annotation %d due to out of memory", annot_index), getLogFlag(false));
                    } else {
                        Log.e("PDFNet", String.format("Ignore annotation %d due to out of memory", annot_index));
                    }
                    return;
                }

                // The skip range is inclusive at both ends.
                if (isSkipTiles(PDFViewCtrl.this) && pageNumber >= getTileMinPage(PDFViewCtrl.this) && pageNumber <= getTileMaxPage(PDFViewCtrl.this)) {
                    return;
                }

                // Nothing is cached for this call; requestUpdate is left to handle the missing
                // memory.
                if (buffer == null || buffer.length == 0) {
                    if (debugLogEnabled) {
                        logWrapper(android.util.Log.INFO, String.format("Null buffer, will invoke purge memory", annot_index), getLogFlag(false));
                    } else {
                        Log.e("PDFNet", "not enough memory to allocate the bitmap");
                    }
                    getUpdateHandler(PDFViewCtrl.this).requestUpdate();
                } else {
                    Bitmap bm = null;
                    CurvePainter cp = null;
                    // 3/4: painter over the raw buffer, 1/2: painter over a bitmap; 2 and 4 blend by multiplying
                    if (state == 3 || state == 4) {
                        cp = new CurvePainter(buffer);
                        cp.setMultBlend(state == 4);
                        // Example: x=10, y=20, stride=256, cx=128 gives Rect(10, 20, 266, 148). bm
                        // stays null on this path.
                        cp.setRect(new android.graphics.Rect((int) x, (int) y, (int) (x + stride), (int) (y + cx)));
                    } else if (state == 1 || state == 2) {
                        // A pooled bitmap of the same size is refilled with setPixels using w as
                        // the row stride, so buffer must hold at least w*h ints.
                        bm = ImageCache.getInstance().getBitmap(w, h);
                        if (bm == null) {
                            try {
                                bm = Bitmap.createBitmap(buffer, (int) w, (int) h, Bitmap.Config.ARGB_8888);
                            } catch (OutOfMemoryError e) {
                                if (debugLogEnabled) {
                                    logWrapper(android.util.Log.INFO, "Can't create bitmap due to out of memory:" + annot_index, getLogFlag(false));
                                } else {
                                    Log.e("PDFNet", "Can't create bitmap due to out of memory:" + annot_index);
                                }
                                getUpdateHandler(PDFViewCtrl.this).requestUpdate();
                                return;
                            }
                        } else {
                            bm.setPixels(buffer, 0, (int) w, 0, 0, (int) w, (int) h);
                        }
                        cp =  new CurvePainter(bm);
                        // Here stride and cx act as the offset. Example: stride=100, cx=50,
                        // w=h=256 gives Rect(100, 50, 356, 306).
                        cp.setRect(new android.graphics.Rect((int)(stride + 0.5), (int)(cx + 0.5), (int)(stride + w + 0.5), (int)(cx + h + 0.5)));
                    }

                    getRenderLock(PDFViewCtrl.this).lock();
                    if (debugLogging) {
                        Log.i("annotlayer", String.format("Got tile: page %d - index %d - sequence %d", pageNumber, annot_index, type));
                    }
                    try {
                        Log.d("annotlayer", "addTile core w: " + w + " h:" + h);
                        // isMul must agree with setMultBlend above.
                        boolean isMul = (state == 2 || state == 4);
                        getTileCache(PDFViewCtrl.this).addTile(seq_num, pageNumber, stride, cx, (int) x, (int) y, w, h, bm, cp, type, 1, isMul, annot_index);
                    } catch (Exception e) {
                        if (debugLogging) {
                            e.printStackTrace();
                        }
                    } catch (OutOfMemoryError ome) {
                        if (debugLogEnabled) {
                            logWrapper(android.util.Log.INFO, "Will invoke purge memory when batch of tiles is done", getLogFlag(false));
                        } else {
                            Log.e("PDFNet", "Will invoke purge memory when batch of tiles is done");
                        }
                        getUpdateHandler(PDFViewCtrl.this).requestUpdate();
                    } finally {
                        getRenderLock(PDFViewCtrl.this).unlock();
                    }
                    // The tool manager is notified only after the render lock is released.
                    if (getToolManager(PDFViewCtrl.this) != null) {
                        getToolManager(PDFViewCtrl.this).onAnnotPainterUpdated(pageNumber, seq_num, CurvePainter.create(cp));
                    }
                }
            }
        }

        private void CreateTileProc(PDFViewCtrl pdfViewCtrl, final int[] buffer, final int actual_w, final int actual_h,
            final int w, final int h, final int tileX, final long tile_key, final boolean create_transform, final boolean use_rotation, final int matrix_rotate,
            boolean scale_flag, final int ctm_rotate, final int tile_num, final int pageNumber, final int clip_sequence, final int sequence, final int type) {
        }

        @SuppressLint("DefaultLocale")
        private void DeluxeCreateTileProc(PDFViewCtrl pdfViewCtrl, final int[] buffer, final int stride, final int height,
            final int bytes_per_pixel,
            final int page_num,
            final long offset_x,
            final long offset_y,
            final int tile_num,
            final int cx,
            final int cy,
            final int list_id,
            final int flag,
            final int type, // 3 = thumbnail tile
            final int sequence) {

            // The tile is dropped without requesting an update.
            if (isOutOfMemory(PDFViewCtrl.this)) {
                if (debugLogEnabled) {
                    logWrapper(android.util.Log.INFO, String.format("Ignore Tile %d due to out of memory", tile_num), getLogFlag(false));
                } else {
                    Log.e("PDFNet", String.format("Ignore Tile %d due to out of memory", tile_num));
                }
                return;
            }

            // Thumbnails (type 3) are exempt from the skip range.
            if (isSkipTiles(PDFViewCtrl.this) && type != 3 && page_num >= getTileMinPage(PDFViewCtrl.this) && page_num <= getTileMaxPage(PDFViewCtrl.this)) {
                return;
            }
            if (buffer == null || buffer.length == 0) {
                if (debugLogEnabled) {
                    logWrapper(android.util.Log.INFO, String.format("Null buffer, will invoke purge memory", tile_num), getLogFlag(false));
                } else {
                    Log.e("PDFNet", "not enough memory to allocate the bitmap");
                }
                getUpdateHandler(PDFViewCtrl.this).requestUpdate();
            } else {
                Bitmap bm;
                // The bitmap is stride wide. A pooled one is reused, otherwise a new one is
                // allocated; only allocation failure aborts.
                bm = ImageCache.getInstance().getBitmap(stride, height);
                if (bm == null) {
                    try {
                        bm = Bitmap.createBitmap(buffer, stride, height, Bitmap.Config.ARGB_8888);
                    } catch (OutOfMemoryError e) {
                        if (debugLogEnabled) {
                            logWrapper(android.util.Log.INFO, "Can't create bitmap due to out of memory:" + tile_num, getLogFlag(false));
                        } else {
                            Log.e("PDFNet", "Can't create bitmap due to out of memory:" + tile_num);
                        }
                        getUpdateHandler(PDFViewCtrl.this).requestUpdate();
                        return;
                    }
                } else {
                    bm.setPixels(buffer, 0, stride, 0, 0, stride, height);
                }
                // These are com.soldebex.pdf.Rect, not android.graphics.Rect. If getPage or a box
                // call throws, the boxes keep whatever was assigned before the failure.
                Rect cropBox = null, pageBox = null;
                if (type == 3) {
                    boolean locked = false;
                    try {
                        cropBox = new Rect();
                        pageBox = new Rect();
                        // locked is set only after docLockRead returns, so the finally never
                        // unlocks a lock it did not take. The doc lock is released before the
                        // render lock is taken, so this method never holds both.
                        docLockRead();
                        locked = true;
                        Page page = getDoc().getPage(page_num);
                        cropBox = page.getCropBox();
                        pageBox = page.getBox(getPageBox());
                    } catch (Exception e) {
                        // do nothing
                    } finally {
                        if (locked) {
                            docUnlockRead();
                        }
                    }
                }

                getRenderLock(PDFViewCtrl.this).lock();

                if (debugLogging) {
                    Log.i("TILES", String.format("Got tile: page %d - id %d - sequence %d", page_num, tile_num, sequence));
                }

                // The first tile seeds currentSequence one below its own. Example: sequence 7
                // gives 6. This runs under the render lock, so only one caller seeds it.
                if (!getTileCache(PDFViewCtrl.this).sequenceInitialized) {
                    getTileCache(PDFViewCtrl.this).sequenceInitialized = true;
                    getTileCache(PDFViewCtrl.this).currentSequence = sequence - 1;
                }

                try {
                    if (type == 3) {
                        getThumbnailCache(PDFViewCtrl.this).addThumbnail(page_num, bm, cropBox, pageBox);
                        if (debugLogging) {
                            Log.d(getTag(), "received thumbnails for page: " + page_num);
                        }
                    } else {
                        // Tile lists are created on the first tile that names a list_id.
                        if (getTileCache(PDFViewCtrl.this).getTileList(list_id) == null) {
                            getTileCache(PDFViewCtrl.this).createTileList(list_id);
                        }
                        getTileCache(PDFViewCtrl.this).addTile(tile_num, page_num, offset_x, offset_y, cx, cy, stride, height, bm, null, sequence, 0, false, -1);
                    }
                } catch (Exception e) {
                    if (debugLogging) {
                        e.printStackTrace();
                    }
                } catch (OutOfMemoryError ome) {
                    if (debugLogEnabled) {
                        logWrapper(android.util.Log.INFO, "Will invoke purge memory when batch of tiles is done", getLogFlag(false));
                    } else {
                        Log.e("PDFNet", "Will invoke purge memory when batch of tiles is done");
                    }
                    getUpdateHandler(PDFViewCtrl.this).requestUpdate();
                } finally {
                    getRenderLock(PDFViewCtrl.this).unlock();
                }

                // Thumbnails always repaint. Other tiles update thumbnail state and repaint only
                // when flag is 0.
                if (type == 3) {
                    postInvalidate();
                } else {
                    if (flag == 0) {
                        // Guards thumbRects and pendingThumbPages together.
                        getThumbLock(PDFViewCtrl.this).lock();

                        try {
                            setPendingRender(PDFViewCtrl.this, true);
                            android.graphics.Rect trect = (android.graphics.Rect) getThumbRects(PDFViewCtrl.this).get(page_num);
                            if (trect != null) {
                                // While a page change is in progress, the page is deferred instead
                                // of having its thumbnail rect recycled.
                                if (getPageChangeHandler(PDFViewCtrl.this) != null && !getPageChangeHandler(PDFViewCtrl.this).isIdle()) {
                                    getPendingThumbPages(PDFViewCtrl.this).add(page_num);
                                } else {
                                    BitmapPoolHolder.RectPool.getInstance().recycle(trect);
                                    getThumbRects(PDFViewCtrl.this).remove(page_num);
                                    // Once no thumbnail rects remain, nothing is left for deferred
                                    // pages to act on.
                                    if (getThumbRects(PDFViewCtrl.this).size() == 0) {
                                        getPendingThumbPages(PDFViewCtrl.this).clear();
                                    }
                                }
                            }
                        } finally {
                            getThumbLock(PDFViewCtrl.this).unlock();
                        }

                        // Only type 0 also signals rendering handler message 1.
                        if (type == 0) {
                            getRenderingHandler(PDFViewCtrl.this).sendEmptyMessage(1);
                        }
                        postInvalidate();
                    }
                }

                // Diagnostics only. Dividing by 1048576 truncates to whole MB, so 536870912 bytes
                // gives 512MB. Without an ActivityManager, availMem keeps its default in the
                // debugLogging output.
                if (debugLogEnabled || debugLogging) {
                    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                    ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
                    if (activityManager != null) {
                        activityManager.getMemoryInfo(mi);
                        if (debugLogEnabled) {
                            logWrapper(1, "available memory size: " + mi.availMem / 1048576L + "MB" + ", native heap allocated size: " + Debug.getNativeHeapAllocatedSize() / 1048576L + "MB", getLogFlag(false));
                        }
                    }
                    if (debugLogging) {
                        Log.v("MemorySize", "available memory size: " + mi.availMem / 1048576L + "MB");
                        Log.v("MemorySize", "native heap allocated size: " + Debug.getNativeHeapAllocatedSize() / 1048576L + "MB");
                    }
                }

                return;
            }
        }

        private void DoActionCompletedCallback(PDFViewCtrl pdfViewCtrl,long action_ptr) {
            // The handler reads the Vector args by position, so their order is the contract. The
            // same holds for the callbacks below.
            Thread.yield();
            Action action = new Action (action_ptr, null);
            Message m = new Message ();
            m.setTarget (getActionHandler(PDFViewCtrl.this));
            Vector<Object> args = new Vector<Object> ();
            args.add (action);
            m.obj = args;
            m.sendToTarget ();
        }

        private void OnRequestRenderInWorkerThreadCallback() {

        }


        private void RenderBegin(PDFViewCtrl pdfViewCtrl, boolean sent_from_tool) {
            getPageRefreshHandler(PDFViewCtrl.this).removeMessages (0);
            // Removing before reposting restarts the delay, so a burst of RenderBegin calls yields
            // one refresh after the last call. RenderEnd cancels it.
            getPageRefreshHandler(PDFViewCtrl.this).sendEmptyMessageDelayed (0, getRenderDelay(PDFViewCtrl.this));
            // State messages are 0 for begin and 1 for end, sent only for tool-originated renders
            // with a listener set.
            if (sent_from_tool && getRenderingListener(PDFViewCtrl.this)!= null) {
                getRenderingStateHandler(PDFViewCtrl.this).sendEmptyMessage(0);
            }
        }

        private void RenderEnd(boolean sent_from_tool) {
            getPageRefreshHandler(PDFViewCtrl.this).removeMessages(0);
            if (sent_from_tool && getRenderingListener(PDFViewCtrl.this) != null) {
                getRenderingStateHandler(PDFViewCtrl.this).sendEmptyMessage(1);
            }
        }

        private void ThumbAsyncHandlerProc(int page_num, boolean success, int[] buffer, int w, int h) {
            Thread.yield();
            Message m = new Message();
            m.setTarget(getAnnotHandler(PDFViewCtrl.this));
            // On failure no message is sent, so the handler never sees failed pages.
            if (success) {
                Vector<Object> args = new Vector<Object>();
                args.add(page_num);
                args.add(buffer);
                args.add(w);
                args.add(h);
                m.obj = args;
                m.sendToTarget();
            }
        }

        private void PartDownloadedProcCallback(int message_code, final long a1, final int a2, final int a3, final String a4, PDFViewCtrl pdfViewCtrl) {
            Thread.yield();
            Message m = new Message();
            m.setTarget(getDocumentLoadHandler(PDFViewCtrl.this));
            Vector<Object> args = new Vector<Object>();
            args.add(message_code);
            args.add(a1);
            args.add(a2);
            args.add(a3);
            args.add(a4);
            // The download state is captured when the callback runs, not when the message is
            // handled.
            args.add(getDownloadState(PDFViewCtrl.this));
            m.obj = args;
            m.sendToTarget();
        }

        private void FindTextProcCallback(boolean found, long handle) {
            Thread.yield();
            Message m = new Message();
            m.setTarget(getFindTextHandler(PDFViewCtrl.this));
            Vector<Object> args = new Vector<Object>();
            args.add(found);
            args.add(new Selection(handle, PDFViewCtrl.this));
            m.obj = args;
            m.sendToTarget();
        }

        private void ErrorReportProcCallback(String error_string) {
            Thread.yield();
            Message m = new Message ();
            m.setTarget (getErrorHandler(PDFViewCtrl.this));
            Vector<Object> args = new Vector<Object> ();
            args.add (error_string);
            m.obj = args;
            m.sendToTarget ();
        }

        private long GetAvailableTileBytes() {
            return getAvailableTileBytes(PDFViewCtrl.this);
        }

        private void RemoveTileProc(int pageNum, long seq_num, int tile_num, int sequence) {
            // Passes 0 as the last argument, matching addTile's 0 on the page-tile path.
            removeTileProc(pageNum, seq_num, tile_num, sequence, 0);
        }
    }

    /**
     * Holds only the handle; every accessor reads through it. _outer is ignored.
     */
    public class Selection {
        public long handle;

        public Selection (final long _handle, Object _outer) {
            handle = _handle;
        }

        public String getAsUnicode() {
            return getSelectionUnicode(handle);
        }

        public String getAsHtml() {
            return getSelectionHtml(handle);
        }

        public int getPageNum() {
            return getSelectionPageNum(handle);
        }

        public double[] getQuads() {
            return getSelectionQuads(handle);
        }

        public static long getHandle(Selection selection) {
            return selection.handle;
        }
    }

    public boolean documentLoaded;
    public SecondaryFileFilter secondaryFileFilter;
    public ExternalAnnotManager externalAnnotManager;
    public Bitmap cachedBitmap;
    public int pageCount;
    public float zoomScale;
    /**
     * Reentrant, so a thread already holding either lock may take it again.
     */
    public final Lock docLock = new ReentrantLock();
    public final Lock renderLock = new ReentrantLock();
    public int lastVisiblePage = 0;
    public boolean flagBitmapCreate = false;
    public boolean isZoomAnchorCentered = false;
    public android.graphics.Rect tileOrigin = new android.graphics.Rect();
    public android.graphics.Rect annotRect = new android.graphics.Rect();
    public android.graphics.Rect gapRect = new android.graphics.Rect();
    public RectF pageMargins = new RectF();
    /**
     * Start values of ±2^127; any smaller finite page coordinate compares below them.
     */
    public float minPageLeft = 1.7014117E38F;
    public float minPageTop = 1.7014117E38F;
    public float maxPageRight = -1.7014117E38F;
    public UniversalDocumentConversionListener conversionListener;
    public final AtomicInteger docLockCount;
    public final AtomicBoolean isConverting;
    public boolean quickScaleEnabled;
    public final RenderingHandler renderingHandler;
    public final UpdateHandler updateHandler;
    public final CustomEventHandler customEventHandler;
    public int currentPageNumber;
    public boolean disableLongPress;
    public CopyOnWriteArrayList<DocumentDownloadListener> downloadListeners;
    public double minZoom;
    public double maxZoom;
    public int pageSpacing;
    public PDFDoc document;
    public TileCache tileManager;
    public OverScroller scroller;
    public OverScroller flingScroller;
    public RectF clipRect;
    public PageChangeHandler pageChangeHandler;
    public Object lockObject;
    public int idleState;
}
