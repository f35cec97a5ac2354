// Stand-in for the Google Mobile Ads SDK (not served here): an error that stops an ad from showing.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
