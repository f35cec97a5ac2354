/*
 * Records player progress through levels and reports it to Firebase Analytics, Facebook app
 * events, Tenjin and the app's online service. A single lazily built instance loads three
 * persisted sets of level names (opened, started and finished) from Settings. The open, start and
 * finish handlers check their set, so most level events fire only when a level first reaches that
 * stage; the handler then adds the name and writes the whole set back. Finishing a new level also
 * drives achievements, notifications, milestone events and a Tenjin conversion value derived from
 * the finished count. Other methods log single events such as shares, screens, achievements,
 * hardware info and errors.
 */
package com.qualanix.artbook.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.qualanix.artbook.ArtbookAplication;
import com.qualanix.artbook.RemoteConfigManager;
import com.qualanix.artbook.model.ColoringImageManager;
import com.qualanix.artbook.notifications.CustomNotificationsManager;
import com.qualanix.artbook.online.OnlineAnalyticsEventType;
import com.qualanix.artbook.online.OnlineHelperFunctions;
import com.qualanix.artbook.settings.Settings;

import java.util.ArrayList;
import java.util.Set;

public class Analytics {

    /**
     * Volatile, as in TenjinFramework, so the fast-path read in getInstance without the lock sees
     * a fully built instance.
     */
    private static volatile Analytics single_instance = null;
    //lazy load
    private static final Object single_instance_mutex = new Object();

    /**
     * Static and public, but assigned only by the constructor, so it stays null until getInstance
     * has run once; every logging method goes through it.
     */
    public static FirebaseAnalytics firebaseAnalytics;
    /**
     * Settings key of the stored flag that lets hardware_info be sent only until the flag is
     * saved.
     */
    final String kHardwareAnalyticsSent = "kHardwareAnalyticsSent";

    // list of games
    static final String kStartedGamesList = "startedGamesList";
    /**
     * Settings keys for the opened and finished level-name sets, alongside kStartedGamesList
     * above.
     */
    final static String kOpenedGamesList = "openedGamesList";
    final static String kFinishedGamesList = "finishedGamesList";
    /**
     * Bundle parameter names shared by the level_start and level_end events.
     */
    final static String kParameterLevelCount = "level_count";
    final static String kParameterLevelGameType = "level_type";

    /**
     * In-memory copies of the persisted sets, loaded by the constructor; each is changed in place
     * and then saved whole with Settings.setStringSet, which keeps the copy and the stored set in
     * step.
     */
    Set<String> g_openedGamesList = null;
    Set<String> g_startedGamesList = null;
    Set<String> g_finishedGamesList = null;

    private Analytics() {
        firebaseAnalytics = FirebaseAnalytics.getInstance(ArtbookAplication.getAppContext());
        initFinishedLevelList();
    }

    /**
     * Double-checked locking: the unlocked read returns quickly once the instance is built, and
     * the second null check under the mutex keeps two racing threads from both constructing it.
     */
    public static Analytics getInstance() {
        if (single_instance != null) return single_instance;

        synchronized (single_instance_mutex) {
            {
                if (single_instance == null) {
                    single_instance = new Analytics();
                }
                return single_instance;
            }
        }
    }

    /**
     * Must run before any handler reads the sets; the constructor calls it, so every instance
     * returned by getInstance has them loaded.
     */
    void initFinishedLevelList() {
        g_finishedGamesList = Settings.getStringSet(kFinishedGamesList);
        g_startedGamesList = Settings.getStringSet(kStartedGamesList);
        g_openedGamesList = Settings.getStringSet(kOpenedGamesList);
    }

    public void logEventWithName(String event_name) {
        Bundle bundle = new Bundle();
        logEventWithName(event_name, bundle);
    }

    public void logEventWithName(String event_name, Bundle bundle) {
        firebaseAnalytics.logEvent(event_name, bundle);
    }

