/*
 * Background job that posts one reminder notification, rotating through five title and message
 * pairs. Each run reads the last used index from Settings, advances it with wraparound, stores it,
 * then builds a notification that opens MainMenuActivity in a fresh task. The notification is
 * shown only when POST_NOTIFICATIONS is granted, but the index advances and the job reports
 * success either way.
 */
package com.qualanix.artbook.notifications;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.qualanix.artbook.MainMenuActivity;
import com.qualanix.artbook.R;
import com.qualanix.artbook.settings.Settings;

public class LocalNotificationWorker extends Worker  {

    public LocalNotificationWorker(final Context context, final WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {

        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this.getApplicationContext());

        // Cycles 0 to 4: a stored 4 becomes 5 and is reset to 0, and any negative result also
        // starts over at 0.
        int notificationIndex = Settings.getLatestNotificationIndex() + 1;
        if(notificationIndex < 0 || notificationIndex > 4) {
            notificationIndex = 0;
        }

        final String title = getNotificationTitle(notificationIndex);
        final String text = getNotificationText(notificationIndex);

        // Saved before posting, so a run without permission still uses up this index.
        Settings.setLatestNotificationIndex(notificationIndex);

        final Intent intent = new Intent(this.getApplicationContext(), MainMenuActivity.class);
        // NEW_TASK is needed to start an activity from a non-activity context; CLEAR_TASK drops
        // any existing task so the menu opens on its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        final PendingIntent pendingIntent = PendingIntent.getActivity(this.getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);

        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this.getApplicationContext(), "CHANNEL_ID")
                .setSmallIcon(R.drawable.notification_icon)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);
        final CharSequence channelName = this.getApplicationContext().getString(R.string.app_name);
        // Runs on every job; creating a channel whose id already exists does not add a second one.
        final NotificationChannel channel = new NotificationChannel("channel_id", channelName, NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(channel);
        builder.setChannelId("channel_id");

        if (ActivityCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            // The fixed id 1 makes each new notification replace a previous one still showing.
            notificationManager.notify(1, builder.build());
        }

        return Result.success();
    }

    String getNotificationTitle(int index) {
        // Indexes 0 to 3 pick entries 1 to 4 and any other value falls through to entry 5, the
        // same mapping as the text below, so titles and messages stay paired.
        final int titleId = (index == 0?R.string.notification_1_title:(index == 1?R.string.notification_2_title:(index == 2?R.string.notification_3_title:(index == 3?R.string.notification_4_title:R.string.notification_5_title))));
        return this.getApplicationContext().getString(titleId);
    }

    String getNotificationText(int index) {
        final int textId = (index == 0?R.string.notification_1_message:(index == 1?R.string.notification_2_message:(index == 2?R.string.notification_3_message:(index == 3?R.string.notification_4_message:R.string.notification_5_message))));
        return this.getApplicationContext().getString(textId);
    }
}
