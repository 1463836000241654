/*
 * Keeps a static reference to the running Application so that code without a Context can still
 * reach one.
 */
package com.solrerex.fingerprintlock;

import android.app.Application;

/**
 * The application the manifest names. Its instance is the context for the app's shared objects
 * (preferences, typeface, animations, system services), so it is set before anything else runs.
 */
public class GlobalApplication extends Application {

    private static GlobalApplication instance;

    public static GlobalApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this assignment runs, getInstance returns null.
        instance = this;
    }
}
