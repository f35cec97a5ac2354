/*
 * Stores app preferences as static typed getters and setters over one private SharedPreferences
 * file, named after the package plus ".settings" and looked up through the application context on
 * every call. Every setter writes synchronously with commit() and then calls realMultiThreadFlush.
 * When the caller is off the main thread, that call queues one extra dummy write on the main
 * thread. Maps and lists are kept as JSON text through setString and getString, and unlocked
 * drawing names are mirrored in a static set loaded on first use. Overrides differ: they live in a
 * second file, and getOverrides and setOverrides merge in values still found under the old key
 * here.
 */
package com.qualanix.artbook.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.qualanix.artbook.ArtbookAplication;
import com.qualanix.artbook.FlavorConfig;
import com.qualanix.artbook.inapp.SRSubscriptionModel;
import com.qualanix.artbook.model.MainMenuImageInfo;
import com.qualanix.artbook.model.ShaderType;
import com.qualanix.artbook.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Settings {
    /**
     * Preference keys are matched by exact string, so renaming any of these leaves values saved
     * under the old name unreachable.
     */
    static final String kMusicOn = "MusicOn";
    static final String kShaderType = "ShaderType";

    static final String kTutorialShown = "TutorialShown";
    static final String kAnimationTutorialShown = "AnimationTutorialShown";

    static public final String kUnlockedDrawingsList = "UnlockedDrawingsList";
    static final String kRemovedWatermarkList = "RemovedWatermarkList";
    static public final String kAskedForNotificationsPermission = "askedForNotificationsPermission";
    static public final String kDiscountAlertShowed = "discountAlertShowed";

    static final String SETTINGS_KEY_HIDE_COMENTS_AND_FEEDBACK = "hideComentsAndFeedback";
    static final String SETTINGS_KEY_HIDE_COMPLETED = "hideCompleted";
    static final String SETTINGS_KEY_SHOW_POPUP_ACHIEVEMENT_NOTIFICATIONS = "hidePopupAchievementNotifications";
    static final String SETTINGS_KEY_AUTOSELECT_NEXT_COLOR = "autoSelectNextColor";
    static final String SETTINGS_KEY_SHOW_ANIMATIONS = "showAnimations";

    static final String kTermsAndPoliciesAccepted = "GDPR Terms and Policies Accepted";
    static final String kTermsAndPoliciesDisplayed = "GDPR Terms and Policies Displayed";
    public static final String kRunCount = "runCount";
    public static final String kFirstRunTutorialShown = "firstRunTutorialShown";

    /**
     * Flipped after each main-thread dummy write, so consecutive dummy writes alternate between
     * false and true; in this class it is touched only inside the runnable posted by
     * realMultiThreadFlush.
     */
    static boolean changedStuff = false;

    /**
     * The framework hands back the same instance for the same file name within a process, so every
     * helper here reads and writes one shared store.
     */
    static SharedPreferences sharedPrefs() {
        Context context = ArtbookAplication.getAppContext();
        return context.getSharedPreferences(context.getPackageName() + ".settings", Context.MODE_PRIVATE);
    }

    /**
     * The caller's default applies only until the flag is first written.
     */
    public static boolean shouldHideComments(boolean defaultValue) {
        return sharedPrefs().getBoolean(SETTINGS_KEY_HIDE_COMENTS_AND_FEEDBACK, defaultValue);
    }

    public static void setHideComments(boolean value) {
        setBoolean(SETTINGS_KEY_HIDE_COMENTS_AND_FEEDBACK, value);
    }

    static public boolean hidesCompleted () {
        return sharedPrefs().getBoolean(SETTINGS_KEY_HIDE_COMPLETED, false);
    }

    static public void setHidesCompleted (boolean hidesCompleted) {
        setBoolean(SETTINGS_KEY_HIDE_COMPLETED, hidesCompleted);
    }

    static public boolean getAutoSelectNextColor () {
        return sharedPrefs().getBoolean(SETTINGS_KEY_AUTOSELECT_NEXT_COLOR, false);
    }

    static public void setAutoSelectNextColor(boolean autoselectNextColor) {
        setBoolean(SETTINGS_KEY_AUTOSELECT_NEXT_COLOR, autoselectNextColor);
    }

    static public boolean getShowAnimations() {
        // Animations default to on, while the completed, comments and auto-select flags default to
        // off.
        return sharedPrefs().getBoolean(SETTINGS_KEY_SHOW_ANIMATIONS, true);
    }

    static public void setShowAnimations (boolean showAnimations) {
        setBoolean(SETTINGS_KEY_SHOW_ANIMATIONS, showAnimations);
    }

    static public Set<String> getRemovedWatermarks () {
        return getStringSet(kRemovedWatermarkList);
    }

    static public void setRemovedWatermarks(Set<String> removedWatermarks) {
        setStringSet(kRemovedWatermarkList, removedWatermarks);
    }

    static public ShaderType getShaderType() {
        // The enum is stored by ordinal, so reordering or inserting ShaderType constants changes
        // which shader an already saved number maps to; the flavor default ordinal applies until a
        // value is saved.
        int raw = Settings.getInt(kShaderType, FlavorConfig.DEFAULT_SHADER_ORDINAL);
        return ShaderType.values()[raw];
    }

    static public void setShaderType(ShaderType shaderType) {
        setInt(kShaderType, shaderType.ordinal());
    }


    /**
     * Music defaults to on when nothing has been stored.
     */
    static public boolean isMusicOn() { return getBoolean(kMusicOn, true); }
    static public void setMusicOn(boolean on) {
        setBoolean(kMusicOn, on);
    }

    static public boolean wasMusicTutorialShown() {
        return getBoolean(kTutorialShown, false);
    }

    static public void setMusicTutorialShown(boolean shown) { setBoolean(kTutorialShown, shown); }

    static public boolean wasAnimationTutorialShown() {
        return getBoolean(kAnimationTutorialShown, false);
    }

    static public void setAnimationTutorialShown(boolean shown) { setBoolean(kAnimationTutorialShown, shown); }

    /**
     * Returns a fresh mutable copy, so callers can change it without touching the set held by
     * SharedPreferences; a missing key yields an empty set.
     */
    static public Set<String> getStringSet(String key) {
        Set<String> defaultValues = new HashSet<>();
        Set<String> storedValues = sharedPrefs().getStringSet(key, defaultValues);
        return new HashSet<>(storedValues);
    }

    static public void setStringSet(String key, Set<String> set) {
        // The argument is copied before storing, so later changes by the caller do not alter the
        // set handed to the editor.
        Set<String> newSet = new HashSet<>(set);
        SharedPreferences.Editor edit = sharedPrefs().edit();
        edit.putStringSet(key, newSet);
        // commit() writes to disk on the calling thread and returns only when done, as do all
        // setters here except setOverrides.
        edit.commit();
        realMultiThreadFlush();
    }

    static public boolean getBoolean(String key, boolean defaultValue) {
        return sharedPrefs().getBoolean(key, defaultValue);
    }

    static public void setBoolean(String key, boolean value) {
        SharedPreferences.Editor edit = sharedPrefs().edit();
        edit.putBoolean(key, value);
        edit.commit();
        realMultiThreadFlush();
    }

    static public int getInt(String key, int defaultValue) {
        return sharedPrefs().getInt(key, defaultValue);
    }

    static public void setInt(String key, int value) {
        SharedPreferences.Editor edit = sharedPrefs().edit();
        edit.putInt(key, value);
        edit.commit();
        realMultiThreadFlush();
    }

    static public long getLong(String key, long defaultValue) {
        return sharedPrefs().getLong(key, defaultValue);
    }

    static public void setLong(String key, long value) {
        SharedPreferences.Editor edit = sharedPrefs().edit();
        edit.putLong(key, value);
        edit.commit();
        realMultiThreadFlush();
    }

    static public String getString(String key, String defaultValue) {
        return sharedPrefs().getString(key, defaultValue);
    }

    static public void setString(String key, String value) {
        SharedPreferences.Editor edit = sharedPrefs().edit();
        edit.putString(key, value);
        edit.commit();
        realMultiThreadFlush();
    }

    static public void setStringMap(String key, Map<String, String> mapValue) {
        // The map is stored as JSON object text, for example {a=1} becomes {"a":"1"}, and read
        // back by getStringMap.
        JSONObject jsonObject = new JSONObject(mapValue);
        String jsonString = jsonObject.toString();
        setString(key, jsonString);
    }

    static public Map<String, String> getStringMap(String key) {
        Map<String, String> map = new HashMap<String, String>();
        // A missing key gives the empty string, which JSONObject rejects, so the catch leaves the
        // map empty; malformed text ends the same way.
        String jsonString = getString(key, "");
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonString);
            Iterator<String> keysItr = jsonObject.keys();
            while (keysItr.hasNext()) {
                String n = keysItr.next();
                map.put(n, jsonObject.getString(n));
            }
        } catch (JSONException exce) { }
        return map;
    }

    static public void setStringList(String key, List<String> mapValue) {
        // The list is stored as JSON array text; order and duplicates are kept.
        JSONArray jsonArray = new JSONArray(mapValue);
        String jsonString = jsonArray.toString();
        setString(key, jsonString);
    }
    static public List<String> getStringList(String key) {
        List<String> map = new ArrayList<String>();
        String jsonString = getString(key, "");
        try {
            JSONArray jsonObject = new JSONArray(jsonString);
            for (int index = 0; index < jsonObject.length(); index++) {
                // Each element is turned into text with toString, so a number or nested object
                // stored here comes back as its string form.
                map.add(jsonObject.get(index).toString());
            }
        } catch (JSONException exce) { }
        return map;
    }

    public static boolean isUnlocked(MainMenuImageInfo imageInfo) {
        float progress = 0f;
        if (imageInfo.progress != null) {
            progress = imageInfo.progress.floatValue();
        }

        // An active subscription or any started progress unlocks the image before the stored list
        // is consulted: progress 0.25 returns true even for a name never unlocked, while null
        // progress counts as 0 and falls through.
        if (SRSubscriptionModel.getInstance().currentIsActive() || progress > 0f) {
            return true;
        }

        // The cache is loaded from storage only on the first call; unlockImageID updates both
        // cache and storage afterwards.
        if (unlockedDrawings == null) {
            unlockedDrawings = getStringSet(kUnlockedDrawingsList);
        }

        return unlockedDrawings.contains(imageInfo.name);
    }

    /**
     * Does nothing on the main thread. From any other thread it posts one runnable to the main
     * looper, and that runnable's setBoolean runs on the main thread, so its own call here returns
     * without posting again and the chain stops after one extra write.
     */
    static void realMultiThreadFlush() {
        if (!Util.isMainThread()) {
            handler.post(() -> {
                Settings.setBoolean("something", changedStuff);
                changedStuff = !changedStuff;
            });// writes a toggling dummy value from the main thread
        }
    }

    /**
     * Cache of unlocked drawing names; null means not yet read from storage.
     */
    static Set<String> unlockedDrawings = null;
    /**
     * Bound to the main looper when the class loads, so posted work runs on the UI thread
     * whichever thread posts it.
     */
    static final Handler handler = new Handler(Looper.getMainLooper());

    public static void unlockImageID(String imageName, boolean unlock) {
        if (unlockedDrawings == null) {
            unlockedDrawings = getStringSet(kUnlockedDrawingsList);
        }

        // Works on a copy and then swaps the reference, so a set obtained earlier from the cache
        // is never changed in place; adding a present name or removing an absent one still
        // rewrites the same contents.
        Set<String> newSet = new HashSet<>(unlockedDrawings);

        if (unlock) {
            newSet.add(imageName);
        }
        else {
            newSet.remove(imageName);
        }

        unlockedDrawings = newSet;
        setStringSet(kUnlockedDrawingsList, newSet);
    }

    public static boolean userAcceptedTermsAndPolicies() {
        return getBoolean(kTermsAndPoliciesAccepted, false);
    }

    public static void acceptTermsAndPolicies() {
        // Accepting also stores a run count of 1, replacing any count from earlier launches.
        setBoolean(kTermsAndPoliciesAccepted, true);
        setInt(kRunCount, 1);
    }

    public static boolean termsAndPoliciesDisplayed() {
        return getBoolean(kTermsAndPoliciesDisplayed, false);
    }

    public static void setDisplayedTermsAndPolicies() {
        setBoolean(kTermsAndPoliciesDisplayed, true);
    }

    public static void incrementRunCount() {
        // A missing count reads as 0, so the first call stores 1.
        setInt(kRunCount, getInt(kRunCount, 0) + 1);
    }

    public static int getRunCount() {
        return getInt(kRunCount, 0);
    }

    public static boolean firstRunTutorialShown() {
        return getBoolean(kFirstRunTutorialShown, false);
    }

    public static void setFirstRunTutorialShown() {
        setBoolean(kFirstRunTutorialShown, true);
    }

    public static boolean askedForNotificationsPermission() {
        return getBoolean(kAskedForNotificationsPermission, false);
    }

    public static void setAskedForNotificationsPermission() {
        setBoolean(kAskedForNotificationsPermission, true);
    }

    static final String kLatestNotificationIndex = "NotificationIndex";

    static public void setLatestNotificationIndex (int index) { setInt(kLatestNotificationIndex, index); }

    /**
     * -1 means no index has been saved yet.
     */
    static public int getLatestNotificationIndex () { return getInt(kLatestNotificationIndex, -1); }

    public static void removeKey(String key) {
        SharedPreferences.Editor edit = sharedPrefs().edit();
        // Removing a missing key leaves the file unchanged, though the commit and flush still run.
        edit.remove(key);
        edit.commit();
        realMultiThreadFlush();
    }

    static final String OVERRIDES_KEY = "overrides";

    /**
     * Checks only the settings file, so this stays true until setOverrides moves the old values
     * out and deletes the key.
     */
    public static boolean hasOldOverrides () {
        return sharedPrefs().contains(OVERRIDES_KEY);
    }

    static public Map<String, String> getOverrides () {
        // Overrides live in their own preferences file; values still stored
        // under the old key in the settings file are merged on top.

        Map<String, String> oldValues = Settings.getStringMap(OVERRIDES_KEY);

        Context context = ArtbookAplication.getAppContext();
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + ".overrides", Context.MODE_PRIVATE);

        Map<String, String> map = new HashMap<String, String>();
        String jsonString = prefs.getString(OVERRIDES_KEY, "");
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonString);
            Iterator<String> keysItr = jsonObject.keys();
            while (keysItr.hasNext()) {
                String n = keysItr.next();
                map.put(n, jsonObject.getString(n));
            }
        } catch (JSONException exce) { }

        // For example, new-file {a:1} merged with old {a:2, b:3} returns {a:2, b:3}, because old
        // values win on shared keys.
        boolean wasOldOverridesPresent = !oldValues.isEmpty();
        if (wasOldOverridesPresent) {
            map.putAll(oldValues);
        }

        return map;
    }

    /**
     * Old values fill the keys that the caller's map lacks, so the map passed in is modified, and
     * the old key is deleted so the move happens once. This write uses apply(), which finishes in
     * the background, unlike the other setters.
     */
    static public void setOverrides (Map<String, String> mapValue) {
        // move overrides still stored in the settings file into the new file
        Map<String, String> oldValues = Settings.getStringMap(OVERRIDES_KEY);
        if (!oldValues.isEmpty()) {
            // For example, caller {a:1} with old {a:2, b:3} becomes {a:1, b:3}, because the
            // caller's entries win.
            oldValues.forEach(mapValue::putIfAbsent);
            // The old key is removed with commit here, before the merged map is queued with apply
            // below.
            Settings.removeKey(OVERRIDES_KEY);
        }

        JSONObject jsonObject = new JSONObject(mapValue);
        String jsonString = jsonObject.toString();

        Context context = ArtbookAplication.getAppContext();
        SharedPreferences.Editor prefs = context.getSharedPreferences(context.getPackageName() + ".overrides", Context.MODE_PRIVATE).edit();
        prefs.putString(OVERRIDES_KEY, jsonString);

        prefs.apply();
    }
}
