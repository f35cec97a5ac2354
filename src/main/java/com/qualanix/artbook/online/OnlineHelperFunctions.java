/*
 * A single shared instance connects the app to a GraphQL backend through two Apollo clients: one
 * sends requests as they are, and the other adds the stored backend token as an Authorization
 * header. Building the instance loads that token, starts a server date fetch and starts a
 * recurring profile check. When the server's last save date differs from the local one, the check
 * runs a save synchronization: local save files are compared with the server's progress, newer
 * server saves are downloaded page by page and written to disk with thumbnails or placeholder
 * files, and newer local saves are then uploaded in chunks. The class also caches scene statistics
 * and keeps liked scenes, blocked users, reported content and unsent posts in Settings. Network
 * results arrive on RxJava callbacks, several flags stop overlapping requests, and changes reach
 * the rest of the app as broadcast messages named by the constants below.
 */
package com.qualanix.artbook.online;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.apollographql.apollo3.ApolloClient;
import com.apollographql.apollo3.api.ApolloResponse;
import com.apollographql.apollo3.api.Optional;
import com.apollographql.apollo3.api.http.HttpRequest;
import com.apollographql.apollo3.api.http.HttpResponse;
import com.apollographql.apollo3.network.http.HttpInterceptor;
import com.apollographql.apollo3.network.http.HttpInterceptorChain;
import com.apollographql.apollo3.rx2.Rx2Apollo;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.qualanix.artbook.ArtbookAplication;
import com.qualanix.artbook.BuildConfig;
import com.qualanix.artbook.Constants;
import com.qualanix.artbook.R;
import com.qualanix.artbook.RemoteConfigManager;
import com.qualanix.artbook.analytics.Analytics;
import com.qualanix.artbook.art.ThumbInfo;
import com.qualanix.artbook.model.AchievementValue;
import com.qualanix.artbook.model.ColoringImageManager;
import com.qualanix.artbook.model.ImageType;
import com.qualanix.artbook.model.MainMenuImageInfo;
import com.qualanix.artbook.online.graphql.AddMultiPostMutation;
import com.qualanix.artbook.online.graphql.AllStatsQuery;
import com.qualanix.artbook.online.graphql.ChangedStatsQuery;
import com.qualanix.artbook.online.graphql.DeleteCurrentUserAccountMutation;
import com.qualanix.artbook.online.graphql.GetAppConfigQuery;
import com.qualanix.artbook.online.graphql.GetCommentsForSceneQuery;
import com.qualanix.artbook.online.graphql.GetCurrentUserQuery;
import com.qualanix.artbook.online.graphql.GetSavedLevelsForCurrentUserQuery;
import com.qualanix.artbook.online.graphql.GetSavedLevelsInfoForCurrentUserQuery;
import com.qualanix.artbook.online.graphql.IntervalStatsQuery;
import com.qualanix.artbook.online.graphql.ReportUserGeneratedContentMutation;
import com.qualanix.artbook.online.graphql.SaveLevelsDataForCurrentUserMutation;
import com.qualanix.artbook.online.graphql.SendSceneFinishMutation;
import com.qualanix.artbook.online.graphql.SendSceneRestartMutation;
import com.qualanix.artbook.online.graphql.SendSceneStartMutation;
import com.qualanix.artbook.online.graphql.SendSceneViewMutation;
import com.qualanix.artbook.online.graphql.SignInFacebookMutation;
import com.qualanix.artbook.online.graphql.SignInGoogleMutation;
import com.qualanix.artbook.online.graphql.UpdateBlockedUsersForCurrentUserMutation;
import com.qualanix.artbook.online.graphql.UpdatePaintHintsForCurrentUserMutation;
import com.qualanix.artbook.online.graphql.UpdateProfileForCurrentUserMutation;
import com.qualanix.artbook.online.graphql.type.LevelSaveDataInput;
import com.qualanix.artbook.online.graphql.type.PostDataInput;
import com.qualanix.artbook.settings.Settings;
import com.qualanix.artbook.util.Stopwatch;
import com.qualanix.artbook.util.Util;

