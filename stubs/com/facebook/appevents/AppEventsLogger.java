/*
 * Stand-in for the Facebook SDK's app-events logger (an ad and analytics service, not rebuilt
 * here): only the member this app calls. Nothing is sent anywhere.
 */
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {

    /**
     * Empty here; the real call logs an app-activation event.
     */
    public static void activateApp(Context context) {
    }
}
