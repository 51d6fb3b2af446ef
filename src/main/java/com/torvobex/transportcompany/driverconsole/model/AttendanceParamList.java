/*
 * Holds the same ten attendance fields as AttendanceListModel but is built in one step by an
 * all-arguments constructor; setters can then change each field. No code in either type converts
 * one into the other.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

/**
 * Declaring the ten-argument constructor removes the implicit no-argument one, so new
 * AttendanceParamList() does not compile.
 */
public class AttendanceParamList implements Serializable {

    private String imei;
    private String logged_time;
    private String logged_date;
    private String gps_data_valid;
    private String latitude;
    private String longitude;
    private String mifare_card_id;
    private String card_valid;
    private String flag_position;
    private String swipe_type;

    public String getSwipe_type() {
        return swipe_type;
    }

    public void setSwipe_type(String swipe_type) {
        this.swipe_type = swipe_type;
    }

    /**
     * All ten parameters are Strings, so the compiler cannot catch swapped arguments. The order is
     * imei, logged_time, logged_date, gps_data_valid, latitude, longitude, mifare_card_id,
     * card_valid, flag_position, swipe_type. Passing longitude where latitude belongs silently
     * stores the two reversed.
     */
    public AttendanceParamList(String imei, String logged_time, String logged_date,
                               String gps_data_valid, String latitude, String longitude, String mifare_card_id,
                               String card_valid, String flag_position, String swipe_type) {
        // Each argument is stored as given, including null; nothing is trimmed or validated.
        this.imei = imei;
        this.logged_time = logged_time;
        this.logged_date = logged_date;
        this.gps_data_valid = gps_data_valid;
        this.latitude = latitude;
        this.longitude = longitude;
        this.mifare_card_id = mifare_card_id;
        this.card_valid = card_valid;
        this.flag_position = flag_position;
        this.swipe_type = swipe_type;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getLogged_time() {
        return logged_time;
    }

    public void setLogged_time(String logged_time) {
        this.logged_time = logged_time;
    }

    public String getLogged_date() {
        return logged_date;
    }

    public void setLogged_date(String logged_date) {
        this.logged_date = logged_date;
    }

    public String getGps_data_valid() {
        return gps_data_valid;
    }

    public void setGps_data_valid(String gps_data_valid) {
        this.gps_data_valid = gps_data_valid;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getMifare_card_id() {
        return mifare_card_id;
    }

    public void setMifare_card_id(String mifare_card_id) {
        this.mifare_card_id = mifare_card_id;
    }

    public String getCard_valid() {
        return card_valid;
    }

    public void setCard_valid(String card_valid) {
        this.card_valid = card_valid;
    }

    public String getFlag_position() {
        return flag_position;
    }

    public void setFlag_position(String flag_position) {
        this.flag_position = flag_position;
    }
}
