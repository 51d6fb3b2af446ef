/*
 * Shows assessment titles in a RecyclerView and reports the tapped row's position to an
 * OnItemClick listener.
 */
package com.torvobex.transportcompany.driverconsole.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.interfaces.OnItemClick;
import com.torvobex.transportcompany.driverconsole.model.AssessmentList;

import java.util.ArrayList;

public class DriverAssessmentListAdapter extends RecyclerView.Adapter<DriverAssessmentListAdapter.MyViewholder> {
    private Context mContext;
    /**
     * Held by reference, so changes made by the caller show only after a notify call on this
     * adapter.
     */
    private ArrayList<AssessmentList> mAssessmentList;
    private OnItemClick onItemClick;

    public DriverAssessmentListAdapter(Context mContext, ArrayList<AssessmentList> mAssessmentList, OnItemClick onItemClick) {
        this.mContext = mContext;
        this.mAssessmentList = mAssessmentList;
        this.onItemClick = onItemClick;
    }


    @Override
    public MyViewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false applies the parent's layout params without attaching
        // the row, since RecyclerView attaches rows itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.single_item_driver_assessment_list, parent, false);
        return new MyViewholder(view);
    }

    @Override
    public void onBindViewHolder(MyViewholder holder, final int position) {
        holder.mTxtAssessmentName.setText(mAssessmentList.get(position).getAssessment_title());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index sent is the position captured when the row was bound, not the item or
                // its id.
                onItemClick.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAssessmentList.size();
    }

    public class MyViewholder extends RecyclerView.ViewHolder {

        TextView mTxtAssessmentName;

        public MyViewholder(View itemView) {
            super(itemView);
            mTxtAssessmentName = (TextView) itemView.findViewById(R.id.txt_assessment_name);
        }
    }
}
