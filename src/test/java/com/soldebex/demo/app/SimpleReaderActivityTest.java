/*
 * Opens SimpleReaderActivity the way a caller does and checks that a page-down key at the end of a
 * chart finishes it with a FORWARD result. It runs with a plain Application and the KeyNames
 * shadow, so key codes can be turned into names. writeChart copies the raw getting_started
 * resource into the caller's cache directory, and the intent that openDocument starts is taken
 * from the caller's shadow and used to build the viewer.
 */
package com.soldebex.demo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import com.soldebex.demo.R;
import com.soldebex.pdf.config.ViewerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowKeyEvent;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = SimpleReaderActivityTest.KeyNames.class)
public class SimpleReaderActivityTest {

    /**
     * Robolectric leaves key names to the platform's native code (KeyEvent.keyCodeToString gives
     * "93"); this names each key from KeyEvent's KEYCODE_ constants, as the platform does.
     */
    @Implements(KeyEvent.class)
    public static class KeyNames extends ShadowKeyEvent {
        @Implementation
        protected static String nativeKeyCodeToString(int keyCode) throws IllegalAccessException {
            // Scans KeyEvent's public fields for a KEYCODE_ constant with this value; for example,
            // KEYCODE_PAGE_DOWN gives "PAGE_DOWN". A code with no matching constant gives null.
            for (Field field : KeyEvent.class.getFields()) {
                if (field.getName().startsWith("KEYCODE_") && field.getInt(null) == keyCode) {
                    return field.getName().substring("KEYCODE_".length());
                }
            }
            return null;
        }
    }

    /**
     * Files.copy without a replace option fails if the file already exists, so each name is
     * written once per test; the absolute path is returned for the song list.
     */
    private String writeChart(Activity context, String name) throws Exception {
        File file = new File(context.getCacheDir(), name);
        try (InputStream in = context.getResources().openRawResource(R.raw.getting_started)) {
            Files.copy(in, file.toPath());
        }
        return file.getAbsolutePath();
    }

    @Test
    public void pedalForwardAtTheLastPageReturnsForward() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> songList = new ArrayList<>();
        songList.add(writeChart(caller, "first.pdf"));
        songList.add(writeChart(caller, "second.pdf"));
        // Two songs, starting on page 0 of the first.
        ViewerConfig config = new ViewerConfig.Builder().setSongList(songList).setCurrentPage(0).build();

        SimpleReaderActivity.openDocument(caller, Uri.parse(songList.get(0)), config, true, true);
        // openDocument starts the viewer for a result, so its intent is read from the caller's
        // started-for-result queue.
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        ActivityController<SimpleReaderActivity> controller =
                Robolectric.buildActivity(SimpleReaderActivity.class, intent).setup();
        SimpleReaderActivity viewer = controller.get();

        // The one-page chart is at its edge: the page stays and the viewer hands back FORWARD.
        viewer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PAGE_DOWN));

        assertTrue(viewer.isFinishing());
        ShadowActivity shadow = shadowOf(viewer);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(SimpleReaderActivity.Direction.FORWARD,
                shadow.getResultIntent().getSerializableExtra(SimpleReaderActivity.DIRECTION));
        // Runs the rest of the lifecycle so the viewer is torn down after the checks.
        controller.pause().stop().destroy();
    }
}
