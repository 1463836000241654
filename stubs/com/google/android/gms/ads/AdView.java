/*
 * Stand-in for Google Mobile Ads' banner view (an ad service, not rebuilt here). Prefs_Activity
 * only declares a field of this type and calls nothing on it.
 */
package com.google.android.gms.ads;

/**
 * Not a View here, unlike the real banner, a ViewGroup.
 */
public class AdView {
}