import io.reactivex.functions.BiConsumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import kotlin.coroutines.Continuation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OnlineHelperFunctions {

    /**
     * Lock object used only by getInstance, so that the single instance is created once even when
     * several threads ask for it at the same time.
     */
    private final static Object single_instance_mutex = new Object();

    /**
     * Settings key for the avatar id, written by saveProfileToUserDefaults and by a successful
     * profile update.
     */
    static final String AVATAR_KEY = "kAvatarKey";
    public static final String kOnlineProfileStartedUpload = "onlineProfileStartedUpload";
    public static final String kOnlineProfileFinishedUpload = "onlineProfileFinishedUpload";
    public static final String kOnlineProfileUpdated = "onlineProfileUpdated";
    /**
     * Broadcast action for profile errors; showProfileErrorMessage sends it with the message in
     * the "errorString" extra.
     */
    public static final String kOnlineProfileUploadError = "onlineProfileUploadError";
    public static final String kIntervalStatsChangedNotification = "IntervalStatsChangedNotification";

    /**
     * Must be volatile for the double-checked locking in getInstance, so a thread that skips the
     * lock sees a fully constructed instance.
     */
    private static volatile OnlineHelperFunctions single_instance = null;

    /**
     * Client without the Authorization header, used for the server date, scene stats, scene
     * analytics, sign-in mutations and for reports made while logged out.
     */
    private final ApolloClient apolloNoLogin;
    /**
     * Client whose AuthorizationInterceptor adds the current token to every request, used for
     * calls tied to the logged-in user.
     */
    private final ApolloClient apollo;

    /**
     * Settings key that keeps the backend token across launches; the constructor reads it and
     * setToken writes it.
     */
    private static final String kTokenKey = "onlineServiceToken";
    private static final String kBlockedUsers = "blockedUsers";
    private static final String kReportedContent = "reportedContent";
    /**
     * Last paint hint count known to be on the server, where -1 means not yet known; uploadHints
     * sends the local count only when it differs from this value.
     */
    private int _serverHints = -1;
    /**
     * Pixel hint count from the last profile fetch, with -1 until one has arrived.
     */
    private int _serverBuckets = -1;

    /**
     * Backend token sent as the Authorization header; an empty token counts as not available in
     * isBackendTokenAvailable.
     */
    String token = "";
    /**
     * Set in the constructor and cleared only once a server date has been stored, so it stays
     * false after the first successful date fetch.
     */
    boolean _isNetworkDateUpdating;
    /**
     * Set when getOnlineSavesFromDb starts a sync and cleared by processProgress on an error or on
     * progress 1, so only one sync runs at a time.
     */
    boolean _synchronizationInProgress = false;
    /**
     * Comment and nickname bounds exposed to callers; of these, only the minimum nickname length
     * is checked in this class, in submitProfileToServerWithNickname.
     */
    public static final int ONLINE_MAX_COMMENT_SIZE = 200;
    public static final int ONLINE_MIN_COMMENT_SIZE = 5;
    public static final int ONLINE_MAX_NICKNAME_SIZE = 20;
    public static final int ONLINE_MIN_NICKNAME_SIZE = 2;
    /**
     * Maximum number of saves per upload mutation; after a failure, uploads restart only from a
     * multiple of this size.
     */
    static final int LEVELS_CHUNK_SIZE = 100;

    static final String NICKNAME_KEY = "kNicknameKey";
    static final String USERNAME_KEY = "kUsernameKey";
    /**
     * Settings key holding the server's last save date string; a mismatch with the server's value
     * starts a sync, and processSaveResult moves it forward after uploads.
     */
    public static final String LAST_SAVED_DATE_KEY = "lastSaveDate";
    static final String kAutomaticSynchronizationStarted = "automaticSynchronizationStarted";
    public static final String kAutomaticSynchronizationFinished = "automaticSynchronisationFinished";
    public static final String kOnlineLoginStateChanged = "onlineLoginStateChanged";

    public static final String kServerDateChangedNotification = "ServerDateChangedNotification";
    public static final String kStatsChangedNotification = "StatsChangedNotification";

    /**
     * Settings key for the set of scene names still waiting to be uploaded, filled when there is
     * no token or an upload fails.
     */
    static final String kSavesToBeUploaded = "savesToBeUploaded";
    /**
     * Prefix of the unsent-posts key; the username is appended, so each user has a separate queue.
     */
    static final String kPostsNotYetSent = "postsNotYetSent";

    static final String kLikedScenes = "likedScenes";

    /**
     * Level progress is an integer from 0 to 10000, with 10000 meaning finished; for example a
     * thumb progress of 0.4567 is stored as 4567, and 4567 becomes 0.4567 again for the menu.
     */
    static final int MAX_PROGRESS_VAL = 10000;

    /**
     * Private so that getInstance is the only way to obtain the object; the network calls started
     * here finish later on RxJava callbacks.
     */
    private OnlineHelperFunctions() {
        token = Settings.getString(kTokenKey, "");
        // Both clients use the server URL from the system property artbook.graphqlServer when it
        // is set, and the BuildConfig value otherwise.
        apolloNoLogin = new ApolloClient.Builder()
                .serverUrl(System.getProperty("artbook.graphqlServer", BuildConfig.GRAPHQL_SERVER))
                .build();
        apollo = new ApolloClient.Builder()
                .serverUrl(System.getProperty("artbook.graphqlServer", BuildConfig.GRAPHQL_SERVER))
                .addHttpInterceptor(new AuthorizationInterceptor())
                .build();
        _isNetworkDateUpdating = true;
        updateServerDate();
        // Starts the recurring profile and save check; its normal response paths schedule the next
        // run themselves.
        checkIfOnlineSaveIsAreNewerAndPerformSync();
        // The sets loaded from Settings are kept in memory, changed in place and written back
        // whole after each change.
        blockedUsers = Settings.getStringSet(kBlockedUsers);
        reportedContent = Settings.getStringSet(kReportedContent);
    }

    /**
     * Double-checked locking: the first test avoids the lock once the instance exists, and the
     * second test inside the lock stops two threads that both saw null from each building one.
     */
    public static OnlineHelperFunctions getInstance() {

        if (single_instance != null) {
            return single_instance;
        }

        synchronized (single_instance_mutex) {
            if (single_instance == null) {
                single_instance = new OnlineHelperFunctions();
            }
        }
        return single_instance;
    }

    public static void notifyLoginStateChanged() {
        ArtbookAplication.broadcastMessage(kOnlineLoginStateChanged);
    }

    public static String getOnlineNickname() {
        return Settings.getString(NICKNAME_KEY, "");
    }

    public static String getOnlineUsername() {
        return Settings.getString(USERNAME_KEY, "");
    }

    public static boolean isUserIDForCurrentLoggedInUser(String userID) {
        // Returns false whenever no provider is signed in; when one is, userID must not be null
        // because equals is called on it.
        if (isLoggedIn())
            return userID.equals(getOnlineUsername());
        return false;
    }

    public static String getOnlineAvatarId() {
        return Settings.getString(AVATAR_KEY, "");
    }

    /**
     * Returns null instead of an empty string when no last save date has ever been stored.
     */
    public static String getLastSyncTime() {
        String result = Settings.getString(LAST_SAVED_DATE_KEY, "");
        if (result.isEmpty()) {
            result = null;
        }
        return result;
    }

    /**
     * Signs out of both providers; each helper does nothing when its provider has no session.
     */
    public static void logout() {
        logoutFacebook();
        logoutGoogle();
    }

    /**
     * Stores the profile fields; a null lastSaveDate keeps the stored date, so callers can refresh
     * the profile without moving the sync point. Ends with the profile-updated broadcast.
     */
    public void saveProfileToUserDefaults(String nickname, String username, String avatar, String lastSaveDate) {
        Settings.setString(NICKNAME_KEY, nickname);
        Settings.setString(USERNAME_KEY, username);
        Settings.setString(AVATAR_KEY, avatar);
        if (lastSaveDate != null) {
            Settings.setString(LAST_SAVED_DATE_KEY, lastSaveDate);
        }
        notifyOnlineProfileUpdated();
    }

    /**
     * Server time in milliseconds at the moment of the last successful date fetch.
     */
    Date _httpDate;
    /**
     * Started when _httpDate is set, so it measures how much time has passed since that server
     * reading.
     */
    Stopwatch _bootTimeWhenNetworkDateWasUpdated;

    /**
     * Adds the elapsed time to the stored server time; for example a reading of 120,000 ms
     * followed by 90 s on the stopwatch gives 210,000 ms. Returns null until the first fetch
     * succeeds.
     */
    public Date getNetworkDate() {
        if (_httpDate != null && _bootTimeWhenNetworkDateWasUpdated != null) {
            return new Date(_httpDate.getTime() + _bootTimeWhenNetworkDateWasUpdated.elapsedMilliseconds());
        } else {
            return null;
        }
    }

    /**
     * Blocks a second date request while one is still waiting for its response.
     */
    static boolean dateUpdateInProgress = false;

    void updateServerDate() {
        // skip if an update is already running or the cached value is less than an hour old
        if (!dateUpdateInProgress) {
            // 60.0 * 60.0 is 3600 seconds, so the date is fetched again at most once an hour
            // unless no fetch has succeeded yet.
            if (_bootTimeWhenNetworkDateWasUpdated == null || _bootTimeWhenNetworkDateWasUpdated.elapsedSeconds() > 60.0 * 60.0) {
                dateUpdateInProgress = true;
                // Goes through the client without the token, so the date can be fetched before
                // login.
                Rx2Apollo.single(apolloNoLogin.query(new GetAppConfigQuery())).subscribe((data, error) -> {
                    if (data != null && data.data != null && data.data.getGetAppConfig() != null) {
                        // The flag is cleared before the date is applied, so a later call can
                        // start a new fetch.
                        dateUpdateInProgress = false;
                        // A missing response, or one with errors and no config, triggers a retry.
                        updateDateFromServerQuery(data.data.getGetAppConfig().getToday());
                    } else {
                        dateUpdateInProgress = false;
                        // Retries after a short delay; until one fetch succeeds, each failure
                        // schedules another attempt.
                        retryDateUpdateAfterInterval();
                        Log.e("Artbook", "Could not get server time." + (error != null ? error.getLocalizedMessage() : getErrorString(data.errors)));
                    }
                });
            }
        }
    }

    void retryDateUpdateAfterInterval() {
        // Posts onto the main looper after 3000 ms; updateServerDate then checks again, and
        // because no fresh date exists it sends a new request.
        new Handler(Looper.getMainLooper()).postDelayed(this::updateServerDate, 3000);
    }


    /**
     * The server sends seconds, which are multiplied by 1000 to get milliseconds; for example
     * "120" becomes 120,000 ms. A value that is not a number makes Long.parseLong throw.
     */
    void updateDateFromServerQuery(String date) {
        _isNetworkDateUpdating = false;
        _httpDate = new Date(Long.parseLong(date) * 1000);
        _bootTimeWhenNetworkDateWasUpdated = new Stopwatch();
        _bootTimeWhenNetworkDateWasUpdated.start();
        ColoringImageManager.getInstance().getCurrentDayNumber(); // this is forcing the cache update
        // Broadcast only after the date, the stopwatch and the day cache are updated, so receivers
        // see the new values.
        ArtbookAplication.broadcastMessage(kServerDateChangedNotification);
    }

    /**
     * Blocked user ids, shared by isUserBlocked, blockUser and the server merge.
     */
    final Set<String> blockedUsers;
    /**
     * Keys built by reportedContentID for content already reported from this device.
     */
    final Set<String> reportedContent;

    /**
     * The server string is split on ';' and merged into the local set, so entries are added and
     * never removed. Settings is written only when the size changed; for example "a;b" over {a}
     * writes {a, b}, while "a" over {a} writes nothing.
     */
    public void updateBlockedUsersFromOnline(String blockedUsersString) {
        if (blockedUsersString != null && !blockedUsersString.isEmpty()) {
            String[] blockedUserArray = blockedUsersString.split(";");
            int currentCount = blockedUsers.size();
            blockedUsers.addAll(Arrays.asList(blockedUserArray));
            if (blockedUsers.size() != currentCount) {
                Settings.setStringSet(kBlockedUsers, blockedUsers);
            }
        }
    }


    /**
     * Runs only when a provider is signed in and fetches the current user through the authorized
     * client. An UNAUTHENTICATED code logs an analytics error after isCancelLoginErrorString has
     * already signed the user out. A null user signs out and logs a different error. Neither of
     * these two branches schedules another check.
     */
    private void checkIfOnlineSaveIsAreNewerAndPerformSync() {
        if (isLoggedIn()) {
            Rx2Apollo.single(apollo.query(new GetCurrentUserQuery())).subscribe((data, error) -> {
                if (data != null && data.data != null) {
                    GetCurrentUserQuery.GetCurrentUser currentUser = data.data.getGetCurrentUser();
                    // Tested before the null user check, so a login error takes precedence even
                    // when user data came back.
                    if (isCancelLoginErrorString(getErrorString(data.errors), false)) {
                        Analytics.getInstance().logErrorWithID(24532456);
                    } else {
                        if (currentUser == null) {
                            OnlineHelperFunctions.logout();
                            Analytics.getInstance().logErrorWithID(245324561);
                            return;
                        }
                        // The server's hint counts replace the local remote-config counts.
                        _serverHints = currentUser.getPaintHints();
                        _serverBuckets =  currentUser.getPixelHints();
                        updateBlockedUsersFromOnline(currentUser.getBlockedUsers());
                        RemoteConfigManager.getInstance().setHintCount(currentUser.getPaintHints());
                        RemoteConfigManager.getInstance().setBucketFills(currentUser.getPixelHints());
                        String lastSaveDate = currentUser.getLastSaveDate();
                        // A stored empty string differs from any server date, and equals on the
                        // local value also treats a null server date as different, so both cases
                        // start a sync.
                        String previousLastSaveDate = Settings.getString(LAST_SAVED_DATE_KEY, "");

                        // Server likes are merged into the local liked set; local likes are kept
                        // even when missing on the server.
                        if (currentUser.getLikes() != null) {
                            Set<String> likedScenes = new HashSet<>();
                            for (GetCurrentUserQuery.Like like : currentUser.getLikes()) {
                                likedScenes.add(like.getSceneName());
                            }
                            updateLikesData(likedScenes);
                        }

                        // Achievements with a null value are skipped, and the rest are handed over
                        // keyed by achievement key.
                        Map<String, AchievementValue> serverAchievements = new HashMap<>();
                        if (currentUser.getAchievements() != null) {
                            for (GetCurrentUserQuery.Achievement achievement : currentUser.getAchievements()) {
                                GetCurrentUserQuery.Value value = achievement.getValue();
                                if (value != null) {
                                    serverAchievements.put(achievement.getKey(), new AchievementValue(value.getProgress(), value.getClaimedLevel()));
                                }
                            }
                        }
                        ColoringImageManager.getInstance().getAchievements().updateClaimDataFromOnline(serverAchievements);

                        // A differing date starts a full save sync. The profile and the new date
                        // are stored only when the sync reports progress 1.0, so a failed sync
                        // keeps the old date and the next check tries again.
                        if (!previousLastSaveDate.equals(lastSaveDate)) {
                            getOnlineSavesFromDb((progress, progressLabel, errorString) -> {
                                // Exact comparison with 1.0f works because the final report is 1
                                // when nothing is uploaded, or size divided by size when saves
                                // were uploaded.
                                if (progress == 1.0f) {
                                    saveProfileToUserDefaults(currentUser.getNickName(), currentUser.getUsername(), currentUser.getAvatar(), lastSaveDate);
                                    Log.d("Artbook", "Sync done");
                                } else if (progressLabel != null) {
                                    Log.d("Artbook", "Save data sync status: " + progressLabel);
                                } else if (errorString != null) {
                                    Log.d("Artbook", "Save data sync status: Error: " + errorString);
                                } else {
                                    Log.d("Artbook", "Unknown server error");
                                }
                                // The next check is scheduled once, on an error or on completion;
                                // intermediate progress reports do not schedule it.
                                if ((errorString != null) || (progress == 1.0f)) {
                                    delayedCheckIfOnlineSaveIsAreNewerAndPerformSync();
                                    ColoringImageManager.getInstance().loadAchievements();
                                }
                            });
                        } else {
                            // Dates match, so only the profile fields are refreshed and the next
                            // check is scheduled.
                            saveProfileToUserDefaults(currentUser.getNickName(), currentUser.getUsername(), currentUser.getAvatar(), lastSaveDate);
                            delayedCheckIfOnlineSaveIsAreNewerAndPerformSync();
                        }
                    }
                } else {
                    // No response or no data: try again at the next interval.
                    delayedCheckIfOnlineSaveIsAreNewerAndPerformSync();
                }
            });
        } else {
            delayedCheckIfOnlineSaveIsAreNewerAndPerformSync();
        }
    }

    /**
     * 15 * 60 * 1000 is 900,000 ms, so checks run every 15 minutes on the main thread.
     */
    void delayedCheckIfOnlineSaveIsAreNewerAndPerformSync() {
        new Handler(Looper.getMainLooper()).postDelayed(this::checkIfOnlineSaveIsAreNewerAndPerformSync, 15 * 60 * 1000);
    }

    /**
     * Based only on the provider SDK sessions; whether a backend token is present does not matter
     * here.
     */
    public static boolean isLoggedIn() {
        return isFacebookLoggedIn() || isGoogleLoggedIn();
    }

    /**
     * A Facebook access token must exist and must not be expired.
     */
    public static boolean isFacebookLoggedIn() {
        return com.facebook.AccessToken.getCurrentAccessToken() != null && !com.facebook.AccessToken.getCurrentAccessToken().isExpired();
    }

    /**
     * Any Google account remembered by the Google Sign-In SDK counts as logged in.
     */
    public static boolean isGoogleLoggedIn() {
        return GoogleSignIn.getLastSignedInAccount(ArtbookAplication.getAppContext()) != null;
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean isNetworkDateUpdating() {
        return _isNetworkDateUpdating;
    }

    boolean isBackendTokenAvailable() {
        return !token.isEmpty();
    }

    void removeSavesToBeUploaded() {
        Settings.removeKey(kSavesToBeUploaded);
    }

    /**
     * Merges the pending set with the new file and clears the stored key first; the key is written
     * again only when there is no token or an upload fails. Pixel levels and unreadable files give
     * no data and are not queued again. When no entry gives data, nothing is sent and completion
     * is not called.
     */
    public void uploadFileProgress(String fileFullPath, SaveUploadProgressCallback completion) {
        // Take the pending saves and add this one to them
        Set<String> savesForChange = Settings.getStringSet(kSavesToBeUploaded);
        removeSavesToBeUploaded();
        savesForChange.add(fileFullPath);
        if (isBackendTokenAvailable()) {
            // Create the level list
            List<SaveData> levelDataList = new ArrayList<>();
            for (String levelName : savesForChange) {
                SaveData lData = getLevelData(levelName);
                if (lData != null) {
                    levelDataList.add(lData);
                }
            }

            if (levelDataList.size() > 0) {
                uploadSaveList(levelDataList, 0, (completedIndex, errorString) -> {
                    if (errorString != null) {
                        // For example, 230 saves whose second chunk fails report 100, so saves 100
                        // to 229 are queued again; an index of 250 would be rounded down to 200.
                        completedIndex = completedIndex - (completedIndex % LEVELS_CHUNK_SIZE); // we can only retry from exact multiples of the chunk size
                        // Reads the stored set again and adds the unsent names to it, so entries
                        // stored in the meantime are kept.
                        Set<String> saves = Settings.getStringSet(kSavesToBeUploaded);
                        List<String> pendingSaves = new ArrayList<>();
                        for (SaveData data : levelDataList.subList(completedIndex, levelDataList.size())) {
                            pendingSaves.add(data.sceneName);
                        }
                        saves.addAll(pendingSaves);
                        if (saves.size() > 0) {
                            Settings.setStringSet(kSavesToBeUploaded, saves);
                        }
                    }
                    // Called for every chunk report: with the rounded index after an error, and
                    // with the raw index otherwise.
                    completion.onProgressChanged(completedIndex, errorString);
                });
            }
        } else {
            // we wanted to upload but we didnt have the backend token to use for uploading, so we keep the save as a change and will upload it later once we have a token and can upload
            Settings.setStringSet(kSavesToBeUploaded, savesForChange);
        }
    }

    /**
     * Deletes the ".dld" placeholder for the resource; the result of delete is ignored.
     */
    public void removeThumbPlaceholderFile(String resID) {
        File placeHolderFile = placeHolderFilePath(resID);
        placeHolderFile.delete();
    }

    /**
     * Sends one analytics mutation through the client without the token; the response and any
     * error are ignored. The argument is sent unchanged as the resource name.
     */
    public void submitAnalyticsForLevel(String fullPathToFile, OnlineAnalyticsEventType analyticsType) {
        String resourceName = fullPathToFile;
        switch (analyticsType) {
            case opened:
                Rx2Apollo.single(apolloNoLogin.mutation(new SendSceneViewMutation(resourceName))).subscribe((data, error) -> {
                });
                break;
            case started:
                Rx2Apollo.single(apolloNoLogin.mutation(new SendSceneStartMutation(resourceName))).subscribe((data, error) -> {
                });
                break;
            case finished:
                Rx2Apollo.single(apolloNoLogin.mutation(new SendSceneFinishMutation(resourceName))).subscribe((data, error) -> {
                });
                break;
            case restarted:
                Rx2Apollo.single(apolloNoLogin.mutation(new SendSceneRestartMutation(resourceName))).subscribe((data, error) -> {
                });
                break;
        }
    }

    /**
     * Stats by scene name; every read and write synchronizes on the map itself.
     */
    final Map<String, SceneStat> _scenesStats = new HashMap<>();
    /**
     * Stopwatch restarted on each successful stats response; null until the first one arrives.
     */
    Stopwatch _scenesStatsUpdateTime;
    /**
     * Latest interval stats, replaced as a whole on each successful update.
     */
    IntervalStatsQuery.IntervalStats _scenesIntervalStats = null;
    Stopwatch _scenesIntervalStatsUpdateTime;

    /**
     * Reads the map under the lock that the writers hold.
     */
    public SceneStat getSceneStat(String sceneName) {
        synchronized (_scenesStats) {
            return _scenesStats.get(sceneName);
        }
    }

    /**
     * Returns a copy made under the lock, so callers can iterate it without holding the lock.
     */
    public Map<String, SceneStat> getScenesStats() {
        synchronized (_scenesStats) {
            return new HashMap<>(_scenesStats);
        }
    }

    /**
     * True once the stats have loaded, even when the server had none.
     */
    public boolean areScenesStatsLoaded() {
        return _scenesStatsUpdateTime != null;
    }

    /**
     * Static flags that keep a stats or interval-stats request from overlapping with another of
     * the same kind.
     */
    static boolean statsUpdateInProgress = false;
    static boolean intervalStatsUpdateInProgress = false;

    /**
     * First tries to send any cached posts. Never-loaded stats trigger a full query; stats younger
     * than the remote-config period (compared in seconds) are only broadcast again; older stats
     * trigger a query for the changes since the last update.
     */
    public void updateSceneStats() {
        sendCachedPostList();
        if (!statsUpdateInProgress) {
            if (_scenesStatsUpdateTime == null) {
                // never updated, do a fast update
                statsUpdateInProgress = true;
                Rx2Apollo.single(apolloNoLogin.query(new AllStatsQuery())).subscribe((data, error) -> {
                    if (data != null && data.data != null) {
                        // The stopwatch restarts even when the list is null, so
                        // areScenesStatsLoaded turns true after any response that has data.
                        _scenesStatsUpdateTime = new Stopwatch();
                        _scenesStatsUpdateTime.start();

                        List<AllStatsQuery.AllStat> stats = data.data.getAllStats();

                        if (stats != null) {
                            synchronized (_scenesStats) {
                                for (AllStatsQuery.AllStat stat : stats) {
                                    // put replaces the entry for a scene; scenes missing from the
                                    // response keep their old entry.
                                    _scenesStats.put(stat.getScene(), new SceneStat(stat.getScene(), stat.getLikes(), stat.getDislikes(), stat.getViews(), stat.getComments()));
                                }
                            }
                        }
                        ArtbookAplication.broadcastMessage(kStatsChangedNotification);
                    }

                    // Cleared on success and on failure alike; a failure leaves the update time
                    // alone, so the next call sends the same kind of query again.
                    statsUpdateInProgress = false;
                });

            } else if (_scenesStatsUpdateTime.elapsedSeconds() <= RemoteConfigManager.getInstance().sceneStatisticsUpdatePeriodicity()) {
                ArtbookAplication.broadcastMessage(kStatsChangedNotification);
            } else {
                statsUpdateInProgress = true;
                // The elapsed time is cut to whole seconds for the query; for example 420.7 s asks
                // for the changes of the last 420 s.
                Rx2Apollo.single(apolloNoLogin.query(new ChangedStatsQuery((int) _scenesStatsUpdateTime.elapsedSeconds()))).subscribe((data, error) -> {
                    if (data != null && data.data != null) {
                        _scenesStatsUpdateTime = new Stopwatch();
                        _scenesStatsUpdateTime.start();

                        List<ChangedStatsQuery.ChangedStat> stats = data.data.getChangedStats();

                        if (stats != null) {
                            synchronized (_scenesStats) {
                                for (ChangedStatsQuery.ChangedStat stat : stats) {
                                    _scenesStats.put(stat.getScene(), new SceneStat(stat.getScene(), stat.getLikes(), stat.getDislikes(), stat.getViews(), stat.getComments()));
                                }
                            }
                        }

                        ArtbookAplication.broadcastMessage(kStatsChangedNotification);
                    }

                    statsUpdateInProgress = false;
                });
            }
        }
    }

    /**
     * Reads from Settings on every call; the set is not cached in memory.
     */
    public boolean isLikedScene(String fileName) {
        return Settings.getStringSet(kLikedScenes).contains(fileName);
    }

    /**
     * Stored only locally; this method sends nothing to the server.
     */
    public void addLikedScene(String fileName) {
        Set<String> likedScenes = Settings.getStringSet(kLikedScenes);
        likedScenes.add(fileName);
        Settings.setStringSet(kLikedScenes, likedScenes);
    }

    /**
     * The current user's own id is never reported as blocked, even when it is in the set.
     */
    public boolean isUserBlocked(String userID) {
        return isUserIDForCurrentLoggedInUser(userID) ? false : blockedUsers.contains(userID);
    }

    /**
     * Already blocked users are ignored. A new block is saved locally, and while logged in the
     * whole set, joined with ';', is sent to the server; the response is ignored and the call is
     * not repeated on failure.
     */
    public void blockUser(String userID) {
        if (!isUserBlocked(userID)) {
            blockedUsers.add(userID);
            Settings.setStringSet(kBlockedUsers, blockedUsers);
            if (isLoggedIn()) {
                String onlineBlockedUsers = String.join(";", blockedUsers);
                Rx2Apollo.single(apollo.mutation(new UpdateBlockedUsersForCurrentUserMutation(onlineBlockedUsers))).subscribe((data, error) -> {
                });
            }
        }
    }

    /**
     * Joins the parts with '|', for example "u1|s7|0"; reportContent and isReportedContent both
     * use this format.
     */
    String reportedContentID(String userID, String sceneID, int commentReport) {
        return userID + "|" + sceneID + "|" + commentReport;
    }

    public boolean isReportedContent(String userID, String sceneID, int commentReport) {
        return reportedContent.contains(reportedContentID(userID, sceneID, commentReport));
    }

    /**
     * Records the report only in memory and Settings; a repeated key is not written again.
     */
    public void reportContent(String userID, String sceneID, int commentReport) {
        String contentID = reportedContentID(userID, sceneID, commentReport);
        if (!reportedContent.contains(contentID)) {
            reportedContent.add(contentID);
            Settings.setStringSet(kReportedContent, reportedContent);
        }
    }

    /**
     * Uses the authorized client when logged in. The commentReport extra maps true to 0 and false
     * to 1, and a null sceneID becomes "" in the local key. Content already reported completes
     * with success and sends nothing. The content is marked as reported only after the server
     * returns data.
     */
    public void reportUserGeneratedContent(Bundle extras, GenericOnlineCallback completion) {
        ApolloClient _apollo = isLoggedIn() ? apollo : apolloNoLogin;

        Util.LangReg langReg = Util.getLangReg();
        String sceneID = extras.getString("sceneID");
        String userID = extras.getString("userId");
        int commentReport = extras.getBoolean("commentReport") ? 0 : 1;
        if (isReportedContent(userID, sceneID == null ? "" : sceneID, commentReport)) {
            // already reported, do nothing
            completion.completed(true,null);
            return;
        }
        Rx2Apollo.single(_apollo.mutation(new ReportUserGeneratedContentMutation(userID, commentReport,
                Optional.presentIfNotNull(sceneID), Optional.presentIfNotNull(extras.getString("nickname")),
                Optional.presentIfNotNull(extras.getString("comment")),
                Optional.presentIfNotNull(extras.getString("avatarId")),
                Optional.presentIfNotNull(extras.getString("reportReason")),
                langReg.lang, Optional.present(langReg.reg)))).subscribe((data, error) -> {
            if (data != null && data.data != null) {
                reportContent(userID, sceneID == null ? "" : sceneID, commentReport);
                completion.completed(true,null);
            } else {
                completion.completed(false, error != null ? error.getLocalizedMessage() : getErrorString(data.errors));
            }
        });
    }

    /**
     * One level save as sent to the server: scene file and ts file as Base64, progress from 0 to
     * 10000 or -1 when there is no ts file, and the scene file's last-modified time in
     * milliseconds.
     */
    static class SaveData {
        String sceneName;
        String progressData64;
        String progressThumbData64;
        int progressValue;
        long saveDate;
    }

    /**
     * A rating and comment for a scene, kept as JSON while it waits to be sent; fromJson throws
     * JSONException when any of the five fields is missing.
     */
    static class UserPost {
        String sceneName;
        int grade;
        String comment;
        String lang;
        String reg;

        UserPost(String sceneName, int grade, String comment, String lang, String reg) {
            this.sceneName = sceneName;
            this.grade = grade;
            this.comment = comment;
            this.lang = lang;
            this.reg = reg;
        }

        JSONObject toJson() throws JSONException {
            JSONObject result = new JSONObject();
            result.put("sceneName", sceneName);
            result.put("grade", grade);
            result.put("comment", comment);
            result.put("lang", lang);
            result.put("reg", reg);
            return result;
        }

        static UserPost fromJson(JSONObject json) throws JSONException {
            return new UserPost(json.getString("sceneName"),
                    json.getInt("grade"),
                    json.getString("comment"),
                    json.getString("lang"),
                    json.getString("reg"));
        }
    }

    /**
     * Stored as a JSON object with one key, the username, mapped to an array of posts, for example
     * {"user1":[{...}]}.
     */
    static class UserPostList {
        List<UserPost> userPostList = new ArrayList<>();
        String username = "";

        void addPost(UserPost post) {
            userPostList.add(post);
        }

        String toJsonString() throws JSONException {
            JSONObject json = new JSONObject();
            JSONArray array = new JSONArray();
            for (UserPost post : userPostList) {
                array.put(post.toJson());
            }
            json.put(username, array);
            return json.toString();
        }

        static UserPostList fromJsonString(String jsonString) throws JSONException {
            // An empty string or an object with no keys gives null; only the first key is read.
            if (jsonString.isEmpty())
                return null;
            JSONObject json = new JSONObject(jsonString);
            UserPostList result = null;
            Iterator<String> keys = json.keys();
            if (keys.hasNext()) {
                result = new UserPostList();
                result.username = keys.next();
                JSONArray array = json.getJSONArray(result.username);
                for (int i = 0; i < array.length(); i++) {
                    UserPost post = UserPost.fromJson(array.getJSONObject(i));
                    result.addPost(post);
                }
            }
            return result;
        }
    }

    /**
     * Returns null when logged out or when no username is stored. Otherwise the stored list is
     * returned and its key removed, so reading it takes the posts out of storage and the caller
     * must send them or store them again. A missing list, one that fails to parse or one under a
     * different name gives a new empty list instead.
     */
    UserPostList getPostListForCurrentLoggedInUser() {
        UserPostList result = null;

        if (isLoggedIn()) {
            String username = getUserName();
            if (username == null) return null;

            try {
                result = UserPostList.fromJsonString(Settings.getString(kPostsNotYetSent + username, ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (result == null || !username.equals(result.username)) {
                result = new UserPostList();
            } else {
                Settings.removeKey(kPostsNotYetSent + username);
            }
        }
        return result;
    }


    /**
     * Sends only a non-empty queue, with no completion; if no response comes back, sendPostList
     * stores the posts again.
     */
    private void sendCachedPostList() {
        UserPostList cache = getPostListForCurrentLoggedInUser();
        if (cache != null && cache.userPostList.size() > 0) {
            sendPostList(cache, null);
        }
    }


    public void sendPost(String sceneName, int grade, String lang, String reg, String commentsString, SendPostsCallback completion) {
        UserPostList postList = new UserPostList();
        postList.addPost(new UserPost(sceneName, grade, commentsString, lang, reg));
        sendPostList(postList, completion);
    }

    /**
     * The cache read here removes the current user's stored list; its posts are added to the new
     * ones and all are written back under the current user's name, where the cache is read.
     */
    public void savePostsToBeSentLater(UserPostList postList) {
        UserPostList cache = getPostListForCurrentLoggedInUser();
        // A null cache means no logged-in user with a username, and then the posts are not stored.
        if (cache != null) {
            postList.username = getUserName();
            postList.userPostList.addAll(cache.userPostList);
            try {
                Settings.setString(kPostsNotYetSent + postList.username, postList.toJsonString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the authorized client. Only a transport failure (no response) keeps the posts for
     * later; GraphQL errors, with or without data, are reported but the posts are dropped.
     */
    void sendPostList(UserPostList postList, SendPostsCallback completion) {
        List<PostDataInput> posts = new ArrayList<>();
        for (UserPost post : postList.userPostList) {
            // Each post is tagged with platform "android"; reg is always wrapped as present.
            posts.add(new PostDataInput(post.sceneName, post.comment, post.grade, post.lang, Optional.present(post.reg), Optional.present("android")));
        }
        Rx2Apollo.single(apollo.mutation(new AddMultiPostMutation(posts))).subscribe((data, error) -> {
            if (data != null) {
                String errorString = getErrorString(data.errors);
                // The login check runs only when a completion is given, so queued sends from
                // sendCachedPostList never trigger the sign-out.
                if (completion != null) {
                    completion.onComplete(errorString);
                    isCancelLoginErrorString(errorString, false);
                }
            } else {
                // With no response, error is the RxJava failure, so it is not null here.
                savePostsToBeSentLater(postList);
                if (completion != null) {
                    completion.onComplete(error.getLocalizedMessage());
                }
            }
        });
    }

    /**
     * Returns null instead of an empty string when no username is stored.
     */
    String getUserName() {
        String username = Settings.getString(USERNAME_KEY, "");
        return !username.isEmpty() ? username : null;
    }

    /**
     * Clears the token in memory and in Settings, so later authorized requests carry an empty
     * Authorization header.
     */
    void backendLogout() {
        setToken("");
    }

    /**
     * Does nothing without a live Facebook session; otherwise the backend token is cleared before
     * the SDK logout and both broadcasts are sent.
     */
    public static void logoutFacebook() {
        if (OnlineHelperFunctions.isFacebookLoggedIn()) {
            OnlineHelperFunctions.getInstance().backendLogout();
            LoginManager.getInstance().logOut();
            notifyLoginStateChanged();
            notifyOnlineProfileUpdated();
        }
    }

    /**
     * Does nothing without a Google account; otherwise the token is cleared and a client is built
     * with the same backend client id and email request, only to call signOut. The returned task
     * is not awaited before the broadcasts.
     */
    public static void logoutGoogle() {
        if (OnlineHelperFunctions.isGoogleLoggedIn()) {
            OnlineHelperFunctions.getInstance().backendLogout();
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(ArtbookAplication.getAppContext().getString(R.string.google_client_backend_id))
                    .requestEmail()
                    .build();

            GoogleSignInClient gsc = GoogleSignIn.getClient(ArtbookAplication.getAppContext(), gso);
            gsc.signOut();
            notifyLoginStateChanged();
            notifyOnlineProfileUpdated();
        }
    }

    private static void notifyOnlineProfileUpdated() {
        ArtbookAplication.broadcastMessage(kOnlineProfileUpdated);
    }

    public boolean isThumbPlaceholderFilePresent(String resID) {
        File savedPlaceHolderFile = placeHolderFilePath(resID);
        return savedPlaceHolderFile.exists();
    }

    /**
     * The placeholder is "<resID>.dld" in the thumbnail folder, next to the "<resID>.png"
     * thumbnail.
     */
    public File placeHolderFilePath(String resID) {
        return new File(ColoringImageManager.getInstance().getThumbnailFolder(), resID + ".dld");
    }

    public void runFacebookLoginMutation(String userID, String nickname, String email, String photoURL, String accessToken, int paintHints, int fillHints, BiConsumer<ApolloResponse<SignInFacebookMutation.Data>, Throwable> callback) {
        // Both sign-in mutations go through the client without the token; the caller's callback
        // gets the raw Apollo response and error.
        Rx2Apollo.single(apolloNoLogin.mutation(new SignInFacebookMutation(userID, nickname, getString(R.string.facebook_app_id), email, accessToken, fillHints, paintHints))).subscribe(callback);
    }

    public void runGoogleLoginMutation(String userID, String nickname, String email, String photoURL, String idToken, int paintHints, int fillHints, BiConsumer<ApolloResponse<SignInGoogleMutation.Data>, Throwable> callback) {
        Rx2Apollo.single(apolloNoLogin.mutation(new SignInGoogleMutation(userID, nickname, getString(R.string.google_client_backend_id), email, idToken, fillHints, paintHints))).subscribe(callback);
    }

    /**
     * Sends the hint count only when logged in and different from the last known server value.
     * _serverHints is updated only when data comes back, so a failed upload is tried again on the
     * next call.
     */
    public void uploadHints() {
        int currentHints = RemoteConfigManager.getInstance().hintCount();
        if (OnlineHelperFunctions.isLoggedIn() && currentHints != _serverHints) {
            Rx2Apollo.single(apollo.mutation(new UpdatePaintHintsForCurrentUserMutation(currentHints))).subscribe((data, error) -> {
                if (data != null) {
                    String errorString = getErrorString(data.errors);
                    if (data.data != null) {
                        _serverHints = currentHints;
                        //noinspection ResultOfMethodCallIgnored
                        isCancelLoginErrorString(errorString, false);
                    }
                }
            });
        }
    }

    /**
     * Merges the given likes into the stored set; null does nothing.
     */
    public void updateLikesData(Set<String> likes) {
        if (likes != null) {
            Set<String> existingLikes = Settings.getStringSet(kLikedScenes);
            existingLikes.addAll(likes);
            Settings.setStringSet(kLikedScenes, existingLikes);
        }
    }

    /**
     * Starts a full sync. While one is already running it reports an error at progress 0 and
     * leaves the flag alone. Otherwise it broadcasts the start, reports the first label and sets
     * the flag before the request goes out. Later reports also go to processProgress, which ends
     * the sync on an error or on progress 1.
     */
    public void getOnlineSavesFromDb(SaveDownloadProgressCallback callback) {
        if (_synchronizationInProgress) {
            callback.onProgressChanged(0, null, getString(R.string.sync_already_in_progress));
            return;
        }
        ArtbookAplication.broadcastMessage(kAutomaticSynchronizationStarted);
        callback.onProgressChanged(0, getString(R.string.downloading_levels), null);
        _synchronizationInProgress = true;
        Rx2Apollo.single(apollo.query(new GetSavedLevelsInfoForCurrentUserQuery())).subscribe((data, error) -> {
            if (data != null) {
                // A login error reports the error and passes it to processProgress, which clears
                // the sync flag.
                if (isCancelLoginErrorString(getErrorString(data.errors), false)) {
                    callback.onProgressChanged(0, null, getString(R.string.you_are_not_logged_in));
                    processProgress(0, getString(R.string.you_are_not_logged_in));
                }else{
                    if (data.data != null) {
                        // Create a list of the saved data on the server - we have to handle the save data local and compare with server data
                        List<GetSavedLevelsInfoForCurrentUserQuery.GetSavedLevelsInfoForCurrentUser> serverLevelInfo = data.data.getGetSavedLevelsInfoForCurrentUser();
                        Map<String, Integer> savesFromServer = new HashMap<>();
                        if (serverLevelInfo != null) {
                            // getI gives the level name and getP its progress; pixel levels are
                            // left out of the comparison.
                            for (int i = 0; i < serverLevelInfo.size(); i++) {
                                String levelName = serverLevelInfo.get(i).getI();
                                // pixel levels are not synchronized
                                if (ColoringImageManager.getImageTypeFromResName(levelName) != ImageType.Pixel) {
                                    savesFromServer.put(levelName, serverLevelInfo.get(i).getP());
                                }
                            }
                        }
                        // Create an upload list - this is going to be filled later in this method
                        List<SaveData> uploadList = new ArrayList<>();
                        // List of all the local saves
                        List<String> localSaveList = getListOfSavesExcluding(new ArrayList<>());

                        // Decides per local save. No server entry means upload. Server progress
                        // that is not 0 and below the local value means upload; an equal value
                        // means neither. A higher server value, or a server value of 0, keeps the
                        // level in the download list. For example local 7000 and server 5000
                        // uploads, local 5000 and server 7000 downloads, and server 0 downloads.
                        for (int i = 0; i < localSaveList.size(); i++) {
                            String sceneName = localSaveList.get(i);

                            SaveData localSaveData = getLevelData(sceneName);
                            Integer serverSideLevelProgress = savesFromServer.get(sceneName);

                            // A local save with no readable data leaves any server entry in place,
                            // so that level is downloaded.
                            if (localSaveData == null) {
                                // no usable local save data for this level
                                continue;
                            } else if ((serverSideLevelProgress == null) ||
                                    ((serverSideLevelProgress <= localSaveData.progressValue) && (serverSideLevelProgress != 0))) {

                                if (serverSideLevelProgress != null && serverSideLevelProgress >= localSaveData.progressValue) {
                                    // we already saved this level to the server, no need to download from the server
                                    savesFromServer.remove(sceneName);
                                } else {
                                    // the local save is newer, upload it
                                    uploadList.add(localSaveData);

                                    savesFromServer.remove(sceneName);
                                }
                            }
                        }
                        // The remaining keys are the server saves to fetch: levels absent locally,
                        // newer on the server, or with server progress 0.
                        List<String> downloadList = new ArrayList<>(savesFromServer.keySet());
                        if (downloadList.size() > 0) {
                            // Downloads come first and end by starting the upload; both paths pass
                            // every report on to the caller and to processProgress.
                            getOnlineSavesFromDbWithPage(0, uploadList, downloadList,
                                    (progress, label, errorStr) -> {
                                        callback.onProgressChanged(progress, label, errorStr);
                                        processProgress(progress, errorStr);
                                    });
                        } else {
                            uploadSavesToDatabase(uploadList,
                                    (progress, label, errorStr) -> {
                                        callback.onProgressChanged(progress, label, errorStr);
                                        processProgress(progress, errorStr);
                                    });
                        }
                    } else {
                        callback.onProgressChanged(0, null, getString(R.string.fail_download_saves_retry_later));
                        processProgress(0, getString(R.string.fail_download_saves_retry_later));
                    }
                }
            } else {
                // With no response at all, the error is reported at progress 0, so the sync does not
                // count as done; the error clears the sync flag.
                callback.onProgressChanged(0, null, "Failed downloading level save, will retry later");
                processProgress(1.f, error.getLocalizedMessage());
            }
        });
    }


    /**
     * Requests one page of the named levels and recurses with the next page number from the
     * server's response. Stops on an empty page or once every name has arrived, then starts the
     * upload. An error report at progress 0 ends the chain.
     */
    void getOnlineSavesFromDbWithPage(int page, List<SaveData> uploadList, List<String> downloadList, SaveDownloadProgressCallback completion) {
        Rx2Apollo.single(apollo.query(new GetSavedLevelsForCurrentUserQuery(page, Optional.present(downloadList)))).subscribe((data, error) -> {
            if (data != null) {
                GetSavedLevelsForCurrentUserQuery.Data _data = data.data;
                if (isCancelLoginErrorString(getErrorString(data.errors), false)) {
                    completion.onProgressChanged(0, null, getString(R.string.you_are_not_logged_in));
                }else{
                    if (_data != null) {
                        GetSavedLevelsForCurrentUserQuery.GetSavedLevelsForCurrentUser savesData = _data.getGetSavedLevelsForCurrentUser();
                        if (savesData == null) {
                            completion.onProgressChanged(0, null, getString(R.string.fail_download_saves_retry_later));
                        } else {
                            List<GetSavedLevelsForCurrentUserQuery.SaveList> levelsList = savesData.getSaveList();
                            // Download the levels from the server, save it to the file system and set/cleat the dld file if necessary
                            syncLevelsToDb(levelsList);
                            // Counts levels seen so far from the server's page numbers; for
                            // example page 1 with page size 50 and 30 entries gives 80, so with
                            // 120 requested, page 2 is fetched next.
                            int levelsDownloadedSoFar = savesData.getPage() * savesData.getPageSize() + levelsList.size();
                            completion.onProgressChanged(0, getString(R.string.downloading_your_progress) + " " + levelsDownloadedSoFar + " / " + downloadList.size(), null);
                            if (levelsDownloadedSoFar < downloadList.size() && levelsList.size() != 0) {
                                getOnlineSavesFromDbWithPage(savesData.getPage() + 1, uploadList, downloadList, completion);
                            } else {
                                uploadSavesToDatabase(uploadList, completion);
                            }
                        }
                    } else {
                        completion.onProgressChanged(0, null, getString(R.string.fail_download_saves_retry_later));
                    }
                }
            } else {
                completion.onProgressChanged(0, null, getString(R.string.fail_download_saves_retry_later));
            }
        });
    }

    /**
     * Applies downloaded saves to disk. For each level it deletes the save, ts, thumbnail and
     * placeholder files when the server marks it deleted. Otherwise it writes the save and ts
     * files with the server's save time and updates the menu progress, thumbnail or placeholder
     * and finished state.
     */
    void syncLevelsToDb(List<GetSavedLevelsForCurrentUserQuery.SaveList> levelsList) {
        File saveDataFolder = ColoringImageManager.getInstance().getSaveDataFolder();
        Random random = new Random();

        for (int i = 0; i < levelsList.size(); i++) {

            String sceneName = levelsList.get(i).getSceneName();
            // Scene names starting with 'p' are treated as pixel levels and skipped entirely.
            boolean isPixel = (sceneName.charAt(0) == 'p');

            if (!isPixel) {
                File sceneFile = new File(saveDataFolder, sceneName);
                File tsFile = new File(sceneFile + ".ts");
                File thumbFile = thumbFilePath(sceneName);
                // A name whose resolved path lands outside the save or thumbnail folder, for
                // example one containing "../", is skipped.
                if (!isInsideFolder(saveDataFolder, sceneFile) || !isInsideFolder(ColoringImageManager.getInstance().getThumbnailFolder(), thumbFile)) {
                    continue;
                }
                Boolean del = levelsList.get(i).getDel();

                if (del != null && del) {
                    sceneFile.delete();
                    if (!isPixel) {
                        tsFile.delete();
                        thumbFile.delete();
                        File savedPlaceHolderFile = placeHolderFilePath(sceneName);
                        savedPlaceHolderFile.delete();
                    }
                } else {

                    // Menu progress is the fraction of MAX_PROGRESS_VAL, for example 2500 gives
                    // 0.25.
                    int progressValue = levelsList.get(i).getProgressValue();
                    // update the menu item progress
                    MainMenuImageInfo menuItem = MainMenuImageInfo.getItemNamed(sceneName);
                    if (menuItem != null) {
                        menuItem.progress = progressValue / (float) MAX_PROGRESS_VAL;
                    }

                    String progressData64 = levelsList.get(i).getProgressData64();
                    try {
                        byte[] data = Base64.getDecoder().decode(progressData64.getBytes(StandardCharsets.UTF_8));
                        Files.write(Paths.get(sceneFile.toString()), data);
                        // The server save date is read as a long and used as the file time in
                        // milliseconds, the same value getLevelData sends from lastModified.
                        long saveDateLong = Long.parseLong(levelsList.get(i).getSaveDate());
                        sceneFile.setLastModified(saveDateLong);
                        // write the ts file if the server sent one
                        String progressThumbData64 = levelsList.get(i).getProgressThumbData64();
                        // The ts file is written only when the server sends non-empty thumb data;
                        // otherwise any existing ts file is kept.
                        if (progressThumbData64 != null && progressThumbData64.length() > 0) {
                            data = Base64.getDecoder().decode(progressThumbData64.getBytes(StandardCharsets.UTF_8));
                            Files.write(Paths.get(tsFile.toString()), data);
                            tsFile.setLastModified(saveDateLong);

                        }

                        if (!isPixel) {
                            File thumbnailFile = thumbFilePath(sceneName);
                            File placeHolderFile;

                            // An existing thumbnail is kept for an unfinished level; for a
                            // finished one it is replaced by an empty placeholder file.
                            if (thumbnailFile.exists()) {
                                // a completed level gets a placeholder instead of the thumbnail
                                if (progressValue == MAX_PROGRESS_VAL) {
                                    thumbnailFile.delete();
                                    placeHolderFile = placeHolderFilePath(sceneName);
                                    createAnEmptyFile(placeHolderFile);
                                }
                            } else {
                                // With no thumbnail yet, unfinished surprise or mystery levels get
                                // a generated image and all other cases get an empty placeholder.
                                placeHolderFile = placeHolderFilePath(sceneName);
                                MainMenuImageInfo imageInfo = ColoringImageManager.getInstance().getImageInfoFromImageID(sceneName);
                                // Mistery counts as both surprise and black, so it gets the black
                                // surprise image.
                                boolean isSurprise = imageInfo.type == ImageType.Suprise || imageInfo.type == ImageType.Mistery;
                                boolean isBlack = imageInfo.type == ImageType.Black || imageInfo.type == ImageType.Mistery;

                                if (isSurprise && progressValue != MAX_PROGRESS_VAL) {
                                    float percent_completed = ((float) progressValue / (float) MAX_PROGRESS_VAL);

                                    try {
                                        // Renders a square image at thumbnail size, filled to the
                                        // level's completed fraction; the last argument is a
                                        // random value from 0 to 8.
                                        Bitmap surpriseImage = ColoringImageManager.createSurpriseImageWithImageSize(Constants.THUMBNAIL_SIZE, Constants.THUMBNAIL_SIZE, percent_completed, 1, isBlack && isSurprise, random.nextInt(9));

                                        File thumbnailPictureFile = new File(ColoringImageManager.getInstance().getThumbnailFolder(), sceneName + ".png");
                                        FileOutputStream out = new FileOutputStream(thumbnailPictureFile);

                                        surpriseImage.compress(Bitmap.CompressFormat.PNG, 100, out);
                                        thumbnailPictureFile.setLastModified(saveDateLong);
                                        out.close();
                                    } catch (Exception ex) {
                                        // leave empty and create a placeholder empty file
                                        createAnEmptyFile(placeHolderFile);
                                        placeHolderFile.setLastModified(saveDateLong);
                                    }
                                } else {
                                    // create an empty placeholder file
                                    createAnEmptyFile(placeHolderFile);
                                    placeHolderFile.setLastModified(saveDateLong);
                                }
                            }
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Runs after the file block even when writing failed with an IOException, so
                    // the finished state follows the server's progress value.
                    ColoringImageManager.getInstance().updateFinishedResourceID(sceneName, progressValue == MAX_PROGRESS_VAL);
                    if (progressValue == MAX_PROGRESS_VAL) {
                        Analytics.getInstance().addLevelToTheFinishedLevelListWithNoAnalytics(sceneName);
                    }
                }
            }
        }
    }

    private static boolean isInsideFolder(File folder, File file) {
        try {
            // Canonical paths resolve ".." and links before the comparison.
            String base = folder.getCanonicalPath();
            String path = file.getCanonicalPath();
            // Adds a trailing separator before the prefix test so that a sibling such as
            // "/data/saves2/x" does not match the folder "/data/saves". A path that cannot be
            // resolved counts as outside.
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * createNewFile leaves an existing file as it is.
     */
    void createAnEmptyFile(File targetFilePath) {
        try {
            boolean _ignore = targetFilePath.createNewFile();
        } catch (IOException ignored) {
            // failing to create the placeholder file is ignored
        }
    }

    File thumbFilePath(String sceneName) {
        return new File(ColoringImageManager.getInstance().getThumbnailFolder(), sceneName + ".png");
    }

    /**
     * Reports the upload label at progress 0, then either 1 with the done label for an empty list
     * or each chunk's index as a fraction; for example 100 of 250 gives 0.4. An error is used both
     * as the label and as the error.
     */
    void uploadSavesToDatabase(List<SaveData> uploadLevelList, SaveDownloadProgressCallback completion) {
        completion.onProgressChanged(0, getString(R.string.upload_saves_to_server), null);
        if (uploadLevelList.size() > 0) {

            uploadSaveList(uploadLevelList, 0, (completedIndex, errorString) -> completion.onProgressChanged(((float) completedIndex) / uploadLevelList.size(),
                    errorString != null ? errorString : " " + getString(R.string.upload_saved_files) + completedIndex + "/" + uploadLevelList.size(),
                    errorString));
        } else {
            completion.onProgressChanged(1, getString(R.string.synchronization_done), null);
        }
    }

    /**
     * Uploads chunks of up to LEVELS_CHUNK_SIZE recursively, e.g. 250 saves become 100, 100, 50.
     * Each success sends the next chunk and, but for the last one, reports the cumulative index; a
     * failure stops with an error message and the count of saves already sent.
     */
    void uploadSaveList(List<SaveData> saveDataList, int indexToProcess, SaveUploadProgressCallback completion) {
        // For example 250 saves at index 200 give min(100, 50) = 50, and index 250 gives 0, which
        // leads to the final report.
        int length = Math.min(LEVELS_CHUNK_SIZE, saveDataList.size() - indexToProcess);

        if (length > 0) {
            List<SaveData> subList = saveDataList.subList(indexToProcess, indexToProcess + length);
            List<LevelSaveDataInput> uploadLevelList = new ArrayList<>();
            for (SaveData levelData : subList) {
                uploadLevelList.add(new LevelSaveDataInput(levelData.sceneName, levelData.progressData64, Optional.present(levelData.progressThumbData64), levelData.progressValue, Optional.present(String.valueOf(levelData.saveDate))));
            }

            Rx2Apollo.single(apollo.mutation(new SaveLevelsDataForCurrentUserMutation(uploadLevelList)))
                    .subscribe((data, error) -> {
                        if (error != null) {
                            // On error the start of the failed chunk is reported, so it counts as
                            // not sent.
                            completion.onProgressChanged(indexToProcess, getString(R.string.user_not_logged_in));
                        } else {
                            SaveLevelsDataForCurrentUserMutation.Data _data = data.data;
                            // A login error reports index 0 with the message and stops the upload.
                            if (isCancelLoginErrorString(getErrorString(data.errors), false)) {
                                completion.onProgressChanged(0, getString(R.string.you_are_not_logged_in));
                            }else{
                                // A response without data is reported like a transport failure, at
                                // the start of the failed chunk.
                                if (_data == null) {
                                    completion.onProgressChanged(indexToProcess, getString(R.string.user_not_logged_in));
                                } else {
                                    // The save date is updated after each chunk, so a later chunk
                                    // that fails does not undo the earlier ones.
                                    processSaveResult(_data.getSaveLevelsDataForCurrentUser());
                                    // Skipped for the last chunk, because the recursive call then
                                    // reports the full size on its own.
                                    if (completion != null && indexToProcess + length < saveDataList.size()) {
                                        completion.onProgressChanged(indexToProcess + length, null);
                                    }
                                    uploadSaveList(saveDataList, indexToProcess + length, completion);
                                }
                            }
                        }
                    });
        } else {
            if (completion != null) {
                completion.onProgressChanged(saveDataList.size(), null);
            }
        }
    }

    /**
     * Moves the stored last save date forward only when the server's date from before this upload
     * matches the stored date, meaning nothing else changed the server saves in between. For
     * example stored "A", before "A" and after "B" stores "B"; before "C" keeps "A", so the next
     * check sees a difference and syncs.
     */
    void processSaveResult(SaveLevelsDataForCurrentUserMutation.SaveLevelsDataForCurrentUser result) {
        if (result != null && result.getSaveCount() > 0) {
            String beforeSaveDate = result.getBeforeSaveDate();
            String afterSaveDate = result.getCurrentSaveDate();
            String currentSaveDate = Settings.getString(LAST_SAVED_DATE_KEY, "");
            if (beforeSaveDate != null && afterSaveDate != null && currentSaveDate.equals(beforeSaveDate)) {
                Settings.setString(LAST_SAVED_DATE_KEY, afterSaveDate);
                OnlineHelperFunctions.notifyLoginStateChanged();
            }
        }
    }

    /**
     * Returns null for pixel levels and when the scene file cannot be read. A missing ts file
     * gives null thumb data and progress -1; otherwise progress is the thumb fraction times 10000,
     * cut to an integer, so 0.12345 gives 1234.
     */
    SaveData getLevelData(String fullPathToFile) {
        SaveData result = new SaveData();
        if (ColoringImageManager.getImageTypeFromResName(fullPathToFile) == ImageType.Pixel) {
            return null;
        } else {
            File saveDataFolder = ColoringImageManager.getInstance().getSaveDataFolder();
            File sceneFile = new File(saveDataFolder, fullPathToFile);
            File tsFile = new File(sceneFile + ".ts");
            byte[] scene;
            byte[] ts = null;
            int progress;
            String progressData64, progressThumbData64;

            try {
                scene = Files.readAllBytes(sceneFile.toPath());
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            progressData64 = Base64.getEncoder().encodeToString(scene);

            try {
                ts = Files.readAllBytes(tsFile.toPath());
            } catch (IOException ignored) {
                // a missing ts file only means there is no thumb info to save
            }
            if (ts != null) {
                progressThumbData64 = Base64.getEncoder().encodeToString(ts);
            } else {
                progressThumbData64 = null;
            }

            if (progressThumbData64 != null) {
                ThumbInfo thumbInfo = ThumbInfo.createThumbInfo(fullPathToFile, null);
                progress = (int) (thumbInfo.progress * MAX_PROGRESS_VAL);
            } else {
                progress = -1;
            }

            result.sceneName = fullPathToFile;
            result.progressData64 = progressData64;
            result.progressThumbData64 = progressThumbData64;
            result.progressValue = progress;
            result.saveDate = sceneFile.lastModified();

            return result;
        }
    }

    /**
     * getOnlineSavesFromDb passes an empty list, so every save file that passes the name filter is
     * listed.
     */
    List<String> getListOfSavesExcluding(List<String> excludedSceneList) {
        ArrayList<String> result = new ArrayList<>();
        createSceneNamesUploadList(result, excludedSceneList, ColoringImageManager.getInstance().getSaveDataFolder());
        return result;
    }

    /**
     * Lists only the top level of the folder and keeps plain files with no extension whose name
     * starts with a lowercase letter or a digit and is one character long or has a digit second.
     * For example "a12" and "7" pass, while "ab" and "A1" do not.
     */
    void createSceneNamesUploadList(List<String> result, List<String> excludedSceneList, File folder) {
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                // only plain files named by a resource id, without extension
                if (!file.isDirectory() && Util.getExtension(file).isEmpty()) {
                    String fileName = file.getAbsolutePath();
                    // Keeps the part after the last '/', which is the file name.
                    fileName = fileName.substring(fileName.lastIndexOf('/') + 1);
                    char firstChar = fileName.charAt(0);

                    if (((firstChar >= 'a' && firstChar <= 'z') || (firstChar >= '0' && firstChar <= '9')) && (fileName.length() == 1 || (fileName.charAt(1) >= '0' && fileName.charAt(1) <= '9')) && !excludedSceneList.contains(fileName)) {
                        result.add(fileName);
                    }
                }
            }
        }
    }

    /**
     * Ends the sync only on an error or on a progress of exactly 1; intermediate reports have no
     * effect.
     */
    void processProgress(float progress, String errorString) {
        if (errorString != null || progress == 1.f) {
            _synchronizationInProgress = false;
            ArtbookAplication.broadcastMessage(kAutomaticSynchronizationFinished);
        }
    }

    String getString(int id) {
        return ArtbookAplication.getAppContext().getString(id);
    }

    /**
     * The interceptor reads the field on each request, so the new token applies to requests sent
     * after this call.
     */
    public void setToken(String token) {
        this.token = token;
        Settings.setString(kTokenKey, token);
    }

    void notifyOnlineProfileStartedUpload() {
        ArtbookAplication.broadcastMessage(kOnlineProfileStartedUpload);
    }

    void notifyOnlineProfileFinishedUpload() {
        ArtbookAplication.broadcastMessage(kOnlineProfileFinishedUpload);
    }

    /**
     * Nicknames shorter than the minimum (Java string length, for example "A") fail locally with
     * no request. An unchanged nickname and avatar send nothing and broadcast nothing. Otherwise
     * the start is broadcast, the update is sent, and every response ends with the finished
     * broadcast.
     */
    public void submitProfileToServerWithNickname(String nickname, String avatarId) {
        if ((nickname.length() < ONLINE_MIN_NICKNAME_SIZE)) {
            showProfileErrorMessage(getString(R.string.nickname_too_short));
        } else if (!getOnlineNickname().equals(nickname) || !avatarId.equals(getOnlineAvatarId())) {
            notifyOnlineProfileStartedUpload();
            // Sent through the authorized client, so the change applies to the logged-in user.
            Rx2Apollo.single(apollo.mutation(new UpdateProfileForCurrentUserMutation(nickname, Optional.present(avatarId)))).subscribe((data, error) -> {
                if (error != null) {
                    showProfileErrorMessage(getString(R.string.could_not_connect_try_later));
                    notifyOnlineProfileFinishedUpload();
                } else {
                    String errorString = getErrorString(data.errors);
                    if (isCancelLoginErrorString(errorString, false)) {
                        showProfileErrorMessage(getString(R.string.login_requested));
                    }else{
                        // get the best possible error message, we dont know exactly why it failed
                        // Is it because the nickname is already used
                        if (data.data != null && data.data.getUpdateProfileForCurrentUser() != null) {
                            UpdateProfileForCurrentUserMutation.UpdateProfileForCurrentUser updateProfileForCurrentUser = data.data.getUpdateProfileForCurrentUser();
                            Boolean isValid = updateProfileForCurrentUser.isValid();
                            // The new values are stored locally only after the server accepts
                            // them; a refusal is then reported as a disallowed word or a nickname
                            // already in use.
                            if (isValid != null && isValid) {
                                Settings.setString(NICKNAME_KEY, nickname);
                                Settings.setString(AVATAR_KEY, avatarId);
                                notifyOnlineProfileUpdated();
                                OnlineHelperFunctions.notifyLoginStateChanged();
                            } else {
                                Boolean isBadWord = updateProfileForCurrentUser.isBadWord();
                                if (isBadWord != null && isBadWord) {
                                    showProfileErrorMessage(getString(R.string.nickname_not_allowed));
                                } else {
                                    showProfileErrorMessage(getString(R.string.nickname_already_in_use));
                                }
                            }
                        } else {
                            // we dont know - maybe the internet is down or something else broke
                            showProfileErrorMessage(getString(R.string.could_not_connect_try_later));
                        }
                    }
                }
                notifyOnlineProfileFinishedUpload();
            });
        }
    }

    /**
     * Broadcasts through the app's broadcast manager; receivers read the message from the
     * "errorString" extra.
     */
    void showProfileErrorMessage(String message) {
        Intent intent = new Intent(kOnlineProfileUploadError);
        intent.putExtra("errorString", message);
        ArtbookAplication.getBroadcastManager().sendBroadcast(intent);
    }

    /**
     * A transport error passes its message on; a response without comments passes a fixed message
     * instead of a list.
     */
    public void getComments(String sceneName, CommentsForSceneCallback completion) {
        Rx2Apollo.single(apollo.query(new GetCommentsForSceneQuery(sceneName))).subscribe((data, error) -> {
            if (error != null) {
                completion.onCompleted(null, error.getLocalizedMessage());
            } else {
                if (data.data != null && data.data.getGetCommentsForScene() != null) {
                    completion.onCompleted(data.data.getGetCommentsForScene(), null);
                } else {
                    completion.onCompleted(null, "something broke on the backend");
                }
            }
        });
    }

    /**
     * Null until the first successful interval stats update.
     */
    public IntervalStatsQuery.IntervalStats getScenesIntervalStats() {
        return _scenesIntervalStats;
    }

    /**
     * Returns true only when cached stats are under 3 * 60 * 60 = 10800 s old and no request is
     * running, and false when a request is running or a new one has been started. The completion
     * is called only for a request started here.
     */
    public boolean updateIntervalStats(SceneIntervalStatsCallback completion) {
        if (!intervalStatsUpdateInProgress) {
            if (_scenesIntervalStatsUpdateTime == null || (_scenesIntervalStatsUpdateTime.elapsedSeconds() > 3 * 60 * 60)) {
                intervalStatsUpdateInProgress = true;
                Rx2Apollo.single(apollo.query(new IntervalStatsQuery())).subscribe((data, error) -> {
                    intervalStatsUpdateInProgress = false;
                    if (error != null) {
                        if (completion != null) {
                            completion.intervalStatsUpdated(false);
                        }
                    } else {
                        if (data.data != null && data.data.getIntervalStats() != null) {
                            _scenesIntervalStatsUpdateTime = new Stopwatch();
                            _scenesIntervalStatsUpdateTime.start();
                            ArtbookAplication.broadcastMessage(kIntervalStatsChangedNotification);
                            _scenesIntervalStats = data.data.getIntervalStats();
                            if (completion != null) {
                                completion.intervalStatsUpdated(true);
                            }
                        } else if (completion != null) {
                            completion.intervalStatsUpdated(false);
                        }

                    }
                });
            } else {
                return true;
            }

        } else {
            return false;
        }
        return false;
    }

    public void deleteSaveFileForLevel(String sceneName) {
        File saveDataFolder = ColoringImageManager.getInstance().getSaveDataFolder();
        // Scene names starting with 'p' delete nothing; the ".dld" placeholder is left in place in
        // every case.
        boolean isPixel = (sceneName.charAt(0) == 'p');

        File sceneFile = null;
        File tsFile = null;
        File thumbFile = null;
        if (!isPixel) {
            sceneFile = new File(saveDataFolder, sceneName);
            tsFile = new File(sceneFile + ".ts");
            thumbFile = thumbFilePath(sceneName);
        }
        if (sceneFile != null && sceneFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            sceneFile.delete();
        }
        if (tsFile != null && tsFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            tsFile.delete();
        }
        if (thumbFile != null && thumbFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            thumbFile.delete();
        }
    }

    /**
     * "UNAUTHENTICATED" logs the user out of both providers and, unless suppressed, shows a toast
     * on the main thread. Returns true only for that code.
     */
    boolean isCancelLoginErrorString(String errorString, boolean alternativeErrorMessage) {
        if (errorString == null) {
            return false;
        }
        // Matches the exact code string that getErrorString takes from the error's extensions.
        if (errorString.equals("UNAUTHENTICATED")) {
            OnlineHelperFunctions.logoutGoogle();
            OnlineHelperFunctions.logoutFacebook();
            // deleteAccount passes true to skip the toast and reports its own message instead.
            if (!alternativeErrorMessage) {
                // Only the application context is at hand here, so a toast, which needs no activity,
                // tells the user.
                new Handler(ArtbookAplication.getAppContext().getMainLooper()).post(() ->
                        Toast.makeText(ArtbookAplication.getAppContext(), R.string.you_are_not_logged_in, Toast.LENGTH_LONG).show());
            }
            return true;
        }

        return false;
    }

    /**
     * Looks only at the first error and prefers its "code" extension over its message; for example
     * an extension code of UNAUTHENTICATED returns "UNAUTHENTICATED". Returns null when there are
     * no errors.
     */
    String getErrorString(List<com.apollographql.apollo3.api.Error> errors) {
        if (errors != null && errors.size() > 0) {
            com.apollographql.apollo3.api.Error error = errors.get(0);
            if (error != null) {
                if (error.getExtensions() != null) {
                    Object code = error.getExtensions().get("code");
                    if (code != null)
                        return code.toString();
                }
                return error.getMessage();
            }
        }
        return null;
    }

    /**
     * Passes on the server's success flag together with any error string. This method signs out of
     * nothing, and a login error here gets no toast.
     */
    public void deleteAccount(GenericOnlineCallback completion) {
        Rx2Apollo.single(apollo.mutation(new DeleteCurrentUserAccountMutation())).subscribe((data, error) -> {
            if (error != null) {
                completion.completed(false, error.getLocalizedMessage());
            } else {
                String errorString = getErrorString(data.errors);
                if(data.data != null && data.data.getDeleteUserAccount() != null) {
                    completion.completed(data.data.getDeleteUserAccount().getSuccess(), errorString);
                } else {
                    if(isCancelLoginErrorString(errorString, true)) {
                        completion.completed(false, getString(R.string.you_are_not_logged_in));
                    }else{
                        completion.completed(false, getString(R.string.delete_account_error));
                    }
                }
            }
        });
    }

    /**
     * Inner class, so it reads the outer token field on each request and sends it unchanged as the
     * Authorization value.
     */
    class AuthorizationInterceptor implements HttpInterceptor {
        @Override
        public Object intercept(HttpRequest request, HttpInterceptorChain chain, Continuation<? super HttpResponse> continuation) {
            return chain.proceed(request.newBuilder()
                    .addHeader("Authorization", token)
                    .build(), continuation);
        }

        /**
         * The interceptor holds no resources, so there is nothing to release.
         */
        @Override
        public void dispose() {

        }
    }
}
