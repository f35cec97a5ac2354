/*
 * Wraps the Tenjin SDK in a lazily built singleton that is configured once and then forwards
 * connects, named events and conversion values. The constructor obtains the SDK with the key from
 * the app's string resources and sets the app store to Google Play. Callers choose opt-in or
 * opt-out at connect time.
 */
package com.qualanix.artbook.analytics;

import com.qualanix.artbook.ArtbookAplication;
import com.qualanix.artbook.R;
import com.tenjin.android.TenjinSDK;

public class TenjinFramework {
    private final TenjinSDK tenjinSDKinstance;


    private static volatile TenjinFramework single_instance = null;
    //lazy load
    private static final Object single_instance_mutex = new Object();


    private TenjinFramework() {
        tenjinSDKinstance = TenjinSDK.getInstance(ArtbookAplication.getAppContext(), ArtbookAplication.getAppContext().getString(R.string.TENJIN_SDK_KEY));

        // For Tenjin
        tenjinSDKinstance.setAppStore(TenjinSDK.AppStoreType.googleplay);
    }

    /**
     * Unlike Analytics.getInstance, the return sits outside the lock, but the null check inside
     * the lock still allows only one construction.
     */
    public static TenjinFramework getInstance() {
        if (single_instance != null) return single_instance;
        synchronized (single_instance_mutex) {

            if (single_instance == null) {
                single_instance = new TenjinFramework();
            }
        }
        return single_instance;
    }

    /**
     * Opts out before connecting, while connectWithOptIn opts in before connecting.
     */
    public void connectWithOptOut() {
        tenjinSDKinstance.optOut();
        tenjinSDKinstance.connect();
    }

    public void connectWithOptIn() {
        tenjinSDKinstance.optIn();
        tenjinSDKinstance.connect();
    }

    public void eventWithName(String eventName) {tenjinSDKinstance.eventWithName(eventName);}

    public void eventWithNameAndValue(String eventName, int value) {
        tenjinSDKinstance.eventWithNameAndValue(eventName, value);
    }

    /**
     * Analytics passes values from 0 to 7, derived from the finished-level count.
     */
    public void updateConversionValue(int value) {
        tenjinSDKinstance.updateConversionValue(value);
    }

}
