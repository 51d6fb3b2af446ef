/*
 * Binds a student manifest where the driver marks each student boarded, unboarded or absent, opens
 * guardian info or calls the student. The trip type from CommonTrip (scheduled, excursion or
 * shuttle), whether the trip is started, the student's attendance status code and, for scheduled
 * trips, per-school board and unboard completion decide which buttons a row shows. Button taps go
 * through setStudentBoarded, setStudentUnboarded or setStudentAbsent, which run location, time or
 * confirmation checks, switch the row's icons at once and then report to the
 * StudentManifestCommunicator. The communicator does the actual recording, calling and error
 * display. updateStudentDetails swaps in a changed student matched by card id, redraws that row
 * and scrolls to it.
 */
package com.torvobex.transportcompany.driverconsole.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.interfaces.OnButtonClick;
import com.torvobex.transportcompany.driverconsole.model.StudentListModel;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.utility.CommonInfo;
import com.torvobex.transportcompany.driverconsole.utility.CommonMessages;
import com.torvobex.transportcompany.driverconsole.utility.CommonMethods;
import com.torvobex.transportcompany.driverconsole.utility.CommonTrip;
import com.torvobex.transportcompany.driverconsole.utility.CustomDialogs;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.List;

public class StudentManifestAdapter extends RecyclerView.Adapter<StudentManifestAdapter.StudentmanifestViewHolder> {

    /**
     * Callbacks the host screen implements. The adapter itself only changes row visuals, and
     * leaves saving attendance, guardian lookup, calls, image updates and error text and voice to
     * these.
     */
    public interface StudentManifestCommunicator {
        void onStudentGaurdian(String userId);

        void onMarkBoarded(StudentListModel studentListModel);

        void onMarkUnboarded(StudentListModel studentListModel);

        void onMarkAbsent(StudentListModel studentListModel);

        void setErrorVoice(String msg);

        void setError(String msg);

        void onCallStudent(String student_mobile);

        void onUpdateStudentImage(long student_id);
    }


    /**
     * Held by reference; updateStudentDetails writes replacements straight into this same list.
     */
    private List<StudentListModel> studentListModels;
    private Context mContext;
    private StudentManifestCommunicator studentManifestCommunicator;

    public StudentManifestAdapter(List<StudentListModel> studentListModels, Context mContext, StudentManifestCommunicator studentManifestCommunicator) {
        this.studentListModels = studentListModels;
        this.mContext = mContext;
        this.studentManifestCommunicator = studentManifestCommunicator;
    }

