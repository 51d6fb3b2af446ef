/*
 * Shows the driver's notification list and lets the driver clear it, split into view, presenter
 * and interactor. onCreate builds the views, creates a NotificationPresenter with this activity as
 * its NotificationView, and requests the list at once. The presenter reports back through
 * showProgress, hideProgress, setError and setNotificationAdater. Replies to both the list request
 * and the clear-all request arrive in setNotificationAdater, told apart by request tag, and a
 * successful clear starts a fresh list request.
 */
package com.torvobex.transportcompany.driverconsole.activities.notifications;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.torvobex.transportcompany.driverconsole.BaseAppCompatActivity;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.adapter.NotificationAdapter;
import com.torvobex.transportcompany.driverconsole.customviews.TransparentProgressDialog;
import com.torvobex.transportcompany.driverconsole.model.ClearAllNotificationResponseModel;
import com.torvobex.transportcompany.driverconsole.model.NotificationListModel;
import com.torvobex.transportcompany.driverconsole.model.NotificationResponseModel;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.ArrayList;

public class NotificationActivity extends BaseAppCompatActivity implements NotificationView, View.OnClickListener {
    private Context mContext;
    private RecyclerView rv_notification;
    private TransparentProgressDialog mProgress;
    private NotificationPresenter mNotificationpresenter;
    private TextView toolbarTitle_tv;
    private ImageView toolbarNav_iv, img_backbtn, img_clearall;


    /**
     * Holds the last list received from the server. Each list reply replaces it rather than adding
     * to it, and the null check below covers a reply that carries no list.
     */
    private ArrayList<NotificationListModel> mNotificationlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        setOrientation();
        setUI();
    }

    private void setUI() {
        mContext = this;
        toolbarTitle_tv = (TextView) findViewById(R.id.toolbar_title_tv);
        toolbarNav_iv = (ImageView) findViewById(R.id.toolbar_navicon_iv);
        setToolBar();
        img_clearall = (ImageView) findViewById(R.id.img_clearall);
        rv_notification = (RecyclerView) findViewById(R.id.rcy_notification);
        Utils.setRecyclerView(rv_notification, mContext);
        // The dialog and presenter must exist before NotificationListApi runs, because the
        // presenter calls showProgress on this view before the request goes out.
        mProgress = new TransparentProgressDialog(mContext);
        mNotificationpresenter = new NotificationPresenter(new NotificationInteractor(), this);
        mNotificationpresenter.NotificationListApi(mContext);

        // Clicking clear-all only starts the clear request; the list refresh that follows happens
        // in setNotificationAdater once the clear succeeds.
        setListener();
    }


    private void setListener() {
        img_clearall.setOnClickListener(this);
    }

    @Override
    public void showProgress() {
        mProgress.show();
    }

    @Override
    public void hideProgress() {
        mProgress.dismiss();
    }

    @Override
    public void setError(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setNotificationAdater(Object response, String requestTag) {
        // Replies are dispatched by request tag, compared without regard to case; a tag matching
        // neither constant is ignored.
        if (requestTag.equalsIgnoreCase(ApiConstant.NOTIFICATION_LIST)) {
        NotificationResponseModel mNotificationResponseModel = (NotificationResponseModel) response;
            // Example: a true result with three items shows the RecyclerView with a new adapter. A
            // true result with an empty list, or a false result, hides it and shows the
            // no-notifications text. A null list leaves both views as they were.
            if (mNotificationResponseModel.isResult()) {
                mNotificationlist = mNotificationResponseModel.getNotification_list();

                if (mNotificationlist != null) {
                    if (mNotificationlist.size() != 0) {
                        findViewById(R.id.txt_no_notifications).setVisibility(View.GONE);
                        rv_notification.setVisibility(View.VISIBLE);
                        // A new adapter is built for each reply, so the list fetched after a
                        // clear-all fully replaces the rows on screen.
                        rv_notification.setAdapter(new NotificationAdapter(mContext, mNotificationlist));
                    } else {
                        rv_notification.setVisibility(View.GONE);
                        findViewById(R.id.txt_no_notifications).setVisibility(View.VISIBLE);
                    }
                }
            } else {
                rv_notification.setVisibility(View.GONE);
                findViewById(R.id.txt_no_notifications).setVisibility(View.VISIBLE);
            }
        } else if (requestTag.equalsIgnoreCase(ApiConstant.CLEAR_ALL_NOTIFICATIONS)) {
            // After a clear the list is fetched again, so the screen shows what the server keeps.
            ClearAllNotificationResponseModel clearResponse = (ClearAllNotificationResponseModel) response;
            // If the clear fails, the server's message is toasted and the current list stays on
            // screen.
            if (clearResponse.isResult())
                mNotificationpresenter.NotificationListApi(mContext);
            else
                setError(clearResponse.getMessage());
        }

    }

    public void setToolBar() {
        toolbarTitle_tv.setText(getString(R.string.notification));
        toolbarNav_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {

        // Only the clear-all icon is routed here; any other id falls through the switch with no
        // action.
        switch (view.getId()) {
            case R.id.img_clearall:
                mNotificationpresenter.clearAllNotificationApi(mContext);
                break;
        }
    }
}
