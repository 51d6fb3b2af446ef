/*
 * Holds the values of a student list request: customer_id, api_key, imei and a list of trip ids
 * written under the JSON key "trip_id".
 */
package com.torvobex.transportcompany.driverconsole.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class StudentListRequest implements Serializable {

    private String customer_id;
    private String api_key;
    private String imei;


    /**
     * Gson writes this list as an array under "trip_id", for example ["7","9"]. An empty list
     * becomes [], while null is left out under default settings.
     */
    @SerializedName("trip_id")
    private ArrayList<String> trip_id_list;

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

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * Returns the stored list itself, so anything added to it after the set call changes what a
     * later serialization writes.
     */
    public ArrayList<String> getTrip_id_list() {
        return trip_id_list;
    }

    public void setTrip_id_list(ArrayList<String> trip_id_list) {
        this.trip_id_list = trip_id_list;
    }
}
