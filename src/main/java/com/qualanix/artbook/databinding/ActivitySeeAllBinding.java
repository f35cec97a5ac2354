/*
 * Builds a typed holder for the views of the activity_see_all layout, either from a fresh
 * inflation or from a view tree that already exists. Both inflate overloads end in bind. bind
 * looks up each required child by resource id, then either hands them all to the private
 * constructor or throws an exception naming the first id it could not find.
 */
package com.qualanix.artbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.qualanix.artbook.R;

/**
 * The constructor is private and every field is final, so an instance comes only from bind and its
 * references never change after construction.
 */
public final class ActivitySeeAllBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts its argument to ConstraintLayout, so a
   * tree with a different root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final FragmentContainerView seeAllFragmentContainerView;

  @NonNull
  public final ImageView seeAllImageView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleEventTextView;

  @NonNull
  public final TextView titleTextView;

  private ActivitySeeAllBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ImageButton backButton, @NonNull CoordinatorLayout mainContent,
      @NonNull FragmentContainerView seeAllFragmentContainerView,
      @NonNull ImageView seeAllImageView, @NonNull TextView subtitleTextView,
      @NonNull TextView titleEventTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.backButton = backButton;
    this.mainContent = mainContent;
    this.seeAllFragmentContainerView = seeAllFragmentContainerView;
    this.seeAllImageView = seeAllImageView;
    this.subtitleTextView = subtitleTextView;
    this.titleEventTextView = titleEventTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySeeAllBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySeeAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params from it
    // while still returning the inflated root rather than the parent; attaching is done explicitly
    // below.
    View root = inflater.inflate(R.layout.activity_see_all, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySeeAllBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed null check breaks out of this labeled block and leaves id set to the lookup that
    // failed; only a full pass returns from inside the block.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.main_content;
      CoordinatorLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.seeAllFragmentContainerView;
      FragmentContainerView seeAllFragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (seeAllFragmentContainerView == null) {
        break missingId;
      }

      id = R.id.see_all_image_view;
      ImageView seeAllImageView = ViewBindings.findChildViewById(rootView, id);
      if (seeAllImageView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleEventTextView;
      TextView titleEventTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleEventTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      return new ActivitySeeAllBinding((ConstraintLayout) rootView, appbar, backButton, mainContent,
          seeAllFragmentContainerView, seeAllImageView, subtitleTextView, titleEventTextView,
          titleTextView);
    }
    // Resolves the numeric id to its package:type/entry name, so a missing back button is reported
    // with a name ending in id/backButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
