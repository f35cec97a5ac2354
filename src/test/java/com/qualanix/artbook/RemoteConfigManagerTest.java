/*
 * Checks that RemoteConfigManager hands the CDN root to DownloadController whenever remote
 * parameters update. With the artbook.cdnRoot property removed, the controller holds the value
 * from the app's config defaults. With the property pointing at a local CdnServer, a download of
 * "2" as SVG succeeds from that server and writes 2.art. A notifier registered on the controller
 * reports the final status through a latch. The finally block restores the property, unregisters
 * the notifier and stops the server.
 */
package com.qualanix.artbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qualanix.artbook.model.ColoringImageManager;
import com.qualanix.artbook.online.DownloadController;
import com.qualanix.artbook.online.DownloadStatus;
import com.qualanix.artbook.online.DownloadType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import stubs.cdn.CdnServer;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigManagerTest {

    @Test
    public void downloadsComeFromTheCdnRootItHandsOver() throws Exception {
        RemoteConfigManager remoteConfig = RemoteConfigManager.getInstance();
        DownloadController controller = DownloadController.getInstance();
        // clearProperty returns the earlier value, which is kept so it can be restored at the end.
        String givenRoot = System.clearProperty("artbook.cdnRoot");
        remoteConfig.remoteParamsUpdated();
        // the value in res/xml/remote_config_defaults.xml
        assertEquals("https://cdn.example/res/", controller.getCDNRoot());

        CdnServer server = CdnServer.start(0, new File(CdnServer.DEFAULT_ROOT));
        AtomicReference<DownloadStatus> status = new AtomicReference<>();
        CountDownLatch finished = new CountDownLatch(1);
        controller.registerDownloadNotifierForObject(this, info -> {
            // Only the final status of this one download is recorded; other downloads and
            // in-progress notices are ignored.
            if (info.downloadType == DownloadType.SVG && info.fileTitle.equals("2")
                    && (info.downloadStatus == DownloadStatus.FinishedSuccess || info.downloadStatus == DownloadStatus.FinishedFail)) {
                status.set(info.downloadStatus);
                finished.countDown();
            }
        });
        try {
            System.setProperty("artbook.cdnRoot", server.getRoot());
            remoteConfig.remoteParamsUpdated();
            controller.downloadWithID("2", DownloadType.SVG);

            assertTrue(finished.await(20, TimeUnit.SECONDS));
            assertEquals(DownloadStatus.FinishedSuccess, status.get());
            assertTrue(new File(ColoringImageManager.getInstance().getColoringDataFolder(), "2.art").exists());
        } finally {
            if (givenRoot == null) {
                System.clearProperty("artbook.cdnRoot");
            } else {
                System.setProperty("artbook.cdnRoot", givenRoot);
            }
            controller.unregisterDownloadNotifierForObject(this);
            server.stop();
        }
    }
}
