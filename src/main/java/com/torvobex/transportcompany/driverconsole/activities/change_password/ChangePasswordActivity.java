/*
 * Collects the current password and a new password typed twice, validates them locally and hands
 * them to ChangePasswordPresenter. The presenter answers through the ChangePasswordView methods
 * implemented here. It shows and hides the progress dialog around the request. On success a toast
 * is shown and the screen closes; on any failure the message is toasted and the form stays open
 * for another try.
 */
package com.torvobex.transportcompany.driverconsole.activities.change_password;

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

public class ChangePasswordActivity extends BaseAppCompatActivity implements ChangePasswordView, View.OnClickListener {
    private ImageView toolbarNav_iv;
    private TextView toolbarTitle_tv;
    /**
     * Old, new and retyped password fields, read only inside checkValidation.
     */
    private EditText mEdtOldPass, mEdtNewPass,mEdtResetPass;
    private Button mBtnSubmit;
    private ChangePasswordPresenter mChangePasswordPresenter;
    private TransparentProgressDialog mProgress;
    private Context mContext;
    /**
     * Raw field contents captured by checkValidation. The submit handler relies on that method
     * having run first to fill oldPass and newPass before they are passed on.
     */
    private String oldPass, newPass, resetPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        setOrientation();
        setUI();
    }

    private void setUI() {
        mContext = ChangePasswordActivity.this;
        toolbarTitle_tv = (TextView) findViewById(R.id.toolbar_title_tv);
        toolbarNav_iv = (ImageView) findViewById(R.id.toolbar_navicon_iv);
        setToolBar();
        mProgress=new TransparentProgressDialog(mContext);
        mEdtOldPass = (EditText) findViewById(R.id.et_oldpass);
        mEdtNewPass = (EditText) findViewById(R.id.et_newpass);
        mEdtResetPass = (EditText) findViewById(R.id.et_resetpass);
        mBtnSubmit = (Button) findViewById(R.id.btn_sumit);
        // The presenter keeps this activity as its view and calls back into it for progress,
        // errors and success.
        mChangePasswordPresenter = new ChangePasswordPresenter(new ChangepasswordInteractor(), this);
        mBtnSubmit.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_sumit:
                // The API is called only when every check passes. Otherwise the first failing
                // field shows its error and takes focus, and later fields are not checked.
                if (checkValidation()) {
                    mChangePasswordPresenter.CallPasswordChangeApi(mContext, oldPass, newPass);

                }
                break;

            default:
                break;

        }

    }

    private boolean checkValidation() {

        // Stored untrimmed, so leading or trailing spaces are sent exactly as typed. The emptiness
        // checks below use trimmed text, so a field holding only spaces counts as empty.
        oldPass = mEdtOldPass.getText().toString();
        newPass = mEdtNewPass.getText().toString();
        resetPass = mEdtResetPass.getText().toString();

        if (mEdtOldPass.getText().toString().trim().isEmpty()) {
            mEdtOldPass.setError(getString(R.string.enter_pld_password));
            mEdtOldPass.requestFocus();
            return false;
        } else if (mEdtNewPass.getText().toString().trim().isEmpty()) {
            mEdtNewPass.setError(getString(R.string.enter_new_password));
            mEdtNewPass.requestFocus();
            return false;
        } else if (mEdtResetPass.getText().toString().trim().isEmpty()) {
            mEdtResetPass.setError(getString(R.string.please_retype_new_password));
            mEdtResetPass.requestFocus();
            return false;
        }else if (!newPass.equals(resetPass)){
            mEdtResetPass.setError(getString(R.string.new_pass_and_retype_pass_does_not_match));
            mEdtResetPass.requestFocus();
            return false;
        }  else {
            return true;
        }
    }

    public void setToolBar() {
        toolbarTitle_tv.setText(getString(R.string.change_password));
        toolbarNav_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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
    public void setError(String error) {
        Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPasswordChangeSuccess(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        finish();
    }
}
