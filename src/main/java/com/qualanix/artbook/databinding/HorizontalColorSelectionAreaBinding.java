package com.qualanix.artbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualanix.artbook.R;
import com.qualanix.artbook.util.RoundedCornerLayout;

/**
 * Binding for the horizontal color bar; the root LinearLayout doubles as colorsBar.
 */
public final class HorizontalColorSelectionAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView colorListRecyclerView;

  /**
   * A layout for containing the color selection recyclerview and the hint button.
   */
  @NonNull
  public final LinearLayout colorsBar;

  @NonNull
  public final ImageButton hintButton;

  @NonNull
  public final ConstraintLayout hintButtonContainer;

  @NonNull
  public final TextView hintsLeftText;

  @NonNull
  public final RoundedCornerLayout hintsLeftView;

  @NonNull
  public final ImageView imageView;

  private HorizontalColorSelectionAreaBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView colorListRecyclerView, @NonNull LinearLayout colorsBar,
      @NonNull ImageButton hintButton, @NonNull ConstraintLayout hintButtonContainer,
      @NonNull TextView hintsLeftText, @NonNull RoundedCornerLayout hintsLeftView,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.colorListRecyclerView = colorListRecyclerView;
    this.colorsBar = colorsBar;
    this.hintButton = hintButton;
    this.hintButtonContainer = hintButtonContainer;
    this.hintsLeftText = hintsLeftText;
    this.hintsLeftView = hintsLeftView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of {@link HorizontalColorSelectionAreaBinding} from the supplied
   * resources.
   * @param layoutInflater the {@link LayoutInflater} to be used to inflate the views.
   * @return a new instance of {@link HorizontalColorSelectionAreaBinding}.
   */
  @NonNull
  public static HorizontalColorSelectionAreaBinding inflate(
      @NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  /**
   * Inflate a new instance of {@link HorizontalColorSelectionAreaBinding} from the supplied
   * resources.
   * @param layoutInflater the {@link LayoutInflater} to be used to inflate the views.
   * @param parent the parent to which to attach the inflated views (if non-null).
   * @param attachToParent whether to attach the inflated views to the parent ({@code
             parent} must be non-null}.
   * @return a new instance of {@link HorizontalColorSelectionAreaBinding}.
   */
  @NonNull
  public static HorizontalColorSelectionAreaBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params; attaching happens separately so that bind always
    // sees a detached or explicitly added root.
    View root = layoutInflater.inflate(R.layout.horizontal_color_selection_area, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind binding resources from a supplied view.
   * @param rootView a view to bind against.
   * @return a new instance of {@link HorizontalColorSelectionAreaBinding}.
   */
  @NonNull
  public static HorizontalColorSelectionAreaBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // missing view in this order.
    missingId: {
      id = R.id.colorListRecyclerView;
      RecyclerView colorListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (colorListRecyclerView == null) {
        break missingId;
      }

      // The root is the colors bar itself, not a child, so no lookup or null check applies and no
      // ID is recorded.
      LinearLayout colorsBar = (LinearLayout) rootView;

      id = R.id.hintButton;
      ImageButton hintButton = ViewBindings.findChildViewById(rootView, id);
      if (hintButton == null) {
        break missingId;
      }

      // This ID uses underscores unlike the others, so renaming it in the layout must match this
      // reference.
      id = R.id.hint_button_container;
      ConstraintLayout hintButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (hintButtonContainer == null) {
        break missingId;
      }

      id = R.id.hintsLeftText;
      TextView hintsLeftText = ViewBindings.findChildViewById(rootView, id);
      if (hintsLeftText == null) {
        break missingId;
      }

      id = R.id.hintsLeftView;
      RoundedCornerLayout hintsLeftView = ViewBindings.findChildViewById(rootView, id);
      if (hintsLeftView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Reached only when every required child was found; the root is cast again as the stored
      // root.
      return new HorizontalColorSelectionAreaBinding((LinearLayout) rootView,
          colorListRecyclerView, colorsBar, hintButton, hintButtonContainer, hintsLeftText,
          hintsLeftView, imageView);
    }
    // getResourceName throws if id is not a known resource, which would replace this message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
