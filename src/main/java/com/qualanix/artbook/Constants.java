/*
 * Shared constants for the app: intent and bundle keys, broadcast action names, timing and size
 * values, and layout fractions. Most are compile-time finals. USE_TEST_SERVER and
 * SHOULD_TEST_DAY_CHANGE are mutable statics, so code can change them at runtime and every later
 * reader sees the new value.
 */
package com.qualanix.artbook;

public class Constants {
    public static final int BONUS_HINTS_FOR_REWARDED_VIDEO = 3;
    /**
     * Name of a zip archive; code using it must match this exact filename.
     */
    public static final String CONFIG_ARCHIVE_FILENAME = "data.txt.zip";
    public static final int CONNECTION_TIMEOUT = 15;
    public static final int DAY_LENGTH_IN_MINUTES = 5;
    public static final int DAY_START = 150;
    public static final String ERROR_STRING = "errorString";
    public static final String EVENTS_THUMB_DIR = "events";
    public static final float FIRST_FRAME_DURATION = 0.3f;
    /**
     * Prefixed with the application id, which keeps these keys from clashing with extras that
     * other code puts into the same intent.
     */
    public static final String GAME_IS_TUTORIAL = "com.qualanix.artbook.GAME_IS_TUTORIAL";
    public static final String IS_UNLOCKED = "isUnlocked";
    public static final float LAST_FRAME_DURATION = 1.0f;
    /**
     * Request codes for launching activities; they must stay distinct so results can be told
     * apart.
     */
    public static final int LAUNCH_GAME_ACTIVITY = 1;
    public static final int LAUNCH_RESUME_ACTIVITY = 3;
    public static final int LAUNCH_UNLOCK_ACTIVITY = 2;
    public static final String LOG_TAG = "Artbook";
    public static final float MAX_ANIMATION_DURATION = 5.0f;
    public static final float MAX_MOVIE_DURATION = 14.0f;
    public static final float MIN_MOVIE_DURATION = 1.0f;
    public static final int NUMBER_OF_INITIAL_BUCKETS = 5;
    public static final String PIXEL_THUMB_DIR = "pdata";
    /**
     * Short keys such as these are used as map or bundle keys, so sender and receiver must use the
     * same constant.
     */
    public static final String PROGRESS = "progress";
    public static final String SCENE_BG_COLOR = "backgroundColor";
    public static final String SCENE_CLOSED_ACTION = "sceneClosed";
    public static final String SCENE_FEEDBACK_ACTION = "sceneFeedback";
    public static final String SCENE_ID = "sceneID";
    public static final String SCENE_ID_LIST = "sceneIDList";
    public static final String SCENE_NO_VIDEO_AVAILABLE = "noVideoAvailable";
    public static final String SCENE_RESUME_ACTION = "sceneResume";
    public static final String SCENE_THUMBNAIL = "thumbnail";
    public static final String SCENE_UNLOCK_ACTION = "unlockScene";
    public static final String SEE_ALL_EVENT_TITLE = "eventTitle";
    public static final String SEE_ALL_SUBTITLE = "subTitle";
    public static final String SEE_ALL_TITLE = "title";
    /**
     * Shared movies are square, 480 by 480.
     */
    public static final int SHARE_MOVIE_HEIGHT = 480;
    public static final int SHARE_MOVIE_WIDTH = 480;
    /**
     * Shared pictures are square, 3000 by 3000; the border value is a fraction, not pixels.
     */
    public static final int SHARE_PICTURE_HEIGHT = 3000;
    public static final float SHARE_PICTURE_WHITE_BORDER = 0.065f;
    public static final int SHARE_PICTURE_WIDTH = 3000;
    public static final int SHOW_ALL_DAYS_STARTING_WITH = 294;
    public static final String SHOW_COMMENTS = "showComments";
    public static final int SLOW_CONNECTION_MAIN_MENU_TIMEOUT = 10;
    public static final int SLOW_CONNECTION_TIMEOUT = 10;
    /**
     * Values are fractions despite the names: 0.026 is 2.6 percent of the screen width, not 0.026
     * percent.
     */
    public static final float SPACE_BETWEEN_BANNER_CELLS_PERCENTS_SCREEN_WIDTH = 0.026f;
    public static final float SPACE_COLLECTION_VIEW_LEFT_PERCENTS_SCREEN_WIDTH = 0.029f;
    public static final String START_GAME_SCENE_ID = "com.qualanix.artbook.START_GAME_SCENE_ID";
    public static final String START_GAME_THUMB_INDEX = "com.qualanix.artbook.START_GAME_THUMB_INDEX";
    public static final float START_OF_FIRST_BANNER_CELL_PERCENTS_SCREEN_WIDTH = 0.055f;
    public static final int SUCCESS_MARK_TIMEOUT = 2;
    public static final int THUMBNAIL_SIZE = 480;
    public static final String kAvatarID = "avatarId";
    public static final String kComment = "comment";
    /**
     * These string keys are compared literally, so renaming one changes which stored or broadcast
     * entries match.
     */
    public static final String kExploreMenuEventWasShown = "ExploreMenuEventWasShown";
    public static final String kMainMenuTableNoNetwork = "MainMenuTableNoNetwork";
    public static final String kMainMenuTableUpdated = "MainMenuTableUpdated";
    public static final String kNickname = "nickname";
    /**
     * The misspelled value must stay as it is; every sender and receiver matches on this exact
     * string.
     */
    public static final String kReloadMainMenuNetowrkConfigRequested = "ReloadMainMenuNetowrkConfigRequested";
    public static final String kSelectLibraryCategory = "SelectLibraryCategory";
    public static final String kUserID = "userId";
    public static final String kReportReason = "reportReason";
    public static final String kCommentReport = "commentReport";
    /**
     * Not final, so it can be reassigned at runtime; 0 is the starting value.
     */
    public static int USE_TEST_SERVER = 0;
    /**
     * Final and false, so any branch on it is a compile-time constant.
     */
    public static final boolean SHOW_ALL_DAYS = false;
    /**
     * Memory threshold in GB; GDRPActivity compares the device's total memory with it.
     */
    public static final int animationRAMThresholdInGb = 4;
    /**
     * Mutable flag, false by default; it can be switched on at runtime.
     */
    public static boolean SHOULD_TEST_DAY_CHANGE = false;
}
