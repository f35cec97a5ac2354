/*
 * Scans the thumbnail folder on a background HandlerThread, sorts the matching files newest first,
 * and posts three lists (all, completed, unfinished) and a loading flag as LiveData. It also holds
 * login visibility, nickname, last-sync text, avatar id and upload error state for the screen,
 * refreshing them from local broadcasts registered in the constructor and from a download
 * notifier. Most updates use postValue so they can come from any thread; the exceptions use
 * setValue and need the main thread. onCleared unregisters the receiver and notifier and stops the
 * scan thread.
 */
package com.qualanix.artbook.ui.mywork;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.qualanix.artbook.ArtbookAplication;
import com.qualanix.artbook.R;
import com.qualanix.artbook.model.ColoringImageManager;
import com.qualanix.artbook.model.ImageType;
import com.qualanix.artbook.model.MainMenuImageInfo;
import com.qualanix.artbook.online.DownloadController;
import com.qualanix.artbook.online.DownloadType;
import com.qualanix.artbook.online.OnlineHelperFunctions;
import com.qualanix.artbook.util.Util;

import java.io.File;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class MyWorkViewModel extends ViewModel {

    /**
     * Starts VISIBLE and is set to INVISIBLE only by a scan whose folder listing is non-null; if
     * the listing returns null it stays visible.
     */
    public final MutableLiveData<Integer> loadingScreenVisibility = new MutableLiveData<>(View.VISIBLE);
    /**
     * These lists stay null until the first scan posts; the fragment treats null as empty.
     */
    public final MutableLiveData<List<MainMenuImageInfo>> allWorkCategory = new MutableLiveData<>();
    public final MutableLiveData<List<MainMenuImageInfo>> completedWorkCategory = new MutableLiveData<>();
    public final MutableLiveData<List<MainMenuImageInfo>> inProgressCategory = new MutableLiveData<>();

    public final MutableLiveData<Integer> avatarUpdateInProgress = new MutableLiveData<>(View.INVISIBLE);

    /**
     * Tab index 0 to 2, a plain field because the fragment reads it once when its view is created
     * and writes it on each page change.
     */
    public int selectedCategory = 0;
    public final MutableLiveData<String> profileUpdateErrorMessage = new MutableLiveData<>();
    public final MutableLiveData<String> avatarID = new MutableLiveData<>("");

    /**
     * One thread with one queue, so queued scans run one at a time in posting order and the lists
     * of the last scan win.
     */
    HandlerThread scanWorkInProgressHandlerThread = new HandlerThread("ScanWorkInProgressHandlerThread");

    Handler scanHandler;

    /**
     * Actions outside the cases below fall through the switch and do nothing.
     */
    private final BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                // Both actions fall through to the same handling: a rescan of the thumbnails plus
                // a refresh of the last-sync text.
                case "sceneClosed":
                case "automaticSynchronisationFinished":
                    scanThumbDir();
                    updateSyncStatus();
                    break;
                case "onlineLoginStateChanged":
                    updateProfile();
                    break;
                case "onlineProfileUploadError":
                    profileUpdateErrorMessage.postValue(intent.getStringExtra("errorString"));
                    break;
                case "onlineProfileStartedUpload":
                    avatarUpdateInProgress.postValue(View.VISIBLE);
                    break;
                case "onlineProfileFinishedUpload":
                    avatarUpdateInProgress.postValue(View.INVISIBLE);
                    // Unlike its neighbours this uses setValue, so the broadcast must arrive on
                    // the main thread.
                    avatarID.setValue(OnlineHelperFunctions.getOnlineAvatarId());
                    break;
            }
        }
    };
    public final MutableLiveData<Integer> loggedInVisibility = new MutableLiveData<>(View.INVISIBLE);
    public final MutableLiveData<Integer> loggedOutVisibility = new MutableLiveData<>(View.INVISIBLE);

    public final MutableLiveData<String> loggedUserNameLabelText = new MutableLiveData<>("");
    public final MutableLiveData<String> syncStatusText = new MutableLiveData<>("");

    /**
     * updateProfile may reach updateAvatar, which uses setValue, so construction must happen on
     * the main thread. The thread is started before the Handler takes its Looper, and scanThumbDir
     * needs scanHandler, so these three steps must keep this order.
     */
    public MyWorkViewModel() {
        updateProfile();

        scanWorkInProgressHandlerThread.start();
        scanHandler  = new Handler(scanWorkInProgressHandlerThread.getLooper());

        scanThumbDir();

        ArtbookAplication.getBroadcastManager().registerReceiver(mMessageReceiver, new IntentFilter("sceneClosed"));
        ArtbookAplication.getBroadcastManager().registerReceiver(mMessageReceiver, new IntentFilter("automaticSynchronisationFinished"));
        ArtbookAplication.getBroadcastManager().registerReceiver(mMessageReceiver, new IntentFilter("onlineLoginStateChanged"));
        ArtbookAplication.getBroadcastManager().registerReceiver(mMessageReceiver, new IntentFilter("onlineProfileUploadError"));
        ArtbookAplication.getBroadcastManager().registerReceiver(mMessageReceiver, new IntentFilter("onlineProfileStartedUpload"));
        ArtbookAplication.getBroadcastManager().registerReceiver(mMessageReceiver, new IntentFilter("onlineProfileFinishedUpload"));

        updateAvatar();
        // When an avatar download finishes for the id currently shown, the same id is posted again
        // so observers such as setAvatarID run once more with it.
        DownloadController.getInstance().registerDownloadNotifierForObject(this, info -> {
            if ((info.downloadType == DownloadType.Avatar)&&Objects.equals(avatarID.getValue(), info.fileTitle)) {
                avatarID.postValue(info.fileTitle);
            }});
    }

    /**
     * The receiver is registered once for each action; a single unregister removes all of those
     * filters. The scan thread ends once the scans already posted have run.
     */
    @Override
    protected void onCleared() {
        ArtbookAplication.getBroadcastManager().unregisterReceiver(mMessageReceiver);
        DownloadController.getInstance().unregisterDownloadNotifierForObject(this);
        scanWorkInProgressHandlerThread.quitSafely();
        super.onCleared();
    }

    /**
     * Queues the scan on the scan thread and returns at once. The filter keeps names ending in
     * .png or .dld whose name without extension maps to a supported image type.
     */
    void scanThumbDir() {
        scanHandler.post(() -> {

            final File[] images = ColoringImageManager.getInstance().getThumbnailFolder().listFiles((dir, filenameTmp) -> {
                String filename = Util.removeFileExtension(filenameTmp);
                return (filenameTmp.endsWith(".png") || (filenameTmp.endsWith(".dld"))) && ( ColoringImageManager.getImageTypeFromResName(filename) != ImageType.Unsupported);
            });

            // File.listFiles returns null when the folder is not a directory or cannot be read;
            // nothing is posted then.
            if (images != null) {

                // Each file's modification time is read once into a tuple, so the sort compares
                // fixed values instead of querying the file system per comparison.
                NameModifyDateTuple[] fileTuples = new NameModifyDateTuple[images.length];
                for (int i=0;i<images.length;i++) {
                    File f = images[i];
                    fileTuples[i] = new NameModifyDateTuple(f.getName(),f.lastModified());
                }
                // newest first
                Arrays.sort(fileTuples,(o1, o2) -> Long.compare(o2.fileDate,o1.fileDate));

                List<MainMenuImageInfo> completed = new ArrayList<>();
                List<MainMenuImageInfo> unfinished = new ArrayList<>();

                List<MainMenuImageInfo> all = new ArrayList<>();

                // Every file goes into all and into exactly one of completed or unfinished, so
                // all's size is the sum of the other two, each in newest-first order. A .png and a
                // .dld sharing a base name give two entries.
                for (NameModifyDateTuple fileTuple : fileTuples) {
                    String name = Util.removeFileExtension(fileTuple.name);
                    MainMenuImageInfo item = ColoringImageManager.getInstance().getImageInfoFromImageID(name);
                    all.add(item);
                    if (ColoringImageManager.getInstance().isResourceCompleted(name)) {
                        completed.add(item);
                    } else {
                        unfinished.add(item);
                    }
                }
                // postValue because this runs on the scan thread.
                allWorkCategory.postValue(all);
                completedWorkCategory.postValue(completed);
                inProgressCategory.postValue(unfinished);
                loadingScreenVisibility.postValue(View.INVISIBLE);
            }
        });
    }

    /**
     * When logged out only the visibilities change; the name label keeps whatever it last held.
     */
    void updateProfileViews() {
        if (OnlineHelperFunctions.isLoggedIn()) {
            loggedInVisibility.postValue(View.VISIBLE);
            loggedOutVisibility.postValue(View.INVISIBLE);
            loggedUserNameLabelText.postValue(OnlineHelperFunctions.getOnlineNickname());
            updateAvatar();
        } else {
            loggedInVisibility.postValue(View.INVISIBLE);
            loggedOutVisibility.postValue(View.VISIBLE);
        }
    }

    /**
     * These three converters interpret the instant in the device's default time zone.
     */
    public LocalDate convertToLocalDateViaInstant(Date dateToConvert) {
        return dateToConvert.toInstant()
                .atZone(ZoneId.systemDefault())
                .toLocalDate();
    }

    public LocalTime convertToLocalTimeViaInstant(Date dateToConvert) {
        return dateToConvert.toInstant()
                .atZone(ZoneId.systemDefault())
                .toLocalTime();
    }

    public LocalDateTime convertToLocalDateTimeViaInstant(Date dateToConvert) {
        return dateToConvert.toInstant()
                .atZone(ZoneId.systemDefault())
                .toLocalDateTime();
    }


    /**
     * The last sync time is a string of epoch milliseconds; null means no sync yet and yields the
     * "not available" text. A sync on today's local date shows only a short time, any other day a
     * short date and time, both appended to the last-sync label.
     */
    void updateSyncStatus() {
        String strLastSyncLong = OnlineHelperFunctions.getLastSyncTime();
        // Boxed Long so that "no sync yet" can be carried as null.
        Long lastSyncLong = (strLastSyncLong!=null)?Long.parseLong(strLastSyncLong):null;
        if (lastSyncLong !=null) {
            String syncString;
            Date date = new Date(lastSyncLong);
            LocalDate syncDay = convertToLocalDateViaInstant(date);

            if (syncDay.equals(LocalDate.now())) {
                LocalTime time = convertToLocalTimeViaInstant(date);
                DateTimeFormatter shortTimeFormmatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT);
                syncString = time.format(shortTimeFormmatter);
            } else {
                LocalDateTime ldt = convertToLocalDateTimeViaInstant(date);
                DateTimeFormatter shortDateFormmatter = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT);
                syncString = ldt.format(shortDateFormmatter);
            }
            syncStatusText.postValue(ArtbookAplication.getAppContext().getString(R.string.last_sync) + syncString);
        } else {
            syncStatusText.postValue(ArtbookAplication.getAppContext().getString(R.string.last_sync) + ArtbookAplication.getAppContext().getString(R.string.not_available_short));
        }
    }

    void updateAvatar() {
        avatarID.setValue(OnlineHelperFunctions.getOnlineAvatarId());
    }

    void updateProfile() {
        updateProfileViews();
        updateSyncStatus();
    }


    /**
     * setValue requires the main thread; the fragment ignores null, so clearing does not reopen
     * the error dialog.
     */
    public void clearErrorMessage() {
        profileUpdateErrorMessage.setValue(null);
    }

    /**
     * Pairs a file name with its modification time, used only to sort scan results.
     */
    static class NameModifyDateTuple {
        String name;
        long fileDate;

        NameModifyDateTuple(String n, long time) {
            name = n;
            fileDate = time;
        }
    }

}
