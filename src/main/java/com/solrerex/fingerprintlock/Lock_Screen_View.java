/*
 * Draws a full-screen lock overlay through the WindowManager and plays out a simulated fingerprint
 * scan on it. Pressing the fingerprint area starts the rod and rotate animations. Lifting the
 * finger before access is granted shows a denied state with sound, vibration and a shake, then
 * restores the images after 650 ms. Access is granted only if the lock icon has been tapped
 * (lockFlag) and the move animation then repeats twice during one press; the overlay goes away a
 * second later. One shared instance holds the view and the flags, and removal nulls myview so the
 * next addLockView inflates a new overlay.
 */
package com.solrerex.fingerprintlock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrerex.fingerprintlock.utils.Notify_Me;
import com.solrerex.fingerprintlock.utils.Save_Data_Values;

import java.io.IOException;
import java.util.Date;

@SuppressLint("ClickableViewAccessibility")
public class Lock_Screen_View {

    /**
     * Single shared instance that outlives each overlay, since removal only clears myview; fields
     * such as themeIndex, count and the two flags carry over between shows.
     */
    private static Lock_Screen_View lockScreenView = null;
    public static Lock_Screen_View getLockScreenView() {
        return lockScreenView;
    }

    /**
     * Non-null from addLockView until a removal runnable runs, and addLockView does nothing while
     * it is set.
     */
    private View myview = null;
    private ImageView fingerprint_area_view, scanning_locker_view;
    private TextView access_denied_text;
    /**
     * Repeats of the move animation since it last started, counted only while lockFlag is set;
     * reaching 2 grants access.
     */
    private int count = 0;
    /**
     * lockFlag turns true when the lock icon is tapped and is reset on each new overlay.
     * lockFlagGranted stays true from the grant until the view is removed, so a finger lifted in
     * that time does not trigger the denied state.
     */
    private boolean lockFlag = false, lockFlagGranted = false;
    private WindowManager manager;
    private TextView dateView, timeView;
    private TextView lockDetailText;
    private Date date;
    private ImageView rodView;
    private ImageView rotateLockView;
    private Handler handler = new Handler();
    private AnimationDrawable animationMoveHand;
    private FrameLayout thumbTapLayout;
    private LinearLayout helpLayout;
    private RelativeLayout tapFingerLayout;
    private ImageView hand, circleFinger;
    private Animation fingerCircleFade;
    /**
     * Selects the layout and images: 0 is the default theme with its help and tap-hint layouts,
     * and other values come from the themesIndex preference.
     */
    private int themeIndex;

    // STATIC METHOD FOR ONLY ONE INSTANCE CREATION
    public static Lock_Screen_View getLockInstance() {

        // Creates the instance lazily on first use, with no locking, so calls are expected to come
        // from the main thread as the UI callbacks here do.
        if (getLockScreenView() == null)
            lockScreenView = new Lock_Screen_View();
        return lockScreenView;
    }

    public View getView() {
        return myview;
    }

    // ON TOUCH LISTENER ON FINGERPRINT AREA
    private View.OnTouchListener fingerprintAreaListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // IF FINGER TOUCH SCAN APPEARS
                case MotionEvent.ACTION_DOWN:

                    // In theme 0, touching the fingerprint area hides the thumb hint that the lock
                    // tap revealed and stops its text fade; thumbTapLayout stays null until the
                    // lock icon has been tapped.
                    if((themeIndex == 0) && (thumbTapLayout != null)) {

                        if (thumbTapLayout.getVisibility() == View.VISIBLE) {
                                thumbTapLayout.setVisibility(View.GONE);
                                access_denied_text.clearAnimation();
                        }
                    }

                    // Stops any denied vibration and drops a pending reset left by an earlier
                    // failed attempt, so that reset cannot overwrite this new scan's images 650 ms
                    // later.
                    Helping_Methods.getVibrator().cancel();
                    handler.removeCallbacks(resetImages);

                    boolean enableSound = Save_Data_Values.getPreference().getBoolean("enableSound", true);

