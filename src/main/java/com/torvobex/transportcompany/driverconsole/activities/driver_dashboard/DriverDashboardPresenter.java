/*
 * Runs the driver dashboard screen's logic. It checks connectivity, shows progress and asks
 * DriverDashboardInteractor to run the trip-list, student-list or instant-route request. The
 * interactor answers through onSuccess or onFailure, which route each reply by its request tag.
 * Successful replies are written to TSBAppSession and CommonInfo before the view fills its list or
 * moves on. Trip cards read over NFC are matched by trip card id against the trip list the caller
 * passes in. isTripCardSwiped is set when the student list is requested and read back when that
 * reply arrives, so callStudentListApi must come before that reply.
 */
package com.torvobex.transportcompany.driverconsole.activities.driver_dashboard;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.database_modules.db_configuration.AppExecutors;
import com.torvobex.transportcompany.driverconsole.model.DriverLoginResponse;
import com.torvobex.transportcompany.driverconsole.model.DriverTripList;
import com.torvobex.transportcompany.driverconsole.model.InstantRouteResponse;
import com.torvobex.transportcompany.driverconsole.model.StudentListModel;
import com.torvobex.transportcompany.driverconsole.model.StudentListResponse;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;
import com.torvobex.transportcompany.driverconsole.utility.CommonAttendance;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;
import com.torvobex.transportcompany.driverconsole.utility.CommonMessages;
import com.torvobex.transportcompany.driverconsole.utility.CommonNFC;
import com.torvobex.transportcompany.driverconsole.utility.CommonTrip;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.ArrayList;
import java.util.List;

public class DriverDashboardPresenter implements DriverDashboardInteractor.onApiCall {

    private Context mContext;
    private DriverDashboardView mView;
    CommonNFC commonNFC;
    private DriverDashboardInteractor mInteractor;
    CommonAttendance commonAttendance;

    /**
     * Kept between callStudentListApi and its onSuccess reply, which hands it to setStudentList so
     * the next screen knows whether the trip was chosen by card.
     */
    boolean isTripCardSwiped = false;

    public DriverDashboardPresenter(Context mContext, DriverDashboardView mView) {
        this.mContext = mContext;
        this.mInteractor = new DriverDashboardInteractor();
        this.mView = mView;
        commonAttendance = new CommonAttendance(mContext);
        commonNFC = new CommonNFC(mContext);
    }

