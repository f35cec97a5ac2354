/*
 * Wraps the controls_over_coloring_area layout and holds typed references to its fourteen required
 * child views and its ConstraintLayout root. Callers either inflate the layout with one of the two
 * inflate methods or pass an already inflated view to bind. Both routes end in bind, which looks
 * up each child by id, fails on the first missing one, and only then runs the private constructor.
 * The fields are final, so a binding stays tied to one view tree.
 */
package com.qualanix.artbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualanix.artbook.R;
import com.qualanix.artbook.game.RewardedVideoButton;

public final class ControlsOverColoringAreaBinding implements ViewBinding {
  /**
   * Root of the inflated layout, reachable only through getRoot, which returns it as a
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView animationArrow;

  @NonNull
  public final TextView animationTutorialText;

  @NonNull
  public final Button autocompleteButton;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton fullScreenButton;

  @NonNull
  public final ImageView musicArrow;

  @NonNull
  public final ImageButton musicButton;

  @NonNull
  public final TextView musicTutorialText;

  @NonNull
  public final ToggleButton pauseButton;

  @NonNull
  public final TextView progressTextView;

  /**
   * Typed as the app's RewardedVideoButton, so the view at this id must be that class or bind
   * fails with a ClassCastException at its lookup.
   */
  @NonNull
  public final RewardedVideoButton rewardedAdButton;

  @NonNull
  public final ConstraintLayout rewardedAdButtonLayout;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final ConstraintLayout shareButtonContainer;

  private ControlsOverColoringAreaBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView animationArrow, @NonNull TextView animationTutorialText,
      @NonNull Button autocompleteButton, @NonNull ImageButton backButton,
      @NonNull ImageButton fullScreenButton, @NonNull ImageView musicArrow,
      @NonNull ImageButton musicButton, @NonNull TextView musicTutorialText,
      @NonNull ToggleButton pauseButton, @NonNull TextView progressTextView,
      @NonNull RewardedVideoButton rewardedAdButton,
      @NonNull ConstraintLayout rewardedAdButtonLayout, @NonNull ImageButton shareButton,
      @NonNull ConstraintLayout shareButtonContainer) {
    this.rootView = rootView;
    this.animationArrow = animationArrow;
    this.animationTutorialText = animationTutorialText;
    this.autocompleteButton = autocompleteButton;
    this.backButton = backButton;
    this.fullScreenButton = fullScreenButton;
    this.musicArrow = musicArrow;
    this.musicButton = musicButton;
    this.musicTutorialText = musicTutorialText;
    this.pauseButton = pauseButton;
    this.progressTextView = progressTextView;
    this.rewardedAdButton = rewardedAdButton;
    this.rewardedAdButtonLayout = rewardedAdButtonLayout;
    this.shareButton = shareButton;
    this.shareButtonContainer = shareButtonContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlsOverColoringAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlsOverColoringAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below, so the parent only supplies layout params
    // and the view is attached at most once.
    View root = inflater.inflate(R.layout.controls_over_coloring_area, parent, false);
    // If the flag is true and parent is null, parent.addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind, not the inflater, checks that every required child exists, so a layout lacking one of
    // these ids fails here rather than at first use.
    return bind(root);
  }

  @NonNull
  public static ControlsOverColoringAreaBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each step stores the id before it searches, so at the break id holds the one not found; if
    // both backButton and shareButton are missing, backButton is reported because it is checked
    // first.
    missingId: {
      id = R.id.animation_arrow;
      ImageView animationArrow = ViewBindings.findChildViewById(rootView, id);
      if (animationArrow == null) {
        break missingId;
      }

      id = R.id.animation_tutorial_text;
      TextView animationTutorialText = ViewBindings.findChildViewById(rootView, id);
      if (animationTutorialText == null) {
        break missingId;
      }

      id = R.id.autocompleteButton;
      Button autocompleteButton = ViewBindings.findChildViewById(rootView, id);
      if (autocompleteButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.fullScreenButton;
      ImageButton fullScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenButton == null) {
        break missingId;
      }

      id = R.id.music_arrow;
      ImageView musicArrow = ViewBindings.findChildViewById(rootView, id);
      if (musicArrow == null) {
        break missingId;
      }

      id = R.id.musicButton;
      ImageButton musicButton = ViewBindings.findChildViewById(rootView, id);
      if (musicButton == null) {
        break missingId;
      }

      id = R.id.music_tutorial_text;
      TextView musicTutorialText = ViewBindings.findChildViewById(rootView, id);
      if (musicTutorialText == null) {
        break missingId;
      }

      id = R.id.pauseButton;
      ToggleButton pauseButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.progressTextView;
      TextView progressTextView = ViewBindings.findChildViewById(rootView, id);
      if (progressTextView == null) {
        break missingId;
      }

      id = R.id.rewardedAdButton;
      RewardedVideoButton rewardedAdButton = ViewBindings.findChildViewById(rootView, id);
      if (rewardedAdButton == null) {
        break missingId;
      }

      id = R.id.rewardedAdButtonLayout;
      ConstraintLayout rewardedAdButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardedAdButtonLayout == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.shareButtonContainer;
      ConstraintLayout shareButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareButtonContainer == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; the cast throws a ClassCastException if
      // rootView is not a ConstraintLayout, for example when a child view is passed in.
      return new ControlsOverColoringAreaBinding((ConstraintLayout) rootView, animationArrow,
          animationTutorialText, autocompleteButton, backButton, fullScreenButton, musicArrow,
          musicButton, musicTutorialText, pauseButton, progressTextView, rewardedAdButton,
          rewardedAdButtonLayout, shareButton, shareButtonContainer);
    }
    // Turns the numeric id into its resource name, so the message names the view instead of giving
    // an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
