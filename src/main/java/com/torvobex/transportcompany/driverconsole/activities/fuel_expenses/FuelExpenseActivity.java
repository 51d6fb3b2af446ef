/*
 * Screen where a driver enters a fuel purchase: amount, quantity in litres and odometer reading.
 * Pressing continue checks that no field is blank, then passes the field text to the presenter,
 * which calls the server through the interactor. The presenter reports back through the
 * FuelExpenseView methods: a progress dialog is shown and dismissed, errors appear as toasts, and
 * a successful update shows the server message and closes the screen.
 */
package com.torvobex.transportcompany.driverconsole.activities.fuel_expenses;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvobex.transportcompany.driverconsole.BaseAppCompatActivity;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.customviews.TransparentProgressDialog;
import com.torvobex.transportcompany.driverconsole.model.CommonResponse;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;

public class FuelExpenseActivity extends BaseAppCompatActivity implements FuelExpenseView, View.OnClickListener {

    /**
     * Input fields, read only when the continue button is pressed.
     */
    private EditText mEdtAmount, mEdtQuantityLtrs, mEdtOdometerReading;
    private Context mContext;
    private TransparentProgressDialog mProgress;
    private TextView toolbarTitle_tv;
    private ImageView toolbarNav_iv;
    private FuelExpensePresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fuel_expense);
        setOrientation();
        // Must run after setContentView, because it looks up views in that layout.
        setUI();
    }

    private void setUI() {
        mContext = this;
        toolbarTitle_tv = (TextView) findViewById(R.id.toolbar_title_tv);
        toolbarNav_iv = (ImageView) findViewById(R.id.toolbar_navicon_iv);
        // Called only after the toolbar views are found, since it uses both of them.
        setToolBar();
        mProgress = new TransparentProgressDialog(mContext);
        mEdtAmount = (EditText) findViewById(R.id.edt_fuel_amount);
        mEdtQuantityLtrs = (EditText) findViewById(R.id.edt_quantity_ltrs);
        mEdtOdometerReading = (EditText) findViewById(R.id.edt_odometer_reading);
        // The presenter gets this activity as its view; the context is passed later, with each
        // call.
        mPresenter = new FuelExpensePresenter(new FuelExpenseInterator(), this);
        setListeners();
    }

    private void setListeners() {
        findViewById(R.id.btn_trip_continue).setOnClickListener(this);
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
    public void setError(String errorMessage) {
        Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void navigateToNextScreen(Object mResponse, String requestTag) {
        if (requestTag.equalsIgnoreCase(ApiConstant.FUEL_EXPENSE_UPDATE)) {
            CommonResponse response = (CommonResponse) mResponse;
            if (response.isResult()) {
                Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
                // Closing the screen after a successful save returns the driver to the previous
                // screen.
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_trip_continue:
                // The presenter is called only when all three fields are filled.
                if (checkValidation()) {
                    mPresenter.callFuelExpenseApi(mContext, mEdtAmount.getText().toString(), mEdtQuantityLtrs.getText().toString(), mEdtOdometerReading.getText().toString());
                }
                break;
        }
    }

    /**
     * Checks the fields in order and stops at the first blank one, marking it with an error and
     * moving focus to it; whitespace-only text counts as blank because of trim.
     */
    private boolean checkValidation() {
        if (mEdtAmount.getText().toString().trim().isEmpty()) {
            mEdtAmount.setError(getString(R.string.enter_amount));
            mEdtAmount.requestFocus();
            return false;
        } else if (mEdtQuantityLtrs.getText().toString().trim().isEmpty()) {
            mEdtQuantityLtrs.setError(getString(R.string.enter_quantity));
            mEdtQuantityLtrs.requestFocus();
            return false;
        } else if (mEdtOdometerReading.getText().toString().trim().isEmpty()) {
            mEdtOdometerReading.setError(getString(R.string.enter_odometer_reading));
            mEdtOdometerReading.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * The navigation icon closes the screen without saving.
     */
    public void setToolBar() {
        toolbarTitle_tv.setText(getString(R.string.fuel_expense));
        toolbarNav_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
