/*
 * Shows one comment row with avatar, nickname and text, and opens report flows for comments by
 * other users. setData updates each text only when it changed, recomputes whether the author is
 * the logged-in user when the user ID changes, and shows the loading spinner while AvatarView
 * reports its avatar as not yet available. The more button opens a report-comment bottom sheet.
 * Tapping the avatar or nickname launches ReportUserActivity through the launcher given to the
 * constructor that takes one. Both report paths send the same argument bundle and do nothing for
 * the user's own comments.
 */
package com.qualanix.artbook.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.qualanix.artbook.R;
import com.qualanix.artbook.online.OnlineHelperFunctions;

import java.util.Objects;

public class CommentLineView extends ConstraintLayout {
    private AvatarView avatarView;
    private TextView nicknameTextView;
    private TextView commentTextView;
    private ImageButton moreButton;
    /**
     * Replaced on every setData call, unlike the other cached values, so reports always carry the
     * latest scene.
     */
    String _sceneID;
    /**
     * Stays false until setData sees a user ID; while false, both report actions are allowed.
     */
    boolean isSelf = false;
    private String _avatarID;
    private String _nickname;
    private String _comment;
    private String _userID;
    ActivityResultLauncher<Intent> _reportUserStartForResult;
    private ProgressBar avatarLoadingProgressBar;

    public void setData(@Nullable String avatarID, String nickname, String comment, String userID, String sceneID) {
        _sceneID = sceneID;

        if (!Objects.equals(nickname, _nickname)) {
            _nickname = nickname;
            nicknameTextView.setText(nickname);
        }

        if (!Objects.equals(comment, _comment)) {
            _comment = comment;
            commentTextView.setText(comment);
        }

        if (!Objects.equals(_userID, userID)) {
            _userID = userID;
            // Looked up only when the user ID changes. The more button is hidden for the user's
            // own comments.
            isSelf = OnlineHelperFunctions.isUserIDForCurrentLoggedInUser(userID);
            moreButton.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        }

        _avatarID = avatarID;
        // Called on every setData, even for the same ID, so a finished download is picked up when
        // the row is set again. True means a bitmap was set and the spinner can be hidden.
        if (avatarView.setAvatarID(avatarID)) {
            avatarLoadingProgressBar.setVisibility(View.INVISIBLE);
        }
        else {
            avatarLoadingProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public CommentLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    /**
     * Only this constructor sets the launcher that showReportUser uses.
     */
    public CommentLineView(Context context, ActivityResultLauncher<Intent> reportUserStartForResult) {
        super(context);
        _reportUserStartForResult = reportUserStartForResult;
        init();
    }

    void init() {
        View view = inflate(getContext(), R.layout.comment_line_view,  this);
        avatarView = view.findViewById(R.id.avatarView);
        nicknameTextView = view.findViewById(R.id.nicknameTextView);
        commentTextView = view.findViewById(R.id.commentTextView);
        moreButton = view.findViewById(R.id.moreButton);
        avatarLoadingProgressBar = view.findViewById(R.id.avatarLoadingProgressBar);

        moreButton.setOnClickListener(this::showReportComment);
        avatarView.setOnClickListener(this::showReportUser);
        nicknameTextView.setOnClickListener(this::showReportUser);
    }

    void showReportComment(View v) {
        if (!isSelf) {
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            String tag = "showReportCommentBottomSheet";
            // Looking up the tag stops a second tap from adding another sheet while one is already
            // shown.
            Fragment tmpFragment = fragmentManager.findFragmentByTag(tag);
            if (tmpFragment == null) {
                ExpandedBottomSheet reportUserBottomSheet = new ExpandedBottomSheet();
                reportUserBottomSheet.setArguments(getArguments());
                reportUserBottomSheet.show(getActivity().getSupportFragmentManager(), tag);
            }
        }
    }

    /**
     * Bundles the row's current values under fixed keys, and both report paths send this same set.
     */
    Bundle getArguments() {
        Bundle data = new Bundle();
        data.putString("avatarId", _avatarID);
        data.putString("nickname", _nickname);
        data.putString("comment", _comment);
        data.putString("userId", _userID);
        data.putString("sceneID", _sceneID);
        return data;
    }

    void showReportUser(View v) {
        if (!isSelf) {
            Intent intent = new Intent(getContext(), ReportUserActivity.class);
            intent.putExtras(getArguments());
            _reportUserStartForResult.launch(intent);
        }
    }

    FragmentActivity getActivity() {
        // Relies on the view having a FragmentActivity as its context; any other context fails the
        // cast.
        return (FragmentActivity)getContext();
    }

}
