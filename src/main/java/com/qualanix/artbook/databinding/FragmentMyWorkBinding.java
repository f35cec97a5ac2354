/*
 * Binds the my-work screen's layout to typed view references. inflate loads
 * R.layout.fragment_my_work and passes the root to bind. bind checks eighteen children in a fixed
 * order and wraps the in-progress include in its own binding. It then hands all of them to the
 * private constructor, so the fields are set once and never reassigned. A single missing child
 * makes bind throw, naming that child's resource; a root that is not a ConstraintLayout fails at
 * the final cast. The layout must therefore hold the logged-in and logged-out groups together,
 * since bind requires both.
 */
package com.qualanix.artbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.qualanix.artbook.R;
import com.qualanix.artbook.ui.AvatarView;
import com.qualanix.artbook.util.RoundedCornerLayout;

public final class FragmentMyWorkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageButton avatarButton;

  @NonNull
  public final ProgressBar avatarLoading;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final ConstraintLayout hintsBubleImage;

  @NonNull
  public final ImageView imageView8;

  /**
   * Both this group and loggedOutView must be present for bind to succeed. The binding holds
   * references to both and sets no visibility itself.
   */
  @NonNull
  public final ConstraintLayout loggedInView;

  @NonNull
  public final ConstraintLayout loggedOutView;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final ImageView placeholderImage;

  @NonNull
  public final RoundedCornerLayout roundedCornerLayout;

  @NonNull
  public final Button saveProgressButton;

  @NonNull
  public final TextView showProfileButton;

  @NonNull
  public final TextView syncStatusTextView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 viewpager;

  @NonNull
  public final TextView whyShouldWeLoginLabel;

  /**
   * Holds the nested include's binding object, not a plain View, so its children are reached
   * through this wrapper.
   */
  @NonNull
  public final MyWorkLoadInProgressViewBinding workInProgressView;

  private FragmentMyWorkBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ImageButton avatarButton, @NonNull ProgressBar avatarLoading,
      @NonNull AvatarView avatarView, @NonNull ConstraintLayout hintsBubleImage,
      @NonNull ImageView imageView8, @NonNull ConstraintLayout loggedInView,
      @NonNull ConstraintLayout loggedOutView, @NonNull CoordinatorLayout mainContent,
      @NonNull ImageView placeholderImage, @NonNull RoundedCornerLayout roundedCornerLayout,
      @NonNull Button saveProgressButton, @NonNull TextView showProfileButton,
      @NonNull TextView syncStatusTextView, @NonNull TabLayout tabs, @NonNull ViewPager2 viewpager,
      @NonNull TextView whyShouldWeLoginLabel,
      @NonNull MyWorkLoadInProgressViewBinding workInProgressView) {
    // Reached only from bind after every lookup succeeded, so each argument, and therefore each
    // field, is non-null.
    this.rootView = rootView;
    this.appbar = appbar;
    this.avatarButton = avatarButton;
    this.avatarLoading = avatarLoading;
    this.avatarView = avatarView;
    this.hintsBubleImage = hintsBubleImage;
    this.imageView8 = imageView8;
    this.loggedInView = loggedInView;
    this.loggedOutView = loggedOutView;
    this.mainContent = mainContent;
    this.placeholderImage = placeholderImage;
    this.roundedCornerLayout = roundedCornerLayout;
    this.saveProgressButton = saveProgressButton;
    this.showProfileButton = showProfileButton;
    this.syncStatusTextView = syncStatusTextView;
    this.tabs = tabs;
    this.viewpager = viewpager;
    this.whyShouldWeLoginLabel = whyShouldWeLoginLabel;
    this.workInProgressView = workInProgressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyWorkBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching; the caller must add
    // getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so the inflater only borrows parent's layout params.
    // Attaching happens below, and the method returns the layout root either way.
    View root = inflater.inflate(R.layout.fragment_my_work, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyWorkBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a failed lookup can report which view is missing.
    int id;
    // Each null check breaks out of this labeled block. This skips the return and reaches the
    // throw, which reports the last id stored.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.avatarButton;
      ImageButton avatarButton = ViewBindings.findChildViewById(rootView, id);
      if (avatarButton == null) {
        break missingId;
      }

      id = R.id.avatarLoading;
      ProgressBar avatarLoading = ViewBindings.findChildViewById(rootView, id);
      if (avatarLoading == null) {
        break missingId;
      }

      id = R.id.avatarView;
      // findChildViewById is generic, so the result is cast to AvatarView on assignment; a view
      // with this id but another class throws ClassCastException instead of returning null.
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.hintsBubleImage;
      ConstraintLayout hintsBubleImage = ViewBindings.findChildViewById(rootView, id);
      if (hintsBubleImage == null) {
        break missingId;
      }

      id = R.id.imageView8;
      ImageView imageView8 = ViewBindings.findChildViewById(rootView, id);
      if (imageView8 == null) {
        break missingId;
      }

      id = R.id.loggedInView;
      ConstraintLayout loggedInView = ViewBindings.findChildViewById(rootView, id);
      if (loggedInView == null) {
        break missingId;
      }

      id = R.id.loggedOutView;
      ConstraintLayout loggedOutView = ViewBindings.findChildViewById(rootView, id);
      if (loggedOutView == null) {
        break missingId;
      }

      id = R.id.main_content;
      CoordinatorLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.placeholderImage;
      ImageView placeholderImage = ViewBindings.findChildViewById(rootView, id);
      if (placeholderImage == null) {
        break missingId;
      }

      id = R.id.roundedCornerLayout;
      RoundedCornerLayout roundedCornerLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundedCornerLayout == null) {
        break missingId;
      }

      id = R.id.saveProgressButton;
      Button saveProgressButton = ViewBindings.findChildViewById(rootView, id);
      if (saveProgressButton == null) {
        break missingId;
      }

      id = R.id.showProfileButton;
      TextView showProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (showProfileButton == null) {
        break missingId;
      }

      id = R.id.syncStatusTextView;
      TextView syncStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (syncStatusTextView == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      id = R.id.whyShouldWeLoginLabel;
      TextView whyShouldWeLoginLabel = ViewBindings.findChildViewById(rootView, id);
      if (whyShouldWeLoginLabel == null) {
        break missingId;
      }

      id = R.id.workInProgressView;
      // Fetched as a plain View because only its root is needed here. The include's own binding
      // class then binds that root.
      View workInProgressView = ViewBindings.findChildViewById(rootView, id);
      if (workInProgressView == null) {
        break missingId;
      }
      MyWorkLoadInProgressViewBinding binding_workInProgressView = MyWorkLoadInProgressViewBinding.bind(workInProgressView);

      // The root is cast only after all lookups pass, so a layout whose root is not a
      // ConstraintLayout fails here with ClassCastException.
      return new FragmentMyWorkBinding((ConstraintLayout) rootView, appbar, avatarButton,
          avatarLoading, avatarView, hintsBubleImage, imageView8, loggedInView, loggedOutView,
          mainContent, placeholderImage, roundedCornerLayout, saveProgressButton, showProfileButton,
          syncStatusTextView, tabs, viewpager, whyShouldWeLoginLabel, binding_workInProgressView);
    }
    // id holds the first id whose lookup returned null. For example, if appbar and avatarButton
    // are found but avatarLoading is not, the name is resolved from R.id.avatarLoading.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means inflate and bind either return a complete
    // binding or fail outright.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
