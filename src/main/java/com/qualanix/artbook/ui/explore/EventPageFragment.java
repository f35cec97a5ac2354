/*
 * Shows one event card: its name, its image and a "see all" button. getEventImage looks for the
 * image first in the app's assets, then in the download folder. When neither has it, the fragment
 * registers a download notifier and starts the download, then shows the image once a matching
 * successful download is reported. binding is set in onCreateView and cleared in onDestroyView,
 * and posted image updates check it before touching views. listensForDownload makes sure the
 * notifier is unregistered only if it was registered.
 */
package com.qualanix.artbook.ui.explore;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.qualanix.artbook.ArtbookAplication;
import com.qualanix.artbook.databinding.FragmentEventPageBinding;
import com.qualanix.artbook.model.ColoringImageManager;
import com.qualanix.artbook.model.MainMenuImageInfo;
import com.qualanix.artbook.online.DownloadController;
import com.qualanix.artbook.online.DownloadStatus;
import com.qualanix.artbook.online.DownloadType;
import com.qualanix.artbook.ui.SeeAllActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * One event card of the explore pager: the event's image, downloaded on first show, its name and
 * "see all", which lists the event's pictures under the image in SeeAllActivity.
 */
public class EventPageFragment extends Fragment {
    /**
     * Argument key under which newInstance stores the event name.
     */
    private static final String ARG_CATEGORY = "category";

    private String eventName;
    private FragmentEventPageBinding binding;
    /**
     * Set only when onCreateView registered a download notifier, so onDestroyView unregisters it
     * just in that case.
     */
    private boolean listensForDownload = false;

    public static EventPageFragment newInstance(String category) {
        EventPageFragment fragment = new EventPageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CATEGORY, category);
        fragment.setArguments(args);
        // Kept in a field as well: the pager adapter asks for the name before the fragment is
        // created.
        fragment.eventName = category;
        return fragment;
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * The event's image from the app's assets or, once downloaded, from the events folder; null
     * while it is neither.
     */
    @Nullable
    public static Bitmap getEventImage(String eventTitle) {
        AssetManager assets = ArtbookAplication.getAppContext().getAssets();
        // The stream is closed by try-with-resources. A missing asset raises IOException and falls
        // through to the download folder.
        try (InputStream stream = assets.open(ColoringImageManager.getInstance().getEventsBundlePath(eventTitle))) {
            return BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            // not bundled, look for the downloaded one
        }
        String path = DownloadController.getInstance().getDownloadDestinationWithID(eventTitle, DownloadType.EventImage);
        // decodeFile returns null for a file it cannot decode, so this method can return null even
        // when the file exists.
        if (new File(path).exists()) {
            return BitmapFactory.decodeFile(path);
        }
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the system recreates the fragment, the field set in newInstance is gone, so the
        // name is read back from the arguments.
        if (getArguments() != null) {
            eventName = getArguments().getString(ARG_CATEGORY);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentEventPageBinding.inflate(inflater, container, false);
        binding.eventNameTextView.setText(eventName);

        Bitmap image = getEventImage(eventName);
        if (image != null) {
            showImage(image);
        } else {
            // The progress bar stays visible until showImage hides it, so a download that does not
            // succeed leaves it showing.
            binding.downloadProgressBar.setVisibility(View.VISIBLE);
            // Called on a download thread; the image is shown from the view's own thread.
            View root = binding.getRoot();
            listensForDownload = true;
            // Notices for other files, other types or any status other than FinishedSuccess are
            // ignored. The fragment itself is the key used for unregistering.
            DownloadController.getInstance().registerDownloadNotifierForObject(this, downloadInfo -> {
                if (downloadInfo.downloadType == DownloadType.EventImage && downloadInfo.fileTitle.equals(eventName)
                        && downloadInfo.downloadStatus == DownloadStatus.FinishedSuccess) {
                    // The bitmap is decoded on the download thread, and only the view update is
                    // posted.
                    Bitmap downloaded = getEventImage(eventName);
                    root.post(() -> {
                        // binding is null once the view has been destroyed, so a late post does
                        // nothing.
                        if (binding != null && downloaded != null) {
                            showImage(downloaded);
                        }
                    });
                }
            });
            // The notifier is registered before the download starts, so there is a listener when
            // the finish notice arrives.
            DownloadController.getInstance().downloadWithID(getActivity(), eventName, DownloadType.EventImage);
        }

        binding.seeAllEventButton.setOnClickListener(v -> {
            // The list is built on each tap from the event section's current contents, one scene
            // name per entry.
            ArrayList<String> sceneIDList = new ArrayList<>();
            for (MainMenuImageInfo info : ColoringImageManager.getInstance().getElementsInSection(
                    ColoringImageManager.getInstance().getSectionId(eventName))) {
                sceneIDList.add(info.name);
            }
            Intent intent = new Intent(getActivity(), SeeAllActivity.class);
            intent.putExtra("eventTitle", eventName);
            intent.putStringArrayListExtra("sceneIDList", sceneIDList);
            startActivity(intent);
        });

        return binding.getRoot();
    }

    /**
     * Needs a non-null binding; callers either run inside onCreateView or check binding first.
     */
    void showImage(Bitmap image) {
        binding.eventImageView.setImageBitmap(image);
        binding.downloadProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters only when a notifier was registered, and resets the flag so it happens once.
        if (listensForDownload) {
            listensForDownload = false;
            DownloadController.getInstance().unregisterDownloadNotifierForObject(this);
        }
        // Clearing binding lets posted image updates see that the view is gone.
        binding = null;
    }
}
