/*
 * Stand-in for Facebook Audience Network's interstitial listener (an ad service, not rebuilt
 * here): only the callbacks Fb_Ads_Without_Crashes uses.
 */
package com.facebook.ads;

/**
 * Lacks the real listener's display and dismiss callbacks.
 */
public interface InterstitialAdListener {

    void onAdLoaded(InterstitialAd ad);

    void onError(InterstitialAd ad, String errorMessage);
}
