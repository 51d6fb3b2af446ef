/*
 * Static helpers that read and write trip state in TSBAppSession: trip type, direction, ids,
 * times, names and start coordinates. Time checks parse "HH:mm" strings with SimpleDateFormat, so
 * every parsed Date falls on the same base day and comparisons reflect only the time of day. The
 * start window opens getTimeAllowedToStartTrip minutes before the scheduled start.
 * isRightTimeToContinueTrip and getTripContinuationErrorMsg both build on that window, and the
 * message shows the same inclusive bounds the check enforces. clearTrip, the only instance method,
 * resets the boarding flags and the student list when a trip ends.
 */
package com.torvobex.transportcompany.driverconsole.utility;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.gps_update_location.LocationAddressGet;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;

public class CommonTrip {

    public static boolean isTripStarted(Context context) {
        return TSBAppSession.getInstance().getValueBoolean(context, "TRIP_STARTED");
    }

    public static boolean isScheduledTrip(Context context) {
        // Case-insensitive match on the stored TRIP_TYPE value; the other type checks below follow
        // the same pattern with their own value.
        if (TSBAppSession.getInstance().getValue(context, "TRIP_TYPE").equalsIgnoreCase("scheduled")) {
            return true;
        }
        return false;
    }

    public static boolean isInstantTrip(Context context) {
        if (TSBAppSession.getInstance().getValue(context, "TRIP_TYPE").equalsIgnoreCase("instant")) {
            return true;
        }
        return false;
    }

    public static boolean isExcursionTrip(Context context) {
        if (TSBAppSession.getInstance().getValue(context, "TRIP_TYPE").equalsIgnoreCase("excursion")) {
            return true;
        }
        return false;
    }


    public static boolean isShuttleTrip(Context context) {
        if (TSBAppSession.getInstance().getValue(context, "TRIP_TYPE").equalsIgnoreCase("shuttle")) {
            return true;
        }
        return false;
    }


    public static boolean isPickUpTrip(Context context) {
        return TSBAppSession.getInstance().getValue(context, "TRIP_DIRECTION").equalsIgnoreCase("pickup");
    }

    public static boolean isDropTrip(Context context) {
        return TSBAppSession.getInstance().getValue(context, "TRIP_DIRECTION").equalsIgnoreCase("drop");
    }


    public static String getCurrentTripId(Context context) {
        return TSBAppSession.getInstance().getValue(context, "CURRENT_TRIP_ID");
    }

    public static String getTripId(Context context) {
        return TSBAppSession.getInstance().getValue(context, "TRIP_ID");
    }

    public static String getTripType(Context context) {
        return TSBAppSession.getInstance().getValue(context, "TRIP_TYPE");
    }


    public static String getTripDirection(Context context) {
        return TSBAppSession.getInstance().getValue(context, "TRIP_DIRECTION");
    }


    public static double getTripStartLat(Context context) {
        // An empty stored value yields 0 instead of letting parseDouble fail; any other text is
        // parsed as a double.
        return TSBAppSession.getInstance().getValue(context, "START_TRIP_LAT").isEmpty() ? 0 : Double.parseDouble(TSBAppSession.getInstance().getValue(context, "START_TRIP_LAT"));
    }

    public static double getTripStartLng(Context context) {
        return TSBAppSession.getInstance().getValue(context, "START_TRIP_LNG").isEmpty() ? 0 : Double.parseDouble(TSBAppSession.getInstance().getValue(context, "START_TRIP_LNG"));
    }

    public static double getLastKnownLat(Context context) {
        // Falls back to 0 when no last-known location is available.
        return Utils.getLastBestLocation(context) != null ? Utils.getLastBestLocation(context).getLatitude() : 0;
    }

    public static double getLastKnownLng(Context context) {
        return Utils.getLastBestLocation(context) != null ? Utils.getLastBestLocation(context).getLongitude() : 0;
    }

    public static String getTravelledDistance(Context context) {
        // Distance from the stored trip start point to the last-known location, returned as text;
        // any missing coordinate counts as 0.
        return String.valueOf(LocationAddressGet.getGeometricRadiusFromLatLong(
                getTripStartLat(context),
                getTripStartLng(context),
                getLastKnownLat(context),
                getLastKnownLng(context)));
    }

