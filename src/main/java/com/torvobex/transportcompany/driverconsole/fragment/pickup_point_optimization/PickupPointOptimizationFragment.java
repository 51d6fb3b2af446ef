/*
 * Shows the trip's students in a list and lets the driver relocate a student's pickup point,
 * record a new pickup point at the phone's current position, or call the student. setUI runs from
 * onViewCreated, builds the presenter and asks it to load the list. The presenter answers through
 * the PickupPointOptimizationView methods, and row actions come from the adapter through the
 * communicator methods. A notification receiver is registered in onResume and unregistered in
 * onPause. Relocation is offered only while a trip is started, and a phone call waits for the
 * phone-call permission when it is not yet granted.
 */
package com.torvobex.transportcompany.driverconsole.fragment.pickup_point_optimization;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;
import com.torvobex.transportcompany.driverconsole.utility.CommonLocation;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;
import com.torvobex.transportcompany.driverconsole.model.RequestForUpdateLocation;
import com.torvobex.transportcompany.driverconsole.BaseAppCompatActivity;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.adapter.PickupPointOptimizationAdapter;
import com.torvobex.transportcompany.driverconsole.customviews.TransparentProgressDialog;
import com.torvobex.transportcompany.driverconsole.interfaces.OnButtonClick;
import com.torvobex.transportcompany.driverconsole.model.CommonResponse;
import com.torvobex.transportcompany.driverconsole.model.StudentListModel;
import com.torvobex.transportcompany.driverconsole.permissions.Permissions;
import com.torvobex.transportcompany.driverconsole.utility.CommonTrip;
import com.torvobex.transportcompany.driverconsole.utility.CustomDialogs;
import com.torvobex.transportcompany.driverconsole.utility.NotificationReciever;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.ArrayList;
import java.util.List;

public class PickupPointOptimizationFragment extends Fragment implements PickupPointOptimizationView, PickupPointOptimizationAdapter.PickupPointOptimiztionCommunicator {

