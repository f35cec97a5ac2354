/*
 * Wraps AdMob interstitial and rewarded ads behind the AdSource interface, keeping at most one
 * loaded ad of each kind in fields. Initialization starts the SDK, and its completion callback
 * grants AppLovin consent and starts the first loads. Loads finish asynchronously in SDK
 * callbacks, which store the ad, attach a full-screen callback and a paid-event hook, and on
 * interstitial failure schedule a retry on the main looper. Show methods store one playback
 * listener in the shared _playbackFinished field; the full-screen callbacks report to it once,
 * clear it and request a replacement ad, so only one ad should be on screen at a time.
 */
package com.qualanix.artbook.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.qualanix.artbook.ArtbookAplication;
import com.qualanix.artbook.R;
import com.qualanix.artbook.analytics.Analytics;
import com.qualanix.artbook.analytics.FacebookFramework;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoogleAdSource extends AdSource
{
    /**
     * The loaded interstitial, non-null only while one is ready to show; it is cleared when shown
     * out, when it fails to show, or when a load fails.
     */
    InterstitialAd _interstitialGoogleAd;

    /**
     * The loaded rewarded ad; it is null from the start of each rewarded load until that load
     * succeeds.
     */
    RewardedAd _rewardedAd;
    /**
     * Last rewarded load or show error; isRewardAdReady treats a non-null value as a signal to
     * start a fresh load.
     */
    AdError _rewardPreloadError;

    /**
     * True while an interstitial request is in flight, so createAndLoadInterstitial never starts
     * two at once.
     */
    boolean _interstitialGoogleAdLoading = false;

    /**
     * One-shot listener told after the next successful interstitial load and then cleared.
     */
    AdPreloadStatusListener _loadAdFinished;
    /**
     * Listener for whichever ad is on screen, shared by the interstitial and rewarded flows; each
     * callback path calls it at most once and then nulls it.
     */
    AdPlaybackListener _playbackFinished;

    /**
     * Reset before each rewarded show and set by the reward callback, so dismissal can report
     * whether the reward was earned.
     */
    boolean _shouldGiveReward = false;

    /**
     * Delayed interstitial retries are posted here so they run on the main thread.
     */
    Handler mainThreadHandler = new Handler(Looper.getMainLooper());

    GoogleAdSource()
    {
    }

    /**
     * A new callback object is built for each loaded interstitial and attached in onAdLoaded.
     */
    FullScreenContentCallback getInterstitialFullScreenContentCallback()
    {
        return new FullScreenContentCallback()
        {
            @Override
            public void onAdClicked()
            {
                super.onAdClicked();
                logMessage("onAdClicked");
                FacebookFramework.logClickedOnAd();
            }

            @Override
            public void onAdDismissedFullScreenContent()
            {
                // Called when fullscreen content is dismissed.
                super.onAdDismissedFullScreenContent();
                logMessage("adDidDismissFullScreenContent");

                if (_playbackFinished != null)
                {
                    _playbackFinished.onAdPlaybackFinished(true);
                    _playbackFinished = null;
                }
                // Dismissal consumes the shown ad, so it is dropped and a replacement is requested
                // at once; the loading flag stops this from starting a second request.
                _interstitialGoogleAd = null;
                createAndLoadInterstitial();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content failed to show.
                super.onAdFailedToShowFullScreenContent(adError);
                logMessage("onAdFailedToShowFullScreenContent");

                // An ad that failed to show can't be shown again, so it is dropped and reloaded.
                if (_playbackFinished != null)
                {
                    _playbackFinished.onAdPlaybackFinished(false);
                    _playbackFinished = null;
                }
                _interstitialGoogleAd = null;
                createAndLoadInterstitial();
            }

            @Override
            public void onAdImpression()
            {
                super.onAdImpression();
                logMessage("onAdImpression");
            }

            @Override
            public void onAdShowedFullScreenContent()
            {
                // Called when fullscreen content is shown.
                super.onAdShowedFullScreenContent();
                logMessage("onAdShowedFullScreenContent");
            }
        };
    }

    FullScreenContentCallback getRewardedFullScreenContentCallback()
    {
        return new FullScreenContentCallback()
        {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                logMessage("rewarded onAdClicked");
                FacebookFramework.logClickedOnAd();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                super.onAdDismissedFullScreenContent();
                logMessage("Reward based video ad is closed.");
                if (_playbackFinished != null)
                {
                    // The reward callback runs during the show, so this is true only if it fired
                    // before the ad closed; closing early reports false.
                    _playbackFinished.onAdPlaybackFinished(_shouldGiveReward);
                    _playbackFinished = null;
                }
                // The reload first nulls _rewardedAd, so the ad that was just shown can't be shown
                // again.
                createAndLoadRewardInterstitial();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show.
                super.onAdFailedToShowFullScreenContent(adError);
                logMessage("Reward based video ad failed to load: " + adError.getMessage());
                // This path starts no reload itself; storing the error makes the next
                // isRewardAdReady call start one.
                _rewardPreloadError = adError;
                if (_playbackFinished != null)
                {
                    _playbackFinished.onAdPlaybackFinished(false);
                    _playbackFinished = null;
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                logMessage("onAdImpression");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                super.onAdShowedFullScreenContent();
                logMessage("rewarded onAdShowedFullScreenContent");
            }
        };
    }

    @Override
    public AdSource initAdSourceWithPreloadCallback(AdPreloadStatusListener callback)
    {
        // Clears the in-flight guard so the first load after initialization is not skipped.
        _interstitialGoogleAdLoading = false;
        _loadAdFinished = callback;

        // Ads are requested only from this completion callback, after each reported adapter has
        // been logged and passed to sendUserConsentForAdapter.
        MobileAds.initialize(ArtbookAplication.getAppContext(), (InitializationStatus initializationStatus) -> {
            for (Map.Entry<String, AdapterStatus> entry : initializationStatus.getAdapterStatusMap().entrySet())
            {
                logMessage("Adapter Name: " + entry.getKey() + ", Description: "
                        + entry.getValue().getDescription() + ", Latency: "
                        + entry.getValue().getLatency());
                sendUserConsentForAdapter(entry.getKey());
            }

            createAndLoadInterstitial();
            createAndLoadRewardInterstitial();
        });

        // Requests from the listed test devices get test ads; the configuration covers every
        // request made after it is set.
        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("815D98243627B8FAD5D4D0328E337F89");
        testDeviceIds.add("6EE8B260DB0F630AA865D24DB5EBE5DC");
        RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        return this;
    }

    void createAndLoadInterstitial()
    {
        // A load is already running; its callbacks will store the result and notify
        // _loadAdFinished, so nothing more is needed.
        if (_interstitialGoogleAdLoading)
        {
            return;
        }
        _interstitialGoogleAdLoading = true;

        Context context = ArtbookAplication.getAppContext();

        String interstitialID = context.getString(R.string.admob_interstitial_id);

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(ArtbookAplication.getAppContext(), interstitialID, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd)
            {
                _interstitialGoogleAdLoading = false;
                _interstitialGoogleAd = interstitialAd;

                logMessage("onAdLoaded");

                // The serving adapter is read now so that every later paid event for this ad names
                // the network that filled it.
                String loadedAdapterClassName = interstitialAd.getResponseInfo().getMediationAdapterClassName();

                interstitialAd.setOnPaidEventListener(adValue -> sendPaidEvent(adValue, interstitialID, loadedAdapterClassName));

                _interstitialGoogleAd = interstitialAd;

                _interstitialGoogleAd.setFullScreenContentCallback(getInterstitialFullScreenContentCallback());

                // Only the first successful load after a preload request is reported; later
                // reloads after each show stay silent.
                if (_loadAdFinished != null)
                {
                    _loadAdFinished.preloadAdWithCompletionCallback(GoogleAdSource.this, true);
                    _loadAdFinished = null;
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError)
            {
                _interstitialGoogleAdLoading = false;

                logMessage("Failed to load interstitial ad with error:" + adError.getMessage());

                _interstitialGoogleAd = null;
                // Retries after 15 s (1000.0 × 15.0 = 15000 ms); the lambda reads _loadAdFinished
                // when it runs, so a preload listener that is still waiting is passed on to the
                // retry.
                mainThreadHandler.postDelayed(() -> preloadAdWithCompletionCallback(_loadAdFinished), (long)(1000.0 * 15.0));
            }
        });
    }

    void createAndLoadRewardInterstitial()
    {
        Context context = ArtbookAplication.getAppContext();
        String rewardID = context.getString(R.string.admob_rewarded_id);

        // Cleared before the request so isRewardAdReady returns false until this load succeeds.
        _rewardedAd = null;
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(context, rewardID, adRequest, new RewardedAdLoadCallback()
        {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                logMessage("load rewarded failed with error: " + adError.getMessage());
                _rewardedAd = null;
                // Stored so a later isRewardAdReady call starts a new load; this callback
                // schedules no retry of its own.
                _rewardPreloadError = adError;
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {

                String loadedAdapterClassName = rewardedAd.getResponseInfo().getMediationAdapterClassName();
                rewardedAd.setOnPaidEventListener(adValue -> sendPaidEvent(adValue, rewardID, loadedAdapterClassName));

                rewardedAd.setFullScreenContentCallback(getRewardedFullScreenContentCallback());
                _rewardedAd = rewardedAd;
                logMessage("Rewarded ad loaded.");
            }
        });
    }

    void sendUserConsentForAdapter(String adapterClassName)
    {
        // Only the AppLovin mediation adapter gets an explicit consent flag; any other adapter
        // name is ignored.
        if (adapterClassName.equals("com.google.ads.mediation.applovin.AppLovinMediationAdapter"))
        {
            AppLovinPrivacySettings.setHasUserConsent(true, ArtbookAplication.getAppContext());
        }
    }

    /**
     * Logs one paid_ad_impression analytics event per paid callback; valuemicros is revenue in
     * millionths of the currency unit, so 2500 means 0.0025.
     */
    public static void sendPaidEvent(@NonNull AdValue adValue, String adUnitId, String adNetworkName)
    {
        Bundle params = new Bundle();
        params.putLong("valuemicros", adValue.getValueMicros());
        params.putString("currency", adValue.getCurrencyCode());
        params.putInt("precision", adValue.getPrecisionType());
        params.putString("adunitid", adUnitId);
        params.putString("network", adNetworkName);

        Analytics.getInstance().logEventWithName("paid_ad_impression", params);
    }

    @Override
    public void preloadAdWithCompletionCallback(AdPreloadStatusListener callback)
    {
        // Replaces any earlier listener; if a load is already in flight, the guard in
        // createAndLoadInterstitial means this only swaps in the listener that the running load
        // will notify.
        _loadAdFinished = callback;

        createAndLoadInterstitial();
    }

    @Override
    public boolean isAdReady()
    {
        return _interstitialGoogleAd != null;
    }

    @Override
    public void showInterstitialAd(Activity activity, AdPlaybackListener callback)
    {
        logMessage("show " + getAdSourceID() + " ad");
        // With no ad loaded, the caller is told at once with false so it never waits on a callback
        // that won't come.
        if (_interstitialGoogleAd != null)
        {
            _playbackFinished = callback;
            _interstitialGoogleAd.show(activity);
        }
        else
        {
            logMessage("Ad wasn't ready");
            callback.onAdPlaybackFinished(false);
        }
    }

    @Override
    public boolean isRewardAdReady()
    {
        // A stored error is consumed once: it starts one reload and the method still returns the
        // current state, which is false until that load finishes.
        if (_rewardPreloadError != null)
        {
            _rewardPreloadError = null;
            createAndLoadRewardInterstitial();
        }
        return _rewardedAd != null;
    }

    @Override
    public void showRewardAd(Activity activity, AdPlaybackListener callback)
    {
        logMessage("show rewarded %@ ad" + getAdSourceID());

        // This check may itself start a reload when a rewarded error is pending.
        if (isRewardAdReady())
        {
            _shouldGiveReward = false;

            _playbackFinished = callback;
            // The reward callback only sets a flag; the caller hears the outcome later through
            // onAdDismissedFullScreenContent.
            _rewardedAd.show(activity, rewardItem ->
            {
                int rewardAmount = rewardItem.getAmount();
                logMessage("Reward received with currency " + rewardItem.getType() + " , amount " + rewardAmount);

                _shouldGiveReward = true;
            });
        }
        else
        {
            logMessage("The rewarded ad wasn't ready yet.");
            callback.onAdPlaybackFinished(false);
        }
    }

    @Override
    public String getAdSourceID()
    {
        return "AdMob";
    }
}
