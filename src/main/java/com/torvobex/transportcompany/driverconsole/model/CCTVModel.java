/*
 * Holds CCTV connection settings as five Strings, address, port, username, password and an sdk
 * value, with accessors that copy them unchanged.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

public class CCTVModel implements Serializable {


    private String settings_cctv_ip;
    /**
     * The port is a String, so using it as a number needs parsing, which throws
     * NumberFormatException on empty or non-numeric text.
     */
    private String settings_cctv_port;
    private String settings_cctv_username;
    /**
     * No field is transient, so the password is part of the serialized form along with the other
     * settings.
     */
    private String settings_cctv_password;
    private String settings_cctv_sdk;


    public String getSettings_cctv_ip() {
        return settings_cctv_ip;
    }

    public void setSettings_cctv_ip(String settings_cctv_ip) {
        this.settings_cctv_ip = settings_cctv_ip;
    }

    public String getSettings_cctv_port() {
        return settings_cctv_port;
    }

    public void setSettings_cctv_port(String settings_cctv_port) {
        this.settings_cctv_port = settings_cctv_port;
    }

    public String getSettings_cctv_username() {
        return settings_cctv_username;
    }

    public void setSettings_cctv_username(String settings_cctv_username) {
        this.settings_cctv_username = settings_cctv_username;
    }

    public String getSettings_cctv_password() {
        return settings_cctv_password;
    }

    public void setSettings_cctv_password(String settings_cctv_password) {
        this.settings_cctv_password = settings_cctv_password;
    }

    public String getSettings_cctv_sdk() {
        return settings_cctv_sdk;
    }

    public void setSettings_cctv_sdk(String settings_cctv_sdk) {
        this.settings_cctv_sdk = settings_cctv_sdk;
    }
}
