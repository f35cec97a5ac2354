/*
 * Holds typed references to the views of the activity_gdrp layout: a ConstraintLayout root plus
 * two text views, an image and a button. Both inflate overloads end in bind, which looks up the
 * four children in a fixed order and throws a NullPointerException naming the first absent id
 * instead of returning a partial binding.
 */
package com.qualanix.artbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualanix.artbook.R;

public final class ActivityGdrpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView gdrpMessageTextView;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final Button upgradeButton;

  private ActivityGdrpBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView gdrpMessageTextView, @NonNull ImageView imageView5,
      @NonNull TextView textView4, @NonNull Button upgradeButton) {
    this.rootView = rootView;
    this.gdrpMessageTextView = gdrpMessageTextView;
    this.imageView5 = imageView5;
    this.textView4 = textView4;
    this.upgradeButton = upgradeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGdrpBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the view is left detached with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGdrpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns this layout's root for bind; attaching is
    // done by addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_gdrp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGdrpBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // id is assigned before each lookup so the error path after the block can name the view that
      // was not found.
      id = R.id.gdrpMessageTextView;
      TextView gdrpMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (gdrpMessageTextView == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.upgradeButton;
      // The generic lookup casts on assignment, so a view under this id that is not a Button
      // throws ClassCastException.
      Button upgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeButton == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast, even when
      // all four children were found.
      return new ActivityGdrpBinding((ConstraintLayout) rootView, gdrpMessageTextView, imageView5,
          textView4, upgradeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
