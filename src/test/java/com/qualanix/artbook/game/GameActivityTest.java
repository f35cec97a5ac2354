package com.qualanix.artbook.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.facebook.internal.FacebookInitProvider;
import com.qualanix.artbook.Constants;
import com.qualanix.artbook.R;
import com.qualanix.artbook.RemoteConfigManager;
import com.qualanix.artbook.model.ColoringImageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * The colouring screen on the bundled sample "1" (400x400): a red circle at (130, 150), a blue
 * rectangle around (290, 160) and a yellow triangle around (200, 320), numbered 1 to 3.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameActivityTest {
    /** Starts the game as the menu does and waits for the loader thread. */
    static GameActivity open(String sceneID) throws InterruptedException {
        // These are the extras the menu sends: the scene ID and the thumbnail index.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra(Constants.START_GAME_SCENE_ID, sceneID)
                .putExtra(Constants.START_GAME_THUMB_INDEX, 0);
        GameActivity activity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        // colorListAdapter is set once the loader is done. A finishing activity also ends the
        // wait.
        while (activity.colorListAdapter == null && !activity.isFinishing()) {
            ShadowLooper.idleMainLooper();
            // The real sleep gives the loader thread time to run between looper idles.
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static void pick(GameActivity activity, int position) {
        colorCell(activity, position).findViewById(R.id.colorButton).performClick();
        ShadowLooper.idleMainLooper();
    }

    static View colorCell(GameActivity activity, int position) {
        // getChildAt indexes laid-out children, so a position equals a palette index only while
        // every cell is on screen. Here there are three cells.
        return activity.colorsBar.colorListRecyclerView.getChildAt(position);
    }

    /** Taps the art at a point in viewBox units. */
    static void tap(GameActivity activity, float x, float y) {
        View art = activity.binding.view123;
        // The viewBox is 400 wide. With a 1080 px wide view the scale is 2.7, and (130, 150)
        // becomes (351, 405). This assumes the view is not zoomed or panned.
        float scale = art.getWidth() / 400f;
        long now = SystemClock.uptimeMillis();
        art.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x * scale, y * scale, 0));
        // An up event 50 ms after the down, at the same point, reads as a tap rather than a drag.
        art.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x * scale, y * scale, 0));
        ShadowLooper.idleMainLooper();
    }

    static String progressText(GameActivity activity) {
        return activity.controls.progressTextView.getText().toString();
    }

    static float back(GameActivity activity) {
        activity.controls.backButton.performClick();
        // The back button must finish with RESULT_OK. The -1 default marks a missing progress
        // extra.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("1", result.getStringExtra("sceneID"));
        return result.getFloatExtra("progress", -1);
    }

    @Test
    public void colouringAPictureToTheEnd() throws Exception {
        // On a device the manifest's FacebookInitProvider initialises the Facebook SDK at start.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        GameActivity game = open("1");
        assertEquals(3, game.colorsBar.colorListRecyclerView.getChildCount());
        assertEquals("3", ((TextView) colorCell(game, 2).findViewById(R.id.textView)).getText().toString());

        // blue on the red circle fills nothing; red fills it and finishes colour 1
        pick(game, 1);
        // A wrong colour fills nothing, so progress stays at 0%.
        tap(game, 130, 150);
        assertEquals("0%", progressText(game));
        pick(game, 0);
        tap(game, 130, 150);
        // One of the three colours is done, which shows as 33%.
        assertEquals("33%", progressText(game));
        assertEquals(View.INVISIBLE, colorCell(game, 0).findViewById(R.id.textView).getVisibility());

        // with red done, a hint selects the colour of an unfilled layer and zooms to it
        int hints = RemoteConfigManager.getInstance().hintCount();
        game.colorsBar.hintButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Each hint uses up one from the remote-config count.
        assertEquals(hints - 1, RemoteConfigManager.getInstance().hintCount());
        assertFalse(game.viewModel.isColorFinished(game.viewModel.getSelectedColor().getValue()));
        assertTrue(game.binding.viewTouch.getZoom() > 1);

        // Progress comes back as a fraction from 0 to 1, so it is 1/3 after red.
        assertEquals(1 / 3f, back(game), 0.01f);

        // reopened, the red circle is still filled; the rest finishes the picture
        game = open("1");
        assertEquals("33%", progressText(game));
        pick(game, 1);
        tap(game, 290, 160);
        pick(game, 2);
        tap(game, 200, 320);
        assertEquals("100%", progressText(game));
        assertTrue(ColoringImageManager.getInstance().isResourceCompleted("1"));
        assertEquals(View.VISIBLE, game.binding.shareView.getVisibility());
        assertEquals(1f, back(game), 0f);
    }
}
