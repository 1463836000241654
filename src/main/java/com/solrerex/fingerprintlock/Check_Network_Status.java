/*
 * Builds the no-network alert as a dialog fragment, so the fragment manager owns it and recreates
 * it along with its screen, while the dialog itself takes the app's alert style.
 */
package com.solrerex.fingerprintlock;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Shown by Finger_Main_Activity.openConnection under the tag "MyConnection" when a tile needs the
 * network and there is none. OK closes it.
 */
public class Check_Network_Status extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // OK has no listener because the alert dismisses itself on any button press, and
        // dismissing it also removes the fragment from its manager.
        return new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogStyle)
                .setTitle("No Internet connection")
                .setMessage("No Internet connection found ! Please ensure Wi-fi or Data connection is on")
                .setPositiveButton("OK", null)
                .create();
    }
}
