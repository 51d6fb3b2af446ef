/*
 * Runs the driver login screen, where a driver is picked from a carousel and logs in with a
 * password, or logs in with a card through intents delivered to onNewIntent. The work goes to
 * DriverLoginPresenter, which calls back through the DriverLoginView methods here to show
 * progress, errors and the loaded driver list. mDriverList and pos are the shared state: pos
 * indexes the driver shown in the carousel, whether set by swiping or by the find-driver dialog. A
 * successful login saves driver details to TSBAppSession, opens DriverDashboardActivity and closes
 * this screen.
 */
package com.torvobex.transportcompany.driverconsole.activities.driver_login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.torvobex.transportcompany.driverconsole.BaseAppCompatActivity;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.activities.driver_dashboard.DriverDashboardActivity;
import com.torvobex.transportcompany.driverconsole.activities.main_login.MainLoginActivity;
import com.torvobex.transportcompany.driverconsole.activities.reset_password.ResetPasswordActivity;
import com.torvobex.transportcompany.driverconsole.adapter.DriverListPagerAdapter;
import com.torvobex.transportcompany.driverconsole.customviews.TransparentProgressDialog;
import com.torvobex.transportcompany.driverconsole.customviews.carosalview.CarouselPicker;
import com.torvobex.transportcompany.driverconsole.database_modules.db_configuration.AppDatabase;
import com.torvobex.transportcompany.driverconsole.interfaces.DlgRecyclerViewOnItemClick;
import com.torvobex.transportcompany.driverconsole.interfaces.OnButtonClick;
import com.torvobex.transportcompany.driverconsole.interfaces.PositionInterface;
import com.torvobex.transportcompany.driverconsole.model.DriverListModel;
import com.torvobex.transportcompany.driverconsole.model.DriverLoginResponse;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;
import com.torvobex.transportcompany.driverconsole.utility.CommonVoice;
import com.torvobex.transportcompany.driverconsole.utility.CustomDialogs;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.ArrayList;

