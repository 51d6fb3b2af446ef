/*
 * Lets the user pick eight tracking settings from spinners, each backed by a string array
 * resource, and on submit stores them and queues two configuration signals. Saved positions
 * restore each spinner when the screen opens, and onItemSelected copies every later choice into a
 * position field. Submit saves both the chosen positions and their array values as JSON in the
 * session. It then builds a GPRS signal and a frequency signal as comma-separated strings and
 * stores each through SignalSenderUtils on a disk IO thread. The frequency signal reads its values
 * back from the session, so the save must come first.
 */
package com.torvobex.transportcompany.driverconsole.fragment.frequency_configuration;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.database_modules.db_configuration.AppExecutors;
import com.torvobex.transportcompany.driverconsole.model.FrequencyConfigModel;
import com.torvobex.transportcompany.driverconsole.model.GPRSConfigModel;
import com.torvobex.transportcompany.driverconsole.services.SignalSenderUtils;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;

public class FrequencyConfiguration extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener
{
    private View mView;
    private Spinner mSpinSleepMode,mSpinLocUpdateNotMoving,mSpinLocUpdateMoving,mSpinDevDirection,mSpinDistanceTravelled,mSpinHealth,mSpinPanicMode,mSpinPanicModeTimeOut;

    /**
     * Index of the chosen entry in each spinner's array. All start at 0 and change only through
     * onItemSelected, matching the array order that setDataToSession indexes.
     */
    private int sleep_mode_pos = 0,loc_update_not_moving_pos = 0,loc_update_moving_pos = 0,direction_pos = 0,distance_travel_pos = 0,health_pos = 0,
            panic_mode_pos = 0,panic_mode_time_out_pos = 0;

