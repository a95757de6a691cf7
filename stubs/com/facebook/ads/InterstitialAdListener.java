/*
 * Stand-in for the Audience Network SDK's interstitial listener (not rebuilt here).
 */
package com.facebook.ads;

/**
 * The real listener also has display, load, error, click and impression callbacks.
 */
public interface InterstitialAdListener {
    void onInterstitialDismissed();
}
