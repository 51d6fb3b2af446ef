/*
 * Lists drivers with name and photo, supports a case-insensitive search by name, and reports taps
 * with the driver's id. The list given to the constructor is the displayed list, and filter edits
 * it in place. filterList keeps a full copy from construction to search against and restore from.
 */
package com.torvobex.transportcompany.driverconsole.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.interfaces.PositionInterface;
import com.torvobex.transportcompany.driverconsole.model.DriverListModel;
import com.torvobex.transportcompany.driverconsole.retrofit.ApiConstant;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.ArrayList;
import java.util.Locale;

public class DriverListingDlgAdapter extends RecyclerView.Adapter<DriverListingDlgAdapter.DriverListingDlgHolder> {

    /**
     * The caller's own list object, shown as is and rewritten by filter.
     */
    private ArrayList<DriverListModel> mDriverList;
    /**
     * Snapshot of all drivers taken once at construction. filter reads it and never changes it.
     */
    private ArrayList<DriverListModel> filterList;
    private PositionInterface positionInterface;
    private Context mContext;
    private String imgUrl;

    public DriverListingDlgAdapter(PositionInterface positionInterface, Context mContext, ArrayList<DriverListModel> mDriverList) {
        this.positionInterface = positionInterface;
        this.mContext = mContext;
        this.filterList = new ArrayList<>();
        this.filterList.addAll(mDriverList);
        this.mDriverList = mDriverList;
    }

    @Override
    public DriverListingDlgHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_driver_listing, parent, false);
        return new DriverListingDlgHolder(view);
    }

    @Override
    public void onBindViewHolder(DriverListingDlgHolder holder, final int position) {
        imgUrl = ApiConstant.Domain_Url + mDriverList.get(position).getDriver_profile_pic();
        holder.mTxtDriverName.setText(mDriverList.get(position).getDriver_name());
        Utils.setGlideImage(mContext,imgUrl,holder.mImgDriverPic,1);
        holder.mLinearMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the driver's id cast to int rather than the row position, so the receiver
                // gets the same value whatever the current filter.
                positionInterface.click((int) mDriverList.get(position).getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDriverList.size();
    }

    class DriverListingDlgHolder extends RecyclerView.ViewHolder {

        ImageView mImgDriverPic;
        TextView mTxtDriverName;
        CardView mLinearMain;

        DriverListingDlgHolder(View itemView) {
            super(itemView);
            mLinearMain = itemView.findViewById(R.id.linear_main_driver_list);
            mImgDriverPic = (ImageView) itemView.findViewById(R.id.img_driver_profile);
            mTxtDriverName = (TextView) itemView.findViewById(R.id.txt_driver_name);
        }
    }

    public int filter(String charText) {
        // The query must be non-null. It and each driver name are lowercased with the default
        // locale before the substring test.
        charText = charText.toLowerCase(Locale.getDefault());
        mDriverList.clear();
        // An empty query puts back every driver from the snapshot.
        if (charText.length() == 0) {
            mDriverList.addAll(filterList);
        } else {
            for (DriverListModel wp : filterList) {
                if (wp.getDriver_name().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mDriverList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
        // Returns how many drivers now show; a return of 0 means nothing matched. For example,
        // query "AN" against names "Sandra", "Bo" and "Ian" keeps two, so the result is 2.
        int size = mDriverList.size();
        return size;
    }
}
