/*
 * Sends the driver console's server requests through one shared instance and routes each
 * asynchronous result to a screen's listener. Requests go through a dynamic proxy over the
 * Retrofit interface, which records each call's first argument, the URL, in lastUrl before
 * Retrofit builds the Call. A caller then calls setApisCallbacks, which binds its listener to that
 * URL in listeners and also makes it the fallback. Most call methods enqueue one request and, on
 * HTTP 200, pass the body tagged with its URL to the private dispatcher, which hands it to the
 * URL's bound listener or else the fallback. Any other status reports the error body's "detail"
 * text or the HTTP reason phrase, and a transport failure reports a fixed apology, both to the
 * fallback. The attendance post reports to a listener passed in, and the MP3 download keeps its
 * Call so it can be cancelled.
 */
package com.torvobex.transportcompany.driverconsole.retrofit;

import android.content.Context;

import com.torvobex.transportcompany.driverconsole.model.ClearAllNotificationRequestModel;
import com.torvobex.transportcompany.driverconsole.model.ClearAllNotificationResponseModel;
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
import com.torvobex.transportcompany.driverconsole.model.UpdateStudProfilePicRequest;
import com.torvobex.transportcompany.driverconsole.model.UpdateStudProfilePicResponse;
import com.torvobex.transportcompany.driverconsole.model.VehiclConfigurationRequest;
import com.torvobex.transportcompany.driverconsole.model.VehicleConfigResponse;
import com.torvobex.transportcompany.driverconsole.utility.CommonMethods;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * One instance, created by getInstance, holds the routing state for every screen. The fields below
 * are therefore shared by all callers, and a listener bound to a URL receives the next success for
 * that URL whichever screen made the request.
 */
public class ApiAuthService {

    /**
     * The recording proxy built in the constructor, not the Retrofit implementation itself. Every
     * request must be created through it: a Call made on the raw implementation would leave
     * lastUrl at the previous request's URL, and setApisCallbacks would then bind the listener to
     * that older URL.
     */
    private IAppAPIs iAppAPIs;
    /**
     * The listener each request's result goes to, by request URL: the one set by setApisCallbacks
     * right after the request was made. A screen opened while another screen's request is in flight
     * therefore does not receive that request's result. Results of a URL with no listener of its
     * own, and every failure, go to the listener set last. The attendance post has its own.
     */
    private final Map<String, IApisCallbacks> listeners = new ConcurrentHashMap<>();
    /**
     * The fallback listener, null until setApisCallbacks is first called. The dispatcher uses it
     * without a null check. A failure, or a success whose URL has no binding, must not arrive
     * before some screen has called setApisCallbacks, or a NullPointerException is thrown inside
     * the Retrofit callback.
     */
    private IApisCallbacks latestCallbacks;
    /**
     * First argument of the most recent call made through the proxy. Every proxied call overwrites
     * it, including the attendance post and the MP3 download, and it is never reset. Once any
     * request has been made, setApisCallbacks always has a URL to bind, even if that URL is a
     * stale one.
     */
    private String lastUrl;
    /**
     * Private dispatcher that the call methods report to, except callMarkAttendanceApi, whose
     * parameter of the same name shadows this field. Example with two requests to one URL in
     * flight: screens A and B each call callNotificationList and then setApisCallbacks, so B's put
     * replaces A's. The first result removes B's binding and goes to B. The second finds no
     * binding and goes to latestCallbacks, which is also B unless another screen has registered
     * since.
     */
    private final IApisCallbacks apisCallbacks = new IApisCallbacks() {
        @Override
        public void onSuccess(Object response, String requestTag) {
            // remove rather than get makes each binding serve one success. After a result for a
            // URL has been delivered, the next result for that URL goes to the fallback, unless
            // setApisCallbacks was called again after that request was made.
            IApisCallbacks listener = listeners.remove(requestTag);
            (listener != null ? listener : latestCallbacks).onSuccess(response, requestTag);
        }

        @Override
        public void onFailure(String message) {
            // Failures carry no URL tag, so they always go to the fallback, which may be a
            // different screen from the one that made the request. The failed request's binding is
            // not removed. It stays in the map until a success for the same URL consumes it or a
            // later setApisCallbacks for that URL replaces it.
            latestCallbacks.onFailure(message);
        }
    };
    /**
     * Created lazily on the first getInstance call; the synchronized factory keeps two threads
     * from each creating one.
     */
    private static ApiAuthService ourInstance;
    /**
     * Holds only the latest download's Call. Each callAnnouncementMP3DownloadApi overwrites it, so
     * cancelAnnouncementMP3DownloadApi can stop only the most recent download.
     */
    private Call mp3DownloadCall;

    /**
     * The context is used only by the call that creates the instance. Later calls return that same
     * instance and ignore their argument, so the Retrofit client built from the first caller's
     * context serves every later request.
     */
    public synchronized static ApiAuthService getInstance(Context mContext) {
        if (ourInstance == null)
            ourInstance = new ApiAuthService(mContext);
        return ourInstance;
    }

