/*
 * Pairs a question title with a flag, both fixed in the constructor; with no setters, the object
 * cannot change after that.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

public class SelectQuestionModel implements Serializable {

    private String title;
    private boolean flag;

    public SelectQuestionModel(String title, boolean flag) {
        this.title = title;
        this.flag = flag;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFlag() {
        return flag;
    }
}
