/*
 * Checks that the launcher intent names the splash activity. The splash shows the app name, then
 * opens the home screen and finishes exactly one second after it starts. Moving the clock to 950
 * ms and then 50 ms more pins down that moment.
 */
package com.solrerex.fingerprintlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The launcher's splash, then the home screen. */
public class LaunchTest extends AppTest {

    @Test
    public void splashShowsTheNameThenOpensHomeAfterOneSecond() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Splash_for_Finger.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(Splash_for_Finger.class, launch).setup().get();
        assertEquals("Fingerprint Lock", ((TextView) splash.findViewById(R.id.splash_app_name)).getText().toString());

        pass(950);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertFalse(splash.isFinishing());
        pass(50);
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(Finger_Main_Activity.class.getName(), home.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Building the home screen from the splash's own intent checks that the handed-over intent
        // sets up without failing.
        Robolectric.buildActivity(Finger_Main_Activity.class, home).setup();
    }
}
