// Stand-in for Unity Ads 4 (not served here): initialisation, loads and shows, each reported later on the main thread through its listener.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {

    /** Initialisation never fails here. */
    public enum UnityAdsInitializationError {
    }

    public enum UnityAdsLoadError {
        INITIALIZE_FAILED
    }

    public enum UnityAdsShowError {
        NOT_READY
    }

    public enum UnityAdsShowCompletionState {
        COMPLETED
    }

    private static boolean initialized = false;
    /** Placements loaded and not yet shown. */
    private static final Set<String> loadedPlacements = new HashSet<>();

    private UnityAds() {
    }

    public static String getVersion() {
        return "4-stand-in";
    }

    /**
     * Ignores gameId and testMode, unlike Unity Ads, which uses them to pick the game and to serve
     * test ads.
     */
    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        post(() -> {
            initialized = true;
            listener.onInitializationComplete();
        });
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        post(() -> {
            if (!initialized) {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "Unity Ads is not initialized");
                return;
            }
            loadedPlacements.add(placementId);
            listener.onUnityAdsAdLoaded(placementId);
        });
    }

    /** A loaded placement plays to the end and is used up; any other fails as not ready. */
    public static void show(Activity activity, String placementId, UnityAdsShowOptions showOptions, IUnityAdsShowListener listener) {
        post(() -> {
            if (!loadedPlacements.remove(placementId)) {
                listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "Placement " + placementId + " is not loaded");
                return;
            }
            listener.onUnityAdsShowStart(placementId);
            listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
