// Stand-in for Unity Ads 4 (not served here): the show options (this app sets none).
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
