/*
 * Sits between MessageSendActivity and MessageSendInteractor. Before each request it checks the
 * view and connectivity and shows progress. It then hides progress and passes the result to the
 * view's method for that request tag. getMessageListApi stores the Context, and sendMesageApi and
 * onFailure reuse it, so the thread has to be loaded before a reply is sent.
 */
package com.torvobex.transportcompany.driverconsole.activities.message_send;

import android.content.Context;
import android.widget.Toast;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.model.ChatMessageResponseModel;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

public class MessageSendPresenter implements MessageSendInteractor.onApiCall {
    MessageSendView mView;
    MessageSendInteractor mInteractor;
    /**
     * Set only in getMessageListApi; sending and failure toasts depend on it already being set.
     */
    Context mContext;

    public MessageSendPresenter(MessageSendInteractor mInteractor, MessageSendView mView) {
        this.mInteractor = mInteractor;
        this.mView = mView;
    }

    public void getMessageListApi(Context mContext, String message_id, String customer_id) {
        this.mContext = mContext;
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.getMessageListApi(mContext, message_id, customer_id, this);
            }
        }
    }

    /**
     * Tags other than the two chat tags only hide the progress.
     */
    @Override
    public void onSuccess(Object mResponse, String requestTag) {
        mView.hideProgress();
        if (requestTag.equals(ApiConstant.CHAT_MESSAGES_REQUEST)) {
            ChatMessageResponseModel messageResponse = (ChatMessageResponseModel) mResponse;
            mView.getMessages(mResponse, requestTag);
        }
        if (requestTag.equals(ApiConstant.MESSAGE_REPLY_REQUEST)) {
            mView.sendMessage(mResponse, requestTag);
        }
    }

    /**
     * The error appears as a toast on the stored context rather than through the view's setError.
     */
    @Override
    public void onFailure(String message) {
        if (mView != null) {
            mView.hideProgress();
        }
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * id is forwarded as the parent message id of the reply.
     */
    public void sendMesageApi(String message, String id, String message_to_id) {
        mContext = mContext;
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.addMessageApi(mContext, message, id, message_to_id, this);
            }
        }

    }


}
