// Stand-in for the ironSource mediation SDK (not served here): keeps the consent and the resumed activity.
package com.ironsource.mediationsdk;

import android.app.Activity;

public class IronSource {
    public static Boolean consent;
    public static Activity resumedActivity;

    private IronSource() {
    }

    public static void setConsent(boolean consent) {
        IronSource.consent = consent;
    }

    public static void onResume(Activity activity) {
        resumedActivity = activity;
    }

    public static void onPause(Activity activity) {
        resumedActivity = null;
    }
}
