package com.qualanix.artbook.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.qualanix.artbook.ArtbookAplication;
import com.qualanix.artbook.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class Util {
    static final String TAG = "Util";

    /** How long successHUD keeps the success mark on screen, as long as the game shows its own. */
    static final long SUCCESS_HUD_DURATION_MS = 2000;

    public static class LangReg {
        public final String lang;
        public final String reg;

        /**
         * Only getLangReg builds these.
         */
        LangReg(String lang, String reg) {
            this.lang = lang;
            this.reg = reg;
        }
    }

    /**
     * If min > max the result is min: clampd(5, 10, 0) gives 10. NaN passes through unchanged.
     */
    public static double clampd(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    public static float clampf(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static int clampi(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    public static boolean isMainThread() {
        // A thread without a looper has a null myLooper, so it counts as not main.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Language and region of the device's default locale, e.g. "en" and "US".
     */
    public static LangReg getLangReg() {
        Locale locale = Locale.getDefault();
        // The country is "" when the locale has no region.
        return new LangReg(locale.getLanguage(), locale.getCountry());
    }

    /**
     * Class name of the top activity of the app's task, or null when it can't be told.
     */
    public static String getTopActivityName() {
        ActivityManager activityManager = (ActivityManager) ArtbookAplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
            return null;
        }
        return tasks.get(0).topActivity.getClassName();
    }

    /**
     * Theme for the AlertDialogs; an overlay, so the dialog keeps the colours of the activity's theme.
     */
    public static int alertDialogResID() {
        return com.google.android.material.R.style.ThemeOverlay_MaterialComponents_Dialog_Alert;
    }

    /**
     * The localized name of a category when a string resource is named after it (every run of other
     * characters than letters and digits becomes one '_', as in "Cats & Dogs" -> Cats_Dogs), else
     * the name itself.
     */
    public static String translateCategoryName(String name) {
        Context context = ArtbookAplication.getAppContext();
        // A name made only of other characters becomes "_". getIdentifier gives 0 when no such
        // string exists, and then the name is returned.
        String resName = name.replaceAll("[^A-Za-z0-9]+", "_");
        int id = context.getResources().getIdentifier(resName, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : name;
    }

    /**
     * 999 -> "999", 1234 -> "1.2K", 5600000 -> "5.6M"; the decimal is cut, not rounded.
     */
    public static String abbreviateNumber(int number) {
        // Negative numbers are returned unchanged too.
        if (number < 1000) {
            return String.valueOf(number);
        }
        String[] suffixes = {"K", "M", "B"};
        double value = number;
        int suffix = -1;
        // Stops at "B"; the largest int gives "2.1B".
        while (value >= 1000 && suffix < suffixes.length - 1) {
            value /= 1000;
            suffix++;
        }
        // The value is floored, so 999999 gives 999.9 and "999.9K", not "1M". Locale.US keeps the
        // '.' that the check below relies on.
        String text = String.format(Locale.US, "%.1f", Math.floor(value * 10) / 10);
        if (text.endsWith(".0")) {
            // 2000 gives "2.0", which becomes "2K".
            text = text.substring(0, text.length() - 2);
        }
        return text + suffixes[suffix];
    }

    /**
     * Extension of the file name without the dot, "" when there is none.
     */
    public static String getExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Only the last dot counts: "a.tar.gz" gives "gz" and ".nomedia" gives "nomedia".
        return dot >= 0 ? name.substring(dot + 1) : "";
    }

    public static String removeFileExtension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // "a.tar.gz" gives "a.tar"; ".nomedia" gives "".
        return dot >= 0 ? fileName.substring(0, dot) : fileName;
    }

    /**
     * Copies srcPath to destDir/destName, creating destDir when needed. Returns false if the copy failed.
     */
    public static boolean copyFile(String srcPath, String destDir, String destName) {
        File dir = new File(destDir);
        if (!dir.exists()) {
            // A failed mkdirs shows up when the file is opened, and the method then returns false.
            dir.mkdirs();
        }
        try (InputStream in = new FileInputStream(srcPath);
             OutputStream out = new FileOutputStream(new File(dir, destName))) {
            copyStream(in, out);
            return true;
        } catch (IOException e) {
            Log.e(TAG, "copyFile " + srcPath + " failed", e);
            return false;
        }
    }

    /**
     * Extracts the zip into destDir, keeping its folders. Returns the number of files extracted, or -1
     * if the archive could not be read or a file not written.
     */
    public static int unpackZip(File zip, File destDir) {
        int filesExtracted = 0;
        try (ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zip)))) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File outFile = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    // Folder entries are not counted.
                    outFile.mkdirs();
                    continue;
                }
                File parent = outFile.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                // Only the output is closed per entry. copyStream stops at the end of the current
                // entry, and the zip stream goes on to the next one.
                try (OutputStream out = new FileOutputStream(outFile)) {
                    copyStream(zis, out);
                }
                filesExtracted++;
            }
        } catch (IOException e) {
            Log.e(TAG, "unpackZip " + zip + " failed", e);
            // Files extracted before the failure stay in destDir.
            return -1;
        }
        return filesExtracted;
    }

    static void copyStream(InputStream in, OutputStream out) throws IOException {
        // Neither stream is closed here; the caller owns both.
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }

    /**
     * Writes the bitmap to file as PNG.
     */
    public static void saveBitmapFile(Bitmap bitmap, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect. A failed encode may leave a
            // partial file behind.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("could not encode " + file);
            }
        }
    }

    /**
     * Scales the drawable's bitmap to fit within maxWidth x maxHeight, keeping its aspect ratio.
     */
    public static BitmapDrawable resize(Context context, BitmapDrawable drawable, int maxWidth, int maxHeight) {
        Bitmap bitmap = drawable.getBitmap();
        // The scale can exceed 1, so smaller bitmaps are enlarged. For example, 400 x 200 into 100
        // x 100 gives 0.25 and 100 x 50.
        float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        // At least 1 px, so a very thin bitmap never gets a zero side.
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap, width, height, true));
    }

    /**
     * Full screen: hides the status and navigation bars, which come back for a while on a swipe.
     */
    public static void setFullscreenFlags(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The LAYOUT flags lay the content out as if the bars were hidden, so it doesn't jump when
        // they appear. IMMERSIVE_STICKY hides them again after a swipe.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Shows the success mark over the activity for a moment.
     */
    public static void successHUD(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Inflated against content for its layout params, then added by hand.
        View hud = LayoutInflater.from(activity).inflate(R.layout.success_hud, content, false);
        content.addView(hud);
        // Each call adds its own mark, so two quick calls show two marks.
        hud.postDelayed(() -> content.removeView(hud), SUCCESS_HUD_DURATION_MS);
    }

    /**
     * A horizontal swipe starts paging after half the usual distance.
     */
    public static void increaseHorizontalScrollSensitivity(ViewPager2 viewPager) {
        scaleTouchSlop(viewPager, 0.5f);
    }

    /**
     * A horizontal swipe starts paging only after four times the usual distance, so vertical
     * scrolling inside the pages is not taken for paging.
     */
    public static void decreaseHorizontalScrollSensitivity(ViewPager2 viewPager) {
        scaleTouchSlop(viewPager, 4f);
    }

    /**
     * ViewPager2 has no setter for it, so the touch slop of its inner RecyclerView is set by reflection.
     */
    static void scaleTouchSlop(ViewPager2 viewPager, float factor) {
        try {
            // These are private field names of the libraries. If a field is missing,
            // NoSuchFieldException is logged and the slop stays as it was.
            Field recyclerViewField = ViewPager2.class.getDeclaredField("mRecyclerView");
            recyclerViewField.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) recyclerViewField.get(viewPager);
            Field touchSlopField = RecyclerView.class.getDeclaredField("mTouchSlop");
            touchSlopField.setAccessible(true);
            int touchSlop = (int) touchSlopField.get(recyclerView);
            // Scales the current value, so repeated calls compound: 0.5 twice gives a quarter. The
            // cast drops the fraction.
            touchSlopField.set(recyclerView, (int) (touchSlop * factor));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            Log.e(TAG, "could not change the scroll sensitivity", e);
        }
    }
}
