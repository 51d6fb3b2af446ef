package com.torvobex.transportcompany.driverconsole.activities.splash_screen;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Asks the Play Store whether a newer version of the app is published. The answer arrives
 * later on the main thread: an available update goes to onUpdateAvailable, anything else,
 * including a store that cannot be reached or is not installed, to onNextScreenMainLogin.
 */
public class SplashScreenPresenter {

    private Context mContext;
    private SplashScreenView mView;

    public SplashScreenPresenter(Context context, SplashScreenView view) {
        this.mContext = context;
        this.mView = view;
    }

    public void checkUpdates() {
        AppUpdateManagerFactory.create(mContext).getAppUpdateInfo()
                .addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                    @Override
                    public void onSuccess(AppUpdateInfo appUpdateInfo) {
                        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                            mView.onUpdateAvailable();
                        } else {
                            mView.onNextScreenMainLogin();
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        e.printStackTrace();
                        mView.onNextScreenMainLogin();
                    }
                });
    }
}
