/*
 * Reply to the announcement request, giving a result flag, a message and a list of mp3 names.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AnnouncementResponse implements Serializable {

    private boolean result;
    private String message;
    private ArrayList<String> mp3_list;

    public boolean isResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null if the list field was never filled.
     */
    public ArrayList<String> getMp3_list() {
        return mp3_list;
    }
}
