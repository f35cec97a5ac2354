package com.qualanix.artbook.model;

import java.util.Locale;

/**
 * Achievements counted on this device. The constant's name is the achievement code the server
 * keeps; each goal reached gets a name made from nameFormat, e.g. "finished_5_levels".
 */
public enum AchievementsId {
    /**
     * Goals match only exactly, so a progress of 7 gives "played_7_days" while 8 gives nothing.
     */
    NumberOfDaysPlayed("played_%d_days", 3, 7, 14, 30, 60, 100),
    NumberOfFinishedScenes("finished_%d_levels", 1, 5, 10, 25, 50, 100);

    final String nameFormat;
    final int[] goals;

    AchievementsId(String nameFormat, int... goals) {
        this.nameFormat = nameFormat;
        this.goals = goals;
    }

    /**
     * The name of the goal that exactly this progress reaches, or null when it reaches none.
     */
    String goalReachedAt(int progress) {
        for (int goal : goals) {
            if (goal == progress) {
                // Locale.US keeps the digits ASCII whatever the device locale, so a name is the
                // same everywhere.
                return String.format(Locale.US, nameFormat, goal);
            }
        }
        return null;
    }
}
