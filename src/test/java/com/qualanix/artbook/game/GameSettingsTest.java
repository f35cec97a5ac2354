/*
 * Turns on auto-select of the next colour and picks the highlight style behind shader3Button, both
 * through their own screens. It then opens sample "1" in the colouring screen and checks two
 * effects. The unfilled red circle is drawn with the average colour of the fill pattern bitmap,
 * and filling red moves the selection to an unfinished colour. Any earlier save of "1" is renamed
 * aside before the game opens and moved back at the end.
 */
package com.qualanix.artbook.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.internal.FacebookInitProvider;
import com.qualanix.artbook.R;
import com.qualanix.artbook.model.ColoringImageManager;
import com.qualanix.artbook.ui.ShaderPickerActivity;
import com.qualanix.artbook.ui.settings.SettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** What the settings tab and the highlight style picker change in the colouring screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameSettingsTest {

    /** The average colour of a square of pixels, as {r, g, b}. */
    static float[] average(Bitmap bitmap, int left, int top, int size) {
        // Sums each channel over a size-by-size square starting at (left, top), then divides by
        // the pixel count. With size 8 that is 64 pixels. The square must lie inside the bitmap,
        // since getPixel throws for coordinates outside it.
        float[] sum = new float[3];
        for (int x = left; x < left + size; x++) {
            for (int y = top; y < top + size; y++) {
                int pixel = bitmap.getPixel(x, y);
                sum[0] += Color.red(pixel);
                sum[1] += Color.green(pixel);
                sum[2] += Color.blue(pixel);
            }
        }
        for (int i = 0; i < 3; i++) {
            sum[i] /= size * size;
        }
        return sum;
    }

    @Test
    public void chosenHighlightStyleAndAutoSelectAreUsedByTheGame() throws Exception {
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist for the clicks on the
        // next lines.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SettingsFragment()).commitNow();
        host.findViewById(R.id.autoSelectNextColor).performClick();
        host.findViewById(R.id.shader_button).performClick();
        // Robolectric only records the started intent. The test checks that it names the picker,
        // then builds the picker itself from that same intent.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ShaderPickerActivity.class.getName(), intent.getComponent().getClassName());
        ShaderPickerActivity picker = Robolectric.buildActivity(ShaderPickerActivity.class, intent).setup().get();
        picker.findViewById(R.id.shader3Button).performClick();

        // the unfilled red circle of "1", with red selected, is filled with the chosen pattern; a
        // save left by another test class is put aside first
        File save = new File(ColoringImageManager.getInstance().getSaveDataFolder(), "1");
        File aside = new File(save.getPath() + ".aside");
        // With no earlier save, renameTo just returns false, and the rename back at the end then
        // has nothing to move.
        save.renameTo(aside);
        GameActivity game = GameActivityTest.open("1");
        GameActivityTest.pick(game, 0);
        View art = game.binding.view123;
        Bitmap screen = Bitmap.createBitmap(art.getWidth(), art.getHeight(), Bitmap.Config.ARGB_8888);
        art.draw(new Canvas(screen));
        // scale turns viewBox units into view pixels. The sampled square starts at (120, 65) and
        // is 20 units wide; on a 400-pixel-wide view, scale is 1 and it covers pixels 120 to 139.
        float scale = art.getWidth() / 400f;
        float[] drawn = average(screen, (int) (120 * scale), (int) (65 * scale), (int) (20 * scale));
        // The reference is the pattern's top-left 8x8 average. Each channel of the drawn square
        // must lie within 12 of it.
        float[] pattern = average(BitmapFactory.decodeResource(game.getResources(), R.drawable.fill_pattern_2), 0, 0, 8);
        for (int i = 0; i < 3; i++) {
            assertEquals(pattern[i], drawn[i], 12);
        }

        // finishing red moves the selection on to a colour still to fill
        Integer red = game.viewModel.getSelectedColor().getValue();
        // Tapping the circle's centre with red selected fills it and finishes red, so with
        // auto-select on the selection has to move.
        GameActivityTest.tap(game, 130, 150);
        Integer selected = game.viewModel.getSelectedColor().getValue();
        assertNotEquals(red, selected);
        assertFalse(game.viewModel.isColorFinished(selected));
        game.finish();
        // The save written by this fill is removed before the put-aside file takes its name back.
        save.delete();
        aside.renameTo(save);
    }
}
