/*
 * Carries one assessment's schedule, status and mark as a plain serializable bean whose getters
 * and setters copy values in and out without checks. Every field but assessment_id is a String, so
 * dates, times, duration and mark are stored exactly as given, and any parsing happens in callers.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding or renaming
 * a field stops older serialized copies from being read back.
 */
public class AssesmentScore implements Serializable {

    private String assessment_duration;
    private String assessment_end_date;
    private String assessment_start_date;
    /**
     * The only numeric field; it reads 0 until set, and callers cannot tell that apart from a real
     * id of 0.
     */
    private int assessment_id;
    private String assessment_status;
    private String assessment_start_time;
    private String assessment_end_time;
    /**
     * Held as a String here, while AssessmentList keeps total_mark as an int, so moving a value
     * between the two needs a conversion such as Integer.parseInt, which throws on non-numeric
     * text.
     */
    private String total_mark;

        public String getAssessment_duration() {
            return assessment_duration;
        }

        public void setAssessment_duration(String assessment_duration) {
            this.assessment_duration = assessment_duration;
        }

        public String getAssessment_end_date() {
            return assessment_end_date;
        }

        public void setAssessment_end_date(String assessment_end_date) {
            this.assessment_end_date = assessment_end_date;
        }

        public String getAssessment_start_date() {
            return assessment_start_date;
        }

        public void setAssessment_start_date(String assessment_start_date) {
            this.assessment_start_date = assessment_start_date;
        }

        public int getAssessment_id() {
            return assessment_id;
        }

        public void setAssessment_id(int assessment_id) {
            this.assessment_id = assessment_id;
        }

        public String getAssessment_status() {
            return assessment_status;
        }

        public void setAssessment_status(String assessment_status) {
            this.assessment_status = assessment_status;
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

        public String getTotal_mark() {
            return total_mark;
        }

        public void setTotal_mark(String total_mark) {
            this.total_mark = total_mark;
        }


}
