package com.qualanix.artbook.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.facebook.internal.FacebookInitProvider;
import com.qualanix.artbook.settings.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayedDaysAchievementTest {

    /**
     * ColoringImageManager counts a played day through AchievementsModel when the server date
     * moves to another day, but not on the first date it ever sees nor on the same day again.
     */
    @Test
    public void aPlayedDayIsCountedOnlyWhenTheDayChanges() {
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        OnlineHelperFunctions online = OnlineHelperFunctions.getInstance();
        // Server time in seconds.
        long today = 1_750_000_000L;

        online.updateDateFromServerQuery(String.valueOf(today));
        // 60 s later is still the same day, so nothing is counted.
        online.updateDateFromServerQuery(String.valueOf(today + 60));
        assertNull(Settings.getStringMap("achievementsProgress").get("NumberOfDaysPlayed"));

        // 86,400 s, a full day, later. The first date was not counted, so the count is 1.
        online.updateDateFromServerQuery(String.valueOf(today + 24 * 60 * 60));
        assertEquals("1", Settings.getStringMap("achievementsProgress").get("NumberOfDaysPlayed"));
    }
}
