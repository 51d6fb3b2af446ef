/*
 * Binds a list of student records to rows that show name, school, pickup location, phone number
 * and profile picture, each with a button for choosing that student. The list and Context come
 * from the caller through the constructor, and getItemCount reads the list's size directly, so the
 * caller owns the list's contents. Tapping a row's add button passes that row's StudentListModel
 * to the AddStudentManifestCommunicator, which decides what happens next.
 */
package com.torvobex.transportcompany.driverconsole.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.model.StudentListModel;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.List;

public class AddStudentToManifestAdapter extends RecyclerView.Adapter<AddStudentToManifestAdapter.StudentmanifestViewHolder> {

    private List<StudentListModel> studentListModels;
    private  AddStudentManifestCommunicator addStudentManifestCommunicator;
    private Context mContext;

    /**
     * Callback the hosting screen implements to learn which student was chosen from the list.
     */
    public interface AddStudentManifestCommunicator
    {
        void onSelectedStudent(StudentListModel studentListModel);
    }

    public AddStudentToManifestAdapter(List<StudentListModel> studentListModel1, Context mContext1,AddStudentManifestCommunicator addStudentManifestCommunicator)
    {
        studentListModels = studentListModel1;
        mContext = mContext1;
        this.addStudentManifestCommunicator=addStudentManifestCommunicator;
    }

    @Override
    public StudentmanifestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_add_student, parent, false);
        return new StudentmanifestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StudentmanifestViewHolder holder, final int position) {
        // The stored picture path is relative and is joined to the server's base address; for
        // example a path of "uploads/p1.jpg" becomes ApiConstant.Domain_Url followed by
        // "uploads/p1.jpg".
        String imageUrl= ApiConstant.Domain_Url+studentListModels.get(position).getStudent_profilepicture();

        holder.mTxtStudentName.setText(studentListModels.get(position).getStudent_name());
        holder.mTxtStudentSchool.setText(studentListModels.get(position).getSchool_name());

        // The pickup point stands in when the pickup point name is null; otherwise the name is
        // shown.
        if (studentListModels.get(position).getPickup_point_name()==null){
            holder.mTxtStudentAddress.setText(studentListModels.get(position).getPickup_point());

        }
        else {
            holder.mTxtStudentAddress.setText(studentListModels.get(position).getPickup_point_name());
        }

        // An empty mobile number shows the localized "not available" text in its place, so the row
        // never shows a blank phone field.
        if(studentListModels.get(position).getStudent_mobile().equals(""))
            holder.mTxtStudentPhoneNo.setText(mContext.getString(R.string.not_available));
        else
            holder.mTxtStudentPhoneNo.setText(studentListModels.get(position).getStudent_mobile());

        Utils.setGlideImage(mContext,imageUrl,holder.mImgStudentProfile,1);

        // A new listener is set on every bind and replaces the one from the holder's earlier row,
        // so a click reports the student at the position given to this bind.
        holder.mBtnAddStudent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                addStudentManifestCommunicator.onSelectedStudent(studentListModels.get(position));
            }
        });
        holder.mImg_attendance_mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    @Override
    public int getItemCount() {
        return studentListModels.size();
    }

    /**
     * Holds the row's views so they are looked up once per inflated row and not on every bind; the
     * add button is found as a TextView.
     */
    public class StudentmanifestViewHolder extends RecyclerView.ViewHolder
    {
        private TextView mTxtStudentName, mTxtStudentAddress, mTxtStudentSchool,mTxtStudentPhoneNo,mBtnAddStudent;
        private ImageView mImgStudentProfile, mImgPickUpStatus,mImg_attendance_mark;

        public StudentmanifestViewHolder(View itemView)
        {
            super(itemView);
            mTxtStudentName=itemView.findViewById(R.id.txt_student_name);
            mTxtStudentAddress=itemView.findViewById(R.id.txt_student_address);
            mTxtStudentSchool=itemView.findViewById(R.id.txt_student_school);
            mTxtStudentPhoneNo=itemView.findViewById(R.id.txt_student_phone_number);
            mImgStudentProfile=itemView.findViewById(R.id.img_student_profile);
            mImgPickUpStatus=itemView.findViewById(R.id.img_pickup_status);
            mBtnAddStudent=itemView.findViewById(R.id.btn_add_student);
            mImg_attendance_mark=itemView.findViewById(R.id.img_attendance_mark);
        }
    }
}
