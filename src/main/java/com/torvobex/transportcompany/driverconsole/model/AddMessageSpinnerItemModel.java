package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

/**
 * One possible recipient of a new message, an element of "list" in AddMessageSpinnerResponseModel.
 */
public class AddMessageSpinnerItemModel implements Serializable {

    private String user_id;
    private String name;
    private String user_role;
    private String profile_image;

    public String getUser_id() {
        return user_id;
    }

    public String getName() {
        return name;
    }

    public String getUser_role() {
        return user_role;
    }

    public String getProfile_image() {
        return profile_image;
    }
}
