/*
 * Holds typed, non-null references to the views of the activity_delete_account layout, so callers
 * reach them without repeated lookups. Both inflate overloads end in bind, and callers with an
 * already inflated root can call bind directly. bind resolves each required child once and fails
 * fast with that child's resource name if one is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualanix.artbook.R;

public final class ActivityDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeDeleteAccountButton;

  @NonNull
  public final TextView deleteAccountTextView;

  @NonNull
  public final ImageView logoIcon;

  /**
   * Not a separate child: bind sets it to the root view itself, so it and rootView are the same
   * object.
   */
  @NonNull
  public final ConstraintLayout megaRoot;

  private ActivityDeleteAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeDeleteAccountButton, @NonNull TextView deleteAccountTextView,
      @NonNull ImageView logoIcon, @NonNull ConstraintLayout megaRoot) {
    this.rootView = rootView;
    this.closeDeleteAccountButton = closeDeleteAccountButton;
    this.deleteAccountTextView = deleteAccountTextView;
    this.logoIcon = logoIcon;
    this.megaRoot = megaRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The return type is narrowed from View to ConstraintLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the view comes back detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns this layout's root, which bind needs;
    // addView then does the attaching. A non-null parent still supplies layout params, and
    // attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteAccountBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // id is set before each lookup so that, on a break, it still names the view that was not
      // found; lookups run in this fixed order, so only the first absent view is reported.
      id = R.id.closeDeleteAccountButton;
      ImageButton closeDeleteAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (closeDeleteAccountButton == null) {
        break missingId;
      }

      id = R.id.deleteAccountTextView;
      TextView deleteAccountTextView = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountTextView == null) {
        break missingId;
      }

      id = R.id.logo_icon;
      ImageView logoIcon = ViewBindings.findChildViewById(rootView, id);
      if (logoIcon == null) {
        break missingId;
      }

      // The root is taken by cast, not by lookup, because findChildViewById searches only below
      // rootView; a root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout megaRoot = (ConstraintLayout) rootView;

      return new ActivityDeleteAccountBinding((ConstraintLayout) rootView,
          closeDeleteAccountButton, deleteAccountTextView, logoIcon, megaRoot);
    }
    // getResourceName turns the numeric id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
