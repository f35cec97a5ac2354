/*
 * Posts achievement notifications through a single lazily created instance. getInstance builds
 * that instance once under a lock. showNotificationForAchivements then reads the application
 * context, prepares a tap action that opens the app and registers the channel. It posts one
 * notification per given name, but only when the notification permission is granted.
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

import com.qualanix.artbook.ArtbookAplication;
import com.qualanix.artbook.R;

import java.util.ArrayList;

/**
 * Posts a local notification for each achievement the user reaches.
 */
public class CustomNotificationsManager {

    /**
     * Guards the one-time construction in getInstance; volatile on single_instance lets a thread
     * that skips the lock still see a fully built object.
     */
    private static final Object single_instance_mutex = new Object();
    private static volatile CustomNotificationsManager single_instance = null;

    private CustomNotificationsManager() {}

    public static CustomNotificationsManager getInstance() {
        // The first check skips the lock once the instance exists; the second check inside the
        // lock stops two threads that both saw null from building two.
        if (single_instance == null) {
            synchronized (single_instance_mutex) {
                if (single_instance == null) {
                    single_instance = new CustomNotificationsManager();
                }
            }
        }
        return single_instance;
    }

    /**
     * One notification per name, each under its own id so they do not replace one another; the
     * name's underscores are shown as spaces, e.g. "finished 5 levels".
     */
    public void showNotificationForAchivements(ArrayList<String> achievements) {
        final Context context = ArtbookAplication.getAppContext();
        final NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        // The launch intent is null when the package has no launcher activity, and the
        // notifications then have no tap action.
        final Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        final PendingIntent pendingIntent = intent == null ? null : PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        // The channel id must match the one the builder uses below, or the notifications are not
        // tied to this channel.
        final NotificationChannel channel = new NotificationChannel("channel_id", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(channel);

        // Without the permission nothing is posted and the caller is not told, although the
        // channel has already been registered.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        for (String achievement : achievements) {
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel_id")
                    .setSmallIcon(R.drawable.notification_icon)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(achievement.replace('_', ' '))
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT);
            // Posting the same name again replaces the earlier notification instead of adding a
            // second one.
            notificationManager.notify(achievement.hashCode(), builder.build());
        }
    }
}
