/*
 * Binds the color_button layout: an ImageButton, a ProgressWheel, the ImageView selectImage and a
 * TextView inside a ConstraintLayout root. inflate creates the tree and passes it to bind, which
 * finds each child by id. bind then returns an instance with every field non-null or throws naming
 * the first id not found. The root is reachable twice, through getRoot and through
 * colorButtonWidget, which hold the same object.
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
import com.qualanix.artbook.ui.ProgressWheel;

public final class ColorButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton colorButton;

  /**
   * Not a separate child: bind fills it with the root itself.
   */
  @NonNull
  public final ConstraintLayout colorButtonWidget;

  /**
   * Typed as the app's ProgressWheel rather than a ProgressBar, so the view with id progressBar in
   * the layout must be a ProgressWheel, or bind fails with ClassCastException.
   */
  @NonNull
  public final ProgressWheel progressBar;

  @NonNull
  public final ImageView selectImage;

  @NonNull
  public final TextView textView;

  private ColorButtonBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton colorButton,
      @NonNull ConstraintLayout colorButtonWidget, @NonNull ProgressWheel progressBar,
      @NonNull ImageView selectImage, @NonNull TextView textView) {
    this.rootView = rootView;
    this.colorButton = colorButton;
    this.colorButtonWidget = colorButtonWidget;
    this.progressBar = progressBar;
    this.selectImage = selectImage;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * inflate itself never attaches. Passing attachToParent true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static ColorButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.color_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.colorButton;
      ImageButton colorButton = ViewBindings.findChildViewById(rootView, id);
      if (colorButton == null) {
        break missingId;
      }

      // Taken by cast rather than lookup, so it can never be the missing view; the root must be a
      // ConstraintLayout.
      ConstraintLayout colorButtonWidget = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      ProgressWheel progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.selectImage;
      ImageView selectImage = ViewBindings.findChildViewById(rootView, id);
      if (selectImage == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ColorButtonBinding((ConstraintLayout) rootView, colorButton, colorButtonWidget,
          progressBar, selectImage, textView);
    }
    // Uses the id left by the failed lookup. For example, if only selectImage is absent,
    // colorButton and progressBar have already passed, and the full resource name of selectImage
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