    public static int getTimeAllowedToStartTrip(Context context) {

        int timeAllowedToStartTrip = TSBAppSession.getInstance().getValueInt(context, "DURATION_ALLOWED_TO_TRIP_START");

        // A stored value of 0 yields 46. Any other value gets one extra minute: 30 becomes 31,
        // which makes the boundary minute pass the strict after() check in
        // isRightTimeToContinueTrip.
        if (timeAllowedToStartTrip != 0) {
            return timeAllowedToStartTrip + 1;
        }

        return 46;
    }


    public static Date getCurrentTime(Context context) {

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
        // Formats the current time to "HH:mm" and parses it back, which drops the date and seconds
        // so it compares with the other parsed "HH:mm" times.
        String currentTime = sdf.format(new Date());

        Date d = null;

        try {
            d = sdf.parse(currentTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return d;
    }


    public static Calendar getAllowedTimeToStartTrip(Context context, String tripStartTime) {

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);

        Date date = null;
        try {
            date = sdf.parse(tripStartTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Subtracts the allowed minutes. For a start of 08:00 with 31 allowed minutes, the window
        // opens at 07:29.
        c.add(Calendar.MINUTE, -getTimeAllowedToStartTrip(context));

        return c;
    }

    public static Calendar getTimeToEndTrip(String tripEndTime) {

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);

        Date date = null;
        try {
            date = sdf.parse(tripEndTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Adding 0 minutes leaves the parsed end time unchanged.
        c.add(Calendar.MINUTE, 0);

        return c;
    }


    public static boolean isRightTimeToContinueTrip(Context context, String startTime, String endTime) {

        Date currentTime = getCurrentTime(context);

        Date startTimeTrip = getAllowedTimeToStartTrip(context, startTime).getTime();
        Date endTimeTrip = getTimeToEndTrip(endTime).getTime();


        // Both bounds are exclusive. With start 08:00, 31 allowed minutes and end 09:00, times
        // from 07:30 to 08:59 pass, while 07:29 and 09:00 fail.
        if (currentTime.after(startTimeTrip) && currentTime.before(endTimeTrip)) {

            return true;

        }

        return false;
    }

    public static String getTripContinuationErrorMsg(Context context, String startTime, String endTime) {

        try {

            SimpleDateFormat sdf24 = new SimpleDateFormat("HH:mm", Locale.US);
            DateFormat sdf12 = new SimpleDateFormat("h:mma", Locale.US);

            Calendar c = getAllowedTimeToStartTrip(context, startTime);
            // Moving one minute forward from the opening, and one minute back from the end below,
            // turns the exclusive bounds into the inclusive ones shown to the user. In the same
            // example the message reads 7:30AM - 8:59AM.
            c.add(Calendar.MINUTE, 1);
            String nextTimeToStartTrip = sdf24.format(c.getTime());

            Calendar c1 = getTimeToEndTrip(endTime);
            c1.add(Calendar.MINUTE, -1);
            String nextTimeToEndTrip = sdf24.format(c1.getTime());

            Date _d1 = sdf24.parse(startTime);
            Date _d2 = sdf24.parse(nextTimeToStartTrip);
            Date _d3 = sdf24.parse(nextTimeToEndTrip);

            // Converts the 24-hour strings to 12-hour "h:mma" text. Any exception in building the
            // message makes the method return an empty string.
            return context.getString(R.string.trip_continuation_msg1) + " " + sdf12.format(_d1).toUpperCase() + ". " + context.getString(R.string.trip_continuation_msg2) + " " + sdf12.format(_d2) + " - " + sdf12.format(_d3);

        } catch (final Exception e) {

            e.printStackTrace();

        }

        return "";
    }


    public static String getTripStartTime(Context context) {
        return TSBAppSession.getInstance().getValue(context, "TRIP_START_TIME");
    }

    public static String getTripEndTime(Context context) {
        return TSBAppSession.getInstance().getValue(context, "TRIP_END_TIME");
    }

    public static String getTripActualStartTime(Context context) {
        return TSBAppSession.getInstance().getValue(context, "TRIP_ACTUAL_START_TIME");
    }

    public static String getTripStartDate(Context context) {
        return TSBAppSession.getInstance().getValue(context, "TRIP_START_DATE");
    }

    public static String getTripName(Context context) {
        return TSBAppSession.getInstance().getValue(context, "ROUTE_NAME");
    }

    public static String getDriverName(Context context) {
        return TSBAppSession.getInstance().getValue(context, "DRIVER_NAME");
    }


    public static void setTripStarted(Context context, boolean isStartedTrip) {
        TSBAppSession.getInstance().updateValue(context, "TRIP_STARTED", isStartedTrip);
    }

    public static void setTripStartTime(Context context, String startTime) {
        TSBAppSession.getInstance().updateValue(context, "TRIP_START_TIME", startTime);
    }

    public static void setTripEndTime(Context context, String endTime) {
        TSBAppSession.getInstance().updateValue(context, "TRIP_END_TIME", endTime);
    }


    public static void setTripStartDate(Context context) {
        TSBAppSession.getInstance().updateValue(context, "TRIP_START_DATE", Utils.getCurrentDate());
    }

    public static void setTripActualStartTime(Context context) {
        TSBAppSession.getInstance().updateValue(context, "TRIP_ACTUAL_START_TIME", Utils.getHMACurrentTime());
    }

    public static void setTripStartDateTime(Context context) {
        // Records the current date and the actual start time together.
        setTripStartDate(context);
        setTripActualStartTime(context);
    }


    public static void setTripStartLocation(Context context) {

        TSBAppSession.getInstance().updateValue(context, "START_TRIP_LAT", CommonLocation.getCurrentLattitude(context));
        TSBAppSession.getInstance().updateValue(context, "START_TRIP_LNG", CommonLocation.getCurrentLongitude(context));
    }


    public void clearTrip(Context context) {

        setTripStarted(context, false);

        // Replaces the boarded, unboarded and absent school sets with empty sets and sets the
        // all-students flags to false.
        TSBAppSession.getInstance().updateValue(context, "IS_BOARDED_SCHOOL", new HashSet<>());
        TSBAppSession.getInstance().updateValue(context, "IS_UNBOARDED_SCHOOL", new HashSet<>());
        TSBAppSession.getInstance().updateValue(context, "IS_ABSENT_SCHOOL", new HashSet<>());
        TSBAppSession.getInstance().updateValue(context, "IS_BOARDED_ALL", false);
        TSBAppSession.getInstance().updateValue(context, "IS_UNBOARDED_ALL", false);
        TSBAppSession.getInstance().updateValue(context, "IS_UNBOARD_ACTIVE", false);
        TSBAppSession.getInstance().updateValue(context, "IS_ABSENT_ALL", false);

        // Blanks the start date, end time and actual start time. TRIP_START_TIME, TRIP_TYPE and
        // TRIP_DIRECTION are not touched here.
        TSBAppSession.getInstance().updateValue(context, "TRIP_START_DATE", "");
        TSBAppSession.getInstance().updateValue(context, "TRIP_END_TIME", "");
        TSBAppSession.getInstance().updateValue(context, "TRIP_ACTUAL_START_TIME", "");

        CommonAttendance commonAttendance = new CommonAttendance(context);
        // Also empties the stored student list through the attendance helper.
        commonAttendance.clearStudentList();
    }


    public static boolean isTripEndTimeOver(Context context) {

        Date currentTime = Utils.dateParser(Utils.getHMCurrentTime());
        Date tripEndTime = Utils.dateParser(getTripEndTime(context));

        // Returns true only when the stored end time parses to a non-null Date and the current
        // time is strictly after it.
        if (tripEndTime != null && currentTime.after(tripEndTime)) {
            return true;
        }

        return false;
    }


    public static boolean isTripClearTimeOver(Context context) {

        Date currentTime = Utils.dateParser(Utils.getHMCurrentTime());
        Date tripEndTime = Utils.tripClearDateParser(getTripEndTime(context));

        Date currentDate = Utils.dParser(Utils.getCurrentDate());
        Date tripActualStartDate = Utils.dParser(getTripStartDate(context));

        // True if the day has moved past the recorded start date, or if the current time is past
        // the end time as parsed by tripClearDateParser. Either condition alone is enough.
        if ((tripActualStartDate != null && currentDate.after(tripActualStartDate)) || (tripEndTime != null && currentTime.after(tripEndTime))) {
            return true;
        }

        return false;
    }


    /**
     * Whole minutes of the current time minus the trip's actual start, truncated toward zero. A
     * 90-second difference gives "1 Mins".
     */
    public static String getTripDuration(String currentTime, String tripActualStartTime) {

        Date now = Utils.dateParser(currentTime);
        Date start = Utils.dateParser(tripActualStartTime);
        long different = now.getTime() - start.getTime();
        long secondsInMilli = 1000;
        long minutesInMilli = secondsInMilli * 60;
        long elapsedMinutes = different / minutesInMilli;
        different = different % minutesInMilli;

        long elapsedSeconds = different / secondsInMilli;


        return String.valueOf(elapsedMinutes) + " Mins";
    }
}
