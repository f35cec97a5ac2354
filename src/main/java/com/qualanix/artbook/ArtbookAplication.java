/*
 * Sets up app-wide state when the process starts: it records Crashlytics keys, keeps the
 * application context in a static field, bumps the run count and creates the subscription model.
 * It also registers itself with ProcessLifecycleOwner, so its callbacks fire for the whole app
 * going to the foreground or background rather than for each activity. Those transitions are sent
 * as local broadcasts with the three action strings below. Pausing schedules a local notification
 * and resuming clears the scheduled word. The static helpers all go through getAppContext, which
 * returns null until onCreate has run.
 */
package com.qualanix.artbook;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.qualanix.artbook.inapp.SRSubscriptionModel;
import com.qualanix.artbook.notifications.LocalNotificationsManager;
import com.qualanix.artbook.settings.Settings;

public class ArtbookAplication extends Application implements DefaultLifecycleObserver {
    /**
     * Null until onCreate assigns it; isTablet dereferences it directly, so it must not be called
     * earlier.
     */
    private static Context context;
    /**
     * Intent actions sent through LocalBroadcastManager, so only receivers in this process
     * registered for the exact string get them.
     */
    public static final String UIApplicationDidBecomeActiveNotification = "UIApplicationDidBecomeActiveNotification";
    public static final String UIApplicationWillEnterBackgroundNotification = "UIApplicationWillEnterBackgroundNotification";
    public static final String UIApplicationWillEnterForegroundNotification = "UIApplicationWillEnterForegroundNotification";

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.setCustomKey("git_sha", BuildConfig.GIT_HASH);
        crashlytics.setCustomKey("internal_test", false);
        crashlytics.setCustomKey("debug", false);
        // The property can be absent; "???" is recorded then, so the arch key is set on every
        // launch.
        String property = System.getProperty("os.arch");
        if (property != null) {
            crashlytics.setCustomKey("arch", property);
        } else {
            crashlytics.setCustomKey("arch", "???");
        }
        // Assigned before the calls that follow, so anything they reach through getAppContext sees
        // a non-null context.
        context = getApplicationContext();
        Settings.incrementRunCount();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        SRSubscriptionModel.getInstance();
    }

    public static Context getAppContext() {
        return context;
    }

    public static boolean isTablet() {
        return getAppContext().getResources().getBoolean(R.bool.isTablet);
    }

    public static LocalBroadcastManager getBroadcastManager() {
        return LocalBroadcastManager.getInstance(getAppContext());
    }

    public static void broadcastMessage(String action) {
        getBroadcastManager().sendBroadcast(new Intent(action));
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
        broadcastMessage(UIApplicationWillEnterForegroundNotification);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);
        broadcastMessage(UIApplicationDidBecomeActiveNotification);
        // Runs on every return to the foreground, so a scheduled word notification is dropped once
        // the user is back.
        LocalNotificationsManager.getInstance().clearScheduledWord(getAppContext());
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
        // Scheduled before the background broadcast is sent, on every process-level pause.
        LocalNotificationsManager.getInstance().scheduleNotification(getAppContext());
        broadcastMessage(UIApplicationWillEnterBackgroundNotification);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
    }
}
