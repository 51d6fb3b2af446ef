/*
 * Declares the Retrofit calls the console makes to the backend, one method per operation. Every
 * method takes the complete endpoint string through @Url, so the Retrofit base URL is used only to
 * resolve a relative value. All but one send a model object as a JSON POST body through the
 * converter the Retrofit instance was built with. Each method only returns an unstarted Call:
 * nothing goes over the network until the caller runs execute() or enqueue(), and a Call can be
 * run only once, so a retry needs clone().
 */
package com.torvobex.transportcompany.driverconsole.retrofit;

import com.torvobex.transportcompany.driverconsole.model.AddMessageSpinnerResponseModel;
import com.torvobex.transportcompany.driverconsole.model.AddNewMessageRequestModel;
import com.torvobex.transportcompany.driverconsole.model.AddNewMessageResponseModel;
import com.torvobex.transportcompany.driverconsole.model.AnnouncementRequest;
import com.torvobex.transportcompany.driverconsole.model.AnnouncementResponse;
import com.torvobex.transportcompany.driverconsole.model.AssesmentHistoryRequest;
import com.torvobex.transportcompany.driverconsole.model.AssessmentCategoriesListRequest;
import com.torvobex.transportcompany.driverconsole.model.AssessmentCategoriesListResponse;
import com.torvobex.transportcompany.driverconsole.model.AssessmentHistoryListRequest;
import com.torvobex.transportcompany.driverconsole.model.AssessmentHistoryListResponse;
import com.torvobex.transportcompany.driverconsole.model.AssessmentListBasedOnCatRequest;
import com.torvobex.transportcompany.driverconsole.model.AssessmentListBasedOnCatResponse;
import com.torvobex.transportcompany.driverconsole.model.AttendanceRequest;
import com.torvobex.transportcompany.driverconsole.model.AttendanceUpdateResponse;
import com.torvobex.transportcompany.driverconsole.model.CCTVConfigRequest;
import com.torvobex.transportcompany.driverconsole.model.ChangeAndResetPasswordModel;
import com.torvobex.transportcompany.driverconsole.model.ChatMessageRequestModel;
import com.torvobex.transportcompany.driverconsole.model.ChatMessageResponseModel;
import com.torvobex.transportcompany.driverconsole.model.ClearAllNotificationRequestModel;
import com.torvobex.transportcompany.driverconsole.model.ClearAllNotificationResponseModel;
import com.torvobex.transportcompany.driverconsole.model.CommonRequestModel;
import com.torvobex.transportcompany.driverconsole.model.CommonResponse;
import com.torvobex.transportcompany.driverconsole.model.DriverCardLoginRequest;
import com.torvobex.transportcompany.driverconsole.model.DriverEmailVerificationRequest;
import com.torvobex.transportcompany.driverconsole.model.DriverListRequest;
import com.torvobex.transportcompany.driverconsole.model.DriverLoginRequest;
import com.torvobex.transportcompany.driverconsole.model.DriverLoginResponse;
import com.torvobex.transportcompany.driverconsole.model.DriverProfileRequest;
import com.torvobex.transportcompany.driverconsole.model.DriverProfileResponse;
import com.torvobex.transportcompany.driverconsole.model.DriverTokenVerificationRequest;
import com.torvobex.transportcompany.driverconsole.model.DriversListResponse;
import com.torvobex.transportcompany.driverconsole.model.EndTripRequest;
import com.torvobex.transportcompany.driverconsole.model.ForgotPassModelRequest;
import com.torvobex.transportcompany.driverconsole.model.FuelExpenseRequest;
import com.torvobex.transportcompany.driverconsole.model.GetDriverProfileRequest;
import com.torvobex.transportcompany.driverconsole.model.GetDriverProfileResponse;
import com.torvobex.transportcompany.driverconsole.model.InstantRouteRequest;
import com.torvobex.transportcompany.driverconsole.model.InstantRouteResponse;
import com.torvobex.transportcompany.driverconsole.model.MessagelistResponseModel;
import com.torvobex.transportcompany.driverconsole.model.NotificationResponseModel;
import com.torvobex.transportcompany.driverconsole.model.ParentRequest;
import com.torvobex.transportcompany.driverconsole.model.ParentResponse;
import com.torvobex.transportcompany.driverconsole.model.PhotoShareRequest;
import com.torvobex.transportcompany.driverconsole.model.PhotoShareResponse;
import com.torvobex.transportcompany.driverconsole.model.PickUpPointRelocationRequestModel;
import com.torvobex.transportcompany.driverconsole.model.RequestForUpdateLocation;
import com.torvobex.transportcompany.driverconsole.model.SearchStudentListModel;
import com.torvobex.transportcompany.driverconsole.model.SendChatMessageResponseModel;
import com.torvobex.transportcompany.driverconsole.model.StartQuizResponse;
import com.torvobex.transportcompany.driverconsole.model.StartTripRequest;
import com.torvobex.transportcompany.driverconsole.model.StartTripResponse;
import com.torvobex.transportcompany.driverconsole.model.StudentLeaveRequest;
import com.torvobex.transportcompany.driverconsole.model.StudentLeaveResponse;
import com.torvobex.transportcompany.driverconsole.model.StudentListRequest;
import com.torvobex.transportcompany.driverconsole.model.StudentListResponse;
import com.torvobex.transportcompany.driverconsole.model.SubmitAssesmentRequest;
import com.torvobex.transportcompany.driverconsole.model.SubmittedAnswersResponse;
import com.torvobex.transportcompany.driverconsole.model.TransporterLoginRequest;
import com.torvobex.transportcompany.driverconsole.model.TransporterLoginResponse;
import com.torvobex.transportcompany.driverconsole.model.TripListRequest;
import com.torvobex.transportcompany.driverconsole.model.TripListResponse;
import com.torvobex.transportcompany.driverconsole.model.UpdateStudProfilePicRequest;
import com.torvobex.transportcompany.driverconsole.model.UpdateStudProfilePicResponse;
import com.torvobex.transportcompany.driverconsole.model.VehiclConfigurationRequest;
import com.torvobex.transportcompany.driverconsole.model.VehicleConfigResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit generates the implementation at runtime from these annotations; the interface holds no
 * state, so one generated instance can serve every call.
 */
