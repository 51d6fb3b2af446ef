/*
 * Lets the driver search students by name and add one to the current trip's manifest. Typing three
 * or more characters asks AddStudentPresenter to search, and the results fill a RecyclerView.
 * Tapping a row arrives at onSelectedStudent, which needs a started trip before the presenter
 * checks the student in the background. The presenter then calls back with either a toast and
 * voice message or a confirmation dialog. Confirming inserts the student, marks them boarded,
 * announces it and removes them from the shown list, which is kept in studentListModels between
 * these callbacks.
 */
package com.torvobex.transportcompany.driverconsole.activities.add_student;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.torvobex.transportcompany.driverconsole.BaseAppCompatActivity;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.adapter.AddStudentToManifestAdapter;
import com.torvobex.transportcompany.driverconsole.customviews.TransparentProgressDialog;
import com.torvobex.transportcompany.driverconsole.interfaces.OnButtonClick;
import com.torvobex.transportcompany.driverconsole.model.StudentListModel;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.utility.CommonMessages;
import com.torvobex.transportcompany.driverconsole.utility.CommonTrip;
import com.torvobex.transportcompany.driverconsole.utility.CommonVoice;
import com.torvobex.transportcompany.driverconsole.utility.CustomDialogs;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.List;

/**
 * Class holds the information about the AddStudentActivity
 */
public class AddStudentActivity extends BaseAppCompatActivity implements AddStudentView, AddStudentToManifestAdapter.AddStudentManifestCommunicator {
    private RecyclerView mRcAddStudents;
    private TextView error_tv;
    private EditText mEdtSearchStudent;
    private AddStudentPresenter mPresenter;

    private TextView toolbarTitle_tv;
    private ImageView toolbarNav_iv;

