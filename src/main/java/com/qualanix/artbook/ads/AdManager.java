package com.qualanix.artbook.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.qualanix.artbook.ArtbookAplication;
import com.qualanix.artbook.inapp.SRSubscriptionModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Owns the ad sources and picks the one that has an ad ready. Interstitials are never shown while
 * the premium subscription is active.
 */
public class AdManager implements AdPreloadStatusListener {

    /**
     * volatile for the unlocked read in getInstance, as in RemoteConfigManager.
     */
    private static volatile AdManager single_instance = null;
    private static final Object single_instance_mutex = new Object();

    /**
     * In order of preference: the first source with a ready ad shows it.
     */
    final List<AdSource> _adSources = new ArrayList<>();

    /**
     * Set when an interstitial was asked for ASAP but none was ready; the next one loaded is shown.
     */
    boolean _showInterstitialWhenLoaded = false;

    /**
     * The activity in front, on which an ASAP interstitial is shown.
     */
    WeakReference<Activity> _resumedActivity = new WeakReference<>(null);

    public static AdManager getInstance() {
        AdManager result = single_instance;
        if (result != null) return result;
        synchronized (single_instance_mutex) {
            if (single_instance == null) single_instance = new AdManager();
            return single_instance;
        }
    }

    /**
     * The callbacks only see lifecycle events after this registration. An activity that was
     * already resumed is recorded at its next resume.
     */
    private AdManager() {
        ((Application) ArtbookAplication.getAppContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                _resumedActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Cleared only if the paused activity is still the recorded one, so a newer
                // activity's resume is not undone.
                if (_resumedActivity.get() == activity) {
                    _resumedActivity = new WeakReference<>(null);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });

        // The order of adding is the order of preference: GoogleAdSource is asked before
        // UnityAdSource.
        _adSources.add(new GoogleAdSource().initAdSourceWithPreloadCallback(this));
        _adSources.add(new UnityAdSource().initAdSourceWithPreloadCallback(this));
    }

    AdSource readyInterstitialSource() {
        for (AdSource adSource : _adSources) {
            if (adSource.isAdReady()) {
                return adSource;
            }
        }
        return null;
    }

    /**
     * The listener may be null; when no ad can be shown it hears false at once.
     */
    public void showInterstitialAd(Activity activity, AdPlaybackListener listener) {
        AdPlaybackListener callback = listener != null ? listener : played -> {};
        // For premium users no source is used, so the listener hears false, just as when no ad is
        // ready.
        AdSource adSource = SRSubscriptionModel.getInstance().currentIsActive() ? null : readyInterstitialSource();
        if (adSource == null) {
            callback.onAdPlaybackFinished(false);
            return;
        }
        // Any pending ASAP request is satisfied by this show.
        _showInterstitialWhenLoaded = false;
        adSource.showInterstitialAd(activity, callback);
    }

    /**
     * Shows an interstitial on the activity in front now if one is ready, otherwise asks the
     * sources to load and shows the first that reports success.
     */
    public void showInterstitialAdASAP() {
        if (SRSubscriptionModel.getInstance().currentIsActive()) {
            return;
        }
        Activity activity = _resumedActivity.get();
        // Both conditions are needed: with no activity in front, even a ready ad waits for the
        // next successful load.
        if (activity != null && readyInterstitialSource() != null) {
            showInterstitialAd(activity, null);
        } else {
            // Every source is asked to load. The first success with an activity in front shows an
            // ad, and showInterstitialAd clears the flag.
            _showInterstitialWhenLoaded = true;
            for (AdSource adSource : _adSources) {
                adSource.preloadAdWithCompletionCallback(this);
            }
        }
    }

    /**
     * Returns false when no source has a rewarded ad ready; otherwise the listener hears whether
     * the reward was earned.
     */
    public boolean showRewardAd(Activity activity, AdPlaybackListener listener) {
        // The subscription is not checked here; GameActivity, for example, skips the ad for
        // premium users itself.
        for (AdSource adSource : _adSources) {
            if (adSource.isRewardAdReady()) {
                adSource.showRewardAd(activity, listener);
                return true;
            }
        }
        return false;
    }

    @Override
    public void preloadAdWithCompletionCallback(AdSource adSource, boolean success) {
        adSource.logMessage("interstitial preload " + (success ? "succeeded" : "failed"));
        Activity activity = _resumedActivity.get();
        // A load that succeeds while no activity is in front leaves the flag set, so a later
        // successful load still shows an ad.
        if (success && _showInterstitialWhenLoaded && activity != null) {
            showInterstitialAd(activity, null);
        }
    }
}
