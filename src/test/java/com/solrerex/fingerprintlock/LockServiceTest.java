/*
 * Checks three things about the lock service. Screen-on shows the overlay and screen-off hides it.
 * While a call rings or is in progress the lock stays hidden until the line is idle. A boot
 * broadcast starts the service, which shows the lock two seconds after it is created, unless the
 * lock is disabled.
 */
package com.solrerex.fingerprintlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.solrerex.fingerprintlock.utils.Save_Data_Values;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The lock follows the screen, calls and a reboot. */
public class LockServiceTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private void broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        // Half a second lets the receivers run and the overlay be added or removed.
        pass(500);
    }

    private static boolean lockShown() {
        // The overlay counts as shown only while the lock view holds a view; the tests see null
        // once it is hidden.
        return Lock_Screen_View.getLockInstance().getView() != null;
    }

    @Test
    public void screenOffHidesTheLockAndScreenOnShowsIt() {
        Robolectric.buildService(Lock_Service.class).create();
        broadcast(Intent.ACTION_SCREEN_ON);
        assertNotNull(Lock_Screen_View.getLockInstance().getView().getWindowToken());
        broadcast(Intent.ACTION_SCREEN_OFF);
        assertFalse(lockShown());
        broadcast(Intent.ACTION_SCREEN_ON);
        assertTrue(lockShown());
    }

    @Test
    public void callHidesTheLockUntilTheLineIsIdle() {
        Robolectric.buildService(Lock_Service.class).create();
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        broadcast(Intent.ACTION_SCREEN_ON);
        // Ringing alone hides the lock, without any screen broadcast.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "123");
        pass(500);
        assertFalse(lockShown());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK, "123");
        // Screen-on during an ongoing call must not bring the lock back.
        broadcast(Intent.ACTION_SCREEN_ON);
        assertFalse(lockShown());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        // Going idle shows the lock again within 50 ms.
        pass(50);
        assertTrue(lockShown());
    }

    @Test
    public void bootStartsTheServiceAndShowsTheLockTwoSecondsLater() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        pass(50);
        assertEquals("Boot Completed", ShadowToast.getTextOfLatestToast());
        assertEquals(Lock_Service.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The test creates the started service here, so the two seconds count from this point.
        Robolectric.buildService(Lock_Service.class).create();
        pass(1900);
        assertFalse(lockShown());
        // The lock is still hidden at 1,900 ms and shown at 2,000 ms.
        pass(100);
        assertTrue(lockShown());
    }

    @Test
    public void bootWithTheLockDisabledStartsNothing() {
        Save_Data_Values.getPreference().edit().putBoolean(Constants.ENABLELOCK, false).commit();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // This is long enough for the two-second delay, had anything been started.
        pass(2100);
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(lockShown());
    }
}
