/*
 * Reply with assessment history entries as AssessmentHistoryListModel objects and a result flag;
 * the message field has no getter.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AssessmentHistoryListResponse implements Serializable {

    private boolean result;
    private String message;
    private ArrayList<AssessmentHistoryListModel> history_list;

    public boolean isResult() {
        return result;
    }

    public ArrayList<AssessmentHistoryListModel> getHistory_list() {
        return history_list;
    }
}
