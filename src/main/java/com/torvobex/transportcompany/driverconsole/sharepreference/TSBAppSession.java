/*
 * Wraps one private SharedPreferences file so the console can read and write typed session values
 * and Gson-serialized response objects by the keys in SessionConstants. The file handle and one
 * editor are cached in static fields by the first call that checks for them, then reused by every
 * later call. Typed getters return a fixed default for absent keys, and every writer commits at
 * once. Several JSON readers never open the file themselves, so they work only after another
 * method has; sessionLogout empties the whole file.
 */
package com.torvobex.transportcompany.driverconsole.sharepreference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torvobex.transportcompany.driverconsole.model.AlertSignal;
import com.torvobex.transportcompany.driverconsole.model.AssessmentListBasedOnCatResponse;
import com.torvobex.transportcompany.driverconsole.model.DriverLoginResponse;
import com.torvobex.transportcompany.driverconsole.model.DriverTripList;
import com.torvobex.transportcompany.driverconsole.model.DriversListResponse;
import com.torvobex.transportcompany.driverconsole.model.FrequencyConfigModel;
import com.torvobex.transportcompany.driverconsole.model.InstantRouteResponse;
import com.torvobex.transportcompany.driverconsole.model.LocationSignal;
import com.torvobex.transportcompany.driverconsole.model.StudentListModel;
import com.torvobex.transportcompany.driverconsole.model.StudentListResponse;
import com.torvobex.transportcompany.driverconsole.model.TransporterLoginResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TSBAppSession {

    /**
     * These fields are static, so the cached preferences are shared by every instance, not only
     * the one getInstance hands out.
     */
    private static SharedPreferences mSharedPreference;
    /**
     * One editor is reused for every write; each writer commits right after its put, so no change
     * waits in it between calls.
     */
    private static SharedPreferences.Editor mShEditor;
    private static TSBAppSession ourInstance;

    public static TSBAppSession getInstance() {
        if (ourInstance == null) {
            ourInstance = new TSBAppSession();
        }
        return ourInstance;
    }

    /**
     * Opens the file in MODE_PRIVATE and caches both handles; it runs only while mSharedPreference
     * is null, so Contexts passed to later calls are ignored.
     */
    private void init(Context mContext) {
        mSharedPreference = mContext.getSharedPreferences(SessionConstants.KEY_PROJECT_NAME, Context.MODE_PRIVATE);
        mShEditor = mSharedPreference.edit();
    }

    /**
     * Returns "" when the key is absent, so callers cannot tell a missing value from a stored
     * empty string.
     */
    public String getValue(Context mContext, String mStrKey) {
        if (mSharedPreference == null) {
            init(mContext);
        }
        return mSharedPreference.getString(mStrKey, "");
    }

    public boolean getValueBoolean(Context mContext, String mStrKey) {
        if (mSharedPreference == null) {
            init(mContext);
        }
        return mSharedPreference.getBoolean(mStrKey, false);
    }
    /**
     * Same lookup as getValueBoolean, but an absent key reads as true rather than false; which
     * getter is used therefore decides a flag's default.
     */
    public boolean getValueDefaultTrueBoolean(Context mContext, String mStrKey) {
        if (mSharedPreference == null) {
            init(mContext);
        }
        return mSharedPreference.getBoolean(mStrKey, true);
    }

    /**
     * An absent key reads as -1, while getValueDefaultInt below reads it as 1; a stored -1 cannot
     * be told apart from a missing one.
     */
    public int getValueInt(Context mContext, String mStrKey) {
        if (mSharedPreference == null) {
            init(mContext);
        }
        return mSharedPreference.getInt(mStrKey, -1);
    }
    public int getValueDefaultInt(Context mContext, String mStrKey) {
        if (mSharedPreference == null) {
            init(mContext);
        }
        return mSharedPreference.getInt(mStrKey, 1);
    }

    public float getValueFloat(Context mContext, String mStrKey) {
        if (mSharedPreference == null) {
            init(mContext);
        }
        return mSharedPreference.getFloat(mStrKey, -1);
    }

    /**
     * Defaults to -1. A call such as updateValue(ctx, key, 5) goes through the int overload, since
     * 5 is an int literal, and reading that key here throws ClassCastException; pass 5L to store a
     * long.
     */
    public long getValueLong(Context mContext, String mStrKey) {
        if (mSharedPreference == null) {
            init(mContext);
        }
        return mSharedPreference.getLong(mStrKey, -1);
    }

    /**
     * Defaults to a new empty HashSet, so callers never receive null for an absent key.
     */
    public Set<String> getValueStringSet(Context mContext, String mStrKey) {
        if (mSharedPreference == null) {
            init(mContext);
        }
        return mSharedPreference.getStringSet(mStrKey, new HashSet<>());
    }

    /**
     * commit writes to disk synchronously on the calling thread; its boolean result is not checked
     * here.
     */
    public void updateValue(Context mContext, String mStrKey, String mStrValue) {
        if (mSharedPreference == null) {
            init(mContext);
        }
        mShEditor.putString(mStrKey, mStrValue);
        mShEditor.commit();
    }

    /**
     * putFloat unboxes the Float, so passing null throws NullPointerException.
     */
    public void updateValue(Context mContext, String mStrKey, Float mStrValue) {
        if (mSharedPreference == null) {
            init(mContext);
        }
        mShEditor.putFloat(mStrKey, mStrValue);
        mShEditor.commit();
    }

    public void updateValue(Context mContext, String mStrKey, long mStrValue) {
        if (mSharedPreference == null) {
            init(mContext);
        }
        mShEditor.putLong(mStrKey, mStrValue);
        mShEditor.commit();
    }

    /**
     * Java picks this overload for int arguments, including literals such as 0 or 5; read such
     * values with getValueInt or getValueDefaultInt.
     */
    public void updateValue(Context mContext, String mStrKey, int mStrValue) {
        if (mSharedPreference == null) {
            init(mContext);
        }
        mShEditor.putInt(mStrKey, mStrValue);
        mShEditor.commit();
    }

    public void updateValue(Context mContext, String mStrKey, boolean mStrValue) {
        if (mSharedPreference == null) {
            init(mContext);
        }
        mShEditor.putBoolean(mStrKey, mStrValue);
        mShEditor.commit();
    }

    public void updateValue(Context mContext, String mStrKey, Set<String> mStrValue) {
        if (mSharedPreference == null) {
            init(mContext);
        }
        mShEditor.putStringSet(mStrKey, mStrValue);
        mShEditor.commit();
    }

    /**
     * Does not call init and ignores its Context, so mSharedPreference must already be open or
     * this throws NullPointerException; an empty stored value parses to null.
     */
    public TransporterLoginResponse getTransporterDetails(Context context){
        Gson gson = new Gson();
        String json = mSharedPreference.getString(SessionConstants.TRANSPORTER, "");
        TransporterLoginResponse transporterLoginResponse = gson.fromJson(json,TransporterLoginResponse.class);
        return transporterLoginResponse;
    }
    public FrequencyConfigModel getFrequencyConfigurations(Context context){
        Gson gson = new Gson();
        String json = mSharedPreference.getString(SessionConstants.FREQUENCY_CONFIGURATION, "");
        FrequencyConfigModel frequencyConfigModel = gson.fromJson(json,FrequencyConfigModel.class);
        return frequencyConfigModel;
    }



    public StudentListResponse getStudentDetails(Context context){
        Gson gson = new Gson();
        String json = mSharedPreference.getString(SessionConstants.STUDENT, "");
        StudentListResponse studentListResponse = gson.fromJson(json,StudentListResponse.class);
        return studentListResponse;
    }
    /**
     * Takes no Context and so cannot open the file itself; it returns null early when the key
     * holds "".
     */
    public DriverLoginResponse getDriverLoginResponse(){
        Gson gson = new Gson();
        String json = mSharedPreference.getString(SessionConstants.DRIVER_LOGIN_RESPONSE, "");
        if (!json.equals("")) {
            DriverLoginResponse driverLoginResponse = gson.fromJson(json, DriverLoginResponse.class);
            return driverLoginResponse;
        }
        return null;
    }

    public DriversListResponse getDriverListResponse(){
        Gson gson = new Gson();
        String json = mSharedPreference.getString(SessionConstants.DRIVER_LIST_RESPONSE, "");
        if (!json.equals("")) {
            DriversListResponse driverLoginResponse = gson.fromJson(json, DriversListResponse.class);
            return driverLoginResponse;
        }
        return null;
    }

    public InstantRouteResponse getInstantTripDetails(Context context){
        Gson gson = new Gson();
        String json = mSharedPreference.getString(SessionConstants.INSTANT_TRIP_RESPONSE, "");
        InstantRouteResponse instantRouteResponse = gson.fromJson(json,InstantRouteResponse.class);
        return instantRouteResponse;
    }

    /**
     * The TypeToken carries List<StudentListModel> past erasure, so elements come back as
     * StudentListModel objects rather than generic maps; an empty stored value gives null, not an
     * empty list.
     */
    public ArrayList<StudentListModel> getPickUpPointList(Context context){
        Type listType = new TypeToken<List<StudentListModel>>(){}.getType();
        Gson gson = new Gson();
        String json = mSharedPreference.getString(SessionConstants.PICK_UP_POINT_LIST, "");
        ArrayList<StudentListModel> list = gson.fromJson(mSharedPreference.getString(SessionConstants.PICK_UP_POINT_LIST, ""), listType);
        return list;
    }

    /**
     * Serializes the whole list to JSON and overwrites PICK_UP_POINT_LIST, the key
     * getPickUpPointList reads, so the stored list is replaced, never merged.
     */
    public void updateValueArrayList(Context mContext, ArrayList<StudentListModel> quizState) {
        if (mSharedPreference == null) {
            init(mContext);
        }
        Gson gson = new Gson();
        String json = gson.toJson(quizState);

        mShEditor.putString(SessionConstants.PICK_UP_POINT_LIST,json);
        mShEditor.commit();
    }

    public DriverTripList getTripDetails(Context context){
        Gson gson = new Gson();
        String json = mSharedPreference.getString(SessionConstants.TRIP, "");
        DriverTripList driverTripList = gson.fromJson(json,DriverTripList.class);
        return driverTripList;
    }

    /**
     * Unlike the earlier object readers, this one opens the file itself when needed, so it works
     * as a first call.
     */
    public AssessmentListBasedOnCatResponse getAssessmentListDetails(Context context){
        if (mSharedPreference == null) {
            init(context);
        }
        Gson gson = new Gson();
        String json = mSharedPreference.getString(SessionConstants.ASSESSMENT_LIST, "");
        AssessmentListBasedOnCatResponse assessmentListBasedOnCatResponse = gson.fromJson(json,AssessmentListBasedOnCatResponse.class);
        return assessmentListBasedOnCatResponse;
    }

    public LocationSignal getLocationContent(Context context){
        if (mSharedPreference == null) {
            init(context);
        }
        Gson gson = new Gson();
        String json = mSharedPreference.getString(SessionConstants.LOCATION_CONTENT, "");
        if (!json.equals("")) {
            LocationSignal locationSignal = gson.fromJson(json, LocationSignal.class);
            return locationSignal;
        }
        return null;
    }
    /**
     * Deletes only LOCATION_CONTENT, after which getLocationContent returns null.
     */
    public void removeLocationContent(Context context){
        if(mSharedPreference == null){
            init(context);
        }
        mShEditor.remove(SessionConstants.LOCATION_CONTENT);
        mShEditor.commit();
    }
    /**
     * Same shape as getLocationContent: returns null for a missing or empty value, otherwise one
     * AlertSignal parsed from JSON.
     */
    public AlertSignal getAlertContent(Context context){
        if (mSharedPreference == null) {
            init(context);
        }
        Gson gson = new Gson();
                String json = mSharedPreference.getString(SessionConstants.ALERT_CONTENT, "");
                if (!json.equals("")) {
                 AlertSignal alertSignal = gson.fromJson(json, AlertSignal.class);
                return alertSignal;
                 }
                return null;
    }


    /**
     * clear removes every key in the file, including settings and cached responses as well as
     * login data, because all writers here share one file.
     */
    public void sessionLogout(Context mContext) {
        if (mSharedPreference == null) {
            init(mContext);
        }
        mShEditor.clear();
        mShEditor.commit();
    }

}
