/*
 * Manages the app's private storage folders, checks downloaded coloring data files, tracks which
 * pictures are finished, and builds the main-menu catalog from a text config. A lazily created
 * singleton creates the folders and scans saved thumbnails for finished pictures when it is
 * constructed. loadMainMenuData reads data.txt into raw sections, day-numbered pack lists and
 * override lines. It then filters the sections down to pictures from packs already released within
 * the configured age window, fills the "New" section from recent packs, and applies overrides. The
 * section, pack, completion, difficulty and music queries read whatever the last successful load
 * left behind, and checkForDateChangeAndReload rebuilds that state when the day number changes.
 * Static helpers classify resource names by their first character and draw surprise and mystery
 * preview bitmaps.
 */
package com.qualanix.artbook.model;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.qualanix.artbook.ArtbookAplication;
import com.qualanix.artbook.R;
import com.qualanix.artbook.RemoteConfigManager;
import com.qualanix.artbook.analytics.Analytics;
import com.qualanix.artbook.art.ArtLoader;
import com.qualanix.artbook.art.ThumbInfo;
import com.qualanix.artbook.online.OnlineHelperFunctions;
import com.qualanix.artbook.settings.Settings;
import com.qualanix.artbook.util.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Only instance creation is synchronized; loading replaces the list and map fields, and the query
 * methods read them, without any locking.
 */
public class ColoringImageManager {

    /**
     * Suffix added to a resource name to find its coloring data, both in the bundled asset folder
     * and in the downloaded coloring data folder.
     */
    public final static String DATA_FILE_EXTENSION = ".art";
    /**
     * Section name in data.txt that marks the section whose content is rebuilt from recent packs;
     * during parsing it is renamed to "New" before translation.
     */
    static final String NEW_SECTION_KEYWORD = "new";
    static final String EVENTS_THUMB_DIR = "events";
    /**
     * Settings key holding the day number of the first run; it is written only when runCount is 1
     * and no value is stored yet.
     */
    final static String kDayNumberWhenInstalled = "dayNumberWhenInstalled";

    /**
     * Volatile so that the unlocked first check in getInstance sees a fully built instance when
     * double-checked locking publishes it.
     */
    private volatile static ColoringImageManager single_instance = null;
    private static final Object single_instance_mutex = new Object();



    /**
     * App-private files directory; every other folder field is a direct subfolder of it.
     */
    private  File _userDataFolder;
    private  File _userSaveFolder;
    private  File _thumbnailFolder;
    private  File _thumbnailDownloadFolder;
    private  File _avatarDownloadFolder;
    private  File _eventsDownloadFolder;
    private  File _coloringDataFolder;
    private  File _packsDownloadFolder;
    private  File _tempFolder;

    static final String SVG_DATA_FOLDER = "data";
    private String _currentImageID;
    /**
     * Resource names read from music.txt, replaced at the end of each successful load.
     */
    private Set<String> _filesWithMusic = new HashSet<String>();

    /**
     * Day number used by the last load that got past the day check; checkForDateChangeAndReload
     * compares it with the current day.
     */
    int _currentLoadedDay;
    /**
     * Index of the "New" section in the filtered section list, or -1 when data.txt has no such
     * section.
     */
    int _newSectionIndex = -1;

    /**
     * Count of distinct Color-type names seen on every parsed line, override lines included,
     * counted before availability filtering.
     */
    int _totalImagesInLibrary = 0;
    AchievementsModel _achievementsModel;

    /**
     * During a load this holds the raw parsed sections, and after a successful load it holds the
     * filtered list that the menu queries index into.
     */
    List<MainMenuSections> _sectionList = new ArrayList<MainMenuSections>();
    /**
     * Names from hard categories; it only grows, and is reset only by a forced load.
     */
    Set<String> _hardPictureList = new HashSet<String>();
    /**
     * Override infos from '!' lines in data.txt, keyed by resource name.
     */
    Map<String, MainMenuImageInfo> _overrideConfigMap = new HashMap<String, MainMenuImageInfo>();
    /**
     * Names of sections whose data.txt line started with a space, recorded before translation.
     */
    List<String> _scenesEventList = new ArrayList<String>();
    /**
     * For each event section, its items that are neither in a future pack nor outside the
     * available set.
     */
    Map<String, List<MainMenuImageInfo>> _eventContentList = new HashMap<String, List<MainMenuImageInfo>>();
    /**
     * Pack day number mapped to its resource IDs from "#day:ids" lines, future packs included; the
     * values are fixed-size Arrays.asList views.
     */
    Map<Integer, List<String>> _packList = new HashMap<Integer, List<String>>();
    /**
     * Day numbers of released packs, sorted ascending, so the last entry is the newest pack.
     */
    List<Integer> _availablePacks = new ArrayList<Integer>();
    /**
     * Names whose saved progress reached 1.0, seeded from the thumbnail scan and then changed only
     * in memory by updateFinishedResourceID.
     */
    Set<String> _completedResources = null;

    /**
     * Reference day for all day numbers, where day 1 is this date; the deprecated constructor
     * takes the year as an offset from 1900, a zero-based month, and uses local time.
     */
    final Date startDate = new Date(119, 0, 1);


    Date testStartDate;

    /**
     * Matches the section name given to the "new" section during loading, since that section is
     * renamed "New" and then passed through the same translation.
     */
    public static String getAllCategoryName() {
        return Util.translateCategoryName("New");
    }

    /**
     * The folders must exist before getCompletedList lists the thumbnail folder, so the order of
     * these calls matters.
     */
    private ColoringImageManager() {
        createDocumentsFolders();
        _completedResources = getCompletedList();
        _achievementsModel = new AchievementsModel();

    }

