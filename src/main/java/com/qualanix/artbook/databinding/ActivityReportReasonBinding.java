/*
 * Binds the report-reason layout: inflate builds R.layout.activity_report_reason and passes its
 * root to bind, which looks up the cancel button, the reason RadioGroup, the report button and the
 * title text and keeps them in final fields. A missing id stops binding with a
 * NullPointerException naming it, so an instance always holds all four views.
 */
package com.qualanix.artbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualanix.artbook.R;

public final class ActivityReportReasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final RadioGroup reasonRadioGroup;

  @NonNull
  public final Button reportButton;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so only bind creates instances, and only after every argument passed its null check.
   */
  private ActivityReportReasonBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelButton, @NonNull RadioGroup reasonRadioGroup,
      @NonNull Button reportButton, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.reasonRadioGroup = reasonRadioGroup;
    this.reportButton = reportButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root, not the parent, while still
    // using the parent for LayoutParams; attaching happens next and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_report_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportReasonBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing child, whose id is then reported.
    int id;
    missingId: {
      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.reasonRadioGroup;
      RadioGroup reasonRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (reasonRadioGroup == null) {
        break missingId;
      }

      id = R.id.reportButton;
      Button reportButton = ViewBindings.findChildViewById(rootView, id);
      if (reportButton == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout; lookup order decides only which
      // id an error names, for example cancelButton is reported before titleTextView when both are
      // absent.
      return new ActivityReportReasonBinding((ConstraintLayout) rootView, cancelButton,
          reasonRadioGroup, reportButton, titleTextView);
    }
    // getResourceName yields the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
