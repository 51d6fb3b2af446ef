/*
 * Static helpers for the driver console, grouped around a trip run: geofence checks compare the
 * device's last known location with a student's pickup point, the school coordinates or the trip
 * start and end points held in TSBAppSession. Per-school and trip-wide flags for boarding,
 * unboarding and absence are written and read through fixed session keys, so each query returns
 * what the last matching set or clear call stored. Other helpers build time strings, check the
 * three-minute unboarding delay, pick student or employee wording for messages, and log signals,
 * requests, responses and errors.
 */
package com.torvobex.transportcompany.driverconsole.utility;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.torvobex.transportcompany.driverconsole.BuildConfig;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.gps_update_location.LocationAddressGet;
import com.torvobex.transportcompany.driverconsole.model.StudentListModel;
import com.torvobex.transportcompany.driverconsole.model.StudentListResponse;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Has only static methods and no fields. All state it reads or writes lives in TSBAppSession under
 * the string keys used below.
 */
public class CommonMethods {
    /**
     * Picks a reference point and radius from the trip direction and the status. In pickup,
     * "present" uses the student's pickup point and pickup geofence, and any other status uses the
     * school point and school geofence. In drop, the roles are swapped. Returns true when the last
     * location is within the chosen radius, inclusive.
     */
    public static boolean isStudentInGeofence(StudentListModel students, Context mContext, String status){

        // Supplies both geofence radii. It is read before the branch even though each call uses
        // only one radius.
        StudentListResponse studentDetails = TSBAppSession.getInstance().getStudentDetails(mContext);

        // Any direction value other than "pickup", in any letter case, takes the drop branch
        // further down.
        boolean isPickup= TSBAppSession.getInstance().getValue(mContext,"TRIP_DIRECTION").
                equalsIgnoreCase("pickup");

        if(isPickup){
            // Status is compared without regard to case. Every value other than "present" goes to
            // the else branch, and a null status throws a NullPointerException here.
            if(status.equalsIgnoreCase("present")){
                // Distance stays 0.0 when there is no last location or no pickup latitude. The
                // comparison below then passes whenever the pickup geofence is zero or more.
                double distance = 0.0;
                // The student's coordinates are stored as strings and parsed with
                // Double.parseDouble. The last location is fetched again for each use rather than
                // held in a local.
                if(Utils.getLastBestLocation(mContext)!=null && (students.getPickup_point_latitude()!=null &&
                        !students.getPickup_point_latitude().isEmpty())){
                    distance = LocationAddressGet.getGeometricRadiusFromLatLong(Double.parseDouble(
                            students.getPickup_point_latitude()),
                            Double.parseDouble(students.getPickup_point_longitude()),
                            Utils.getLastBestLocation(mContext).getLatitude(),
                            Utils.getLastBestLocation(mContext).getLongitude());
                }
                // The geofence is divided by 1000.0 before the comparison. A pickup geofence of
                // 500 gives a threshold of 0.5 in the units returned by
                // getGeometricRadiusFromLatLong, and a distance of exactly 0.5 still returns true.
                if(distance<=studentDetails.getPickup_geofence()/1000.0){
                    return true;
                }
            }
            else{
                double distance = 0.0;
                // School coordinates come from the session keys "SCHOOL_LATTITUDE" and
                // "SCHOOL_LONGITUDE", spelled exactly as stored. A null or empty latitude leaves
                // distance at 0.0.
                if(Utils.getLastBestLocation(mContext)!=null && (TSBAppSession.getInstance().getValue(mContext,
                        "SCHOOL_LATTITUDE")!=null && !TSBAppSession.getInstance().getValue(mContext,
                        "SCHOOL_LATTITUDE").isEmpty())){
                    distance = LocationAddressGet.getGeometricRadiusFromLatLong(
                            Double.parseDouble(TSBAppSession.getInstance().getValue(mContext,
                                    "SCHOOL_LATTITUDE")),
                            Double.parseDouble(TSBAppSession.getInstance().getValue(mContext,
                                    "SCHOOL_LONGITUDE")),
                            Utils.getLastBestLocation(mContext).getLatitude(),
                            Utils.getLastBestLocation(mContext).getLongitude());
                }
                // Same scaling as the pickup case, but with the school geofence. For example, 300
                // becomes 0.3.
                if(distance<=studentDetails.getSchool_geofence()/1000.0){
                    return true;
                }
            }
        }else {
            // The drop direction mirrors pickup: "present" measures from the school and any other
            // status measures from the student's pickup point.
            if(status.equalsIgnoreCase("present")){
                double distance = 0.0;
                if(Utils.getLastBestLocation(mContext)!=null && (TSBAppSession.getInstance().getValue(mContext,
                        "SCHOOL_LATTITUDE")!=null && !TSBAppSession.getInstance().getValue(mContext,
                        "SCHOOL_LATTITUDE").isEmpty())){
                    distance = LocationAddressGet.getGeometricRadiusFromLatLong(
                            Double.parseDouble(TSBAppSession.getInstance().getValue(mContext,
                                    "SCHOOL_LATTITUDE")),
                            Double.parseDouble(TSBAppSession.getInstance().getValue(mContext,
                                    "SCHOOL_LONGITUDE")),
                            Utils.getLastBestLocation(mContext).getLatitude(),
                            Utils.getLastBestLocation(mContext).getLongitude());
                }
                if(distance<=studentDetails.getSchool_geofence()/1000.0){
                    return true;
                }
            }
            else {
                double distance = 0.0;
                if(Utils.getLastBestLocation(mContext)!=null && (students.getPickup_point_latitude()!=null &&
                        !students.getPickup_point_latitude().isEmpty())){
                    distance = LocationAddressGet.getGeometricRadiusFromLatLong(Double.parseDouble(
                            students.getPickup_point_latitude()),
                            Double.parseDouble(students.getPickup_point_longitude()),
                            Utils.getLastBestLocation(mContext).getLatitude(),
                            Utils.getLastBestLocation(mContext).getLongitude());
                }
                // Uses the pickup geofence with the same divide-by-1000.0 scaling and inclusive
                // comparison as the other branches.
                if(distance<=studentDetails.getPickup_geofence()/1000.0){
                    return true;
                }
            }
        }
        // Reached only when the measured distance is greater than the geofence chosen for the
        // branch.
        return false;
    }

