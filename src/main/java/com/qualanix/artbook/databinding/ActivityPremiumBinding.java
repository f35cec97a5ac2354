/*
 * Binds the premium screen's layout: inflate builds R.layout.activity_premium and hands its root
 * to bind, which looks up each identified child and stores it in a final public field. The
 * children include close, continue and restore buttons, title, feature and terms texts, a
 * price-update overlay, and monthly, weekly and yearly sets of fragment container, promo label and
 * promo view. Both inflate overloads end in bind, and bind is the only path to the private
 * constructor. A missing id aborts binding with a NullPointerException naming it, so a returned
 * instance never holds a null view.
 */
package com.qualanix.artbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualanix.artbook.R;
import com.qualanix.artbook.util.RoundedCornerLayout;

public final class ActivityPremiumBinding implements ViewBinding {
  /**
   * The layout's top view, exposed only through getRoot; bind fills it by casting whatever view it
   * receives to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is final and set once by the private constructor; since bind
   * constructs only after each lookup passed its null check, none is null on a returned instance.
   */
  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final RoundedCornerLayout continueButtonContainer;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView logoImageView;

  /**
   * Monthly, weekly and yearly each have a fragment container, a promo label and a promo
   * ConstraintLayout, all bound independently, so a layout lacking any one of those nine ids fails
   * bind.
   */
  @NonNull
  public final FragmentContainerView monthlyFragmentContainerView;

  @NonNull
  public final TextView monthlyPromoLabel;

  @NonNull
  public final ConstraintLayout monthlyPromoView;

  @NonNull
  public final FrameLayout priceUpdateInProgressView;

  @NonNull
  public final LinearLayout productListLinearLayout;

  @NonNull
  public final Button restoreSubscriptionButton;

  @NonNull
  public final TextView subscriptionFeaturesTextView;

  @NonNull
  public final TextView subscriptionTitleTextView;

  @NonNull
  public final TextView termsTextView;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final FragmentContainerView weeklyFragmentContainerView;

  @NonNull
  public final TextView weeklyPromoLabel;

  @NonNull
  public final ConstraintLayout weeklyPromoView;

  /**
   * Holds a nested binding instead of a View: bind finds the included layout's top view by id and
   * wraps it with WorkInProgressViewBinding.bind.
   */
  @NonNull
  public final WorkInProgressViewBinding workInProgressView;

  @NonNull
  public final FragmentContainerView yearlyFragmentContainerView;

  @NonNull
  public final TextView yearlyPromoLabel;

  @NonNull
  public final ConstraintLayout yearlyPromoView;

  /**
   * Private so bind is the only way to create an instance; parameters follow the same
   * alphabetical-by-id order as the lookups in bind.
   */
  private ActivityPremiumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeButton, @NonNull Button continueButton,
      @NonNull RoundedCornerLayout continueButtonContainer, @NonNull ImageView imageView2,
      @NonNull ImageView imageView3, @NonNull ImageView imageView4,
      @NonNull LinearLayout linearLayout, @NonNull ImageView logoImageView,
      @NonNull FragmentContainerView monthlyFragmentContainerView,
      @NonNull TextView monthlyPromoLabel, @NonNull ConstraintLayout monthlyPromoView,
      @NonNull FrameLayout priceUpdateInProgressView,
      @NonNull LinearLayout productListLinearLayout, @NonNull Button restoreSubscriptionButton,
      @NonNull TextView subscriptionFeaturesTextView, @NonNull TextView subscriptionTitleTextView,
      @NonNull TextView termsTextView, @NonNull TextView textView10, @NonNull TextView textView11,
      @NonNull FragmentContainerView weeklyFragmentContainerView,
      @NonNull TextView weeklyPromoLabel, @NonNull ConstraintLayout weeklyPromoView,
      @NonNull WorkInProgressViewBinding workInProgressView,
      @NonNull FragmentContainerView yearlyFragmentContainerView,
      @NonNull TextView yearlyPromoLabel, @NonNull ConstraintLayout yearlyPromoView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.continueButton = continueButton;
    this.continueButtonContainer = continueButtonContainer;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.linearLayout = linearLayout;
    this.logoImageView = logoImageView;
    this.monthlyFragmentContainerView = monthlyFragmentContainerView;
    this.monthlyPromoLabel = monthlyPromoLabel;
    this.monthlyPromoView = monthlyPromoView;
    this.priceUpdateInProgressView = priceUpdateInProgressView;
    this.productListLinearLayout = productListLinearLayout;
    this.restoreSubscriptionButton = restoreSubscriptionButton;
    this.subscriptionFeaturesTextView = subscriptionFeaturesTextView;
    this.subscriptionTitleTextView = subscriptionTitleTextView;
    this.termsTextView = termsTextView;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.weeklyFragmentContainerView = weeklyFragmentContainerView;
    this.weeklyPromoLabel = weeklyPromoLabel;
    this.weeklyPromoView = weeklyPromoView;
    this.workInProgressView = workInProgressView;
    this.yearlyFragmentContainerView = yearlyFragmentContainerView;
    this.yearlyPromoLabel = yearlyPromoLabel;
    this.yearlyPromoView = yearlyPromoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact view given to bind, so callers can install it, for example as an
    // activity's content view.
    return rootView;
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes from the XML are not turned into LayoutParams,
    // and the caller must attach the returned view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given: the inflater still uses the parent to
    // build the root's LayoutParams but returns the inflated root rather than the parent, which is
    // the view bind must receive.
    View root = inflater.inflate(R.layout.activity_premium, parent, false);
    // Attachment is done by hand after inflation, so passing true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the hierarchy under rootView with one lookup per bound id in alphabetical order and
   * builds the binding only when every lookup succeeds.
   */
  @NonNull
  public static ActivityPremiumBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing child, whose id is then reported.
    int id;
    // id is assigned before each lookup, so at a break it holds the failing id; for example, with
    // both termsTextView and yearlyPromoView absent, the break happens at termsTextView and only
    // that name is reported.
    missingId: {
      id = R.id.closeButton;
      // findChildViewById returns null when the id is not found below rootView; the result is
      // assigned straight to the expected widget type, so a view with this id but another class
      // fails with ClassCastException instead.
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.continueButtonContainer;
      RoundedCornerLayout continueButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (continueButtonContainer == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      id = R.id.monthlyFragmentContainerView;
      FragmentContainerView monthlyFragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (monthlyFragmentContainerView == null) {
        break missingId;
      }

      id = R.id.monthlyPromoLabel;
      TextView monthlyPromoLabel = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPromoLabel == null) {
        break missingId;
      }

      id = R.id.monthlyPromoView;
      ConstraintLayout monthlyPromoView = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPromoView == null) {
        break missingId;
      }

