/*
 * Requests the guardians of one parent record, given by parent_id, with api key, customer id and
 * language.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

public class ParentRequest implements Serializable {

    private String api_key;
    private String customer_id;
    /**
     * A long that defaults to 0 when unset and serializes as a number.
     */
    private long parent_id;
    private String language;

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setParent_id(long parent_id) {
        this.parent_id = parent_id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