    /**
     * For status "present" it measures from the trip start point, and for any other status from
     * the trip end point. Both points come from the student trip list in the session and are
     * measured against the last location. Nothing is measured when there is no last location.
     */
    public static boolean checkStudentExcursionIsInGeofence(Context mContext,String status){

        StudentListResponse studentDetails = TSBAppSession.getInstance().getStudentDetails(mContext);

        // Checked once up front, so both branches below can read the last location's latitude and
        // longitude directly.
        if(Utils.getLastBestLocation(mContext)!=null){
            if(status.equalsIgnoreCase("present")){

                LocationAddressGet.getGeometricRadiusFromLatLong(Double.parseDouble(
                        studentDetails.getStudent_trip_list().getTrip_start_latitude()),
                        Double.parseDouble(studentDetails.getStudent_trip_list().getTrip_start_longitude()),
                        Utils.getLastBestLocation(mContext).getLatitude(),
                        Utils.getLastBestLocation(mContext).getLongitude());
            }
            else{
                LocationAddressGet.getGeometricRadiusFromLatLong(Double.parseDouble(
                        studentDetails.getStudent_trip_list().getTrip_end_latitude()),
                        Double.parseDouble(studentDetails.getStudent_trip_list().getTrip_end_longitude()),
                        Utils.getLastBestLocation(mContext).getLatitude(),
                        Utils.getLastBestLocation(mContext).getLongitude());
            }}
        return false;
    }

    /**
     * Returns true only in the pickup direction, when the distance from the trip start is strictly
     * below the school geofence. The geofence is divided by 1000.0, as in isStudentInGeofence. The
     * result is false whenever there is no last location.
     */
    public static boolean checkForEndTrip(Context mContext,String status) {

        // Provides the school geofence and the trip start and end coordinates used below.
        StudentListResponse studentDetails = TSBAppSession.getInstance().getStudentDetails(mContext);
        double distance;
        if (Utils.getLastBestLocation(mContext) != null){


            // The direction is read from the same "TRIP_DIRECTION" session key as
            // isStudentInGeofence, and the match ignores letter case.
            if (TSBAppSession.getInstance().getValue(mContext,"TRIP_DIRECTION").
                    equalsIgnoreCase("pickup")) {

                distance = LocationAddressGet.getGeometricRadiusFromLatLong(Double.parseDouble(
                        studentDetails.getStudent_trip_list().getTrip_start_latitude()),
                        Double.parseDouble(studentDetails.getStudent_trip_list().getTrip_start_longitude()),
                        Utils.getLastBestLocation(mContext).getLatitude(),
                        Utils.getLastBestLocation(mContext).getLongitude());

                // Uses a strict less-than, unlike the inclusive check in isStudentInGeofence. With
                // a school geofence of 200, a distance of exactly 0.2 returns false here.
                if (distance < studentDetails.getSchool_geofence()/1000.0) {
                    return true;
                }
            } else {

                LocationAddressGet.getGeometricRadiusFromLatLong(Double.parseDouble(
                        studentDetails.getStudent_trip_list().getTrip_end_latitude()),
                        Double.parseDouble(studentDetails.getStudent_trip_list().getTrip_end_longitude()),
                        Utils.getLastBestLocation(mContext).getLatitude(),
                        Utils.getLastBestLocation(mContext).getLongitude());
            }
        }
        return false;
    }

