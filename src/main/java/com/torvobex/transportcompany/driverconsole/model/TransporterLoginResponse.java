/*
 * Maps the login reply onto getters. It covers the outcome, the customer, user and API key values,
 * the customer's server and port, location fields, and nested objects for logos, the vehicle, CCTV
 * and vehicle types. There are only getters, so the object is filled by deserialisation and only
 * read afterwards.
 */
package com.torvobex.transportcompany.driverconsole.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply to the console (transporter) login. The whole object is also kept as JSON in the
 * TRANSPORTER preference. subscription_plan is stored as an int preference.
 */
public class TransporterLoginResponse implements Serializable {

    private boolean result;
    private String message;
    private String customer_id;
    private String user_id;
    private String api_key;
    private String customer_server;
    /**
     * customer_port is a String, not a number, so code that opens a connection with it must parse
     * it first.
     */
    private String customer_port;
    private String school_name;
    /**
     * subscription_plan is a primitive int, so a reply without it reads as 0 rather than null.
     */
    private int subscription_plan;
    private String customer_latitude;
    private String customer_longitude;
    private String customer_latitude_direction;
    private String customer_longitude_direction;
    private Logos logos;
    /**
     * Gson fills vehicleModel and cctvModel from the keys "vehicle" and "cctv"; the Java names may
     * change only while these annotations keep those keys.
     */
    @SerializedName("vehicle")
    private VehicleModel vehicleModel;
    @SerializedName("cctv")
    private CCTVModel cctvModel;
    /**
     * vehicle_type is an ArrayList of VehicleTypeModel and is null when the reply has no such key.
     */
    private ArrayList<VehicleTypeModel> vehicle_type;

    public boolean isResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getApi_key() {
        return api_key;
    }

    public String getCustomer_server() {
        return customer_server;
    }

    public String getCustomer_port() {
        return customer_port;
    }

    public String getSchool_name() {
        return school_name;
    }

    public int getSubscription_plan() {
        return subscription_plan;
    }

    public String getCustomer_latitude() {
        return customer_latitude;
    }

    public String getCustomer_longitude() {
        return customer_longitude;
    }

    public String getCustomer_latitude_direction() {
        return customer_latitude_direction;
    }

    public String getCustomer_longitude_direction() {
        return customer_longitude_direction;
    }

    public Logos getLogos() {
        return logos;
    }

    public VehicleModel getVehicleModel() {
        return vehicleModel;
    }

    public CCTVModel getCctvModel() {
        return cctvModel;
    }

    public ArrayList<VehicleTypeModel> getVehicle_type() {
        return vehicle_type;
    }

    /**
     * Logos holds only logo_map_logo; getLogos() is null if the reply has no logos object, so
     * check it before calling getLogo_map_logo().
     */
    public static class Logos implements Serializable {

        private String logo_map_logo;

        public String getLogo_map_logo() {
            return logo_map_logo;
        }
    }
}
