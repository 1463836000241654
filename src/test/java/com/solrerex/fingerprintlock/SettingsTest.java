/*
 * Drives the settings screen by tapping preference rows in its list. The lock switch stops or
 * starts the lock service, depending on whether it is running. The sound and vibration switches
 * show their effect in the preview. The store entries need the network, including after the screen
 * is recreated.
 */
package com.solrerex.fingerprintlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Vibrator;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solrerex.fingerprintlock.utils.Save_Data_Values;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The settings screen. */
public class SettingsTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Prefs_Activity settings;

    /** Taps the row of the preference with this key, as a user does. */
    private void tap(String key) {
        // The preference fragment sits in the activity's content container, and its ListView has
        // the standard list id.
        ListView list = ((PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content)).getView().findViewById(android.R.id.list);
        ListAdapter rows = list.getAdapter();
        for (int row = 0; row < rows.getCount(); row++) {
            if (key.equals(((Preference) rows.getItem(row)).getKey())) {
                // Clicking by position goes through the list's item-click path just as a user's
                // tap does, so no row view is needed.
                list.performItemClick(null, row, row);
                idle();
                return;
            }
        }
        // A key with no row fails the test, with the key as the message.
        throw new AssertionError(key);
    }

    private void openSettings() {
        settings = Robolectric.buildActivity(Prefs_Activity.class).setup().get();
    }

    @Test
    public void enableLockStopsAndStartsTheLockService() {
        openSettings();
        lockServiceRunning(true);
        // The preference starts on, so this tap turns it off and, because the service is running,
        // stops it.
        tap(Constants.ENABLELOCK);
        assertFalse(Save_Data_Values.getPreference().getBoolean(Constants.ENABLELOCK, true));
        assertEquals(Lock_Service.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        lockServiceRunning(false);
        // The second tap turns it back on and, with no service running, starts it.
        tap(Constants.ENABLELOCK);
        assertTrue(Save_Data_Values.getPreference().getBoolean(Constants.ENABLELOCK, false));
        assertEquals(Lock_Service.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        settings.onBackPressed();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void silencedSettingsSilenceTheLockPreview() {
        openSettings();
        // These taps turn sound and vibration off before the preview opens.
        tap(Constants.ENABLESOUND);
        tap(Constants.ENABLEVIBRATION);
        tap(Constants.PREVIEW);
        View overlay = Lock_Screen_View.getLockInstance().getView();
        LockScreenTest.touch(overlay, MotionEvent.ACTION_DOWN);
        LockScreenTest.hold(overlay, 1500);
        LockScreenTest.touch(overlay, MotionEvent.ACTION_UP);
        assertEquals("0", Save_Data_Values.getPreference().getString(Constants.THEMESINDEX, null));
        // Neither the scan nor the lift plays a sound or vibrates.
        assertTrue(sounds.isEmpty());
        assertFalse(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
    }

    @Test
    public void storeEntriesNeedTheNetwork() {
        // Rotating recreates the screen, and the framework its settings fragment.
        settings = Robolectric.buildActivity(Prefs_Activity.class).setup().recreate().get();
        tap(Constants.MOREAPPS);
        assertEquals("market://search?q=pub:Example Studio", shadowOf(app).getNextStartedActivity().getDataString());
        tap(Constants.RATEUS);
        assertEquals("https://play.google.com/store/apps/details?id=com.solrerex.fingerprintlock",
                shadowOf(app).getNextStartedActivity().getDataString());

        goOffline();
        tap(Constants.MOREAPPS);
        // Offline, the store entries show a toast instead of a dialog and start nothing.
        assertEquals("No Internet connection found ! Please ensure Wi-fi or Data connection is on", ShadowToast.getTextOfLatestToast());
        tap(Constants.RATEUS);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