    /**
     * Appends one school id to the stored boarded set and writes the set back. String.valueOf
     * turns 42 into "42", the same form isBoardCompletedBySchool looks up. Adding an id already in
     * the set leaves it unchanged.
     */
    public static void setBoardCompletedBySchool(Context mContext, long schoolId) {
        Set<String> boardSchoolIdList = TSBAppSession.getInstance().getValueStringSet(mContext,
                "IS_BOARDED_SCHOOL");
        boardSchoolIdList.add(String.valueOf(schoolId));
        TSBAppSession.getInstance().updateValue(mContext, "IS_BOARDED_SCHOOL", boardSchoolIdList);
    }

    /**
     * Replaces the whole stored boarded set instead of merging into it. Duplicate ids in the list
     * collapse into one entry, and an empty list stores an empty set.
     */
    public static void setBoardCompletedSchoolList(Context mContext, List<String> schoolIdList) {
        Set<String> boardSchoolIdList = new HashSet<>(schoolIdList);
        TSBAppSession.getInstance().updateValue(mContext, "IS_BOARDED_SCHOOL", boardSchoolIdList);
    }

    /**
     * Same read, add and write sequence as setBoardCompletedBySchool, but on the
     * "IS_UNBOARDED_SCHOOL" set.
     */
    public static void setUnboardCompletedBySchool(Context mContext, long schoolId) {
        Set<String> unboardSchoolIdList = TSBAppSession.getInstance().getValueStringSet(mContext,
                "IS_UNBOARDED_SCHOOL");
        unboardSchoolIdList.add(String.valueOf(schoolId));
        TSBAppSession.getInstance().updateValue(mContext, "IS_UNBOARDED_SCHOOL", unboardSchoolIdList);
    }

    /**
     * Overwrites the unboarded set with the given ids, with duplicates collapsed.
     */
    public static void setUnboardCompletedSchoolList(Context mContext, List<String> schoolIdList) {
        Set<String> unboardSchoolIdList = new HashSet<>(schoolIdList);
        TSBAppSession.getInstance().updateValue(mContext, "IS_UNBOARDED_SCHOOL", unboardSchoolIdList);
    }

    /**
     * Adds the school id to the "IS_ABSENT_SCHOOL" set, in the same decimal string form the absent
     * lookup uses.
     */
    public static void setAbsentCompletedBySchool(Context mContext, long schoolId) {
        Set<String> absentSchoolIdList = TSBAppSession.getInstance().getValueStringSet(mContext,
                "IS_ABSENT_SCHOOL");
        absentSchoolIdList.add(String.valueOf(schoolId));
        TSBAppSession.getInstance().updateValue(mContext,
                "IS_ABSENT_SCHOOL", absentSchoolIdList);
    }

    /**
     * Overwrites the absent set with the given ids.
     */
    public static void setAbsentCompletedSchoolList(Context mContext, List<String> schoolIdList) {
        Set<String> absentSchoolIdList = new HashSet<>(schoolIdList);
        TSBAppSession.getInstance().updateValue(mContext, "IS_ABSENT_SCHOOL", absentSchoolIdList);
    }

    /**
     * Stores an empty set, so isBoardCompletedBySchool returns false for every id until an id is
     * added again.
     */
    public static void clearBoardCompletedSchoolList(Context mContext) {
        TSBAppSession.getInstance().updateValue(mContext, "IS_BOARDED_SCHOOL", new HashSet<String>());
    }

