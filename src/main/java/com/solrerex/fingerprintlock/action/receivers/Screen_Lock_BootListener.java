/*
 * After the device finishes booting, starts Lock_Service when the enableLock preference allows it,
 * then asks the service to show its locker view.
 */
package com.solrerex.fingerprintlock.action.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.solrerex.fingerprintlock.Lock_Service;
import com.solrerex.fingerprintlock.utils.Save_Data_Values;

public class Screen_Lock_BootListener extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)
                ) {
            Toast.makeText(context, "Boot Completed", Toast.LENGTH_LONG).show();

            // A missing enableLock preference counts as true, so the lock starts on boot unless it
            // was turned off.
            if (Save_Data_Values.getPreference().getBoolean("enableLock", true)) {
                Intent intentService = new Intent(context, Lock_Service.class);
                context.startService(intentService);

                // startService returns before the service is created, so the show request waits
                // 2000 ms on the current thread's looper; if the instance is still null then,
                // nothing is shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (Lock_Service.getServiceInstance() != null) {
                            Lock_Service.getServiceInstance().showLockerView();
                        }

                    }
                }, 2000);

            }
        }
    }
}
