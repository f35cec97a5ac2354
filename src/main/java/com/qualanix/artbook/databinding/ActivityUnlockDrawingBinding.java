/*
 * Provides typed access to the views of the activity_unlock_drawing layout, including a nested
 * binding for the comments header. Inflation routes through bind, which looks up sixteen ids in
 * order under the given root and throws with the name of the first one missing. For the header id
 * it also builds a CommentsListHeaderViewBinding from the found view before continuing. getRoot
 * returns the outer FrameLayout, while the public rootView field holds an inner ConstraintLayout
 * with id rootView, so the two must not be confused.
 */
package com.qualanix.artbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualanix.artbook.R;

/**
 * Built only by bind through the private constructor; all seventeen fields are final and assigned
 * once.
 */
public final class ActivityUnlockDrawingBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to FrameLayout. This, not the rootView field, is what getRoot
   * returns.
   */
  @NonNull
  private final FrameLayout rootFrameLayout;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ConstraintLayout comboButtonLayout;

  /**
   * Typed as plain View, so the lookup accepts any view class carrying this id.
   */
  @NonNull
  public final View commentsAreaView;

  @NonNull
  public final LinearLayout commentsContainer;

  /**
   * A nested binding rather than a view, built from the view found under the comments_header id.
   */
  @NonNull
  public final CommentsListHeaderViewBinding commentsHeader;

  @NonNull
  public final ProgressBar commentsProgressBar;

  @NonNull
  public final RecyclerView commentsRecyclerView;

  @NonNull
  public final TextView finishColoringAndBeTheFirstToComment;

  @NonNull
  public final TextView goPremiumLabel;

  @NonNull
  public final Button premiumButton;

  /**
   * The inner ConstraintLayout found by the id rootView beneath the FrameLayout root. It shares
   * the name but never the object returned by getRoot, since the two have different types.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final ImageView thumbImageView;

  @NonNull
  public final Button unlockButton;

  @NonNull
  public final Button unlockButton2;

  private ActivityUnlockDrawingBinding(@NonNull FrameLayout rootFrameLayout,
      @NonNull ImageButton closeButton, @NonNull ConstraintLayout comboButtonLayout,
      @NonNull View commentsAreaView, @NonNull LinearLayout commentsContainer,
      @NonNull CommentsListHeaderViewBinding commentsHeader,
      @NonNull ProgressBar commentsProgressBar, @NonNull RecyclerView commentsRecyclerView,
      @NonNull TextView finishColoringAndBeTheFirstToComment, @NonNull TextView goPremiumLabel,
      @NonNull Button premiumButton, @NonNull ConstraintLayout rootView,
      @NonNull TextView textView13, @NonNull TextView textView14, @NonNull ImageView thumbImageView,
      @NonNull Button unlockButton, @NonNull Button unlockButton2) {
    this.rootFrameLayout = rootFrameLayout;
    this.closeButton = closeButton;
    this.comboButtonLayout = comboButtonLayout;
    this.commentsAreaView = commentsAreaView;
    this.commentsContainer = commentsContainer;
    this.commentsHeader = commentsHeader;
    this.commentsProgressBar = commentsProgressBar;
    this.commentsRecyclerView = commentsRecyclerView;
    this.finishColoringAndBeTheFirstToComment = finishColoringAndBeTheFirstToComment;
    this.goPremiumLabel = goPremiumLabel;
    this.premiumButton = premiumButton;
    this.rootView = rootView;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.thumbImageView = thumbImageView;
    this.unlockButton = unlockButton;
    this.unlockButton2 = unlockButton2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootFrameLayout;
  }

  @NonNull
  public static ActivityUnlockDrawingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnlockDrawingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false takes layout params from it while the call still
    // returns the inflated root. Attachment, if asked for, happens next and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_unlock_drawing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnlockDrawingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed check jumps to the end of this labeled block with id still naming the lookup
    // that failed, so the first absent id in this sequence is the one reported.
    missingId: {
      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.comboButtonLayout;
      ConstraintLayout comboButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (comboButtonLayout == null) {
        break missingId;
      }

      id = R.id.commentsAreaView;
      View commentsAreaView = ViewBindings.findChildViewById(rootView, id);
      if (commentsAreaView == null) {
        break missingId;
      }

      id = R.id.commentsContainer;
      LinearLayout commentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentsContainer == null) {
        break missingId;
      }

      id = R.id.comments_header;
      View commentsHeader = ViewBindings.findChildViewById(rootView, id);
      if (commentsHeader == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. If it throws, that exception propagates
      // and the ids after this point are never checked.
      CommentsListHeaderViewBinding binding_commentsHeader = CommentsListHeaderViewBinding.bind(commentsHeader);

      id = R.id.commentsProgressBar;
      ProgressBar commentsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (commentsProgressBar == null) {
        break missingId;
      }

      id = R.id.commentsRecyclerView;
      RecyclerView commentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (commentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.finishColoringAndBeTheFirstToComment;
      TextView finishColoringAndBeTheFirstToComment = ViewBindings.findChildViewById(rootView, id);
      if (finishColoringAndBeTheFirstToComment == null) {
        break missingId;
      }

      id = R.id.goPremiumLabel;
      TextView goPremiumLabel = ViewBindings.findChildViewById(rootView, id);
      if (goPremiumLabel == null) {
        break missingId;
      }

      id = R.id.premiumButton;
      Button premiumButton = ViewBindings.findChildViewById(rootView, id);
      if (premiumButton == null) {
        break missingId;
      }

      id = R.id.rootView;
      // Named innerRootView so it does not shadow the rootView parameter that every lookup
      // searches beneath.
      ConstraintLayout innerRootView = ViewBindings.findChildViewById(rootView, id);
      if (innerRootView == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.thumbImageView;
      ImageView thumbImageView = ViewBindings.findChildViewById(rootView, id);
      if (thumbImageView == null) {
        break missingId;
      }

      id = R.id.unlockButton;
      Button unlockButton = ViewBindings.findChildViewById(rootView, id);
      if (unlockButton == null) {
        break missingId;
      }

      id = R.id.unlockButton2;
      Button unlockButton2 = ViewBindings.findChildViewById(rootView, id);
      if (unlockButton2 == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed. The argument order must match the
      // constructor, where innerRootView fills the rootView field.
      return new ActivityUnlockDrawingBinding((FrameLayout) rootView, closeButton, comboButtonLayout,
          commentsAreaView, commentsContainer, binding_commentsHeader, commentsProgressBar,
          commentsRecyclerView, finishColoringAndBeTheFirstToComment, goPremiumLabel, premiumButton,
          innerRootView, textView13, textView14, thumbImageView, unlockButton, unlockButton2);
    }
    // Converts the failed id to its package:type/entry name for the message; for example, a
    // missing unlockButton2 yields a name ending in id/unlockButton2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
