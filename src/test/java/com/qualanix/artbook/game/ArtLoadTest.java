/*
 * Loads sample illustrations through GameViewModel.doInBackground on a separate thread while the
 * test thread pumps the main looper. It then checks the palettes, layers, black background,
 * texture, animation and SVG transform order of the parsed ArtData. writeArt builds small .art
 * files in the downloaded-data folder so that single cases can be tried. The second test checks
 * that a texture block with no bytes still lets a thumbnail be saved.
 */
package com.qualanix.artbook.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.os.Looper;

import com.airbnb.lottie.LottieCompositionFactory;
import com.qualanix.artbook.model.ColoringImageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubs.cdn.CdnServer;

/** The sample illustrations read by ArtLoader and parsed by GameViewModel's loader. */
@RunWith(RobolectricTestRunner.class)
public class ArtLoadTest {

    static ArtData load(String id) throws Exception {
        GameViewModel vm = new GameViewModel();
        AtomicReference<ArtData> result = new AtomicReference<>();
        // The result passes from the loader thread through an AtomicReference, and the join in the
        // loop below makes it visible once the loop ends.
        Thread loader = new Thread(() -> result.set(vm.doInBackground(ColoringImageManager.getInstance().getImageInfoFromImageID(id))));
        loader.start();
        // the loader waits for a layout step that it posts to the main looper
        while (loader.isAlive()) {
            // idle runs whatever is queued, then join(10) gives the loader a moment before the
            // loop checks again. A loader that never finishes keeps this loop running.
            shadowOf(Looper.getMainLooper()).idle();
            loader.join(10);
        }
        return result.get();
    }

    /** Writes a downloaded illustration without labels: the flags, the SVG, then each flagged block and the MD5. */
    static void writeArt(String id, int flags, String svg, byte[]... blocks) throws Exception {
        ByteArrayOutputStream art = new ByteArrayOutputStream();
        // write(int) keeps only the low eight bits, so the flags must fit in one byte.
        art.write(flags);
        byte[] text = svg.getBytes(StandardCharsets.UTF_8);
        // The SVG's byte count, not its character count, is written as a 4-byte little-endian int.
        art.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(text.length).array());
        art.write(text);
        // Four zero bytes follow the SVG text before any blocks.
        art.write(new byte[4]);
        for (byte[] block : blocks) {
            // Each block is written as its little-endian length, then its bytes. An empty block,
            // as in "t90", adds only four zero length bytes.
            art.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(block.length).array());
            art.write(block);
        }
        // The digest covers every byte written so far and is appended last, so it has to be
        // computed after all blocks.
        art.write(MessageDigest.getInstance("MD5").digest(art.toByteArray()));
        Files.write(new File(ColoringImageManager.getInstance().getColoringDataFolder(), id + ".art").toPath(), art.toByteArray());
    }

    @Test
    public void samplesLoadIntoLayersAndPalettes() throws Exception {
        File downloaded = ColoringImageManager.getInstance().getColoringDataFolder();
        // Every file in the CDN root's data folder is copied over the app's downloaded folder,
        // replacing earlier copies, so the loader reads exactly those samples.
        for (File art : new File(CdnServer.DEFAULT_ROOT, "data").listFiles()) {
            Files.copy(art.toPath(), new File(downloaded, art.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }

        // Map.of has no fixed iteration order, so the samples load in any order. Each palette size
        // is checked right after its load, with the sample ID as the failure message.
        Map<String, Integer> paletteSizes = Map.of("1", 3, "2", 3, "3", 2, "b1", 4, "t1", 3, "v1", 3, "m1", 3, "s1", 3);
        Map<String, ArtData> loaded = new HashMap<>();
        for (Map.Entry<String, Integer> sample : paletteSizes.entrySet()) {
            loaded.put(sample.getKey(), load(sample.getKey()));
            assertEquals(sample.getKey(), (int) sample.getValue(), loaded.get(sample.getKey()).allFillColors.size());
        }
        // "1" comes from the assets: a white background, three labelled shapes, a black frame
        assertEquals(5, loaded.get("1").shapeList.size());
        // The palette is compared as opaque ARGB ints in list order.
        assertEquals(List.of(0xffe53935, 0xff1e88e5, 0xfffdd835), loaded.get("1").allFillColors);
        assertNotNull(loaded.get("b1").blackBackgroundShapeDrawable);
        // The comparison is between Integer objects, so a missing index, null, fails.
        assertEquals(Integer.valueOf(1), loaded.get("b1").bgLayerIndex);
        assertTrue(loaded.get("2").contoursDisabled);
        assertNotNull(loaded.get("t1").backgroundTexture.getBitmap());
        // lottieAnimation holds JSON text, which must parse synchronously into a composition with
        // no cache key.
        assertNotNull(LottieCompositionFactory.fromJsonStringSync(loaded.get("v1").lottieAnimation, null).getValue());

        // a shape's own transform applies before its group's: moved by 100, then scaled by 2
        writeArt("90", 0, "<svg viewBox=\"0 0 400 400\"><g transform=\"matrix(2 0 0 2 0 0)\">"
                + "<rect width=\"10\" height=\"10\" transform=\"translate(100 0)\"/></g></svg>");
        // The rect spans x 0 to 10. Its translate moves it to 100 to 110, then the group's scale
        // of 2 gives 200 to 220. Applying the group first would give 100 to 120 instead.
        RectF placed = load("90").pathBoundsList.get(0);
        assertEquals(200, placed.left, 0.01f);
        assertEquals(220, placed.right, 0.01f);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void textureThatCannotBeDecodedIsLeftOut() throws Exception {
        // Flag 1 with one empty block gives the texture nothing to decode.
        writeArt("t90", 1, "<svg viewBox=\"0 0 400 400\"><rect width=\"400\" height=\"400\" fill=\"#ffffff\"/>"
                + "<circle cx=\"200\" cy=\"200\" r=\"100\" fill=\"#1e88e5\"/></svg>", new byte[0]);
        GameViewModel vm = new GameViewModel();
        // svgData is set straight from the loaded result, so saveThumbnail runs without the
        // screen.
        vm.svgData = load("t90");
        assertTrue(vm.saveThumbnail().exists());
    }
}
