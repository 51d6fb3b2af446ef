/*
 * Request that logs a driver in with an NFC card, sending the card id as the password along with
 * device, app and imei details.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

/**
 * Card login: password carries the NFC card id.
 */
public class DriverCardLoginRequest implements Serializable {

    private String api_key;
    private String customer_id;
    /**
     * device_os and device_token are free-form strings, and this class does not check them.
     */
    private String device_os;
    private String device_token;
    private String password;
    private String app_type;
    private String app_version;
    /**
     * imei is held as a String, so any leading zeros stay as given.
     */
    private String imei;

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setDevice_os(String device_os) {
        this.device_os = device_os;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    /**
     * app_version is a String, so a dotted version passes through unchanged.
     */
    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
