/*
 * Wraps Unity Ads interstitial and rewarded placements behind the AdSource interface, tracking
 * readiness with one boolean per placement instead of holding ad objects. Initialization commits
 * consent metadata and starts the SDK; onInitializationComplete then loads both placements. Load
 * listeners set the ready flags or retry after a delay, and show listeners clear the flags, notify
 * the stored playback listener once and post the next load, so each placement cycles through load,
 * show, reload. The main-thread handler must be created in init before any listener can post to
 * it.
 */
package com.qualanix.artbook.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.qualanix.artbook.ArtbookAplication;
import com.qualanix.artbook.R;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.ads.metadata.MetaData;

public class UnityAdSource extends AdSource implements IUnityAdsInitializationListener
{
    /**
     * Set by the load listeners and cleared by load failure or the end of a show; isAdReady and
     * isRewardAdReady return these flags.
     */
    boolean _interstitialAdLoaded = false;
    boolean _rewardedAdLoaded = false;
    private final String interstitialAdUnitID = "Interstitial_Android";
    private final String rewardedAdUnitID = "Rewarded_Android";

    AdPreloadStatusListener _loadAdFinished;
    AdPlaybackListener _playbackFinished;
    /**
     * Rewarded shows keep their own listener, so starting an interstitial can't overwrite a
     * pending reward result.
     */
    AdPlaybackListener _rewardPlaybackFinished;

    /**
     * Assigned in initAdSourceWithPreloadCallback; every listener that posts a reload runs only
     * after loads began from initialization.
     */
    Handler mainThreadHandler;

    @Override
    public AdSource initAdSourceWithPreloadCallback(AdPreloadStatusListener callback)
    {
        _loadAdFinished = callback;

        // Consent flags are committed before UnityAds.initialize runs, so the SDK has them from
        // its first request.
        MetaData gdprMetaData = new MetaData(ArtbookAplication.getAppContext());
        gdprMetaData.set("gdpr.consent", true);
        gdprMetaData.commit();
        MetaData privacyMetaData = new MetaData(ArtbookAplication.getAppContext());
        privacyMetaData.set("privacy.consent", true);
        privacyMetaData.commit();
        MetaData overageLimitMetaData = new MetaData(ArtbookAplication.getAppContext());
        overageLimitMetaData.set("privacy.useroveragelimit", true);
        overageLimitMetaData.commit();

        mainThreadHandler = new Handler(Looper.getMainLooper());

        initializeUnityAds();

        return this;
    }

    void initializeUnityAds()
    {
        String gameId = ArtbookAplication.getAppContext().getString(R.string.unity_game_id);

        // The third argument is Unity's test-mode flag; this object receives the initialization
        // result.
        UnityAds.initialize(ArtbookAplication.getAppContext(), gameId, false, this);

        Log.d("UnityAds", "UnityAds version: " + UnityAds.getVersion());
    }

    @Override
    public void preloadAdWithCompletionCallback(AdPreloadStatusListener callback)
    {
        // Only stores the listener and starts no load; loads begin in onInitializationComplete and
        // after each show or failed load.
        _loadAdFinished = callback;
    }

    @Override
    public boolean isAdReady()
    {
        return _interstitialAdLoaded;
    }

    @Override
    public void showInterstitialAd(Activity activity, AdPlaybackListener callback)
    {
        _playbackFinished = callback;
        // The outcome arrives through interstitialShowListener, which reports to _playbackFinished
        // and starts the next load.
        UnityAds.show(activity, interstitialAdUnitID, new UnityAdsShowOptions(), interstitialShowListener);
    }

    @Override
    public boolean isRewardAdReady()
    {
        return _rewardedAdLoaded;
    }

    @Override
    public void showRewardAd(Activity activity, AdPlaybackListener callback)
    {
        // The listener is stored before show is called, so a show callback that fires at once
        // still finds it.
        _rewardPlaybackFinished = callback;
        UnityAds.show(activity, rewardedAdUnitID, new UnityAdsShowOptions(), rewardedShowListener);
    }

    @Override
    public String getAdSourceID()
    {
        return "Unity";
    }

    void loadInterstitialAd()
    {
        UnityAds.load(interstitialAdUnitID, interstitialLoadListener);
    }

    void loadRewardedInterstitialAd()
    {
        UnityAds.load(rewardedAdUnitID, rewardedLoadListener);
    }

