/*
 * Request carrying the names of the announcement mp3 files already present, sent with the api key
 * and customer id.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AnnouncementRequest implements Serializable {

    private String api_key;
    private String customer_id;
    private ArrayList<String> avalilable_mp3_list;

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list show
     * through.
     */
    public void setAvalilable_mp3_list(ArrayList<String> avalilable_mp3_list) {
        this.avalilable_mp3_list = avalilable_mp3_list;
    }
}
