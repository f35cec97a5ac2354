package com.qualanix.artbook.ads;

/**
 * Told when an ad closes; for a rewarded ad, true means the reward was earned.
 */
public interface AdPlaybackListener {
    /**
     * For an interstitial, false also comes at once when no ad could be shown.
     */
    void onAdPlaybackFinished(boolean success);
}
