/*
 * Builds the bitmaps for surprise images from PNG assets: one of nine numbered backgrounds chosen
 * by genStat, overlaid with a question-mark or percent foreground. getImage loads each asset once
 * and keeps it in a shared LruCache sized in kilobytes. getSurpriseNoProgress also caches its
 * merged result under its own key, while getSurpriseProgress merges anew on each call. Every
 * public method calls initCache, directly or through getImage, before touching the cache.
 */
package com.qualanix.artbook.ui;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.LruCache;

import com.qualanix.artbook.ArtbookAplication;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class SurpriseBitmapGenerator {

    /**
     * Created lazily by initCache; keys are asset names or SurpriseNoProgress names, so a merged
     * image never shares a key with a loaded asset.
     */
    private static LruCache<String, CacheElement> memoryCache;
    private static final Object cacheMutex = new Object();

    private static void addBitmapToMemoryCache(final String key,
                                               final CacheElement element) {
        final CacheElement elem = getBitmapFromMemCache(key);

        // Stores only when the key is new or the cached element has a different cacheDate; every
        // caller here passes -1, so an existing entry is kept.
        if (null == elem || elem.cacheDate != element.cacheDate)
            synchronized (cacheMutex) {
                memoryCache.put(key, element);
            }
    }

    private static synchronized CacheElement getBitmapFromMemCache(
            final String key) {
        synchronized (cacheMutex) {
            return memoryCache.get(key);
        }
    }

    private static void initCache() {
        if (null == memoryCache) {
            // Heap limit in kilobytes, the unit sizeOf returns: a 256 MB limit gives 262144 KB and
            // so a 32768 KB cache.
            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

            // Use 1/8th of the available memory for this memory cache.
            final int cacheSize = maxMemory / 8;

            // Entries weigh their pixel bytes: a 512 x 512 ARGB_8888 image is 1,048,576 bytes,
            // counted as 1024.
            memoryCache = new LruCache<String, CacheElement>(cacheSize) {
                @Override
                protected int sizeOf(String key, CacheElement element) {
                    // The cache size will be measured in kilobytes rather than
                    // number of items.
                    return element.image.getByteCount() / 1024;
                }
            };
        }
    }

    private static Bitmap getImage(final String imageName) throws IOException {
        initCache();


            CacheElement elem = getBitmapFromMemCache(imageName);
            Bitmap loadedBitmap;
        if (null == elem) {
            final AssetManager assets = ArtbookAplication.getAppContext()
                    .getAssets();

            // Load the image from the assets and store it to the cache.
            try (InputStream is = assets.open(imageName)) {
                // try-with-resources closes the stream before caching; a failing open throws
                // IOException to the caller and caches nothing.
                loadedBitmap = BitmapFactory.decodeStream(is);
            }
            addBitmapToMemoryCache(imageName, new CacheElement(loadedBitmap, -1L ));
            return loadedBitmap;
        }

        // Image found in the cache.
        return elem.image;
    }

    static Bitmap mergeBitmaps( Bitmap bgBitmap, Bitmap overlayBitmap )   {
        // The result takes the background's size and the overlay is drawn at its top-left corner,
        // so any part of a larger overlay is cut off.
        Bitmap bmOverlay = Bitmap.createBitmap(bgBitmap.getWidth(), bgBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bgBitmap, 0, 0, null);
        canvas.drawBitmap(overlayBitmap, 0, 0, null);
        return bmOverlay;
    }

    public static Bitmap getSurpriseBackground(final int genStat) throws IOException {
        // genStat % 9 + 1 maps 0..8 to 1..9 and wraps: genStat 10 gives suprise2.png. A negative
        // genStat gives 0 or less, e.g. -1 gives suprise0.png.
        return getImage( String.format(Locale.US, "suprise%d.png", genStat % 9 + 1) );
    }

    public static Bitmap getSurpriseNoProgressForeground() throws IOException {
        return getImage( "suprise_question.png" );
    }

    public static Bitmap getSurpriseProgressForeground() throws IOException {
        return getImage( "suprise_percent.png" );
    }

    public static Bitmap getSurpriseNoProgress(final int genStat) throws IOException {
        initCache();

        // Keyed like the background, e.g. genStat 10 gives SurpriseNoProgress2.png, so all genStat
        // values sharing a background share this bitmap.
        String cacheName = String.format(Locale.US, "SurpriseNoProgress%d.png", genStat % 9 + 1 );
        var elem = getBitmapFromMemCache(cacheName);

        if ( elem == null )
        {
            // Create result bitmap output

            Bitmap bmOverlay = mergeBitmaps( getSurpriseBackground( genStat ), getSurpriseNoProgressForeground() );
            addBitmapToMemoryCache(cacheName, new CacheElement(bmOverlay, -1L ));
            return bmOverlay;
        }

        else
            return elem.image;

    }

    public static Bitmap getSurpriseProgress(final int genStat) throws IOException {
        // Each call allocates a new ARGB_8888 bitmap, though both inputs come from the cache.
        return mergeBitmaps( getSurpriseBackground( genStat ), getSurpriseProgressForeground() );
    }

}
