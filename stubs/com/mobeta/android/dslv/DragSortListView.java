/*
 * Stand-in for DragSortListView (com.mobeta.android.dslv.DragSortListView), a ListView whose rows
 * are reordered by drag, which no registry here serves. While drag is enabled (it starts off; the
 * app turns it on for its reorder mode), a touch that goes down on a row and is lifted over another
 * calls DropListener.drop(from, to); the dragged row is dimmed meanwhile, and the list scrolls near
 * its edges. There is no fling-to-remove, so the RemoveListener is only kept.
 */
package com.mobeta.android.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    public interface RemoveListener {
        void remove(int which);
    }

    private boolean dragEnabled = false;
    private DropListener dropListener;
    private RemoveListener removeListener;
    private int dragFrom = INVALID_POSITION;
    private int dragTo = INVALID_POSITION;
    private View dragView;

    public DragSortListView(Context context) {
        super(context);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    public void setRemoveListener(RemoveListener listener) {
        removeListener = listener;
    }

    /** A touch that starts a drag is kept from the rows. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragEnabled && ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && pointToPosition((int) ev.getX(), (int) ev.getY()) != INVALID_POSITION) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int x = (int) ev.getX();
        final int y = (int) ev.getY();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && dragEnabled) {
            dragFrom = dragTo = pointToPosition(x, y);
            if (dragFrom != INVALID_POSITION) {
                dragView = getChildAt(dragFrom - getFirstVisiblePosition());
                if (dragView != null) {
                    dragView.setAlpha(0.5f);
                }
                return true;
            }
        }
        if (dragFrom == INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                final int position = pointToPosition(x, y);
                if (position != INVALID_POSITION) {
                    dragTo = position;
                }
                final int edge = getHeight() / 8;
                if (y < edge) {
                    scrollListBy(-edge / 4);
                } else if (y > getHeight() - edge) {
                    scrollListBy(edge / 4);
                }
                break;
            case MotionEvent.ACTION_UP:
                final int from = dragFrom;
                final int to = dragTo;
                endDrag();
                if (from != to && dropListener != null) {
                    dropListener.drop(from, to);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag();
                break;
        }
        return true;
    }

    private void endDrag() {
        if (dragView != null) {
            dragView.setAlpha(1f);
            dragView = null;
        }
        dragFrom = dragTo = INVALID_POSITION;
    }
}