    private AddStudentActivity mContext;
    private TransparentProgressDialog mProgress;
    private CommonVoice commonVoice;
    /**
     * List currently shown in the RecyclerView; null until the first search result arrives, and
     * pruned in place after a student is added.
     */
    private List<StudentListModel> studentListModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_search_student);
        setOrientation();
        setUI();

    }

    /**
     * set required references
     */
    private void setUI() {
        // Must be assigned before setToolBar below, which passes mContext to CommonMessages;
        // otherwise it would receive null.
        mContext = this;

        toolbarTitle_tv = findViewById(R.id.toolbar_title_tv);
        toolbarNav_iv = findViewById(R.id.toolbar_navicon_iv);


        setToolBar();

        mRcAddStudents = findViewById(R.id.rcy_search_student);
        error_tv = findViewById(R.id.txt_no_record_found);
        mEdtSearchStudent = findViewById(R.id.edt_search_student);
        Utils.setRecyclerView(mRcAddStudents, mContext);
        // The activity serves as both the context and the AddStudentView that receives the
        // presenter's callbacks.
        mPresenter = new AddStudentPresenter(mContext, this, new AddStudentInteractor());
        mProgress = new TransparentProgressDialog(mContext);
        commonVoice = new CommonVoice();

        mEdtSearchStudent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Searches only from three characters on: "ab" hides the list, while "abc" sends a
                // request. Each later keystroke sends another request.
                if (mEdtSearchStudent.getText().toString().length() > 2) {
                    mPresenter.callStudentListApi(mContext, ApiConstant.SEARCH_STUDENT_URL, mEdtSearchStudent.getText().toString());
                } else {
                    mRcAddStudents.setVisibility(View.GONE);
                    // Looks up the same view held in error_tv and leaves its text as it was last
                    // set.
                    findViewById(R.id.txt_no_record_found).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void showProgress() {
        // Hides both the list and the message view so only the progress dialog shows while the
        // request runs.
        mRcAddStudents.setVisibility(View.GONE);
        error_tv.setVisibility(View.GONE);
        mProgress.show();
    }

    @Override
    public void hideProgress() {
        mProgress.dismiss();
    }

    @Override
    public void setError(String message) {
        // The error or hint text takes the list's place on screen.
        mRcAddStudents.setVisibility(View.GONE);
        error_tv.setVisibility(View.VISIBLE);
        error_tv.setText(message);
    }

    @Override
    public void onStudentAvailable(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onStudentAvailableVoice(String voiceMessage) {
        commonVoice.makeAnnouncement(mContext, voiceMessage);
    }

    @Override
    public void onStudentNotAvailble(final StudentListModel studentListModel) {

        //show dialog
        CustomDialogs.showAlert(CommonMessages.getAddStudentInTripMsg(mContext), CommonMessages.getAddStudentConfirmationMsg(mContext), new OnButtonClick() {
            @Override
            public void onButtonclick(String data) {
                mPresenter.insertStudent(studentListModel);
                mPresenter.markStudentBoarded(studentListModel);
                commonVoice.makeBoardAnnouncement(mContext, studentListModel);
                Toast.makeText(mContext,
                        studentListModel.getStudent_name() + mContext.getResources().getString(R.string.is_added_to_the_trip_txt),
                        Toast.LENGTH_SHORT).show();
                // Stays null if no search result was ever shown. Otherwise the added student is
                // dropped so they cannot be picked twice. When the list empties, clearing the box
                // fires the text watcher, which hides the list, and setError then shows the search
                // hint.
                if (studentListModels != null) {
                    studentListModels = getUpdatedStudentLists(studentListModels, studentListModel.getStudent_id());
                    if (studentListModels.size() > 0) {
                        setStudentList(studentListModels);
                    } else {
                        mEdtSearchStudent.setText("");
                        setError(CommonMessages.getEnterStudentsNameForSearchMsg(mContext));
                    }
                }
            }
        }, getString(R.string.yes), getString(R.string.no), mContext);


    }

    @Override
    public void setStudentList(List<StudentListModel> studentList) {
        mRcAddStudents.setVisibility(View.VISIBLE);
        error_tv.setVisibility(View.GONE);
        this.studentListModels = studentList;
        // Builds a new adapter for each result set and passes this activity as the communicator,
        // so row taps reach onSelectedStudent.
        mRcAddStudents.setAdapter(new AddStudentToManifestAdapter(studentList, mContext, this));
    }

    @Override
    public void updateStudentList(Object mResponse, String requestTag) {
        // Only dismisses the progress dialog; the response is not used here.
        mProgress.dismiss();

    }

    /**
     * Sets the Toolbar UI of the AddStudents Screen
     */
    public void setToolBar() {
        toolbarTitle_tv.setText(CommonMessages.getAddStudentMsg(mContext));
        toolbarNav_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same way out as the system back, which also stops the announcements.
                onBackPressed();
            }
        });
    }

    @Override
    public void onSelectedStudent(StudentListModel studentListModel) {

        // Students can be added only after the trip has started; otherwise the driver gets a toast
        // and no check runs.
        boolean isTripStarted = CommonTrip.isTripStarted(mContext);

        if (isTripStarted) {
            mPresenter.checkStudentAvailable(mContext, studentListModel);

        } else {
            Toast.makeText(mContext, getString(R.string.please_start_the_trip_first), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes every entry whose id matches, in place, and returns the same list object. The i--
     * re-checks the index after the shift: ids [5, 5, 7] with id 5 leave [7].
     */
    public List<StudentListModel> getUpdatedStudentLists(List<StudentListModel> studentListModels, long student_id) {
        for (int i = 0; i < studentListModels.size(); i++) {
            if (student_id == studentListModels.get(i).getStudent_id()) {
                studentListModels.remove(i);
                i--;
            }
        }
        return studentListModels;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops both kinds of announcement so no speech continues after the screen closes.
        if (commonVoice != null) {
            commonVoice.stopAnnouncement();
            commonVoice.stopBoardAnnouncement();
        }

    }
}
