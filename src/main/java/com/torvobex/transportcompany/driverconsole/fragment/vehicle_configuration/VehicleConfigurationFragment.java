/*
 * Shows the vehicle record stored from the transporter login, lets the driver edit it, and submits
 * it to the server. onCreateView inflates the layout. setUI then binds the widgets, fills them
 * from the session's TransporterLoginResponse and attaches listeners. A tap on submit runs
 * validation and, if it passes, builds a VehiclConfigurationRequest from the fields and session
 * values and hands it to VehicleConfigurationPresenter. The presenter reports back through the
 * VehicleConfigurationView methods implemented here, which show or hide a progress dialog, toast
 * errors, start the location signal service and save the vehicle number. Spinner picks are kept in
 * fields that the request reads at submit time.
 */
package com.torvobex.transportcompany.driverconsole.fragment.vehicle_configuration;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.adapter.CustomSpinnerItemAdapter;
import com.torvobex.transportcompany.driverconsole.customviews.TransparentProgressDialog;
import com.torvobex.transportcompany.driverconsole.model.TransporterLoginResponse;
import com.torvobex.transportcompany.driverconsole.model.VehiclConfigurationRequest;
import com.torvobex.transportcompany.driverconsole.model.VehicleModel;
import com.torvobex.transportcompany.driverconsole.model.VehicleTypeModel;
import com.torvobex.transportcompany.driverconsole.services.SignalStarter;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;
import com.torvobex.transportcompany.driverconsole.utility.CustomDialogs;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The class is its own click listener and item-selected listener, so one onClick and one
 * onItemSelected tell the widgets apart by switching on view id.
 */
@SuppressWarnings("ALL")
public class VehicleConfigurationFragment extends Fragment implements AdapterView.OnItemSelectedListener, VehicleConfigurationView, View.OnClickListener {
    /**
     * Inflated root view; setUI and setListeners look up every widget in it, so it must be
     * assigned before they run.
     */
    private View mView;
    /**
     * Taken from getActivity in setUI and used for dialogs, toasts, session access and the
     * presenter.
     */
    private Context mContext;
    private VehicleConfigurationPresenter mPresenter;
    private TransparentProgressDialog mProgress;
    /**
     * Free-text fields bound in setUI; submit copies their text into the request unchanged.
     */
    private EditText mEdtVehicleNo, mEdtVehicleModelNo, mEdtVehicleModelMake, mEdtVehicleSeatCapacity, mEdtVehicleRouteID,
            mEdtVehicleSimCardNo, mEdtVehicleSimTelephoneNo, mEdtVehicleRegistrationNo, mEdtVehicleEngineNo, mEdtVehicleChassisNo;
    /**
     * Date fields are plain TextViews, filled by setVehicleData from stored values or through the
     * date picker that onClick opens; validation compares them as start and end pairs.
     */
    private TextView mEdtVehicleTaxStartDate, mEdtVehicleTaxEndDate, mEdtVehicleInsuranceStartDate, mEdtVehicleInsuranceEndDate
            , mEdtVehiclePermitEndDate, mEdtVehiclePermitStartDate;

    /**
     * Session copy of the login response; it supplies the vehicle type list and the stored vehicle
     * values.
     */
    private TransporterLoginResponse transporterLoginResponse;
    /**
     * Starts the location signal service once the presenter reports a successful save.
     */
    private SignalStarter signalStarter;
    private Spinner mSpinnerVehicleType, mSpinnerFuelType;
    /**
     * vehical_type_pos is what the request sends as the vehicle type. setVehicleData sets it to a
     * spinner index, and onItemSelected then overwrites it with index plus one. pos is only used
     * to reset the fuel spinner.
     */
    private int vehical_type_pos, pos;
    /**
     * Display text of the selected fuel item, set only by onItemSelected and sent unchanged as the
     * fuel type.
     */
    private String fuelType;
    /**
     * Backs the vehicle type spinner, so spinner position i is element i of this list.
     */
    private ArrayList<VehicleTypeModel> vehicleTypes;