    /**
     * After this call, isUnboardCompletedBySchool is false for every school.
     */
    public static void clearUnboardCompletedSchoolList(Context mContext) {
        TSBAppSession.getInstance().updateValue(mContext, "IS_UNBOARDED_SCHOOL", new HashSet<String>());
    }

    /**
     * After this call, isAbsentCompletedBySchool is false for every school.
     */
    public static void clearAbsentCompletedSchoolList(Context mContext) {
        TSBAppSession.getInstance().updateValue(mContext, "IS_ABSENT_SCHOOL", new HashSet<String>());
    }

    /**
     * An empty set returns false without a lookup. Otherwise the id must match a stored string
     * exactly, so 42 matches "42" but not "042".
     */
    public static boolean isBoardCompletedBySchool(Context mContext, long schoolId) {
        Set<String> boardSchoolIdList = TSBAppSession.getInstance().getValueStringSet(mContext,
                "IS_BOARDED_SCHOOL");
        if (boardSchoolIdList.size() > 0) {
            return boardSchoolIdList.contains(String.valueOf(schoolId));
        }
        return false;
    }

    /**
     * Same lookup as isBoardCompletedBySchool, run against the unboarded set.
     */
    public static boolean isUnboardCompletedBySchool(Context mContext, long schoolId) {
        Set<String> unboardSchoolIdList = TSBAppSession.getInstance().getValueStringSet(mContext,
                "IS_UNBOARDED_SCHOOL");
        if (unboardSchoolIdList.size() > 0) {
            return unboardSchoolIdList.contains(String.valueOf(schoolId));
        }
        return false;
    }

    /**
     * Same lookup, run against the absent set.
     */
    public static boolean isAbsentCompletedBySchool(Context mContext, long schoolId) {
        Set<String> absentSchoolIdList = TSBAppSession.getInstance().getValueStringSet(mContext,
                "IS_ABSENT_SCHOOL");
        if (absentSchoolIdList.size() > 0) {
            return absentSchoolIdList.contains(String.valueOf(schoolId));
        }
        return false;
    }

    /**
     * Trip-wide flag kept apart from the per-school sets. Clearing the sets does not reset it, and
     * setting it does not fill them.
     */
    public static void setBoardCompleted(Context mContext) {
        TSBAppSession.getInstance().updateValue(mContext, "IS_BOARDED_ALL", true);
    }

    /**
     * Trip-wide unboarded flag. It is reset only by clearUnboardComplete.
     */
    public static void setUnboardCompleted(Context mContext) {
        TSBAppSession.getInstance().updateValue(mContext, "IS_UNBOARDED_ALL", true);
    }

    /**
     * Marks unboarding as active under its own key, independent of the unboarded-complete flag.
     */
    public static void setUnboardActive(Context mContext){
        TSBAppSession.getInstance().updateValue(mContext, "IS_UNBOARD_ACTIVE", true);
    }
    /**
     * Trip-wide absent flag. It is reset only by clearAbsentComplete.
     */
    public static void setAbsentCompleted(Context mContext) {
        TSBAppSession.getInstance().updateValue(mContext, "IS_ABSENT_ALL", true);
    }

    /**
     * Writes false rather than removing the key, so isBoardCompleted reads false afterwards.
     */
    public static void clearBoardComplete(Context mContext) {
        TSBAppSession.getInstance().updateValue(mContext, "IS_BOARDED_ALL", false);
    }

    public static void clearUnboardComplete(Context mContext) {
        TSBAppSession.getInstance().updateValue(mContext, "IS_UNBOARDED_ALL", false);
    }

    public static void clearUnboardActive(Context mContext) {
        TSBAppSession.getInstance().updateValue(mContext, "IS_UNBOARD_ACTIVE", false);
    }

    public static void clearAbsentComplete(Context mContext) {
        TSBAppSession.getInstance().updateValue(mContext, "IS_ABSENT_ALL", false);
    }

    /**
     * Reads the flag written by setBoardCompleted and clearBoardComplete.
     */
    public static boolean isBoardCompleted(Context mContext) {
        return TSBAppSession.getInstance().getValueBoolean(mContext, "IS_BOARDED_ALL");
    }

    public static boolean isUnboardCompleted(Context mContext) {
        return TSBAppSession.getInstance().getValueBoolean(mContext, "IS_UNBOARDED_ALL");
    }

