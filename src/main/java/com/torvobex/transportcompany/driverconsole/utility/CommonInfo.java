/*
 * Gives the driver console static access to values kept in the TSBAppSession singleton, along with
 * a few fixed strings and device checks based on Build. Each getter or setter reads or writes one
 * named session key, so a value set here is seen by any later read of the same key. Some methods
 * test or combine stored values rather than returning them as they are: the card and subscription
 * checks compare stored integers, the CCTV check needs two entries, and the language and logo
 * getters fall back or build a URL. Nothing here caches, so every call goes back to the session.
 */
package com.torvobex.transportcompany.driverconsole.utility;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;

public class CommonInfo {

    /**
     * These fixed identifiers need no session lookup; getLanguage below is fixed the same way and
     * does not depend on the LANGUAGE_CODE that getSelectedLanguage reads.
     */
    public static String getAppType(){
        return "driver-console";
    }

    public static String getDeviceOS(){
        return "android";
    }

    /**
     * Session keys are plain strings, so the code that stores a value and the getter here must use
     * exactly the same key text for the value to come back.
     */
    public static String getCustomerId(Context context){
        return TSBAppSession.getInstance().getValue(context, "CUSTOMER_ID");
    }

    public static String getUserId(Context context){
        return TSBAppSession.getInstance().getValue(context, "USER_ID");
    }

    public static String getApiKey(Context context){
        return TSBAppSession.getInstance().getValue(context, "API_KEY");
    }

    public static String getDriverId(Context context){
        return TSBAppSession.getInstance().getValue(context, "DRIVER_ID");
    }

    public static String getFCMToken(Context context){
        return TSBAppSession.getInstance().getValue(context, "DEVICE_TOKEN");
    }

    /**
     * When the session flag is_debug is set, a fixed literal replaces the real device identifier,
     * so every debug install reports the same value; otherwise the id comes from
     * Utils.getDeviceIdUnique.
     */
    public static String getIMEI(Context context){
        if(TSBAppSession.getInstance().getValueBoolean(context, "is_debug")){
            return "ffffffffffffffff";
        }else{
            return Utils.getDeviceIdUnique(context);
        }
    }

