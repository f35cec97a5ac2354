/*
 * Runs the profile and delete-account screens against a GraphQL server started for each test.
 * Google sign-in is completed by handing the started request back to the activity as an OK result.
 * Each test rebuilds the online helper after the server's URL is put into a system property, and
 * again after logout, when the server has stopped and the property is cleared. The tests cover
 * profile, hints and saves coming back after a simulated fresh install, the sign-in lasting across
 * a simulated restart with My Work's sync text and scan thread, and a deleted account's token
 * being refused.
 */
package com.qualanix.artbook.online;

import static com.qualanix.artbook.online.OnlineBackendTest.await;
import static com.qualanix.artbook.online.OnlineBackendTest.newOnlineHelperFunctions;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.gridlayout.widget.GridLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.facebook.internal.FacebookInitProvider;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.qualanix.artbook.ArtbookAplication;
import com.qualanix.artbook.R;
import com.qualanix.artbook.RemoteConfigManager;
import com.qualanix.artbook.model.ColoringImageManager;
import com.qualanix.artbook.ui.AvatarView;
import com.qualanix.artbook.ui.DeleteAccountActivity;
import com.qualanix.artbook.ui.UserProfileActivity;
import com.qualanix.artbook.ui.mywork.MyWorkViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

import stubs.graphql.GraphQLServer;

