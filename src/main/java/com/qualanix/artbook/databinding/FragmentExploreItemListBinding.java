/*
 * Binds fragment_explore_item_list, whose root is the app's ArtThumbExploreItemRootView and which
 * must contain a RecyclerView, a button and two text views. inflate builds the tree, and bind
 * checks each child by id in order. It creates the binding only when all four exist and otherwise
 * fails with the first missing id.
 */
package com.qualanix.artbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualanix.artbook.R;
import com.qualanix.artbook.ui.explore.ArtThumbExploreItemRootView;

public final class FragmentExploreItemListBinding implements ViewBinding {
  /**
   * Typed as ArtThumbExploreItemRootView, so getRoot returns that class and the caller needs no
   * cast.
   */
  @NonNull
  private final ArtThumbExploreItemRootView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button seeAllButton;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final TextView titleTextView;

  private FragmentExploreItemListBinding(@NonNull ArtThumbExploreItemRootView rootView,
      @NonNull RecyclerView recyclerView, @NonNull Button seeAllButton,
      @NonNull TextView subtitleTextView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.seeAllButton = seeAllButton;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ArtThumbExploreItemRootView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExploreItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExploreItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation; when attachToParent is true the view is added below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_explore_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExploreItemListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The order is recyclerView, seeAllButton, subtitleTextView, titleTextView. If both the title
    // and the subtitle are missing, subtitleTextView is reported because it is checked first.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.seeAllButton;
      Button seeAllButton = ViewBindings.findChildViewById(rootView, id);
      if (seeAllButton == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Throws a ClassCastException when rootView is not an ArtThumbExploreItemRootView, for
      // example when bind is given a child view.
      return new FragmentExploreItemListBinding((ArtThumbExploreItemRootView) rootView, recyclerView,
          seeAllButton, subtitleTextView, titleTextView);
    }
    // Turns the stored id into its resource name for the message below, so the failure names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