    /**
     * Reads the flag written by setUnboardActive and clearUnboardActive.
     */
    public static boolean isUnboardActive(Context mContext){
        return TSBAppSession.getInstance().getValueBoolean(mContext, "IS_UNBOARD_ACTIVE");
    }
    public static boolean isAbsentCompleted(Context mContext) {
        return TSBAppSession.getInstance().getValueBoolean(mContext, "IS_ABSENT_ALL");
    }

    /**
     * Unboarding is allowed once more than three minutes have passed since boarding.
     */
    public static boolean isTimeToUnboard(long boardedTime) {
        // Both values are milliseconds since the epoch, so boardedTime must come from the same
        // clock, such as getCurrenTime.
        long currentTime = new Date().getTime();
        // The comparison is strict. Boarded at 1,000,000, a check at 1,180,000 returns false, and
        // a check at 1,180,001 returns true.
        if (currentTime - boardedTime > 180000L) {
            return true;
        }
        return false;
    }

    /**
     * Gives the same millisecond clock value that isTimeToUnboard compares against.
     */
    public static long getCurrenTime() {
        return new Date().getTime();
    }

    public static String getCurrentTimeLocation() {
        Calendar currentTime = Calendar.getInstance();
        // Uses a 24-hour clock with zero padding, so 2:05:09 in the afternoon becomes "140509".
        // Locale.US keeps the digits ASCII on any device locale.
        SimpleDateFormat locationFormat = new SimpleDateFormat("HHmmss",
                Locale.US);
        return locationFormat.format(currentTime.getTime());
    }

    public static String getCurrentDateLocation() {
        // Produces six digits in the order day, month, two-digit year, each padded to two digits,
        // in the device's default time zone.
        SimpleDateFormat locationFormat = new SimpleDateFormat("ddMMyy",
                Locale.US);
        Calendar currentTime = Calendar.getInstance();
        return locationFormat.format(currentTime.getTime());
    }

    /**
     * Each message getter below follows one pattern: CommonInfo.isStudents chooses between the
     * student string resource and the employee one.
     */
    public static String getNoStudentsBoardedTitle(Context mContext) {
        if (CommonInfo.isStudents(mContext)) {
            return mContext.getResources().getString(R.string.no_students_boarded_txt);
        } else {
            return mContext.getResources().getString(R.string.no_employees_boarded_txt);
        }
    }

    /**
     * Returns the same two resources as getNoStudentsAddedMsg.
     */
    public static String getNoStudentsBoardedContent(Context mContext) {
        if (CommonInfo.isStudents(mContext)) {
            return mContext.getResources().getString(R.string.no_students_added_txt);
        } else {
            return mContext.getResources().getString(R.string.no_employees_added_txt);
        }
    }

    public static String getBoardStudentsMsg(Context mContext) {
        if (CommonInfo.isStudents(mContext)) {
            return mContext.getResources().getString(R.string.please_board_students);
        } else {
            return mContext.getResources().getString(R.string.please_board_employees);
        }
    }

    public static String getAllStudentsBoardedPickupMsg(Context mContext) {
        if (CommonInfo.isStudents(mContext)) {
            return mContext.getResources().getString(R.string.all_student_boarded_pickup);
        } else {
            return mContext.getResources().getString(R.string.all_employees_boarded_pickup);
        }
    }

    /**
     * Asks for unboarding at each rider's destination once everyone is on board.
     */
    public static String getAllStudentsBoardedDropMsg(Context mContext) {
        if (CommonInfo.isStudents(mContext)) {
            return mContext.getResources().getString(R.string.all_student_boarded_please_unboard_students_at_there_destinations_txt);
        } else {
            return mContext.getResources().getString(R.string.all_employees_boarded_please_unboard_employees_at_there_destinations_txt);
        }
    }

    /**
     * Same shape as the drop message, but with its own resource pair.
     */
    public static String getAllStudentsBoardedExcursionMsg(Context mContext) {
        if (CommonInfo.isStudents(mContext)) {
            return mContext.getResources().getString(R.string.all_student_boarded_please_unboard_students_at_the_destination_txt);
        } else {
            return mContext.getResources().getString(R.string.all_employees_boarded_please_unboard_employees_at_the_destination_txt);
        }
    }

    public static String getBoardStudentsBeforeEndingTripMsg(Context mContext) {
        if (CommonInfo.isStudents(mContext)) {
            return mContext.getResources().getString(R.string.please_board_students_before_ending_trip_txt);
        } else {
            return mContext.getResources().getString(R.string.please_board_employees_before_ending_trip_txt);
        }
    }

