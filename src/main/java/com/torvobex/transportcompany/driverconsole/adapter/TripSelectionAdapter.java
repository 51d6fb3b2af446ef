/*
 * Lists a driver's trips as selectable rows and chooses labels, values and an icon from each
 * trip's type. Types are compared after upper-casing with Locale.ROOT. SCHEDULED rows show
 * direction, time range and shift name, while every other type shows time range, start point and
 * end point under different headings. Each row's selected marker follows its trip's flag. A tap
 * calls the PositionInterface and then redraws every row, so the marker moves only if the listener
 * has changed the flags by then.
 */
package com.torvobex.transportcompany.driverconsole.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torvobex.transportcompany.driverconsole.R;
import com.torvobex.transportcompany.driverconsole.interfaces.PositionInterface;
import com.torvobex.transportcompany.driverconsole.model.DriverTripList;
import com.torvobex.transportcompany.driverconsole.utility.Utils;

import java.util.ArrayList;
import java.util.Locale;

public class TripSelectionAdapter extends RecyclerView.Adapter<TripSelectionAdapter.TripSelectionHolder> {

    private PositionInterface positionInterface;
    private Context mContext;
    private int pos;
    private ArrayList<DriverTripList> mTripList;
    /**
     * Scratch values that are overwritten on every bind; they hold the formatted times only for
     * the row currently being bound.
     */
    private String tripStartTime, tripEndTime,tripType;

    /**
     * Trip data is upper-cased before it is compared with these constants, so values such as
     * "scheduled" or "Pickup" match too.
     */
    public static final String INSTANT = "INSTANT";
    public static final String SCHEDULED = "SCHEDULED";
    public static final String EXCURSION = "EXCURSION";
    public static final String SHUTTLE = "SHUTTLE";
    public static final String PICKUP = "PICKUP";
    public static final String DROP = "DROP";

    public TripSelectionAdapter(PositionInterface positionInterface, Context mContext, int pos, ArrayList<DriverTripList> mTripList) {
        this.positionInterface = positionInterface;
        this.mContext = mContext;
        this.pos = pos;
        this.mTripList = mTripList;

    }

