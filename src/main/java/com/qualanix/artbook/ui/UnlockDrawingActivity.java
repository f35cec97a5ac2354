/*
 * Shows a popup for one scene: its thumbnail, an unlock or start button, an optional comments
 * panel and a premium offer. onCreate reads the scene and its state from the intent, wires the
 * buttons and, when comments are requested, asks UnlockDrawingViewModel to fetch them, then
 * renders the list when its LiveData changes. Button exits go through handleBack, which returns
 * the scene ID, thumbnail index and a no-video flag with RESULT_OK when the scene may be opened
 * and RESULT_CANCELED otherwise. A locked scene opens after a reward ad through AdManager or once
 * a subscription is active after PremiumActivity returns.
 */
package com.qualanix.artbook.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.qualanix.artbook.R;
import com.qualanix.artbook.RemoteConfigManager;
import com.qualanix.artbook.ads.AdManager;
import com.qualanix.artbook.databinding.ActivityUnlockDrawingBinding;
import com.qualanix.artbook.inapp.SRSubscriptionModel;
import com.qualanix.artbook.model.ColoringImageManager;
import com.qualanix.artbook.model.ImageType;
import com.qualanix.artbook.online.OnlineHelperFunctions;
import com.qualanix.artbook.online.graphql.GetCommentsForSceneQuery;
import com.qualanix.artbook.settings.Settings;
import com.qualanix.artbook.util.Util;

import java.util.List;

public class UnlockDrawingActivity extends FragmentActivity {

    ActivityUnlockDrawingBinding binding;

    /**
     * Sent back in every result with thumbIndex so the caller knows which scene the popup was for.
     */
    String sceneID;
    int thumbIndex = 0;
    Bitmap thumbnail;
    boolean isUnlocked;
    boolean showsComments;
    /**
     * From 0 to 1, where 1 means finished; it picks the button label and the empty-comments text.
     */
    float progress;
    /**
     * Null when the caller sent white or no colour, meaning the thumbnail keeps its default
     * background.
     */
    Integer bgColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Util.setFullscreenFlags(getWindow());

        binding = ActivityUnlockDrawingBinding.inflate(getLayoutInflater());
        setContentView( binding.getRoot() );

        binding.closeButton.setOnClickListener( v -> handleBack( RESULT_CANCELED, false ));
        binding.unlockButton.setOnClickListener( v -> unlockButtonClicked());
        binding.unlockButton2.setOnClickListener( v -> unlockButtonClicked());

        binding.premiumButton.setOnClickListener(v -> {
            Intent intent = new Intent(this, PremiumActivity.class);
            premiumStartForResult.launch(intent);
        });

        // Touching outside finishes without handleBack, so the caller gets RESULT_CANCELED with no
        // data.
        setFinishOnTouchOutside(true);

        Intent intent = getIntent();

        sceneID = intent.getStringExtra("sceneID");
        thumbIndex = intent.getIntExtra("com.qualanix.artbook.START_GAME_THUMB_INDEX", 0);
        // The extra is a file path; decodeFile gives null if it cannot be read, which leaves the
        // image view empty.
        thumbnail = BitmapFactory.decodeFile( intent.getStringExtra("thumbnail") );
        showsComments = intent.getBooleanExtra("showComments", false);
        isUnlocked = intent.getBooleanExtra("isUnlocked", false);
        progress = intent.getFloatExtra("progress", 0.f);
        bgColor = intent.getIntExtra("backgroundColor", Color.WHITE );

        // White is also the default for a missing extra, so white and missing both mean no colour.
        if (bgColor == Color.WHITE)
            bgColor = null;

        binding.thumbImageView.setImageBitmap(thumbnail);
        ImageType imageType = ColoringImageManager.getImageTypeFromResName(sceneID);

        if (bgColor != null)
            binding.thumbImageView.setBackgroundColor(bgColor);

        // Checked after bgColor, so black-type scenes always end with a black background.
        if (imageType == ImageType.Black) {
            binding.thumbImageView.setBackgroundColor(Color.BLACK);
        }

