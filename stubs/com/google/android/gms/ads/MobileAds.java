/*
 * Stand-in for the Google Mobile Ads SDK's entry point, which is not rebuilt here: there is no ad
 * service to start, so initialising reports done at once.
 */
package com.google.android.gms.ads;

import android.content.Context;

import unnamed.AdsInitListener;

public class MobileAds {
    public static void a(Context context, AdsInitListener listener) {
        // Calls back synchronously, unlike the SDK.
        listener.onInitialized();
    }
}
