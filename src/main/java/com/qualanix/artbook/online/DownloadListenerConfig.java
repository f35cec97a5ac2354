package com.qualanix.artbook.online;

/**
 * Result of the config download: the HTTP code (-1 when no answer came), whether data.txt is
 * usable, and the exception that stopped the download, if any.
 */
public interface DownloadListenerConfig {
    /**
     * success stands apart from httpCode, since an answered request may still leave data.txt
     * unusable.
     */
    void onConfigDownloadCompleted(int httpCode, boolean success, Exception error);
}
