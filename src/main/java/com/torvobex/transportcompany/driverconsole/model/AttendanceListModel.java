/*
 * Holds one attendance record: device imei, swipe type, logged date and time, a GPS validity
 * value, coordinates, card id, card validity and flag position. AttendanceRequest holds a list of
 * these under the Gson key list, so each record's field names become that entry's keys.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

/**
 * Has only the implicit no-argument constructor, so records are built by calling setters one by
 * one. AttendanceParamList has the same ten fields but takes them all in its constructor.
 */
public class AttendanceListModel implements Serializable {
    private String imei;
    private String swipe_type;
    private String logged_time;
    private String logged_date;
    /**
     * The validity values are Strings, not booleans, so whatever text the producer sends passes
     * through unchanged and must be compared as text.
     */
    private String gps_data_valid;
    /**
     * Coordinates are kept as Strings with no numeric or range check; converting them, for example
     * with Double.parseDouble, throws on empty or malformed text.
     */
    private String latitude;
    private String longitude;
    private String mifare_card_id;
    private String card_valid;
    private String flag_position;

    public String getSwipe_type() {
        return swipe_type;
    }

    public void setSwipe_type(String swipe_type) {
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
