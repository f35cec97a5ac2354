/*
 * Runs one colouring session: onCreate wires the bindings and the GameViewModel, then either loads
 * the illustration at once or downloads it first and loads it on success. The view model reports
 * back through OnArtDrawableEventListener: onLoaded builds the palette and sizes the art, and
 * coloredSomething refreshes progress, the palette and background and detects completion. Hints
 * spend the count kept by RemoteConfigManager, and rewarded videos refill it. Share and save
 * render an image while the work overlay is up, and back saves before returning the result.
 */
package com.qualanix.artbook.game;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieDrawable;
import com.otaliastudios.zoom.ZoomEngine;
import com.qualanix.artbook.BuildConfig;
import com.qualanix.artbook.Constants;
import com.qualanix.artbook.R;
import com.qualanix.artbook.RemoteConfigManager;
import com.qualanix.artbook.ads.AdManager;
import com.qualanix.artbook.analytics.Analytics;
import com.qualanix.artbook.databinding.ActivityGameBinding;
import com.qualanix.artbook.databinding.ColorButtonBinding;
import com.qualanix.artbook.databinding.ControlsOverColoringAreaBinding;
import com.qualanix.artbook.databinding.HorizontalColorSelectionAreaBinding;
import com.qualanix.artbook.databinding.PickAColorToastViewBinding;
import com.qualanix.artbook.inapp.SRSubscriptionModel;
import com.qualanix.artbook.model.ColoringImageManager;
import com.qualanix.artbook.model.MainMenuImageInfo;
import com.qualanix.artbook.online.DownloadController;
import com.qualanix.artbook.online.DownloadStatus;
import com.qualanix.artbook.online.DownloadType;
import com.qualanix.artbook.online.OnlineHelperFunctions;
import com.qualanix.artbook.settings.Settings;
import com.qualanix.artbook.ui.UserFeedbackActivity;
import com.qualanix.artbook.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import nl.dionsegijn.konfetti.core.Angle;
import nl.dionsegijn.konfetti.core.PartyFactory;
import nl.dionsegijn.konfetti.core.Position;
import nl.dionsegijn.konfetti.core.emitter.Emitter;

/**
 * The colouring screen. Started for request 1 with START_GAME_SCENE_ID and START_GAME_THUMB_INDEX;
 * downloads the illustration when it is missing, loads it through GameViewModel and runs the
 * palette, taps, hints and sharing. Back saves and returns RESULT_OK with "sceneID" and the
 * progress as a float in 0..1.
 */
public class GameActivity extends AppCompatActivity implements OnArtDrawableEventListener {
    /**
     * Capped in showHint by the zoom view's own maximum zoom.
     */
    static final float HINT_ZOOM = 3.0f;
    /**
     * How long the well-done HUD stays on the content view after the picture is finished.
     */
    static final long WELL_DONE_DURATION_MS = 3000;

    ActivityGameBinding binding;
    ControlsOverColoringAreaBinding controls;
    HorizontalColorSelectionAreaBinding colorsBar;
    GameViewModel viewModel;
    MainMenuImageInfo imageInfo;
    ColorListAdapter colorListAdapter;
    /**
     * True from downloadArt until the download succeeds; it gates the download notifier and tells
     * onDestroy to unregister. After a failed download it stays true, so the registration is still
     * removed on destroy.
     */
    boolean waitsForDownload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Applied to the window before any content is set.
        Util.setFullscreenFlags(getWindow());

        binding = ActivityGameBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // the controls lie over the colouring area, the palette goes below it
        controls = ControlsOverColoringAreaBinding.inflate(getLayoutInflater(), binding.mainLayout, true);
        // Attached to the root rather than the colouring area, so the palette lies outside the
        // zoomable art.
        colorsBar = HorizontalColorSelectionAreaBinding.inflate(getLayoutInflater(), binding.getRoot(), true);
        colorsBar.colorListRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        String sceneID = getIntent().getStringExtra(Constants.START_GAME_SCENE_ID);
        imageInfo = ColoringImageManager.getInstance().getImageInfoFromImageID(sceneID);

