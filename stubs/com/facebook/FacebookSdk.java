/*
 * Stand-in for the Facebook SDK's entry point (a sign-in and ad service, not rebuilt here): only
 * the member this app calls, which has nothing to set up.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    /**
     * Empty in this stub, unlike the real SDK, which initializes itself on this call.
     */
    public static void sdkInitialize(Context applicationContext) {
    }
}