public class DriverLoginActivity extends BaseAppCompatActivity implements View.OnClickListener,
  ViewPager.OnPageChangeListener, DriverLoginView {
  private EditText mEdtPass;
  private CarouselPicker mCarouselPicker;
  private TextView mTxtForgotPass;
  private TextView mTxtNoDriverFound;
  private TextView driverLoginHeading_tv;
  private TransparentProgressDialog mProgress;
  private Button loginBtn;
  private Context mContext;
  private CommonVoice commonVoice;
  private DriverListPagerAdapter mDriverListPagerAdapter;
  private AppDatabase mDb;
  /**
   * Index into mDriverList of the selected carousel page; it stays 0 until a page is selected, and
   * is read both when sending the login request and again when the response is saved.
   */
  private int pos;
  /**
   * Kept from the forgot-password dialog so the reset screen can be opened with the same address
   * once the server answers.
   */
  private String forgotPassEmail;
  private TextToSpeech t1;
  private DriverLoginPresenter mPresenter;
  /**
   * Starts empty and is replaced whole by getDriverListing, never added to in place.
   */
  private ArrayList<DriverListModel> mDriverList = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_driver_login);
    setOrientation();
    setUI();
  }

  private void setUI() {
    mContext = DriverLoginActivity.this;
    mDb = AppDatabase.getInstance(mContext);
    mEdtPass = findViewById(R.id.driver_password_edt);
    mCarouselPicker = findViewById(R.id.picker);
    mTxtForgotPass = findViewById(R.id.txt_forgot_pass);
    mTxtNoDriverFound = findViewById(R.id.txt_no_driver_found);
    driverLoginHeading_tv = findViewById(R.id.driver_login_heading_tv);
    loginBtn = findViewById(R.id.btn_driverdashboard_login);
    // The presenter must exist before setListeners, the NFC set-up and the list load below, since
    // each of these calls into it.
    mPresenter = new DriverLoginPresenter(mContext, this);
    setListeners();
    mPresenter.intialiseNFC();
    commonVoice = new CommonVoice();
    // Created before the list load starts, because showProgressDriverList calls mProgress.show()
    // and would fail on a null dialog.
    mProgress = new TransparentProgressDialog(mContext);
    // Offline the presenter supplies a locally held list; online it requests a fresh list from the
    // server.
    if (!Utils.isConnected(mContext)) {
      mPresenter.setOfflineDriverList();
    } else {
      mPresenter.callDriverListApi(mContext);
    }
  }

  private void setListeners() {
    loginBtn.setOnClickListener(this::onClick);
    mCarouselPicker.addOnPageChangeListener(this);
    mTxtForgotPass.setOnClickListener(this::onClick);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_driverdashboard_login:
        // With no drivers loaded, errorAssignedDriverList has relabelled this button as refresh,
        // so a tap reloads the list instead of logging in.
        if (mDriverList != null) {
          if (mDriverList.size() != 0) {
            if (checkValidation()) {
              String driver_email = mDriverList.get(pos).getDriver_email();
              // A driver with no email logs in by mobile number; for example, email "" and mobile
              // "5550100" sends "5550100" as the username.
              String username = (driver_email == null || driver_email.isEmpty()) ? mDriverList.get(pos).getDriver_mobile() :
                mDriverList.get(pos).getDriver_email();
              // The password is sent untrimmed, although checkValidation trims it only to test for
              // blank input.
              mPresenter.callDriverLoginApi(username, mEdtPass.getText().toString());
            }
          } else mPresenter.callDriverListApi(mContext);
        } else mPresenter.callDriverListApi(mContext);
        break;

      case R.id.txt_forgot_pass:
        CustomDialogs.openForgotPassDlg(mContext, onButtonClick);
        break;
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Card login goes ahead only when both the card-swipe plan and driver cards are enabled;
    // otherwise the reason is spoken rather than shown.
    if (!CommonInfo.isCardSwipeEnabled(mContext)) setErrorVoice(getString(R.string.swipe_subscription_plan_txt));
    else if (!CommonInfo.isDriverCardEnabled(mContext)) setErrorVoice(getString(R.string.driver_card_not_enabled_txt));
    else mPresenter.callDriverCardLoginApi(intent);
  }

  @Override
  protected void onResume() {
    super.onResume();
    mPresenter.onResumeNFC();
  }

  @Override
  protected void onPause() {
    super.onPause();
    mPresenter.onPauseNFC();
  }

  /**
   * Returns false offline, with a toast, or when the password is blank or only spaces, with an
   * error set on the field.
   */
  private boolean checkValidation() {
    boolean ret = true;
    if (Utils.isConnected(mContext)) {
      if (mEdtPass.getText().toString().trim().isEmpty()) {
        mEdtPass.setError(getString(R.string.please_enter_password));
        mEdtPass.requestFocus();
        ret = false;
      }
    } else {
      ret = false;
      Toast.makeText(mContext, getString(R.string.network_is_not_available), Toast.LENGTH_SHORT).show();
    }
    return ret;
  }

  @Override
  public void onPageScrolled(int i, float v, int i1) {

  }

  @Override
  public void onPageSelected(int i) {
    pos = i;
  }

  @Override
  public void onPageScrollStateChanged(int i) {
    Log.d("Position on scroll onPageScrollStateChanged:", i + "");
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
  public void setError(String msg) {
    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void showProgressDriverList() {
    // Shows both the progress dialog and the loading layout, which hides the carousel, password
    // field and buttons.
    mProgress.show();
    showProgressAssignedDriverList();
  }

  @Override
  public void setErrorDriverList(String msg) {
    errorAssignedDriverList(msg);
  }

  @Override
  public void setErrorMessage(String msg) {
    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void setErrorVoice(String msg) {
    commonVoice.makeAnnouncement(mContext, msg);
  }

  @Override
  public void getDriverListing(ArrayList<DriverListModel> driverListModels) {
    // The adapter is rebuilt for each new list and given positionInterface so its pages can open
    // the find-driver dialog.
    mDriverList = driverListModels;
    showAssignedDriverList();
    mDriverListPagerAdapter = new DriverListPagerAdapter(mContext, positionInterface, mDriverList, 0);
    mCarouselPicker.setAdapter(mDriverListPagerAdapter);
  }


  @Override
  public void driverLoginNavigateToNextScreen(Object object, String tag) {
    DriverLoginResponse driverLoginResponse = (DriverLoginResponse) object;

    if (driverLoginResponse.isResult()) {
      // For a password login, the driver's details come from the list entry at pos; for a card
      // login, only id, first name and the trip-start setting come from the response.
      if (tag.equalsIgnoreCase(ApiConstant.DRIVER_LOGIN)) {
        TSBAppSession.getInstance().updateValue(mContext, "DRIVER_EMAIL", mDriverList.get(pos).getDriver_email());
        TSBAppSession.getInstance().updateValue(mContext, "DRIVER_MOBILE", mDriverList.get(pos).getDriver_mobile());
        TSBAppSession.getInstance().updateValue(mContext, "DRIVER_ID", String.valueOf(mDriverList.get(pos).getId()));
        TSBAppSession.getInstance().updateValue(mContext, "DRIVER_NAME", mDriverList.get(pos).getDriver_name());
        TSBAppSession.getInstance().updateValue(mContext, "DRIVER_PROFILE_PIC", mDriverList.get(pos).getDriver_profile_pic());
        TSBAppSession.getInstance().updateValue(mContext, "DURATION_ALLOWED_TO_TRIP_START", driverLoginResponse.getSettings_duration_allowed_totrip_start());
      } else if (tag.equalsIgnoreCase(ApiConstant.DRIVER_CARD_LOGIN)) {
        TSBAppSession.getInstance().updateValue(mContext, "DRIVER_ID", String.valueOf(driverLoginResponse.getDriver_id()));
        TSBAppSession.getInstance().updateValue(mContext, "DRIVER_NAME", driverLoginResponse.getDriver_first_name());
        TSBAppSession.getInstance().updateValue(mContext, "DURATION_ALLOWED_TO_TRIP_START", driverLoginResponse.getSettings_duration_allowed_totrip_start());
      }

      // The field is cleared and this activity finished, so going back from the dashboard does not
      // return to a filled-in login form.
      mEdtPass.setText("");
      Intent intent = new Intent(mContext, DriverDashboardActivity.class);
      intent.putExtra("FROM_SCREEN", "DRIVER_LOGIN");
      startActivity(intent);
      finish();
    } else
      Toast.makeText(mContext, driverLoginResponse.getMessage(), Toast.LENGTH_SHORT).show();
  }

  @Override
  public void driverForgotPasswordNavigateToNextScreen(Object object, String tag) {
    openResetpasswordDlg();
  }

  /**
   * The alert's confirm button opens the reset screen with the address the driver typed earlier.
   */
  private void openResetpasswordDlg() {
    CustomDialogs.showAlert(getString(R.string.reset_pass), getString(R.string.pass_sent_on_your_email), new OnButtonClick() {
        @Override
        public void onButtonclick(String data) {
          startActivity(new Intent(mContext, ResetPasswordActivity.class).putExtra("email", forgotPassEmail));
        }
      },
      getString(R.string.redirect_to_reset_pass),
      getString(R.string.cancel), mContext);
  }

  /**
   * Hands the find-driver dialog a shallow clone of mDriverList, so the dialog holds its own list
   * object while the driver entries stay shared.
   */
  PositionInterface positionInterface = new PositionInterface() {
    @Override
    public void click(int position) {
      ArrayList<DriverListModel> dummydata = new ArrayList<>();
      dummydata = (ArrayList<DriverListModel>) mDriverList.clone();
      CustomDialogs.openFindDriverDlg(mContext, dlgRecyclerViewOnItemClick, dummydata);
    }

    @Override
    public void clickPosition(int postion, int position) {
    }
  };

  /**
   * Receives the address submitted from the forgot-password dialog and stores it before asking the
   * presenter to send the reset request.
   */
  OnButtonClick onButtonClick = new OnButtonClick() {
    @Override
    public void onButtonclick(String data) {
      forgotPassEmail = data;
      mPresenter.callForgotPassword(data);
    }
  };

  /**
   * The value passed in is matched against driver ids, not indexes; for ids [7, 12, 30], id 12
   * sets pos to 1. If no id matches, pos keeps its old value; if several match, the last one wins.
   */
  DlgRecyclerViewOnItemClick dlgRecyclerViewOnItemClick = new DlgRecyclerViewOnItemClick() {
    @Override
    public void onItemClick(int position) {
      for (int i = 0; i < mDriverList.size(); i++) {
        if (mDriverList.get(i).getId() == position) pos = i;
      }
      mCarouselPicker.setCurrentItem(pos, true);
    }
  };

  /**
   * Loading state: the heading and message show loading text, and every input control is hidden.
   */
  public void showProgressAssignedDriverList() {
    driverLoginHeading_tv.setText(mContext.getResources().getString(R.string.loading_text));
    mTxtNoDriverFound.setVisibility(View.VISIBLE);
    mTxtNoDriverFound.setText(mContext.getResources().getString(R.string.loading_text_pls_wait));
    mCarouselPicker.setVisibility(View.INVISIBLE);
    mTxtForgotPass.setVisibility(View.INVISIBLE);
    mEdtPass.setVisibility(View.INVISIBLE);
    loginBtn.setVisibility(View.INVISIBLE);
  }

  public void showAssignedDriverList() {
    driverLoginHeading_tv.setText(mContext.getResources().getString(R.string.driver_login));
    mTxtNoDriverFound.setVisibility(View.GONE);
    mCarouselPicker.setVisibility(View.VISIBLE);
    mTxtForgotPass.setVisibility(View.VISIBLE);
    mEdtPass.setVisibility(View.VISIBLE);
    loginBtn.setVisibility(View.VISIBLE);
    loginBtn.setText(mContext.getResources().getString(R.string.login));
  }

  /**
   * Error state: the message text shows msg, and the login button stays visible as a refresh
   * button while the carousel and password field are hidden.
   */
  public void errorAssignedDriverList(String msg) {
    mCarouselPicker.setVisibility(View.INVISIBLE);
    mTxtForgotPass.setVisibility(View.INVISIBLE);
    driverLoginHeading_tv.setText(mContext.getResources().getString(R.string.driver_not_found_txt));
    mTxtNoDriverFound.setVisibility(View.VISIBLE);
    mTxtNoDriverFound.setText(msg);
    mEdtPass.setVisibility(View.INVISIBLE);
    loginBtn.setVisibility(View.VISIBLE);
    loginBtn.setText(mContext.getResources().getString(R.string.refresh_txt));
  }

  /**
   * Back always goes to MainLoginActivity and finishes this screen rather than returning to
   * whatever was open before.
   */
  @Override
  public void onBackPressed() {
    startActivity(new Intent(mContext, MainLoginActivity.class));
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Stops any spoken error message still playing when the screen is destroyed.
    commonVoice.stopAnnouncement();
  }
}
