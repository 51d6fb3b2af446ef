/*
 * Shows the driver's student manifest for the current trip and handles boarding, unboarding,
 * absence, sorting, guardian calls, photo updates and trip start or end. It builds its views
 * through StudentManifestUI and sends each data or attendance request to StudentManifestPresenter.
 * The presenter answers through the StudentManifestView callbacks below, which refresh the list,
 * the board/unboard button and the popup menu, and pass announcements to the host activity. The
 * fields schoolId, studentId, phoneNumber and the two sort flags carry context from a user action
 * to its later callback, activity result or permission result. Lifecycle order matters: onAttach
 * sets the communicator, onCreate sets mContext, and onCreateView creates the UI and presenter
 * that every other method uses.
 */
package com.torvobex.transportcompany.driverconsole.fragment.student_manifest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.torvobex.transportcompany.driverconsole.BaseAppCompatActivity;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.activities.add_student.AddStudentActivity;
import com.torvobex.transportcompany.driverconsole.adapter.SchoolsSpinnerAdapter;
import com.torvobex.transportcompany.driverconsole.adapter.StudentManifestAdapter;
import com.torvobex.transportcompany.driverconsole.customviews.TransparentProgressDialog;
import com.torvobex.transportcompany.driverconsole.fragment.leave_student_manifest.LeaveStudentManifest;
import com.torvobex.transportcompany.driverconsole.interfaces.DlgRecyclerViewOnItemClick;
import com.torvobex.transportcompany.driverconsole.interfaces.DriverMapDashboarCommunicator;
import com.torvobex.transportcompany.driverconsole.interfaces.OnButtonClick;
import com.torvobex.transportcompany.driverconsole.interfaces.PopupMenuClick;
import com.torvobex.transportcompany.driverconsole.model.CommonResponse;
import com.torvobex.transportcompany.driverconsole.model.ParentListModel;
import com.torvobex.transportcompany.driverconsole.model.ParentResponse;
import com.torvobex.transportcompany.driverconsole.model.SchoolListModel;
import com.torvobex.transportcompany.driverconsole.model.StartTripResponse;
import com.torvobex.transportcompany.driverconsole.model.StudentListModel;
import com.torvobex.transportcompany.driverconsole.model.UpdateStudProfilePicResponse;
import com.torvobex.transportcompany.driverconsole.permissions.Permissions;
import com.torvobex.transportcompany.driverconsole.utility.CommonMessages;
import com.torvobex.transportcompany.driverconsole.utility.CommonMethods;
import com.torvobex.transportcompany.driverconsole.utility.CommonTrip;
import com.torvobex.transportcompany.driverconsole.utility.CommonVoice;
import com.torvobex.transportcompany.driverconsole.utility.CustomDialogs;
import com.torvobex.transportcompany.driverconsole.utility.NotificationReciever;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, the click listener for the manifest controls, the adapter's
 * per-student action handler, the school spinner's selection listener and the popup menu handler,
 * so every user action and every presenter result comes back through this one object.
 */
