/*
 * Stand-in for the Audience Network SDK's banner view (not rebuilt here): no network, nothing
 * drawn.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, String placementId) {
        super(context);
    }

    public void loadAd() {
        // No ad service: there is nothing to fetch.
    }
}
