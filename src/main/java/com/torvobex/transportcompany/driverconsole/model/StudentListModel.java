/*
 * Holds one student row of a trip as a Gson-mapped bean. It covers the student's details, parent
 * ids, pickup and drop points with coordinates, the school, route, vehicle, logged and boarding
 * times, and an attendance status. Many values that look numeric, such as coordinates and
 * vehicle_id, are strings, while the remaining ids are int or long. JSON keys match field names,
 * except the attendance status, which is read from "flag_position". The accessors only read and
 * write fields.
 */
package com.torvobex.transportcompany.driverconsole.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the derived one changes whenever a field is added, removed
 * or retyped. Older serialized copies then fail to load.
 */
public class StudentListModel implements Serializable {
    /**
     * Coordinates such as pickup_point_latitude, drop_latitude and school_latitude are strings, so
     * callers must parse them before any distance maths. Null or non-numeric text makes
     * Double.parseDouble throw.
     */
    private String student_name, student_profilepicture, student_admission_num, attendance_type, student_parent_id,
            student_class, student_dob, shift_name, student_mifare_card_id, student_address, student_mobile,
            pickup_point_name, pickup_point_latitude, pickup_point_longitude, pickup_point_priority, trip_name,
            vehicle_number, vehicle_id, vehicle_imei,logged_time,logged_date,pickup_point,drop_point,drop_latitude,drop_longitude,
            route_name,trip_date,school_name,school_latitude,school_longitude,unboarding_time;
    /**
     * trip_id and pickup_route_id are ints, so Gson rejects a JSON number above 2147483647 with a
     * JsonSyntaxException rather than truncating it.
     */
    private int trip_id,pickup_route_id;
    /**
     * These longs default to 0 when their key is absent. boarding_time is a long while
     * unboarding_time is a String, so the two need converting before they can be compared or
     * subtracted.
     */
    private long id, student_id, student_father_id, pickup_trip_id, pickup_point_id,boarding_time,school_id;

    /**
     * The JSON key "flag_position" fills this field. For example, {"flag_position": 1} makes
     * getStudent_attendance_status() return 1, and a missing key leaves it at 0.
     */
    @SerializedName("flag_position")
    private int student_attendance_status;

    public String getUnboarding_time() {
        return unboarding_time;
    }

    public void setUnboarding_time(String unboarding_time) {
        this.unboarding_time = unboarding_time;
    }

    /**
     * Returns the long exactly as received. Nothing here fixes a unit or epoch for it.
     */
    public long getBoarding_time() {
        return boarding_time;
    }

    public void setBoarding_time(long boarding_time) {
        this.boarding_time = boarding_time;
    }

    /**
     * logged_date and logged_time are separate strings, so building one timestamp means joining
     * them and parsing with the format the source uses.
     */
    public String getLogged_date() {
        return logged_date;
    }

    public void setLogged_date(String logged_date) {
        this.logged_date = logged_date;
    }

    public String getLogged_time() {
        return logged_time;
    }

    public void setLogged_time(String logged_time) {
        this.logged_time = logged_time;
    }

    public int getPickup_route_id() {
        return pickup_route_id;
    }

    public void setPickup_route_id(int pickup_route_id) {
        this.pickup_route_id = pickup_route_id;
    }

    public String getTrip_date() {
        return trip_date;
    }

    public void setTrip_date(String trip_date) {
        this.trip_date = trip_date;
    }

    public String getPickup_point() {
        return pickup_point;
    }

    public void setPickup_point(String pickup_point) {
        this.pickup_point = pickup_point;
    }

    public String getDrop_point() {
        return drop_point;
    }

    public void setDrop_point(String drop_point) {
        this.drop_point = drop_point;
    }

    public String getDrop_latitude() {
        return drop_latitude;
    }

    public void setDrop_latitude(String drop_latitude) {
        this.drop_latitude = drop_latitude;
    }

    public String getDrop_longitude() {
        return drop_longitude;
    }

    public void setDrop_longitude(String drop_longitude) {
        this.drop_longitude = drop_longitude;
    }

    public String getRoute_name() {
        return route_name;
    }

    public void setRoute_name(String route_name) {
        this.route_name = route_name;
    }

    public int getStudent_attendance_status() {
        return student_attendance_status;
    }

    public void setStudent_attendance_status(int student_attendance_status) {
        this.student_attendance_status = student_attendance_status;
    }

    /**
     * id is separate from student_id, and both read 0 when their key is absent.
     */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getSchool_latitude() {
        return school_latitude;
    }

    public void setSchool_latitude(String school_latitude) {
        this.school_latitude = school_latitude;
    }

    public String getSchool_longitude() {
        return school_longitude;
    }

    public void setSchool_longitude(String school_longitude) {
        this.school_longitude = school_longitude;
    }

    public long getSchool_id() {
        return school_id;
    }

    public void setSchool_id(long school_id) {
        this.school_id = school_id;
    }

