package com.torvobex.transportcompany.driverconsole.model;

/**
 * Response of the clear-all call: whether the history was cleared, and the server's message.
 */
public class ClearAllNotificationResponseModel {

    private boolean result;
    private String message;

    public boolean isResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