    /**
     * The first read avoids locking once the instance exists; the second check inside the lock
     * stops two threads from each constructing one.
     */
    public static ColoringImageManager getInstance() {
        if (single_instance != null) {
            return single_instance;
        }
        synchronized (single_instance_mutex) {
            if (single_instance == null) {
                single_instance = new ColoringImageManager();
            }
            return single_instance;
        }
    }

    /**
     * Returns the File for the subfolder whether or not it already existed; mkdir creates only
     * this one level, so homeDir must already exist.
     */
    private File createAppDirIfNeeded(File homeDir, String folderName)
    {
        File newDir = new File(homeDir, folderName);

        if (!newDir.exists()) {
            //then make it
            newDir.mkdir();
            Log.d("Artbook", "Created directory: " + newDir.getAbsolutePath());
        }

        return newDir;
    }

    /**
     * Called once from the constructor; every folder it creates sits directly under the
     * app-private files directory.
     */
    private void createDocumentsFolders() {
        final Context context = ArtbookAplication.getAppContext();
        // usually /data/data/com.xxx.xxx
        _userDataFolder = context.getFilesDir();

        // where we should store the saved files, update as needed
        _userSaveFolder = createAppDirIfNeeded(_userDataFolder,"save");

        // where thumbnails will be stored, no need to expose
        _thumbnailFolder = createAppDirIfNeeded(_userDataFolder,"thumb");

        _thumbnailDownloadFolder = createAppDirIfNeeded(_userDataFolder, "thumbDownload");

        _avatarDownloadFolder = createAppDirIfNeeded(_userDataFolder, "avatar");

        _eventsDownloadFolder = createAppDirIfNeeded(_userDataFolder, "events");

        _coloringDataFolder = createAppDirIfNeeded(_userDataFolder, "coloringData");

        _packsDownloadFolder = createAppDirIfNeeded(_userDataFolder, "packs");

        _tempFolder = createAppDirIfNeeded(_userDataFolder, "tmp");

    }

    public File getSaveDataFolder() {
        return _userSaveFolder;
    }
    public File getThumbnailFolder() {
        return _thumbnailFolder;
    }
    public File getThumbnailDownloadFolder() {
        return _thumbnailDownloadFolder;
    }
    public File getAvatarDownloadFolder() {
        return _avatarDownloadFolder;
    }

    public File getEventsDownloadFolder() {
        return _eventsDownloadFolder;
    }

    public File getColoringDataFolder() {return _coloringDataFolder; }

    public File getPacksDownloadFolder() {return _packsDownloadFolder; }

    public File getTempFolder() {return _tempFolder; }

    public File getUserDataFolder() {
        return _userDataFolder;
    }

    /**
     * Looks in the bundled data asset folder first, then falls back to the coloring data folder.
     * It returns null when neither location has the file, and the caller owns the returned stream
     * and must close it.
     */
    public InputStream getFilePathForImage(String imageFileName) {
        InputStream inputStream = null;

        AssetManager assets = ArtbookAplication.getAppContext().getAssets();
        try {
            // Listing the asset folder first means assets.open is attempted only for names that
            // are present; an IOException from either call leaves the stream null so the fallback
            // runs.
            if(Arrays.asList(assets.list(SVG_DATA_FOLDER)).contains(imageFileName + DATA_FILE_EXTENSION))
                inputStream = assets.open(SVG_DATA_FOLDER + File.separator + imageFileName + DATA_FILE_EXTENSION);
        } catch (IOException e) { }

        if (inputStream == null) {  // check in the downloaded packs
            File path = new File(_coloringDataFolder, imageFileName + DATA_FILE_EXTENSION);
            try {
                inputStream = new FileInputStream(path);
            } catch (FileNotFoundException e) { }
        }

        return inputStream;

    }

