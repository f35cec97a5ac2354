package com.qualanix.artbook.online;

/**
 * Sync progress from 0 to 1, with a status label or an error text (either may be null).
 */
public interface SaveDownloadProgressCallback {
    /**
     * progress is a fraction, so 0.25 means a quarter done, not 25.
     */
    void onProgressChanged(float progress, String label, String error);
}