public class StudentManifest extends Fragment implements StudentManifestView,View.OnClickListener,StudentManifestAdapter.StudentManifestCommunicator, SchoolsSpinnerAdapter.OnItemSelectedListener,PopupMenuClick {
    /**
     * Set in onAttach by casting the host activity, so a host that does not implement
     * DriverMapDashboarCommunicator fails with a ClassCastException at attach time.
     */
    DriverMapDashboarCommunicator driverMapDashboarCommunicator;
    private Context mContext;
    private View mView;
    private TransparentProgressDialog mProgress;
    private StudentManifestPresenter mPresenter;
    /**
     * Replaced by each guardian listing response; the guardian dialog's item clicks index into
     * this list by position.
     */
    private ArrayList<ParentListModel> mParentList=new ArrayList<>();
    /**
     * Kept so that a call blocked by a missing permission can still be placed once the grant
     * arrives under request code 1005.
     */
    String phoneNumber;
    private NotificationReciever notificationReciever;
    private Bitmap photoBitmap;
    StudentManifestUI studentManifestUI;
    /**
     * Together with bus_stop_sort_flag, selects one of the four filter strings in
     * getStudentFilterType; both start false, which means ascending on both keys.
     */
    boolean name_sort_flag=false;
    boolean bus_stop_sort_flag=false;
    CommonVoice commonVoice;
    private List<StudentListModel> mList=new ArrayList<>();
    /**
     * Student whose photo is being replaced, set when the image dialog opens; while it is 0 the
     * upload response is ignored.
     */
    private long studentId=0;
    /**
     * Starts at 0 and changes only when a school is picked in the spinner; every list load and
     * every button or menu refresh passes this value.
     */
    private long schoolId=0;
    /**
     * Static, so it is shared by all instances; it is true only between onResume and onPause.
     */
    public static boolean isVisible = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is non-null here because onCreate runs after onAttach.
        mContext = getActivity();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        driverMapDashboarCommunicator=(DriverMapDashboarCommunicator)activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        mView = inflater.inflate(R.layout.fragment_student_manifest, container, false);
        setUI();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = true;
        // The receiver is registered on resume and unregistered on pause, so it only runs while
        // the fragment is in the foreground.
        registorNotificationReciever();
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisible = false;
        unRegistorNotificationReciever();
    }

    private void setUI(){

        // The UI object is created first because the presenter's callbacks call into
        // studentManifestUI as soon as data arrives.
        studentManifestUI=new StudentManifestUI(mContext);
        studentManifestUI.setUI(mView,this);
        commonVoice=new CommonVoice();

        mProgress = new TransparentProgressDialog(mContext);
        // The presenter must exist before the loads below; the first list load uses schoolId 0
        // because no school has been picked yet.
        mPresenter = new StudentManifestPresenter(new StudentManifestInteractor(), this, mContext);
        setSchoolList();
        setStudentList(schoolId);
        studentManifestUI.setBoardUnboardBtn(schoolId);
        studentManifestUI.setPopupMenu(schoolId);
    }

    private void setStudentList(long school_id){

        mPresenter.loadStudentList(getStudentFilterType(),school_id);
    }
    //Student filter parameters
    public String getStudentFilterType(){

        // The name flag picks the student-name direction and the bus-stop flag picks the
        // pickup-point direction; for example, name true and bus stop false gives
        // STUDENT_DSC_PICKUPPOINT_ASC.
        if(name_sort_flag && bus_stop_sort_flag){
            return "STUDENT_DSC_PICKUPPOINT_DSC";
        }else if(name_sort_flag && !bus_stop_sort_flag){
            return "STUDENT_DSC_PICKUPPOINT_ASC";
        }else if(!name_sort_flag && bus_stop_sort_flag){
            return "STUDENT_ASC_PICKUPPOINT_DSC";
        }else {
            return "STUDENT_ASC_PICKUPPOINT_ASC";
        }
    }

    public void updateStudentList(StudentListModel model){
        studentManifestUI.updateStudentList(model);
    }
    //Call school list api
    private void setSchoolList(){
        // The school list is requested only for scheduled trips, so on other trip types no spinner
        // selection arrives and schoolId stays 0.
        if(CommonTrip.isScheduledTrip(mContext)){
            mPresenter.loadSchoolList();
        }
    }

    //Popup Menu click listeners
    @Override
    public void popupMenuClick(int id) {
        switch(id){
            case R.id.menu_add_student:
                startActivity(new Intent(getActivity(), AddStudentActivity.class));
                break;
            case R.id.menu_todays_leave_list:
                replaceFragment(new LeaveStudentManifest());
                break;
            case R.id.menu_start_trip:
                // The same menu item toggles the trip: a started trip is ended straight away,
                // otherwise a confirmation dialog is shown first. The dialog callback does not
                // check its type argument and calls the start API whenever it runs.
                if (CommonTrip.isTripStarted(mContext))
                    mPresenter.endTrip(mContext);
                else
                    CustomDialogs.showAlert(mContext.getResources().getString(R.string.start_trip),mContext.getResources().getString(R.string.are_you_ready_to_start_trip),new OnButtonClick() {
                        @Override
                        public void onButtonclick(String type) {
                            mPresenter.callStartTripApi(mContext);
                        } },mContext.getResources().getString(R.string.yes),mContext.getResources().getString(R.string.no),mContext);
                break;


        }
    }
    //Navigate to next screen
    private void replaceFragment(Fragment fragment) {
        // Swaps the whole settings container and adds the change to the back stack, so pressing
        // back returns to this manifest.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.settings_container,fragment)
                .setCustomAnimations(R.anim.slide_from_left, R.anim.slide_from_right)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.boardall_rl:
                markStudentBoardAllUnBoardAll();
            break;
            case R.id.linear_bus_stop_sort:
                // Each tap flips the flag, updates the sort indicator and reloads the list from
                // the server with the new filter string.
                if(bus_stop_sort_flag){
                    bus_stop_sort_flag=false;
                    studentManifestUI.showBusStopSort(false);
                    setStudentList(schoolId);
                }else {
                    bus_stop_sort_flag=true;
                    studentManifestUI.showBusStopSort(true);
                    setStudentList(schoolId);
                }
            break;
            case R.id.linear_name_sort:
                if(name_sort_flag){
                    name_sort_flag=false;
                    studentManifestUI.showNameSort(false);
                    setStudentList(schoolId);
                }else {
                    name_sort_flag=true;
                    studentManifestUI.showNameSort(true);
                    setStudentList(schoolId);
                }
            break;
            case R.id.toolbar_navicon_iv:
                ((BaseAppCompatActivity)getActivity()).openDrawerMenu();
                break;
            // Both the board-all and unboard-all controls call the same method; which action runs
            // depends on the stored completion state, not on which control was tapped.
            case R.id.unboardall_rl:
                markStudentBoardAllUnBoardAll();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.stopBoardAllUnboardAllAnnouncements();
    }

    public void markStudentBoardAllUnBoardAll(){
        // Scheduled trips check completion per school and other trips check it for the whole trip.
        // Boarding is done first: when neither step is complete, all students are boarded; when
        // boarding is done but unboarding is not, all are unboarded. When both are complete,
        // nothing happens.
        if (CommonTrip.isScheduledTrip(mContext)) {
            if(!CommonMethods.isBoardCompletedBySchool(mContext,schoolId) && !CommonMethods.isUnboardCompletedBySchool(mContext,schoolId)){
                mPresenter.markAllStudentsBoarded(schoolId);
            }else if(CommonMethods.isBoardCompletedBySchool(mContext,schoolId) && !CommonMethods.isUnboardCompletedBySchool(mContext,schoolId)){
                mPresenter.markAllStudentsUnboarded(schoolId);
            }
        }else {
            if(!CommonMethods.isBoardCompleted(mContext) && !CommonMethods.isUnboardCompleted(mContext)){
                mPresenter.markAllStudentsBoarded(schoolId);
            }else if(CommonMethods.isBoardCompleted(mContext) && !CommonMethods.isUnboardCompleted(mContext)){
                mPresenter.markAllStudentsUnboarded(schoolId);
            }
        }
    }

    @Override
    public void onStudentListLoad(List<StudentListModel> mStudentList) {
        // Stores the list it receives without copying it. The button and menu are refreshed after
        // each load because their state depends on the attendance data just loaded.
        mList= mStudentList;
        studentManifestUI.setStudentList(mList,this);
        studentManifestUI.setBoardUnboardBtn(schoolId);
        studentManifestUI.setPopupMenu(schoolId);

    }
    @Override
    public void onStudentListLoadError() {

        studentManifestUI.setStudentListError();
    }

    //set school list data adaptor when school ist load API is success
    @Override
    public void onSchoolistLoad(List<SchoolListModel> mList) {
        // Passes this fragment as the listener, so a spinner selection comes back through
        // onSelectedSchoolId.
        studentManifestUI.setSchoolListAdaptor(mList,this);
    }

    //get school id from school spinner adapter
    @Override
    public void onSelectedSchoolId(long school_id) {
        // Stores the school first so that the reload, and every later refresh, uses the new id.
        schoolId=school_id;
        setStudentList(schoolId);
    }
    @Override
    public void showProgress(String msg) {
        mProgress.show(msg);
    }
    @Override
    public void onTripStart(String announcement) {
        // Any announcement other than the three handled here is ignored. READY_TO_BOARD refreshes
        // the menu, button and list; on a scheduled pickup trip the host announces the next
        // destination, and on a scheduled drop trip the board-students voice message is played.
        if(announcement.equals("READY_TO_BOARD")) {
            studentManifestUI.setPopupMenu(schoolId);
            studentManifestUI.setBoardUnboardBtn(schoolId);
            studentManifestUI.refreshStudentList();
            if (CommonTrip.isScheduledTrip(mContext)) {
                if (CommonTrip.isPickUpTrip(mContext))
                    driverMapDashboarCommunicator.onRefreshNextDestinationAnnouncement();
                else if (CommonTrip.isDropTrip(mContext))
                    commonVoice.makeAnnouncement(mContext,CommonMessages.getBoardStudentsVCMsg(mContext));
            }
        }else if(announcement.equals("BOARD_COMPLETED")){
            onBoardCompleteAll();
        }else if(announcement.equals("UNBOARD_COMPLETED")){
            onUnboardCompleteAll();
        }
    }

    @Override
    public void onUnboardCompleteAll() {
        // Scheduled and excursion trips reload, refresh the menu and announce completion; shuttle
        // trips reload and refresh the menu without an announcement; any other trip type does
        // nothing.
        if (CommonTrip.isScheduledTrip(mContext) || CommonTrip.isExcursionTrip(mContext)){
            setStudentList(schoolId);
            studentManifestUI.setPopupMenu(schoolId);
            driverMapDashboarCommunicator.onUnboardCompleteAnnouncement();
        }else if(CommonTrip.isShuttleTrip(mContext)){
            setStudentList(schoolId);
            studentManifestUI.setPopupMenu(schoolId);
        }
    }
    @Override
    public void onEndTripAvailable() {
        // The end-trip API is called only from this confirmation dialog's callback.
        CustomDialogs.showAlert(mContext.getResources().getString(R.string.end_trip),mContext.getResources().getString(R.string.are_you_ready_to_end_trip),new OnButtonClick() {
            @Override
            public void onButtonclick(String type) {
                mPresenter.callEndTripApi(mContext);
            } },mContext.getResources().getString(R.string.yes),mContext.getResources().getString(R.string.no),mContext);
    }
    @Override
    public void onBoardCompleteBySchool(String schoolName) {
        // The list is reloaded before the button and menu are refreshed, and the host then
        // announces completion for the named school.
        setStudentList(schoolId);
        studentManifestUI.setBoardUnboardBtn(schoolId);
        studentManifestUI.setPopupMenu(schoolId);
        driverMapDashboarCommunicator.onBoardCompleteBySchoolAnnouncement(schoolName);

    }
    @Override
    public void onAbsentCompleteBySchool(String schoolName) {

        // An all-absent result only refreshes the controls; it does not reload the list or make an
        // announcement.
        studentManifestUI.setBoardUnboardBtn(schoolId);
        studentManifestUI.setPopupMenu(schoolId);
    }
    @Override
    public void onUnboardCompleteBySchool(String schoolName,boolean isApiCallNeeded) {
        // The list is reloaded only when the caller asks for it; the controls and the announcement
        // are updated in both cases.
        if(isApiCallNeeded)
            setStudentList(schoolId);
        studentManifestUI.setBoardUnboardBtn(schoolId);
        studentManifestUI.setPopupMenu(schoolId);
        driverMapDashboarCommunicator.onUnboardCompleteBySchoolAnnouncement(schoolName);
    }
    @Override
    public void onBoardRemain() {
        // Only forwards the event; the host activity decides what is announced.
        driverMapDashboarCommunicator.onBoardRemainAnnouncement();
    }
    @Override
    public void onBoardCompleteAll() {

        setStudentList(schoolId);
        studentManifestUI.setPopupMenu(schoolId);
        driverMapDashboarCommunicator.onBoardCompleteAnnouncement();

    }
    @Override
    public void onAbsentCompleteAll() {
        studentManifestUI.setPopupMenu(schoolId);
        driverMapDashboarCommunicator.onAbsentCompleteAnnouncement();
    }

    //Student board,unboard,absent implementation
    @Override
    public void onStudentGaurdian(String primaryGuardianId) {
        // The guardian list arrives later in navigateToNextScreenParentData, which opens the
        // dialog.
        mPresenter.callGetParentListing(primaryGuardianId, mContext);
    }
    @Override
    public void onCallStudent(String phnno) {
        // The number is stored before the permission check so that onRequestPermissionsResult can
        // dial it after the user grants access.
        phoneNumber = phnno;
        if (Permissions.checkPhoneCallPermission(mContext, this))
            Utils.callPhoneNumber(mContext, phnno);

    }
    @Override
    public void onMarkBoarded(StudentListModel studentData) {
        // The voice announcement plays right after the request is handed to the presenter, without
        // waiting for its result.
        mPresenter.markStudentBoarded(studentData);
        commonVoice.makeBoardAnnouncement(mContext,studentData);

    }

    @Override
    public void onMarkUnboarded(StudentListModel studentData) {
        mPresenter.markStudentUnboarded(studentData);
        commonVoice.makeUnBoardAnnouncement(mContext,studentData.getStudent_name());
    }

    @Override
    public void onMarkAbsent(StudentListModel studentData) {
        mPresenter.markStudentAbsent(studentData);

    }
    @Override
    public void onUpdateStudentImage(long id) {
        // The id is stored now because the photo comes back later through onActivityResult, and
        // the upload needs to know which student it belongs to.
        studentId=id;
        CustomDialogs.openSelectImageDlg(mContext,onButtonClickSelectImage);
    }

    //On Dlg item click
    DlgRecyclerViewOnItemClick dlgRecyclerViewOnItemClick=new DlgRecyclerViewOnItemClick() {
        @Override
        public void onItemClick(int position) {
            // The position indexes mParentList, the same list that was passed to the dialog, so
            // the two must stay in step.
            phoneNumber = mParentList.get(position).getGaurdian_mobile();
            if (Permissions.checkPhoneCallPermission(mContext, StudentManifest.this))
                Utils.callPhoneNumber(mContext, phoneNumber);
        }
    };

    //Update student profile pic
    OnButtonClick onButtonClickSelectImage=new OnButtonClick() {
        @Override
        public void onButtonclick(String type) {
            // Only the type "camera" opens the camera; any other value opens the gallery. When the
            // permission is missing nothing opens here; the permission result under code 1001 or
            // 1002 opens it instead.
            if (type.equals("camera")) {
                if (Permissions.checkCameraPermission(mContext)) {
                    Utils.openCamera(StudentManifest.this);
                }
            } else {
                if (Permissions.checkGalleryPermission(mContext)){
                    Utils.openGallery(StudentManifest.this);
                }
            }
        }

    };

    @Override
    public void onStudentAdded() {
        // After a student is added, both the school list and the student list are fetched again,
        // so a new school can appear in the spinner.
        setSchoolList();
        setStudentList(schoolId);
    }

    @Override
    public void navigateToNextScreenStartTrip(Object response, String TAG) {
        // The cast relies on the presenter always passing a StartTripResponse here.
        StartTripResponse startTripResponse=(StartTripResponse) response;
        // A failed start does nothing here, so no trip state is saved.
        if(startTripResponse.isResult()){
            commonVoice.makeAnnouncement(mContext,CommonMessages.getTripStartedSuccessfullVCMsg(mContext));
            CustomDialogs.startOrEndTripDlg(mContext,mContext.getResources().getString(R.string.trip_started_txt),false);
            // The started flag, start time and start location are saved so that later checks such
            // as CommonTrip.isTripStarted see the trip.
            CommonTrip.setTripStarted(mContext,true);
            CommonTrip.setTripStartDateTime(mContext);
            CommonTrip.setTripStartLocation(mContext);
            // Scheduled and excursion trips get their attendance state from the presenter, which
            // reports back through onTripStart; shuttle trips refresh the menu and button
            // directly.
            if(CommonTrip.isScheduledTrip(mContext) || CommonTrip.isExcursionTrip(mContext))
                mPresenter.setCurrentAttendanceStatus();
            else if(CommonTrip.isShuttleTrip(mContext)){
                studentManifestUI.setPopupMenu(schoolId);
                studentManifestUI.setBoardUnboardBtn(schoolId);
            }
        }
    }

    @Override
    public void navigateToNextScreenEndTrip(Object response, String TAG) {
        CommonResponse endTripResponse=(CommonResponse) response;
        if(endTripResponse.isResult()){
            commonVoice.makeAnnouncement(mContext,CommonMessages.getTripHasBeenCompletedVCMsg(mContext));
            // The saved trip state is cleared before the host stops its next-destination
            // announcements, so later checks see no active trip.
            new CommonTrip().clearTrip(mContext);
            driverMapDashboarCommunicator.onStopNextDestinationAnouncement();
            CustomDialogs.startOrEndTripDlg(mContext,mContext.getResources().getString(R.string.trip_completed_txt),true);
        }
    }
    @Override
    public void navigateToNextScreenParentData(Object response, String TAG) {
        ParentResponse parentResponse=(ParentResponse) response;
        // An empty guardian list replaces the old one but shows no dialog.
        mParentList=parentResponse.getParentListModels();
        if(mParentList.size()!=0){
            CustomDialogs.openGuardianListDlg(mContext,mParentList,dlgRecyclerViewOnItemClick);
        }
    }
    @Override
    public void navigateToNextScreenUpdateProfilePic(Object response, String TAG) {
        UpdateStudProfilePicResponse studProfilePicResponse=(UpdateStudProfilePicResponse) response;
        if(studProfilePicResponse.isResult()){
            // The upload result is applied only when a student was chosen, that is, when studentId
            // is not 0. The local model is updated and the list is then reloaded from the server.
            if(studentId!=0){
                mPresenter.updateStudentImage(studentId,studProfilePicResponse.getImage_url());
                setStudentList(schoolId);
                Toast.makeText(mContext,studProfilePicResponse.getMessage(),Toast.LENGTH_SHORT).show();
            }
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
    @Override
    public void setError(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
    }
    @Override
    public void setErrorVoice(String message) {
        commonVoice.makeAnnouncement(mContext,message);
    }

    @Override
    public void setNoStudentsFoundError(String message) {
        // Only the button whose label matches the end_trip string ends the trip; cancel just
        // closes the dialog.
        CustomDialogs.showAlertForNoStudentFound(CommonMessages.getNoStudentsBoardedTitle(mContext),CommonMessages.getNoStudentsBoardedContent(mContext),new OnButtonClick() {
            @Override
            public void onButtonclick(String type) {
                if(type.equals(getString(R.string.end_trip))){
                    mPresenter.callEndTripApi(mContext);
                }
            }
        },getString(R.string.end_trip),getString(R.string.cancel),mContext);
    }
    //Get profile pic
    private void getCameraData(Intent data) {
        // Reads the bitmap from the result intent's "data" extra and uploads it for the stored
        // studentId.
        photoBitmap = (Bitmap)data.getExtras().get("data");
        mPresenter.callUpdateStudProfilePicApi(studentId,photoBitmap,mContext);
    }
    private void getGalleryData(Intent data) {
        Uri selectedImage = data.getData();
        try {
            // Decodes the picked image from its content URI; if decoding throws an IOException,
            // the trace is printed and nothing is uploaded.
            photoBitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), selectedImage);
            mPresenter.callUpdateStudProfilePicApi(studentId,photoBitmap,mContext);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or a null intent is ignored. Codes 100 and 200 are handled as camera
        // and gallery results; any other code is ignored.
        if (data != null && resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // camera capture
                case 100:
                    getCameraData(data);
                    break;
                // gallery pick
                case 200:
                    getGalleryData(data);
                    break;
            }
        }
    }
    //Handle camera, gallery and phone call permission results
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After a permission dialog, the permission is checked again rather than reading
        // grantResults. Code 1001 opens the camera, 1002 opens the gallery, and 1005 dials the
        // stored number if it is non-empty or otherwise shows a toast; other codes are ignored.
        switch (requestCode) {
            case 1001:
                if (Permissions.checkCameraPermission(mContext))
                    Utils.openCamera(StudentManifest.this);
                break;
            case 1002:
                if (Permissions.checkGalleryPermission(mContext))
                    Utils.openGallery(StudentManifest.this);
                break;
            case 1005:
                if (Permissions.isPhoneCallPermission(mContext)) {
                    if (phoneNumber != null && !phoneNumber.isEmpty())
                        Utils.callPhoneNumber(mContext, phoneNumber);
                } else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.please_grant_phone_call_permission), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
        }
    }

    //Notification reciever
    public void registorNotificationReciever(){
        // A new receiver is created on each resume and registers itself with the context.
        notificationReciever = new NotificationReciever();
        notificationReciever.registorNotificationReciever(mContext);

    }
    public void unRegistorNotificationReciever(){
        if(notificationReciever != null){
            // Unregisters through the context; the field still points to the old receiver
            // afterwards, and the next onResume replaces it.
            mContext.unregisterReceiver(notificationReciever);
        }
    }
}
