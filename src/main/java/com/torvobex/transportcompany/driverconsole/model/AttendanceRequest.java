/*
 * Builds the request that submits attendance records for a trip: credentials, app type, user and
 * trip ids, trip type, and a list of AttendanceListModel entries. Gson's SerializedName maps the
 * list field to the key list; the other fields use their own names as keys.
 */
package com.torvobex.transportcompany.driverconsole.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * For Java serialization, the concrete List class stored in the field must itself be serializable,
 * as must its elements; AttendanceListModel is.
 */
public class AttendanceRequest implements Serializable {

    private String api_key;
    private String customer_id;

    private String app_type;
    /**
     * user_id and trip_id are primitive longs, so if never set they are written as 0 rather than
     * left out.
     */
    private long user_id;
    private long trip_id;
    private String trip_type;
    /**
     * Without this annotation Gson would use attendanceListModels as the key; the field can be
     * renamed freely only while the annotation stays.
     */
    @SerializedName("list")
    private List<AttendanceListModel> attendanceListModels;
    /**
     * Despite its name, returns the same list reference that setAttendanceListModels stored, so
     * changes made through either reference appear in the request.
     */
    public List<AttendanceListModel> getUnboardParamLists() {
        return attendanceListModels;
    }

    public void setAttendanceListModels(List<AttendanceListModel> attendancelistmodel) {
        this.attendanceListModels = attendancelistmodel;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public String getApi_key() {
        return api_key;
    }

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public long getTrip_id() {
        return trip_id;
    }

    public void setTrip_id(long trip_id) {
        this.trip_id = trip_id;
    }

    public String getTrip_type() {
        return trip_type;
    }

    public void setTrip_type(String trip_type) {
        this.trip_type = trip_type;
    }
}
