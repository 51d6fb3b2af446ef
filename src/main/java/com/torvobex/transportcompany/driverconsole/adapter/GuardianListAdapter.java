/*
 * Lists guardians with their first name, profile photo and mobile number, and reports the row
 * position when the number area is tapped. Rows without a number show a placeholder text and
 * ignore taps. As a result, the PositionInterface hears only about rows that have a number.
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
import com.torvobex.transportcompany.driverconsole.interfaces.PositionInterface;
import com.torvobex.transportcompany.driverconsole.model.ParentListModel;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.ArrayList;

public class GuardianListAdapter extends RecyclerView.Adapter<GuardianListAdapter.GuardianListViewHolder> {

    /**
     * Held by reference; the adapter reads it on every bind and never changes it.
     */
    private ArrayList<ParentListModel> parentListModels;
    private Context mContext;
    private String imgUrl;
    private PositionInterface positionInterface;

    public GuardianListAdapter(ArrayList<ParentListModel> parentListModels, Context mContext, PositionInterface positionInterface) {
        this.parentListModels = parentListModels;
        this.mContext = mContext;
        this.positionInterface = positionInterface;
    }

    @Override
    public GuardianListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so no parent layout params are applied to the row's root at
        // inflation.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_guardian_list, null);
        return new GuardianListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GuardianListViewHolder holder, final int position) {
        // The photo URL is the server domain followed by the guardian's stored image path.
        imgUrl = ApiConstant.Domain_Url + parentListModels.get(position).getGaurdian_image();
        holder.mTxtParentName.setText(parentListModels.get(position).getGaurdian_first_name());
        // A null or empty number shows "Not Available". Null is checked before
        // equalsIgnoreCase is called on it.
        if (parentListModels.get(position).getGaurdian_mobile() == null || parentListModels.get(position).getGaurdian_mobile().equalsIgnoreCase("")) {
            holder.mTxtParentMobileNo.setText("Not Available");
        } else {
            holder.mTxtParentMobileNo.setText(parentListModels.get(position).getGaurdian_mobile());
        }
        Utils.setGlideImage(mContext, imgUrl, holder.mImgParentProfile, 1);
        holder.mLinearLayoutMobileNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same null-or-empty test as the label, inverted, so a row showing "Not
                // Available" does nothing when tapped. For example, a guardian whose mobile is ""
                // gets no callback.
                if (parentListModels.get(position).getGaurdian_mobile() != null && !parentListModels.get(position).getGaurdian_mobile().isEmpty()) {
                    // Reports the row position captured at bind time, not the number itself.
                    positionInterface.click(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return parentListModels.size();
    }

    public class GuardianListViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImgParentProfile;
        private TextView mTxtParentName;
        private TextView mTxtParentMobileNo;
        /**
         * The tap target is the layout around the number, not the whole row.
         */
        private LinearLayout mLinearLayoutMobileNo;

        public GuardianListViewHolder(View itemView) {
            super(itemView);

            mImgParentProfile = (ImageView) itemView.findViewById(R.id.img_parent_profile);
            mTxtParentName = (TextView) itemView.findViewById(R.id.txt_parent_name);
            mTxtParentMobileNo = (TextView) itemView.findViewById(R.id.txt_parent_phone_number);
            mLinearLayoutMobileNo = (LinearLayout) itemView.findViewById(R.id.linear_mobile);

        }
    }
}
