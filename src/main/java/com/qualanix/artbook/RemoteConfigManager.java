/*
 * Holds the app's tunable parameters as strings in one map, filled once from the bundled defaults
 * XML, and reads them back as strings, longs, booleans, an enum or a JSON object. The first
 * getInstance call builds the map, then pushes the CDN root and pack limit into DownloadController
 * and broadcasts kRemoteParamsUpdatedNotification, so code that needs those values must run after
 * that call. Hint and bucket-fill counts and the set of shown cross-promo alerts live in Settings,
 * not in the map.
 */
package com.qualanix.artbook;

import android.app.Activity;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.qualanix.artbook.analytics.Analytics;
import com.qualanix.artbook.online.DownloadController;
import com.qualanix.artbook.settings.Settings;
import com.qualanix.artbook.util.Util;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The app's remote parameters. No remote config service is served, so the values are the
 * defaults in res/xml/remote_config_defaults.xml; a missing value reads as "", 0 or false.
 */
public class RemoteConfigManager {

    /**
     * Matched against "discount_type" by exact, case-sensitive constant name in
     * currentDiscountType.
     */
    public enum DiscountType {
        None,
        Weekly,
        Monthly,
        Yearly,
        Both
    }

    /**
     * An alert that advertises another app; read from the JSON value "cross_promo_alert".
     */
    public static class CrossPromoAlertContent {
        /**
         * The advertised app's package id: it marks the alert as shown and goes into the store
         * link.
         */
        public String appIdentifier;
        public String title;
        public String message;
        public String action;
    }

    /**
     * Broadcast from the constructor, after the defaults are loaded and handed to
     * DownloadController.
     */
    public static final String kRemoteParamsUpdatedNotification = "RemoteParamsUpdatedNotification";
    /**
     * Settings keys; the hint count falls back to "initial_hint_count" until a value has been
     * stored under this key.
     */
    static final String kHintCount = "hintCount";
    static final String kBucketFills = "bucketFills";
    static final String kCrossPromoAlertsShown = "crossPromoAlertsShown";

    /**
     * Volatile so a thread that sees a non-null reference outside the lock also sees the fully
     * built manager.
     */
    private static volatile RemoteConfigManager single_instance = null;
    private static final Object single_instance_mutex = new Object();

    final Map<String, String> _values = new HashMap<>();

    public static RemoteConfigManager getInstance() {
        // One volatile read on the fast path; the lock is taken only while the instance is still
        // null, and the second check inside it stops two threads from both constructing one.
        RemoteConfigManager result = single_instance;
        if (result != null) return result;
        synchronized (single_instance_mutex) {
            if (single_instance == null) single_instance = new RemoteConfigManager();
            return single_instance;
        }
    }

    private RemoteConfigManager() {
        // The defaults must be in the map before remoteParamsUpdated reads cdn_root and
        // max_packs_for_download.
        loadDefaults();
        remoteParamsUpdated();
    }

