package com.qualanix.artbook.ads;

import android.app.Activity;
import android.util.Log;

/**
 * One ad network as AdManager sees it: it loads interstitial and rewarded ads and shows them.
 */
public abstract class AdSource {

    /**
     * Starts the network's SDK and the first loads; the callback hears about the first
     * interstitial load.
     */
    public abstract AdSource initAdSourceWithPreloadCallback(AdPreloadStatusListener callback);

    /**
     * Starts another interstitial load. The callback hears whether it succeeded.
     */
    public abstract void preloadAdWithCompletionCallback(AdPreloadStatusListener callback);

    public abstract boolean isAdReady();

    public abstract void showInterstitialAd(Activity activity, AdPlaybackListener callback);

    public abstract boolean isRewardAdReady();

    public abstract void showRewardAd(Activity activity, AdPlaybackListener callback);

    /**
     * Used as the prefix of each log line from this source.
     */
    public abstract String getAdSourceID();

    void logMessage(String message) {
        Log.d("Artbook", getAdSourceID() + ": " + message);
    }

    void logErrorMessage(String message) {
        Log.e("Artbook", getAdSourceID() + ": " + message);
    }
}
