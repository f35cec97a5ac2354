package com.qualanix.artbook.ui.explore;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.qualanix.artbook.Constants;
import com.qualanix.artbook.databinding.FragmentExploreBinding;
import com.qualanix.artbook.databinding.LibraryLoadInProgressViewBinding;
import com.qualanix.artbook.model.ColoringImageManager;
import com.qualanix.artbook.util.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ExploreFragment extends Fragment {

    private FragmentExploreBinding binding;
    private LibraryLoadInProgressViewBinding workInProgressBinding;
    int oldOrientation = -1;
    ExploreViewModel exploreViewModel;
    ViewPager2.OnPageChangeCallback eventPageChangeCallback;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        exploreViewModel = new ViewModelProvider(requireActivity()).get(ExploreViewModel.class);
        binding = FragmentExploreBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        Util.increaseHorizontalScrollSensitivity(binding.eventPager);

        final RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        workInProgressBinding = binding.workInProgressView;
        exploreViewModel.loadingScreenVisibility.observe(getViewLifecycleOwner(), workInProgressBinding.workInProgressView::setVisibility);
        exploreViewModel.retryButtonVisibility.observe(getViewLifecycleOwner(), workInProgressBinding.retryButton::setVisibility);
        exploreViewModel.noNetworkImageVisibility.observe(getViewLifecycleOwner(), workInProgressBinding.noNetworkImage::setVisibility);
        exploreViewModel.infoTextLabelVisibility.observe(getViewLifecycleOwner(), workInProgressBinding.infoTextLabel::setVisibility);
        exploreViewModel.libraryLoadingProgressBarVisibility.observe(getViewLifecycleOwner(), workInProgressBinding.libraryLoadingProgressBar::setVisibility);
        exploreViewModel.infoTextLabel.observe(getViewLifecycleOwner(), workInProgressBinding.infoTextLabel::setText);

        exploreViewModel.exploreItemDataList.observe(getViewLifecycleOwner(), this::updateData);
        oldOrientation = getResources().getConfiguration().orientation;
        setupEventPager(null);

        // Jumps without animation; after a swipe lands on a duplicate end card, this moves to the
        // matching inner card so scrolling seems endless.
        exploreViewModel.eventIndex.observe(getViewLifecycleOwner(), idx -> {
            EventPagerAdapter adapter = (EventPagerAdapter) binding.eventPager.getAdapter();
            // Skipped for an empty adapter, where realIndexToFakeIndex would return -1.
            if (idx != null && adapter != null && adapter.getItemCount() > 0) {
                binding.eventPager.setCurrentItem(adapter.realIndexToFakeIndex(idx), false);
            }
        });

        workInProgressBinding.retryButton.setOnClickListener((v) -> {
            exploreViewModel.reloadNetworkConfig();
        });

        // Create a new ViewPager2.OnPageChangeCallback
        eventPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);

                // The ViewPager is idle
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    // Get the current position
                    int pos = binding.eventPager.getCurrentItem();

                    EventPagerAdapter adapter = (EventPagerAdapter) binding.eventPager.getAdapter();

                    // Set the viewModel eventIndex. This will trigger the code
                    // above that will set the viewpager to the correct position.
                    if (adapter != null) {
                        exploreViewModel.eventIndex.setValue(pos);
                    }
                }
            }
        };

        binding.eventPager.registerOnPageChangeCallback(eventPageChangeCallback);

        return root;
    }

    void updateEventVisibility() {
        // Get the fragment adapter
        EventPagerAdapter adapter = (EventPagerAdapter) binding.eventPager.getAdapter();

        // If the adapter is null or has no fragments, hide the viewpager, otherwise show it
        if (adapter == null || adapter.getItemCount() == 0) {
            binding.eventPager.setVisibility(View.GONE);
        } else {
            binding.eventPager.setVisibility(View.VISIBLE);
        }
    }

    void updateEventAdapterContent() {
        // Get the existing adapter
        EventPagerAdapter adapter = (EventPagerAdapter) binding.eventPager.getAdapter();

        // If the existing adapter is not null, refresh its fragments (events)
        // If the returned fragment list of the adapter has changed
        if (adapter != null && adapter.refreshEvents()) {
            // Post a runnable to the view pager to request a transform
            binding.eventPager.post(() -> {
                binding.eventPager.requestTransform();
            });
        }
    }

    /**
     * Rebuilds the adapter, sizes and layout of the event pager; called with null on view
     * creation, where orientation is guessed from the window shape, and with an explicit flag on
     * rotation.
     */
    void setupEventPager(Boolean isLandscape) {
        binding.eventPager.setClipToPadding(false);

        // Create and set the new adapter
        EventPagerAdapter adapter = new EventPagerAdapter(getChildFragmentManager(), getViewLifecycleOwner().getLifecycle());
        adapter.refreshEvents();
        binding.eventPager.setAdapter(adapter);

        updateEventVisibility();

        // The number of fragments to keep loaded off-screen
        binding.eventPager.setOffscreenPageLimit(1);

        // These stay 0 when the context is not an Activity; the pager then gets zero height and no
        // margins.
        float minScreenDimension = 0;
        float maxScreenDimension = 0;
        boolean landscape = false;

        if (getContext() instanceof Activity) {
            // Get the smallest and largest screen dimensions from the display metrics, which are
            // known before the window is laid out; without an explicit orientation, landscape is
            // assumed when the screen is wider than high
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            minScreenDimension = Math.min(metrics.widthPixels, metrics.heightPixels);
            maxScreenDimension = Math.max(metrics.widthPixels, metrics.heightPixels);
            landscape = isLandscape == null ? metrics.widthPixels > metrics.heightPixels : isLandscape;
        }

        // Portrait example with a 1080 px short side: margin 59.4, gap 31.32, card width 961.2,
        // card height (int) 384.4 = 384.
        float screenMargin = minScreenDimension * Constants.START_OF_FIRST_BANNER_CELL_PERCENTS_SCREEN_WIDTH;
        float screenMarginWidth = minScreenDimension * 0.029f;
        float dimension = minScreenDimension - screenMargin * 2;

        // Set a 0.4 height/width ratio of the card
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.eventPager.getLayoutParams();
        FrameLayout.LayoutParams newParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (dimension * 0.4f));
        newParams.setMargins(0, params.topMargin, 0, params.bottomMargin);
        binding.eventPager.setLayoutParams(newParams);

        if (landscape) {
            // Landscape -> our dimension is the height

            // Adjust the constants to better fit the shorter height
            screenMargin = maxScreenDimension - dimension;
            screenMargin /= 2;
            screenMarginWidth = minScreenDimension * Constants.SPACE_BETWEEN_BANNER_CELLS_PERCENTS_SCREEN_WIDTH;

            // Subtract screenMarginWidth from the screen margin to create a gap, but
            // keep it clamped at its minimum screenMarginWidth
            // and at a maximum of 99% width of the card
            screenMarginWidth = Util.clampf(screenMargin - screenMarginWidth, screenMarginWidth, dimension * 0.99f);
        }

        // Used to translate views offscreen, so the adjacent part of the card is shown
        float offset = screenMargin + screenMarginWidth;

        // Create a page transformer
        ViewPager2.PageTransformer pageTransformer = (page, position) -> page.setTranslationX(-offset * (position));

        // Item decoration to margin the left and right
        ExploreFragment.HorizontalMarginItemDecoration horizontalMarginItemDecoration = new ExploreFragment.HorizontalMarginItemDecoration(getContext(), (int) screenMargin);

        // Delete the existing item decoration to not make the layout narrower and narrower
        if (binding.eventPager.getItemDecorationCount() > 0) {
            // Only one decoration is added here, so removing index 0 keeps the count at one across
            // repeated setups.
            binding.eventPager.removeItemDecorationAt(0);
        }

        // Add the horizontal margin item decoration
        binding.eventPager.addItemDecoration(horizontalMarginItemDecoration);

        // Get the current event index
        Integer idx = exploreViewModel.eventIndex.getValue();

        // If it is not null, re-set its value back and thus refresh its state
        if (idx != null) {
            // Re-setting the same value notifies the eventIndex observer, which scrolls the
            // freshly set adapter to that position.
            exploreViewModel.eventIndex.setValue(idx);
        } else {
            // It is null, default it to the first real item
            // (the events at both ends are duplicated to fake cyclic behaviour for the ViewPager2)
            if (adapter.getItemCount() > 1) {
                exploreViewModel.eventIndex.setValue(2);
            } else {
                exploreViewModel.eventIndex.setValue(0);
            }
        }

        // Set the view transformer as the above pageTransformer
        binding.eventPager.setPageTransformer(pageTransformer);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The pager sizes depend on orientation, so they are rebuilt only when it differs from
        // oldOrientation.
        if (newConfig.orientation != oldOrientation) {
            oldOrientation = newConfig.orientation;
            setupEventPager(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);

            binding.eventPager.invalidate();
            binding.eventPager.invalidateItemDecorations();
        }
    }

    /**
     * Refreshes the event cards from the current sections and replaces the list adapter with one
     * built from dataList.
     */
    void updateData(List<ExploreItemData> dataList) {
        updateEventAdapterContent();
        updateEventVisibility();

        binding.recyclerView.setAdapter(new ArtThumbExploreListRecyclerViewAdapter(dataList, getActivity()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        binding.recyclerView.setAdapter(null);

        // Unregistered here because the callback reads binding, which is nulled below.
        binding.eventPager.unregisterOnPageChangeCallback(eventPageChangeCallback);

        workInProgressBinding = null;
        binding = null;
    }

    /**
     * An item decoration for recyclerview that adds a margin to left and right.
     */
    static class HorizontalMarginItemDecoration extends RecyclerView.ItemDecoration {
        private final int horizontalMarginInPx;

        HorizontalMarginItemDecoration(Context context, int horizontalMarginInPx) {
            this.horizontalMarginInPx = horizontalMarginInPx;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.right = horizontalMarginInPx;
            outRect.left = horizontalMarginInPx;
        }
    }

    /**
     * Event pager adapter used to display the events in the ViewPager2 component.
     */
    static class EventPagerAdapter extends FragmentStateAdapter {
        /**
         * Internal fragment list
         */
        private List<EventPageFragment> fragments = new ArrayList<>();

        /**
         * Default constructor of the event pager adapter
         *
         * @param fragmentManager Fragment manager
         * @param lifecycle       Current fragment lifecycle
         */
        public EventPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        /**
         * Get the total count of fragments of the event page.
         *
         * @return Total number of fragments.
         */
        @Override
        public int getItemCount() {
            return fragments.size();
        }

        /**
         * Ids come from the fragment instances, so every refreshEvents that builds new fragments
         * also gives them new ids and makes the adapter recreate all pages.
         */
        @Override
        public long getItemId(int position) {
            return Objects.requireNonNull(fragments.get(position)).hashCode();
        }

        /**
         * Must agree with getItemId; a saved page whose fragment is no longer in the list is
         * discarded.
         */
        @Override
        public boolean containsItem(long id) {
            for (Fragment fragment : fragments) {
                if (fragment.hashCode() == id) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Create a fragment for a certain position
         *
         * @param position Position of the current fragment
         * @return The fragment at given position
         */
        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return Objects.requireNonNull(fragments.get(position));
        }

        /**
         * Get the name of the event at given position
         *
         * @param position Position of the event
         * @return Name of the event
         */
        public String getTitle(int position) {
            return fragments.get(position).getEventName();
        }

        /**
         * Refresh event fragments in the view pager.
         *
         * @return True if the fragment list is changed, false if nothing changed
         */
        public boolean refreshEvents() {
            List<String> eventCategories = new ArrayList<>();
            List<String> existingEventCategories = new ArrayList<>();

            for (EventPageFragment fragment : fragments) {
                existingEventCategories.add(fragment.getEventName());
            }

            int numberOfEventCategories = ColoringImageManager.getInstance().getNumberOfSections();

            for (int i = 0; i < numberOfEventCategories; ++i) {
                String category = ColoringImageManager.getInstance().getSectionName(i);
                if (ColoringImageManager.getInstance().isEventCategory(category)) {
                    eventCategories.add(category);
                }
            }

            if (eventCategories.size() > 1) {
                String first = eventCategories.get(0);
                String second = eventCategories.get(1);
                String secondToLast = eventCategories.get(eventCategories.size() - 2);
                String last = eventCategories.get(eventCategories.size() - 1);
                eventCategories.add(0, secondToLast);
                eventCategories.add(1, last);
                eventCategories.add(first);
                eventCategories.add(second);
            }

            if (!eventCategories.equals(existingEventCategories)) {
                List<EventPageFragment> fragments = new ArrayList<>();

                for (String category : eventCategories) {
                    fragments.add(EventPageFragment.newInstance(category));
                }

                // Replace the current fragments with the new ones
                this.fragments = fragments;

                // The fragments have changed, notify data set changed and reset all adapter fragments.
                notifyDataSetChanged();

                return true;
            }

            return false;
        }

        /**
         * Convert an index from real index to fake index. The fake index is the position in the
         * ViewPager2 list, where the events at both ends are duplicated to fake cyclic scrolling.
         *
         * @param realIndex Real index of the event
         * @return Fake index of the event fragment
         */
        int realIndexToFakeIndex(int realIndex) {
            if (fragments.size() == 1) {
                return 0;
            } else if (fragments.size() > 1) {
                if (realIndex == 0) {
                    return fragments.size() - 4;
                } else if (realIndex == 1) {
                    return fragments.size() - 3;
                } else if (realIndex == fragments.size() - 1) {
                    return 3;
                } else if (realIndex == fragments.size() - 2) {
                    return 2;
                } else {
                    return realIndex;
                }
            } else {
                return -1;
            }
        }
    }
}
