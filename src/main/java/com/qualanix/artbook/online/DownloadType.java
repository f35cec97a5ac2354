package com.qualanix.artbook.online;

/**
 * What a download fetches; DownloadController derives the link, destination and priority from it.
 */
public enum DownloadType {
    /**
     * Unknown is a member too; a switch over this type needs a branch for it.
     */
    SVG,
    Thumb,
    ThumbColored,
    ThumbPack,
    Avatar,
    EventImage,
    Pixel,
    Config,
    Unknown
}
