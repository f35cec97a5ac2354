package com.qualanix.artbook.online;

/**
 * Called once the posts were sent; error is null on success.
 */
public interface SendPostsCallback {
    /**
     * A non-null error means failure; no partial result is passed.
     */
    void onComplete(String error);
}
