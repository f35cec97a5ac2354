/*
 * Binds fragment_event_page: a FrameLayout root with five required children, which are a progress
 * bar, an image, a title text, a button and a RoundedCornerLayout container. inflate creates the
 * tree, and bind resolves each child by id in declaration order, throwing on the first one that is
 * absent. The private constructor runs only after all five are found.
 */
package com.qualanix.artbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualanix.artbook.R;
import com.qualanix.artbook.util.RoundedCornerLayout;

public final class FragmentEventPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar downloadProgressBar;

  @NonNull
  public final ImageView eventImageView;

  @NonNull
  public final TextView eventNameTextView;

  @NonNull
  public final Button seeAllEventButton;

  /**
   * Typed as the app's RoundedCornerLayout, so the view at this id must be that class or bind
   * throws a ClassCastException at its lookup.
   */
  @NonNull
  public final RoundedCornerLayout seeAllEventContainer;

  private FragmentEventPageBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar downloadProgressBar, @NonNull ImageView eventImageView,
      @NonNull TextView eventNameTextView, @NonNull Button seeAllEventButton,
      @NonNull RoundedCornerLayout seeAllEventContainer) {
    this.rootView = rootView;
    this.downloadProgressBar = downloadProgressBar;
    this.eventImageView = eventImageView;
    this.eventNameTextView = eventNameTextView;
    this.seeAllEventButton = seeAllEventButton;
    this.seeAllEventContainer = seeAllEventContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed whatever attachToParent is, so the view is attached at most once, by addView
    // below; that call needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_event_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventPageBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Lookups run downloadProgressBar, eventImageView, eventNameTextView, seeAllEventButton, then
    // seeAllEventContainer. If the image and the button are both missing, the message names
    // eventImageView.
    missingId: {
      id = R.id.downloadProgressBar;
      ProgressBar downloadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressBar == null) {
        break missingId;
      }

      id = R.id.eventImageView;
      ImageView eventImageView = ViewBindings.findChildViewById(rootView, id);
      if (eventImageView == null) {
        break missingId;
      }

      id = R.id.eventNameTextView;
      TextView eventNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (eventNameTextView == null) {
        break missingId;
      }

      id = R.id.seeAllEventButton;
      Button seeAllEventButton = ViewBindings.findChildViewById(rootView, id);
      if (seeAllEventButton == null) {
        break missingId;
      }

      id = R.id.seeAllEventContainer;
      RoundedCornerLayout seeAllEventContainer = ViewBindings.findChildViewById(rootView, id);
      if (seeAllEventContainer == null) {
        break missingId;
      }

      // A root other than a FrameLayout makes this cast throw a ClassCastException even when every
      // child was found.
      return new FragmentEventPageBinding((FrameLayout) rootView, downloadProgressBar, eventImageView,
          eventNameTextView, seeAllEventButton, seeAllEventContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; a missing child always ends here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
