package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

/**
 * Sent to change the password (api/user/changepassword_by_id) and to reset it with a token
 * (api/user/resetpassword); the reset reply is read into this type too.
 */
public class ChangeAndResetPasswordModel implements Serializable {

    private String api_key;
    private String customer_id;
    private String user_id;
    private String email;
    private String current_password;
    private String new_password;
    private String token;
    private String language;
    // the reset reply's fields; left null in requests, so they are not sent
    private Boolean result;
    private String message;

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCurrent_password(String current_password) {
        this.current_password = current_password;
    }

    public void setNew_password(String new_password) {
        this.new_password = new_password;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public boolean isResult() {
        return Boolean.TRUE.equals(result);
    }

    public String getMessage() {
        return message;
    }
}
