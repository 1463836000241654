/*
 * Stand-in for Facebook Audience Network's interstitial ad (an ad service, not rebuilt here):
 * only the members Fb_Ads_Without_Crashes calls. There is no ad network here, so a load never
 * fills: it reports an error to the listener and the ad is never loaded.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {

    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Reports failure at once, inside this call; the real ad loads asynchronously.
     */
    public void loadAd() {
        if (listener != null) {
            listener.onError(this, "No fill");
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
