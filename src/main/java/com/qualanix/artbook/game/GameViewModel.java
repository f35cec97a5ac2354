/*
 * Holds the state of one coloring session. It parses an art file's SVG on a background thread into
 * an ArtData of shapes, paths, bounds and paints, then hands the result to the listener on the
 * main thread. loadArt starts a load, doInBackground builds the data and reports progress through
 * _progress, and onPostExecute installs svgData and passes the palette to the listener. After
 * that, taps go through tappedAtLocation, which resolves the layer under the finger with
 * findUnfinishedLayerThatContainsLocation and colors it when its original color equals the
 * selected one, saving every tenth coloring. save, saveThumbnail and makeShareableImage persist or
 * render the current svgData, while music follows application broadcasts.
 */
package com.qualanix.artbook.game;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Size;
import android.util.SizeF;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.PathParser;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ViewModel;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieResult;
import com.qualanix.artbook.ArtbookAplication;
import com.qualanix.artbook.Constants;
import com.qualanix.artbook.FlavorConfig;
import com.qualanix.artbook.R;
import com.qualanix.artbook.analytics.Analytics;
import com.qualanix.artbook.art.ArtLoader;
import com.qualanix.artbook.art.PointProp;
import com.qualanix.artbook.model.ColoringImageManager;
import com.qualanix.artbook.model.ImageType;
import com.qualanix.artbook.model.MainMenuImageInfo;
import com.qualanix.artbook.notifications.LocalNotificationsManager;
import com.qualanix.artbook.online.OnlineHelperFunctions;
import com.qualanix.artbook.settings.Settings;
import com.qualanix.artbook.util.SoundPlayer;
import com.qualanix.artbook.util.TimingLogger;
import com.qualanix.artbook.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * The view model is registered with the process lifecycle rather than a screen's, so onPause below
 * fires when the whole app leaves the foreground.
 */
public class GameViewModel extends ViewModel implements DefaultLifecycleObserver {
    /**
     * Game type names returned by getGameType; onPostExecute appends them to the "show_view_"
     * analytics screen name and the game-opened event.
     */
    static final String GAME_CLASSIC = "classic";
    static final String GAME_BLACK = "black";
    static final String GAME_POP_ART = "popart";
    static final String GAME_PAINTINGS = "paintings";
    static final String GAME_ARTWORKS = "artworks";
    static final String GAME_SURPRISE = "surprise";
    static final String GAME_MYSTERY = "mystery";

    /**
     * save forces its save on every hundredth tap count. Because incrementTaps saves on every
     * tenth coloring, one of those saves in ten is forced.
     */
    static final int TAP_NEEDED_TO_PUSH_SAVE_TO_ONLINE = 100;

    /**
     * Timing log for a single tap, created anew by each tap or long press and filled by
     * logTimings; dumpTimingsToLog writes it out and sets it back to null.
     */
    @Nullable
    TimingLogger timings;

    /**
     * One flag per shape, rebuilt to shapeList's size with all flags false in onPostExecute;
     * tappedAtLocation ignores a layer whose flag is true. Null until the first successful load.
     */
    List<Boolean> _animationsInProgressList = null;

    /**
     * Parsed art of the loaded image. loadArt clears it when a new load starts and onPostExecute
     * sets it on success, so null means nothing usable is loaded, which isLoaded tests.
     */
    ArtData svgData = null;

    /**
     * Selected color as an ARGB int. Null means no selection, which makes tappedAtLocation ask the
     * listener to prompt for a color instead of coloring.
     */
    private final MutableLiveData<Integer> _selectedColor = new MutableLiveData<>();

    /**
     * Load progress from 0 to 100, posted from the loader thread through onProgressUpdate.
     */
    MutableLiveData<Integer> _progress = new MutableLiveData<>(0);

    OnArtDrawableEventListener _listener;

    /**
     * Read by resumeMusic: when hasMusic is false, returning to the foreground starts no music;
     * isChristmasImage is passed to playMusic.
     */
    boolean hasMusic;
    boolean isChristmasImage;

    /**
     * Screen state observed by the UI; the Integer fields hold View visibility constants such as
     * View.VISIBLE and View.INVISIBLE.
     */
    MutableLiveData<Boolean> _isShareViewMode = new MutableLiveData<>(false);
    MutableLiveData<Integer> _workInProgressVisibility = new MutableLiveData<>(View.INVISIBLE);
    MutableLiveData<Integer> _loadInProgressVisibility = new MutableLiveData<>(View.INVISIBLE);
    MutableLiveData<Integer> _backButtonVisibility = new MutableLiveData<>(View.VISIBLE);
    MutableLiveData<Integer> _slowConnectionTextVisibility = new MutableLiveData<>(View.INVISIBLE);
    MutableLiveData<Integer> _successMarkVisibility = new MutableLiveData<>(View.INVISIBLE);
    MutableLiveData<Boolean> _adBannerVisible = new MutableLiveData<>(false);

    /**
     * Passed to createSurpriseImageWithImageSize when saveThumbnail renders an incomplete surprise
     * image.
     */
    int thumbIndex = 0;

    boolean didShowAd = false;

    /**
     * True until the first tap that reaches a layer or the first tap made with no color selected;
     * only that first color-less tap suggests the tapped layer's color.
     */
    boolean isFirstTap = true;

    MutableLiveData<Boolean> getIsShareViewMode() {
        return _isShareViewMode;
    }

    public void setOnSvgDrawableEventListener(OnArtDrawableEventListener listener) {
        _listener = listener;
    }

    /**
     * Plays only when the loaded image has music, whereas pauseMusic pauses unconditionally.
     */
    void resumeMusic() { //app got to foreground
        SoundPlayer player = SoundPlayer.getInstance(ArtbookAplication.getAppContext());
        if (hasMusic) {
            player.playMusic(isChristmasImage);
        }
    }

    void pauseMusic() { //app went to background
        SoundPlayer player = SoundPlayer.getInstance(ArtbookAplication.getAppContext());
        player.pauseMusic();
    }

    //getting broadcast from Application class to get notified when app enters background and foreground
    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra is read only for the debug log at the end.
            String message = intent.getStringExtra("message");


