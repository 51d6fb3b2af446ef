/*
 * Reads the guardian reply: a result flag, a message, and the guardian list that callers show.
 */
package com.torvobex.transportcompany.driverconsole.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ParentResponse implements Serializable {

    private boolean result;
    private String message;
    /**
     * The JSON key is list. Without the annotation, Gson would look for parentListModels and leave
     * this field null.
     */
    @SerializedName("list")
    private ArrayList<ParentListModel> parentListModels;

    public boolean isResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<ParentListModel> getParentListModels() {
        return parentListModels;
    }
}
