/*
 * Drives the app end to end under Robolectric. The menu opens either through GDRPActivity or
 * directly, thumbnails are found by walking the view tree, and clicks, touch events and
 * handed-back activity results move the app from screen to screen. The servers start once per
 * class, and their addresses reach the app through the artbook.cdnRoot and artbook.graphqlServer
 * system properties; one test points the CDN root at a closed port and then restores it. Before
 * each test freshProcess resets the app's singletons and static caches by reflection, and after
 * each test forgetPurchases revokes any subscription. Asynchronous work is awaited with waitUntil,
 * and the static helpers are shared with other test classes.
 */
package com.qualanix.artbook;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.startup.InitializationProvider;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.android.billingclient.api.BillingClient;
import com.facebook.internal.FacebookInitProvider;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.qualanix.artbook.ads.AdManager;
import com.qualanix.artbook.game.GameActivity;
import com.qualanix.artbook.inapp.SRSubscriptionModel;
import com.qualanix.artbook.model.ColoringImageManager;
import com.qualanix.artbook.model.MainMenuImageInfo;
import com.qualanix.artbook.notifications.LocalNotificationWorker;
import com.qualanix.artbook.online.DownloadController;
import com.qualanix.artbook.online.DownloadType;
import com.qualanix.artbook.online.OnlineHelperFunctions;
import com.qualanix.artbook.settings.Settings;
import com.qualanix.artbook.ui.ArtThumbItemRootView;
import com.qualanix.artbook.ui.ArtThumbListRecyclerViewAdapter;
import com.qualanix.artbook.ui.UnlockDrawingActivity;
import com.tenjin.android.TenjinSDK;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import stubs.cdn.CdnServer;
import stubs.graphql.GraphQLServer;

