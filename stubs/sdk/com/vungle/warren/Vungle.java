// Stand-in for the Vungle SDK (not served here): keeps the consent status it is given.
package com.vungle.warren;

public class Vungle {

    public enum Consent {
        OPTED_IN
    }

    public static Consent consent;
    public static String consentMessageVersion;

    private Vungle() {
    }

    public static void updateConsentStatus(Consent status, String consentMessageVersion) {
        consent = status;
        Vungle.consentMessageVersion = consentMessageVersion;
    }
}
