/*
 * Puts ads into the app's screens and runs a step before each action, called through the one
 * shared instance. Banners and native ads are built fresh on every call and replace whatever their
 * container held. The instance keeps a single interstitial. showInterstitial shows it if it is
 * loaded and then loads the next one, so the very first call runs its callback at once and only
 * later calls can show an ad.
 */
package com.garbelio.color.flashlight.ledflashlight.multicolorsflashlight.colortorch.djlight;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdView;

/**
 * The app's ads: banners, native ads and the interstitial step that every toggle and navigation
 * goes through.
 */
public final class AdManager {
    public static final String BANNER_ID = "banner";
    public static final String NATIVE_ID = "native";
    public static final String INTERSTITIAL_ID = "interstitial";

    public interface AdCallback {
        void onComplete();
    }

    /**
     * Created lazily on the first getInstance call; every later call returns the same object, so
     * the interstitial field is shared by all screens.
     */
    private static AdManager instance;
    /**
     * Null until the first showInterstitial call loads one, and after that always the ad loaded by
     * the previous call.
     */
    private InterstitialAd interstitialAd;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void loadBanner(Activity activity, LinearLayout container) {
        AdView adView = new AdView(activity, BANNER_ID);
        // Clearing first keeps exactly one banner in the container, however often a screen calls
        // this.
        container.removeAllViews();
        container.addView(adView);
        adView.loadAd();
    }

    public void showNativeAd(Activity activity, NativeAdLayout nativeAdLayout, ViewGroup container) {
        NativeAd nativeAd = new NativeAd(activity, NATIVE_ID);
        nativeAd.loadAd();
        container.removeAllViews();
        container.addView(NativeAdView.render(activity, nativeAd));
    }

    /**
     * Calls onComplete once: after a ready interstitial closes, or at once when none is ready.
     * Either way the next interstitial is loaded.
     */
    public void showInterstitial(final Activity activity, final AdCallback callback) {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDismissed() {
                    callback.onComplete();
                    // The next ad is requested only after the callback has run, so the caller's
                    // action is never held up by the load.
                    loadInterstitial(activity);
                }
            });
            interstitialAd.show();
        } else {
            callback.onComplete();
            loadInterstitial(activity);
        }
    }

    private void loadInterstitial(Activity activity) {
        // The application context keeps the ad from holding on to the activity that asked for it.
        interstitialAd = new InterstitialAd(activity.getApplicationContext(), INTERSTITIAL_ID);
        interstitialAd.loadAd();
    }
}
