/*
 * Reads the message list reply: a result flag and the list of threads that callers iterate.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MessagelistResponseModel implements Serializable {

    private boolean result;
    private String message;
    private ArrayList<MessagelistModel> messagelist;

    /**
     * A boolean that reads false when the key is absent.
     */
    public boolean getResult() {
        return result;
    }

    public ArrayList<MessagelistModel> getMessagelist() {
        return messagelist;
    }
}
