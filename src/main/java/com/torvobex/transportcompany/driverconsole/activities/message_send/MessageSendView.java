/*
 * Callbacks MessageSendPresenter uses for progress, errors, and delivering thread and reply
 * results by request tag.
 */
package com.torvobex.transportcompany.driverconsole.activities.message_send;

public interface MessageSendView {
    public void showProgress();

    public void hideProgress();

    public void setError(String error);

    public void getMessages(Object response, String requestTag);

    public void sendMessage(Object response, String requestTag);


}
