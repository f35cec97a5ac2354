/*
 * Binds the report-user layout, with an avatar, a back button, block and report buttons, blocked
 * and reported indicator images and a nickname text. Both inflate overloads inflate
 * R.layout.activity_report_user and pass the root to bind. bind looks up the seven ids in
 * alphabetical order and either builds the binding through the private constructor or throws a
 * NullPointerException naming the first missing id.
 */
package com.qualanix.artbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualanix.artbook.R;
import com.qualanix.artbook.ui.AvatarView;

public final class ActivityReportUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The lookup result is assigned directly to AvatarView, so a view with this id of another class
   * fails bind with ClassCastException.
   */
  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final Button blockButton;

  @NonNull
  public final ImageView blockedImageView;

  @NonNull
  public final TextView nicknameTextView;

  @NonNull
  public final Button reportButton;

  @NonNull
  public final ImageView reportedImageView;

  private ActivityReportUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatarView, @NonNull ImageButton backButton,
      @NonNull Button blockButton, @NonNull ImageView blockedImageView,
      @NonNull TextView nicknameTextView, @NonNull Button reportButton,
      @NonNull ImageView reportedImageView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.backButton = backButton;
    this.blockButton = blockButton;
    this.blockedImageView = blockedImageView;
    this.nicknameTextView = nicknameTextView;
    this.reportButton = reportButton;
    this.reportedImageView = reportedImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, root layout_ attributes in the XML get no LayoutParams and the caller must
    // attach the returned view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false yields the layout root carrying
    // parent-derived LayoutParams; attaching then happens by hand, and in that case a parent must
    // be supplied.
    View root = inflater.inflate(R.layout.activity_report_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportUserBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing child, whose id is then reported.
    int id;
    missingId: {
      id = R.id.avatarView;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.blockButton;
      Button blockButton = ViewBindings.findChildViewById(rootView, id);
      if (blockButton == null) {
        break missingId;
      }

      id = R.id.blockedImageView;
      ImageView blockedImageView = ViewBindings.findChildViewById(rootView, id);
      if (blockedImageView == null) {
        break missingId;
      }

      id = R.id.nicknameTextView;
      TextView nicknameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nicknameTextView == null) {
        break missingId;
      }

      id = R.id.reportButton;
      Button reportButton = ViewBindings.findChildViewById(rootView, id);
      if (reportButton == null) {
        break missingId;
      }

      id = R.id.reportedImageView;
      ImageView reportedImageView = ViewBindings.findChildViewById(rootView, id);
      if (reportedImageView == null) {
        break missingId;
      }

      // The cast needs the bound view to be a ConstraintLayout; a different root type fails here
      // with ClassCastException even when all seven children were found.
      return new ActivityReportUserBinding((ConstraintLayout) rootView, avatarView, backButton,
          blockButton, blockedImageView, nicknameTextView, reportButton, reportedImageView);
    }
    // Example: with blockButton and reportButton both absent, id still holds R.id.blockButton
    // because the break happened there, so only blockButton is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