    /**
     * Marks a level finished without sending events: a name already in the set returns false;
     * otherwise the name is added, the set persisted and true returned. analyticsGameFinished uses
     * this result to decide whether to report anything.
     */
    public boolean addLevelToTheFinishedLevelListWithNoAnalytics(final String screenName) {
        if (g_finishedGamesList.contains(screenName) == true) {
            return false;
        }
        g_finishedGamesList.add(screenName);
        Settings.setStringSet(kFinishedGamesList, g_finishedGamesList);
        return true;
    }

    /**
     * Reports the first finish of a level and returns the achievements it unlocked; a repeat
     * finish sends nothing and returns null, and even a first finish may return null or an empty
     * list.
     */
    public ArrayList<String> analyticsGameFinished(final String screenName, final String gameType, int levelCount) {
        ArrayList<String> unlockedAchievements = null;

        if (addLevelToTheFinishedLevelListWithNoAnalytics(screenName)) {
            unlockedAchievements = ColoringImageManager.getInstance().getAchievements().finishedScene(screenName);

            // Notifications are shown only when at least one achievement was unlocked.
            if (unlockedAchievements != null && unlockedAchievements.size() > 0) {
                CustomNotificationsManager.getInstance().showNotificationForAchivements(unlockedAchievements);
            }

            Bundle bundle = new Bundle();
            bundle.putString("level_name", screenName);
            bundle.putLong("success", 1);
            bundle.putString(Analytics.kParameterLevelGameType, gameType);
            bundle.putLong(Analytics.kParameterLevelCount, levelCount);
            logEventWithName("level_end", bundle);

            Bundle bundle2 = new Bundle();
            // The level parameter is the number of distinct finished levels, which already
            // includes this one because the name was added above; the fourth new level sends 4.
            bundle2.putLong("level", g_finishedGamesList.size());
            logEventWithName("level_up", bundle2);

            // Exactly one of the two device-class events is sent per new finish, chosen by
            // ArtbookAplication.isTablet().
            if (ArtbookAplication.isTablet() == true) {
                logEventWithName("level_up_ipad");
            } else {
                logEventWithName("level_up_iphone");
            }
            OnlineHelperFunctions.getInstance().submitAnalyticsForLevel(screenName, OnlineAnalyticsEventType.finished);

            FacebookFramework.logLevelUp(screenName);
            FacebookFramework.logEvent("level_end");

            // Milestones compare the size after this level was added, so they fire only on the
            // finish that brings the set to exactly 1, 3, 5 or 10; finishing a third distinct
            // level sends finished_3_levels to both Tenjin and Firebase.
            if (g_finishedGamesList.size() == 1) {
                logEventWithName("finished_1_level");
                FacebookFramework.logCompletedTutorial();
            } else if (g_finishedGamesList.size() == 3) {
                TenjinFramework.getInstance().eventWithName("finished_3_levels");
                logEventWithName("finished_3_levels");
            } else if (g_finishedGamesList.size() == 5) {
                TenjinFramework.getInstance().eventWithName("finished_5_levels");
                logEventWithName("finished_5_levels");
            } else if (g_finishedGamesList.size() == 10) {
                logEventWithName("finished_10_levels");
                TenjinFramework.getInstance().eventWithName("finished_10_levels");
                FacebookFramework.logUnlockedAchievement("finished_10_levels");
            }
            analyticsSendConversion();
            // The Tenjin level_up event is switched by remote config and carries the finished
            // count as its value.
            if (RemoteConfigManager.getInstance().tenjinLevelUpActive() == true)
                TenjinFramework.getInstance().eventWithNameAndValue("level_up", g_finishedGamesList.size());

            // A non-empty game type adds a type-specific event, level_end_ followed by the type;
            // an empty type skips it. The start and open handlers follow the same pattern.
            if (gameType.length() > 0) {
                String eventName = "level_end_" + gameType;
                Bundle bundle3 = new Bundle();
                bundle3.putString("level_name", screenName);
                logEventWithName(eventName, bundle3);
                FacebookFramework.logEvent(eventName);
            }
        }
        return unlockedAchievements;
    }

