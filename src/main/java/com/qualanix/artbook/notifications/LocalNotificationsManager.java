/*
 * Singleton entry point that schedules the notification worker through WorkManager.
 * scheduleNotification enqueues one LocalNotificationWorker run a day after the call, and
 * clearScheduledWord cancels pending work.
 */
package com.qualanix.artbook.notifications;

import android.content.Context;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import java.io.File;
import java.time.Duration;

public class LocalNotificationsManager {

    private static final Object single_instance_mutex = new Object();
    private static LocalNotificationsManager single_instance = null;

    private LocalNotificationsManager() {}

    public static LocalNotificationsManager getInstance() {

        // Checked again inside the lock so two threads passing the first check together create
        // only one instance.
        if(single_instance == null) {
            synchronized(single_instance_mutex) {
                if(single_instance == null) {
                    single_instance = new LocalNotificationsManager();
                }
            }
        }
        return single_instance;
    }

    public void clearScheduledWord(final Context context) {
        final WorkManager workManager = WorkManager.getInstance(context);
        // Cancels every WorkManager request of the app, not only notification jobs.
        workManager.cancelAllWork();
    }

    public void scheduleNotification(final Context context) {

        // One day works out to 24 hours, giving an initial delay of 1440 minutes.
        final int daysBetween = 1;
        final int hoursBetween = 24 * daysBetween;
        final int minutesBetween = 60 * hoursBetween;

        // A one-time request runs the worker once; nothing here repeats it.
        final WorkRequest notificationWork = new OneTimeWorkRequest.Builder(LocalNotificationWorker.class)
                .setInitialDelay(Duration.ofMinutes(minutesBetween))
                .build();

        final WorkManager workManager = WorkManager.getInstance(context);
        workManager.enqueue(notificationWork);
    }

    public void updateImageAttachmentPathForNextNotification(final File file, final boolean add) {
    }
}
