/*
 * Covers the home screen. It checks that opening home starts the lock service and counts the
 * launch, and that the tiles open settings, store pages and sharing. Offline, it checks that only
 * one no-network dialog appears. It also covers the exit prompt on back and the rating prompt over
 * many launches. press and latestDialog are static so other tests can reuse them, and both idle
 * first so posted dialog work has finished.
 */
package com.solrerex.fingerprintlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.solrerex.fingerprintlock.utils.Save_Data_Values;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The home screen. */
public class HomeScreenTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent clickAndGetStarted(Finger_Main_Activity home, int tile) {
        home.findViewById(tile).performClick();
        // getNextStartedActivity consumes the intent, so each tile's result is read fresh, and a
        // tile that starts nothing gives null.
        return shadowOf(home).getNextStartedActivity();
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    static AlertDialog latestDialog() {
        idle();
        // ShadowDialog keeps the last dialog shown until it is reset, so null here means no dialog
        // has been shown since the last reset.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void openingHomeStartsTheLockServiceAndCountsTheLaunch() {
        home();
        assertEquals(Lock_Service.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The first launch also writes a launch count of 1, which is read straight from the rating
        // preferences.
        assertEquals(1, app.getSharedPreferences(Rating_Dialog.PREFS, Context.MODE_PRIVATE).getLong("launch_count", 0));

        lockServiceRunning(true);
        home();
        // A service that is already running is not started again.
        assertNull(shadowOf(app).getNextStartedService());

        lockServiceRunning(false);
        Save_Data_Values.getPreference().edit().putBoolean(Constants.ENABLELOCK, false).commit();
        home();
        // With the lock disabled, even a stopped service is left alone.
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void onlineTilesOpenSettingsStoreAndShare() {
        Finger_Main_Activity home = home();
        assertEquals(Prefs_Activity.class.getName(), clickAndGetStarted(home, R.id.open_settings).getComponent().getClassName());
        assertEquals("market://search?q=pub:Example Apps", clickAndGetStarted(home, R.id.fingerprint_more).getDataString());
        assertEquals("https://play.google.com/store/apps/details?id=com.solrerex.fingerprintlock",
                clickAndGetStarted(home, R.id.fingerprint_rate).getDataString());
        Intent share = clickAndGetStarted(home, R.id.fingerprint_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.solrerex.fingerprintlock",
                share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void offlineTilesShowOneNetworkDialog() {
        goOffline();
        Finger_Main_Activity home = home();
        for (int tile : new int[] {R.id.fingerprint_more, R.id.fingerprint_rate, R.id.fingerprint_share, R.id.fingerprint_feedback}) {
            // Offline, every network tile starts nothing.
            assertNull(clickAndGetStarted(home, tile));
            idle();
        }
        // Four clicks leave only one fragment, so the no-network dialog is never stacked.
        assertEquals(1, home.getSupportFragmentManager().getFragments().size());
        DialogFragment dialog = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("MyConnection");
        assertTrue(dialog.getDialog().isShowing());
        press((AlertDialog) dialog.getDialog(), DialogInterface.BUTTON_POSITIVE);
        assertNull(home.getSupportFragmentManager().findFragmentByTag("MyConnection"));
    }

    @Test
    public void backAsksBeforeExiting() {
        Finger_Main_Activity home = home();
        home.onBackPressed();
        AlertDialog exit = latestDialog();
        assertEquals("Do you wanna exit from app ?", ((TextView) exit.findViewById(android.R.id.message)).getText().toString());
        // Cancel keeps the app open; the second round presses OK and the activity finishes.
        press(exit, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(home.isFinishing());
    }

    @Test
    public void ratePromptComesAfterLaunchesAndDaysAndFollowsTheAnswer() {
        SharedPreferences prefs = app.getSharedPreferences(Rating_Dialog.PREFS, Context.MODE_PRIVATE);
        // Four days back is one more than the threshold, so the day rule holds once this start
        // time is stored.
        long longAgo = System.currentTimeMillis() - (Rating_Dialog.DAYS_UNTIL_PROMPT + 1) * 24L * 60 * 60 * 1000;
        // Launches 1 to 4 stay below the count threshold.
        for (int launch = 1; launch < Rating_Dialog.LAUNCHES_UNTIL_PROMPT; launch++) {
            home();
        }
        assertNull(latestDialog());
        home();
        // The fifth launch meets the count, but the first launch was only moments ago.
        assertNull("too early", latestDialog());

        prefs.edit().putLong("date_first_launch", longAgo).commit();
        home();
        // Later clears the counters, so launch_count reads 0 afterwards.
        press(latestDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(0, prefs.getLong("launch_count", 0));
        // Forgets the last dialog so the next check sees only new ones.
        ShadowDialog.reset();
        home();
        // This launch counts as the first again, so there is no prompt.
        assertNull("later", latestDialog());

        // With the count at five and the start four days back, the next launch makes the count six
        // and prompts.
        prefs.edit().putLong("launch_count", Rating_Dialog.LAUNCHES_UNTIL_PROMPT).putLong("date_first_launch", longAgo).commit();
        Finger_Main_Activity home = home();
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("https://play.google.com/store/apps/details?id=com.solrerex.fingerprintlock",
                shadowOf(home).getNextStartedActivity().getDataString());
        ShadowDialog.reset();
        home();
        // Rate now set the stop flag, so later launches never prompt.
        assertNull("rated", latestDialog());
    }
}
