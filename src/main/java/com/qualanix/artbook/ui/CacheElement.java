package com.qualanix.artbook.ui;

import android.graphics.Bitmap;

/**
 * A bitmap kept in a memory cache with the date it was cached for: the lastModified of the file it
 * was decoded from, so a rewritten file no longer matches, or a fixed value for bitmaps with no file.
 */
public class CacheElement {
    public Bitmap image;
    public long cacheDate;

    /**
     * The bitmap is stored by reference, so the cache and the caller share one Bitmap instance.
     */
    public CacheElement(Bitmap image, long cacheDate) {
        this.image = image;
        this.cacheDate = cacheDate;
    }
}
