// Stand-in for the Google Mobile Ads SDK (not served here): the listener told what an impression earned.
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
