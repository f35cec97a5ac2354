/*
 * Lifecycle of one download, held in FileDownloadInfo.downloadStatus, which starts at NotStarted.
 */
package com.qualanix.artbook.online;

public enum DownloadStatus {
    NotStarted,
    InProgress,
    Paused,
    FinishedSuccess,
    FinishedFail
}
