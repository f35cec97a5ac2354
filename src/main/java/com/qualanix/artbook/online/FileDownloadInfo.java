package com.qualanix.artbook.online;

/**
 * One file the DownloadController knows about: its id, where it comes from, its kind and status.
 */
public class FileDownloadInfo {
    public String fileTitle;
    public String downloadSource;
    public DownloadType downloadType;
    /**
     * Every new download starts here; taskIdentifier stays 0 until assigned.
     */
    public DownloadStatus downloadStatus = DownloadStatus.NotStarted;
    public long taskIdentifier;

    public FileDownloadInfo(String fileTitle, String downloadSource, DownloadType downloadType) {
        this.fileTitle = fileTitle;
        this.downloadSource = downloadSource;
        this.downloadType = downloadType;
    }
}
