/*
 * Stand-in for the Audience Network SDK's native ad renderer (not rebuilt here): the view it
 * makes draws nothing and takes no room.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.Space;

public class NativeAdView {
    public static View render(Context context, NativeAd nativeAd) {
        // The real render builds a filled ad layout.
        return new Space(context);
    }
}
