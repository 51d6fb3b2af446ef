/*
 * Lists students for pickup-point work, one card each with photo, name, school, phone and pickup
 * point name, and turns taps into calls on PickupPointOptimiztionCommunicator. The relocate icon
 * passes the student to onSelectedStudent. The map icon first opens
 * CustomDialogs.updateLocationDlg, then passes the student to onBuildPickupPoint together with the
 * priority and pickup code typed in the dialog. The phone row calls onCallStudent only when a
 * number is present. The adapter keeps no selection or edit state of its own, so the host performs
 * every update and refresh.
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

import com.torvobex.transportcompany.driverconsole.interfaces.UpdateLocationInt;
import com.torvobex.transportcompany.driverconsole.utility.CustomDialogs;
import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.interfaces.PositionInterface;
import com.torvobex.transportcompany.driverconsole.model.StudentListModel;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.List;

public class PickupPointOptimizationAdapter extends RecyclerView.Adapter<PickupPointOptimizationAdapter.PickupPointOptimizationViewHolder> {

    private Context mContext;
    private List<StudentListModel> mStudentList;
    /**
     * A scratch value shared across rows. Each bind overwrites it and reads it right away for that
     * row's image load.
     */
    private String imgUrl;
    PickupPointOptimiztionCommunicator pickupPointOptimiztionCommunicator;
    PositionInterface mPositionInterface;

    public PickupPointOptimizationAdapter(Context context, List<StudentListModel> studentList, PickupPointOptimiztionCommunicator pickupPointOptimiztionCommunicator) {
        this.mContext = context;
        this.mStudentList = studentList;
        this.pickupPointOptimiztionCommunicator = pickupPointOptimiztionCommunicator;
    }

    @Override
    public PickupPointOptimizationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_pickup_student_optimization,parent,false);
        return new PickupPointOptimizationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PickupPointOptimizationViewHolder holder, final int position) {

        // The picture path is joined to the domain with no check, so a URL is built for every
        // student, including those without a picture.
        imgUrl = ApiConstant.Domain_Url + mStudentList.get(position).getStudent_profilepicture();
        holder.mTxtStudentName.setText(mStudentList.get(position).getStudent_name());
        holder.mTxtStudentSchool.setText(mStudentList.get(position).getSchool_name());
        // An empty number is shown as the not-available text. Only the label changes and the
        // stored value stays empty, so the phone-row check below still skips it.
        if(mStudentList.get(position).getStudent_mobile().equals(""))
        {
            holder.mTxtStudentMobileNo.setText(mContext.getResources().getString(R.string.not_available_txt));
        }else {
            holder.mTxtStudentMobileNo.setText(mStudentList.get(position).getStudent_mobile());
        }
        // Applies the same rule to the pickup point name: an empty string shows the not-available
        // text.
        if(mStudentList.get(position).getPickup_point_name().equals(""))
        {
            holder.mTxtAddress.setText(mContext.getResources().getString(R.string.not_available_txt));
        }else {
            holder.mTxtAddress.setText(mStudentList.get(position).getPickup_point_name());
        }

        Utils.setGlideImage(mContext, imgUrl, holder.mImgStudentProfile, 1);

        // Each click listener looks up mStudentList at the bind-time position when tapped. It
        // therefore acts on whichever student sits at that index of the shared list at tap time.
        holder.mImgRelocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickupPointOptimiztionCommunicator.onSelectedStudent(mStudentList.get(position));
            }
        });

        holder.mImgLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds a pickup point for this student at the current location, with the
                // priority and pickup code typed in the dialog.
                CustomDialogs.updateLocationDlg(mContext, new UpdateLocationInt() {
                    @Override
                    public void onButtonclick(String priority, String pickupCode) {
                        // Passes the priority and pickup code on as the dialog's raw strings,
                        // without parsing or checking them here.
                        pickupPointOptimiztionCommunicator.onBuildPickupPoint(mStudentList.get(position), priority, pickupCode);
                    }
                });
            }
        });

        holder.studentPhoneNumber_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Null and empty numbers are both skipped, so tapping a row that shows the
                // not-available text does nothing.
                if(mStudentList.get(position).getStudent_mobile() != null && !mStudentList.get(position).getStudent_mobile().isEmpty()) {
                    pickupPointOptimiztionCommunicator.onCallStudent(mStudentList.get(position).getStudent_mobile());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mStudentList.size();
    }

    public class PickupPointOptimizationViewHolder extends RecyclerView.ViewHolder {
        private TextView mTxtStudentName;
        private TextView mTxtStudentSchool;
        private TextView mTxtStudentMobileNo;
        private TextView mTxtAddress;
        private ImageView mImgStudentProfile;
        private ImageView mImgRelocation,mImgLocation;
        private LinearLayout studentPhoneNumber_ll;

        public PickupPointOptimizationViewHolder(View itemView) {
            super(itemView);
            mTxtStudentName = itemView.findViewById(R.id.txt_student_name);
            mTxtStudentSchool = itemView.findViewById(R.id.txt_student_school);
            mTxtStudentMobileNo = itemView.findViewById(R.id.txt_student_phone_number);
            mTxtAddress = itemView.findViewById(R.id.txt_student_address);
            mImgStudentProfile = itemView.findViewById(R.id.img_pickup_student_profile);
            mImgRelocation = itemView.findViewById(R.id.img_relocate);
            mImgLocation = itemView.findViewById(R.id.img_relocate_map);
            studentPhoneNumber_ll = itemView.findViewById(R.id.student_phone_number_ll);
        }
    }

    /**
     * onSelectedStudent fires from the relocate icon. onBuildPickupPoint fires from the map icon
     * once the dialog's button is used. onCallStudent fires from the phone row, and only with a
     * non-empty number.
     */
    public interface PickupPointOptimiztionCommunicator {
        void onSelectedStudent(StudentListModel studentListModel);
        void onCallStudent(String mobile_number);
        void onBuildPickupPoint(StudentListModel studentListModel, String priority, String pickupCode);
    }
}
