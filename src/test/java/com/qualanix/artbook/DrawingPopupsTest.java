package com.qualanix.artbook;

import static com.qualanix.artbook.MainMenuActivityTest.colourTheCircle;
import static com.qualanix.artbook.MainMenuActivityTest.thumb;
import static com.qualanix.artbook.MainMenuActivityTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager2.widget.ViewPager2;

import com.qualanix.artbook.game.GameActivity;
import com.qualanix.artbook.model.ColoringImageManager;
import com.qualanix.artbook.settings.Settings;
import com.qualanix.artbook.ui.ResumeDrawingActivity;
import com.qualanix.artbook.ui.UnlockDrawingActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/** The popups a library thumbnail opens (resume, unlock) and what the menu does with their results. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingPopupsTest {
    MainMenuActivity menu;
    ShadowActivity shadowMenu;

    /**
     * startServers sets the system properties the app reads for its CDN root and GraphQL server,
     * so it must run before any activity is built here.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        MainMenuActivityTest.startServers();
    }

    @AfterClass
    public static void stopServers() {
        MainMenuActivityTest.stopServers();
    }

    /** The menu on its "Classic" page: "1" and "2" free, "3" locked. */
    @Before
    public void openClassicPage() throws Exception {
        // freshProcess uses no instance state, so a throwaway instance is enough to reset the
        // app's singletons before each test.
        new MainMenuActivityTest().freshProcess();
        // notifications were allowed at an earlier start, so the menu asks nothing
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        // The menu's pages are only filled once the splash logo is gone, so the page switch below
        // waits for it.
        waitUntil(() -> menu.findViewById(R.id.logoView).getVisibility() == View.GONE);
        shadowMenu = shadowOf(menu);
        ((ViewPager2) menu.findViewById(R.id.viewpager)).setCurrentItem(1, false);
    }

    /** Taps a thumbnail and checks which screen it starts, with which request code. */
    ShadowActivity.IntentForResult tap(String sceneID, Class<?> expected, int requestCode) throws Exception {
        thumb(menu, sceneID).performClick();
        // Each call takes the next recorded start off the queue, so a later call sees only what a
        // later tap started, or null when nothing was.
        ShadowActivity.IntentForResult started = shadowMenu.getNextStartedActivityForResult();
        assertEquals(expected.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        return started;
    }

    /** Colours a third of "1" in the game the menu started, and waits for its thumbnail to say so. */
    void play(ShadowActivity.IntentForResult game) throws Exception {
        assertEquals(GameActivity.class.getName(), game.intent.getComponent().getClassName());
        // Delivers the game's result to the menu as Android would when the game finishes.
        shadowMenu.receiveResult(game.intent, Activity.RESULT_OK, colourTheCircle(game.intent));
        waitUntil(() -> "33%".equals(progressLabel()));
    }

    /** The percentage label of "1" ("" when hidden), or null while its thumbnail is loading. */
    String progressLabel() {
        // Takes the first thumbnail with ID "1"; an empty Optional while it is still loading
        // becomes null.
        return MainMenuActivityTest.loadedThumbs(menu).stream().filter(t -> t.getID().equals("1")).findFirst()
                .map(t -> t.newLabelContainer.getVisibility() == View.VISIBLE ? t.newTextView.getText().toString() : "")
                .orElse(null);
    }

    /** Taps "1", in progress, presses a button of the resume popup (confirming if asked), hands back the result. */
    ResumeDrawingActivity resume(int buttonID) throws Exception {
        // Once "1" has a save, its thumbnail opens the resume popup with request code 3, where a
        // new picture opens the game with 1 and a locked one the unlock screen with 2.
        ShadowActivity.IntentForResult started = tap("1", ResumeDrawingActivity.class, 3);
        ResumeDrawingActivity popup = Robolectric.buildActivity(ResumeDrawingActivity.class, started.intent).setup().get();
        popup.findViewById(buttonID).performClick();
        // Only continue closes the popup at once; restart and delete first ask in an AlertDialog.
        if (buttonID != R.id.continueButton) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs what the dialog's button posted, so the popup has finished before it is
            // checked.
            ShadowLooper.idleMainLooper();
        }
        assertTrue(popup.isFinishing());
        // The popup's result code and intent go back to the menu, which decides from them what to
        // start next.
        shadowMenu.receiveResult(started.intent, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
        return popup;
    }

    @Test
    public void aDrawingInProgressIsContinuedRestartedFromZeroAndDeleted() throws Exception {
        // With no save yet, the first tap opens the game itself; the play leaves a save file named
        // after the scene.
        play(tap("1", GameActivity.class, 1));
        File save = new File(ColoringImageManager.getInstance().getSaveDataFolder(), "1");
        assertTrue(save.exists());

        resume(R.id.continueButton);
        // Continue makes the menu start the game for the same scene and keeps the save.
        ShadowActivity.IntentForResult game = shadowMenu.getNextStartedActivityForResult();
        assertEquals(GameActivity.class.getName(), game.intent.getComponent().getClassName());
        assertEquals("1", game.intent.getStringExtra(Constants.START_GAME_SCENE_ID));
        assertTrue(save.exists());

        // a restart drops the save and opens the game from zero: one circle makes 33% again
        resume(R.id.restartButton);
        assertFalse(save.exists());
        // The dropped save hides the label before the game is played again.
        waitUntil(() -> "".equals(progressLabel()));
        play(shadowMenu.getNextStartedActivityForResult());

        // a delete drops the save and stays in the menu, where the picture opens as new
        ResumeDrawingActivity deleted = resume(R.id.deleteButton);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(deleted).getResultCode());
        assertFalse(save.exists());
        // After a delete, the menu starts nothing.
        assertNull(shadowMenu.getNextStartedActivityForResult());
        waitUntil(() -> "".equals(progressLabel()));
        // With the save gone, the thumbnail opens the game again, not the resume popup.
        tap("1", GameActivity.class, 1);
    }

    @Test
    public void aLockedDrawingUnlockedWithARewardedVideoOpensInTheGame() throws Exception {
        // "3" is locked, so its tap opens the unlock screen with request code 2.
        ShadowActivity.IntentForResult started = tap("3", UnlockDrawingActivity.class, 2);
        UnlockDrawingActivity unlock = Robolectric.buildActivity(UnlockDrawingActivity.class, started.intent).setup().get();
        unlock.findViewById(R.id.unlockButton2).performClick();
        // Runs the callbacks the button posted; the screen only finishes once they have run.
        ShadowLooper.idleMainLooper();
        assertTrue(unlock.isFinishing());
        shadowMenu.receiveResult(started.intent, shadowOf(unlock).getResultCode(), shadowOf(unlock).getResultIntent());
        // The unlock is kept in the settings set of unlocked drawings, which is what makes later
        // taps open the game.
        assertTrue(Settings.getStringSet(Settings.kUnlockedDrawingsList).contains("3"));

        ShadowActivity.IntentForResult game = shadowMenu.getNextStartedActivityForResult();
        assertEquals(GameActivity.class.getName(), game.intent.getComponent().getClassName());
        assertEquals("3", game.intent.getStringExtra(Constants.START_GAME_SCENE_ID));
        // from now on its thumbnail opens the game itself
        tap("3", GameActivity.class, 1);
    }
}
