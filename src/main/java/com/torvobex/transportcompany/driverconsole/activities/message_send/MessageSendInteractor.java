/*
 * Builds and sends the two chat requests, loading the thread and posting a reply, through the
 * ApiAuthService singleton. Each request model is filled from stored session values plus the
 * device language. Each call registers this object as the service callback and replaces the stored
 * context and listener, so results go to the most recent caller. onSuccess routes responses by
 * request tag, and onFailure passes errors straight on.
 */
package com.torvobex.transportcompany.driverconsole.activities.message_send;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.model.AddNewMessageRequestModel;
import com.torvobex.transportcompany.driverconsole.model.ChatMessageRequestModel;
import com.torvobex.transportcompany.driverconsole.model.ChatMessageResponseModel;
import com.torvobex.transportcompany.driverconsole.model.SendChatMessageResponseModel;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiAuthService;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.retrofit.IApisCallbacks;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public class MessageSendInteractor implements IApisCallbacks {

    private Context mContext;
    /**
     * The single listener that receives results; each request call replaces it.
     */
    onApiCall onApiCall;

    /**
     * The request's customer and user ids come from the stored session. The language is the device
     * locale's language code, for example "en".
     */
    public void getMessageListApi(Context mContext, String message_id, String customer_id, MessageSendInteractor.onApiCall onApicall) {
        this.mContext = mContext;
        this.onApiCall = onApicall;
        ChatMessageRequestModel mRequest = new ChatMessageRequestModel();
        mRequest.setApi_key(TSBAppSession.getInstance().getValue(mContext, "API_KEY"));
        mRequest.setCustomer_id(TSBAppSession.getInstance().getValue(mContext, "CUSTOMER_ID"));
        mRequest.setUser_id(TSBAppSession.getInstance().getValue(mContext, "USER_ID"));
        mRequest.setMessage_id(message_id);
        mRequest.setLanguage(Locale.getDefault().getLanguage());
        ApiAuthService.getInstance(mContext).callgetChatMessagesListApi(mRequest);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    /**
     * Chat-list and reply responses are forwarded as they are. Any other tag is treated as a
     * chat-list response, and a null one becomes a fixed failure message.
     */
    @Override
    public void onSuccess(Object response, String requestTag) {
        if (ApiConstant.CHAT_MESSAGES_REQUEST.equals(requestTag)) {
            ChatMessageResponseModel mResponse = (ChatMessageResponseModel) response;
            onApiCall.onSuccess(mResponse, requestTag);
        } else {
            if (ApiConstant.MESSAGE_REPLY_REQUEST.equals(requestTag)) {
                SendChatMessageResponseModel mResponse = (SendChatMessageResponseModel) response;
                onApiCall.onSuccess(mResponse, requestTag);
            } else {
                ChatMessageResponseModel mResponse = (ChatMessageResponseModel) response;
                if (mResponse != null) {
                    onApiCall.onSuccess(mResponse, requestTag);
                } else {
                    onApiCall.onFailure("We regret for the inconvenience. Please try after some time");
                }
            }
        }

    }

    @Override
    public void onFailure(String errorMessage) {
        onApiCall.onFailure(errorMessage);
    }

    public void addMessageApi(Context mContext, String message, String messageParentId, String messageToId, MessageSendInteractor.onApiCall onApicall) {
        this.mContext = mContext;
        this.onApiCall = onApicall;
        AddNewMessageRequestModel mRequest = new AddNewMessageRequestModel();
        mRequest.setApi_key(TSBAppSession.getInstance().getValue(mContext, "API_KEY"));
        mRequest.setCustomer_id(TSBAppSession.getInstance().getValue(mContext, "CUSTOMER_ID"));
        mRequest.setMessage_to_id(messageToId);
        mRequest.setMessage_from_id(TSBAppSession.getInstance().getValue(mContext, "USER_ID"));
        // The reply is attached to the thread by passing the thread's message id as the parent id.
        mRequest.setMessage_parent_id(messageParentId);
        try {
            // The text is URL-encoded as UTF-8, so "hi there" is sent as "hi+there". Java always
            // supports UTF-8, so the catch is not reached in practice.
            mRequest.setMessage_content(URLEncoder.encode(message, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mRequest.setLanguage(Locale.getDefault().getLanguage());
        ApiAuthService.getInstance(mContext).callAddMessageApi(mRequest);
        ApiAuthService.getInstance(mContext).setApisCallbacks(this);
    }

    /**
     * Listener the presenter implements to get results back from this interactor.
     */
    interface onApiCall {
        void onSuccess(Object mResponse, String requestTag);

        void onFailure(String errorMessage);
    }
}