                    if (enableSound) {

                        // Stops a sound that is still playing from an earlier scan; a player that
                        // has already finished is left untouched.
                        try {
                            if (alertVoice != null) {
                                if (alertVoice.isPlaying()) {
                                    alertVoice.stop();
                                    alertVoice.release();
                                    alertVoice = null;
                                }
                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }

                    // Shows the scanning message (ACCESS_STRING[2]) in the current theme's alert
                    // color and starts the rod sweep, whose repeats drive the scan sound and the
                    // grant count.
                    access_denied_text.setVisibility(View.VISIBLE);
                    access_denied_text.setTextColor(Constants.colorAlert[themeIndex]);
                    access_denied_text.setText(Constants.ACCESS_STRING[2]);
                    rodView.setVisibility(View.VISIBLE);
                    rodView.startAnimation(Helping_Methods.getMoveAnimation());
                    rotateLockView.startAnimation(Helping_Methods.getRotateAnimation());

                    Notify_Me.log("Down");

                    break;

                case MotionEvent.ACTION_UP:

                    // After a grant, a lift is ignored and the grant path finishes; otherwise the
                    // lift counts as a failed scan.
                    if (!lockFlagGranted) {

                        playSound(2);

                        boolean enableVibration = Save_Data_Values.getPreference().getBoolean("enableVibration", true);

                        if (enableVibration) {
                            vibrate();
                        }

                        stopLockAnimation();

                        fingerprint_area_view.setImageResource(R.drawable.img_access_denied);
                        access_denied_text.setText(Constants.ACCESS_STRING[1]);
                        // The denied text always uses colorAlert[3], whatever the theme, unlike
                        // the scanning text.
                        access_denied_text.setTextColor(Constants.colorAlert[3]);
                        access_denied_text.startAnimation(Helping_Methods.getShakeAnimation());

                        if (themeIndex == 0) {
                            scanning_locker_view.setImageResource(R.drawable.thm_frst_acs_dnd);
                        } else {
                            scanning_locker_view.setImageResource(R.drawable.denied_lock);
                        }

                        // Restores the idle images after 650 ms unless the next ACTION_DOWN
                        // removes this callback first.
                        handler.postDelayed(resetImages, 650);
                    }
                    Notify_Me.log("Up");
                    break;
            }
            // Every event is consumed, which is needed for ACTION_UP to reach this listener after
            // ACTION_DOWN.
            return true;
        }
    };

    // RUNNABLE FOR FINGERPRINT AREA VIEW AND TEXT VIEW DELAY
    private Runnable resetImages = new Runnable() {
        // Puts the overlay back in its idle state: empty fingerprint area, hidden message with no
        // animation, and the theme's lock image.
        public void run() {

            fingerprint_area_view.setImageResource(R.drawable.finger_place_area);
            access_denied_text.setVisibility(View.GONE);
            access_denied_text.clearAnimation();
            themeLockImage();
        }
    };

    @SuppressLint("InflateParams")
    public void addLockView() {

        // A call made while an overlay exists is ignored, so a screen-on event and a preview tap
        // cannot stack two overlays.
        if (myview == null) {

            // help_preview holds the help checkbox value; while it is false the theme is forced to
            // 0, so for example a themesIndex of "2" is only used once help_preview is true.
            boolean help = Save_Data_Values.getPreference().getBoolean("help_preview", false);

            if (help)
                themeIndex = Integer.parseInt(Save_Data_Values.getPreference().getString("themesIndex", "0"));
            else
                themeIndex = 0;

            // Inflated without a parent, because the WindowManager owns this root instead of a
            // view tree.
            myview = Helping_Methods.getInflater().inflate(Constants.getTheme(themeIndex), null);
            myview.bringToFront();
            manager = (WindowManager) GlobalApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
            manager.addView(myview, Constants.getLayoutParams());// ADDING VIEW TO WINDOW MANAGER

            fingerprint_area_view = (ImageView) myview.findViewById(R.id.fingerprint_area_view);
            scanning_locker_view = (ImageView) myview.findViewById(R.id.scanning_locker_view);
            access_denied_text = (TextView) myview.findViewById(R.id.access_denied_text);
            themeLockImage();

            scanning_locker_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the lock icon arms the grant counter in every theme; in theme 0 it
                    // also swaps the tap hint for the thumb hint, once.
                    lockFlag = true;

                    if(themeIndex == 0)
                    {
                        if(tapFingerLayout != null) {
                            if (tapFingerLayout.getVisibility() == View.VISIBLE) {
                                tapFingerLayout.setVisibility(View.GONE);

                                // Looked up here rather than during setup, which is why
                                // thumbTapLayout is null until this first swap.
                                thumbTapLayout = (FrameLayout) myview.findViewById(R.id.thumb_tap_layout);
                                thumbTapLayout.setVisibility(View.VISIBLE);

                                fingerCircleFade = AnimationUtils.loadAnimation(GlobalApplication.getInstance(), R.anim.finger_circle_zoom);
                                circleFinger = (ImageView) myview.findViewById(R.id.finger_circle_fade);
                                circleFinger.startAnimation(fingerCircleFade);

                                access_denied_text.setVisibility(View.VISIBLE);
                                access_denied_text.setText("Please scan your finger for 2 Second");
                                access_denied_text.startAnimation(AnimationUtils.loadAnimation(GlobalApplication.getInstance(), R.anim.text_fade));
                                access_denied_text.setTextColor(Color.WHITE);

                            }
                        }
                    }
                }
            });

            dateView = (TextView) myview.findViewById(R.id.scanning_date_view);
            // Date and time are captured once, when the overlay is built, and are not refreshed
            // while it stays up.
            date = new Date();
            dateView.setText(Constants.dateFormat.format(date));

            timeView = (TextView) myview.findViewById(R.id.scanning_time_view);
            timeView.setText(Constants.simpleDateFormat.format(date));

            lockDetailText = (TextView) myview.findViewById(R.id.scanning_locker_detail_text);
            rodView = (ImageView) myview.findViewById(R.id.scanning_road_view);

            dateView.setTypeface(Helping_Methods.getLockTextTypeface());
            timeView.setTypeface(Helping_Methods.getLockTextTypeface());
            lockDetailText.setTypeface(Helping_Methods.getLockTextTypeface());
            access_denied_text.setTypeface(Helping_Methods.getLockTextTypeface());
            rotateLockView = (ImageView) myview.findViewById(R.id.scanner_view);
            // The animations returned by Helping_Methods get new listeners on every overlay,
            // replacing those set for the previous one.
            Helping_Methods.getRotateAnimation().setAnimationListener(null);
            Helping_Methods.getMoveAnimation().setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    // Each start resets the count, so both repeats must happen within one
                    // uninterrupted press.
                    count = 0;
                    Notify_Me.log("start");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                    // The scan sound plays on every repeat, whether or not the counter is armed.
                    playSound(1);
                    Notify_Me.log("repeat");

                    if (lockFlag) {
                        count++;

                        // Example: with the lock tapped and the finger held, the first repeat sets
                        // count to 1 and the second sets it to 2, which grants access, stops the
                        // animations and schedules removal.
                        if (count == 2) {

                            lockFlagGranted = true;
                            stopLockAnimation();
                            removeViewOnTouch();

                        }
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    count = 0;
                    Notify_Me.log("end");
                }
            });

            fingerprint_area_view.setOnTouchListener(fingerprintAreaListener); /* TOUCH LISTENER FOR FINGERPRINT AREA */
            Log.e("View " , "add view");
            // Each new overlay starts unarmed, because the instance and this flag persist from the
            // previous overlay.
            lockFlag = false;

            // The help layouts appear only in theme 0 and only while help_preview is false, which
            // by the rule above means whenever help is unchecked.
            if (themeIndex == 0)
                if (!help) {

                    helpLayout = (LinearLayout) myview.findViewById(R.id.help_layout);
                    helpLayout.setVisibility(View.VISIBLE);
                    CheckBox checkBox = (CheckBox) myview.findViewById(R.id.checkBoxForHelp);
                    checkBox.setChecked(help);

                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // commit writes synchronously, and the new value takes effect when the
                            // next overlay is built.
                            Save_Data_Values.getPreference().edit().putBoolean("help_preview", isChecked).commit();
                            Log.e("ccc", "lock");
                        }
                    });

                    tapFingerLayout = (RelativeLayout) myview.findViewById(R.id.tap_finger_layout);
                    tapFingerLayout.setVisibility(View.VISIBLE);

                    hand = (ImageView) myview.findViewById(R.id.move_hand_for_tap_to_lock);
                    // The hand image's background must be an AnimationDrawable, or this cast
                    // throws.
                    animationMoveHand = (AnimationDrawable) hand.getBackground();
                    animationMoveHand.start();
                    TextView textView = (TextView) myview.findViewById(R.id.tap_finger_alert_text);
                    textView.setTypeface(Helping_Methods.getLockTextTypeface());
                    textView.startAnimation(AnimationUtils.loadAnimation(GlobalApplication.getInstance(), R.anim.text_fade));
                }
        }
    }

    // REMOVING VIEW FROM SCREEN ON TOUCH
    public void removeViewOnTouch() {
        // Runs only while the overlay is attached; the view is removed and myview cleared after
        // one second, and lockFlagGranted stays true until then.
        if (myview.getWindowToken() != null) {
            access_denied_text.setText(Constants.ACCESS_STRING[0]);
            playSound(0);

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    lockFlagGranted = false;
                    manager.removeViewImmediate(myview);
                    myview = null;
                }
            }, 1000);
        }
    }

    // NORMALLY REMOVING VIEW FROM SCREEN
    public void removeView() {

        try {

            // Removal waits 400 ms and checks myview again inside the runnable, so a repeated
            // call, or a removal already done by the grant path, does nothing.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (myview != null) {
                        lockFlagGranted = false;
                        manager.removeViewImmediate(myview);
                        myview = null;

                        Log.e("View ", "remove view");
                    }
                }
            }, 400);
        }
        catch (IllegalArgumentException e){
            Log.e("view" , "view not found");
        }

        catch (NullPointerException e){
            Log.e("view" , "view null found");
            e.printStackTrace();
        }
    }

    // FOR ALERT SOUND
    private MediaPlayer alertVoice;

    /**
     * Index 0 plays on a grant, 1 on each scan repeat and 2 on a denied lift; each call creates a
     * new player, and the completion listener stops and releases it.
     */
    public void alertVoice(final int index) {

        alertVoice = MediaPlayer.create(GlobalApplication.getInstance(), Constants.getMusic(index));

        try {
            alertVoice.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        alertVoice.start();

        alertVoice.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.stop();
                mp.release();
            }
        });
    }

    // TO PERFORM PHONE VIBRATION ON ACCESS DENIED
    private void vibrate() {
        // Vibrates for 500 ms; the next touch-down cancels it.
        Helping_Methods.getVibrator().vibrate(500);
    }

    /**
     * Picks the idle lock image, one for theme 0 and another for every other theme.
     */
    private void themeLockImage() {
        if (themeIndex  == 0)
            scanning_locker_view.setImageResource(R.drawable.thm_frst_lck);
        else
            scanning_locker_view.setImageResource(R.drawable.img_lock);
    }

    // TO STOP ANIMATION OF LOCKER BG IMG
    private void stopLockAnimation() {
        // INVISIBLE hides the rod but keeps its layout space.
        rodView.setVisibility(View.INVISIBLE);
        rodView.clearAnimation();
        rotateLockView.clearAnimation();
    }

    private void playSound(int i) {
       // Every sound passes through this check of the enableSound setting, which defaults to true.
       boolean enableSound = Save_Data_Values.getPreference().getBoolean("enableSound", true);
        if (enableSound)
            alertVoice(i);
    }
}
