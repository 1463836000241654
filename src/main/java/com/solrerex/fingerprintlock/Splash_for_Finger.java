/*
 * Shows the splash layout in the lock typeface for one second, then opens Finger_Main_Activity
 * with a fade and finishes, so back does not return to the splash.
 */
package com.solrerex.fingerprintlock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

public class Splash_for_Finger extends Activity {

    Context ctx;
    private TextView appName;
    /**
     * Created with the activity, so the delayed launch runs on the main thread and can be
     * cancelled in onDestroy.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fingerprint_splash_screen);
        ctx = this;
        appName = (TextView) findViewById(R.id.splash_app_name);

        appName.setTypeface(Helping_Methods.getLockTextTypeface());

        handler.postDelayed(new Runnable() {

            public void run() {

                Intent loadView = new Intent(Splash_for_Finger.this.getApplicationContext(), Finger_Main_Activity.class);
                loadView.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(loadView);
                finish();
                overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);

            }

        }, 1000);

    }

    @Override
    protected void onDestroy() {
        // Leaving within the second (back) must not open the main activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
