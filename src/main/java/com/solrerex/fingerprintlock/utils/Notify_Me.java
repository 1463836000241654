/*
 * Writes every log message at error level under one fixed tag.
 */
package com.solrerex.fingerprintlock.utils;

import android.util.Log;

public class Notify_Me {
    private static String TAG = "FINGERPRINT";

    public static void log(String msg) {
        Log.e(TAG, msg);
    }
}