public interface IAppAPIs {

    /**
     * The request class decides the JSON sent and the URL decides the server route, so pairing a
     * method with the wrong endpoint string still compiles but decodes an unrelated reply into
     * StudentListResponse.
     */
    @POST
    Call<StudentListResponse> studentManifestList(@Url String url, @Body StudentListRequest requestModel);

    /**
     * Shares DriverLoginResponse with driverCardLoginApi below, so both sign-in variants give
     * callers the same result type.
     */
    @POST
    Call<DriverLoginResponse> driverLoginApi(@Url String url, @Body DriverLoginRequest requestModel);

    @POST
    Call<DriverLoginResponse> driverCardLoginApi(@Url String url, @Body DriverCardLoginRequest requestModel);

    @POST
    Call<InstantRouteResponse> callInstantRouteApi(@Url String url, @Body InstantRouteRequest requestModel);

    /**
     * Decodes into TransporterLoginResponse rather than DriverLoginResponse, so this sign-in hands
     * back a different shape from the two driver logins above.
     */
    @POST
    Call<TransporterLoginResponse> transporterLoginApi(@Url String url, @Body TransporterLoginRequest requestModel);

    @POST
    Call<DriversListResponse> driverListApi(@Url String url, @Body DriverListRequest requestModel);

    @POST
    Call<TripListResponse> driverTripSelectionListApi(@Url String url, @Body TripListRequest requestModel);

    /**
     * CommonResponse is the shared reply type for calls whose answer is only a status; this
     * method, endTripApi, forgotPassApi and the others that return it can share one response
     * handler.
     */
    @POST
    Call<CommonResponse> updateCCTVConfig(@Url String url, @Body CCTVConfigRequest requestModel);

    @POST
    Call<DriverProfileResponse> updateDriverProfile(@Url String url, @Body DriverProfileRequest requestModel);

    @POST
    Call<CommonResponse> driverEmailVerificationApi(@Url String url, @Body DriverEmailVerificationRequest requestModel);

    @POST
    Call<CommonResponse> tokenVerificationApi(@Url String url, @Body DriverTokenVerificationRequest requestModel);

    @POST
    Call<ParentResponse> parentList(@Url String url, @Body ParentRequest requestModel);

    @POST
    Call<StudentLeaveResponse> studentLeaveListApi(@Url String url, @Body StudentLeaveRequest requestModel);

    @POST
    Call<StartTripResponse> startTripApi(@Url String url, @Body StartTripRequest requestModel);

    @POST
    Call<CommonResponse> endTripApi(@Url String url, @Body EndTripRequest requestModel);

    @POST
    Call<ChatMessageResponseModel> getChatMessageListApi(@Url String url, @Body ChatMessageRequestModel requestModel);

