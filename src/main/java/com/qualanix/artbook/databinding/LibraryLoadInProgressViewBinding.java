package com.qualanix.artbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualanix.artbook.R;
import com.qualanix.artbook.util.NoTouchConstraintLayout;

/**
 * Binding for the library loading screen; its root is a NoTouchConstraintLayout that doubles as
 * workInProgressView.
 */
public final class LibraryLoadInProgressViewBinding implements ViewBinding {
  @NonNull
  private final NoTouchConstraintLayout rootView;

  @NonNull
  public final TextView infoTextLabel;

  @NonNull
  public final ProgressBar libraryLoadingProgressBar;

  /**
   * An image that indicates that there's no network connection.
   */
  @NonNull
  public final ImageView noNetworkImage;

  @NonNull
  public final Button retryButton;

  /**
   * The root view of the load in progress screen.
   */
  @NonNull
  public final NoTouchConstraintLayout workInProgressView;

  private LibraryLoadInProgressViewBinding(@NonNull NoTouchConstraintLayout rootView,
      @NonNull TextView infoTextLabel, @NonNull ProgressBar libraryLoadingProgressBar,
      @NonNull ImageView noNetworkImage, @NonNull Button retryButton,
      @NonNull NoTouchConstraintLayout workInProgressView) {
    this.rootView = rootView;
    this.infoTextLabel = infoTextLabel;
    this.libraryLoadingProgressBar = libraryLoadingProgressBar;
    this.noNetworkImage = noNetworkImage;
    this.retryButton = retryButton;
    this.workInProgressView = workInProgressView;
  }

  @Override
  @NonNull
  public NoTouchConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of {@link LibraryLoadInProgressViewBinding} from the supplied resources.
   * @param inflater the {@link LayoutInflater} to be used to inflate the views.
   * @return a new instance of {@link LibraryLoadInProgressViewBinding}.
   */
  @NonNull
  public static LibraryLoadInProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new instance of {@link LibraryLoadInProgressViewBinding} from the supplied resources.
   * @param inflater the {@link LayoutInflater} to be used to inflate the views.
   * @param parent the parent to which to attach the inflated views (if non-null).
   * @param attachToParent whether to attach the inflated views to the parent ({@code
             parent} must be non-null}.
   * @return a new instance of {@link LibraryLoadInProgressViewBinding}.
   */
  @NonNull
  public static LibraryLoadInProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; the flag below decides whether to add it to parent.
    View root = inflater.inflate(R.layout.library_load_in_progress_view, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind binding resources from a supplied view.
   * @param rootView a view to bind against.
   * @return a new instance of {@link LibraryLoadInProgressViewBinding}.
   */
  @NonNull
  public static LibraryLoadInProgressViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The four children are required and are checked in this order; the first absent one is
      // reported.
      id = R.id.infoTextLabel;
      TextView infoTextLabel = ViewBindings.findChildViewById(rootView, id);
      if (infoTextLabel == null) {
        break missingId;
      }

      id = R.id.libraryLoadingProgressBar;
      ProgressBar libraryLoadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (libraryLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.noNetworkImage;
      ImageView noNetworkImage = ViewBindings.findChildViewById(rootView, id);
      if (noNetworkImage == null) {
        break missingId;
      }

      id = R.id.retryButton;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      // This comes after the lookups, so a wrong root type fails only once all children are found.
      NoTouchConstraintLayout workInProgressView = (NoTouchConstraintLayout) rootView;

      // The root appears twice: as the private root and as workInProgressView.
      return new LibraryLoadInProgressViewBinding((NoTouchConstraintLayout) rootView, infoTextLabel,
          libraryLoadingProgressBar, noNetworkImage, retryButton, workInProgressView);
    }
    // The message names the missing view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
