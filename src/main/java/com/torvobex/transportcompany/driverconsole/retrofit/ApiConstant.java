/*
 * Builds the absolute endpoint URLs the console calls, each made by appending a relative path to
 * the one base that getDomainurl returns. The static fields are filled once, in declaration order,
 * when the class is first loaded, so the base override has to be set before any constant is read.
 * privacypolicy_url is the exception and is computed again for each new instance. RetrofitClient
 * reads getDomainurl again for its own base, and the IAppAPIs methods take full URLs such as these
 * through their @Url parameter.
 */
package com.torvobex.transportcompany.driverconsole.retrofit;

/**
 * Holds all constants related to Rest calls
 */

public class ApiConstant {
    public static final String Busify_Url = "https://first-tenant.example/";
    public static final String NEXTOP_Url = "https://third-tenant.example/";
    /**
     * A compile-time constant, so its value is inlined and getDomainurl can use it during static
     * initialization, before the fields below are assigned.
     */
    public static final String TransportCompany_Url = "https://main-server.example/";
    public static final String EmployeeTransport_Url = "https://second-tenant.example/";
    /**
     * Must stay above DRIVER_LIST, which reads this field instead of calling getDomainurl; a
     * static field read before its initializer has run is still null, and the concatenation would
     * then yield "nullapi/driver/assigned_list".
     */
    public static final String Domain_Url = getDomainurl();
    /**
     * Paths carry no leading slash because the base ends in one, so the result is the base
     * followed directly by api/student/tripstudents.
     */
    public static final String STUDENT_MANIFEST_LIST = getDomainurl() + "api/student/tripstudents";
    public static final String STUDENT_EXCURSION_LIST = getDomainurl() + "api/student/excursionstudents";
    public static final String DRIVER_LOGIN = getDomainurl() + "api/login/driver";
    public static final String DRIVER_CARD_LOGIN = getDomainurl() + "api/login/driver_with_card";
    public static final String INSTANT_ROUTE_TRIP = getDomainurl() + "api/route/instant";
    public static final String TRANSPORTER_LOGIN = getDomainurl() + "api/login/driverconsole";
    /**
     * Gives the same string as the getDomainurl form used elsewhere, since both read the property
     * during the same class initialization.
     */
    public static final String DRIVER_LIST = Domain_Url + "api/driver/assigned_list";
    public static final String CCTV_CONFIG_UPDATE = getDomainurl() + "api/config/cctv";
    public static final String DRIVER_PROFILE_UPDATE = getDomainurl() + "api/user/update";
    public static final String DRIVER_PROFILE_INFO = getDomainurl() + "api/user/view";
    public static final String SEND_EMAIL_VERIFICATION_REQUEST = getDomainurl() + "api/user/resend_verification_code";
    public static final String SEND_TOKEN_VERIFICATION_REQUEST = getDomainurl() + "api/user/verify_email";
    public static final String STUDENT_PARENT_LIST = getDomainurl() + "api/gaurdian/list";
    public static final String STUDENT_LEAVE_LIST = getDomainurl() + "api/leave/list_for_vehicle";
    public static final String START_TRIP = getDomainurl() + "api/triphistory/start";
    public static final String END_TRIP = getDomainurl() + "api/triphistory/end";
    public static final String CHAT_MESSAGES_REQUEST = getDomainurl() + "api/message/detail";
    public static final String MESSAGE_REPLY_REQUEST = getDomainurl() + "api/message/reply";
    public static final String PICKUP_POINT_RELOCATION = getDomainurl()+"api/pickpoint/relocatepickpoint";
    public static final String LOCATION_UPDATE_URL = getDomainurl()+"api/pickpoint/buildpickup";
    public static final String ASSESMENT_HISTORY_API = getDomainurl()+"api/edusuite/driverassessment/alldetails";
    public static final String DRIVER_ASSESSMENT_CATEGORIES_LIST = getDomainurl()+"api/edusuite/driverassessment/alldetails/category_list";
    public static final String ASSESSMENT_DETAILS = getDomainurl()+"api/edusuite/driverassessment/details";
    public static final String ASSESSMENT_SUBMIT = getDomainurl()+"api/edusuite/driverassessment/submit";
    public static final String ASSESSMENT_BASED_ON_CATEGORIES = getDomainurl()+"api/edusuite/driverassessment/list/based_on_category";

    public static final String FORGOT_PASS = getDomainurl() + "api/user/forgotpassword";
    public static final String VEHICLE_CONFIG_UPDATE = getDomainurl()+"api/vehicle/dc_update";
    public static final String FUEL_EXPENSE_UPDATE = getDomainurl()+"api/fuelexpense/new";
    public static final String CHANGE_PASSWORD_URL = getDomainurl() + "api/user/changepassword_by_id";
    public static final String RESET_PASSWORD_URL = getDomainurl() + "api/user/resetpassword";
    public static final String NOTIFICATION_LIST = getDomainurl() + "api/notification/user_history";
    public static final String CLEAR_ALL_NOTIFICATIONS = getDomainurl() + "api/notification/clear_all";
    public static final String MESSAGERS_LIST = getDomainurl() + "api/message/list";
    public static final String MESSAGE_USER_LIST = getDomainurl() + "api/user/list";
    public static final String ADD_NEW_MESSAGE = getDomainurl() + "api/message/new";
    public static final String ADD_CARD_SWAP = getDomainurl() + "api/attendance/add_card_swap";
    public static final String SEARCH_STUDENT_URL = getDomainurl() + "api/student/search_for_dc";
    public static final String UPDATE_STUD_PROFILE_PIC = getDomainurl() + "api/students/profile_image";
    public static final String ASSESSMENT_HISTORY_LIST = getDomainurl() + "api/edusuite/driverassessment/history";
    public static final String ANNOUNCEMENT_MP3_LIST = getDomainurl() + "api/audio/mp3list";
    public static final String PHOTO_SHARE = getDomainurl() + "api/snap/attendant";


    /**
     * Unlike the static constants, this instance field reads the base again whenever an
     * ApiConstant is constructed, so it follows a property change made after the class was loaded.
     */
    public String privacypolicy_url = getDomainurl()+"privacypolicy";
    /**
     * This is the single source of the base for every endpoint here and for both Retrofit clients.
     * TransportCompany_Url is returned, whatever the other tenant bases hold, unless the system
     * property driverconsole.server.url names another base (the server stand-in on this machine).
     */
    static String getDomainurl() {
        // An override must end with "/": the endpoint paths are appended without a separator, and
        // Retrofit's baseUrl rejects a base that lacks a trailing slash.
        return System.getProperty("driverconsole.server.url", TransportCompany_Url);
    }
}
