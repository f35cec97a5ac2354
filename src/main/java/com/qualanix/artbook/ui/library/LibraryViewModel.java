/*
 * Drives the library screen's loading, no-network and slow-network states through LiveData
 * visibility values, and starts the remote config download that fills the main menu data. The
 * constructor shows the loading screen, registers a download listener and a local broadcast
 * receiver, then calls reloadNetworkConfig, which arms a 10-second slow-network timer and calls
 * startDownloadTask. Config results are posted to the main thread and passed to
 * handleDownloadComplete. When its gate passes, that method either loads menu data, hides the
 * loading screen and asks the view to refresh through shouldRefresh, or shows the no-network
 * state. The flags _configDownloadInProgress and _didDownloadingFail gate reloads across these
 * paths, and onCleared undoes the registrations and drops pending callbacks.
 */
package com.qualanix.artbook.ui.library;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.qualanix.artbook.ArtbookAplication;
import com.qualanix.artbook.R;
import com.qualanix.artbook.RemoteConfigManager;
import com.qualanix.artbook.ads.AdManager;
import com.qualanix.artbook.model.ColoringImageManager;
import com.qualanix.artbook.online.DownloadController;
import com.qualanix.artbook.online.DownloadListener;
import com.qualanix.artbook.online.DownloadListenerConfig;
import com.qualanix.artbook.online.DownloadStatus;
import com.qualanix.artbook.online.DownloadType;
import com.qualanix.artbook.online.FileDownloadInfo;
import com.qualanix.artbook.online.OnlineHelperFunctions;
import com.qualanix.artbook.ui.CommonViewModel;

import java.util.ArrayList;

/**
 * Extends CommonViewModel, from which the canReloadData flag checked in updateTableThumbs is
 * inherited.
 */
public class LibraryViewModel extends CommonViewModel {
    /**
     * The five visibility fields hold View constants (VISIBLE or INVISIBLE), and the constructor
     * seeds all five to INVISIBLE so their getValue is not null afterwards.
     */
    public final MutableLiveData<Integer> loadingScreenVisibility = new MutableLiveData<>();
    public final MutableLiveData<Integer> retryButtonVisibility = new MutableLiveData<>();
    public final MutableLiveData<Integer> noNetworkImageVisibility = new MutableLiveData<>();
    public final MutableLiveData<Integer> infoTextLabelVisibility = new MutableLiveData<>();
    public final MutableLiveData<Integer> libraryLoadingProgressBarVisibility = new MutableLiveData<>();
    /**
     * Holds a string resource id, not text: either no_internet_connection or
     * slow_network_connection.
     */
    public final MutableLiveData<Integer> infoTextLabel = new MutableLiveData<>();
    /**
     * Set to true each time the drawings should be redrawn; this class only posts true and never
     * resets it.
     */
    public final MutableLiveData<Boolean> shouldRefresh = new MutableLiveData<>();
    public int selectedCategory = 0;
    /**
     * Volatile because the config callback writes it before posting to the main thread, while the
     * main thread reads it in several gates.
     */
    private volatile boolean _configDownloadInProgress = false;
    /**
     * Lets the deep-link step in handleDownloadComplete run at most once per ViewModel, on the
     * first successful load.
     */
    private boolean _didProcessDeepLinkEventOnLaunch = false;
    private boolean canDisplayNoMorePicturesInfo = false;
    /**
     * True while the no-network screen is up; it blocks updateTableThumbs reloads and makes the
     * next successful thumb download clear the message and retry failed downloads.
     */
    private boolean _didDownloadingFail = false;
    /**
     * Starts at the all-pictures category; handleSelectCategory replaces it, and lookups compare
     * it case-insensitively.
     */
    String displayedCategoryName = ColoringImageManager.getAllCategoryName();
    private final Handler mainThreadHandler;
    /**
     * Used only for the slow-network timeout, so cancelSlowConnectionTimer can clear it without
     * dropping the main handler's pending config retries.
     */
    private final android.os.Handler _slowConnectionTimer;
    /**
     * Optional callback; the null checks in handleAppBecameActive and handleRemoteParamsUpdate
     * skip it when it is unset.
     */
    UpdateHeaderCallback updateHeader;

