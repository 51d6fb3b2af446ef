/*
 * Reply to sending a chat message; of its fields, only the message text has a getter.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

public class SendChatMessageResponseModel implements Serializable {

    private boolean result;
    private String message;

    public String getMessage() {
        return message;
    }
}
