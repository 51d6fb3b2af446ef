/*
 * Request for the assessments of one category; category_id is a String here, while CategoriesList
 * holds it as an int, so callers must convert it.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

public class AssessmentListBasedOnCatRequest implements Serializable {

    private String api_key;
    private String customer_id;
    private String category_id;

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }
}
