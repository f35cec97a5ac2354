/*
 * Checks, with the main looper driven by hand, that the interstitial of the manager's first ad
 * source stops counting as ready once it has been shown or has failed to show. It becomes ready
 * again only after the looper runs the work for its replacement. AdManager is a singleton, and the
 * test idles the looper before its first readiness check.
 */
package com.qualanix.artbook.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.AdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void anInterstitialThatWasShownOrFailedToShowIsNotReadyUntilItsReplacementLoads() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        AdManager ads = AdManager.getInstance();
        // Idling after getInstance lets everything the manager posted to the main looper run.
        // After that the first source, which the cast requires to be the Google one, must hold a
        // loaded interstitial.
        looper.idle();
        GoogleAdSource google = (GoogleAdSource) ads._adSources.get(0);
        assertTrue(google.isAdReady());

        List<Boolean> played = new ArrayList<>();
        // The callback records each boolean it receives. runOneTask runs a single queued task, so
        // the state between the show and the next load can be checked.
        ads.showInterstitialAd(Robolectric.buildActivity(Activity.class).setup().get(), played::add);
        // shown and dismissed; the replacement's load is still on its way
        looper.runOneTask();
        // Exactly one task has run, so the callback got true once and the replacement has not
        // loaded yet. That gap is why isAdReady is false until the following idle.
        assertEquals(List.of(true), played);
        assertFalse(google.isAdReady());
        looper.idle();
        assertTrue(google.isAdReady());

        // the SDK reports that the loaded ad could not be shown, e.g. it expired
        google.getInterstitialFullScreenContentCallback().onAdFailedToShowFullScreenContent(new AdError("The ad has expired."));
        // The failure is reported through the same full-screen callback the SDK calls. Readiness
        // drops at once and returns only once the looper has run the next load.
        assertFalse(google.isAdReady());
        looper.idle();
        assertTrue(google.isAdReady());
    }
}
