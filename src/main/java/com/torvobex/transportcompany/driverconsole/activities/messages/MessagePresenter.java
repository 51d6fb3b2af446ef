/*
 * Sits between MessageView and MessageInteractor. Each request method saves the context. If
 * Utils.isConnected is false it reports no internet through setError; otherwise it shows progress
 * and calls the interactor, passing itself as the callback. onSuccess hides progress and sends the
 * result to the view method that matches the tag. onFailure hides progress and shows a toast using
 * the last saved context.
 */
package com.torvobex.transportcompany.driverconsole.activities.messages;

import android.content.Context;
import android.widget.Toast;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.model.MessagelistResponseModel;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

public class MessagePresenter implements MessageInteractor.onApiCall {

    MessageInteractor mInteractor;
    MessageView mView;
    /**
     * Last context passed to any request method; onFailure uses it for its toast.
     */
    Context mContext;

    public MessagePresenter(MessageInteractor mInteractor, MessageView mView) {
        this.mInteractor = mInteractor;
        this.mView = mView;
    }

    public void getMessagerslistApi(Context context) {
        this.mContext = context;

        // With a null view nothing happens at all, not even the connectivity check.
        if (mView != null) {
            if (!Utils.isConnected(context)) {
                mView.setError(context.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.getMessageListApi(context, this);
            }
        }
    }


    public void getSpinnerUserslistApi(Context context) {
        this.mContext = context;
        if (mView != null) {
            if (!Utils.isConnected(context)) {
                mView.setError(context.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.getSpinnerItemListApi(context, this);
            }
        }
    }

    public void addNweMessageApi(Context mContext, String note, String requestTag, String personUserId) {
        this.mContext = mContext;

        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.addNewMessageApi(mContext, note, requestTag, personUserId, this);
            }
        }

    }


    @Override
    public void onSuccess(Object object, String tag) {
        // Unlike onFailure, this does not check mView for null.
        mView.hideProgress();
        if (tag.equals(ApiConstant.MESSAGERS_LIST)) {
            MessagelistResponseModel responseModel = ((MessagelistResponseModel) object);
            if (responseModel.getResult()) {
                mView.setMessagesListAdapter(object, tag);
            } else {
                mView.setMessagesListAdapter(object, tag);
            }
        } else if (tag.equals(ApiConstant.MESSAGE_USER_LIST)) {
            mView.setMessagesUserListAdapter(object, tag);
        } else {
            mView.navigateToNextScreenAddNewMsg(object, tag);
        }
    }

    @Override
    public void onFailure(String msg) {
        if (mView != null) {
            mView.hideProgress();
        }
        // The toast is shown even when mView is null.
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
