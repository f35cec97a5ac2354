/*
 * Sends app events to Facebook through AppEventsLogger, wrapping event names such as level
 * achieved, tutorial completion, content view and achievement unlocked along with their fb_
 * parameter keys. Every method ends in one of the two logEvent overloads, which build a new logger
 * from the application context on each call, so the class keeps no state between calls.
 */
package com.qualanix.artbook.analytics;

import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.qualanix.artbook.ArtbookAplication;

public class FacebookFramework {
    public static void logLevelUp(String fb_level) {
        Bundle bundle = new Bundle();
        bundle.putString("fb_level", fb_level);
        logEvent("fb_mobile_level_achieved", bundle);
    }

    public static void logCompletedTutorial() {
        logEvent("fb_mobile_tutorial_completion");
    }

    public static void logClickedOnAd() {
        logEvent("AdClick");
    }

    public static void logCustomizeProduct() {
        logEvent("CustomizeProduct");
    }

    /**
     * The game type is sent as fb_content_type and the content id as fb_content_id.
     */
    public static void logViewContentType(String game_type, String content_id) {
        Bundle bundle = new Bundle();
        bundle.putString("fb_content_type", game_type);
        bundle.putString("fb_content_id", content_id);
        logEvent("fb_mobile_content_view", bundle);
    }

    public static void logSpendCredits() {
        logEvent("fb_mobile_spent_credits");
    }

    /**
     * The reward name goes under fb_description; Analytics passes finished_10_levels here.
     */
    public static void logUnlockedAchievement(String reward_name) {
        Bundle bundle = new Bundle();
        bundle.putString("fb_description", reward_name);
        logEvent("fb_mobile_achievement_unlocked", bundle);
    }

    public static void logEvent(String event_name) {
        AppEventsLogger.newLogger(ArtbookAplication.getAppContext()).logEvent(event_name);
    }

    public static void logEvent(String event_name, Bundle bundle) {
        AppEventsLogger.newLogger(ArtbookAplication.getAppContext()).logEvent(event_name, bundle);
    }
}
