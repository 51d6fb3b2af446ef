/*
 * Static helpers that build and show the app's dialogs, alerts and toasts: the GPS settings
 * prompt, yes/no alerts, trip start/end and clear-trip popups, driver search, attendance marking,
 * messaging, verification, quiz and background-location prompts. The public methods build their UI
 * from the Context they are given and report the user's choice through a callback interface, often
 * as a fixed string such as "update", "boardall" or "unboard" that callers must match exactly.
 * Most custom Dialogs end by calling setAttribute, which shows them full width on a transparent
 * background. List dialogs send item taps through getPositionIterface, which forwards the position
 * and then closes the dialog. The only state shared between calls is the static count used by the
 * background-location dialog.
 */
package com.torvobex.transportcompany.driverconsole.utility;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.activities.main_login.MainLoginActivity;
import com.torvobex.transportcompany.driverconsole.adapter.CustomAddMessageAdapter;
import com.torvobex.transportcompany.driverconsole.adapter.DriverListingDlgAdapter;
import com.torvobex.transportcompany.driverconsole.adapter.GuardianListAdapter;
import com.torvobex.transportcompany.driverconsole.adapter.SelectQuestionNumberAdapter;
import com.torvobex.transportcompany.driverconsole.customviews.RoundedImageView;
import com.torvobex.transportcompany.driverconsole.interfaces.DlgRecyclerViewOnItemClick;
import com.torvobex.transportcompany.driverconsole.interfaces.OnBagroundLocationButtonClick;
import com.torvobex.transportcompany.driverconsole.interfaces.OnButtonClick;
import com.torvobex.transportcompany.driverconsole.interfaces.OnClearTripButtonClick;
import com.torvobex.transportcompany.driverconsole.interfaces.OnItemClick;
import com.torvobex.transportcompany.driverconsole.interfaces.OnOkButtonClick;
import com.torvobex.transportcompany.driverconsole.interfaces.PositionInterface;
import com.torvobex.transportcompany.driverconsole.interfaces.UpdateLocationInt;
import com.torvobex.transportcompany.driverconsole.model.AddMessageSpinnerItemModel;
import com.torvobex.transportcompany.driverconsole.model.DriverListModel;
import com.torvobex.transportcompany.driverconsole.model.ParentListModel;
import com.torvobex.transportcompany.driverconsole.model.QuizOptionsListModel;
import com.torvobex.transportcompany.driverconsole.model.QuizQuestionsModel;
import com.torvobex.transportcompany.driverconsole.model.SelectQuestionModel;
import com.torvobex.transportcompany.driverconsole.model.StudentListModel;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class CustomDialogs {
    /**
     * Counts presses of the background-location "turn on" button across every dialog shown by
     * openBagroundLocationDialog; it decides when onTurnOn receives true, and cancel resets it.
     */
    private static int count = 0;
    /**
     * Asks Play services whether the current location settings meet a high-accuracy request, and
     * if they can be fixed by the user, starts the system resolution dialog on mActivity; the
     * outcome arrives in that activity's onActivityResult, not here.
     */
    public static void openGPSDialog(Context mContext, Activity mActivity) {
        GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(mContext)
                .addApi(LocationServices.API).build();
        mGoogleApiClient.connect();
        // Requests updates every 30 000 ms, accepting them as often as every 5 000 ms; only the
        // settings check uses this request, and no updates are started.
        LocationRequest locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(30 * 1000).setFastestInterval(5 * 1000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(locationRequest).setAlwaysShow(true);
        // The check is queued right after connect() without waiting for the connection; the
        // pending result delivers its status later to the callback below.
        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult locationSettingsResult) {
                Status status = locationSettingsResult.getStatus();

                // Only RESOLUTION_REQUIRED triggers a prompt; SUCCESS and
                // SETTINGS_CHANGE_UNAVAILABLE fall through to the disconnect with nothing shown.
                if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                    try {
                        // Request code 2 is the value the activity's onActivityResult must test
                        // for to learn whether the user turned location on.
                        status.startResolutionForResult(mActivity, 2);
                    } catch (IntentSender.SendIntentException e) {

                    }
                }
                // Runs for every status, so the client built for this single check does not stay
                // connected.
                mGoogleApiClient.disconnect();
            }
        });
    }


    /**
     * Two-button confirm alert; only the positive button notifies the caller, with an empty
     * string, after the dialog has closed.
     */
    public static void showAlert(String strAlertTitle, String strMessage, OnButtonClick mBtnClick, String strPositiveTitle, String strNegativeTitle,
                                 Context mContext) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle(strAlertTitle);
        alertDialog.setMessage(strMessage);
        alertDialog.setPositiveButton(strPositiveTitle, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mBtnClick.onButtonclick("");
            }
        });
        // The negative button only closes the alert, so a caller gets no callback for a refusal or
        // for a back press.
        alertDialog.setNegativeButton(strNegativeTitle, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Update prompt with no message body; the caller receives "update" for the positive button and
     * "later" for the negative one, whatever the button labels are.
     */
    public static void showAlertForUpdate(String strAlertTitle, OnButtonClick mBtnClick, String strPositiveTitle, String strNegativeTitle,
                                 Context mContext) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle(strAlertTitle);
        alertDialog.setPositiveButton(strPositiveTitle, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mBtnClick.onButtonclick("update");
            }
        });
        alertDialog.setNegativeButton(strNegativeTitle, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mBtnClick.onButtonclick("later");
            }
        });
        alertDialog.show();
    }


    /**
     * Unlike the other alerts, the callback receives the button label itself, so the caller must
     * compare the result against the same strPositiveTitle or strNegativeTitle it passed in.
     */
    public static void showAlertForIsAutomaticTimeEnabled(String strAlertTitle, String strMessage, OnButtonClick mBtnClick, String strPositiveTitle, String strNegativeTitle,
                                 Context mContext) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle(strAlertTitle);
        alertDialog.setMessage(strMessage);
        // Back press and outside touches cannot close this alert, so the user must press one of
        // the two buttons and a callback is always made.
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(strPositiveTitle, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mBtnClick.onButtonclick(strPositiveTitle);
            }
        });
        alertDialog.setNegativeButton(strNegativeTitle, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mBtnClick.onButtonclick(strNegativeTitle);
            }
        });
        alertDialog.show();
    }

    /**
     * Same label-echo contract as the automatic-time alert, but cancelable: a back press closes it
     * with no callback at all.
     */
    public static void showAlertForNoStudentFound(String strAlertTitle, String strMessage, OnButtonClick mBtnClick, String strPositiveTitle, String strNegativeTitle,
                                 Context mContext) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle(strAlertTitle);
        alertDialog.setMessage(strMessage);
        alertDialog.setPositiveButton(strPositiveTitle, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mBtnClick.onButtonclick(strPositiveTitle);
            }
        });
        alertDialog.setNegativeButton(strNegativeTitle, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mBtnClick.onButtonclick(strNegativeTitle);
            }
        });
        alertDialog.show();
    }

    /**
     * The positive button reports "back dashboard" and the negative reports "home"; the labels
     * shown do not affect these values.
     */
    public static void showAlertNavigateHome(String strAlertTitle, String strMessage, OnButtonClick mBtnClick, String strPositiveTitle, String strNegativeTitle,
                                 Context mContext) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle(strAlertTitle);
        alertDialog.setMessage(strMessage);
        alertDialog.setPositiveButton(strPositiveTitle, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mBtnClick.onButtonclick("back dashboard");
            }
        });
        alertDialog.setNegativeButton(strNegativeTitle, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mBtnClick.onButtonclick("home");
            }
        });
        alertDialog.show();
    }

    /**
     * Reports "boardall" for the positive button and "cancel" for the negative; a back press
     * closes it without calling back.
     */
    public static void showBoardAllUnboardAllAlert(String strAlertTitle, String strMessage, OnButtonClick mBtnClick, String strPositiveTitle, String strNegativeTitle,
                                 Context mContext) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle(strAlertTitle);
        alertDialog.setMessage(strMessage);
        alertDialog.setPositiveButton(strPositiveTitle, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mBtnClick.onButtonclick("boardall");
            }
        });
        alertDialog.setNegativeButton(strNegativeTitle, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mBtnClick.onButtonclick("cancel");
            }
        });
        alertDialog.show();
    }

    /**
     * Summarises the saved trip (name, type, driver, scheduled and actual start, elapsed time) and
     * lets the user either log in as driver or continue that trip.
     */
    public static void openClearTripDialog(Context context, OnClearTripButtonClick onClearTripButtonClick){
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This dialog is shown without setAttribute, so it keeps the default dialog width; the
        // transparent window background lets the layout's own shape show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.popup_clear_trip);

        TextView tripNameTv = dialog.findViewById(R.id.trip_name_tv);
        TextView tripTypeTv = dialog.findViewById(R.id.trip_type_tv);
        TextView driverNameTv = dialog.findViewById(R.id.driver_name_tv);
        TextView startTimeTv = dialog.findViewById(R.id.start_time_tv);
        TextView endTimeTv = dialog.findViewById(R.id.end_time_tv);
        TextView actualTimeTv = dialog.findViewById(R.id.actual_time_tv);
        TextView durationTv = dialog.findViewById(R.id.duration_tv);

        Button driverLoginBtn = dialog.findViewById(R.id.driver_login_btn);
        Button continueTripBtn = dialog.findViewById(R.id.continue_trip_btn);

        tripNameTv.setText(CommonTrip.getTripName(context));
        tripTypeTv.setText(CommonTrip.getTripType(context));
        driverNameTv.setText(CommonTrip.getDriverName(context));
        startTimeTv.setText(Utils.get12HrsTimeFormat(CommonTrip.getTripStartTime(context)));
        endTimeTv.setText(Utils.get12HrsTimeFormat(CommonTrip.getTripEndTime(context)));
        actualTimeTv.setText(CommonTrip.getTripActualStartTime(context));
        // Elapsed time is worked out from the current time and the saved actual start converted to
        // 24-hour form, so it is a snapshot taken when the dialog opens and is not refreshed.
        durationTv.setText(CommonTrip.getTripDuration(Utils.getCurrentTime(), Utils.get24HrsTimeFormat(CommonTrip.getTripActualStartTime(context))));

        driverLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons call back first and dismiss afterwards, so the callback runs while
                // the dialog is still on screen.
                onClearTripButtonClick.onDriverLogin();
                dialog.dismiss();
            }
        });
        continueTripBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClearTripButtonClick.onContinueTrip();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens a date picker on today's date and writes the chosen date into mTxtDate as
     * year-month-day with zero-padded month and day.
     */
    public static void getDatePickerDialog(Context mContext, TextView mTxtDate) {
        Calendar calendarDate = Calendar.getInstance();
        int est_del_year = calendarDate.get(Calendar.YEAR);
        int est_del_month = calendarDate.get(Calendar.MONTH);
        int est_del_day = calendarDate.get(Calendar.DATE);
        // The three values read above preselect today; DialogTheme styles the picker.
        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String days;
                String month1;
                // DatePicker months are zero-based, so one is added before padding; for example
                // month 2 and day 7 become "03" and "07", giving year + "-03-07".
                if ((month + 1) < 10) {
                    int newmonth = month + 1;
                    month1 = "0" + newmonth;
                } else {
                    month1 = String.valueOf(month + 1);
                }

                if (dayOfMonth < 10) {
                    days = "0" + dayOfMonth;
                } else {
                    days = String.valueOf(dayOfMonth);
                }

                String mDateValue = year + "-" + month1 + "-" + days;
                mTxtDate.setText(mDateValue);
            }
        }, est_del_year, est_del_month, est_del_day);
        datePickerDialog.show();
    }

    /**
     * Shows a short status message and closes it after 2 000 ms; when isEndTrip is true it then
     * opens the login screen with a slide animation and closes all activities in this task's
     * affinity.
     */
    public static void startOrEndTripDlg(final Context mContext, String strMsg, boolean isEndTrip) {
        final Dialog mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_start_or_end_trip);
        TextView txt_started_ended_trip = mDialog.findViewById(R.id.txt_started_ended_trip);
        txt_started_ended_trip.setText(strMsg);

        // new Handler() binds to the calling thread's looper, so this must be called from a thread
        // that has one, in practice the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mDialog.dismiss();
                if (isEndTrip) {
                    // The casts below require mContext to be an Activity when isEndTrip is true;
                    // another Context type throws ClassCastException when the timer fires.
                    mContext.startActivity(new Intent(mContext, MainLoginActivity.class));
                    ((Activity) mContext).overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right);
                    ((Activity) mContext).finishAffinity();
                }
            }
        }, 2000);

        // setAttribute is what shows the dialog; the delayed dismiss was queued first, but it only
        // runs 2 000 ms later, after the dialog is visible.
        setAttribute(mDialog);
    }

    /**
     * Shows the dialog and then stretches its window to full screen width with height fitted to
     * content and a transparent background, keeping the other existing window attributes.
     */
    private static void setAttribute(Dialog mDialog) {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(mDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The dialog is shown before its window attributes are replaced, so the width and height
        // are set on the window that is actually displayed.
        mDialog.show();
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mDialog.getWindow().setAttributes(layoutParams);
        // Every dialog finished here can be closed with the back key, even if its caller set
        // otherwise earlier.
        mDialog.setCancelable(true);
    }

    /**
     * Searchable driver list; a tapped row is passed to onItemClick with its position and the
     * dialog closes through getPositionIterface.
     */
    public static void openFindDriverDlg(Context mContext, DlgRecyclerViewOnItemClick onItemClick, ArrayList<DriverListModel> mList) {
        final Dialog mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_find_drivers);

        final RecyclerView mRcyDrivers = mDialog.findViewById(R.id.rcy_driver_list);
        Utils.setRecyclerView(mRcyDrivers, mContext);
        final EditText mEdtSearchDriver = (EditText) mDialog.findViewById(R.id.edt_driver_name);
        final TextView mTxtNoResultFound = (TextView) mDialog.findViewById(R.id.textView_no_result_found);
        // A shallow copy is handed to the adapter so that filtering changes the copy's contents,
        // not the caller's list, while the driver objects themselves are shared.
        ArrayList<DriverListModel> mListModels = (ArrayList<DriverListModel>) mList.clone();
        final DriverListingDlgAdapter driverListingDlgAdapter = new DriverListingDlgAdapter(getPositionIterface(mDialog, onItemClick), mContext, mListModels);
        mRcyDrivers.setAdapter(driverListingDlgAdapter);

        mEdtSearchDriver.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Filters on every keystroke; filter returns the number of matches, and any
                // non-zero count shows the list and hides the empty message.
                int value = driverListingDlgAdapter.filter(mEdtSearchDriver.getText().toString());
                if (value != 0) {
                    mTxtNoResultFound.setVisibility(View.GONE);
                    mRcyDrivers.setVisibility(View.VISIBLE);
                } else {
                    // With zero matches the empty message is shown and the keyboard is hidden; the
                    // list is not hidden here, so it shows the adapter's now-empty state.
                    mTxtNoResultFound.setVisibility(View.VISIBLE);
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mEdtSearchDriver.getWindowToken(), 0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

                // After a change, a second filter runs only for queries longer than two
                // characters; shorter queries rely on the result from onTextChanged.
                if (mEdtSearchDriver.getText().toString().length() > 2) {
                    int value = driverListingDlgAdapter.filter(mEdtSearchDriver.getText().toString());

                    if (value != 0) {
                        mTxtNoResultFound.setVisibility(View.GONE);
                        mRcyDrivers.setVisibility(View.VISIBLE);
                    } else {
                        mTxtNoResultFound.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

        mDialog.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        mDialog.findViewById(R.id.img_clear_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text also fires the watcher above, so the adapter is filtered with
                // the empty string twice in a row.
                mEdtSearchDriver.setText("");
                driverListingDlgAdapter.filter(mEdtSearchDriver.getText().toString());
            }
        });

        setAttribute(mDialog);
    }



    /**
     * Shows one student's details with buttons that report the driver's action (present, absent,
     * unboard, student call or guardian) through onButtonClick; returns the Dialog so the caller
     * can close it after handling the action.
     */
    public static Dialog openMarkAttendanceDlg(Context mContext, final OnButtonClick onButtonClick,
                                               final StudentListModel studentListModel) {

        final Dialog mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.popup_mark_attendance);
        TextView imgDone = mDialog.findViewById(R.id.txt_done);
        RoundedImageView imgUsers = mDialog.findViewById(R.id.img_markattendance);
        TextView tv_student_name = mDialog.findViewById(R.id.tv_student_name);
        TextView tv_student_school = mDialog.findViewById(R.id.tv_student_school);
        TextView txt_student_address = mDialog.findViewById(R.id.txt_student_address);
        TextView txt_student_phone_number = mDialog.findViewById(R.id.txt_student_phone_number);

        // For "scheduled" trips the pickup point name is shown, otherwise the raw pickup point
        // field; an empty value in either case shows "Not Available".
        if (TSBAppSession.getInstance().getValue(mContext, "TRIP_TYPE").equalsIgnoreCase("scheduled")) {
            txt_student_address.setText(studentListModel.getPickup_point_name().isEmpty() ? "Not Available" : studentListModel.getPickup_point_name());
        } else {
            txt_student_address.setText(studentListModel.getPickup_point().isEmpty() ? "Not Available" : studentListModel.getPickup_point());
        }
        txt_student_phone_number.setText(studentListModel.getStudent_mobile().isEmpty() ? "Not Available" : studentListModel.getStudent_mobile());
        tv_student_name.setText(studentListModel.getStudent_name());
        tv_student_school.setText(studentListModel.getSchool_name());

        // The profile picture path from the model is appended to the API domain to form the image
        // URL.
        Utils.setGlideImage(mContext, ApiConstant.Domain_Url + studentListModel.getStudent_profilepicture(), imgUsers, 1);

        // A one-element array is used because the anonymous listeners can only capture effectively
        // final locals while still writing the current status into it.
        final String[] strStatusOFAttendance = {""};
        imgDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        // The action buttons do not close the dialog; only the done button does, so a wrong tap
        // can be followed by another choice while the dialog stays open.
        mDialog.findViewById(R.id.tv_absent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                strStatusOFAttendance[0] = "absent";
                onButtonClick.onButtonclick(strStatusOFAttendance[0]);
            }
        });

        mDialog.findViewById(R.id.tv_present).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                strStatusOFAttendance[0] = "present";
                onButtonClick.onButtonclick(strStatusOFAttendance[0]);
            }
        });

        // Tapping the phone number text reports "student_call"; the number itself is not passed
        // and must come from the caller's own model.
        mDialog.findViewById(R.id.txt_student_phone_number).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                strStatusOFAttendance[0] = "student_call";
                onButtonClick.onButtonclick(strStatusOFAttendance[0]);
            }
        });

        mDialog.findViewById(R.id.tv_gaurdian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                strStatusOFAttendance[0] = "gaurdian";
                onButtonClick.onButtonclick(strStatusOFAttendance[0]);
            }
        });

        // Pickup trips offer present and absent and hide unboard; drop trips do the reverse; if
        // neither check holds, the visibility set in the layout is kept.
        if (CommonTrip.isPickUpTrip(mContext)){
            mDialog.findViewById(R.id.tv_present).setVisibility(View.VISIBLE);
            mDialog.findViewById(R.id.tv_absent).setVisibility(View.VISIBLE);
            mDialog.findViewById(R.id.tv_unboard).setVisibility(View.GONE);
        }
        else if (CommonTrip.isDropTrip(mContext)){
            mDialog.findViewById(R.id.tv_present).setVisibility(View.GONE);
            mDialog.findViewById(R.id.tv_absent).setVisibility(View.GONE);
            mDialog.findViewById(R.id.tv_unboard).setVisibility(View.VISIBLE);
        }

        mDialog.findViewById(R.id.tv_unboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                strStatusOFAttendance[0] = "unboard";
                onButtonClick.onButtonclick(strStatusOFAttendance[0]);
            }
        });
        // The dialog is shown inside setAttribute before being returned, so callers receive an
        // already visible dialog.
        setAttribute(mDialog);
        return mDialog;
    }

    /**
     * Highlights whichever of the absent, present or unboard views has the id given as value and
     * gives the other two the plain background; an id that matches none of them resets all three.
     */
    private static void changeBtn(int value, Dialog mDialog) {
        TextView tvAbsent = (TextView) mDialog.findViewById(R.id.tv_absent);
        TextView tvPresent = (TextView) mDialog.findViewById(R.id.tv_present);
        TextView tv_unboard = (TextView) mDialog.findViewById(R.id.tv_unboard);

        if (value == R.id.tv_absent) {
            tvAbsent.setBackgroundResource(R.drawable.selectes_attendance_status);
        } else {
            tvAbsent.setBackgroundResource(R.drawable.drawable_edt_bg);
        }

        if (value == R.id.tv_present) {

            tvPresent.setBackgroundResource(R.drawable.selectes_attendance_status);
        } else {
            tvPresent.setBackgroundResource(R.drawable.drawable_edt_bg);
        }

        if (value == R.id.tv_unboard) {

            tv_unboard.setBackgroundResource(R.drawable.selectes_attendance_status);
        } else {
            tv_unboard.setBackgroundResource(R.drawable.drawable_edt_bg);
        }

    }

    /**
     * Builds a long custom toast in the top-end corner whose icon and title depend on
     * notificationType, with notificationMsg as the body.
     */
    public static void showNotificationToast(Context context, String notificationType, String notificationMsg){
        View notificationView = LayoutInflater.from(context).inflate(R.layout.notification_toast, null,true);

        ImageView notification_iv = notificationView.findViewById(R.id.title_iv);
        TextView title_tv = notificationView.findViewById(R.id.title_tv);
        TextView message_tv = notificationView.findViewById(R.id.message_tv);
        // Comparison is done in Locale.ROOT lower case, so "INFO" and "Info" both match and the
        // result does not depend on the device language.
        if (notificationType.toLowerCase(Locale.ROOT).equals("info")) {
            notification_iv.setImageResource(R.drawable.info_icon);
            title_tv.setText(context.getResources().getString(R.string.information_txt));
        } else if (notificationType.toLowerCase(Locale.ROOT).equals("alert")) {
            notification_iv.setImageResource(R.drawable.alert_icon);
            title_tv.setText(context.getResources().getString(R.string.alert_txt));
        } else if (notificationType.toLowerCase(Locale.ROOT).equals("emergency")) {
            notification_iv.setImageResource(R.drawable.emergency_icon);
            title_tv.setText(context.getResources().getString(R.string.emergency_txt));
        } else if (notificationType.toLowerCase(Locale.ROOT).equals("announcement")) {
            notification_iv.setImageResource(R.drawable.announcement_icon);
            title_tv.setText(context.getResources().getString(R.string.announcement_txt));
        } else {
            // Any type other than info, alert, emergency or announcement, including an empty
            // string, falls back to the danger icon and title.
            notification_iv.setImageResource(R.drawable.danger_icon);
            title_tv.setText(context.getResources().getString(R.string.danger_txt));
        }
        message_tv.setText(notificationMsg);

        Toast customToast = new Toast(context);
        // The offsets move the toast 20 px in from the end edge and 280 px down from the top.
        customToast.setGravity(Gravity.TOP | Gravity.END, 20, 280);
        customToast.setDuration(Toast.LENGTH_LONG);
        customToast.setView(notificationView);
        customToast.show();
    }


    /**
     * New-message form with a category spinner plus content and subject fields; spinner choices go
     * to onItemClick immediately and the texts go to onOkButtonClick only once both are filled in.
     */
    public static void openAddNewMessageDlg(Context mContext, ArrayList<AddMessageSpinnerItemModel> mListItem, final OnOkButtonClick onOkButtonClick,
                                            final OnItemClick onItemClick) {
        final Dialog mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.popup_new_message);

        Spinner spn_select = (Spinner) mDialog.findViewById(R.id.spn_select);
        final EditText mEdtContent = (EditText) mDialog.findViewById(R.id.edt_msgcontent);
        final EditText mEdtSubject = (EditText) mDialog.findViewById(R.id.edt_msgsubject);
        Button btnCancel = (Button) mDialog.findViewById(R.id.btn_cancel);
        Button btnOk = (Button) mDialog.findViewById(R.id.btn_ok);

        // The adapter needs an Activity, so mContext must be one or this cast throws.
        CustomAddMessageAdapter mAdapter = new CustomAddMessageAdapter((Activity) mContext, R.layout.single_add_message_spinner_item, mListItem);
        spn_select.setAdapter(mAdapter);


        // A Spinner also reports its initial selection when laid out, so onItemClick can receive
        // position 0 once without any user action.
        spn_select.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                onItemClick.onItemClick(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the untrimmed texts plus an empty third argument; the dialog closes
                // before the callback runs.
                if (checkValidation(mEdtContent, mEdtSubject, mContext)) {
                    mDialog.dismiss();
                    onOkButtonClick.onButtonclick(mEdtContent.getText().toString(), mEdtSubject.getText().toString(), "");
                }
            }
        });

        setAttribute(mDialog);

    }


    /**
     * Checks the trimmed content and then the trimmed subject, stopping at the first empty one, so
     * whitespace-only input is rejected and only one error is shown per press.
     */
    private static boolean checkValidation(EditText mEdtContent, EditText mEdtSubject, Context mContext) {
        String msgContent = mEdtContent.getText().toString().trim();
        String msgSubject = mEdtSubject.getText().toString().trim();

        if (msgContent.isEmpty()) {
            mEdtContent.requestFocus();
            mEdtContent.setError(mContext.getString(R.string.enter_msg_to_send));
            return false;
        }

        // Reached only when the content is filled, so when both fields are empty only the content
        // field shows an error.
        if (msgSubject.isEmpty()) {
            mEdtSubject.requestFocus();
            mEdtSubject.setError(mContext.getString(R.string.enter_subject));
            return false;
        }

        return true;
    }

    /**
     * Shares its layout with openSendTokenVerificationDlg: here the token field is hidden and the
     * email field shows mViewEmail read-only, and submit returns that email unchanged.
     */
    public static void openSendEmailVerificationDlg(Context mContext, String mViewEmail, final OnButtonClick btnClick) {
        final Dialog mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_email_verification);
        final EditText mEdtEmail = (EditText) mDialog.findViewById(R.id.edt_email);

        final EditText mEdtToken = (EditText) mDialog.findViewById(R.id.edt_token);
        mEdtToken.setVisibility(View.GONE);
        mEdtEmail.setVisibility(View.VISIBLE);
        TextView txt_title = (TextView) mDialog.findViewById(R.id.txt_title);
        Button btnSubmit = (Button) mDialog.findViewById(R.id.btn_submit);
        Button btnCancel = (Button) mDialog.findViewById(R.id.btn_cancel);
        mEdtEmail.setText(mViewEmail);
        // Disabling the field means the value returned on submit is the one passed in, not
        // something the user typed.
        mEdtEmail.setEnabled(false);
        mEdtEmail.setClickable(false);
        txt_title.setText(mContext.getString(R.string.email_verification));

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnClick.onButtonclick(mEdtEmail.getText().toString());
                mDialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        setAttribute(mDialog);
    }

    /**
     * Same layout as the email dialog, with the email field hidden and the token field shown for
     * the user to type into.
     */
    public static void openSendTokenVerificationDlg(Context mContext, final OnButtonClick btnClick) {
        final Dialog mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_email_verification);
        final EditText mEdtEmail = (EditText) mDialog.findViewById(R.id.edt_email);
        final EditText mEdtToken = (EditText) mDialog.findViewById(R.id.edt_token);
        mEdtEmail.setVisibility(View.GONE);
        mEdtToken.setVisibility(View.VISIBLE);
        TextView txt_title = (TextView) mDialog.findViewById(R.id.txt_title);
        Button btnSubmit = (Button) mDialog.findViewById(R.id.btn_submit);
        Button btnCancel = (Button) mDialog.findViewById(R.id.btn_cancel);
        mEdtEmail.setEnabled(false);
        mEdtEmail.setClickable(false);
        txt_title.setText(mContext.getString(R.string.token_verification));
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The token is passed exactly as typed, with no empty or trim check, and the
                // dialog then closes.
                btnClick.onButtonclick(mEdtToken.getText().toString());
                mDialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        setAttribute(mDialog);
    }

    /**
     * Lets the user pick an image source; the callback receives "camera" or "gallery" before the
     * dialog closes, and the cancel icon closes it with no callback.
     */
    public static void openSelectImageDlg(Context mContext, final OnButtonClick btnClick) {
        final Dialog mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_select_image);

        final Button btnCamera = (Button) mDialog.findViewById(R.id.btn_camera);
        Button btnGallery = (Button) mDialog.findViewById(R.id.btn_gallery);
        final Button btnCancel = (Button) mDialog.findViewById(R.id.btn_cancel);
        ImageView img_cancel = (ImageView) mDialog.findViewById(R.id.img_cancel);

        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnClick.onButtonclick("camera");
                mDialog.dismiss();
            }
        });

        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnClick.onButtonclick("gallery");
                mDialog.dismiss();
            }
        });

        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        setAttribute(mDialog);
    }

    /**
     * Lists the student's guardians; a tapped row's position goes to onItemClick and closes the
     * dialog, and the cancel icon closes it without a callback.
     */
    public static void openGuardianListDlg(Context mContext, ArrayList<ParentListModel> parent_list, DlgRecyclerViewOnItemClick onItemClick) {

        final Dialog mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_parent_info);

        RecyclerView rcy_guardian_list = (RecyclerView) mDialog.findViewById(R.id.rcy_guardian_list);
        Utils.setRecyclerView(rcy_guardian_list, mContext);
        // The caller's list is given to the adapter directly, so it must not be changed while the
        // dialog is open.
        GuardianListAdapter guapianGuardianListAdapter = new GuardianListAdapter(parent_list, mContext, getPositionIterface(mDialog, onItemClick));
        rcy_guardian_list.setAdapter(guapianGuardianListAdapter);

        ((ImageView) mDialog.findViewById(R.id.img_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });


        setAttribute(mDialog);
    }

    /**
     * Collects an email address for password recovery and hands it to btnClick, closing only when
     * the field is non-empty.
     */
    public static void openForgotPassDlg(Context mContext, final OnButtonClick btnClick) {
        final Dialog mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_forgot_password);

        final EditText mEdtEmail = (EditText) mDialog.findViewById(R.id.edt_email);

        mDialog.findViewById(R.id.btn_sendmail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check is not trimmed, so input made only of spaces is accepted and passed
                // on.
                if (!mEdtEmail.getText().toString().isEmpty()) {
                    btnClick.onButtonclick(mEdtEmail.getText().toString());
                    mDialog.dismiss();
                } else {
                    mEdtEmail.setError(mContext.getString(R.string.please_enter_ur_email_id));
                    mEdtEmail.requestFocus();
                }
            }
        });

        mDialog.findViewById(R.id.img_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        setAttribute(mDialog);
    }

    /**
     * Confirms leaving the quiz; the confirm button closes the dialog and calls back with an empty
     * string, while other ways of closing give no callback.
     */
    public static void openCancelQuizDlg(Context mContext, final OnButtonClick onButtonClick){
        final Dialog mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.popup_close_quiz);

        mDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() is used rather than dismiss(), so any cancel listener on the dialog
                // also runs before it is dismissed.
                mDialog.cancel();
                onButtonClick.onButtonclick("");
            }
        });
        setAttribute(mDialog);
    }

    /**
     * Shows the quiz questions as a number grid with the current question mQueNo and, for each
     * question, whether any of its options is flagged; a tapped cell's position goes to
     * onItemClick and closes the dialog.
     */
    public static void openSelectQuestionNumberDlg(Context mContext, ArrayList<QuizQuestionsModel> mQuizQuestionsList, int mQueNo, DlgRecyclerViewOnItemClick onItemClick, ArrayList<QuizQuestionsModel> selectedOptionsFlagIndex){
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_select_que_number);

        RecyclerView rcy_que_no = dialog.findViewById(R.id.rcy_que_no);
        // Eight columns, so for example 20 questions fill rows of 8, 8 and 4.
        rcy_que_no.setLayoutManager(new GridLayoutManager(mContext, 8));
        ArrayList<String> quizQuestionsList = new ArrayList<>();
        ArrayList<SelectQuestionModel> selectFlagList = new ArrayList<>();
        // A question without options keeps the flag of the question before it
        boolean selectFlag = false;
        // For each question the inner loop stops at the first flagged option; options flagged
        // [false, true, false] give true at index 1, while [false, false] give false.
        for (int i = 0; i < mQuizQuestionsList.size(); i++){
            for (int j = 0; j < mQuizQuestionsList.get(i).getOptions_list().size(); j++){
                if (((QuizOptionsListModel) mQuizQuestionsList.get(i).getOptions_list().get(j)).isFlag()){
                    selectFlag = true;
                    break;
                }
                selectFlag = false;
            }
            selectFlagList.add(new SelectQuestionModel(String.valueOf(mQuizQuestionsList.get(i).getQuestion_id()), selectFlag));
        }
        SelectQuestionNumberAdapter selectQuestionNumberAdapter = new SelectQuestionNumberAdapter(mContext, quizQuestionsList, mQueNo, getPositionIterface(dialog, onItemClick),selectedOptionsFlagIndex, selectFlagList);
        rcy_que_no.setAdapter(selectQuestionNumberAdapter);

        setAttribute(dialog);
    }

    /**
     * Start-trip confirmation with fixed "Yes" and "No" labels; only "Yes" calls back, with an
     * empty string.
     */
    public static void showAlertForStartTripDlg(Context mContext, String strAlertTitle, String strMessage, OnButtonClick mBtnClick){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle(strAlertTitle);
        alertDialog.setMessage(strMessage);
        alertDialog.setCancelable(true);
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                mBtnClick.onButtonclick("");
            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        alertDialog.show();
    }

    /**
     * Adapter callback shared by the list dialogs: a row tap forwards its position to onItemClick
     * and then closes the dialog.
     */
    private static PositionInterface getPositionIterface(Dialog mDialog, DlgRecyclerViewOnItemClick onItemClick) {
        return new PositionInterface() {
            @Override
            public void click(int position) {
                // With a null onItemClick a tap does nothing and the dialog stays open.
                if (onItemClick != null) {
                    onItemClick.onItemClick(position);
                    mDialog.dismiss();
                }
            }

            // The two-index click is ignored for every dialog that uses this callback.
            @Override
            public void clickPosition(int position, int pos) {

            }
        };
    }


    /**
     * Asks for a priority and a pickup code and passes both, trimmed, to onButtonClick once
     * neither is empty.
     */
    public static void updateLocationDlg(Context mContext, final UpdateLocationInt onButtonClick) {
        final Dialog mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.popup_location_update);


        final EditText mEdtPriority = mDialog.findViewById(R.id.edt_priority);
        final EditText mEdtPickupCode = mDialog.findViewById(R.id.edt_pickup_code);
        TextView txt_cancel = mDialog.findViewById(R.id.txt_cancel);
        TextView txt_ok = mDialog.findViewById(R.id.txt_ok);

        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On failure the dialog stays open, with focus moved to the first empty field.
                if (validation()) {
                    mDialog.dismiss();
                    onButtonClick.onButtonclick(mEdtPriority.getText().toString().trim(), mEdtPickupCode.getText().toString().trim());
                }

            }

            // Priority is checked before pickup code; no error text is set, only focus, so the
            // user gets no written hint.
            private boolean validation() {
                String mPriority = mEdtPriority.getText().toString().trim();
                String mPickup = mEdtPickupCode.getText().toString().trim();

                if (mPriority.isEmpty()) {
                    mEdtPriority.requestFocus();
                    return false;
                }

                if (mPickup.isEmpty()) {
                    mEdtPickupCode.requestFocus();
                    return false;
                }
                return true;
            }

        });

        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        setAttribute(mDialog);
    }

    /**
     * Explains the background-location permission and reports the user's choice; onTurnOn receives
     * true only on some presses, decided by the shared count.
     */
    public static void openBagroundLocationDialog(Context context, OnBagroundLocationButtonClick onBagroundLocationButtonClick){
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_baground_location_permission);
        // Neither back nor an outside touch closes this dialog, so one of the two buttons must be
        // pressed.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView topHeadingTv = dialog.findViewById(R.id.top_heading_tv);
        TextView bottomHeadingTv = dialog.findViewById(R.id.bottom_heading_tv);
        Button turnOnBtn = dialog.findViewById(R.id.turn_on_btn);
        Button cancelBtn = dialog.findViewById(R.id.cancel_btn);

        topHeadingTv.setText(getBgPermissionTopHeading(context));
        bottomHeadingTv.setText(getBgPermissionBottomHeading(context));

        turnOnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting from 0: first press gives false (count 1), second false (count 2),
                // third true and resets to 0 then rises to 1, so after the first true every second
                // press gives true.
                if (count >= 2) {
                    onBagroundLocationButtonClick.onTurnOn(true);
                    count = 0;
                } else {
                    onBagroundLocationButtonClick.onTurnOn(false);
                }
                count = count + 1;
                dialog.dismiss();

            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBagroundLocationButtonClick.onCancel();
                dialog.dismiss();
                // Cancelling restarts the sequence, so the next turn-on press is treated as the
                // first again.
                count = 0;
            }
        });
        dialog.show();
    }

    /**
     * Joins three string resources directly with no separators, so any spacing between the parts
     * must be inside the resources themselves.
     */
    private static String getBgPermissionTopHeading(Context context){
        return context.getResources().getString(R.string.baground_location_permission_part1_txt) + context.getResources().getString(R.string.Build_by_text) + context.getResources().getString(R.string.baground_location_permission_part2_txt);
    }
    /**
     * Joins the shared Build_by_text resource with the third part, again with no separator added
     * between them.
     */
    private static String getBgPermissionBottomHeading(Context context){
        return context.getResources().getString(R.string.Build_by_text) + context.getResources().getString(R.string.baground_location_permission_part3_txt);
    }
}
