/*
 * Displays the students returned by the leave-listing request for the stored trip and lets the
 * driver phone one of them. After the view is created, setUI binds the views, builds the
 * interactor and presenter and starts the request. The presenter then drives this fragment through
 * the view interface, toggling the progress dialog and either filling the list or showing an error
 * text in its place. A notification receiver is registered on each resume and unregistered on
 * pause, and taps in the adapter come back through onSelectedStudent.
 */
package com.torvobex.transportcompany.driverconsole.fragment.leave_student_manifest;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.torvobex.transportcompany.driverconsole.BaseAppCompatActivity;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.adapter.StudentLeaveAdapter;
import com.torvobex.transportcompany.driverconsole.customviews.TransparentProgressDialog;
import com.torvobex.transportcompany.driverconsole.model.StudentLeaveList;
import com.torvobex.transportcompany.driverconsole.permissions.Permissions;
import com.torvobex.transportcompany.driverconsole.utility.NotificationReciever;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.List;

public class LeaveStudentManifest extends Fragment implements LeaveStudentManifestView, StudentLeaveAdapter.StudentLeaveAdaptorCommunicator {

    /**
     * Host activity captured in onCreate and used for views, dialogs, toasts and receiver
     * registration, so it is null before onCreate runs.
     */
    private Context mContext;
    private View mView;
    private TransparentProgressDialog mProgress;


    private RecyclerView mRcyAbsentStudent;
    private ImageView mImgOptions;
    private TextView mTxtResultNotFound;
    private LeaveStudentManifestPresenter mPresenter;

    /* popup menu */
    private PopupMenu popup;

    private TextView toolbarTitle_tv;
    private ImageView toolbarNav_iv;
    private NotificationReciever notificationReciever;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_leave_manifest, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setUI();
    }

    /**
     * The order matters: the error text, the list and the progress dialog must exist before the
     * request starts, because callGetStudentLeaveListing may call setError (when offline) or
     * showProgress synchronously.
     */
    private void setUI() {
        toolbarTitle_tv = (TextView) mView.findViewById(R.id.toolbar_title_tv);
        toolbarNav_iv = (ImageView) mView.findViewById(R.id.toolbar_navicon_iv);
        setToolBar();
        mTxtResultNotFound = (TextView) mView.findViewById(R.id.txt_result_not_found);
        mRcyAbsentStudent = (RecyclerView) mView.findViewById(R.id.rcy_leave_manifest_student);
        Utils.setRecyclerView(mRcyAbsentStudent, mContext);
        mProgress = new TransparentProgressDialog(mContext);
        LeaveStudentManifestInteractor interactor = new LeaveStudentManifestInteractor();
        mPresenter = new LeaveStudentManifestPresenter(interactor, this, mContext);
        /* call student leave list api */
        mPresenter.callGetStudentLeaveListing(mContext);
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
     * The error text takes the list's place: it becomes visible and the list is removed from
     * layout, the inverse of setLeaveManifestAdapter.
     */
    @Override
    public void setError(String error) {
        mTxtResultNotFound.setVisibility(View.VISIBLE);
        mTxtResultNotFound.setText(error);
        mRcyAbsentStudent.setVisibility(View.GONE);
    }

    @Override
    public void setLeaveManifestAdapter(List<StudentLeaveList> studentLeaveLists) {
        mTxtResultNotFound.setVisibility(View.GONE);
        mRcyAbsentStudent.setVisibility(View.VISIBLE);
        // A fresh adapter is built on each call, with this fragment as the communicator that
        // receives taps.
        StudentLeaveAdapter adapter = new StudentLeaveAdapter(studentLeaveLists, mContext, this);
        mRcyAbsentStudent.setAdapter(adapter);
    }

    public void setToolBar() {
        toolbarTitle_tv.setText(getString(R.string.leave_manifest_txt));
        toolbarNav_iv.setOnClickListener(new View.OnClickListener() {
            // The host activity must be a BaseAppCompatActivity, or the cast throws when the icon
            // is tapped.
            @Override
            public void onClick(View v) {
                ((BaseAppCompatActivity) getActivity()).openDrawerMenu();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reacts only to request code 1005 with a granted first result, then rechecks the phone
        // call permission and shows the grant prompt if that check still fails.
        if (requestCode == 1005 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (!Permissions.checkPhoneCallPermission(mContext))
                Toast.makeText(mContext, mContext.getResources().getString(R.string.please_grant_phone_call_permission), Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        registorNotificationReciever();
    }

    @Override
    public void onPause() {
        super.onPause();
        unRegistorNotificationReciever();
    }

    public void registorNotificationReciever() {
        // A new receiver instance is created on every resume; the matching unregister in onPause
        // uses whichever instance this field holds.
        notificationReciever = new NotificationReciever();
        notificationReciever.registorNotificationReciever(mContext);
    }

    public void unRegistorNotificationReciever() {
        // Skips unregistering when onResume has never created a receiver.
        if (notificationReciever != null) {
            mContext.unregisterReceiver(notificationReciever);
        }
    }

    @Override
    public void onSelectedStudent(StudentLeaveList student) {
        if (Permissions.checkPhoneCallPermission(mContext)) {
            // ACTION_CALL places the call directly instead of opening the dialer, which is why the
            // permission is checked first; a mobile of 5551234 gives the URI tel:5551234.
            Intent i = new Intent(Intent.ACTION_CALL);
            i.setData(Uri.parse("tel:" + student.getStudent_mobile()));
            startActivity(i);

        } else
            Toast.makeText(mContext, getString(R.string.please_grant_phone_call_permission), Toast.LENGTH_SHORT).show();
    }
}
