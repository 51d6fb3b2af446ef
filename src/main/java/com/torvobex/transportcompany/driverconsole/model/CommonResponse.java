package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

/**
 * The plain response envelope: result and message only.
 */
public class CommonResponse implements Serializable {

    private boolean result;
    private String message;

    public boolean isResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
