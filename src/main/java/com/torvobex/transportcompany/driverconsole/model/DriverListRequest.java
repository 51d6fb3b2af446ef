/*
 * Holds the api key, customer id, language and device IMEI for a driver list request. The fields
 * are write-only here and are read only when the object is serialized.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

public class DriverListRequest implements Serializable {

    private String api_key;
    private String customer_id;
    private String language;
    /**
     * Any setter the caller skips leaves its field null, because nothing gives the fields
     * defaults.
     */
    private String imei;

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
