/*
 * Holds shared preference keys, lookup tables for sounds and layouts, time and date formatters,
 * and a factory for the full-screen overlay window parameters. The string table and the formatters
 * are built when the class first loads, so GlobalApplication.getInstance() must already return a
 * live instance the first time any member here is touched.
 */
package com.solrerex.fingerprintlock;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Constants {
	public static final String LOCKSCREEN_FONT = "fonts/lockfont.ttf";
	public static final String THEMESINDEX = "themesIndex";
	public static final String ENABLEVIBRATION = "enableVibration";
	public static final String ENABLESOUND = "enableSound";
	public static final String ENABLELOCK = "enableLock";
	public static final String MOREAPPS = "more_apps";
	public static final String RATEUS = "rate_us";
	public static final String PREVIEW = "preview";
	
	
	/**
	 * Resolved once, at class initialization, in the order granted, denied, scanning, so index 0,
	 * 1 and 2 select those messages.
	 */
	public static final String ACCESS_STRING[] = {
		GlobalApplication.getInstance().getResources().getString(R.string.access_granted_string),
		GlobalApplication.getInstance().getResources().getString(R.string.access_denied_string),
		GlobalApplication.getInstance().getResources().getString(R.string.scanning_string)
	};
	
	/**
	 * Hour in the 01–12 range, then minutes, then the AM/PM marker. It is pinned to Locale.UK, so
	 * the output does not follow the device language.
	 */
	public static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.UK);
	public static final Locale locale = new Locale("en");
	public static final DateFormat dateFormat = SimpleDateFormat.getDateInstance(DateFormat.MEDIUM, locale);
	
	/**
	 * Four entries, the last one yellow. Valid indexes are 0 to 3.
	 */
	public static final int colorAlert[] = { Color.WHITE, Color.WHITE, Color.WHITE , Color.YELLOW }; 
	
	private static int raws[] = {
		R.raw.granted,
		R.raw.beep,
		R.raw.denied,
	};
	
	/**
	 * Index 0, 1 and 2 map to the granted, beep and denied sounds. Any other index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int getMusic(int i){
		return Constants.raws[i];
	}
	private static int themes[] = {
		R.layout.fingerprint_theme_one,
	};
	
	/**
	 * Only index 0 is valid, because one layout is listed.
	 */
	public static int getTheme(int i){
		return Constants.themes[i];
	}
	
	/**
	 * Builds a new params object on every call, so callers may change it freely. The constructor's
	 * first two ints are width and height, and both are overwritten below with FILL_PARENT.
	 * TYPE_SYSTEM_ERROR places the window above ordinary app windows, and TRANSLUCENT allows
	 * see-through pixels.
	 */
	public static WindowManager.LayoutParams getLayoutParams(){
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
				WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
				layoutParams.gravity = Gravity.TOP;
				layoutParams.width = LayoutParams.FILL_PARENT;
				layoutParams.height = LayoutParams.FILL_PARENT;
				// Turns off the button backlight while this window is shown.
				layoutParams.buttonBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_OFF;
		return layoutParams;
	}
}
