/*
 * First screen of the app, which handles terms consent before the main menu opens. If the terms
 * were already accepted, it keeps the splash screen while it decides either to open the main menu
 * or to finish and uncover an app activity already on top. Otherwise it shows the consent text
 * with clickable links and waits for the accept button. Both paths go through
 * startMainMenuActivity, which clears the splash flag and, 50 ms later, grants consent to the ad
 * and analytics SDKs, creates the app managers, then opens MainMenuActivity and finishes. The
 * system bars stay hidden because the fullscreen flags are reapplied whenever the bars reappear or
 * the window regains focus.
 */
package com.qualanix.artbook;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.qualanix.artbook.ads.AdManager;
import com.qualanix.artbook.analytics.Analytics;
import com.qualanix.artbook.analytics.TenjinFramework;
import com.qualanix.artbook.model.ColoringImageManager;
import com.qualanix.artbook.settings.Settings;
import com.qualanix.artbook.util.Util;
import com.ironsource.mediationsdk.IronSource;
import com.unity3d.ads.metadata.MetaData;
import com.vungle.warren.Vungle;

public class GDRPActivity extends AppCompatActivity {
    int currentApiVersion;
    /**
     * Read by the splash keep-on-screen condition; the splash stays up while this is true, and
     * both exit paths set it false.
     */
    boolean _keepSplashScreen = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The SplashScreen library requires installing before super.onCreate.
        SplashScreen splashScreen = SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        if (Settings.userAcceptedTermsAndPolicies()) {
            setContentView(R.layout.logo_wireframe);
            String topActivityName = Util.getTopActivityName();
            // When another activity of the app is already on top, the main menu is not started
            // again: this screen lets go of the splash and finishes, uncovering that activity.
            if (topActivityName == null || topActivityName.endsWith(getLocalClassName())) {
                startMainMenuActivity();
            } else {
                this._keepSplashScreen = false;
                finish();
            }
            splashScreen.setKeepOnScreenCondition(new SplashScreen.KeepOnScreenCondition() {
                @Override
                public final boolean shouldKeepOnScreen() {
                    return GDRPActivity.this.shouldKeepSplashScreen();
                }
            });
        } else {
            setContentView(R.layout.activity_gdrp);
            // Before consent the tracker connects in opt-out mode; launchMainMenu switches it to
            // opt-in once the terms are accepted.
            TenjinFramework.getInstance().connectWithOptOut();
            updateGDRPMessage();
            // The event is logged only once: the displayed flag is stored right after, so later
            // launches skip it.
            if (!Settings.termsAndPoliciesDisplayed()) {
                Analytics.getInstance().logEventWithName("gdpr_displayed_terms");
                Settings.setDisplayedTermsAndPolicies();
            }
            findViewById(R.id.upgradeButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    GDRPActivity.this.onAcceptTermsClicked(view);
                }
            });
        }
        this.currentApiVersion = Build.VERSION.SDK_INT;
        // immersive sticky fullscreen, hiding status and navigation bars
        getWindow().getDecorView().setSystemUiVisibility(5638);
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // A cleared fullscreen bit means the system brought the bars back, so the flags
                // are set again.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    decorView.setSystemUiVisibility(5638);
                }
            }
        });
    }

    private boolean shouldKeepSplashScreen() {
        return this._keepSplashScreen;
    }

    private void onAcceptTermsClicked(View view) {
        Settings.acceptTermsAndPolicies();
        Analytics.getInstance().logEventWithName("gdpr_accepted_terms");
        startMainMenuActivity();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The version was captured in onCreate; focus returning after a dialog or app switch
        // restores the fullscreen flags.
        if (this.currentApiVersion >= Build.VERSION_CODES.KITKAT && hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(5638);
        }
    }

    void startMainMenuActivity() {
        this._keepSplashScreen = false;
        // Clearing the flag first lets the splash go, and the posted runnable launches on the main
        // thread 50 ms later, after onCreate has returned.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public final void run() {
                GDRPActivity.this.launchMainMenu();
            }
        }, 50L);
    }

    private void launchMainMenu() {
        AdSettings.addTestDevice("TEST_DEVICE_ID_1");
        AdSettings.addTestDevice("TEST_DEVICE_ID_2");
        AdSettings.addTestDevice("TEST_DEVICE_ID_3");
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        FacebookSdk.setAutoInitEnabled(true);
        // This method runs only after the terms were accepted, either earlier or by the button, so
        // each SDK is given consent here.
        FacebookSdk.fullyInitialize();
        TenjinFramework.getInstance().connectWithOptIn();
        Vungle.updateConsentStatus(Vungle.Consent.OPTED_IN, "1.0.0");
        MetaData metaData = new MetaData(this);
        metaData.set("gdpr.consent", true);
        metaData.commit();
        IronSource.setConsent(true);
        // Calling getInstance here makes sure these singletons exist before the main menu opens.
        RemoteConfigManager.getInstance();
        ColoringImageManager.getInstance();
        AdManager.getInstance();
        ActivityManager activityManager = (ActivityManager) ArtbookAplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // totalMem is in bytes. For example, 4294967296 bytes becomes 4194304 KB, and dividing by
        // 1024 twice gives 4.0, which meets the threshold of 4. A device with 3.5 GB gives 3.5,
        // and the event is not logged.
        double totalMemKb = memoryInfo.totalMem / 1024.0d;
        if (totalMemKb / 1024.0d / 1024.0d >= Constants.animationRAMThresholdInGb) {
            Analytics.getInstance().logEventWithName("animations_are_supported");
        }
        Intent intent = new Intent(this, MainMenuActivity.class);
        // new task, clear top, no animation
        intent.setFlags(335626240);
        startActivity(intent);
        // Finishing removes this screen, so Back from the main menu does not return here.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    void updateGDRPMessage() {
        Resources resources = getResources();
        String appName = resources.getString(R.string.app_name);
        String termsUrl = resources.getString(R.string.terms_url);
        String privacyPolicyUrl = resources.getString(R.string.privacy_policy_url);
        // The format string takes three arguments in this order: app name, terms URL, privacy
        // policy URL.
        String message = resources.getString(R.string.gdrp_alert_message, appName, termsUrl, privacyPolicyUrl);
        TextView textView = findViewById(R.id.gdrpMessageTextView);
        // Linkify.ALL links web, email, phone and map text.
        textView.setText(Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT));
        Linkify.addLinks(textView, Linkify.ALL);
        // Without this movement method the link spans would be drawn but taps on them would do
        // nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
