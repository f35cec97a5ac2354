// Stand-in for Unity Ads 4 (not served here): the listener for UnityAds.initialize.
package com.unity3d.ads;

public interface IUnityAdsInitializationListener {
    void onInitializationComplete();

    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}