    private ApiAuthService(Context context) {
        Retrofit retrofit = RetrofitClient.getRetrofitWithAuth(context);
        // api is the real Retrofit implementation. The handler below captures it and forwards
        // every proxied call to it unchanged, adding only the URL recording.
        final IAppAPIs api = retrofit.create(IAppAPIs.class);
        // Every API method takes the request URL first: note it as each request is made.
        iAppAPIs = (IAppAPIs) Proxy.newProxyInstance(IAppAPIs.class.getClassLoader(), new Class<?>[]{IAppAPIs.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // The cast assumes the first argument is a String, which holds for every
                        // API method this class calls. The URL is recorded before delegating, so
                        // lastUrl changes even when building the Call throws. Example:
                        // callDriverLoginApi calls driverLoginApi(DRIVER_LOGIN, request), which
                        // sets lastUrl to DRIVER_LOGIN before the Call is returned, so a
                        // setApisCallbacks made right after binds that URL.
                        lastUrl = (String) args[0];
                        // Method.invoke wraps any exception thrown by the Retrofit implementation
                        // in InvocationTargetException, and the handler rethrows that wrapper.
                        // Callers therefore see it inside an UndeclaredThrowableException rather
                        // than as the original exception.
                        return method.invoke(api, args);
                    }
                });
    }

    /**
     * Makes this listener the one for the request just made, and for results and failures that
     * have no listener of their own.
     */
    public void setApisCallbacks(IApisCallbacks apisCallbacks) {
        // The fallback is set even when no request has been made yet, so a listener registered
        // before any request still receives failures and unmatched results.
        this.latestCallbacks = apisCallbacks;
        // Binds whatever URL was recorded last, so this must be called after the call method whose
        // result the listener wants; calling it first binds the previous request's URL instead. A
        // put for a URL that is already bound replaces the earlier listener.
        if (lastUrl != null)
            listeners.put(lastUrl, apisCallbacks);
    }

    /**
     * Posts the transporter login to TRANSPORTER_LOGIN. The URL and request go to
     * CommonMethods.showInput before the request is enqueued, and a successful body goes to
     * showOutput before the listener sees it.
     */
    public void callTMLoginApi(TransporterLoginRequest mRequest) {
        String url = ApiConstant.TRANSPORTER_LOGIN;

        CommonMethods.showInput(url,mRequest);

        iAppAPIs.transporterLoginApi(url, mRequest).enqueue(new Callback<TransporterLoginResponse>() {
            @Override
            public void onResponse(Call<TransporterLoginResponse> call,
                                   Response<TransporterLoginResponse> response) {
                // Only status 200 counts as success. Retrofit gives a null errorBody for other 2xx
                // codes, so a 201 or 204 makes the next branch throw a NullPointerException. The
                // catch turns that into onFailure with the reason phrase, for example "Created".
                if (response.code() == 200) {
                    CommonMethods.showOutput(response.body());
                    // The tag is the constant itself rather than url. It holds the same value,
                    // which is the key the proxy recorded, so the bound listener is found.
                    apisCallbacks.onSuccess(response.body(), ApiConstant.TRANSPORTER_LOGIN);
                } else {
                    String message = "";
                    try {
                        JSONObject obj;
                        // string() reads the error body to its end, so the body can be read only
                        // once. Example: a 401 whose body is {"detail":"Invalid credentials"}
                        // sends "Invalid credentials" to the fallback listener.
                        obj = new JSONObject(response.errorBody().string());
                        // getString throws when the key is absent. The JSONObject constructor
                        // throws when the body is not a JSON object, for example an HTML error
                        // page. Both cases land in the catch below.
                        message = obj.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Falls back to the HTTP reason phrase, such as "Internal Server Error"
                        // for a 500 with an HTML body. The phrase can be an empty string when the
                        // server sends none.
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<TransporterLoginResponse> call, Throwable t) {
                // Retrofit calls this for transport problems such as no connection or a timeout,
                // and when the body cannot be converted. The Throwable is dropped, and the
                // fallback listener gets this fixed text instead.
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Posts to FORGOT_PASS and delivers a CommonResponse. Unlike the login calls it passes nothing
     * to CommonMethods. Its error handling follows the same status-200 rule, detail text and
     * reason-phrase fallback used throughout.
     */
    public void callForgotPassApi(ForgotPassModelRequest mRequest) {
        final String url = ApiConstant.FORGOT_PASS;
        iAppAPIs.forgotPassApi(url, mRequest).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call,
                                   Response<CommonResponse> response) {
                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(), url);
                } else {
                    String message = "";
                    try {
                        JSONObject obj;
                        obj = new JSONObject(response.errorBody().string());
                        message = obj.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Posts the driver's login to DRIVER_LOGIN and delivers a DriverLoginResponse tagged with that
     * URL.
     */
    public void callDriverLoginApi(DriverLoginRequest mRequest) {
        final String url = ApiConstant.DRIVER_LOGIN;

        CommonMethods.showInput(url,mRequest);

        iAppAPIs.driverLoginApi(url, mRequest).enqueue(new Callback<DriverLoginResponse>() {
            @Override
            public void onResponse(Call<DriverLoginResponse> call,
                                   Response<DriverLoginResponse> response) {
                if (response.code() == 200) {
                    CommonMethods.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), url);
                } else {
                    String message = "";
                    try {
                        JSONObject obj;
                        obj = new JSONObject(response.errorBody().string());
                        message = obj.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<DriverLoginResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
                // The fallback listener is notified first and the Throwable is passed to
                // CommonMethods.showError afterwards, so whatever showError does happens after the
                // screen has reacted.
                CommonMethods.showError(t);
            }
        });
    }

    /**
     * Sends a DriverCardLoginRequest to DRIVER_CARD_LOGIN but delivers the same
     * DriverLoginResponse type as callDriverLoginApi. A listener handling both must tell them
     * apart by requestTag, not by the body's class.
     */
    public void callDriverCardLoginApi(DriverCardLoginRequest mRequest) {
        final String url = ApiConstant.DRIVER_CARD_LOGIN;

        CommonMethods.showInput(url,mRequest);

        iAppAPIs.driverCardLoginApi(url, mRequest).enqueue(new Callback<DriverLoginResponse>() {
            @Override
            public void onResponse(Call<DriverLoginResponse> call,
                                   Response<DriverLoginResponse> response) {
                if (response.code() == 200) {
                    CommonMethods.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), url);
                } else {
                    String message = "";
                    try {
                        JSONObject obj;
                        obj = new JSONObject(response.errorBody().string());
                        message = obj.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<DriverLoginResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Posts to DRIVER_LIST and delivers a DriversListResponse. The request and the successful body
     * go to CommonMethods.showInput and showOutput around the call.
     */
    public void callDriverListApi(DriverListRequest mRequest) {
        final String url = ApiConstant.DRIVER_LIST;

        CommonMethods.showInput(url,mRequest);

        iAppAPIs.driverListApi(url, mRequest).enqueue(new Callback<DriversListResponse>() {
            @Override
            public void onResponse(Call<DriversListResponse> call,
                                   Response<DriversListResponse> response) {
                if (response.code() == 200) {
                    CommonMethods.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), url);
                } else {
                    String message = "";
                    try {
                        JSONObject obj;
                        obj = new JSONObject(response.errorBody().string());
                        message = obj.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<DriversListResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Sends a FuelExpenseRequest to FUEL_EXPENSE_UPDATE; on 200 the listener receives a
     * CommonResponse tagged with that URL.
     */
    public void callFuelExpenseApi(FuelExpenseRequest mRequest) {
        final String url = ApiConstant.FUEL_EXPENSE_UPDATE;
        iAppAPIs.fuelExpenseApi(url, mRequest).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call,
                                   Response<CommonResponse> response) {
                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(), url);
                } else {
                    String message = "";
                    try {
                        JSONObject obj;
                        obj = new JSONObject(response.errorBody().string());
                        message = obj.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Sends the vehicle configuration to VEHICLE_CONFIG_UPDATE and delivers a
     * VehicleConfigResponse.
     */
    public void submitVehicleConfiguration(VehiclConfigurationRequest mRequest) {
        final String url = ApiConstant.VEHICLE_CONFIG_UPDATE;
        CommonMethods.showInput(url,mRequest);
        iAppAPIs.updateVehicleConfig(url, mRequest).enqueue(new Callback<VehicleConfigResponse>() {
            @Override
            public void onResponse(Call<VehicleConfigResponse> call,
                                   Response<VehicleConfigResponse> response) {
                if (response.code() == 200) {
                    // Unlike the other calls that use showOutput, the listener is notified before
                    // showOutput runs, so an exception thrown by the listener skips showOutput.
                    apisCallbacks.onSuccess(response.body(), url);
                    CommonMethods.showOutput(response.body());
                } else {
                    String message = "";
                    try {
                        JSONObject obj;
                        obj = new JSONObject(response.errorBody().string());
                        message = obj.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<VehicleConfigResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });

    }

    /**
     * Sends a CCTVConfigRequest to CCTV_CONFIG_UPDATE. The listener receives a CommonResponse, the
     * same type as several other calls, so requestTag is what identifies this reply.
     */
    public void submitCCTVConfiguration(CCTVConfigRequest mRequest) {
        final String url = ApiConstant.CCTV_CONFIG_UPDATE;
        iAppAPIs.updateCCTVConfig(url, mRequest).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call,
                                   Response<CommonResponse> response) {
                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(), url);
                } else {
                    String message = "";
                    try {
                        JSONObject obj;
                        obj = new JSONObject(response.errorBody().string());
                        message = obj.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });

    }

    /**
     * Requests the student manifest from STUDENT_MANIFEST_LIST and delivers a StudentListResponse.
     * callSearchStudentListing delivers the same type, and the two replies differ only in their
     * tag.
     */
    public void callStudentManifestListing(StudentListRequest studentListRequest) {
        final String url = ApiConstant.STUDENT_MANIFEST_LIST;

        CommonMethods.showInput(url,studentListRequest);

        iAppAPIs.studentManifestList(url, studentListRequest).enqueue(new Callback<StudentListResponse>() {
            @Override
            public void onResponse(Call<StudentListResponse> call, Response<StudentListResponse> response) {
                if (response.code() == 200) {
                    CommonMethods.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), url);
                } else {
                    String message = "";
                    try {
                        JSONObject obj;
                        obj = new JSONObject(response.errorBody().string());
                        message = obj.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<StudentListResponse> call, Throwable t) {
                // showError runs before the listener hears of the failure, the reverse of the
                // order in callDriverLoginApi.
                CommonMethods.showError(t);

                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * The endpoint comes from the caller. That exact string is both the URL the proxy records and
     * the success tag, so a listener bound right after this call is found again when the result
     * arrives. Two searches with different URL strings get separate bindings.
     */
    public void callSearchStudentListing(SearchStudentListModel studentListRequest, String url) {

        // The Call is built before it is enqueued so that its resolved request URL can be read for
        // showInput.
        Call<StudentListResponse> call = iAppAPIs.searchStudentFromSchool(url, studentListRequest);

        // call.request().url() is the absolute URL Retrofit resolved, which differs from url when
        // url is relative to the base URL. Only the caller's string is used for routing.
        CommonMethods.showInput(call.request().url().toString(),studentListRequest);

        call.enqueue(new Callback<StudentListResponse>() {
            @Override
            public void onResponse(Call<StudentListResponse> call, Response<StudentListResponse> response) {
                if (response.code() == 200) {
                    CommonMethods.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), url);
                } else {
                    String message = "";
                    try {
                        JSONObject obj;
                        obj = new JSONObject(response.errorBody().string());
                        message = obj.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<StudentListResponse> call, Throwable t) {
                CommonMethods.showError(t);
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Sends an InstantRouteRequest to INSTANT_ROUTE_TRIP and delivers an InstantRouteResponse;
     * nothing is passed to CommonMethods here.
     */
    public void callInstantRouteApi(InstantRouteRequest instantRouteRequest) {
        final String url = ApiConstant.INSTANT_ROUTE_TRIP;
        iAppAPIs.callInstantRouteApi(url, instantRouteRequest).enqueue(new Callback<InstantRouteResponse>() {
            @Override
            public void onResponse(Call<InstantRouteResponse> call, Response<InstantRouteResponse> response) {
                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(), url);
                } else {
                    String message = "";
                    try {
                        JSONObject obj;
                        obj = new JSONObject(response.errorBody().string());
                        message = obj.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<InstantRouteResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });

    }

    /**
     * Requests the parent list from STUDENT_PARENT_LIST and delivers a ParentResponse after
     * passing it to showOutput.
     */
    public void callParentListing(final ParentRequest parentRequest) {
        final String url = ApiConstant.STUDENT_PARENT_LIST;
        CommonMethods.showInput(url,parentRequest);
        iAppAPIs.parentList(url, parentRequest).enqueue(new Callback<ParentResponse>() {
            @Override
            public void onResponse(Call<ParentResponse> call, Response<ParentResponse> response) {
                if (response.code() == 200) {
                    CommonMethods.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), url);
                } else {
                    String message = "";
                    try {
                        JSONObject obj;
                        obj = new JSONObject(response.errorBody().string());
                        message = obj.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<ParentResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Sends the DriverProfileRequest to DRIVER_PROFILE_UPDATE; the listener receives a
     * DriverProfileResponse.
     */
    public void updateDriverProfile(DriverProfileRequest mRequest) {
        final String url = ApiConstant.DRIVER_PROFILE_UPDATE;
        iAppAPIs.updateDriverProfile(url, mRequest).enqueue(new Callback<DriverProfileResponse>() {
            @Override
            public void onResponse(Call<DriverProfileResponse> call,
                                   Response<DriverProfileResponse> response) {
                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(), url);
                } else {
                    String message = "";
                    try {
                        JSONObject obj;
                        obj = new JSONObject(response.errorBody().string());
                        message = obj.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<DriverProfileResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Reads the driver profile from DRIVER_PROFILE_INFO through userProfileDataApi. It delivers a
     * GetDriverProfileResponse, a different type from the one updateDriverProfile delivers.
     */
    public void callProfileDataApi(GetDriverProfileRequest mRequest) {
        final String url = ApiConstant.DRIVER_PROFILE_INFO;
        iAppAPIs.userProfileDataApi(url, mRequest).enqueue(new Callback<GetDriverProfileResponse>() {
            @Override
            public void onResponse(Call<GetDriverProfileResponse> call,
                                   Response<GetDriverProfileResponse> response) {
                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(), url);
                } else {
                    String message = "";
                    try {
                        JSONObject obj;
                        obj = new JSONObject(response.errorBody().string());
                        message = obj.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetDriverProfileResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Sends the email verification request to SEND_EMAIL_VERIFICATION_REQUEST; a success delivers
     * a CommonResponse.
     */
    public void driverEmailVerificationApi(DriverEmailVerificationRequest model) {

        final String url = ApiConstant.SEND_EMAIL_VERIFICATION_REQUEST;
        iAppAPIs.driverEmailVerificationApi(url, model).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(), url);
                } else {
                    String message = "";
                    try {
                        JSONObject obj;
                        obj = new JSONObject(response.errorBody().string());
                        message = obj.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });

    }

    /**
     * Sends the token verification request to SEND_TOKEN_VERIFICATION_REQUEST and, on success,
     * delivers a CommonResponse. After an email-verification request, the listener can tell the
     * two replies apart only by requestTag.
     */
    public void tokenVerificationApi(DriverTokenVerificationRequest mRequest) {

        final String url = ApiConstant.SEND_TOKEN_VERIFICATION_REQUEST;
        iAppAPIs.tokenVerificationApi(url, mRequest).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(), url);
                } else {
                    String message = "";
                    try {
                        JSONObject obj;
                        obj = new JSONObject(response.errorBody().string());
                        message = obj.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });

    }

    /**
     * Requests from NOTIFICATION_LIST with a CommonRequestModel. callgetMessagelistApi and
     * callgetSpinnerlistApi take the same request type, but each has its own URL, so their replies
     * are routed separately.
     */
    public void callNotificationList(CommonRequestModel mRequest) {
        final String url = ApiConstant.NOTIFICATION_LIST;
        iAppAPIs.NotificationlistApi(url, mRequest).enqueue(new Callback<NotificationResponseModel>() {
            @Override
            public void onResponse(Call<NotificationResponseModel> call,
                                   Response<NotificationResponseModel> response) {
                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(), url);
                } else {
                    String message = "";
                    try {
                        JSONObject obj;
                        obj = new JSONObject(response.errorBody().string());
                        message = obj.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<NotificationResponseModel> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Clears the driver's notification history on the server.
     */
    public void clearAllNotifications(ClearAllNotificationRequestModel mRequest) {
        // The tag is CLEAR_ALL_NOTIFICATIONS, distinct from NOTIFICATION_LIST. A screen that
        // reloads the list after clearing needs a setApisCallbacks after each of the two calls to
        // bind both.
        final String url = ApiConstant.CLEAR_ALL_NOTIFICATIONS;
        iAppAPIs.clearAllNotificationsApi(url, mRequest).enqueue(new Callback<ClearAllNotificationResponseModel>() {
            @Override
            public void onResponse(Call<ClearAllNotificationResponseModel> call,
                                   Response<ClearAllNotificationResponseModel> response) {
                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(), url);
                } else {
                    String message = "";
                    try {
                        JSONObject obj;
                        obj = new JSONObject(response.errorBody().string());
                        message = obj.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<ClearAllNotificationResponseModel> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Requests from MESSAGERS_LIST and delivers a MessagelistResponseModel tagged with that URL.
     */
    public void callgetMessagelistApi(CommonRequestModel mRequest) {
        final String url = ApiConstant.MESSAGERS_LIST;
        iAppAPIs.getMessageListApi(url, mRequest).enqueue(new Callback<MessagelistResponseModel>() {
            @Override
            public void onResponse(Call<MessagelistResponseModel> call,
                                   Response<MessagelistResponseModel> response) {
                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(), url);
                } else {
                    String message = "";
                    try {
                        JSONObject obj;
                        obj = new JSONObject(response.errorBody().string());
                        message = obj.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<MessagelistResponseModel> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Posts an AddNewMessageRequestModel to ADD_NEW_MESSAGE and delivers an
     * AddNewMessageResponseModel. callAddMessageApi takes the same request type but posts it to
     * MESSAGE_REPLY_REQUEST and returns a different response type.
     */
    public void callAddNewMessageApi(AddNewMessageRequestModel mRequest) {
        final String url = ApiConstant.ADD_NEW_MESSAGE;
        iAppAPIs.addNewMessageApi(url, mRequest).enqueue(new Callback<AddNewMessageResponseModel>() {
            @Override
            public void onResponse(Call<AddNewMessageResponseModel> call,
                                   Response<AddNewMessageResponseModel> response) {
                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(), url);
                } else {
                    String message = "";
                    try {
                        JSONObject obj;
                        obj = new JSONObject(response.errorBody().string());
                        message = obj.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<AddNewMessageResponseModel> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Requests from MESSAGE_USER_LIST and delivers an AddMessageSpinnerResponseModel.
     */
    public void callgetSpinnerlistApi(CommonRequestModel mRequest) {
        final String url = ApiConstant.MESSAGE_USER_LIST;
        iAppAPIs.getSpinnerItemList(url, mRequest).enqueue(new Callback<AddMessageSpinnerResponseModel>() {

            @Override
            public void onResponse(Call<AddMessageSpinnerResponseModel> call,
                                   Response<AddMessageSpinnerResponseModel> response) {
                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(), url);
                } else {
                    String message = "";
                    try {
                        JSONObject obj;
                        obj = new JSONObject(response.errorBody().string());
                        message = obj.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<AddMessageSpinnerResponseModel> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Sends a ChangeAndResetPasswordModel to CHANGE_PASSWORD_URL; a success delivers a
     * CommonResponse.
     */
    public void changePasswordApi(ChangeAndResetPasswordModel mRequest) {
        final String url = ApiConstant.CHANGE_PASSWORD_URL;
        iAppAPIs.changePasswordApi(url, mRequest).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(), url);
                } else {
                    String message = "";
                    try {
                        JSONObject obj;
                        obj = new JSONObject(response.errorBody().string());
                        message = obj.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Sends the same request type to RESET_PASSWORD_URL. Here the response body is parsed as a
     * ChangeAndResetPasswordModel, so the listener receives that type rather than a
     * CommonResponse.
     */
    public void ResetPasswordApi(ChangeAndResetPasswordModel mRequest) {
        final String url = ApiConstant.RESET_PASSWORD_URL;
        iAppAPIs.ResetPasswordApi(url, mRequest).enqueue(new Callback<ChangeAndResetPasswordModel>() {
            @Override
            public void onResponse(Call<ChangeAndResetPasswordModel> call, Response<ChangeAndResetPasswordModel> response) {
                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(), url);
                } else {
                    String message = "";
                    try {
                        JSONObject obj;
                        obj = new JSONObject(response.errorBody().string());
                        message = obj.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<ChangeAndResetPasswordModel> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Requests from STUDENT_LEAVE_LIST with a StudentLeaveRequest and delivers a
     * StudentLeaveResponse.
     */
    public void callStudentLeaveListingApi(final StudentLeaveRequest parentRequest) {
        final String url = ApiConstant.STUDENT_LEAVE_LIST;
        iAppAPIs.studentLeaveListApi(url, parentRequest).enqueue(new Callback<StudentLeaveResponse>() {
            @Override
            public void onResponse(Call<StudentLeaveResponse> call, Response<StudentLeaveResponse> response) {
                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(), url);
                } else {
                    String message = "";
                    try {
                        JSONObject obj;
                        obj = new JSONObject(response.errorBody().string());
                        message = obj.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<StudentLeaveResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Requests the conversation from CHAT_MESSAGES_REQUEST and delivers a
     * ChatMessageResponseModel.
     */
    public void callgetChatMessagesListApi(ChatMessageRequestModel mRequest) {
        final String url = ApiConstant.CHAT_MESSAGES_REQUEST;
        iAppAPIs.getChatMessageListApi(url, mRequest).enqueue(new Callback<ChatMessageResponseModel>() {
            @Override
            public void onResponse(Call<ChatMessageResponseModel> call,
                                   Response<ChatMessageResponseModel> response) {
                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(), url);
                } else {
                    String message = "";
                    try {
                        JSONObject obj;
                        obj = new JSONObject(response.errorBody().string());
                        message = obj.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<ChatMessageResponseModel> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Posts an AddNewMessageRequestModel to MESSAGE_REPLY_REQUEST and delivers a
     * SendChatMessageResponseModel.
     */
    public void callAddMessageApi(AddNewMessageRequestModel mRequest) {
        final String url = ApiConstant.MESSAGE_REPLY_REQUEST;
        iAppAPIs.callAddChatMessageApi(url, mRequest).enqueue(new Callback<SendChatMessageResponseModel>() {
            @Override
            public void onResponse(Call<SendChatMessageResponseModel> call, Response<SendChatMessageResponseModel> response) {
                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(), url);
                } else {
                    String message = "";
                    try {
                        JSONObject obj;
                        obj = new JSONObject(response.errorBody().string());
                        message = obj.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<SendChatMessageResponseModel> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Sends the StartTripRequest to START_TRIP. The request and the successful StartTripResponse
     * are passed to CommonMethods.showInput and showOutput.
     */
    public void callStartTripApi(final StartTripRequest startTripRequest) {

        final String url = ApiConstant.START_TRIP;

        CommonMethods.showInput(url,startTripRequest);

        iAppAPIs.startTripApi(url, startTripRequest).enqueue(new Callback<StartTripResponse>() {
            @Override
            public void onResponse(Call<StartTripResponse> call, Response<StartTripResponse> response) {
                if (response.code() == 200) {
                    CommonMethods.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), url);
                } else {
                    String message = "";
                    try {
                        JSONObject obj;
                        obj = new JSONObject(response.errorBody().string());
                        message = obj.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<StartTripResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Sends the EndTripRequest to END_TRIP. The successful body is a CommonResponse, passed to
     * showOutput before delivery.
     */
    public void callEndTripApi(final EndTripRequest endTripRequest) {

        final String url = ApiConstant.END_TRIP;

        CommonMethods.showInput(url,endTripRequest);

        iAppAPIs.endTripApi(url, endTripRequest).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.code() == 200) {
                    CommonMethods.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), url);
                } else {
                    String message = "";
                    try {
                        JSONObject obj;
                        obj = new JSONObject(response.errorBody().string());
                        message = obj.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Reports to the given listener, not the shared one, so attendance replies reach the sender
     * while a screen's request is in flight, and screens' replies never reach the sender.
     */
    public void callMarkAttendanceApi(final AttendanceRequest attendanceRequest, final IApisCallbacks apisCallbacks) {
        // The proxy still records ADD_CARD_SWAP as lastUrl, so a setApisCallbacks made right after
        // this call binds that URL. Attendance results never pass through the dispatcher, so such
        // a binding would stay in listeners until it is replaced.
        final String url = ApiConstant.ADD_CARD_SWAP;

        CommonMethods.showInput(url,attendanceRequest);

        iAppAPIs.unboardTripApi(url, attendanceRequest).enqueue(new Callback<AttendanceUpdateResponse>() {
            @Override
            public void onResponse(Call<AttendanceUpdateResponse> call, Response<AttendanceUpdateResponse> response) {
                if (response.code() == 200) {
                    CommonMethods.showOutput(response.body());
                    // apisCallbacks here is the parameter, which shadows the field. Success and
                    // failure go straight to the caller's listener without touching listeners or
                    // latestCallbacks.
                    apisCallbacks.onSuccess(response.body(), url);
                } else {
                    try {
                        // The parsed object is discarded, and both branches report
                        // response.message(), so the error body's detail text does not reach the
                        // listener. Example: a 400 whose body is {"detail":"Card not found"} is
                        // reported as "Bad Request".
                        new JSONObject(response.errorBody().string());
                        apisCallbacks.onFailure(response.message());
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<AttendanceUpdateResponse> call, Throwable t) {
                // showError runs before the listener is told of the transport failure.
                CommonMethods.showError(t);
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Sends a PickUpPointRelocationRequestModel to PICKUP_POINT_RELOCATION; a success delivers a
     * CommonResponse.
     */
    public void callPickupPointRelocationApi(PickUpPointRelocationRequestModel mRequest) {
        final String url = ApiConstant.PICKUP_POINT_RELOCATION;
        iAppAPIs.CallPickupRelocationApi(url, mRequest).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(), url);
                } else {
                    String message = "";
                    try {
                        JSONObject obj;
                        obj = new JSONObject(response.errorBody().string());
                        message = obj.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Sends a RequestForUpdateLocation to LOCATION_UPDATE_URL through the shared dispatcher. Its
     * failures therefore reach whichever listener was registered last.
     */
    public void callUpdateLocationApi(RequestForUpdateLocation mRequest) {
        final String url = ApiConstant.LOCATION_UPDATE_URL;
        iAppAPIs.CallLocationUpdateApi(url, mRequest).enqueue(new Callback<CommonResponse>() {

            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(), url);
                } else {
                    String message = "";
                    try {
                        JSONObject obj;
                        obj = new JSONObject(response.errorBody().string());
                        message = obj.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Posts an AssesmentHistoryRequest to ASSESMENT_HISTORY_API and delivers a
     * SubmittedAnswersResponse. callStartQuizApi takes the same request type for
     * ASSESSMENT_DETAILS.
     */
    public void callAssesmentScoreApi(AssesmentHistoryRequest mRequest) {
        final String url = ApiConstant.ASSESMENT_HISTORY_API;
        iAppAPIs.callAssesmentHistoryApi(url, mRequest).enqueue(new Callback<SubmittedAnswersResponse>() {
            @Override
            public void onResponse(Call<SubmittedAnswersResponse> call,
                                   Response<SubmittedAnswersResponse> response) {
                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(), url);
                } else {
                    String message = "";
                    try {
                        JSONObject obj;
                        obj = new JSONObject(response.errorBody().string());
                        message = obj.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<SubmittedAnswersResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Requests from DRIVER_ASSESSMENT_CATEGORIES_LIST and delivers an
     * AssessmentCategoriesListResponse.
     */
    public void callAssessmentCategoriesListApi(AssessmentCategoriesListRequest mRequest) {
        final String url = ApiConstant.DRIVER_ASSESSMENT_CATEGORIES_LIST;
        iAppAPIs.callAssessmentCategoriesList(url, mRequest).enqueue(new Callback<AssessmentCategoriesListResponse>() {
            @Override
            public void onResponse(Call<AssessmentCategoriesListResponse> call,
                                   Response<AssessmentCategoriesListResponse> response) {
                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(), url);
                } else {
                    String message = "";
                    try {
                        JSONObject obj;
                        obj = new JSONObject(response.errorBody().string());
                        message = obj.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<AssessmentCategoriesListResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Requests from ASSESSMENT_BASED_ON_CATEGORIES and delivers an
     * AssessmentListBasedOnCatResponse.
     */
    public void callAssessmentBasedOnCategoriesListApi(AssessmentListBasedOnCatRequest mRequest) {
        final String url = ApiConstant.ASSESSMENT_BASED_ON_CATEGORIES;
        iAppAPIs.callAssessmentBasedOnCategories(url, mRequest).enqueue(new Callback<AssessmentListBasedOnCatResponse>() {
            @Override
            public void onResponse(Call<AssessmentListBasedOnCatResponse> call, Response<AssessmentListBasedOnCatResponse> response) {
                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(), url);
                } else {
                    String message = "";
                    try {
                        JSONObject obj;
                        obj = new JSONObject(response.errorBody().string());
                        message = obj.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<AssessmentListBasedOnCatResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Sends an AssesmentHistoryRequest to ASSESSMENT_DETAILS and delivers a StartQuizResponse. The
     * tag, not the request type, separates this reply from callAssesmentScoreApi's.
     */
    public void callStartQuizApi(AssesmentHistoryRequest mRequest) {
        final String url = ApiConstant.ASSESSMENT_DETAILS;
        iAppAPIs.callStartQuizApi(url, mRequest).enqueue(new Callback<StartQuizResponse>() {
            @Override
            public void onResponse(Call<StartQuizResponse> call,
                                   Response<StartQuizResponse> response) {
                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(), url);
                } else {
                    String message = "";
                    try {
                        JSONObject obj;
                        obj = new JSONObject(response.errorBody().string());
                        message = obj.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<StartQuizResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Posts a SubmitAssesmentRequest to ASSESSMENT_SUBMIT; a success delivers a CommonResponse.
     */
    public void callSubmitAnswersApi(SubmitAssesmentRequest mRequest) {
        final String url = ApiConstant.ASSESSMENT_SUBMIT;
        iAppAPIs.callSubmitAnswerApi(url, mRequest).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call,
                                   Response<CommonResponse> response) {
                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(), url);
                } else {
                    String message = "";
                    try {
                        JSONObject obj;
                        obj = new JSONObject(response.errorBody().string());
                        message = obj.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Sends an UpdateStudProfilePicRequest to UPDATE_STUD_PROFILE_PIC and delivers an
     * UpdateStudProfilePicResponse.
     */
    public void callUpdateStudProfilePicApi(UpdateStudProfilePicRequest updateStudProfilePicRequest) {
        final String url = ApiConstant.UPDATE_STUD_PROFILE_PIC;
        iAppAPIs.callUpdateStudProfilePicApi(url, updateStudProfilePicRequest
        ).enqueue(new Callback<UpdateStudProfilePicResponse>() {
            @Override
            public void onResponse(Call<UpdateStudProfilePicResponse> call,
                                   Response<UpdateStudProfilePicResponse> response) {
                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(), url);
                } else {
                    String message = "";
                    try {
                        JSONObject obj;
                        obj = new JSONObject(response.errorBody().string());
                        message = obj.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<UpdateStudProfilePicResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });

    }

    /**
     * Requests from ASSESSMENT_HISTORY_LIST and delivers an AssessmentHistoryListResponse.
     */
    public void callAssessmentHistoryListApi(AssessmentHistoryListRequest assessmentHistoryListRequest) {
        final String url = ApiConstant.ASSESSMENT_HISTORY_LIST;
        iAppAPIs.callAssessmentHistoryListApi(url, assessmentHistoryListRequest).enqueue(new Callback<AssessmentHistoryListResponse>() {
            @Override
            public void onResponse(Call<AssessmentHistoryListResponse> call, Response<AssessmentHistoryListResponse> response) {
                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(), url);
                } else {
                    String message = "";
                    try {
                        JSONObject obj;
                        obj = new JSONObject(response.errorBody().string());
                        message = obj.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<AssessmentHistoryListResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });

    }

    /**
     * Requests from ANNOUNCEMENT_MP3_LIST. The request and the successful AnnouncementResponse are
     * passed to showInput and showOutput.
     */
    public void callAnnouncementMP3ListApi(AnnouncementRequest mRequest) {
        final String url = ApiConstant.ANNOUNCEMENT_MP3_LIST;

        CommonMethods.showInput(url,mRequest);

        iAppAPIs.callAnnouncementMP3List(url, mRequest).enqueue(new Callback<AnnouncementResponse>() {
            @Override
            public void onResponse(Call<AnnouncementResponse> call,
                                   Response<AnnouncementResponse> response) {
                if (response.code() == 200) {
                    CommonMethods.showOutput(response.body());
                    apisCallbacks.onSuccess(response.body(), url);
                } else {
                    String message = "";
                    try {
                        JSONObject obj;
                        obj = new JSONObject(response.errorBody().string());
                        message = obj.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<AnnouncementResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Unlike the other calls, the caller's full file URL is both the request target and the tag,
     * rather than an ApiConstant value. The proxy records mp3Url as lastUrl, so a setApisCallbacks
     * made right after binds the download.
     */
    public void callAnnouncementMP3DownloadApi(final String mp3Url) {

        // Kept in the field so that cancelAnnouncementMP3DownloadApi can cancel it. Starting
        // another download replaces it, and the earlier call can then no longer be cancelled
        // through this class.
        mp3DownloadCall = iAppAPIs.callAnnouncementMP3Download(mp3Url);

        mp3DownloadCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call,
                                   Response<ResponseBody> response) {
                if (response.code() == 200) {
                    // The listener receives the raw ResponseBody and reads the downloaded bytes
                    // from it; the tag is the file URL.
                    apisCallbacks.onSuccess(response.body(), mp3Url);
                } else {
                    String message = "";
                    try {
                        JSONObject obj;
                        obj = new JSONObject(response.errorBody().string());
                        message = obj.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            // A call cancelled through cancelAnnouncementMP3DownloadApi ends here with an
            // IOException. The check below matches the message text exactly, so a cancellation
            // reported with any other message reaches the fallback listener as the fixed apology.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

                // A cancelled download is not reported as a failure
                if ("Socket closed".equals(t.getMessage()) || "Canceled".equals(t.getMessage())) {

                } else
                    apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }

    /**
     * Has no effect before the first download starts, since the field is still null. Afterwards it
     * cancels the stored Call, whose callback then takes the failure path above, where the known
     * cancellation messages are silenced.
     */
    public void cancelAnnouncementMP3DownloadApi() {
        if (mp3DownloadCall != null)
            mp3DownloadCall.cancel();
    }

    /**
     * Sends a PhotoShareRequest to PHOTO_SHARE and delivers a PhotoShareResponse tagged with that
     * URL.
     */
    public void callPhotoShareApi(final PhotoShareRequest photoShareRequest) {
        final String url = ApiConstant.PHOTO_SHARE;
        iAppAPIs.callPhotoShareApi(url, photoShareRequest).enqueue(new Callback<PhotoShareResponse>() {
            @Override
            public void onResponse(Call<PhotoShareResponse> call, Response<PhotoShareResponse> response) {
                if (response.code() == 200) {
                    apisCallbacks.onSuccess(response.body(), url);
                } else {
                    String message = "";
                    try {
                        JSONObject obj;
                        obj = new JSONObject(response.errorBody().string());
                        message = obj.getString("detail");
                        apisCallbacks.onFailure(message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        apisCallbacks.onFailure(response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<PhotoShareResponse> call, Throwable t) {
                apisCallbacks.onFailure("We regret for the inconvenience. Please try after some time");
            }
        });
    }
}