    public void analyticsGameStarted(final String screenName, final String gameType, int levelCount) {
        // A level already in the started set counts as a restart: only the online service is told,
        // and no Firebase or Facebook event is sent.
        if (g_startedGamesList.contains(screenName)) {
            // we restarted the level. Tell the new API about it.
            OnlineHelperFunctions.getInstance().submitAnalyticsForLevel(screenName, OnlineAnalyticsEventType.restarted);
        } else {
            // The name is recorded and persisted first, so every later start of this level takes
            // the restart branch.
            g_startedGamesList.add(screenName);
            Settings.setStringSet(kStartedGamesList, g_startedGamesList);
            Bundle bundle = new Bundle();
            bundle.putString("level_name", screenName);
            bundle.putString(Analytics.kParameterLevelGameType, gameType);
            bundle.putLong(Analytics.kParameterLevelCount, levelCount);
            logEventWithName("level_start", bundle);
            FacebookFramework.logEvent("level_start");

            // tell the new API we started the level for the first time
            OnlineHelperFunctions.getInstance().submitAnalyticsForLevel(screenName, OnlineAnalyticsEventType.started);

            if (gameType.length() > 0) {
                String eventName = "level_start_" + gameType;
                Bundle bundle1 = new Bundle();
                bundle1.putString("level_name", screenName);
                logEventWithName(eventName, bundle1);
                FacebookFramework.logEvent(eventName);
            }
        }
    }

    public void analyticsGameOpened(final String screenName, final String gameType, int levelCount) {

        // Only the first open of a level is reported; later opens return before logging anything.
        if (g_openedGamesList.contains(screenName))                return;

        g_openedGamesList.add(screenName);
        Settings.setStringSet(kOpenedGamesList, g_openedGamesList);

        Bundle bundle = new Bundle();
        bundle.putString("level_type", gameType);
        bundle.putString("level_name", screenName);
        bundle.putLong("level_count", levelCount);


        logEventWithName("level_open", bundle);
        FacebookFramework.logEvent("level_open");

        // tell the new API we opened a level for the first time
        OnlineHelperFunctions.getInstance().submitAnalyticsForLevel(screenName, OnlineAnalyticsEventType.opened);

        if (gameType.length() > 0) {
            String eventName = "level_open_" + gameType;
            Bundle bundle1 = new Bundle();
            bundle1.putString("level_name", screenName);
            logEventWithName(eventName, bundle1);
            FacebookFramework.logEvent(eventName);
            // For typed levels the Facebook content-view event also receives the game type and the
            // level name.
            FacebookFramework.logViewContentType(gameType, screenName);
        }
    }

