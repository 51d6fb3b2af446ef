/*
 * Collects a reset token and a new password entered twice, checks them locally, and hands them
 * with the email from the launching intent to ResetPasswordPresenter. The presenter drives
 * ResetPasswordInteractor and reports back through the ResetPasswordView methods this activity
 * implements. It shows the progress dialog before the request and hides it on either outcome. It
 * then either toasts an error or calls navigateToNextScreen, which toasts success and closes the
 * screen. initUI creates the dialog and the presenter that these callbacks rely on.
 */
package com.torvobex.transportcompany.driverconsole.activities.reset_password;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvobex.transportcompany.driverconsole.BaseAppCompatActivity;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.customviews.TransparentProgressDialog;

public class ResetPasswordActivity extends BaseAppCompatActivity implements ResetPasswordView, View.OnClickListener {

    private Context mContext;
    private TextView toolbarTitle_tv;
    private ImageView toolbarNav_iv;
    private TransparentProgressDialog mProgress;
    private EditText mEdtNewPassword, mEdtConfPassword, mEdtToken;
    private ResetPasswordPresenter mResetPasswordPresenter;
    /**
     * Refilled by checkValidation on each click; confirmPass starts empty and the others stay null
     * until the first click.
     */
    private String emailId, token, newPass, confirmPass = "";
    private Button mBtnReset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        setOrientation();
        initUI();
    }
    private void initUI() {
        mContext = this;
        toolbarTitle_tv = findViewById(R.id.toolbar_title_tv);
        toolbarNav_iv = findViewById(R.id.toolbar_navicon_iv);
        setToolBar();
        mProgress = new TransparentProgressDialog(mContext);
        mEdtToken = findViewById(R.id.edt_token);
        mEdtNewPassword = findViewById(R.id.edt_newpassword);
        mEdtConfPassword = findViewById(R.id.edt_conf_password);
        mBtnReset = findViewById(R.id.btn_reset_password);

        // Read from the "email" extra that the forgot-password screens pass, and sent unchanged.
        emailId = getIntent().getStringExtra("email");
        setListener();
        // The presenter keeps this activity as its view, so every result of the request comes back
        // to the methods below.
        mResetPasswordPresenter = new ResetPasswordPresenter(new ResetPasswordInteractor(),ResetPasswordActivity.this);
    }
    private void setListener() {
        mBtnReset.setOnClickListener(this);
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
    public void setError(String errorMsg) {
        Toast.makeText(mContext,errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void navigateToNextScreen(String request) {
        Toast.makeText(mContext,getString(R.string.reset_pass_successfully), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_reset_password) {
            if (checkValidation()) {
                mResetPasswordPresenter.callPasswordResetApi(mContext,token, newPass, emailId);
            }
        }
    }
    /**
     * Checks fields in order and stops at the first failure, marking and focusing only that field,
     * so one error shows at a time. The token is trimmed but the passwords are not, so surrounding
     * spaces count as part of a password. Example: token "abc", new "pw1" and confirm "pw2" pass
     * the first two checks and fail only the match check.
     */
    private boolean checkValidation() {
        boolean flag = false;
        token = mEdtToken.getText().toString().trim();
        newPass = mEdtNewPassword.getText().toString();
        confirmPass = mEdtConfPassword.getText().toString();
        if (token.isEmpty()) {
            mEdtToken.setError(getString(R.string.enter_token));
            mEdtToken.requestFocus();
        }
        else if (newPass.isEmpty()) {
            mEdtNewPassword.setError(getString(R.string.please_enter_pass_to_reset));
            mEdtNewPassword.requestFocus();
        } else if (!confirmPass.equals(newPass)) {
            mEdtConfPassword.setError(getString(R.string.new_pass_and_retype_does_not_match));
            mEdtConfPassword.requestFocus();
        } else {
            flag = true;
        }
        return flag;
    }
    /**
     * The navigation icon closes the screen without sending anything.
     */
    public void setToolBar() {
        toolbarTitle_tv.setText(getString(R.string.reset_pass));
        toolbarNav_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
