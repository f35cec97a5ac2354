// Stand-in for the AppLovin SDK's privacy settings (not served here): keeps the consent it is given.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    public static Boolean userConsent;

    private AppLovinPrivacySettings() {
    }

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
        userConsent = hasUserConsent;
    }
}
