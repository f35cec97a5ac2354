/*
 * Shows another user's avatar and nickname from the intent extras and offers to report or block
 * them. Report opens ReportReasonActivity as a user report with the same extras; block records the
 * user as blocked at once. updateState reads both states from OnlineHelperFunctions and disables
 * whatever was already done; it runs on start, after blocking and after a successful report.
 */
package com.qualanix.artbook.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import com.qualanix.artbook.Constants;
import com.qualanix.artbook.databinding.ActivityReportUserBinding;
import com.qualanix.artbook.online.OnlineHelperFunctions;
import com.qualanix.artbook.util.Util;

/**
 * Another user's profile, from their avatar or nickname in a comment row: report them (through the
 * reason screen) or block them. The caller refreshes its comments whatever the result.
 */
public class ReportUserActivity extends FragmentActivity {

    ActivityReportUserBinding binding;
    Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Util.setFullscreenFlags(getWindow());

        binding = ActivityReportUserBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        extras = getIntent().getExtras();
        // Extras are required here; avatar and nickname are read from them directly.
        binding.avatarView.setAvatarID(extras.getString(Constants.kAvatarID));
        binding.nicknameTextView.setText(extras.getString(Constants.kNickname));

        binding.backButton.setOnClickListener(v -> finish());
        binding.reportButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, ReportReasonActivity.class);
            intent.putExtras(extras);
            // false makes ReportReasonActivity show the user title and the user reasons.
            intent.putExtra(Constants.kCommentReport, false);
            reportStartForResult.launch(intent);
        });
        binding.blockButton.setOnClickListener(v -> {
            // Blocking is applied at once, then updateState disables the button and shows the
            // mark.
            OnlineHelperFunctions.getInstance().blockUser(extras.getString(Constants.kUserID));
            updateState();
        });

        updateState();
    }

    /**
     * Registered as a field initializer, before onCreate, since the result API needs registration
     * before the activity is started.
     */
    ActivityResultLauncher<Intent> reportStartForResult =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        // Only RESULT_OK counts; leaving the reason screen otherwise changes
                        // nothing here.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Util.successHUD(ReportUserActivity.this);
                            updateState();
                        }
                    });

    /**
     * A user already blocked or reported (a user report is commentReport 1) shows a mark and
     * can't be blocked or reported again.
     */
    void updateState() {
        String userID = extras.getString(Constants.kUserID);
        // Read with a literal key; a missing scene is looked up as an empty string.
        String sceneID = extras.getString("sceneID");
        OnlineHelperFunctions online = OnlineHelperFunctions.getInstance();

        boolean blocked = online.isUserBlocked(userID);
        binding.blockedImageView.setVisibility(blocked ? View.VISIBLE : View.INVISIBLE);
        binding.blockButton.setEnabled(!blocked);

        boolean reported = online.isReportedContent(userID, sceneID == null ? "" : sceneID, 1);
        binding.reportedImageView.setVisibility(reported ? View.VISIBLE : View.INVISIBLE);
        binding.reportButton.setEnabled(!reported);
    }
}
