/*
 * Binds the resume-drawing layout: close and continue buttons, delete and restart buttons with
 * their text labels, a thumbnail image and an inner ConstraintLayout whose id is rootView. inflate
 * builds R.layout.activity_resume_drawing and passes its root to bind, which checks eight ids in
 * alphabetical order and either builds the binding or throws a NullPointerException naming the
 * first absent one. The view given to bind is stored separately in root and returned by getRoot.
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

public final class ActivityResumeDrawingBinding implements ViewBinding {
  /**
   * The view handed to bind, kept apart from the public rootView field, which is a child found by
   * id.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final TextView deleteTextView;

  @NonNull
  public final ImageButton restartButton;

  @NonNull
  public final TextView restartTextView;

  /**
   * A ConstraintLayout looked up by R.id.rootView; the view that was bound is reached through
   * getRoot instead.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView thumbnailImage;

  /**
   * root and rootView share a type, so arguments match only by position: the first is the bound
   * view and the seventh is the child with id rootView, and swapping them would still compile.
   */
  private ActivityResumeDrawingBinding(@NonNull ConstraintLayout root,
      @NonNull ImageButton closeButton, @NonNull Button continueButton,
      @NonNull ImageButton deleteButton, @NonNull TextView deleteTextView,
      @NonNull ImageButton restartButton, @NonNull TextView restartTextView,
      @NonNull ConstraintLayout rootView, @NonNull ImageView thumbnailImage) {
    this.root = root;
    this.closeButton = closeButton;
    this.continueButton = continueButton;
    this.deleteButton = deleteButton;
    this.deleteTextView = deleteTextView;
    this.restartButton = restartButton;
    this.restartTextView = restartTextView;
    this.rootView = rootView;
    this.thumbnailImage = thumbnailImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns root, the bound view, not the rootView field.
    return root;
  }

  @NonNull
  public static ActivityResumeDrawingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResumeDrawingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_resume_drawing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResumeDrawingBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing child, whose id is then reported.
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.deleteTextView;
      TextView deleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (deleteTextView == null) {
        break missingId;
      }

      id = R.id.restartButton;
      ImageButton restartButton = ViewBindings.findChildViewById(rootView, id);
      if (restartButton == null) {
        break missingId;
      }

      id = R.id.restartTextView;
      TextView restartTextView = ViewBindings.findChildViewById(rootView, id);
      if (restartTextView == null) {
        break missingId;
      }

      id = R.id.rootView;
      // Named rootView_ because the parameter rootView is already in scope; this local is the
      // child with id rootView, while the parameter is the view being bound.
      ConstraintLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.thumbnailImage;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      // The cast parameter goes into the root slot and rootView_ into the rootView slot; the cast
      // requires the bound view to be a ConstraintLayout.
      return new ActivityResumeDrawingBinding((ConstraintLayout) rootView, closeButton,
          continueButton, deleteButton, deleteTextView, restartButton, restartTextView, rootView_,
          thumbnailImage);
    }
    // Example: with deleteButton and thumbnailImage both absent, id holds R.id.deleteButton, so
    // that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
