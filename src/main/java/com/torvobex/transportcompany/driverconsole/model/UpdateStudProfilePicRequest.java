/*
 * Request body that uploads a student's photo, with credentials, the customer id and the student
 * id beside the encoded picture. It has setters only. The Base64 text holds the whole image, so it
 * is about a third larger than the image bytes.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

/**
 * profile_pic is the photo as a Base64 string.
 */
public class UpdateStudProfilePicRequest implements Serializable {

    private String api_key;
    private String customer_id;
    private String student_id;
    private String profile_pic;

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }
}
