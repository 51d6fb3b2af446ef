/*
 * Describes one assessment in a list: id, title, description, creator, status, creation date,
 * duration, start and end dates and times, type, an improvement value and a total mark. It is a
 * serializable bean whose accessors only copy values, so callers interpret the text fields. Its
 * fields overlap AssesmentScore, but the two types are independent and store total_mark as
 * different types.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

public class AssessmentList implements Serializable {

    /**
     * Primitive int, so an unset id reads as 0 rather than null.
     */
    private int assessment_id;
    private String assessment_title;
    private String assessment_description;
    private String assessment_created_by;
    private String assessment_status;
    private String assessment_created_date;
    private String assessment_duration;
    /**
     * Dates and times are separate Strings, start_date paired with start_time and end_date with
     * end_time. Callers must combine them into one moment themselves, and no format is enforced.
     */
    private String assessment_start_date;
    private String assessment_end_date;
    /**
     * An int with no range check; any value, including a negative one, is stored as given.
     */
    private int assessment_improvement;
    private String assessment_start_time;
    private String assessment_end_time;
    private String assessment_type;
    /**
     * An int here, unlike the String total_mark in AssesmentScore; it defaults to 0 when never
     * set.
     */
    private int total_mark;

    public int getAssessment_id() {
        return assessment_id;
    }

    public void setAssessment_id(int assessment_id) {
        this.assessment_id = assessment_id;
    }

    public String getAssessment_title() {
        return assessment_title;
    }

    public void setAssessment_title(String assessment_title) {
        this.assessment_title = assessment_title;
    }

    public String getAssessment_description() {
        return assessment_description;
    }

    public void setAssessment_description(String assessment_description) {
        this.assessment_description = assessment_description;
    }

    public String getAssessment_created_by() {
        return assessment_created_by;
    }

    public void setAssessment_created_by(String assessment_created_by) {
        this.assessment_created_by = assessment_created_by;
    }

    public String getAssessment_status() {
        return assessment_status;
    }

    public void setAssessment_status(String assessment_status) {
        this.assessment_status = assessment_status;
    }

    public String getAssessment_created_date() {
        return assessment_created_date;
    }

    public void setAssessment_created_date(String assessment_created_date) {
        this.assessment_created_date = assessment_created_date;
    }

    public String getAssessment_duration() {
        return assessment_duration;
    }

    public void setAssessment_duration(String assessment_duration) {
        this.assessment_duration = assessment_duration;
    }

    public String getAssessment_start_date() {
        return assessment_start_date;
    }

    public void setAssessment_start_date(String assessment_start_date) {
        this.assessment_start_date = assessment_start_date;
    }

    public String getAssessment_end_date() {
        return assessment_end_date;
    }

    public void setAssessment_end_date(String assessment_end_date) {
        this.assessment_end_date = assessment_end_date;
    }

    public int getAssessment_improvement() {
        return assessment_improvement;
    }

    public void setAssessment_improvement(int assessment_improvement) {
        this.assessment_improvement = assessment_improvement;
    }

    public String getAssessment_start_time() {
        return assessment_start_time;
    }

    public void setAssessment_start_time(String assessment_start_time) {
        this.assessment_start_time = assessment_start_time;
    }

    public String getAssessment_end_time() {
        return assessment_end_time;
    }

    public void setAssessment_end_time(String assessment_end_time) {
        this.assessment_end_time = assessment_end_time;
    }

    public String getAssessment_type() {
        return assessment_type;
    }

    public void setAssessment_type(String assessment_type) {
        this.assessment_type = assessment_type;
    }

    public int getTotal_mark() {
        return total_mark;
    }

    public void setTotal_mark(int total_mark) {
        this.total_mark = total_mark;
    }
}
