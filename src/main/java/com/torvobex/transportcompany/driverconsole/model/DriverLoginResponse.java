/*
 * Receives the login reply. It has getters but no setters or constructor, so only deserialization
 * fills it. Callers then read the result flag, message, driver identity, card and plan settings,
 * and trip list.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply to both password and card login. settings_duration_allowed_totrip_start is in
 * minutes and stored as an int preference.
 */
public class DriverLoginResponse implements Serializable {

    /**
     * False whenever the reply omits the key, since a boolean field defaults to false. A missing
     * flag therefore reads as a failed login.
     */
    private boolean result;
    private String message;
    /**
     * A long, so a driver id beyond the int range is kept whole.
     */
    private long driver_id;
    private String driver_first_name;
    private int settings_trip_card;
    private int subscription_plan;
    private int settings_duration_allowed_totrip_start;
    /**
     * Null when the reply has no driver_trip_list key, so check it before iterating. The getter
     * returns this list itself, so a caller's changes also alter the object.
     */
    private ArrayList<DriverTripList> driver_trip_list;

    public boolean isResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public long getDriver_id() {
        return driver_id;
    }

    public String getDriver_first_name() {
        return driver_first_name;
    }

    public int getSettings_trip_card() {
        return settings_trip_card;
    }

    public int getSubscription_plan() {
        return subscription_plan;
    }

    public int getSettings_duration_allowed_totrip_start() {
        return settings_duration_allowed_totrip_start;
    }

    public ArrayList<DriverTripList> getDriver_trip_list() {
        return driver_trip_list;
    }
}
