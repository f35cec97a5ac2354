/*
 * Shows a full-screen list of artworks whose scene IDs arrive in the launching intent, under an
 * optional title, subtitle and event header. onCreate fills the header views from the intent
 * extras, adds an ArtThumbListFragment built from the looked-up image infos, and switches the
 * window to sticky immersive mode. setupHeader sizes the event image for the orientation; onCreate
 * calls it once and onConfigurationChanged calls it again on rotation. The immersive flags are
 * re-applied from a visibility listener and from onWindowFocusChanged, and both the on-screen back
 * button and system back end in handleBack.
 */
package com.qualanix.artbook.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualanix.artbook.R;
import com.qualanix.artbook.databinding.ActivitySeeAllBinding;
import com.qualanix.artbook.model.ColoringImageManager;
import com.qualanix.artbook.model.MainMenuImageInfo;
import com.qualanix.artbook.ui.explore.EventPageFragment;
import com.qualanix.artbook.util.Util;

import java.util.ArrayList;

public class SeeAllActivity extends CommonMenuActivity {
    /**
     * Inflated in onCreate; every other method reaches the views through it.
     */
    ActivitySeeAllBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Util.setFullscreenFlags(getWindow());
        binding = ActivitySeeAllBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Retrieve info from the intent
        Intent intent = getIntent();

        // A missing extra hides the view with GONE, so it takes no space; the subtitle below
        // follows the same rule.
        final String title = intent.getStringExtra("title");
        if (title != null)
            binding.titleTextView.setText(title);
        else
            binding.titleTextView.setVisibility(View.GONE);

        final String subTitle = intent.getStringExtra("subTitle");
        if (subTitle != null)
            binding.subtitleTextView.setText(subTitle);
        else
            binding.subtitleTextView.setVisibility(View.GONE);

        final String eventTitle = intent.getStringExtra("eventTitle");

        // The event title is also written into titleTextView because setupHeader shows that view
        // instead of titleEventTextView in landscape.
        if (eventTitle != null) {
            binding.titleEventTextView.setText(eventTitle);
            binding.titleTextView.setText(eventTitle);
            // setupHeader runs only after the bitmap is set, since it checks the image view's
            // drawable; with no image the view is hidden and no resizing happens.
            final Bitmap image = EventPageFragment.getEventImage(eventTitle);
            if (image != null) {
                binding.seeAllImageView.setImageBitmap(image);
                // null makes setupHeader read the orientation from the display metrics, as no
                // Configuration is at hand here.
                setupHeader(null);
            }
            else {
                binding.seeAllImageView.setVisibility(View.GONE);
            }
        }
        else {
            binding.titleEventTextView.setVisibility(View.GONE);
            binding.seeAllImageView.setVisibility(View.GONE);
        }

        binding.backButton.setOnClickListener(v -> {
            handleBack();
        });

        // Only on a fresh start: after re-creation the fragment manager restores the fragment
        // under "seeAllTag", so adding it again would stack a second list.
        if (savedInstanceState == null) {
            var mainMenuImageInfos = new ArrayList<MainMenuImageInfo>();
            // The intent must carry this extra, since the loop reads it with no null check; each
            // ID becomes one MainMenuImageInfo in the same order.
            var sceneIDList = intent.getStringArrayListExtra( "sceneIDList" );

            for( var imgID : sceneIDList) {
                mainMenuImageInfos.add( ColoringImageManager.getInstance().getImageInfoFromImageID(imgID) );
            }

            ArtThumbListFragment fragment = ArtThumbListFragment.newInstance(mainMenuImageInfos, true);
            var tag = "seeAllTag";
            getSupportFragmentManager().
                    beginTransaction().
                    add(R.id.seeAllFragmentContainerView, fragment, tag).
                    commit();
        }

        // Kept for onWindowFocusChanged, which re-applies the flags only on KitKat or later.
        currentApiVersion = Build.VERSION.SDK_INT;

        // Enable full screen immersive mode
        final int flags = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;


        getWindow().getDecorView().setSystemUiVisibility(flags);    // hide status bar

        final View decorView = getWindow().getDecorView();
        // Re-apply the immersive flags whenever the system bars become visible again
        decorView
                .setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        // The FULLSCREEN bit clears when the user swipes the bars in; setting the
                        // flags again hides them. Changes that keep the bit set are ignored.
                        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0)
                        {
                            decorView.setSystemUiVisibility(flags);
                        }
                    }
                });

        }

    /**
     * Starts at -1, which equals no Configuration orientation constant, so while it holds that
     * value every configuration change reruns setupHeader.
     */
    int oldOrientation = -1;

    /**
     * null means derive the orientation from the screen size; otherwise the caller's landscape
     * flag decides.
     */
    void setupHeader(Boolean landscape) {
        final DisplayMetrics metrics = getResources().getDisplayMetrics();

        // width is the shorter screen side and max the longer one, whatever the rotation.
        final int width = Math.min( metrics.widthPixels, metrics.heightPixels);
        final int max = Math.max( metrics.widthPixels, metrics.heightPixels);

        boolean isLandscape;

        if( landscape == null )
            // From onCreate()
            isLandscape = metrics.widthPixels > metrics.heightPixels;
        else
            // From onConfigurationChanged();
            isLandscape = landscape;

        int size = isLandscape ? max: width ;

        Intent intent = getIntent();

        // Only event screens carry the header image; without "eventTitle", or when the event's
        // image was unavailable, the layout is left untouched.
        if(intent.hasExtra("eventTitle") && binding.seeAllImageView.getDrawable() != null) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.seeAllImageView.getLayoutParams();
            if (isLandscape) {
                // Landscape keeps an 80dp strip, e.g. 220 px at density 2.75. The image is
                // INVISIBLE, so it still reserves that height, and the plain title takes the event
                // title's place.
                params.height = (int) (80.f * metrics.density);
                binding.seeAllImageView.setVisibility(View.INVISIBLE);
                binding.titleTextView.setVisibility(View.VISIBLE);
                binding.titleEventTextView.setVisibility(View.GONE);
            } else {
                // Portrait uses two fifths of the shorter side: on a 1080 x 2340 screen size is
                // 1080, giving 432 px.
                params.height = (int) (size * 2.f / 5.f);
                binding.seeAllImageView.setVisibility(View.VISIBLE);
                binding.titleTextView.setVisibility(View.GONE);
                binding.titleEventTextView.setVisibility(View.VISIBLE);
            }
            // Setting the params back is what makes the view lay out again with the new height.
            binding.seeAllImageView.setLayoutParams(params);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Any orientation other than landscape, including undefined, gets the portrait layout.
        if (oldOrientation != configuration.orientation)
            setupHeader( configuration.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus returns after dialogs or app switches, which may have shown the bars; the flags
        // are re-applied only when focus is gained.
        if (currentApiVersion >= Build.VERSION_CODES.KITKAT && hasFocus) {
            // Recreate flags object directly
            final int flags = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    private int currentApiVersion;

    @Override
    public void onBackPressed() {
        // System back runs the superclass handling and then the same handleBack as the on-screen
        // back button.
        super.onBackPressed();
        handleBack();
    }

    /**
     * Both back paths end here; it finishes without setting a result.
     */
    void handleBack() {
        finish();
    }

}
