/*
 * Runs the transporter sign-in screen. It reads the user name and password, rejects blank input,
 * and passes them to TransporterLoginPresenter, which reports back through the
 * TransporterLoginView methods implemented here. The same screen handles forgot-password: a dialog
 * collects an email, the presenter sends it, and on success an alert offers to open the reset
 * screen with that email. A successful login opens TransporterConfigurationActivity and finishes
 * this one; before that, the presenter may ask this screen to start the location signal service.
 */
package com.torvobex.transportcompany.driverconsole.activities.transporter_login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.torvobex.transportcompany.driverconsole.BaseAppCompatActivity;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.activities.main_login.MainLoginActivity;
import com.torvobex.transportcompany.driverconsole.activities.reset_password.ResetPasswordActivity;
import com.torvobex.transportcompany.driverconsole.activities.transporter_configuration.TransporterConfigurationActivity;
import com.torvobex.transportcompany.driverconsole.customviews.TransparentProgressDialog;
import com.torvobex.transportcompany.driverconsole.interfaces.OnButtonClick;
import com.torvobex.transportcompany.driverconsole.permissions.Permissions;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.services.SignalStarter;
import com.torvobex.transportcompany.driverconsole.utility.CustomDialogs;

public class TransporterLoginActivity extends BaseAppCompatActivity implements View.OnClickListener, TransporterLoginView {

    private EditText mEdtUserName, mEdtPass;
    /**
     * Holds the email typed in the forgot-password dialog, so the reset-password screen can be
     * given it after the server accepts the request.
     */
    private String forgotPassEmail;
    private Context mContext;
    private TransporterLoginPresenter mPresenter;
    private SignalStarter signalStarter;
    private TransparentProgressDialog mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tm_login);
        setOrientation();
        setUI();
    }

    /**
     * Creates the progress dialog and the signal starter before the presenter, because the
     * presenter's callbacks use both.
     */
    private void setUI() {
        mContext = TransporterLoginActivity.this;
        mProgress = new TransparentProgressDialog(mContext);
        signalStarter=new SignalStarter(mContext);
        mEdtPass = (EditText) findViewById(R.id.edt_tm_password);
        mEdtUserName = (EditText) findViewById(R.id.edt_tm_user_name);
        Permissions.checkPhoneStatePermission(mContext);
        mPresenter = new TransporterLoginPresenter(new TransporterLoginInteractor(), this);
        findViewById(R.id.btn_tm_login).setOnClickListener(this::onClick);
        findViewById(R.id.txt_forgot_pass).setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_tm_login:
                // Only non-blank input reaches the presenter, and the untrimmed text is what gets
                // sent.
                if (checkValidation()) {
                    mPresenter.callLoginApi(mContext, mEdtUserName.getText().toString(),
                            mEdtPass.getText().toString());
                }
                break;
            case R.id.txt_forgot_pass:
                // The dialog returns the entered email through the onClick listener field below.
                CustomDialogs.openForgotPassDlg(mContext, onClick);
                break;

        }

    }

    /**
     * Stores the email before sending the request, so the reset alert shown on success can pass it
     * on.
     */
    OnButtonClick onClick = new OnButtonClick() {
        @Override
        public void onButtonclick(String data) {
            forgotPassEmail = data;
            mPresenter.callForgotPassword(mContext, data);
        }
    };

    /**
     * Checks the user name first, so when both fields are blank only that field gets the error and
     * focus. Input made only of whitespace counts as blank.
     */
    private boolean checkValidation() {
        if (mEdtUserName.getText().toString().trim().isEmpty()) {
            mEdtUserName.setError("Please enter user name");
            mEdtUserName.requestFocus();
            return false;
        } else if (mEdtPass.getText().toString().trim().isEmpty()) {
            mEdtPass.setError("Please enter password");
            mEdtPass.requestFocus();
            return false;
        }

        return true;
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
    public void onStartSignalService() {
        if (signalStarter != null)
            signalStarter.startLocationSignalService();
    }

    @Override
    public void navigateToNextScreen(String requestTag) {
        // A login reply moves on to configuration and removes this screen from the back stack. Any
        // other tag, which here can only be the forgot-password request, opens the reset offer
        // instead.
        if (requestTag.equals(ApiConstant.TRANSPORTER_LOGIN)) {
            startActivity(new Intent(mContext, TransporterConfigurationActivity.class));
            finish();
        } else {
            openResetpasswordDlg();
        }
    }

    private void openResetpasswordDlg() {
        CustomDialogs.showAlert("Reset Password?",
                "Password sent on your email id,would you like to reset password?", new OnButtonClick() {
                    @Override
                    public void onButtonclick(String data) {
                        // Only the confirm button has a callback. The email passed on is the one
                        // saved when the forgot-password request was made.
                        startActivity(new Intent(mContext, ResetPasswordActivity.class).putExtra("email", forgotPassEmail));
                    }
                }, "REDIRECT TO RESET PASSWORD", "CANCEL", mContext);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks again on every resume, so a permission that was denied earlier is asked for again
        // when the user comes back.
        Permissions.checkPhoneStatePermission(mContext);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Once the phone state permission is granted, ask for location as well
        if (requestCode == 1004) {
            // An empty result array, as when the request is interrupted, is treated as not
            // granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Permissions.checkLocationPermission(mContext);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes to MainLoginActivity and finishes this screen.
        startActivity(new Intent(mContext, MainLoginActivity.class));
        finish();
    }
}
