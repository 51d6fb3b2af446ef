/*
 * Callbacks the presenter uses to drive the messages screen: progress, errors, and delivery of the
 * three response kinds.
 */
package com.torvobex.transportcompany.driverconsole.activities.messages;

public interface MessageView {

    void showProgress();

    void hideProgress();

    void setError(String message);

    void setMessagesListAdapter(Object message, String tag);

    void setMessagesUserListAdapter(Object message, String tag);

    void navigateToNextScreenAddNewMsg(Object response, String tag);


}
