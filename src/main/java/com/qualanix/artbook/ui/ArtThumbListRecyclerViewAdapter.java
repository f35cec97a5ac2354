/*
 * Feeds MainMenuImageInfo entries into a RecyclerView as thumbnail cells and refreshes them in
 * place through bind payloads rather than full rebinds. Callers change the list, the cell size or
 * the scene stats, and each change becomes a notify call carrying an ArtThumbChangeType, or a
 * FileDownloadInfo when a download completes. While attached to a RecyclerView the adapter listens
 * to DownloadController and to two local broadcasts, and onDetachedFromRecyclerView undoes both
 * registrations. All data binding happens in the payload overload of onBindViewHolder, where most
 * payloads are checked against the holder's scene ID before they are applied.
 */
package com.qualanix.artbook.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualanix.artbook.ArtbookAplication;
import com.qualanix.artbook.databinding.FragmentThumbItemBinding;
import com.qualanix.artbook.model.MainMenuImageInfo;
import com.qualanix.artbook.online.DownloadController;
import com.qualanix.artbook.online.DownloadListener;
import com.qualanix.artbook.online.FileDownloadInfo;
import com.qualanix.artbook.settings.Settings;

import java.util.List;

public class ArtThumbListRecyclerViewAdapter extends RecyclerView.Adapter<ArtThumbListRecyclerViewAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, and may be null, in which case getItemCount reports 0.
     * notifySceneRemoved deletes from this same list object.
     */
    private List<MainMenuImageInfo> mValues;
    private final boolean useSmallCommentSection;
    private final boolean horizontalScroll;
    /**
     * When true, a scene reported closed at progress exactly 1 is removed from the list if the
     * hide-completed setting is also on.
     */
    private final boolean mayHideCompleted;

    /**
     * Non-null only between attach and detach; getActivity reads it to find the Activity on which
     * download callbacks are run.
     */
    private RecyclerView _recyclerView;
    /**
     * Stays null until setThumbCellSize is called, and holders built while it is null keep the
     * sizes from the layout file.
     */
    private Size _cellSize;

    public ArtThumbListRecyclerViewAdapter(List<MainMenuImageInfo> items,
                                           boolean useSmallCommentSection,
                                           boolean horizontalScroll,
                                           boolean mayHideCompleted)
    {
        mValues = items;
        this.useSmallCommentSection = useSmallCommentSection;
        this.horizontalScroll = horizontalScroll;
        this.mayHideCompleted = mayHideCompleted;
    }

    /**
     * Only a real change notifies: existing holders get the SizeChanged payload, while holders
     * created later take _cellSize in their constructor.
     */
    public void setThumbCellSize(Size thumbCellSize) {
        if (_cellSize ==null || !_cellSize.equals(thumbCellSize)) {
            _cellSize = thumbCellSize;
            notifyItemRangeChanged(0, getItemCount(), ArtThumbChangeType.SizeChanged);
        }
    }

    public void setValues(List<MainMenuImageInfo> mainMenuImageInfos) //bundle or category changed
    {
        // A list of the same length keeps every position valid, so a payload refresh rebinds in
        // place. For example, 12 items replaced by 12 gives ElementsChanged on positions 0 to 11,
        // while 12 replaced by 9, or a null list on either side, falls back to
        // notifyDataSetChanged.
        boolean sameCount = (mValues !=null && mainMenuImageInfos !=null && mValues.size() == mainMenuImageInfos.size());
        mValues = mainMenuImageInfos;

        if (sameCount) {
            //item count and positions haven't changed
            notifyItemRangeChanged(0, getItemCount(), ArtThumbChangeType.ElementsChanged);
        }
        else {
            notifyDataSetChanged();
        }
    }

    /**
     * Refreshes only the one cell whose item name matches; an unknown ID does nothing.
     */
    public void notifySceneChanged(String sceneID) { //unlocked
        Integer index = findIndexOfScene(sceneID);
        if (index!=null) {
            notifyItemChanged(index, ArtThumbChangeType.ElementsChanged);
        }
    }

    public void notifySceneRemoved(String sceneID) { //hidden
        Integer index = findIndexOfScene(sceneID);
        if (index!=null) {
            // Unboxing to int makes remove take the index overload; passing the Integer would call
            // remove(Object) and search for an equal element instead.
            int i = index;
            mValues.remove(i);
            notifyItemRemoved(i);
        }
    }

    /**
     * Linear search by item name that returns the first match, or null when the list is null or no
     * name matches. Every item needs a non-null name, or equals throws.
     */
    @Nullable
    Integer findIndexOfScene(String sceneID) {
        if (mValues !=null) {
            for (int i = 0; i < mValues.size(); i++) {
                MainMenuImageInfo item = mValues.get(i);
                if (item.name.equals(sceneID)) {
                    return i;
                }
            }
        }

        return null;
    }


    void updateAllViewHoldersSceneStats() { //data part of MainMenuImageInfo items changed
        // Each holder reacts only if its view still shows the item at its position; see the
        // StatsChanged branch in onBindViewHolder.
        notifyItemRangeChanged(0, getItemCount(), ArtThumbChangeType.StatsChanged);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        _recyclerView = recyclerView;
        // The listener is keyed by this adapter so it can be removed on detach. Its callback
        // switches to the UI thread before looking up the scene, so the index comes from mValues
        // as it is at delivery time. With no Activity the result is dropped.
        DownloadController.getInstance().registerDownloadNotifierForObject(this, new DownloadListener() {
            @Override
            public void onFileDownloadFinished(FileDownloadInfo downloadInfo) {
                Activity activity = ArtThumbListRecyclerViewAdapter.this.getActivity();
                if (activity!=null) {
                    activity.runOnUiThread(() -> {
                        Integer index = findIndexOfScene(downloadInfo.fileTitle);
                        if (index != null) {
                            ArtThumbListRecyclerViewAdapter.this.notifyItemChanged(index, downloadInfo);
                        }

                    });
                }
            }
        });

        //register broadcast listeners
        ArtbookAplication.getBroadcastManager().registerReceiver(mMessageReceiver, new IntentFilter("StatsChangedNotification"));
        // Both actions go to the same receiver, so the single unregisterReceiver call on detach
        // removes it for both.
        ArtbookAplication.getBroadcastManager().registerReceiver(mMessageReceiver, new IntentFilter("sceneClosed"));
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        //deregister download
        DownloadController.getInstance().unregisterDownloadNotifierForObject(this);
        //deregister broadcast listeners
        ArtbookAplication.getBroadcastManager().unregisterReceiver(mMessageReceiver);
        // Cleared after unregistering; a late callback then finds no activity and is dropped.
        _recyclerView = null;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cell size is read at creation; a later change reaches this holder only through the
        // SizeChanged payload.
        return new ViewHolder(FragmentThumbItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false), _cellSize, useSmallCommentSection, horizontalScroll);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // The base implementation forwards to the two-argument onBindViewHolder, which is empty
        // here.
        super.onBindViewHolder(holder, position, payloads);

        for (Object v : payloads) {
            if (v instanceof FileDownloadInfo) {
                FileDownloadInfo downloadInfo = (FileDownloadInfo) v;
                // The ID check skips the update when the holder has since been rebound to a
                // different scene than the one whose download finished.
                if (holder.rootView != null && holder.rootView.getID()!=null && holder.rootView.getID().equals(downloadInfo.fileTitle)) {
                    holder.rootView.downloadFinished(downloadInfo);
                }
            }
            else if (v instanceof ArtThumbChangeType) {
                ArtThumbChangeType changeType = (ArtThumbChangeType)v;
                if (changeType == ArtThumbChangeType.StatsChanged) {
                    // Stats are refreshed only when the view's ID still matches the name of the
                    // item at this position.
                    if (holder.rootView != null && holder.rootView.getID()!=null && holder.rootView.getID().equals(mValues.get(position).name)) {
                        holder.rootView.updateSceneStatistics();
                    }
                }
                else if (changeType == ArtThumbChangeType.SizeChanged) { //thumb rootview size changed
                    if (holder.rootView != null && _cellSize != null) {
                        // Only the inner view is resized; the outer container keeps the
                        // wrap-content params set in the ViewHolder constructor.
                        holder.rootView.setLayoutParams(new FrameLayout.LayoutParams(_cellSize.getWidth(), _cellSize.getHeight()));
                    }
                }
                else if (changeType == ArtThumbChangeType.ElementsChanged) //bundle or category changed
                {
                    if (holder.rootView != null) {
                        holder.rootView.setMainMenuImageInfo(mValues.get(position), position);
                    }
                }
            }
            else {
                Log.e("Artbook","Unknown viewholder payload");
            }
        }

        //if payload is empty, it is just binding
        if (payloads.isEmpty()) {
            // No payload means a full bind, for example for a new holder or after
            // notifyDataSetChanged. Several payloads queued for one position arrive together and
            // are all applied by the loop above.
            holder.rootView.setMainMenuImageInfo(mValues.get(position), position);
        }
    }

    /**
     * Left empty because all binding goes through the payload overload, which RecyclerView calls
     * instead.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) { } //not used

    @Override
    public int getItemCount() {
        return mValues !=null ? mValues.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ArtThumbItemRootView rootView;

        public ViewHolder(FragmentThumbItemBinding binding, @Nullable Size rootViewSize, boolean useSmallCommentSection, boolean horizontalScroll) {
            super(binding.getRoot());

            ViewGroup rootViewGroup = binding.getRoot();
            // The layout's root holds the thumbnail view as its first child; the cast fails if
            // that child is any other type.
            rootView = (ArtThumbItemRootView)rootViewGroup.getChildAt(0);
            rootView.setBinding(binding);

            if(rootViewSize != null) {
                // With a fixed cell size the outer container wraps its content and the inner view
                // gets the exact width and height, so rootViewSize alone decides the cell's size.
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) rootViewGroup.getLayoutParams();
                layoutParams.width = GridLayoutManager.LayoutParams.WRAP_CONTENT;
                layoutParams.height = GridLayoutManager.LayoutParams.WRAP_CONTENT;
                rootViewGroup.setLayoutParams(layoutParams);
                rootView.setLayoutParams(new FrameLayout.LayoutParams(rootViewSize.getWidth(), rootViewSize.getHeight()));
            }

            if(useSmallCommentSection) {
                rootView.setSmallCommentSection();
            }
        }

        @Override
        public String toString() {
            return super.toString() + " '" + rootView.getID() + "'";
        }
    }

    /**
     * For scene events the progress extra defaults to 0, and only exactly 1 counts as complete.
     * With mayHideCompleted true and the setting on, progress 1 removes the cell, while 0.5 just
     * refreshes it.
     */
    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String broadCastName = intent.getAction();
            if ("StatsChangedNotification".equals(broadCastName)) {
                updateAllViewHoldersSceneStats();
            }
            else if (broadCastName.equals("sceneClosed") || broadCastName.equals("unlockScene")) {
                String sceneID = intent.getStringExtra("sceneID");
                Log.d("Artbook", "scene closed " + sceneID);

                float progress = intent.getFloatExtra("progress", 0);

                if (mayHideCompleted && progress == 1 && Settings.hidesCompleted()) {
                    notifySceneRemoved(sceneID);
                } else {
                    notifySceneChanged(sceneID);
                }
            }
        }
    };

    /**
     * Walks the ContextWrapper chain until an Activity is found; returns null when the chain ends
     * first, or when the adapter is detached.
     */
    private Activity getActivity() {
        // Reads the field once into a local, so the null check and getContext use the same
        // reference.
        RecyclerView recyclerView = _recyclerView;
        Context context = recyclerView != null ? recyclerView.getContext() : null;
        // Each pass unwraps one ContextWrapper layer; an Activity wrapped in a theme wrapper, for
        // example, is found on the second pass.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity)context;
            }
            context = ((ContextWrapper)context).getBaseContext();
        }

        return null;
    }

}
