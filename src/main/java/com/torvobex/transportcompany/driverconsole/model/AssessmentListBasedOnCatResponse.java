/*
 * Reply listing a category's assessments as AssessmentList entries with a result flag; the message
 * field has no getter.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AssessmentListBasedOnCatResponse implements Serializable {

    private boolean result;
    private String message;
    private ArrayList<AssessmentList> assessment_list;

    public boolean isResult() {
        return result;
    }

    public ArrayList<AssessmentList> getAssessment_list() {
        return assessment_list;
    }
}
