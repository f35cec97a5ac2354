package com.qualanix.artbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qualanix.artbook.R;

/**
 * Binds a layout whose root is itself a RecyclerView, so the root and the list field are the same
 * object.
 */
public final class FragmentThumbItemListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView list;

  private FragmentThumbItemListBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of {@link FragmentThumbItemListBinding} from the supplied resources.
   * @param layoutInflater the {@link LayoutInflater} to be used to inflate the views.
   * @return a new instance of {@link FragmentThumbItemListBinding}.
   */
  @NonNull
  public static FragmentThumbItemListBinding inflate(@NonNull LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  /**
   * Inflate a new instance of {@link FragmentThumbItemListBinding} from the supplied resources.
   * @param layoutInflater the {@link LayoutInflater} to be used to inflate the views.
   * @param parent the parent to which to attach the inflated views (if non-null).
   * @param attachToParent whether to attach the inflated views to the parent ({@code
             parent} must be non-null}.
   * @return a new instance of {@link FragmentThumbItemListBinding}.
   */
  @NonNull
  public static FragmentThumbItemListBinding inflate(@NonNull LayoutInflater layoutInflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params; attaching is
    // done below by hand.
    View root = layoutInflater.inflate(R.layout.fragment_thumb_item_list, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind binding resources from a supplied view.
   * @param rootView a view to bind against.
   * @return a new instance of {@link FragmentThumbItemListBinding}.
   */
  @NonNull
  public static FragmentThumbItemListBinding bind(@NonNull View rootView) {
    // Kept despite the @NonNull annotation because the annotation is not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException if the root is not a RecyclerView.
    RecyclerView list = (RecyclerView) rootView;

    return new FragmentThumbItemListBinding((RecyclerView) rootView, list);
  }
}
