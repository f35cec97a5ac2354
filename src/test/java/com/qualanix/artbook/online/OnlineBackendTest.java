/*
 * Exercises OnlineHelperFunctions against a GraphQLServer started before each test, its URL set as
 * the artbook.graphqlServer system property before the helper is rebuilt with
 * newOnlineHelperFunctions. That rebuild clears the singleton's instance field and its static
 * in-progress flags, and runs again after the server stops and the property is cleared. Callbacks
 * are awaited with await, which polls a condition while idling the main looper. Most tests sign in
 * first to get a backend token, then cover a sync of saves, posts and their stats, posts made
 * while offline, and an expired token.
 */
package com.qualanix.artbook.online;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.internal.FacebookInitProvider;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.qualanix.artbook.ArtbookAplication;
import com.qualanix.artbook.R;
import com.qualanix.artbook.model.ColoringImageManager;
import com.qualanix.artbook.online.graphql.GetCommentsForSceneQuery;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URI;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import stubs.graphql.GraphQLServer;

/** OnlineHelperFunctions against the GraphQL stand-in on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public class OnlineBackendTest {
    /**
     * Scene id used for the save file, posts, views and stats in every test here.
     */
    static final String SCENE = "1234";

    GraphQLServer server;
    OnlineHelperFunctions online;

    @Before
    public void startServer() throws Exception {
        // On a device the manifest's FacebookInitProvider initialises the Facebook SDK at start.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        server = GraphQLServer.start(0);
        // The URL is read back from the server rather than fixed, since it was started on port 0.
        System.setProperty("artbook.graphqlServer", server.getUrl());
        online = newOnlineHelperFunctions();
    }

    @After
    public void stopServer() throws Exception {
        // Logging out first keeps one test's sign-in from carrying into the next.
        OnlineHelperFunctions.logout();
        server.stop();
        System.clearProperty("artbook.graphqlServer");
        // Rebuilt after the property is cleared, so the instance left for later test classes is
        // not tied to this stopped server.
        newOnlineHelperFunctions();
    }

    /** The singleton outlives test classes, so it is dropped for one built on the current server. */
    public static OnlineHelperFunctions newOnlineHelperFunctions() throws Exception {
        // setAccessible lets the field be written whatever its access; clearing it makes the
        // getInstance below return a fresh instance.
        Field instance = OnlineHelperFunctions.class.getDeclaredField("single_instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // These flags are static, so clearing the instance alone would not reset them.
        OnlineHelperFunctions.dateUpdateInProgress = false;
        OnlineHelperFunctions.statsUpdateInProgress = false;
        return OnlineHelperFunctions.getInstance();
    }

    /** Apollo answers on its own threads; what they post to the main looper runs here. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls every 20 ms for up to 20 seconds, idling the main looper before each sleep so
        // posted callbacks run and can change the condition; a condition already true returns at
        // once, and a timeout fails with "timed out".
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** What the profile screen does: Google sign-in, the backend's sign-in mutation, its token kept. */
    void signIn() throws InterruptedException {
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("client").requestEmail().build();
        GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(
                GoogleSignIn.getClient(ArtbookAplication.getAppContext(), options).getSignInIntent()).getResult();
        AtomicReference<String> token = new AtomicReference<>();
        // The backend token comes from the mutation's reply; it is handed to setToken only after
        // await sees it, so the calls that follow carry it.
        online.runGoogleLoginMutation(account.getId(), account.getDisplayName(), account.getEmail(), null,
                account.getIdToken(), 5, 0, (response, error) ->
                        token.set(response.data.getSignInUserWithGoogle().getTokenFragment().getToken()));
        await(() -> token.get() != null);
        online.setToken(token.get());
    }

    @Test
    public void serverDateSetsTheDayNumber() throws Exception {
        // The test starts no date update itself, so it waits out any one already running before
        // reading the day number.
        await(() -> !online.isNetworkDateUpdating());
        // The day number is one-based from a fixed start date: on that date DAYS.between gives 0
        // and the expected number is 1.
        assertEquals(ChronoUnit.DAYS.between(LocalDate.of(2019, 1, 1), LocalDate.now()) + 1,
                ColoringImageManager.getInstance().getCurrentDayNumber());
    }

    @Test
    public void uploadedSaveComesBackWithAFullSync() throws Exception {
        signIn();
        File saveFolder = ColoringImageManager.getInstance().getSaveDataFolder();
        saveFolder.mkdirs();
        ColoringImageManager.getInstance().getThumbnailFolder().mkdirs();
        File save = new File(saveFolder, SCENE);
        byte[] progress = {1, 2, 3, 4};
        Files.write(save.toPath(), progress);
        // A fixed modification time, so the restore can be checked to keep it rather than stamp
        // the time of writing.
        save.setLastModified(1_700_000_000_000L);
        List<String> uploaded = new CopyOnWriteArrayList<>();
        // Index and error go into one string, so the later check sees both the reported index and
        // that no error came.
        online.uploadFileProgress(SCENE, (index, error) -> uploaded.add(index + " " + error));
        await(() -> !uploaded.isEmpty());

        // The local copy is removed so only the server's copy can bring it back.
        assertTrue(save.delete());
        AtomicReference<String> synced = new AtomicReference<>();
        // Only the final fraction 1 or an error is recorded, and error is null on success, so
        // synced alone cannot show the sync ended; the wait is on _synchronizationInProgress
        // instead.
        online.getOnlineSavesFromDb((fraction, label, error) -> {
            if (fraction == 1f || error != null) synced.set(error);
        });
        await(() -> !online._synchronizationInProgress);
        assertNull(synced.get());
        assertArrayEquals(progress, Files.readAllBytes(save.toPath()));
        // The restored file must hold the uploaded bytes and the original modification time.
        assertEquals(1_700_000_000_000L, save.lastModified());
        assertEquals(List.of("1 null"), uploaded); // the upload is reported done once

        // a new local save, and the server gone once its upload starts: the sync ends in an error,
        // not done; started again with the server gone, likewise
        Files.write(new File(saveFolder, "5678").toPath(), progress);
        // The label the sync reports when it starts uploading; matching it lets the callback stop
        // the server at exactly that stage.
        String uploading = ArtbookAplication.getAppContext().getString(R.string.upload_saves_to_server);
        AtomicReference<String> failed = new AtomicReference<>();
        online.getOnlineSavesFromDb((fraction, label, error) -> {
            // server.stop runs inside the progress callback, so the upload then under way meets a
            // stopped server.
            if (uploading.equals(label)) server.stop();
            if (error != null) failed.set(String.valueOf(fraction));
        });
        await(() -> failed.get() != null);
        // The fraction is turned into text so the assert shows its exact value: 0.0 for the
        // interrupted run and, below, for the run started with the server already gone.
        assertEquals("0.0", failed.get());
        // Cleared so the next wait ends only on the second sync's error.
        failed.set(null);
        online.getOnlineSavesFromDb((fraction, label, error) -> {
            if (error != null) failed.set(String.valueOf(fraction));
        });
        await(() -> failed.get() != null);
        assertEquals("0.0", failed.get());
    }

    @Test
    public void postsAreListedAndCountedWithViews() throws Exception {
        signIn();
        AtomicReference<String> liked = new AtomicReference<>();
        // Grade 1 with text and grade -1 with empty text go in; String.valueOf turns a null error
        // into "null", so each wait can end on success too, and "null null" means both posts
        // succeeded.
        online.sendPost(SCENE, 1, "en", "US", "Lovely colours", error -> liked.set(String.valueOf(error)));
        await(() -> liked.get() != null);
        AtomicReference<String> disliked = new AtomicReference<>();
        online.sendPost(SCENE, -1, "en", "US", "", error -> disliked.set(String.valueOf(error)));
        await(() -> disliked.get() != null);
        assertEquals("null null", liked.get() + " " + disliked.get());
        AtomicReference<List<GetCommentsForSceneQuery.GetCommentsForScene>> listed = new AtomicReference<>();
        online.getComments(SCENE, (comments, error) -> listed.set(comments));
        await(() -> listed.get() != null);
        // Both posts are listed, the empty one included; the first is the commented one under the
        // signed-in nickname.
        assertEquals(2, listed.get().size());
        assertEquals("Lovely colours", listed.get().get(0).getComment());
        assertEquals("Player", listed.get().get(0).getNickName());

        // Two opens of the scene must show as two views.
        online.submitAnalyticsForLevel(SCENE, OnlineAnalyticsEventType.opened);
        online.submitAnalyticsForLevel(SCENE, OnlineAnalyticsEventType.opened);
        await(() -> {
            online._scenesStatsUpdateTime = null; // fetch all stats again until both views are in
            online.updateSceneStats();
            SceneStat stat = online.getSceneStat(SCENE);
            return stat != null && stat.views == 2;
        });
        SceneStat stat = online.getSceneStat(SCENE);
        // One like and one dislike from the two posts, and one comment since the empty dislike
        // adds none.
        assertEquals(1, stat.likes);
        assertEquals(1, stat.dislikes);
        assertEquals(1, stat.comments);
    }

    @Test
    public void postsMadeWhileTheServerIsDownAreSentLater() throws Exception {
        signIn();
        // Saves the profile locally under the signed-in Google account's id before the server is
        // stopped.
        online.saveProfileToUserDefaults("Player", GoogleSignIn.getLastSignedInAccount(ArtbookAplication.getAppContext()).getId(), "", null);
        // The port is kept so the server can come back at the address the helper still uses.
        int port = URI.create(server.getUrl()).getPort();
        server.stop();
        for (int grade : new int[]{1, -1}) {
            AtomicReference<String> failed = new AtomicReference<>();
            // failed::set stores the error, so each wait ends only when the post fails.
            online.sendPost(SCENE, grade, "en", "US", "", failed::set);
            await(() -> failed.get() != null);
        }

        // Restarted on the same port; the test sends nothing again, so the stats below must come
        // from the two failed posts being sent later.
        server = GraphQLServer.start(port); // back, with a new token
        signIn();
        await(() -> {
            online._scenesStatsUpdateTime = null; // fetch all stats again until the posts are in
            online.updateSceneStats();
            SceneStat stat = online.getSceneStat(SCENE);
            return stat != null && stat.likes == 1 && stat.dislikes == 1;
        });
    }

    @Test
    public void expiredTokenLogsTheUserOut() throws Exception {
        signIn();
        // A token the server does not accept; the next request must then sign the user out.
        online.setToken("expired");
        AtomicReference<String> failed = new AtomicReference<>();
        // Any error ends the wait; the asserts then show the failure cleared both the sign-in and
        // the backend token.
        online.getOnlineSavesFromDb((fraction, label, error) -> failed.set(error));
        await(() -> failed.get() != null);
        assertFalse(OnlineHelperFunctions.isLoggedIn());
        assertFalse(online.isBackendTokenAvailable());

        // a post without a token hears why
        AtomicReference<String> posted = new AtomicReference<>();
        // Without a token the post still calls back, with the error text "UNAUTHENTICATED".
        online.sendPost(SCENE, 1, "en", "US", "", posted::set);
        await(() -> posted.get() != null);
        assertEquals("UNAUTHENTICATED", posted.get());

        // signed in again, the next sync runs
        signIn();
        AtomicReference<String> synced = new AtomicReference<>();
        online.getOnlineSavesFromDb((fraction, label, error) -> {
            // String.valueOf turns a null error into "null", so the wait ends on success too and
            // the assert then requires it.
            if (fraction == 1f || error != null) synced.set(String.valueOf(error));
        });
        await(() -> synced.get() != null);
        assertEquals("null", synced.get());
    }
}
