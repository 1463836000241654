/*
 * Static helpers that lazily create and cache a typeface, three animations, a layout inflater and
 * a vibrator from the application context. They also check for a running service and an active
 * network. Each cached getter loads its object on the first call and returns that same instance
 * afterwards.
 */
package com.solrerex.fingerprintlock;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class Helping_Methods {


	/**
	 * Null means not yet loaded. Each field is filled once by its getter and then kept for the
	 * life of the process.
	 */
	private static Typeface typefaceLock = null;
	private static Animation rotateAnimation = null;
	private static Animation moveAnimation = null;
	private static Animation shakeAnimation = null;
	private static LayoutInflater inflater = null;
	private static Vibrator vibrator = null;

	public static Typeface getLockTextTypeface(){
		if(typefaceLock == null){
			// Loads from the application's assets, so the cached typeface does not refer to any
			// activity.
			typefaceLock = Typeface.createFromAsset(GlobalApplication.getInstance().getAssets(), Constants.LOCKSCREEN_FONT);
		}
		return typefaceLock;
	}

	public static Animation getRotateAnimation() {
		if (rotateAnimation == null) {
			// The same Animation object is returned every time, so views that start it at the same
			// moment share its timing state.
			rotateAnimation = AnimationUtils.loadAnimation(GlobalApplication.getInstance(), R.anim.rotate_lock_view);
		}
		return rotateAnimation;
	}

	public static Animation getMoveAnimation() {
		if (moveAnimation == null) {
			moveAnimation = AnimationUtils.loadAnimation(GlobalApplication.getInstance(), R.anim.rode_move);
		}
		return moveAnimation;
	}

	public static Animation getShakeAnimation() {
		if (shakeAnimation == null) {
			shakeAnimation = AnimationUtils.loadAnimation(GlobalApplication.getInstance(), R.anim.shake);
		}
		return shakeAnimation;
	}

	public static LayoutInflater getInflater() {
		if (inflater == null) {
			inflater = (LayoutInflater) GlobalApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		return inflater;
	}

	public static Vibrator getVibrator() {
		if (vibrator == null) {
			vibrator = (Vibrator) GlobalApplication.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
		}
		return vibrator;
	}


	/**
	 * Scans running services and compares fully qualified class names, for example
	 * com.solrerex.fingerprintlock.Lock_Service. Integer.MAX_VALUE asks for the whole list, and an
	 * empty list gives false.
	 */
	public static boolean isMyServiceRunning(Class<?> serviceClass,Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(service.service.getClassName())) {
				return true;
			}
		}
		return false;
	}


	/**
	 * True only when an active network exists and reports itself connected. A null active network,
	 * such as in airplane mode, gives false. This checks link state, not whether any server can be
	 * reached.
	 */
	public static boolean getNetworkConnection() {
		ConnectivityManager conMgr = (ConnectivityManager) GlobalApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected()) {
			return true;
		} else {
			return false;
		}
	}
}
