/*
 * Wraps the activity_shader_picker layout in a typed holder for its close button, demo image and
 * four shader image views. Inflation and direct binding both go through bind, which checks each id
 * in turn and throws naming the first one missing. A returned instance therefore always has all
 * six child references set.
 */
package com.qualanix.artbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualanix.artbook.R;

/**
 * Instances come only from bind, because the constructor is private.
 */
public final class ActivityShaderPickerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView demoImage;

  @NonNull
  public final ImageView shader1Button;

  @NonNull
  public final ImageView shader2Button;

  @NonNull
  public final ImageView shader3Button;

  @NonNull
  public final ImageView shader4Button;

  private ActivityShaderPickerBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton closeButton, @NonNull ImageView demoImage,
      @NonNull ImageView shader1Button, @NonNull ImageView shader2Button,
      @NonNull ImageView shader3Button, @NonNull ImageView shader4Button) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.demoImage = demoImage;
    this.shader1Button = shader1Button;
    this.shader2Button = shader2Button;
    this.shader3Button = shader3Button;
    this.shader4Button = shader4Button;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShaderPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShaderPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true the root is added
    // below, and that branch requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_shader_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShaderPickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Falling out of this labeled block means a lookup returned null, and id then holds that
    // lookup's id. So a missing shader3Button is the one reported even if shader4Button is also
    // absent.
    missingId: {
      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.demo_image;
      ImageView demoImage = ViewBindings.findChildViewById(rootView, id);
      if (demoImage == null) {
        break missingId;
      }

      id = R.id.shader1Button;
      ImageView shader1Button = ViewBindings.findChildViewById(rootView, id);
      if (shader1Button == null) {
        break missingId;
      }

      id = R.id.shader2Button;
      ImageView shader2Button = ViewBindings.findChildViewById(rootView, id);
      if (shader2Button == null) {
        break missingId;
      }

      id = R.id.shader3Button;
      ImageView shader3Button = ViewBindings.findChildViewById(rootView, id);
      if (shader3Button == null) {
        break missingId;
      }

      id = R.id.shader4Button;
      ImageView shader4Button = ViewBindings.findChildViewById(rootView, id);
      if (shader4Button == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; binding a tree with another root type
      // throws ClassCastException.
      return new ActivityShaderPickerBinding((FrameLayout) rootView, closeButton, demoImage,
          shader1Button, shader2Button, shader3Button, shader4Button);
    }
    // getResourceName gives the full package:type/entry form of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
