// Stand-in for the Google Mobile Ads SDK (not served here): the adapters initialisation readied (just the SDK itself here).
package com.google.android.gms.ads.initialization;

import java.util.Map;

public class InitializationStatus {
    private final Map<String, AdapterStatus> adapterStatusMap =
            Map.of("com.google.android.gms.ads.MobileAds", new AdapterStatus("Ready", 0));

    public Map<String, AdapterStatus> getAdapterStatusMap() {
        return adapterStatusMap;
    }
}
