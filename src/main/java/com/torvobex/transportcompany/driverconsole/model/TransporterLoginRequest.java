/*
 * Login request for the console, filled only through setters. The app type, device OS, device id
 * and device token describe the device, and the username and password carry the credentials. All
 * six are Strings, and nothing here checks them for null or empty values.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

public class TransporterLoginRequest implements Serializable {

    private String app_type;
    private String device_os;
    private String device_id;
    private String device_token;
    private String username;
    private String password;

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public void setDevice_os(String device_os) {
        this.device_os = device_os;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
