/*
 * Receives a student list response as a Gson-mapped bean. It holds a result flag and message, a
 * speed limit, school and pickup geofence values and a passenger type, plus source points,
 * students, pickup points and one trip object, each read from its own JSON key. The accessors only
 * read and write fields, and no value is derived from another.
 */
package com.torvobex.transportcompany.driverconsole.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of an instance also writes the nested lists and trip object, so their element
 * types must be Serializable for it to succeed.
 */
public class StudentListResponse implements Serializable {

    /**
     * result is a primitive boolean, so a response without a "result" key reads as false, the same
     * as an explicit false.
     */
    private boolean result;
    private String message;
    /**
     * These longs default to 0 when absent. A JSON value with a fraction, such as 50.5, makes Gson
     * throw rather than round.
     */
    private long speed_limit, school_geofence, pickup_geofence;
    private int passenger_type;

    @SerializedName("source_point")
    private ArrayList<SourcePointModel> source_point_list;

    /**
     * The student rows arrive under the key "list". A missing key leaves this field null, while an
     * empty array gives an empty list.
     */
    @SerializedName("list")
    private ArrayList<StudentListModel> student_list;

    @SerializedName("pickup_points")
    private ArrayList<PickupPointsModel> pickup_points_list;

    /**
     * The "trip" key holds a single object, not an array, despite the field name. A JSON array
     * under that key makes Gson throw a JsonSyntaxException.
     */
    @SerializedName("trip")
    private StudentTripListModel student_trip_list;

    public StudentTripListModel getStudent_trip_list() {
        return student_trip_list;
    }

    public void setStudent_trip_list(StudentTripListModel student_trip_list) {
        this.student_trip_list = student_trip_list;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getSpeed_limit() {
        return speed_limit;
    }

    public void setSpeed_limit(long speed_limit) {
        this.speed_limit = speed_limit;
    }

    public long getSchool_geofence() {
        return school_geofence;
    }

    public void setSchool_geofence(long school_geofence) {
        this.school_geofence = school_geofence;
    }

    public long getPickup_geofence() {
        return pickup_geofence;
    }

    public void setPickup_geofence(long pickup_geofence) {
        this.pickup_geofence = pickup_geofence;
    }

    public int getPassenger_type() {
        return passenger_type;
    }

    public void setPassenger_type(int passenger_type) {
        this.passenger_type = passenger_type;
    }

    public ArrayList<SourcePointModel> getSource_point_list() {
        return source_point_list;
    }

    public void setSource_point_list(ArrayList<SourcePointModel> source_point_list) {
        this.source_point_list = source_point_list;
    }

    /**
     * Returns the stored list itself, so a caller's edits change this response's students.
     */
    public ArrayList<StudentListModel> getStudent_list() {
        return student_list;
    }

    public void setStudent_list(ArrayList<StudentListModel> student_list) {
        this.student_list = student_list;
    }

    public ArrayList<PickupPointsModel> getPickup_points_list() {
        return pickup_points_list;
    }

    public void setPickup_points_list(ArrayList<PickupPointsModel> pickup_points_list) {
        this.pickup_points_list = pickup_points_list;
    }
}
