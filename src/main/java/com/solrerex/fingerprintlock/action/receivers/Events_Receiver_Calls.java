/*
 * Hides the lock overlay while a call rings or is active, and shows it again when the phone
 * returns to idle, through the running Lock_Service instance; isCall reports whether a call is in
 * progress.
 */
package com.solrerex.fingerprintlock.action.receivers;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.solrerex.fingerprintlock.Lock_Service;
import com.solrerex.fingerprintlock.utils.Notify_Me;

public class Events_Receiver_Calls extends PhoneStateListener {

    /**
     * isRinging is set by the ringing and offhook states and nothing here clears it, so once any
     * call has been seen, every later idle state shows the locker.
     */
    private boolean iscall = false, isRinging = false;

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                // With no service instance, each state change is ignored and both flags keep their
                // values.
                if (Lock_Service.getServiceInstance() != null) {
                    iscall = false;
                    if (!iscall && isRinging) {
                        Lock_Service.getServiceInstance().showLockerView();
                    }
                    Notify_Me.log("Call State Idle");
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                if (Lock_Service.getServiceInstance() != null) {
                    iscall = true;
                    isRinging = true;
                    Lock_Service.getServiceInstance().hideLockerView();
                    Notify_Me.log("Call State offhook");
                }
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                if (Lock_Service.getServiceInstance() != null) {
                    iscall = true;
                    isRinging = true;
                    Lock_Service.getServiceInstance().hideLockerView();

                    Notify_Me.log("Call State ringing");
                }
                break;
        }
    }

    public boolean isCall() {
        return iscall;
    }
}