    private View mView;
    private TransparentProgressDialog mProgress;
    private PickupPointOptimizationPresenter mPresenter;
    private List<StudentListModel> mStudentList;
    private RecyclerView mRcyPickupPtOptimization;
    private Context mContext;
    private TextView mTxtResultNotFound;
    /**
     * Holds the number so the call can still be placed after the permission result arrives in
     * onRequestPermissionsResult.
     */
    private String phoneNumber;
    private TextView toolbarTitle_tv;
    private ImageView toolbarNav_iv;
    private NotificationReciever notificationReciever;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Also set again in setUI, so the context is the current activity whichever runs last.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept because setUI and setToolBar find all child views through it.
        return (mView = inflater.inflate(R.layout.fragment_picup_student, container, false));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUI();
    }


    private void setUI() {
        mContext = getActivity();
        toolbarTitle_tv = mView.findViewById(R.id.toolbar_title_tv);
        toolbarNav_iv = mView.findViewById(R.id.toolbar_navicon_iv);
        setToolBar();
        mProgress = new TransparentProgressDialog(mContext);
        mRcyPickupPtOptimization = mView.findViewById(R.id.rcy_pickup_pt_optimization);
        mTxtResultNotFound = mView.findViewById(R.id.txt_result_not_found);
        // The presenter must exist before loadStudentList is called. The empty list is a
        // placeholder until onStudentListLoad replaces it.
        Utils.setRecyclerView(mRcyPickupPtOptimization, mContext);
        mPresenter = new PickupPointOptimizationPresenter(new PickupPointOptimizationInteractor(), this, mContext);
        mStudentList = new ArrayList<>();
        mPresenter.loadStudentList();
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
    public void onStudentListLoadError() {
        // Swaps the list for the not-found text; onStudentListLoad hides the text again but does
        // not make the list visible.
        mRcyPickupPtOptimization.setVisibility(View.GONE);
        mTxtResultNotFound.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        registorNotificationReciever();
    }

    @Override
    public void onPause() {
        super.onPause();
        unRegistorNotificationReciever();
    }

    public void registorNotificationReciever() {
        // A new receiver is created on every resume, so onPause unregisters the one registered
        // most recently.
        notificationReciever = new NotificationReciever();
        notificationReciever.registorNotificationReciever(mContext);
    }

    public void unRegistorNotificationReciever() {
        if (notificationReciever != null)
            mContext.unregisterReceiver(notificationReciever);
    }

    @Override
    public void onStudentListLoad(List<StudentListModel> studentListModels) {
        this.mStudentList = studentListModels;
        mTxtResultNotFound.setVisibility(View.GONE);
        // A new adapter is set on every load instead of updating the old one; the fragment itself
        // receives the row actions.
        mRcyPickupPtOptimization.setAdapter(new PickupPointOptimizationAdapter(mContext, mStudentList, this));
    }

    public void setToolBar() {
        toolbarTitle_tv.setText(getString(R.string.pickup_point_optimization));
        // The navigation icon casts the host activity to BaseAppCompatActivity to open the drawer,
        // so this fragment must be hosted by one.
        toolbarNav_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseAppCompatActivity) getActivity()).openDrawerMenu();
            }
        });
    }

    @Override
    public void navigateToNextScreen(CommonResponse response, String requesttag) {
        Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSelectedStudent(final StudentListModel studentListModel) {
        // With a trip started, confirming the dialog sends the student's pickup point id to the
        // presenter, and the interactor adds the current location. Without a trip, only a toast is
        // shown.
        if (CommonTrip.isTripStarted(mContext)) {

            CustomDialogs.showAlertForStartTripDlg(mContext, getString(R.string.relocation), getString(R.string.are_u_sure_want_to_relocate), new OnButtonClick() {
                @Override
                public void onButtonclick(String tag) {
                    mPresenter.CallPickupPointRelocationApi(studentListModel.getPickup_point_id(), mContext);
                }
            });
        } else {
            Toast.makeText(mContext, getString(R.string.please_start_the_trip_first), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBuildPickupPoint(StudentListModel studentListModel, String priority, String pickupCode) {
        // Builds the request from session, location and row values. The stored latitude, longitude
        // and VEHICLE_ID must be numeric strings, otherwise parsing throws before any request is
        // sent.
        RequestForUpdateLocation mRequest = new RequestForUpdateLocation();
        mRequest.setApi_key(CommonInfo.getApiKey(mContext));
        mRequest.setCustomer_id(CommonInfo.getCustomerId(mContext));
        mRequest.setRoute(studentListModel.getRoute_name());
        mRequest.setPickup_point(studentListModel.getPickup_point_name());
        mRequest.setPickup_code(pickupCode);
        mRequest.setPickup_priority(priority);
        mRequest.setAdmission_num(studentListModel.getStudent_admission_num());
        mRequest.setLatitude(Double.parseDouble(CommonLocation.getCurrentLattitude(mContext)));
        mRequest.setLongitude(Double.parseDouble(CommonLocation.getCurrentLongitude(mContext)));
        mRequest.setVehicle(Integer.parseInt(TSBAppSession.getInstance().getValue(mContext, "VEHICLE_ID")));
        mPresenter.callUpdatePickupLocation(mRequest, mContext);
    }

    @Override
    public void onCallStudent(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        // If the permission is already granted, the call is placed at once; otherwise the number
        // waits in phoneNumber for the permission result.
        if (Permissions.checkPhoneCallPermission(mContext, this)) {
            Utils.callPhoneNumber(mContext, phoneNumber);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // phone call permission request
        if (requestCode == 1005) {
            // The permission is checked again instead of reading grantResults, and a null or empty
            // saved number skips the call without any message.
            if (Permissions.isPhoneCallPermission(mContext)) {
                if (phoneNumber != null && !phoneNumber.isEmpty()) {
                    Utils.callPhoneNumber(mContext, phoneNumber);
                }

            } else {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.please_grant_phone_call_permission), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
