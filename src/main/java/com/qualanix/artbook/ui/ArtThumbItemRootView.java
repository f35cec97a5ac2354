/*
 * Shows one drawing as a card in the main menu grid and opens the right screen when it is tapped.
 * setMainMenuImageInfo binds an item and fills its badges, labels and statistics. It then submits
 * a job to a static two-thread priority pool. The job picks a thumbnail from a memory cache, local
 * files or bundled assets, or else requests a download. Results are posted back to the UI thread
 * and kept only if the cell still shows the same item object. The pool, the cache and the
 * placeholder bitmaps are static, so all cells share them. setBinding must run before
 * setMainMenuImageInfo, because every update writes to the views it assigns.
 */
package com.qualanix.artbook.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualanix.artbook.ArtbookAplication;
import com.qualanix.artbook.Constants;
import com.qualanix.artbook.R;
import com.qualanix.artbook.RemoteConfigManager;
import com.qualanix.artbook.art.ThumbInfo;
import com.qualanix.artbook.databinding.FragmentThumbItemBinding;
import com.qualanix.artbook.game.GameActivity;
import com.qualanix.artbook.inapp.SRSubscriptionModel;
import com.qualanix.artbook.model.ColoringImageManager;
import com.qualanix.artbook.model.ImageType;
import com.qualanix.artbook.model.MainMenuImageInfo;
import com.qualanix.artbook.online.DownloadController;
import com.qualanix.artbook.online.DownloadStatus;
import com.qualanix.artbook.online.DownloadType;
import com.qualanix.artbook.online.FileDownloadInfo;
import com.qualanix.artbook.online.OnlineHelperFunctions;
import com.qualanix.artbook.online.PriorityFuture;
import com.qualanix.artbook.online.PriorityFutureComparator;
import com.qualanix.artbook.online.PriorityJob;
import com.qualanix.artbook.online.SceneStat;
import com.qualanix.artbook.settings.Settings;
import com.qualanix.artbook.util.RoundedCornerLayout;
import com.qualanix.artbook.util.Util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ArtThumbItemRootView extends ConstraintLayout {

    public TextView debugTextView;
    public ProgressBar loadingProgressBar;
    public ImageView thumbnailImageView;
    public ImageView premiumImageView;
    public ImageView musicImageView;
    public TextView newTextView;
    public RoundedCornerLayout newLabelContainer;
    /**
     * Shared by every cell and created once in initCache; jobs submitted here must be PriorityJob
     * instances, or the cast in newTaskFor fails.
     */
    static ExecutorService executorService;
    /**
     * Decoded once in initCache and handed out as-is to every Surprise cell without a usable
     * thumbnail.
     */
    static Bitmap bitmapSurprise;
    static Bitmap bitmapMystery;
    /**
     * Filled lazily from the folder of the first bundle path looked up. Later lookups check file
     * names against this one listing only.
     */
    static List<String> bundleThumbs;
    /**
     * Each submission takes the current value and then decrements it, so every job gets a
     * distinct, falling priority; PriorityFutureComparator decides which end of that range runs
     * first.
     */
    static int threadPriority = Integer.MAX_VALUE;
    View statisticsView;
    Button showCommentsButton;
    TextView likesLabel;
    TextView dislikesLabel;
    TextView commentsLabel;
    ImageView likeImageView;
    ImageView dislikeImageView;
    ImageView commentsImageView;

    CardView commentsHighlightView;

    /**
     * The bitmap last shown by this cell, possibly null; tap handlers save it to a temp PNG for
     * the resume and unlock screens.
     */
    Bitmap _currentBitmap = null;
    /**
     * Keys are absolute file paths or bundle asset paths; values carry the bitmap plus the file
     * time it was decoded from.
     */
    private static LruCache<String, CacheElement> memoryCache;
    /**
     * Guards memoryCache, since both pool threads read and write it.
     */
    private static final Object cacheMutex = new Object();
    /**
     * When non-null, dispatchDraw clips all children to this outline.
     */
    Path path;
    int thumbIndexPosition = 0;

    /**
     * The item currently bound; refreshThumbnailImage compares against it by identity to drop
     * results meant for a previous item.
     */
    private MainMenuImageInfo mainMenuImageInfo;

    public ArtThumbItemRootView(Context context) {

        super(context);
    }

    /**
     * Constructors that take attributes run init, which sets up the shared cache on first use and
     * installs the tap handler.
     */
    public ArtThumbItemRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ArtThumbItemRootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ArtThumbItemRootView(Context context, AttributeSet attrs, int defStyle, int styleRes) {
        super(context, attrs, defStyle, styleRes);
        init();
    }

    /**
     * Installs the tap handler, which picks between three screens. A locked paid item opens the
     * unlock screen. An item with progress above zero opens the resume screen. Anything else
     * starts the game directly.
     */
    void init() {
        initCache();

        setOnClickListener((v) -> {
            if (mainMenuImageInfo != null) {
                Log.d("Artbook", "tapped on item " + mainMenuImageInfo.name);
                // item tapped
                Activity activity = getActivity();
                // Taps are ignored while the spinner shows, so _currentBitmap has been set before
                // it is saved below.
                if (activity != null && !isLoadingImage()) {
                    if (!Settings.isUnlocked(mainMenuImageInfo) && !mainMenuImageInfo.isFree) {
                        startUnlockActivity(false);
                    } else {
                        // ok, game will start
                        if (mainMenuImageInfo.progress != null && (mainMenuImageInfo.progress > 0)) {

                            Intent intent = new Intent(activity, ResumeDrawingActivity.class);
                            intent.putExtra("com.qualanix.artbook.START_GAME_SCENE_ID", mainMenuImageInfo.name);
                            intent.putExtra("com.qualanix.artbook.START_GAME_THUMB_INDEX", thumbIndexPosition);
                            intent.putExtra("progress", mainMenuImageInfo.progress);
                            intent.putExtra("backgroundColor", mainMenuImageInfo.bgColor);

                            // Same fixed file name on every tap, so each resume launch overwrites
                            // the previous thumbnail.
                            File thumbPath = new File(ColoringImageManager.getInstance().getTempFolder(), "thumb.png");
                            try {
                                // A failed save is only logged; the intent still carries the path
                                // below.
                                Util.saveBitmapFile(_currentBitmap, thumbPath);
                            } catch (IOException ex) {
                                ex.printStackTrace();
                            }

                            intent.putExtra("thumbnail", thumbPath.toString());
                            activity.startActivityForResult(intent, Constants.LAUNCH_RESUME_ACTIVITY);
                        } else {

                            Intent intent = new Intent(activity, GameActivity.class);
                            intent.putExtra("com.qualanix.artbook.START_GAME_SCENE_ID", mainMenuImageInfo.name);
                            intent.putExtra("com.qualanix.artbook.START_GAME_THUMB_INDEX", thumbIndexPosition);
                            activity.startActivityForResult(intent, Constants.LAUNCH_GAME_ACTIVITY);
                        }
                    }
                }
            }

        });
    }

    /**
     * The spinner doubles as the loading flag. setMainMenuImageInfo shows it when the item
     * changes, and refreshThumbnailImage hides it once a non-null bitmap arrives.
     */
    boolean isLoadingImage() {
        return (loadingProgressBar.getVisibility() == VISIBLE);
    }

    /**
     * Called by every instance but builds the shared state only once, while memoryCache is still
     * null. Example: a 256 MB heap gives maxMemory 262144 KB, so the cache holds 32768 KB.
     */
    void initCache() {
        if (memoryCache == null) {
            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            // Use 1/8th of the available memory for this memory cache.
            final int cacheSize = maxMemory / 8;
            memoryCache = new LruCache<String, CacheElement>(cacheSize) {
                @Override
                protected int sizeOf(String key, CacheElement bitmap) {
                    // The cache size will be measured in kilobytes rather than number of items.
                    return bitmap.image.getByteCount() / 1024;
                }
            };

            // Two fixed threads with a PriorityBlockingQueue, which grows past its initial
            // capacity of 10, so submissions are never rejected for lack of space.
            executorService = new ThreadPoolExecutor(2, 2,
                    0L, TimeUnit.MILLISECONDS,
                    new PriorityBlockingQueue<>(10, new PriorityFutureComparator())) {
                @Override
                protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
                    // submit calls newTaskFor; wrapping the task in a PriorityFuture carries the
                    // job's priority into the queue so the comparator can order waiting tasks.
                    return new PriorityFuture<T>(super.newTaskFor(callable), ((PriorityJob<T>) callable).getPriority());
                }
            };

            bitmapSurprise = BitmapFactory.decodeResource(getResources(), R.drawable.surprise);
            bitmapMystery = BitmapFactory.decodeResource(getResources(), R.drawable.mystery);
        }
    }
    /**
     * Skips the put when an entry with the same cacheDate already exists. Bundle entries always
     * use date 0, so a second add under the same bundle key is ignored, while a rewritten file
     * with a new date replaces its entry.
     */
    public void addBitmapToMemoryCache(String key, CacheElement cacheElement) {
        CacheElement cache = getBitmapFromMemCache(key);

        if ((cache == null) || (cache.cacheDate != cacheElement.cacheDate)) {
            synchronized (cacheMutex) {
                memoryCache.put(key, cacheElement);
            }
        }
    }

    /**
     * LruCache.get also marks the entry as most recently used, which shields it from eviction.
     */
    public synchronized CacheElement getBitmapFromMemCache(String key) {
        synchronized (cacheMutex) {
            return memoryCache.get(key);
        }
    }

    /**
     * Runs on the pool and works through a fallback chain. It tries a hidden-preview placeholder,
     * the cached or on-disk thumbnail, and then fixed art for Surprise and Mystery. After that
     * come the bundled asset, the downloaded thumbnail and a download request, and Pixel images
     * are handled last. It then fills in missing progress data and hands the bitmap to
     * refreshThumbnailImage.
     */
    public void updateImage(MainMenuImageInfo mainMenuImageInfo, boolean downloadIfNotExist) {

        // The priority is read before the decrement, so the first job gets Integer.MAX_VALUE.
        executorService.submit(new PriorityJob<Bitmap>(threadPriority--) {
            @Override
            public Bitmap call() {
                Bitmap bitmap = null;
                try {
                    // Lowers the pool worker's own priority, and the change stays on that thread
                    // for later jobs.
                    Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

                    if (RemoteConfigManager.getInstance().hideDrawingsPreview()
                            && mainMenuImageInfo.isPreviewHidden && !Settings.isUnlocked(mainMenuImageInfo)) {
                        // locked drawings with a hidden preview show a placeholder instead
                        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.hidden_preview);
                    } else {

                        // Thumbnail in the thumbnail folder; a cached copy is reused only while
                        // its date still equals the file's lastModified.
                        File thumbPath = new File(ColoringImageManager.getInstance().getThumbnailFolder(), mainMenuImageInfo.name + ".png");

                        boolean isInBundle = OnlineHelperFunctions.getInstance().isThumbPlaceholderFilePresent(mainMenuImageInfo.name);
                        boolean isColored = ColoringImageManager.getInstance().isResourceCompleted(mainMenuImageInfo.name);

                        // True only when the placeholder file exists and the drawing is completed;
                        // it switches lookups and downloads to the colored thumbnail.
                        boolean thumbnailCanBeUsed = isInBundle && isColored;


                        CacheElement imageCache = getBitmapFromMemCache(thumbPath.toString());
                        // Example: cached date 1000 but the file was rewritten and now reads 2000,
                        // so it is decoded again and the new entry replaces the old one.
                        if (imageCache != null && (imageCache.cacheDate == thumbPath.lastModified())) {
                            bitmap = imageCache.image;
                        } else if (thumbPath.exists()) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            bitmap = BitmapFactory.decodeFile(thumbPath.getAbsolutePath(), options);
                            if (bitmap != null) {
                                addBitmapToMemoryCache(thumbPath.toString(), new CacheElement(bitmap, thumbPath.lastModified()));
                            } else {
                                Log.e("Artbook", "failed to decode image");
                            }
                        }

                        // show unknown if not in bundle
                        if (bitmap == null && !thumbnailCanBeUsed) {
                            // Surprise and Mystery show fixed art until a colored thumbnail can be
                            // used.
                            if (mainMenuImageInfo.type == ImageType.Suprise) {
                                bitmap = bitmapSurprise;
                            }
                        }
                        if (bitmap == null && mainMenuImageInfo.type == ImageType.Mistery && !thumbnailCanBeUsed) {
                            bitmap = bitmapMystery;
                        }

                        // Listed types, and Surprise or Mystery once thumbnailCanBeUsed, try the
                        // bundled asset, then the downloaded file, then a download request.
                        if ( // some of type images can have regular bundle thumbnail image
                                bitmap == null && (


                                        mainMenuImageInfo.type == ImageType.Color
                                                || mainMenuImageInfo.type == ImageType.Textured
                                                || mainMenuImageInfo.type == ImageType.Black
                                                || mainMenuImageInfo.type == ImageType.Poly
                                                || mainMenuImageInfo.type == ImageType.Oil
                                                || mainMenuImageInfo.type == ImageType.Popart
                                                || mainMenuImageInfo.type == ImageType.Animated
                                                || mainMenuImageInfo.type == ImageType.ArtworkWithBorders
                                                || ((mainMenuImageInfo.type == ImageType.Suprise || mainMenuImageInfo.type == ImageType.Mistery) && thumbnailCanBeUsed))) {

                            // With thumbnailCanBeUsed true, the bundle and the downloaded plain
                            // thumbnail are both skipped, and a missing bitmap leads straight to a
                            // ThumbColored download.
                            if (!thumbnailCanBeUsed) {
                                String bundlePath = ColoringImageManager.getInstance().getThumbBundlePath(mainMenuImageInfo.name);
                                imageCache = getBitmapFromMemCache(bundlePath);
                                if (imageCache == null) {
                                    try {
                                        AssetManager assets = ArtbookAplication.getAppContext().getAssets();

                                        // Splits the path at its last slash; for "a/b.png" the
                                        // prefix is "a/" and the file name is "b.png".
                                        int index = bundlePath.lastIndexOf('/');
                                        if (bundleThumbs == null) {
                                            String prefix = bundlePath.substring(0, index + 1);
                                            bundleThumbs = new ArrayList<String>(Arrays.asList(assets.list(prefix)));
                                        }
                                        String fileName = bundlePath.substring(index + 1);

                                        // Checking the cached listing first skips opening assets
                                        // that are absent; assets.open would throw for them.
                                        if (bundleThumbs.contains(fileName)) {
                                            try (InputStream in = assets.open(bundlePath)) {
                                                bitmap = BitmapFactory.decodeStream(in);
                                            }
                                        } else {
                                            bitmap = null;
                                        }
                                    } catch (IOException e) {
                                        bitmap = null;
                                    }
                                    if (bitmap != null) {

                                        // Textured and Popart assets are recolored before caching,
                                        // so later cache hits return the masked version.
                                        if (mainMenuImageInfo.type == ImageType.Textured || mainMenuImageInfo.type == ImageType.Popart) {
                                            bitmap = maskWithGradient(bitmap, mainMenuImageInfo.type);
                                        }
                                        // Cache the bitmap for subsequent requests
                                        addBitmapToMemoryCache(bundlePath, new CacheElement(bitmap, 0));
                                    }
                                } else {
                                    // Cache hit for the bundle key, already masked where the type
                                    // needs it.
                                    bitmap = imageCache.image;
                                }
                            }
                            if (bitmap == null) {


                                File downloadedThumbPath = new File(ColoringImageManager.getInstance().getThumbnailDownloadFolder(), mainMenuImageInfo.name + ".png");

                                // The downloaded plain thumbnail is read only when the colored one
                                // cannot be used.
                                if (!thumbnailCanBeUsed && downloadedThumbPath.exists()) {
                                    imageCache = getBitmapFromMemCache(downloadedThumbPath.getAbsolutePath());

                                    if ((imageCache != null) && (downloadedThumbPath.lastModified() == imageCache.cacheDate)) {
                                        bitmap = imageCache.image;
                                    } else {
                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                        bitmap = BitmapFactory.decodeFile(downloadedThumbPath.getAbsolutePath(), options);

                                        if (bitmap != null && (mainMenuImageInfo.type == ImageType.Textured || mainMenuImageInfo.type == ImageType.Popart)) {
                                            bitmap = maskWithGradient(bitmap, mainMenuImageInfo.type);
                                        }

                                        // Cache the bitmap for subsequent requests; a corrupt or
                                        // partial file decodes to null and is downloaded again below.
                                        if (bitmap != null) {
                                            addBitmapToMemoryCache(downloadedThumbPath.getAbsolutePath(), new CacheElement(bitmap, downloadedThumbPath.lastModified()));
                                        }
                                    }
                                }

                                if (bitmap == null) {
                                    // downloadFinished later reloads with downloadIfNotExist
                                    // false, so one missing file leads to at most one request per
                                    // bind.
                                    if (downloadIfNotExist) {
                                        DownloadType downloadType = thumbnailCanBeUsed ? DownloadType.ThumbColored : DownloadType.Thumb;
                                        DownloadController.getInstance().downloadWithID(getActivity(), mainMenuImageInfo.name, downloadType);
                                    }
                                }
                            }
                        }

                        if (bitmap == null) {
                            // Pixel images follow their own route; pixelImageForID returns null,
                            // so with downloads allowed a Pixel download is requested.
                            if (mainMenuImageInfo.type == ImageType.Pixel) {
                                bitmap = pixelImageForID(mainMenuImageInfo.name);

                                if (bitmap == null && downloadIfNotExist) {
                                    DownloadController.getInstance().downloadWithID(getActivity(), mainMenuImageInfo.name, DownloadType.Pixel);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Returning here skips refreshThumbnailImage, so the spinner stays visible and
                    // taps on this cell stay ignored.
                    e.printStackTrace();
                    return bitmap;
                }
                try {
                    // Progress and background color are loaded once per info object. After
                    // progress becomes non-null, later runs skip this, and it falls back to 0 with
                    // no color when no ThumbInfo exists.
                    if (mainMenuImageInfo.progress == null) {
                        ThumbInfo thumbInfo;
                        if ((thumbInfo = ThumbInfo.createThumbInfo(mainMenuImageInfo.name, null)) != null) {
                            mainMenuImageInfo.bgColor = thumbInfo.bgColor;
                            mainMenuImageInfo.progress = thumbInfo.progress;
                        } else {
                            mainMenuImageInfo.progress = 0f;
                            mainMenuImageInfo.bgColor = null;
                        }
                    }
                    // Posts to the UI thread; an exception there, such as no Activity, is caught
                    // below.
                    refreshThumbnailImage(mainMenuImageInfo, bitmap);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return bitmap;
            }
        });
    }

    /**
     * Walks the ContextWrapper chain until it reaches an Activity, and returns null if there is
     * none.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    void refreshThumbnailImage(MainMenuImageInfo imageInfo, Bitmap bitmap) {
        // requireNonNull throws when the view is attached to no Activity; the caller in
        // updateImage catches it.
        Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
            // Identity, not name, decides: a recycled cell now bound to another info object drops
            // this result and keeps its spinner for the newer job.
            if (imageInfo == mainMenuImageInfo) {
                _currentBitmap = bitmap;
                updateProgressLabel();
                // A null bitmap still updates the labels but leaves the spinner visible and the
                // image transparent.
                if (bitmap != null) {
                    thumbnailImageView.setImageBitmap(bitmap);
                    thumbnailImageView.invalidate();

                    loadingProgressBar.setVisibility(INVISIBLE);
                    thumbnailImageView.animate().alpha(1.0f).setDuration(300);
                }
            } else {
                Log.w("Artbook", "thumb did not load in time, this cell was reused");
            }
        });
    }

    /**
     * Turns a grayscale drawing into a gradient-filled one. The darkness of each pixel becomes
     * opacity, a vertical gradient is painted, and only the opaque parts are kept. Example: a
     * black pixel, red 0, keeps the full gradient color; a white pixel, red 255, becomes
     * transparent. The input bitmap is left unchanged.
     */
    static Bitmap maskWithGradient(Bitmap bitmap, ImageType type) {

        // Mutable copy, so setPixel below does not touch the caller's bitmap.
        Bitmap maskBitmap = bitmap.copy( bitmap.getConfig(), true);

        float[] linearGradientPositions = new float[]{0.0f, 1.0f};
        // Textured uses this pair, and Popart uses the pair below.
        int[] linearGradientColors = new int[] { Color.argb(1f, 0.236f, 0f, 0.644f), Color.argb(1f, 0.924f, 0.141f, 0.468f) };
        int[] linearGradientColorsPop = new int[] { Color.argb(1f, 0.921f, 0.282f, 0f), Color.argb(1f, 0.623f, 0f, 0.074f) };
        // Runs from the bottom center up to the top center, so the first color sits at the bottom.
        Shader linearGradient = new LinearGradient(maskBitmap.getWidth()/2f, maskBitmap.getHeight(),
                maskBitmap.getWidth()/2f, 0,
                type == ImageType.Textured ? linearGradientColors : linearGradientColorsPop,
                linearGradientPositions, Shader.TileMode.CLAMP);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(linearGradient);

        // replace with alpha value
        for (int i = 0; i < maskBitmap.getWidth(); i++)
            for (int j = 0; j < maskBitmap.getHeight(); j++) {
                int pixel = maskBitmap.getPixel(i, j);
                // Only the red channel is read, assuming gray input; red 200 gives value 55.
                int value = 255 - Color.red(pixel);
                maskBitmap.setPixel(i, j, Color.argb(value, value, value, value));
            }


        Bitmap targetBitmap = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas();
        canvas.setBitmap(targetBitmap);

        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the painted gradient, scaled by the mask's alpha; the gradient must
        // therefore be drawn first.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawRect(0, 0, maskBitmap.getWidth(), maskBitmap.getHeight(), paint);
        canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        maskPaint.setXfermode(null);

        return targetBitmap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (path != null) {
            canvas.clipPath(path);
        }
        super.dispatchDraw(canvas);
    }

    /**
     * Returns a larger radius on tablets.
     */
    float getCornerRadius() {
        return ArtbookAplication.isTablet() ? 28 : 24;
    }

    /**
     * Must run before setMainMenuImageInfo, since all view fields stay null until here.
     */
    public void setBinding(FragmentThumbItemBinding binding) {
        debugTextView = binding.debugTextView;
        loadingProgressBar = binding.loadingProgressBar;
        newTextView = binding.newTextView;
        premiumImageView = binding.premiumImageView;
        thumbnailImageView = binding.thumbnailImage;
        musicImageView = binding.musicIcon;
        newLabelContainer = binding.newLabelContainer;
        statisticsView = binding.statisticsView;
        showCommentsButton = binding.commentsButton;
        commentsHighlightView = binding.commentsHighlightView;
        likesLabel = binding.likesLabel;
        dislikesLabel = binding.dislikesLabel;
        commentsLabel = binding.commentsLabel;
        likeImageView = binding.likeImageView;
        dislikeImageView = binding.dislikeImageView;
        commentsImageView = binding.commentsImageView;

        // The comments button opens the unlock screen with showComments set, and it is ignored
        // while loading.
        showCommentsButton.setOnClickListener((v) -> {
            if (!isLoadingImage()) {
                startUnlockActivity(true);
            }
        });
    }

    /**
     * Opens the unlock screen with the current thumbnail saved to a fixed temp file. If saving
     * throws, the screen is not opened at all. Requires mainMenuImageInfo to be bound, as its
     * fields are read directly.
     */
    void startUnlockActivity(boolean scrollToBottom) {
        Activity activity = getActivity();
        if (activity != null) {

            Intent intent = new Intent(activity, UnlockDrawingActivity.class);
            intent.putExtra("sceneID", mainMenuImageInfo.name);

            File pictureToSave = new File(ColoringImageManager.getInstance().getTempFolder(), "unlock.png");

            try {
                Util.saveBitmapFile(_currentBitmap, pictureToSave);
                intent.putExtra("thumbnail", pictureToSave.toString());
                intent.putExtra("showComments", scrollToBottom);
                intent.putExtra("isUnlocked", mainMenuImageInfo.isFree || Settings.isUnlocked(mainMenuImageInfo));
                intent.putExtra("com.qualanix.artbook.START_GAME_THUMB_INDEX", thumbIndexPosition);
                intent.putExtra("progress", mainMenuImageInfo.progress);
                intent.putExtra("backgroundColor", mainMenuImageInfo.bgColor);

                activity.startActivityForResult(intent, Constants.LAUNCH_UNLOCK_ACTIVITY);

            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Cancels any pending fade-in, so a reused cell does not finish animating the previous item's
     * image.
     */
    public void stopAnimation() {
        thumbnailImageView.clearAnimation();
        if (canCancelAnimation()) {
            thumbnailImageView.animate().cancel();
        }
    }

    public static boolean canCancelAnimation() {
        return true;
    }

    /**
     * Rebinds the cell. It resets the animation and shows the spinner for a new name, then stores
     * the item and queues the image load. Badges, background, statistics and the progress label
     * are set on the UI thread right away, before the image arrives.
     */
    public void setMainMenuImageInfo(MainMenuImageInfo mainMenuImageInfo, int thumbIndexPosition) {
        this.thumbIndexPosition = thumbIndexPosition;

        debugTextView.setText(mainMenuImageInfo.name);

        stopAnimation();

        // The spinner and fade-in start only when the item changes, so rebinding the same name
        // keeps the image on screen while it reloads; the new info object is kept either way.
        if (this.mainMenuImageInfo == null || !this.mainMenuImageInfo.name.equals(mainMenuImageInfo.name)) {
            loadingProgressBar.setVisibility(VISIBLE);
            thumbnailImageView.setAlpha(0f);
        }
        // Set before updateImage, so the posted result matches this object in
        // refreshThumbnailImage.
        this.mainMenuImageInfo = mainMenuImageInfo;

        updateImage(mainMenuImageInfo, true);
        updatePremiumLogo();
        updateMusicIcon();

        // Default background; updateProgressLabel below may replace it with bgColor or black.
        thumbnailImageView.setBackgroundColor(Color.WHITE);

        updateSceneStatistics();
        updateProgressLabel();
    }

    Bitmap pixelImageForID(String fileBundle) {
        return null;
    }

    /**
     * Shows the premium badge only when the item is paid, still locked and no subscription is
     * active.
     */
    void updatePremiumLogo() {
        boolean isFreeOrUnlocked = mainMenuImageInfo.isFree || Settings.isUnlocked(mainMenuImageInfo);
        isFreeOrUnlocked = isFreeOrUnlocked || SRSubscriptionModel.getInstance().currentIsActive();

        premiumImageView.setVisibility(isFreeOrUnlocked? INVISIBLE : VISIBLE);
    }

    void updateMusicIcon() {
        // The Christmas flag alone also shows the music icon.
        boolean hasMusic = ColoringImageManager.getInstance().getImageIsChristmas(mainMenuImageInfo.name) ||
                ColoringImageManager.getInstance().hasMusic(mainMenuImageInfo.name);
        musicImageView.setVisibility(hasMusic ? VISIBLE : INVISIBLE);

    }

    /**
     * Also refreshes the premium badge and background. The first match wins: a percentage for
     * progress strictly between 0 and 1, except on Surprise or Mystery. Then nothing for exactly
     * 1, then the animated, hard and new labels, else hidden. Example: progress 0.456 shows "45%".
     */
    void updateProgressLabel() {
        updatePremiumLogo();

        if (mainMenuImageInfo.bgColor != null) {
            thumbnailImageView.setBackgroundColor(mainMenuImageInfo.bgColor);
        } else if (mainMenuImageInfo.type == ImageType.Black || mainMenuImageInfo.type == ImageType.Mistery) {
            thumbnailImageView.setBackgroundColor(Color.BLACK);
        }

        // Null progress, not yet loaded by updateImage, counts as 0.
        float progress = mainMenuImageInfo.progress == null? 0 : mainMenuImageInfo.progress;

        if ( progress > 0 && progress < 1 && mainMenuImageInfo.type != ImageType.Suprise && mainMenuImageInfo.type != ImageType.Mistery) {
            // progress
            newLabelContainer.setVisibility(VISIBLE);
            newTextView.setText(String.format("%d%%", (int) (progress * 100)));
        } else if (progress == 1) {
            // completed
            newLabelContainer.setVisibility(INVISIBLE);
        } else if (mainMenuImageInfo.type == ImageType.Animated) {
            // animated image
            newLabelContainer.setVisibility(VISIBLE);
            newTextView.setText(R.string.animated_pic);
            newTextView.setBackgroundColor(Color.BLACK);
            newTextView.setTextColor(Color.WHITE);
        } else if (ColoringImageManager.getInstance().getImageIsHardToComplete(mainMenuImageInfo.name)) {
            newLabelContainer.setVisibility(VISIBLE);
            newTextView.setText(R.string.hard_pic);
            newTextView.setBackgroundColor(Color.WHITE);
            newTextView.setTextColor(Color.BLACK);
        } else if (mainMenuImageInfo.isNew) {
            // new image
            newLabelContainer.setVisibility(VISIBLE);
            newTextView.setText(R.string.new_pic);
            newTextView.setBackgroundColor(Color.WHITE);
            newTextView.setTextColor(Color.BLACK);
        } else {
            newLabelContainer.setVisibility(INVISIBLE);
        }
    }

    /**
     * Clearing the item drops pending image results and makes taps and downloadFinished do
     * nothing; getID must not be called while unset.
     */
    public void unsetMainMenuImageInfo() {
        this.mainMenuImageInfo = null;
    }

    public String getID() {
        return mainMenuImageInfo.name;
    }

    /**
     * Reacts only to a successful Thumb, ThumbColored or Pixel download whose title matches the
     * bound item. It then reloads the image without allowing another download.
     */
    public void downloadFinished(FileDownloadInfo fileDownloadInfo) {
        if (mainMenuImageInfo != null) {
            if (fileDownloadInfo.fileTitle.equals(mainMenuImageInfo.name)) {
                if ((fileDownloadInfo.downloadType == DownloadType.Thumb || fileDownloadInfo.downloadType == DownloadType.ThumbColored || fileDownloadInfo.downloadType == DownloadType.Pixel)
                        && fileDownloadInfo.downloadStatus == DownloadStatus.FinishedSuccess) {

                    // update image
                    if (fileDownloadInfo.downloadType == DownloadType.ThumbColored || fileDownloadInfo.downloadType == DownloadType.Pixel){
                        File thumbFolder = ColoringImageManager.getInstance().getThumbnailFolder();

                        File placeholderFile = OnlineHelperFunctions.getInstance().placeHolderFilePath(fileDownloadInfo.fileTitle);

                        if (fileDownloadInfo.downloadType == DownloadType.ThumbColored) {
                            File newFileThumb = new File(thumbFolder, fileDownloadInfo.fileTitle + ".png");

                            // Copies the placeholder's file time onto the new colored thumbnail
                            // before the placeholder is removed below, since that time is read
                            // from the placeholder.
                            if (newFileThumb.exists() && placeholderFile.exists()) {
                                if (!newFileThumb.setLastModified(placeholderFile.lastModified())) {
                                    Log.e("Artbook", "set file date failed");
                                }
                            }
                        }

                        if (fileDownloadInfo.downloadType == DownloadType.ThumbColored) {
                            OnlineHelperFunctions.getInstance().removeThumbPlaceholderFile(fileDownloadInfo.fileTitle);
                        }
                    }
                    updateImage(mainMenuImageInfo, false);
                }
            }
        }
    }

    /**
     * Hides the statistics and comments button when Settings says so, with the remote config value
     * as input. Counts are abbreviated, or "0" when no stats exist, and the comments section is
     * highlighted when comments exist.
     */
    void updateSceneStatistics() {

        boolean remoteConfigEnabled = RemoteConfigManager.getInstance().defaultForHidingSceneStatistics();

        boolean isHidden = Settings.shouldHideComments(remoteConfigEnabled);
        statisticsView.setVisibility(isHidden ? GONE : VISIBLE);
        showCommentsButton.setVisibility(isHidden ? GONE : VISIBLE);

        SceneStat sceneStat = OnlineHelperFunctions.getInstance().getSceneStat(mainMenuImageInfo.name);

        // Reset on every bind, since a reused cell may still carry the previous item's highlight.
        commentsHighlightView.setCardBackgroundColor(0);
        commentsHighlightView.setCardElevation(0);

        // Each channel is 51/255, about 0.2, a dark gray.
        Integer graySecondaryColor = Color.argb(1f, (float) 51 / 255, (float) 51 / 255, (float) 51 / 255);

        if (sceneStat != null) {

            likesLabel.setText(Util.abbreviateNumber(sceneStat.likes));
            dislikesLabel.setText(Util.abbreviateNumber(sceneStat.dislikes));
            commentsLabel.setText(Util.abbreviateNumber(sceneStat.comments));

            if (sceneStat.comments > 0) {

                // Comments present: tinted card with white text and icon.
                commentsHighlightView.setCardBackgroundColor(getResources().getColor(R.color.TINT_COLOR_CODE, null));

                if (graySecondaryColor != null) {
                    commentsLabel.setTextColor(Color.WHITE);
                    commentsImageView.setColorFilter(Color.WHITE);
                }
            } else {
                if (graySecondaryColor != null) {
                    commentsLabel.setTextColor(graySecondaryColor.intValue());
                    // A filter color of 0 is fully transparent, so the icon draws without the
                    // white tint.
                    commentsImageView.setColorFilter(0);
                }
            }
        } else {
            likesLabel.setText("0");
            dislikesLabel.setText("0");
            commentsLabel.setText("0");

            if (graySecondaryColor != null) {
                commentsLabel.setTextColor(graySecondaryColor.intValue());
                commentsImageView.setColorFilter(0);
            }
        }

        if (graySecondaryColor != null) {
            likesLabel.setTextColor(graySecondaryColor.intValue());
            dislikesLabel.setTextColor(graySecondaryColor.intValue());
            likeImageView.setColorFilter(graySecondaryColor.intValue());
            dislikeImageView.setColorFilter(graySecondaryColor.intValue());
        }
    }

    /**
     * Makes the shrink one-time, since scaleImageLayout reads the current width and a second call
     * would shrink it again.
     */
    boolean didSetSmallCommentSection = false;
    // shrink the comment section labels and icons
    void setSmallCommentSection() {
        if (!didSetSmallCommentSection) {
            didSetSmallCommentSection = true;

            float scale = 0.7692308f;
            // getDimension returns pixels; dividing by density turns them back to dp, and
            // setTextSize(float) reads that number as sp. Example: 20dp gives 20 * 0.7692308,
            // about 15.38.
            float dpValue = getResources().getDimension(R.dimen.main_menu_thumb_comments_font_size);
            float d = getResources().getDisplayMetrics().density;
            float size = (dpValue / d) * scale;
            likesLabel.setTextSize(size);
            dislikesLabel.setTextSize(size);
            commentsLabel.setTextSize(size);

            scaleImageLayout(dislikeImageView, scale);
            scaleImageLayout(likeImageView, scale);
            scaleImageLayout(commentsImageView, scale);
        }
    }

    /**
     * Scales only the width and keeps the height. The parent must use LinearLayout.LayoutParams
     * with a fixed pixel width, or the cast fails. Margins other than left are reset to zero in
     * the new params.
     */
    void scaleImageLayout(ImageView imageView, float scale) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        int size = (int)(params.width * scale);

        LinearLayout.LayoutParams paramsNew = new LinearLayout.LayoutParams( size, params.height);

        // keep gravity, weight and left margin of the old layout
        paramsNew.gravity = params.gravity;
        paramsNew.weight = params.weight;
        paramsNew.leftMargin = params.leftMargin;

        imageView.setLayoutParams(paramsNew);
    }
}
