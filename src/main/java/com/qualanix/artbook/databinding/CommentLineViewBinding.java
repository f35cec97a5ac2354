/*
 * Binds the comment_line_view layout, a LinearLayout root holding an AvatarView, its loading
 * ProgressBar, two TextViews, a nested LinearLayout and an ImageButton. inflate creates the tree
 * and passes it to bind. bind looks up all six children by id in a fixed order and either builds
 * the instance or throws naming the first absent one. Every public field comes from a lookup, so
 * none of them is the root itself.
 */
package com.qualanix.artbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualanix.artbook.R;
import com.qualanix.artbook.ui.AvatarView;

public final class CommentLineViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar avatarLoadingProgressBar;

  /**
   * AvatarView comes from the app's ui package; the view under this id must be of that type, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final TextView commentTextView;

  /**
   * Found by id below the root, so it is a different view from the LinearLayout that getRoot
   * returns.
   */
  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final TextView nicknameTextView;

  private CommentLineViewBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar avatarLoadingProgressBar, @NonNull AvatarView avatarView,
      @NonNull TextView commentTextView, @NonNull LinearLayout linearLayout2,
      @NonNull ImageButton moreButton, @NonNull TextView nicknameTextView) {
    this.rootView = rootView;
    this.avatarLoadingProgressBar = avatarLoadingProgressBar;
    this.avatarView = avatarView;
    this.commentTextView = commentTextView;
    this.linearLayout2 = linearLayout2;
    this.moreButton = moreButton;
    this.nicknameTextView = nicknameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentLineViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentLineViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching and makes it return the layout's own top view;
    // parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.comment_line_view, parent, false);
    // Attaching needs a non-null parent. It happens before bind, so a bind failure leaves the view
    // added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentLineViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each null lookup breaks out with id still holding that view's id. avatarLoadingProgressBar
    // is checked first, so a layout lacking both it and moreButton reports
    // avatarLoadingProgressBar.
    missingId: {
      id = R.id.avatarLoadingProgressBar;
      ProgressBar avatarLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (avatarLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.avatarView;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.commentTextView;
      TextView commentTextView = ViewBindings.findChildViewById(rootView, id);
      if (commentTextView == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.moreButton;
      ImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.nicknameTextView;
      TextView nicknameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nicknameTextView == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new CommentLineViewBinding((LinearLayout) rootView, avatarLoadingProgressBar,
          avatarView, commentTextView, linearLayout2, moreButton, nicknameTextView);
    }
    // The full resource name of the id from the failed lookup makes the thrown message point at
    // the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
