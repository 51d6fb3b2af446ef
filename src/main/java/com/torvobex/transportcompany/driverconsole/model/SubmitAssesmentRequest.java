/*
 * Request body that submits a finished assessment: credentials, the driver and assessment ids, the
 * duration and the list of answers, all set through setters.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SubmitAssesmentRequest implements Serializable {

    private String api_key;
    private String customer_id;
    private String driver_id;
    private String assessment_id;
    private String duration_in_seconds;
    private ArrayList<SubmitAnswers> question;

    public void setApi_key(String api_key) {
        this.api_key = api_key;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public void setAssessment_id(String assessment_id) {
        this.assessment_id = assessment_id;
    }

    public void setDuration_in_seconds(String duration_in_seconds) {
        this.duration_in_seconds = duration_in_seconds;
    }

    /**
     * Keeps the given list itself rather than a copy, so entries added to that list afterwards are
     * part of the request too.
     */
    public void setQuestion(ArrayList<SubmitAnswers> question) {
        this.question = question;
    }
}
