/*
 * Lets the user pick why a comment or user is reported, from comment reasons or user reasons
 * chosen by the kCommentReport extra. The report button stays off until a reason is checked;
 * report then adds that reason's text to the received extras and sends the whole bundle through
 * OnlineHelperFunctions. Success closes the screen; failure re-enables the button and shows an
 * error dialog.
 */
package com.qualanix.artbook.ui;

import android.os.Bundle;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.qualanix.artbook.Constants;
import com.qualanix.artbook.R;
import com.qualanix.artbook.databinding.ActivityReportReasonBinding;
import com.qualanix.artbook.online.OnlineHelperFunctions;
import com.qualanix.artbook.util.Util;

/**
 * Asks why a comment ("commentReport" true) or a user is reported, then sends the report with the
 * caller's extras (avatarId, nickname, comment, userId, sceneID). RESULT_OK once the server took
 * it.
 */
public class ReportReasonActivity extends FragmentActivity {

    /**
     * String resource ids; each becomes a radio button, and its displayed text, not the id, is
     * what report sends.
     */
    static final int[] COMMENT_REASONS = {
            R.string.unwanted_commercial_content_or_spam,
            R.string.pornography_or_sexually_explicit_material,
            R.string.child_abuse,
            R.string.hate_speech_or_graphic_violence,
            R.string.promotes_terrorism,
            R.string.harassment_or_bullying,
            R.string.suicide_or_self_injury,
            R.string.misinformation };

    /**
     * Used when kCommentReport is false or missing, as getBoolean then returns false.
     */
    static final int[] USER_REASONS = {
            R.string.inappropriate_nickname,
            R.string.inappropriate_profile_picture,
            R.string.spam_and_scams,
            R.string.harassment_and_cyberbullying,
            R.string.hate_speech_against_a_protected_group,
            R.string.child_endangerment,
            R.string.violent_threats,
            R.string.none_of_these_are_my_issue };

    ActivityReportReasonBinding binding;
    Bundle extras;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Util.setFullscreenFlags(getWindow());

        binding = ActivityReportReasonBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        extras = getIntent().getExtras();
        // The intent must carry extras; this bundle is kept, gets the reason added and is sent
        // whole.
        boolean commentReport = extras.getBoolean(Constants.kCommentReport);

        if (commentReport)
            binding.titleTextView.setText(R.string.report_comment);
        else
            binding.titleTextView.setText(getString(R.string.report_s, extras.getString(Constants.kNickname)));

        // RadioGroup gives added buttons without an id a generated one, which
        // getCheckedRadioButtonId returns later.
        for (int reason : commentReport ? COMMENT_REASONS : USER_REASONS) {
            RadioButton button = new RadioButton(this);
            button.setText(reason);
            binding.reasonRadioGroup.addView(button);
        }

        // Nothing can be sent before a reason is picked.
        binding.reportButton.setEnabled(false);
        binding.reasonRadioGroup.setOnCheckedChangeListener((group, checkedId) -> binding.reportButton.setEnabled(true));
        binding.cancelButton.setOnClickListener(v -> finish());
        binding.reportButton.setOnClickListener(v -> report());
    }

    void report() {
        // A reason is always checked here, because the button is enabled only by a check.
        RadioButton reason = findViewById(binding.reasonRadioGroup.getCheckedRadioButtonId());
        extras.putString(Constants.kReportReason, reason.getText().toString());
        // Off while the request runs, so taps cannot send the report twice.
        binding.reportButton.setEnabled(false);

        OnlineHelperFunctions.getInstance().reportUserGeneratedContent(extras, (success, error) -> runOnUiThread(() -> {
            if (success) {
                setResult(RESULT_OK);
                finish();
            } else {
                // The chosen reason stays checked, so a retry resends the same bundle with its
                // reason overwritten.
                binding.reportButton.setEnabled(true);
                new AlertDialog.Builder(this, Util.alertDialogResID())
                        .setTitle(R.string.error)
                        .setMessage(R.string.error_sending_your_report)
                        .setPositiveButton(R.string.ok, null)
                        .show();
            }
        }));
    }
}
