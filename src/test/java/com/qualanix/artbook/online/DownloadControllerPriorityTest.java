/*
 * Checks the order in which DownloadController runs queued downloads: all
 * MAX_SIMULTANEOUS_DOWNLOADS threads of its executor are first occupied by jobs blocked on
 * latches, three downloads of one id are queued behind them, and then one thread is freed. A
 * notifier records each download type as it finishes, and the test expects SVG, Avatar, Thumb, the
 * reverse of the order they were queued in.
 */
package com.qualanix.artbook.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.cdn.CdnServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadControllerPriorityTest {

    @Test
    public void queuedDownloadsRunLowestPriorityValueFirst() throws Exception {
        CdnServer server = CdnServer.start(0, new File(CdnServer.DEFAULT_ROOT));
        DownloadController controller = DownloadController.getInstance();
        controller.setCDNRoot(server.getRoot());
        // A fresh id per run, so notifications for other downloads through the shared controller
        // cannot match.
        String id = "q" + System.nanoTime();
        // Notifier callbacks may come from download threads, so the list is synchronized.
        List<String> finished = Collections.synchronizedList(new ArrayList<>());
        CountDownLatch allFinished = new CountDownLatch(3);
        controller.registerDownloadNotifierForObject(this, info -> {
            if (info.fileTitle.equals(id)
                    && (info.downloadStatus == DownloadStatus.FinishedSuccess || info.downloadStatus == DownloadStatus.FinishedFail)) {
                finished.add(info.downloadType.name());
                allFinished.countDown();
            }
        });
        // Every download thread is held; once the queue is filled one is let go, so that thread
        // takes the queued downloads one by one in the queue's order.
        CountDownLatch releaseOne = new CountDownLatch(1);
        CountDownLatch releaseRest = new CountDownLatch(1);
        for (int i = 0; i < DownloadController.MAX_SIMULTANEOUS_DOWNLOADS; i++) {
            CountDownLatch release = i == 0 ? releaseOne : releaseRest;
            controller.executorService.submit(new PriorityJob<Void>(0) {
                @Override
                public Void call() throws Exception {
                    release.await();
                    return null;
                }
            });
        }
        try {
            controller.downloadWithID(id, DownloadType.Thumb);
            controller.downloadWithID(id, DownloadType.Avatar);
            controller.downloadWithID(id, DownloadType.SVG);
            // Freeing a thread only after all three are queued lets that thread choose among them
            // by priority; freed earlier, Thumb would start at once and the order would show
            // arrival instead.
            releaseOne.countDown();

            assertTrue(allFinished.await(20, TimeUnit.SECONDS));
            // The expected order implies SVG carries the lowest priority value of the three and
            // Thumb the highest.
            assertEquals(List.of("SVG", "Avatar", "Thumb"), finished);
        } finally {
            // Runs even on failure, so the held jobs end and do not keep the shared executor's
            // threads from later tests.
            releaseRest.countDown();
            controller.unregisterDownloadNotifierForObject(this);
            server.stop();
        }
    }
}
