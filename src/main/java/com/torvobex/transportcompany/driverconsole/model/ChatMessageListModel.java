package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

/**
 * One message of a chat thread, an element of "list" in ChatMessageResponseModel.
 */
public class ChatMessageListModel implements Serializable {

    private String message_from_id;
    private String message_content;
    private String message_date_time;

    public String getMessage_from_id() {
        return message_from_id;
    }

    public String getMessage_content() {
        return message_content;
    }

    public String getMessage_date_time() {
        return message_date_time;
    }
}
