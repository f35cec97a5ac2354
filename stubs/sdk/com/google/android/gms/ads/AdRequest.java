// Stand-in for the Google Mobile Ads SDK (not served here): an ad request (this app sets nothing on it).
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
