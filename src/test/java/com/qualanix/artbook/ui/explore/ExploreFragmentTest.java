package com.qualanix.artbook.ui.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.internal.FacebookInitProvider;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.qualanix.artbook.ArtbookAplication;
import com.qualanix.artbook.MainMenuActivity;
import com.qualanix.artbook.MainMenuActivityTest;
import com.qualanix.artbook.R;
import com.qualanix.artbook.online.OnlineBackendTest;
import com.qualanix.artbook.online.OnlineHelperFunctions;
import com.qualanix.artbook.ui.ArtThumbItemRootView;
import com.qualanix.artbook.ui.SeeAllActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The explore tab, its event card and "see all", against the stand-in CDN and GraphQL servers. */
@RunWith(RobolectricTestRunner.class)
public class ExploreFragmentTest {
    @BeforeClass
    public static void startServers() throws Exception {
        // Shares the servers with MainMenuActivityTest, started once for this class.
        MainMenuActivityTest.startServers();
    }

    @AfterClass
    public static void stopServers() {
        MainMenuActivityTest.stopServers();
    }

    /** The activities a test started; destroyed after it, so no receivers outlive the test. */
    public static final List<ActivityController<?>> started = new ArrayList<>();

    public static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        // Recorded so destroyStarted() tears the activity down after the test.
        started.add(controller);
        return controller.get();
    }

    @After
    public void destroyActivities() {
        destroyStarted();
    }

    public static void destroyStarted() {
        for (ActivityController<?> controller : started) {
            // Goes through the lifecycle in order, so pause and stop run before destroy.
            controller.pause().stop().destroy();
        }
        // Emptied so a later test's teardown never destroys an activity twice.
        started.clear();
    }

    /**
     * Idles the main looper one task at a time until done, so a looper that never idles fails here
     * after 20 s instead of hanging; the activities are then left, as their teardown would idle it.
     */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // With ||, done is evaluated only while the looper is idle, so it is checked only after
        // every queued task has run.
        while (!main.isIdle() || !done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // Dropped rather than destroyed, so the @After teardown cannot hang on the same
                // looper.
                started.clear();
                fail("timed out");
            }
            if (main.isIdle()) {
                // Idle but not done: this waits for other threads, such as server replies, to post
                // more work.
                Thread.sleep(10);
            } else {
                // Runs one task at a time, so the deadline is still checked when tasks keep
                // posting new ones.
                main.runOneTask();
            }
        }
    }

    /** Signs in with Google as the profile screen does, on a helper built for this class's server. */
    public static OnlineHelperFunctions signIn() throws Exception {
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        OnlineHelperFunctions online = OnlineBackendTest.newOnlineHelperFunctions();
        GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(GoogleSignIn.getClient(ArtbookAplication.getAppContext(),
                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken("client").requestEmail().build()).getSignInIntent()).getResult();
        AtomicReference<String> token = new AtomicReference<>();
        online.runGoogleLoginMutation(account.getId(), account.getDisplayName(), account.getEmail(), null,
                account.getIdToken(), 5, 0, (response, error) ->
                        token.set(response.data.getSignInUserWithGoogle().getTokenFragment().getToken()));
        waitUntil(() -> token.get() != null);
        online.setToken(token.get());
        return online;
    }

    static void collect(View view, List<ArtThumbItemRootView> out) {
        // Stops at a thumbnail without searching inside it. isShown() leaves out thumbnails whose
        // parents are hidden.
        if (view instanceof ArtThumbItemRootView && view.isShown()) {
            out.add((ArtThumbItemRootView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The names of the thumbnails shown under a view, once they have loaded. */
    public static List<String> shownThumbs(View root) throws InterruptedException {
        List<ArtThumbItemRootView> thumbs = new ArrayList<>();
        waitUntil(() -> {
            // Collected afresh on every poll, because the tree changes while thumbnails load.
            thumbs.clear();
            collect(root, thumbs);
            // A view with no thumbnails never satisfies this, so an empty list times out instead
            // of being returned.
            return !thumbs.isEmpty() && thumbs.stream().noneMatch(t -> t.loadingProgressBar.getVisibility() == View.VISIBLE);
        });
        List<String> names = new ArrayList<>();
        thumbs.forEach(t -> names.add(t.getID()));
        return names;
    }

    static List<String> seeAll(Intent intent) throws InterruptedException {
        // Checked before starting, so an intent for another screen fails here rather than being
        // opened as SeeAllActivity anyway.
        assertEquals(SeeAllActivity.class.getName(), intent.getComponent().getClassName());
        SeeAllActivity seeAll = start(SeeAllActivity.class, intent);
        return shownThumbs(seeAll.findViewById(R.id.seeAllFragmentContainerView));
    }

    /** Opens the Explore tab of a new main menu, once the library and then Explore have loaded. */
    static Fragment openExplore() throws InterruptedException {
        MainMenuActivity menu = start(MainMenuActivity.class, null);
        // The logo is hidden once the library has loaded.
        waitUntil(() -> menu.findViewById(R.id.logoView).getVisibility() == View.GONE);
        ((BottomNavigationView) menu.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_explore);
        AtomicReference<Fragment> explore = new AtomicReference<>();
        waitUntil(() -> {
            explore.set(menu.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main_menu)
                    .getChildFragmentManager().getPrimaryNavigationFragment());
            // The instanceof check also covers a null fragment and the tab shown before the
            // switch. The work-in-progress view hides once Explore has loaded.
            return explore.get() instanceof ExploreFragment && explore.get().getView() != null
                    && explore.get().requireView().findViewById(R.id.workInProgressView).getVisibility() != View.VISIBLE;
        });
        return explore.get();
    }

    @Test
    public void exploreShowsTheEventOnAFirstStartAndALikedPictureAsTrendingLater() throws Exception {
        // a new user on a server where nothing is rated yet: the library loads the empty statistics
        // first, then Explore finishes loading with no sections and the sample catalogue's event card
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        Fragment explore = openExplore();
        RecyclerView sections = explore.requireView().findViewById(R.id.recyclerView);
        assertEquals(0, sections.getChildCount());
        // The event card is added as a child fragment after Explore's view exists, so the test
        // waits for it.
        waitUntil(() -> !explore.getChildFragmentManager().getFragments().isEmpty());
        EventPageFragment event = (EventPageFragment) explore.getChildFragmentManager().getFragments().get(0);
        assertEquals("Spring", event.getEventName());
        ImageView eventImage = event.requireView().findViewById(R.id.eventImageView);
        waitUntil(() -> eventImage.getDrawable() != null);
        assertEquals(View.GONE, event.requireView().findViewById(R.id.downloadProgressBar).getVisibility());
        assertNotNull(EventPageFragment.getEventImage("Spring"));

        // the event's button lists its pictures under its image
        event.requireView().findViewById(R.id.seeAllEventButton).performClick();
        Intent eventIntent = shadowOf(explore.requireActivity()).getNextStartedActivity();
        assertEquals("Spring", eventIntent.getStringExtra("eventTitle"));
        SeeAllActivity eventList = start(SeeAllActivity.class, eventIntent);
        assertNotNull(((ImageView) eventList.findViewById(R.id.see_all_image_view)).getDrawable());
        assertEquals(Set.of("1", "s1"), Set.copyOf(shownThumbs(eventList.findViewById(R.id.seeAllFragmentContainerView))));

        // the menu made again, as after a change of language, sizes the event card before its
        // window is laid out
        ActivityController<?> menu = started.get(0);
        menu.recreate();
        Fragment again = MainMenuActivityTest.shownTab((MainMenuActivity) menu.get());
        assertTrue(again.requireView().findViewById(R.id.eventPager).getLayoutParams().height > 0);
        // Everything is destroyed so the next openExplore() starts the app afresh.
        destroyStarted();

        // a like makes the picture trending the next time the app starts
        AtomicReference<String> posted = new AtomicReference<>();
        // String.valueOf turns a null error into "null", so posted is set on success as well and
        // the wait ends either way.
        signIn().sendPost("2", 1, "en", "US", "", error -> posted.set(String.valueOf(error)));
        waitUntil(() -> posted.get() != null);
        Fragment later = openExplore();
        RecyclerView laterSections = later.requireView().findViewById(R.id.recyclerView);
        waitUntil(() -> laterSections.getChildCount() > 0);
        View trending = laterSections.getChildAt(0);
        // Checked after the wait, so exactly one section, the trending one, has loaded.
        assertEquals(1, laterSections.getChildCount());
        assertEquals("Trending", ((TextView) trending.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals("Last 7 days", ((TextView) trending.findViewById(R.id.subtitleTextView)).getText().toString());
        assertEquals(List.of("2"), shownThumbs(trending));

        // "see all" lists a section's pictures
        trending.findViewById(R.id.seeAllButton).performClick();
        Intent trendingIntent = shadowOf(later.requireActivity()).getNextStartedActivity();
        assertEquals("Trending", trendingIntent.getStringExtra("title"));
        assertEquals(List.of("2"), seeAll(trendingIntent));
    }
}
