/*
 * Names the keys under which the driver console keeps its session state in one SharedPreferences
 * file, with KEY_PROJECT_NAME naming the file itself. TSBAppSession reads and writes simple values
 * by these keys and stores whole response objects as Gson JSON under keys such as TRIP, STUDENT
 * and DRIVER_LOGIN_RESPONSE. Each key's string value, not the constant's name, is what is written
 * to disk. Changing a value leaves data saved under the old key unread, while renaming a constant
 * is harmless. A key carries no type, so it must be read with the same typed getter it was written
 * with.
 */
package com.torvobex.transportcompany.driverconsole.sharepreference;

/**
 * Holds only static constants; nothing here is instantiated or stores data.
 */
public class SessionConstants {

    /**
     * TSBAppSession.init uses this as the name of its private preferences file, so every key below
     * lives in that one file and sessionLogout wipes them all together.
     */
    public static final String KEY_PROJECT_NAME = "TSB_DRIVER_CONSOLE";
    public static final String TRIP_END_TIME = "TRIP_END_TIME";
    public static final String TRIP_START_DATE = "TRIP_START_DATE";

    public static final String TRIP_NAME = "TRIP_NAME";
    /**
     * Unlike most keys here, the stored name is lowercase ("token"), as are USERNAME and IS_DEBUG;
     * the value, not the constant name, is what must match data already on the device.
     */
    public static final String KEY_AUTH_TOKEN = "token";
    public static final String USERNAME = "username";
    public static final String API_KEY = "API_KEY";
    public static final String TRIP_STARTED = "TRIP_STARTED";
    public static final String TRIP_START_TIME = "TRIP_START_TIME";
    public static final String CURRENT_TRIP_ID = "CURRENT_TRIP_ID";
    public static final String IS_SERVER_CONNECTED = "IS_SERVER_CONNECTED";
    public static final String CUR_LATITUDE = "CUR_LATITUDE";
    public static final String CUR_LONGITUDE = "CUR_LONGITUDE";
    public static final String TRIP_ACTUAL_START_TIME = "TRIP_ACTUAL_START_TIME";
    public static final String DISTANCE_TRAVELLED = "DISTANCE_TRAVELLED";
    public static final String IS_LOGGEDIN = "IS_LOGGEDIN";

    public static final String USER_ID = "USER_ID";

    /**
     * Stored as "IS_ONDUTY"; IS_ON_DUTY further down is a separate key, "IS_ON_DUTY", so a flag
     * written under one is not seen when reading the other.
     */
    public static final String IS_ONDUTY = "IS_ONDUTY";
    public static final String DRIVER_NAME = "DRIVER_NAME";
    public static final String DRIVER_PROFILE_PIC = "DRIVER_PROFILE_PIC";
    public static final String DRIVER_MOBILE = "DRIVER_MOBILE";
    public static final String DRIVER_ID = "DRIVER_ID";
    public static final String DEVICE_TOKEN = "DEVICE_TOKEN";
    public static final String IS_NAVIGATION_STARTED = "IS_NAVIGATION_STARTED";

    public static final String IS_DEBUG = "is_debug";
    public static final String IS_MAP_OFFLINE = "IS_MAP_OFFLINE";

    public static final String MAP_TILT = "MAP_TILT";
    public static final String TRANSFORM_X = "TRANSFORM_X";
    public static final String TRANSFORM_Y = "TRANSFORM_Y";
    public static final String DRIVER_EMAIL = "DRIVER_EMAIL";
    public static final String DRIVER_PASSWORD = "DRIVER_PASSWORD";
    public static final String VEHICLE_STATUS = "VEHICLE_STATUS";

    public static final String IS_UNBOARD_ACTIVE = "IS_UNBOARD_ACTIVE";

    public static final String PASSENGER_TYPE = "PASSENGER_TYPE";

    public static final String NAVIGATION_MODE = "NAVIGATION_MODE";

    public static final String VEHICLE_SPEED = "VEHICLE_SPEED";
    public static final String TRIP_ID = "TRIP_ID";
    public static final String IS_DRIVER_LOGGEDIN = "IS_DRIVER_LOGGEDIN";

    public static final String VCEHICLE_IMEI = "VCEHICLE_IMEI";
    public static final String VCEHICLE_NUMBER = "VCEHICLE_NUMBER";

    public static final String ROUTE_NAME = "ROUTE_NAME";

    public static final String SOURCE_LATITUDE = "SOURCE_LATITUDE";
    public static final String SOURCE_LONGITUDE = "SOURCE_LONGITUDE";

