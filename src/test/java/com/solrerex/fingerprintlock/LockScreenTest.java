/*
 * Drives the lock overlay through the home screen's preview tile. It covers the help panel and its
 * opt-out. It covers an unlock that needs the scanner tapped first and the finger held through two
 * scan repeats. It covers a hold without that tap, which only scans. It covers an early lift,
 * which is denied with sound, vibration and images that reset later. Touches go to the fingerprint
 * area, and time passes through hold, which also plays the scan animations.
 */
package com.solrerex.fingerprintlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrerex.fingerprintlock.utils.Save_Data_Values;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** The lock overlay, opened from the home screen's preview tile. */
public class LockScreenTest extends AppTest {

    /**
     * Each test replaces this with the overlay it opened, and text and image read from it.
     */
    View overlay;

    @Before
    public void framesComeWithTheClock() {
        // As on a device: otherwise the host plays an animation's first cycle at once, moving the
        // clock on by a frame each step.
        ShadowChoreographer.setPaused(true);
    }

    static View openPreview() {
        home().findViewById(R.id.open_preview).performClick();
        // One 50 ms step lets the overlay be added to the window, which the window-token check
        // then confirms.
        pass(50);
        View overlay = Lock_Screen_View.getLockInstance().getView();
        assertNotNull(overlay.getWindowToken());
        return overlay;
    }

    static void touch(View overlay, int action) {
        overlay.findViewById(R.id.fingerprint_area_view).dispatchTouchEvent(
                MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0));
    }

    /** Lets the finger rest on the scanner while the scan animations play. */
    static void hold(View overlay, long millis) {
        pass(millis, overlay.findViewById(R.id.scanning_road_view), overlay.findViewById(R.id.scanner_view));
    }

    private TextView text() {
        return overlay.findViewById(R.id.access_denied_text);
    }

    private int image(int id) {
        // Reads the resource id the shown drawable was built from, so images are compared by id.
        return shadowOf(((ImageView) overlay.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void armedFingerHeldForTwoRepeatsUnlocksAndTickedHelpStaysAway() {
        overlay = openPreview();
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.help_layout).getVisibility());
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.tap_finger_layout).getVisibility());
        assertEquals(R.drawable.thm_frst_lck, image(R.id.scanning_locker_view));
        overlay.findViewById(R.id.checkBoxForHelp).performClick();
        // Ticking the box stores help_preview, which hides the help the next time the preview
        // opens.
        assertTrue(Save_Data_Values.getPreference().getBoolean("help_preview", false));

        // Tapping the scanner first arms it and shows the thumb hint; without this tap the hold
        // only scans.
        overlay.findViewById(R.id.scanning_locker_view).performClick();
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.thumb_tap_layout).getVisibility());
        touch(overlay, MotionEvent.ACTION_DOWN);
        // After 900 ms the scan is under way but no beep has played yet.
        hold(overlay, 900);
        assertEquals("Scanning…", text().getText().toString());
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.scanning_road_view).getVisibility());
        assertEquals(Arrays.asList(), sounds);
        // At 2,100 ms in total, two scan repeats have beeped and access is granted.
        hold(overlay, 1200);
        assertEquals("Access granted", text().getText().toString());
        assertEquals(Arrays.asList("beep", "beep", "granted"), sounds);
        pass(1000);
        // One second after the grant, the overlay has left its window.
        assertNull(overlay.getWindowToken());

        overlay = openPreview();
        assertEquals(View.GONE, overlay.findViewById(R.id.help_layout).getVisibility());
    }

    @Test
    public void unarmedFingerOnlyScans() {
        overlay = openPreview();
        touch(overlay, MotionEvent.ACTION_DOWN);
        // 2,500 ms is longer than the armed unlock took, yet the text stays on scanning and only
        // the two beeps play.
        hold(overlay, 2500);
        assertEquals("Scanning…", text().getText().toString());
        assertEquals(Arrays.asList("beep", "beep"), sounds);
        pass(1000);
        assertNotNull(overlay.getWindowToken());
    }

    @Test
    public void fingerLiftedEarlyIsDenied() {
        overlay = openPreview();
        touch(overlay, MotionEvent.ACTION_DOWN);
        hold(overlay, 500);
        // The finger is lifted after 500 ms, before the two repeats finish.
        touch(overlay, MotionEvent.ACTION_UP);
        assertEquals("Access denied", text().getText().toString());
        assertEquals(Color.YELLOW, text().getCurrentTextColor());
        assertEquals(R.drawable.img_access_denied, image(R.id.fingerprint_area_view));
        assertEquals(R.drawable.thm_frst_acs_dnd, image(R.id.scanning_locker_view));
        assertEquals(View.INVISIBLE, overlay.findViewById(R.id.scanning_road_view).getVisibility());
        assertEquals(Arrays.asList("denied"), sounds);
        Vibrator vibrator = RuntimeEnvironment.getApplication().getSystemService(Vibrator.class);
        assertTrue(shadowOf(vibrator).isVibrating());
        // The denial vibrates for 500 ms.
        assertEquals(500, shadowOf(vibrator).getMilliseconds());

        // 650 ms later the images and text are back to their waiting state, and the overlay stays
        // up.
        pass(650);
        assertEquals(R.drawable.finger_place_area, image(R.id.fingerprint_area_view));
        assertEquals(R.drawable.thm_frst_lck, image(R.id.scanning_locker_view));
        assertEquals(View.GONE, text().getVisibility());
        assertNotNull(overlay.getWindowToken());
    }
}
