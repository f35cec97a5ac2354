/*
 * Shows MainMenuImageInfo thumbnails in a RecyclerView, normally as a grid whose span count is a
 * base column count doubled in landscape. onCreate picks the base count from the device type or an
 * arguments value. onCreateView builds the grid manager, padding, spacing decoration and adapter,
 * and it restores the grid state that onDestroyView saved. Items arrive through newInstance or
 * updateCategoryIndex, and whenever a view exists a new ArtThumbListRecyclerViewAdapter is built
 * from them.
 */
package com.qualanix.artbook.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualanix.artbook.ArtbookAplication;
import com.qualanix.artbook.Constants;
import com.qualanix.artbook.R;
import com.qualanix.artbook.model.MainMenuImageInfo;

import java.util.List;

/**
 * A fragment representing a list of Items.
 */
public class ArtThumbListFragment extends Fragment {

    /**
     * When an arguments bundle is present, the int under this key replaces the device-based column
     * count.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    private int _columnCount = 3;
    private GridLayoutManager _gridManager;
    /**
     * Grid state captured in onDestroyView and applied to the next grid manager in onCreateView,
     * so the scroll position survives view recreation while the fragment lives.
     */
    private Parcelable _gridState;
    private List<MainMenuImageInfo> _categoryItems;
    private boolean _mayHideCompleted = false;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ArtThumbListFragment() {
    }

    /**
     * Fields are set directly and no arguments bundle is attached, so onCreate keeps the
     * device-based column count.
     */
    public static ArtThumbListFragment newInstance(List<MainMenuImageInfo> categoryItems, boolean mayHideCompleted) {
        ArtThumbListFragment fragment = new ArtThumbListFragment();
        fragment._categoryItems = categoryItems;
        fragment._mayHideCompleted = mayHideCompleted;
        return fragment;
    }

    /**
     * Builds a fresh adapter rather than updating the old one; before the view exists the list is
     * only stored, for onCreateView to use.
     */
    public void updateCategoryIndex(List<MainMenuImageInfo> categoryItems) {
        _categoryItems = categoryItems;
        if (!(recyclerView == null)) {
            recyclerView.setAdapter(new ArtThumbListRecyclerViewAdapter(_categoryItems, false, false, _mayHideCompleted));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // For example, a phone gets 2 columns, so 4 spans in landscape; a tablet gets 3, so 6
        // spans.
        _columnCount = ArtbookAplication.isTablet() ? 3 : 2;

        if (getArguments() != null) {
            _columnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }

        int multiplier = _columnsMultiplierForOrientation(getResources().getConfiguration().orientation);
        // onCreateView replaces this manager; this one covers calls made before a view exists.
        _gridManager = new GridLayoutManager(getContext(), _columnCount * multiplier);
    }

    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_thumb_item_list, container, false);
        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            recyclerView = (RecyclerView) view;
            boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            int multiplier = isLandscape ? 2 : 1;
            // A count of 1 or less, reachable only through arguments, uses a plain vertical list
            // with no padding, decoration or saved grid state.
            if (_columnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {

                _gridManager = new GridLayoutManager(getContext(), _columnCount * multiplier);

                if (_gridState != null) {
                    _gridManager.onRestoreInstanceState(_gridState);
                }

                recyclerView.setLayoutManager(_gridManager);

                int margin = calculateRecyclerViewPadding();
                // Side padding comes from the shorter display side, matching the item spacing; the
                // bottom keeps a fixed 200 pixels.
                recyclerView.setPadding(margin, 0, margin, 200);

                recyclerView.addItemDecoration(new GridSpacingItemDecoration(Constants.SPACE_COLLECTION_VIEW_LEFT_PERCENTS_SCREEN_WIDTH));
            }

            if (_categoryItems != null) {
                recyclerView.setAdapter(new ArtThumbListRecyclerViewAdapter(_categoryItems, false, false, _mayHideCompleted));
                recyclerView.findViewHolderForAdapterPosition(2);
            }
        }
        return view;
    }

    public static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
        private final float spacingPercent;

        /**
         * spacingPercent is the fraction of the parent's shorter side used as the total gap
         * between neighbouring items.
         */
        public GridSpacingItemDecoration(float spacingPercent) {
            this.spacingPercent = spacingPercent;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int minX = Math.min(parent.getWidth(), parent.getHeight());
            // Each side gets half the gap, so two neighbours add up to the full gap: a 1000 by
            // 1600 parent at 0.04 gives 40, so 20 pixels per side.
            int spacing = (int) (minX * spacingPercent) / 2;
            outRect.top = spacing;
            outRect.bottom = spacing;
            outRect.right = spacing;
            outRect.left = spacing;
        }
    }

    /**
     * Uses the whole display's metrics rather than the view's size, with the same half-of-fraction
     * formula as the decoration.
     */
    int calculateRecyclerViewPadding() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int minX = Math.min(dm.widthPixels, dm.heightPixels);
        return (int) (minX * Constants.SPACE_COLLECTION_VIEW_LEFT_PERCENTS_SCREEN_WIDTH) / 2;
    }

    @Override
    public void onDestroyView() {
        // _gridManager always exists after onCreate, so the state can be saved even when a linear
        // list was shown.
        _gridState = _gridManager.onSaveInstanceState();
        if (recyclerView != null) {
            // Detaching the adapter unregisters its listeners; onCreateView sets a new one.
            recyclerView.setAdapter(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reached only when the activity handles configuration changes itself, so rotation changes
        // the span count here without recreating the view.
        int multiplier = _columnsMultiplierForOrientation(newConfig.orientation);
        _gridManager.setSpanCount(_columnCount * multiplier);
        // The spacing decoration is the only one this fragment adds, so index 0 is replaced and
        // offsets are recomputed for the new size.
        if (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(Constants.SPACE_COLLECTION_VIEW_LEFT_PERCENTS_SCREEN_WIDTH));
        recyclerView.invalidate();
        recyclerView.invalidateItemDecorations();
    }

    private int _columnsMultiplierForOrientation(int orientation) {
        // Landscape doubles the column count; every other orientation keeps it.
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
    }
}
