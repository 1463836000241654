/*
 * Runs in the background to show the lock overlay when the screen turns on and remove it when the
 * screen turns off, skipping the show while a call is in progress. onCreate registers the
 * call-state listener and the screen on/off receiver and publishes the instance through a static
 * field; onDestroy undoes all three. The overlay itself is the single Lock_Screen_View instance.
 */
package com.solrerex.fingerprintlock;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.solrerex.fingerprintlock.action.receivers.Events_Receiver_Calls;
import com.solrerex.fingerprintlock.action.receivers.Lock_Screen_Off_On_Receiver;

public class Lock_Service extends Service {

	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever the service is not running.
	 */
	private static Lock_Service lockService;
	public static Lock_Service getServiceInstance()
	{
		return lockService;
	}

	private Lock_Screen_View lockScreenView;
	private Events_Receiver_Calls callEventsReceiver;
	private Lock_Screen_Off_On_Receiver screenOnOffReceiver;
	private TelephonyManager manager;

	@Override
	public void onCreate() {
		super.onCreate();
		Log.e("service" , "created");

		lockService = this;
		callEventsReceiver = new Events_Receiver_Calls();// REGISTERING RECEIVER FOR CALL EVENTS
		manager = (TelephonyManager) getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		manager.listen(callEventsReceiver, PhoneStateListener.LISTEN_CALL_STATE);

		screenOnOffReceiver = new Lock_Screen_Off_On_Receiver();// REGISTER RECEIVER FOR SCREEN ON/OFF TO SHOW/REMOVE SCREEN LOCKER
		IntentFilter filters = new IntentFilter();
		filters.addAction(Intent.ACTION_SCREEN_ON);
		filters.addAction(Intent.ACTION_SCREEN_OFF);
		registerReceiver(screenOnOffReceiver, filters);
	}

	// SHOWING LOCKER ON SCREEN ON
	public void showLockerView()
	{
		// isCall comes from the call-state listener registered in onCreate; while it reports a
		// call, no overlay is added.
		if (!(callEventsReceiver.isCall()))
		{
			lockScreenView = Lock_Screen_View.getLockInstance();
			lockScreenView.addLockView();
		}

	}

	// REMOVIN LOCKER VIEW ON SCREEN OFF
	public void hideLockerView()
	{
		// Null until the first show, and the getView check skips removal when no overlay exists.
		if (lockScreenView != null && lockScreenView.getView() != null)
			lockScreenView.removeView();

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// START_STICKY asks the system to recreate the service after killing it, and onCreate then
		// registers the receivers again.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		Log.e("service", "destroyed");
		// Pairs with the registerReceiver and listen calls in onCreate.
		unregisterReceiver(screenOnOffReceiver);
		manager.listen(callEventsReceiver, PhoneStateListener.LISTEN_NONE);
		lockService = null;
		callEventsReceiver = null;
		screenOnOffReceiver = null;
		super.onDestroy();
	}
}
