/*
 * Reply holding a thread's messages as ChatMessageListModel entries; only the list has a getter.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;
import java.util.ArrayList;

public class ChatMessageResponseModel implements Serializable {

    private boolean result;
    private String message;
    private ArrayList<ChatMessageListModel> list;

    public ArrayList<ChatMessageListModel> getList() {
        return list;
    }
}