    /**
     * student_parent_id is a String while student_father_id is a long, so comparing the two needs
     * a conversion.
     */
    public String getStudent_parent_id() {
        return student_parent_id;
    }

    public void setStudent_parent_id(String student_parent_id) {
        this.student_parent_id = student_parent_id;
    }

    /**
     * student_class is a String here, so values such as "5A" survive, unlike the int field of the
     * same name in StudentLeaveList.
     */
    public String getStudent_class() {
        return student_class;
    }

    public void setStudent_class(String student_class) {
        this.student_class = student_class;
    }

    public long getStudent_father_id() {
        return student_father_id;
    }

    public void setStudent_father_id(long student_father_id) {
        this.student_father_id = student_father_id;
    }

    public String getStudent_dob() {
        return student_dob;
    }

    public void setStudent_dob(String student_dob) {
        this.student_dob = student_dob;
    }

    public String getShift_name() {
        return shift_name;
    }

    public void setShift_name(String shift_name) {
        this.shift_name = shift_name;
    }

    public String getStudent_mifare_card_id() {
        return student_mifare_card_id;
    }

    public void setStudent_mifare_card_id(String student_mifare_card_id) {
        this.student_mifare_card_id = student_mifare_card_id;
    }

    public String getStudent_address() {
        return student_address;
    }

    public void setStudent_address(String student_address) {
        this.student_address = student_address;
    }

    public String getStudent_mobile() {
        return student_mobile;
    }

    public void setStudent_mobile(String student_mobile) {
        this.student_mobile = student_mobile;
    }

    /**
     * pickup_trip_id is a long while trip_id is an int, so copying pickup_trip_id into trip_id
     * needs a cast, which wraps values above 2147483647.
     */
    public long getPickup_trip_id() {
        return pickup_trip_id;
    }

    public void setPickup_trip_id(long pickup_trip_id) {
        this.pickup_trip_id = pickup_trip_id;
    }

    public String getPickup_point_name() {
        return pickup_point_name;
    }

    public void setPickup_point_name(String pickup_point_name) {
        this.pickup_point_name = pickup_point_name;
    }

    public long getPickup_point_id() {
        return pickup_point_id;
    }

    public void setPickup_point_id(long pickup_point_id) {
        this.pickup_point_id = pickup_point_id;
    }

    public String getPickup_point_latitude() {
        return pickup_point_latitude;
    }

    public void setPickup_point_latitude(String pickup_point_latitude) {
        this.pickup_point_latitude = pickup_point_latitude;
    }

    public String getPickup_point_longitude() {
        return pickup_point_longitude;
    }

    public void setPickup_point_longitude(String pickup_point_longitude) {
        this.pickup_point_longitude = pickup_point_longitude;
    }

    /**
     * The priority is a String, so sorting by it is lexical: "10" comes before "2" unless the
     * caller parses it first.
     */
    public String getPickup_point_priority() {
        return pickup_point_priority;
    }

    public void setPickup_point_priority(String pickup_point_priority) {
        this.pickup_point_priority = pickup_point_priority;
    }

    public String getTrip_name() {
        return trip_name;
    }

    public void setTrip_name(String trip_name) {
        this.trip_name = trip_name;
    }

    public String getVehicle_number() {
        return vehicle_number;
    }

    public void setVehicle_number(String vehicle_number) {
        this.vehicle_number = vehicle_number;
    }

    /**
     * vehicle_id is a String here but a long in StudentLeaveList, so moving it between the two
     * needs Long.parseLong or String.valueOf.
     */
    public String getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(String vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    /**
     * Kept as a String, so leading zeros survive, unlike the long vehicle_imei in
     * StudentLeaveList.
     */
    public String getVehicle_imei() {
        return vehicle_imei;
    }

    public void setVehicle_imei(String vehicle_imei) {
        this.vehicle_imei = vehicle_imei;
    }

    public int getTrip_id() {
        return trip_id;
    }

    public void setTrip_id(int trip_id) {
        this.trip_id = trip_id;
    }

    public long getStudent_id() {
        return student_id;
    }

    public void setStudent_id(long student_id) {
        this.student_id = student_id;
    }

    public String getStudent_name() {
        return student_name;
    }

    public void setStudent_name(String student_name) {
        this.student_name = student_name;
    }

    public String getStudent_profilepicture() {
        return student_profilepicture;
    }

    public void setStudent_profilepicture(String student_profilepicture) {
        this.student_profilepicture = student_profilepicture;
    }

    public String getStudent_admission_num() {
        return student_admission_num;
    }

    public void setStudent_admission_num(String student_admission_num) {
        this.student_admission_num = student_admission_num;
    }

    /**
     * attendance_type is free text, and nothing here ties it to the int attendance status.
     */
    public String getAttendance_type() {
        return attendance_type;
    }

    public void setAttendance_type(String attendance_type) {
        this.attendance_type = attendance_type;
    }
}
