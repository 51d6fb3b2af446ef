/*
 * Builds a driver card login request from stored customer, device and app values plus the caller's
 * password, and sends it through the shared ApiAuthService. The service's callbacks come back here
 * and are passed to an onApiCall listener. Each response is cast by its request tag, and a null
 * response becomes a failure with a fixed message.
 */
package com.torvobex.transportcompany.driverconsole.activities.main_login;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.model.CommonResponse;
import com.torvobex.transportcompany.driverconsole.model.DriverCardLoginRequest;
import com.torvobex.transportcompany.driverconsole.model.DriverLoginResponse;
import com.torvobex.transportcompany.driverconsole.model.DriversListResponse;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiAuthService;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.retrofit.IApisCallbacks;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;

public class MainLoginInteractor implements IApisCallbacks {

	/**
	 * Both fields are replaced on every callDriverCardLoginApi, so results go to the listener
	 * passed in the latest call.
	 */
	Context context;
	onApiCall onApiCall;

	public MainLoginInteractor(Context context, onApiCall onApiCall) {
		this.context = context;
		this.onApiCall = onApiCall;
	}


	/**
	 * Takes customer, API key, device, token, app and IMEI values from CommonInfo and the password
	 * from the caller. It then sends the request and registers this interactor for the service's
	 * callbacks.
	 */
	public void callDriverCardLoginApi(Context mContext, String password, onApiCall onApiCall) {
		this.onApiCall = onApiCall;
		this.context = mContext;
		DriverCardLoginRequest driverCardLoginRequest = new DriverCardLoginRequest();
		driverCardLoginRequest.setCustomer_id(CommonInfo.getCustomerId(mContext));
		driverCardLoginRequest.setApi_key(CommonInfo.getApiKey(mContext));
		driverCardLoginRequest.setDevice_os(CommonInfo.getDeviceOS());
		driverCardLoginRequest.setDevice_token(CommonInfo.getFCMToken(mContext));

		driverCardLoginRequest.setPassword(password);

		driverCardLoginRequest.setApp_type(CommonInfo.getAppType());
		driverCardLoginRequest.setApp_version(CommonInfo.getCurrentVersion(mContext));
		driverCardLoginRequest.setImei(CommonInfo.getIMEI(mContext));

		ApiAuthService.getInstance(mContext).callDriverCardLoginApi(driverCardLoginRequest);
		ApiAuthService.getInstance(mContext).setApisCallbacks(this);
	}

	/**
	 * Dispatches on the request tag: DRIVER_LIST is cast to DriversListResponse, DRIVER_CARD_LOGIN
	 * to DriverLoginResponse, and any other tag to CommonResponse. A response of a different class
	 * than its tag expects throws ClassCastException.
	 */
	@Override public void onSuccess(Object response, String requestTag) {
		if (ApiConstant.DRIVER_LIST.equals(requestTag)) {
			DriversListResponse mCommonResponse = (DriversListResponse) response;
			if (response != null) {
				onApiCall.onSuccess(mCommonResponse, requestTag);
			} else {
				onApiCall.onFailure("We regret for the inconvenience. Please try after some time");
			}
		} else if (ApiConstant.DRIVER_CARD_LOGIN.equals(requestTag)) {
			DriverLoginResponse mDriverLoginResponse = (DriverLoginResponse) response;
			if (mDriverLoginResponse != null) {
				onApiCall.onSuccess(mDriverLoginResponse, requestTag);
			} else {
				onApiCall.onFailure("We regret for the inconvenience. Please try after some time");
			}
		} else {
			CommonResponse mCommonResponse = (CommonResponse) response;
			if (mCommonResponse != null) {
				onApiCall.onSuccess(mCommonResponse, requestTag);
			} else {
				onApiCall.onFailure("We regret for the inconvenience. Please try after some time");
			}
		}


	}

	/**
	 * Passes the service's failure message on unchanged.
	 */
	@Override public void onFailure(String message) {
		onApiCall.onFailure(message);
	}

	/**
	 * Has no access modifier, so only code in this package can implement it to receive results.
	 */
	interface onApiCall {
		void onSuccess(Object response, String requestTag);

		void onFailure(String message);
	}
}
