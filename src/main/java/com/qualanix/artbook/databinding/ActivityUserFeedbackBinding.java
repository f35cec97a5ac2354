/*
 * Gives typed access to the views of the activity_user_feedback layout, including the program's
 * own AvatarView and RoundedCornerLayout classes. The inflate overloads produce a view tree and
 * pass it to bind. bind searches beneath the root for sixteen required ids in a fixed order, then
 * either builds the holder through the private constructor or throws naming the first id not
 * found. getRoot returns the outer FrameLayout, while the public rootView field is a separate
 * inner ConstraintLayout.
 */
package com.qualanix.artbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualanix.artbook.R;
import com.qualanix.artbook.ui.AvatarView;
import com.qualanix.artbook.util.RoundedCornerLayout;

/**
 * Created only by bind, since the constructor is private; the seventeen final fields never change
 * after that.
 */
public final class ActivityUserFeedbackBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to FrameLayout and returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootFrameLayout;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final RecyclerView commentsRecyclerView;

  @NonNull
  public final EditText editTextTextMultiLine;

  @NonNull
  public final LinearLayout myPostLayout;

  @NonNull
  public final ImageButton negativeImageButton;

  @NonNull
  public final TextView nicknameTextView;

  @NonNull
  public final ImageButton positiveImageButton;

  @NonNull
  public final AvatarView postCommentMyAvatarView;

  @NonNull
  public final RoundedCornerLayout postContainer;

  @NonNull
  public final ConstraintLayout postMessageLinearLayout;

  /**
   * The inner ConstraintLayout with id rootView. It cannot be the getRoot view, which is a
   * FrameLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout sentimentButtonsLinearLayout;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView textCounterTextView;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  /**
   * bind passes views by position, so the parameter order matters. Swapping two same-typed
   * arguments, such as the two ConstraintLayout or three ImageButton parameters, would silently
   * store views in the wrong fields.
   */
  private ActivityUserFeedbackBinding(@NonNull FrameLayout rootFrameLayout,
      @NonNull ImageButton closeButton, @NonNull RecyclerView commentsRecyclerView,
      @NonNull EditText editTextTextMultiLine, @NonNull LinearLayout myPostLayout,
      @NonNull ImageButton negativeImageButton, @NonNull TextView nicknameTextView,
      @NonNull ImageButton positiveImageButton, @NonNull AvatarView postCommentMyAvatarView,
      @NonNull RoundedCornerLayout postContainer,
      @NonNull ConstraintLayout postMessageLinearLayout,
      @NonNull ConstraintLayout rootView, @NonNull LinearLayout sentimentButtonsLinearLayout,
      @NonNull Button submitButton, @NonNull TextView textCounterTextView,
      @NonNull TextView textView5, @NonNull TextView textView6) {
    this.rootFrameLayout = rootFrameLayout;
    this.closeButton = closeButton;
    this.commentsRecyclerView = commentsRecyclerView;
    this.editTextTextMultiLine = editTextTextMultiLine;
    this.myPostLayout = myPostLayout;
    this.negativeImageButton = negativeImageButton;
    this.nicknameTextView = nicknameTextView;
    this.positiveImageButton = positiveImageButton;
    this.postCommentMyAvatarView = postCommentMyAvatarView;
    this.postContainer = postContainer;
    this.postMessageLinearLayout = postMessageLinearLayout;
    this.rootView = rootView;
    this.sentimentButtonsLinearLayout = sentimentButtonsLinearLayout;
    this.submitButton = submitButton;
    this.textCounterTextView = textCounterTextView;
    this.textView5 = textView5;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootFrameLayout;
  }

  @NonNull
  public static ActivityUserFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachToRoot false keeps the return value as the
    // inflated root instead of the parent.
    View root = inflater.inflate(R.layout.activity_user_feedback, parent, false);
    // Attaching requires a non-null parent because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks to the end of this block, where id still names the failed lookup; only
    // a complete pass returns from inside the block.
    missingId: {
      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.commentsRecyclerView;
      RecyclerView commentsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (commentsRecyclerView == null) {
        break missingId;
      }

      id = R.id.editTextTextMultiLine;
      // The lookup is generic, so a view with this id but of a different class would fail at this
      // typed assignment with ClassCastException, not with the missing-view message.
      EditText editTextTextMultiLine = ViewBindings.findChildViewById(rootView, id);
      if (editTextTextMultiLine == null) {
        break missingId;
      }

      id = R.id.myPostLayout;
      LinearLayout myPostLayout = ViewBindings.findChildViewById(rootView, id);
      if (myPostLayout == null) {
        break missingId;
      }

      id = R.id.negativeImageButton;
      ImageButton negativeImageButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeImageButton == null) {
        break missingId;
      }

      id = R.id.nicknameTextView;
      TextView nicknameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nicknameTextView == null) {
        break missingId;
      }

      id = R.id.positiveImageButton;
      ImageButton positiveImageButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveImageButton == null) {
        break missingId;
      }

      id = R.id.postCommentMyAvatarView;
      // The lookup only checks that some view with this id exists under the root and that it is an
      // AvatarView.
      AvatarView postCommentMyAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (postCommentMyAvatarView == null) {
        break missingId;
      }

      id = R.id.postContainer;
      RoundedCornerLayout postContainer = ViewBindings.findChildViewById(rootView, id);
      if (postContainer == null) {
        break missingId;
      }

      id = R.id.postMessageLinearLayout;
      ConstraintLayout postMessageLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (postMessageLinearLayout == null) {
        break missingId;
      }

      id = R.id.rootView;
      // Named innerRootView so the rootView parameter stays the search root for the lookups that
      // follow.
      ConstraintLayout innerRootView = ViewBindings.findChildViewById(rootView, id);
      if (innerRootView == null) {
        break missingId;
      }

      id = R.id.sentimentButtonsLinearLayout;
      LinearLayout sentimentButtonsLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (sentimentButtonsLinearLayout == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.textCounterTextView;
      TextView textCounterTextView = ViewBindings.findChildViewById(rootView, id);
      if (textCounterTextView == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed. innerRootView fills the rootView field,
      // and the cast root becomes rootFrameLayout.
      return new ActivityUserFeedbackBinding((FrameLayout) rootView, closeButton, commentsRecyclerView,
          editTextTextMultiLine, myPostLayout, negativeImageButton, nicknameTextView,
          positiveImageButton, postCommentMyAvatarView, postContainer, postMessageLinearLayout,
          innerRootView, sentimentButtonsLinearLayout, submitButton, textCounterTextView, textView5,
          textView6);
    }
    // Turns the failed numeric id into its package:type/entry name, so a missing submitButton
    // produces a message ending in id/submitButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