    /**
     * TRANSPORTER and STUDENT hold whole responses as JSON strings, which getTransporterDetails
     * and getStudentDetails parse with Gson into TransporterLoginResponse and StudentListResponse.
     */
    public static final String TRANSPORTER = "TRANSPORTER";
    public static final String STUDENT = "STUDENT";

    public static final String TTS_VOICE_LANGUAGE = "TTS_VOICE_LANGUAGE";
    public static final String LANGUAGE_CODE = "LANGUAGE_CODE";

    public static final String START_TRIP_LAT = "START_TRIP_LAT";
    public static final String START_TRIP_LNG = "START_TRIP_LNG";

    public static final String IS_UNBOARDED_ALL = "IS_UNBOARDED_ALL";
    public static final String IS_ABSENT_ALL = "IS_ABSENT_ALL";
    public static final String IS_BOARDED_ALL = "IS_BOARDED_ALL";
    public static final String IS_UNBOARDED_SCHOOL = "IS_UNBOARDED_SCHOOL";
    public static final String IS_BOARDED_SCHOOL = "IS_BOARDED_SCHOOL";
    public static final String IS_ABSENT_SCHOOL = "IS_ABSENT_SCHOOL";



    public static final String CUSTOMER_LONGITUDE_DIRECTION = "CUSTOMER_LONGITUDE_DIRECTION";
    public static final String CUSTOMER_LATTITUDE = "CUSTOMER_LATTITUDE";
    public static final String CUSTOMER_LONGITUDE = "CUSTOMER_LONGITUDE";

    public static final String VEHICLE_ID = "VEHICLE_ID";

    /**
     * Holds the current trip as JSON, parsed by getTripDetails into a DriverTripList.
     */
    public static final String TRIP = "TRIP";
    public static final String NAVIGATION_SETTING = "NAVIGATION_SETTING";

    public static final String NEXT_DESTINATION_SETTING = "NEXT_DESTINATION_SETTING";

    public static final String IS_NAVIGATON_SPEECH_ON = "IS_NAVIGATON_SPEECH_ON";
    public static final String IS_NEXT_DESTINATION_SPEECH_ON = "IS_NEXT_DESTINATION_SPEECH_ON";


    public static final String BOARDUNBOARD_SETTING = "BOARDUNBOARD_SETTING";

    public static final String IS_BOARD_UNBOARD_SPEECH_ON = "IS_BOARD_UNBOARD_SPEECH_ON";

    public static final String CUSTOMER_LATTITUDE_DIRECTION = "CUSTOMER_LATTITUDE_DIRECTION";

    public static final String SCHOOL_LATTITUDE = "SCHOOL_LATTITUDE";
    public static final String SCHOOL_LONGITUDE = "SCHOOL_LONGITUDE";

    public static final String CUSTOMER_ID = "CUSTOMER_ID";
    public static final String IS_TRIP_ALREADY_STARTED = "IS_TRIP_ALREADY_STARTED";

    public static final String DURATION_ALLOWED_TO_TRIP_START = "DURATION_ALLOWED_TO_TRIP_START";

    /**
     * The constant name differs from the stored string, which drops the KEY_ prefix: the key on
     * disk is "FIREBASE_TOKEN_ID".
     */
    public static final String KEY_FIREBASE_TOKEN_ID = "FIREBASE_TOKEN_ID";

    public static final String STUDENT_IDS = "STUDENT_IDS";
    public static final String QUIZ_START_TIME = "QUIZ_START_TIME";
    public static final String QUIZ_END_TIME = "QUIZ_END_TIME";
    public static final String BIRTHDAY_SETTING = "BIRTHDAY_SETTING";

    public static final String IS_BIRTHDAY_SPEECH_ON = "IS_BIRTHDAY_SPEECH_ON";
    public static final String IS_VEHICLE_CONFIG_UPDATED = "IS_VEHICLE_CONFIG_UPDATED";


    public static final String TRIP_TYPE = "TRIP_TYPE";
    public static final String ROUTE_ID = "ROUTE_ID";

    public static final String DRIVER_CARD_STATUS = "DRIVER_CARD_STATUS";
    public static final String STUDENT_CARD_STATUS = "STUDENT_CARD_STATUS";
    public static final String TRIP_CARD_STATUS = "TRIP_CARD_STATUS";

    public static final String SCHOOL_IMAGE = "SCHOOL_IMAGE";

    public static final String IS_DRIVER_CARD_LOGGEDIN = "IS_DRIVER_CARD_LOGGEDIN";
    public static final String NAVIGATE_VOICE_ID = "NAVIGATE_VOICE_ID";

