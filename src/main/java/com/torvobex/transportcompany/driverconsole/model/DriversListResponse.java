/*
 * Models the driver list response: a result flag, a message, the list of drivers and two integer
 * values. Gson's SerializedName maps the keys list, driver_attendance and subscription_plan onto
 * differently named fields; result and message use their own names.
 */
package com.torvobex.transportcompany.driverconsole.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DriversListResponse implements Serializable {

    private boolean result;
    /**
     * If the list key is absent, driver_list stays null rather than empty, so callers must check
     * it before iterating.
     */
    @SerializedName("list")
    private ArrayList<DriverListModel> driver_list;
    /**
     * Both ints default to 0 when their keys are absent, which callers cannot tell apart from a
     * sent 0.
     */
    @SerializedName("driver_attendance")
    private int driverAttendance;
    @SerializedName("subscription_plan")
    private int subscriptionPlan;
    private String message;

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

    public ArrayList<DriverListModel> getDriver_list() {
        return driver_list;
    }

    public void setDriver_list(ArrayList<DriverListModel> driver_list) {
        this.driver_list = driver_list;
    }

    public int getDriverAttendance() {
        return driverAttendance;
    }

    public void setDriverAttendance(int driverAttendance) {
        this.driverAttendance = driverAttendance;
    }

    public int getSubscriptionPlan() {
        return subscriptionPlan;
    }

    public void setSubscriptionPlan(int subscriptionPlan) {
        this.subscriptionPlan = subscriptionPlan;
    }
}
