/*
 * Reply that starts a quiz: result and message report the outcome, and data wraps the question
 * list.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;
import java.util.ArrayList;

public class StartQuizResponse implements Serializable {

    private boolean result;
    private String message;
    private Data data;

    public boolean isResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * Nested wrapper, so the list sits under data.questions_list; getData() and
     * getQuestions_list() each give null when that part was never filled.
     */
    public static class Data implements Serializable {

        private ArrayList<QuizQuestionsModel> questions_list;

        public ArrayList<QuizQuestionsModel> getQuestions_list() {
            return questions_list;
        }
    }
}
