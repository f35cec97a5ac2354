/*
 * Builds the explore screen's list of image sections from online scene statistics and the local
 * image catalogue, and exposes loading and network state as LiveData for the view to observe.
 * Three broadcasts drive it: a main-menu update or a stats change re-runs
 * checkIfOnlineDataIsAvailable, and a no-network message shows the offline status. That check asks
 * for whatever data is still missing, and only once nothing is pending does it rebuild the
 * sections through updateExplorerModel and hide the loading screen. A main-looper Handler shows a
 * slow-network message if loading is still pending ten seconds after reloadNetworkConfig, and
 * every path that finishes or fails cancels it.
 */
package com.qualanix.artbook.ui.explore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.qualanix.artbook.ArtbookAplication;
import com.qualanix.artbook.R;
import com.qualanix.artbook.model.ColoringImageManager;
import com.qualanix.artbook.model.ImageType;
import com.qualanix.artbook.model.MainMenuImageInfo;
import com.qualanix.artbook.online.OnlineHelperFunctions;
import com.qualanix.artbook.online.SceneStat;
import com.qualanix.artbook.online.graphql.IntervalStatsQuery;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class ExploreViewModel extends ViewModel {

    /**
     * The visibility fields hold View visibility constants such as View.VISIBLE and
     * View.INVISIBLE, not booleans.
     */
    public final MutableLiveData<Integer> loadingScreenVisibility = new MutableLiveData<>();
    public final MutableLiveData<Integer> retryButtonVisibility = new MutableLiveData<>();
    public final MutableLiveData<Integer> noNetworkImageVisibility = new MutableLiveData<>();
    public final MutableLiveData<Integer> infoTextLabelVisibility = new MutableLiveData<>();
    public final MutableLiveData<Integer> libraryLoadingProgressBarVisibility = new MutableLiveData<>();
    /**
     * Holds a string resource id, not text, so the view resolves it against its own context.
     */
    public final MutableLiveData<Integer> infoTextLabel = new MutableLiveData<>();
    public final MutableLiveData<Integer> eventIndex = new MutableLiveData<>(null);
    /**
     * Posted only when updateExplorerModel builds a list that differs from the current value.
     */
    public final MutableLiveData<List<ExploreItemData>> exploreItemDataList = new MutableLiveData<>();
    /**
     * Handler for the main menu and statistics broadcasts.
     */
    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A MainMenuTableUpdated action falls through into the stats case, so both re-run the
            // availability check. Any other action is ignored.
            switch(action) {
                case "MainMenuTableNoNetwork":
                    showNoNetworkStatus();
                    break;
                    // Main menu data is loaded
                case "MainMenuTableUpdated":
                    // Refresh user stats also
                case "StatsChangedNotification":
                    checkIfOnlineDataIsAvailable();
                    break;
            }
        }
    };
    /**
     * Posts only the delayed showSlowNetwork call, so clearing all of its callbacks cancels
     * exactly that message.
     */
    private final Handler slowConnectionTimer;

    public ExploreViewModel() {
        super();
        loadingScreenVisibility.setValue(View.INVISIBLE);
        retryButtonVisibility.setValue(View.INVISIBLE);
        noNetworkImageVisibility.setValue(View.INVISIBLE);
        infoTextLabelVisibility.setValue(View.INVISIBLE);
        libraryLoadingProgressBarVisibility.setValue(View.INVISIBLE);
        // Shows the loading screen and progress bar at once, then builds sections from whatever
        // stats are already cached, so the screen can show earlier data before the network
        // answers.
        startAnimating();
        updateExplorerModel();
        // Must be created before reloadNetworkConfig runs, because that method posts the delayed
        // slow-network message to this handler.
        slowConnectionTimer = new Handler(Looper.getMainLooper());
        // The same receiver is registered once per action, each with its own single-action filter.
        ArtbookAplication.getBroadcastManager().registerReceiver(mMessageReceiver,
                new IntentFilter("MainMenuTableUpdated"));
        ArtbookAplication.getBroadcastManager().registerReceiver(mMessageReceiver,
                new IntentFilter("MainMenuTableNoNetwork"));
        ArtbookAplication.getBroadcastManager().registerReceiver(mMessageReceiver,
                new IntentFilter("StatsChangedNotification"));
        // Starts the slow-network timer and the first availability check.
        reloadNetworkConfig ();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops broadcasts reaching this ViewModel after it is cleared, and the next line drops
        // any pending slow-network message, so neither can post into a dead screen.
        ArtbookAplication.getBroadcastManager().unregisterReceiver(mMessageReceiver);
        cancelSlowConnectionTimer();
    }

    /**
     * Each of the three data sources is checked on its own, and a missing one sets updateRequired
     * and requests its data. Interval stats come back through a callback that re-runs this check
     * on success or shows the offline state on failure. Scene stats and sections give no callback
     * here, so they are seen only when the receiver's StatsChangedNotification or
     * MainMenuTableUpdated broadcast re-runs this method.
     */
    void checkIfOnlineDataIsAvailable() {
        boolean updateRequired = false;
        if (!OnlineHelperFunctions.getInstance().areScenesStatsLoaded()) {
            updateRequired = true;
            OnlineHelperFunctions.getInstance().updateSceneStats();
        }
        if (OnlineHelperFunctions.getInstance().getScenesIntervalStats() == null) {
            updateRequired = true;
            OnlineHelperFunctions.getInstance().updateIntervalStats(success -> {
                if (success) {
                    checkIfOnlineDataIsAvailable();
                } else {
                    showNoNetworkStatus();
                }
            });
        }
        if (ColoringImageManager.getInstance().getNumberOfSections() == 0) {
            updateRequired = true;
            // An empty section count means the main menu has not loaded yet, so a reload is
            // requested by broadcast rather than called directly.
            ArtbookAplication.broadcastMessage("ReloadMainMenuNetowrkConfigRequested");
        }
        // Only when nothing is pending are the slow-network timer, the network messages and the
        // loading screen cleared and the sections rebuilt.
        if (!updateRequired) {
            cancelSlowConnectionTimer();
            hideNetworkIssuesMessage();
            updateExplorerModel();
            hideLoadingScreen();
        }
    }

    /**
     * One shared UTC Calendar. getDateComponentsDayOfPreviousMonth returns this same instance, so
     * each call overwrites the date that the previous call returned.
     */
    final Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

    /**
     * Moves the start date forward by (currentDayNumber + 1) days, steps back monthAgo months,
     * then pins the day to the 1st or to the month's last day. Example: start 1 Jan UTC,
     * currentDayNumber 40 and monthAgo 1. Adding 41 days gives 11 Feb, going back one month gives
     * 11 Jan, and the result is 31 Jan when last is true or 1 Jan otherwise.
     */
    Calendar getDateComponentsDayOfPreviousMonth(int monthAgo, boolean last, int currentDayNumber) {

        Date startTime = ColoringImageManager.getInstance().getStartDate();
        cal.setTime(startTime);
        cal.add(Calendar.HOUR, ((currentDayNumber + 1) * 24));
        cal.add(Calendar.MONTH, -monthAgo);
        int dayOfMonth = last ? cal.getActualMaximum(Calendar.DAY_OF_MONTH) : 1;
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        return cal;
    }

    /**
     * Turns that calendar date into the image manager's day number, the unit that
     * getIdsBetweenPeriods takes.
     */
    int getDayOfPreviousMonth(int monthAgo, boolean last, int currentDayNumber) {
        Calendar dateComponent = getDateComponentsDayOfPreviousMonth(monthAgo, last,
                currentDayNumber);
        return ColoringImageManager.getInstance()
                .getDayNumberFromDate(dateComponent);
    }

    /**
     * Resources are resolved through the application context, so the ViewModel keeps no Activity
     * context.
     */
    String getString(int id) {
        return ArtbookAplication.getAppContext().getString(id);
    }

    @SuppressWarnings("SameParameterValue")
    String getString(int id, Object... params) {
        return ArtbookAplication.getAppContext().getString(id, params);
    }

    /**
     * A snapshot of one scene's counts, filtered and sorted by updateExplorerModel to rank
     * sections.
     */
    static class StatisticObject {
        String sceneID;
        int likes;
        int dislikes;
        int comments;
        StatisticObject(String id, int likes, int dislikes, int comments) {
            this.sceneID = id;
            this.likes = likes;
            this.dislikes = dislikes;
            this.comments = comments;
        }
    }

    /**
     * Buckets the stats by threshold, sorts them by descending count, then builds sections in a
     * fixed order. That order is trending, most commented, the type-based best lists, flowers,
     * animals, surprises, then three best-of-month lists. Trending is always added, while every
     * other section is added only when it ends up non-empty.
     */
    private void updateExplorerModel() {
        // Update data for Explorer views
        Map<String, SceneStat> sceneStatistic =
                OnlineHelperFunctions.getInstance().getScenesStats();
        List<StatisticObject> mostCommentedScenes = new ArrayList<>();
        List<StatisticObject> bestScenes  = new ArrayList<>();
        List<StatisticObject> worstScenes = new ArrayList<>();
        for (Map.Entry<String, SceneStat> i : sceneStatistic.entrySet()) {
            StatisticObject stat = new StatisticObject(i.getKey(),
                    i.getValue().likes,
                    i.getValue().dislikes,
                    i.getValue().comments);
            // The thresholds are at least 2 comments, at least 2 likes, or at least 1 dislike. One
            // scene can land in several lists.
            if (i.getValue().comments >= 2) {
                mostCommentedScenes.add(stat);
            }
            if (i.getValue().likes >= 2) {
                bestScenes.add(stat);
            }
            if (i.getValue().dislikes >= 1) {
                worstScenes.add(stat);
            }
        }
        // Negating the key gives descending order, so comment counts 5, 2, 9 sort to 9, 5, 2.
        // List.sort is stable, so ties keep the map's iteration order.
        mostCommentedScenes.sort(Comparator.comparingInt(o -> -o.comments));
        bestScenes.sort(Comparator.comparingInt(o -> -o.likes));
        int currentDay = ColoringImageManager.getInstance().getCurrentDayNumber();
        // Each set holds ids from the day before today back 30, 60 or 90 days. With currentDay
        // 100, the 30-day set spans days 99 to 69. The later day is passed first here and in the
        // month loop.
        Set<String> idsLastMonth =
                ColoringImageManager.getInstance().getIdsBetweenPeriods(currentDay - 1,
                        currentDay - 31);
        Set<String> idsLast2Month =
                ColoringImageManager.getInstance().getIdsBetweenPeriods(currentDay - 1,
                        currentDay - 61);
        Set<String> idsLast3Month =
                ColoringImageManager.getInstance().getIdsBetweenPeriods(currentDay - 1,
                        currentDay - 91);
        // Sections shown in the explore view
        List<ExploreItemData> exploreDataList = new ArrayList<>();
        // Trending images of the last 7 days
        ExploreItemData trending = new ExploreItemData(
                getString(R.string.trending),
                getString(R.string.last_d_days, 7), null);
        IntervalStatsQuery.IntervalStats intervalStats =
                        OnlineHelperFunctions.getInstance().getScenesIntervalStats();
        // With no interval stats, trending keeps its null values but is still added as the first
        // section.
        if (intervalStats != null) {
            List<IntervalStatsQuery.Last7Day> scenes7days = intervalStats.getLast7Days();
            List<MainMenuImageInfo> trendingImages = new ArrayList<>();
            // Keeps the server's order of the 7-day list with no re-sorting. It takes scenes with
            // at least one like and stops once 60 images are collected.
            for (int i = 0; i < scenes7days.size(); i++) {
                String imgID = scenes7days.get(i).getScene();
                int likes = scenes7days.get(i).getLikes();
                ImageType type = ColoringImageManager.getImageTypeFromResName(imgID);
                // isMistery also covers Surprise images, so one test excludes both types.
                boolean isMistery = (type == ImageType.Mistery);
                isMistery |= (type == ImageType.Suprise);
                // Don't add Mystery, Surprise and Pixel images to trending
                if (!isMistery && type != ImageType.Pixel && likes >= 1) {
                    MainMenuImageInfo imgObj = ColoringImageManager.getInstance()
                            .getImageInfoFromImageID(imgID);
                    trendingImages.add(imgObj);
                }
                if (trendingImages.size() >= 60 ) {
                    break;
                }
            }
            trending.mValues = trendingImages;
        }
        exploreDataList.add(trending);

        // Add most commented
        ExploreItemData mostCommented = new ExploreItemData(
                getString(R.string.most_commented),
                getString(R.string.last_d_days, 30), null);
        List<MainMenuImageInfo> mostCommentedImages = new ArrayList<>();
        // Takes scenes in comment order, keeps those in the 30-day window that are not Pixel
        // images, and stops at 60.
        for (int i = 0; i < mostCommentedScenes.size(); i++) {
            String imgID = mostCommentedScenes.get(i).sceneID;
            //noinspection StatementWithEmptyBody
            if (!idsLastMonth.contains(imgID)) {

            } else if (ColoringImageManager.getImageTypeFromResName(imgID) != ImageType.Pixel) {
                MainMenuImageInfo imgObj = ColoringImageManager.getInstance()
                        .getImageInfoFromImageID(imgID);
                mostCommentedImages.add(imgObj);
            }
            if (mostCommentedImages.size() >= 60) {
                break;
            }
        }
        mostCommented.mValues = mostCommentedImages;
        if (!mostCommentedImages.isEmpty()) {
            exploreDataList.add(mostCommented);
        }

        ExploreItemData bestWorks = new ExploreItemData(
                getString(R.string.best_artworks),
                getString(R.string.last_d_days, 60), null);
        List<MainMenuImageInfo> bestWorksImages = new ArrayList<>();
        // Only Textured scenes from the 60-day window count. The cap is tested only inside the
        // Textured branch, so other types never end the loop early.
        for (int i = 0; i < bestScenes.size(); i++) {
            String imgID = bestScenes.get(i).sceneID;
            if (ColoringImageManager.getImageTypeFromResName(imgID) == ImageType.Textured) {
                //noinspection StatementWithEmptyBody
                if (!idsLast2Month.contains(imgID)) {

                } else if (ColoringImageManager.getImageTypeFromResName(imgID)
                        == ImageType.Textured) {
                    MainMenuImageInfo imgObj = ColoringImageManager.getInstance()
                            .getImageInfoFromImageID(imgID);
                    bestWorksImages.add(imgObj);
                }
                if (bestWorksImages.size() >= 60) {
                    break;
                }
            }
        }
        bestWorks.mValues = bestWorksImages;
        if (!bestWorksImages.isEmpty()) {
            exploreDataList.add(bestWorks);
        }

        ExploreItemData bestPaintings = new ExploreItemData(
                getString(R.string.best_paintings),
                getString(R.string.last_d_days, 60), null);
        List<MainMenuImageInfo> bestPaintingsImages = new ArrayList<>();
        // The same pattern as best artworks, restricted to Oil images.
        for (int i = 0; i < bestScenes.size(); i++) {
            String imgID = bestScenes.get(i).sceneID;
            if (ColoringImageManager.getImageTypeFromResName(imgID) == ImageType.Oil) {
                if (!idsLast2Month.contains(imgID)) {

                } else if (ColoringImageManager.getImageTypeFromResName(imgID)
                        == ImageType.Oil) {
                    MainMenuImageInfo imgObj = ColoringImageManager.getInstance()
                            .getImageInfoFromImageID(imgID);
                    bestPaintingsImages.add(imgObj);
                }
                if (bestPaintingsImages.size() >= 60 ) {
                    break;
                }
            }
        }
        bestPaintings.mValues = bestPaintingsImages;
        if (!bestPaintingsImages.isEmpty()) {
            exploreDataList.add(bestPaintings);
        }

        ExploreItemData bestPopArt = new ExploreItemData(
                getString(R.string.best_pop_art),
                getString(R.string.last_d_days, 60), null);
        List<MainMenuImageInfo> bestPopArtImages = new ArrayList<>();
        // The same pattern, restricted to Popart images.
        for (int i = 0; i < bestScenes.size(); i++) {
            String imgID = bestScenes.get(i).sceneID;
            if (ColoringImageManager.getImageTypeFromResName(imgID) == ImageType.Popart) {
                if (!idsLast2Month.contains(imgID)) {

                } else if (ColoringImageManager.getImageTypeFromResName(imgID) == ImageType.Popart) {
                    MainMenuImageInfo imgObj = ColoringImageManager.getInstance()
                            .getImageInfoFromImageID(imgID);
                    bestPopArtImages.add(imgObj);
                }
                if (bestPopArtImages.size() >= 60 ) {
                    break;
                }
            }
        }
        bestPopArt.mValues = bestPopArtImages;
        if (!bestPopArtImages.isEmpty()) {
            exploreDataList.add(bestPopArt);
        }
        ExploreItemData bestMysteries = new ExploreItemData(
                getString(R.string.best_mysteries),
                getString(R.string.last_d_days, 60), null);
        List<MainMenuImageInfo> bestMysteriesImages = new ArrayList<>();
        // The same pattern, restricted to Mistery images.
        for (int i = 0; i < bestScenes.size(); i++) {
            String imgID = bestScenes.get(i).sceneID;
            if (ColoringImageManager.getImageTypeFromResName(imgID) == ImageType.Mistery) {
                if (!idsLast2Month.contains(imgID)) {

                } else if (ColoringImageManager.getImageTypeFromResName(imgID)
                        == ImageType.Mistery) {
                    MainMenuImageInfo imgObj = ColoringImageManager.getInstance()
                            .getImageInfoFromImageID(imgID);
                    bestMysteriesImages.add(imgObj);
                }
                if (bestMysteriesImages.size() >= 60 ) {
                    break;
                }
            }
        }
        bestMysteries.mValues = bestMysteriesImages;
        if (!bestMysteriesImages.isEmpty()) {
            exploreDataList.add(bestMysteries);
        }

        ExploreItemData bestFlowers = new ExploreItemData(
                getString(R.string.best_of_flowers),
                getString(R.string.last_d_days, 90), null);
        List<MainMenuImageInfo> bestFlowersImages = new ArrayList<>();
        Set<String> flowerImages = new HashSet<>();
        // Flowers are chosen by section membership, not image type: getElementsInSection fills the
        // passed set. This list uses the 90-day window and a cap of 30.
        ColoringImageManager.getInstance().getElementsInSection("Flowers", flowerImages);
        for (int i = 0; i < bestScenes.size(); i++) {
            String imgID = bestScenes.get(i).sceneID;
            if (!flowerImages.contains(imgID)) {

            } else {
                if (!idsLast3Month.contains(imgID)) {

                } else {
                    MainMenuImageInfo imgObj = ColoringImageManager.getInstance()
                            .getImageInfoFromImageID(imgID);
                    bestFlowersImages.add(imgObj);
                }
                if (bestFlowersImages.size() >= 30 ) {
                    break;
                }
            }
        }
        bestFlowers.mValues = bestFlowersImages;
        if (!bestFlowersImages.isEmpty()) {
            exploreDataList.add(bestFlowers);
        }

        ExploreItemData bestAnimals = new ExploreItemData(
                getString(R.string.best_of_animals_and_wildlife),
                getString(R.string.last_d_days, 90), null);
        List<MainMenuImageInfo> bestAnimalsImages = new ArrayList<>();
        Set<String> animalImages = new HashSet<>();
        // Five sections are merged into one set, so an image listed in both Cats and Cats&Dogs is
        // counted once.
        ColoringImageManager.getInstance().getElementsInSection("Animals", animalImages);
        ColoringImageManager.getInstance().getElementsInSection("Cats", animalImages);
        ColoringImageManager.getInstance().getElementsInSection("Dogs", animalImages);
        ColoringImageManager.getInstance().getElementsInSection("Cats&Dogs", animalImages);
        ColoringImageManager.getInstance().getElementsInSection("Birds", animalImages);
        for (int i = 0; i < bestScenes.size(); i++) {
            String imgID = bestScenes.get(i).sceneID;
            if (!animalImages.contains(imgID)) {

            } else {
                if (!idsLast3Month.contains(imgID)) {

                } else {
                    MainMenuImageInfo imgObj = ColoringImageManager.getInstance()
                            .getImageInfoFromImageID(imgID);
                    bestAnimalsImages.add(imgObj);
                }
                if (bestAnimalsImages.size() >= 30 ) {
                    break;
                }
            }
        }
        bestAnimals.mValues = bestAnimalsImages;
        if (!bestAnimalsImages.isEmpty()) {
            exploreDataList.add(bestAnimals);
        }

        ExploreItemData surprises = new ExploreItemData(
                getString(R.string.best_surprises),
                getString(R.string.last_d_days, 90), null);
        List<MainMenuImageInfo> bestSurpriseImages = new ArrayList<>();
        // Surprise-type scenes from the 90-day window, capped at 30.
        for (int i = 0; i < bestScenes.size(); i++) {
            String imgID = bestScenes.get(i).sceneID;
            if (ColoringImageManager.getImageTypeFromResName(imgID) == ImageType.Suprise) {
                if (!idsLast3Month.contains(imgID)) {

                } else if (ColoringImageManager.getImageTypeFromResName(imgID)
                        == ImageType.Suprise) {
                    MainMenuImageInfo imgObj = ColoringImageManager.getInstance()
                            .getImageInfoFromImageID(imgID);
                    bestSurpriseImages.add(imgObj);
                }
                if (bestSurpriseImages.size() >= 30 ) {
                    break;
                }
            }
        }
        surprises.mValues = bestSurpriseImages;
        if (!bestSurpriseImages.isEmpty()) {
            exploreDataList.add(surprises);
        }

        // i = 1 is the previous month, so the sections run from the most recent of the three
        // months back to the oldest.
        for (int i = 1; i <= 3; i++ ) {
            Calendar lastDayForMonth = getDateComponentsDayOfPreviousMonth(i, true,
                    currentDay);
            // The month name must be read here, before getDayOfPreviousMonth reuses the shared
            // calendar and overwrites it. The name is always in English because Locale.US is used.
            String monthString = lastDayForMonth.getDisplayName(Calendar.MONTH,
                    Calendar.LONG, Locale.US);
            ExploreItemData bestOfMonth = new ExploreItemData(
                    getString(R.string.best_of_s, monthString), null, null);

            // Get first and last day number and add all images in between
            int firstDayNumber = getDayOfPreviousMonth(i, false, currentDay);
            // Both ends of the calendar month become day numbers, so the id set covers that whole
            // month whatever its length.
            int lastDayNumber = getDayOfPreviousMonth(i, true, currentDay);
            Set<String> monthImages =
                    ColoringImageManager.getInstance()
                            .getIdsBetweenPeriods(lastDayNumber,
                            firstDayNumber);
            List<MainMenuImageInfo> bestOfMonthImages = new ArrayList<>();
            // Any non-Pixel scene from that month qualifies, in like order, capped at 60.
            for (int k = 0; k < bestScenes.size(); k++) {
                String imgID = bestScenes.get(k).sceneID;
                if (ColoringImageManager.getImageTypeFromResName(imgID) == ImageType.Pixel) {

                } else if (monthImages.contains(imgID)) {
                    MainMenuImageInfo imgObj = ColoringImageManager.getInstance()
                            .getImageInfoFromImageID(imgID);
                    bestOfMonthImages.add(imgObj);
                }
                if (bestOfMonthImages.size() >= 60) {
                    break;
                }
            }
            bestOfMonth.mValues = bestOfMonthImages;
            if (!bestOfMonthImages.isEmpty()) {
                exploreDataList.add(bestOfMonth);
            }
        }

        // Drop everything when only an empty trending section is left
        if (exploreDataList.size() == 1 && (exploreDataList.get(0)
                .mValues == null || exploreDataList.get(0).mValues.size() == 0)) {
            // Clearing lets the view receive an empty list rather than one empty trending row.
            exploreDataList.clear();
        }
        if(checkIfExploreDataIsChanged(exploreDataList)) {
            // postValue lets this run off the main thread, for example from the interval-stats
            // callback.
            exploreItemDataList.postValue(exploreDataList);
        }
    }

    /**
     * Gives a key that sorts by dislikes in descending order when used with
     * Comparator.comparingInt.
     */
    private static int negatedDislikes(StatisticObject left) {
        return -left.dislikes;
    }

    /**
     * Compares against the value currently held by the LiveData. A null current value counts as
     * changed unless the new list is also null, and a size difference counts as changed. Otherwise
     * the sections are compared in order with contentEquals, so the same sections in a new order
     * also count as a change.
     */
    boolean checkIfExploreDataIsChanged(List<ExploreItemData> newExploreData) {
            List<ExploreItemData> currentData = exploreItemDataList.getValue();
            if (currentData == null) {
                return newExploreData != null;
            }
            if (newExploreData == null) {
                return true;
            }
            if ( newExploreData.size() != currentData.size() ) {
                return true;
            }
            for (int i = 0; i < newExploreData.size(); i++) {
                if (!newExploreData.get(i).contentEquals(currentData.get(i))) {
                    return true;
                }
            }
            return false;
    }
    void cancelSlowConnectionTimer() {
        if (slowConnectionTimer != null) {
            // A null token removes every pending callback and message on the handler.
            slowConnectionTimer.removeCallbacksAndMessages(null);
        }
    }

    void reloadNetworkConfig() {
        // Cancelling first keeps at most one slow-network message pending when this runs again.
        cancelSlowConnectionTimer();
        // Cancelled once all the data has arrived, so the slow-network text shows only while
        // loading takes longer than this.
        slowConnectionTimer.postDelayed(this::showSlowNetwork, 10000);
        // The loading animation restarts only when the main menu has no sections; otherwise the
        // existing sections stay on screen while stats reload.
        if (ColoringImageManager.getInstance().getNumberOfSections() == 0) {
            startAnimating();
        }
        checkIfOnlineDataIsAvailable();
    }

    // Animate progress bar
    void startAnimating() {
        // Hides any earlier no-network or slow-network message, so a new load starts from a clean
        // state.
        showLoadingScreen();
        hideNetworkIssuesMessage();
        libraryLoadingProgressBarVisibility.postValue(View.VISIBLE);
    }

    /**
     * Hides only the progress bar; the loading screen itself stays as it is.
     */
    void stopAnimating() {
        libraryLoadingProgressBarVisibility.postValue(View.INVISIBLE);
    }

    void hideLoadingScreen() {
        loadingScreenVisibility.postValue(View.INVISIBLE);
    }

    void showLoadingScreen() {
        loadingScreenVisibility.postValue(View.VISIBLE);
    }

    void showNoNetworkStatus() {
        // Cancelling the timer first stops a later slow-network message from replacing the
        // no-internet text. The loading screen is left visible, with the retry button shown on top
        // of it.
        cancelSlowConnectionTimer();
        stopAnimating();
        noNetworkImageVisibility.postValue(View.VISIBLE);
        infoTextLabelVisibility.postValue(View.VISIBLE);
        infoTextLabel.postValue(R.string.no_internet_connection );
        retryButtonVisibility.postValue(View.VISIBLE);
    }

    void showSlowNetwork() {
        // Shows only the text. The no-network image and retry button stay hidden, and the progress
        // bar keeps running because loading is still in progress.
        noNetworkImageVisibility.postValue(View.INVISIBLE);
        infoTextLabelVisibility.postValue(View.VISIBLE);
        infoTextLabel.postValue(R.string.slow_network_connection);
        retryButtonVisibility.postValue(View.INVISIBLE);
    }

    /**
     * Hides the label but leaves its resource id in place, so the next message only needs to set a
     * new id and make it visible.
     */
    void hideNetworkIssuesMessage() {
        noNetworkImageVisibility.postValue(View.INVISIBLE);
        infoTextLabelVisibility.postValue(View.INVISIBLE);
        retryButtonVisibility.postValue(View.INVISIBLE);
    }

}