    public static final String LOGGED_TIME = "LOGGED_TIME";
    public static final String SCHOOL_NAME = "SCHOOL_NAME";
    public static final String IS_ON_DUTY = "IS_ON_DUTY";
    public static final String TRIP_DIRECTION = "TRIP_DIRECTION";
    public static final String STUDENT_LIST_RESPONSE = "STUDENT_LIST_RESPONSE";
    /**
     * Read by getDriverLoginResponse, which returns null when nothing is stored under this key
     * rather than handing an empty string to Gson.
     */
    public static final String DRIVER_LOGIN_RESPONSE = "DRIVER_LOGIN_RESPONSE";
    public static final String NOTIFIVATION_TONE = "NOTIFIVATION_TONE";
    public static final String NOTIFICATION_TONE_SET = "NOTIFICATION_TONE_SET";
    public static final String NOTIFICATION_VIBRATION = "NOTIFICATION_VIBRATION";
    public static final String EMERGENCY_TONE = "EMERGENCY_TONE";
    public static final String EMERGENCY_TONE_SET = "EMERGENCY_TONE_SET";
    public static final String CCTV_SDK = "CCTV_SDK";
    public static final String CCTV_IP = "CCTV_IP";
    public static final String CCTV_PORT = "CCTV_PORT";
    public static final String CCTV_USERNAME = "CCTV_USERNAME";
    public static final String CCTV_PASSWORD = "CCTV_PASSWORD";
    public static final String CATEGORY_ID = "CATEGORY_ID";
    public static final String ASSESSMENT_ID = "ASSESSMENT_ID";
    /**
     * Holds JSON parsed into AssessmentListBasedOnCatResponse by getAssessmentListDetails.
     */
    public static final String ASSESSMENT_LIST = "ASSESSMENT_LIST";

    public static final String IS_PUSH_NOTIFICATION = "IS_PUSH_NOTIFICATION";
    public static final String PIC_POINT_ANNOUNCEMENT = "PIC_POINT_ANNOUNCEMENT";

    public static final String PICK_UP_GEOFENCE = "PICK_UP_GEOFENCE";
    public static final String SCHOOL_GEOFENCE = "SCHOOL_GEOFENCE";

    /**
     * Holds one AlertSignal as JSON; getAlertContent returns null while the key is missing or
     * empty.
     */
    public static final String ALERT_CONTENT = "ALERT_CONTENT";

    /**
     * Read by getDriverListResponse as a DriversListResponse, with the same null-on-empty rule as
     * the login response.
     */
    public static final String DRIVER_LIST_RESPONSE = "DRIVER_LIST_RESPONSE";

    /**
     * Parsed into InstantRouteResponse by getInstantTripDetails.
     */
    public static final String INSTANT_TRIP_RESPONSE = "INSTANT_TRIP_RESPONSE";

    public static final String LAST_PICK_POINT_PRIORITY = "LAST_PICK_POINT_PRIORITY";
    /**
     * The constant is FREQUENCY_CONFIGURATION but the stored key is the shorter
     * "FREQUENCY_CONFIG"; getFrequencyConfigurations reads it into a FrequencyConfigModel.
     */
    public static final String FREQUENCY_CONFIGURATION = "FREQUENCY_CONFIG";


    public static final String SUBSCRIPTION_PLAN = "SUBSCRIPTION_PLAN";

    public static final String IS_VOICE_OFFLINE = "IS_VOICE_OFFLINE";

    /**
     * Written by updateValueArrayList and read by getPickUpPointList as a JSON array of
     * StudentListModel, so both sides must agree on that element type.
     */
    public static final String PICK_UP_POINT_LIST = "PICK_UP_POINT_LIST";
    public static final String CURRENT_APP_VERSION = "CURRENT_APP_VERSION";
    /**
     * Holds one LocationSignal as JSON; unlike most keys here it has its own removal method,
     * removeLocationContent, which deletes it without touching the rest of the session.
     */
    public static final String LOCATION_CONTENT = "LOCATION_CONTENT";
    public static final String SPEED_LIMIT = "SPEED_LIMIT";
    public static final String IS_VEHICLE_CONFIGURED = "IS_VEHICLE_CONFIGURED";

    public static final String SERVER_IP_ADDRESS = "SERVER_IP_ADDRESS";
    public static final String SERVER_PORT = "SERVER_PORT";
    public static final String SHIFT_NAME = "SHIFT_NAME";
}
