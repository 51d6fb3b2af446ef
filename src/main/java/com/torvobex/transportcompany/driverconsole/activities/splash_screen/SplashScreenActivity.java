/*
 * Gates startup on a fixed chain of checks before the login screen: GPS on, location permission,
 * background location when CommonInfo.isAboveQ() is true, and automatic time, then asks the
 * presenter for updates. Each failing check opens a dialog, permission request or settings screen
 * and stops. The chain restarts from the top when the answer returns through
 * onRequestPermissionsResult, onActivityResult or onStart after a settings visit. The
 * SplashScreenView callbacks either show an update prompt or move to MainLoginActivity after a
 * delay.
 */
package com.torvobex.transportcompany.driverconsole.activities.splash_screen;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.torvobex.transportcompany.driverconsole.BaseAppCompatActivity;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.activities.main_login.MainLoginActivity;
import com.torvobex.transportcompany.driverconsole.interfaces.OnBagroundLocationButtonClick;
import com.torvobex.transportcompany.driverconsole.interfaces.OnButtonClick;
import com.torvobex.transportcompany.driverconsole.permissions.Permissions;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;
import com.torvobex.transportcompany.driverconsole.utility.CustomDialogs;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

public class SplashScreenActivity extends BaseAppCompatActivity implements SplashScreenView, OnBagroundLocationButtonClick {

    private Context mContext;
    private SplashScreenPresenter mPresenter;
    /**
     * Set by onTurnOn when the user is sent to the app settings screen, so the next onStart
     * re-runs the checks; onStart clears it again.
     */
    private boolean isSettings = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);

        setOrientation();

        mContext = SplashScreenActivity.this;
        mPresenter = new SplashScreenPresenter(mContext, this);
        setUI();

    }

    private void setUI() {
        checkIntialPermissions();

    }

    /**
     * Checks stop at the first failure, so checkUpdates is reached only after every earlier check
     * in the branch has passed; the callbacks that lead back here supply the next pass.
     */
    private void checkIntialPermissions() {
        if (!Utils.isGPSEnabled(mContext)) {
            CustomDialogs.openGPSDialog(mContext, this);


        } else if (CommonInfo.isAboveQ()) {

            Log.e("checking", "hiiiiiiiiiiiiiiiiiiii");

            if (!Permissions.checkPermission(mContext)) {
                Permissions.requestPermission(mContext);

            } else if (!Permissions.checkBackgroundLocationPermission(mContext)) {
                CustomDialogs.openBagroundLocationDialog(mContext, this);

            } else if (!Utils.isTimeAutomatic(mContext)) {
                openTimeDialog();

            } else {
                mPresenter.checkUpdates();

            }

        } else {

            if (!Permissions.checkPermission(mContext)) {
                Permissions.requestPermission(mContext);

            } else if (!Utils.isTimeAutomatic(mContext)) {
                openTimeDialog();

            } else {
                mPresenter.checkUpdates();

            }

        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // On the first start the flag is false, so the checks already run from onCreate are not
        // repeated.
        if (isSettings) {
            checkIntialPermissions();

        }

        isSettings = false;
    }

    public void loadMainLoginScreen() {
        // Waits 2000 ms on a Handler bound to the calling thread's looper; CLEAR_TOP plus finish()
        // keeps the splash off the back stack.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setClass(SplashScreenActivity.this, MainLoginActivity.class);
                startActivity(intent);
                finish();

            }
        }, 2000L);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only these request codes restart the chain; the grant results are not read, so a denied
        // permission fails checkPermission again and is requested again.
        if (requestCode == 2500 || requestCode == 2600) {
            checkIntialPermissions();

        }

    }

    public void openTimeDialog() {
        CustomDialogs.showAlertForIsAutomaticTimeEnabled(getResources().getString(R.string.time_permission), getResources().getString(R.string.enable_time_permissions), new OnButtonClick() {
            @Override
            public void onButtonclick(String data) {
                // Any answer other than the enable button closes the splash, so the app never
                // continues without automatic time.
                if (data.equalsIgnoreCase(getResources().getString(R.string.enable))) {
                    // Request code 93 is matched in onActivityResult, which re-runs the checks
                    // when the user returns from date settings.
                    startActivityForResult(new Intent(Settings.ACTION_DATE_SETTINGS), 93);
                } else {
                    finish();

                }

            }
        }, getResources().getString(R.string.enable), getResources().getString(R.string.cancel), mContext);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 || requestCode == 93 || requestCode == 2600) {
            checkIntialPermissions();

        }
    }

    @Override
    public void onUpdateAvailable() {
        CustomDialogs.showAlertForUpdate(mContext.getResources().getString(R.string.a_new_update_is_available_txt), new OnButtonClick() {
            @Override
            public void onButtonclick(String data) {
                // The literal "update" is compared case-insensitively; any other answer goes on to
                // login after the usual delay.
                if (data.equalsIgnoreCase("update")) {

                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    finish();

                } else {
                    loadMainLoginScreen();

                }

            }
        }, mContext.getResources().getString(R.string.update_txt), mContext.getResources().getString(R.string.later_txt), mContext);
    }

    @Override
    public void onNextScreenMainLogin() {
        loadMainLoginScreen();

    }

    @Override
    public void onTurnOn(boolean isSettings) {
        this.isSettings = isSettings;

        if (isSettings) {
            Utils.openPermissionSettings(SplashScreenActivity.this);
            Toast.makeText(mContext, "Please allow location permission", Toast.LENGTH_SHORT).show();

        } else {
            Permissions.requestBackgroundLocationPermission(mContext);

        }

    }

    @Override
    public void onCancel() {
        finish();

    }
}