        // The model outlives configuration changes, so a re-created popup reuses its fetched
        // comments instead of downloading again.
        UnlockDrawingViewModel model = new ViewModelProvider(this).get(UnlockDrawingViewModel.class);

        // Each observer maps a LiveData value straight to a view visibility; a LiveData with no
        // value yet does not call its observer.
        model.commentsAreaView.observe(this, binding.commentsAreaView::setVisibility);
        model.commentsContainer.observe(this, binding.commentsContainer::setVisibility);
        model.commentsProgressBar.observe(this, binding.commentsProgressBar::setVisibility);

        if (showsComments)
        {
            model.commentsAreaView.setValue(View.VISIBLE);  // the comments area is shown only when comments are requested

            // Each new list is rendered and then the spinner started by getCommentsAndLikes is
            // hidden.
            model.commentsListData.observe(this, (List<GetCommentsForSceneQuery.GetCommentsForScene> comments) -> {
                updateCommentsList(comments);
                model.hideBusyAnimation();
            });

            model.getCommentsAndLikes(sceneID);
        }

        if(isUnlocked)
        {
            // progress 1.0 shows view picture, 0.3 shows continue, 0 shows start coloring.
            if ( progress >= 1.0f)
                binding.unlockButton.setText(R.string.view_picture );
            else
                if (progress > 0)
                    binding.unlockButton.setText(R.string.continue_button);
                else
                    binding.unlockButton.setText(R.string.start_coloring);

            binding.unlockButton.setVisibility(View.VISIBLE);
            binding.comboButtonLayout.setVisibility(View.INVISIBLE);
        }
        else {
            // The locked state hides this button and shows comboButtonLayout; unlockButton2 uses
            // the same click handler.
            binding.unlockButton.setText(R.string.watch_a_video_and_unlock_this_pic);
            if (SRSubscriptionModel.getInstance().discountIsActive())
                binding.goPremiumLabel.setText(RemoteConfigManager.getInstance().currentDiscountText());
            binding.unlockButton.setVisibility(View.INVISIBLE);
            binding.comboButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An unlocked scene returns RESULT_OK without touching Settings; a locked one must earn a
     * reward first.
     */
    void unlockButtonClicked() {
        if (isUnlocked) {
            dismissPopup(true);
        }
        else
            watchVideo();
    }

    ActivityResultLauncher<Intent>	premiumStartForResult =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent intent = result.getData();
                        }
                        // Checked whatever result PremiumActivity returns, so a subscription
                        // active by then closes the popup with RESULT_OK even if the user backed
                        // out.
                        if (SRSubscriptionModel.getInstance().currentIsActive())
                            // Auto unlock and back to drawing board
                            handleBack( RESULT_OK, false );
                    });

    ActivityResultLauncher<Intent>	_reportStartForResult =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        // Only a successful report shows the success HUD.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            Intent data = result.getData();
                            Util.successHUD( UnlockDrawingActivity.this );
                        }
                    });

    ActivityResultLauncher<Intent>	_reportUserStartForResult =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        // Runs for any result code; the adapter is the one updateCommentsList set
                        // on the RecyclerView.
                        Intent data = result.getData();
                        ((CommentsRecyclerViewAdapter)binding.commentsRecyclerView.getAdapter()).updateVisibility(true);
                    });

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Release resources to avoid leaks
        binding.commentsRecyclerView.setAdapter(null);
        binding = null; 	// Release ViewBinding resources
    }

    @Override
    public void onBackPressed() {
        // The result is set before super finishes the activity; a result set after finish is lost.
        handleBack(RESULT_CANCELED, false);
        super.onBackPressed();
    }

    /**
     * Builds the reply with action "unlockScene"; noVideoAvailable is true only when called from
     * showAlertNoVideo.
     */
    void handleBack(int resultCode, boolean noVideoAvailable) {


        Intent data = new Intent("unlockScene");
        data.putExtra("sceneID", sceneID);
        data.putExtra("com.qualanix.artbook.START_GAME_THUMB_INDEX", thumbIndex);
        data.putExtra("noVideoAvailable", noVideoAvailable);
        setResult(resultCode, data);    // Auto unlock and back to drawing board on success; nothing otherwise...
        finish();
    }

    void watchVideo() {
        // false means no ad was shown, so the popup closes with the no-video flag; otherwise the
        // ad's callback hands earnedReward to dismissPopup.
        if (!AdManager.getInstance().showRewardAd( this, this::dismissPopup )) {
            showAlertNoVideo();
        }
    }

    void dismissPopup(boolean earnedReward) {
        if (earnedReward)  {
            if ( ! isUnlocked ) {
                // Only locked scenes are recorded in Settings before the popup returns RESULT_OK.
                Settings.unlockImageID( sceneID, true );
            }

            handleBack(RESULT_OK, false);
        }
        else {
            handleBack(RESULT_CANCELED, false);
        }
    }

    void showAlertNoVideo() {
        handleBack(RESULT_CANCELED, true );
    }

    void updateCommentsList(List<GetCommentsForSceneQuery.GetCommentsForScene> comments) {
        // A null list leaves every comments view as it was.
        if (comments == null)
            return;

        int commentsCount = 0;
        int likesCount = 0;
        int dislikesCount = 0;

        // Example: grades 1, -1, 0 with texts "nice", "", "" count one like, one dislike and, if
        // its author is not blocked, one comment, shown as single_comment.
        for(var comment: comments) {
            if (comment.getGrade() > 0)
                likesCount++;
            if (comment.getGrade() < 0)
                dislikesCount++;

            // Grades count for every entry, but only non-empty texts from unblocked users count as
            // comments.
            if (!comment.getComment().isEmpty() &&
                !OnlineHelperFunctions.getInstance().isUserBlocked(comment.getUsername()))
                commentsCount++;
        }

        var sceneStat = OnlineHelperFunctions.getInstance().getSceneStat(sceneID);

        // Stored scene stats, when present, replace the like and dislike counts taken from the
        // list.
        if (sceneStat != null )
        {
           likesCount = sceneStat.likes;
           dislikesCount = sceneStat.dislikes;
        }

        if (commentsCount == 0) {
            binding.commentsRecyclerView.setVisibility(View.INVISIBLE);
            binding.finishColoringAndBeTheFirstToComment.setVisibility(View.VISIBLE);
            binding.finishColoringAndBeTheFirstToComment.setTextColor(Color.BLACK);

            // Rating is offered only on a finished picture; below 1.0 the text asks the user to
            // finish and has no click action.
            if (progress < 1.0f)
                binding.finishColoringAndBeTheFirstToComment.setText(R.string.finish_coloring_and_be_the_first_to_comment);
            else {
                binding.finishColoringAndBeTheFirstToComment.setText(R.string.tap_to_rate_and_post_a_comment);
                binding.finishColoringAndBeTheFirstToComment.setOnClickListener(v ->
                        startActivity(new Intent(this, UserFeedbackActivity.class).putExtra("sceneID", sceneID)));
            }
        }
        else
        {
            binding.commentsRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));

            // The adapter receives the whole list, including entries not counted above.
            binding.commentsRecyclerView.setAdapter(new CommentsRecyclerViewAdapter(comments,
                    sceneID, this,
                    _reportUserStartForResult, _reportStartForResult ));

            // let the RecyclerView fill its parent
            var layoutParams = binding.commentsRecyclerView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

            binding.commentsRecyclerView.setLayoutParams(layoutParams);
        }

        // Zero takes the plural format, showing d_comments with 0.
        if (commentsCount == 1)
            binding.commentsHeader.commentsLabel.setText(R.string.single_comment);
        else
            binding.commentsHeader.commentsLabel.setText(getString(R.string.d_comments, commentsCount));

        binding.commentsHeader.likesLabel.setText(String.valueOf(likesCount));
        binding.commentsHeader.dislikesLabel.setText(String.valueOf(dislikesCount));
    }

}
