/*
 * Request body for posting a message or a reply in a thread, filled only through setters; it has
 * no getters.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

/**
 * Sent both for a new message (api/message/new) and for a reply in a thread (api/message/reply).
 */
public class AddNewMessageRequestModel implements Serializable {

    private String api_key;
    private String customer_id;
    private String message_from_id;
    private String message_to_id;
    /**
     * Any setter here that is never called leaves its field null, the Java default for a String
     * field.
     */
    private String message_parent_id;
    private String message_subject;
    private String message_content;
    /**
     * language is a free-form String, and no format is checked in this class.
     */
    private String language;

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setMessage_from_id(String message_from_id) {
        this.message_from_id = message_from_id;
    }

    public void setMessage_to_id(String message_to_id) {
        this.message_to_id = message_to_id;
    }

    public void setMessage_parent_id(String message_parent_id) {
        this.message_parent_id = message_parent_id;
    }

    public void setMessage_subject(String message_subject) {
        this.message_subject = message_subject;
    }

    public void setMessage_content(String message_content) {
        this.message_content = message_content;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
