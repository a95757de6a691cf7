/*
 * Stand-in for the Audience Network SDK's interstitial ad (not rebuilt here): no network, nothing
 * drawn. A load succeeds at once; a loaded ad can be shown once, and it closes at once.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        // Real ads report dismissal when the user closes them, not inside show.
        listener.onInterstitialDismissed();
        return true;
    }
}