    /**
     * The framework recreates fragments through this no-argument constructor, so the screen takes
     * its data from the session, not from constructor arguments.
     */
    public VehicleConfigurationFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.fragment_vehicle_configuration, container, false);
        // mView must be assigned before this call, because setUI looks up every widget in it.
        setUI();
        return mView;
    }

    private void setUI() {
        // The context is set first because the progress dialog, SignalStarter and presenter are
        // all built with it.
        mContext = getActivity();
        mProgress = new TransparentProgressDialog(mContext);
        signalStarter = new SignalStarter(mContext);
        // The fragment passes itself as the view, so presenter callbacks land in showProgress,
        // setError and the other overrides below.
        mPresenter = new VehicleConfigurationPresenter(new VehicleConfigurationInteractor(), this, mContext);
        mEdtVehicleNo = mView.findViewById(R.id.edt_vehicle_no); // Vehicle Number
        mEdtVehicleModelNo = mView.findViewById(R.id.edt_vehicle_model_no);
        mEdtVehicleModelMake = mView.findViewById(R.id.edt_vehicle_model_year); // Make
        mEdtVehicleSeatCapacity = mView.findViewById(R.id.edt_vehicle_seat_capacity);
        mEdtVehicleTaxStartDate = mView.findViewById(R.id.edt_vehicle_tax_start_date);
        mEdtVehicleTaxEndDate = mView.findViewById(R.id.edt_vehicle_tax_end_date);
        mEdtVehicleInsuranceStartDate = mView.findViewById(R.id.edt_vehicle_insurance_start_date);
        mEdtVehicleInsuranceEndDate = mView.findViewById(R.id.edt_vehicle_insurance_end_date);
        mEdtVehiclePermitEndDate = mView.findViewById(R.id.edt_vehicle_permit_end_date);
        mEdtVehiclePermitStartDate = mView.findViewById(R.id.edt_vehicle_permit_start_date);
        mEdtVehicleSimCardNo = mView.findViewById(R.id.edt_vehicle_sim_card_no);
        mEdtVehicleSimTelephoneNo = mView.findViewById(R.id.edt_vehicle_telephone_no);
        mEdtVehicleRegistrationNo = mView.findViewById(R.id.edt_vehicle_reg_no);
        mEdtVehicleEngineNo = mView.findViewById(R.id.edt_vehicle_engine_no);
        mEdtVehicleChassisNo = mView.findViewById(R.id.edt_vehicle_chassis_no);
        mSpinnerVehicleType = mView.findViewById(R.id.spinner_vehicle_type);
        mSpinnerFuelType = mView.findViewById(R.id.spinner_fuel_type);
        // Reads the stored login response; both the type spinner and setVehicleData depend on it.
        transporterLoginResponse = TSBAppSession.getInstance().getTransporterDetails(mContext);
        vehicleTypes = transporterLoginResponse.getVehicle_type();
        mSpinnerVehicleType.setAdapter(new CustomSpinnerItemAdapter(mContext, vehicleTypes));
        // Fuel options come from the FUEL_TYPE array, and setVehicleData matches the stored fuel
        // type against this same array.
        mSpinnerFuelType.setAdapter(new ArrayAdapter(mContext, R.layout.single_item_array_adapter_spinner, getResources().getStringArray(R.array.FUEL_TYPE)));
        // After the adapters: setAdapter puts a spinner back on its first item.
        setVehicleData(transporterLoginResponse);
        // Listeners are attached last, after the fields and spinners already hold the stored
        // values.
        setListeners();
    }

    private void setListeners() {
        // this::onClick acts the same as passing this: every listed view goes through the one
        // onClick switch.
        mView.findViewById(R.id.btn_vehicle_config_submit).setOnClickListener(this::onClick);
        mView.findViewById(R.id.edt_vehicle_tax_start_date).setOnClickListener(this::onClick);
        mView.findViewById(R.id.edt_vehicle_tax_end_date).setOnClickListener(this::onClick);
        mView.findViewById(R.id.edt_vehicle_insurance_start_date).setOnClickListener(this::onClick);
        mView.findViewById(R.id.edt_vehicle_insurance_end_date).setOnClickListener(this::onClick);
        mView.findViewById(R.id.edt_vehicle_permit_end_date).setOnClickListener(this::onClick);
        mView.findViewById(R.id.edt_vehicle_permit_start_date).setOnClickListener(this::onClick);
        // Both spinners share onItemSelected, which tells them apart by view id.
        mSpinnerVehicleType.setOnItemSelectedListener(this);
        mSpinnerFuelType.setOnItemSelectedListener(this);
    }

    /**
     * Copies each stored vehicle value into its widget, then selects the stored vehicle type and
     * fuel type in the two spinners.
     */
    private void setVehicleData(TransporterLoginResponse transporterLoginResponse) {
        VehicleModel vehicleModel = transporterLoginResponse.getVehicleModel();
        mEdtVehicleNo.setText(vehicleModel.getVehicle_number());
        mEdtVehicleChassisNo.setText(vehicleModel.getVehicle_chaise_no());
        mEdtVehicleModelNo.setText(vehicleModel.getVehicle_model_no());
        mEdtVehicleRegistrationNo.setText(vehicleModel.getVehicle_reg_no());
        mEdtVehicleEngineNo.setText(vehicleModel.getVehicle_engine_no());
        mEdtVehicleSimCardNo.setText(vehicleModel.getVehicle_simcard_no());
        mEdtVehicleSimTelephoneNo.setText(vehicleModel.getVehicle_sim_telephone_no());
        mEdtVehicleInsuranceStartDate.setText(vehicleModel.getVehicle_insurance_start_date());
        mEdtVehicleInsuranceEndDate.setText(vehicleModel.getVehicle_insurance_end_date());
        mEdtVehiclePermitStartDate.setText(vehicleModel.getVehicle_permit_start_date());
        mEdtVehiclePermitEndDate.setText(vehicleModel.getVehicle_permit_end_date());
        mEdtVehicleTaxStartDate.setText(vehicleModel.getVehicle_tax_start_date());
        mEdtVehicleTaxEndDate.setText(vehicleModel.getVehicle_tax_end_date());
        mEdtVehicleModelMake.setText(vehicleModel.getVehicle_model_make());
        mEdtVehicleSeatCapacity.setText(vehicleModel.getVehicle_seat_capacity());
        // The stored type must be empty or a decimal integer. Any other text throws
        // NumberFormatException. An empty value selects index 0. The stored type is the spinner
        // index plus one, as onItemSelected sends it.
        if (!vehicleModel.getVehicle_type().isEmpty())
            vehical_type_pos = Integer.parseInt(vehicleModel.getVehicle_type()) - 1;
        else
            vehical_type_pos = 0;
        // Example: a stored type of "3" gives index 2 here. When the spinner reports index 2,
        // onItemSelected sets the field back to 3 for the request.
        mSpinnerVehicleType.setSelection(vehical_type_pos);
        // This is the same array as the fuel spinner's adapter, so a match at index i means
        // spinner position i.
        List fuel_types = Arrays.asList(getResources().getStringArray(R.array.FUEL_TYPE));
        if (!vehicleModel.getVehicle_fuel_type().isEmpty()) {
            // The match ignores case. If no item matches, the spinner keeps the first item that
            // setAdapter selected. If several items match, the last one wins.
            for (int i = 0; i < fuel_types.size(); i++) {
                if (((String) fuel_types.get(i)).equalsIgnoreCase(vehicleModel.getVehicle_fuel_type())) {
                    mSpinnerFuelType.setSelection(i);
                }
            }
        } else {
            pos = 0;
            mSpinnerFuelType.setSelection(pos);
        }
    }

    @Override
    public void showProgress() {
        // The presenter shows this just before the request goes out, and hideProgress dismisses it
        // on both success and failure.
        mProgress.show();
    }

    @Override
    public void hideProgress() {
        mProgress.dismiss();
    }

    @Override
    public void setError(String message) {
        // Shows both the offline message and server error messages from the presenter.
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStartSignalService() {
        // The presenter calls this after it has stored the vehicle id and the duty flags in the
        // session.
        if (signalStarter != null)
            signalStarter.startLocationSignalService();
    }

    @Override
    public void navigateToNextScreen(String requestTag) {
        // Saves the submitted vehicle number in the session under the key as written, then
        // confirms with a toast. The fragment stays on screen and requestTag is not read.
        TSBAppSession.getInstance().updateValue(mContext, "VCEHICLE_NUMBER", mEdtVehicleNo.getText().toString());
        Toast.makeText(mContext, getString(R.string.vehicle_config_updated_successfully), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemSelected(AdapterView<?> parentView, View view, int position, long id) {
        // The spinner id decides which field changes; any other id is ignored.
        switch (parentView.getId()) {
            case R.id.spinner_fuel_type:
                // Keeps the item's display text, which is what the request sends as the fuel type.
                fuelType = parentView.getItemAtPosition(position).toString();
                break;
            case R.id.spinner_vehicle_type:
                // Stored one-based: position 0 is sent as "1".
                vehical_type_pos = position + 1;
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {

    }


    @Override
    public void onClick(View view) {
        // Submit goes through validation first, and each date field opens a picker for its own
        // TextView.
        switch (view.getId()) {
            case R.id.btn_vehicle_config_submit:
                // The request is built only after validation passes, from the widgets' current
                // text.
                if (validation())
                    mPresenter.callVehicleConfigurationAPI(getVehicleConfigRequest());
                break;
            case R.id.edt_vehicle_insurance_end_date:
                // Passes the matching TextView to CustomDialogs.getDatePickerDialog; every date
                // case below follows this pattern.
                CustomDialogs.getDatePickerDialog(mContext, mEdtVehicleInsuranceEndDate);
                break;
            case R.id.edt_vehicle_insurance_start_date:
                CustomDialogs.getDatePickerDialog(mContext, mEdtVehicleInsuranceStartDate);
                break;
            case R.id.edt_vehicle_permit_end_date:
                CustomDialogs.getDatePickerDialog(mContext, mEdtVehiclePermitEndDate);
                break;
            case R.id.edt_vehicle_permit_start_date:
                CustomDialogs.getDatePickerDialog(mContext, mEdtVehiclePermitStartDate);
                break;
            case R.id.edt_vehicle_tax_end_date:
                CustomDialogs.getDatePickerDialog(mContext, mEdtVehicleTaxEndDate);
                break;
            case R.id.edt_vehicle_tax_start_date:
                CustomDialogs.getDatePickerDialog(mContext, mEdtVehicleTaxStartDate);
                break;
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first problem, focusing that field and
     * setting its error, so only one error shows per tap. Required fields come first, then the
     * order of the tax and insurance dates, then the permit date order only when both permit dates
     * are filled, then the two SIM fields. Returns true only when every check passes.
     */
    private boolean validation() {
        if (mEdtVehicleNo.getText().toString().isEmpty()) {
            mEdtVehicleNo.requestFocus();
            mEdtVehicleNo.setError(getString(R.string.please_enter_vehicle_num));
            return false;
        }
        if (mEdtVehicleRegistrationNo.getText().toString().isEmpty()) {
            mEdtVehicleRegistrationNo.requestFocus();
            mEdtVehicleRegistrationNo.setError(getString(R.string.please_enter_vehicle_reg_num));
            return false;
        }
        if (mEdtVehicleChassisNo.getText().toString().isEmpty()) {
            mEdtVehicleChassisNo.requestFocus();
            mEdtVehicleChassisNo.setError(getString(R.string.please_enter_vehicle_chasis_num));
            return false;
        }
        if (mEdtVehicleEngineNo.getText().toString().isEmpty()) {
            mEdtVehicleEngineNo.requestFocus();
            mEdtVehicleEngineNo.setError(getString(R.string.please_enter_vehicle_engine_num));
            return false;
        }
        if (mEdtVehicleModelNo.getText().toString().isEmpty()) {
            mEdtVehicleModelNo.requestFocus();
            mEdtVehicleModelNo.setError(getString(R.string.please_enter_vehicle_model_num));
            return false;
        }
        if (mEdtVehicleModelMake.getText().toString().isEmpty()) {
            mEdtVehicleModelMake.requestFocus();
            mEdtVehicleModelMake.setError(getString(R.string.please_enter_vehicle_model_date));
            return false;
        }
        if (mEdtVehicleSeatCapacity.getText().toString().isEmpty()) {
            mEdtVehicleSeatCapacity.requestFocus();
            mEdtVehicleSeatCapacity.setError(getString(R.string.please_enter_vehicle_seats_capacity));
            return false;
        }
        // Date TextViews are checked for emptiness in the same way, even though they are normally
        // filled through the picker.
        if (mEdtVehicleTaxStartDate.getText().toString().isEmpty()) {
            mEdtVehicleTaxStartDate.requestFocus();
            mEdtVehicleTaxStartDate.setError(getString(R.string.please_enter_vehicle_tax_start_date));
            return false;
        }
        if (mEdtVehicleTaxEndDate.getText().toString().isEmpty()) {
            mEdtVehicleTaxEndDate.requestFocus();
            mEdtVehicleTaxEndDate.setError(getString(R.string.please_enter_vehicle_tax_end_date));
            return false;
        }
        if (mEdtVehicleInsuranceStartDate.getText().toString().isEmpty()) {
            mEdtVehicleInsuranceStartDate.requestFocus();
            mEdtVehicleInsuranceStartDate.setError(getString(R.string.please_enter_vehicle_insurance_start_date));
            return false;
        }
        if (mEdtVehicleInsuranceEndDate.getText().toString().isEmpty()) {
            mEdtVehicleInsuranceEndDate.requestFocus();
            mEdtVehicleInsuranceEndDate.setError(getString(R.string.please_enter_vehicle_insurance_end_date));
            return false;
        }
        // Utils receives the start text and then the end text, and a false result fails
        // validation. The required checks above ensure neither string is empty at this point.
        if (!Utils.checkEndDateIsGreaterThanStartDate(mEdtVehicleTaxStartDate.getText().toString(), mEdtVehicleTaxEndDate.getText().toString())) {
            // A TextView must be focusable for requestFocus to take effect and for the setError
            // popup to show, so focus is turned on only while the error stands.
            mEdtVehicleTaxEndDate.setFocusable(true);
            mEdtVehicleTaxEndDate.setFocusableInTouchMode(true);
            mEdtVehicleTaxEndDate.setClickable(true);
            mEdtVehicleTaxEndDate.requestFocus();
            mEdtVehicleTaxEndDate.setError(getString(R.string.please_enter_vehicle_tax_end_date));
            return false;
        } else {
            // On success focus is turned back off, because a view that is focusable in touch mode
            // takes focus on the first tap instead of a click, which would delay opening the
            // picker. Clickable stays true, so onClick still fires.
            mEdtVehicleTaxEndDate.setFocusable(false);
            mEdtVehicleTaxEndDate.setFocusableInTouchMode(false);
            mEdtVehicleTaxEndDate.setClickable(true);
            mEdtVehicleTaxEndDate.clearFocus();
            mEdtVehicleTaxEndDate.setError(null);
        }
        if (!Utils.checkEndDateIsGreaterThanStartDate(mEdtVehicleInsuranceStartDate.getText().toString(), mEdtVehicleInsuranceEndDate.getText().toString())) {
            mEdtVehicleInsuranceEndDate.setFocusable(true);
            mEdtVehicleInsuranceEndDate.setFocusableInTouchMode(true);
            mEdtVehicleInsuranceEndDate.setClickable(true);
            mEdtVehicleInsuranceEndDate.requestFocus();
            mEdtVehicleInsuranceEndDate.setError(getString(R.string.please_enter_vehicle_insurance_end_date));
            return false;
        } else {
            mEdtVehicleInsuranceEndDate.setFocusable(false);
            mEdtVehicleInsuranceEndDate.setFocusableInTouchMode(false);
            mEdtVehicleInsuranceEndDate.setClickable(true);
            mEdtVehicleInsuranceEndDate.clearFocus();
            mEdtVehicleInsuranceEndDate.setError(null);
        }
        // Permit dates are optional. Their order is checked only when both are filled; otherwise
        // any earlier permit error is cleared.
        if (!mEdtVehiclePermitStartDate.getText().toString().isEmpty() && !mEdtVehiclePermitEndDate.getText().toString().isEmpty()) {
            if (!Utils.checkEndDateIsGreaterThanStartDate(mEdtVehiclePermitStartDate.getText().toString(), mEdtVehiclePermitEndDate.getText().toString())) {
                mEdtVehiclePermitEndDate.setFocusable(true);
                mEdtVehiclePermitEndDate.setFocusableInTouchMode(true);
                mEdtVehiclePermitEndDate.setClickable(true);
                mEdtVehiclePermitEndDate.requestFocus();
                mEdtVehiclePermitEndDate.setError(getString(R.string.please_enter_vehicle_permit_end_date));
                return false;
            } else {
                mEdtVehiclePermitEndDate.setFocusable(false);
                mEdtVehiclePermitEndDate.setFocusableInTouchMode(false);
                mEdtVehiclePermitEndDate.setClickable(true);
                mEdtVehiclePermitEndDate.clearFocus();
                mEdtVehiclePermitEndDate.setError(null);
            }
        } else {
            mEdtVehiclePermitEndDate.setFocusable(false);
            mEdtVehiclePermitEndDate.setFocusableInTouchMode(false);
            mEdtVehiclePermitEndDate.setClickable(true);
            mEdtVehiclePermitEndDate.clearFocus();
            mEdtVehiclePermitEndDate.setError(null);
        }
        // The SIM fields are checked after the dates, so a date error is reported before an empty
        // SIM field.
        if (mEdtVehicleSimCardNo.getText().toString().isEmpty()) {
            mEdtVehicleSimCardNo.requestFocus();
            mEdtVehicleSimCardNo.setError(getString(R.string.please_enter_vehicle_sim_card_no));
            return false;
        }
        if (mEdtVehicleSimTelephoneNo.getText().toString().isEmpty()) {
            mEdtVehicleSimTelephoneNo.requestFocus();
            mEdtVehicleSimTelephoneNo.setError(getString(R.string.please_enter_vehicle_sim_telephone_no));
            return false;
        }
        return true;
    }

    /**
     * Builds the request from session values and the widgets' current text; nothing is validated
     * again here.
     */
    private VehiclConfigurationRequest getVehicleConfigRequest() {
        VehiclConfigurationRequest vehiclConfigurationRequest = new VehiclConfigurationRequest();
        // Customer id, API key and IMEI come from the session, not from the form.
        vehiclConfigurationRequest.setCustomer_id(TSBAppSession.getInstance().getValue(mContext, "CUSTOMER_ID"));
        vehiclConfigurationRequest.setApi_key(TSBAppSession.getInstance().getValue(mContext, "API_KEY"));
        vehiclConfigurationRequest.setImei(TSBAppSession.getInstance().getValue(mContext, "VCEHICLE_IMEI"));
        // The value is already one-based from onItemSelected; for example, spinner index 0 sends
        // "1".
        vehiclConfigurationRequest.setVehicle_type(String.valueOf(vehical_type_pos));
        vehiclConfigurationRequest.setVehicle_number(mEdtVehicleNo.getText().toString());
        vehiclConfigurationRequest.setVehicle_reg_no(mEdtVehicleRegistrationNo.getText().toString());
        vehiclConfigurationRequest.setChaise_no(mEdtVehicleChassisNo.getText().toString());
        vehiclConfigurationRequest.setEngine_no(mEdtVehicleEngineNo.getText().toString());
        vehiclConfigurationRequest.setModel_no(mEdtVehicleModelNo.getText().toString());
        vehiclConfigurationRequest.setModel_make(mEdtVehicleModelMake.getText().toString());
        vehiclConfigurationRequest.setSeat_capacity(mEdtVehicleSeatCapacity.getText().toString());
        vehiclConfigurationRequest.setTax_start_date(mEdtVehicleTaxStartDate.getText().toString());
        // Vehicle mode and odometer are always sent as empty strings, and status always as
        // "active".
        vehiclConfigurationRequest.setVehicle_mode("");
        vehiclConfigurationRequest.setInsurance_start_date(mEdtVehicleInsuranceStartDate.getText().toString());
        // Sends whatever onItemSelected last stored; this method does not read the spinner
        // directly.
        vehiclConfigurationRequest.setFuel_type(fuelType);
        vehiclConfigurationRequest.setInsurance_end_date(mEdtVehicleInsuranceEndDate.getText().toString());
        vehiclConfigurationRequest.setPermit_start_date(mEdtVehiclePermitStartDate.getText().toString());
        vehiclConfigurationRequest.setPermit_end_date(mEdtVehiclePermitEndDate.getText().toString());
        vehiclConfigurationRequest.setTax_end_date(mEdtVehicleTaxEndDate.getText().toString());
        vehiclConfigurationRequest.setStatus("active");
        vehiclConfigurationRequest.setSim_card_no(mEdtVehicleSimCardNo.getText().toString());
        vehiclConfigurationRequest.setSim_telephone_no(mEdtVehicleSimTelephoneNo.getText().toString());
        vehiclConfigurationRequest.setOdometer("");
        return vehiclConfigurationRequest;
    }
}
