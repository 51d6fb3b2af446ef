package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

/**
 * One answered question in the assessment result, an element of data.questions in
 * SubmittedAnswersResponse. It is passed to SubmittedAssesmentHistory as a Serializable extra.
 */
public class SubmittedQuestionsList implements Serializable {

    private String question_title;
    private YourAnswer your_answer;

    public String getQuestion_title() {
        return question_title;
    }

    public YourAnswer getYour_answer() {
        return your_answer;
    }

    public static class YourAnswer implements Serializable {

        private String answer_text;

        public String getAnswer_text() {
            return answer_text;
        }
    }
}
