/*
 * Starts the app under Robolectric from its launcher intent and records what each screen shows. It
 * opens the first activity, lets the main looper's clock run a second, then opens whatever
 * activity that one started. For each screen it runs pending main-thread work, draws the window's
 * decor view into a PNG under target/, and prints every visible text by walking the view tree.
 */
package com.solrerex.fingerprintlock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start (see README): opens the app from its launcher under Robolectric, as a user would, and
 * writes a screenshot of each screen to target/ with that screen's texts. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The host's media, as a device has it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        Context context = RuntimeEnvironment.getApplication();
        // This resolves the manifest's launcher activity; if the package has none, the call gives
        // null and open fails.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = open(launch);
        show("splash", splash);

        // This advances the looper's fake clock so that delayed posts due within one second run.
        // If the splash has started nothing by then, getNextStartedActivity gives null and open
        // throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Activity home = open(shadowOf(splash).getNextStartedActivity());
        show("home", home);
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup drives the activity through create, start, resume and visible, so the decor view
        // is attached and laid out before it is drawn.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void show(String name, Activity activity) throws Exception {
        // Runs tasks already posted to the main thread, so updates they make appear in the
        // screenshot.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the root must have been laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = "target/" + name + ".png";
        // The target folder must already exist, or this stream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + "), screenshot " + file);
        printTexts(root);
    }

    private static void printTexts(View view) {
        // isShown is false if this view or any ancestor is not visible, so texts inside hidden
        // groups are skipped even though the walk still visits them.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
