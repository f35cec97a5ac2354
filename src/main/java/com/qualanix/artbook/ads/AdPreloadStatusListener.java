package com.qualanix.artbook.ads;

/**
 * Told whether an ad source managed to load an interstitial.
 */
public interface AdPreloadStatusListener {
    /**
     * Failures arrive too; AdManager only logs them.
     */
    void preloadAdWithCompletionCallback(AdSource adSource, boolean success);
}
