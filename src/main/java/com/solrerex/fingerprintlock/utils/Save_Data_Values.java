/*
 * Lazily loads and caches the application's default shared preferences; the first call needs
 * GlobalApplication.getInstance() to return a usable context.
 */
package com.solrerex.fingerprintlock.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.solrerex.fingerprintlock.GlobalApplication;

public class Save_Data_Values {
    private static SharedPreferences preferences;

    public static SharedPreferences getPreference() {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(GlobalApplication.getInstance());
        }
        return preferences;
    }
}
