/*
 * Shows the user's saved artwork in three tabbed pages (all, in progress, finished) alongside
 * login, sync and avatar status, all driven by a MyWorkViewModel scoped to the activity.
 * onCreateView builds a pager adapter whose pages each observe one category list, links the tabs
 * to the pager, restores the last selected tab from the view model and writes later page changes
 * back into it. The view model's visibility, text, avatar and error LiveData are bound straight to
 * views, and the four profile-related controls all open the profile screen. onDestroyView detaches
 * the shared list observer and the page callback, then drops the binding.
 */
package com.qualanix.artbook.ui.mywork;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.qualanix.artbook.BuildConfig;
import com.qualanix.artbook.R;
import com.qualanix.artbook.databinding.FragmentMyWorkBinding;
import com.qualanix.artbook.inapp.SRSubscriptionModel;
import com.qualanix.artbook.model.MainMenuImageInfo;
import com.qualanix.artbook.online.OnlineHelperFunctions;
import com.qualanix.artbook.ui.ArtThumbListFragment;
import com.qualanix.artbook.ui.UserProfileActivity;
import com.qualanix.artbook.util.Util;

import java.util.ArrayList;
import java.util.List;

public class MyWorkFragment extends Fragment {


    /**
     * Obtained from the activity's store, so the same instance outlives this fragment's view and
     * keeps the lists and selected tab across view recreation.
     */
    MyWorkViewModel myWorkViewModel;

    private FragmentMyWorkBinding binding;

    /**
     * Held in a field so onDestroyView can unregister the very instance registered here.
     */
    ViewPager2.OnPageChangeCallback onPageChangeCallback;

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        myWorkViewModel = new ViewModelProvider(requireActivity()).get(MyWorkViewModel.class);
        binding = FragmentMyWorkBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        // The three categories are added in a fixed order; tab positions 0, 1 and 2 map to all, in
        // progress and finished, and selectedCategory stores that index.
        // The adapter observes the view's lifecycle, which ends with this view, not the
        // fragment's, which would keep every earlier pager.
        Adapter adapter = new Adapter(getChildFragmentManager(), getViewLifecycleOwner().getLifecycle());
        adapter.addCategory(getString(R.string.all),myWorkViewModel.allWorkCategory,getViewLifecycleOwner());
        adapter.addCategory(getString(R.string.in_progress),myWorkViewModel.inProgressCategory,getViewLifecycleOwner());
        adapter.addCategory(getString(R.string.finished),myWorkViewModel.completedWorkCategory,getViewLifecycleOwner());
        binding.viewpager.setAdapter(adapter);

