/*
 * Holds typed references to the views of the activity_main_menu layout, whose root is also exposed
 * as the container field. Both inflate overloads end in bind, which casts the root and then looks
 * up the logo view, the bottom navigation and two splash image views in that order. The first
 * absent id stops the walk, and bind throws a NullPointerException naming it instead of returning
 * a partial binding.
 */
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

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.qualanix.artbook.R;
import com.qualanix.artbook.util.NoTouchConstraintLayout;

public final class ActivityMainMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a child: bind assigns the root itself, so container and rootView are the same object.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Declared as the app's NoTouchConstraintLayout, so the view under R.id.logoView must be of that
   * class or the lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final NoTouchConstraintLayout logoView;

  /**
   * Looked up under R.id.nav_view, whose name differs from the field's.
   */
  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final ImageView splashLogoImageView;

  @NonNull
  public final ImageView splashLogoWireframeImageView;

  private ActivityMainMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull NoTouchConstraintLayout logoView,
      @NonNull BottomNavigationView navView, @NonNull ImageView splashLogoImageView,
      @NonNull ImageView splashLogoWireframeImageView) {
    this.rootView = rootView;
    this.container = container;
    this.logoView = logoView;
    this.navView = navView;
    this.splashLogoImageView = splashLogoImageView;
    this.splashLogoWireframeImageView = splashLogoWireframeImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the view comes back detached with no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns this layout's root for bind; addView
    // attaches afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainMenuBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // The cast comes first, so a root that is not a ConstraintLayout throws ClassCastException
      // before any child lookup; the root is taken this way because findChildViewById searches
      // only below it.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // id is set before each lookup so that a break leaves it naming the first absent view,
      // checked in this order.
      id = R.id.logoView;
      NoTouchConstraintLayout logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.nav_view;
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.splashLogoImageView;
      ImageView splashLogoImageView = ViewBindings.findChildViewById(rootView, id);
      if (splashLogoImageView == null) {
        break missingId;
      }

      id = R.id.splashLogoWireframeImageView;
      ImageView splashLogoWireframeImageView = ViewBindings.findChildViewById(rootView, id);
      if (splashLogoWireframeImageView == null) {
        break missingId;
      }

      // The root goes in twice, once as rootView and once as container.
      return new ActivityMainMenuBinding((ConstraintLayout) rootView, container, logoView, navView,
          splashLogoImageView, splashLogoWireframeImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
