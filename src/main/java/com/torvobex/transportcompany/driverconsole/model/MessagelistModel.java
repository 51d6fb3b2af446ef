/*
 * Has getters only, so deserialization alone fills the subject, the receiver's id, name and
 * picture, and the date of the thread.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

/**
 * One message thread, an element of "messagelist" in MessagelistResponseModel.
 */
public class MessagelistModel implements Serializable {

    private String message_id;
    private String message_subject;
    private String message_to_id;
    private String receiver_name;
    private String receiver_profile_pic;
    /**
     * Raw text from the server. Nothing here parses it, so any sorting by date or formatting is up
     * to the caller.
     */
    private String message_date_time;

    public String getMessage_id() {
        return message_id;
    }

    public String getMessage_subject() {
        return message_subject;
    }

    public String getMessage_to_id() {
        return message_to_id;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public String getReceiver_profile_pic() {
        return receiver_profile_pic;
    }

    public String getMessage_date_time() {
        return message_date_time;
    }
}
