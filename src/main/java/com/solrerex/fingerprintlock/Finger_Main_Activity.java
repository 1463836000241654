/*
 * Home screen that connects six menu tiles to actions: lock view preview, settings, a store
 * search, rating, sharing and an in-place feedback form. onCreate also starts Lock_Service when
 * the lock preference is on and the service is not already running, and it shows an interstitial
 * through Fb_Ads_Without_Crashes. Each tile that goes online first checks
 * Helping_Methods.getNetworkConnection and otherwise falls back to openConnection. Back closes the
 * feedback form when one is showing; otherwise it asks before exiting.
 */
package com.solrerex.fingerprintlock;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.ads.InterstitialAd;
import com.facebook.appevents.AppEventsLogger;
import com.solrerex.fingerprintlock.utils.Save_Data_Values;

/**
 * Home screen. The feedback form is shown as a fragment in R.id.supporter_for_show_views under the
 * tag "FeedbackReport", and the back button and removeFeedbackView look it up by that tag.
 */
public class Finger_Main_Activity extends AppCompatActivity {

	private LinearLayout openPreview, openSetting,more,rate,share,feedback;
	private TextView applicationLogoText;
	/**
	 * Static and reassigned in every onCreate, so all tiles share the animation loaded by the most
	 * recently created activity.
	 */
	public static Animation animation;
	Context context;
	private FragmentManager fragmentManager;
	public InterstitialAd facebook_Interstitial;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		context = this;
		setContentView(R.layout.activity_home_screen);
		Rating_Dialog.app_launched(this);
		animation = AnimationUtils.loadAnimation(Finger_Main_Activity.this, R.anim.click_animation);
		fragmentManager = getSupportFragmentManager();
		openPreview = (LinearLayout) findViewById(R.id.open_preview);
		openSetting = (LinearLayout) findViewById(R.id.open_settings);
		more = (LinearLayout) findViewById(R.id.fingerprint_more);
		rate = (LinearLayout) findViewById(R.id.fingerprint_rate);
		share = (LinearLayout) findViewById(R.id.fingerprint_share);
		feedback = (LinearLayout) findViewById(R.id.fingerprint_feedback);

		more.setOnClickListener(moreListener);
		feedback.setOnClickListener(feedbackListener);
		rate.setOnClickListener(rateListener);
		share.setOnClickListener(shareListener);
		openPreview.setOnClickListener(previewListener);
		openSetting.setOnClickListener(settingListener);

		// Fonts
		applicationLogoText = (TextView) findViewById(R.id.application_logo);
		// Uses the typeface cached in Helping_Methods, which is loaded from
		// Constants.LOCKSCREEN_FONT on first use.
		applicationLogoText.setTypeface(Helping_Methods.getLockTextTypeface());

		// starting service for lock view
		if (Save_Data_Values.getPreference().getBoolean(Constants.ENABLELOCK, true)) {
			if (!Helping_Methods.isMyServiceRunning(Lock_Service.class, GlobalApplication.getInstance())) {
				Intent pollIntent = new Intent(GlobalApplication.getInstance(),Lock_Service.class);
				startService(pollIntent);
			}
		}

		FacebookSdk.sdkInitialize(getApplicationContext());
		AppEventsLogger.activateApp(this);

		new Fb_Ads_Without_Crashes(this,"YOUR_PLACEMENT_ID").show();

