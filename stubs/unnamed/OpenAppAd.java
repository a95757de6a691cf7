/*
 * Stand-in for the Google Mobile Ads SDK's app-open ad (not rebuilt here): no network and nothing
 * drawn. A load for a unit id hands an ad back at once, a load without one fails; showing an ad
 * on an activity closes it at once, showing it on none fails.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public class OpenAppAd {
    public interface LoadCallback {
        void onAdLoaded(OpenAppAd ad);

        void onAdFailedToLoad(String error);
    }

    public interface ShowCallback {
        void onAdDismissed();

        void onAdFailedToShow(String error);
    }

    private ShowCallback showCallback;

    /**
     * Context and request are ignored and the callback runs synchronously; the SDK's app-open ad
     * loads asynchronously over the network.
     */
    public static void load(Context context, String adUnitId, AdRequestConfig request, LoadCallback callback) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            callback.onAdFailedToLoad("No ad unit id");
        } else {
            callback.onAdLoaded(new OpenAppAd());
        }
    }

    public void setShowCallback(ShowCallback callback) {
        showCallback = callback;
    }

    public void show(Activity activity) {
        if (activity == null) {
            showCallback.onAdFailedToShow("No activity to show on");
        } else {
            showCallback.onAdDismissed();
        }
    }
}
