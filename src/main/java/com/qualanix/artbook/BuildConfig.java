package com.qualanix.artbook;

public final class BuildConfig {
    public static final boolean APPLICATION_HAS_BLACK_BACKGROUND = false;
    public static final String APPLICATION_ID = "com.qualanix.artbook";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "artbook";
    public static final int FREE_HINTS_LEVELS = 5;
    public static final String GIT_HASH = "b7d724c7d";
    public static final String GRAPHQL_SERVER = "https://api.sample-server.example/graphql";
    public static final boolean IS_INTERNAL_RELEASE = false;
    public static final int LOGIN_BONUS_HINTS = 5;
    public static final int MIN_LABEL_RECT_SIZE = 10;
    public static final int NUMBER_OF_INITIAL_HINTS = 5;
    public static final String TEST_SERVER_1 = "https://s3.amazonaws.com/sample-bucket-test/res/";
    public static final String TEST_SERVER_2 = "https://s3.amazonaws.com/sample-bucket-test-2/res/";
    public static final int VERSION_CODE = 66;
    public static final String VERSION_NAME = "2.0.15";
}
