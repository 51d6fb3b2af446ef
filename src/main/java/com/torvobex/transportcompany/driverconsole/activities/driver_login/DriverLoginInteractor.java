/*
 * Builds the driver-list, password-login, card-login and forgot-password requests from stored
 * customer, key and device values and sends them through the shared ApiAuthService. After each
 * request it registers itself as that service's callback and sorts the result into the three
 * outcomes of onApiCall. The listener and context are single fields overwritten by every call, so
 * a result goes to whichever listener made the most recent request. Null responses turn into a
 * fixed apology message instead of reaching the listener as null.
 */
package com.torvobex.transportcompany.driverconsole.activities.driver_login;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.model.CommonResponse;
import com.torvobex.transportcompany.driverconsole.model.DriverCardLoginRequest;
import com.torvobex.transportcompany.driverconsole.model.DriverListRequest;
import com.torvobex.transportcompany.driverconsole.model.DriverLoginRequest;
import com.torvobex.transportcompany.driverconsole.model.DriverLoginResponse;
import com.torvobex.transportcompany.driverconsole.model.DriversListResponse;
import com.torvobex.transportcompany.driverconsole.model.ForgotPassModelRequest;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiAuthService;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.retrofit.IApisCallbacks;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;

public class DriverLoginInteractor implements IApisCallbacks {
  private Context context;

  /**
   * Separates list failures from other failures so the caller can show its no-driver state for the
   * first and a plain message for the rest.
   */
  interface  onApiCall{
    void onSuccess(Object object, String tag);
    void onFailure(String error);
    void onFailureDriverList(String error);
  }

  /**
   * Only one listener is held; a second request before the first answers redirects both results to
   * the newer listener.
   */
  private onApiCall onApiCall;

  //call driver list
  public void callDriverListApi(Context context, onApiCall onApiCall) {
    this.onApiCall = onApiCall;
    this.context = context;
    DriverListRequest driverListRequest=new DriverListRequest();
    driverListRequest.setCustomer_id(CommonInfo.getCustomerId(context));
    driverListRequest.setApi_key(CommonInfo.getApiKey(context));
    driverListRequest.setLanguage(CommonInfo.getLanguage());
    driverListRequest.setImei(CommonInfo.getIMEI(context));
    ApiAuthService.getInstance(context).callDriverListApi(driverListRequest);
    // Runs after the request is issued and replaces whatever callback the shared service held, so
    // earlier callers stop receiving results.
    ApiAuthService.getInstance(context).setApisCallbacks(this);
  }

  //call driver login
  public void callDriverLoginApi(Context context, String userName, String password, onApiCall onApiCall) {
    this.onApiCall = onApiCall;
    this.context = context;
    DriverLoginRequest driverLoginRequest=new DriverLoginRequest();
    driverLoginRequest.setCustomer_id(CommonInfo.getCustomerId(context));
    driverLoginRequest.setApi_key(CommonInfo.getApiKey(context));
    driverLoginRequest.setDevice_os(CommonInfo.getDeviceOS());
    driverLoginRequest.setDevice_token(CommonInfo.getFCMToken(context));
    driverLoginRequest.setUsername(userName);
    driverLoginRequest.setPassword(password);
    driverLoginRequest.setApp_version(CommonInfo.getCurrentVersion(context));
    driverLoginRequest.setApp_type(CommonInfo.getAppType());
    driverLoginRequest.setImei(CommonInfo.getIMEI(context));
    ApiAuthService.getInstance(context).callDriverLoginApi(driverLoginRequest);
    ApiAuthService.getInstance(context).setApisCallbacks(this);
  }

  //call driver card login
  public void callDriverCardLoginApi(Context context, String uId, onApiCall onApiCall) {
    this.onApiCall = onApiCall;
    this.context = context;
    DriverCardLoginRequest driverCardLoginRequest=new DriverCardLoginRequest();
    driverCardLoginRequest.setCustomer_id(CommonInfo.getCustomerId(context));
    driverCardLoginRequest.setApi_key(CommonInfo.getApiKey(context));
    driverCardLoginRequest.setDevice_os(CommonInfo.getDeviceOS());
    driverCardLoginRequest.setDevice_token(CommonInfo.getFCMToken(context));
    // The card's id travels in the password field; no username is set for card login.
    driverCardLoginRequest.setPassword(uId);
    driverCardLoginRequest.setApp_type(CommonInfo.getAppType());
    driverCardLoginRequest.setApp_version(CommonInfo.getCurrentVersion(context));
    driverCardLoginRequest.setImei(CommonInfo.getIMEI(context));
    ApiAuthService.getInstance(context).callDriverCardLoginApi(driverCardLoginRequest);
    ApiAuthService.getInstance(context).setApisCallbacks(this);
  }

  public void callForgotPasswordApi(Context context, String email_id, onApiCall onApiCall) {
    this.onApiCall = onApiCall;
    this.context = context;
    ForgotPassModelRequest forgotPassModelRequest=new ForgotPassModelRequest();
    forgotPassModelRequest.setEmail(email_id);
    // The language is fixed at "en" here, while the driver-list request takes its language from
    // CommonInfo.
    forgotPassModelRequest.setLang_Code("en");
    ApiAuthService.getInstance(context).callForgotPassApi(forgotPassModelRequest);
    ApiAuthService.getInstance(context).setApisCallbacks(this);
  }

  //api call backs
  @Override
  public void onSuccess(Object object, String tag) {
    //driver list
    if (ApiConstant.DRIVER_LIST.equals(tag)) {
      // The cast before the null check is harmless, because casting null succeeds and the check
      // below catches it.
      DriversListResponse driversListResponse = (DriversListResponse) object;
      if(object!=null){
        // A response with no list passes the server's own message to onFailureDriverList rather
        // than an empty list to onSuccess.
        if(driversListResponse.getDriver_list()!=null)
          onApiCall.onSuccess(driversListResponse,tag);
        else onApiCall.onFailureDriverList(driversListResponse.getMessage());
      } else onApiCall.onFailureDriverList("We regret for the inconvenience. Please try after some time");

    } else if ( ApiConstant.DRIVER_LOGIN.equals(tag) ||  ApiConstant.DRIVER_CARD_LOGIN.equals(tag)) {
      DriverLoginResponse driverLoginResponse = (DriverLoginResponse) object;
      if(driverLoginResponse!=null){
        // A password login response with result false goes to onFailure with the server's message.
        // Card login responses are always passed on, so the presenter handles a rejected card itself.
        if (driverLoginResponse.isResult() || ApiConstant.DRIVER_CARD_LOGIN.equals(tag))
          onApiCall.onSuccess(driverLoginResponse,tag);
        else onApiCall.onFailure(driverLoginResponse.getMessage());
      } else onApiCall.onFailure("We regret for the inconvenience. Please try after some time");
    }else {
      // Any tag other than list or login, such as forgot password, is treated as a CommonResponse
      // and passed on whatever its result flag says.
      CommonResponse commonResponse = (CommonResponse) object;
      if(commonResponse!=null)
        onApiCall.onSuccess(commonResponse,tag);
      else onApiCall.onFailure("We regret for the inconvenience. Please try after some time");
    }
  }

  @Override
  public void onFailure(String error) {
    // Transport failures always go to onFailure, even for a driver-list request, so
    // onFailureDriverList is not called in that case.
    onApiCall.onFailure(error);
  }
}
