package com.qualanix.artbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.qualanix.artbook.R;
import com.qualanix.artbook.util.NoTouchConstraintLayout;

/**
 * Binding for the art loading overlay; the root is also exposed as loadInProgressView.
 */
public final class LoadInProgressViewBinding implements ViewBinding {
  @NonNull
  private final NoTouchConstraintLayout rootView;

  @NonNull
  public final ProgressBar loadArtProgressBar;

  @NonNull
  public final NoTouchConstraintLayout loadInProgressView;

  @NonNull
  public final TextView loadingArtTextView;

  @NonNull
  public final LottieAnimationView loadingLottieView;

  @NonNull
  public final TextView slowConnectionTextView;

  private LoadInProgressViewBinding(@NonNull NoTouchConstraintLayout rootView,
      @NonNull ProgressBar loadArtProgressBar,
      @NonNull NoTouchConstraintLayout loadInProgressView, @NonNull TextView loadingArtTextView,
      @NonNull LottieAnimationView loadingLottieView, @NonNull TextView slowConnectionTextView) {
    this.rootView = rootView;
    this.loadArtProgressBar = loadArtProgressBar;
    this.loadInProgressView = loadInProgressView;
    this.loadingArtTextView = loadingArtTextView;
    this.loadingLottieView = loadingLottieView;
    this.slowConnectionTextView = slowConnectionTextView;
  }

  @Override
  @NonNull
  public NoTouchConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new instance of {@link LoadInProgressViewBinding} from the supplied resources.
   * @param inflater the {@link LayoutInflater} to be used to inflate the views.
   * @return a new instance of {@link LoadInProgressViewBinding}.
   */
  @NonNull
  public static LoadInProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new instance of {@link LoadInProgressViewBinding} from the supplied resources.
   * @param inflater the {@link LayoutInflater} to be used to inflate the views.
   * @param parent the parent to which to attach the inflated views (if non-null).
   * @param attachToParent whether to attach the inflated views to the parent ({@code
             parent} must be non-null}.
   * @return a new instance of {@link LoadInProgressViewBinding}.
   */
  @NonNull
  public static LoadInProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that parent only influences layout params.
    View root = inflater.inflate(R.layout.load_in_progress_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind binding resources from a supplied view.
   * @param rootView a view to bind against.
   * @return a new instance of {@link LoadInProgressViewBinding}.
   */
  @NonNull
  public static LoadInProgressViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each required child sets id before its lookup so that a failed lookup can name it.
      id = R.id.loadArtProgressBar;
      ProgressBar loadArtProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadArtProgressBar == null) {
        break missingId;
      }

      // The root is cast between lookups; a ClassCastException here means the root type changed,
      // not that a child is missing.
      NoTouchConstraintLayout loadInProgressView = (NoTouchConstraintLayout) rootView;

      id = R.id.loadingArtTextView;
      TextView loadingArtTextView = ViewBindings.findChildViewById(rootView, id);
      if (loadingArtTextView == null) {
        break missingId;
      }

      // This needs the Lottie library view class at run time; a plain view with this ID would not
      // match the type.
      id = R.id.loadingLottieView;
      LottieAnimationView loadingLottieView = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottieView == null) {
        break missingId;
      }

      id = R.id.slowConnectionTextView;
      TextView slowConnectionTextView = ViewBindings.findChildViewById(rootView, id);
      if (slowConnectionTextView == null) {
        break missingId;
      }

      // Both the root and loadInProgressView refer to the same NoTouchConstraintLayout.
      return new LoadInProgressViewBinding((NoTouchConstraintLayout) rootView, loadArtProgressBar,
          loadInProgressView, loadingArtTextView, loadingLottieView, slowConnectionTextView);
    }
    // getResourceName turns the recorded ID into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
