/*
 * Wraps the store product layout, R.layout.fragment_store_product, giving typed access to its
 * ConstraintLayout root, one ImageView and six TextViews. Both inflate methods end in bind, which
 * checks every id in field order and only then calls the private constructor. The first id not
 * found ends the lookup with a NullPointerException naming that resource.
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

public final class FragmentStoreProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgImageView;

  @NonNull
  public final TextView currentPriceTextView;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final TextView originalPriceTextView;

  @NonNull
  public final TextView productInfoTextView;

  @NonNull
  public final TextView productTextView;

  @NonNull
  public final TextView subscriptionDurationTextView;

  /**
   * Only bind calls this, after confirming every view is non-null, so no field is ever null.
   */
  private FragmentStoreProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgImageView, @NonNull TextView currentPriceTextView,
      @NonNull TextView headerTextView, @NonNull TextView originalPriceTextView,
      @NonNull TextView productInfoTextView, @NonNull TextView productTextView,
      @NonNull TextView subscriptionDurationTextView) {
    this.rootView = rootView;
    this.bgImageView = bgImageView;
    this.currentPriceTextView = currentPriceTextView;
    this.headerTextView = headerTextView;
    this.originalPriceTextView = originalPriceTextView;
    this.productInfoTextView = productInfoTextView;
    this.productTextView = productTextView;
    this.subscriptionDurationTextView = subscriptionDurationTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters for the root, but the inflater never attaches it;
    // attachment happens only through addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_store_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's ConstraintLayout root, or the cast at the constructor call
   * throws a ClassCastException; a child of the wrong class under an expected id fails at its own
   * assignment.
   */
  @NonNull
  public static FragmentStoreProductBinding bind(@NonNull View rootView) {
    // The id of the first view not found is kept for the error message.
    int id;
    // If originalPriceTextView were absent, the block would exit at its check with id equal to
    // R.id.originalPriceTextView, and the three lookups after it would never run.
    missingId: {
      id = R.id.bgImageView;
      ImageView bgImageView = ViewBindings.findChildViewById(rootView, id);
      if (bgImageView == null) {
        break missingId;
      }

      id = R.id.currentPriceTextView;
      TextView currentPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (currentPriceTextView == null) {
        break missingId;
      }

      id = R.id.headerTextView;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.originalPriceTextView;
      TextView originalPriceTextView = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceTextView == null) {
        break missingId;
      }

      id = R.id.productInfoTextView;
      TextView productInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (productInfoTextView == null) {
        break missingId;
      }

      id = R.id.productTextView;
      TextView productTextView = ViewBindings.findChildViewById(rootView, id);
      if (productTextView == null) {
        break missingId;
      }

      id = R.id.subscriptionDurationTextView;
      TextView subscriptionDurationTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDurationTextView == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views.
      return new FragmentStoreProductBinding((ConstraintLayout) rootView, bgImageView,
          currentPriceTextView, headerTextView, originalPriceTextView, productInfoTextView,
          productTextView, subscriptionDurationTextView);
    }
    // The full resource name, of the form package:id/entry, is built only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