/**
 * The way in through the terms screen, the library and My Work tabs, and the daily reminder, against
 * the stand-in CDN and GraphQL servers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainMenuActivityTest {
    /**
     * Set by startServers and read by stopServers and by the CDN-down test, which puts the app's
     * CDN root back from it.
     */
    static CdnServer cdn;
    static GraphQLServer graphQL;

    @BeforeClass
    public static void startServers() throws Exception {
        // Both properties are set before any activity is built, so the app's first downloads and
        // queries already go to these servers.
        cdn = CdnServer.start(0, new File(CdnServer.DEFAULT_ROOT));
        System.setProperty("artbook.cdnRoot", cdn.getRoot());
        graphQL = GraphQLServer.start(0);
        System.setProperty("artbook.graphqlServer", graphQL.getUrl());
    }

    @AfterClass
    public static void stopServers() {
        // Clearing the properties keeps a later test class in the same JVM from picking up
        // addresses whose servers are stopped.
        System.clearProperty("artbook.cdnRoot");
        System.clearProperty("artbook.graphqlServer");
        cdn.stop();
        graphQL.stop();
    }

    /** The app's singletons outlive a test in this JVM: each test starts them anew, as a new process does. */
    @Before
    public void freshProcess() throws Exception {
        // Each of these classes keeps its object in a static field named single_instance, and
        // setting it to null drops the object an earlier test left behind. The method also runs in
        // the middle of tests to act out a restart of the process.
        for (Class<?> c : List.of(RemoteConfigManager.class, ColoringImageManager.class, DownloadController.class,
                OnlineHelperFunctions.class, AdManager.class)) {
            Field instance = c.getDeclaredField("single_instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // The static info map is emptied in place, so info objects and their progress are not
        // carried over from an earlier test.
        Field items = MainMenuImageInfo.class.getDeclaredField("mainMenuImageInfoMap");
        items.setAccessible(true);
        ((Map<?, ?>) items.get(null)).clear();
        // Dropping the cached set of unlocked drawings keeps one test's unlocks from showing up in
        // the next.
        Field unlocked = Settings.class.getDeclaredField("unlockedDrawings");
        unlocked.setAccessible(true);
        unlocked.set(null, null);
        // On a device the manifest's FacebookInitProvider initialises the Facebook SDK at start.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
    }

    /**
     * Each round advances the main looper by 10 ms and sleeps 10 ms of real time, so posted delays
     * and background threads such as downloads both make progress. For example, a condition that
     * turns true after a 700 ms posted delay takes about 70 rounds.
     */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            // The deadline is checked before each round, so a condition that is already true
            // returns at once, and a timeout shows up as a failed assertion rather than a hang.
            assertTrue(System.currentTimeMillis() < end);
            // the clock moves on too, so that frames and posted delays run
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** Starts the main menu the way GDRPActivity does and waits until its splash is gone. */
    static MainMenuActivity openMainMenu(GDRPActivity gdrp) throws InterruptedException {
        // GDRPActivity starts the menu only when the looper runs, and 50 ms of looper time is
        // enough here. The next started intent must name MainMenuActivity, and the launch screen
        // must be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Intent intent = shadowOf(gdrp).getNextStartedActivity();
        assertEquals(MainMenuActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(gdrp.isFinishing());
        // The menu is built from the exact intent GDRPActivity sent, so any extras in it reach the
        // menu. The splash logo going away marks the menu as ready.
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class, intent).setup().get();
        waitUntil(() -> menu.findViewById(R.id.logoView).getVisibility() == View.GONE);
        return menu;
    }

    /**
     * Walks the tree depth first. A shown thumbnail is collected without looking into its
     * children. Because isShown checks every ancestor, thumbnails on hidden pages are skipped. The
     * result is in layout order, which assertShown compares against.
     */
    static void collect(View view, List<ArtThumbItemRootView> out) {
        if (view instanceof ArtThumbItemRootView && view.isShown()) {
            out.add((ArtThumbItemRootView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The thumbnails on screen whose pictures have loaded. */
    static List<ArtThumbItemRootView> loadedThumbs(MainMenuActivity menu) {
        List<ArtThumbItemRootView> thumbs = new ArrayList<>();
        collect(menu.getWindow().getDecorView(), thumbs);
        // A thumbnail whose progress bar is still visible has not loaded its picture yet, so it is
        // left out. Callers then keep waiting for it instead of using an empty cell.
        thumbs.removeIf(t -> t.loadingProgressBar.getVisibility() == View.VISIBLE);
        return thumbs;
    }

    static void assertShown(MainMenuActivity menu, List<String> names) throws InterruptedException {
        // Equality is exact and ordered. A missing, extra or reordered picture keeps this waiting
        // until waitUntil fails after 20 seconds.
        waitUntil(() -> loadedThumbs(menu).stream().map(ArtThumbItemRootView::getID).collect(Collectors.toList()).equals(names));
    }

    static ArtThumbItemRootView thumb(MainMenuActivity menu, String name) throws InterruptedException {
        // The match found by the wait is not kept, so the list is searched again, and the first
        // match in tree order is returned.
        waitUntil(() -> loadedThumbs(menu).stream().anyMatch(t -> t.getID().equals(name)));
        return loadedThumbs(menu).stream().filter(t -> t.getID().equals(name)).findFirst().get();
    }

    @Test
    public void termsAcceptedOnFirstLaunchOpenTheLibraryWhoseThumbnailsOpenTheGameOrTheUnlockScreen() throws Exception {
        // On a first launch the terms screen shows; the check below reads its message text.
        GDRPActivity gdrp = Robolectric.buildActivity(GDRPActivity.class).setup().get();
        TextView terms = gdrp.findViewById(R.id.gdrpMessageTextView);
        assertTrue(terms.getText().toString().contains("Terms of Service"));
        // attribution is opted out until the terms are accepted
        TenjinSDK tenjin = TenjinSDK.getInstance(gdrp, null);
        assertTrue(tenjin.optedOut);
        // One press of the accept button must both start the menu and opt attribution in. The
        // opt-in is checked only after openMainMenu has run the looper.
        gdrp.findViewById(R.id.upgradeButton).performClick();
        MainMenuActivity menu = openMainMenu(gdrp);
        assertTrue(tenjin.optedIn);

        // the sample catalogue by category
        TabLayout tabs = menu.findViewById(R.id.tabs);
        List<String> categories = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            categories.add(tabs.getTabAt(i).getText().toString());
        }
        // Page 0 is New, whose loaded thumbnails are checked in order next.
        assertEquals(List.of("New", "Classic", "Night", "Surprises", "Spring"), categories);
        assertShown(menu, List.of("v1", "s1", "b1", "t1"));

        // the categories sheet switches the page
        Fragment library = menu.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main_menu)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // The sheet is added to the library fragment's child manager, not the activity's, so it is
        // looked up there once the looper has run the transaction.
        menu.findViewById(R.id.categoriesButton).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment sheet = (DialogFragment) library.getChildFragmentManager().findFragmentByTag("ModalBottomSheetDialogFragment");
        RecyclerView rows = sheet.requireView().findViewById(R.id.categoriesList);
        assertEquals("Classic", ((TextView) rows.getChildAt(1).findViewById(R.id.text)).getText().toString());
        // Row 1 is Classic. Tapping it must dismiss the sheet and move the pager to page 1, so
        // sheet rows and pager pages share their indices here.
        rows.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(sheet.isAdded());
        assertEquals(1, ((ViewPager2) menu.findViewById(R.id.viewpager)).getCurrentItem());
        assertShown(menu, List.of("1", "2", "3", "t1"));
        assertEquals(255, thumb(menu, "1").thumbnailImageView.getImageAlpha());
        // a picture not yet started shows its thumbnail, not the hidden-preview placeholder
        Bitmap shown = ((BitmapDrawable) thumb(menu, "2").thumbnailImageView.getDrawable()).getBitmap();
        assertFalse(shown.sameAs(BitmapFactory.decodeResource(menu.getResources(), R.drawable.hidden_preview)));

        // a free picture opens the game, a locked one the unlock screen
        ShadowActivity shadowMenu = shadowOf(menu);
        // Request code 1 marks a game start and 2 an unlock-screen start. The menu tells the
        // results apart by these codes.
        thumb(menu, "1").performClick();
        ShadowActivity.IntentForResult game = shadowMenu.getNextStartedActivityForResult();
        assertEquals(GameActivity.class.getName(), game.intent.getComponent().getClassName());
        assertEquals(1, game.requestCode);
        assertEquals("1", game.intent.getStringExtra(Constants.START_GAME_SCENE_ID));
        thumb(menu, "3").performClick();
        ShadowActivity.IntentForResult unlock = shadowMenu.getNextStartedActivityForResult();
        assertEquals(UnlockDrawingActivity.class.getName(), unlock.intent.getComponent().getClassName());
        assertEquals(2, unlock.requestCode);

        // a thumbnail file cut short on disk is downloaded again when the menu next starts
        waitUntil(() -> new File(DownloadController.getInstance().getDownloadDestinationWithID("1000", DownloadType.ThumbPack) + ".ok").exists());
        File t1 = new File(ColoringImageManager.getInstance().getThumbnailDownloadFolder(), "t1.png");
        // Keeping only the first 20 bytes leaves a broken PNG. Its modified time is also moved one
        // second later, so the file differs from its first download in both size and time.
        Files.write(t1.toPath(), Arrays.copyOf(Files.readAllBytes(t1.toPath()), 20));
        assertTrue(t1.setLastModified(t1.lastModified() + 1000));
        // Resetting the singletons and building a menu with no intent acts out a cold start. The
        // menu must still list the four New pictures, which requires the cut t1 to be fetched
        // again.
        freshProcess();
        MainMenuActivity reopened = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        waitUntil(() -> reopened.findViewById(R.id.logoView).getVisibility() == View.GONE);
        assertShown(reopened, List.of("v1", "s1", "b1", "t1"));
    }

    static int paidAdImpressions() {
        // This reads the analytics events logged so far, so callers compare counts before and
        // after an action rather than expecting a fixed number.
        return (int) FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).loggedEvents.stream()
                .filter(event -> event.first.equals("paid_ad_impression")).count();
    }

    /** Colours the red circle of the sample "1" and goes back, as the player does. */
    static Intent colourTheCircle(Intent gameIntent) throws InterruptedException {
        // The first palette colour is chosen, then a tap is sent at point (130, 150) of 400-unit
        // art scaled by the view's width. On an 800-pixel-wide view that is (260, 300).
        GameActivity game = Robolectric.buildActivity(GameActivity.class, gameIntent).setup().get();
        RecyclerView colors = game.findViewById(R.id.colorListRecyclerView);
        waitUntil(() -> colors.getChildCount() > 0);
        colors.getChildAt(0).findViewById(R.id.colorButton).performClick();
        View art = game.findViewById(R.id.view123);
        float x = 130 * art.getWidth() / 400f, y = 150 * art.getWidth() / 400f;
        // DOWN and UP share one down time, with the UP 50 ms later, which makes a single short tap
        // at one point.
        long now = SystemClock.uptimeMillis();
        art.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        art.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Running the looper lets the work posted by the tap finish before back is pressed.
        ShadowLooper.idleMainLooper();
        game.findViewById(R.id.backButton).performClick();
        // Back must finish the game with RESULT_OK. Its result intent is what callers hand to the
        // menu as the game's result.
        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
        return shadowOf(game).getResultIntent();
    }

    @After
    public void forgetPurchases() {
        // Approved test payments are turned off and purchases are queried again, so a subscription
        // bought in one test does not hide ads in the next. Running the looper delivers the
        // query's result.
        BillingClient.setPaymentsApprovedForTest(false);
        SRSubscriptionModel.getInstance().queryPurchases(null);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aPictureColouredInTheGameShowsItsProgressAnInterstitialAndIsInMyWork() throws Exception {
        // a returning user goes straight to the main menu
        Settings.acceptTermsAndPolicies();
        GDRPActivity gdrp = Robolectric.buildActivity(GDRPActivity.class).setup().get();
        // With the terms already accepted, the launch screen shows the splash logo instead of the
        // terms message.
        assertNotNull(gdrp.findViewById(R.id.splashLogoWireframeImageView2));
        MainMenuActivity menu = openMainMenu(gdrp);
        ((ViewPager2) menu.findViewById(R.id.viewpager)).setCurrentItem(1, false);

        ArtThumbItemRootView thumb = thumb(menu, "1");
        thumb.performClick();
        ShadowActivity.IntentForResult game = shadowOf(menu).getNextStartedActivityForResult();
        Intent result = colourTheCircle(game.intent);
        // Impressions are counted before the result is handed back, so exactly one interstitial
        // must come from it.
        int ads = paidAdImpressions();
        shadowOf(menu).receiveResult(game.intent, Activity.RESULT_OK, result);
        // The same thumbnail object found before the game is read here, so the cell must update in
        // place to 33%.
        waitUntil(() -> thumb.newTextView.getText().toString().equals("33%"));
        assertEquals(ads + 1, paidAdImpressions());

        // no interstitial for a subscriber
        BillingClient.setPaymentsApprovedForTest(true);
        // With approved test payments the weekly purchase goes through. Running the looper lets
        // its callbacks complete before the next game result arrives.
        SRSubscriptionModel.getInstance().startPurchase(SRSubscriptionModel.weeklySubscriptionProductID(), menu, success -> { });
        ShadowLooper.idleMainLooper();
        thumb(menu, "2").performClick();
        game = shadowOf(menu).getNextStartedActivityForResult();
        // A result built by hand with sceneID and progress extras avoids running a second game. A
        // second of looper time gives any interstitial time to be logged, and none may be.
        shadowOf(menu).receiveResult(game.intent, Activity.RESULT_OK, new Intent().putExtra("sceneID", "2").putExtra("progress", 0f));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ads + 1, paidAdImpressions());

        // My Work lists it in progress; the library's lists go with its view
        Fragment library = shownTab(menu);
        // The observer count and the set of download listeners are recorded here. They are used
        // later to check that switching tabs and rebuilding views leave nothing registered behind.
        int libraryObservers = ((LifecycleRegistry) library.getLifecycle()).getObserverCount();
        Set<Object> libraryLists = thumbLists();
        ((BottomNavigationView) menu.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_my_work);
        waitUntil(() -> menu.findViewById(R.id.placeholderImage) != null && menu.findViewById(R.id.tabs).getVisibility() == View.VISIBLE);
        ((ViewPager2) menu.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        assertShown(menu, List.of("1"));
        // The My Work lists must be new adapters, none of them in the library's recorded set.
        assertTrue(Collections.disjoint(libraryLists, thumbLists()));

        // its view made again keeps nothing of the old one on the screen's lifecycle
        Fragment myWork = shownTab(menu);
        int myWorkObservers = ((LifecycleRegistry) myWork.getLifecycle()).getObserverCount();
        // Detaching and attaching destroys and rebuilds the fragment's view while the fragment
        // itself stays. The observer count must return to its earlier value, so nothing tied to
        // the old view stays registered.
        myWork.getParentFragmentManager().beginTransaction().detach(myWork).commitNow();
        myWork.getParentFragmentManager().beginTransaction().attach(myWork).commitNow();
        assertShown(menu, List.of("1"));
        assertEquals(myWorkObservers, ((LifecycleRegistry) myWork.getLifecycle()).getObserverCount());

        // a cell rebound to a fresh info object of its picture shows that object's progress
        ArtThumbItemRootView inProgress = thumb(menu, "1");
        // Emptying the info map means the lookup yields an object other than the one the cell
        // holds. Setting 0.5 on it and rebinding must show 50%, so the cell reads progress from
        // the object it was given.
        Field items = MainMenuImageInfo.class.getDeclaredField("mainMenuImageInfoMap");
        items.setAccessible(true);
        ((Map<?, ?>) items.get(null)).clear();
        MainMenuImageInfo fresh = ColoringImageManager.getInstance().getImageInfoFromImageID("1");
        fresh.progress = 0.5f;
        inProgress.setMainMenuImageInfo(fresh, 0);
        waitUntil(() -> inProgress.newTextView.getText().toString().equals("50%"));

        // back in the library its pictures show again
        menu.onBackPressed();
        // Back from My Work must return to the very same library fragment, with its thumbnails
        // shown again and its observer count restored.
        assertShown(menu, List.of("1", "2", "3", "t1"));
        assertSame(library, shownTab(menu));
        assertEquals(libraryObservers, ((LifecycleRegistry) library.getLifecycle()).getObserverCount());

        // launched again while the main menu is on top, the launch screen finishes and uncovers it
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // A faked task list with the menu on top makes a second GDRPActivity finish without
        // starting anything. Only create is run, and 50 ms of looper time covers its launch delay.
        task.topActivity = menu.getComponentName();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ActivityManager.class)).setTasks(List.of(task));
        // Clearing the menu's started intents keeps leftovers from earlier steps from being
        // mistaken for new ones.
        shadowOf(menu).clearNextStartedActivities();
        GDRPActivity again = Robolectric.buildActivity(GDRPActivity.class).create().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(again.isFinishing());
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /** The fragment of the tab shown. */
    public static Fragment shownTab(MainMenuActivity menu) {
        return menu.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_activity_main_menu)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The thumbnail lists that listen for downloads. */
    static Set<Object> thumbLists() throws Exception {
        // The private notifyList map's keys are the objects registered for download notices, and
        // only the list adapters among them are kept. The keys are copied into a new set, so later
        // registrations do not change the result.
        Field listeners = DownloadController.class.getDeclaredField("notifyList");
        listeners.setAccessible(true);
        Set<Object> lists = new HashSet<>(((Map<?, ?>) listeners.get(DownloadController.getInstance())).keySet());
        lists.removeIf(listener -> !(listener instanceof ArtThumbListRecyclerViewAdapter));
        return lists;
    }

    @Test
    public void withTheCdnDownTheLibraryShowsNoNetworkAndRetryLoadsIt() throws Exception {
        int port;
        // Binding port 0 on loopback yields a free port, which is released at once. Nothing
        // listens on it, so every CDN request fails until a server is started on the same port.
        try (ServerSocket free = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            port = free.getLocalPort();
        }
        System.setProperty("artbook.cdnRoot", "http://127.0.0.1:" + port + "/");
        Settings.acceptTermsAndPolicies();
        MainMenuActivity menu = openMainMenu(Robolectric.buildActivity(GDRPActivity.class).setup().get());
        // Since the menu opens with the CDN unreachable, its first downloads fail, and it must
        // show the no-network image and message.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.noNetworkImage).getVisibility());
        assertEquals(menu.getString(R.string.no_internet_connection), ((TextView) menu.findViewById(R.id.infoTextLabel)).getText().toString());

        // Bringing the CDN back on the same port means the URL in the property already works.
        // Retry must then load the New page and hide the work-in-progress view.
        CdnServer restarted = CdnServer.start(port, new File(CdnServer.DEFAULT_ROOT));
        try {
            menu.findViewById(R.id.retryButton).performClick();
            assertShown(menu, List.of("v1", "s1", "b1", "t1"));
            assertEquals(View.INVISIBLE, menu.findViewById(R.id.workInProgressView).getVisibility());
        } finally {
            restarted.stop();
            System.setProperty("artbook.cdnRoot", cdn.getRoot());
        }
    }

    @Test
    public void goingToTheBackgroundSchedulesTheReminderWhoseNotificationOpensTheMainMenu() throws Exception {
        // On a device the manifest's providers also start WorkManager and ProcessLifecycleOwner.
        Robolectric.setupContentProvider(InitializationProvider.class);
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Application app = RuntimeEnvironment.getApplication();
        Settings.acceptTermsAndPolicies();
        ActivityController<MainMenuActivity> menu = Robolectric.buildActivity(MainMenuActivity.class).setup();
        // the main menu asks for the permission that notifications need
        assertArrayEquals(new String[] {Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(menu.get()).getLastRequestedPermission().requestedPermissions);
        // Pausing and stopping the only activity sends the app to the background.
        menu.pause().stop();
        // ProcessLifecycleOwner tells of the pause 700 ms later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Exactly one reminder, tagged with the worker's class name, must be waiting.
        List<WorkInfo> reminders = WorkManager.getInstance(app).getWorkInfosByTag(LocalNotificationWorker.class.getName()).get();
        assertEquals(1, reminders.size());
        assertEquals(WorkInfo.State.ENQUEUED, reminders.get(0).getState());

        // granted, the worker posts the notification when it is due
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The worker is built directly from the enqueued work's id and tags, with Runnable::run as
        // the executor so tasks run on the calling thread, and doWork runs here. With the
        // permission now granted it must succeed and post a notification, whose content intent is
        // read back.
        WorkerParameters params = new WorkerParameters(reminders.get(0).getId(), Data.EMPTY, reminders.get(0).getTags(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        assertEquals(ListenableWorker.Result.success(), new LocalNotificationWorker(app, params).doWork());
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();

        // its tap starts the main menu in a new process, where GDRPActivity has not run
        freshProcess();
        MainMenuActivity reopened = Robolectric.buildActivity(MainMenuActivity.class, open).setup().get();
        waitUntil(() -> reopened.findViewById(R.id.logoView).getVisibility() == View.GONE);
        assertShown(reopened, List.of("v1", "s1", "b1", "t1"));
    }
}
