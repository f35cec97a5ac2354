package com.qualanix.artbook.online;

/**
 * Told about every change of a download's status; may be called on a download thread.
 */
public interface DownloadListener {
    /**
     * Switch to the main thread before touching views; non-final statuses arrive too.
     */
    void onFileDownloadFinished(FileDownloadInfo downloadInfo);
}
