/*
 * Collects a thumbs-up or thumbs-down and an optional comment, and sends them with the device's
 * language and region through sendPost. The grade field and the text box together decide whether
 * the submit button is enabled, and updateSubmitButton is rerun after every grade tap, every edit
 * and every failed send. The list of existing comments loads on its own, in parallel with the
 * form. Its adapter uses the two launchers to open report screens and to react when they close.
 */
package com.qualanix.artbook.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.qualanix.artbook.R;
import com.qualanix.artbook.databinding.ActivityUserFeedbackBinding;
import com.qualanix.artbook.databinding.FeedbackConfirmationToastBinding;
import com.qualanix.artbook.online.OnlineHelperFunctions;
import com.qualanix.artbook.util.Util;

/**
 * Rates a finished picture ("sceneID") up or down, with an optional comment, as the logged-in
 * user; the comments others left are listed below. RESULT_OK once the post was sent.
 */
public class UserFeedbackActivity extends FragmentActivity {

    ActivityUserFeedbackBinding binding;
    String sceneID;
    /** 1 for positive, -1 for negative, 0 while none is picked. */
    int grade = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Util.setFullscreenFlags(getWindow());

        binding = ActivityUserFeedbackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        sceneID = getIntent().getStringExtra("sceneID");

        // Shows the poster's own stored nickname and avatar next to the comment box.
        binding.nicknameTextView.setText(OnlineHelperFunctions.getOnlineNickname());
        binding.postCommentMyAvatarView.setAvatarID(OnlineHelperFunctions.getOnlineAvatarId());

        binding.closeButton.setOnClickListener(v -> finish());
        binding.positiveImageButton.setOnClickListener(v -> setGrade(1));
        binding.negativeImageButton.setOnClickListener(v -> setGrade(-1));
        // Typing is capped at ONLINE_MAX_COMMENT_SIZE characters, so the counter never shows more
        // than the maximum.
        binding.editTextTextMultiLine.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(OnlineHelperFunctions.ONLINE_MAX_COMMENT_SIZE) });
        binding.editTextTextMultiLine.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rechecks the submit rule and refreshes the counter after each edit.
                updateSubmitButton();
            }
        });
        binding.submitButton.setOnClickListener(v -> submit());
        // Runs once at start; grade is still 0 here, so the button starts disabled.
        updateSubmitButton();

        binding.commentsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The callback's thread is not fixed, so the view work is moved to the UI thread. When
        // comments is null, no adapter is set and the list stays empty.
        OnlineHelperFunctions.getInstance().getComments(sceneID, (comments, error) -> runOnUiThread(() -> {
            if (comments != null)
                binding.commentsRecyclerView.setAdapter(new CommentsRecyclerViewAdapter(comments, sceneID, this,
                        reportUserStartForResult, reportStartForResult));
        }));
    }

    /**
     * Both launchers are created as field initializers, so they are registered before the activity
     * starts, as registerForActivityResult requires. They are handed to the comments adapter.
     */
    ActivityResultLauncher<Intent> reportStartForResult =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        // The success HUD appears only when the report screen returned RESULT_OK.
                        if (result.getResultCode() == Activity.RESULT_OK)
                            Util.successHUD(UserFeedbackActivity.this);
                    });

    ActivityResultLauncher<Intent> reportUserStartForResult =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> ((CommentsRecyclerViewAdapter) binding.commentsRecyclerView.getAdapter()).updateVisibility(true));

    void setGrade(int value) {
        // Picking a side selects it and dims the other one to 0.4 alpha. For example, setGrade(-1)
        // selects the negative button, leaves it at full alpha and dims the positive one. With
        // grade 0, neither button is selected or dimmed.
        grade = value;
        binding.positiveImageButton.setSelected(grade > 0);
        binding.negativeImageButton.setSelected(grade < 0);
        binding.positiveImageButton.setAlpha(grade < 0 ? 0.4f : 1f);
        binding.negativeImageButton.setAlpha(grade > 0 ? 0.4f : 1f);
        updateSubmitButton();
    }

    /**
     * A grade is needed; a comment is optional, but one that is given has at least
     * ONLINE_MIN_COMMENT_SIZE characters.
     */
    void updateSubmitButton() {
        // The rule uses the trimmed text, while the counter shows the raw length. Three spaces
        // count as no comment, so a graded post is allowed, yet the counter reads 3.
        int length = comment().length();
        binding.textCounterTextView.setText(binding.editTextTextMultiLine.length() + "/" + OnlineHelperFunctions.ONLINE_MAX_COMMENT_SIZE);
        // Enabled when a grade is set and the trimmed comment is either empty or at least
        // ONLINE_MIN_COMMENT_SIZE long. A shorter non-empty comment keeps the button disabled even
        // with a grade.
        binding.submitButton.setEnabled(grade != 0 && (length == 0 || length >= OnlineHelperFunctions.ONLINE_MIN_COMMENT_SIZE));
    }

    String comment() {
        return binding.editTextTextMultiLine.getText().toString().trim();
    }

    void submit() {
        // Disabled while the post is in flight, so a second tap cannot send it twice. The error
        // path turns it back on through updateSubmitButton.
        binding.submitButton.setEnabled(false);
        Util.LangReg langReg = Util.getLangReg();
        // The trimmed comment is sent, and the result is handled on the UI thread.
        OnlineHelperFunctions.getInstance().sendPost(sceneID, grade, langReg.lang, langReg.reg, comment(), error -> runOnUiThread(() -> {
            if (error == null) {
                Toast toast = new Toast(this);
                toast.setView(FeedbackConfirmationToastBinding.inflate(getLayoutInflater()).getRoot());
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
                // The caller sees RESULT_OK only after the server accepted the post.
                setResult(RESULT_OK);
                finish();
            } else {
                updateSubmitButton();
                new AlertDialog.Builder(this, Util.alertDialogResID())
                        .setTitle(R.string.error)
                        .setMessage(error)
                        .setPositiveButton(R.string.ok, null)
                        .show();
            }
        }));
    }
}
