/*
 * Shows the art library as swipeable pages, one per section reported by ColoringImageManager, with
 * tabs and a bottom sheet for jumping between sections. The activity-scoped LibraryViewModel
 * drives the loading overlay through LiveData, and its shouldRefresh signal makes the nested
 * Adapter rebuild its pages and restore the saved page index. The page change callback writes the
 * current page back to the view model, so the selection outlives this view. A header banner
 * switches between the app title and a discount promo sized to the screen width. A discount alert,
 * or failing that a cross-promo alert, is shown through the view model's updateHeader callback.
 */
package com.qualanix.artbook.ui.library;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.qualanix.artbook.R;
import com.qualanix.artbook.RemoteConfigManager;
import com.qualanix.artbook.analytics.Analytics;
import com.qualanix.artbook.databinding.FragmentLibraryBinding;
import com.qualanix.artbook.databinding.LibraryLoadInProgressViewBinding;
import com.qualanix.artbook.inapp.SRSubscriptionModel;
import com.qualanix.artbook.model.ColoringImageManager;
import com.qualanix.artbook.model.MainMenuImageInfo;
import com.qualanix.artbook.online.OnlineHelperFunctions;
import com.qualanix.artbook.settings.Settings;
import com.qualanix.artbook.ui.ArtThumbListFragment;
import com.qualanix.artbook.ui.CommonArtListFragment;
import com.qualanix.artbook.ui.PremiumActivity;
import com.qualanix.artbook.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class LibraryFragment extends CommonArtListFragment
{
	LibraryViewModel libraryViewModel = null;
	ViewPager2.OnPageChangeCallback onPageChangeCallback;

	private FragmentLibraryBinding binding;
	private LibraryLoadInProgressViewBinding workInProgressBinding;

	/**
	 * Whatever the premium screen returns, the banner is rebuilt afterwards, because the discount
	 * state may have changed while it was open.
	 */
	ActivityResultLauncher<Intent> premiumStartForResult = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
			result -> {
		if (result.getResultCode() == Activity.RESULT_OK)
		{
			Intent resIntent = result.getData();
		}

		updateBanner();
	});

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Scoped to the activity, so selectedCategory and the LiveData state survive this
		// fragment's view being destroyed and recreated.
		libraryViewModel = new ViewModelProvider(requireActivity()).get(LibraryViewModel.class);

		binding = FragmentLibraryBinding.inflate(inflater, container, false);
		View root = binding.getRoot();

		Util.decreaseHorizontalScrollSensitivity(binding.viewpager);

		// Uses the child fragment manager and the view lifecycle, so the page fragments are tied
		// to this fragment's view.
		final Adapter adapter = new Adapter(getChildFragmentManager(), getViewLifecycleOwner().getLifecycle());

		binding.viewpager.setAdapter(adapter);

		TabLayout tabs = root.findViewById(R.id.tabs);

		// Tab titles come from the adapter at the same positions as its pages; the mediator
		// rebuilds the tabs whenever the adapter reports a change.
		TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabs,
				binding.viewpager, true, false,
				(tab, position) -> tab.setText(adapter.getTitle(position)));
		tabLayoutMediator.attach();

		workInProgressBinding = binding.workInProgressView;

		// Setup binding.
		libraryViewModel.loadingScreenVisibility.observe(getViewLifecycleOwner(), workInProgressBinding.workInProgressView::setVisibility);
		libraryViewModel.retryButtonVisibility.observe(getViewLifecycleOwner(), workInProgressBinding.retryButton::setVisibility);
		libraryViewModel.noNetworkImageVisibility.observe(getViewLifecycleOwner(), workInProgressBinding.noNetworkImage::setVisibility);
		libraryViewModel.infoTextLabelVisibility.observe(getViewLifecycleOwner(), workInProgressBinding.infoTextLabel::setVisibility);
		libraryViewModel.libraryLoadingProgressBarVisibility.observe(getViewLifecycleOwner(), workInProgressBinding.libraryLoadingProgressBar::setVisibility);
		libraryViewModel.infoTextLabel.observe(getViewLifecycleOwner(), workInProgressBinding.infoTextLabel::setText);

		// Tabs and the categories button are hidden when there are no sections. The adapter must
		// be refreshed before the page is restored, because ViewPager2 ignores or clamps
		// setCurrentItem against the old item count; for example, a saved index 3 with zero pages
		// would be lost.
		libraryViewModel.shouldRefresh.observe(getViewLifecycleOwner(), x -> {
			if (ColoringImageManager.getInstance().getNumberOfSections() > 0) {
				binding.tabs.setVisibility(View.VISIBLE);
				binding.categoriesButton.setVisibility(View.VISIBLE);
			} else {
				binding.tabs.setVisibility(View.GONE);
				binding.categoriesButton.setVisibility(View.GONE);
			}

			adapter.refreshContent();

			binding.viewpager.setCurrentItem(libraryViewModel.selectedCategory, false);
		});

		// Fires for swipes, tab taps and programmatic setCurrentItem calls alike, so every page
		// change is recorded in the view model.
		onPageChangeCallback = new ViewPager2.OnPageChangeCallback()
		{
			@Override
			public void onPageSelected(int position)
			{
				super.onPageSelected(position);
				libraryViewModel.selectedCategory = position;
			}
		};

		binding.viewpager.registerOnPageChangeCallback(onPageChangeCallback);

		workInProgressBinding.retryButton.setOnClickListener(v -> libraryViewModel.retryNetworkClicked());
		// Runs only while this fragment's activity is the top activity. At most one alert appears
		// per call, and the discount alert takes priority over the cross-promo.
		libraryViewModel.updateHeader = () -> {
			String topActivity = Util.getTopActivityName();
			Activity currentActivity = getActivity();
			if (topActivity != null && currentActivity != null && topActivity.endsWith(currentActivity.getLocalClassName()))
			{
				boolean discountShown = showCurrentDiscountAlert();

				if (!discountShown)
				{
					RemoteConfigManager.getInstance().showCurrentCrossPromoAlert(currentActivity);
				}
			}
		};

		OnlineHelperFunctions.getInstance().updateSceneStats();

		updateBanner();

		binding.appPromoBannerLayout.promoCardView.setOnClickListener(v -> {
			premiumStartForResult.launch(new Intent(getContext(), PremiumActivity.class));
		});

		binding.categoriesButton.setOnClickListener(v -> {
			Analytics.getInstance().logEventWithName("tap_more_categories");

			showCategoriesSheet();
		});

		return root;
	}

	/**
	 * Shows the discount alert once per discount, guarded by the persisted "discountAlertShowed"
	 * flag. The flag is cleared only when no discount is active and the discount type is None, so
	 * the next discount can alert again. Returns true only when the alert was shown by this call.
	 */
	boolean showCurrentDiscountAlert()
	{
		boolean shownDiscountAlert = false;
		if (SRSubscriptionModel.getInstance().discountIsActive())
		{
			if (!Settings.getBoolean("discountAlertShowed", false))
			{
				Settings.setBoolean("discountAlertShowed", true);

				shownDiscountAlert = true;
				String discountString = RemoteConfigManager.getInstance().currentDiscountText();
				showCurrentCrossPromoAlert(discountString, getString(R.string.hurry_offer_ends_soon), discountString,
						(dialog, whichButton) -> premiumStartForResult.launch(new Intent(getContext(), PremiumActivity.class)));
			}
		}
		else
		{
			if (RemoteConfigManager.getInstance().currentDiscountType() == RemoteConfigManager.DiscountType.None)
				Settings.setBoolean("discountAlertShowed", false);
		}

		return shownDiscountAlert;
	}

	/**
	 * Not cancelable, so the dialog closes only through one of its two buttons; Cancel does
	 * nothing beyond the dismissal that AlertDialog performs.
	 */
	void showCurrentCrossPromoAlert(String title, String mainText, String positiveTitle,
										 DialogInterface.OnClickListener buttonClick) {
		AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), Util.alertDialogResID());

		builder.setMessage(mainText);
		builder.setTitle(title);
		builder.setCancelable(false);

		builder.setNegativeButton(R.string.cancel, (dialog, whichButton) -> {
		});

		builder.setPositiveButton(positiveTitle, buttonClick);

		// Show the positive button in bold.
		AlertDialog ad = builder.create();
		// The button exists only once the dialog is shown, so the bold typeface is applied in the
		// show listener instead of on the builder.
		ad.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialogInterface) {
				((AlertDialog)dialogInterface).getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(Typeface.DEFAULT,
						Typeface.BOLD);
			}
		});

		ad.show();
	}

	/**
	 * Shows the promo banner with the discount text while a discount is active, and the title
	 * banner otherwise.
	 */
	void updateBanner()
	{
		if (SRSubscriptionModel.getInstance().discountIsActive())
		{
			binding.appTitleBannerLayout.appTitleBanner.setVisibility(View.GONE);
			binding.appPromoBannerLayout.appPromoBanner.setVisibility(View.VISIBLE);

			String discountString = RemoteConfigManager.getInstance().currentDiscountText();
			binding.appPromoBannerLayout.offerTextView.setText(discountString);

			/* Do not interfere with the changing size of textview. */

			Paint textPaint = binding.appPromoBannerLayout.offerTextView.getPaint();
			float oldPaintSize = textPaint.getTextSize();

			Rect bounds = new Rect();
			// The text is measured at size 150 on the TextView's own paint, so the previous size
			// is restored straight away to leave its rendering unchanged.
			textPaint.setTextSize(150);
			textPaint.getTextBounds(discountString, 0, discountString.length(), bounds);
			textPaint.setTextSize(oldPaintSize);

			float promoLabelHorizontalMargin = getResources().getDimension(R.dimen.promoLabelHorizontalMargin);
			float promoCardHorizontalPadding = getResources().getDimension(R.dimen.promoCardPadding);
			// The margin and the card padding apply on both sides, hence the doubling.
			float horizontalPaddings = (promoLabelHorizontalMargin + promoCardHorizontalPadding) * 2;

			/* Get display size */
			Display display = requireActivity().getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			int phoneUsableWidth = size.x;
			int phoneUsableHeight = size.y;

			LinearLayoutCompat.LayoutParams labelParams = null;
			// The label width is the smaller of the measured text width and the display width
			// minus the paddings. For example, a 1080 px display with 16 px margin and 8 px
			// padding leaves 1032 px, so text measuring 1400 px gets a 1032 px label. Its height
			// is always the measured height at size 150.
			if ((phoneUsableWidth - horizontalPaddings) > bounds.width())
			{
				labelParams = new LinearLayoutCompat.LayoutParams(bounds.width(), bounds.height());
			}
			else
			{
				labelParams = new LinearLayoutCompat.LayoutParams((int)(phoneUsableWidth - horizontalPaddings), bounds.height());
			}

			labelParams.setMarginStart((int) promoLabelHorizontalMargin);
			labelParams.setMarginEnd((int) promoLabelHorizontalMargin);

			binding.appPromoBannerLayout.offerTextView.setLayoutParams(labelParams);
			binding.appPromoBannerLayout.offerTextView.requestLayout();
		}
		else
		{
			binding.appTitleBannerLayout.appTitleBanner.setVisibility(View.VISIBLE);
			binding.appPromoBannerLayout.appPromoBanner.setVisibility(View.GONE);
		}
	}

	void showCategoriesSheet()
	{
		// The sheet receives the section names and the current page so it can mark the selection.
		CategoriesSheetFragment sheetFragment = CategoriesSheetFragment.newInstance(libraryViewModel.categoryNames(), libraryViewModel.selectedCategory);

		sheetFragment.itemClickListener = v -> {
			// Each item's tag holds its page index. Switching pages without animation still fires
			// onPageSelected, which stores the new index in the view model.
			int index = (int) v.getTag();
			binding.viewpager.setCurrentItem(index, false);
			sheetFragment.dismiss();
		};

		sheetFragment.show(getChildFragmentManager(), "ModalBottomSheetDialogFragment");
	}

	/**
	 * Starts at -1, which no orientation value matches, so the first configuration change always
	 * rebuilds the banner.
	 */
	int oldOrientation = -1;

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		// The display width changes with orientation, so the promo label is marked for layout
		// again and resized by updateBanner.
		if (newConfig.orientation != oldOrientation)
		{
			oldOrientation = newConfig.orientation;
			binding.appPromoBannerLayout.appPromoBanner.requestLayout();
			binding.appPromoBannerLayout.offerTextView.forceLayout();
			updateBanner();
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		// The view model outlives this fragment, so the callback that captures it is dropped here.
		if (libraryViewModel != null)
			libraryViewModel.updateHeader = null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// The callback and the adapter are released before the binding is cleared, while the view
		// pager is still reachable.
		binding.viewpager.unregisterOnPageChangeCallback(onPageChangeCallback);

		// Release the adapter and the view bindings.
		binding.viewpager.setAdapter(null);

		workInProgressBinding = null;
		binding = null;
	}

	/**
	 * Keeps one prebuilt page fragment per section title in a map, and the page order in the
	 * titles list. The page count is the map size, so section titles must be distinct for
	 * positions to line up with titles.
	 */
	static class Adapter extends FragmentStateAdapter {
		private final Map<String, ArtThumbListFragment> fragments = new HashMap<>();

		private List<String> titles = new ArrayList<String>();

		Adapter(FragmentManager fm, Lifecycle lifecycle) {
			super(fm, lifecycle);
		}

		@Override
		public int getItemCount() {
			return fragments.size();
		}

		@Override
		public long getItemId(int position)
		{
			// The id is the fragment's hash code, so a section keeps the same id across refreshes
			// while its fragment is reused, and FragmentStateAdapter keeps that page instead of
			// recreating it.
			return Objects.requireNonNull(fragments.get(titles.get(position))).hashCode();
		}

		@Override
		public boolean containsItem(long itemId) {
			// Scans the current fragments; an id counts as present only if a live page fragment
			// has that hash code.
			for (Fragment f : fragments.values()) {
				if (f.hashCode() == itemId)
					return true;
			}

			return false;
		}

		@Override
		public Fragment createFragment(int position) {
			// Returns the fragment built in refreshContent instead of creating a new one.
			ArtThumbListFragment fragment = fragments.get(titles.get(position));

			return Objects.requireNonNull(fragment);
		}

		public String getTitle(int position) {
			return titles.get(position);
		}

		/**
		 * Reuses the fragment of any section whose title is unchanged and passes it the new
		 * images. It creates fragments for new titles and drops those no longer listed. For
		 * example, old [A, B] and new [B, C] update B, create C, remove A and notify; an unchanged
		 * [A, B] only updates its fragments and sends no notification.
		 */
		public void refreshContent()
		{
			int sections = ColoringImageManager.getInstance().getNumberOfSections();

			List<String> newSectionNames = new ArrayList<>();

			boolean needsRefresh = false;

			for (int i = 0; i < sections; i++) {
				String sectionTitle = ColoringImageManager.getInstance().getSectionName(i);
				List<MainMenuImageInfo> categoryImages = ColoringImageManager.getInstance().getElementsInSection(i);

				newSectionNames.add(sectionTitle);

				if (fragments.containsKey(sectionTitle))
					Objects.requireNonNull(fragments.get(sectionTitle)).updateCategoryIndex(categoryImages);
				else
				{
					fragments.put(sectionTitle, ArtThumbListFragment.newInstance(categoryImages, true));
					needsRefresh = true;
				}
			}

			// Remove fragments, not needed anymore.
			List<String> fragmentsOldNames = new ArrayList<>(fragments.keySet());

			for (String f : fragmentsOldNames) {
				if (!newSectionNames.contains(f))
				{
					fragments.remove(f);
					needsRefresh = true;
				}
			}

			// A pure reordering also counts as a change, since the list comparison is
			// order-sensitive.
			if (!newSectionNames.equals(titles)) {
				titles =  newSectionNames;
				needsRefresh = true;
			}

			if (needsRefresh) {
				// With stable ids from getItemId, this lets FragmentStateAdapter keep pages whose
				// ids remain and remove the rest.
				notifyDataSetChanged();
			}
		}

		@Override
		public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView)
		{
			super.onDetachedFromRecyclerView(recyclerView);
		}
	}
}
