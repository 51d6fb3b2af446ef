/*
 * Reads the photo upload reply: a success flag and a message.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

public class PhotoShareResponse implements Serializable {

    private boolean result;
    private String message;

    public boolean isResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
