/*
 * Builds a student search request from identity fields, the search text and a list of trip ids
 * written under the JSON key "trip_id".
 */
package com.torvobex.transportcompany.driverconsole.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The class has only setters. Gson reads fields directly, so every value set here still reaches
 * the JSON.
 */
public class SearchStudentListModel implements Serializable {

    private String customer_id;
    private String api_key;
    private String imei;

    /**
     * The list is written as a JSON array under "trip_id", such as ["12","15"]. Left null, it is
     * omitted under Gson's default settings.
     */
    @SerializedName("trip_id")
    private ArrayList<String> trip_id_list;
    private String search_key;

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }


    public void setTrip_id_list(ArrayList<String> trip_id_list) {
        this.trip_id_list = trip_id_list;
    }

    public void setSearch_key(String search_key) {
        this.search_key = search_key;
    }
}
