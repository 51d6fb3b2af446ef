/*
 * Shows the students of a trip as RecyclerView rows for the map screen, with name, address, phone,
 * class and a profile image whose URL is ApiConstant.Domain_Url joined to the stored picture path.
 * Two attendance icons per row depend on the session flag "TRIP_STARTED" read through
 * TSBAppSession and on the student's attendance status code. When the flag is false, both icons
 * are hidden. A tap on the attendance icon does nothing here except hand the row's adapter
 * position to the PositionInterface, so the caller owns what marking means and must refresh the
 * list afterwards.
 */
package com.torvobex.transportcompany.driverconsole.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.customviews.RoundedImageView;
import com.torvobex.transportcompany.driverconsole.interfaces.PositionInterface;
import com.torvobex.transportcompany.driverconsole.model.StudentListModel;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.sharepreference.TSBAppSession;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.ArrayList;

public class StudentListForMapAdapter extends RecyclerView.Adapter<StudentListForMapAdapter.MyViewholder>{
    private Context mContext;
    private ArrayList<StudentListModel> mPassengerList;
    /**
     * Rewritten on every onBindViewHolder call, so it only ever holds the URL of the row bound
     * last; it is not per-row state.
     */
    private String imgUrl;
    /**
     * Receives the bound position of the row whose attendance icon was tapped.
     */
    private PositionInterface positionInterface;

    /**
     * The list is kept by reference, so changes the caller makes to it show up once the caller
     * notifies the adapter.
     */
    public StudentListForMapAdapter(Context mContext, ArrayList<StudentListModel> mPassengerList, PositionInterface itemClickInterface) {
        this.mContext = mContext;
        this.mPassengerList = mPassengerList;
        this.positionInterface=itemClickInterface;

    }

    @NonNull
    @Override
    public MyViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing the parent
        // still lets the layout's own width and height parameters apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.single_item_student_list_in_map, parent, false);
        return new StudentListForMapAdapter.MyViewholder(view);
    }

    /**
     * Looks up the row's views once per inflated layout so that rebinding a recycled row only sets
     * values.
     */
    public class MyViewholder extends RecyclerView.ViewHolder {

        TextView mTxtStudName, mTxtStudAddress, mTxtStudMobNo, mTxtStudClass;
        RoundedImageView mImgStudProfilePic;
        ImageView mImgMarkAttendance, mImgPickUpStatus;



        public MyViewholder(View itemView) {

            super(itemView);

            mTxtStudName = (TextView) itemView.findViewById(R.id.txt_student_name);
            mTxtStudClass = (TextView) itemView.findViewById(R.id.txt_student_school);
            mTxtStudAddress = (TextView) itemView.findViewById(R.id.txt_student_address);
            mTxtStudMobNo = (TextView) itemView.findViewById(R.id.txt_student_phone_number);
            mImgStudProfilePic = (RoundedImageView) itemView.findViewById(R.id.img_student_profile);
            mImgMarkAttendance = (ImageView) itemView.findViewById(R.id.img_attendance_mark);
            mImgPickUpStatus = (ImageView) itemView.findViewById(R.id.img_pickup_status);

        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewholder holder, int position) {

        // Plain concatenation with no separator added, so the stored picture path must already fit
        // onto the end of the domain string as it is.
        imgUrl  = ApiConstant.Domain_Url+mPassengerList.get(position).getStudent_profilepicture();

        holder.mTxtStudName.setText(mPassengerList.get(position).getStudent_name());
        holder.mTxtStudAddress.setText(mPassengerList.get(position).getStudent_address());
        // A null mobile and an empty one are treated alike and show the literal "Not Available".
        if (mPassengerList.get(position).getStudent_mobile() == null || mPassengerList.get(position).getStudent_mobile().equalsIgnoreCase("")) {
            holder.mTxtStudMobNo.setText("Not Available");
        } else {
            holder.mTxtStudMobNo.setText(mPassengerList.get(position).getStudent_mobile());
        }
        holder.mTxtStudClass.setText(mPassengerList.get(position).getStudent_class());
        Utils.setGlideImage(mContext,imgUrl,holder.mImgStudProfilePic,1);

        // The listener is replaced on every bind because holders are recycled, and it reports the
        // position given to this bind.
        holder.mImgMarkAttendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positionInterface.click(position);
            }
        });

        // Every branch sets the visibility of both icons, because a recycled holder keeps whatever
        // the previous row left. Status 1 or 3 shows the present icon plus an unboard action;
        // status 5 shows the absent icon with no action; status 2 or 4 shows the unboard icon with
        // no action; any other code, for example 0, hides the status icon and offers the
        // attendance action.
        if (TSBAppSession.getInstance().getValueBoolean(mContext, "TRIP_STARTED")) {
            if (mPassengerList.get(position).getStudent_attendance_status() == 1 || mPassengerList.get(position).getStudent_attendance_status() == 3) {
                holder.mImgPickUpStatus.setVisibility(View.VISIBLE);
                holder.mImgPickUpStatus.setImageResource(R.drawable.present);
                holder.mImgMarkAttendance.setVisibility(View.VISIBLE);
                holder.mImgMarkAttendance.setImageResource(R.drawable.unboard_s);
            } else if (mPassengerList.get(position).getStudent_attendance_status() == 5) {
                holder.mImgPickUpStatus.setVisibility(View.VISIBLE);
                holder.mImgPickUpStatus.setImageResource(R.drawable.absent_red);
                holder.mImgMarkAttendance.setVisibility(View.GONE);
            } else if (mPassengerList.get(position).getStudent_attendance_status() == 2 || mPassengerList.get(position).getStudent_attendance_status() == 4) {
                holder.mImgPickUpStatus.setVisibility(View.VISIBLE);
                holder.mImgPickUpStatus.setImageResource(R.drawable.unboard_s);
                holder.mImgMarkAttendance.setVisibility(View.GONE);
            } else {
                holder.mImgPickUpStatus.setVisibility(View.GONE);
                holder.mImgMarkAttendance.setVisibility(View.VISIBLE);
                holder.mImgMarkAttendance.setImageResource(R.drawable.attendance);
            }
        } else {
            // Before a trip starts, rows show details only and offer no attendance controls.
            holder.mImgMarkAttendance.setVisibility(View.GONE);
            holder.mImgPickUpStatus.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the list size directly, so any removal needs a notify call before the
        // next layout.
        return mPassengerList.size();
    }
}
