// Stand-in for the Tenjin attribution SDK (not served here): keeps its settings and the events it is given.
package com.tenjin.android;

import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class TenjinSDK {

    public enum AppStoreType {
        googleplay
    }

    private static TenjinSDK instance;

    public final String apiKey;
    public AppStoreType appStore;
    public boolean optedIn = false;
    /** Set by optOut(); the SDK tracks unless the user opted out. */
    public boolean optedOut = false;
    public boolean connected = false;
    /** Every event: its name and value (null for events without one), oldest first. */
    public final List<Pair<String, Integer>> events = new ArrayList<>();
    public int conversionValue;

    private TenjinSDK(String apiKey) {
        this.apiKey = apiKey;
    }

    public static synchronized TenjinSDK getInstance(Context context, String apiKey) {
        if (instance == null) {
            instance = new TenjinSDK(apiKey);
        }
        return instance;
    }

    public void setAppStore(AppStoreType appStore) {
        this.appStore = appStore;
    }

    public void optIn() {
        optedIn = true;
        optedOut = false;
    }

    public void optOut() {
        optedIn = false;
        optedOut = true;
    }

    public void connect() {
        connected = true;
    }

    public void eventWithName(String name) {
        events.add(new Pair<>(name, null));
    }

    public void eventWithNameAndValue(String name, int value) {
        events.add(new Pair<>(name, value));
    }

    public void updateConversionValue(int conversionValue) {
        this.conversionValue = conversionValue;
    }
}
