/*
 * Binds fragment_explore: a ConstraintLayout root holding an app bar, a ViewPager2, a
 * CoordinatorLayout, a RecyclerView and an included sub-layout. bind finds each child by id. For
 * the included layout it delegates to LibraryLoadInProgressViewBinding.bind, so this binding nests
 * another binding rather than holding a raw view.
 */
package com.qualanix.artbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.qualanix.artbook.R;

public final class FragmentExploreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ViewPager2 eventPager;

  @NonNull
  public final CoordinatorLayout mainContent;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the included layout's binding, so its children are reached as fields of
   * workInProgressView rather than through this class.
   */
  @NonNull
  public final LibraryLoadInProgressViewBinding workInProgressView;

  private FragmentExploreBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull ViewPager2 eventPager, @NonNull CoordinatorLayout mainContent,
      @NonNull RecyclerView recyclerView,
      @NonNull LibraryLoadInProgressViewBinding workInProgressView) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.eventPager = eventPager;
    this.mainContent = mainContent;
    this.recyclerView = recyclerView;
    this.workInProgressView = workInProgressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachToParent only controls the addView call below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExploreBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.eventPager;
      ViewPager2 eventPager = ViewBindings.findChildViewById(rootView, id);
      if (eventPager == null) {
        break missingId;
      }

      // The resource entry is main_content, and that is the name a failure message would show,
      // while the field is mainContent.
      id = R.id.main_content;
      CoordinatorLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.workInProgressView;
      // Fetched as a plain View because it is wrapped by its own binding class on the next step
      // rather than used directly.
      View workInProgressView = ViewBindings.findChildViewById(rootView, id);
      if (workInProgressView == null) {
        break missingId;
      }
      // Runs after this method's null check, so any exception the nested bind raises comes out of
      // this call, outside the missingId handling below.
      LibraryLoadInProgressViewBinding binding_workInProgressView = LibraryLoadInProgressViewBinding.bind(workInProgressView);

      // Reached only when all five lookups pass; the cast requires the root to be a
      // ConstraintLayout.
      return new FragmentExploreBinding((ConstraintLayout) rootView, appbar, eventPager, mainContent,
          recyclerView, binding_workInProgressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; the first missing id always ends in this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
