/*
 * Shows the category names passed to newInstance as a vertical list inside a bottom sheet. The
 * names and the selected index travel in the fragment's arguments, so they survive the fragment
 * being recreated. onCreateView reads them back into an ItemAdapter, which colours the selected
 * row and sends each row tap to itemClickListener.
 */
package com.qualanix.artbook.ui.library;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.qualanix.artbook.R;
import com.qualanix.artbook.databinding.FragmentCategoriesSheetListBinding;
import com.qualanix.artbook.databinding.FragmentCategoriesSheetListItemBinding;

import java.util.ArrayList;

/**
 * Bottom sheet listing the library's categories, the selected one highlighted. Each row's tag is
 * its index; a tap goes to itemClickListener, which the library sets.
 */
public class CategoriesSheetFragment extends BottomSheetDialogFragment {
    private static final String ARG_NAMES = "names";
    private static final String ARG_SELECTED_INDEX = "selectedIndex";

    /**
     * This field is not stored in the arguments, so it is null after the system recreates the
     * sheet. Taps are then ignored, because the row listener checks it on every tap.
     */
    public View.OnClickListener itemClickListener;

    /**
     * selectedIndex does not have to be a valid position. A value such as -1 matches no row, so no
     * row is highlighted.
     */
    public static CategoriesSheetFragment newInstance(ArrayList<String> names, int selectedIndex) {
        CategoriesSheetFragment fragment = new CategoriesSheetFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_NAMES, names);
        args.putInt(ARG_SELECTED_INDEX, selectedIndex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentCategoriesSheetListBinding binding = FragmentCategoriesSheetListBinding.inflate(inflater, container, false);
        binding.categoriesList.setLayoutManager(new LinearLayoutManager(getContext()));
        // requireArguments throws if the fragment was not built through newInstance. A null names
        // list would only fail later, in getItemCount.
        binding.categoriesList.setAdapter(new ItemAdapter(requireArguments().getStringArrayList(ARG_NAMES),
                requireArguments().getInt(ARG_SELECTED_INDEX)));
        return binding.getRoot();
    }

    private static class ViewHolder extends RecyclerView.ViewHolder {
        final FragmentCategoriesSheetListItemBinding binding;

        ViewHolder(FragmentCategoriesSheetListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter<ViewHolder> {
        private final ArrayList<String> names;
        private final int selectedIndex;

        ItemAdapter(ArrayList<String> names, int selectedIndex) {
            this.names = names;
            this.selectedIndex = selectedIndex;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(FragmentCategoriesSheetListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Each bind sets the text, colours, tag and listener again, because a recycled holder
            // still carries the previous row's values. For example, with selectedIndex 2, row 2
            // gets white text on the tint colour and every other row gets the sheet's unselected
            // colours.
            boolean selected = position == selectedIndex;
            holder.binding.text.setText(names.get(position));
            holder.binding.text.setTextColor(selected ? Color.WHITE : getResources().getColor(R.color.categories_sheet_text_color, null));
            holder.binding.getRoot().setBackgroundColor(getResources().getColor(selected ? R.color.TINT_COLOR_CODE : R.color.categories_sheet_unselected_color, null));
            holder.binding.getRoot().setTag(position);
            // The lambda reads itemClickListener when the tap happens, not when the row is bound.
            // A listener assigned after the list is shown therefore still receives taps.
            holder.binding.getRoot().setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.onClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return names.size();
        }
    }
}
