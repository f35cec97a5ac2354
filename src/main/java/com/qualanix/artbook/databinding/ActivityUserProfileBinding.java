/*
 * Wraps the view tree of the activity_user_profile layout and exposes its sub-views as final
 * public fields, so callers need no findViewById calls of their own. Both inflate overloads build
 * the tree and hand it to bind, which looks up each required child by id in a fixed order. bind
 * then either returns a fully filled instance or throws naming the first absent view. Since bind
 * is the only caller of the private constructor, no field of an existing instance is null. The
 * root must be a ConstraintLayout, and getRoot and megaRoot return that same object.
 */
package com.qualanix.artbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualanix.artbook.R;
import com.qualanix.artbook.util.RoundedCornerLayout;

public final class ActivityUserProfileBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the View return type of ViewBinding to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout afterSyncView;

  @NonNull
  public final GridLayout avatarGridLayout;

  @NonNull
  public final ImageButton backSyncButton;

  @NonNull
  public final RoundedCornerLayout buttonLayout;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final ImageView fbImageView;

  @NonNull
  public final RoundedCornerLayout googleButtonLayout;

  @NonNull
  public final ImageView googleImageView;

  @NonNull
  public final TextView googleTextView;

  @NonNull
  public final ImageView logoIcon;

  /**
   * Not found by lookup: bind sets it to the root view itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout megaRoot;

  @NonNull
  public final EditText nicknameTextEdit;

  @NonNull
  public final LinearLayout profileView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout signInView;

  @NonNull
  public final Button signInWithFacebook;

  @NonNull
  public final Button signInWithGoogle;

  @NonNull
  public final TextView syncDoneMessage;

  @NonNull
  public final ImageView syncFinishedImage;

  @NonNull
  public final TextView syncInProgressMessage;

  @NonNull
  public final ConstraintLayout syncInProgressView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  /**
   * Called only from bind, after every argument has passed its null check; rootView and megaRoot
   * receive the same object.
   */
  private ActivityUserProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout afterSyncView, @NonNull GridLayout avatarGridLayout,
      @NonNull ImageButton backSyncButton, @NonNull RoundedCornerLayout buttonLayout,
      @NonNull Button continueButton, @NonNull ImageView fbImageView,
      @NonNull RoundedCornerLayout googleButtonLayout, @NonNull ImageView googleImageView,
      @NonNull TextView googleTextView, @NonNull ImageView logoIcon,
      @NonNull ConstraintLayout megaRoot, @NonNull EditText nicknameTextEdit,
      @NonNull LinearLayout profileView, @NonNull ProgressBar progressBar,
      @NonNull ConstraintLayout signInView, @NonNull Button signInWithFacebook,
      @NonNull Button signInWithGoogle, @NonNull TextView syncDoneMessage,
      @NonNull ImageView syncFinishedImage, @NonNull TextView syncInProgressMessage,
      @NonNull ConstraintLayout syncInProgressView, @NonNull TextView textView2,
      @NonNull TextView textView7, @NonNull TextView textView8) {
    this.rootView = rootView;
    this.afterSyncView = afterSyncView;
    this.avatarGridLayout = avatarGridLayout;
    this.backSyncButton = backSyncButton;
    this.buttonLayout = buttonLayout;
    this.continueButton = continueButton;
    this.fbImageView = fbImageView;
    this.googleButtonLayout = googleButtonLayout;
    this.googleImageView = googleImageView;
    this.googleTextView = googleTextView;
    this.logoIcon = logoIcon;
    this.megaRoot = megaRoot;
    this.nicknameTextEdit = nicknameTextEdit;
    this.profileView = profileView;
    this.progressBar = progressBar;
    this.signInView = signInView;
    this.signInWithFacebook = signInWithFacebook;
    this.signInWithGoogle = signInWithGoogle;
    this.syncDoneMessage = syncDoneMessage;
    this.syncFinishedImage = syncFinishedImage;
    this.syncInProgressMessage = syncInProgressMessage;
    this.syncInProgressView = syncInProgressView;
    this.textView2 = textView2;
    this.textView7 = textView7;
    this.textView8 = textView8;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the root gets default layout params and is attached nowhere, so the caller must
   * place getRoot() in a hierarchy itself.
   */
  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater returns the layout's own top view rather than parent;
    // parent, if given, only lets the inflater build matching layout params.
    View root = inflater.inflate(R.layout.activity_user_profile, parent, false);
    // attachToParent true requires a non-null parent, or addView runs on null and throws
    // NullPointerException. Attaching happens before bind, so if bind then throws, the view stays
    // added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the top view of this layout or a tree holding every id below; lookups stop at
   * the first id that is absent.
   */
  @NonNull
  public static ActivityUserProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup jumps past the return with one break and leaves id holding the resource id
    // that was not found, which the code after the block uses for the message.
    missingId: {
      id = R.id.afterSyncView;
      // findChildViewById returns null when no view with that id exists below rootView. A view
      // that exists but has another type fails with ClassCastException at this assignment instead
      // of taking the missing-id path.
      ConstraintLayout afterSyncView = ViewBindings.findChildViewById(rootView, id);
      if (afterSyncView == null) {
        break missingId;
      }

      id = R.id.avatarGridLayout;
      GridLayout avatarGridLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarGridLayout == null) {
        break missingId;
      }

      id = R.id.backSyncButton;
      ImageButton backSyncButton = ViewBindings.findChildViewById(rootView, id);
      if (backSyncButton == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      RoundedCornerLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.fbImageView;
      ImageView fbImageView = ViewBindings.findChildViewById(rootView, id);
      if (fbImageView == null) {
        break missingId;
      }

      id = R.id.googleButtonLayout;
      RoundedCornerLayout googleButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (googleButtonLayout == null) {
        break missingId;
      }

      id = R.id.googleImageView;
      ImageView googleImageView = ViewBindings.findChildViewById(rootView, id);
      if (googleImageView == null) {
        break missingId;
      }

      id = R.id.googleTextView;
      TextView googleTextView = ViewBindings.findChildViewById(rootView, id);
      if (googleTextView == null) {
        break missingId;
      }

      // The resource id is logo_icon while the field is logoIcon, so renaming either side means
      // changing this lookup as well.
      id = R.id.logo_icon;
      ImageView logoIcon = ViewBindings.findChildViewById(rootView, id);
      if (logoIcon == null) {
        break missingId;
      }

      // A cast, not a lookup, so it can never trigger the missing-id path; a root of another type
      // throws ClassCastException here.
      ConstraintLayout megaRoot = (ConstraintLayout) rootView;

      id = R.id.nicknameTextEdit;
      EditText nicknameTextEdit = ViewBindings.findChildViewById(rootView, id);
      if (nicknameTextEdit == null) {
        break missingId;
      }

      id = R.id.profileView;
      LinearLayout profileView = ViewBindings.findChildViewById(rootView, id);
      if (profileView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.signInView;
      ConstraintLayout signInView = ViewBindings.findChildViewById(rootView, id);
      if (signInView == null) {
        break missingId;
      }

      id = R.id.signInWithFacebook;
      Button signInWithFacebook = ViewBindings.findChildViewById(rootView, id);
      if (signInWithFacebook == null) {
        break missingId;
      }

      id = R.id.signInWithGoogle;
      Button signInWithGoogle = ViewBindings.findChildViewById(rootView, id);
      if (signInWithGoogle == null) {
        break missingId;
      }

      id = R.id.syncDoneMessage;
      TextView syncDoneMessage = ViewBindings.findChildViewById(rootView, id);
      if (syncDoneMessage == null) {
        break missingId;
      }

      id = R.id.syncFinishedImage;
      ImageView syncFinishedImage = ViewBindings.findChildViewById(rootView, id);
      if (syncFinishedImage == null) {
        break missingId;
      }

      id = R.id.syncInProgressMessage;
      TextView syncInProgressMessage = ViewBindings.findChildViewById(rootView, id);
      if (syncInProgressMessage == null) {
        break missingId;
      }

      id = R.id.syncInProgressView;
      ConstraintLayout syncInProgressView = ViewBindings.findChildViewById(rootView, id);
      if (syncInProgressView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      // Lookup order decides which name is reported: if textView7 and textView8 are both absent,
      // the break at textView7 comes first and only it is named.
      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root is cast again for rootView and also
      // passed as megaRoot.
      return new ActivityUserProfileBinding((ConstraintLayout) rootView, afterSyncView,
          avatarGridLayout, backSyncButton, buttonLayout, continueButton, fbImageView,
          googleButtonLayout, googleImageView, googleTextView, logoIcon, megaRoot, nicknameTextEdit,
          profileView, progressBar, signInView, signInWithFacebook, signInWithGoogle, syncDoneMessage,
          syncFinishedImage, syncInProgressMessage, syncInProgressView, textView2, textView7,
          textView8);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, such as one ending in id/progressBar.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null is what lets bind promise a @NonNull result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