    /**
     * getMessageListApi, NotificationlistApi and getSpinnerItemList send the same
     * CommonRequestModel body and differ only in the URL passed and in how the reply is decoded.
     */
    @POST
    Call<MessagelistResponseModel> getMessageListApi(@Url String url, @Body CommonRequestModel requestModel);

    @POST
    Call<AttendanceUpdateResponse> unboardTripApi(@Url String url, @Body AttendanceRequest requestModel);

    /**
     * callAddChatMessageApi and addNewMessageApi post the same AddNewMessageRequestModel but
     * decode the reply as different types, so each must be given the endpoint whose JSON matches
     * its response class.
     */
    @POST
    Call<SendChatMessageResponseModel> callAddChatMessageApi(@Url String url, @Body AddNewMessageRequestModel requestModel);

    /**
     * One model class is both the body sent and the type decoded, so fields missing from the reply
     * keep whatever values the model starts with.
     */
    @POST
    Call<ChangeAndResetPasswordModel> ResetPasswordApi(@Url String url, @Body ChangeAndResetPasswordModel requestModel);

    @POST
    Call<CommonResponse> CallPickupRelocationApi(@Url String url, @Body PickUpPointRelocationRequestModel requestModel);

    /**
     * callStartQuizApi and callAssesmentHistoryApi post the same AssesmentHistoryRequest; only the
     * URL passed in and the response class differ.
     */
    @POST
    Call<StartQuizResponse> callStartQuizApi(@Url String url, @Body AssesmentHistoryRequest requestModel);

    @POST
    Call<SubmittedAnswersResponse> callAssesmentHistoryApi(@Url String url, @Body AssesmentHistoryRequest requestModel);

    @POST
    Call<CommonResponse> callSubmitAnswerApi(@Url String url, @Body SubmitAssesmentRequest requestModel);

    @POST
    Call<AssessmentCategoriesListResponse> callAssessmentCategoriesList(@Url String url, @Body AssessmentCategoriesListRequest requestModel);

    @POST
    Call<AssessmentListBasedOnCatResponse> callAssessmentBasedOnCategories(@Url String url, @Body AssessmentListBasedOnCatRequest requestModel);

    @POST
    Call<CommonResponse> forgotPassApi(@Url String url, @Body ForgotPassModelRequest requestModel);

    @POST
    Call<VehicleConfigResponse> updateVehicleConfig(@Url String url, @Body VehiclConfigurationRequest requestModel);

    @POST
    Call<GetDriverProfileResponse> userProfileDataApi(@Url String url, @Body GetDriverProfileRequest requestModel);

    @POST
    Call<CommonResponse> fuelExpenseApi(@Url String url, @Body FuelExpenseRequest requestModel);

    /**
     * Takes the same ChangeAndResetPasswordModel as ResetPasswordApi but decodes only a
     * CommonResponse.
     */
    @POST
    Call<CommonResponse> changePasswordApi(@Url String url, @Body ChangeAndResetPasswordModel requestModel);

    @POST
    Call<NotificationResponseModel> NotificationlistApi(@Url String url, @Body CommonRequestModel request);

    @POST
    Call<ClearAllNotificationResponseModel> clearAllNotificationsApi(@Url String url, @Body ClearAllNotificationRequestModel requestModel);

    @POST
    Call<AddMessageSpinnerResponseModel> getSpinnerItemList(@Url String url, @Body CommonRequestModel requestModel);

    @POST
    Call<AddNewMessageResponseModel> addNewMessageApi(@Url String url, @Body AddNewMessageRequestModel requestModel);

    @POST
    Call<CommonResponse> CallLocationUpdateApi(@Url String url, @Body RequestForUpdateLocation requestModel);

    /**
     * Decodes into StudentListResponse like studentManifestList, so search results and manifests
     * come back in the same model.
     */
    @POST
    Call<StudentListResponse> searchStudentFromSchool(@Url String url, @Body SearchStudentListModel requestModel);

    @POST
    Call<UpdateStudProfilePicResponse> callUpdateStudProfilePicApi(@Url String url, @Body UpdateStudProfilePicRequest requestModel);

    @POST
    Call<AnnouncementResponse> callAnnouncementMP3List(@Url String url, @Body AnnouncementRequest requestModel);

    @GET
    Call<ResponseBody> callAnnouncementMP3Download(@Url String url);
    @POST
    Call<AssessmentHistoryListResponse> callAssessmentHistoryListApi(@Url String url, @Body AssessmentHistoryListRequest requestModel);

    @POST
    Call<PhotoShareResponse> callPhotoShareApi(@Url String url, @Body PhotoShareRequest requestModel);

}
