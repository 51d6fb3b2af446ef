/*
 * Reads the notification reply: a result flag and the notifications, which callers take through
 * getNotification_list.
 */
package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;
import java.util.ArrayList;

public class NotificationResponseModel implements Serializable {

    private boolean result;
    private String message;
    private ArrayList<NotificationListModel> notification_list;

    public boolean isResult() {
        return result;
    }

    /**
     * Null when the reply lacks the key.
     */
    public ArrayList<NotificationListModel> getNotification_list() {
        return notification_list;
    }
}