    @Override
    public TripSelectionAdapter.TripSelectionHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_item_trip_selection, viewGroup, false);
        return new TripSelectionAdapter.TripSelectionHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final TripSelectionAdapter.TripSelectionHolder mTripSelectionHolder, final int position) {
        mTripSelectionHolder.mTxtRouteName.setText(mTripList.get(position).getRoute_name());
        mTripSelectionHolder.mTxtTripType.setText(mTripList.get(position).getTrip_type());

        // Both times are formatted before the branch because both branches show the range, though
        // in different views.
        tripStartTime = Utils.get12HrsTimeFormat(mTripList.get(position).getTrip_start_time());
        tripEndTime = Utils.get12HrsTimeFormat(mTripList.get(position).getTrip_end_time());

        // The trip type must be non-null here. Headings are rewritten on every bind because a
        // recycled holder may carry the other branch's labels.
        if(mTripList.get(position).getTrip_type().toUpperCase(Locale.ROOT).equals(SCHEDULED)){
            mTripSelectionHolder.tripDirectionHeading_tv.setText(mContext.getResources().getString(R.string.trip_direction_txt));
            mTripSelectionHolder.mTxtTripDirection.setText(mTripList.get(position).getTrip_direction());
            mTripSelectionHolder.tripTimeHeading_tv.setText(mContext.getResources().getString(R.string.trip_time_txt));
            mTripSelectionHolder.mTxtScheduleTime.setText(tripStartTime + "-" + tripEndTime);
            mTripSelectionHolder.mTxtNameLabel.setText(mContext.getResources().getString(R.string.shift_name_txt));
            mTripSelectionHolder.mTxtShiftName.setText(mTripList.get(position).getShift_name());
        } else {
            mTripSelectionHolder.tripDirectionHeading_tv.setText(mContext.getResources().getString(R.string.trip_time_txt));
            mTripSelectionHolder.mTxtTripDirection.setText(tripStartTime + "-" + tripEndTime);
            mTripSelectionHolder.tripTimeHeading_tv.setText(mContext.getResources().getString(R.string.start_point_txt));
            mTripSelectionHolder.mTxtScheduleTime.setText(mTripList.get(position).getStart_point());
            mTripSelectionHolder.mTxtNameLabel.setText(mContext.getResources().getString(R.string.end_point_txt));
            mTripSelectionHolder.mTxtShiftName.setText(mTripList.get(position).getEnd_point());
        }

        // A SCHEDULED trip with a direction other than PICKUP or DROP, or a type matching none of
        // the constants, sets no icon, so a recycled holder keeps the icon of the row it last
        // showed.
        if (mTripList.get(position).getTrip_type().toUpperCase(Locale.ROOT).equals(SCHEDULED)) {
            // For scheduled trips the direction must be non-null.
            if (mTripList.get(position).getTrip_direction().toUpperCase(Locale.ROOT).equals(PICKUP)) {
                mTripSelectionHolder.mImgPickupDropIcon.setImageResource(R.drawable.ic_trip_pickup);
            } else if (mTripList.get(position).getTrip_direction().toUpperCase(Locale.ROOT).equals(DROP)) {
                mTripSelectionHolder.mImgPickupDropIcon.setImageResource(R.drawable.ic_trip_drop);
            }


        } else if (mTripList.get(position).getTrip_type().toUpperCase(Locale.ROOT).equals(INSTANT)) {
            mTripSelectionHolder.mImgPickupDropIcon.setImageResource(R.drawable.ic_instant_trip);
        } else if(mTripList.get(position).getTrip_type().toUpperCase(Locale.ROOT).equals(EXCURSION) || mTripList.get(position).getTrip_type().toUpperCase(Locale.ROOT).equals(SHUTTLE)) {
            mTripSelectionHolder.mImgPickupDropIcon.setImageResource(R.drawable.ic_excursion_trip);
        }

        // A new listener is attached on each bind and captures the bound position; that position
        // stays current because every tap rebinds all rows through notifyDataSetChanged.
        mTripSelectionHolder.mLinearMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both listener calls run before the redraw, so any flag they change is what the
                // next bind reads.
                positionInterface.click(position);
                positionInterface.clickPosition(0,position);

                notifyDataSetChanged();
            }
        });

        // Both cases set visibility so a recycled row never keeps another row's marker; GONE also
        // removes the marker's space.
        if (mTripList.get(position).isFlag()) {
            mTripSelectionHolder.mImg_selected_driver.setVisibility(View.VISIBLE);
        } else {
            mTripSelectionHolder.mImg_selected_driver.setVisibility(View.GONE);
        }


    }

    class TripSelectionHolder extends RecyclerView.ViewHolder {

        RelativeLayout mLinearMain;
        TextView mTxtRouteName, mTxtScheduleTime, mTxtShiftName, mTxtNameLabel, mTxtTripDirection, mTxtTripType, tripDirectionHeading_tv,tripTimeHeading_tv;
        ImageView mImg_selected_driver, mImgPickupDropIcon;
        LinearLayout mLinearTripDirection;

        TripSelectionHolder(View itemView) {
            super(itemView);

            mTxtNameLabel = itemView.findViewById(R.id.txt_shift_name_label);
            mLinearMain = itemView.findViewById(R.id.linear_main_trip_selection);
            mTxtRouteName = itemView.findViewById(R.id.txt_route_name);
            // A TextView's marquee scrolling runs only while the view is selected, so the route,
            // time and shift views are selected once when the holder is created.
            mTxtRouteName.setSelected(true);
            mTxtTripType = itemView.findViewById(R.id.txt_trip_type);
            mTxtScheduleTime = itemView.findViewById(R.id.txt_schedule_time);
            mTxtScheduleTime.setSelected(true);
            mTxtShiftName = itemView.findViewById(R.id.txt_shift_name);
            mTxtShiftName.setSelected(true);
            mTxtTripDirection = itemView.findViewById(R.id.txt_trip_direction);
            mImg_selected_driver = itemView.findViewById(R.id.img_selected_driver);
            mImgPickupDropIcon = itemView.findViewById(R.id.img_pickup_drop_trip);
            mLinearTripDirection = itemView.findViewById(R.id.linear_trip_direction);

            tripDirectionHeading_tv = itemView.findViewById(R.id.trip_direction_heading_tv);
            tripTimeHeading_tv = itemView.findViewById(R.id.trip_time_heading_tv);

        }
    }

    @Override
    public int getItemCount() {
        // An empty trip list shows no rows.
        return mTripList.size();
    }
}
