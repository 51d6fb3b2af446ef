/*
 * Reads a profile update reply: a result flag, a message, and a nested user_data object that
 * carries the stored profile picture.
 */
package com.torvobex.transportcompany.driverconsole.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DriverProfileResponse implements Serializable {

    private boolean result;
    private String message;
    /**
     * The JSON key is user_data while the field is userData. The annotation maps one to the other;
     * without it, userData would stay null.
     */
    @SerializedName("user_data")
    private UserData userData;

    public boolean isResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public UserData getUserData() {
        return userData;
    }

    /**
     * Only user_profile_pic is mapped, so any other keys under user_data are dropped when the
     * reply is read.
     */
    public static class UserData implements Serializable {

        private String user_profile_pic;

        public String getUser_profile_pic() {
            return user_profile_pic;
        }
    }
}
