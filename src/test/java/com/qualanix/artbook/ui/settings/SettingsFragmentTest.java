/*
 * Drives the main menu's settings tab with a signed-in user, against the CDN and GraphQL servers
 * that MainMenuActivityTest starts once for the class. It reuses ExploreFragmentTest's helpers.
 * Its start records each activity so that destroyActivities can tear it down, and its waitUntil
 * idles the main looper until a condition holds, failing after 20 seconds. The one test switches
 * back and forth between the settings and library tabs. In turn it checks the statistics switch,
 * the hiding of finished pictures, the social and cross-promotion links, and logout.
 */
package com.qualanix.artbook.ui.settings;

import static com.qualanix.artbook.ui.explore.ExploreFragmentTest.shownThumbs;
import static com.qualanix.artbook.ui.explore.ExploreFragmentTest.signIn;
import static com.qualanix.artbook.ui.explore.ExploreFragmentTest.start;
import static com.qualanix.artbook.ui.explore.ExploreFragmentTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.qualanix.artbook.MainMenuActivity;
import com.qualanix.artbook.MainMenuActivityTest;
import com.qualanix.artbook.R;
import com.qualanix.artbook.model.ColoringImageManager;
import com.qualanix.artbook.online.OnlineHelperFunctions;
import com.qualanix.artbook.ui.explore.ExploreFragmentTest;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The settings tab in the main menu, against the stand-in CDN and GraphQL servers. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {
    @BeforeClass
    public static void startServers() throws Exception {
        MainMenuActivityTest.startServers();
    }

    @AfterClass
    public static void stopServers() {
        MainMenuActivityTest.stopServers();
    }

    @After
    public void destroyActivities() {
        // Tears down every activity that start recorded in this test, so no receivers carry over
        // into the next test.
        ExploreFragmentTest.destroyStarted();
    }

    /**
     * Selects a bottom navigation item and idles so the fragment switch completes. It then returns
     * the nav host container rather than a fragment view, so lookups search whatever tab is now
     * shown.
     */
    static View tab(MainMenuActivity menu, int item) {
        ((BottomNavigationView) menu.findViewById(R.id.nav_view)).setSelectedItemId(item);
        ShadowLooper.idleMainLooper();
        return menu.findViewById(R.id.nav_host_fragment_activity_main_menu);
    }

    @Test
    public void switchesChangeTheLibraryLinksOpenAndLogoutEndsTheLogin() throws Exception {
        // Signs in before the menu starts, so the settings tab opens with the account rows
        // visible.
        signIn();
        MainMenuActivity menu = start(MainMenuActivity.class, null);
        waitUntil(() -> menu.findViewById(R.id.logoView).getVisibility() == View.GONE);
        // shownThumbs waits until the thumbnails have loaded; v1 must be among them, or the check
        // for finished pictures further down would prove nothing.
        assertTrue(shownThumbs(menu.getWindow().getDecorView()).contains("v1"));
        assertEquals(View.VISIBLE, menu.findViewById(R.id.statisticsView).getVisibility());

        // hiding comments hides the thumbnails' statistics row
        View settings = tab(menu, R.id.navigation_settings);
        settings.findViewById(R.id.showCommentsAndFeedback).performClick();
        assertEquals(View.GONE, tab(menu, R.id.navigation_library).findViewById(R.id.statisticsView).getVisibility());

        // hiding finished pictures reloads the library without them
        ColoringImageManager.getInstance().updateFinishedResourceID("v1", true);
        // v1 has just been marked finished, so turning finished pictures off gives the library a
        // thumbnail to drop.
        tab(menu, R.id.navigation_settings).findViewById(R.id.showFinishedButton).performClick();
        View library = tab(menu, R.id.navigation_library);
        // shownThumbs throws InterruptedException, which a BooleanSupplier cannot, so it is
        // wrapped; its own inner wait idles the looper inside this outer one.
        waitUntil(() -> {
            try {
                return !shownThumbs(library).contains("v1");
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });

        // the social page and the other apps open their links
        settings = tab(menu, R.id.navigation_settings);
        settings.findViewById(R.id.facebookButton).performClick();
        // getNextStartedActivity removes each intent it returns, so the second call below gets the
        // cross-promotion intent, not this one.
        assertEquals("https://www.facebook.com/example", shadowOf(menu).getNextStartedActivity().getDataString());
        assertEquals("Example App Two", ((TextView) settings.findViewById(R.id.cross2Text)).getText().toString());
        settings.findViewById(R.id.cross2Button).performClick();
        assertEquals("market://details?id=com.example.apptwo", shadowOf(menu).getNextStartedActivity().getDataString());

        // the account rows show while logged in; logout ends the login and hides them
        assertEquals(View.VISIBLE, settings.findViewById(R.id.logoutContainer).getVisibility());
        settings.findViewById(R.id.logoutButton).performClick();
        // Checked straight after the click with no idling, so logout has to clear the login state
        // synchronously.
        assertFalse(OnlineHelperFunctions.isLoggedIn());
        assertEquals(View.GONE, settings.findViewById(R.id.logoutContainer).getVisibility());
    }
}
