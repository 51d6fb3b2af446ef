/*
 * Builds an email verification request for one user. Setters fill the private fields, and nothing
 * in the class reads them back, so the values leave only when the object is serialized.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

/**
 * With no getters, only a reflective serializer can read these fields, and each field name is the
 * key it writes. Renaming a field therefore changes the request.
 */
public class DriverEmailVerificationRequest implements Serializable {

    private String api_key;
    private String customer_id;
    private String user_id;
    private String user_name;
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

    public void setLanguage(String language) {
        this.language = language;
    }
}