    @Override
    public void onInitializationComplete()
    {
        logMessage("onInitializationComplete");
        // Loading waits for successful initialization; if it fails, neither placement is
        // requested.
        loadInterstitialAd();
        loadRewardedInterstitialAd();
    }

    @Override
    public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String s)
    {
        logErrorMessage("onInitializationFailed " + s);
    }


    private final IUnityAdsLoadListener interstitialLoadListener = new IUnityAdsLoadListener()
    {
        @Override
        public void onUnityAdsAdLoaded(String placementId)
        {
            _interstitialAdLoaded = true;

            logMessage("onUnityAdsAdLoaded");
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message)
        {
            logErrorMessage("Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);

            // The flag is cleared before the retry, so the interstitial reads as not ready until
            // the next load succeeds.
            _interstitialAdLoaded = false;

            // Retries every 5000 ms until a load succeeds.
            mainThreadHandler.postDelayed(() -> loadInterstitialAd(), 5000);
        }
    };

    private final IUnityAdsShowListener interstitialShowListener = new IUnityAdsShowListener()
    {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message)
        {
            logErrorMessage("Unity Ads failed to show ad for " + placementId + " with error: [" + error + "] " + message);

            // The flag is cleared before reloading, so a failed show is not offered again.
            _interstitialAdLoaded = false;

            if (_playbackFinished != null)
            {
                _playbackFinished.onAdPlaybackFinished(false);
                _playbackFinished = null;
            }

            mainThreadHandler.post(() -> loadInterstitialAd());
        }

        @Override
        public void onUnityAdsShowStart(String placementId)
        {
            logMessage("onUnityAdsShowStart: " + placementId);
        }

        @Override
        public void onUnityAdsShowClick(String placementId)
        {
            logMessage("onUnityAdsShowClick: " + placementId);
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state)
        {
            logMessage("onUnityAdsShowComplete: " + placementId);

            // The interstitial reports true for any completion state, skipped included.
            _interstitialAdLoaded = false;

            if (_playbackFinished != null)
            {
                _playbackFinished.onAdPlaybackFinished(true);
                _playbackFinished = null;
            }

            // Posting the reload to the main thread queues it instead of running it inside the SDK
            // callback.
            mainThreadHandler.post(() -> loadInterstitialAd());
        }
    };

    // Reward interstitial
    private final IUnityAdsLoadListener rewardedLoadListener = new IUnityAdsLoadListener()
    {
        @Override
        public void onUnityAdsAdLoaded(String placementId)
        {
            logMessage("rewarded onUnityAdsAdLoaded");
            _rewardedAdLoaded = true;
        }

        @Override
        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message)
        {
            logErrorMessage("Unity Ads failed to load rewarded ad for " + placementId + " with error: [" + error + "] " + message);

            _rewardedAdLoaded = false;

            // Retries every 5000 ms, like the interstitial load listener.
            mainThreadHandler.postDelayed(() -> loadRewardedInterstitialAd(), 5000);
        }
    };

    private final IUnityAdsShowListener rewardedShowListener = new IUnityAdsShowListener()
    {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message)
        {
            logErrorMessage("Unity Ads failed to show rewarded ad for " + placementId + " with error: [" + error + "] " + message);
            // Cleared so a rewarded ad that failed to show is not offered again before a new one
            // loads.
            _rewardedAdLoaded = false;

            if (_rewardPlaybackFinished != null)
            {
                _rewardPlaybackFinished.onAdPlaybackFinished(false);
                _rewardPlaybackFinished = null;
            }

            mainThreadHandler.post(() -> loadRewardedInterstitialAd());
        }

        @Override
        public void onUnityAdsShowStart(String placementId)
        {
            logMessage("rewarded onUnityAdsShowStart: " + placementId);
        }

        @Override
        public void onUnityAdsShowClick(String placementId)
        {
            logMessage("rewarded onUnityAdsShowClick: " + placementId);
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state)
        {
            logMessage("rewarded onUnityAdsShowComplete: " + placementId);

            _rewardedAdLoaded = false;

            if (_rewardPlaybackFinished != null)
            {
                // The reward is granted only for COMPLETED; a SKIPPED state reports false.
                _rewardPlaybackFinished.onAdPlaybackFinished(state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED));
                _rewardPlaybackFinished = null;
            }

            // The rewarded placement is reloaded after every finished show, granted or not.
            mainThreadHandler.post(() -> loadRewardedInterstitialAd());
        }
    };
}
