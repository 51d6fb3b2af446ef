/*
 * Callbacks NotificationPresenter uses to drive the notification screen's progress, errors and
 * list.
 */
package com.torvobex.transportcompany.driverconsole.activities.notifications;

public interface NotificationView {

    void showProgress();

    void hideProgress();

    void setError(String message);

    void setNotificationAdater(Object response, String requestTag);
}
