/*
 * Binds every control of the settings screen in onCreateView. The switches write straight to
 * Settings, and some also broadcast a message so other screens refresh. The buttons open
 * activities, store pages, web links or a mail draft. updateViews refreshes the parts that depend
 * on state changed elsewhere (subscription, login and highlight style), and it runs on each resume
 * and after logout. The view binding exists only between onCreateView and onDestroyView, so
 * updateViews must run only while the view exists.
 */
package com.qualanix.artbook.ui.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.qualanix.artbook.ArtbookAplication;
import com.qualanix.artbook.BuildConfig;
import com.qualanix.artbook.R;
import com.qualanix.artbook.RemoteConfigManager;
import com.qualanix.artbook.analytics.Analytics;
import com.qualanix.artbook.databinding.FragmentSettingsBinding;
import com.qualanix.artbook.inapp.SRSubscriptionModel;
import com.qualanix.artbook.model.ColoringImageManager;
import com.qualanix.artbook.online.OnlineHelperFunctions;
import com.qualanix.artbook.settings.Settings;
import com.qualanix.artbook.ui.DeleteAccountActivity;
import com.qualanix.artbook.ui.PremiumActivity;
import com.qualanix.artbook.ui.ShaderPickerActivity;
import com.qualanix.artbook.util.Util;

import java.io.File;

/**
 * The settings tab: premium upgrade, the library and game switches, the highlight style, cache,
 * links, the account rows while logged in, the social page and other apps, and the version.
 */
public class SettingsFragment extends Fragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep the old view
     * hierarchy while it has no view.
     */
    private FragmentSettingsBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSettingsBinding.inflate(inflater, container, false);

        binding.upgradeButton.setOnClickListener(v -> startActivity(new Intent(getContext(), PremiumActivity.class)));

        // The switch is checked when comments are hidden. The remote config value is passed to
        // Settings as the default.
        binding.showCommentsAndFeedback.setChecked(Settings.shouldHideComments(RemoteConfigManager.getInstance().defaultForHidingSceneStatistics()));
        // The checked state is set before this listener is attached, so restoring the state
        // neither writes Settings nor broadcasts a message.
        binding.showCommentsAndFeedback.setOnCheckedChangeListener((button, isChecked) -> {
            Settings.setHideComments(isChecked);
            // The thumbnails show or hide their statistics row when their stats are refreshed.
            ArtbookAplication.broadcastMessage("StatsChangedNotification");
        });

        binding.showFinishedButton.setChecked(Settings.hidesCompleted());
        binding.showFinishedButton.setOnCheckedChangeListener((button, isChecked) -> {
            Settings.setHidesCompleted(isChecked);
            // The library leaves finished pictures out when it loads its table.
            ArtbookAplication.broadcastMessage("ReloadMainMenuNetowrkConfigRequested");
        });

        binding.autoSelectNextColor.setChecked(Settings.getAutoSelectNextColor());
        binding.autoSelectNextColor.setOnCheckedChangeListener((button, isChecked) -> Settings.setAutoSelectNextColor(isChecked));

        binding.shaderButton.setOnClickListener(v -> startActivity(new Intent(getContext(), ShaderPickerActivity.class)));

        binding.clearCacheButton.setOnClickListener(v ->
                new AlertDialog.Builder(requireContext(), Util.alertDialogResID())
                        .setTitle(R.string.clear_cache)
                        .setMessage(R.string.settings_clear_cache_message)
                        .setNegativeButton(R.string.no, null)
                        .setPositiveButton(R.string.yes, (dialog, which) -> clearCache())
                        .show());

        // The market: scheme opens the store app. If no app handles it, the catch in openLink
        // shows a toast.
        binding.rateButton.setOnClickListener(v -> openLink("market://details?id=" + requireContext().getPackageName()));
        binding.termsButton.setOnClickListener(v -> openLink(getString(R.string.terms_url)));
        binding.privacyButton.setOnClickListener(v -> openLink(getString(R.string.privacy_policy_url)));
        binding.facebookButton.setOnClickListener(v -> openLink(getString(R.string.facebook_url)));
        binding.cross1Button.setOnClickListener(v -> openOtherApp(getString(R.string.cross_package1)));
        binding.cross2Button.setOnClickListener(v -> openOtherApp(getString(R.string.cross_package2)));
        binding.cross3Button.setOnClickListener(v -> openOtherApp(getString(R.string.cross_package3)));

        binding.feedbackButton.setOnClickListener(v -> {
            // A mailto: URI with no address limits the targets to mail apps and leaves the
            // recipient blank. The subject carries the app name and version.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject, getString(R.string.app_name), BuildConfig.VERSION_NAME));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getContext(), R.string.your_mail_client_is_not_configured, Toast.LENGTH_LONG).show();
            }
        });

        binding.logoutButton.setOnClickListener(v -> {
            // updateViews runs immediately because onResume does not fire after a logout on this
            // screen. It hides logoutContainer now that the user is logged out.
            OnlineHelperFunctions.logout();
            updateViews();
        });
        binding.deleteAccountButton.setOnClickListener(v -> startActivity(new Intent(getContext(), DeleteAccountActivity.class)));

        binding.versionTextView.setText(BuildConfig.VERSION_NAME);

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Premium, login and the highlight style may have changed in the screens opened from here.
        updateViews();
    }

    void updateViews() {
        // Each visibility is recomputed from the current state, so repeated calls are harmless.
        // For example, an active subscription hides the upgrade header, and a logged-out user does
        // not see logoutContainer.
        binding.getPremiumHeaderLayout.setVisibility(SRSubscriptionModel.getInstance().currentIsActive() ? View.GONE : View.VISIBLE);
        binding.logoutContainer.setVisibility(OnlineHelperFunctions.isLoggedIn() ? View.VISIBLE : View.GONE);
        binding.highlightPreview.setImageResource(ShaderPickerActivity.previewImage(Settings.getShaderType()));
    }

    void openLink(String url) {
        try {
            // ActivityNotFoundException is thrown when no installed app handles the URI, such as a
            // market: link on a device without a store app.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), R.string.could_not_open_browse_activity, Toast.LENGTH_LONG).show();
        }
    }

    /** Opens another app's store page. */
    void openOtherApp(String packageName) {
        // The tap is logged before the store is opened, so it is counted even when no app can
        // handle the link.
        Analytics.getInstance().analyticsLogCrossFromSettings(packageName);
        openLink("market://details?id=" + packageName);
    }

    /**
     * Deletes the downloaded illustrations and the temporary files; they are downloaded again when
     * a picture is opened. Saves and thumbnails stay.
     */
    void clearCache() {
        for (File folder : new File[] {ColoringImageManager.getInstance().getColoringDataFolder(), ColoringImageManager.getInstance().getTempFolder()}) {
            // listFiles returns null when the folder does not exist or cannot be read, and that
            // case is skipped. Only the direct entries of each folder are deleted.
            File[] files = folder.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
