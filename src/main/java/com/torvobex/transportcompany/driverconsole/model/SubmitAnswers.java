/*
 * Pairs a question id with the chosen option id, both Strings set once in the constructor; there
 * are no getters.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

/**
 * One answer in SubmitAssesmentRequest's "question" list.
 */
public class SubmitAnswers implements Serializable {

    private String question_id;
    private String option_id;

    public SubmitAnswers(String question_id, String option_id) {
        this.question_id = question_id;
        this.option_id = option_id;
    }
}
