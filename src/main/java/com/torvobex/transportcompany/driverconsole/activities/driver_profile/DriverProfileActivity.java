/*
 * Shows the driver's profile in an editable form and lets the driver change it. On creation it
 * binds the views, builds a DriverProfilePresenter and asks for the profile, which arrives through
 * getDriverProfileData and fills the form. Update validates the form, then sends a
 * DriverProfileRequest built from the fields, the spinner choice and any picked photo. Success
 * stores the new picture path and closes the screen. Tapping the email status sends a verification
 * email; on success a second dialog collects a code for token verification. Camera and gallery
 * pictures pass through permission checks and onActivityResult into photoBitmap.
 */
package com.torvobex.transportcompany.driverconsole.activities.driver_profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.torvobex.transportcompany.driverconsole.BaseAppCompatActivity;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.activities.country_code.CountryCodeActivity;
import com.torvobex.transportcompany.driverconsole.customviews.RoundedImageView;
import com.torvobex.transportcompany.driverconsole.customviews.TransparentProgressDialog;
import com.torvobex.transportcompany.driverconsole.interfaces.OnButtonClick;
import com.torvobex.transportcompany.driverconsole.model.DriverEmailVerificationRequest;
import com.torvobex.transportcompany.driverconsole.model.DriverProfileRequest;
import com.torvobex.transportcompany.driverconsole.model.DriverProfileResponse;
import com.torvobex.transportcompany.driverconsole.model.DriverTokenVerificationRequest;
import com.torvobex.transportcompany.driverconsole.model.GetDriverProfileRequest;
import com.torvobex.transportcompany.driverconsole.model.GetDriverProfileResponse;
import com.torvobex.transportcompany.driverconsole.permissions.Permissions;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;
import com.torvobex.transportcompany.driverconsole.utility.CustomDialogs;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class DriverProfileActivity extends BaseAppCompatActivity implements View.OnClickListener,DriverProfileView, AdapterView.OnItemSelectedListener {

    private EditText mEdtFirstName,mEdtLastName,mEdtEmail,mEdtMobile,mEdtPlace,mEdtAddress;
    private TextView mEdtCountryCode;
    private TextView mTxtDOB,mTxtJoingDate,mTxtUserRole,mTxtEmailVerified,mTxtInternalNo;
    private RoundedImageView mImgProfile;
    private Spinner mSpinnerGender;
    private Button mBtnUpdate, mBtnCancel;
    private ImageView mImgBack;
    private RelativeLayout mRelativeProfilePic;
    private Context mContext;
    /**
     * selectedItem is the current spinner label, set only by onItemSelected. token is the code
     * typed into the token dialog, read when the token request is built.
     */
    private String selectedItem,token;
    private DriverProfilePresenter mPresenter;
    private TransparentProgressDialog mProgress;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final int GALLERY_CAPTURE_IMAGE_REQUEST_CODE = 200;
    /**
     * Rewritten for each entry in the 22222 permission result, so after the loop it holds only the
     * last entry's outcome.
     */
    private boolean isPermitted = true;
    private String imgUrl;
    /**
     * Null until a camera or gallery picture is taken, so an unchanged photo is sent as an empty
     * string.
     */
    private Bitmap photoBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        setOrientation();
        setUI();
    }

    /*binding views*/
    private void setUI() {
        mContext = this;
        mEdtFirstName = findViewById(R.id.edt_first_name);
        mEdtLastName = findViewById(R.id.edt_last_name);
        mEdtEmail = findViewById(R.id.edt_email);
        mEdtMobile = findViewById(R.id.edt_mobile_no);
        mEdtPlace = findViewById(R.id.edt_place);
        mEdtAddress = findViewById(R.id.addressET);
        mEdtCountryCode = findViewById(R.id.edt_country_code);
        mTxtDOB = findViewById(R.id.txt_DOB);
        mTxtJoingDate = findViewById(R.id.txt_join_date);
        mImgProfile = findViewById(R.id.img_profile);
        mTxtUserRole = findViewById(R.id.txt_user_role);
        mTxtEmailVerified = findViewById(R.id.txt_verified_email_status);
        mTxtInternalNo = findViewById(R.id.txt_internal_number);
        mSpinnerGender = findViewById(R.id.spinner_gender);
        mRelativeProfilePic = findViewById(R.id.rl_profile_pic);
        mImgBack = findViewById(R.id.img_back);
        mBtnUpdate = findViewById(R.id.btn_upload);
        mBtnCancel = findViewById(R.id.btn_cancel);
        mProgress = new TransparentProgressDialog(mContext);
        // The presenter gets this activity as its view, so results come back through the
        // DriverProfileView methods below.
        mPresenter = new DriverProfilePresenter(new DriverProfileInteractor(),this,mContext);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(mContext, R.layout.single_item_array_adapter_spinner_white_bg, this.getResources().getStringArray(R.array.GENDER));
        mSpinnerGender.setAdapter(dataAdapter);

        // Fetched while the listeners are not yet attached, so the form starts empty until
        // getDriverProfileData fills it.
        mPresenter.callUserProfileData(getProfileDataRequest());
        setListeners();
    }
    /*set click listeners*/
    private void setListeners() {
        findViewById(R.id.btn_upload).setOnClickListener(this::onClick);
        findViewById(R.id.btn_cancel).setOnClickListener(this::onClick);
        findViewById(R.id.txt_DOB).setOnClickListener(this::onClick);
        findViewById(R.id.edt_country_code).setOnClickListener(this::onClick);
        // The spinner reports its first item once it is laid out, which gives selectedItem a value
        // before any update is built.
        mSpinnerGender.setOnItemSelectedListener(this);
        findViewById(R.id.txt_verified_email_status).setOnClickListener(this::onClick);
        mRelativeProfilePic.setOnClickListener(this::onClick);
        mImgBack.setOnClickListener(this::onClick);
    }

    /*get update profile data request*/
    private DriverProfileRequest getDriverProfileRequest() {

        DriverProfileRequest mRequest = new DriverProfileRequest();

        // Customer, API key and driver id come from stored session data rather than the form, so
        // the driver cannot edit them.
        mRequest.setCustomer_id(CommonInfo.getCustomerId(mContext));
        mRequest.setApi_key(CommonInfo.getApiKey(mContext));
        mRequest.setUser_id(CommonInfo.getDriverId(mContext));
        mRequest.setUser_name(mEdtFirstName.getText().toString());
        mRequest.setUser_address(mEdtAddress.getText().toString());
        mRequest.setUser_dob(mTxtDOB.getText().toString());
        mRequest.setUser_last_name(mEdtLastName.getText().toString());
        // Only the first character of the gender label is sent; a label starting with F sends "F",
        // the same letter setProfileData matches when loading.
        mRequest.setUser_gender(selectedItem.substring(0,1));
        mRequest.setUser_email(mEdtEmail.getText().toString());
        mRequest.setUser_mobile(mEdtMobile.getText().toString());
        mRequest.setUser_city(mEdtPlace.getText().toString());
        // The country code view holds the ISO value returned by CountryCodeActivity, and it is
        // sent as nationality.
        mRequest.setUser_nationality(mEdtCountryCode.getText().toString());
        // A new picture is sent base64-encoded; otherwise an empty string is sent in its place.
        if (photoBitmap != null)
            mRequest.setUser_profile_pic(Utils.encodeTobase64(photoBitmap));
        else
            mRequest.setUser_profile_pic("");

        mRequest.setLanguage(CommonInfo.getLanguage());
        return mRequest;
    }

    /*get profile data request*/
    private GetDriverProfileRequest getProfileDataRequest() {
        GetDriverProfileRequest mRequest = new GetDriverProfileRequest();

        mRequest.setCustomer_id(CommonInfo.getCustomerId(mContext));
        mRequest.setApi_key(CommonInfo.getApiKey(mContext));
        mRequest.setUser_id(CommonInfo.getDriverId(mContext));

        return mRequest;
    }

    /*get email verification request*/
    private DriverEmailVerificationRequest getDriverEmailVerificationRequest() {
        DriverEmailVerificationRequest mRequest = new DriverEmailVerificationRequest();

        mRequest.setCustomer_id(CommonInfo.getCustomerId(mContext));
        mRequest.setApi_key(CommonInfo.getApiKey(mContext));
        mRequest.setUser_id(CommonInfo.getDriverId(mContext));
        // The name comes from stored session data, not from the first-name field, so unsaved edits
        // are not used here.
        mRequest.setUser_name(CommonInfo.getDriverName(mContext));
        mRequest.setLanguage(CommonInfo.getLanguage());

        return mRequest;
    }

    /*get token verification request*/
    private DriverTokenVerificationRequest getDriverTokenVerificationRequest() {
        DriverTokenVerificationRequest mRequest = new DriverTokenVerificationRequest();

        mRequest.setCustomer_id(CommonInfo.getCustomerId(mContext));
        mRequest.setApi_key(CommonInfo.getApiKey(mContext));
        mRequest.setUser_id(CommonInfo.getDriverId(mContext));
        // Holds whatever code onButtonClick2 last received; it stays null until that dialog
        // returns a value.
        mRequest.setVerification_code(token);
        mRequest.setLanguage(CommonInfo.getLanguage());
        return mRequest;
    }

    /*set profile data*/
    private void setProfileData(GetDriverProfileResponse mResponse) {

        // The response holds a path that is joined to the API domain; for example, a path of
        // "uploads/a.jpg" is loaded from Domain_Url followed by "uploads/a.jpg".
        imgUrl = ApiConstant.Domain_Url+""+mResponse.getDriver_info().getUser_profile_pic();
        Utils.setGlideImage(mContext, imgUrl, mImgProfile, 1);
        mEdtFirstName.setText(mResponse.getDriver_info().getUser_name());
        mEdtLastName.setText(mResponse.getDriver_info().getUser_last_name());
        mEdtEmail.setText(mResponse.getDriver_info().getUser_email());
        mEdtMobile.setText(mResponse.getDriver_info().getUser_mobile());
        mEdtPlace.setText(mResponse.getDriver_info().getUser_city());
        mEdtCountryCode.setText(mResponse.getDriver_info().getUser_nationality());
        mEdtAddress.setText(mResponse.getDriver_info().getUser_address());
        mTxtDOB.setText(mResponse.getDriver_info().getUser_dob());
        mTxtJoingDate.setText(mResponse.getDriver_info().getUser_joining_date());
        mTxtUserRole.setText(mResponse.getDriver_info().getUser_role());
        mTxtEmailVerified.setText(mResponse.getDriver_info().getUser_email_verification());
        mTxtInternalNo.setText(mResponse.getDriver_info().getUser_internal_no());

        /*set gender selection*/
        List<String> arrGender = Arrays.asList(getResources().getStringArray(R.array.GENDER));
        // The loop has no break, so if several labels share the response's first letter, the last
        // one is selected. If none match, the spinner keeps its current item.
        for (int i = 0; i < arrGender.size(); i++) {
            if (arrGender.get(i).substring(0,1).equalsIgnoreCase(mResponse.getDriver_info().getUser_gender())){
                mSpinnerGender.setSelection(i);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one with no Intent, is ignored for every request code.
        if(data!=null && resultCode == Activity.RESULT_OK) {
            // Code 2 is the country picker started from onClick, and the chosen ISO code comes in
            // the "CountryISO" extra.
            if (requestCode == 2) {

                if (resultCode == Activity.RESULT_OK) {
                    mEdtCountryCode.setText(data.getStringExtra("CountryISO"));
                }
            } else if (requestCode == GALLERY_CAPTURE_IMAGE_REQUEST_CODE) {
                getGalleryData(data);
            } else {
                // Every other code, including the camera's 100, is read as a camera result.
                getCameraData(data);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_upload:

                // The update button is highlighted only after validation passes. On failure the
                // styles stay as they are and nothing is sent.
                if (checkValidation()) {
                    mBtnUpdate.setBackground(mContext.getResources().getDrawable(R.drawable.drawable_rounded_blue_clr_bg));
                    mBtnUpdate.setTextColor(mContext.getResources().getColor(R.color.White));
                    mBtnCancel.setBackground(mContext.getResources().getDrawable(R.drawable.drawable_rounded_blue_border_bg));
                    mBtnCancel.setTextColor(mContext.getResources().getColor(R.color.bg_gradient));
                    mPresenter.updateDriverProfile(getDriverProfileRequest());
                }
                break;

            // Cancel only swaps the two buttons' styles. It neither closes the screen nor restores
            // the loaded values.
            case R.id.btn_cancel:
                mBtnCancel.setBackground(mContext.getResources().getDrawable(R.drawable.drawable_rounded_blue_clr_bg));
                mBtnCancel.setTextColor(mContext.getResources().getColor(R.color.White));
                mBtnUpdate.setBackground(mContext.getResources().getDrawable(R.drawable.drawable_rounded_blue_border_bg));
                mBtnUpdate.setTextColor(mContext.getResources().getColor(R.color.bg_gradient));

                break;
            case R.id.txt_DOB:
                CustomDialogs.getDatePickerDialog(mContext,mTxtDOB);
                break;

            case R.id.edt_country_code:
                startActivityForResult(new Intent(mContext, CountryCodeActivity.class), 2);

                break;
            case R.id.txt_verified_email_status:

                // The current email text is passed to the dialog. When the dialog confirms,
                // onButtonClick sends the request, which uses session data and not this text.
                CustomDialogs.openSendEmailVerificationDlg(mContext,mEdtEmail.getText().toString(),onButtonClick);

                break;

                case R.id.rl_profile_pic:
                    CustomDialogs.openSelectImageDlg(mContext,onButtonClickSelectImage);
                    break;
            case R.id.img_back:
                finish();
                break;
        }
    }
    /**
     * Second step of email verification: opened by navigateToNextScreenSendEmailVerification. It
     * stores the entered code in token before the request is built, because
     * getDriverTokenVerificationRequest reads that field.
     */
    OnButtonClick onButtonClick2 = new OnButtonClick() {
        @Override
        public void onButtonclick(String data) {
            token = data;

            mPresenter.tokenVerificationApi(getDriverTokenVerificationRequest());

        }
    };
    /**
     * First step of email verification, run when the send-email dialog confirms. Its data argument
     * is not used.
     */
    OnButtonClick onButtonClick = new OnButtonClick() {
        @Override
        public void onButtonclick(String data) {
            mPresenter.driverEmailVerificationApi(getDriverEmailVerificationRequest());

        }
    };
    /**
     * The dialog reports "camera" for the camera; any other value goes to the gallery. If the
     * permission check returns false, nothing opens here, and onRequestPermissionsResult opens the
     * camera or gallery after a grant.
     */
    OnButtonClick onButtonClickSelectImage = new OnButtonClick() {
        @Override
        public void onButtonclick(String data) {
            if (data.equals("camera")) {
                if (Permissions.checkCameraPermission(mContext))
                openCamera();
            } else
                    if (Permissions.checkGalleryPermission(mContext))
            openGallery();
        }
    };
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1001:
                // Code 1001 opens the camera once the first permission in the result is granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    openCamera();
                break;
            case 22222: {
                for (int i = 0; i < grantResults.length; i++) {
                    String permission = permissions[i];
                    isPermitted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        // When a permission is denied and no rationale should be shown, the
                        // settings dialog is shown. A denied storage read also shows a toast
                        // first.
                        boolean showRationale = shouldShowRequestPermissionRationale(permission);
                        if (!showRationale) {
                            if (permission.equals(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                Toast.makeText(mContext, getString(R.string.you_can_not_access_gallery), Toast.LENGTH_SHORT).show();
                            }
                            // user also CHECKED "never ask again", so point to the app settings
                            goToSettingDialog();
                        }
                    }
                }

                // The gallery opens only when isPermitted is true, which reflects the last
                // permission in the array.
                if (isPermitted) {
                    openGallery();
                }

                break;
            }
            default:
                break;
        }
    }
    /**
     * Opens this app's system details page. NO_HISTORY and EXCLUDE_FROM_RECENTS keep that screen
     * out of the back stack and out of recents.
     */
    private void goToSettingPage() {
        Intent myAppSettings = new Intent();
        myAppSettings.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        myAppSettings.addCategory(Intent.CATEGORY_DEFAULT);
        myAppSettings.setData(Uri.parse("package:" + mContext.getPackageName()));
        myAppSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        myAppSettings.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        myAppSettings.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        startActivity(myAppSettings);
    }
    private void goToSettingDialog() {
        // Only the OK button does anything, sending the user to the app's settings page.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(getString(R.string.go_to_setting));
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                goToSettingPage();
            }
        });
        builder.setNegativeButton("", null);
        builder.show();
        builder.setCancelable(true);
    }
    /*validations */
    private boolean checkValidation() {
        // Checks stop at the first failing field, so only that field shows an error and takes
        // focus.
        if (mEdtFirstName.getText().toString().isEmpty()) {
            mEdtFirstName.setError(getString(R.string.enter_first_name));
            mEdtFirstName.requestFocus();
            return false;
        }
        else if (mEdtMobile.getText().toString().isEmpty() || mEdtMobile.getText().toString().length() < 10) {
            mEdtMobile.setError(getString(R.string.enter_valid_number));
            mEdtMobile.requestFocus();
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
        Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void navigateToNextScreenDriverProfileUpdate(Object data, String request) {
        // The cast assumes the update result carries a DriverProfileResponse.
        DriverProfileResponse mResponse = (DriverProfileResponse) data;

        // The returned picture path is saved under "DRIVER_PROFILE_PIC" in the session before the
        // screen closes.
        TSBAppSession.getInstance().updateValue(mContext,"DRIVER_PROFILE_PIC",mResponse.getUserData().getUser_profile_pic());
        Toast.makeText(mContext,getString(R.string.user_updated_successfully),Toast.LENGTH_SHORT).show();
        finish();


    }

    @Override
    public void getDriverProfileData(Object data, String request) {
        GetDriverProfileResponse mResponse = (GetDriverProfileResponse) data;
        setProfileData(mResponse);
    }

    @Override
    public void navigateToNextScreenSendEmailVerification(Object data, String request) {
        Toast.makeText(mContext,getString(R.string.email_send_successfully),Toast.LENGTH_SHORT).show();
        // A successful email send leads straight into the token dialog, whose result goes to
        // onButtonClick2.
        CustomDialogs.openSendTokenVerificationDlg(mContext,onButtonClick2);

    }

    @Override
    public void navigateToNextScreenSendTokenVerification(Object data, String request) {
        Toast.makeText(mContext,getString(R.string.token_send_successfully),Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Stores the label text rather than the position; getDriverProfileRequest later keeps only
        // its first character.
        selectedItem = adapterView.getItemAtPosition(i).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    private void openGallery() {
        Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(gallery, GALLERY_CAPTURE_IMAGE_REQUEST_CODE);
    }
    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(takePictureIntent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
    }
    private void getCameraData(Intent data) {
        // Reads the small bitmap that the camera returns in the "data" extra, since the capture
        // intent has no output URI.
        Bitmap photo = (Bitmap) data.getExtras().get("data");
        photoBitmap = photo;
        mImgProfile.setImageBitmap(photo);
    }
    private void getGalleryData(Intent data) {
        // Glide shows the picked image, and the next lines decode the same URI into a bitmap for
        // upload.
        Glide.with(mContext)
                .asBitmap()
                .load(data.getData())
                .into(mImgProfile);
        Uri uri = data.getData();
        try {
            // If decoding fails, photoBitmap keeps its earlier value, either null or an earlier
            // pick, and that is what gets uploaded.
            photoBitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
