package com.qualanix.artbook.inapp;

/**
 * Called when a billing query finishes; success is true when the store answered OK.
 */
public interface ProductUpdateCompleteCallback {
    /**
     * false covers every store answer other than OK; no failure detail is passed.
     */
    void onComplete(boolean success);
}