		// Applies fade animations to the transition into this activity.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);



	}

	/**
	 * Skips showing the dialog when a fragment tagged MyConnection is already found, so a dialog
	 * that is still showing is not stacked again.
	 */
	public void openConnection() {
		if (getSupportFragmentManager().findFragmentByTag("MyConnection") == null) {
			new Check_Network_Status().show(getSupportFragmentManager(),"MyConnection");
		}
	}

	private OnClickListener previewListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			openPreview.startAnimation(animation);
			new Fb_Ads_Without_Crashes(Finger_Main_Activity.this,"YOUR_PLACEMENT_ID").show();
			// Preview shows an interstitial first, then asks the Lock_Screen_View singleton to add
			// its lock view.
			Lock_Screen_View.getLockInstance().addLockView();
		}
	};
	private OnClickListener settingListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			openSetting.startAnimation(animation);
			// Uses the application context with NEW_TASK; starting an activity from a non-activity
			// context requires NEW_TASK.
			Intent intent = new Intent(getApplicationContext(),Prefs_Activity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	};



	private OnClickListener moreListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			more.startAnimation(animation);
			if (Helping_Methods.getNetworkConnection()) {
				Intent intent = new Intent(); 
				intent.setAction(Intent.ACTION_VIEW); 
				// Opens a publisher search through the market: scheme. If no installed app handles
				// that scheme, startActivity throws ActivityNotFoundException.
				intent.setData(Uri.parse("market://search?q=pub:Example Apps"));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else {
				openConnection();
			}
		}
	};

	private OnClickListener feedbackListener = new OnClickListener() {

		@Override
		public void onClick(View v){
			feedback.startAnimation(animation);
			if(Helping_Methods.getNetworkConnection()) {
				Feedback feedbackReport = getFragment();
				// Adds the form only when no fragment with the tag exists, so repeated taps on an
				// open form do not add a second copy.
				if (feedbackReport == null) {
					fragmentManager.beginTransaction().setCustomAnimations(android.R.anim.fade_in,android.R.anim.fade_out)
							.add(R.id.supporter_for_show_views,new Feedback(),"FeedbackReport")
							.commit();
				}
			} else {
				openConnection();
			}
		}
	};


	private OnClickListener shareListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			share.startAnimation(animation);
			// Sharing only sends a text link, but it is still gated on connectivity like the other
			// outward tiles.
			if (Helping_Methods.getNetworkConnection()) {
				shareVia();
			} else {
				openConnection();
			}
		}
	};

	private 	OnClickListener rateListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			rate.startAnimation(animation);
			if (Helping_Methods.getNetworkConnection()) {
				Intent intent = new Intent(); 
				intent.setAction(Intent.ACTION_VIEW); 
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.solrerex.fingerprintlock"));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			} else {
				openConnection();
			}
		}
	};

	/**
	 * The link is built from the running package name, e.g.
	 * ...details?id=com.solrerex.fingerprintlock.
	 */
	public void shareVia() {
		String appname = context.getResources().getString(R.string.app_name);
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);     
		sharingIntent.setType("text/plain");     
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT,appname);     
		sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());    
		// The chooser starts from the stored context, which is this activity. NEW_TASK makes it
		// open in a new task.
		Intent i = Intent.createChooser(sharingIntent,"Share Fingerprint Lock Screen ... ");
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}


	@Override
	public void onBackPressed() {
		// While the feedback form is showing, Back removes it and goes no further. With no form,
		// the exit dialog appears instead of the activity finishing directly.
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		Fragment fragment = fragmentManager.findFragmentByTag("FeedbackReport");
		if (fragment == null) {
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		} else {
			// If the fragment is found but isAdded is false, nothing is removed and no exit dialog
			// appears, so Back does nothing.
			if (fragment.isAdded()) {
				fragmentTransaction.remove(fragment).commit();
			}
		}

		if(fragment == null){
			exit_dialog();
		}
	}

	/**
	 * Called by Feedback when the form closes. Does nothing when no fragment with the tag is
	 * found.
	 */
	public void removeFeedbackView() {
		Feedback feedbackReport = getFragment();
		if (feedbackReport != null) {
			fragmentManager.beginTransaction().setCustomAnimations(android.R.anim.fade_in,android.R.anim.fade_out)
					.remove(feedbackReport)
					.commit();
		}
	}

	/**
	 * Only Feedback instances are ever added under this tag in this class, so the cast matches
	 * what feedbackListener adds.
	 */
	private Feedback getFragment() {
		return (Feedback) fragmentManager.findFragmentByTag(
				"FeedbackReport");
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	/**
	 * OK finishes the activity. Cancel shows an interstitial and dismisses the dialog, which
	 * leaves the user on the home screen.
	 */
	private void exit_dialog(){
		new AlertDialog.Builder(this, R.style.MyAlertDialogStyle).setTitle("Exit")
				.setMessage("Do you wanna exit from app ?")
				.setPositiveButton("ok",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				}).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						new Fb_Ads_Without_Crashes(Finger_Main_Activity.this,"YOUR_PLACEMENT_ID").show();
						dialog.dismiss();
					}
				}).create().show();

	}
}
