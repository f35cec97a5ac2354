/*
 * Wraps the settings screen layout, R.layout.fragment_settings, in an object with typed references
 * to its ConstraintLayout root, thirty-one child views and one nested binding. Callers either
 * inflate the layout through one of the two inflate methods or pass an already inflated view to
 * bind. Both paths end in bind, which looks up every id in a fixed order and only then calls the
 * private constructor. The first id not found stops the lookup and raises a NullPointerException
 * naming that resource, so an instance never has a null field. The workInProgressView child is
 * wrapped in its own binding instead of being stored as a bare view.
 */
package com.qualanix.artbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualanix.artbook.R;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat autoSelectNextColor;

  @NonNull
  public final LinearLayout clearCacheButton;

  @NonNull
  public final LinearLayout cross1Button;

  @NonNull
  public final ImageView cross1Img;

  @NonNull
  public final TextView cross1Text;

  @NonNull
  public final LinearLayout cross2Button;

  @NonNull
  public final ImageView cross2Img;

  @NonNull
  public final TextView cross2Text;

  @NonNull
  public final LinearLayout cross3Button;

  @NonNull
  public final View cross3Divider;

  @NonNull
  public final ImageView cross3Img;

  @NonNull
  public final TextView cross3Text;

  @NonNull
  public final LinearLayout deleteAccountButton;

  @NonNull
  public final LinearLayout facebookButton;

  @NonNull
  public final LinearLayout feedbackButton;

  @NonNull
  public final LinearLayout getPremiumHeaderLayout;

  @NonNull
  public final LinearLayout grav;

  @NonNull
  public final ImageView highlightPreview;

  @NonNull
  public final LinearLayout logoutButton;

  @NonNull
  public final LinearLayout logoutContainer;

  @NonNull
  public final TextView premiumHeader;

  @NonNull
  public final LinearLayout privacyButton;

  @NonNull
  public final LinearLayout rateButton;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final LinearLayout shaderButton;

  @NonNull
  public final SwitchCompat showCommentsAndFeedback;

  @NonNull
  public final SwitchCompat showFinishedButton;

  @NonNull
  public final LinearLayout termsButton;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final Button upgradeButton;

  @NonNull
  public final TextView versionTextView;

  /**
   * Holds the binding built from the view found under R.id.workInProgressView, not that view
   * itself.
   */
  @NonNull
  public final WorkInProgressViewBinding workInProgressView;

  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchCompat autoSelectNextColor, @NonNull LinearLayout clearCacheButton,
      @NonNull LinearLayout cross1Button, @NonNull ImageView cross1Img,
      @NonNull TextView cross1Text, @NonNull LinearLayout cross2Button,
      @NonNull ImageView cross2Img, @NonNull TextView cross2Text,
      @NonNull LinearLayout cross3Button, @NonNull View cross3Divider,
      @NonNull ImageView cross3Img, @NonNull TextView cross3Text,
      @NonNull LinearLayout deleteAccountButton, @NonNull LinearLayout facebookButton,
      @NonNull LinearLayout feedbackButton, @NonNull LinearLayout getPremiumHeaderLayout,
      @NonNull LinearLayout grav, @NonNull ImageView highlightPreview,
      @NonNull LinearLayout logoutButton, @NonNull LinearLayout logoutContainer,
      @NonNull TextView premiumHeader, @NonNull LinearLayout privacyButton,
      @NonNull LinearLayout rateButton, @NonNull ScrollView scrollView2,
      @NonNull LinearLayout shaderButton, @NonNull SwitchCompat showCommentsAndFeedback,
      @NonNull SwitchCompat showFinishedButton, @NonNull LinearLayout termsButton,
      @NonNull TextView textView9, @NonNull Button upgradeButton,
      @NonNull TextView versionTextView, @NonNull WorkInProgressViewBinding workInProgressView) {
    this.rootView = rootView;
    this.autoSelectNextColor = autoSelectNextColor;
    this.clearCacheButton = clearCacheButton;
    this.cross1Button = cross1Button;
    this.cross1Img = cross1Img;
    this.cross1Text = cross1Text;
    this.cross2Button = cross2Button;
    this.cross2Img = cross2Img;
    this.cross2Text = cross2Text;
    this.cross3Button = cross3Button;
    this.cross3Divider = cross3Divider;
    this.cross3Img = cross3Img;
    this.cross3Text = cross3Text;
    this.deleteAccountButton = deleteAccountButton;
    this.facebookButton = facebookButton;
    this.feedbackButton = feedbackButton;
    this.getPremiumHeaderLayout = getPremiumHeaderLayout;
    this.grav = grav;
    this.highlightPreview = highlightPreview;
    this.logoutButton = logoutButton;
    this.logoutContainer = logoutContainer;
    this.premiumHeader = premiumHeader;
    this.privacyButton = privacyButton;
    this.rateButton = rateButton;
    this.scrollView2 = scrollView2;
    this.shaderButton = shaderButton;
    this.showCommentsAndFeedback = showCommentsAndFeedback;
    this.showFinishedButton = showFinishedButton;
    this.termsButton = termsButton;
    this.textView9 = textView9;
    this.upgradeButton = upgradeButton;
    this.versionTextView = versionTextView;
    this.workInProgressView = workInProgressView;
  }

  /**
   * Returns the root stored at construction; for a binding made by inflate, the caller must place
   * this view on screen unless attachToParent was true.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere; the caller decides where it goes.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching is always left to the explicit addView below, so the third argument stays false.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly; with a null parent this line throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view still throws even though the root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * Builds the binding only when every required view is present. rootView must be this layout's
   * ConstraintLayout root; any other class fails with a ClassCastException at the constructor
   * call. A view found under an expected id but of another class fails with a ClassCastException
   * at its own assignment, because the lookup's generic result is cast to the local's declared
   * type.
   */
  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // The id of the first view not found is kept for the error message.
    int id;
    // Every failed lookup breaks out of this labeled block, skipping the return and falling
    // through to the throw below; the block can only end normally through its return.
    missingId: {
      // The order of these steps decides which id is reported: if both clearCacheButton and grav
      // were absent, the block exits with id still holding R.id.clearCacheButton, so only that one
      // is named.
      id = R.id.autoSelectNextColor;
      SwitchCompat autoSelectNextColor = ViewBindings.findChildViewById(rootView, id);
      if (autoSelectNextColor == null) {
        break missingId;
      }

      id = R.id.clearCacheButton;
      LinearLayout clearCacheButton = ViewBindings.findChildViewById(rootView, id);
      if (clearCacheButton == null) {
        break missingId;
      }

      id = R.id.cross1Button;
      LinearLayout cross1Button = ViewBindings.findChildViewById(rootView, id);
      if (cross1Button == null) {
        break missingId;
      }

      id = R.id.cross1Img;
      ImageView cross1Img = ViewBindings.findChildViewById(rootView, id);
      if (cross1Img == null) {
        break missingId;
      }

      id = R.id.cross1Text;
      TextView cross1Text = ViewBindings.findChildViewById(rootView, id);
      if (cross1Text == null) {
        break missingId;
      }

      id = R.id.cross2Button;
      LinearLayout cross2Button = ViewBindings.findChildViewById(rootView, id);
      if (cross2Button == null) {
        break missingId;
      }

      id = R.id.cross2Img;
      ImageView cross2Img = ViewBindings.findChildViewById(rootView, id);
      if (cross2Img == null) {
        break missingId;
      }

      id = R.id.cross2Text;
      TextView cross2Text = ViewBindings.findChildViewById(rootView, id);
      if (cross2Text == null) {
        break missingId;
      }

      id = R.id.cross3Button;
      LinearLayout cross3Button = ViewBindings.findChildViewById(rootView, id);
      if (cross3Button == null) {
        break missingId;
      }

      id = R.id.cross3Divider;
      View cross3Divider = ViewBindings.findChildViewById(rootView, id);
      if (cross3Divider == null) {
        break missingId;
      }

      id = R.id.cross3Img;
      ImageView cross3Img = ViewBindings.findChildViewById(rootView, id);
      if (cross3Img == null) {
        break missingId;
      }

      id = R.id.cross3Text;
      TextView cross3Text = ViewBindings.findChildViewById(rootView, id);
      if (cross3Text == null) {
        break missingId;
      }

      id = R.id.deleteAccountButton;
      LinearLayout deleteAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountButton == null) {
        break missingId;
      }

      id = R.id.facebookButton;
      LinearLayout facebookButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookButton == null) {
        break missingId;
      }

      id = R.id.feedbackButton;
      LinearLayout feedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButton == null) {
        break missingId;
      }

      id = R.id.getPremiumHeaderLayout;
      LinearLayout getPremiumHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (getPremiumHeaderLayout == null) {
        break missingId;
      }

      id = R.id.grav;
      LinearLayout grav = ViewBindings.findChildViewById(rootView, id);
      if (grav == null) {
        break missingId;
      }

      id = R.id.highlightPreview;
      ImageView highlightPreview = ViewBindings.findChildViewById(rootView, id);
      if (highlightPreview == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      LinearLayout logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.logoutContainer;
      LinearLayout logoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoutContainer == null) {
        break missingId;
      }

      id = R.id.premiumHeader;
      TextView premiumHeader = ViewBindings.findChildViewById(rootView, id);
      if (premiumHeader == null) {
        break missingId;
      }

      id = R.id.privacyButton;
      LinearLayout privacyButton = ViewBindings.findChildViewById(rootView, id);
      if (privacyButton == null) {
        break missingId;
      }

      id = R.id.rateButton;
      LinearLayout rateButton = ViewBindings.findChildViewById(rootView, id);
      if (rateButton == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      // The resource id here is shader_button while the field is shaderButton; renaming either
      // side must keep this line in step with the layout.
      id = R.id.shader_button;
      LinearLayout shaderButton = ViewBindings.findChildViewById(rootView, id);
      if (shaderButton == null) {
        break missingId;
      }

      id = R.id.showCommentsAndFeedback;
      SwitchCompat showCommentsAndFeedback = ViewBindings.findChildViewById(rootView, id);
      if (showCommentsAndFeedback == null) {
        break missingId;
      }

      id = R.id.showFinishedButton;
      SwitchCompat showFinishedButton = ViewBindings.findChildViewById(rootView, id);
      if (showFinishedButton == null) {
        break missingId;
      }

      id = R.id.termsButton;
      LinearLayout termsButton = ViewBindings.findChildViewById(rootView, id);
      if (termsButton == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.upgradeButton;
      Button upgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeButton == null) {
        break missingId;
      }

      id = R.id.versionTextView;
      TextView versionTextView = ViewBindings.findChildViewById(rootView, id);
      if (versionTextView == null) {
        break missingId;
      }

      // Fetched as a plain View because it is handed on to WorkInProgressViewBinding.bind rather
      // than stored directly.
      id = R.id.workInProgressView;
      View workInProgressView = ViewBindings.findChildViewById(rootView, id);
      if (workInProgressView == null) {
        break missingId;
      }
      // The nested binding is built only after every view before it was found, so its own lookups
      // run last.
      WorkInProgressViewBinding binding_workInProgressView = WorkInProgressViewBinding.bind(workInProgressView);

      // All thirty-two lookups have succeeded here; arguments follow the constructor's parameter
      // order, and swapping two of the same type would compile but wire the wrong views.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, autoSelectNextColor,
          clearCacheButton, cross1Button, cross1Img, cross1Text, cross2Button, cross2Img,
          cross2Text, cross3Button, cross3Divider, cross3Img, cross3Text, deleteAccountButton,
          facebookButton, feedbackButton, getPremiumHeaderLayout, grav, highlightPreview,
          logoutButton, logoutContainer, premiumHeader, privacyButton, rateButton, scrollView2,
          shaderButton, showCommentsAndFeedback, showFinishedButton, termsButton, textView9,
          upgradeButton, versionTextView, binding_workInProgressView);
    }
    // getResourceName turns the numeric id into its full name, of the form package:id/entry, so
    // the message ends in, for example, id/clearCacheButton.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
