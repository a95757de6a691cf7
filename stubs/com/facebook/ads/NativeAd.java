/*
 * Stand-in for the Audience Network SDK's native ad (not rebuilt here): no network, nothing drawn.
 */
package com.facebook.ads;

import android.content.Context;

public class NativeAd {
    public NativeAd(Context context, String placementId) {
    }

    public void loadAd() {
        // No ad service: there is nothing to fetch.
    }
}