    @Override
    public StudentmanifestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than mContext, with attachToRoot false so
        // RecyclerView can attach the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_item_student_manifest, parent, false);
        StudentmanifestViewHolder studentmanifestViewHolder = new StudentmanifestViewHolder(view);
        return studentmanifestViewHolder;
    }

    @Override
    public void onBindViewHolder(final StudentmanifestViewHolder holder, int position) {
        final StudentListModel studentListModel = studentListModels.get(position);


        holder.mTxtStudentName.setText(studentListModel.getStudent_name());
        holder.mTxtStudentSchool.setText(studentListModel.getSchool_name());

        // For scheduled trips the line icon is a location pin; otherwise it is a classroom or
        // department icon, chosen by CommonInfo.isStudents.
        if(CommonTrip.isScheduledTrip(mContext)) {
            showPickUpPoint(holder);
        }
        else {
            showStudentClass(holder);
        }


        // The same trip test picks the text that goes with that icon: the pickup point name for
        // scheduled trips, the class otherwise. Only null falls back to not_available, so an empty
        // string is shown as empty.
        if (CommonTrip.isScheduledTrip(mContext)) {
            if (studentListModel.getPickup_point_name() != null)
                holder.mTxtStudentAddress.setText(studentListModel.getPickup_point_name());
            else holder.mTxtStudentAddress.setText(mContext.getString(R.string.not_available));
        } else {
            if (studentListModel.getStudent_class() != null)
                holder.mTxtStudentAddress.setText(studentListModel.getStudent_class());
            else holder.mTxtStudentAddress.setText(mContext.getString(R.string.not_available));
        }

        // A null or empty mobile shows not_available; the tap handler further down applies the
        // same test before calling.
        if (studentListModel.getStudent_mobile() != null && !studentListModel.getStudent_mobile().isEmpty()) {
            holder.mTxtStudentPhoneNo.setText(studentListModel.getStudent_mobile());
        } else
            holder.mTxtStudentPhoneNo.setText(mContext.getString(R.string.not_available));

        // A missing or empty picture path uses the bundled boy drawable instead of a network load,
        // so recycled rows never keep another student's photo.
        if (studentListModel.getStudent_profilepicture() != null && !studentListModel.getStudent_profilepicture().isEmpty()) {
            Utils.setGlideImage(mContext, getStudentImgUrl(studentListModel.getStudent_profilepicture()), holder.mImgStudentProfile, 1);
        } else {
            holder.mImgStudentProfile.setImageResource(R.drawable.boy);
        }

        // The row's buttons are chosen from the status code. For example, in a scheduled trip a
        // student with status 3 whose school has completed boarding but not unboarding gets
        // showBoardedStudent, with its unboard button visible. The same student whose school has
        // not completed boarding gets showBoardStudentInComplete, with no buttons.
        if (CommonTrip.isTripStarted(mContext)) {
            if (CommonTrip.isScheduledTrip(mContext)) {
                if (isStudentReadyToBoarded(studentListModel)) {
                    showReadyToBoardStudent(holder);
                } else if (!isBoardCompletedSchool(studentListModel) && isStudentBoarded(studentListModel)) {
                    showBoardStudentInComplete(holder);
                } else if (isBoardCompletedSchool(studentListModel) && isStudentBoarded(studentListModel)) {
                    showBoardedStudent(holder);
                } else if (isStudentUnboarded(studentListModel)) {
                    showUnBoardedStudent(holder);
                } else if (isStudentAbsent(studentListModel)) {
                    showAbsentStudent(holder);
                }
            } else if (CommonTrip.isExcursionTrip(mContext)) {
                if (isStudentReadyToBoarded(studentListModel)) {
                    showReadyToBoardStudent(holder);
                } else if (!CommonMethods.isBoardCompleted(mContext) && isStudentBoarded(studentListModel)) {
                    showBoardStudentInComplete(holder);
                } else if (CommonMethods.isBoardCompleted(mContext) && isStudentBoarded(studentListModel)) {
                    showBoardedStudent(holder);
                } else if (isStudentUnboarded(studentListModel)) {
                    showUnBoardedStudent(holder);
                } else if (isStudentAbsent(studentListModel)) {
                    showAbsentStudent(holder);
                }
            } else if (CommonTrip.isShuttleTrip(mContext)) {
                if (isStudentReadyToBoarded(studentListModel)) {
                    showReadyToBoardStudent(holder);
                } else if (isStudentBoarded(studentListModel)) {
                    showBoardedStudent(holder);
                } else if (isStudentUnboarded(studentListModel)) {
                    showUnBoardedStudent(holder);
                } else if (isStudentAbsent(studentListModel)) {
                    showAbsentStudent(holder);
                }
            }
        } else {
            // Before the trip starts, every action button and the status icon are hidden.
            showStudent(holder);
        }

        // Click listeners are set again on every bind so that they capture this bind's student,
        // because holders are recycled across rows.
        holder.mImg_attendance_mark_present.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setStudentBoarded(mContext, holder, studentListModel);
            }
        });

        holder.mImg_attendance_mark_unboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setStudentUnboarded(mContext, holder, studentListModel);
            }
        });

        holder.mImg_attendance_mark_absent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setStudentAbsent(holder, studentListModel);
            }
        });

        // Long-press on the photo asks the host to update the student's image, only for scheduled
        // trips; returning true consumes the event so no normal click follows.
        if (CommonTrip.isScheduledTrip(mContext)) {
            holder.mImgStudentProfile.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    studentManifestCommunicator.onUpdateStudentImage(studentListModel.getStudent_id());
                    return true;
                }
            });
        }


        holder.mBtnGuardian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setGaurdianInfo(studentListModel);
            }
        });

        // Tapping the phone area does nothing when there is no number to call.
        holder.studentPhoneNumber_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (studentListModel.getStudent_mobile() != null && !studentListModel.getStudent_mobile().isEmpty()) {
                    studentManifestCommunicator.onCallStudent(studentListModel.getStudent_mobile());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        if (studentListModels != null && studentListModels.size() > 0) {
            return studentListModels.size();
        }
        return 0;
    }

    public String getStudentImgUrl(String url) {
        return ApiConstant.Domain_Url + url;
    }

    /**
     * INVISIBLE keeps the present and absent buttons' space in the row while GONE removes the
     * unboard button and status icon, so row widths match across states.
     */
    public void showStudent(StudentmanifestViewHolder studentmanifestViewHolder) {
        studentmanifestViewHolder.mImg_attendance_mark_absent.setVisibility(View.INVISIBLE);
        studentmanifestViewHolder.mImg_attendance_mark_present.setVisibility(View.INVISIBLE);
        studentmanifestViewHolder.mImg_attendance_mark_unboard.setVisibility(View.GONE);
        studentmanifestViewHolder.mImgPickUpStatus.setVisibility(View.GONE);
    }

    /**
     * Status 0: the driver can mark the student present or absent; the unboard button stays hidden
     * until boarding.
     */
    public void showReadyToBoardStudent(StudentmanifestViewHolder studentmanifestViewHolder) {
        studentmanifestViewHolder.mImg_attendance_mark_present.setVisibility(View.VISIBLE);
        studentmanifestViewHolder.mImg_attendance_mark_absent.setVisibility(View.VISIBLE);
        studentmanifestViewHolder.mImg_attendance_mark_unboard.setVisibility(View.GONE);
        studentmanifestViewHolder.mImgPickUpStatus.setVisibility(View.GONE);
    }

    /**
     * Boarded while boarding is still in progress: the status icon shows present and no action is
     * offered, so a student cannot be unboarded before boarding is completed.
     */
    public void showBoardStudentInComplete(StudentmanifestViewHolder studentmanifestViewHolder) {
        studentmanifestViewHolder.mImgPickUpStatus.setVisibility(View.VISIBLE);
        studentmanifestViewHolder.mImgPickUpStatus.setImageResource(R.drawable.ic_present_small);
        studentmanifestViewHolder.mImg_attendance_mark_unboard.setVisibility(View.GONE);
        studentmanifestViewHolder.mImg_attendance_mark_absent.setVisibility(View.INVISIBLE);
        studentmanifestViewHolder.mImg_attendance_mark_present.setVisibility(View.INVISIBLE);
    }

    /**
     * Boarded with boarding completed: the unboard button replaces the present button.
     */
    public void showBoardedStudent(StudentmanifestViewHolder studentmanifestViewHolder) {
        studentmanifestViewHolder.mImgPickUpStatus.setVisibility(View.VISIBLE);
        studentmanifestViewHolder.mImgPickUpStatus.setImageResource(R.drawable.ic_present_small);
        studentmanifestViewHolder.mImg_attendance_mark_unboard.setVisibility(View.VISIBLE);
        studentmanifestViewHolder.mImg_attendance_mark_present.setVisibility(View.GONE);
       studentmanifestViewHolder.mImg_attendance_mark_absent.setVisibility(View.INVISIBLE);
    }

    /**
     * Unboarded and absent are end states, so the status icon is shown and every action button is
     * hidden.
     */
    public void showUnBoardedStudent(StudentmanifestViewHolder studentmanifestViewHolder) {
        studentmanifestViewHolder.mImgPickUpStatus.setVisibility(View.VISIBLE);
        studentmanifestViewHolder.mImgPickUpStatus.setImageResource(R.drawable.ic_unboard_small);
        studentmanifestViewHolder.mImg_attendance_mark_unboard.setVisibility(View.GONE);
        studentmanifestViewHolder.mImg_attendance_mark_present.setVisibility(View.INVISIBLE);
        studentmanifestViewHolder.mImg_attendance_mark_absent.setVisibility(View.INVISIBLE);

    }

    public void showAbsentStudent(StudentmanifestViewHolder studentmanifestViewHolder) {
        studentmanifestViewHolder.mImgPickUpStatus.setVisibility(View.VISIBLE);
        studentmanifestViewHolder.mImgPickUpStatus.setImageResource(R.drawable.ic_absent_small);
        studentmanifestViewHolder.mImg_attendance_mark_absent.setVisibility(View.INVISIBLE);
        studentmanifestViewHolder.mImg_attendance_mark_unboard.setVisibility(View.GONE);
        studentmanifestViewHolder.mImg_attendance_mark_present.setVisibility(View.INVISIBLE);
    }

    /**
     * Pickup-point icon used for scheduled trips; the text is set separately in onBindViewHolder.
     */
    private void showPickUpPoint(StudentmanifestViewHolder holder) {
        holder.pickUpPoint_iv.setImageResource(R.drawable.ic_location_grey);
    }

    private void showStudentClass(StudentmanifestViewHolder holder) {
        if (CommonInfo.isStudents(mContext)) {
            holder.pickUpPoint_iv.setImageResource(R.drawable.classroom_icon);
        } else {
            holder.pickUpPoint_iv.setImageResource(R.drawable.department_icon);
        }
    }

    /**
     * Caches every view a manifest row uses. The present, absent and unboard images are the tap
     * targets whose visibility the show methods switch.
     */
    public class StudentmanifestViewHolder extends RecyclerView.ViewHolder {
        private TextView mTxtStudentName, mTxtStudentAddress, mTxtStudentPhoneNo, mTxtStudentSchool;
        private TextView mBtnGuardian;
        private ImageView mImgStudentProfile, mImg_attendance_mark_present, mImg_attendance_mark_absent, mImg_attendance_mark_unboard, mImgPickUpStatus, pickUpPoint_iv;
        private LinearLayout studentPhoneNumber_ll;

        public StudentmanifestViewHolder(View itemView) {
            super(itemView);
            mTxtStudentName = (TextView) itemView.findViewById(R.id.txt_student_name);
            mTxtStudentAddress = (TextView) itemView.findViewById(R.id.txt_student_address);
            mTxtStudentSchool = (TextView) itemView.findViewById(R.id.txt_student_school);
            mTxtStudentPhoneNo = (TextView) itemView.findViewById(R.id.txt_student_phone_number);
            mImgStudentProfile = (ImageView) itemView.findViewById(R.id.img_student_profile);
            mImgPickUpStatus = (ImageView) itemView.findViewById(R.id.img_pickup_status);
            pickUpPoint_iv = (ImageView) itemView.findViewById(R.id.pickup_point_iv);
            mBtnGuardian = (TextView) itemView.findViewById(R.id.btn_guardian);
            mImg_attendance_mark_present = (ImageView) itemView.findViewById(R.id.img_attendance_mark_present);
            mImg_attendance_mark_absent = (ImageView) itemView.findViewById(R.id.img_attendance_mark_absent);
            mImg_attendance_mark_unboard = (ImageView) itemView.findViewById(R.id.img_attendance_mark_unboard);
            studentPhoneNumber_ll = (LinearLayout) itemView.findViewById(R.id.student_phone_number_ll);
        }
    }

    /**
     * True only while the student's school has completed boarding and not yet completed
     * unboarding. Once unboarding completes it turns false again, so a boarded student of that
     * school goes back to the no-button state.
     */
    private boolean isBoardCompletedSchool(StudentListModel studentListModel) {
        return CommonMethods.isBoardCompletedBySchool(mContext, studentListModel.getSchool_id()) && !CommonMethods.isUnboardCompletedBySchool(mContext, studentListModel.getSchool_id());
    }


    /**
     * Status codes read by these helpers: 0 ready to board, 1 or 3 boarded, 2 or 4 unboarded, 5
     * absent. Any other code matches none of them.
     */
    public boolean isStudentReadyToBoarded(StudentListModel studentListModel) {
        return studentListModel.getStudent_attendance_status() == 0;
    }

    public boolean isStudentBoarded(StudentListModel studentListModel) {
        return (studentListModel.getStudent_attendance_status() == 1) || (studentListModel.getStudent_attendance_status() == 3);
    }

    public boolean isStudentUnboarded(StudentListModel studentListModel) {
        return (studentListModel.getStudent_attendance_status() == 2) || (studentListModel.getStudent_attendance_status() == 4);
    }

    public boolean isStudentAbsent(StudentListModel studentListModel) {
        return studentListModel.getStudent_attendance_status() == 5;
    }

    /**
     * Scheduled trips check the student's geofence for "present". Inside it, the mark goes through
     * at once; outside it, the same mark is made only from the callback passed to the alert
     * dialog. Scheduled and excursion trips show the in-progress boarded state, while shuttle
     * trips show the unboard button straight away. Any other trip type does nothing.
     */
    public void setStudentBoarded(Context context, StudentmanifestViewHolder studentmanifestViewHolder, StudentListModel studentListModel) {
        if (CommonTrip.isScheduledTrip(context)) {
            if (CommonMethods.isStudentInGeofence(studentListModel, mContext, "present")) {
                showBoardStudentInComplete(studentmanifestViewHolder);
                studentManifestCommunicator.onMarkBoarded(studentListModel);
            } else {
                CustomDialogs.showAlert(mContext.getString(R.string.wrong_pick_up_title), mContext.getString(R.string.pick_up_msg), new OnButtonClick() {
                    @Override
                    public void onButtonclick(String msg) {
                        showBoardStudentInComplete(studentmanifestViewHolder);
                        studentManifestCommunicator.onMarkBoarded(studentListModel);
                    }
                }, mContext.getString(R.string.yes), mContext.getString(R.string.no), mContext);
            }
        } else if (CommonTrip.isExcursionTrip(mContext)) {
            showBoardStudentInComplete(studentmanifestViewHolder);
            studentManifestCommunicator.onMarkBoarded(studentListModel);
        } else if (CommonTrip.isShuttleTrip(mContext)) {
            showBoardedStudent(studentmanifestViewHolder);
            studentManifestCommunicator.onMarkBoarded(studentListModel);
        }
    }

    /**
     * Unboarding is allowed only once CommonMethods.isTimeToUnboard accepts the student's boarding
     * time; before that, the host gets both a text and a voice error and nothing is marked.
     * Scheduled trips then run a geofence check for "unboard" with the same confirm-to-override
     * dialog as boarding.
     */
    public void setStudentUnboarded(Context context, StudentmanifestViewHolder studentmanifestViewHolder, StudentListModel studentListModel) {
        if (CommonMethods.isTimeToUnboard(studentListModel.getBoarding_time())) {
            if (CommonTrip.isScheduledTrip(context)) {
                if (CommonMethods.isStudentInGeofence(studentListModel, mContext, "unboard")) {
                    showUnBoardedStudent(studentmanifestViewHolder);
                    studentManifestCommunicator.onMarkUnboarded(studentListModel);
                } else {
                    CustomDialogs.showAlert(mContext.getString(R.string.wrong_drop_point), mContext.getString(R.string.drop_msg), new OnButtonClick() {
                        @Override
                        public void onButtonclick(String msg) {
                            showUnBoardedStudent(studentmanifestViewHolder);
                            studentManifestCommunicator.onMarkUnboarded(studentListModel);
                        }
                    }, mContext.getString(R.string.yes), mContext.getString(R.string.no), mContext);
                }
            } else if (CommonTrip.isExcursionTrip(context) || CommonTrip.isShuttleTrip(context)) {
                showUnBoardedStudent(studentmanifestViewHolder);
                studentManifestCommunicator.onMarkUnboarded(studentListModel);
            }
        } else {
            studentManifestCommunicator.setError(CommonMessages.getUnboardAfter3MinutesErrorMsg(mContext));
            studentManifestCommunicator.setErrorVoice(CommonMessages.getUnboardAfter3MinutesErrorVCMsg(mContext));
        }
    }

    /**
     * Absence is only ever marked through the confirmation dialog's callback, with no location or
     * time check.
     */
    public void setStudentAbsent(final StudentmanifestViewHolder studentmanifestViewHolder, final StudentListModel studentListModel) {
        CustomDialogs.showAlert(mContext.getString(R.string.mark_absent_title), mContext.getString(R.string.mark_student_absenty_qtn), new OnButtonClick() {
            @Override
            public void onButtonclick(String msg) {
                showAbsentStudent(studentmanifestViewHolder);
                studentManifestCommunicator.onMarkAbsent(studentListModel);
            }
        }, mContext.getString(R.string.yes), mContext.getString(R.string.no), mContext);
    }

    /**
     * The parent id is passed through as the guardian key. A null or empty id produces a text and
     * a voice error instead of a lookup.
     */
    public void setGaurdianInfo(StudentListModel studentListModel) {
        if (studentListModel.getStudent_parent_id() != null && !studentListModel.getStudent_parent_id().isEmpty()) {
            studentManifestCommunicator.onStudentGaurdian(studentListModel.getStudent_parent_id());
        } else {
            studentManifestCommunicator.setError(CommonMessages.getGaurdianInfoNotAvailableMsg(mContext));
            studentManifestCommunicator.setErrorVoice(CommonMessages.getGaurdianInfoNotAvailableVCMsg(mContext));
        }
    }

    /**
     * Replaces only the first row whose mifare card id equals the given student's, then redraws
     * and scrolls to that row. If no row matches, nothing changes. The given student's card id
     * must be non-null because equals is called on it.
     */
    public void updateStudentDetails(RecyclerView studentRecyclerview, StudentListModel student) {
        for (int i = 0; i < studentListModels.size(); i++) {
            StudentListModel student1 = studentListModels.get(i);
            if (student.getStudent_mifare_card_id().equals(student1.getStudent_mifare_card_id())) {
                studentListModels.set(i, student);
                notifyItemChanged(i);
                studentRecyclerview.smoothScrollToPosition(i);
                break;
            }
        }

    }
}
