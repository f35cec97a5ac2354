/*
 * Drives DownloadController and ColoringImageManager against CdnServer instances; one server over
 * CdnServer.DEFAULT_ROOT is started for the whole class and stopped after it, and each test points
 * the controller at it with setCDNRoot before downloading. The helpers turn callbacks into
 * blocking calls: updateConfig waits for the config callback and download waits for the notifier
 * to report a file no longer in progress, each failing the test after 20 seconds. The catalogue
 * test then loads the fetched data into sections, and the two illustration tests check a file with
 * checkDataFile before and after downloading it.
 */
package com.qualanix.artbook.online;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.facebook.internal.FacebookInitProvider;
import com.qualanix.artbook.model.ColoringImageManager;
import com.qualanix.artbook.model.MainMenuImageInfo;
import com.qualanix.artbook.util.Util;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.cdn.CdnServer;

/** DownloadController and ColoringImageManager against the stand-in CDN and its sample content. */
@RunWith(RobolectricTestRunner.class)
public class CdnDownloadTest {
    /**
     * Shared by every test here; it is started with port 0, so tests take its address from getRoot
     * rather than a fixed one.
     */
    static CdnServer cdn;

    @BeforeClass
    public static void startCdn() throws Exception {
        cdn = CdnServer.start(0, new File(CdnServer.DEFAULT_ROOT));
    }

    @AfterClass
    public static void stopCdn() {
        cdn.stop();
    }

    /**
     * Runs one config update and blocks until its callback fires, folding the outcome into one
     * int: the HTTP code when success is true, its negation otherwise, so a failed 200 comes back
     * as -200 and cannot pass an assertEquals against HTTP_OK. The one-element array lets the
     * lambda write a value the method can return, and the latch's countDown/await makes that write
     * visible to the waiting thread.
     */
    static int updateConfig() throws InterruptedException {
        int[] result = new int[1];
        CountDownLatch done = new CountDownLatch(1);
        DownloadController.getInstance().updateConfig((code, success, error) -> {
            result[0] = success ? code : -code;
            done.countDown();
        });
        assertTrue(done.await(20, TimeUnit.SECONDS));
        return result[0];
    }

