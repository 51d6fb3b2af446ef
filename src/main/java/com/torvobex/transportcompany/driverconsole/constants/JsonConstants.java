/*
 * Names the JSON and request parameter keys used with the server. Keys from CURRENT_LAT to
 * TRIP_TYPE are mutable instance fields read through a JsonConstants object, while the rest are
 * static and, apart from TOAST_MESSAGE, final.
 */
package com.torvobex.transportcompany.driverconsole.constants;

public class JsonConstants {

    /**
     * Instance fields, not static or final: callers need a JsonConstants instance, and a change
     * made through one instance is not seen by another.
     */
    public String CURRENT_LAT = "latitude";
    public String CURRENT_LNG = "longitude";

    public String CURRENT_PICKUP_POINT = "currentpickuppoint";
    public String LAST_PICKUP_POINT = "lastpickuppoint";
    public String ROUTE_ID = "routeid";

    public String RESULT_STATUS = "result";
    public String MESSAGE_STATUS = "message";

    public String TM_LOGIN_EMAIL = "email";
    public String TM_LOGIN_PASSWORD = "password";

    /**
     * Same key as USER_ID below; both produce "user_id".
     */
    public String DRIVER_ID = "user_id";

    public String PAGE = "page";

    public String Port_key = "customer_port";

    public String NOTIFICATION_ID = "notification_ids";

    public String TRIP_TYPE = "trip_type";

    public static final String CUSTOMER_ID = "customer_id";
    public static final String API_KEY = "api_key";
    public static final String DEVICE_TOKEN = "device_token";
    public static final String DEVICE_ID = "device_id";
    public static final String DEVICE_OS = "device_os";
    public static final String LANG_CODE = "language";
    public static final String IMEI = "imei";
    public static final String APP_TYPE = "app_type";
    public static final String USER_ID = "user_id";

    public static final String PASSWORD = "password";

    //toast message key
    public static String TOAST_MESSAGE = "message";

    public static final String MIFARE_ID = "mifare_card_id";
    public static final String TRIP_ID = "trip_id";

    public static final String USERNAME = "username";
    /**
     * RESULT and MESSAGE repeat the values of RESULT_STATUS and MESSAGE_STATUS, and MESSAGE also
     * matches TOAST_MESSAGE.
     */
    public static final String RESULT = "result";
    public static final String MESSAGE = "message";
    public static final String PARENT_ID = "parent_id";
}
