/*
 * Counts home-screen launches in a private preferences file. Once both the launch threshold and
 * the day threshold are met, it shows a three-button alert. The answer either resets the counters
 * or stops the counting for good. Each call to app_launched reads the counters, increments them
 * and commits them before testing them.
 */
package com.solrerex.fingerprintlock;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

/**
 * Asks the user to rate the app once it has been opened LAUNCHES_UNTIL_PROMPT times and
 * DAYS_UNTIL_PROMPT days have passed since the first launch. "Later" starts the count again;
 * "No, thanks" and "Rate now" stop the asking.
 */
public class Rating_Dialog {

    /**
     * These are package-visible so that tests read the same preferences file and thresholds.
     */
    static final int DAYS_UNTIL_PROMPT = 3;
    static final int LAUNCHES_UNTIL_PROMPT = 5;
    static final String PREFS = "rating_dialog";
    private static final String DONT_SHOW_AGAIN = "dont_show_again";
    private static final String LAUNCH_COUNT = "launch_count";
    private static final String FIRST_LAUNCH = "date_first_launch";

    /**
     * Called on every start of the home screen.
     */
    public static void app_launched(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Once Rate now or No, thanks has set this flag, no launch is counted any more.
        if (prefs.getBoolean(DONT_SHOW_AGAIN, false)) {
            return;
        }
        long launchCount = prefs.getLong(LAUNCH_COUNT, 0) + 1;
        long firstLaunch = prefs.getLong(FIRST_LAUNCH, 0);
        // Zero means no first launch is stored yet, either on a new install or after Later removed
        // the key, and the current time then becomes the start.
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
        }
        prefs.edit().putLong(LAUNCH_COUNT, launchCount).putLong(FIRST_LAUNCH, firstLaunch).commit();

        // Both thresholds must hold. If the first launch was at time T, a fifth launch at T plus
        // one day does not prompt. A launch at or after T plus three days (259,200,000 ms) with a
        // count of at least five does prompt. Closing the dialog without pressing a button leaves
        // the counters in place, so it asks again on the next launch.
        if (launchCount >= LAUNCHES_UNTIL_PROMPT
                && System.currentTimeMillis() >= firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
            showRateDialog(context, prefs);
        }
    }

    private static void showRateDialog(final Context context, final SharedPreferences prefs) {
        String appName = context.getResources().getString(R.string.app_name);
        new AlertDialog.Builder(context, R.style.MyAlertDialogStyle)
                .setTitle("Rate " + appName)
                .setMessage("If you enjoy " + appName + ", please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is committed before the store page opens, so after this answer
                        // the prompt never returns.
                        prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).commit();
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removing both keys makes the next launch count as the first, with a
                        // fresh start time.
                        prefs.edit().remove(LAUNCH_COUNT).remove(FIRST_LAUNCH).commit();
                    }
                })
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).commit();
                    }
                })
                .show();
    }
}
