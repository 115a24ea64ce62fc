package com.belnonia.orpheus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.Toolbar;

import com.belnonia.orpheus.activities.OrpheusCoreActivity;
import com.belnonia.orpheus.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The start: runs the app under Robolectric as a user starts it, from the launcher intent through
 * SplashActivity to the main screen, opens the screen named by -Dscreen through the drawer, prints
 * the texts the screen shows and writes a PNG of it under target/. Not a test (Surefire's default
 * includes skip it); the Maven profile "start" runs it: mvn -B -q test -Pstart -Dscreen="set lists".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartApp {

    /** The drawer's entries in drawer order, and "drawer" for the open drawer over the charts. */
    private static final List<String> SCREENS = Arrays.asList("charts", "music folders", "set lists", "settings", "drawer");
    private static final String[] TAGS = {"CHARTS", "MUSIC", "SETS", "SETTINGS"};

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "charts").trim().toLowerCase();
        int position = SCREENS.indexOf(screen);
        if (position < 0) {
            throw new IllegalArgumentException("Unknown screen \"" + screen + "\"; one of " + SCREENS);
        }
        // The screens ask Environment about storage, which needs an external volume.
        ShadowEnvironment.addExternalDir("sdcard");
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(packageName);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        System.out.println("Started " + launch.getComponent().getClassName());

        // The splash screen hands over from a background thread.
        Intent next = null;
        for (int i = 0; i < 250 && next == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) {
            throw new IllegalStateException("SplashActivity started no activity");
        }
        System.out.println("SplashActivity started " + next.getComponent().getClassName());
        OrpheusCoreActivity core = Robolectric.buildActivity(OrpheusCoreActivity.class, next).setup().get();
        MainScreen.settle();

        if (!screen.equals("charts")) {
            // The toolbar's Home button opens the drawer; a tap on its entry opens the screen.
            Toolbar bar = core.findViewById(androidx.appcompat.R.id.action_bar);
            for (int i = 0; i < bar.getChildCount(); i++) {
                View child = bar.getChildAt(i);
                if (child instanceof ImageButton && bar.getNavigationContentDescription().equals(child.getContentDescription())) {
                    child.performClick();
                }
            }
            frames(core.getWindow().getDecorView());
            if (position < TAGS.length) {
                MainScreen.open(core, position, TAGS[position]);
                frames(core.getWindow().getDecorView());
            }
        }
        System.out.println("Screen: " + screen + ", title: " + core.getSupportActionBar().getTitle());
        printMenu(core.findViewById(androidx.appcompat.R.id.action_bar));
        printTexts(core.getWindow().getDecorView());
        write(core.getWindow(), screen.replace(' ', '-'));

        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog over the screen:");
            printTexts(dialog.getWindow().getDecorView());
            write(dialog.getWindow(), screen.replace(' ', '-') + "-dialog");
        }
    }

    /**
     * Runs a second of frames: the drawer slides through its computeScroll, which only a draw
     * calls, and Robolectric's window draws nothing by itself.
     */
    private static void frames(View decor) {
        Bitmap frame = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            decor.draw(new Canvas(frame));
        }
        MainScreen.settle();
    }

    /** The toolbar's menu: items shown in the bar and those in its overflow. */
    private static void printMenu(Toolbar bar) {
        if (bar == null) {
            return;
        }
        Menu menu = bar.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible()) {
                boolean inBar = item instanceof MenuItemImpl && ((MenuItemImpl) item).isActionButton();
                System.out.println("  menu " + (inBar ? "(toolbar): " : "(overflow): ") + item.getTitle());
            }
        }
    }

    /** The shown views with a text, and shown clickable images with their label. */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + text);
            }
        } else if (view instanceof ImageView && view.isClickable()) {
            CharSequence label = view.getContentDescription();
            System.out.println("  " + view.getClass().getSimpleName() + ": " + (label == null ? "(no label)" : label));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    /** Draws the window's views into target/name.png (real pixels in the native graphics mode). */
    private static void write(Window window, String name) throws IOException {
        if (!"NATIVE".equalsIgnoreCase(System.getProperty("robolectric.graphicsMode"))) {
            System.out.println("No PNG: it needs -Drobolectric.graphicsMode=NATIVE (see README, Start)");
            return;
        }
        View decor = window.getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target", name + ".png").getAbsoluteFile();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("PNG: " + file);
    }
}
