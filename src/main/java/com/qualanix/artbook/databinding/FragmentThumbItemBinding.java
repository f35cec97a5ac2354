/*
 * Wraps the thumbnail item layout, R.layout.fragment_thumb_item, whose root is a CardView, holding
 * sixteen typed child references: six ImageViews, five TextViews and five views of other classes.
 * Callers inflate through either inflate method or pass an existing view to bind. Every route ends
 * in bind, which checks all sixteen ids in field order before calling the private constructor. The
 * first missing id aborts with a NullPointerException naming that resource, so any instance has
 * every field set.
 */
package com.qualanix.artbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualanix.artbook.R;
import com.qualanix.artbook.util.RoundedCornerLayout;

public final class FragmentThumbItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button commentsButton;

  /**
   * A second CardView inside the CardView root; bind casts only the root, so the two are told
   * apart by id alone.
   */
  @NonNull
  public final CardView commentsHighlightView;

  @NonNull
  public final ImageView commentsImageView;

  @NonNull
  public final TextView commentsLabel;

  @NonNull
  public final TextView debugTextView;

  @NonNull
  public final ImageView dislikeImageView;

  @NonNull
  public final TextView dislikesLabel;

  @NonNull
  public final ImageView likeImageView;

  @NonNull
  public final TextView likesLabel;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final ImageView musicIcon;

  /**
   * Typed as RoundedCornerLayout, so the layout must declare that class or a subclass under
   * R.id.newLabelContainer, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final RoundedCornerLayout newLabelContainer;

  @NonNull
  public final TextView newTextView;

  @NonNull
  public final ImageView premiumImageView;

  @NonNull
  public final LinearLayout statisticsView;

  @NonNull
  public final ImageView thumbnailImage;

  /**
   * Private so that instances come only from bind, after all sixteen views were found.
   */
  private FragmentThumbItemBinding(@NonNull CardView rootView, @NonNull Button commentsButton,
      @NonNull CardView commentsHighlightView, @NonNull ImageView commentsImageView,
      @NonNull TextView commentsLabel, @NonNull TextView debugTextView,
      @NonNull ImageView dislikeImageView, @NonNull TextView dislikesLabel,
      @NonNull ImageView likeImageView, @NonNull TextView likesLabel,
      @NonNull ProgressBar loadingProgressBar, @NonNull ImageView musicIcon,
      @NonNull RoundedCornerLayout newLabelContainer, @NonNull TextView newTextView,
      @NonNull ImageView premiumImageView, @NonNull LinearLayout statisticsView,
      @NonNull ImageView thumbnailImage) {
    this.rootView = rootView;
    this.commentsButton = commentsButton;
    this.commentsHighlightView = commentsHighlightView;
    this.commentsImageView = commentsImageView;
    this.commentsLabel = commentsLabel;
    this.debugTextView = debugTextView;
    this.dislikeImageView = dislikeImageView;
    this.dislikesLabel = dislikesLabel;
    this.likeImageView = likeImageView;
    this.likesLabel = likesLabel;
    this.loadingProgressBar = loadingProgressBar;
    this.musicIcon = musicIcon;
    this.newLabelContainer = newLabelContainer;
    this.newTextView = newTextView;
    this.premiumImageView = premiumImageView;
    this.statisticsView = statisticsView;
    this.thumbnailImage = thumbnailImage;
  }

  /**
   * Returns the CardView given to bind, typed as CardView so callers need no cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated card gets no layout parameters from a container and is not
   * attached.
   */
  @NonNull
  public static FragmentThumbItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentThumbItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the root is attached, if at all, by
    // addView below, which requires a non-null parent in that case.
    View root = inflater.inflate(R.layout.fragment_thumb_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CardView, or the cast at the constructor call throws a ClassCastException;
   * each child found under an expected id must also match its local's declared class.
   */
  @NonNull
  public static FragmentThumbItemBinding bind(@NonNull View rootView) {
    // The id of the first view not found is kept for the error message.
    int id;
    // On a missing id the break skips the return; for example, if likesLabel were absent, id would
    // hold R.id.likesLabel and the seven lookups after it would never run.
    missingId: {
      id = R.id.commentsButton;
      Button commentsButton = ViewBindings.findChildViewById(rootView, id);
      if (commentsButton == null) {
        break missingId;
      }

      id = R.id.commentsHighlightView;
      CardView commentsHighlightView = ViewBindings.findChildViewById(rootView, id);
      if (commentsHighlightView == null) {
        break missingId;
      }

      id = R.id.commentsImageView;
      ImageView commentsImageView = ViewBindings.findChildViewById(rootView, id);
      if (commentsImageView == null) {
        break missingId;
      }

      id = R.id.commentsLabel;
      TextView commentsLabel = ViewBindings.findChildViewById(rootView, id);
      if (commentsLabel == null) {
        break missingId;
      }

      id = R.id.debugTextView;
      TextView debugTextView = ViewBindings.findChildViewById(rootView, id);
      if (debugTextView == null) {
        break missingId;
      }

      id = R.id.dislikeImageView;
      ImageView dislikeImageView = ViewBindings.findChildViewById(rootView, id);
      if (dislikeImageView == null) {
        break missingId;
      }

      id = R.id.dislikesLabel;
      TextView dislikesLabel = ViewBindings.findChildViewById(rootView, id);
      if (dislikesLabel == null) {
        break missingId;
      }

      id = R.id.likeImageView;
      ImageView likeImageView = ViewBindings.findChildViewById(rootView, id);
      if (likeImageView == null) {
        break missingId;
      }

      id = R.id.likesLabel;
      TextView likesLabel = ViewBindings.findChildViewById(rootView, id);
      if (likesLabel == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.musicIcon;
      ImageView musicIcon = ViewBindings.findChildViewById(rootView, id);
      if (musicIcon == null) {
        break missingId;
      }

      id = R.id.newLabelContainer;
      RoundedCornerLayout newLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (newLabelContainer == null) {
        break missingId;
      }

      id = R.id.newTextView;
      TextView newTextView = ViewBindings.findChildViewById(rootView, id);
      if (newTextView == null) {
        break missingId;
      }

      id = R.id.premiumImageView;
      ImageView premiumImageView = ViewBindings.findChildViewById(rootView, id);
      if (premiumImageView == null) {
        break missingId;
      }

      id = R.id.statisticsView;
      LinearLayout statisticsView = ViewBindings.findChildViewById(rootView, id);
      if (statisticsView == null) {
        break missingId;
      }

      id = R.id.thumbnailImage;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      // Argument order matches the constructor's parameters; swapping two ImageViews here would
      // compile yet bind the wrong views to the fields.
      return new FragmentThumbItemBinding((CardView) rootView, commentsButton, commentsHighlightView,
          commentsImageView, commentsLabel, debugTextView, dislikeImageView, dislikesLabel,
          likeImageView, likesLabel, loadingProgressBar, musicIcon, newLabelContainer, newTextView,
          premiumImageView, statisticsView, thumbnailImage);
    }
    // Resolves the numeric id to its package:id/entry name only when a lookup has failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
