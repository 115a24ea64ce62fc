/*
 * Collects app-wide constants as static final fields: preference key strings, database file names,
 * a content provider URI, activity request codes, rating prompt values and a file-name regex.
 * Nothing here has behaviour; the only work at class load is parsing the URI. The regex accepts
 * names ending in one of the listed extensions, spelled fully lower case or fully upper case.
 */
package com.belnonia.orpheus;

import android.net.Uri;

public class Constants {
    // Keys for preferences
    public static final String SPECIFIED_SD_LOCATION = "Specified SD Location";
    public static final String DROPBOX_LINKED = "DropBox Linked";
    public static final String DROPBOX_VERSION_2_ANNOUNCED = "Dropbox Version 2 Announcement";
    public static final String DROPBOX_CREDENTIALS = "Credentials";
    public static final String DROPBOX_ACCESS_TOKEN = "Access Token";
    public static final String DROPBOX_REFRESH_TOKEN = "Refresh Token";
    public static final String DROPBOX_EXPIRE_AT = "Expire At";
    public static final String DROPBOX_USER_ID = "User Id";
    public static final String DEFAULT_WEB_CLIENTID =
            "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com";
    /**
     * OperatingConditionImpl reads this key as a boolean: when true, every limit it returns is
     * null.
     */
    public static final String HAS_SUBSCRIBE = "HAS_SUBSCRIBE";
    public static final String GOOGLE_DRIVE_LINKED = "Google Drive Linked";
    public static final String GOOGLE_DRIVE_PAGETOKEN = "Google Drive Page Token";
    public static final String FULL_PATHS_SHOWN = "Full Paths Shown";
    public static final String SHRINK_PDF_ACTION_BAR = "Shrink PDF Action Bar";
    public static final String REMEMBER_LAST_PAGE = "Remember Last Page";
    public static final String TURN_BETWEEN_CHARTS = "Turn Between Charts";
    public static final String INITIAL_REBIRTH = "INITIAL_REBIRTH";
    public static final String VERSION_CODE = "VERSION_CODE";
    public static final String CURRENT_FRAGMENT_KEY = "Current Fragment";
    public static final String IS_FIRST = "IS_FIRST";
    public static final String PREFERENCE_RESET="preference_reset";
    /**
     * The trailing comment ties this value to the rating dialog count stored under
     * RATE_DIALOG_COUNT.
     */
    public static final int RATE_COUNT_SET=-1;//declaration for the dialog count 
    public static final int RATE_COUNT=5;
    public static final String RATE_DIALOG_COUNT ="rate_dialog_count";
    public static final String SUCCESS_SUBSCRIBE = "SUCCESS_SUBSCRIBE";
    public static final String IMPORT_FREE_TO_PAID_STATE = "Import Free To Paid State";

    // Request codes and intent data
    public static final String OLD_DATABASE_NAME = "orpheus.db";
    public static final String DATABASE_NAME = "V2Orpheus.db";
    public static final Uri CONTENT_PROVIDER_DROPBOX_URI =
            Uri.parse("content://com.belnonia.orpheus.free.sync/DropBoxLinkState");
    /**
     * Request codes 1 and 3 are distinct, so a result can be matched to the activity that was
     * started.
     */
    public static final int ACTIVITY_PICK_DIRECTORY = 1;
    public static final int ACTIVITY_PDF_READER = 3;
    /**
     * The lowercase l makes 15 a long literal; it is not a digit.
     */
    public static final long EXPECTED_RATE_TIME=15l;
    public static final String RATE_TIME = "rate_dialog_time";

    // Regex
    public static final String FILE_TYPE_REGEX =
            "^.*\\.(pdf|PDF|jpeg|jpg|JPG|JPEG|tiff|TIFF|png|PNG|doc|DOC|docx|DOCX)$";
}
