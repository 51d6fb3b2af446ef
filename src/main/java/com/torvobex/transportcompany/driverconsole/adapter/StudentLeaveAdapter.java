/*
 * Shows students on leave as cards with name, address, parent phone number and profile photo. A
 * tap on the phone area hands that student's record to the StudentLeaveAdaptorCommunicator. An
 * empty address or mobile string is shown as the not_available text instead. imgUrl is a shared
 * field that each bind overwrites and then uses for its own Glide load within the same call.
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
import com.torvobex.transportcompany.driverconsole.model.StudentLeaveList;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.List;

public class StudentLeaveAdapter extends RecyclerView.Adapter<StudentLeaveAdapter.StudentLeaveViewHolder> {

    private Context mContext;
    private List<StudentLeaveList> studentLeaveLists;
    private String imgUrl;
    private StudentLeaveAdaptorCommunicator studentLeaveAdaptorCommunicator;

    public StudentLeaveAdapter(List<StudentLeaveList> studentLeaveLists, Context mContext, StudentLeaveAdaptorCommunicator studentLeaveAdaptorCommunicator) {
        this.studentLeaveLists = studentLeaveLists;
        this.mContext = mContext;
        this.studentLeaveAdaptorCommunicator = studentLeaveAdaptorCommunicator;
    }

    @Override
    public StudentLeaveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.single_item_leave_student_manifest, parent, false);
        return new StudentLeaveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StudentLeaveViewHolder holder, final int pos) {
        // The photo URL is the relative path from the model appended to Domain_Url.
        imgUrl = ApiConstant.Domain_Url + studentLeaveLists.get(pos).getStudent_profilepicture();

        holder.mTxtStudentName.setText(studentLeaveLists.get(pos).getStudent_name());

        // Only an exact empty string gets the placeholder; the value is dereferenced, so the model
        // must return a non-null address.
        if (studentLeaveLists.get(pos).getStudent_address().equals("")) {
            holder.mTxtStudentAddress.setText(mContext.getString(R.string.not_available));
        } else {
            holder.mTxtStudentAddress.setText(studentLeaveLists.get(pos).getStudent_address());
        }

      // Same rule as for the address: an empty mobile string shows not_available, and the getter
      // must not return null.
      if (studentLeaveLists.get(pos).getStudent_mobile().equals("")) {
            holder.mTxtParentMobileNo.setText(mContext.getString(R.string.not_available));
        } else {
            holder.mTxtParentMobileNo.setText(studentLeaveLists.get(pos).getStudent_mobile());
        }

        Utils.setGlideImage(mContext, imgUrl, holder.mImgStudentProfile, 1);

        // Only the mobile-number layout is clickable. It passes the model object found at the
        // position captured at bind time.
        holder.mLinearLayoutMobileNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                studentLeaveAdaptorCommunicator.onSelectedStudent(studentLeaveLists.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        return studentLeaveLists.size();
    }

    public class StudentLeaveViewHolder extends RecyclerView.ViewHolder {
        private TextView mTxtStudentName;
        private TextView mTxtStudentAddress;
        private TextView mTxtParentMobileNo;
        private ImageView mImgStudentProfile;
        private LinearLayout mLinearLayoutMobileNo;

        public StudentLeaveViewHolder(View itemView) {
            super(itemView);

            mTxtStudentName = (TextView) itemView.findViewById(R.id.txt_student_name);
            mTxtStudentAddress = (TextView) itemView.findViewById(R.id.txt_student_address);
            mTxtParentMobileNo = (TextView) itemView.findViewById(R.id.txt_parent_phone_number);
            mImgStudentProfile = (ImageView) itemView.findViewById(R.id.img_student_profile);
            mLinearLayoutMobileNo = (LinearLayout) itemView.findViewById(R.id.linear_mobile);
        }
    }

    /**
     * Lets the screen act on the student whose phone area was tapped, receiving the full
     * StudentLeaveList entry.
     */
    public interface StudentLeaveAdaptorCommunicator {
        public void onSelectedStudent(StudentLeaveList studentList);
    }
}
