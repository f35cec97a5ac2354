package com.qualanix.artbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualanix.artbook.R;
import com.qualanix.artbook.util.NoTouchConstraintLayout;

/**
 * Binding for the overlay shown while work is in progress; it has no child views of its own.
 */
public final class WorkInProgressViewBinding implements ViewBinding {
  @NonNull
  private final NoTouchConstraintLayout rootView;

  private WorkInProgressViewBinding(@NonNull NoTouchConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public NoTouchConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkInProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the layout's root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkInProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached and added afterwards. inflate(..., parent, true) would return the
    // parent, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.work_in_progress_view, parent, false);
    if (attachToParent) {
      // attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkInProgressViewBinding bind(@NonNull View rootView) {
    // With no child views to look up, only the root type can be wrong, which throws
    // ClassCastException here.
    return new WorkInProgressViewBinding((NoTouchConstraintLayout) rootView);
  }
}
