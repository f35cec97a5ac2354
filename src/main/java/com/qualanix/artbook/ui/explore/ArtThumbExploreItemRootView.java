package com.qualanix.artbook.ui.explore;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Root of one explore section (fragment_explore_item_list): its titles, "see all" and the
 * horizontal row of thumbnails.
 */
public class ArtThumbExploreItemRootView extends ConstraintLayout {

    /**
     * This is the constructor used when the view is inflated from XML.
     */
    public ArtThumbExploreItemRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