    private Context mContext;
    /**
     * Created in setUI and used from the disk IO thread by saveSignal.
     */
    SignalSenderUtils signalSenderUtils;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_frequency_configuration,container,false);
        setUI();
        return mView;
    }

    private void setUI() {
        mContext =  getActivity();
        signalSenderUtils=new SignalSenderUtils(mContext);
        mSpinSleepMode = (Spinner) mView.findViewById(R.id.spinner_sleep_mode);
        mSpinLocUpdateNotMoving = (Spinner) mView.findViewById(R.id.spinner_loc_update_not_moving);
        mSpinLocUpdateMoving = (Spinner) mView.findViewById(R.id.spinner_loc_update_moving);
        mSpinDevDirection = (Spinner) mView.findViewById(R.id.spinner_loc_deviation);
        mSpinDistanceTravelled = (Spinner) mView.findViewById(R.id.spinner_moving_distance_travelled);
        mSpinHealth = (Spinner) mView.findViewById(R.id.spinner_health);
        mSpinPanicMode = (Spinner) mView.findViewById(R.id.spinner_panic_mode);
        mSpinPanicModeTimeOut = (Spinner) mView.findViewById(R.id.spinner_panic_mode_time_out);

        // Adapters go in first so the restored positions index into filled lists, and listeners
        // are attached last.
        setAdapters();
        setFrequencyData();
        setListners();
    }

    private void setFrequencyData() {
        // With nothing saved, the spinners keep their first entry. Restored positions are not
        // copied into the position fields here; those fields follow only what onItemSelected
        // reports.
        FrequencyConfigModel frequencyConfigModel = TSBAppSession.getInstance().getFrequencyConfigurations(mContext);
        if(frequencyConfigModel != null) {
            mSpinSleepMode.setSelection(frequencyConfigModel.getSleep_mode_position());
            mSpinLocUpdateNotMoving.setSelection(frequencyConfigModel.getLoc_update_not_moving_position());
            mSpinLocUpdateMoving.setSelection(frequencyConfigModel.getLoc_update_moving_position());
            mSpinDevDirection.setSelection(frequencyConfigModel.getLoc_direction_position());
            mSpinDistanceTravelled.setSelection(frequencyConfigModel.getDistance_travelled_position());
            mSpinHealth.setSelection(frequencyConfigModel.getHealth_position());
            mSpinPanicMode.setSelection(frequencyConfigModel.getPanic_mode_position());
            mSpinPanicModeTimeOut.setSelection(frequencyConfigModel.getPanic_mode_time_out_position());
        }
    }

    private void setListners() {
        mSpinSleepMode.setOnItemSelectedListener(this);
        mSpinLocUpdateNotMoving.setOnItemSelectedListener(this);
        mSpinLocUpdateMoving.setOnItemSelectedListener(this);
        mSpinDevDirection.setOnItemSelectedListener(this);
        mSpinDistanceTravelled.setOnItemSelectedListener(this);
        mSpinHealth.setOnItemSelectedListener(this);
        mSpinPanicMode.setOnItemSelectedListener(this);
        mSpinPanicModeTimeOut.setOnItemSelectedListener(this);

        mView.findViewById(R.id.btn_frequency_submit).setOnClickListener(this);
    }

    /**
     * Each spinner uses the same array resource that setDataToSession later indexes, so a position
     * maps to the entry the user saw.
     */
    private void setAdapters() {
        mSpinSleepMode.setAdapter(setArrayAdapter(getResources().getStringArray(R.array.SLEEP_MODE)));
        mSpinLocUpdateNotMoving.setAdapter(setArrayAdapter(getResources().getStringArray(R.array.LOC_UPDATE_NOT_MOVING_FREQ)));
        mSpinLocUpdateMoving.setAdapter(setArrayAdapter(getResources().getStringArray(R.array.LOC_UPDATE_MOVING_FREQ)));
        mSpinDevDirection.setAdapter(setArrayAdapter(getResources().getStringArray(R.array.DIRECTION)));
        mSpinDistanceTravelled.setAdapter(setArrayAdapter(getResources().getStringArray(R.array.DISTANCE_TRAVELLED)));
        mSpinHealth.setAdapter(setArrayAdapter(getResources().getStringArray(R.array.HEALTH)));
        mSpinPanicMode.setAdapter(setArrayAdapter(getResources().getStringArray(R.array.PANIC_MODE)));
        mSpinPanicModeTimeOut.setAdapter(setArrayAdapter(getResources().getStringArray(R.array.PANIC_MODE_TIME_OUT)));
    }

    /**
     * Wraps an array in an adapter using the shared single-item spinner layout.
     */
    private ArrayAdapter<String> setArrayAdapter(String[] strings) {
        return new ArrayAdapter<String>(mContext,R.layout.single_item_array_adapter_spinner,strings);
    }

    /**
     * One listener serves all eight spinners, so the spinner's id decides which position field
     * takes the new index. An id not listed changes nothing.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        switch (adapterView.getId()){
            case R.id.spinner_health:
                health_pos = position;
                break;
            case R.id.spinner_loc_deviation:
                direction_pos = position;
                break;
            case R.id.spinner_loc_update_moving:
                loc_update_moving_pos = position;
                break;
            case R.id.spinner_loc_update_not_moving:
                loc_update_not_moving_pos = position;
                break;
            case R.id.spinner_moving_distance_travelled:
                distance_travel_pos = position;
                break;
            case R.id.spinner_panic_mode:
                panic_mode_pos = position;
                break;
            case R.id.spinner_panic_mode_time_out:
                panic_mode_time_out_pos = position;
                break;
            case R.id.spinner_sleep_mode:
                sleep_mode_pos = position;
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_frequency_submit:
                // Saving first matters: setFrequencyConfigSignal takes its values from the
                // session, not from the position fields.
                setDataToSession();
                setGPRSConfigSignal();
                setFrequencyConfigSignal();
                // The toast appears once both signal saves are queued, not after the background
                // writes finish.
                Toast.makeText(mContext,getString(R.string.freq_config_updated_successfully),Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * Builds twelve comma-separated parts: GPRS start marker, IMEI, APN, user name, password,
     * server IP, port, maximum SMS count, two phone numbers, OS version and end marker. The model
     * is newly created, so its getters supply whatever defaults the class holds. IMEI, IP, port
     * and OS version come from CommonInfo. Parts are joined by string concatenation, so a null
     * getter result is written as the text null.
     */
    private void setGPRSConfigSignal(){
        GPRSConfigModel gprsConfigModel = new GPRSConfigModel();
        StringBuilder signalBuilder = new StringBuilder(gprsConfigModel.getStartGPRS())
                .append("," + CommonInfo.getIMEI(mContext))
                .append("," + gprsConfigModel.getApn_GPRS_CFG())
                .append("," + gprsConfigModel.getUser_Name_GPRS_CFG())
                .append("," + gprsConfigModel.getPassword_GPRS_CFG())
                .append("," + CommonInfo.getIpAddress(mContext))
                .append("," + CommonInfo.getPortAddress(mContext))
                .append("," + gprsConfigModel.getMax_SMS_GPRS_CFG())
                .append("," + gprsConfigModel.getPh1_GPRS_CFG())
                .append("," + gprsConfigModel.getPh2_GPRS_CFG())
                .append("," + CommonInfo.getDeviceOSVersion())
                .append("," + gprsConfigModel.getEndGPRS());
        saveSignal(signalBuilder.toString());
    }

    /**
     * Uses the same twelve-part layout: frequency start and end markers around the IMEI, the eight
     * chosen values in a fixed order, and the OS version. It sends the array entries saved by
     * setDataToSession, not the positions; for example, a sleep mode position of 2 sends the third
     * SLEEP_MODE entry.
     */
    private void setFrequencyConfigSignal(){
        FrequencyConfigModel frequencyConfigModel = TSBAppSession.getInstance().getFrequencyConfigurations(mContext);
        StringBuilder signalBuilder = new StringBuilder(frequencyConfigModel.getStartFreq())
                .append("," + CommonInfo.getIMEI(mContext))
                .append("," + frequencyConfigModel.getSleep_mode_value())
                .append("," + frequencyConfigModel.getLoc_update_not_moving_value())
                .append("," + frequencyConfigModel.getLoc_update_moving_value())
                .append("," + frequencyConfigModel.getLoc_direction_value())
                .append("," + frequencyConfigModel.getDistance_travelled_value())
                .append("," + frequencyConfigModel.getHealth_value())
                .append("," + frequencyConfigModel.getPanic_mode_value())
                .append("," + frequencyConfigModel.getPanic_mode_time_out_value())
                .append("," + CommonInfo.getDeviceOSVersion())
                .append("," + frequencyConfigModel.getEndFreq());
        saveSignal(signalBuilder.toString());
    }

    // Stores the signal off the main thread
    public void saveSignal(final String signal){
        AppExecutors.getInstance().diskIO().execute(new Runnable() {
            @Override
            public void run() {
                // signal is final so the anonymous Runnable can capture it. The write itself runs
                // later on the disk IO executor.
                signalSenderUtils.saveSignal(signal);
            }
        });
    }

    /**
     * Each value is looked up in its spinner's own array at the stored position, so value and
     * position always refer to the same entry. For example, health_pos 1 stores the second HEALTH
     * entry and position 1. A new model is built each time, so any field not set here keeps the
     * model's default when written as JSON under FREQUENCY_CONFIG.
     */
    private void setDataToSession(){
        FrequencyConfigModel frequencyConfigModel = new FrequencyConfigModel();
        frequencyConfigModel.setSleep_mode_value(getResources().getStringArray(R.array.SLEEP_MODE)[sleep_mode_pos]);
        frequencyConfigModel.setHealth_value(getResources().getStringArray(R.array.HEALTH)[health_pos]);
        frequencyConfigModel.setDistance_travelled_value(getResources().getStringArray(R.array.DISTANCE_TRAVELLED)[distance_travel_pos]);
        frequencyConfigModel.setLoc_direction_value(getResources().getStringArray(R.array.DIRECTION)[direction_pos]);
        frequencyConfigModel.setLoc_update_not_moving_value(getResources().getStringArray(R.array.LOC_UPDATE_NOT_MOVING_FREQ)[loc_update_not_moving_pos]);
        frequencyConfigModel.setLoc_update_moving_value(getResources().getStringArray(R.array.LOC_UPDATE_MOVING_FREQ)[loc_update_moving_pos]);
        frequencyConfigModel.setPanic_mode_time_out_value(getResources().getStringArray(R.array.PANIC_MODE_TIME_OUT)[panic_mode_time_out_pos]);
        frequencyConfigModel.setPanic_mode_value(getResources().getStringArray(R.array.PANIC_MODE)[panic_mode_pos]);
        frequencyConfigModel.setHealth_position(health_pos);
        frequencyConfigModel.setSleep_mode_position(sleep_mode_pos);
        frequencyConfigModel.setLoc_update_not_moving_position(loc_update_not_moving_pos);
        frequencyConfigModel.setLoc_update_moving_position((loc_update_moving_pos));
        frequencyConfigModel.setLoc_direction_position(direction_pos);
        frequencyConfigModel.setDistance_travelled_position(distance_travel_pos);
        frequencyConfigModel.setPanic_mode_position(panic_mode_pos);
        frequencyConfigModel.setPanic_mode_time_out_position(panic_mode_time_out_pos);

        TSBAppSession.getInstance().updateValue(mContext, "FREQUENCY_CONFIG", new Gson().toJson(frequencyConfigModel));
    }

    /**
     * Clearing a selection leaves the previous position in place, so submit still uses it.
     */
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
