/*
 * Shows an app-open ad each time the whole process comes back to the foreground, but only when the
 * stored "AppOpenData" value is 1. Activity callbacks keep currentActivity set to the latest
 * started activity, and ads load and show there. The inner classes share the application's
 * appOpenAd, isLoadingAd, isShowingAd and loadTime fields. AppOpenManager.loadAd starts a load,
 * AppOpenLoadCallback stores the result with its time, onMoveToForeground shows it, and
 * FullScreenCallback drops it and starts the next load.
 */
package com.garbelio.color.flashlight.ledflashlight.multicolorsflashlight.colortorch.djlight.A;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.MobileAds;

import java.util.Date;

import unnamed.AdRequestConfig;
import unnamed.AdsInitListener;
import unnamed.AppPreferences;
import unnamed.OpenAppAd;

public class MyApplication extends Application implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    public AppOpenManager appOpenManager;
    public OpenAppAd appOpenAd = null;
    /**
     * True from the start of a load until its callback runs; loadAd returns early while it is set,
     * so at most one request is pending.
     */
    public boolean isLoadingAd = false;
    public boolean isShowingAd = false;
    public long loadTime = 0;
    /**
     * Ads load and show here; it stays null until the first activity starts.
     */
    public Activity currentActivity;
    public String adUnitId = "";
    public static AppPreferences preferences;


    @Override
    public void onCreate() {
        super.onCreate();

        registerActivityLifecycleCallbacks(this);
        // Must be created before the read just below and before any loadAd call, since both use
        // it.
        preferences = new AppPreferences(this);
        adUnitId = preferences.prefs.getString("appOpen", "/6499/example/app-open");

        MobileAds.a(this, new AdsInitListener() {
            @Override
            public void onInitialized() {
            }
        });

        if (adUnitId == null) {
            adUnitId = "/6499/example/app-open";
        }

        // From here on, onMoveToForeground runs on each process-level ON_START, not on every
        // switch between activities.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        appOpenManager = new AppOpenManager();
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // isShowingAd is set just before show, so an activity started while the ad is up is not
        // recorded, and later loads keep using the app's last activity.
        if (!isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {

        // The default 0 leaves the feature off; only the exact value 1 turns it on.
        if (preferences.prefs.getInt("AppOpenData", 0) == 1) {
            if (!isShowingAd) {
                // There is no ad yet, or it is over four hours old, so a load starts for the next
                // foreground event and nothing is shown now.
                if (!appOpenManager.isAdAvailable()) {
                    appOpenManager.loadAd(currentActivity);
                } else {
                    // The callback is attached before show, so a dismissal or a failed show clears
                    // the ad and loads another.
                    appOpenAd.setShowCallback(new FullScreenCallback(appOpenManager, new ShowCompleteHandler(), currentActivity));
                    isShowingAd = true;
                    appOpenAd.show(currentActivity);
                }
            }
        }

    }

    public interface AdShowCallback {
    }

    public final class ShowCompleteHandler implements AdShowCallback {
    }

    /**
     * Takes the loaded ad, stamps its load time and frees the loading slot; a failed load only
     * frees the slot.
     */
    public final class AppOpenLoadCallback implements OpenAppAd.LoadCallback {
        // The ad lands in this application's fields, which the manager works on too.
        public AppOpenLoadCallback(AppOpenManager manager) {
        }

        @Override
        public void onAdLoaded(OpenAppAd ad) {
            appOpenAd = ad;
            loadTime = new Date().getTime();
            isLoadingAd = false;
        }

        @Override
        public void onAdFailedToLoad(String error) {
            // Without this, loadAd would keep returning early and no further ad could load.
            isLoadingAd = false;
        }
    }

    /**
     * Once the ad closes, or cannot show, it is dropped and the next one loads.
     */
    public final class FullScreenCallback implements OpenAppAd.ShowCallback {
        public final AppOpenManager manager;
        public final Activity activity;

        // AdShowCallback declares nothing to call back.
        public FullScreenCallback(AppOpenManager manager, AdShowCallback onShowComplete, Activity activity) {
            this.manager = manager;
            this.activity = activity;
        }

        @Override
        public void onAdDismissed() {
            // Clearing the ad makes isAdAvailable false, so the loadAd call below is not skipped.
            appOpenAd = null;
            isShowingAd = false;
            manager.loadAd(activity);
        }

        @Override
        public void onAdFailedToShow(String error) {
            onAdDismissed();
        }
    }

    public final class AppOpenManager {

        public final void loadAd(Activity activity) {
            // A stale ad over four hours old does not block this, and its replacement overwrites
            // appOpenAd.
            if (isLoadingAd || isAdAvailable()) {
                return;
            }
            isLoadingAd = true;
            // The value is read again on each load, so a changed "appOpen" value applies to the
            // next request.
            adUnitId = preferences.prefs.getString("appOpen", "/6499/example/app-open");
            AdRequestConfig request = new AdRequestConfig(new AdRequestConfig.Builder());
            OpenAppAd.load(activity, adUnitId, request, new AppOpenLoadCallback(this));
        }

        // A loaded ad counts as usable for four hours.
        public final boolean isAdAvailable() {
            // 4 * 3600 * 1000 = 14,400,000 ms, so an ad loaded at time t counts until t +
            // 14,399,999 ms.
            return appOpenAd != null && (new Date().getTime() - loadTime < (3600 * 4) * 1000);
        }
    }

}
