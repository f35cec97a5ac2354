/*
 * Binds the comments_list_header_view layout, a LinearLayout root holding three label TextViews
 * and two ImageViews. inflate builds the tree and passes it to bind, which finds all five children
 * by id. bind then returns an instance with every field non-null, or throws a NullPointerException
 * naming the first view not found.
 */
package com.qualanix.artbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualanix.artbook.R;

public final class CommentsListHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commentsLabel;

  @NonNull
  public final ImageView dislikeImageView;

  @NonNull
  public final TextView dislikesLabel;

  @NonNull
  public final ImageView likeImageView;

  @NonNull
  public final TextView likesLabel;

  private CommentsListHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commentsLabel, @NonNull ImageView dislikeImageView,
      @NonNull TextView dislikesLabel, @NonNull ImageView likeImageView,
      @NonNull TextView likesLabel) {
    this.rootView = rootView;
    this.commentsLabel = commentsLabel;
    this.dislikeImageView = dislikeImageView;
    this.dislikesLabel = dislikesLabel;
    this.likeImageView = likeImageView;
    this.likesLabel = likesLabel;
  }

  /**
   * Returns the LinearLayout type rather than plain View, so callers can add this header to a list
   * or parent without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentsListHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentsListHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return this layout's own top view; parent only lends
    // its layout params.
    View root = inflater.inflate(R.layout.comments_list_header_view, parent, false);
    // A null parent here with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentsListHeaderViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first null lookup breaks out with id naming that view. The checks run commentsLabel,
    // dislikeImageView, dislikesLabel, likeImageView, likesLabel, so with both likesLabel and
    // dislikesLabel absent, dislikesLabel is reported.
    missingId: {
      id = R.id.commentsLabel;
      TextView commentsLabel = ViewBindings.findChildViewById(rootView, id);
      if (commentsLabel == null) {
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

      // The root is cast only after all five lookups pass; a non-LinearLayout root throws
      // ClassCastException rather than the missing-id error.
      return new CommentsListHeaderViewBinding((LinearLayout) rootView, commentsLabel,
          dislikeImageView, dislikesLabel, likeImageView, likesLabel);
    }
    // Reached only through a break, so id is always one of the five ids above when its resource
    // name is read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
