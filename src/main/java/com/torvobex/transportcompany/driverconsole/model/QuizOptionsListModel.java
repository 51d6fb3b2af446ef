package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

/**
 * One answer option of a quiz question. option_list holds the option text; flag marks the
 * option the driver picked.
 */
public class QuizOptionsListModel implements Serializable {

    private int option_id;
    private String option_list;
    private boolean flag;

    public int getOption_id() {
        return option_id;
    }

    public String getOption_list() {
        return option_list;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