    /**
     * Downloads one file and blocks until the notifier reports that id with any status other than
     * InProgress, so it returns on failure as well as success and callers must check the outcome
     * themselves. The listener is registered before downloadWithID so a quick finish cannot be
     * missed, under a fresh Object as owner so unregistering removes only this listener;
     * notifications for other ids are ignored.
     */
    static void download(String id, DownloadType type) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        Object owner = new Object();
        DownloadController.getInstance().registerDownloadNotifierForObject(owner, info -> {
            if (info.fileTitle.equals(id) && info.downloadStatus != DownloadStatus.InProgress) {
                done.countDown();
            }
        });
        DownloadController.getInstance().downloadWithID(id, type);
        assertTrue(done.await(20, TimeUnit.SECONDS));
        DownloadController.getInstance().unregisterDownloadNotifierForObject(owner);
    }

    /**
     * The given name goes through Util.translateCategoryName before getSectionId maps it to an id;
     * names come back in the order getElementsInSection returns them.
     */
    static List<String> names(String section) {
        ColoringImageManager cim = ColoringImageManager.getInstance();
        List<String> names = new ArrayList<>();
        for (MainMenuImageInfo info : cim.getElementsInSection(cim.getSectionId(Util.translateCategoryName(section)))) {
            names.add(info.name);
        }
        return names;
    }

    @Test
    public void catalogueIsDownloadedThenNotModifiedAndLoadsIntoSections() throws Exception {
        DownloadController.getInstance().setCDNRoot(cdn.getRoot());
        // The first update fetches the config (200); the second, with nothing changed, must give
        // 304, and since updateConfig negates failures, a 304 has to be reported as success to
        // match.
        assertEquals(HttpURLConnection.HTTP_OK, updateConfig());
        assertEquals(HttpURLConnection.HTTP_NOT_MODIFIED, updateConfig());

        // on a device the manifest's FacebookInitProvider initialises the Facebook SDK at start
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        // Supplies the current time in whole seconds, as the server's date query would, before the
        // catalogue is loaded.
        OnlineHelperFunctions.getInstance().updateDateFromServerQuery(Long.toString(System.currentTimeMillis() / 1000));
        ColoringImageManager cim = ColoringImageManager.getInstance();
        // Loading with true must succeed; the counts, names and flags below are those of the
        // content under DEFAULT_ROOT.
        assertTrue(cim.loadMainMenuData(true));
        assertEquals(5, cim.getNumberOfSections());
        assertEquals(List.of("1", "2", "3", "t1"), names("Classic"));
        assertEquals(List.of("s1", "v1"), names("Surprises"));
        assertTrue(cim.isEventCategory("Spring"));
        assertFalse(MainMenuImageInfo.getItemNamed("3").isFree);
        assertTrue(cim.hasMusic("2"));

        // a CDN with the thumbnails but not the packs: the thumbnails of a pack it lacks are
        // reported failed, then each comes on its own
        File packless = java.nio.file.Files.createTempDirectory("cdn").toFile();
        // Only thumb/b1.png is copied into the temporary root, so a pack request to this server
        // fails while that single thumbnail can still be fetched.
        new File(packless, "thumb").mkdir();
        java.nio.file.Files.copy(new File(CdnServer.DEFAULT_ROOT, "thumb/b1.png").toPath(), new File(packless, "thumb/b1.png").toPath());
        // A second server with its own root; the finally below stops it even when an assertion
        // fails.
        CdnServer cdnWithoutPacks = CdnServer.start(0, packless);
        try {
            // The controller is repointed and not restored here; the other tests call setCDNRoot
            // themselves, so they do not depend on this.
            DownloadController.getInstance().setCDNRoot(cdnWithoutPacks.getRoot());
            CountDownLatch failed = new CountDownLatch(1);
            // The temporary directory doubles as the notifier's owner key, so this listener can be
            // removed once the failure is seen.
            DownloadController.getInstance().registerDownloadNotifierForObject(packless, info -> {
                if (info.fileTitle.equals("b1") && info.downloadStatus == DownloadStatus.FinishedFail) failed.countDown();
            });
            DownloadController.getInstance().downloadWithID("1000", DownloadType.ThumbPack);
            assertTrue(failed.await(20, TimeUnit.SECONDS));
            DownloadController.getInstance().unregisterDownloadNotifierForObject(packless);
            // download returns on failure too, so the exists check is what proves the single
            // thumbnail arrived.
            download("b1", DownloadType.Thumb);
            assertTrue(new File(cim.getThumbnailDownloadFolder(), "b1.png").exists());
        } finally {
            cdnWithoutPacks.stop();
        }

        // a catalogue whose one pack is dated after today shows nothing, when loaded again too
        java.nio.file.Files.writeString(new File(cim.getUserDataFolder(), "data.txt").toPath(), "#99999:1,2\nClassic,1,2\n");
        // Both loads read the data.txt just written; each must return false, and the section count
        // must drop from the earlier five to zero, so sections from the previous load do not
        // survive.
        assertFalse(cim.loadMainMenuData(true));
        assertFalse(cim.loadMainMenuData(false));
        assertEquals(0, cim.getNumberOfSections());
    }

    @Test
    public void missingIllustrationIsDownloadedAndPassesTheCheck() throws Exception {
        DownloadController.getInstance().setCDNRoot(cdn.getRoot());
        ColoringImageManager cim = ColoringImageManager.getInstance();
        // The delete result is ignored, so this works whether or not 2.art was present;
        // checkDataFile must then report the file as bad.
        new File(cim.getColoringDataFolder(), "2.art").delete();
        assertFalse(cim.checkDataFile("2"));
        // download returns on failure too, so the second checkDataFile is what proves the file
        // arrived and passed.
        download("2", DownloadType.SVG);
        assertTrue(cim.checkDataFile("2"));
    }

    @Test
    public void corruptIllustrationIsRefusedAndDownloadedAgain() throws Exception {
        DownloadController.getInstance().setCDNRoot(cdn.getRoot());
        ColoringImageManager cim = ColoringImageManager.getInstance();
        // Fetched first so a valid local copy exists to damage.
        download("s1", DownloadType.SVG);
        File file = new File(cim.getColoringDataFolder(), "s1.art");
        // Flips the lowest bit of the byte at offset 40 in place, so the file keeps its length and
        // the failing check shows the content itself is verified.
        try (RandomAccessFile art = new RandomAccessFile(file, "rw")) {
            art.seek(40);
            int b = art.read();
            art.seek(40);
            art.write(b ^ 1);
        }
        assertFalse(cim.checkDataFile("s1"));

        // Downloading over the damaged file must replace it: the check passes and the bytes equal
        // data/s1.art under the served root.
        download("s1", DownloadType.SVG);
        assertTrue(cim.checkDataFile("s1"));
        assertArrayEquals(java.nio.file.Files.readAllBytes(new File(CdnServer.DEFAULT_ROOT, "data/s1.art").toPath()),
                java.nio.file.Files.readAllBytes(file.toPath()));
    }
}
