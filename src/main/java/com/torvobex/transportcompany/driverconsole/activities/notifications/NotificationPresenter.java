/*
 * Sits between NotificationActivity and NotificationInteractor. It checks connectivity, shows the
 * progress dialog and starts the interactor call, then hides progress and hands each reply to the
 * view. A request made while offline stops with an error message and makes no network call.
 */
package com.torvobex.transportcompany.driverconsole.activities.notifications;

import android.content.Context;
import android.widget.Toast;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.model.NotificationResponseModel;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

public class NotificationPresenter implements NotificationInteractor.onApiCall {

    private NotificationView mView;
    private NotificationInteractor mInteractor;
    /**
     * Context of the latest request, kept so onFailure can show a toast.
     */
    private Context mContext;

    public NotificationPresenter(NotificationInteractor mInteractor, NotificationView mView) {
        this.mInteractor = mInteractor;
        this.mView = mView;
    }

    public void NotificationListApi(Context context) {
        mContext = context;
        // With no view attached nothing happens, not even the connectivity check.
        if (mView != null) {
            if (!Utils.isConnected(context)) {
                mView.setError(context.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.callNotificationListApi(context, this);
            }
        }
    }

    public void clearAllNotificationApi(Context context) {
        mContext = context;
        if (mView != null) {
            if (!Utils.isConnected(context)) {
                // The offline message here uses a different string resource from the list path.
                mView.setError(context.getResources().getString(R.string.check_network_connection));
            } else {
                mView.showProgress();
                mInteractor.clearNotificationListApi(context, this);
            }
        }
    }


    @Override
    public void onSuccess(Object mResponse, String requestTag) {
        // Progress is hidden first, so the dialog opened by the request closes before the view
        // updates.
        mView.hideProgress();
        if (requestTag.equals(ApiConstant.NOTIFICATION_LIST)) {
            NotificationResponseModel mNotificationResponseModel = (NotificationResponseModel) mResponse;
            // Both branches pass the response to the view, so a false result is handled by the
            // activity, which shows the empty-state text.
            if (mNotificationResponseModel.isResult()) {
                mView.setNotificationAdater(mResponse, requestTag);
            } else {
                mView.setNotificationAdater(mResponse, requestTag);
            }
        } else {
            mView.setNotificationAdater(mResponse, requestTag);
        }
    }

    @Override
    public void onFailure(String message) {
        mView.hideProgress();
        // Failures are toasted here with the stored context instead of going through
        // mView.setError.
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }
}
