package com.qualanix.artbook.model;

import com.qualanix.artbook.analytics.Analytics;
import com.qualanix.artbook.notifications.CustomNotificationsManager;
import com.qualanix.artbook.settings.Settings;

import java.util.ArrayList;
import java.util.Map;

/**
 * Progress and claimed level of every achievement, kept in Settings as two maps keyed by the
 * achievement code. Nothing is cached, so every call works on the stored values.
 */
public class AchievementsModel {
    static final String kAchievementsProgress = "achievementsProgress";
    static final String kAchievementsClaimedLevel = "achievementsClaimedLevel";

    /**
     * Counts one more step and posts a notification when that reaches a goal.
     */
    public void incrementAndNotifyAchievement(AchievementsId id) {
        // Progress is stored before any notification, so the step is kept even if showing it
        // fails.
        String reached = increment(id);
        if (reached != null) {
            ArrayList<String> reachedList = new ArrayList<>();
            reachedList.add(reached);
            CustomNotificationsManager.getInstance().showNotificationForAchivements(reachedList);
        }
    }

    /**
     * Counts a newly finished scene; returns the names of the achievements this reached, which the
     * caller announces.
     */
    public ArrayList<String> finishedScene(String sceneName) {
        ArrayList<String> reachedList = new ArrayList<>();
        String reached = increment(AchievementsId.NumberOfFinishedScenes);
        if (reached != null) {
            reachedList.add(reached);
        }
        return reachedList;
    }

    /**
     * Merges the server's values: for each code the higher progress and the higher claimed level
     * are kept, so neither this device nor another loses what it counted.
     */
    public synchronized void updateClaimDataFromOnline(Map<String, AchievementValue> serverAchievements) {
        // Both maps are read, changed and written back whole; codes the server does not send keep
        // their local values.
        Map<String, String> progressMap = Settings.getStringMap(kAchievementsProgress);
        Map<String, String> claimedMap = Settings.getStringMap(kAchievementsClaimedLevel);
        for (Map.Entry<String, AchievementValue> entry : serverAchievements.entrySet()) {
            String code = entry.getKey();
            // E.g. local "3" and server 5 store "5"; a code missing locally counts as 0.
            progressMap.put(code, String.valueOf(Math.max(storedValue(progressMap, code), entry.getValue().progress)));
            claimedMap.put(code, String.valueOf(Math.max(storedValue(claimedMap, code), entry.getValue().claimedLevel)));
        }
        Settings.setStringMap(kAchievementsProgress, progressMap);
        Settings.setStringMap(kAchievementsClaimedLevel, claimedMap);
    }

    /**
     * Adds one to the stored progress; returns the name of the goal reached, or null.
     */
    synchronized String increment(AchievementsId id) {
        // Read, add and write run under this object's lock, which updateClaimDataFromOnline
        // shares, so calls through one instance do not lose each other's counts.
        Map<String, String> progressMap = Settings.getStringMap(kAchievementsProgress);
        // E.g. a stored "4" for NumberOfFinishedScenes becomes 5, which reaches
        // "finished_5_levels".
        int progress = storedValue(progressMap, id.name()) + 1;
        progressMap.put(id.name(), String.valueOf(progress));
        Settings.setStringMap(kAchievementsProgress, progressMap);

        String reached = id.goalReachedAt(progress);
        if (reached != null) {
            Analytics.getInstance().analyticsUnlockAchievement(reached, String.valueOf(progress));
        }
        return reached;
    }

    /**
     * A missing code counts as 0; a stored text that is not a decimal int makes parseInt throw
     * NumberFormatException.
     */
    static int storedValue(Map<String, String> map, String code) {
        String value = map.get(code);
        return value == null ? 0 : Integer.parseInt(value);
    }
}