    public void analyticsShareWithID(String content_id, String gameType, String content_type) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, content_type);
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, content_id);

        logEventWithName("share", bundle);
    }

    public void analyticsUnlockAchievement(String name, String progress) {

        Bundle bundle = new Bundle();
        bundle.putString("achievement_name", name);
        bundle.putString("achievement_progress", progress);
        logEventWithName("achievement_unlocked", bundle);
    }

    public void analyticsClaimAchievement(String achievement_name, String reward_name) {

        Bundle bundle = new Bundle();
        bundle.putString("achievement_name", achievement_name);
        // The reward name is sent under the achievement_progress key, the same key
        // analyticsUnlockAchievement uses for progress.
        bundle.putString("achievement_progress", reward_name);
        logEventWithName("achievement_claimed", bundle);
    }

    /**
     * The screen class is the enclosing class's name when the object's class is nested, inner or
     * anonymous, so a listener declared inside an activity reports that activity; otherwise the
     * object's own class name is used.
     */
    public void analyticsLogScreenName(String screenName, Object object) {
        String objectName = null;
        Class<?> enclosingClass = object.getClass().getEnclosingClass();
        if (enclosingClass != null) {
            objectName = enclosingClass.getName();
        } else {
            objectName = object.getClass().getName();
        }
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, objectName);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName);
        logEventWithName(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    /**
     * Maps the finished count to a Tenjin conversion value from 0 to 7: no levels gives 0, 1 to 5
     * give the count itself, 6 to 9 give 5, 10 to 19 give 6, and 20 or more give 7.
     */
    void analyticsSendConversion() {
        int conversionValue = 0;

        int gamesFinished = g_finishedGamesList.size();
        // Branch order matters: a count of 5 is caught here, and 20 has to be tested before 10 or
        // every count of 10 and above would get 6.
        if (gamesFinished >= 1 && gamesFinished <= 5) { // 1-5 levels
            conversionValue = gamesFinished;
        } else if (gamesFinished >= 20) { // 20+ levels
            conversionValue = 0x0007;
        } else if (gamesFinished >= 10) { // 10-19 levels
            conversionValue = 0x0006;
        } else if (gamesFinished >= 5) { // 6-9 levels
            conversionValue = 0x0005;
        }
        TenjinFramework.getInstance().updateConversionValue(conversionValue);
    }

    public int gameFinishedCount() {
        return g_finishedGamesList.size();
    }

    /**
     * Returns the same set object the class mutates and persists, so a caller sees later
     * additions.
     */
    Set<String> analyticsGetFinishedGameList() {
        return g_finishedGamesList;
    }

    /**
     * Copies four fields of the cross-promo content into the event; the caller supplies the event
     * name, so one method serves several cross-promo events.
     */
    public void logCrossPromoEvent(String eventName, RemoteConfigManager.CrossPromoAlertContent cpc) {
        Bundle bundle = new Bundle();
        bundle.putString("app_id", cpc.appIdentifier);
        bundle.putString("title", cpc.title);
        bundle.putString("message", cpc.message);
        bundle.putString("action", cpc.action);
        logEventWithName(eventName, bundle);
    }


    /**
     * Matches the bundle id against three known ids, ignoring case; any other id logs nothing.
     */
    public void analyticsLogCrossFromSettings(String upsell_bundle_id) {

        if (upsell_bundle_id.equalsIgnoreCase("com.qualanix.artbook")) {
            logEventWithName("Settings_Tap_Artbook");
        } else if (upsell_bundle_id.equalsIgnoreCase("com.qualanix.paintings")) {
            logEventWithName("Settings_Tap_Paintings");
        } else if (upsell_bundle_id.equalsIgnoreCase("com.qualanix.christmas")) {
            logEventWithName("Settings_Tap_Christmas");
        }
    }

    public boolean didSendHardwareAnalytics() {
        return Settings.getBoolean(kHardwareAnalyticsSent, false);
    }

    public void sendHardwareAnalyticsOnce(int android_version, String brand, String model, String boardCpu, String openGLVersion, String gpu, String gpuVendor, String gpuExtensions) {
        // Logs hardware_info and only then stores the flag; once the flag is saved, later calls do
        // nothing, and didSendHardwareAnalytics reads the same flag.
        if (Settings.getBoolean(kHardwareAnalyticsSent, false) == false) {
            Bundle bundle = new Bundle();
            bundle.putInt("android_version", android_version);
            bundle.putString("brand", brand);
            bundle.putString("model", model);
            bundle.putString("boardCpu", boardCpu);
            bundle.putString("openGLVersion", openGLVersion);
            bundle.putString("gpu", gpu);
            bundle.putString("gpuVendor", gpuVendor);
            bundle.putString("gpuExtensions", gpuExtensions);
            logEventWithName("hardware_info", bundle);
            Settings.setBoolean(kHardwareAnalyticsSent, true);
        }
    }

    public void logErrorWithID(int errorID) {
        Bundle bundle = new Bundle();
        bundle.putInt("error_id", errorID);
        logEventWithName("app_error", bundle);
    }
}
