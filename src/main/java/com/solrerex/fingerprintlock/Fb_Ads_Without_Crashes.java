/*
 * Loads one interstitial ad at a time and then either shows it the moment it arrives or keeps it
 * for a later call. Every exception is caught and every load error is logged through Notify_Me.
 * The showWhenLoaded flag is set by the two public entry points just before load. The load
 * callback reads it to choose between the two paths.
 */
package com.solrerex.fingerprintlock;

import android.app.Activity;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.solrerex.fingerprintlock.utils.Notify_Me;

/**
 * Wraps one interstitial ad so that no ad failure, neither an error reported by the ad service nor
 * an exception from it, reaches the screen that asked for the ad.
 */
public class Fb_Ads_Without_Crashes {

    private final Activity activity;
    private final String placementId;
    private InterstitialAd interstitialAd;
    /**
     * This flag is read only when an ad finishes loading, so it holds the choice made by the most
     * recent show or load_in_on_create call.
     */
    private boolean showWhenLoaded;

    public Fb_Ads_Without_Crashes(Activity activity, String placementId) {
        this.activity = activity;
        this.placementId = placementId;
    }

    /**
     * Loads an ad and shows it as soon as it has loaded.
     */
    public void show() {
        showWhenLoaded = true;
        load();
    }

    /**
     * Starts loading an ad that show_ad_if_loaded may show later.
     */
    public void load_in_on_create() {
        showWhenLoaded = false;
        load();
    }

    /**
     * Shows the ad only if it has loaded and the activity is still there; otherwise does nothing.
     */
    public void show_ad_if_loaded() {
        try {
            // All three checks are needed. The ad is null until the first load, it may still be
            // loading, and nothing is shown once the activity is finishing.
            if (interstitialAd != null && interstitialAd.isAdLoaded() && !activity.isFinishing()) {
                interstitialAd.show();
            }
        } catch (Exception e) {
            Notify_Me.log("Interstitial not shown: " + e);
        }
    }

    private void load() {
        try {
            // Each load builds a new ad object and replaces the previous one, so show_ad_if_loaded
            // always looks at the latest load.
            interstitialAd = new InterstitialAd(activity, placementId);
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    if (showWhenLoaded) {
                        show_ad_if_loaded();
                    }
                }

                @Override
                public void onError(InterstitialAd ad, String errorMessage) {
                    Notify_Me.log("Interstitial not loaded: " + errorMessage);
                }
            });
            interstitialAd.loadAd();
        } catch (Exception e) {
            Notify_Me.log("Interstitial not loaded: " + e);
        }
    }
}