    /**
     * SDK_INT is returned as text, for example 33 becomes "33".
     */
    public static String getDeviceOSVersion(){
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getDeviceModel(){
        return Build.MODEL;
    }

    public static String getLanguage(){
        return "en";
    }

    public static String getDriverEmail(Context context){
        return TSBAppSession.getInstance().getValue(context,"DRIVER_EMAIL");
    }
    public static String getDriverMobile(Context context){
        return TSBAppSession.getInstance().getValue(context,"DRIVER_MOBILE");
    }

    public static String getDriverPassword(Context context){
        return TSBAppSession.getInstance().getValue(context,"DRIVER_PASSWORD");
    }

    public static String getDriverName(Context context){
        return TSBAppSession.getInstance().getValue(context,"DRIVER_NAME");
    }

    /**
     * Reads the versionName of this app's own package. If the package manager throws
     * NameNotFoundException, the trace is printed and an empty string is returned, so callers get
     * "" rather than an exception.
     */
    public static String getCurrentVersion(Context context) {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getAssessmentId(Context context){
        return TSBAppSession.getInstance().getValue(context, "DRIVER_ID");
    }

    public static boolean isDriverCardLogged(Context context){
        return TSBAppSession.getInstance().getValueBoolean(context, "IS_DRIVER_CARD_LOGGEDIN");
    }

    public static void setDriverLogged(Context context, boolean isDriverLogged){
        TSBAppSession.getInstance().updateValue(context, "IS_DRIVER_LOGGEDIN", isDriverLogged);
    }

    /**
     * The flag stored here is read back by isDriverCardLogged.
     */
    public static void setDriverCardLogged(Context context, boolean isDriverCardSwiped){
        TSBAppSession.getInstance().updateValue(context, "IS_DRIVER_CARD_LOGGEDIN", isDriverCardSwiped);
    }

    public static void setDriverPassword(Context context, String password){
        TSBAppSession.getInstance().updateValue(context, "DRIVER_PASSWORD", password);
    }
    public static boolean isVehicleConfigured(Context context){
        return TSBAppSession.getInstance().getValueBoolean(context, "IS_VEHICLE_CONFIGURED");
    }

    public static boolean isVehicleOnDuty(Context context){
        return TSBAppSession.getInstance().getValueBoolean(context, "IS_ON_DUTY");
    }

    /**
     * The plan is stored as an int. isCardSwipeSubscribed and isCardSwipeEnabled both treat values
     * of 3 and above as including card swipe: a plan of 2 gives false, and 3 or 4 gives true.
     */
    public static void setSubscriptionPlan(Context context, int subscriptionPlan){
        TSBAppSession.getInstance().updateValue(context, "SUBSCRIPTION_PLAN", subscriptionPlan);

    }

    public static void setBoardUnboardVoiceSettings(Context context,boolean status){
        TSBAppSession.getInstance().updateValue(context, "BOARDUNBOARD_SETTING",status);
    }

    public static void setNavigationVoiceSettings(Context context,boolean status){
        TSBAppSession.getInstance().updateValue(context, "NAVIGATION_SETTING",status);
    }

    public static void setNextDestinationVoiceSettings(Context context,boolean status){
        TSBAppSession.getInstance().updateValue(context, "NEXT_DESTINATION_SETTING",status);
    }

    public static void setBirthdayVoiceSettings(Context context,boolean status){
        TSBAppSession.getInstance().updateValue(context, "BIRTHDAY_SETTING",status);
    }

    public static void setPushNotificationSetting(Context context,boolean status){
        TSBAppSession.getInstance().updateValue(context, "IS_PUSH_NOTIFICATION",status);
    }

    /**
     * The voice and push toggles are read through getValueDefaultTrueBoolean, a different accessor
     * from the getValueBoolean used for the login, duty and debug flags. Each toggle shares its
     * key with the matching setter above.
     */
    public static boolean isBoardUnboardVoiceEnabled(Context context){
        return TSBAppSession.getInstance().getValueDefaultTrueBoolean(context, "BOARDUNBOARD_SETTING");
    }

    public static boolean isNavigationVoiceEnabled(Context context){
        return TSBAppSession.getInstance().getValueDefaultTrueBoolean(context, "NAVIGATION_SETTING");
    }

    public static boolean isNextDestinationVoiceEnabled(Context context){
        return TSBAppSession.getInstance().getValueDefaultTrueBoolean(context, "NEXT_DESTINATION_SETTING");
    }

    public static boolean isBirthdayVoiceEnabled(Context context){
        return TSBAppSession.getInstance().getValueDefaultTrueBoolean(context, "BIRTHDAY_SETTING");
    }

    public static boolean isPushNotificationEnabled(Context context){
        return TSBAppSession.getInstance().getValueDefaultTrueBoolean(context, "IS_PUSH_NOTIFICATION");
    }

    public static boolean isCardSwipeSubscribed(Context context){
        return TSBAppSession.getInstance().getValueInt(context, "SUBSCRIPTION_PLAN") >= 3;
    }

    /**
     * Read back by isStudents, where only the value 1 counts as students.
     */
    public static void setPassengerType(Context context,int status) {
        TSBAppSession.getInstance().updateValue(context, "PASSENGER_TYPE",status);
    }

    /**
     * Card statuses are stored as ints, and the matching is...Enabled checks below return true
     * only for exactly 1; 0, 2 or any other number counts as disabled.
     */
    public static void setDriverCardStatus(Context context,int status) {
        TSBAppSession.getInstance().updateValue(context, "DRIVER_CARD_STATUS",status);
    }

    public static void setTripCardStatus(Context context,int status) {
        TSBAppSession.getInstance().updateValue(context, "TRIP_CARD_STATUS",status);
    }

    public static void setStudentCardStatus(Context context,int status) {
        TSBAppSession.getInstance().updateValue(context, "STUDENT_CARD_STATUS",status);
    }

    public static boolean isDriverCardEnabled(Context context){
        return TSBAppSession.getInstance().getValueInt(context,"DRIVER_CARD_STATUS") == 1;
    }

    public static boolean isTripCardEnabled(Context context){
        return TSBAppSession.getInstance().getValueInt(context,"TRIP_CARD_STATUS") == 1;
    }

    public static boolean isStudentCardEnabled(Context context){
        return TSBAppSession.getInstance().getValueInt(context,"STUDENT_CARD_STATUS") == 1;
    }
    public static boolean isCardSwipeEnabled(Context context){
        return TSBAppSession.getInstance().getValueInt(context,"SUBSCRIPTION_PLAN") >= 3;
    }

    public static String getIpAddress(Context context){
        return TSBAppSession.getInstance().getValue(context, "SERVER_IP_ADDRESS");
    }

    public static String getPortAddress(Context context){
        return TSBAppSession.getInstance().getValue(context, "SERVER_PORT");
    }

    public static String getCustomerLattitude(Context context){
        return TSBAppSession.getInstance().getValue(context, "CUSTOMER_LATTITUDE");
    }

    public static String getCustomerLongitude(Context context){
        return TSBAppSession.getInstance().getValue(context, "CUSTOMER_LONGITUDE");
    }

    public static String getCustomerLatDirection(Context context){
        return TSBAppSession.getInstance().getValue(context, "CUSTOMER_LATTITUDE_DIRECTION");
    }

    public static String getCustomerLngDirection(Context context){
        return TSBAppSession.getInstance().getValue(context, "CUSTOMER_LONGITUDE_DIRECTION");
    }

    /**
     * Joins the stored latitude and its direction with a comma, so "24.45" and "N" give "24.45,N".
     * The longitude version below does the same with its own two keys.
     */
    public static String getCustomerLattitudeDirection(Context context)
    {
        String direction = CommonInfo.getCustomerLattitude(context) + "," + getCustomerLatDirection(context);
        return direction;
    }

    public static String getCustomerLongitudeDirection(Context context)
    {
        String direction = getCustomerLongitude(context) + "," + getCustomerLngDirection(context);
        return direction;
    }

    public static String getCCTVIP(Context context){
        return TSBAppSession.getInstance().getValue(context, "CCTV_IP");
    }

    public static String getCCTVPort(Context context){
        return TSBAppSession.getInstance().getValue(context, "CCTV_PORT");
    }

    public static String getCCTVUsername(Context context){
        return TSBAppSession.getInstance().getValue(context, "CCTV_USERNAME");
    }

    public static String getCCTVPassword(Context context){
        return TSBAppSession.getInstance().getValue(context, "CCTV_PASSWORD");
    }

    /**
     * True only when both CCTV_IP and CCTV_PORT are non-null and non-empty; each getter is called
     * twice, so the session can be read up to four times. Username and password play no part in
     * the test.
     */
    public static boolean isCCTV(Context context){
        return (CommonInfo.getCCTVIP(context)!=null && !getCCTVIP(context).isEmpty()) &&
                (CommonInfo.getCCTVPort(context)!=null && !getCCTVPort(context).isEmpty());
    }

    public static String getVehicleNumber(Context context){
        return TSBAppSession.getInstance().getValue(context,"VCEHICLE_NUMBER");
    }

    /**
     * Reads SCHOOL_IMAGE and, when it is non-empty, puts ApiConstant.Domain_Url in front, so a
     * stored "logo.png" gives Domain_Url + "logo.png". An empty value yields null, so callers must
     * handle null.
     */
    public static String getSchoolLogo(Context context){
        if(!TSBAppSession.getInstance().getValue(context,"SCHOOL_IMAGE").isEmpty()){
            return ApiConstant.Domain_Url + TSBAppSession.getInstance().getValue(context,"SCHOOL_IMAGE");
        }
        return null;
    }

    public static String getSchoolName(Context context){
        return TSBAppSession.getInstance().getValue(context,"SCHOOL_NAME");
    }

    /**
     * Both duty setters write IS_ON_DUTY as a boolean, which isVehicleOnDuty reads back.
     */
    public static void setVehicleOnDuty(Context context){
        TSBAppSession.getInstance().updateValue(context, "IS_ON_DUTY", true);
    }

    public static void setVehicleOffDuty(Context context){
        TSBAppSession.getInstance().updateValue(context, "IS_ON_DUTY", false);
    }

    /**
     * The version checks compare Build.VERSION.SDK_INT with platform constants: isPreOreo is true
     * below API 26, isNougatOrAbove from API 24, and isJellyBeanOrAbove from API 17.
     */
    public static boolean isPreOreo(){
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }

    public static boolean isNougatOrAbove(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isJellyBeanOrAbove(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static void setSchoolGeofence(Context context, String schoolGeofence){
        TSBAppSession.getInstance().updateValue(context, "SCHOOL_GEOFENCE", schoolGeofence);
    }

    public static void setPickUpGeofence(Context context, String pickUpGeofence){
        TSBAppSession.getInstance().updateValue(context, "PICK_UP_GEOFENCE", pickUpGeofence);
    }

    public static void setSchoolLattitude(Context context, String schoolLattitude){
        TSBAppSession.getInstance().updateValue(context, "SCHOOL_LATTITUDE", schoolLattitude);
    }

    public static void setSchoolLongitude(Context context, String schoolLongitude){
        TSBAppSession.getInstance().updateValue(context, "SCHOOL_LONGITUDE", schoolLongitude);
    }

    public static boolean isStudents(Context context){
        return TSBAppSession.getInstance().getValueDefaultInt(context,"PASSENGER_TYPE") == 1;
    }

    public static String getSelectedLanguage(Context context){
        // Falls back to "en" when LANGUAGE_CODE is empty; when it is set, the key is read twice.
        return !TSBAppSession.getInstance().getValue(context,"LANGUAGE_CODE").isEmpty() ? TSBAppSession.getInstance().getValue(context,"LANGUAGE_CODE") : "en";
    }

    public static String getSchoolGeofence(Context context){
        return TSBAppSession.getInstance().getValue(context, "SCHOOL_GEOFENCE");
    }

    public static String getPickUpGeofence(Context context){
        return TSBAppSession.getInstance().getValue(context, "PICK_UP_GEOFENCE");
    }

    public static boolean isTTSVoiceLangauge(Context context){
        return TSBAppSession.getInstance().getValueBoolean(context, "TTS_VOICE_LANGUAGE");
    }

    public static boolean isArabic(Context context){
        // Needs an exact match of "ar" from getSelectedLanguage, so an unset language, which falls
        // back to "en", gives false.
        if(getSelectedLanguage(context).equals("ar")){
            return true;
        }else{
            return false;
        }

    }

    /**
     * The test is strictly greater than Q (API 29), so this is false on API 29 itself and true
     * from API 30.
     */
    public static boolean isAboveQ(){
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.Q;
    }
}