    public static String getUnboardStudentsBeforeEndingTripMsg(Context mContext) {
        if (CommonInfo.isStudents(mContext)) {
            return mContext.getResources().getString(R.string.please_unboard_students_before_ending_trip_txt);
        } else {
            return mContext.getResources().getString(R.string.please_unboard_employees_before_ending_trip_txt);
        }
    }

    public static String getAttendanceSendingToServerMsg(Context mContext) {
        if (CommonInfo.isStudents(mContext)) {
            return mContext.getResources().getString(R.string.pls_wait_attendance_sending_to_server);
        } else {
            return mContext.getResources().getString(R.string.pls_wait_attendance_sending_to_server_employee);
        }
    }

    public static String getNoStudentsAddedMsg(Context mContext) {
        if (CommonInfo.isStudents(mContext)) {
            return mContext.getResources().getString(R.string.no_students_added_txt);
        } else {
            return mContext.getResources().getString(R.string.no_employees_added_txt);
        }
    }

    public static String getAllStudentsUnboardedMsg(Context mContext) {
        if (CommonInfo.isStudents(mContext)) {
            return mContext.getResources().getString(R.string.all_students_are_unboarded_end_trip);
        } else {
            return mContext.getResources().getString(R.string.all_employees_are_unboarded_end_trip);
        }
    }

    public static String getAllStudentsAbsentMsg(Context mContext) {
        if (CommonInfo.isStudents(mContext)) {
            return mContext.getResources().getString(R.string.all_students_are_absent);
        } else {
            return mContext.getResources().getString(R.string.all_employees_are_absent);
        }
    }

    public static String getStudentAlreadyExistsMsg(Context mContext) {
        if (CommonInfo.isStudents(mContext)) {
            return mContext.getResources().getString(R.string.student_already_exists_txt);
        } else {
            return mContext.getResources().getString(R.string.employee_already_exists_txt);
        }
    }

    /**
     * Voice variant. When CommonInfo.isTTSVoiceLangauge is true it reuses the on-screen text
     * resource, and otherwise it takes the separate "_vcm" resource.
     */
    public static String getStudentAlreadyExistsVCMsg(Context mContext) {
        if (CommonInfo.isStudents(mContext)) {
            if (CommonInfo.isTTSVoiceLangauge(mContext)) {
                return mContext.getResources().getString(R.string.student_already_exists_txt);
            } else {
                return mContext.getResources().getString(R.string.student_already_exists_vcm);
            }

        } else {
            if (CommonInfo.isTTSVoiceLangauge(mContext)) {
                return mContext.getResources().getString(R.string.employee_already_exists_txt);
            } else {
                return mContext.getResources().getString(R.string.employee_already_exists_vcm);
            }
        }
    }

    public static String getAddStudentInTripMsg(Context mContext) {
        if (CommonInfo.isStudents(mContext)) {
            return mContext.getResources().getString(R.string.add_student_in_trip);
        } else {
            return mContext.getResources().getString(R.string.add_employee_in_trip);
        }
    }

    public static String getAddStudentConfirmationMsg(Context mContext) {
        if (CommonInfo.isStudents(mContext)) {
            return mContext.getResources().getString(R.string.do_you_want_add_student_in_trip);
        } else {
            return mContext.getResources().getString(R.string.do_you_want_add_employee_in_trip);
        }
    }

    public static String getAddStudentMsg(Context mContext) {
        if (CommonInfo.isStudents(mContext)) {
            return mContext.getResources().getString(R.string.add_students);
        } else {
            return mContext.getResources().getString(R.string.add_employees);
        }
    }

    public static String getEnterStudentsNameForSearchMsg(Context mContext) {
        if (CommonInfo.isStudents(mContext)) {
            return mContext.getResources().getString(R.string.please_enter_students_name_for_search_txt);
        } else {
            return mContext.getResources().getString(R.string.please_enter_employees_name_for_search_txt);
        }
    }

    public static String getStudentsMsg(Context mContext) {
        if (CommonInfo.isStudents(mContext)) {
            return mContext.getResources().getString(R.string.students_txt);
        } else {
            return mContext.getResources().getString(R.string.employees_txt);
        }
    }

