// Stand-in for the Google Mobile Ads SDK (not served here): an error that stops an ad from loading (loads here always succeed).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
