/*
 * Holds four String values, each set separately, for the clear-all request; the class has no
 * getters.
 */
package com.torvobex.transportcompany.driverconsole.model;

/**
 * Request body of the clear-all call: whose notification history to clear.
 */
public class ClearAllNotificationRequestModel {

    /**
     * With no getter, these values reach other code only through reflection-based serialization;
     * any field left unset stays null.
     */
    private String api_key;
    private String customer_id;
    private String user_id;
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

    public void setLanguage(String language) {
        this.language = language;
    }
}
