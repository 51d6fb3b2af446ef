/*
 * Holds one entry of an assessment history: title, type, duration, attended date, and the question
 * and correct-answer counts. It is a serializable bean with no logic of its own.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

public class AssessmentHistoryListModel implements Serializable {
    private String assessment_duration;
    /**
     * Kept as the raw String received; no date parsing or format check happens here.
     */
    private String assessment_attended_date;
    private String assessment_title;
    private String assessment_type;
    /**
     * Both counts are ints that default to 0. A score derived from them needs care: 7 correct of
     * 10 gives 0 under int division, and a question count of 0 makes int division throw
     * ArithmeticException.
     */
    private int no_of_questions;
    private int correct_answers;

    public String getAssessment_title() {
        return assessment_title;
    }

    public void setAssessment_title(String assessment_title) {
        this.assessment_title = assessment_title;
    }

    public String getAssessment_type() {
        return assessment_type;
    }

    public void setAssessment_type(String assessment_type) {
        this.assessment_type = assessment_type;
    }

    public String getAssessment_duration() {
        return assessment_duration;
    }

    public void setAssessment_duration(String assessment_duration) {
        this.assessment_duration = assessment_duration;
    }

    public String getAssessment_attended_date() {
        return assessment_attended_date;
    }

    public void setAssessment_attended_date(String assessment_attended_date) {
        this.assessment_attended_date = assessment_attended_date;
    }

    public int getNo_of_questions() {
        return no_of_questions;
    }

    public void setNo_of_questions(int no_of_questions) {
        this.no_of_questions = no_of_questions;
    }

    public int getCorrect_answers() {
        return correct_answers;
    }

    public void setCorrect_answers(int correct_answers) {
        this.correct_answers = correct_answers;
    }
}
