/*
 * Reply to a photo upload: result and message report the outcome, and image_url gives the address
 * returned for the picture, or null if absent.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

public class UpdateStudProfilePicResponse implements Serializable {

    private boolean result;
    private String message;
    private String image_url;

    public boolean isResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getImage_url() {
        return image_url;
    }
}
