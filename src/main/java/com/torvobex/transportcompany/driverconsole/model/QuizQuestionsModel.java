/*
 * Holds one quiz question as a Gson-mapped bean. Each field takes its JSON key from its own name,
 * except the answer options, which come from the key "option". The accessors read and write fields
 * directly, with no validation or copying.
 */
package com.torvobex.transportcompany.driverconsole.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of an instance also writes options_list, so each QuizOptionsListModel element
 * must be Serializable for writeObject to succeed. No serialVersionUID is declared, so the JVM
 * derives one from the fields, and any field change alters it.
 */
public class QuizQuestionsModel  implements Serializable {

    private int question_id;
    private String question_title;
    private String question_type;
    /**
     * If the payload has no key for this field, question_score stays 0, which cannot be told apart
     * from a real score of zero.
     */
    private int question_score;
    private String questions_identifier;
    private String questions_image;
    private String questions_instructions;
    private String questions_question;

    /**
     * Both reading and writing use the key "option", not "options_list". A payload without that
     * key leaves the list null, so callers must null-check it before iterating.
     */
    @SerializedName("option")
    private ArrayList<QuizOptionsListModel> options_list;

    public int getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    public String getQuestion_title() {
        return question_title;
    }

    public void setQuestion_title(String question_title) {
        this.question_title = question_title;
    }


    public String getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public int getQuestion_score() {
        return question_score;
    }

    public void setQuestion_score(int question_score) {
        this.question_score = question_score;
    }

    public String getQuestions_identifier() {
        return questions_identifier;
    }

    public void setQuestions_identifier(String questions_identifier) {
        this.questions_identifier = questions_identifier;
    }

    public String getQuestions_image() {
        return questions_image;
    }

    public void setQuestions_image(String questions_image) {
        this.questions_image = questions_image;
    }

    public String getQuestions_instructions() {
        return questions_instructions;
    }

    public void setQuestions_instructions(String questions_instructions) {
        this.questions_instructions = questions_instructions;
    }

    public String getQuestions_question() {
        return questions_question;
    }

    public void setQuestions_question(String questions_question) {
        this.questions_question = questions_question;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's edits change this question's
     * options.
     */
    public ArrayList<QuizOptionsListModel> getOptions_list() {
        return options_list;
    }

    public void setOptions_list(ArrayList<QuizOptionsListModel> options_list) {
        this.options_list = options_list;
    }
}
