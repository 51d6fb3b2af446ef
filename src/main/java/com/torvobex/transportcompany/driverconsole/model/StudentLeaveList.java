/*
 * Describes one student leave entry together with the student, pickup point, vehicle and trip it
 * concerns, as a Serializable bean with plain accessors. Names, addresses, the shift and the
 * status are strings, the class is an int and every id is a long. No accessor checks or converts a
 * value.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

public class StudentLeaveList implements Serializable {

    /**
     * leave_status is free text, so any comparison against a status must match the exact string
     * received, including case.
     */
    private String shift_name,student_name,student_profilepicture,student_admission_num,student_mifare_card_id,student_address,student_mobile,leave_status,pickup_point_name,vehicle_number;
    /**
     * student_class is an int here but a String in StudentListModel. Moving a value from there to
     * here needs Integer.parseInt, which throws NumberFormatException on text such as "5A".
     */
    private int student_class;
    /**
     * The ids are longs that default to 0, so an unset id cannot be told apart from a real id of
     * 0.
     */
    private long leave_student_id, pickup_point_id,vehicle_id,vehicle_imei, trip_id;

    public String getShift_name() {
        return shift_name;
    }

    public void setShift_name(String shift_name) {
        this.shift_name = shift_name;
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

    public int getStudent_class() {
        return student_class;
    }

    public void setStudent_class(int student_class) {
        this.student_class = student_class;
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

    public String getLeave_status() {
        return leave_status;
    }

    public void setLeave_status(String leave_status) {
        this.leave_status = leave_status;
    }

    public long getLeave_student_id() {
        return leave_student_id;
    }

    public void setLeave_student_id(long leave_student_id) {
        this.leave_student_id = leave_student_id;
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

    public String getVehicle_number() {
        return vehicle_number;
    }

    public void setVehicle_number(String vehicle_number) {
        this.vehicle_number = vehicle_number;
    }

    /**
     * vehicle_id is a long here but a String in StudentListModel.
     */
    public long getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(long vehicle_id) {
        this.vehicle_id = vehicle_id;
    }

    /**
     * vehicle_imei is a long, so leading zeros are lost (0123 reads back as 123) and it holds at
     * most 19 digits. StudentListModel keeps a field of the same name as a String.
     */
    public long getVehicle_imei() {
        return vehicle_imei;
    }

    public void setVehicle_imei(long vehicle_imei) {
        this.vehicle_imei = vehicle_imei;
    }

    /**
     * trip_id is a long here, while StudentListModel.trip_id is an int. A cast from here to there
     * wraps any value above 2147483647.
     */
    public long getTrip_id() {
        return trip_id;
    }

    public void setTrip_id(long trip_id) {
        this.trip_id = trip_id;
    }
}