    /**
     * LiveData.setValue must run on the main thread, so this constructor must too. Both handlers
     * are created before startAnimating and the listener registration, and reloadNetworkConfig
     * runs last, after the initial UI state is set.
     */
    public LibraryViewModel() {
        // Initialize default values for live data
        loadingScreenVisibility.setValue(View.INVISIBLE);
        retryButtonVisibility.setValue(View.INVISIBLE);
        noNetworkImageVisibility.setValue(View.INVISIBLE);
        infoTextLabelVisibility.setValue(View.INVISIBLE);
        libraryLoadingProgressBarVisibility.setValue(View.INVISIBLE);
        mainThreadHandler = new Handler(Looper.getMainLooper());
        _slowConnectionTimer = new android.os.Handler(Looper.getMainLooper());
        startAnimating();
        doOnFragmentLoad();
        updateTableThumbs();
        // Falls back to all-pictures when the current name matches no section, since
        // indexForCategoryWithName returns -1 then.
        if (indexForCategoryWithName(displayedCategoryName) == -1) {
            displayedCategoryName = ColoringImageManager.getAllCategoryName();
        }

        // Requests a redraw when the shown category has nothing, which includes the case of zero
        // sections.
        if (countNumberOfDisplayedItems() == 0) {
            reloadDrawings();
        }

        displayNoMorePicturesMessage();
        reloadNetworkConfig();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // This method is called when the ViewModel is destroyed.
        // Perform any necessary cleanup here.
        ArtbookAplication.getBroadcastManager().unregisterReceiver(mMessageReceiver);
        DownloadController.getInstance().unregisterDownloadNotifierForObject(this);
        cancelSlowConnectionTimer();
        mainThreadHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Registers the download listener keyed by this object, resets the category to all-pictures
     * and subscribes the one receiver to seven actions, which mMessageReceiver dispatches by name.
     */
    void doOnFragmentLoad() {
        DownloadController.getInstance().registerDownloadNotifierForObject(this, new DownloadListener() {
            @Override
            public void onFileDownloadFinished(FileDownloadInfo downloadInfo) {
                // Listener callbacks are posted to the main thread because the steps below set
                // LiveData with setValue.
                mainThreadHandler.post(() -> {
                    if ((downloadInfo.downloadType == DownloadType.Thumb || downloadInfo.downloadType == DownloadType.ThumbPack) &&
                            (downloadInfo.downloadStatus == DownloadStatus.FinishedFail)) {
                    }
                    else if ((downloadInfo.downloadType == DownloadType.Thumb || downloadInfo.downloadType == DownloadType.ThumbPack)
                            && (downloadInfo.downloadStatus == DownloadStatus.FinishedSuccess)) {
                        // Acts only after the no-network screen was shown: a thumb that now
                        // downloads shows the connection is back, so the message is cleared and
                        // both thumb download types are retried.
                        if (_didDownloadingFail) {
                            hideNetworkIssuesMessage();
                            DownloadController.getInstance().retryAllFailedDownloadsWithDownloadType(DownloadType.ThumbPack);
                            DownloadController.getInstance().retryAllFailedDownloadsWithDownloadType(DownloadType.Thumb);
                        }
                    }
                });
            }
        });

        displayedCategoryName = ColoringImageManager.getAllCategoryName();

        ArtbookAplication.getBroadcastManager().registerReceiver(mMessageReceiver, new IntentFilter("UIApplicationDidBecomeActiveNotification"));
        ArtbookAplication.getBroadcastManager().registerReceiver(mMessageReceiver, new IntentFilter("UIApplicationWillEnterForegroundNotification"));
        ArtbookAplication.getBroadcastManager().registerReceiver(mMessageReceiver, new IntentFilter("RemoteParamsUpdatedNotification"));
        ArtbookAplication.getBroadcastManager().registerReceiver(mMessageReceiver, new IntentFilter("SelectLibraryCategory"));
        ArtbookAplication.getBroadcastManager().registerReceiver(mMessageReceiver, new IntentFilter("automaticSynchronisationFinished"));
        ArtbookAplication.getBroadcastManager().registerReceiver(mMessageReceiver, new IntentFilter("ReloadMainMenuNetowrkConfigRequested"));
        ArtbookAplication.getBroadcastManager().registerReceiver(mMessageReceiver, new IntentFilter("ServerDateChangedNotification"));

        configureNotifications();
    }

    void configureNotifications() {
    }

    /**
     * Counts drawings in the displayed category; an unknown name gives -1, which is clamped to
     * section 0, so the first section's count is returned instead.
     */
    int countNumberOfDisplayedItems() {
        int category = indexForCategoryWithName(displayedCategoryName);
        category = Math.max(0, category);
        return drawingsInCategory(category);
    }

    /**
     * Marks a config download in progress and asks DownloadController for fresh config. On success
     * it reloads without forcing; on failure it forces a reload only when shouldReloadTableView is
     * true. It then retries every 60000 ms with false until the no-network screen is shown.
     */
    void startDownloadTask(boolean shouldReloadTableView) {
        _configDownloadInProgress = true;
        DownloadController.getInstance().updateConfig(new DownloadListenerConfig() {
            @Override
            public void onConfigDownloadCompleted(int numberOfAttemps, boolean success, Exception error) {
                // Cleared before posting so that handleDownloadComplete, which requires it to be
                // false, can proceed on the main thread.
                _configDownloadInProgress = false;
                mainThreadHandler.post(() -> {
                    if (success) {
                        handleDownloadComplete(false);
                    } else {
                        if (shouldReloadTableView) {
                            handleDownloadComplete(true);
                        }
                        // Example: the first attempt fails and handleDownloadComplete(true) finds
                        // no data, so no-network is shown, no retry is queued and the retry button
                        // takes over. If cached data loads instead, a retry is queued for 60
                        // seconds later.
                        if (!isNoNetworkScreenShown()) {
                            mainThreadHandler.postDelayed(() -> {
                                startDownloadTask(false);
                            }, 60000);
                        }
                    }
                });
            }
        });
    }

    /**
     * Reloads on a server date change unless a config download is running; in that case the
     * download's completion does the reload.
     */
    private void handleReceiveDateFromServer() {
        if (!_configDownloadInProgress) {
            handleDownloadComplete(false);
        }
    }

    void handleReloadMainMenuNetworkConfigRequested() {
        reloadNetworkConfig();
    }

    void handleOnlineSynchronizationFinished() {
        shouldRefresh.postValue(true);
    }

    void handleAppWillBecameActive() {
    }

    void handleAppBecameActive() {
        updateTableThumbs();
        // Shows an interstitial as soon as possible only when remote config does not ask for one
        // at level start.
        if (!RemoteConfigManager.getInstance().shouldShowInterstitialAtLevelStart()) {
            AdManager.getInstance().showInterstitialAdASAP();
        }
        if (updateHeader != null) {
            updateHeader.updateHeader();
        }
        checkIfNotificationsWereEnabled();
    }

    void handleRemoteParamsUpdate() {
        if (updateHeader != null) {
            updateHeader.updateHeader();
        }
    }

    void handleSelectCategory(String displayedCategoryName) {
        this.displayedCategoryName = displayedCategoryName;
        reloadDrawings();
    }

    /**
     * Runs only with no config download in progress, and then only when the network date is not
     * updating or the caller forces it with reloadTableView.
     */
    void handleDownloadComplete(boolean reloadTableView) {
        if ((!OnlineHelperFunctions.getInstance().isNetworkDateUpdating() || reloadTableView) && !_configDownloadInProgress) {
            // A true result means menu data is available: timers and the loading screen are
            // dropped, packs are checked, drawings are refreshed and MainMenuTableUpdated is
            // broadcast.
            if (ColoringImageManager.getInstance().loadMainMenuData(true)) {
                cancelSlowConnectionTimer();
                hideLoadingScreen();
                DownloadController.getInstance().checkAndDownloadPacks();
                canDisplayNoMorePicturesInfo = true;
                reloadDrawings();
                startDowloadingEventsImages();
                checkIfThereAreNewEventsAndShowNewBadge();

                ArtbookAplication.broadcastMessage("MainMenuTableUpdated");

                if (!_didProcessDeepLinkEventOnLaunch) {
                    // The flag is set before the check so the deep-link step is tried at most
                    // once, even when later loads succeed.
                    _didProcessDeepLinkEventOnLaunch = true;
                    if (hasDeepLinkEventData()) {
                        processDeepLink();
                    }
                }
            } else {
                // On failure the no-network state is shown, and other receivers are told through
                // MainMenuTableNoNetwork.
                canDisplayNoMorePicturesInfo = false;
                showNoNetworkStatus();
                ArtbookAplication.broadcastMessage("MainMenuTableNoNetwork");
            }
        }
    }

    void reloadNetworkConfig() {
        // Clearing first keeps only one slow-network timer pending. If no success or failure
        // cancels it within 10000 ms, showSlowNetwork shows the slow-connection text.
        cancelSlowConnectionTimer();
        _slowConnectionTimer.postDelayed(this::showSlowNetwork, 10000);
        if (ColoringImageManager.getInstance().getNumberOfSections() == 0) { // no packs, so show loading screen
            startAnimating();
        }
        startDownloadTask(true);
    }

    void startDowloadingEventsImages() {
    }

    void checkIfNotificationsWereEnabled() {
    }

    void checkIfThereAreNewEventsAndShowNewBadge() {
    }

    boolean hasDeepLinkEventData() {
        return false;
    }

    void processDeepLink() {
    }

    void cancelSlowConnectionTimer() {
        if (_slowConnectionTimer != null) {
            // Removes every pending message on the slow-network handler only; the main handler is
            // untouched.
            _slowConnectionTimer.removeCallbacksAndMessages(null);
        }
    }

    void updateTableThumbs() {

        // Skips the reload while config is downloading, while the no-network screen is up, or when
        // canReloadData is false; scene stats are updated in every case.
        if (canReloadData && !_configDownloadInProgress && !_didDownloadingFail) {
            if (ColoringImageManager.getInstance().checkForDateChangeAndReload()) {
                // A detected date change also restarts the whole network config flow.
                reloadNetworkConfig();
            }

            reloadDrawings();
        }

        OnlineHelperFunctions.getInstance().updateSceneStats();
    }

    /**
     * Scans section names linearly and case-insensitively, so "animals" matches a section named
     * "Animals". Returns -1 when nothing matches or there are no sections.
     */
    int indexForCategoryWithName(String name) {
        int categories = ColoringImageManager.getInstance().getNumberOfSections();
        for (int section = 0; section < categories; section++) {
            String categoryName = ColoringImageManager.getInstance().getSectionName(section).toLowerCase();
            if (name.toLowerCase().equals(categoryName)) {
                return section;
            }
        }
        return -1;
    }

    /**
     * Returns a new list of section names in section order.
     */
    ArrayList<String> categoryNames() {
        ArrayList<String> buffer = new ArrayList<>();
        int sectionCount = ColoringImageManager.getInstance().getNumberOfSections();
        for (int i = 0; i < sectionCount; i++) {
            buffer.add(ColoringImageManager.getInstance().getSectionName(i));
        }
        return buffer;
    }

    int drawingsInCategory(int category) {
        int sectionCount = ColoringImageManager.getInstance().getNumberOfSections();
        // Returns 0 when no sections exist or category exceeds the section count; otherwise it
        // returns the size of that section's element list.
        return sectionCount > 0 && category <= sectionCount ?
                ColoringImageManager.getInstance().getElementsInSection(category).size() : 0;
    }

    void displayNoMorePicturesMessage() {
        //no more items message, not used at this moment.
        if (canDisplayNoMorePicturesInfo) {
            countNumberOfDisplayedItems();
            displayedCategoryName.equals(ColoringImageManager.getAllCategoryName());
        }
    }

    /**
     * With no sections the whole config flow restarts. Otherwise config is present, so only failed
     * thumb-pack and thumb downloads are retried.
     */
    public void retryNetworkClicked() {
        hideNetworkIssuesMessage();
        if (ColoringImageManager.getInstance().getNumberOfSections() == 0) {
            reloadNetworkConfig();
        } else {
            DownloadController.getInstance().retryAllFailedDownloadsWithDownloadType(DownloadType.ThumbPack);
            DownloadController.getInstance().retryAllFailedDownloadsWithDownloadType(DownloadType.Thumb);
        }
    }

    void startAnimating() {
        showLoadingScreen();
        // Clears any network-issue message so the loading screen is not shown alongside no-network
        // text.
        hideNetworkIssuesMessage();
        libraryLoadingProgressBarVisibility.setValue(View.VISIBLE);
    }

    void stopAnimating() {
        libraryLoadingProgressBarVisibility.setValue(View.INVISIBLE);
    }

    void hideLoadingScreen() {
        loadingScreenVisibility.setValue(View.INVISIBLE);
    }

    void showLoadingScreen() {
        loadingScreenVisibility.setValue(View.VISIBLE);
    }

    boolean isNoNetworkScreenShown() {
        // Relies on the constructor having seeded this value, since unboxing a null Integer would
        // throw.
        return noNetworkImageVisibility.getValue() == View.VISIBLE;
    }

    void showNoNetworkStatus() {
        // Besides showing the retry UI, it sets _didDownloadingFail and stops the slow-network
        // timer so the slow message cannot overwrite this one.
        this._didDownloadingFail = true;
        cancelSlowConnectionTimer();
        stopAnimating();
        noNetworkImageVisibility.setValue(View.VISIBLE);
        infoTextLabelVisibility.setValue(View.VISIBLE);
        infoTextLabel.setValue(R.string.no_internet_connection);
        retryButtonVisibility.setValue(View.VISIBLE);
    }

    void showSlowNetwork() {
        // Fired by the 10-second timer. It leaves the loading screen as it is, clears
        // _didDownloadingFail and shows the text without the retry button.
        this._didDownloadingFail = false;
        noNetworkImageVisibility.setValue(View.INVISIBLE);
        infoTextLabelVisibility.setValue(View.VISIBLE);
        infoTextLabel.setValue(R.string.slow_network_connection);
        retryButtonVisibility.setValue(View.INVISIBLE);
    }

    void hideNetworkIssuesMessage() {
        this._didDownloadingFail = false;
        noNetworkImageVisibility.setValue(View.INVISIBLE);
        infoTextLabelVisibility.setValue(View.INVISIBLE);
        retryButtonVisibility.setValue(View.INVISIBLE);
    }

    void reloadDrawings() {
        // postValue may be called from any thread; several posts before the main thread runs
        // deliver only the latest value.
        shouldRefresh.postValue(true);
    }

    /**
     * One receiver handles all seven registered actions by name. Actions it does not list fall
     * through, and a SelectLibraryCategory without a category extra is ignored.
     */
    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getAction();
            switch (message) {
                case "ReloadMainMenuNetowrkConfigRequested":
                    handleReloadMainMenuNetworkConfigRequested();
                    break;
                case "SelectLibraryCategory":
                    String category = intent.getStringExtra("category");
                    if (category != null) {
                        handleSelectCategory(category);
                    }
                    break;
                case "UIApplicationWillEnterForegroundNotification":
                    handleAppWillBecameActive();
                    break;
                case "UIApplicationDidBecomeActiveNotification":
                    handleAppBecameActive();
                    break;
                case "RemoteParamsUpdatedNotification":
                    handleRemoteParamsUpdate();
                    break;
                case "ServerDateChangedNotification":
                    handleReceiveDateFromServer();
                    break;
                case "automaticSynchronisationFinished":
                    handleOnlineSynchronizationFinished();
                    break;
            }
            // Logs the optional message extra for every action received, including the ones the
            // switch ignores.
            Log.d("receiver", "Got message: " + intent.getStringExtra("message"));
        }
    };
}