    //Api Intergation
    public void callDriverTripSelectionListApi(Context mContext) {
        // Replaces the constructor's context; onSuccess later uses this one for session writes and
        // resources.
        this.mContext = mContext;
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                // A driver logged in by card gets the card login request, otherwise the regular
                // one; onSuccess handles both replies the same way.
                if (CommonInfo.isDriverCardLogged(mContext)) {
                    mInteractor.callTripDriverCardLoginApi(mContext, this);
                } else {
                    mInteractor.callTripDriverLoginApi(mContext, this);
                }
            }
        }
    }

    //Api Intergation
    public void callStudentListApi(Context mContext, boolean isTripCardSwiped) {
        // Stored before the connectivity check, so the flag is updated even when no request is
        // sent.
        this.mContext = mContext;
        this.isTripCardSwiped = isTripCardSwiped;
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.callStudentListApi(mContext, this);
            }
        }
    }


    /**
     * Unlike the API calls, this needs no network, and each failure path sends both an on-screen
     * message and a voice message.
     */
    public void callTripCardApi(Intent intent, ArrayList<DriverTripList> mDriverTripList) {
        if (CommonInfo.isCardSwipeSubscribed(mContext)) {
            String tripCardId = commonNFC.getNFCMifareCardId(intent);

            // An empty card id, meaning nothing was read, gives the same invalid-card messages as
            // an id missing from the list.
            if (!tripCardId.isEmpty()) {
                // The list is scanned up to three times by id; each helper returns the first
                // match, so details and position always refer to the same entry even if ids
                // repeat.
                if (isTripAvailableInList(tripCardId, mDriverTripList)) {
                    mView.setTripCardSelection(getSelectedTripDetails(tripCardId, mDriverTripList), getSelectedTripPosition(tripCardId, mDriverTripList));
                } else {
                    mView.setErrorMessage(CommonMessages.getSwipeCardInvalidMsg(mContext));
                    mView.setErrorVoice(CommonMessages.getSwipeCardInvalidVCMsg(mContext));
                }
            } else {
                mView.setErrorMessage(CommonMessages.getSwipeCardInvalidMsg(mContext));
                mView.setErrorVoice(CommonMessages.getSwipeCardInvalidVCMsg(mContext));
            }
        } else {
            mView.setErrorMessage(CommonMessages.getSubscriptionPlanErrorMsg(mContext));
            mView.setErrorVoice(CommonMessages.getSubscriptionPlanErrorVCMsg(mContext));
        }
    }

    public void callInstantRouteApi(Context mContext) {
        this.mContext = mContext;
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                mView.setError(mContext.getResources().getString(R.string.no_internet));
            } else {
                mView.showProgress();
                mInteractor.callInstantRouteApi(mContext, this);
            }
        }
    }

    /**
     * Linear search; a null list throws, while entries whose trip card id is null simply never
     * match.
     */
    public boolean isTripAvailableInList(String tripCardId, ArrayList<DriverTripList> mDriverTripList) {
        for (DriverTripList driverTripList : mDriverTripList) {
            if (tripCardId.equals(driverTripList.getTrip_card_id())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when nothing matches; callTripCardApi only calls it after isTripAvailableInList
     * has found a match.
     */
    public DriverTripList getSelectedTripDetails(String tripCardId, ArrayList<DriverTripList> mDriverTripList) {
        for (DriverTripList driverTripList : mDriverTripList) {
            if (tripCardId.equals(driverTripList.getTrip_card_id())) {
                return driverTripList;
            }
        }
        return null;
    }

    /**
     * For example, an id absent from a three-entry list checks indices 0, 1 and 2 and returns -1.
     */
    public int getSelectedTripPosition(String tripCardId, ArrayList<DriverTripList> mDriverTripList) {
        for (int i = 0; i < mDriverTripList.size(); i++) {
            if (tripCardId.equals(mDriverTripList.get(i).getTrip_card_id())) {
                return i;
            }
        }
        return -1;
    }

    public String getWelcomeMsg() {
        // Strictly after morning and before noon gives the morning greeting; exactly noon, or
        // strictly between noon and evening, gives afternoon. Anything else, including exactly the
        // morning or evening time, gives evening.
        if (Utils.getCurrentTimeCheck().after(Utils.getMorningTime()) && Utils.getCurrentTimeCheck().before(Utils.getNoonTime())) {
            // Each branch returns the _txt string when isTTSVoiceLangauge holds, otherwise the
            // _vcm string.
            if (CommonInfo.isTTSVoiceLangauge(mContext))
                return mContext.getResources().getString(R.string.good_morning_txt);
            else
                return mContext.getResources().getString(R.string.good_morning_vcm);
        } else if (Utils.getCurrentTimeCheck().equals(Utils.getNoonTime()) || (Utils.getCurrentTimeCheck().after(Utils.getNoonTime()) && Utils.getCurrentTimeCheck().before(Utils.getEveningTime()))) {
            if (CommonInfo.isTTSVoiceLangauge(mContext))
                return mContext.getResources().getString(R.string.good_afternoon_txt);
            else
                return mContext.getResources().getString(R.string.good_afternoon_vcm);
        } else {
            if (CommonInfo.isTTSVoiceLangauge(mContext))
                return mContext.getResources().getString(R.string.good_evening_txt);
            else
                return mContext.getResources().getString(R.string.good_evening_vcm);
        }
    }

    public DriverLoginResponse getDriverLoginResponse() {
        return TSBAppSession.getInstance().getDriverLoginResponse();
    }

    public void setStudentList(final List<StudentListModel> studentListModels, final boolean isTripCardSwiped) {
        // Inserts the students on the disk executor, then posts navigation to the main-thread
        // executor, so the next screen opens only after the insert has finished.
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                commonAttendance.insertStudentList(studentListModels);
                AppExecutors.getInstance().mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        mView.navigateToNextScreenStudentData(isTripCardSwiped);
                    }
                });
            }
        });
    }

    public void clearTrip() {
        new CommonTrip().clearTrip(mContext);
    }

    public void intialiseNFC() {
        commonNFC.intialiseNFC();
    }

    public void onResumeNFC() {
        commonNFC.onResumeNFC();
    }

    public void onPauseNFC() {
        commonNFC.onPauseNFC();
    }

    public void saveDriverLoginResponse(DriverLoginResponse tsbLoginResponse) {
        // The whole response is serialised with Gson and stored under the DRIVER_LOGIN_RESPONSE
        // key.
        TSBAppSession.getInstance().updateValue(mContext, "DRIVER_LOGIN_RESPONSE", new Gson().toJson(tsbLoginResponse));
    }

    @Override
    public void onSuccess(Object mResponse, String requestTag) {
        // Progress is hidden first on every reply, before the response is checked.
        mView.hideProgress();
        if (mResponse != null) {
            // Both login tags carry a DriverLoginResponse; the allowed trip start duration is
            // saved as its own value before the whole response is saved.
            if (requestTag.equals(ApiConstant.DRIVER_LOGIN) || requestTag.equals(ApiConstant.DRIVER_CARD_LOGIN)) {
                DriverLoginResponse mDriverLoginResponse = (DriverLoginResponse) mResponse;
                if (mDriverLoginResponse.isResult()) {
                    TSBAppSession.getInstance().updateValue(mContext, "DURATION_ALLOWED_TO_TRIP_START", mDriverLoginResponse.getSettings_duration_allowed_totrip_start());
                    saveDriverLoginResponse(mDriverLoginResponse);
                    // The raw response and tag go to the view, which builds the trip list from
                    // them.
                    mView.setDriverTripListAdapter(mResponse, requestTag);
                } else {
                    mView.setError(mDriverLoginResponse.getMessage());
                }
            } else if (requestTag.equals(ApiConstant.INSTANT_ROUTE_TRIP)) {
                InstantRouteResponse mInstantRouteResponse = (InstantRouteResponse) mResponse;
                if (mInstantRouteResponse.isResult()) {
                    // The route is saved before navigating, so the next screen can read it from
                    // the session.
                    TSBAppSession.getInstance().updateValue(mContext, "INSTANT_TRIP_RESPONSE", new Gson().toJson(mInstantRouteResponse));
                    mView.navigateToNextScreenInstantData();
                } else {
                    mView.setErrorTripContinuation("Route not fount");
                }
            } else {
                // Any tag not matched above is treated as the student list reply, so a new request
                // type needs its own branch or it will be cast to StudentListResponse.
                StudentListResponse mStudentListResponse = (StudentListResponse) mResponse;
                if (mStudentListResponse.isResult()) {
                    TSBAppSession.getInstance().updateValue(mContext, "STUDENT", new Gson().toJson(mStudentListResponse));
                    // Geofence values are stored as strings through String.valueOf.
                    CommonInfo.setSchoolGeofence(mContext, String.valueOf(mStudentListResponse.getSchool_geofence()));
                    CommonInfo.setPickUpGeofence(mContext, String.valueOf(mStudentListResponse.getPickup_geofence()));
                    // The map's speed warnings read this limit.
                    TSBAppSession.getInstance().updateValue(mContext, "SPEED_LIMIT", (int) mStudentListResponse.getSpeed_limit());
                    // Only the first source point supplies the school coordinates; an empty list
                    // writes no coordinates.
                    if (mStudentListResponse.getSource_point_list().size() > 0) {
                        CommonInfo.setSchoolLattitude(mContext, mStudentListResponse.getSource_point_list().get(0).getSchool_latitude());
                        CommonInfo.setSchoolLongitude(mContext, mStudentListResponse.getSource_point_list().get(0).getSchool_longitude());
                    }
                    CommonInfo.setPassengerType(mContext, mStudentListResponse.getPassenger_type());
                    // An empty student list stops the trip with a Data not found message instead
                    // of opening the next screen.
                    if (mStudentListResponse.getStudent_list().size() > 0) {
                        setStudentList(mStudentListResponse.getStudent_list(), isTripCardSwiped);
                    } else {
                        mView.setErrorTripContinuation("Data not found");
                    }
                } else {
                    mView.setErrorTripContinuation(mStudentListResponse.getMessage());
                }
            }
        } else {
            // A null response of any tag ends here, after progress has already been hidden.
            mView.setError("Data not found");
        }
    }

    @Override
    public void onFailure(String message) {
        mView.hideProgress();
        // The interactor's failure message is shown unchanged.
        mView.setError(message);
    }
}