        // The view model outlives recreation, so on a rotated screen it may already hold loaded
        // art when these observers are set.
        viewModel = new ViewModelProvider(this).get(GameViewModel.class);
        viewModel.thumbIndex = getIntent().getIntExtra(Constants.START_GAME_THUMB_INDEX, 0);
        viewModel.isChristmasImage = ColoringImageManager.getInstance().getImageIsChristmas(sceneID);
        // Christmas pictures always count as having music, whatever hasMusic says.
        viewModel.hasMusic = viewModel.isChristmasImage || ColoringImageManager.getInstance().hasMusic(sceneID);
        // The art view needs the view model before its first draw and touch; onDraw and taps read
        // its loaded state.
        binding.view123.setViewModel(viewModel);

        // Observers are set before loading starts, so every LiveData value posted during load
        // reaches the views.
        observeViewModel();
        setUpControls();
        updateHints();
        updateMusicButton();

        // The listener must be set before loadArt, because onLoaded and updateLayoutParams arrive
        // through it.
        viewModel.setOnSvgDrawableEventListener(this);
        // checkDataFile verifies the stored file, so a missing or damaged file is downloaded
        // again.
        if (ColoringImageManager.getInstance().checkDataFile(sceneID)) {
            loadArt();
        } else {
            downloadArt();
        }
    }

    void observeViewModel() {
        viewModel._progress.observe(this, binding.loadInProgressView.loadArtProgressBar::setProgress);
        viewModel._loadInProgressVisibility.observe(this, binding.loadInProgressView.getRoot()::setVisibility);
        viewModel._workInProgressVisibility.observe(this, binding.workInProgressView.getRoot()::setVisibility);
        viewModel._backButtonVisibility.observe(this, controls.backButton::setVisibility);
        viewModel._slowConnectionTextVisibility.observe(this, binding.loadInProgressView.slowConnectionTextView::setVisibility);
        // Only VISIBLE triggers the success HUD; other values are ignored here.
        viewModel._successMarkVisibility.observe(this, visibility -> {
            if (visibility == View.VISIBLE) {
                Util.successHUD(this);
            }
        });
        viewModel._adBannerVisible.observe(this, visible -> binding.adViewContainer.setVisibility(visible ? View.VISIBLE : View.GONE));
        // In share mode the palette is hidden, and the watermark shows only if it was not removed
        // for this picture.
        viewModel.getIsShareViewMode().observe(this, shareMode -> {
            binding.shareView.setVisibility(shareMode ? View.VISIBLE : View.GONE);
            binding.watermark.setVisibility(shareMode && includesWatermark() ? View.VISIBLE : View.GONE);
            colorsBar.getRoot().setVisibility(shareMode ? View.GONE : View.VISIBLE);
        });
        // Each change of the selected colour redraws the art, because the highlight pattern
        // follows it, and rebinds the palette so the selection ring moves.
        viewModel.getSelectedColor().observe(this, color -> {
            binding.view123.invalidate();
            // Null until onLoaded creates the adapter; earlier changes only redraw.
            if (colorListAdapter != null) {
                colorListAdapter.notifyDataSetChanged();
                // A cleared selection, as after finishing, leaves the palette where it is.
                if (color != null) {
                    colorsBar.colorListRecyclerView.scrollToPosition(viewModel.getIndexOfColor(color));
                }
            }
        });
    }

    void setUpControls() {
        controls.backButton.setOnClickListener(v -> handleBack());
        controls.shareButton.setOnClickListener(v -> viewModel.toggleShareView());
        // The autocomplete button only exists for internal builds.
        controls.autocompleteButton.setVisibility(BuildConfig.IS_INTERNAL_RELEASE ? View.VISIBLE : View.GONE);
        controls.autocompleteButton.setOnClickListener(v -> viewModel.autocomplete());
        controls.rewardedAdButton.setOnClickListener(v -> watchVideoForHints());
        // Any tap on the music button also counts as having seen the music tutorial.
        controls.musicButton.setOnClickListener(v -> {
            Settings.setMusicOn(!Settings.isMusicOn());
            Settings.setMusicTutorialShown(true);
            if (Settings.isMusicOn()) {
                viewModel.resumeMusic();
            } else {
                viewModel.pauseMusic();
            }
            updateMusicButton();
        });
        // Toggling pause also dismisses the animation tutorial for good.
        controls.pauseButton.setOnCheckedChangeListener((button, paused) -> {
            if (paused) {
                binding.lottieView.pauseAnimation();
            } else {
                binding.lottieView.resumeAnimation();
            }
            Settings.setAnimationTutorialShown(true);
            controls.animationArrow.setVisibility(View.GONE);
            controls.animationTutorialText.setVisibility(View.GONE);
        });
        colorsBar.hintButton.setOnClickListener(v -> showHint());

        // Both run on the main thread behind the work overlay.
        binding.shareContentButton.setOnClickListener(v -> whileWorkInProgress(this::shareImage));
        binding.saveContentButton.setOnClickListener(v -> whileWorkInProgress(this::saveImage));
        binding.rateContentButton.setOnClickListener(v ->
                startActivity(new Intent(this, UserFeedbackActivity.class).putExtra("sceneID", imageInfo.name)));
        binding.restartButton.setOnClickListener(v -> new AlertDialog.Builder(this, Util.alertDialogResID())
                .setMessage(R.string.restart_drawing_confirmation)
                .setNegativeButton(R.string.no, null)
                .setPositiveButton(R.string.yes, (dialog, which) -> restart())
                .show());
        // Premium users lose the watermark at once; others must earn a rewarded video, and
        // showRewardAd returning false means none was ready, so the alert explains that.
        binding.hideWatermarkButton.setOnClickListener(v -> {
            if (SRSubscriptionModel.getInstance().currentIsActive()) {
                removeWatermark();
            } else if (!AdManager.getInstance().showRewardAd(this, earned -> {
                if (earned) {
                    removeWatermark();
                }
            })) {
                showNoVideoAlert();
            }
        });

        // zooming makes the tap radius smaller in viewBox units
        binding.viewTouch.getEngine().addListener(new ZoomEngine.Listener() {
            @Override
            public void onUpdate(@NonNull ZoomEngine engine, @NonNull android.graphics.Matrix matrix) {
                // Fed on every zoom or pan update, so taps are judged against the current zoom.
                viewModel.updateCurrentZoom(engine.getZoom());
            }

            @Override
            public void onIdle(@NonNull ZoomEngine engine) {
            }
        });
    }

    /**
     * Shows the load indicator; the result comes back through onLoaded.
     */
    void loadArt() {
        viewModel.showLoadInProgress();
        viewModel.loadArt(imageInfo);
    }

    /**
     * Until the illustration arrives the back button is hidden; the slow-connection timer shows
     * it again with the slow-connection text.
     */
    void downloadArt() {
        waitsForDownload = true;
        viewModel._backButtonVisibility.setValue(View.INVISIBLE);
        viewModel.showLoadInProgress();
        viewModel.startSlowConnectionTimer();
        // Notifications may arrive off the main thread, hence runOnUiThread. Notifications for
        // other files, other download types, or after waitsForDownload was cleared are ignored.
        DownloadController.getInstance().registerDownloadNotifierForObject(this, downloadInfo -> runOnUiThread(() -> {
            if (!waitsForDownload || downloadInfo.downloadType != DownloadType.SVG || !downloadInfo.fileTitle.equals(imageInfo.name)) {
                return;
            }
            // Success unregisters and loads; statuses other than success and failure, such as
            // progress, fall through and change nothing.
            if (downloadInfo.downloadStatus == DownloadStatus.FinishedSuccess) {
                waitsForDownload = false;
                DownloadController.getInstance().unregisterDownloadNotifierForObject(this);
                viewModel.stopSlowConnectionTimer();
                viewModel._backButtonVisibility.setValue(View.VISIBLE);
                loadArt();
            } else if (downloadInfo.downloadStatus == DownloadStatus.FinishedFail) {
                viewModel.stopSlowConnectionTimer();
                viewModel._backButtonVisibility.setValue(View.VISIBLE);
                viewModel._slowConnectionTextVisibility.setValue(View.VISIBLE);
            }
        }));
        // Started only after the notifier is registered, so the result cannot be missed.
        DownloadController.getInstance().downloadWithID(this, imageInfo.name, DownloadType.SVG);
    }

    @Override
    public void updateLayoutParams(RectF viewBox) {
        // the art fits the colouring area, which the loader may reach before its first layout
        if (binding.viewTouch.getWidth() == 0) {
            // The listener removes itself, so it fires once; posting moves the resize out of the
            // layout pass that triggered it.
            binding.viewTouch.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    view.removeOnLayoutChangeListener(this);
                    view.post(() -> updateLayoutParams(viewBox));
                }
            });
            return;
        }
        // the animation lies under the art at the same size
        float scale = Math.min(binding.viewTouch.getWidth() / viewBox.width(), binding.viewTouch.getHeight() / viewBox.height());
        // Both views get the same size so the animation lines up with the art.
        for (View view : new View[]{binding.view123, binding.lottieView}) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = Math.round(viewBox.width() * scale);
            params.height = Math.round(viewBox.height() * scale);
            view.setLayoutParams(params);
        }
    }

    @Override
    public void onLoaded(List<Integer> allFillColors) {
        viewModel.hideLoadInProgress();
        // Null means the load failed; the error toast is shown and the screen closes.
        if (allFillColors == null) {
            Toast.makeText(this, R.string.error, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // a recreated screen gets the loaded art again without a new layout step
        updateLayoutParams(viewModel.svgData.viewBox);
        // Palette order is the colour order from the view model; each cell shows its position plus
        // one.
        colorListAdapter = new ColorListAdapter(allFillColors);
        colorsBar.colorListRecyclerView.setAdapter(colorListAdapter);
        binding.gameBackgroundImage.setBackgroundColor(viewModel.svgData.getCurrentBgColor());

        boolean hasAnimations = viewModel.svgData.hasAnimations();
        controls.pauseButton.setVisibility(hasAnimations ? View.VISIBLE : View.GONE);
        boolean showsAnimationTutorial = hasAnimations && !Settings.wasAnimationTutorialShown();
        controls.animationArrow.setVisibility(showsAnimationTutorial ? View.VISIBLE : View.GONE);
        controls.animationTutorialText.setVisibility(showsAnimationTutorial ? View.VISIBLE : View.GONE);
        if (hasAnimations) {
            // The picture name is the animation's cache key.
            binding.lottieView.setAnimationFromJson(viewModel.svgData.lottieAnimation, imageInfo.name);
            binding.lottieView.setRepeatCount(LottieDrawable.INFINITE);
            binding.lottieView.playAnimation();
        }
        updateProgress();
        binding.view123.invalidate();
    }

    @Override
    public void coloredSomethingButNoColorWasSelected(Integer suggestedColorOrNull) {
        // With a suggestion the colour is just selected; the user taps again to fill.
        if (suggestedColorOrNull != null) {
            viewModel.getSelectedColor().setValue(suggestedColorOrNull);
        } else {
            showPickAColorToast();
        }
    }

    @Override
    public void willColorSomethingWithTapAt(float screenX, float screenY) {
        // The burst is placed in the explode view's own coordinates: raw screen position minus the
        // view's screen origin. It emits at most 20 particles over 100 ms in the selected colour.
        int[] location = new int[2];
        binding.explodeView.getLocationOnScreen(location);
        binding.explodeView.start(new PartyFactory(new Emitter(100, TimeUnit.MILLISECONDS).max(20))
                .spread(360)
                .setSpeedBetween(0f, 10f)
                .colors(Collections.singletonList(viewModel.getSelectedColor().getValue()))
                .position(new Position.Absolute(screenX - location[0], screenY - location[1]))
                .build());
    }

    @Override
    public void coloredSomething(boolean bgLayer) {
        // A filled background layer changes the colour behind the art as well.
        if (bgLayer) {
            binding.gameBackgroundImage.setBackgroundColor(viewModel.svgData.getCurrentBgColor());
        }
        binding.view123.invalidate();
        updateProgress();
        colorListAdapter.notifyDataSetChanged();
        // the first layer of a clean picture starts the game
        if (viewModel.svgData.undoTable.size() == 1) {
            Analytics.getInstance().analyticsGameStarted(imageInfo.name, viewModel.getGameType(imageInfo.type), ColoringImageManager.getInstance().totalImagesInLibrary());
        }
        // Finishing returns early, so no next colour is auto-selected.
        if (viewModel.isAllFinished()) {
            pictureFinished();
            return;
        }
        Integer selectedColor = viewModel.getSelectedColor().getValue();
        // When the setting is on and the selected colour is done, the first unfinished colour in
        // palette order is picked; the all-finished case never reaches this point.
        if (selectedColor != null && viewModel.isColorFinished(selectedColor) && Settings.getAutoSelectNextColor()) {
            for (Integer color : viewModel.getAllFillColors()) {
                if (!viewModel.isColorFinished(color)) {
                    viewModel.getSelectedColor().setValue(color);
                    break;
                }
            }
        }
    }

    @Override
    public void colorSelectedViaLongPress(Integer color) {
        viewModel.getSelectedColor().setValue(color);
    }

    /**
     * Saves the picture as completed, celebrates and offers to share it.
     */
    void pictureFinished() {
        viewModel.save(true, false);
        Analytics.getInstance().analyticsGameFinished(imageInfo.name, viewModel.getGameType(imageInfo.type), ColoringImageManager.getInstance().totalImagesInLibrary());
        // Clearing the selection removes the highlight pattern from the finished art.
        viewModel.clearSelectedColor();
        // One emitter spec for both sides: 60 particles per second for 2 seconds, from mid-height
        // of the left and right edges, aimed toward the centre.
        Emitter emitter = new Emitter(2, TimeUnit.SECONDS);
        binding.confettiViewLeft.start(new PartyFactory(emitter.perSecond(60)).angle(Angle.RIGHT - 45).spread(45)
                .setSpeedBetween(10f, 30f).position(new Position.Relative(0.0, 0.5)).build());
        binding.confettiViewRight.start(new PartyFactory(emitter.perSecond(60)).angle(Angle.LEFT + 45).spread(45)
                .setSpeedBetween(10f, 30f).position(new Position.Relative(1.0, 0.5)).build());
        ViewGroup content = findViewById(android.R.id.content);
        // Inflated onto the content view and removed after WELL_DONE_DURATION_MS.
        View wellDone = getLayoutInflater().inflate(R.layout.well_done_hud, content, false);
        content.addView(wellDone);
        wellDone.postDelayed(() -> content.removeView(wellDone), WELL_DONE_DURATION_MS);
        // Opens share mode only when it is not already on, since toggleShareView flips it.
        if (!Boolean.TRUE.equals(viewModel.getIsShareViewMode().getValue())) {
            viewModel.toggleShareView();
        }
    }

    void restart() {
        // Restart logs a new game start itself, because the first-fill check in coloredSomething
        // only fires on later fills.
        viewModel.restartLevel();
        Analytics.getInstance().analyticsGameStarted(imageInfo.name, viewModel.getGameType(imageInfo.type), ColoringImageManager.getInstance().totalImagesInLibrary());
        binding.gameBackgroundImage.setBackgroundColor(viewModel.svgData.getCurrentBgColor());
        binding.view123.invalidate();
        updateProgress();
        colorListAdapter.notifyDataSetChanged();
        // Flips share mode, so if it was on it goes off.
        viewModel.toggleShareView();
    }

    void updateProgress() {
        // The same whole percent feeds both texts and the bar, e.g. 37 shows "37%".
        int percent = viewModel.getCompletionPercent();
        controls.progressTextView.setText(percent + "%");
        binding.linearProgressText.setText(percent + "%");
        binding.linearProgress.setProgress(percent);
    }

    /**
     * Premium users have no limit, so they see no count and no rewarded-video button.
     */
    void updateHints() {
        boolean premium = SRSubscriptionModel.getInstance().currentIsActive();
        colorsBar.hintsLeftView.setVisibility(premium ? View.INVISIBLE : View.VISIBLE);
        colorsBar.hintsLeftText.setText(String.valueOf(RemoteConfigManager.getInstance().hintCount()));
        controls.rewardedAdButtonLayout.setVisibility(premium ? View.GONE : View.VISIBLE);
    }

    /**
     * Selects the colour of an unfilled layer, preferably of the selected colour, and zooms to it.
     * Without hints left a rewarded video gives more.
     */
    void showHint() {
        boolean premium = SRSubscriptionModel.getInstance().currentIsActive();
        int hintCount = RemoteConfigManager.getInstance().hintCount();
        // Without hints a non-premium tap offers a video instead; premium users skip the count
        // entirely.
        if (!premium && hintCount <= 0) {
            watchVideoForHints();
            return;
        }
        // Checked after the count so a video can be offered even before the art has loaded.
        if (!viewModel.isLoaded()) {
            return;
        }
        Hint hint = viewModel.getHint();
        // No hint found spends no hint; a toast appears only when nothing is selected.
        if (hint == null) {
            if (viewModel.getSelectedColor().getValue() == null) {
                showPickAColorToast();
            }
            return;
        }
        viewModel.getSelectedColor().setValue(hint.color);
        // the pan is the negated left/top of the visible area, in the art view's pixels
        float scale = binding.view123.getWidth() / viewModel.svgData.viewBox.width();
        float zoom = Math.min(HINT_ZOOM, binding.viewTouch.getMaxZoom());
        binding.viewTouch.moveTo(zoom,
                binding.viewTouch.getWidth() / (2 * zoom) - hint.rect.centerX() * scale,
                binding.viewTouch.getHeight() / (2 * zoom) - hint.rect.centerY() * scale, true);
        // The count drops only after a hint is actually shown, and the new count is uploaded.
        if (!premium) {
            RemoteConfigManager.getInstance().setHintCount(hintCount - 1);
            OnlineHelperFunctions.getInstance().uploadHints();
            updateHints();
        }
    }

    void watchVideoForHints() {
        if (!AdManager.getInstance().showRewardAd(this, earned -> {
            if (earned) {
                // The bonus is added to the count read when the reward arrives, not when the video
                // started.
                RemoteConfigManager.getInstance().setHintCount(RemoteConfigManager.getInstance().hintCount() + Constants.BONUS_HINTS_FOR_REWARDED_VIDEO);
                OnlineHelperFunctions.getInstance().uploadHints();
                updateHints();
            }
        })) {
            // showRewardAd returns false when no source has a rewarded ad ready.
            showNoVideoAlert();
        }
    }

    void showNoVideoAlert() {
        new AlertDialog.Builder(this, Util.alertDialogResID())
                .setTitle(R.string.no_video)
                .setMessage(R.string.no_video_ad_available)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    void showPickAColorToast() {
        // A toast with a custom layout instead of plain text.
        Toast toast = new Toast(this);
        toast.setView(PickAColorToastViewBinding.inflate(getLayoutInflater()).getRoot());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    boolean includesWatermark() {
        // Removal is remembered per picture name, across sessions.
        return !Settings.getRemovedWatermarks().contains(imageInfo.name);
    }

    void removeWatermark() {
        // The whole set is written back after the name is added.
        Set<String> removedWatermarks = Settings.getRemovedWatermarks();
        removedWatermarks.add(imageInfo.name);
        Settings.setRemovedWatermarks(removedWatermarks);
        binding.watermark.setVisibility(View.GONE);
    }

    /**
     * Shows the work-in-progress overlay, then runs the task once the overlay had a chance to
     * show.
     */
    void whileWorkInProgress(Runnable task) {
        viewModel.showWorkInProgress();
        binding.getRoot().post(() -> {
            // The task runs on the main thread; the overlay is hidden after it returns, including
            // after an early return on error.
            task.run();
            viewModel.hideWorkInProgress();
        });
    }

    void shareImage() {
        Bitmap image = viewModel.makeShareableImage(includesWatermark());
        // One temporary PNG per picture name, overwritten on every share.
        File file = new File(ColoringImageManager.getInstance().getTempFolder(), imageInfo.name + ".png");
        try {
            Util.saveBitmapFile(image, file);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The authority must match the FileProvider declared for the app; the read grant lets the
        // receiving app open the file.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
        // Logged once the chooser is started, whether or not the user completes the share.
        Analytics.getInstance().analyticsShareWithID(imageInfo.name, viewModel.getGameType(imageInfo.type), "image");
    }

    void saveImage() {
        Bitmap image = viewModel.makeShareableImage(includesWatermark());
        // insertImage returns null when the gallery write fails; the success HUD appears only for
        // a non-null result.
        if (MediaStore.Images.Media.insertImage(getContentResolver(), image, imageInfo.name, null) != null) {
            viewModel.showOperationSuccess();
        }
    }

    void updateMusicButton() {
        controls.musicButton.setVisibility(viewModel.hasMusic ? View.VISIBLE : View.GONE);
        // Refreshed after each toggle so the icon matches the setting.
        controls.musicButton.setImageResource(Settings.isMusicOn() ? R.drawable.music_on : R.drawable.music_off);
        boolean showsMusicTutorial = viewModel.hasMusic && !Settings.wasMusicTutorialShown();
        controls.musicArrow.setVisibility(showsMusicTutorial ? View.VISIBLE : View.GONE);
        controls.musicTutorialText.setVisibility(showsMusicTutorial ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Music follows the screen's lifecycle: resumed here, paused in onPause.
        viewModel.resumeMusic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewModel.pauseMusic();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Saves and tells the menu the picture's progress.
     */
    void handleBack() {
        // Back always saves first, even if nothing was coloured.
        viewModel.save(true, false);
        Intent data = new Intent();
        data.putExtra("sceneID", imageInfo.name);
        // Whole percent scaled to 0..1, e.g. 37 gives 0.37.
        data.putExtra("progress", viewModel.getCompletionPercent() / 100.0f);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only when a download was still awaited, including after a failed one.
        if (waitsForDownload) {
            DownloadController.getInstance().unregisterDownloadNotifierForObject(this);
        }
    }

    /**
     * The palette: one color_button per colour, numbered like the labels, with a ring showing how
     * much of the colour is filled and a check mark once it is all filled.
     */
    class ColorListAdapter extends RecyclerView.Adapter<ColorListAdapter.ViewHolder> {
        /**
         * Shared with the view model's colour order, so position + 1 matches the layer labels.
         */
        final List<Integer> colors;

        class ViewHolder extends RecyclerView.ViewHolder {
            final ColorButtonBinding cell;

            ViewHolder(ColorButtonBinding cell) {
                super(cell.getRoot());
                this.cell = cell;
            }
        }

        ColorListAdapter(List<Integer> colors) {
            this.colors = colors;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(ColorButtonBinding.inflate(getLayoutInflater(), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            int color = colors.get(position);
            // A finished colour shows a check mark instead of its number.
            boolean finished = viewModel.isColorFinished(color);
            ColorButtonBinding cell = holder.cell;
            ViewCompat.setBackgroundTintList(cell.colorButton, ColorStateList.valueOf(color));
            cell.colorButton.setImageDrawable(finished ? ContextCompat.getDrawable(GameActivity.this, R.drawable.checkmark) : null);
            // Selecting here goes through the same LiveData, so the observer redraws and rebinds.
            cell.colorButton.setOnClickListener(v -> viewModel.getSelectedColor().setValue(color));
            cell.textView.setText(String.valueOf(position + 1));
            // Dark text on light colours: luminance above 0.5, as for white at 1.0, gives black;
            // anything darker gets white.
            cell.textView.setTextColor(ColorUtils.calculateLuminance(color) > 0.5 ? Color.BLACK : Color.WHITE);
            cell.textView.setVisibility(finished ? View.INVISIBLE : View.VISIBLE);
            // The ring shows this colour's own fill percent.
            cell.progressBar.setProgress(viewModel.getCompletionPercent(color));
            Integer selectedColor = viewModel.getSelectedColor().getValue();
            // Comparing the Integer with the int unboxes it, so colours are compared by value.
            cell.selectImage.setVisibility(selectedColor != null && selectedColor == color ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public int getItemCount() {
            return colors.size();
        }
    }
}
