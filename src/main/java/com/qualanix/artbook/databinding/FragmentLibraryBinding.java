/*
 * Binds the library screen's layout to typed view references. inflate loads
 * R.layout.fragment_library and hands the root to bind. bind looks up each required child by id
 * and wraps the two banner includes and the in-progress include in their own binding objects. It
 * then passes everything to the private constructor, so callers read final fields instead of
 * repeating id lookups. If any required child is absent, bind throws instead of returning, so no
 * partly filled binding ever reaches a caller.
 */
package com.qualanix.artbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public final class FragmentLibraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LibraryAppPromoBannerLayoutBinding appPromoBannerLayout;

  @NonNull
  public final LibraryAppBannerLayoutBinding appTitleBannerLayout;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView categoriesButton;

  @NonNull
  public final CoordinatorLayout mainContent;

  /**
   * Not looked up by id: bind stores the cast root here, so this field is always the same object
   * that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 viewpager;

  @NonNull
  public final LibraryLoadInProgressViewBinding workInProgressView;

  private FragmentLibraryBinding(@NonNull ConstraintLayout rootView,
      @NonNull LibraryAppPromoBannerLayoutBinding appPromoBannerLayout,
      @NonNull LibraryAppBannerLayoutBinding appTitleBannerLayout, @NonNull AppBarLayout appbar,
      @NonNull ImageView categoriesButton, @NonNull CoordinatorLayout mainContent,
      @NonNull ConstraintLayout mainLayout, @NonNull TabLayout tabs, @NonNull ViewPager2 viewpager,
      @NonNull LibraryLoadInProgressViewBinding workInProgressView) {
    this.rootView = rootView;
    this.appPromoBannerLayout = appPromoBannerLayout;
    this.appTitleBannerLayout = appTitleBannerLayout;
    this.appbar = appbar;
    this.categoriesButton = categoriesButton;
    this.mainContent = mainContent;
    this.mainLayout = mainLayout;
    this.tabs = tabs;
    this.viewpager = viewpager;
    this.workInProgressView = workInProgressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-derived layout params and is not attached; the
    // caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching layout params. Attaching is always
    // false here and done by hand below, so the returned view is the layout's own root rather than
    // parent.
    View root = inflater.inflate(R.layout.fragment_library, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a failed lookup can report which view is missing.
    int id;
    // Every failed check breaks out of this labeled block, which skips the return and falls
    // through to the throw below.
    missingId: {
      id = R.id.appPromoBannerLayout;
      View appPromoBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (appPromoBannerLayout == null) {
        break missingId;
      }
      // The included layout's root is handed to its own binding class, and only that wrapper is
      // kept.
      LibraryAppPromoBannerLayoutBinding binding_appPromoBannerLayout = LibraryAppPromoBannerLayoutBinding.bind(appPromoBannerLayout);

      id = R.id.appTitleBannerLayout;
      View appTitleBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (appTitleBannerLayout == null) {
        break missingId;
      }
      LibraryAppBannerLayoutBinding binding_appTitleBannerLayout = LibraryAppBannerLayoutBinding.bind(appTitleBannerLayout);

      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.categoriesButton;
      ImageView categoriesButton = ViewBindings.findChildViewById(rootView, id);
      if (categoriesButton == null) {
        break missingId;
      }

      id = R.id.main_content;
      CoordinatorLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      // The root itself plays this role, so no id is recorded and no lookup can fail at this step.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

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

      id = R.id.workInProgressView;
      View workInProgressView = ViewBindings.findChildViewById(rootView, id);
      if (workInProgressView == null) {
        break missingId;
      }
      LibraryLoadInProgressViewBinding binding_workInProgressView = LibraryLoadInProgressViewBinding.bind(workInProgressView);

      return new FragmentLibraryBinding((ConstraintLayout) rootView, binding_appPromoBannerLayout,
          binding_appTitleBannerLayout, appbar, categoriesButton, mainContent, mainLayout, tabs,
          viewpager, binding_workInProgressView);
    }
    // Lookups stop at the first null, so id still holds the first missing view's id. For example,
    // if appbar is found but categoriesButton is not, the message names R.id.categoriesButton in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