    /**
     * Expects the file to be the payload followed by a 16-byte MD5 digest of that payload. It
     * returns false when the file is missing, unreadable, too short, or has a mismatched digest.
     */
    public boolean checkDataFile(String imageFileName) {
        InputStream artworkStream = getFilePathForImage(imageFileName);
        if (artworkStream == null) { //we do not have this file
            return false;
        }
        try {
            // artfile closed in finally block below

            // Verify the MD5 data hash
            ByteBuffer artworkBuffer;
            byte[] artworkData;
            try {
                artworkData = ArtLoader.toByteArray(artworkStream);
                artworkBuffer = ByteBuffer.wrap(artworkData);
            } catch (IOException e) { // The .art file is corrupt
                return false;
            }

            // A file of 16 bytes or fewer cannot hold a digest plus any payload, so it fails here
            // before hashing.
            if (artworkData.length <= 16) { // The .art file is corrupt
                return false;
            }

            // compute MD5 checksum
            MessageDigest md5_digest;
            try {
                md5_digest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) { // Java algorithm repository fault -- extremely unlikely error
                Log.e("Artbook", "Exception while getting Digest", e);

                return false;
            }

            byte[] chunk = new byte[4096];
            int position = 0;
            while (true) {
                // Hashes every byte except the trailing 16 in chunks of up to 4096. For example, a
                // 10000-byte file hashes 4096, 4096 and then 1792 bytes, leaving position at 9984,
                // after which the next chunk size is 0 and the loop stops.
                int chunk_size = Math.min(chunk.length, artworkData.length - position - 16);
                if (chunk_size <= 0) break;
                artworkBuffer.position(position);
                artworkBuffer.get(chunk, 0, chunk_size);
                md5_digest.update(chunk, 0, chunk_size);
                position += chunk_size;
            }

            byte[] calculated_digest = md5_digest.digest();

            // At this point position equals the payload length, so the payload must be at least 17
            // bytes, which means a file of at least 33 bytes.
            if (position < calculated_digest.length + 1) return false;
            // compare calculated digest with digest at the end of the file
            byte[] digest = new byte[16];
            // The stored digest starts right where hashing stopped, so these are exactly the
            // file's last 16 bytes.
            artworkBuffer.position(position);
            artworkBuffer.get(digest, 0, 16);
            return (Arrays.equals(calculated_digest, digest));

        }
        finally {
            // Closes the asset stream or the stream opened from the coloring data folder.
            try {
                artworkStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns true only when the set actually changed, such as adding a name that was absent or
     * removing one that was present. The change stays in memory and is not persisted here.
     */
    public boolean updateFinishedResourceID(String resourceName, boolean complete) {

        if (complete) {
            if (!_completedResources.contains(resourceName)) {
                _completedResources.add(resourceName);
                return true;
            }
        }
        else {
            if (_completedResources.contains(resourceName)) {
                _completedResources.remove(resourceName);
                return true;
            }
        }

        return false;
    }

    /**
     * Deletes only the thumbnail file; the in-memory completed set is left unchanged.
     */
    public void removeThumbnail(String resourceName) {
        File file = new File(_thumbnailFolder, resourceName + ".png");
        if (file.exists()) {
            file.delete();
        }
    }


    /**
     * Derives each name by stripping the thumbnail's extension and skips Pixel names. It reads
     * progress through ThumbInfo from the save folder and keeps names whose progress is at least
     * 1.0, also passing each of them to Analytics.
     */
    Set<String> getCompletedList() {
        Set<String> completedList = new HashSet<String>();

        File thumbFolder = getThumbnailFolder();

        File[] files = thumbFolder.listFiles();

        // A null listing of the thumbnail folder makes requireNonNull throw NullPointerException,
        // so the folder must be listable.
        for (int j = 0; j < Objects.requireNonNull(files).length; j++) {
            String btn_tag = Util.removeFileExtension(files[j].getName());
            //if its pixel art lets skip
            ImageType imageType = ColoringImageManager.getImageTypeFromResName(btn_tag);

            if (imageType == ImageType.Pixel) {
                continue;
            }

            ThumbInfo thumb_info = ThumbInfo.createThumbInfo(btn_tag, _userSaveFolder);

            if (thumb_info != null && thumb_info.progress >= 1.0)
            {
                completedList.add(btn_tag);

                Analytics.getInstance().addLevelToTheFinishedLevelListWithNoAnalytics(btn_tag);
            }
        }

        return completedList;

    }

    public Date getStartDate() {
        return startDate;
    }

    /**
     * Counts whole days from startDate, with the start itself as day 1; for example, a network
     * date 10 days and 5 hours later gives 10 after truncation, plus 1, so day 11. Without a
     * network date it falls back to the last saved day, or 0 if none was ever saved. When a
     * positive day differs from a saved positive day, it also bumps the days-played achievement.
     */
    public int getCurrentDayNumber() {
        int currentDay = 0;
        Date networkDate = OnlineHelperFunctions.getInstance().getNetworkDate();
        if (networkDate != null) {
            // Taking the absolute difference turns a date before the start into a positive day
            // count as well.
            long diff = Math.abs(networkDate.getTime() - startDate.getTime());
            currentDay = (int)(TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) + 1);
            Log.d("Artbook",String.format("current day is %d network date: %s", currentDay, networkDate.toString()));
        }

        int lastSavedDay = Settings.getInt("lastSavedDay", 0);
        if (currentDay > 0) {
            // The lastSavedDay > 0 test keeps the very first recorded day from counting as a day
            // change.
            if (currentDay != lastSavedDay && lastSavedDay > 0) {
                getAchievements().incrementAndNotifyAchievement(AchievementsId.NumberOfDaysPlayed);
            }
            Settings.setInt("lastSavedDay", currentDay);
        } else {
            currentDay = lastSavedDay;
        }

        return currentDay;
    }

    /**
     * Note that the parameters run max first, then min; the range is inclusive, an empty set comes
     * back when minPack is greater than maxPack, and day numbers with no pack are skipped.
     */
    public Set<String> getIdsBetweenPeriods(int maxPack, int minPack) {
        Set<String> elemsSet = new HashSet<String>();
        for (int i = minPack; i <= maxPack; i++) {
            if (_packList.containsKey(i)) {
                List<String> packElements = _packList.get(i);
                if (packElements != null) {
                    elemsSet.addAll(packElements);
                }
            }
        }

        return elemsSet;

    }

    /**
     * Reads one resource name per line from music.txt, trimmed. A missing file gives an empty set,
     * and an IOException partway through keeps the names read so far.
     */
    Set<String> readMusicInfo() {

        Set<String> musicSet = new HashSet<>();

        File file = new File(_userDataFolder, "music.txt");
        if (!file.exists()) {
            return musicSet;
        }
        try (FileReader freader = new FileReader(file)) {
            BufferedReader breader = new BufferedReader(freader);

            String line = "";

            while ((line = breader.readLine()) != null) {

                if (line.length() <= 0) {
                    continue;
                }


                String lineTrimmed = line.trim();

                if (lineTrimmed.isEmpty()) {
                    continue;
                }

                // Lines whose first character is not a letter or digit are ignored, so
                // punctuation-led lines never become names.
                if (!Character.isDigit(lineTrimmed.charAt(0)) && !Character.isLetter(lineTrimmed.charAt(0)))
                {
                    continue;
                }

                musicSet.add(lineTrimmed);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return musicSet;

    }

    /**
     * A non-forced call returns true at once if sections are already loaded. Otherwise it returns
     * false when data.txt is missing, no day number is known, reading fails, or no pack is
     * released yet, and true once the filtered state has been committed.
     */
    public boolean loadMainMenuData(boolean force) {

        // A forced load swaps in fresh collections so parsing starts empty; _availablePacks and
        // the completed set are not reset here.
        if (force) {

            _sectionList = new ArrayList<MainMenuSections>();
            _eventContentList = new HashMap<String, List<MainMenuImageInfo>>();
            _scenesEventList = new ArrayList<String>();
            _overrideConfigMap = new HashMap<String, MainMenuImageInfo>();
            _hardPictureList = new HashSet<String>();
            _packList = new HashMap<Integer, List<String>>();
        }

        // Non-empty sections mean an earlier load already ran, so the file is not read again.
        if (!_sectionList.isEmpty()) {

            return true;
        }

        File file = new File(_userDataFolder, "data.txt");
        if (!file.exists()) {
            return false;
        }

        boolean completedIsHidden = Settings.hidesCompleted();

        Log.d("Artbook", ">>>completed hidden: " + completedIsHidden);

        // Day 0 means neither a network date nor a saved day exists, and nothing can be filtered
        // without one.
        _currentLoadedDay = getCurrentDayNumber();
        if (_currentLoadedDay <= 0) {
            return false;
        }

        // The install day is recorded only on the first run and kept after that; the New section
        // uses it to prepend pack 0 on that day.
        int dayNumberWhenInstalled = Settings.getInt(kDayNumberWhenInstalled, -1);
        if (dayNumberWhenInstalled == -1 && Settings.getInt("runCount",-1) == 1) {
            dayNumberWhenInstalled = _currentLoadedDay;
            Settings.setInt(kDayNumberWhenInstalled, dayNumberWhenInstalled);
        }

        Set<String> musicInfo = readMusicInfo();

        Set<String> currentFileSet = new HashSet<String>();
        Set<String> packElementSet = new HashSet<String>();
        List<Integer> avialablePacks = new ArrayList<Integer>();
        List<Integer> packsList = new ArrayList<Integer>();

        // Index into the raw section list; it is mapped to the filtered list's index later, once
        // empty sections have been dropped.
        int newSectionIndex = -1;
        try (FileReader freader = new FileReader(file)) {
            BufferedReader breader = new BufferedReader(freader);

            String line = "";
            while ((line = breader.readLine()) != null) {

                if (line.length() <= 0) {
                    continue;
                }

                // A leading space marks the section as an event or scene category.
                boolean isLikeRootDir = line.charAt(0) == ' ' && line.length() > 0;

                String lineTrimmed = line.trim();

                if (lineTrimmed.length() <= 0) {
                    continue;
                }

                // Pack lines look like "#12:5,b7,v3", which gives day 12 with IDs "5", "b7" and
                // "v3". A line that does not split into exactly two parts around ':' is skipped.
                if (lineTrimmed.charAt(0) == '#') {
                    String[] dayAndPack = lineTrimmed.split(":", 0);
                    if (dayAndPack.length != 2) {
                        continue;
                    }

                    int day = Integer.parseInt(dayAndPack[0].substring(1));
                    String[] elementsIDs = dayAndPack[1].split(",", 0);

                    _packList.put(day, Arrays.asList(elementsIDs));
                    // Packs dated after today are future packs, and their IDs are collected so the
                    // filters below hide them. Packs for today or earlier count as released.
                    if (day > _currentLoadedDay) {
                        Collections.addAll(packElementSet, elementsIDs);
                    }
                    else {
                        avialablePacks.add(day);
                    }

                    packsList.add(day);
                    continue;
                }

                boolean isOverride = false;
                // Override lines carry no category name, so every element on the line becomes an
                // override info.
                if (lineTrimmed.charAt(0) == '!') {
                    isOverride = true;
                    lineTrimmed = lineTrimmed.substring(1);
                }

                MainMenuSections section = new MainMenuSections();

                // Section lines look like "Name,id,id,..."; the first field is the category name.
                String[] splittedPath = lineTrimmed.split(",", 0);
                section.imageList = new ArrayList<MainMenuImageInfo>();

                if (!isOverride) {
                    section.name = splittedPath[0];

                    // The whole pixel art category is skipped, and Pixel-typed elements in other
                    // sections are also dropped below.
                    if (section.name.equalsIgnoreCase("pixel art"))
                        continue;

                    //Remove the category name
                    String[] removeCategory = new String[splittedPath.length - 1];
                    System.arraycopy(splittedPath, 1, removeCategory, 0, splittedPath.length - 1);

                    splittedPath = removeCategory;

                    if (isLikeRootDir) {
                        _scenesEventList.add(section.name);
                    }

                }

                // For non-override lines, processElement strips the markers but creates the info
                // without applying them.
                for (String element : splittedPath) {
                    MainMenuImageInfo obj = processElement(element, isOverride);
                    if (obj != null && obj.type != ImageType.Pixel) {
                        section.imageList.add(obj);

                        if (obj.type == ImageType.Color) {
                            currentFileSet.add(obj.name);
                        }
                    }
                }

                // Override lines feed only the override map and never become menu sections.
                if (isOverride) {

                    for (int index = 0; index < section.imageList.size(); index++) {
                        MainMenuImageInfo info = section.imageList.get(index);
                        _overrideConfigMap.put(info.name, info);
                    }

                    continue;
                }

                // The "new" section keeps its position and gets its English name here, before
                // translation, so it lines up with getAllCategoryName.
                if (section.name.equals(NEW_SECTION_KEYWORD)) {
                    newSectionIndex = _sectionList.size();
                    section.name = "New";
                }

                section.name = Util.translateCategoryName(section.name);

                _sectionList.add(section);
            }

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        //no pack is available yet, drop the config date so it gets reloaded, and the unfiltered
        // sections read so far, so a later call loads again
        if (avialablePacks.size() == 0) {

            _sectionList.clear();
            Settings.removeKey("last_config_date");
            return false;
        }

        // Sorting ascending lets the window loops below walk back from the newest pack.
        Collections.sort(avialablePacks);

        // With the list sorted, this ends up equal to the last element.
        int maxAvailablePack = 0;

        for (int j = 0; j < avialablePacks.size(); j++)
        {
            if (maxAvailablePack < avialablePacks.get(j))
                maxAvailablePack = avialablePacks.get(j);
        }

        // An empty completed set is scanned again from thumbnails in case none existed when the
        // singleton was built.
        if (_completedResources.isEmpty())
            _completedResources = getCompletedList();



        Set<String> availableResourceIDs = new HashSet<String>();

        // The window covers the newest min(released count, remote limit) released packs. For
        // example, with released packs [0, 3, 5, 8] and a limit of 2, i runs from 3 down to 2, so
        // packs 8 and 5 are used. A limit of 0 or less makes the loop run zero times.
        int maxContentAgeInDays = (int) Math.min(avialablePacks.size(), RemoteConfigManager.getInstance().maxContentAgeInDays());
        int maxAnimatedContentAgeInDays = (int)RemoteConfigManager.getInstance().maxAnimatedContentAgeInDays();
        for (int i = avialablePacks.size() - 1; i >= avialablePacks.size() - maxContentAgeInDays; i--) {
            int packResNumber = avialablePacks.get(i);
            List<String> packList = _packList.get(packResNumber);

            for (int j = 0; j < Objects.requireNonNull(packList).size(); j++) {

                MainMenuImageInfo obj = processElement(packList.get(j), false);
                if (obj == null || obj.type == ImageType.Pixel)
                    continue;

                if (completedIsHidden) {
                    if (_completedResources.contains(obj.name)) {
                        continue;
                    }
                }

                // Animated items are dropped once their pack's age, measured in pack days back
                // from the newest pack, reaches the animated limit; pack 0 is exempt. For example,
                // newest 8, pack 5 and limit 3 gives age 3, so the item is dropped.
                if (obj.type == ImageType.Animated && packResNumber != 0) {
                    int age =  maxAvailablePack - packResNumber;
                    if (age >= maxAnimatedContentAgeInDays) {
                        continue;
                    }
                }

                availableResourceIDs.add(obj.name);
            }
        }

        Map<String, MainMenuImageInfo> availableImageInfo = new HashMap<String, MainMenuImageInfo>();
        List<MainMenuSections> currentSectionList = new ArrayList<MainMenuSections>();

        int resNewSectionIndex = -1;

        // Second pass: rebuilds each raw section, keeping only items that are released, inside the
        // window, and not hidden as completed.
        for (int i = 0; i < _sectionList.size(); i++) {

            MainMenuSections currentSection = new MainMenuSections();
            List<MainMenuImageInfo> completedList = new ArrayList<MainMenuImageInfo>();
            List<MainMenuImageInfo> elementList = new ArrayList<MainMenuImageInfo>();

            boolean catIsEvent = isEventCategory(_sectionList.get(i).name);

            // Event sections also get their available items recorded in _eventContentList, keyed
            // by the section's name.
            if (catIsEvent) {
                //elements of this section are filtered to the currently available resources only
                List<MainMenuImageInfo> eventImgList = _sectionList.get(i).imageList;
                List<MainMenuImageInfo> resourcesSet = new ArrayList<MainMenuImageInfo>();

                for (int j = 0; j < eventImgList.size(); j++) {
                    String eventImage = eventImgList.get(j).name;

                    if (packElementSet.contains(eventImage) ||
                            !availableResourceIDs.contains(eventImage)) {
                        continue;
                    }

                    resourcesSet.add(eventImgList.get(j));
                }

                _eventContentList.put(_sectionList.get(i).name, resourcesSet);
            }

            // The difficulty check uses the already translated section name.
            boolean sectionIsHard = getCategoryIsHard(_sectionList.get(i).name);

            for (int j = 0; j < _sectionList.get(i).imageList.size(); j++) {

                MainMenuImageInfo info = _sectionList.get(i).imageList.get(j);
                boolean isCompleted = false;
                if (completedIsHidden) {
                    isCompleted = _completedResources.contains(info.name);
                }

                if (isCompleted) {
                    continue;
                }

                // skip resources from future packs or not currently available
                if (packElementSet.contains(info.name) ||
                        !availableResourceIDs.contains(info.name)) {
                    continue;
                }

                // When the newest pack's list is missing, diagnostics go to a Crashlytics custom
                // key just before requireNonNull throws below.
                List<String> currentPacksList = _packList.get(maxAvailablePack);
                if (currentPacksList == null) {
                    FirebaseCrashlytics.getInstance().setCustomKey("lastPack_crash",maxAvailablePack+"|"+_packList.size()+"|"+avialablePacks.size()+"|"+_currentLoadedDay+"|"+_sectionList.size()+"|"+file.length());
                }
                boolean resourceIsInCurrentPack = false;
                for (int k = 0; k < Objects.requireNonNull(currentPacksList).size(); k++) {
                    if (info.name.equals(currentPacksList.get(k))) {
                        resourceIsInCurrentPack = true;
                        availableImageInfo.put(info.name, info);
                        break;
                    }
                }

                // Items from the newest pack gather in completedList and the rest in elementList;
                // the rest are appended afterwards, so the newest items lead each section.
                if (!resourceIsInCurrentPack) {
                    elementList.add(info);
                }
                else {
                    completedList.add(info);
                }

                if (sectionIsHard) {
                    _hardPictureList.add(info.name);
                }
            }

            completedList.addAll(elementList);

            // Sections left empty by filtering are dropped, but the New section is always kept
            // because its items are replaced below.
            if (completedList.size() > 0 || i == newSectionIndex) {
                currentSection.name = _sectionList.get(i).name;
                if (i == newSectionIndex) {
                    currentSection.imageList = new ArrayList<MainMenuImageInfo>();
                    resNewSectionIndex = currentSectionList.size();
                }
                else {
                    currentSection.imageList = completedList;
                }
                currentSectionList.add(currentSection);
            }
        }

        // Fills New from the same pack window, newest pack first, with the same completed-hidden
        // and animated-age filters.
        if (resNewSectionIndex > -1) {
            List<MainMenuImageInfo> newElemList = new ArrayList<MainMenuImageInfo>();
            boolean dayZeroIsLoaded = false;
            for (int i = avialablePacks.size() - 1; i >= avialablePacks.size() - maxContentAgeInDays; i--) {
                int packResNumber = avialablePacks.get(i);
                // When the install day matches one of the packs in the window and pack 0 exists,
                // pack 0's items go in just before that pack's own items. For example, if the
                // install day is 8 and the window is 8 then 5, the order is pack 0, pack 8, then
                // pack 5.
                if (dayNumberWhenInstalled != -1 && dayNumberWhenInstalled == packResNumber && _packList.containsKey(0)) { //first day of the installation prepend the first pack
                    List<String> packList = _packList.get(0);

                    for (int j = 0; j < Objects.requireNonNull(packList).size(); j++) {

                        MainMenuImageInfo obj = processElement(packList.get(j), false);
                        if (obj == null || obj.type == ImageType.Pixel)
                            continue;

                        if (completedIsHidden) {
                            if (_completedResources.contains(obj.name)) {
                                continue;
                            }
                        }

                        newElemList.add(obj);
                    }

                    dayZeroIsLoaded = true;
                }

                //pack zero is skipped once it has already been prepended
                if (packResNumber <= 0 && dayZeroIsLoaded) {
                    continue;
                }

                List<String> packList = _packList.get(packResNumber);

                for (int j = 0; j < Objects.requireNonNull(packList).size(); j++) {

                    MainMenuImageInfo obj = processElement(packList.get(j), false);
                    if (obj == null || obj.type == ImageType.Pixel)
                        continue;

                    if (completedIsHidden) {
                        if (_completedResources.contains(obj.name)) {
                            continue;
                        }
                    }

                    if (obj.type == ImageType.Animated && packResNumber != 0) {
                        int age =  maxAvailablePack - packResNumber;
                        if (age >= maxAnimatedContentAgeInDays) {
                            continue;
                        }
                    }

                    newElemList.add(obj);
                }
            }

            currentSectionList.get(resNewSectionIndex).imageList = newElemList;
        }


        // Shared state is committed only after parsing and filtering succeed, so failed loads
        // before this point leave the previous query results unchanged apart from the fields a
        // forced load reset.
        _filesWithMusic = musicInfo;
        _newSectionIndex = resNewSectionIndex;
        _sectionList = currentSectionList;
        _availablePacks = avialablePacks;
        // Must run after _availablePacks is assigned, because applyOverrides reads its last entry
        // to find the newest pack.
        applyOverrides();
        _totalImagesInLibrary = currentFileSet.size();


        // The call has no effect because the body of loadAchievements is empty.
        loadAchievements();

        return true;
    }

    /**
     * Marks each known info as new exactly when it is in the newest pack. It merges changed
     * override configs from data.txt into the stored overrides, replays stored overrides for names
     * with no info yet, and saves the overrides when anything changed or old overrides were
     * flagged.
     */
    void applyOverrides() {
        // _availablePacks is non-empty and sorted whenever this runs from loadMainMenuData, so the
        // last entry is the newest released pack.
        int lastPackNumber = _availablePacks.get(_availablePacks.size() - 1);
        List<String> lastPackList = _packList.get(lastPackNumber);
        if (lastPackList != null) {
            for (Map.Entry<String, MainMenuImageInfo> entry : MainMenuImageInfo.getAllItems().entrySet()) {
                MainMenuImageInfo info = entry.getValue();
                info.isNew = lastPackList.contains(info.name);

            }
        }

        Map<String, String> overridesFromSettings = Settings.getOverrides();
        boolean needUpdateOverrides = Settings.hasOldOverrides();
        for (Map.Entry<String, MainMenuImageInfo> entry : _overrideConfigMap.entrySet()) {
            String name = entry.getKey();
            String config = entry.getValue().getConfig();
            String override = overridesFromSettings.get(name);
            // Only new or changed configs overwrite the stored value and trigger a save.
            if (override == null || !override.equals(config)) {   // only consider re-caclulation if changed
                overridesFromSettings.put(name, config);
                needUpdateOverrides = true;
            }
        }

        // now process all overrides to re-adjust full screen/hidden preview states
        for (Map.Entry<String, String> entry : overridesFromSettings.entrySet()) {
            // Stored overrides for items not yet known are replayed so their marker state
            // still applies.
            if (!MainMenuImageInfo.getAllItems().containsKey(entry.getKey())) {
                processElement(entry.getValue(), true);
            }
        }

        if (needUpdateOverrides)
            Settings.setOverrides(overridesFromSettings);
    }

    /**
     * Exact, case-sensitive comparison against the name passed in.
     */
    boolean getCategoryIsHard(String catID) {
        return catID.equals("Hundreds of colors") || catID.equals("Hard");
    }

    /**
     * True only for names recorded from lines that began with a space.
     */
    public boolean isEventCategory(String category) {
        return _scenesEventList.contains(category);
    }

    /**
     * Rebuilds the set from the current filtered section on every call, so it returns false when
     * that section is absent or has been filtered empty.
     */
    public  boolean getImageIsChristmas(String imageId) {
        Set<String> christmasSet = new HashSet<String>();
        getElementsInSection("Winter Holidays", christmasSet);

        return christmasSet.contains(imageId);
    }

    /**
     * Markers are stripped in order: '+' blocks, '#' marks full screen, '?' hides the preview, and
     * "(n)" sets the maximum hidden surface size (default 10, kept when n is not a number). Example:
     * "12#(5)" gives name "12", full screen, size 5. Returns null for empty or unsupported names;
     * markers apply only for overrides.
     */
    MainMenuImageInfo processElement(String element, boolean isOverride) {

        // Each marker is removed everywhere in the string, not just at the first occurrence.
        boolean blocked = element.contains("+");
        element = element.replace("+", "");

        boolean isFullScreen = element.contains("#");
        element = element.replace("#", "");

        boolean isPreviewHidden = element.contains("?");
        element = element.replace("?", "");

        int startIndx = element.indexOf('(');
        int maximumHiddenSurfaceSize = 10;
        if (startIndx != -1) {
            int endIndex = element.indexOf(")");
            String numberStr = element.substring(startIndx + 1, endIndex).trim();
            try {
                maximumHiddenSurfaceSize = Integer.parseInt(numberStr);
            } catch (NumberFormatException ignore) {}
            StringBuilder sb = new StringBuilder(element);
            // Removes the whole "(n)" group, brackets included, so only the name remains.
            element = sb.replace(startIndx, endIndex + 1, "").toString();
        }

        if (element.isEmpty())
            return null;

        ImageType imageType = getImageTypeFromResName(element);
        if (imageType == ImageType.Unsupported) {
            return null;
        } else {
            // Markers take effect only for overrides; ordinary elements get the plain info for
            // their name and type.
            if (isOverride)  {
                return MainMenuImageInfo.createIfNeeded(element, !blocked, isFullScreen, isPreviewHidden, imageType, maximumHiddenSurfaceSize);
            } else {
                return MainMenuImageInfo.createIfNeeded(element, imageType);
            }
        }

    }

    /**
     * Does nothing, so a call after loading has no effect.
     */
    public void loadAchievements() {
    }


    public AchievementsModel getAchievements() {
        return _achievementsModel;
    }

    public int totalImagesInLibrary() {
        return _totalImagesInLibrary;
    }

    public int getNumberOfSections() {
        return _sectionList == null ? 0 : _sectionList.size();
    }

    /**
     * Indexes the filtered section list; an out-of-range index throws.
     */
    public List<MainMenuImageInfo> getElementsInSection(int index) {
        return _sectionList.get(index). imageList;
    }

    /**
     * Sorts names by their first character, case-sensitively. A leading digit or 'c' gives Color,
     * and each listed letter gives its own type. An empty name or any other character gives
     * Unsupported; for example, "v12" is Animated and "B3" is Unsupported.
     */
    public static ImageType getImageTypeFromResName(String resName) {
        ImageType imageType = ImageType.Unsupported;
        if (resName.isEmpty())
            return imageType;

        if (Character.isDigit(resName.charAt(0))) {
            imageType = ImageType.Color;
        } else {
            switch (resName.charAt(0)) {
                case 'b':
                    imageType = ImageType.Black;
                    break;
                case 't':
                    imageType = ImageType.Textured;
                    break;
                case 'o':
                    imageType = ImageType.Oil;
                    break;
                case 'f':
                    imageType = ImageType.ArtworkWithBorders;
                    break;
                case 'p':
                    imageType = ImageType.Pixel;
                    break;
                case 'm':
                    imageType = ImageType.Mistery;
                    break;
                case 'a':
                    imageType = ImageType.Popart;
                    break;
                case 's':
                    imageType = ImageType.Suprise;
                    break;
                case 'v':
                    imageType = ImageType.Animated;
                    break;
                case 'c':
                    imageType = ImageType.Color;
                    break;
                case 'l':
                    imageType = ImageType.Poly;
                    break;
                default:
                    break;
            }
        }
        return imageType;
    }

    /**
     * Reloads only when the day number changed; a false result means either no change or a failed
     * reload. The day lookup itself may save the day and bump the days-played achievement.
     */
    public boolean checkForDateChangeAndReload() {
        int currentDay = getCurrentDayNumber();
        if (_currentLoadedDay != currentDay) {

            return loadMainMenuData(true);
        }
        return false;
    }

    /**
     * A section with the same name as the one before it returns a single space, so repeated
     * adjacent names show only one header; index 0 always returns its real name.
     */
    public String getSectionName(int i) {

        if (i > 0 && _sectionList.get(i).name.equals(_sectionList.get(i - 1).name))
            return " ";

        return _sectionList.get(i).name;
    }

    /**
     * Returns the index of the first section with exactly this name, or -1 when none matches.
     */
    public int getSectionId(String catName) {
        for (int indx = 0; indx < _sectionList.size(); indx++) {
            if (_sectionList.get(indx).name.equals(catName)) {
                return indx;
            }
        }

        return -1;

    }

    /**
     * Relative paths built with '/', in the same form as the asset paths used elsewhere in the
     * class.
     */
    public String getAvatarBundlePath(String resourceName) {
        return "avatar" + "/" + resourceName + ".jpg";
    }

    public String getEventsBundlePath(String resourceName) {
        return "events" + "/" + resourceName + ".jpg";
    }

    public String getThumbBundlePath(String resourceName) {
        return "thumb" + "/" + resourceName + ".png";
    }

    public String getSVGBundlePath(String resourceName) {
        return ColoringImageManager.SVG_DATA_FOLDER + "/" + resourceName + ColoringImageManager.DATA_FILE_EXTENSION;
    }

    /**
     * An unknown pack gives a new empty list; a known pack gives the stored fixed-size list, so
     * add or remove on it throws.
     */
    public List<String> getFilesInPack(int packId) {
        if (_packList.containsKey(packId)) {
            return _packList.get(packId);
        }

        return new ArrayList<String>();
    }

    /**
     * Returns the live list, which a later load replaces with a new one.
     */
    public List<Integer> getAvailblePacks() {
        return _availablePacks;
    }

    public boolean isResourceCompleted(String resourName) {
        return _completedResources.contains(resourName);
    }

    public boolean getImageIsHardToComplete(String resourName) {
        return _hardPictureList.contains(resourName);
    }


    /**
     * Types the info from the name alone, with no override markers applied.
     */
    public MainMenuImageInfo getImageInfoFromImageID(String imageId) {
        return MainMenuImageInfo.createIfNeeded(imageId, getImageTypeFromResName(imageId));
    }


    /**
     * A surpriseValue of 0 draws the surprise drawable scaled to fit and centered. Any other value
     * stretches the mystery or surprise background over the whole bitmap and then draws a progress
     * ring with a percentage label.
     */
    public static Bitmap createSurpriseImageWithImageSize(int width, int height, float surpriseValue, float imageWidth, boolean mystery, int packId) throws IOException {
        Bitmap icon;

        if (surpriseValue == 0.0f) {
            final Context context = ArtbookAplication.getAppContext();
            Bitmap bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.surprise);
            float widthL = bg.getWidth() * 1.0f;
            float heightL = bg.getHeight() * 1.0f;
            // Fits the image inside the target while keeping its aspect ratio. For example, a
            // 200x100 drawable in 300x300 gives a ratio of min(1.5, 3) = 1.5, so it is drawn at
            // 300x150 with its top at y 75.
            float ratio = Math.min(width / widthL, height / heightL);
            float resWith = widthL * ratio;
            float resHeight = heightL * ratio;

            icon = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(icon);
            canvas.drawBitmap(bg, new Rect(0, 0, bg.getWidth(), bg.getHeight()), new Rect((int) ((width - resWith) / 2), (int) ((height - resHeight) / 2), (int) ((width + resWith) / 2), (int) ((height + resHeight) / 2)), null);
        } else {
            // Truncates toward zero, so a value of 0.456 shows as 45%.
            int surpriseCompletedInPercentage =  (int)(surpriseValue * 100);

            final Context context = ArtbookAplication.getAppContext();

            Bitmap bg = BitmapFactory.decodeResource(context.getResources(), mystery ? R.drawable.mystery_bg : R.drawable.surprise_bg);
            icon = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(icon);
            canvas.drawBitmap(bg, new Rect(0, 0, bg.getWidth(), bg.getHeight()), new Rect(0, 0, width, height), null);

            canvas = new Canvas(icon);

            Paint pfillInner = new Paint();
            pfillInner.setAntiAlias(true);
            Paint pfillOuter = new Paint();
            pfillOuter.setAntiAlias(true);
            Paint pfillComplete = new Paint();
            pfillComplete.setColor(Color.WHITE);
            pfillComplete.setAntiAlias(true);
            Paint text = new Paint();
            text.setAntiAlias(true);
            text.setTextAlign(Paint.Align.CENTER);

            if (mystery) {
                text.setColor(Color.parseColor("#ff7133"));
                pfillInner.setColor(Color.BLACK);
                pfillInner.setStyle(Paint.Style.FILL);
                pfillOuter.setColor(Color.argb(0xff, 0x60, 0x60, 0x60));
                pfillOuter.setStyle(Paint.Style.FILL);
                pfillComplete.setColor(Color.parseColor("#ff7133"));
                pfillComplete.setStyle(Paint.Style.FILL);
            } else {
                text.setColor(context.getColor(R.color.TINT_COLOR_CODE));
                pfillInner.setColor(Color.WHITE);
                pfillInner.setStyle(Paint.Style.FILL);
                pfillOuter.setColor(Color.argb(0xff, 0x60, 0x60, 0x60));
                pfillOuter.setStyle(Paint.Style.FILL);
                pfillComplete.setColor(context.getColor(R.color.TINT_COLOR_CODE));
                pfillComplete.setStyle(Paint.Style.FILL);
            }

            // For example, a 500x400 bitmap gives an outer diameter of 288 and an inner diameter
            // of 230.4, leaving a ring 28.8 wide on each side.
            float diameter = Math.min(width, height) * 0.72f;
            float innerDiameter = diameter * 0.8f;  // 80% of fixed circle

            RectF rect = new RectF((width - diameter)*0.5f,(height - diameter)*0.5f,(width - diameter)*0.5f + diameter,(height - diameter)*0.5f + diameter);
            canvas.drawOval(rect, pfillOuter);
            // The pie slice starts at the top (-90 degrees) and sweeps clockwise by the progress
            // fraction; the inner circle drawn next hides its middle, leaving a ring.
            canvas.drawArc(rect,-90.0f,360.0f * surpriseValue, true, pfillComplete);

            rect = new RectF((width - innerDiameter)*0.5f,(height - innerDiameter)*0.5f,(width - innerDiameter)*0.5f + innerDiameter,(height - innerDiameter)*0.5f + innerDiameter);
            canvas.drawOval(rect, pfillInner);

            // The text size is a fixed 108 pixels whatever the bitmap size.
            text.setTextSize(108);
            String percentage = Integer.toString(surpriseCompletedInPercentage)+"%";
            Rect textBound = new Rect();
            text.getTextBounds(percentage,0,percentage.length(),textBound);

            //draw text in the center of the image
            canvas.drawText(percentage,icon.getWidth()*0.5f,(icon.getHeight()+textBound.height())*0.5f + 0.0f,text);

        }

        return icon;

    }



    /**
     * Uses the same whole-day formula as getCurrentDayNumber, but without reading or saving
     * settings.
     */
    public int getDayNumberFromDate(Calendar date) {
        long diff = Math.abs(date.getTime().getTime() - startDate.getTime());
        return (int)(TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS) + 1);
    }

    /**
     * Adds the names from the first section with exactly this name; out is not cleared first, so
     * results accumulate across calls.
     */
    public void getElementsInSection(String sectionName, Set<String> out) {

        for (int s = 0; s < _sectionList.size(); s++) {

            if (Objects.equals(_sectionList.get(s).name, sectionName)) {
                List<MainMenuImageInfo> imageList = _sectionList.get(s).imageList;
                for (int i = 0; i < imageList.size(); i++) {
                    out.add(imageList.get(i).name);
                }

                break;
            }
        }
    }

    /**
     * Answers from the music set committed by the last successful load; before any load it is
     * empty.
     */
    public boolean hasMusic(String resourceName) {
        return _filesWithMusic.contains(resourceName);
    }

}