            String broadcastType = intent.getAction();
            assert broadcastType != null;
            // The constructor registers this receiver once for each of these two actions; any
            // other action falls through and only logs.
            switch (broadcastType) {
                case "UIApplicationDidBecomeActiveNotification":
                    resumeMusic();
                    break;
                case "UIApplicationWillEnterBackgroundNotification":
                    pauseMusic();
                    break;
            }
            Log.d("receiver", "Got message: " + message);
        }
    };

    /**
     * Filled once in the constructor; getDeviceTotalMemoryInGB reads totalMem from this snapshot.
     */
    ActivityManager.MemoryInfo _memInfo;
    /**
     * True while the loader thread runs; loadArt refuses to start another load and save returns
     * early while it is set.
     */
    MutableLiveData<Boolean> _isLoading = new MutableLiveData<>(false);
    /**
     * Image of the last load attempt, compared by name in loadArt to decide whether a reload can
     * be skipped.
     */
    MainMenuImageInfo loadedMainMenuImageInfo = null;

    /**
     * when the zoom view is zooming the radius of the tap should scale
     **/

    float _currentZoom = 1.0f;

    /**
     * Counts successful colorings; incrementTaps saves on multiples of 10 and save forces on
     * multiples of 100. Only ever incremented here.
     */
    int _tapCounter = 0;

    /**
     * Main thread handler used for load results, for the layout task the loader blocks on and for
     * hiding the success mark; onCleared drops whatever is still pending.
     */
    private final Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    /**
     * A handler of its own, so stopSlowConnectionTimer can drop the slow connection callback
     * without cancelling other main thread work.
     */
    private final Handler _slowConnectionTimer = new Handler(Looper.getMainLooper());

    /**
     * Attaches to the process lifecycle and registers one receiver for two actions; onCleared
     * undoes both registrations.
     */
    public GameViewModel() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        ActivityManager activityManager = (ActivityManager) ArtbookAplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        _memInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(_memInfo);
        ArtbookAplication.getBroadcastManager().registerReceiver(mMessageReceiver, new IntentFilter("UIApplicationDidBecomeActiveNotification"));
        ArtbookAplication.getBroadcastManager().registerReceiver(mMessageReceiver, new IntentFilter("UIApplicationWillEnterBackgroundNotification"));
    }


    double getDeviceTotalMemoryInGB() {
        // Binary units: 4294967296 bytes of total memory give 4.0.
        return _memInfo.totalMem / 1024.0 / 1024.0 / 1024.0;
    }

    @Override
    protected void onCleared() {
        // Pauses music, detaches from the process lifecycle and the broadcast manager, and drops
        // pending handler work, so no posted load result or timer runs after the view model is
        // cleared.
        pauseMusic();
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        super.onCleared();
        ArtbookAplication.getBroadcastManager().unregisterReceiver(mMessageReceiver);
        mainThreadHandler.removeCallbacksAndMessages(null);
        _slowConnectionTimer.removeCallbacksAndMessages(null);

    }

    public void toggleShareView() {
        // An unset value counts as false, so the first toggle turns share view on.
        boolean shareViewMode = _isShareViewMode.getValue() != null ? _isShareViewMode.getValue() : false;
        shareViewMode = !shareViewMode;
        _isShareViewMode.setValue(shareViewMode);

    }

    public Hint getHint() {
        //find a layer that is not a contour, is not painted yet and is not too small,
        // preferring one with the same color as selected

        Hint hint = null;
        // No hint is produced when no color is selected or no layer qualifies; the method then
        // returns null.
        if (_selectedColor.getValue() != null) {
            int selectedColor = _selectedColor.getValue();
            for (int i = 0; i < svgData.pathList.size(); i++) {
                int tag = svgData.getOriginalFillColorForLayerId(i);
                int shapeFillColor = svgData.shapeFillColors.get(i);
                // A layer qualifies when its original color is not a contour color, its current
                // fill is not almost black, its current fill still differs from the original (so
                // it is uncolored) and it is not a small layer.
                if (!svgData.colorIsContour(tag) &&
                        !svgData.colorIsAlmostBlack(shapeFillColor) &&
                        !(tag == shapeFillColor) &&
                        !(svgData.isLayerWithSmallArea(i))) {

                    hint = new Hint();
                    Path path = svgData.pathList.get(i);
                    RectF rect = new RectF();
                    path.computeBounds(rect, true);
                    hint.rect = rect;
                    hint.color = tag;
                    hint.layerIndex = i;
                    // Each qualifying layer overwrites hint, so without a color match the last
                    // qualifying layer wins; the first one whose original color equals the
                    // selected color ends the search.
                    if (tag == selectedColor) {
                        break;
                    }
                }
            }
            if (hint != null) {
                // The palette index is looked up once, for whichever layer the loop ended on.
                hint.colorIndex = svgData.getColorIndexFromCGColor(hint.color);
            }
        }
        return hint;
    }

    public MutableLiveData<Integer> getSelectedColor() {
        return _selectedColor;
    }

    public boolean isColorFinished(int color) {
        return svgData.isColorFinished(color);
    }

    public boolean isBlack() {
        // Returns false when nothing is loaded, so callers need not check svgData first.
        if (!isLoaded()) {
            return false;
        }
        ImageType type = svgData.artProps.type;
        return ArtData.isBlack(type);
    }

    public int getCompletionPercent() {
        if (!isLoaded()) {
            return 0;
        }
        // Truncates to a whole percent but never reports 0 once any progress exists: 0.004 becomes
        // 0.4, truncates to 0 and is raised to 1, while 0.999 gives 99.
        float progres = svgData.getCompletionLevel();
        progres *= 100;
        int completionLevel = (int) progres;
        if (progres > 0 && completionLevel == 0) {
            completionLevel = 1;
        }
        return completionLevel;
    }

    boolean isLoading() {
        // An unset value counts as not loading.
        return Boolean.TRUE.equals(_isLoading.getValue());
    }

    boolean isLoaded() {
        return svgData != null;
    }

    /**
     * Returns false only when a load is already running; otherwise it replays the loaded result or
     * starts loadArtThread, and returns true at once without waiting for parsing.
     */
    boolean loadArt(MainMenuImageInfo imgInfo) {
        if (isLoading()) {
            return false;
        }
        // Reopening the image that is already loaded skips parsing and reports the existing
        // svgData to the listener again; after a failed load the image is parsed again.
        if (loadedMainMenuImageInfo != null && loadedMainMenuImageInfo.name.equals(imgInfo.name) && svgData != null) {
            onPostExecute(svgData != null ? true : false, svgData);
            return true;
        }
        // Clearing svgData and the selection before the thread starts makes isLoaded false during
        // the load, so taps and save see no old image data.
        _isLoading.setValue(true);
        svgData = null;
        _selectedColor.setValue(null);
        new Thread(() -> {
            ArtData outputData = doInBackground(imgInfo);

            // The result is handed over on the main thread, where onPostExecute assigns svgData;
            // the loader thread itself does not assign svgData.
            mainThreadHandler.post(() -> {
                        onPostExecute(outputData != null, outputData);

                    }
            );

            // postValue, since this runs on the loader thread.
            _isLoading.postValue(false);
            // Set only after a load attempt, so a later call with the same name takes the shortcut
            // above and replays onPostExecute once svgData is loaded.
            loadedMainMenuImageInfo = imgInfo;


        }, "loadArtThread").start();
        return true;
    }

    /**
     * Runs on the loader thread. Reads the image stream, parses its SVG string into a DOM,
     * prepares the shared bitmap caches, waits for the main thread to apply the view box layout,
     * then walks the SVG elements into shapes. An exception in any of these steps prints and
     * returns null, which onPostExecute reports as a failed load. Texture, color reduction,
     * animation, configuration and saved progress are handled after that try block.
     */
    protected ArtData doInBackground(MainMenuImageInfo imageInfo) {
        TimingLogger timings = new TimingLogger("Artbook", "doInBackground");
        Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
        ArtData outputData = new ArtData(imageInfo);
        int colorsToLeave;
        try {
            colorsToLeave = 0;
            // Progress values are fixed milestones that rise from 0 to 100 as the steps complete.
            onProgressUpdate(0, outputData);
            outputData.shapeList = new ArrayList<>();
            outputData.pathList = new ArrayList<>();
            outputData.pathBoundsList = new ArrayList<>();
            outputData.originalFillPaintList = new ArrayList<>();
            outputData.originalStrokePaintList = new ArrayList<>();

            InputStream filePath;
            filePath = ColoringImageManager.getInstance().getFilePathForImage(imageInfo.name);

            onProgressUpdate(5, outputData);
            // try-with-resources on the existing variable closes the image stream once its bytes
            // are copied into the buffer.
            try (filePath) {
                outputData.artData = new ArtLoader(ByteBuffer.wrap(ArtLoader.toByteArray(filePath)));
            }
            onProgressUpdate(6, outputData);
            timings.addSplit("artData loaded");
            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
            onProgressUpdate(7, outputData);
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
            onProgressUpdate(8, outputData);

            InputSource is = new InputSource(new StringReader(outputData.artData.getSVGString()));
            onProgressUpdate(10, outputData);
            timings.addSplit("svg string loaded");
            Document doc = docBuilder.parse(is);
            onProgressUpdate(20, outputData);
            // Skips leading nodes that are not elements, such as comments, to reach the root svg
            // element.
            Node rootNode = doc.getFirstChild();
            while (rootNode.getNodeType() != Node.ELEMENT_NODE) {
                rootNode = rootNode.getNextSibling();
            }
            timings.addSplit("svg dom loaded");
            // The viewBox must be four numbers separated by single spaces: min-x, min-y, width,
            // height. "0 0 800 600" gives the rectangle 0,0 to 800,600; a missing attribute or
            // comma separators make parseFloat throw and the load return null.
            String viewBox = ((Element)rootNode).getAttribute("viewBox");

            String[] viewBoxArray = viewBox.split(" ");
            float minX = Float.parseFloat(viewBoxArray[0]);
            float minY = Float.parseFloat(viewBoxArray[1]);
            float maxX = minX + Float.parseFloat(viewBoxArray[2]);
            float maxY = minY + Float.parseFloat(viewBoxArray[3]);
            outputData.viewBox = new RectF(minX, minY, maxX, maxY);
            onProgressUpdate(25, outputData);
            // Needs viewBox set above, because the cache scale is derived from its longer side.
            generateBitmapCache(outputData);
            timings.addSplit("bitmap cache generated");
            onProgressUpdate(30, outputData);

            // The layout update has to run on the main thread, while node iteration here must not
            // start until it has run; the flag and monitor make this thread block until
            // updateLayoutTask signals.
            AtomicBoolean transformFinished = new AtomicBoolean(false);

            Object transformSync = new Object();

            Runnable updateLayoutTask = () -> {
                if (_listener != null) {
                    _listener.updateLayoutParams(outputData.viewBox);
                }
                synchronized (transformSync) {
                    transformFinished.set(true);
                    transformSync.notify();
                }
            };

            onProgressUpdate(31, outputData);
            // Posting inside the synchronized block means the task cannot notify before this
            // thread waits: the main thread blocks entering the monitor until wait releases it.
            // The while loop also guards against spurious wakeups.
            synchronized (transformSync) {
                mainThreadHandler.post(updateLayoutTask);

                while (!transformFinished.get()) {
                    transformSync.wait();
                }
            }

            onProgressUpdate(32, outputData);

            Node pathNode = rootNode.getFirstChild();
            // Starts from the root's first child with no parent, no inherited matrix and id 0, so
            // shapes are appended in document order.
            iterateNodes(pathNode, null, outputData, null, 0);
            timings.addSplit("svg nodes iterated");

            // Textured art without animation reports 50 because color reduction still follows with
            // 60 and 70; other art moves to 54.
            int nextProgress = outputData.hasColorTextureAndNoAnimation() ? 50 : 54;
            onProgressUpdate(nextProgress, outputData);
            Log.d("Artbook", "done!!!");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // The texture is decoded after the shapes and capped at 4096 per side, the size of the
        // bitmap caches; e.g. a 6000 by 3000 texture goes through Util.resize with 4096 by 4096
        // limits.
        if (outputData.artData.loadInfo.hasColorTexture()) {

            outputData.backgroundTexture = outputData.artData.getDrawableImage(ArtbookAplication.getAppContext());
            if (outputData.backgroundTexture != null && outputData.backgroundTexture.getBitmap() != null) {
                if (outputData.backgroundTexture.getBitmap().getWidth() > 4096 || outputData.backgroundTexture.getBitmap().getHeight() > 4096) {
                    outputData.backgroundTexture = Util.resize(ArtbookAplication.getAppContext(), outputData.backgroundTexture, 4096, 4096);
                }
            } else {
                // A texture that cannot be decoded is left out; the art is drawn without it.
                outputData.backgroundTexture = null;
            }
            timings.addSplit("background texture loaded");
            Rect bounds = new Rect();
            // The texture is given the rounded view box as bounds, the same bounds addPath gives
            // every shape.
            outputData.viewBox.round(bounds);
            if (outputData.backgroundTexture != null) {
                outputData.backgroundTexture.setBounds(bounds);
            }
            onProgressUpdate(60, outputData);
            // For textured art without animation, counts points whose radius is at least
            // maximumHiddenSurfaceSize, clamps the count to 300..900 and maps it linearly onto
            // 25..75 percent of colors to keep.
            if (outputData.hasColorTextureAndNoAnimation()) {
                //reduce colors

                for (PointProp pointProp : outputData.artData.loadInfo.pointPropList.values()) {
                    if (pointProp.radius >= imageInfo.maximumHiddenSurfaceSize) {
                        colorsToLeave += 1;
                    }
                }
                double clampedCount = Util.clampd(colorsToLeave, 300, 900);
                // Example: 600 counted points give (600 - 300) / 600 * 50 + 25 = 50; 100 points
                // clamp to 300 and give 25; 1200 clamp to 900 and give 75.
                colorsToLeave = (int) Math.round((clampedCount - 300) / (900 - 300) * 50 + 25);//25 - 75 percent
                outputData.reduceColors(colorsToLeave, timings);
                onProgressUpdate(70, outputData);
                timings.addSplit("colors reduced");

            }

        }

        if (outputData.hasAnimations()) {
            outputData.lottieAnimation = outputData.artData.getLottieAnimationJson();
            timings.addSplit("lottie animation loaded");
        }

        if (outputData.hasConfiguration()) {
            outputData.jsonConfig = new ArtConfig(outputData.artData.getConfigJson());
            // contoursDisabled changes only when the art carries a configuration; otherwise it
            // keeps its default.
            outputData.contoursDisabled = outputData.jsonConfig.areContoursDisabled();
            timings.addSplit("json config loaded");
        }

        // These steps run after parsing and any color reduction, in this order, so they work on
        // the final shape list.
        outputData.generateUncoloredColorLists(outputData.shapeList);
        timings.addSplit("uncolored color lists generated");
        onProgressUpdate(75, outputData);
        outputData.loadProgress();
        timings.addSplit("load progress loaded");
        onProgressUpdate(90, outputData);
        outputData.generateIndexBitmap();
        timings.addSplit("index bitmap generated");
        onProgressUpdate(100, outputData);
        timings.dumpToLog();
        return outputData;

    }

    void generateBitmapCache(ArtData outputData) {
        // The longer view box side maps to 4096: an 800 by 600 view box gives scale 5.12 and a
        // source rectangle of 4096 by 3072.
        float scale = 4096.0f / Math.max(outputData.viewBox.width(), outputData.viewBox.height());

        int destWidth = (int) (outputData.viewBox.width() * scale);
        int destHeight = (int) (outputData.viewBox.height() * scale);

        int maxSize = 4096;
        // Both cache bitmaps are static in ArtData, created on first use at 4096 by 4096 and
        // reused by every later load after being erased; each load only gets new canvases on them.
        if (ArtData.sceneGeometryBitmapCache == null) {

            ArtData.sceneGeometryBitmapCache = Bitmap.createBitmap(ArtbookAplication.getAppContext().getResources().getDisplayMetrics(), maxSize, maxSize, Bitmap.Config.ARGB_8888, true); //maxSize x maxSize
        }
        ArtData.sceneGeometryBitmapCache.eraseColor(Color.TRANSPARENT);
        outputData.sceneGeometryCanvasCache = new Canvas(ArtData.sceneGeometryBitmapCache);
        if (ArtData.sceneMainBitmapCache == null) {

            ArtData.sceneMainBitmapCache = Bitmap.createBitmap(ArtbookAplication.getAppContext().getResources().getDisplayMetrics(), maxSize, maxSize, Bitmap.Config.ARGB_8888, true); //maxSize x maxSize
        }
        ArtData.sceneMainBitmapCache.eraseColor(Color.TRANSPARENT);
        outputData.sceneMainCanvasCache = new Canvas(ArtData.sceneMainBitmapCache);
        outputData.srcCacheRect = new Rect(0, 0, destWidth, destHeight);
        outputData.cacheBitmapScale = scale;
    }

    @ColorInt
    int parseSVGColor(String colorStr, String opacityStr) {
        double opacity = 1.0;
        if (opacityStr != null && !opacityStr.isEmpty()) {
            opacity = Double.parseDouble(opacityStr);
        }

        // Short form is expanded digit by digit, so #f80 becomes #ff8800.
        if (colorStr.charAt(0) == '#' && colorStr.length() == 4) {
            //handle color format #rgb
            colorStr = "#" + colorStr.charAt(1) + colorStr.charAt(1) + colorStr.charAt(2) + colorStr.charAt(2) + colorStr.charAt(3) + colorStr.charAt(3);
        }

        // "none" yields fully transparent white.
        if (colorStr.equalsIgnoreCase("none")) {
            return Color.argb(0.0f, 1.0f, 1.0f, 1.0f);
        }

        // Color.parseColor throws IllegalArgumentException on forms it does not know, which during
        // a load ends in a null result.
        int color = Color.parseColor(colorStr);
        // Opacity replaces alpha by masking: 0.5 gives 127 (0x7f), so alphaMask is 0x7fffffff and
        // #ff8800 becomes 0x7fff8800. The byte cast keeps the low 8 bits; opacity 1.0 gives -1,
        // which shifted left by 24 still fills the top byte with 0xff.
        int alpha = (byte) (0xff * opacity);
        int alphaMask = (alpha << 24) | 0x00ffffff;
        color = color & alphaMask;

        //near-white colors are replaced by pure white with the same alpha
        if (Color.red(color) > 240 &&
                Color.green(color) > 240 &&
                Color.blue(color) > 240) {
            color = alphaMask;
        }
        return color;
    }

    @ColorInt
    int parseFillToColor(Element localElement, Node parent) {
        String colorStr = localElement.getAttribute("fill");
        if (!colorStr.isEmpty()) {
            String opacityStr = localElement.getAttribute("fill-opacity");
            return parseSVGColor(colorStr, opacityStr);
        } else if (parent != null) {
            colorStr = ((Element) parent).getAttribute("fill");
            if (!colorStr.isEmpty()) {
                String opacityStr = ((Element) parent).getAttribute("fill-opacity");
                return parseSVGColor(colorStr, opacityStr);
            }
        }

        return Color.BLACK;
    }

    @Nullable
    Integer parseStrokeToColor(Element localElement, Node parent) {
        String colorStr = localElement.getAttribute("stroke");
        if (!colorStr.isEmpty()) {
            String opacityStr = localElement.getAttribute("stroke-opacity");
            return parseSVGColor(colorStr, opacityStr);
        } else if (parent != null) {
            colorStr = ((Element) parent).getAttribute("stroke");
            if (!colorStr.isEmpty()) {
                String opacityStr = ((Element) parent).getAttribute("stroke-opacity");
                return parseSVGColor(colorStr, opacityStr);
            }
        }
        return null;
    }

    @Nullable
    Float parseStrokeWidth(Element localElement, Node parent) {
        String widthStr = localElement.getAttribute("stroke-width");
        if (!widthStr.isEmpty()) {
            return Float.parseFloat(widthStr);
        } else if (parent != null) {
            widthStr = ((Element) parent).getAttribute("stroke-width");
            if (!widthStr.isEmpty()) {
                return Float.parseFloat(widthStr);
            }
        }
        return null;
    }

    /**
     * Moves the path into view box space, checks whether the first layer is a full-canvas black
     * background, then appends one entry each to shapeList, pathList, pathBoundsList and
     * originalStrokePaintList, which keeps those four lists aligned by position.
     */
    void addPath(Path path, Integer fillColor, Integer strokeColor, Float strokeWidth, ArtData outputData, Element element, int nodeId, Matrix matrix) {

        PathShape pathShape;
        // getMatrix builds a new Matrix on each call, so postConcat below does not change the
        // inherited group matrix.
        Matrix elementMatrix = getMatrix(element);
        if (elementMatrix != null) {
            if (matrix != null) {
                // postConcat applies the element's own transform first and the inherited group
                // matrix after it, as in SVG.
                elementMatrix.postConcat(matrix);
            }
            path.transform(elementMatrix);
        } else if (matrix != null) {
            path.transform(matrix);
        }

        // Only layer 0 of art without animations can become the black background: if it is filled
        // pure black and covers all four view box corners, a black rectangle of exactly the view
        // box is kept in blackBackgroundShapeDrawable. The layer is still added as a normal shape
        // below.
        if (nodeId == 0 && !outputData.artData.loadInfo.hasAnimations()) {
            if (fillColor != null && fillColor == Color.BLACK) {
                if (pathMatchesViewBox(path, outputData)) {
                    RectF pathBounds = new RectF();
                    path.computeBounds(pathBounds, true);
                    Path rectanglePath = new Path();
                    rectanglePath.addRect(outputData.viewBox, Path.Direction.CCW);
                    pathShape = new PathShape(rectanglePath, outputData.viewBox.width(), outputData.viewBox.height());
                    ShapeDrawable backgroundShape = new ShapeDrawable(pathShape);
                    backgroundShape.getPaint().setColor(fillColor);
                    Rect bounds = new Rect();
                    outputData.viewBox.round(bounds);
                    backgroundShape.setBounds(bounds);
                    outputData.blackBackgroundShapeDrawable = backgroundShape;
                }
            }
        } else if (outputData.blackBackgroundShapeDrawable != null && pathMatchesViewBox(path, outputData) && !outputData.hasColorTextureAndNoAnimation()) {
            outputData.bgColor = fillColor;
            outputData.bgLayerIndex = nodeId;
        }

        // Every shape gets the view box size as its PathShape standard size and the rounded view
        // box as its drawable bounds.
        pathShape = new PathShape(path, outputData.viewBox.width(), outputData.viewBox.height());
        ShapeDrawable shape = new ShapeDrawable(pathShape);
        // Polylines pass no fill color, leaving the paint's default color in place.
        if (fillColor != null) {
            shape.getPaint().setColor(fillColor);
        }

        // The null entry keeps originalStrokePaintList aligned with the other lists for shapes
        // without a stroke.
        if (strokeColor != null) {
            Paint strokePaint = new Paint();
            strokePaint.setColor(strokeColor);
            if (strokeWidth != null) {
                strokePaint.setStrokeWidth(strokeWidth);
            }

            strokePaint.setStyle(Paint.Style.STROKE);
            outputData.originalStrokePaintList.add(strokePaint);
        } else {
            outputData.originalStrokePaintList.add(null);
        }
        Rect bounds = new Rect();
        outputData.viewBox.round(bounds);
        shape.setBounds(bounds);
        outputData.shapeList.add(shape);
        outputData.pathList.add(path);
        RectF pathBounds = new RectF();
        path.computeBounds(pathBounds, true);
        outputData.pathBoundsList.add(pathBounds);
    }

    Matrix getMatrix(Element element) {
        // Parses only the values inside the first parentheses of a transform attribute containing
        // matrix or translate, separated by single spaces; other separators make parseFloat throw.
        // Any other transform, or none, returns null, meaning no transform.
        String transformStr = element.getAttribute("transform");
        Matrix transform = null;
        if (transformStr.contains("matrix")) {
            transformStr = transformStr.substring(transformStr.indexOf('(') + 1, transformStr.indexOf(')'));
            String[] values = transformStr.split(" ");
            // SVG lists matrix(a b c d e f) column by column, while setValues takes rows, so the
            // values are rearranged to [a c e; b d f; 0 0 1]; matrix(1 0 0 1 10 20) gives a
            // translation by 10, 20.
            float f00 = Float.parseFloat(values[0]);
            float f01 = Float.parseFloat(values[2]);
            float f02 = Float.parseFloat(values[4]);
            float f10 = Float.parseFloat(values[1]);
            float f11 = Float.parseFloat(values[3]);
            float f12 = Float.parseFloat(values[5]);

            float[] mat = new float[]{f00, f01, f02, f10, f11, f12, 0, 0, 1};
            transform = new Matrix();
            transform.setValues(mat);

        } else if (transformStr.contains("translate")) {
            transformStr = transformStr.substring(transformStr.indexOf('(') + 1, transformStr.indexOf(')'));
            String[] values = transformStr.split(" ");
            float tx = Float.parseFloat(values[0]);
            // translate with one value moves only horizontally, ty staying 0.
            float ty = 0;
            if (values.length > 1) {
                ty = Float.parseFloat(values[1]);
            }
            transform = new Matrix();
            transform.postTranslate(tx, ty);
        }
        return transform;
    }

    boolean pathMatchesViewBox(Path path, ArtData outputData) {
        // A path counts as covering the canvas when a circle at each of the four view box corners
        // touches it; the radius is 1% of the longer side, 8 units for an 800 by 600 view box. One
        // miss makes the result false.
        float radius = 1 / 100.0f * Math.max(outputData.viewBox.width(), outputData.viewBox.height());
        boolean res = true;
        res &= intersectsPoint(outputData.viewBox.left, outputData.viewBox.top, radius, path);
        res &= intersectsPoint(outputData.viewBox.left, outputData.viewBox.bottom, radius, path);
        res &= intersectsPoint(outputData.viewBox.right, outputData.viewBox.top, radius, path);
        res &= intersectsPoint(outputData.viewBox.right, outputData.viewBox.bottom, radius, path);

        return res;
    }

    boolean intersectsPoint(float x, float y, float radius, Path path2) {
        Path pointPath = new Path();
        pointPath.addCircle(x, y, radius, Path.Direction.CCW);
        // op overwrites pointPath with the intersection and returns true when the operation
        // succeeds, so the emptiness check is what decides whether the two overlap.
        boolean result = pointPath.op(path2, Path.Op.INTERSECT);
        result &= !pointPath.isEmpty();
        return result;
    }

    float parseFloatAttribute(Element element, String name) {
        // A missing attribute counts as 0, so a rect without x and y starts at the origin and one
        // without width has zero width.
        if (element.hasAttribute(name)) {
            return Float.parseFloat(element.getAttribute(name));
        }
        return 0;
    }

    /**
     * Walks one sibling chain, recursing into groups, giving each drawn element the current id and
     * returning the id the next element should get. nodeId is incremented after every element
     * node; groups, empty paths and unknown tags decrement it first, so they take no id, while
     * text and comment nodes are skipped without touching it.
     */
    int iterateNodes(Node pathNode, Node parent, ArtData outputData, Matrix matrix, int nodeId) {
        Matrix elementMatrix;
        while (pathNode != null) {
            if (pathNode.getNodeType() == Node.ELEMENT_NODE) {
                Element localElement = (Element) pathNode;
                @ColorInt int fillColor;
                // Stroke color and width are resolved for every element before its tag is known,
                // including groups.
                @ColorInt Integer strokeColor = parseStrokeToColor(localElement, parent);
                Float strokeWidth = parseStrokeWidth(localElement, parent);
                switch (localElement.getTagName()) {
                    case "g":
                        // A group's own transform applies before the inherited one; with no own
                        // transform the inherited matrix passes down unchanged. The group becomes
                        // the parent for fill and stroke lookup of its direct children only.
                        elementMatrix = getMatrix(localElement);

                        if (matrix != null) {
                            if (elementMatrix != null) {
                                elementMatrix.postConcat(matrix);
                            } else {
                                elementMatrix = matrix;
                            }
                        }
                        Node childNode = localElement.getFirstChild();
                        nodeId = iterateNodes(childNode, localElement, outputData, elementMatrix, nodeId);
                        // The recursion already returns the next free id, so this decrement
                        // cancels the increment after the switch. Example: a group starting at id
                        // 3 with two paths gives them 3 and 4, returns 5, and after -1 and +1 the
                        // next sibling gets 5.
                        nodeId -= 1;
                        break;
                    case "path":
                        String pathData = localElement.getAttribute("d");
                        if (pathData.isEmpty()) {
                            // A path with empty "d" adds no shape and, like unknown tags,
                            // consumes no id.
                            nodeId -= 1;
                            break;
                        }
                        // PathParser throws on malformed path data, and doInBackground then
                        // returns null for the whole load.
                        Path path = PathParser.createPathFromPathData(pathData);
                        fillColor = parseFillToColor(localElement, parent);
                        addPath(path, fillColor, strokeColor, strokeWidth, outputData, localElement, nodeId, matrix);
                        break;
                    case "polygon":
                        // Points are rewritten into path data: the first pair becomes an M command
                        // followed by L, later pairs are appended as written, so "0,0 10,0 10,10"
                        // becomes "M0.000000,0.000000L10,0 10,10 " before the path is closed.
                        pathData = localElement.getAttribute("points");
                        pathData = pathData.trim();
                        String points[] = pathData.split(" ");
                        pathData = "";
                        for (int i = 0; i < points.length; i++) {
                            String point = points[i].trim();
                            if (point.isEmpty()) {
                                continue;
                            }
                            if (i == 0) {
                                String[] loc = point.split(",");
                                float x = Float.parseFloat(loc[0]);
                                float y = Float.parseFloat(loc[1]);
                                // Locale.US keeps a period as the decimal separator whatever the
                                // device locale is, so PathParser can read the numbers.
                                pathData = String.format(Locale.US, "M%f,%fL", x, y);
                            } else {
                                pathData += point;
                                pathData += " ";
                            }
                        }
                        path = PathParser.createPathFromPathData(pathData);
                        path.close();
                        path.setFillType(Path.FillType.WINDING);
                        fillColor = parseFillToColor(localElement, parent);
                        addPath(path, fillColor, strokeColor, strokeWidth, outputData, localElement, nodeId, matrix);
                        break;
                    case "circle": {
                        // cx, cy and r are required here: a missing one makes parseFloat throw on
                        // an empty string, unlike rect below, whose attributes default to 0.
                        float cx = Float.parseFloat(localElement.getAttribute("cx"));
                        float cy = Float.parseFloat(localElement.getAttribute("cy"));
                        float r = Float.parseFloat(localElement.getAttribute("r"));
                        fillColor = parseFillToColor(localElement, parent);
                        Path localPath = new Path();
                        localPath.reset();
                        localPath.addCircle(cx, cy, r, Path.Direction.CCW);
                        addPath(localPath, fillColor, strokeColor, strokeWidth, outputData, localElement, nodeId, matrix);
                        break;
                    }
                    case "ellipse": {
                        float cx = Float.parseFloat(localElement.getAttribute("cx"));
                        float cy = Float.parseFloat(localElement.getAttribute("cy"));
                        float rx = Float.parseFloat(localElement.getAttribute("rx"));
                        float ry = Float.parseFloat(localElement.getAttribute("ry"));
                        fillColor = parseFillToColor(localElement, parent);
                        Path localPath = new Path();
                        localPath.reset();
                        // The oval's box spans cx ± rx horizontally and cy ± ry vertically.
                        localPath.addOval(cx - rx, cy - ry, cx + rx, cy + ry, Path.Direction.CCW);
                        addPath(localPath, fillColor, strokeColor, strokeWidth, outputData, localElement, nodeId, matrix);
                        break;
                    }
                    case "rect": {
                        float x = parseFloatAttribute(localElement, "x");
                        float y = parseFloatAttribute(localElement, "y");
                        float width = parseFloatAttribute(localElement, "width");
                        float height = parseFloatAttribute(localElement, "height");
                        float rx = parseFloatAttribute(localElement, "rx");
                        float ry = parseFloatAttribute(localElement, "ry");

                        // A missing rx takes ry's value and a missing ry takes rx's; with neither,
                        // both stay 0 and the corners are square.
                        if (localElement.hasAttribute("ry")) {
                            ry = Float.parseFloat(localElement.getAttribute("ry"));
                        }
                        if (localElement.hasAttribute("rx")) {
                            rx = Float.parseFloat(localElement.getAttribute("rx"));
                        } else if (localElement.hasAttribute("ry")) {
                            rx = ry;
                        }
                        if (localElement.hasAttribute("ry")) {
                            ry = Float.parseFloat(localElement.getAttribute("ry"));
                        } else if (localElement.hasAttribute("rx")) {
                            ry = rx;
                        }

                        fillColor = parseFillToColor(localElement, parent);
                        Path localPath = new Path();
                        localPath.reset();
                        localPath.addRoundRect(x, y, x + width, y + height, rx, ry, Path.Direction.CCW);
                        addPath(localPath, fillColor, strokeColor, strokeWidth, outputData, localElement, nodeId, matrix);

                        break;
                    }
                    case "line":
                        break;
                    // Builds an open path of straight segments, moving to the first point and
                    // drawing lines to the rest, and passes no fill color to addPath.
                    case "polyline": {
                        pathData = localElement.getAttribute("points");
                        pathData = pathData.trim();
                        points = pathData.split(" ");

                        Path localPath = new Path();
                        localPath.reset();
                        for (int i = 0; i < points.length; i++) {
                            String point = points[i].trim();
                            if (point.isEmpty()) {
                                continue;
                            }
                            String[] loc = point.split(",");
                            float x = Float.parseFloat(loc[0]);
                            float y = Float.parseFloat(loc[1]);
                            if (i == 0) {
                                localPath.moveTo(x, y);
                            } else {
                                localPath.lineTo(x, y);
                            }
                        }
                        localPath.setFillType(Path.FillType.WINDING);
                        addPath(localPath, null, strokeColor, strokeWidth, outputData, localElement, nodeId, matrix);
                        break;
                    }
                    default:
                        // The decrement keeps an unknown tag from taking an id; the element and
                        // its children are skipped.
                        Log.d("Artbook", "unknown tag:" + localElement.getTagName());
                        nodeId -= 1;
                }
                // One id per element node; the branches above that add no shape have already
                // subtracted one to offset this.
                nodeId += 1;
            }
            pathNode = pathNode.getNextSibling();
        }
        return nodeId;
    }

    protected void onProgressUpdate(int progress, ArtData data) {
        // postValue lets the loader thread report progress; values posted in quick succession can
        // be merged, so observers may see only the latest.
        _progress.postValue(progress);
    }

    /**
     * Runs on the main thread, either from the loader's post or directly from loadArt when the
     * same image is reopened. On success it installs the data, resets every animation flag to
     * false, logs analytics and passes the palette to the listener; on failure the listener gets
     * null and svgData stays null.
     */
    protected void onPostExecute(Boolean result, ArtData outputData) {
        if (result) {
            svgData = outputData;
            _animationsInProgressList = new ArrayList<>(Collections.nCopies(svgData.shapeList.size(), false));
            String gameType = getGameType(svgData.artProps.type);
            Analytics.getInstance().analyticsLogScreenName("show_view_" + gameType, this);
            Analytics.getInstance().analyticsGameOpened(this.svgData.artProps.name, gameType, ColoringImageManager.getInstance().totalImagesInLibrary());

            if (_listener != null) {
                _listener.onLoaded(svgData.allFillColors);
            }
        } else {
            if (_listener != null) {
                _listener.onLoaded(null);
            }
        }
    }

    void updateCurrentZoom(float zoom) {
        _currentZoom = zoom;
    }

    float getPixelsFromInches(float value, Activity activity) {
        // Uses the horizontal dpi: on a 420 dpi screen 0.054 inch gives round(22.68) = 23 pixels.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float densityMultiplier = metrics.xdpi;
        return Math.round(value * densityMultiplier);
    }

    /**
     * tap radius in view box units, based on a fixed physical touch width and the current zoom
     */
    float getSmartTapPrecision(Activity activity) {
        float touchWidthInInches = 0.054f;
        // Example: 23 pixels at zoom 2 is 11.5 screen pixels; with an 800 unit wide view box on a
        // 1080 pixel wide display that is 11.5 * 800 / 1080, about 8.5 view box units.
        return (getPixelsFromInches(touchWidthInInches, activity) / _currentZoom) * (svgData.viewBox.width() / activity.getResources().getDisplayMetrics().widthPixels);
    }

    /**
     * Saves data only, without a thumbnail, on every tenth successful coloring and returns true
     * when it called save, so the caller can log the save time.
     */
    boolean incrementTaps() {
        _tapCounter += 1;
        if (_tapCounter % 10 == 0) {
            save(false, true);
            return true;
        }
        return false;
    }

    boolean isAllFinished() {
        // False before a load.
        if (svgData != null) {
            return svgData.isAllFinished();
        }
        return false;
    }

    /**
     * Resolves a tap with two probes: a circle of radius 0.01 for the exact point and a circle of
     * the given precision. Among unfinished, non-contour, colorable layers, a layer hit by the
     * wide probe whose original color is the selected one wins; otherwise the exact-point layer is
     * returned when one was found, else the last layer the wide probe hit, or null.
     */
    Integer findUnfinishedLayerThatContainsLocation(float x, float y, float precision) {
        Path path = new Path();
        path.addCircle(x, y, precision, Path.Direction.CCW);
        RectF testPathBounds = new RectF();
        path.computeBounds(testPathBounds, true);

        Path smallPath = new Path();
        float radius = 0.01f;
        smallPath.addCircle(x, y, radius, Path.Direction.CCW);

        RectF smallPathBounds = new RectF();
        smallPath.computeBounds(smallPathBounds, true);

        Integer smallPathLayerIndex = null;

        if (ArtData.shapeIndexBitmap != null) {
            // The index bitmap uses the cache scale, longer view box side to 4096, and keeps a
            // layer index in the RGB bits of each pixel; 0xffffff marks no layer and indexes
            // beyond shapeList are ignored. For an 800 wide view box, x = 100 reads column 512.
            float scale = 4096.0f / Math.max(svgData.viewBox.width(), svgData.viewBox.height());

            int bitmapX = (int) (x * scale);
            int bitmapY = (int) (y * scale);

            if (bitmapX >= 0 && bitmapY >= 0) {
                if (bitmapX < ArtData.shapeIndexBitmap.getWidth() && bitmapY < ArtData.shapeIndexBitmap.getHeight()) {
                    int index = ArtData.shapeIndexBitmap.getPixel(bitmapX, bitmapY);
                    index = index & 0x00ffffff;
                    if (index != 0xffffff) {
                        if (index < svgData.shapeList.size()) {
                            smallPathLayerIndex = index;
                        }
                    }
                }
            }
        }

        Integer largePathLayerId = null;

        boolean hasMatchingColor = false;
        // When the index bitmap gave no layer, the exact-point layer is found geometrically in
        // this loop, from candidate layers only.
        for (int i = 0; i < svgData.shapeList.size(); ++i) {

            boolean isFinished = svgData.isShapeColoringFinished(i);
            boolean isContour = svgData.colorIsContour(svgData.getOriginalFillColorForLayerId(i));
            boolean isColorable = svgData.checkIfLayerIndexIsColorable(i);
            if (!isFinished && !isContour && isColorable) {
                Path path2 = svgData.pathList.get(i);
                RectF path2Bounds = svgData.pathBoundsList.get(i);
                if (smallPathLayerIndex == null) {
                    if (RectF.intersects(smallPathBounds, path2Bounds)) {
                        Path path1Big = new Path(smallPath);
                        boolean result = path1Big.op(path2, Path.Op.INTERSECT);
                        result &= !path1Big.isEmpty();
                        if (result) {
                            smallPathLayerIndex = i;
                        }
                    }
                }
                // Bounds are compared first, so Path.op runs only for layers whose boxes overlap
                // the probe.
                if (RectF.intersects(testPathBounds, path2Bounds)) {
                    Path path1Big = new Path(path);
                    boolean result = path1Big.op(path2, Path.Op.INTERSECT);
                    result &= !path1Big.isEmpty();
                    if (result) {
                        Integer layerColor = svgData.getOriginalFillColorForLayerId(i);
                        boolean colorMatches = layerColor.equals(getSelectedColor().getValue());
                        //once a layer with the selected color was found, only layers with that color replace it
                        if (!hasMatchingColor || colorMatches) {
                            largePathLayerId = i;
                        }
                        if (colorMatches) {
                            hasMatchingColor = true;
                            // The loop stops early only when a matching-color layer is also the
                            // exact-point layer, the best result possible.
                            if (smallPathLayerIndex != null && smallPathLayerIndex == i) {
                                break;
                            }
                        }
                    }
                }
            }
        }
        if (hasMatchingColor || smallPathLayerIndex == null) {
            return largePathLayerId;
        } else {
            return smallPathLayerIndex;
        }
    }

    void tappedAtLocation(float x, float y, float screenX, float screenY, Activity activity) {
        // Taps are ignored in share view and while the share flag is unset.
        if (_isShareViewMode.getValue() == null || _isShareViewMode.getValue()) {
            return;
        }
        Integer selectedColor = getSelectedColor().getValue();
        if (svgData != null) {
            timings = new TimingLogger("TAP_TIME", "tappedAtLocation");
            float precision = getSmartTapPrecision(activity);
            Integer largePathLayerId = findUnfinishedLayerThatContainsLocation(x, y, precision);
            logTimings("searchFinished");

            // With no color selected, a tap on an unfinished picture only informs the listener;
            // the very first such tap suggests the hit layer's color.
            if (selectedColor == null && _listener != null && !isAllFinished()) {
                Integer suggestColor = null;
                if (largePathLayerId != null && isFirstTap) {
                    suggestColor = svgData.getOriginalFillColorForLayerId(largePathLayerId);
                }
                _listener.coloredSomethingButNoColorWasSelected(suggestColor);
                isFirstTap = false;
                return;
            }

            if (largePathLayerId != null) {

                Log.d("Artbook", "tap at location " + x + " x " + y + " found layer id " + largePathLayerId);
                int colorId = svgData.getOriginalFillColorForLayerId(largePathLayerId);
                // A layer already in undoTable, still animating, a contour or not colorable is
                // left unchanged.
                if (svgData.checkIfLayerIndexIsInUndoTable(largePathLayerId)) {
                    return;
                }
                if (_animationsInProgressList.get(largePathLayerId)) {
                    return;
                }

                boolean isContour = svgData.colorIsContour(colorId);

                if (isContour) {
                    return;
                }
                boolean isColorable = svgData.checkIfLayerIndexIsColorable(largePathLayerId);
                if (!isColorable) {
                    return;
                }

                // Coloring happens only when the selected color equals the layer's original color;
                // a tap with another color changes nothing but still clears isFirstTap.
                if (selectedColor.equals(svgData.getOriginalFillColorForLayerId(largePathLayerId))) {
                    if (_listener != null) {
                        _listener.willColorSomethingWithTapAt(screenX, screenY);
                    }
                    // Storing the original color as the current fill marks the layer colored, the
                    // same test getHint uses; textured art without animation also drops the
                    // shape's alpha to 0.
                    svgData.shapeFillColors.set(largePathLayerId, selectedColor);
                    if (svgData.hasColorTextureAndNoAnimation()) {
                        svgData.shapeList.get(largePathLayerId).setAlpha(0);
                    }
                    svgData.undoTable.add(largePathLayerId);
                    svgData.updateColorProgress();
                    svgData.userDidAnyChanges = true;
                    logTimings("searchFinished2");
                    if (_listener != null) {
                        // Tells the listener whether the colored layer is the background layer
                        // recorded by addPath.
                        _listener.coloredSomething(svgData.bgLayerIndex != null && svgData.bgLayerIndex.equals(largePathLayerId));
                    }
                    logTimings("searchFinished3");
                    if (incrementTaps()) {
                        logTimings("savedProgress");
                    }
                }
                isFirstTap = false;
            }
        }
    }

    /**
     * Resolves the layer with a precision of 0, so the area does not depend on zoom or screen
     * density. The layer is checked again here because a layer taken from the index bitmap is not
     * filtered by findUnfinishedLayerThatContainsLocation.
     */
    void longPressAtLocation(float x, float y) {
        if (_isShareViewMode.getValue() == null || _isShareViewMode.getValue()) {
            return;
        }
        if (svgData != null) {
            timings = new TimingLogger("TAP_TIME", "tappedAtLocation");
            float precision = 0;
            Integer largePathLayerId = findUnfinishedLayerThatContainsLocation(x, y, precision);
            logTimings("searchFinished");
            if (largePathLayerId != null && largePathLayerId >= 0) {

                boolean isFinished = svgData.isShapeColoringFinished(largePathLayerId);
                boolean isContour = svgData.colorIsContour(svgData.getOriginalFillColorForLayerId(largePathLayerId));
                boolean isColorable = svgData.checkIfLayerIndexIsColorable(largePathLayerId);
                if (!isFinished && !isContour && isColorable) {
                    Integer selectedColor = svgData.getOriginalFillColorForLayerId(largePathLayerId);
                    _listener.colorSelectedViaLongPress(selectedColor);
                }
            }
        }
    }

    /**
     * Does nothing while loading, before a load, or when checkDataFile fails for the image. When
     * saveFillColors returns true, a full save also writes the thumbnail and, for unfinished art,
     * attaches it to the next local notification; when it returns false the thumbnail is removed.
     * isFinished becomes true only through a full save of finished art.
     */
    void save(boolean forced, boolean onlyData) {
        if (isLoading()) {
            return;
        }
        if (!isLoaded()) {
            return;
        }
        if (!ColoringImageManager.getInstance().checkDataFile(svgData.artProps.name)) {
            return;
        }
        boolean hidingCompleted = Settings.hidesCompleted();
        // Example: a data-only save at tap 100 is forced, while the one at tap 90 is not.
        boolean forcedSave = forced || (_tapCounter % TAP_NEEDED_TO_PUSH_SAVE_TO_ONLINE == 0); //save to online every X taps
        boolean isFinished = false;
        Integer originalColor = null;
        // Black art passes black as the original color to saveFillColors; other art passes null.
        if (isBlack()) {
            originalColor = Color.BLACK;
        }
        if (svgData.saveFillColors(originalColor, forcedSave)) {
            Log.d("Artbook", "saved changes");
            if (!onlyData) {
                File imagePath = saveThumbnail();
                if (!svgData.isAllFinished()) {
                    //local progress level notification
                    LocalNotificationsManager.getInstance().updateImageAttachmentPathForNextNotification(imagePath, false);
                } else {
                    isFinished = true;
                }
            }
        } else {
            ColoringImageManager.getInstance().removeThumbnail(svgData.artProps.name);
        }
        OnlineHelperFunctions.getInstance().removeThumbPlaceholderFile(svgData.artProps.name);
        // The main menu is reloaded only when completed images are hidden and
        // updateFinishedResourceID reports true.
        if (ColoringImageManager.getInstance().updateFinishedResourceID(svgData.artProps.name, isFinished)) {
            if (hidingCompleted) {
                ColoringImageManager.getInstance().loadMainMenuData(true);
            }
        }
    }

    /**
     * Centers the texture in outputSize: full-screen art uses the larger scale and covers the
     * output, cropping edges; other art uses the smaller scale and fits inside. A 2000 by 1000
     * texture into 500 by 500 covers at 0.5 with x offset -250, or fits at 0.25 with y offset 125.
     */
    void drawBitmapLayer(Canvas canvas, boolean isFullScreen, Size outputSize) {
        if (svgData.backgroundTexture != null) {
            SizeF svgDataSize = new SizeF(svgData.backgroundTexture.getBitmap().getWidth(), svgData.backgroundTexture.getBitmap().getHeight());

            float scale;
            if (isFullScreen) {
                float scaleX = outputSize.getWidth() / svgDataSize.getWidth();
                float scaleY = outputSize.getHeight() / svgDataSize.getHeight();
                scale = Math.max(scaleX, scaleY);
            } else {
                float scaleX = outputSize.getWidth() / svgDataSize.getWidth();
                float scaleY = outputSize.getHeight() / svgDataSize.getHeight();
                scale = Math.min(scaleX, scaleY);
            }

            float translateX = (outputSize.getWidth() - svgDataSize.getWidth() * scale) / 2;
            float translateY = (outputSize.getHeight() - svgDataSize.getHeight() * scale) / 2;

            canvas.save();
            canvas.translate(translateX, translateY);
            canvas.scale(scale, scale);
            canvas.drawBitmap(svgData.backgroundTexture.getBitmap(), 0, 0, null);
            canvas.restore();
        }
    }

    void drawLottieLayer(Canvas canvas, SizeF svgDataSize) {
        // Builds a new LottieDrawable from the stored JSON on each call and draws one still frame
        // sized to the view box; the animation is never started here.
        if (svgData.hasAnimations()) {
            LottieDrawable animation = new LottieDrawable();
            animation.enableMergePathsForKitKatAndAbove(true);
            LottieResult<LottieComposition> compositionRes = LottieCompositionFactory.fromJsonStringSync(svgData.lottieAnimation, null);
            assert compositionRes != null;
            animation.setComposition(compositionRes.getValue());
            animation.setRepeatCount(LottieDrawable.INFINITE);
            animation.setBounds(0, 0, (int) svgDataSize.getWidth(), (int) svgDataSize.getHeight());

            animation.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                }
            });
            animation.draw(canvas);


        }
    }

    /**
     * Writes a THUMBNAIL_SIZE square PNG named after the image into the thumbnail folder and
     * returns that file, or null when nothing is loaded. The file is returned even if writing
     * threw an IOException, which is only printed.
     */
    File saveThumbnail() {
        if (isLoaded()) {
            File imagePath = new File(ColoringImageManager.getInstance().getThumbnailFolder(), svgData.artProps.name + ".png");
            try (FileOutputStream out = new FileOutputStream(imagePath)) {
                ImageType type = svgData.artProps.type;
                boolean isSuprise = ArtData.showsSurprise(type);
                // An incomplete surprise image gets a generated surprise picture instead of the
                // artwork.
                if (isSuprise && svgData.artProps.progress < 1.0f) {
                    Bitmap bm = ColoringImageManager.createSurpriseImageWithImageSize(Constants.THUMBNAIL_SIZE, Constants.THUMBNAIL_SIZE, svgData.artProps.progress, 1.0f, ArtData.showsSurprise(type) && ArtData.isBlack(type), thumbIndex);
                    bm.compress(Bitmap.CompressFormat.PNG, 100, out);
                } else {
                    SizeF svgDataSize = new SizeF(svgData.viewBox.width(), svgData.viewBox.height());
                    boolean isFullscreen = svgData.artProps.isFullScreen;
                    Size outputSize = new Size(Constants.THUMBNAIL_SIZE, Constants.THUMBNAIL_SIZE);
                    Bitmap bm = Bitmap.createBitmap(outputSize.getWidth(), outputSize.getHeight(), Bitmap.Config.ARGB_8888, true);
                    Canvas newCanvas = new Canvas(bm);
                    // Otherwise texture, Lottie frame and art are layered, using the same cover or
                    // fit rule for the view box as drawBitmapLayer uses for the texture.
                    drawBitmapLayer(newCanvas, isFullscreen, outputSize);

                    float scale;
                    if (isFullscreen) {
                        float scaleX = outputSize.getWidth() / svgDataSize.getWidth();
                        float scaleY = outputSize.getHeight() / svgDataSize.getHeight();
                        scale = Math.max(scaleX, scaleY);
                    } else {
                        float scaleX = outputSize.getWidth() / svgDataSize.getWidth();
                        float scaleY = outputSize.getHeight() / svgDataSize.getHeight();
                        scale = Math.min(scaleX, scaleY);
                    }

                    float translateX = (outputSize.getWidth() - svgDataSize.getWidth() * scale) / 2;
                    float translateY = (outputSize.getHeight() - svgDataSize.getHeight() * scale) / 2;

                    newCanvas.save();
                    newCanvas.translate(translateX, translateY);
                    newCanvas.scale(scale, scale);
                    drawLottieLayer(newCanvas, svgDataSize);

                    svgData.drawArtFileOnCanvas(newCanvas, null, null, null, true, false, false, false, false);
                    newCanvas.restore();
                    bm.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                out.close();

            } catch (IOException e) {
                e.printStackTrace();
            }
            return imagePath;
        }

        return null;
    }

    /**
     * Renders the artwork to a new bitmap for sharing, or returns null before a load.
     */
    public Bitmap makeShareableImage(boolean includeWatermark) {
        if (isLoaded()) {
            SizeF targetSize = new SizeF(Constants.SHARE_PICTURE_WIDTH, Constants.SHARE_PICTURE_HEIGHT);
            MainMenuImageInfo info = svgData.artProps;
            SizeF svgDataSize = new SizeF(svgData.viewBox.width(), svgData.viewBox.height());
            Size outputSize;
            // Non-full-screen art uses 87% of the share size in both directions; full-screen art
            // derives the output from the view box aspect ratio.
            if (!info.isFullScreen) {
                targetSize = new SizeF(targetSize.getWidth() * 0.87f, targetSize.getHeight() * 0.87f);
                outputSize = new Size((int) targetSize.getWidth(), (int) targetSize.getHeight());
            } else {

                if (svgDataSize.getHeight() > svgDataSize.getWidth()) {
                    float ratio = (svgDataSize.getWidth() / svgDataSize.getHeight());
                    outputSize = new Size((int) (targetSize.getHeight() * ratio), (int) targetSize.getHeight());
                } else {
                    float ratio = (svgDataSize.getHeight() / svgDataSize.getWidth());
                    outputSize = new Size((int) targetSize.getWidth(), (int) (targetSize.getHeight() * ratio));
                }
            }

            boolean isFullscreen = svgData.artProps.isFullScreen;
            Bitmap bm = Bitmap.createBitmap(outputSize.getWidth(), outputSize.getHeight(), Bitmap.Config.ARGB_8888, true);
            // The background starts as the current background color, replaced by black for black
            // art; texture, one Lottie frame and the art follow, each centered with the cover or
            // fit rule.
            bm.eraseColor(svgData.getCurrentBgColor());
            boolean isBlack = isBlack();
            if (isBlack) {
                bm.eraseColor(Color.BLACK);
            }
            Canvas newCanvas = new Canvas(bm);

            if (svgData.backgroundTexture != null) {
                SizeF svgDataSizeBitmap = new SizeF(svgData.backgroundTexture.getBitmap().getWidth(), svgData.backgroundTexture.getBitmap().getHeight());

                float scale;
                if (isFullscreen) {
                    float scaleX = outputSize.getWidth() / svgDataSizeBitmap.getWidth();
                    float scaleY = outputSize.getHeight() / svgDataSizeBitmap.getHeight();
                    scale = Math.max(scaleX, scaleY);
                } else {
                    float scaleX = outputSize.getWidth() / svgDataSizeBitmap.getWidth();
                    float scaleY = outputSize.getHeight() / svgDataSizeBitmap.getHeight();
                    scale = Math.min(scaleX, scaleY);
                }

                float translateX = (outputSize.getWidth() - svgDataSizeBitmap.getWidth() * scale) / 2;
                float translateY = (outputSize.getHeight() - svgDataSizeBitmap.getHeight() * scale) / 2;

                newCanvas.save();
                newCanvas.translate(translateX, translateY);
                newCanvas.scale(scale, scale);
                newCanvas.drawBitmap(svgData.backgroundTexture.getBitmap(), 0, 0, null);
                newCanvas.restore();
            }

            float scale;
            if (isFullscreen) {
                float scaleX = outputSize.getWidth() / svgDataSize.getWidth();
                float scaleY = outputSize.getHeight() / svgDataSize.getHeight();
                scale = Math.max(scaleX, scaleY);
            } else {
                float scaleX = outputSize.getWidth() / svgDataSize.getWidth();
                float scaleY = outputSize.getHeight() / svgDataSize.getHeight();
                scale = Math.min(scaleX, scaleY);
            }

            float translateX = (outputSize.getWidth() - svgDataSize.getWidth() * scale) / 2;
            float translateY = (outputSize.getHeight() - svgDataSize.getHeight() * scale) / 2;

            newCanvas.save();
            newCanvas.translate(translateX, translateY);
            newCanvas.scale(scale, scale);
            drawLottieLayer(newCanvas, svgDataSize);
            svgData.drawArtFileOnCanvas(newCanvas, null, null, null, true, false, false, false, false);
            newCanvas.restore();

            // The watermark is scaled to half its pixel size in the bottom-right corner: a 200 by
            // 100 logo fills the last 100 by 50 pixels.
            if (includeWatermark) {
                Bitmap watermark = BitmapFactory.decodeResource(ArtbookAplication.getAppContext().getResources(),
                        R.drawable.logo2);
                watermark.setDensity(100);
                Rect watermarkRectSrc = new Rect(0, 0, watermark.getWidth(), watermark.getHeight());
                int widthOffset = watermark.getWidth() / 2;
                int heightOffset = watermark.getHeight() / 2;
                Rect watermarkRectDest = new Rect(outputSize.getWidth() - widthOffset, outputSize.getHeight() - heightOffset, outputSize.getWidth(), outputSize.getHeight());
                newCanvas.drawBitmap(watermark, watermarkRectSrc, watermarkRectDest, null);
            }
            return bm;
        }
        return null;
    }

    /**
     * Resets the art and forces a full save of the reset state; nothing happens before a load.
     */
    public void restartLevel() {
        if (!isLoaded()) {
            return;
        }
        svgData.restart();
        save(true, false);
    }

    /**
     * setValue must run on the main thread, so these show and hide methods are for main thread
     * callers.
     */
    void showWorkInProgress() {
        _workInProgressVisibility.setValue(View.VISIBLE);
    }

    void hideWorkInProgress() {
        _workInProgressVisibility.setValue(View.INVISIBLE);
    }

    void showLoadInProgress() {
        _loadInProgressVisibility.setValue(View.VISIBLE);
    }

    void hideLoadInProgress() {

        _loadInProgressVisibility.setValue(View.INVISIBLE);
    }

    void stopSlowConnectionTimer() {
        if (_slowConnectionTimer != null) {
            _slowConnectionTimer.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Restarts a 10 second timer; unless stopSlowConnectionTimer runs first, it then shows the
     * back button and the slow connection text.
     */
    void startSlowConnectionTimer() {
        stopSlowConnectionTimer();
        _slowConnectionTimer.postDelayed(() -> {
            _backButtonVisibility.setValue(View.VISIBLE);
            _slowConnectionTextVisibility.setValue(View.VISIBLE);
        }, 10000);
    }

    public List<Integer> getAllFillColors() {
        return svgData.allFillColors;
    }

    /**
     * indexOf gives -1 for a color not in the palette.
     */
    public Integer getIndexOfColor(Integer color) {
        return svgData.allFillColors.indexOf(color);
    }

    /**
     * Fills the whole picture through autofill and reports it with true, the flag tappedAtLocation
     * passes when the background layer is colored.
     */
    public void autocomplete() {
        if (svgData != null && _listener != null) {
            svgData.autofill();
            _listener.coloredSomething(true);
        }
    }

    /**
     * Checks in a fixed order: pop art, then textured art without animation (mystery for surprise
     * images, artworks otherwise), then grayscale, surprise and black, with classic as the
     * fallback. A black surprise image without texture is reported as surprise, since surprise is
     * tested first. svgData must be set for the texture check.
     */
    String getGameType(ImageType type) {
        boolean isPopart = type == ImageType.Popart;
        if (isPopart) {
            return GAME_POP_ART;
        }
        boolean hasColorTextureAndNoAnimation = svgData.hasColorTextureAndNoAnimation();
        if (hasColorTextureAndNoAnimation) {
            boolean isSurprise = ArtData.showsSurprise(type);
            return isSurprise ? GAME_MYSTERY : GAME_ARTWORKS;
        }
        boolean isBlackAndWhite = FlavorConfig.SHOULD_SHOW_GRAYSCALE(type);
        if (isBlackAndWhite) {
            return GAME_PAINTINGS;
        }
        boolean isSurprise = ArtData.showsSurprise(type);
        if (isSurprise) {
            return GAME_SURPRISE;
        }
        boolean isBlack = ArtData.isBlack(type);
        if (isBlack) {
            return GAME_BLACK;
        }
        return GAME_CLASSIC;
    }

    public void showOperationSuccess() {
        // postValue lets this be called from any thread; the hide runs on the main handler 2
        // seconds later and is dropped by onCleared if still pending.
        _successMarkVisibility.postValue(View.VISIBLE);
        mainThreadHandler.postDelayed(() -> _successMarkVisibility.setValue(View.INVISIBLE), 2000);
    }

    public float getCompletionPercent(int color) {
        if (!isLoaded()) {
            return 0;
        }
        // Per-color completion as ArtData reports it, 0 before a load.
        return svgData.getColorCompletionLevel(color);
    }

    void logTimings(String message) {
        if (timings != null) {
            timings.addSplit(message);
        }
    }

    public void dumpTimingsToLog() {
        if (timings != null) {
            timings.dumpToLog();
            // Clearing the logger turns later logTimings calls into no-ops until the next tap
            // creates a new one.
            timings = null;
        }
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        // Called when the whole app goes to the background, since the observer is on the process
        // lifecycle, so progress and thumbnail are saved with a forced full save.
        save(true, false);
        DefaultLifecycleObserver.super.onPause(owner);
    }

    void clearSelectedColor() {
        _selectedColor.setValue(null);
    }
}
