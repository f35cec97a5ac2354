package com.qualanix.artbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualanix.artbook.R;
import com.qualanix.artbook.util.NoTouchConstraintLayout;

/**
 * Binding for the My Work loading overlay; the root doubles as workInProgressView.
 */
public final class MyWorkLoadInProgressViewBinding implements ViewBinding {
  @NonNull
  private final NoTouchConstraintLayout rootView;

  @NonNull
  public final ProgressBar libraryLoadingProgressBar;

  @NonNull
  public final NoTouchConstraintLayout workInProgressView;

  private MyWorkLoadInProgressViewBinding(@NonNull NoTouchConstraintLayout rootView,
      @NonNull ProgressBar libraryLoadingProgressBar,
      @NonNull NoTouchConstraintLayout workInProgressView) {
    this.rootView = rootView;
    this.libraryLoadingProgressBar = libraryLoadingProgressBar;
    this.workInProgressView = workInProgressView;
  }

  @Override
  @NonNull
  public NoTouchConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of {@link MyWorkLoadInProgressViewBinding} from the supplied resources.
   * @param inflater the {@link LayoutInflater} to be used to inflate the views.
   * @return a new instance of {@link MyWorkLoadInProgressViewBinding}.
   */
  @NonNull
  public static MyWorkLoadInProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new instance of {@link MyWorkLoadInProgressViewBinding} from the supplied resources.
   * @param inflater the {@link LayoutInflater} to be used to inflate the views.
   * @param parent the parent to which to attach the inflated views (if non-null).
   * @param attachToParent whether to attach the inflated views to the parent ({@code
             parent} must be non-null}.
   * @return a new instance of {@link MyWorkLoadInProgressViewBinding}.
   */
  @NonNull
  public static MyWorkLoadInProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that the attach step stays under caller control.
    View root = inflater.inflate(R.layout.my_work_load_in_progress_view, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind binding resources from a supplied view.
   * @param rootView a view to bind against.
   * @return a new instance of {@link MyWorkLoadInProgressViewBinding}.
   */
  @NonNull
  public static MyWorkLoadInProgressViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The progress bar is required; if it is missing, its ID is reported.
      id = R.id.libraryLoadingProgressBar;
      ProgressBar libraryLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (libraryLoadingProgressBar == null) {
        break missingId;
      }

      // The root is cast after the child check, so a missing child is reported before a wrong root
      // type.
      NoTouchConstraintLayout workInProgressView = (NoTouchConstraintLayout) rootView;

      // The same object is passed as both the root and workInProgressView.
      return new MyWorkLoadInProgressViewBinding((NoTouchConstraintLayout) rootView,
          libraryLoadingProgressBar, workInProgressView);
    }
    // The resource name is looked up only on failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