    /**
     * Reads the defaults file: <defaultsMap><entry><key>k</key><value>v</value></entry>...
     */
    void loadDefaults() {
        XmlResourceParser parser = ArtbookAplication.getAppContext().getResources().getXml(R.xml.remote_config_defaults);
        try {
            String key = null;
            String text = "";
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    // Reset on every opening tag so an empty element such as <value/>, which has
                    // no TEXT event, reads as "" rather than the previous key or the whitespace
                    // between tags.
                    text = "";
                } else if (event == XmlPullParser.TEXT) {
                    text = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    // Only closing key and value tags act: a key is held until the next value
                    // closes, so each entry stores its value's text under the last key seen.
                    if (parser.getName().equals("key")) {
                        key = text;
                    } else if (parser.getName().equals("value")) {
                        _values.put(key, text);
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // A parse error keeps the entries read before it; the rest read as "", 0 or false.
            e.printStackTrace();
        } finally {
            parser.close();
        }
    }

    /**
     * Hands the values that other classes keep to them and tells listeners that the values are
     * set. The system property artbook.cdnRoot, when given, replaces the CDN root (e.g. to use a
     * server on this machine).
     */
    void remoteParamsUpdated() {
        // The system property wins whenever it is set, even to an empty string; otherwise the
        // default's cdn_root, or "" when absent.
        DownloadController.getInstance().setCDNRoot(System.getProperty("artbook.cdnRoot", getString("cdn_root")));
        // Narrowed to int; a missing key gives 0.
        DownloadController.getInstance().maxPacksForDownload = (int) getLong("max_packs_for_download");
        ArtbookAplication.broadcastMessage(kRemoteParamsUpdatedNotification);
    }

    String getString(String key) {
        String value = _values.get(key);
        // An absent key (null from the map) becomes "", which getLong and getBoolean then turn
        // into 0 and false.
        return value == null ? "" : value;
    }

    long getLong(String key) {
        String value = getString(key);
        // Only the empty string is special: any other text that is not a whole number, such as
        // "3.5", throws NumberFormatException.
        return value.isEmpty() ? 0 : Long.parseLong(value);
    }

    boolean getBoolean(String key) {
        // parseBoolean is true only for "true" in any letter case; "1" or "yes" read as false.
        return Boolean.parseBoolean(getString(key));
    }

    /**
     * Hints left; starts at the remote initial count and is kept in Settings.
     */
    public int hintCount() {
        // The default applies only until setHintCount stores a value; from then on the stored
        // count wins, even if the remote default changes.
        return Settings.getInt(kHintCount, (int) getLong("initial_hint_count"));
    }

    public void setHintCount(int hintCount) {
        Settings.setInt(kHintCount, hintCount);
    }

    public void setBucketFills(int bucketFills) {
        Settings.setInt(kBucketFills, bucketFills);
    }

    public long maxContentAgeInDays() {
        return getLong("max_content_age_in_days");
    }

    public long maxAnimatedContentAgeInDays() {
        return getLong("max_animated_content_age_in_days");
    }

    /**
     * Seconds for which downloaded scene statistics are used before they are fetched again.
     */
    public long sceneStatisticsUpdatePeriodicity() {
        return getLong("scene_statistics_update_periodicity");
    }

    public boolean tenjinLevelUpActive() {
        return getBoolean("tenjin_level_up_active");
    }

    public long discountTier() {
        return getLong("discount_tier");
    }

    /**
     * The discount named by "discount_type"; an unknown name means None.
     */
    public DiscountType currentDiscountType() {
        String name = getString("discount_type");
        // For example "Monthly" gives Monthly, while "monthly" or "" fall through to None.
        for (DiscountType discountType : DiscountType.values()) {
            if (discountType.name().equals(name)) {
                return discountType;
            }
        }
        return DiscountType.None;
    }

    public String currentDiscountText() {
        return getString("discount_text");
    }

    public boolean hideDrawingsPreview() {
        return getBoolean("hide_drawings_preview");
    }

    public boolean defaultForHidingSceneStatistics() {
        return getBoolean("hide_scene_statistics");
    }

    public boolean shouldShowInterstitialAtLevelStart() {
        return getBoolean("show_interstitial_at_level_start");
    }

    /**
     * Null when "cross_promo_alert" is empty or not valid JSON.
     */
    CrossPromoAlertContent currentCrossPromoAlertContent() {
        String json = getString("cross_promo_alert");
        if (json.isEmpty()) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            CrossPromoAlertContent content = new CrossPromoAlertContent();
            // getString throws JSONException when any of the four keys is missing, so a partial
            // object yields null as a whole.
            content.appIdentifier = jsonObject.getString("appIdentifier");
            content.title = jsonObject.getString("title");
            content.message = jsonObject.getString("message");
            content.action = jsonObject.getString("action");
            return content;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shows the current cross-promo alert once per advertised app; its action opens that app's
     * store page.
     */
    public void showCurrentCrossPromoAlert(Activity activity) {
        CrossPromoAlertContent content = currentCrossPromoAlertContent();
        if (content == null) {
            return;
        }
        Set<String> shownAlerts = Settings.getStringSet(kCrossPromoAlertsShown);
        // Set.add returns false when the id is already present, so each app is advertised once; a
        // new title or message for the same app is not shown again.
        if (!shownAlerts.add(content.appIdentifier)) {
            return;
        }
        // Written before the dialog appears, so the alert counts as shown even when the user
        // dismisses it.
        Settings.setStringSet(kCrossPromoAlertsShown, shownAlerts);

        Analytics.getInstance().logCrossPromoEvent("cross_promo_alert_shown", content);
        new AlertDialog.Builder(activity, Util.alertDialogResID())
                .setTitle(content.title)
                .setMessage(content.message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(content.action, (dialog, whichButton) -> {
                    Analytics.getInstance().logCrossPromoEvent("cross_promo_alert_tapped", content);
                    // The market: scheme asks an installed store app to open the listing of
                    // appIdentifier.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + content.appIdentifier)));
                })
                .show();
    }
}
