/*
 * Gives typed, non-null access to the views of the activity_game layout, two of which are nested
 * layouts exposed through their own binding classes. Both inflate overloads end in bind, which
 * walks the required ids in a fixed order, casts each found view to its declared type and hands
 * them all to the private constructor. The first id with no matching descendant stops the walk,
 * and bind throws a NullPointerException carrying that id's resource name instead of returning a
 * partial binding. Each nested layout is found as a plain view and wrapped at once by its own
 * binding, so callers reach its children through that object.
 */
package com.qualanix.artbook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.qualanix.artbook.R;
import com.qualanix.artbook.game.ArtDrawable;
import com.otaliastudios.zoom.ZoomLayout;

import nl.dionsegijn.konfetti.xml.KonfettiView;

public final class ActivityGameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and set once by the constructor, so a binding stays tied to the
   * view tree it was built from; inflating again needs a new binding.
   */
  @NonNull
  public final FrameLayout adViewContainer;

  @NonNull
  public final FrameLayout adViewPlaceholder;

  @NonNull
  public final LottieAnimationView backgroundLottieView;

  @NonNull
  public final ImageButton closeAdButton;

  /**
   * confettiViewLeft, confettiViewRight and explodeView are three distinct views, each needing its
   * own id in the layout for bind to succeed.
   */
  @NonNull
  public final KonfettiView confettiViewLeft;

  @NonNull
  public final KonfettiView confettiViewRight;

  @NonNull
  public final KonfettiView explodeView;

  @NonNull
  public final ImageView gameBackgroundImage;

  @NonNull
  public final ImageButton hideWatermarkButton;

  @NonNull
  public final LinearProgressIndicator linearProgress;

  @NonNull
  public final LinearLayout linearProgressContainer;

  @NonNull
  public final TextView linearProgressText;

  /**
   * A binding, not a view: its root is the view found under R.id.loadInProgressView, and its own
   * fields reach that nested layout's children.
   */
  @NonNull
  public final LoadInProgressViewBinding loadInProgressView;

  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * Found by id below the root, unlike the ConstraintLayout roots of the other bindings here; the
   * root of this layout is a LinearLayout.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final LinearLayout rateButtonContainer;

  @NonNull
  public final ImageButton rateContentButton;

  @NonNull
  public final TextView rateTextView;

  @NonNull
  public final ImageButton restartButton;

  @NonNull
  public final TextView restartTextView;

  @NonNull
  public final ImageButton saveContentButton;

  @NonNull
  public final TextView saveTextView;

  @NonNull
  public final ImageButton shareContentButton;

  @NonNull
  public final TextView shareTextView;

  @NonNull
  public final LinearLayout shareView;

  /**
   * Declared as ArtDrawable, so the view under R.id.view123 must be of that class; the generic
   * lookup casts on assignment and a mismatch throws ClassCastException inside bind.
   */
  @NonNull
  public final ArtDrawable view123;

  /**
   * ZoomLayout comes from the otaliastudios zoom library; the same cast rule holds for it and for
   * the Lottie, Konfetti and Material progress views.
   */
  @NonNull
  public final ZoomLayout viewTouch;

  @NonNull
  public final FrameLayout watermark;

  /**
   * Same arrangement as loadInProgressView, for the nested layout under R.id.workInProgressView.
   */
  @NonNull
  public final WorkInProgressViewBinding workInProgressView;

  private ActivityGameBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adViewContainer, @NonNull FrameLayout adViewPlaceholder,
      @NonNull LottieAnimationView backgroundLottieView, @NonNull ImageButton closeAdButton,
      @NonNull KonfettiView confettiViewLeft, @NonNull KonfettiView confettiViewRight,
      @NonNull KonfettiView explodeView, @NonNull ImageView gameBackgroundImage,
      @NonNull ImageButton hideWatermarkButton, @NonNull LinearProgressIndicator linearProgress,
      @NonNull LinearLayout linearProgressContainer, @NonNull TextView linearProgressText,
      @NonNull LoadInProgressViewBinding loadInProgressView,
      @NonNull LottieAnimationView lottieView, @NonNull ConstraintLayout mainLayout,
      @NonNull LinearLayout rateButtonContainer, @NonNull ImageButton rateContentButton,
      @NonNull TextView rateTextView, @NonNull ImageButton restartButton,
      @NonNull TextView restartTextView, @NonNull ImageButton saveContentButton,
      @NonNull TextView saveTextView, @NonNull ImageButton shareContentButton,
      @NonNull TextView shareTextView, @NonNull LinearLayout shareView,
      @NonNull ArtDrawable view123, @NonNull ZoomLayout viewTouch,
      @NonNull FrameLayout watermark, @NonNull WorkInProgressViewBinding workInProgressView) {
    // Only bind reaches this private constructor, and only after each argument has passed its null
    // check, which is what keeps the @NonNull annotations true.
    this.rootView = rootView;
    this.adViewContainer = adViewContainer;
    this.adViewPlaceholder = adViewPlaceholder;
    this.backgroundLottieView = backgroundLottieView;
    this.closeAdButton = closeAdButton;
    this.confettiViewLeft = confettiViewLeft;
    this.confettiViewRight = confettiViewRight;
    this.explodeView = explodeView;
    this.gameBackgroundImage = gameBackgroundImage;
    this.hideWatermarkButton = hideWatermarkButton;
    this.linearProgress = linearProgress;
    this.linearProgressContainer = linearProgressContainer;
    this.linearProgressText = linearProgressText;
    this.loadInProgressView = loadInProgressView;
    this.lottieView = lottieView;
    this.mainLayout = mainLayout;
    this.rateButtonContainer = rateButtonContainer;
    this.rateContentButton = rateContentButton;
    this.rateTextView = rateTextView;
    this.restartButton = restartButton;
    this.restartTextView = restartTextView;
    this.saveContentButton = saveContentButton;
    this.saveTextView = saveTextView;
    this.shareContentButton = shareContentButton;
    this.shareTextView = shareTextView;
    this.shareView = shareView;
    this.view123 = view123;
    this.viewTouch = viewTouch;
    this.watermark = watermark;
    this.workInProgressView = workInProgressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrowed from the View of the ViewBinding interface to LinearLayout, so callers can use
    // LinearLayout methods without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the view comes back detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns this layout's own root, which bind
    // needs; the manual addView then does the attaching. A non-null parent still supplies layout
    // params, and attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id, which is then reported.
    int id;
    // Breaking out of this labeled block skips the return and lands on the error path, with id
    // still holding the last id tried, which is the one that was not found.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent only the first is named;
      // with both ad views absent, the message names adViewContainer.
      id = R.id.adViewContainer;
      // findChildViewById searches below rootView, not rootView itself, and its generic return
      // type lets the assignment do the cast to FrameLayout.
      FrameLayout adViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (adViewContainer == null) {
        break missingId;
      }

      id = R.id.adViewPlaceholder;
      FrameLayout adViewPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (adViewPlaceholder == null) {
        break missingId;
      }

      id = R.id.backgroundLottieView;
      LottieAnimationView backgroundLottieView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundLottieView == null) {
        break missingId;
      }

      id = R.id.closeAdButton;
      ImageButton closeAdButton = ViewBindings.findChildViewById(rootView, id);
      if (closeAdButton == null) {
        break missingId;
      }

      id = R.id.confettiViewLeft;
      KonfettiView confettiViewLeft = ViewBindings.findChildViewById(rootView, id);
      if (confettiViewLeft == null) {
        break missingId;
      }

      id = R.id.confettiViewRight;
      KonfettiView confettiViewRight = ViewBindings.findChildViewById(rootView, id);
      if (confettiViewRight == null) {
        break missingId;
      }

      id = R.id.explodeView;
      KonfettiView explodeView = ViewBindings.findChildViewById(rootView, id);
      if (explodeView == null) {
        break missingId;
      }

      id = R.id.gameBackgroundImage;
      ImageView gameBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (gameBackgroundImage == null) {
        break missingId;
      }

      id = R.id.hideWatermarkButton;
      ImageButton hideWatermarkButton = ViewBindings.findChildViewById(rootView, id);
      if (hideWatermarkButton == null) {
        break missingId;
      }

      id = R.id.linearProgress;
      LinearProgressIndicator linearProgress = ViewBindings.findChildViewById(rootView, id);
      if (linearProgress == null) {
        break missingId;
      }

      id = R.id.linearProgressContainer;
      LinearLayout linearProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearProgressContainer == null) {
        break missingId;
      }

      id = R.id.linearProgressText;
      TextView linearProgressText = ViewBindings.findChildViewById(rootView, id);
      if (linearProgressText == null) {
        break missingId;
      }

      id = R.id.loadInProgressView;
      // Kept as a plain View because only its presence is checked here; the nested binding takes
      // over from this view.
      View loadInProgressView = ViewBindings.findChildViewById(rootView, id);
      if (loadInProgressView == null) {
        break missingId;
      }
      // Bound straight after the null check; if a later lookup fails, this nested binding is
      // dropped together with every other partial result.
      LoadInProgressViewBinding binding_loadInProgressView = LoadInProgressViewBinding.bind(loadInProgressView);

      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.rateButtonContainer;
      LinearLayout rateButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (rateButtonContainer == null) {
        break missingId;
      }

      id = R.id.rateContentButton;
      ImageButton rateContentButton = ViewBindings.findChildViewById(rootView, id);
      if (rateContentButton == null) {
        break missingId;
      }

      id = R.id.rateTextView;
      TextView rateTextView = ViewBindings.findChildViewById(rootView, id);
      if (rateTextView == null) {
        break missingId;
      }

      id = R.id.restartButton;
      ImageButton restartButton = ViewBindings.findChildViewById(rootView, id);
      if (restartButton == null) {
        break missingId;
      }

      id = R.id.restartTextView;
      TextView restartTextView = ViewBindings.findChildViewById(rootView, id);
      if (restartTextView == null) {
        break missingId;
      }

      id = R.id.saveContentButton;
      ImageButton saveContentButton = ViewBindings.findChildViewById(rootView, id);
      if (saveContentButton == null) {
        break missingId;
      }

      id = R.id.saveTextView;
      TextView saveTextView = ViewBindings.findChildViewById(rootView, id);
      if (saveTextView == null) {
        break missingId;
      }

      id = R.id.shareContentButton;
      ImageButton shareContentButton = ViewBindings.findChildViewById(rootView, id);
      if (shareContentButton == null) {
        break missingId;
      }

      id = R.id.shareTextView;
      TextView shareTextView = ViewBindings.findChildViewById(rootView, id);
      if (shareTextView == null) {
        break missingId;
      }

      id = R.id.shareView;
      LinearLayout shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.view123;
      ArtDrawable view123 = ViewBindings.findChildViewById(rootView, id);
      if (view123 == null) {
        break missingId;
      }

      id = R.id.viewTouch;
      ZoomLayout viewTouch = ViewBindings.findChildViewById(rootView, id);
      if (viewTouch == null) {
        break missingId;
      }

      id = R.id.watermark;
      FrameLayout watermark = ViewBindings.findChildViewById(rootView, id);
      if (watermark == null) {
        break missingId;
      }

      id = R.id.workInProgressView;
      // Same presence check as for loadInProgressView, again as a plain View.
      View workInProgressView = ViewBindings.findChildViewById(rootView, id);
      if (workInProgressView == null) {
        break missingId;
      }
      // Wrapped the same way as loadInProgressView; being the last lookup, no later break can
      // discard it.
      WorkInProgressViewBinding binding_workInProgressView = WorkInProgressViewBinding.bind(workInProgressView);

      // The root is cast, not looked up; a root that is not a LinearLayout throws
      // ClassCastException here even after every child was found.
      return new ActivityGameBinding((LinearLayout) rootView, adViewContainer, adViewPlaceholder,
          backgroundLottieView, closeAdButton, confettiViewLeft, confettiViewRight, explodeView,
          gameBackgroundImage, hideWatermarkButton, linearProgress, linearProgressContainer,
          linearProgressText, binding_loadInProgressView, lottieView, mainLayout,
          rateButtonContainer, rateContentButton, rateTextView, restartButton, restartTextView,
          saveContentButton, saveTextView, shareContentButton, shareTextView, shareView, view123,
          viewTouch, watermark, binding_workInProgressView);
    }
    // getResourceName turns the numeric id into its package:id/name form, so a missing watermark
    // view yields a message ending in id/watermark.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
