/*
 * Stand-in for the Audience Network SDK's native ad renderer (not rebuilt here): the view it
 * makes draws nothing.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    public static View render(Context context, NativeAd nativeAd) {
        return new View(context);
    }
}