/** The profile and delete-account screens against the GraphQL stand-in and the Google sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * Started before and stopped after each test; its URL reaches the app only through the
     * artbook.graphqlServer property.
     */
    GraphQLServer server;

    @Before
    public void startServer() throws Exception {
        // Robolectric creates the manifest's providers only on first use; Android starts this one
        // with the app.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        server = GraphQLServer.start(0);
        System.setProperty("artbook.graphqlServer", server.getUrl());
        newOnlineHelperFunctions();
    }

    @After
    public void stopServer() throws Exception {
        // Logout runs while the server is still up. The helper is rebuilt only after the property
        // is cleared, so it no longer holds this server's address.
        OnlineHelperFunctions.logout();
        server.stop();
        System.clearProperty("artbook.graphqlServer");
        newOnlineHelperFunctions();
    }

    /** Opens the profile screen signed out, signs in with Google and waits for the sync to end. */
    static UserProfileActivity signIn() throws InterruptedException {
        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        activity.findViewById(R.id.signInWithGoogle).performClick();
        // The Google button starts an activity for result. The same request intent goes back as
        // both the request and the OK result's data.
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, signIn.intent);
        // await polls until the profile view turns visible, so callers continue only after it
        // shows.
        await(() -> activity.findViewById(R.id.profileView).getVisibility() == View.VISIBLE);
        return activity;
    }

    static AvatarView avatar(Activity activity, String avatarID) {
        // Searches the grid's children by avatar ID and fails with the missing ID as the message.
        // Every child is cast to AvatarView.
        GridLayout grid = activity.findViewById(R.id.avatarGridLayout);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((AvatarView) grid.getChildAt(i)).getAvatarID().equals(avatarID)) return (AvatarView) grid.getChildAt(i);
        }
        throw new AssertionError(avatarID);
    }

    @Test
    public void profileAndEarlierSavesComeBackOnAFreshInstall() throws Exception {
        File saveFolder = ColoringImageManager.getInstance().getSaveDataFolder();
        saveFolder.mkdirs();
        ColoringImageManager.getInstance().getThumbnailFolder().mkdirs();
        // A three-byte save "1234" and a hint count of 7 exist on the device before the first
        // sign-in, so both can be checked after the fresh install.
        File save = new File(saveFolder, "1234");
        byte[] progress = {5, 6, 7};
        Files.write(save.toPath(), progress);
        RemoteConfigManager.getInstance().setHintCount(7);

        UserProfileActivity first = signIn();
        assertEquals(View.VISIBLE, first.findViewById(R.id.afterSyncView).getVisibility());
        assertEquals(7, RemoteConfigManager.getInstance().hintCount()); // the new account keeps the device's hints
        ((EditText) first.findViewById(R.id.nicknameTextEdit)).setText("Painter 7!");
        avatar(first, "7").performClick();
        // an avatar allowed at most 96 px across, with any height, is 96 px square
        AvatarView wrapped = new AvatarView(first);
        wrapped.measure(View.MeasureSpec.makeMeasureSpec(96, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(96, wrapped.getMeasuredWidth());
        assertEquals(96, wrapped.getMeasuredHeight());
        // Continue finishes the screen; the fresh-install steps start only once it has.
        first.findViewById(R.id.continueButton).performClick();
        await(first::isFinishing);

        // a fresh install: no settings, no saves, a new process
        OnlineHelperFunctions.logout();
        Context context = ArtbookAplication.getAppContext();
        // commit writes the cleared .settings preferences at once. Deleting the save must succeed,
        // so the second sign-in can get both back only from the server.
        context.getSharedPreferences(context.getPackageName() + ".settings", Context.MODE_PRIVATE).edit().clear().commit();
        assertTrue(save.delete());
        newOnlineHelperFunctions();

        UserProfileActivity second = signIn();
        assertEquals("Painter7", ((EditText) second.findViewById(R.id.nicknameTextEdit)).getText().toString());
        assertEquals("7", OnlineHelperFunctions.getOnlineAvatarId());
        assertArrayEquals(progress, Files.readAllBytes(save.toPath()));
    }

    @Test
    public void theSignInOutlivesARestartAndMyWorkShowsTheFirstSyncAsToday() throws Exception {
        signIn();
        // a new process: nothing static is left, in the app or in the sign-in stand-in
        newOnlineHelperFunctions();
        // Each static, non-final field of GoogleSignIn is set to null by reflection, standing for
        // a process that has ended.
        for (Field field : GoogleSignIn.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
        // With static state gone, the sign-in must still be found for this to hold.
        assertTrue(OnlineHelperFunctions.isLoggedIn());

        // Scan threads that exist before the view model is created are recorded, so its own thread
        // is found by set difference later.
        Set<Thread> earlierScanners = scanThreads();
        ViewModelStore store = new ViewModelStore();
        // A separate ViewModelStore lets the test clear the model as leaving the screen would.
        // Idling the looper lets its LiveData values arrive.
        MyWorkViewModel myWork = new ViewModelProvider(store, new ViewModelProvider.NewInstanceFactory()).get(MyWorkViewModel.class);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, (int) myWork.loggedInVisibility.getValue());
        // a sync from today shows only its time
        LocalTime sync = Instant.ofEpochMilli(Long.parseLong(OnlineHelperFunctions.getLastSyncTime())).atZone(ZoneId.systemDefault()).toLocalTime();
        assertEquals(ArtbookAplication.getAppContext().getString(R.string.last_sync) + sync.format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)),
                myWork.syncStatusText.getValue());

        // leaving the screen clears the model, whose scan thread then ends
        Set<Thread> scanners = scanThreads();
        scanners.removeAll(earlierScanners);
        // Exactly one new scan thread must exist. Clearing the store runs the model's onCleared,
        // after which that thread has 5 seconds to end.
        assertEquals(1, scanners.size());
        store.clear();
        Thread scanner = scanners.iterator().next();
        scanner.join(5000);
        assertFalse(scanner.isAlive());
    }

    static Set<Thread> scanThreads() {
        // Keeps only live threads whose name matches exactly.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> thread.getName().equals("ScanWorkInProgressHandlerThread")).collect(Collectors.toSet());
    }

    @Test
    public void deletedAccountLogsOutAndItsTokenStopsWorking() throws Exception {
        signIn();
        // The token is kept so it can be put back after the deletion and offered again.
        String token = OnlineHelperFunctions.getInstance().token;

        DeleteAccountActivity activity = Robolectric.buildActivity(DeleteAccountActivity.class).setup().get();
        activity.findViewById(R.id.deleteAccountTextView).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !OnlineHelperFunctions.isLoggedIn());
        assertFalse(OnlineHelperFunctions.getInstance().isBackendTokenAvailable());

        // With the old token set again, a second deleteAccount must report failure, so the server
        // no longer accepts that token. The callback's error argument is not checked.
        OnlineHelperFunctions.getInstance().setToken(token);
        AtomicReference<Boolean> deletedAgain = new AtomicReference<>();
        OnlineHelperFunctions.getInstance().deleteAccount((success, error) -> deletedAgain.set(success));
        await(() -> deletedAgain.get() != null);
        assertFalse(deletedAgain.get());
    }
}
