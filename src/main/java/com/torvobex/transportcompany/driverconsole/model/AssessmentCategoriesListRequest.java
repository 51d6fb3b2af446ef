/*
 * Carries the two values an assessment category list request needs, api_key and customer_id, as a
 * serializable bean with plain getters and setters.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

public class AssessmentCategoriesListRequest implements Serializable {



    /**
     * Both fields are null until set; the class checks neither of them.
     */
    private String api_key;
    private String customer_id;


    public String getApi_key() {
        return api_key;
    }

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }



}
