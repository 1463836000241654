/*
 * Keeps the lock overlay in step with the display: it is hidden when the screen turns off and
 * shown when it turns on, through the running Lock_Service instance.
 */
package com.solrerex.fingerprintlock.action.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solrerex.fingerprintlock.Lock_Service;
import com.solrerex.fingerprintlock.utils.Notify_Me;

public class Lock_Screen_Off_On_Receiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case Intent.ACTION_SCREEN_OFF:
                // The service may not be running, so each case checks the instance for null and
                // still logs the event.
                Lock_Service service = Lock_Service.getServiceInstance();
                if (service != null) {
                    service.hideLockerView();
                }
                Notify_Me.log("off");
                break;
            case Intent.ACTION_SCREEN_ON:
                Lock_Service service1 = Lock_Service.getServiceInstance();
                if (service1 != null) {
                    service1.showLockerView();
                }
                Notify_Me.log("on");
                break;
        }
    }
}
