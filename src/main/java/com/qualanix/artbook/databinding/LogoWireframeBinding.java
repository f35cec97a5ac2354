package com.qualanix.artbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualanix.artbook.R;
import com.qualanix.artbook.util.NoTouchConstraintLayout;

/**
 * Binding for the wireframe logo layout, with a single required image child.
 */
public final class LogoWireframeBinding implements ViewBinding {
  @NonNull
  private final NoTouchConstraintLayout rootView;

  @NonNull
  public final ImageView splashLogoWireframeImageView2;

  private LogoWireframeBinding(@NonNull NoTouchConstraintLayout rootView,
      @NonNull ImageView splashLogoWireframeImageView2) {
    this.rootView = rootView;
    this.splashLogoWireframeImageView2 = splashLogoWireframeImageView2;
  }

  @Override
  @NonNull
  public NoTouchConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of {@link LogoWireframeBinding} from the supplied resources.
   * @param inflater the {@link LayoutInflater} to be used to inflate the views.
   * @return a new instance of {@link LogoWireframeBinding}.
   */
  @NonNull
  public static LogoWireframeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new instance of {@link LogoWireframeBinding} from the supplied resources.
   * @param inflater the {@link LayoutInflater} to be used to inflate the views.
   * @param parent the parent to which to attach the inflated views (if non-null).
   * @param attachToParent whether to attach the inflated views to the parent ({@code
             parent} must be non-null}.
   * @return a new instance of {@link LogoWireframeBinding}.
   */
  @NonNull
  public static LogoWireframeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; attaching is optional and done below.
    View root = inflater.inflate(R.layout.logo_wireframe, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind binding resources from a supplied view.
   * @param rootView a view to bind against.
   * @return a new instance of {@link LogoWireframeBinding}.
   */
  @NonNull
  public static LogoWireframeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only required child, so any failure reports this ID.
      id = R.id.splashLogoWireframeImageView2;
      ImageView splashLogoWireframeImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (splashLogoWireframeImageView2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a NoTouchConstraintLayout.
      return new LogoWireframeBinding((NoTouchConstraintLayout) rootView,
          splashLogoWireframeImageView2);
    }
    // Reached only when the image view is missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
