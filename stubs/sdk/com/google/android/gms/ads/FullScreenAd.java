// Stand-in for the Google Mobile Ads SDK (not served here): not an SDK type, the part InterstitialAd and RewardedAd share.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * A loaded ad shows once: later on the main thread it runs shown, impression (with its paid
 * event), the reward if any, then dismissed. A second show fails.
 */
public abstract class FullScreenAd {
    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown = false;

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo("com.google.ads.mediation.admob.AdMobAdapter");
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    protected void showWithReward(Runnable reward) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (shown) {
                fullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError("The ad has already been shown."));
                return;
            }
            shown = true;
            fullScreenContentCallback.onAdShowedFullScreenContent();
            fullScreenContentCallback.onAdImpression();
            // Always reports zero USD and needs a listener set; the real SDK reports actual
            // earnings and allows none.
            onPaidEventListener.onPaidEvent(new AdValue(0, "USD", 0));
            if (reward != null) {
                reward.run();
            }
            fullScreenContentCallback.onAdDismissedFullScreenContent();
        });
    }
}
