/*
 * Gathers the editable profile fields (name, address, birth date, gender, contact details, city,
 * nationality and picture) for a profile update request. Each setter stores its argument
 * unchanged, and the class never reads the values itself.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

public class DriverProfileRequest implements Serializable {

    private String api_key;
    private String customer_id;
    private String user_id;
    private String user_name;
    private String user_last_name;
    private String user_address;
    /**
     * Kept as whatever String the caller sets. No date parsing or format check happens here, so
     * the caller must supply the format the server expects.
     */
    private String user_dob;
    private String user_gender;
    private String user_email;
    private String user_mobile;
    private String user_city;
    private String user_nationality;
    /**
     * A String like the other fields. The class sets no limit on its length or content, so the
     * caller decides what form the picture takes.
     */
    private String user_profile_pic;
    /**
     * The language comes last but has no ordering meaning here. A reflective serializer writes
     * fields by name, not by setter call order.
     */
    private String language;

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_last_name(String user_last_name) {
        this.user_last_name = user_last_name;
    }

    public void setUser_address(String user_address) {
        this.user_address = user_address;
    }

    public void setUser_dob(String user_dob) {
        this.user_dob = user_dob;
    }

    public void setUser_gender(String user_gender) {
        this.user_gender = user_gender;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public void setUser_mobile(String user_mobile) {
        this.user_mobile = user_mobile;
    }

    public void setUser_city(String user_city) {
        this.user_city = user_city;
    }

    public void setUser_nationality(String user_nationality) {
        this.user_nationality = user_nationality;
    }

    public void setUser_profile_pic(String user_profile_pic) {
        this.user_profile_pic = user_profile_pic;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
