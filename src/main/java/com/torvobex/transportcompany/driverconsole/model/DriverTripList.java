/*
 * Describes one trip assigned to a driver: a boolean flag, driver and trip ids, trip timing and
 * direction, route, shift timing, trip type and name, and start and end points. It is a
 * serializable bean that stores each value as given. Every field has a getter and setter except
 * route_id, which has only a getter.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

public class DriverTripList implements Serializable {

    /**
     * Primitive boolean that reads false until set; the class gives it no further meaning.
     */
    private boolean flag;

    private long driver_id;

    /**
     * Trip start and end times, trip_time and the shift times are all separate Strings with no
     * parsing. Comparing or ordering them is left to callers and depends on the format they arrive
     * in.
     */
    private String trip_start_time;
    private String trip_end_time;
    private String trip_card_id;
    /**
     * trip_id and driver_id are primitive longs, so a value that was never set reads as 0.
     */
    private long trip_id;
    private String trip_direction;
    private String trip_time;

    private String route_name;
    /** An instant trip's passenger mobile number. */
    private long route_id;
    private String shift_name;
    private String shift_start_time;
    private String shift_end_time;
    /**
     * trip_type and trip_direction are free-form Strings; no set of allowed values is enforced
     * here.
     */
    private String trip_type;
    private String trip_name;
    private String start_point;
    private String end_point;

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public long getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(long driver_id) {
        this.driver_id = driver_id;
    }

    public String getTrip_start_time() {
        return trip_start_time;
    }

    public void setTrip_start_time(String trip_start_time) {
        this.trip_start_time = trip_start_time;
    }

    public String getTrip_end_time() {
        return trip_end_time;
    }

    public void setTrip_end_time(String trip_end_time) {
        this.trip_end_time = trip_end_time;
    }

    public String getTrip_card_id() {
        return trip_card_id;
    }

    public void setTrip_card_id(String trip_card_id) {
        this.trip_card_id = trip_card_id;
    }

    public long getTrip_id() {
        return trip_id;
    }

    public void setTrip_id(long trip_id) {
        this.trip_id = trip_id;
    }

    public String getTrip_direction() {
        return trip_direction;
    }

    public void setTrip_direction(String trip_direction) {
        this.trip_direction = trip_direction;
    }

    public String getTrip_time() {
        return trip_time;
    }

    public void setTrip_time(String trip_time) {
        this.trip_time = trip_time;
    }

    public String getRoute_name() {
        return route_name;
    }

    public void setRoute_name(String route_name) {
        this.route_name = route_name;
    }

    /**
     * The only accessor for route_id; with no setter, the value comes from reflection-based
     * deserialization or stays 0.
     */
    public long getRoute_id() {
        return route_id;
    }

    public String getShift_name() {
        return shift_name;
    }

    public void setShift_name(String shift_name) {
        this.shift_name = shift_name;
    }

    public String getShift_start_time() {
        return shift_start_time;
    }

    public void setShift_start_time(String shift_start_time) {
        this.shift_start_time = shift_start_time;
    }

    public String getShift_end_time() {
        return shift_end_time;
    }

    public void setShift_end_time(String shift_end_time) {
        this.shift_end_time = shift_end_time;
    }

    public String getTrip_type() {
        return trip_type;
    }

    public void setTrip_type(String trip_type) {
        this.trip_type = trip_type;
    }

    public String getTrip_name() {
        return trip_name;
    }

    public void setTrip_name(String trip_name) {
        this.trip_name = trip_name;
    }

    public String getStart_point() {
        return start_point;
    }

    public void setStart_point(String start_point) {
        this.start_point = start_point;
    }

    public String getEnd_point() {
        return end_point;
    }

    public void setEnd_point(String end_point) {
        this.end_point = end_point;
    }
}
