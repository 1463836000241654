/*
 * Base class for the app's Robolectric tests. Before each test it resets static caches and hooks
 * the shadow media player. It also offers helpers that build the home screen, fake the system's
 * service list and network, and move the main looper's clock. Subclasses read sounds to check what
 * was played and in what order.
 */
package com.solrerex.fingerprintlock;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

import com.solrerex.fingerprintlock.utils.Save_Data_Values;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Sets up each test as a fresh start of the app on a device: the app's cached singletons are
 * cleared (a new process would not have them), and the host's media plays every sound, which is
 * recorded by its raw resource name in {@link #sounds}.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Filled by the media info provider each time a player gets its data source; a source that is
     * not one of the three known sounds is recorded as null.
     */
    final List<String> sounds = new ArrayList<>();

    @Before
    public void freshStart() throws Exception {
        for (Class<?> type : new Class<?>[] {Save_Data_Values.class, Lock_Screen_View.class, Helping_Methods.class, Lock_Service.class}) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Only static, non-final reference fields are cleared. Primitive statics and
                // finals keep their values between tests.
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // The host's media sees a raw sound as this resource address.
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        Map<DataSource, String> names = new HashMap<>();
        for (int id : new int[] {R.raw.granted, R.raw.beep, R.raw.denied}) {
            // Keys are built the way the player receives a raw resource, from the package name and
            // the numeric id, so lookups by DataSource match.
            names.put(DataSource.toDataSource("android.resource://com.solrerex.fingerprintlock/" + id), resources.getResourceEntryName(id));
        }
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds.add(names.get(source));
            // Every sound reports a 200 ms duration and no preparation delay.
            return new ShadowMediaPlayer.MediaInfo(200, 0);
        });
    }

    static Finger_Main_Activity home() {
        // setup drives the activity through create, start, resume and its first layout, so the
        // home screen's start-up work, such as starting the service and counting the launch, has
        // already run when this returns.
        return Robolectric.buildActivity(Finger_Main_Activity.class).setup().get();
    }

    /** What the system's list of running services says of Lock_Service. */
    static void lockServiceRunning(boolean running) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(app, Lock_Service.class);
        // This replaces the whole list, so passing false makes the system report no running
        // services at all.
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(
                running ? Collections.singletonList(info) : Collections.<ActivityManager.RunningServiceInfo>emptyList());
    }

    static void goOffline() {
        // With no active network info, the app's connectivity check sees no connection.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    static void idle() {
        // Runs every task already due on the main looper without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the clock pass in steps of 50 ms, playing the running view animations as the host's
     * renderer would.
     */
    static void pass(long millis, View... animated) {
        // The loop rounds up to whole 50 ms steps: pass(1) moves the clock 50 ms and pass(120)
        // moves it 150 ms.
        for (long passed = 0; passed < millis; passed += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (View view : animated) {
                if (view.getAnimation() != null) {
                    // Asking each animation for its transformation at the current time advances
                    // it, so its listeners, including the end callback, fire as they would on
                    // screen.
                    view.getAnimation().getTransformation(AnimationUtils.currentAnimationTimeMillis(), new Transformation());
                }
            }
        }
    }
}
