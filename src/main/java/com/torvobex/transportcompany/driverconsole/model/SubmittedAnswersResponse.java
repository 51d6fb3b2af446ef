/*
 * Result of a submitted assessment: result says whether it succeeded, and data holds each answered
 * question plus the score details.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SubmittedAnswersResponse implements Serializable {

    private boolean result;
    private String message;
    private Data data;

    public boolean isResult() {
        return result;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {

        private ArrayList<SubmittedQuestionsList> questions;
        private ResultDetails result_details;

        public ArrayList<SubmittedQuestionsList> getQuestions() {
            return questions;
        }

        public ResultDetails getResult_details() {
            return result_details;
        }
    }

    /**
     * total_mark_scored comes as a String, so a caller that needs a number must parse it.
     * getResult_details() and getQuestions() give null when the reply lacks those parts.
     */
    public static class ResultDetails implements Serializable {

        private String total_mark_scored;

        public String getTotal_mark_scored() {
            return total_mark_scored;
        }
    }
}
