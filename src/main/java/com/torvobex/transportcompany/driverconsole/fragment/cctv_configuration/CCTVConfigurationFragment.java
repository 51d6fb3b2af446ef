/*
 * Shows a form for a camera's host IP, port, user name and password, prefilled from the stored
 * transporter details, and sends it to the server on submit. Submit validates the fields, builds a
 * request that also carries session values, and hands it to the presenter. The presenter answers
 * through the view methods below, which drive a progress dialog and toasts.
 */
package com.torvobex.transportcompany.driverconsole.fragment.cctv_configuration;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.customviews.TransparentProgressDialog;
import com.torvobex.transportcompany.driverconsole.model.CCTVConfigRequest;
import com.torvobex.transportcompany.driverconsole.model.CCTVModel;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;
import com.torvobex.transportcompany.driverconsole.validations.Validation;

public class CCTVConfigurationFragment extends Fragment implements View.OnClickListener, CCTVConfigurationView {

    private View mView;
    private EditText mEdtHostIP;
    private EditText mEdtUserName;
    private EditText mEdtPort;
    private EditText mEdtPassword;

    private Context mContext;

    private TransparentProgressDialog mProgress;
    private CCTVConfigurationPresenter mPresenter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        mView = inflater.inflate(R.layout.fragment_cctv_configuration,container,false);
        setUI();
        return mView;
    }
    private void setUI() {

        mContext = getActivity();
        mEdtHostIP = (EditText) mView.findViewById(R.id.edt_cctv_host_ip);
        mEdtUserName = (EditText) mView.findViewById(R.id.edt_cctv_username);
        mEdtPort = (EditText) mView.findViewById(R.id.edt_cctv_port);
        mEdtPassword = (EditText) mView.findViewById(R.id.edt_cctv_password);

        mProgress = new TransparentProgressDialog(mContext);

        // The presenter keeps this fragment as its view, so its results arrive at showProgress,
        // hideProgress, setError and navigateToNextScreen.
        mPresenter = new CCTVConfigurationPresenter(new CCTVConfigurationInteractor(),CCTVConfigurationFragment.this, mContext);

        setCCTVData();
        setListners();
    }

    private void setListners() {
        mView.findViewById(R.id.btn_cctv_config_submit).setOnClickListener(this);
    }

    private void setCCTVData() {
        // Expects the session to hold transporter details with a CCTV model. Editing starts from
        // the last stored settings.
        CCTVModel cctvModel = TSBAppSession.getInstance().getTransporterDetails(mContext).getCctvModel();
        mEdtHostIP.setText(cctvModel.getSettings_cctv_ip());
        mEdtPort.setText(cctvModel.getSettings_cctv_port());
        mEdtUserName.setText(cctvModel.getSettings_cctv_username());
        mEdtPassword.setText(cctvModel.getSettings_cctv_password());
    }

    /**
     * Combines session values with the four fields' text, taken exactly as typed and not trimmed.
     */
    private CCTVConfigRequest getCCTVConfigRequest(){

        CCTVConfigRequest request = new CCTVConfigRequest();
        request.setCustomer_id(TSBAppSession.getInstance().getValue(mContext, "CUSTOMER_ID"));
        request.setApi_key(TSBAppSession.getInstance().getValue(mContext, "API_KEY"));
        request.setImei(TSBAppSession.getInstance().getValue(mContext, "VCEHICLE_IMEI"));
        request.setIp(mEdtHostIP.getText().toString());
        request.setPort(mEdtPort.getText().toString());
        request.setUsername(mEdtUserName.getText().toString());
        request.setPassword(mEdtPassword.getText().toString());
        // The SDK value is fixed here, whatever the user entered.
        request.setSdk("HIKVISION");

        return request;
    }

    /**
     * Checks the fields in screen order and stops at the first failure, which gets the error text
     * and focus, so at most one error shows per click. Only the IP is checked against a pattern.
     * The rest only need to be non-empty, so a port of abc passes.
     */
    private boolean checkValidation() {
        if(!Validation.IP_ADDRESS.matcher(mEdtHostIP.getText().toString()).matches()){
            mEdtHostIP.setError(getString(R.string.enter_valid_ip));
            mEdtHostIP.requestFocus();
            return false;
        }

        if(mEdtPort.getText().toString().isEmpty()){
            mEdtPort.setError(getString(R.string.please_enter_port));
            mEdtPort.requestFocus();
            return false;
        }

        if(mEdtUserName.getText().toString().isEmpty()){
            mEdtUserName.setError(getString(R.string.please_enter_user_name));
            mEdtUserName.requestFocus();
            return false;
        }

        if(mEdtPassword.getText().toString().isEmpty()){
            mEdtPassword.setError(getString(R.string.please_enter_pass));
            mEdtPassword.requestFocus();
            return false;
        }

        return true;
    }

    @Override
    public void onClick(View view) {
        // Only the submit button uses this listener. The request is built only after validation
        // passes, so an invalid form makes no call.
        switch (view.getId()){
            case R.id.btn_cctv_config_submit:
                if(checkValidation()){
                    mPresenter.callCCTVConfigApi(getCCTVConfigRequest());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showProgress() {
        mProgress.show();
    }

    @Override
    public void hideProgress() {
        mProgress.dismiss();
    }

    /**
     * Server failures and the no-connection message both appear as a short toast.
     */
    @Override
    public void setError(String message) {
        Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
    }

    /**
     * Success only shows a toast; the screen stays open with the sent values.
     */
    @Override
    public void navigateToNextScreen(String requestTag) {
        Toast.makeText(mContext, mContext.getResources().getString(R.string.cctv_details_added_successfully_txt),Toast.LENGTH_SHORT).show();
    }
}
