/*
 * Binds the feedback_confirmation_toast layout: a ConstraintLayout root with one required text
 * view and one required image view. Both inflate methods create the views and pass the root to
 * bind. bind looks up both children by id and builds the binding only when both are present.
 */
package com.qualanix.artbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualanix.artbook.R;

public final class FeedbackConfirmationToastBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView feedbackSentTextView;

  @NonNull
  public final ImageView imageView6;

  private FeedbackConfirmationToastBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView feedbackSentTextView, @NonNull ImageView imageView6) {
    this.rootView = rootView;
    this.feedbackSentTextView = feedbackSentTextView;
    this.imageView6 = imageView6;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackConfirmationToastBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackConfirmationToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only supplies layout params. addView below
    // attaches when asked, and it throws if parent is null.
    View root = inflater.inflate(R.layout.feedback_confirmation_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackConfirmationToastBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The checks run feedbackSentTextView first and then imageView6, so if both are missing the
    // message names feedbackSentTextView.
    missingId: {
      id = R.id.feedbackSentTextView;
      TextView feedbackSentTextView = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSentTextView == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = ViewBindings.findChildViewById(rootView, id);
      if (imageView6 == null) {
        break missingId;
      }

      // Throws a ClassCastException if rootView is not a ConstraintLayout.
      return new FeedbackConfirmationToastBinding((ConstraintLayout) rootView, feedbackSentTextView,
          imageView6);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; a missing child always ends in this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
