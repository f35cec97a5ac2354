/*
 * Tests the unlock popup for a drawing. Pressing back hands the scene and thumbnail index back to
 * the caller. Asking to unlock by video is refused while no ad is ready, then granted once the ad
 * sources have loaded, with the scene saved to the unlocked list. The AdManager's static
 * single_instance field is cleared by reflection before each test. The outcome depends on when the
 * main looper is idled: not before the first click, then once to let the sources load, then again
 * to deliver the reward.
 */
package com.qualanix.artbook.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.qualanix.artbook.R;
import com.qualanix.artbook.ads.AdManager;
import com.qualanix.artbook.settings.Settings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class UnlockDrawingActivityTest {

    @Before
    public void noAdManagerYet() throws Exception {
        // The ad sources load only after AdManager is created, so a fresh one has no ad ready.
        Field instance = AdManager.class.getDeclaredField("single_instance");
        instance.setAccessible(true);
        // The field is static, so the object argument is null; the second null is the value
        // stored.
        instance.set(null, null);
    }

    /**
     * Opens the popup for a locked scene and clicks the video button straight away, without idling
     * the main looper, so the result depends on whether an ad had already loaded.
     */
    UnlockDrawingActivity watchVideoToUnlock(String sceneID) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UnlockDrawingActivity.class)
                .putExtra("sceneID", sceneID)
                .putExtra("isUnlocked", false);
        UnlockDrawingActivity activity = Robolectric.buildActivity(UnlockDrawingActivity.class, intent).setup().get();
        activity.findViewById(R.id.unlockButton2).performClick();
        return activity;
    }

    /** Keeps the result held when the popup first finishes: the one a device hands to the caller. */
    public static class ResultAtFinish extends UnlockDrawingActivity {
        /**
         * Null until the first call to finish; later calls leave it unchanged.
         */
        Intent result;

        @Override
        public void finish() {
            // isFinishing is false only on the first call, so a result set before a second finish
            // cannot replace the one captured here.
            if (!isFinishing()) {
                result = shadowOf(this).getResultIntent();
            }
            super.finish();
        }
    }

    @Test
    public void backHandsTheSceneBackToTheCaller() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultAtFinish.class)
                .putExtra("sceneID", "3")
                .putExtra("com.qualanix.artbook.START_GAME_THUMB_INDEX", 4);
        ResultAtFinish popup = Robolectric.buildActivity(ResultAtFinish.class, intent).setup().get();
        // A back press asks for no ad; the default of true in the last check makes it pass only if
        // noVideoAvailable is present and false.
        popup.onBackPressed();
        assertTrue(popup.isFinishing());
        assertEquals("3", popup.result.getStringExtra("sceneID"));
        assertEquals(4, popup.result.getIntExtra("com.qualanix.artbook.START_GAME_THUMB_INDEX", -1));
        assertFalse(popup.result.getBooleanExtra("noVideoAvailable", true));
    }

    @Test
    public void unlockIsRefusedWithoutARewardedAdAndGrantedAfterOne() {
        UnlockDrawingActivity refused = watchVideoToUnlock("3");
        ShadowActivity refusedShadow = shadowOf(refused);
        assertTrue(refused.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, refusedShadow.getResultCode());
        assertTrue(refusedShadow.getResultIntent().getBooleanExtra("noVideoAvailable", false));
        assertFalse(Settings.getStringSet(Settings.kUnlockedDrawingsList).contains("3"));

        // once the sources have loaded, the rewarded ad plays and its reward unlocks the picture
        shadowOf(Looper.getMainLooper()).idle();
        // Same scene id as the refused attempt, which saved nothing, so the set can hold "3" only
        // if this second attempt unlocked it.
        UnlockDrawingActivity granted = watchVideoToUnlock("3");
        // Runs the posted ad work, whose reward sets RESULT_OK and adds the scene to the unlocked
        // set.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(granted).getResultCode());
        assertTrue(Settings.getStringSet(Settings.kUnlockedDrawingsList).contains("3"));
    }
}
