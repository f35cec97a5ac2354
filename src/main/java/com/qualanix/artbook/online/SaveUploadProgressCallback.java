package com.qualanix.artbook.online;

/**
 * Upload progress: the number of saves handled so far, and an error text or null.
 */
public interface SaveUploadProgressCallback {
    /**
     * Compare completedIndex with the number of saves to know when uploading ends.
     */
    void onProgressChanged(int completedIndex, String error);
}
