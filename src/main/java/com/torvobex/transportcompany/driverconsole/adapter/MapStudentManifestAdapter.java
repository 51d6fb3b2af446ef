/*
 * Lists the students of a manifest as short rows, each with a first name and a photo, and reports
 * taps back to the host. onBindViewHolder shortens each name with getStudentName. When a picture
 * path is present, it builds the photo URL with getStudentImgUrl. On a tap it passes the student
 * and its bind-time position to MapStudentManifestAdaptorCommunicator. A null list is treated as
 * empty.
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
import com.torvobex.transportcompany.driverconsole.model.StudentListModel;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.List;

public class MapStudentManifestAdapter extends RecyclerView.Adapter<MapStudentManifestAdapter.StudentmanifestViewHolder> {
    private List<StudentListModel> studentListModels;
    private Context mContext;
    private MapStudentManifestAdaptorCommunicator mapStudentManifestAdaptorCommunicator;

    public MapStudentManifestAdapter(List<StudentListModel> studentListModels, Context mContext,MapStudentManifestAdaptorCommunicator mapStudentManifestAdaptorCommunicator) {
        this.studentListModels = studentListModels;
        this.mContext = mContext;
        this.mapStudentManifestAdaptorCommunicator = mapStudentManifestAdaptorCommunicator;
    }

    /**
     * Receives the StudentListModel of the tapped row and the adapter position that row was bound
     * at.
     */
    public interface MapStudentManifestAdaptorCommunicator {
        void onSelectedStudent(StudentListModel studentListModel,int position);
    }

    @Override
    public StudentmanifestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_map_student_list,parent,false);
        return new StudentmanifestViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StudentmanifestViewHolder holder, final int position) {
        final StudentListModel student = studentListModels.get(position);

        holder.mTxtStudentName.setText(getStudentName(student.getStudent_name()));

        // A null or empty picture path falls back to the bundled drawable. Setting that drawable
        // in the else branch also replaces any image a recycled holder kept from another student.
        if (student.getStudent_profilepicture() != null && !student.getStudent_profilepicture().isEmpty())
            Utils.setGlideImage(mContext, getStudentImgUrl(student.getStudent_profilepicture()), holder.mImgStudentProfile, 1);

        else
            holder.mImgStudentProfile.setImageResource(R.drawable.boy);

        holder.mLinearMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mapStudentManifestAdaptorCommunicator.onSelectedStudent(student,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so the adapter can be attached before data arrives. With a
        // count of 0, RecyclerView never calls onBindViewHolder.
        if(studentListModels!=null && studentListModels.size()>0)
            return studentListModels.size();
        else
            return 0;
    }

    public class StudentmanifestViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mLinearMain;
        private TextView mTxtStudentName;
        private ImageView mImgStudentProfile;
        public StudentmanifestViewHolder(View itemView) {
            super(itemView);
            mLinearMain=itemView.findViewById(R.id.linear_map_adapter);
            mTxtStudentName=itemView.findViewById(R.id.txt_student_name);
            mImgStudentProfile=itemView.findViewById(R.id.rd_student_profile);
        }
    }

    // First word of the full name
    public String getStudentName(String s_name) {
        // Splits on runs of whitespace and keeps the first piece, so "Sara  Ali" gives "Sara". A
        // name with no spaces comes back whole. A name that starts with whitespace gives an empty
        // string, because split keeps the leading empty piece.
        String[] names = s_name.split("\\s+");
        return names[0];
    }

    public String getStudentImgUrl(String imgUrl) {
        // Joins the model's relative path directly onto the API domain. No separator is added, so
        // the path has to fit the way Domain_Url ends.
        return ApiConstant.Domain_Url + imgUrl;
    }

}
