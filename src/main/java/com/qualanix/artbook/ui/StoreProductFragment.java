/*
 * Displays one purchasable product card: header, name, info, original and current price and
 * subscription duration, on a background that marks whether the card is selected. The owner fills
 * the public text and visibility fields, and may call setSelected, before or after the view
 * exists. onCreateView applies whatever is set at that moment, and refresh or setSelected push
 * later changes to a live view. Factory arguments are read back into mParam1 and mParam2 in
 * onCreate.
 */
package com.qualanix.artbook.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.qualanix.artbook.R;
import com.qualanix.artbook.databinding.FragmentStoreProductBinding;

public class StoreProductFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Plain holders read in onCreateView and refresh; changing them alone does not update a card
     * already shown.
     */
    public String headerText, productText, productInfoText,
    originalPriceText, currentPriceText, subscriptionDurationText;
    /**
     * Passed straight to setVisibility; left at 0 they equal View.VISIBLE.
     */
    public int originalPriceTextViewVisibility,
            productInfoTextViewVisibility;
    /**
     * When true, setTexts strikes through the original price and tints the current price and the
     * duration.
     */
    public boolean strikeThroughOriginalPrice = false;

    /**
     * Null until onCreateView runs; updateSelection and refresh skip their work while it is null.
     */
    public FragmentStoreProductBinding binding;
    /**
     * Kept apart from the views so a selection made before inflation is shown once onCreateView
     * calls updateSelection.
     */
    boolean selected = false;

    private String mParam1;
    private String mParam2;

    public StoreProductFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment StoreProductFragment.
     */
    public static StoreProductFragment newInstance(String param1, String param2) {
        // Arguments go in a Bundle so they come back when the system re-creates the fragment.
        StoreProductFragment fragment = new StoreProductFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentStoreProductBinding.inflate(inflater, container, false);
        final ConstraintLayout view = binding.getRoot();
        // Selection first, then texts, then visibilities, all taken from fields set before
        // inflation.
        updateSelection();
        setTexts(headerText, productText, productInfoText,
        originalPriceText, currentPriceText, subscriptionDurationText,
                strikeThroughOriginalPrice);

        binding.productInfoTextView.setVisibility(productInfoTextViewVisibility);
        binding.originalPriceTextView.setVisibility(originalPriceTextViewVisibility);

        return view;
    }

    public void setSelected(boolean selected)   {
        this.selected = selected;
        updateSelection();
    }

    void updateSelection()  {
        if (binding != null)    {
            // INVISIBLE rather than GONE, so the header keeps its space in the layout on
            // unselected cards.
            binding.headerTextView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
            binding.bgImageView.setImageResource(selected ? R.drawable.bkg_product_selected : R.drawable.bkg_product_normal);
        }
    }

    void refresh()  {
        if (binding != null)
            setTexts(headerText, productText, productInfoText,
                    originalPriceText, currentPriceText, subscriptionDurationText,
                    strikeThroughOriginalPrice);
    }

    /**
     * Needs binding set; requireContext is reached only when the strike-through is on and throws
     * if the fragment is detached.
     */
    void setTexts( String headerText, String productText,
                   String productInfoText, String originalPriceText,
                   String currentPriceText,
                   String subscriptionDurationText,
                   boolean strikeThroughOriginalPrice) {

        binding.headerTextView.setText(headerText);
        binding.productTextView.setText(productText);
        binding.productInfoTextView.setText(productInfoText);
        binding.originalPriceTextView.setText(originalPriceText);
        binding.currentPriceTextView.setText(currentPriceText);
        binding.subscriptionDurationTextView.setText(subscriptionDurationText);

        // Only adds: a false value leaves earlier paint flags and colours in place rather than
        // clearing a previous strike-through.
        if (strikeThroughOriginalPrice) {
            // OR keeps the view's existing paint flags while adding the strike.
            binding.originalPriceTextView.setPaintFlags(binding.originalPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            binding.currentPriceTextView.setTextColor(requireContext().getColor(R.color.TINT_COLOR_CODE));
            binding.subscriptionDurationTextView.setTextColor(requireContext().getColor(R.color.TINT_COLOR_CODE));
        }

    }

}
