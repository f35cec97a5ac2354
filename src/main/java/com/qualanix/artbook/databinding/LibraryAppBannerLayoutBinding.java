package com.qualanix.artbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualanix.artbook.R;

/**
 * Binding for the app banner; the root ConstraintLayout is also exposed as appTitleBanner.
 */
public final class LibraryAppBannerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout appTitleBanner;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  private LibraryAppBannerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout appTitleBanner, @NonNull ImageView imageView3,
      @NonNull ImageView imageView4) {
    this.rootView = rootView;
    this.appTitleBanner = appTitleBanner;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of {@link LibraryAppBannerLayoutBinding} from the supplied resources.
   * @param inflater the {@link LayoutInflater} to be used to inflate the views.
   * @return a new instance of {@link LibraryAppBannerLayoutBinding}.
   */
  @NonNull
  public static LibraryAppBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new instance of {@link LibraryAppBannerLayoutBinding} from the supplied resources.
   * @param inflater the {@link LayoutInflater} to be used to inflate the views.
   * @param parent the parent to which to attach the inflated views (if non-null).
   * @param attachToParent whether to attach the inflated views to the parent ({@code
             parent} must be non-null}.
   * @return a new instance of {@link LibraryAppBannerLayoutBinding}.
   */
  @NonNull
  public static LibraryAppBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that attaching stays under the attachToParent flag.
    View root = inflater.inflate(R.layout.library_app_banner_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind binding resources from a supplied view.
   * @param rootView a view to bind against.
   * @return a new instance of {@link LibraryAppBannerLayoutBinding}.
   */
  @NonNull
  public static LibraryAppBannerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root doubles as appTitleBanner; the cast throws ClassCastException if the root type
      // changes.
      ConstraintLayout appTitleBanner = (ConstraintLayout) rootView;

      // Children are checked in this order and the first missing one names the exception.
      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      return new LibraryAppBannerLayoutBinding((ConstraintLayout) rootView, appTitleBanner,
          imageView3, imageView4);
    }
    // The recorded id is turned into its full resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