        TabLayout tabs = root.findViewById(R.id.tabs);
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tabs, binding.viewpager,
                (tab, position) -> tab.setText(" " + adapter.getTitle(position) + " "));
        tabLayoutMediator.attach();

        onPageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                myWorkViewModel.selectedCategory = position;
            }};

        // Restoring the tab before registering the callback means the callback records only
        // changes made after this point; passing false skips the scroll animation.
        binding.viewpager.setCurrentItem(myWorkViewModel.selectedCategory,false);
        binding.viewpager.registerOnPageChangeCallback(onPageChangeCallback);


        // The view model must only post non-null Integers to these visibility fields, because the
        // method references unbox them into setVisibility(int).
        myWorkViewModel.loadingScreenVisibility.observe(getViewLifecycleOwner(),binding.workInProgressView.workInProgressView::setVisibility);
        myWorkViewModel.loggedInVisibility.observe(getViewLifecycleOwner(),binding.loggedInView::setVisibility);
        myWorkViewModel.loggedOutVisibility.observe(getViewLifecycleOwner(),binding.loggedOutView::setVisibility);
        myWorkViewModel.loggedUserNameLabelText.observe(getViewLifecycleOwner(),binding.showProfileButton::setText);
        myWorkViewModel.syncStatusText.observe(getViewLifecycleOwner(),binding.syncStatusTextView::setText);

        binding.saveProgressButton.setOnClickListener(v -> {showProfileActivity();});
        binding.avatarButton.setOnClickListener(v -> {showProfileActivity();});
        binding.avatarView.setOnClickListener(v -> {showProfileActivity();});
        binding.showProfileButton.setOnClickListener(v -> {showProfileActivity();});

        // LiveData hands the last value to a new observer, so a message left uncleared would pop
        // up again after view recreation; the dialog clears it for that reason.
        myWorkViewModel.profileUpdateErrorMessage.observe(getViewLifecycleOwner(),this::showErrorMessage);
        myWorkViewModel.avatarID.observe(getViewLifecycleOwner(),binding.avatarView::setAvatarID);
        myWorkViewModel.avatarUpdateInProgress.observe(getViewLifecycleOwner(),binding.avatarLoading::setVisibility);

        // The login bonus fills the number placeholder in the hint text. Subscribers get the label
        // hidden.
        binding.whyShouldWeLoginLabel.setText(getString(R.string.login_and_get_d_hints,BuildConfig.LOGIN_BONUS_HINTS));
        if (SRSubscriptionModel.getInstance().currentIsActive()) {
            binding.whyShouldWeLoginLabel.setVisibility(View.GONE);
        }

        //update progress
        OnlineHelperFunctions.getInstance().updateSceneStats();

        // One observer on all three lists, so any list update re-decides between the placeholder
        // and the tabs.
        myWorkViewModel.allWorkCategory.observe(getViewLifecycleOwner(),workObserver);
        myWorkViewModel.inProgressCategory.observe(getViewLifecycleOwner(),workObserver);
        myWorkViewModel.completedWorkCategory.observe(getViewLifecycleOwner(),workObserver);

        return root;
    }


    /**
     * Created once per fragment instance, so onDestroyView can remove exactly the reference passed
     * to observe.
     */
    Observer<List<MainMenuImageInfo>> workObserver = list -> {
        updateContentVisibility();
    };

    /**
     * Null or empty messages are ignored, which is what lets clearErrorMessage reset the value to
     * null without opening another dialog.
     */
    void showErrorMessage(String message) {
        if ((message != null) && !message.isEmpty()) {
            androidx.appcompat.app.AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), Util.alertDialogResID());
            builder.setMessage(message);
            builder.setTitle(R.string.error);
            builder.setCancelable(true);
            builder.setPositiveButton(
                    R.string.ok,
                    (dialog, id) -> myWorkViewModel.clearErrorMessage());
            // Dismissing by back or outside tap also clears the message, so it is not shown again
            // on the next observation.
            builder.setOnCancelListener(dialog -> myWorkViewModel.clearErrorMessage());
            builder.create().show();
        }
    }


    void showProfileActivity() {
        Intent i = new Intent(getActivity(), UserProfileActivity.class);
        this.startActivity(i);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The observer dereferences binding, so it is removed before binding is set to null to
        // keep later list updates from reaching a null binding.
        myWorkViewModel.allWorkCategory.removeObserver(workObserver);
        myWorkViewModel.inProgressCategory.removeObserver(workObserver);
        myWorkViewModel.completedWorkCategory.removeObserver(workObserver);
        binding.viewpager.unregisterOnPageChangeCallback(onPageChangeCallback);
        binding = null;
    }



    /**
     * Content counts as empty only when all three lists are null or empty; for example all = [a]
     * with the other two empty still shows the tabs. INVISIBLE keeps the placeholder's layout
     * space, while GONE frees the tabs' space.
     */
    void updateContentVisibility() {
        boolean contentEmpty = true;
        List<MainMenuImageInfo> all = myWorkViewModel.allWorkCategory.getValue();
        List<MainMenuImageInfo> completed = myWorkViewModel.completedWorkCategory.getValue();
        List<MainMenuImageInfo> inProgress = myWorkViewModel.inProgressCategory.getValue();
        if ((all != null) && (all.size() > 0)) contentEmpty = false;
        if ((completed != null) && (completed.size() > 0)) contentEmpty = false;
        if ((inProgress != null) && (inProgress.size() > 0)) contentEmpty = false;
        if (contentEmpty) {
            binding.placeholderImage.setVisibility(View.VISIBLE);
            binding.tabs.setVisibility(View.GONE);
        } else
        {
            binding.placeholderImage.setVisibility(View.INVISIBLE);
            binding.tabs.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds pre-built page fragments and their titles in parallel lists filled by addCategory, so
     * position n has fragment n and title n.
     */
    static class Adapter extends FragmentStateAdapter {

        private final List<ArtThumbListFragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        Adapter(FragmentManager fm, Lifecycle lifecycle) {
            super(fm, lifecycle);
        }

        @Override
        public int getItemCount() {
            return fragments.size();
        }

        @Override
        public long getItemId(int position) {
            // The id comes from the fragment instance's hashCode and containsItem checks ids
            // against the same list, so the two must stay in step for the pager to keep or drop
            // page state correctly.
            return fragments.get(position).hashCode();
        }

        @Override
        public boolean containsItem(long itemId) {
            for (Fragment f: fragments) {
                if (f.hashCode() == itemId) return true;
            }
            return false;
        }

        @Override
        public Fragment createFragment(int position) {
            // Returns the instance built in addCategory rather than a fresh one, so its list
            // updates reach the page actually shown.
            return fragments.get(position);
        }

        public String getTitle(int position) {
            return titles.get(position);
        }

        /**
         * The lists are changed without notifying the pager, so categories belong before
         * setAdapter. The page starts with the current value, which is null before the first scan
         * posts, and later lists arrive through the observer.
         */
        public void addCategory(String title, MutableLiveData<List<MainMenuImageInfo>> infoList, LifecycleOwner viewLifecycleOwner) {
            titles.add(title);
            ArtThumbListFragment fragment = ArtThumbListFragment.newInstance(infoList.getValue(),false);
            fragments.add(fragment);
            infoList.observe(viewLifecycleOwner,fragment::updateCategoryIndex);
        }
    }
}
