package com.qualanix.artbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualanix.artbook.R;

/**
 * Binding for the promo banner; the root ConstraintLayout is also exposed as appPromoBanner.
 */
public final class LibraryAppPromoBannerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout appPromoBanner;

  @NonNull
  public final TextView offerTextView;

  @NonNull
  public final CardView promoCardView;

  private LibraryAppPromoBannerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout appPromoBanner, @NonNull TextView offerTextView,
      @NonNull CardView promoCardView) {
    this.rootView = rootView;
    this.appPromoBanner = appPromoBanner;
    this.offerTextView = offerTextView;
    this.promoCardView = promoCardView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of {@link LibraryAppPromoBannerLayoutBinding} from the supplied
   * resources.
   * @param inflater the {@link LayoutInflater} to be used to inflate the views.
   * @return a new instance of {@link LibraryAppPromoBannerLayoutBinding}.
   */
  @NonNull
  public static LibraryAppPromoBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new instance of {@link LibraryAppPromoBannerLayoutBinding} from the supplied
   * resources.
   * @param inflater the {@link LayoutInflater} to be used to inflate the views.
   * @param parent the parent to which to attach the inflated views (if non-null).
   * @param attachToParent whether to attach the inflated views to the parent ({@code
             parent} must be non-null}.
   * @return a new instance of {@link LibraryAppPromoBannerLayoutBinding}.
   */
  @NonNull
  public static LibraryAppPromoBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the flag alone controls whether the view joins parent.
    View root = inflater.inflate(R.layout.library_app_promo_banner_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind binding resources from a supplied view.
   * @param rootView a view to bind against.
   * @return a new instance of {@link LibraryAppPromoBannerLayoutBinding}.
   */
  @NonNull
  public static LibraryAppPromoBannerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is the banner itself, so this cast replaces a lookup and a wrong root type throws
      // ClassCastException.
      ConstraintLayout appPromoBanner = (ConstraintLayout) rootView;

      // Lookups set id first so that a failure reports the right view.
      id = R.id.offerTextView;
      TextView offerTextView = ViewBindings.findChildViewById(rootView, id);
      if (offerTextView == null) {
        break missingId;
      }

      // Both children must exist; a layout variant without the card makes bind throw.
      id = R.id.promoCardView;
      CardView promoCardView = ViewBindings.findChildViewById(rootView, id);
      if (promoCardView == null) {
        break missingId;
      }

      return new LibraryAppPromoBannerLayoutBinding((ConstraintLayout) rootView, appPromoBanner,
          offerTextView, promoCardView);
    }
    // Only reached through a break, so id always holds the ID of the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
