package com.qualanix.artbook.model;

/**
 * State of one achievement: how far it has progressed and the last level the user claimed.
 */
public class AchievementValue {
    /**
     * Merged with the stored value by keeping the higher one, in AchievementsModel.
     */
    public int progress;
    public int claimedLevel;

    public AchievementValue(int progress, int claimedLevel) {
        this.progress = progress;
        this.claimedLevel = claimedLevel;
    }
}