    /**
     * Returns the same resources as getStudentsMsg. No voice-specific string is chosen here.
     */
    public static String getStudentsVCMsg(Context mContext) {
        if (CommonInfo.isStudents(mContext)) {
            return mContext.getResources().getString(R.string.students_txt);
        } else {
            return mContext.getResources().getString(R.string.employees_txt);
        }
    }

    public static String getBoardingCompletedStudentsMsg(Context mContext) {
        if (CommonInfo.isStudents(mContext)) {
            return mContext.getResources().getString(R.string.boarding_completed_for_students_txt);
        } else {
            return mContext.getResources().getString(R.string.boarding_completed_for_employees_txt);
        }
    }

    /**
     * Joins the prefix resource, the school name and the student or employee word with no
     * separator added in code, so any spacing must come from the resources.
     */
    public static String getBoardingCompletedSchoolsMsg(Context mContext, String schoolName) {
        return mContext.getResources().getString(R.string.boarding_completed_for_txt) + schoolName +
                getStudentsMsg(mContext);
    }

    /**
     * The voice-language check picks the "_txt" or "_vcm" prefix. The suffix always comes from
     * getStudentsMsg.
     */
    public static String getBoardingCompletedSchoolsVCMsg(Context mContext, String schoolName) {
        if (CommonInfo.isTTSVoiceLangauge(mContext)) {
            return mContext.getResources().getString(R.string.boarding_completed_for_txt) + schoolName +
                    getStudentsMsg(mContext);
        } else {
            return mContext.getResources().getString(R.string.boarding_completed_for_vcm) + schoolName +
                    getStudentsMsg(mContext);
        }
    }

    /**
     * In employee mode the wording refers to companies instead of schools.
     */
    public static String getSchoolNotAvailableMsg(Context mContext) {
        if (CommonInfo.isStudents(mContext)) {
            return mContext.getResources().getString(R.string.student_not_belongs_to_assigned_schools_txt);
        } else {
            return mContext.getResources().getString(R.string.employee_not_belongs_to_assigned_companies_txt);
        }
    }

    /**
     * Picks student or employee first, then text or voice resource, the same way as
     * getStudentAlreadyExistsVCMsg.
     */
    public static String getSchoolNotAvailableVCMsg(Context mContext) {
        if (CommonInfo.isStudents(mContext)) {
            if (CommonInfo.isTTSVoiceLangauge(mContext)) {
                return mContext.getResources().getString(R.string.student_not_belongs_to_assigned_schools_txt);
            } else {
                return mContext.getResources().getString(R.string.student_not_belongs_to_assigned_schools_vcm);
            }

        } else {
            if (CommonInfo.isTTSVoiceLangauge(mContext)) {
                return mContext.getResources().getString(R.string.employee_not_belongs_to_assigned_companies_txt);
            } else {
                return mContext.getResources().getString(R.string.employee_not_belongs_to_assigned_companies_vcm);
            }
        }
    }

    /**
     * Logs at error level under the tag "Signals" in every build type.
     */
    public static void showSignals(String signalType, String signals) {
        Log.e("Signals", signalType + " : " + signals);
    }

    /**
     * Logs the url. Requests carry passwords and personal data, so the request object is
     * serialized with Gson and logged only in debug builds.
     */
    public static void showInput(String url, Object object) {
        // The url is logged in every build type. Only the request body is limited to debug builds.
        Log.e("Credentials", "url : " + url);
        if (BuildConfig.DEBUG) Log.e("Credentials", "input : " + new Gson().toJson(object));
    }

    /**
     * Serializes the whole response object with Gson and logs it at error level, in debug builds
     * only, as responses carry personal data.
     */
    public static void showOutput(Object object) {
        if (BuildConfig.DEBUG) Log.e("Credentials", "output : " + new Gson().toJson(object));
    }

    /**
     * Writes four separate error-level entries. A throwable with no message or cause logs the text
     * "null" for that field, since Java string concatenation renders null that way.
     */
    public static void showError(Throwable throwable) {
        Log.e("Credentials", "message : " + throwable.getMessage());
        Log.e("Credentials", "localizedMessage : " + throwable.getLocalizedMessage());
        Log.e("Credentials", "cause : " + throwable.getCause());
        // Log.getStackTraceString puts the full trace, including chained causes, into a single log
        // entry.
        Log.e("Credentials", "stackTrace : " + Log.getStackTraceString(throwable));
    }
}
