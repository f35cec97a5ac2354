package com.qualanix.artbook.ui.explore;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualanix.artbook.ArtbookAplication;
import com.qualanix.artbook.databinding.FragmentExploreItemListBinding;
import com.qualanix.artbook.ui.ArtThumbListRecyclerViewAdapter;
import com.qualanix.artbook.ui.SeeAllActivity;

import java.util.List;

/**
 * The explore sections, one row each: title, subtitle, a horizontal row of thumbnails and "see
 * all", which lists the whole section in SeeAllActivity.
 */
public class ArtThumbExploreListRecyclerViewAdapter extends RecyclerView.Adapter<ArtThumbExploreListRecyclerViewAdapter.ViewHolder> {

    /**
     * The list is kept as passed, not copied. getItemCount treats null as no sections.
     */
    private final List<ExploreItemData> mValues;
    private final FragmentActivity activity;

    public ArtThumbExploreListRecyclerViewAdapter(List<ExploreItemData> items, FragmentActivity activity) {
        mValues = items;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(FragmentExploreItemListBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ExploreItemData item = mValues.get(position);
        holder.binding.titleTextView.setText(item.title);
        if (item.subtitle != null) {
            holder.binding.subtitleTextView.setText(item.subtitle);
            holder.binding.subtitleTextView.setVisibility(View.VISIBLE);
        } else {
            holder.binding.subtitleTextView.setVisibility(View.GONE);
        }

        // Thumbnails keep a fixed cell size in the row: 40% of the short screen side (28% on a
        // tablet), plus the statistics line below the square picture.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // On a 1080×1920 phone at density 3.0, the cell is 432 px wide and 432 + 96 = 528 px high.
        int width = (int) (Math.min(metrics.widthPixels, metrics.heightPixels) * (ArtbookAplication.isTablet() ? 0.28f : 0.4f));
        int height = width + (int) (32 * metrics.density);
        // A new row adapter is created on every bind, so a recycled row never shows the previous
        // section's thumbnails.
        ArtThumbListRecyclerViewAdapter adapter = new ArtThumbListRecyclerViewAdapter(item.mValues, true, true, false);
        adapter.setThumbCellSize(new Size(width, height));
        holder.binding.recyclerView.setAdapter(adapter);

        // The listener is replaced on every bind so it opens this position's section.
        holder.binding.seeAllButton.setOnClickListener(v -> {
            Intent intent = new Intent(activity, SeeAllActivity.class);
            intent.putExtra("title", item.title);
            // A null subtitle is passed through as is.
            intent.putExtra("subTitle", item.subtitle);
            intent.putStringArrayListExtra("sceneIDList", item.getItemStringList());
            activity.startActivity(intent);
        });
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        // Detaching the row adapter unregisters its download and broadcast listeners.
        holder.binding.recyclerView.setAdapter(null);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mValues != null ? mValues.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final FragmentExploreItemListBinding binding;

        ViewHolder(FragmentExploreItemListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // A one-row grid, since the thumbnail holders size their cells with grid layout params.
            binding.recyclerView.setLayoutManager(new GridLayoutManager(binding.getRoot().getContext(), 1, RecyclerView.HORIZONTAL, false));
        }
    }
}
