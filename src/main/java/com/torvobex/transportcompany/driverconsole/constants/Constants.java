/*
 * Holds app-wide constants: intent and preference keys, attendance, trip and screen values sent as
 * strings, request codes for permissions, camera, gallery and settings results, tone ids, and two
 * mutable microphone flags shared across the app.
 */
package com.torvobex.transportcompany.driverconsole.constants;

public class Constants {

    public static final String BOARD_COMPLETED = "BOARD_COMPLETED";
    public static final int EMERGENCYTONE = 1;
    public static final int NORMALTONE = 2;
    /**
     * Not final, so these work as global mutable flags: any class can change them and every reader
     * sees the change, with no synchronization.
     */
    public static boolean MIC_STATUS = true;
    public static boolean IS_MIC_STOP = false;

    /**
     * The stored key is the string value, not the constant's name, so data saved under it reads
     * back only through this constant or the same literal.
     */
    public static final String IS_TRIP_CARD_SWIPED = "IS_TRIP_CARD";

    /**
     * These flags travel as strings; "1" is also the value of MANUAL_ATTENDANCE, CARD_VALID and
     * GPS_DATA_VALID, so the value alone cannot tell them apart.
     */
    public static final String SWIPE_ATTENDANCE = "0";
    public static final String MANUAL_ATTENDANCE = "1";
    public static final String CARD_VALID = "1";
    public static final String GPS_DATA_VALID = "1";

    public static final String PRESENT = "present";
    public static final String ABSENT = "absent";
    /**
     * The request codes in this class are pairwise distinct, so a result or permission callback
     * can tell the requests apart by code.
     */
    public static final int REQUEST_PERMISSIONS_CODE = 2500;
    public static final int BACKGROUND_LOCATION_REQUEST_CODE = 2600;
    public static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    public static final int GALLERY_CAPTURE_IMAGE_REQUEST_CODE = 200;

    public static final String ERROR_NETWORK = "We regret for the inconvenience. Please try after some time";
    public static final int CAMERA_CAPTURE_CODE = 2552;
    public static final int REQUEST_PERMISSIONS_CAMERA_STORAGE = 1001;
    public static final int REQUEST_PERMISSIONS_STORAGE = 1002;
    public static final String ARABIC = "ar";

    public static final String SATTELITE_COUNT_ACTION = "SATELLITE_COUNT_COMMUNICATOR";
    public static final int REQUEST_CODE = 2;
    public static final String DROP = "drop";
    public static final String PICKUP = "pickup";

    public static final String INSTANT = "instant";
    public static final String LATER = "later";
    public static final String GAURDIAN = "gaurdian";
    public static final String SCHEDULED = "scheduled";
    public static final long ALL = 0;
    public static final String UPDATE = "update";
    public static final String EXCURSION = "excursion";
    public static final String STUDENT_CALL = "student_call";

    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 1003;
    public static final int MY_PERMISSIONS_REQUEST_PHONE_STATE = 1004;
    public static final int MY_PERMISSIONS_REQUEST_PHONE_CALL = 1005;

    public static final int PERMISSIONS_SET_GPS = 92;
    public static final int PERMISSIONS_SET_TIME = 93;

    //Shuttle
    public static final String SHUTTLE = "shuttle";

    public static final String UNBOARD = "unboard";


    /**
     * Used as keys for extras or stored values, not as displayed text.
     */
    public static final String FROM_SCREEN = "FROM_SCREEN";
    public static final String READY_TO_BOARD = "READY_TO_BOARD";

    public static final String DRIVER_LOGIN = "DRIVER_LOGIN";
    public static final String UNBOARD_COMPLETED = "UNBOARD_COMPLETED";


}
