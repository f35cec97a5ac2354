/*
 * Binds the bottom_report_sheet layout, a ConstraintLayout root holding two LinearLayout children,
 * blockLinearLayout and reportLinearLayout. inflate builds the tree and hands it to bind, which
 * requires both children and throws naming the first one that is absent.
 */
package com.qualanix.artbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualanix.artbook.R;

public final class BottomReportSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout blockLinearLayout;

  @NonNull
  public final LinearLayout reportLinearLayout;

  private BottomReportSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout blockLinearLayout, @NonNull LinearLayout reportLinearLayout) {
    this.rootView = rootView;
    this.blockLinearLayout = blockLinearLayout;
    this.reportLinearLayout = reportLinearLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomReportSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomReportSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, since parent only shapes layout params; any attach happens
    // next and needs parent to be non-null.
    View root = inflater.inflate(R.layout.bottom_report_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomReportSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out with id still set to the absent view's id. blockLinearLayout is
    // checked first, so if both children are absent the message names only it.
    missingId: {
      id = R.id.blockLinearLayout;
      LinearLayout blockLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (blockLinearLayout == null) {
        break missingId;
      }

      id = R.id.reportLinearLayout;
      LinearLayout reportLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportLinearLayout == null) {
        break missingId;
      }

      // The root cast runs only after both lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new BottomReportSheetBinding((ConstraintLayout) rootView, blockLinearLayout,
          reportLinearLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
