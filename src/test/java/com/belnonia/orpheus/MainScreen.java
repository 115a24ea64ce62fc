package com.belnonia.orpheus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.view.menu.ActionMenuItemView;

import androidx.fragment.app.Fragment;

import com.belnonia.orpheus.activities.OrpheusCoreActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

/**
 * Test support: the main screen as the splash screen opens it, its drawer, and a wait for the
 * work the app hands to background threads.
 */
public final class MainScreen {

    private MainScreen() {
    }

    public static OrpheusCoreActivity start() {
        return launch().get();
    }

    /**
     * Like start, but hands back the controller that pauses, resumes or recreates the screen.
     */
    public static ActivityController<OrpheusCoreActivity> launch() {
        forgetSubscribers();
        // The screens ask Environment about storage, which needs an external volume.
        ShadowEnvironment.addExternalDir("sdcard");
        ActivityController<OrpheusCoreActivity> controller = Robolectric.buildActivity(OrpheusCoreActivity.class).setup();
        settle();
        return controller;
    }

    /**
     * The bus is one per process: screens left resumed by earlier tests would still get this
     * test's events.
     */
    @SuppressWarnings("unchecked")
    private static void forgetSubscribers() {
        EventBus bus = EventBus.getDefault();
        try {
            Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
            subscribers.setAccessible(true);
            for (Object subscriber : new ArrayList<>(((Map<Object, ?>) subscribers.get(bus)).keySet())) {
                bus.unregister(subscriber);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until background work posted back to it has had time to arrive.
     */
    public static void settle() {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the drawer entry at the given position (0 charts, 1 music folders, 2 set lists,
     * 3 settings) and returns the screen shown under the tag.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T open(OrpheusCoreActivity activity, int position, String tag) {
        ListView nav = activity.findViewById(R.id.nav_list);
        nav.performItemClick(nav.getChildAt(position), position, position);
        settle();
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Drags a row of the list by touch and lifts it over another row.
     */
    public static void drag(ListView list, int from, int to) {
        // The rows come from a reload on a background thread; wait until they are laid out.
        for (int i = 0; i < 100 && list.getChildCount() <= Math.max(from, to); i++) {
            settle();
        }
        View fromRow = list.getChildAt(from);
        View toRow = list.getChildAt(to);
        long downTime = SystemClock.uptimeMillis();
        float x = fromRow.getWidth() / 2f;
        touch(list, downTime, MotionEvent.ACTION_DOWN, x, fromRow.getTop() + fromRow.getHeight() / 2f);
        touch(list, downTime, MotionEvent.ACTION_MOVE, x, toRow.getTop() + toRow.getHeight() / 2f);
        touch(list, downTime, MotionEvent.ACTION_UP, x, toRow.getTop() + toRow.getHeight() / 2f);
        settle();
    }

    private static void touch(View view, long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Taps the item with the given id on the bar of the running action mode.
     */
    public static void clickActionItem(Activity activity, int id) {
        findActionItem(activity.getWindow().getDecorView(), id).performClick();
        settle();
    }

    private static View findActionItem(View view, int id) {
        if (view instanceof ActionMenuItemView && ((ActionMenuItemView) view).getItemData().getItemId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findActionItem(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