      id = R.id.priceUpdateInProgressView;
      FrameLayout priceUpdateInProgressView = ViewBindings.findChildViewById(rootView, id);
      if (priceUpdateInProgressView == null) {
        break missingId;
      }

      id = R.id.productListLinearLayout;
      LinearLayout productListLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (productListLinearLayout == null) {
        break missingId;
      }

      id = R.id.restoreSubscriptionButton;
      Button restoreSubscriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreSubscriptionButton == null) {
        break missingId;
      }

      id = R.id.subscriptionFeaturesTextView;
      TextView subscriptionFeaturesTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionFeaturesTextView == null) {
        break missingId;
      }

      id = R.id.subscriptionTitleTextView;
      TextView subscriptionTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTitleTextView == null) {
        break missingId;
      }

      id = R.id.termsTextView;
      TextView termsTextView = ViewBindings.findChildViewById(rootView, id);
      if (termsTextView == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.weeklyFragmentContainerView;
      FragmentContainerView weeklyFragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (weeklyFragmentContainerView == null) {
        break missingId;
      }

      id = R.id.weeklyPromoLabel;
      TextView weeklyPromoLabel = ViewBindings.findChildViewById(rootView, id);
      if (weeklyPromoLabel == null) {
        break missingId;
      }

      id = R.id.weeklyPromoView;
      ConstraintLayout weeklyPromoView = ViewBindings.findChildViewById(rootView, id);
      if (weeklyPromoView == null) {
        break missingId;
      }

      // The included layout is first found as a plain View, so this null check covers only its
      // presence; its inner children are resolved by the nested binding next.
      id = R.id.workInProgressView;
      View workInProgressView = ViewBindings.findChildViewById(rootView, id);
      if (workInProgressView == null) {
        break missingId;
      }
      // Runs before the yearly lookups, so if this nested bind throws, the ids after it are never
      // checked.
      WorkInProgressViewBinding binding_workInProgressView = WorkInProgressViewBinding.bind(workInProgressView);

      id = R.id.yearlyFragmentContainerView;
      FragmentContainerView yearlyFragmentContainerView = ViewBindings.findChildViewById(rootView, id);
      if (yearlyFragmentContainerView == null) {
        break missingId;
      }

      id = R.id.yearlyPromoLabel;
      TextView yearlyPromoLabel = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPromoLabel == null) {
        break missingId;
      }

      id = R.id.yearlyPromoView;
      ConstraintLayout yearlyPromoView = ViewBindings.findChildViewById(rootView, id);
      if (yearlyPromoView == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast requires the view given to bind to be a
      // ConstraintLayout, otherwise a ClassCastException is thrown here rather than the
      // missing-view error.
      return new ActivityPremiumBinding((ConstraintLayout) rootView, closeButton, continueButton,
          continueButtonContainer, imageView2, imageView3, imageView4, linearLayout, logoImageView,
          monthlyFragmentContainerView, monthlyPromoLabel, monthlyPromoView,
          priceUpdateInProgressView, productListLinearLayout, restoreSubscriptionButton,
          subscriptionFeaturesTextView, subscriptionTitleTextView, termsTextView, textView10,
          textView11, weeklyFragmentContainerView, weeklyPromoLabel, weeklyPromoView,
          binding_workInProgressView, yearlyFragmentContainerView, yearlyPromoLabel,
          yearlyPromoView);
    }
    // Converts the numeric id into its full package:type/entry resource name, so the message names
    // the view instead of showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces at runtime as a NullPointerException, so renaming or removing any id
    // above in the layout breaks every caller of bind and inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
