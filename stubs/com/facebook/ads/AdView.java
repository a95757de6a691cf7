/*
 * Stand-in for the Audience Network SDK's banner view (not rebuilt here): no network; it draws
 * nothing and takes no room.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, String placementId) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A real banner measures to its ad size; this stub always measures zero.
        setMeasuredDimension(0, 0);
    }

    public void loadAd() {
        // No ad service: there is nothing to fetch.
    }
}
