package com.torvobex.transportcompany.driverconsole.model;

import java.io.Serializable;

/**
 * One notification, an element of "notification_list". The type is matched as emergency, info,
 * announcement or alert.
 */
public class NotificationListModel implements Serializable {

    private String notification_text;
    private String notification_date;
    private String notification_time;
    private String notification_type;

    public String getNotification_text() {
        return notification_text;
    }

    public String getNotification_date() {
        return notification_date;
    }

    public String getNotification_time() {
        return notification_time;
    }

    public String getNotification_type() {
        return notification_type;
    }
}
