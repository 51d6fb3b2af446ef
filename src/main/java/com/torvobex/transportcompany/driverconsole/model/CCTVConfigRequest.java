/*
 * Request carrying a CCTV configuration for the device with the given imei: address, port, login
 * name, password and sdk, all as strings.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

public class CCTVConfigRequest implements Serializable {

    private String api_key;
    private String customer_id;
    private String imei;
    /**
     * ip and port are plain strings, and no format or range is checked here.
     */
    private String ip;
    private String port;
    private String username;
    private String password;
    /**
     * sdk is stored exactly as given; this class defines no allowed values for it.
     */
    private String sdk;

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSdk(String sdk) {
        this.sdk = sdk;
    }
}
