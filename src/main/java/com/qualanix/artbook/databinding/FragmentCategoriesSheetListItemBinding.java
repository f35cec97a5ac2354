/*
 * Binds fragment_categories_sheet_list_item: a RoundedCornerLayout root with one required TextView
 * under the id text. Both inflate methods end in bind, which throws with the resource name if that
 * text view is missing.
 */
package com.qualanix.artbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualanix.artbook.R;
import com.qualanix.artbook.util.RoundedCornerLayout;

public final class FragmentCategoriesSheetListItemBinding implements ViewBinding {
  @NonNull
  private final RoundedCornerLayout rootView;

  /**
   * The only child reference held; the root is reached through getRoot.
   */
  @NonNull
  public final TextView text;

  private FragmentCategoriesSheetListItemBinding(@NonNull RoundedCornerLayout rootView,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public RoundedCornerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoriesSheetListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoriesSheetListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent only shapes the layout params here. Attaching happens in the branch below, and a
    // true flag with a null parent throws.
    View root = inflater.inflate(R.layout.fragment_categories_sheet_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoriesSheetListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Casting to RoundedCornerLayout throws a ClassCastException for any other root type, so the
      // layout's root element must stay this class.
      return new FragmentCategoriesSheetListItemBinding((RoundedCornerLayout) rootView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the missing id, not its number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
